/*
 * RGB picker whose selection becomes the foreground color of a SymphonyItemEditPopup2.
 */
package com.welrerio.wifi.UserControl;

import android.content.Context;
import android.graphics.Color;

class ColorPickerCallback extends RgbPopup {
    final SymphonyItemEditPopup2 owner;
    ColorPickerCallback(SymphonyItemEditPopup2 popup, Context context) {
        super(context);
        this.owner = popup;
    }
    @Override
    public void onRgbSelected(int r, int g, int b) {
        // Color.rgb sets alpha to 255, and refresh then redraws the swatch and percentage from the
        // new value.
        this.owner.foregroundColor = Color.rgb(r, g, b);
        this.owner.refresh();
    }
}
