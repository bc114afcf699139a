/*
 * Forwards a click on the points row to NewSymphonyActivity.point(). The debouncing base class
 * drops repeat clicks that arrive in quick succession.
 */
package com.welrerio.wifi.activity.NewSymphony;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PointClickListener extends DebouncingOnClickListener {

    final NewSymphonyActivity_ViewBinding binding;
    final NewSymphonyActivity activity;

    PointClickListener(NewSymphonyActivity_ViewBinding binding, NewSymphonyActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.point();
    }

}
