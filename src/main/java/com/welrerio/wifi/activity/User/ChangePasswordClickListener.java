/*
 * Forwards taps on the change-password view of the account screen to
 * AccountManageActivity.changePassword, and ButterKnife's debouncing base class drops quick repeat
 * taps.
 */
package com.welrerio.wifi.activity.User;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ChangePasswordClickListener extends DebouncingOnClickListener {
    final AccountManageActivity_ViewBinding binding;
    final AccountManageActivity activity;

    ChangePasswordClickListener(AccountManageActivity_ViewBinding binding, AccountManageActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override public void doClick(View view) {
        this.activity.changePassword();
    }
}
