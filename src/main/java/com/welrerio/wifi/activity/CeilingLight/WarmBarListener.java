/*
 * Forwards the warm bar's value to presenter.setWarm on every progress change and again when
 * tracking stops; starting a drag sends nothing.
 */
package com.welrerio.wifi.activity.CeilingLight;

import com.welrerio.wifi.view.CCTProgressBar;

class WarmBarListener implements CCTProgressBar.ProgressChangeListener {
    final CeilingLightActivity activity;

    WarmBarListener(CeilingLightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStartTracking(int progress) {

    }

    @Override
    public void onProgressChanged(int progress) {
        activity.presenter.setWarm(progress);
    }

    @Override
    public void onStopTracking(int progress) {
        activity.presenter.setWarm(progress);
    }
}
