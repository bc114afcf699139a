/*
 * Radio group listener that calls sendUnitSetting on every checked change, without reading which
 * button was checked.
 */
package com.welrerio.wifi;

import android.widget.RadioGroup;

class RadioChangeListener implements RadioGroup.OnCheckedChangeListener {
    final ActivitySettingDigitalLights activity;
    RadioChangeListener(ActivitySettingDigitalLights act) {
        activity = act;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        activity.sendUnitSetting();
    }
}
