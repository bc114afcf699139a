/*
 * Runs the city-name search for message 1 with the activity's current searchText and skips it once
 * the activity is finishing; the no-argument Handler constructor ties this to the creating
 * thread's Looper.
 */
package com.welrerio.wifi;

import android.os.Handler;
import android.os.Message;

class FindLocationHandler
        extends Handler {
    final ActivityFindLocation activity;

    FindLocationHandler(ActivityFindLocation paramActivityFindLocation) {
        super();
        this.activity = paramActivityFindLocation;
    }

    @Override
    public void handleMessage(Message paramMessage) {
        super.handleMessage(paramMessage);
        if ((paramMessage.what == 1) && (!this.activity.isFinishing())) {
            this.activity.searchCoordinatesByCityName(this.activity.searchText);
        }
    }
}
