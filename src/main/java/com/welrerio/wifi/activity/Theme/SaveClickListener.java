/*
 * Passes a debounced click on the save button to the activity's save(), which stores the alpha and
 * background and closes the screen.
 */
package com.welrerio.wifi.activity.Theme;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SaveClickListener extends DebouncingOnClickListener {
    final ThemeActivity_ViewBinding binding;
    final ThemeActivity activity;

    SaveClickListener(ThemeActivity_ViewBinding b, ThemeActivity a) {
        super();
        this.binding = b;
        this.activity = a;
    }

    @Override
    public void doClick(View view) {
        activity.save();
    }
}
