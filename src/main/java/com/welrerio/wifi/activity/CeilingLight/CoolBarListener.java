/*
 * Forwards the cool bar's value to presenter.setCool on every progress change and again when
 * tracking stops; starting a drag sends nothing.
 */
package com.welrerio.wifi.activity.CeilingLight;

import com.welrerio.wifi.view.CCTProgressBar;

class CoolBarListener implements CCTProgressBar.ProgressChangeListener {
    final CeilingLightActivity activity;

    CoolBarListener(CeilingLightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStartTracking(int progress) {

    }

    @Override
    public void onProgressChanged(int progress) {
        activity.presenter.setCool(progress);
    }

    @Override
    public void onStopTracking(int progress) {
        activity.presenter.setCool(progress);
    }
}
