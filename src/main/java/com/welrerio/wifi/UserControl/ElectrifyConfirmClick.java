/*
 * Confirm-button listener for ElectrifySettingPopup: it reads the checked button of each of the
 * four channel radio groups, turns it into an ElectrifyState, and reports all four to onConfirm
 * keyed by channel number 1 to 4.
 */
package com.welrerio.wifi.UserControl;

import static com.welrerio.wifi.ActivitySettingSwitch.ElectrifyState.STATE_ALWAYS_OFF;
import static com.welrerio.wifi.ActivitySettingSwitch.ElectrifyState.STATE_AlWAYS_ON;
import static com.welrerio.wifi.ActivitySettingSwitch.ElectrifyState.STATE_KEEP;

import android.util.SparseArray;
import android.view.View;

import com.ryan.wifi.R;
import com.welrerio.wifi.ActivitySettingSwitch;

class ElectrifyConfirmClick implements View.OnClickListener {
    final ElectrifySettingPopup owner;
    ElectrifyConfirmClick(ElectrifySettingPopup popup) {
        this.owner = popup;
    }
    @Override
    public void onClick(View v) {

        // Channel 1 falls back to "always on", the other channels to "keep"
        ActivitySettingSwitch.ElectrifyState channel1 = STATE_AlWAYS_ON;
        ActivitySettingSwitch.ElectrifyState channel2 = STATE_KEEP;
        ActivitySettingSwitch.ElectrifyState channel3 = STATE_KEEP;
        ActivitySettingSwitch.ElectrifyState channel4 = STATE_KEEP;

        // getCheckedRadioButtonId returns -1 when no button is checked, which matches no case and
        // leaves the default in place; for example, an empty group 3 yields STATE_KEEP.
        switch (this.owner.rgChannel1.getCheckedRadioButtonId()){
            case R.id.rb_channel1_on: channel1 = STATE_AlWAYS_ON; break;

            case R.id.rb_channel1_off:  channel1 = STATE_ALWAYS_OFF;  break;

            case R.id.rb_channel1_keep:  channel1 = STATE_KEEP;  break;
        }

        switch (this.owner.rgChannel2.getCheckedRadioButtonId()) {
            case R.id.rb_channel2_on:  channel2 = STATE_AlWAYS_ON; break;

            case R.id.rb_channel2_off:  channel2 = STATE_ALWAYS_OFF;  break;

            case R.id.rb_channel2_keep:  channel2 = STATE_KEEP;  break;
        }

        switch (this.owner.rgChannel3.getCheckedRadioButtonId()) {
            case R.id.rb_channel3_on:  channel3 = STATE_AlWAYS_ON; break;

            case R.id.rb_channel3_off:  channel3 = STATE_ALWAYS_OFF;  break;

            case R.id.rb_channel3_keep:  channel3 = STATE_KEEP;  break;
        }

        switch (this.owner.rgChannel4.getCheckedRadioButtonId()) {
            case R.id.rb_channel4_on:  channel4 = STATE_AlWAYS_ON; break;

            case R.id.rb_channel4_off:  channel4 = STATE_ALWAYS_OFF;  break;

            case R.id.rb_channel4_keep:  channel4 = STATE_KEEP;  break;
        }
        // All four keys are written even when the popup's mode hides channels 2 to 4, so the
        // receiver always gets a full set; applyState reads back this same key-to-state shape.
        SparseArray<ActivitySettingSwitch.ElectrifyState> array = new SparseArray<>();

        array.put(1, channel1);
        array.put(2, channel2);
        array.put(3, channel3);
        array.put(4, channel4);

        // The popup is closed before onConfirm runs; the state array is already built, so the
        // radio groups are not read after dismissal.
        this.owner.dismissPopup();

        this.owner.onConfirm(array);
    }
}
