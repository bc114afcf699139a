/*
 * Sends taps on the login button to LoginActivity.login, which validates the input before calling
 * App.login; rapid repeat taps are debounced.
 */
package com.welrerio.wifi.activity.User;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LoginSubmitClickListener extends DebouncingOnClickListener {
    final LoginActivity_ViewBinding binding;
    final LoginActivity activity;

    LoginSubmitClickListener(LoginActivity_ViewBinding binding, LoginActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override public void doClick(View view) {
        this.activity.login();
    }
}
