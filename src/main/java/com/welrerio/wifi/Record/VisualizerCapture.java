/*
 * Receives Visualizer waveform callbacks and turns their peak into a color for the player. It
 * reads peakLevel, skips changes of less than 10, shapes the level by the selected music style,
 * and applies it to the selected color before calling sendColor. FFT callbacks do nothing.
 */
package com.welrerio.wifi.Record;

import android.media.audiofx.Visualizer;

import common.graphics.color.ColorMath;

import com.welrerio.wifi.Model.MusicStyle;

class VisualizerCapture implements Visualizer.OnDataCaptureListener {
    final MusicPlayer player;

    VisualizerCapture(MusicPlayer player) {
        this.player = player;
    }

    @Override
    public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes,
         int samplingRate) {
        int peak = this.player.peakLevel(bytes);
        peak = peak & 255;


        // ignore small changes
        if (Math.abs(this.player.lastLevel - peak) < 10) {
            return;
        }
        this.player.lastLevel = peak;


        MusicStyle style = this.player.controller.style.getValue();
        float level;
        if (style == MusicStyle.ROCK) {
            // For rock, peaks under 100 become 0 and peaks from 100 to 149 become 30, so a peak of
            // 120 gives a level of 30/255 ≈ 0.12.
            if (peak < 100) {
                peak = 0;
            } else if (peak < 150) {
                peak = 30;
            }
            level = peak / 255.0f;
        } else if (style == MusicStyle.CLASSICAL) {
            // Classical maps 0..255 onto 0.2..0.8, so silence still gives 0.2.
            level = peak / 255.0f * 0.6f + 0.2f;
        } else {
            level = peak / 255.0f;
        }
        int color = ColorMath.applyLevel(this.player.controller.selectedIndex.getValue(), level);
        this.player.sendColor(color, (int) (level * 255));

    }

    @Override
    public void onFftDataCapture(Visualizer visualizer, byte[] bytes,
         int samplingRate) {
    }
}
