package com.welrerio.wifi.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The second colour wheel of the RGBW screen; it draws and reports like HSVColorWheel.
 */
public class RGBWColorWheel extends HSVColorWheel {

    /**
     * Adds nothing to HSVColorWheel, whose touch and drawing rules apply unchanged.
     */
    public RGBWColorWheel(Context context) {
        super(context);
    }

    public RGBWColorWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
