/*
 * Plain stored record for a scene entry. It holds names, ordering, visibility, remark, type code,
 * version, index and selection as independent fields with getters and setters. Its only behaviour
 * is giving every new instance its own random UUID. setUuid can replace that UUID with another, so
 * uniqueness holds only for ids created here. No method checks or links the other fields, so
 * ordering by sortOrder or index is up to callers.
 */
package com.welrerio.wifi.Data.model;

import java.util.UUID;

/**
 * 存储的数据对象
 */

public class SceneItemData {
    private String uuid;
    private String name;
    private String title;
    private int sortOrder;
    private boolean hidden;
    private String remark;
    private int typeCode;
    private int version;
    private int index;
    private boolean selected;

    /**
     * Each construction makes a fresh random UUID string, so two new objects get different ids
     * unless setUuid overwrites one.
     */
    public SceneItemData() {
        this.uuid = UUID.randomUUID().toString();
    }

    public String getName() {
        return this.name;
    }

    public String getTitle() {
        return this.title;
    }

    public int getSortOrder() {
        return this.sortOrder;
    }

    public int getVersion() {
        return this.version;
    }

    public int getTypeCode() {
        return this.typeCode;
    }

    public String getUuid() {
        return this.uuid;
    }

    public String getRemark() {
        return this.remark;
    }

    public int getIndex() {
        return this.index;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public boolean isHidden() {
        return this.hidden;
    }

    public void setUuid(String str) {
        this.uuid = str;
    }

    public void setName(String str) {
        this.name = str;
    }

    public void setTitle(String str) {
        this.title = str;
    }

    public void setSortOrder(int i) {
        this.sortOrder = i;
    }

    public void setVersion(int i) {
        this.version = i;
    }

    public void setTypeCode(int i) {
        this.typeCode = i;
    }

    public void setIndex(int i) {
        this.index = i;
    }

    public void setRemark(String str) {
        this.remark = str;
    }

    public void setSelected(boolean z) {
        this.selected = z;
    }

    public void setHidden(boolean z) {
        this.hidden = z;
    }
}
