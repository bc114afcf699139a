package com.welrerio.wifi;

import android.content.Context;

import com.ryan.wifi.R;
import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.Model.ListValueItem;
import com.welrerio.wifi.UserControl.ActionSheetPopup;

import java.util.ArrayList;

/**
 * Action sheet for one device on the router settings screen, dispatching on the chosen item's
 * value rather than its position. Values 0 and 1 open the device's info and its remote settings.
 * Values 2 and 3 confirm before deleting or preparing the device. Value 4 opens the device-list
 * menu for this device alone. Other values do nothing.
 */
class RouterMenuClickListener extends ActionSheetPopup {
    final ActivitySettingRouter router;
    final BaseDeviceInfo device;

    RouterMenuClickListener(ActivitySettingRouter activitySettingRouter, Context context, BaseDeviceInfo baseDeviceInfo) {
        super(context);
        this.router = activitySettingRouter;
        this.device = baseDeviceInfo;
    }

    @Override
    public void onItemSelected(int i, ListValueItem listValueItem) {
        int i2 = listValueItem.value;
        if (i2 == 0) {
            this.router.openDeviceInfo(this.device);
        } else if (i2 == 1) {
            this.router.openRemoteSettings(this.device);
        } else if (i2 == 2) {
            // The title is the delete/reset string with {DeviceName} replaced by the device name;
            // for example, "X {DeviceName}" with a device named Lamp becomes "X Lamp". The delete
            // dialog has no message, while value 3 adds the reset note.
            String replace = this.router.getString(R.string.Setting_DeleteResetTitle).replace("{DeviceName}", this.device.getName());
            ActivityBase context = this.router.context;
            BaseDeviceInfo baseDeviceInfo = this.device;
            // The router acts only when the dialog reports true; a cancel leaves the device as it
            // is.
            context.showConfirmDialog(replace, null, z -> {
                if (z) {
                    this.router.deleteDevice(baseDeviceInfo);
                }
            });
        } else if (i2 == 3) {
            String replace2 = this.router.getString(R.string.Setting_DeleteResetTitle).replace("{DeviceName}", this.device.getName());
            ActivitySettingRouter activitySettingRouter = this.router;
            ActivityBase context = activitySettingRouter.context;
            String string = activitySettingRouter.getString(R.string.Setting_DeleteResetNote);
            BaseDeviceInfo baseDeviceInfo2 = this.device;
            context.showConfirmDialog(replace2, string, z -> {
                if (z) {
                    this.router.prepareDevice(baseDeviceInfo2);
                }
            });
        } else if (i2 == 4) {
            // The menu takes a list, so the single device is wrapped in a one-element list.
            ArrayList arrayList = new ArrayList();
            arrayList.add(this.device);
            this.router.showDeviceListMenu(arrayList);
        }
    }
}
