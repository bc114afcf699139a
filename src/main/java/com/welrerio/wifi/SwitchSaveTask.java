/*
 * Saves the four electrify settings through a popup. On confirm it shows a saving indicator and
 * reads the states stored under keys 1 to 4. It then builds one ParamCommand for the activity's
 * local devices and one for its remote devices, both with the same four values. Both go through
 * sendCommands with a SwitchSaveCallback that holds the same SparseArray; the callback applies the
 * states and hides the indicator.
 */
package com.welrerio.wifi;

import android.content.Context;
import android.util.SparseArray;

import com.ryan.wifi.R;
import com.welrerio.wifi.COMM.command.ParamCommand;
import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.UserControl.ElectrifySettingPopup;

import java.util.ArrayList;

class SwitchSaveTask
        extends ElectrifySettingPopup {
    final ActivitySettingSwitch activity;

    SwitchSaveTask(ActivitySettingSwitch paramActivitySettingSwitch, Context paramContext, int paramInt) {
        super(paramContext, paramInt);
        this.activity = paramActivitySettingSwitch;
    }

    @Override
    public void onConfirm(SparseArray<ActivitySettingSwitch.ElectrifyState> paramSparseArray) {
        this.activity.showLoading(this.activity.getString(R.string.str_Saving));
        ArrayList<BaseDeviceInfo> localArrayList = this.activity.getLocalDevices();
        ArrayList<BaseDeviceInfo> localArrayList1 = this.activity.getRemoteDevices();
        // Keys 1 to 4 must all be present, because a missing key makes get return null and
        // getValue then throws.
        ActivitySettingSwitch.ElectrifyState localElectrifyState1 = (ActivitySettingSwitch.ElectrifyState) paramSparseArray.get(1);
        int localValue1 = localElectrifyState1.getValue();
        ActivitySettingSwitch.ElectrifyState localElectrifyState2 = (ActivitySettingSwitch.ElectrifyState) paramSparseArray.get(2);
        int localValue2 = localElectrifyState2.getValue();
        ActivitySettingSwitch.ElectrifyState localElectrifyState3 = (ActivitySettingSwitch.ElectrifyState) paramSparseArray.get(3);
        int localValue3 = localElectrifyState3.getValue();
        ActivitySettingSwitch.ElectrifyState localElectrifyState4 = (ActivitySettingSwitch.ElectrifyState) paramSparseArray.get(4);
        int localValue4 = localElectrifyState4.getValue();
        ParamCommand localParamCommand1 = new ParamCommand(localArrayList, localValue1, localValue2, localValue3, localValue4);
        ParamCommand localParamCommand2 = new ParamCommand(localArrayList1, localValue1, localValue2, localValue3, localValue4);
        this.activity.sendCommands(localParamCommand1, localParamCommand2, new SwitchSaveCallback(this, paramSparseArray));
    }
}
