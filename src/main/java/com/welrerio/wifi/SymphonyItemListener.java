/*
 * Handles row actions in the step list of ActivityCustomSymphonyEdit. Delete removes the step from
 * symphonyMode and refreshes the adapter, reorder starts a drag through touchHelper, and edit
 * hands the step and its index to editStep.
 */
package com.welrerio.wifi;

import com.welrerio.wifi.Data.model.SymphonyStep;
import com.welrerio.wifi.adapter.SymphonyEffectAdapter;

class SymphonyItemListener implements SymphonyEffectAdapter.SymphonyItemActionListener {
    final ActivityCustomSymphonyEdit activity;

    SymphonyItemListener(ActivityCustomSymphonyEdit activityCustomSymphonyEdit) {
        this.activity = activityCustomSymphonyEdit;
    }

    @Override // com.welrerio.wifi.adapter.SymphonyEffectAdapter.SymphonyItemActionListener
    public void onDelete(SymphonyEffectAdapter.SymphonyViewHolder symphonyViewHolder) {
        int position = symphonyViewHolder.getPosition();
        // The model changes before the adapter is told, so the adapter sees the shortened list.
        // For example, deleting position 2 of 5 leaves 4 actions, and rows are rebound from
        // position 2 with a count of 4.
        activity.symphonyMode.getActions().remove(position);
        activity.stepAdapter.notifyItemRemoved(position);
        activity.stepAdapter.notifyItemRangeChanged(position, activity.symphonyMode.getActions().size());
        activity.refreshStepList();
    }

    @Override // com.welrerio.wifi.adapter.SymphonyEffectAdapter.SymphonyItemActionListener
    public void onReorderStart(SymphonyEffectAdapter.SymphonyViewHolder symphonyViewHolder) {
        activity.touchHelper.startDrag(symphonyViewHolder);
    }

    @Override // com.welrerio.wifi.adapter.SymphonyEffectAdapter.SymphonyItemActionListener
    public void onEdit(SymphonyEffectAdapter.SymphonyViewHolder symphonyViewHolder) {
        int position = symphonyViewHolder.getPosition();
        // position indexes getActions directly, so row order must match the order of the action
        // list.
        SymphonyStep step = (SymphonyStep) activity.symphonyMode.getActions().get(position);
        activity.editStep(step, position);
    }
}
