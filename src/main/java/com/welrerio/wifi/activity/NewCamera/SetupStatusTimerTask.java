/*
 * Timer task that switches FragmentNewCamera from the location picker to the setup-success row. It
 * runs on the Timer's own thread, so each view change is posted to the UI thread instead of being
 * made directly.
 */
package com.welrerio.wifi.activity.NewCamera;

import android.view.View;

import java.util.TimerTask;

class SetupStatusTimerTask extends TimerTask {

    final FragmentNewCamera fragment;

    SetupStatusTimerTask(FragmentNewCamera fragmentNewCamera) {
        this.fragment = fragmentNewCamera;
    }

    @Override
    public void run() {
        if (fragment.locationGroup != null) {
            //隐藏选择位置row
            fragment.locationGroup.post(() -> {
                fragment.locationGroup.setVisibility(View.INVISIBLE);
                fragment.tvDeviceName.setVisibility(View.INVISIBLE);
            });
            //显示联动成功row
            fragment.setupOk.post(() -> {
                fragment.setupOk.setVisibility(View.VISIBLE);
            });
        }
    }
}
