/*
 * Click target for FragmentMusic2 built on ButterKnife's debouncing listener, so quick repeat
 * clicks are filtered and the rest go straight to the fragment's onClick.
 */
package com.welrerio.wifi;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FragmentMusic2ThirdClickAction extends DebouncingOnClickListener {
  final FragmentMusic2_ViewBinding binding;

  final FragmentMusic2 music;

  FragmentMusic2ThirdClickAction(FragmentMusic2_ViewBinding paramFragmentMusic2_ViewBinding, FragmentMusic2 paramFragmentMusic2) {
    this.binding = paramFragmentMusic2_ViewBinding;
    this.music = paramFragmentMusic2;
  }

  @Override
  public void doClick(View paramView) {
    this.music.onClick(paramView);
  }
}
