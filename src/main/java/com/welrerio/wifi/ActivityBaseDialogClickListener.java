/*
 * Forwards a click from any button of the dialog it is attached to to DialogListener.onHowToSolve;
 * the button index and the stored activity are not read, so every button leads to the same call.
 */
package com.welrerio.wifi;

import android.content.DialogInterface;

class ActivityBaseDialogClickListener
        implements DialogInterface.OnClickListener {
    final ActivityBase activity;
    final ActivityBase.DialogListener listener;

    ActivityBaseDialogClickListener(ActivityBase paramActivityBase, ActivityBase.DialogListener paramDialogListener) {
        this.activity = paramActivityBase;
        this.listener = paramDialogListener;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        this.listener.onHowToSolve();
    }
}
