package com.welrerio.wifi.Device.control;

import com.welrerio.wifi.Model.SymphonyICTypeItem;

import java.util.ArrayList;

/**
 * A device whose wiring (IC) type can be chosen: whether the choice is offered, and the list
 * of wiring types to choose from.
 */
public interface CctControl {
    boolean isAvailable();
    ArrayList<SymphonyICTypeItem> getIcTypes();
}
