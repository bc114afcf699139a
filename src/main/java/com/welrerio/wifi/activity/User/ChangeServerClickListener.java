/*
 * A debounced click handler, created by the account-management view binding, that sends a tap to
 * the activity's server-change action. It holds references to both the binding and the activity.
 */
package com.welrerio.wifi.activity.User;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ChangeServerClickListener extends DebouncingOnClickListener {
    final AccountManageActivity_ViewBinding binding;
    final AccountManageActivity activity;

    ChangeServerClickListener(AccountManageActivity_ViewBinding accountManageActivityViewBinding, AccountManageActivity accountManageActivity) {
        binding = accountManageActivityViewBinding;
        activity = accountManageActivity;
    }

    @Override
    public void doClick(View view) {
        // ButterKnife's debouncing base class filters out rapid repeat taps before this method
        // runs.
        activity.changeServer();
    }
}
