/*
 * Debounced click target for FragmentMusic2: the ButterKnife base class filters rapid repeat
 * clicks, and each click that passes is forwarded to the fragment's onClick.
 */
package com.welrerio.wifi;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FragmentMusic2ClickAction extends DebouncingOnClickListener {
  final FragmentMusic2_ViewBinding binding;

  final FragmentMusic2 music;

  FragmentMusic2ClickAction(FragmentMusic2_ViewBinding paramFragmentMusic2_ViewBinding, FragmentMusic2 paramFragmentMusic2) {
    this.binding = paramFragmentMusic2_ViewBinding;
    this.music = paramFragmentMusic2;
  }

  @Override
  public void doClick(View paramView) {
    this.music.onClick(paramView);
  }
}
