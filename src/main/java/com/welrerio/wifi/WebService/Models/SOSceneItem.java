/*
 * Scene record that converts to a SceneItem. sceneImgUrl, lastUpdateDate and the sceneItems
 * details are not carried over.
 */
package com.welrerio.wifi.WebService.Models;

import com.welrerio.wifi.Data.model.SceneItem;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class SOSceneItem implements Serializable {

    public String userUniId;

    public String sceneUniId;

    public String fileMd5;

    public String sceneName;

    public String fileFormat;

    public Date createDate;

    public Date lastUpdateDate;

    public String sceneImgUrl;

    public List<SOSceneDetailItem> sceneItems;

    public SceneItem toSceneItem() {
        SceneItem item = new SceneItem();
        item.setSceneName(this.sceneName);
        item.setSceneUniId(this.sceneUniId);
        item.setFileMd5(this.fileMd5);
        item.setFileFormat(this.fileFormat);
        item.setCreateDate(this.createDate);
        // Position is fixed at -1 instead of being taken from any field of this record.
        item.setPosition(-1);
        item.setUserUniId(this.userUniId);
        return item;
    }

}
