package com.welrerio.wifi.activity.Scene.sceneEdit;

import android.content.Context;

import com.welrerio.wifi.Model.ListValueItem;
import com.welrerio.wifi.UserControl.ActionSheetPopup;

import java.util.ArrayList;

/**
 * Sends the chosen action for the captured items to the presenter: power off, power on, toggle,
 * the pickers, full channels or channel value.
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

                this.owner.togglePower(this.items2);
                return;

            }

            case 3: {
                this.owner.showColorPicker(this.items2);
                return;
            }

            case 4: {
                this.owner.showStatusPicker(this.items2);
                return;
            }

            case 5: {
                this.owner.showPresetPicker(this.items2);
                return;
            }

            case 6: {
                this.owner.showEffectSelector(this.items2);
                return;
            }

            case 7: {
                this.owner.showCustomList(this.items2);
                return;
            }

            case 8: {
                this.owner.setAllChannelsFull(this.items2);
                return;
            }

            // Has no return, so choosing 9 also runs applyChannelValue right after
            // showEffectPicker.
            case 9: {
                this.owner.showEffectPicker(this.items2);
                // falls through to case 10
            }

            case 10: {
                this.owner.applyChannelValue(this.items2);
                return;
            }

        }

    }
}
