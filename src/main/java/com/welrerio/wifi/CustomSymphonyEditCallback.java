package com.welrerio.wifi;

import android.content.Context;

import com.welrerio.wifi.Data.model.EffectItem;
import com.welrerio.wifi.Data.model.SymphonyStep;
import com.welrerio.wifi.UserControl.SymphonyItemEditPopup2;

import java.util.ArrayList;

/**
 * Step edit popup for the classic effect list. Preview sends the step to the device and confirm refreshes the
 * list.
 */
class CustomSymphonyEditCallback extends SymphonyItemEditPopup2 {
    final ActivityCustomSymphonyEdit editor;

    CustomSymphonyEditCallback(ActivityCustomSymphonyEdit editor, Context context, SymphonyStep step) {
        super(context, step);
        this.editor = editor;
    }

    @Override
    public void onConfirm(SymphonyStep step) {
        editor.stepAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPreview(SymphonyStep step) {
        // The effect is built from only the changed step, using the editor's symphony version
        // flag.
        EffectItem item = new EffectItem();
        item.setEnabled(editor.isSymphonyV2);
        ArrayList<SymphonyStep> arrayList = new ArrayList<>();
        arrayList.add(step);
        item.setActions(arrayList);
        editor.applyScene(item);
    }
}
