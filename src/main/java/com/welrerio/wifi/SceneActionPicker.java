package com.welrerio.wifi;

import android.content.Context;

import com.welrerio.wifi.Data.model.SceneItem;
import com.welrerio.wifi.Model.ListValueItem;
import com.welrerio.wifi.UserControl.ActionSheetPopup;

class SceneActionPicker extends ActionSheetPopup {
    final MainFragment activity;
    final SceneItem sceneData;

    SceneActionPicker(MainFragment mainFragment, Context context, SceneItem sceneData) {
        super(context);
        this.activity = mainFragment;
        this.sceneData = sceneData;
    }

    /**
     * The item value selects the action, as MainFragment.showSceneMenu lists them: 0 deletes the
     * scene, 1 renames it, and 2 edits it. Any other value is ignored.
     */
    @Override
    public void onItemSelected(int index, ListValueItem listValueItem) {
        int value = listValueItem.value;
        if (value == 0) {
            this.activity.deleteScene(this.sceneData);
        } else if (value == 1) {
            this.activity.renameScene(this.sceneData);
        } else if (value == 2) {
            this.activity.editScene(this.sceneData);
        }
    }
}
