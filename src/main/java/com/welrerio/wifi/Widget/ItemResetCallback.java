/*
 * Handles a failed request for one item during a position-by-position pass. It marks the item
 * hidden and unselected with sort order -1, saves it through the activity's data store, and then
 * resumes the pass.
 */
package com.welrerio.wifi.Widget;

import com.welrerio.wifi.Data.model.SceneItemData;
import com.welrerio.wifi.WebService.NewHttp.ErrorConsumer;
import com.welrerio.wifi.WebService.NewHttp.RequestErrorException;

class ItemResetCallback extends ErrorConsumer {
    final WidgetManagerActivity activity;
    final SceneItemData item;
    final int position;

    ItemResetCallback(WidgetManagerActivity activity2, SceneItemData sceneItemData, int i) {
        this.activity = activity2;
        this.item = sceneItemData;
        this.position = i;
    }

    @Override
    public void onError(RequestErrorException requestErrorException) {
        this.item.setHidden(true);
        this.item.setSelected(false);
        this.item.setSortOrder(-1);
        this.activity.dataStore.save(this.item);
        // Advancing by one keeps the pass going past the failed item. For example, a failure at
        // position 2 resumes at position 3.
        this.activity.processSelection(this.position + 1);
    }
}
