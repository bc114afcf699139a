/*
 * Works like MusicClickBinding: the debounced ButterKnife click passes the view to
 * FragmentMusic2.onClick, which tells views apart itself, and the binding field is not read.
 */
package com.welrerio.wifi;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MusicClickBindingAlt
        extends DebouncingOnClickListener {
    final FragmentMusic2_ViewBinding binding;
    final FragmentMusic2 target;

    MusicClickBindingAlt(FragmentMusic2_ViewBinding paramFragmentMusic2_ViewBinding, FragmentMusic2 paramFragmentMusic2) {
        super();
        this.binding = paramFragmentMusic2_ViewBinding;
        this.target = paramFragmentMusic2;
    }

    @Override
    public void doClick(View paramView) {
        this.target.onClick(paramView);
    }
}
