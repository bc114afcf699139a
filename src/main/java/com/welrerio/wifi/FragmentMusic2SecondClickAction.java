/*
 * Passes debounced clicks to FragmentMusic2.onClick with the clicked view; the ButterKnife base
 * class decides which repeated clicks reach doClick at all.
 */
package com.welrerio.wifi;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FragmentMusic2SecondClickAction extends DebouncingOnClickListener {
  final FragmentMusic2_ViewBinding binding;
  
  final FragmentMusic2 music;
  
  FragmentMusic2SecondClickAction(FragmentMusic2_ViewBinding paramFragmentMusic2_ViewBinding, FragmentMusic2 paramFragmentMusic2) {
    this.binding = paramFragmentMusic2_ViewBinding;
    this.music = paramFragmentMusic2;
  }
  
  @Override
  public void doClick(View paramView) {
    this.music.onClick(paramView);
  }
}
