package com.welrerio.wifi.view.WheelView;

/**
 * An entry of a WheelView; the wheel shows its name.
 */
public interface WheelItem {
    /**
     * The wheel draws a null name as empty text.
     */
    String getName();
}
