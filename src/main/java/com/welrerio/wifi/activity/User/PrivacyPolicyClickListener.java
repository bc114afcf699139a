/*
 * A debounced click handler, created by the registration view binding, that opens the privacy
 * policy screen through the registration activity.
 */
package com.welrerio.wifi.activity.User;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PrivacyPolicyClickListener extends DebouncingOnClickListener {
    final RegisterActivity_ViewBinding binding;
    final RegisterActivity activity;

    PrivacyPolicyClickListener(RegisterActivity_ViewBinding registerActivityViewBinding, RegisterActivity registerActivity) {
        binding = registerActivityViewBinding;
        activity = registerActivity;
    }

    @Override
    public void doClick(View view) {
        // The activity starts the in-app web screen, so this listener only forwards the tap.
        activity.showPrivacyPolicy();
    }
}
