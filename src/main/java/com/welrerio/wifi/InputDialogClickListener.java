/*
 * Dialog button listener that reads the EditText when pressed and passes its text, trimmed of
 * surrounding whitespace, to the InputCallback. An empty field yields an empty string, not null.
 */
package com.welrerio.wifi;

import android.content.DialogInterface;
import android.widget.EditText;

class InputDialogClickListener implements DialogInterface.OnClickListener {
    final ActivityBase activity;
    final EditText inputField;
    final ActivityBase.InputCallback callback;

    InputDialogClickListener(ActivityBase activity, EditText inputField, ActivityBase.InputCallback callback) {
        this.activity = activity;
        this.inputField = inputField;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String result = inputField.getText().toString().trim();
        callback.onInput(result);
    }
}
