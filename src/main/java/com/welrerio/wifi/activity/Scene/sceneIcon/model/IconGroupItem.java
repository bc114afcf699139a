/*
 * Header row naming an icon group, with item type 0, the value IconSpanSizeLookup gives a full
 * row.
 */
package com.welrerio.wifi.activity.Scene.sceneIcon.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class IconGroupItem implements MultiItemEntity {

    public String themeName;

    @Override
    public int getItemType() {
        return 0;
    }

    public IconGroupItem(String themeName) {
        this.themeName = themeName;
    }
}
