package com.welrerio.wifi;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.welrerio.wifi.Data.model.SymphonyStep;
import com.welrerio.wifi.adapter.SymphonyEffectAdapter;

import java.util.Collections;

/**
 * Lets the user reorder symphony steps by dragging vertically, with swiping off. Long-press drag
 * is off, so a drag starts only through an explicit startDrag. Each move swaps the two steps in
 * the mode's action list, tells the adapter and rebinds both rows. The dragged row gets the active
 * style while dragged and the normal style once released.
 */
class SymphonyDragCallback extends ItemTouchHelper.Callback {
    final ActivityCustomSymphonyEdit editActivity;

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder vh, RecyclerView.ViewHolder vh2) {
        // The action list is swapped before the adapter is told, so the rows and the steps stay in
        // the same order; for example, dragging row 0 onto row 1 swaps actions 0 and 1.
        Collections.swap(this.editActivity.symphonyMode.getActions(), vh.getAdapterPosition(), vh2.getAdapterPosition());
        this.editActivity.stepAdapter.notifyItemMoved(vh.getAdapterPosition(), vh2.getAdapterPosition());
        SymphonyStep symphonyStep = (SymphonyStep) this.editActivity.symphonyMode.getActions().get(vh.getAdapterPosition());
        SymphonyStep symphonyStep2 = (SymphonyStep) this.editActivity.symphonyMode.getActions().get(vh2.getAdapterPosition());
        ((SymphonyEffectAdapter.SymphonyViewHolder) vh).bind(symphonyStep);
        ((SymphonyEffectAdapter.SymphonyViewHolder) vh2).bind(symphonyStep2);
        // Returning false means ItemTouchHelper does not call onMoved; the swap above stays in
        // place.
        return false;
    }

    SymphonyDragCallback(ActivityCustomSymphonyEdit activityCustomSymphonyEdit) {
        this.editActivity = activityCustomSymphonyEdit;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder vh, int i) {
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder vh) {
        // 3 is UP | DOWN (1 | 2) for dragging, and 0 allows no swipe direction.
        return ItemTouchHelper.Callback.makeMovementFlags(3, 0);
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder vh, int i) {
        // state 2: item is being dragged
        if (i == 2) {
            ((SymphonyEffectAdapter.SymphonyViewHolder) vh).applyActiveStyle(this.editActivity.activity);
        }
        super.onSelectedChanged(vh, i);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder vh) {
        // Runs after the superclass has reset the released row's view.
        super.clearView(recyclerView, vh);
        ((SymphonyEffectAdapter.SymphonyViewHolder) vh).applyNormalStyle(this.editActivity.activity);
    }
}
