/*
 * Handles the buttons of a dialog shown by MainFragment. Confirming opens LoginActivity for a
 * result. onHowToSolve runs AccountManageActivity.logoutUser for the current user id and refreshes
 * the fragment when it succeeds. Cancelling does nothing. All UI work goes through the fragment's
 * activity field, which supplies the loading dialog and the context.
 */
package com.welrerio.wifi;

import android.content.Intent;
import android.widget.Toast;

import com.welrerio.wifi.COMM.ConnectionManager;
import com.welrerio.wifi.activity.User.AccountManageActivity;
import com.welrerio.wifi.activity.User.LoginActivity;

class AccountActionCallback implements ActivityBase.DialogListener {
    final MainFragment activity;

    AccountActionCallback(MainFragment mainFragment) {
        this.activity = mainFragment;
    }

    @Override
    public void onConfirm() {
        // Request code 6 comes back to the activity's onActivityResult when the login screen
        // finishes.
        this.activity.activity.startActivityForResult(new Intent(this.activity.activity.getApplicationContext(), LoginActivity.class), 6);
    }

    @Override
    public void onHowToSolve() {
        this.activity.activity.showLoading();
        // On error the trace is printed, the loading dialog is closed and the user is told.
        AccountManageActivity.logoutUser(ConnectionManager.getInstance().getUserId()).subscribe(result -> {
            this.activity.activity.dismissLoading();
            // The fragment is refreshed only after the logout call succeeds.
            this.activity.refreshAll();
        }, error -> {
            error.printStackTrace();
            this.activity.activity.dismissLoading();
            Toast.makeText(this.activity.activity.getApplicationContext(), "Logout failed", Toast.LENGTH_SHORT).show();
        });
    }

    @Override
    public void onCancel() {
    }
}
