/*
 * Captures the device-name list and the activity and builds a CeilingLightController from them.
 * CeilingLightPresenterFactory calls createPresenter through the component's cached provider.
 */
package com.welrerio.wifi.di.module;

import com.welrerio.wifi.activity.CeilingLight.CeilingLightActivity;
import com.welrerio.wifi.activity.CeilingLight.CeilingLightController;

import java.util.ArrayList;

public class CeilingLightModule {

    private final ArrayList<String> deviceNames;
    private final CeilingLightActivity activity;

    public CeilingLightModule(ArrayList<String> deviceNames, CeilingLightActivity activity) {
        this.deviceNames = deviceNames;
        this.activity = activity;
    }

    public CeilingLightController createPresenter() {
        // Builds a new controller on every call; only the component's DoubleCheck wrapper limits
        // it to one. The list is passed as the same reference, not copied.
        return new CeilingLightController(activity, deviceNames);
    }
}
