/*
 * Debounced click handler that forwards each click to FragmentCameraRun.onViewClicked without
 * passing the clicked view; the ButterKnife base class drops quick repeat clicks before doClick
 * runs.
 */
package com.welrerio.wifi.activity.NewCamera;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RunViewBindingClickListener extends DebouncingOnClickListener {

    final FragmentCameraRun_ViewBinding binding;
    final FragmentCameraRun fragment;

    RunViewBindingClickListener(FragmentCameraRun_ViewBinding fragmentCameraRun_viewBinding, FragmentCameraRun runFragmentCameraRun) {
        this.binding = fragmentCameraRun_viewBinding;
        this.fragment = runFragmentCameraRun;
    }

    @Override
    public void doClick(View view) {
        fragment.onViewClicked();
    }
}
