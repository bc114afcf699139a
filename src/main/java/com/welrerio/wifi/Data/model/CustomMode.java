/*
 * Mutable record of a user-made colour mode, holding an ordered ModeColorStep list that can be
 * searched by step id.
 */
package com.welrerio.wifi.Data.model;

import java.util.ArrayList;
import java.util.Date;

/**
 * createDate defaults to construction time. items stays null until setItems is called. type is
 * the run mode (SceneHelper.DEFAULT_TYPE, TYPE_ONE or TYPE_THREE) and mode the speed.
 */
public class CustomMode {

    public ArrayList<ModeColorStep> items;
    String name;
    String uniId;
    Date createDate;
    int mode;
    int type;

    public CustomMode() {
        createDate = new Date();
    }

    /**
     * Linear scan that returns the first step with a matching id, or null if none matches.
     * setItems must be called first; with items still null the loop throws NullPointerException.
     */
    public ModeColorStep findItem(int id) {

        for (ModeColorStep item : getItems()) {

            if (item.getId() == id) {
                return item;
            }
        }

        return null;
    }

    public ArrayList<ModeColorStep> getItems() {
        return items;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setItems(ArrayList<ModeColorStep> items) {
        this.items = items;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public String getName() {
        return name;
    }


    public void setType(int type) {
        this.type = type;
    }

    public void setUniId(String uniID) {
        this.uniId = uniID;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getType() {
        return type;
    }

    public int getMode() {
        return mode;
    }

    public String getUniId() {
        return uniId;
    }
}
