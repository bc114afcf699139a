/*
 * Relays color changes from a Color16View to ActivityCustomMode by calling previewMode; the new
 * value and index are not passed on.
 */
package com.welrerio.wifi;

import com.welrerio.wifi.view.Color16View;

class ColorPickListener implements Color16View.OnColorChangeListener {
    final ActivityCustomMode activity;

    ColorPickListener(ActivityCustomMode activityCustomMode) {
        this.activity = activityCustomMode;
    }

    @Override // com.welrerio.wifi.view.Color16View.OnColorChangeListener
    public void onColorChanged(Integer value, int index) {
        activity.previewMode();
    }
}
