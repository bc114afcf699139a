/*
 * Week picker listener that stores the chosen days on the digital lights editor's current timer
 * item.
 */
package com.welrerio.wifi;

import com.welrerio.wifi.view.WeekPickView;

class WeekPickCallback implements WeekPickView.WeekPickListener {
    final ActivityCMDTimerEditorDigitalLights lights;

    WeekPickCallback(ActivityCMDTimerEditorDigitalLights lights) {
        this.lights = lights;
    }

    @Override // com.welrerio.wifi.view.WeekPickView.WeekPickListener
    public void onWeekChanged(boolean[] days) {
        // The item's existing hour and minute are passed back in, so only the day selection
        // changes.
        this.lights.currentItem.setSchedule(this.lights.currentItem.hour, this.lights.currentItem.minute, days);
    }
}
