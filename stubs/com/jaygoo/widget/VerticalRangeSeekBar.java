package com.jaygoo.widget;

import android.content.Context;
import android.util.AttributeSet;

// Stand-in for RangeSeekBar's VerticalRangeSeekBar (com.github.Jay-Goo:RangeSeekBar, not served by
// any registry): the same bar standing upright, its minimum at the bottom.
public class VerticalRangeSeekBar extends RangeSeekBar {

    public VerticalRangeSeekBar(Context context) {
        this(context, null);
    }

    public VerticalRangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs, true);
    }
}
