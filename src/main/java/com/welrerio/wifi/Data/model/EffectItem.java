/*
 * Mutable record of a named effect: an ordered list of SymphonyStep actions plus a unique id,
 * creation date and enabled flag. Unlike CustomMode, the constructor sets nothing, so createDate,
 * actions and name stay null and enabled stays false until set.
 */
package com.welrerio.wifi.Data.model;

import java.util.ArrayList;
import java.util.Date;

public class EffectItem {
    public ArrayList<SymphonyStep> actions;
    String name;
    String uniId;
    Date createDate;
    boolean enabled;

    public EffectItem() {
    }

    public ArrayList<SymphonyStep> getActions() {
        return actions;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setActions(ArrayList<SymphonyStep> actions) {
        this.actions = actions;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getName() {
        return name;
    }

    public void setUniId(String uniID) {
        this.uniId = uniID;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public String getUniId() {
        return uniId;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
