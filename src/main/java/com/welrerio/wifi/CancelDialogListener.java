/*
 * Adapts a dialog button click to a dialog listener's cancel path.
 */
package com.welrerio.wifi;

import android.content.DialogInterface;

class CancelDialogListener
    implements android.content.DialogInterface.OnClickListener
{
    CancelDialogListener(ActivityBase activityBase, ActivityBase.DialogListener dialoglistener)
    {
        super();
        base = activityBase;
        listener = dialoglistener;
    }

    /**
     * The clicked button index is ignored; any click on this button calls onCancel.
     */
    public void onClick(DialogInterface dialoginterface, int i)
    {
        listener.onCancel();
    }

    final ActivityBase base;
    final ActivityBase.DialogListener listener;
}
