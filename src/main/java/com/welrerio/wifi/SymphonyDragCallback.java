package com.welrerio.wifi;

import androidx.recyclerview.widget.H;
import androidx.recyclerview.widget.RecyclerView;

import com.welrerio.wifi.Data.model.SymphonyStep;
import com.welrerio.wifi.adapter.SymphonyEffectAdapter;

import java.util.Collections;

/**
 * Drag callback for the symphony step list that keeps the step model and the adapter in the same
 * order while rows are dragged.
 */
class SymphonyDragCallback extends H.a_2 {
    final ActivityCustomSymphonyEdit editActivity;

    @Override
    public boolean c() {
        // Returning false turns off long-press drag, so dragging has to be started some other way.
        return false;
    }

    @Override
    public boolean b(RecyclerView recyclerView, RecyclerView.v vh, RecyclerView.v vh2) {
        // Swaps the model first, so the rows rebound below read the steps already at their new
        // positions.
        Collections.swap(this.editActivity.symphonyMode.getSteps(), vh.f(), vh2.f());
        SymphonyStep symphonyStep = (SymphonyStep) this.editActivity.symphonyMode.getSteps().get(vh.f());
        SymphonyStep symphonyStep2 = (SymphonyStep) this.editActivity.symphonyMode.getSteps().get(vh2.f());
        // The adapter is told of the move only after the model swap, so both stay in the same
        // order.
        this.editActivity.stepAdapter.a(vh.f(), vh2.f());
        ((SymphonyEffectAdapter.SymphonyViewHolder) vh).bindStep(symphonyStep);
        ((SymphonyEffectAdapter.SymphonyViewHolder) vh2).bindStep(symphonyStep2);
        // Returning false leaves the move-handling to this method's own swap and rebind.
        return false;
    }

    SymphonyDragCallback(ActivityCustomSymphonyEdit activityCustomSymphonyEdit) {
        this.editActivity = activityCustomSymphonyEdit;
    }

    @Override
    public void b(RecyclerView.v vh, int i) {
    }

    @Override
    public int c(RecyclerView recyclerView, RecyclerView.v vh) {
        // Builds the movement flags from 3 and 0; the 0 means swiping never removes a step.
        return H.a_2.d(3, 0);
    }

    @Override
    public void a(RecyclerView.v vh, int i) {
        // state 2: item is being dragged
        if (i == 2) {
            ((SymphonyEffectAdapter.SymphonyViewHolder) vh).onDragStarted(this.editActivity.activity);
        }
        // The super call comes after the drag-start hook, so the base class still sees every state
        // change.
        super.a(vh, i);
    }

    @Override
    public void a(RecyclerView recyclerView, RecyclerView.v vh) {
        super.a(recyclerView, vh);
        ((SymphonyEffectAdapter.SymphonyViewHolder) vh).onDragEnded(this.editActivity.activity);
    }
}
