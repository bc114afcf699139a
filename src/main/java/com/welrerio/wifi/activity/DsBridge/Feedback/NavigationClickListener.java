/*
 * Closes the feedback activity when its toolbar navigation button is tapped.
 */
package com.welrerio.wifi.activity.DsBridge.Feedback;

import android.view.View;

class NavigationClickListener implements View.OnClickListener {

    FeedbackActivity fuc;

    NavigationClickListener(FeedbackActivity fuc) {
        this.fuc = fuc;
    }

    @Override
    public void onClick(View v) {
        fuc.finish();
    }
}
