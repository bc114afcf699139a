/*
 * Debounced click forwarder for FragmentMusic2; clicks that get through the ButterKnife debouncing
 * base are handed unchanged to the fragment's onClick with the clicked view.
 */
package com.welrerio.wifi;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FragmentMusic2FourthClickAction extends DebouncingOnClickListener {
  final FragmentMusic2_ViewBinding binding;
  
  final FragmentMusic2 music;
  
  FragmentMusic2FourthClickAction(FragmentMusic2_ViewBinding paramFragmentMusic2_ViewBinding, FragmentMusic2 paramFragmentMusic2) {
    this.binding = paramFragmentMusic2_ViewBinding;
    this.music = paramFragmentMusic2;
  }
  
  @Override
  public void doClick(View paramView) {
    this.music.onClick(paramView);
  }
}
