/*
 * Stores an RGB pick from the color popup as the secondary edit popup's opaque background color.
 * It then calls refresh so the popup's views show the new value.
 */
package com.welrerio.wifi.UserControl;

import android.content.Context;
import android.graphics.Color;

class SecondaryColorListener extends RgbPopup {
    final SymphonyItemEditPopup2 popup;

    SecondaryColorListener(SymphonyItemEditPopup2 symphonyItemEditPopup2, Context context) {
        super(context);
        popup = symphonyItemEditPopup2;
    }

    @Override
    public void onRgbSelected(int i, int i2, int i3) {
        popup.backgroundColor = Color.rgb(i, i2, i3);
        popup.refresh();
    }
}
