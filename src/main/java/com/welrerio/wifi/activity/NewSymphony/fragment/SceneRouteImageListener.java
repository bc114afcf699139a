package com.welrerio.wifi.activity.NewSymphony.fragment;

import android.graphics.Bitmap;

import com.welrerio.wifi.activity.NewSymphony.view.CircleRouteView;

/**
 * Follows the ring view: each new (turned) image becomes the bitmap that is streamed to the strip
 * and saved into a slot, and the sampled middle row is shown on the colour bar.
 */
class SceneRouteImageListener implements CircleRouteView.BitmapChangeListener {
    final SceneModeFragment fragment;

    SceneRouteImageListener(SceneModeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBitmapChanged(Bitmap bitmap) {
        // The ring view recycles its frames once drawn, so a copy is kept.
        this.fragment.bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
    }

    @Override
    public void onPixelsChanged(int[] pixels) {
        // The sampled row is handed to the bar as given; no copy is made here.
        this.fragment.colorBar.setPixels(pixels);
    }
}
