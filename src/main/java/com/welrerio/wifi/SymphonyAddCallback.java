package com.welrerio.wifi;

import android.content.Context;

import com.welrerio.wifi.Data.model.EffectItem;
import com.welrerio.wifi.Data.model.SymphonyStep;
import com.welrerio.wifi.UserControl.SymphonyItemEditPopup;

import java.util.ArrayList;

/**
 * Callbacks of the step-edit popup on the custom symphony editor. Confirming only refreshes the
 * step adapter. The preview callback appends newItem to the mode's actions, rebuilds the list and
 * adapter and scrolls to the last step. Each change wraps the changed step alone in an EffectItem,
 * enabled when isSymphonyV2 is true, and applies it as a scene.
 */
class SymphonyAddCallback extends SymphonyItemEditPopup {
    final ActivityCustomSymphonyEdit activity;
    final SymphonyStep newItem;

    SymphonyAddCallback(ActivityCustomSymphonyEdit activityCustomSymphonyEdit, Context context, SymphonyStep symphonyStep, SymphonyStep symphonyStep2) {
        super(context, symphonyStep);
        this.activity = activityCustomSymphonyEdit;
        this.newItem = symphonyStep2;
    }

    @Override
    public void onItemConfirmed(SymphonyStep symphonyStep) {
        this.activity.stepAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemPreview(SymphonyStep symphonyStep) {
        this.activity.symphonyMode.getActions().add(this.newItem);
        this.activity.refreshStepList();
        this.activity.initStepAdapter();
        // size() - 1 is the index of the step just appended; for example, 5 actions scroll to
        // position 4.
        this.activity.stepList.scrollToPosition(this.activity.symphonyMode.getActions().size() - 1);
    }

    @Override
    public void onItemChanged(SymphonyStep symphonyStep) {
        EffectItem effectItem = new EffectItem();
        effectItem.setEnabled(this.activity.isSymphonyV2);
        ArrayList<SymphonyStep> arrayList = new ArrayList<>();
        arrayList.add(symphonyStep);
        effectItem.setActions(arrayList);
        this.activity.applyScene(effectItem);
    }
}
