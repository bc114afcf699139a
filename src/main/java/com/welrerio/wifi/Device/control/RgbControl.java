package com.welrerio.wifi.Device.control;

import com.welrerio.wifi.UserControl.ucPopupWiringSetting;

import java.util.ArrayList;

/**
 * Pairs an item check with the item list; both come from the implementer.
 */
public interface RgbControl{
    boolean hasItems();
    ArrayList<ucPopupWiringSetting.ListItemValue> getItems();
}
