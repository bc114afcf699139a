/*
 * Adapts a dialog button click to a dialog listener's confirm path.
 */
package com.welrerio.wifi;

import android.content.DialogInterface;

class ConfirmDialogListener
    implements android.content.DialogInterface.OnClickListener
{
    ConfirmDialogListener(ActivityBase activityBase, ActivityBase.DialogListener dialoglistener)
    {
        super();
        base = activityBase;
        listener = dialoglistener;
    }

    /**
     * The clicked button index is ignored; any click on this button calls onConfirm.
     */
    public void onClick(DialogInterface dialoginterface, int i)
    {
        listener.onConfirm();
    }

    final ActivityBase base;
    final ActivityBase.DialogListener listener;
}
