/*
 * One selectable icon with its display name and MD5, marked by item type 1 to tell it from group
 * headers.
 */
package com.welrerio.wifi.activity.Scene.sceneIcon.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class IconItem implements MultiItemEntity {

    public String iconMd5;
    public String iconName;

    /**
     * Takes the name first and then the MD5, the reverse of the field order.
     */
    public IconItem(String iconName, String iconMd5) {
        this.iconName = iconName;
        this.iconMd5 = iconMd5;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
