/*
 * Forwards debounced clicks to the activity's part() handler. The stored binding is kept only as a
 * field and takes no part in handling the click.
 */
package com.welrerio.wifi.activity.NewSymphony;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PartClickListener extends DebouncingOnClickListener {
    final NewSymphonyActivity_ViewBinding binding;
    final NewSymphonyActivity activity;

    PartClickListener(NewSymphonyActivity_ViewBinding binding, NewSymphonyActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.part();
    }
}
