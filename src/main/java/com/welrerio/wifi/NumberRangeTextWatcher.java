/*
 * Keeps a numeric EditText within min and max by rewriting out-of-range text to the nearest bound
 * as soon as characters are inserted.
 */
package com.welrerio.wifi;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

class NumberRangeTextWatcher implements TextWatcher {
    final ActivityBase activity;
    final int max;
    final EditText editText;
    final int min;

    NumberRangeTextWatcher(ActivityBase activity, int max, EditText editText, int min) {
        this.activity = activity;
        this.max = max;
        this.editText = editText;
        this.min = min;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only insertions are checked, so deleting can empty the field. The text must parse as an
        // int. Example with min 1 and max 100: typing 250 becomes 100, 0 becomes 1, and 50 stays.
        // The rewritten bound passes on the next call.
        if (count > 0) {
            int value = Integer.parseInt(s.toString());
            // Clamp the entered value into [min, max]
            int limit = max;
            if (value <= limit) {
                limit = min;
                if (value >= limit) {
                    return;
                }
            }
            editText.setText(String.valueOf(limit));
        }
    }
}
