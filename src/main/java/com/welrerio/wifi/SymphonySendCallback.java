package com.welrerio.wifi;

import android.content.Context;

import com.welrerio.wifi.Data.model.EffectItem;
import com.welrerio.wifi.Data.model.SymphonyStep;
import com.welrerio.wifi.UserControl.SymphonyItemEditPopup2;

import java.util.ArrayList;

/**
 * Callbacks of the second step-edit popup on the custom symphony editor. Confirming appends
 * newItem to the mode's actions, rebuilds the list and adapter and scrolls to the new last step. A
 * preview wraps the given step alone in an EffectItem, enabled when isSymphonyV2 is true, and
 * applies it as a scene.
 */
class SymphonySendCallback extends SymphonyItemEditPopup2 {
    final ActivityCustomSymphonyEdit activity;
    final SymphonyStep newItem;

    SymphonySendCallback(ActivityCustomSymphonyEdit activityCustomSymphonyEdit, Context context, SymphonyStep symphonyStep, SymphonyStep symphonyStep2) {
        super(context, symphonyStep);
        this.activity = activityCustomSymphonyEdit;
        this.newItem = symphonyStep2;
    }

    @Override
    public void onConfirm(SymphonyStep symphonyStep) {
        this.activity.symphonyMode.getActions().add(this.newItem);
        this.activity.refreshStepList();
        this.activity.initStepAdapter();
        // size() - 1 is the appended step's index; for example, 3 actions scroll to position 2.
        this.activity.stepList.scrollToPosition(this.activity.symphonyMode.getActions().size() - 1);
    }

    @Override
    public void onPreview(SymphonyStep symphonyStep) {
        EffectItem effectItem = new EffectItem();
        effectItem.setEnabled(this.activity.isSymphonyV2);
        ArrayList<SymphonyStep> arrayList = new ArrayList<>();
        arrayList.add(symphonyStep);
        effectItem.setActions(arrayList);
        this.activity.applyScene(effectItem);
    }
}
