/*
 * Click listener that opens the find-location screen and waits for its result.
 */
package com.welrerio.wifi;

import android.content.Intent;
import android.view.View;

class FindLocationClickListener implements View.OnClickListener {
    final ActivitySettingDigitalLights activity;
    FindLocationClickListener(ActivitySettingDigitalLights act) {
        activity = act;
    }
    @Override
    public void onClick(View v) {
        Intent it = new Intent(activity.activityContext, ActivityFindLocation.class);
        // The reply comes back to this activity tagged with request code 13.
        activity.startActivityForResult(it, 13);
    }
}
