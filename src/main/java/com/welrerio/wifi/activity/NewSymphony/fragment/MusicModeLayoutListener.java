package com.welrerio.wifi.activity.NewSymphony.fragment;

import android.view.ViewTreeObserver;

/**
 * Runs once, after the first layout of the banners: builds the banner lists and then reads the
 * device's music settings.
 */
class MusicModeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final MusicModeFragment fragment;

    MusicModeLayoutListener(MusicModeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first, so later layouts do not build the banners or query the device again.
        fragment.banner1.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        fragment.initBanners();
        fragment.queryDeviceStatus();
    }
}
