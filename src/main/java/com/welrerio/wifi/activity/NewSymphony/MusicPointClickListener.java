/*
 * Delegates a debounced click to musicPoint() on the activity. The view argument is ignored, so
 * the same listener behaves alike on whichever view it is set.
 */
package com.welrerio.wifi.activity.NewSymphony;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MusicPointClickListener extends DebouncingOnClickListener {
    final NewSymphonyActivity_ViewBinding binding;
    final NewSymphonyActivity activity;

    MusicPointClickListener(NewSymphonyActivity_ViewBinding binding, NewSymphonyActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.musicPoint();
    }
}
