package com.welrerio.wifi;

import android.content.Intent;

import com.welrerio.wifi.activity.User.LoginActivity;

class MainLoginCallback implements ActivityBase.ConfirmCallback {

    final ActivityMain activity;

    MainLoginCallback(ActivityMain activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean b) {
        // Opens the login screen on OK only; Cancel and back pass false.
        if (b) {
            activity.startActivity(new Intent(activity.getApplicationContext(), LoginActivity.class));
        }
    }
}
