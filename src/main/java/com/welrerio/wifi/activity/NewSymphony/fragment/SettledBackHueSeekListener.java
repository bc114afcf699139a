package com.welrerio.wifi.activity.NewSymphony.fragment;

import android.graphics.Color;
import android.widget.SeekBar;

import common.graphics.color.ColorMath;

/**
 * Hue bar of the background colour. The bar runs backwards: progress 0 is red (hue 0), 300 is yellow
 * (hue 60). A drag updates the preview and the stored colour, scaled by the brightness bar; the
 * scene is sent once when the drag ends.
 */
class SettledBackHueSeekListener extends SettledSeekFinishListener {
    SettledBackHueSeekListener(SettledModeFragment fragment) {
        super(fragment);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress set by the fragment itself (applyColor, applyStatus) comes with its colour
        // already stored.
        if (!fromUser || fragment.currentMode == null) {
            return;
        }
        // (360 - progress) % 360 maps progress 0 and 360 to hue 0; e.g. 90 gives hue 270.
        int color = Color.HSVToColor(new float[]{(360 - progress) % 360, 1f, 1f});
        // The mode keeps the full-brightness hue; only backColor is scaled.
        fragment.currentMode.setSecondColor(color);
        // The brightness progress divided by 100 is the scale; e.g. 50 gives factor 0.5.
        fragment.backColor = ColorMath.adjustBrightness(color, fragment.sb_light_back.getProgress() / 100f);
    }
}
