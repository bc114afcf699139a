/*
 * Action-sheet popup tied to one scene item. Picking the entry whose value is 0 deletes that scene
 * from the DAO by its unique id, reloads the editor's scene list and flags the scenes as changed.
 * Other values do nothing.
 */
package com.welrerio.wifi.activity.NewSymphony;

import android.content.Context;

import com.welrerio.wifi.Data.model.SceneItem;
import com.welrerio.wifi.Model.ListValueItem;
import com.welrerio.wifi.UserControl.ActionSheetPopup;
import com.welrerio.wifi.dao.SceneItemDao;

class DeleteSceneMenuListener extends ActionSheetPopup {
    final ScenesEditActivity activity;
    final SceneItem item;

    DeleteSceneMenuListener(ScenesEditActivity activity, Context context, SceneItem item) {
        super(context);
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onItemSelected(int position, ListValueItem value) {
        if (value.value == 0) {
            SceneItemDao.getInstance().deleteByKey(this.item.getUniId());
            this.activity.reloadScenes();
            this.activity.sceneChanged = true;
            // -1 is Activity.RESULT_OK, so the calling screen learns that the scenes were
            // modified.
            this.activity.setResult(-1);
        }
    }
}
