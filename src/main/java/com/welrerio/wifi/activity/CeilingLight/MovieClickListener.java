/*
 * Debounced click handler for the movie scene button; each accepted click calls movieClick, which
 * asks the presenter to apply the stored movie scene.
 */
package com.welrerio.wifi.activity.CeilingLight;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MovieClickListener extends DebouncingOnClickListener {
    final CeilingLightActivity_ViewBinding binding;
    final CeilingLightActivity activity;

    MovieClickListener(CeilingLightActivity_ViewBinding binding, CeilingLightActivity activity) {
        super();
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.movieClick();
    }
}
