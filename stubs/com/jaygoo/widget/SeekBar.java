package com.jaygoo.widget;

// Stand-in for RangeSeekBar's SeekBar (com.github.Jay-Goo:RangeSeekBar, not served by any registry):
// one thumb of a RangeSeekBar, holding its value.
public class SeekBar {
    float progress;

    public float getProgress() {
        return progress;
    }
}
