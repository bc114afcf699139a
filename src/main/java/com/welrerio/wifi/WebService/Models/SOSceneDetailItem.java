/*
 * Scene action record that converts to a SceneActionItem, copying every field and adding the name
 * supplied by the caller.
 */
package com.welrerio.wifi.WebService.Models;

import com.welrerio.wifi.Data.model.SceneActionItem;

import java.io.Serializable;
import java.util.Date;

public class SOSceneDetailItem implements Serializable {
    public String uniId;
    public String targetUniId;
    public int deviceType;
    public int targetType;
    public int modeType;
    public String value5;
    public int value1;
    public int value2;
    public int value3;
    public int value4;
    public Date recDate;
    public Date lastUpdateDate;

    public SceneActionItem toSceneDetailItem(String name){
        SceneActionItem item = new SceneActionItem();
       item.uniId = this.uniId;
        item.targetUniId = this.targetUniId;
        item.deviceType = this.deviceType;
        item.targetType = this.targetType;
        item.name = name;
        item.modeType = this.modeType;
        item.value5 = this.value5;
        item.value1 = this.value1;
        item.value2 = this.value2;
        item.value3 = this.value3;
        item.value4 = this.value4;
        // Dates are assigned by reference, so both objects share the same Date instances and a
        // change to one shows in the other.
        item.recDate = this.recDate;
        item.lastUpdateDate = this.lastUpdateDate;
        return item;
    }
}
