/*
 * Routes taps on its bound view in the registration screen to RegisterActivity.showUserAgreemnt,
 * and the debouncing base class ignores rapid repeat taps.
 */
package com.welrerio.wifi.activity.User;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class UserAgreementClickListener extends DebouncingOnClickListener {
    final RegisterActivity_ViewBinding binding;
    final RegisterActivity activity;

    UserAgreementClickListener(RegisterActivity_ViewBinding binding, RegisterActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override public void doClick(View view) {
        this.activity.showUserAgreemnt();
    }
}
