/*
 * Debounced click handler that forwards each click to FragmentNewCamera.onViewClicked without
 * passing the clicked view; the ButterKnife base class drops quick repeat clicks before doClick
 * runs.
 */
package com.welrerio.wifi.activity.NewCamera;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class NewCameraViewBindingClickListener extends DebouncingOnClickListener {
    final FragmentNewCamera_ViewBinding binding;
    final FragmentNewCamera fragment;

    NewCameraViewBindingClickListener(FragmentNewCamera_ViewBinding fragmentNewCamera_viewBinding, FragmentNewCamera fragmentNewCamera) {
        this.binding = fragmentNewCamera_viewBinding;
        this.fragment = fragmentNewCamera;
    }


    @Override
    public void doClick(View view) {
        fragment.onViewClicked();
    }
}
