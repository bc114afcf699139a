/*
 * Debounced ButterKnife click binding that forwards the clicked view to FragmentMusic2.onClick.
 * The stored view-binding reference is kept but not read here.
 */
package com.welrerio.wifi;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MusicClickBinding
        extends DebouncingOnClickListener {
    final FragmentMusic2_ViewBinding binding;
    final FragmentMusic2 target;

    MusicClickBinding(FragmentMusic2_ViewBinding paramFragmentMusic2_ViewBinding, FragmentMusic2 paramFragmentMusic2) {
        super();
        this.binding = paramFragmentMusic2_ViewBinding;
        this.target = paramFragmentMusic2;
    }

    @Override
    public void doClick(View paramView) {
        this.target.onClick(paramView);
    }
}
