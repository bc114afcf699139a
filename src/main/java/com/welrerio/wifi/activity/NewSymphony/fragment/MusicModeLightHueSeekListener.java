package com.welrerio.wifi.activity.NewSymphony.fragment;

import android.graphics.Color;
import android.widget.SeekBar;

/**
 * Hue bar of the first (point) colour of mode 1. The bar runs backwards like the status reply: progress 0 is red (hue 0),
 * 300 is yellow (hue 60). A drag tints the banner; the settings are sent when the drag ends.
 */
class MusicModeLightHueSeekListener extends MusicModeLightSeekListener {
    MusicModeLightHueSeekListener(MusicModeFragment fragment) {
        super(fragment);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // (360 - progress) % 360 maps progress 0 and 360 to hue 0; e.g. 90 gives hue 270.
        fragment.colorPrimary = Color.HSVToColor(new float[]{(360 - progress) % 360, 1f, 1f});
        // The banner position is one-based, so position 1 tints item 0.
        int index = fragment.bannerPos1 - 1;
        // The banner position holds the scroller's start value until the first page change.
        if (index >= 0 && index < fragment.bannerItems1.size()) {
            fragment.bannerItems1.get(index).applyPrimaryTint(fragment.colorPrimary);
        }
    }
}
