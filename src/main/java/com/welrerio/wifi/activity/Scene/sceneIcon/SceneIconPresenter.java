/*
 * Loads icon groups from the cloud and flattens them into one list of header and icon rows for the
 * picker adapter, then tells the activity to redraw.
 */
package com.welrerio.wifi.activity.Scene.sceneIcon;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.welrerio.wifi.WebService.Models.InsideIcon;
import com.welrerio.wifi.activity.ActivityPresenter;
import com.welrerio.wifi.activity.Scene.sceneIcon.model.IconGroupItem;
import com.welrerio.wifi.activity.Scene.sceneIcon.model.IconItem;
import com.welrerio.wifi.api.CloudApi;

import java.util.ArrayList;
import java.util.List;

public class SceneIconPresenter extends ActivityPresenter<SceneIconActivity> {

    /**
     * Handed to the adapter through getItems, and only cleared and refilled in place, never
     * reassigned.
     */
    private ArrayList<MultiItemEntity> items = new ArrayList<>();

    public List<MultiItemEntity> getItems() {
        return items;
    }

    public SceneIconPresenter(SceneIconActivity activity) {
        super(activity);
    }

    public void loadIcons() {
        activity.showLoading();
        activity.bindLifecycle(CloudApi.loadIcons()).subscribe(data -> {
            // Each group gives a header and then its icons, so two groups of 3 icons become 8
            // rows: header, 3 icons, header, 3 icons.
            items.clear();
            for (InsideIcon group : data) {
                items.add(new IconGroupItem(group.themeName));
                for (InsideIcon.IconItem it : group.items) {
                    items.add(new IconItem(it.iconName, it.iconMd5));
                }
            }
            // The loading indicator is hidden before the grid is redrawn through setupToolbar.
            activity.dismissLoading();
            activity.setupToolbar();
        }, new LoadIconErrorHandler(this));
    }
}
