package com.welrerio.wifi.Device.control;

import com.welrerio.wifi.Model.SymphonyICTypeItem;

import java.util.ArrayList;

/**
 * Pairs an availability check with the type list; both come from the implementer.
 */
public interface CctControl {
    boolean isAvailable();
    ArrayList<SymphonyICTypeItem> getTypes();
}
