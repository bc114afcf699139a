package com.welrerio.wifi.activity.NewSymphony.fragment;

import android.graphics.Color;
import android.widget.SeekBar;

import common.graphics.color.ColorMath;

/**
 * Brightness bar of the foreground colour, 0 to 100. A drag scales the colour of the hue bar by
 * progress / 100, for example 50 gives half brightness; the scene is sent once when the drag
 * ends.
 */
class SettledSaturationSeekListener extends SettledSeekFinishListener {
    SettledSaturationSeekListener(SettledModeFragment fragment) {
        super(fragment);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!fromUser || fragment.currentMode == null) {
            return;
        }
        int color = Color.HSVToColor(new float[]{(360 - fragment.sb_color.getProgress()) % 360, 1f, 1f});
        fragment.foreColor = ColorMath.adjustBrightness(color, progress / 100f);
    }
}
