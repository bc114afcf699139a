/*
 * Receives levels from the meter on the main thread and clamps them to −0.3..1.2. Each level
 * widens the service's minimum and maximum and is then mapped into 0..1. The result is applied to
 * the palette's current color, and the color, level and spectrum are forwarded to the service's
 * listener. Nothing happens while the palette is null, as it is after unbind.
 */
package com.welrerio.wifi.Record;

import common.graphics.color.ColorMath;
import netutil.NetworkUtils;

class VolumeListener implements VolumeMeter.LevelListener {
    final RecordService service;

    VolumeListener(RecordService service) {
        this.service = service;
    }


    @Override
    public void onLevel(VolumeMeter m, float x, short[] samples) {

        if (service.colorPalette == null) {
            return;
        }
        float level = x;
        if (level < -0.3f) {
            level = -0.3f;
        }
        if (level > 1.2f) {
            level = 1.2f;
        }
        if (service.minLevel > level) {
            service.minLevel = level;
        }
        if (service.maxLevel < level) {
            service.maxLevel = level;
        }

        // scale the level into 0..1 using the observed range
        float l = NetworkUtils.mapRange(service.minLevel, service.maxLevel, 0.0F, 1.0F, (float) level);
        int color = ColorMath.applyLevel(service.colorPalette.getColor(), (float) l);

        if (service.spectrumListener != null) {
            // The FFT in computeSpectrum runs here on the main thread, and only while a listener
            // is set.
            service.spectrumListener.onLevel(color, (float) l, service.computeSpectrum(samples));
        }
    }
}
