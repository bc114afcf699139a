/*
 * Passes a debounced click on the change button to the activity's change(), which starts the
 * permission check and the background picker.
 */
package com.welrerio.wifi.activity.Theme;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ChangeClickListener extends DebouncingOnClickListener {
    final ThemeActivity_ViewBinding binding;
    final ThemeActivity activity;

    ChangeClickListener(ThemeActivity_ViewBinding b, ThemeActivity a) {
        super();
        this.binding = b;
        this.activity = a;
    }

    @Override
    public void doClick(View view) {
        activity.change();
    }
}
