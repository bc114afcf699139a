package com.welrerio.wifi;

import android.view.View;

/**
 * Any click on the bound view starts the location permission check.
 */
class FindLocationClickListener2
        implements View.OnClickListener {
    final ActivityFindLocation activity;

    FindLocationClickListener2(ActivityFindLocation paramActivityFindLocation) {
        this.activity = paramActivityFindLocation;
    }

    @Override
    public void onClick(View paramView) {
        this.activity.requestLocation();
    }
}
