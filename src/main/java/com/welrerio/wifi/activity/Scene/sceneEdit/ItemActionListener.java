package com.welrerio.wifi.activity.Scene.sceneEdit;

import android.content.Context;

import com.welrerio.wifi.Model.ListValueItem;
import com.welrerio.wifi.UserControl.ActionSheetPopup;

import java.util.ArrayList;

/**
 * Sends the chosen action for the captured items to the presenter. The value is the action's
 * modeType (the device's getValueItems): 0 off and 1 on are set at once; 2 RGB, 3 warm, 4 CCT,
 * 5 function, 6 custom mode, 7 brightness, 8 RGBW, 9 ceiling levels and 10 CCT share open the
 * picker that sets that modeType.
 */
class ItemActionListener extends ActionSheetPopup {

    final SceneEditPresenter owner;
    final ArrayList items2;

    ItemActionListener(SceneEditPresenter sceneEditPresenter, Context baseActivity, ArrayList items) {

        super(baseActivity);

        this.owner = sceneEditPresenter;
        this.items2 = items;

    }

    @Override
    public void onItemSelected(int i, ListValueItem listValueItem2) {

        switch (listValueItem2.value) {

            case 0: {

                this.owner.setPowerState(this.items2, false);
                return;
            }

            case 1: {
                this.owner.setPowerState(this.items2, true);
                return;
            }

            case 2: {
                this.owner.showSpeedPicker(this.items2);
                return;
            }

            case 3: {
                this.owner.showCustomList(this.items2);
                return;
            }

            case 4: {
                this.owner.showEffectPicker(this.items2);
                return;
            }

            case 5: {
                this.owner.showDeviceOptions(this.items2);
                return;
            }

            case 6: {
                this.owner.showPresetPicker(this.items2);
                return;
            }

            case 7: {
                this.owner.showValuePicker(this.items2);
                return;
            }

            case 8: {
                this.owner.showBrightnessPicker(this.items2);
                return;
            }

            case 9: {
                this.owner.showColorPicker(this.items2);
                return;
            }

            case 10: {
                this.owner.showAdjustPicker(this.items2);
                return;
            }

        }

    }
}
