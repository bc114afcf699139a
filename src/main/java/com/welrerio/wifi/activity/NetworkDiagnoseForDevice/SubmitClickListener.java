/*
 * Click handler for the diagnose screen: each debounced click calls
 * NetworkDiagnoseActivity.submit() and ignores the clicked view; the binding reference is kept but
 * not read in this class.
 */
package com.welrerio.wifi.activity.NetworkDiagnoseForDevice;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SubmitClickListener extends DebouncingOnClickListener {
    final NetworkDiagnoseActivity_ViewBinding binding;
    final NetworkDiagnoseActivity activity;

    SubmitClickListener(NetworkDiagnoseActivity_ViewBinding binding, NetworkDiagnoseActivity activity) {
        super();
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View value) {
        activity.submit();
    }
}
