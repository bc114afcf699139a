/*
 * Starts the activity's location request when the attached view is clicked; the view itself is
 * ignored.
 */
package com.welrerio.wifi;

import android.view.View;

class RequestLocationClickListener
        implements View.OnClickListener {
    final ActivityFindLocation activity;

    RequestLocationClickListener(ActivityFindLocation paramActivityFindLocation) {
        this.activity = paramActivityFindLocation;
    }

    @Override
    public void onClick(View paramView) {
        this.activity.requestLocation();
    }
}
