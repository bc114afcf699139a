/*
 * Step edit popup for the custom symphony editor. A changed step goes straight to the device as a
 * one-step EffectItem through applyScene. Confirm and preview only redraw the editor's step list.
 */
package com.welrerio.wifi;

import android.content.Context;

import com.welrerio.wifi.Data.model.EffectItem;
import com.welrerio.wifi.Data.model.SymphonyStep;
import com.welrerio.wifi.UserControl.SymphonyItemEditPopup;

import java.util.ArrayList;

class CustomSymphonyEditSaveListener extends SymphonyItemEditPopup {
    final ActivityCustomSymphonyEdit editor;

    CustomSymphonyEditSaveListener(ActivityCustomSymphonyEdit editor, Context context, SymphonyStep step) {
        super(context, step);
        this.editor = editor;
    }

    @Override
    public void onItemConfirmed(SymphonyStep step) {
        editor.stepAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemPreview(SymphonyStep step) {
        editor.stepAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemChanged(SymphonyStep step) {
        // A fresh single-element list is built on each change, so the effect sent holds only this
        // step. Its enabled flag comes from editor.isSymphonyV2 rather than from the step.
        EffectItem item = new EffectItem();
        item.setEnabled(editor.isSymphonyV2);
        ArrayList<SymphonyStep> items = new ArrayList<>();
        items.add(step);
        item.setActions(items);
        editor.applyScene(item);
    }
}
