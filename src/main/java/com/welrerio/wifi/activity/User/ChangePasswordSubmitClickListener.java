/*
 * Sends taps on the confirm button to ChangePasswordActivity.changePassword, which validates the
 * input before any request; the debouncing base class drops rapid repeat taps.
 */
package com.welrerio.wifi.activity.User;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ChangePasswordSubmitClickListener extends DebouncingOnClickListener {
    final ChangePasswordActivity_ViewBinding binding;
    final ChangePasswordActivity activity;

    ChangePasswordSubmitClickListener(ChangePasswordActivity_ViewBinding binding, ChangePasswordActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override public void doClick(View view) {
        this.activity.changePassword();
    }
}
