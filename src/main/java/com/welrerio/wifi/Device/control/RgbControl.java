package com.welrerio.wifi.Device.control;

import com.welrerio.wifi.UserControl.ucPopupWiringSetting;

import java.util.ArrayList;

/**
 * A device whose RGB channel order (sorting) can be chosen: whether the choice is offered, and
 * the orders to choose from.
 */
public interface RgbControl{
    boolean isExtended();
    ArrayList<ucPopupWiringSetting.ListItemValue> getWiringOptions();
}
