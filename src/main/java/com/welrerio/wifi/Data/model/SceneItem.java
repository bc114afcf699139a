/*
 * Parcelable description of one scene: id, name, owner, creation date, list position, and the md5
 * and format of its picture file. getBitmap finds the picture as "<fileMd5>.png" in the app's
 * external pictures folder through AppSettings.loadBitmap and caches a scaled copy. toServiceModel
 * builds the web-service SOSceneItem and pulls the scene's actions from SceneDetailDao. Only the
 * seven plain fields travel through a Parcel; imageData and the cached bitmap do not, so an
 * unparcelled item loads its picture again.
 */
package com.welrerio.wifi.Data.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.welrerio.wifi.Common.AppSettings;
import com.welrerio.wifi.WebService.Models.SOSceneItem;
import com.welrerio.wifi.dao.SceneDetailDao;

import common.graphics.util.ColorBitmapFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class SceneItem implements Parcelable {
    /**
     * Used by Android to rebuild items and arrays from a Parcel.
     */
    public static final Creator<SceneItem> CREATOR = new SceneItemCreator();
    private String sceneUniId;
    private String sceneName;
    private Date createDate;
    /**
     * -1 means no position has been assigned. SceneItemDao stores it in the defaultColor column.
     */
    private int position = -1;
    private String userUniId;
    private String fileMd5;
    private String fileFormat;
    // Inline picture data of the older storage; the picture now lives in a file.
    private String imageData;
    /**
     * Filled on the first successful getBitmap call and returned unchanged after that; setFileMd5
     * does not clear it.
     */
    private Bitmap cachedBitmap;

    public SceneItem() {
    }

    public SceneItem(String sceneName, String userUniId) {
        this.userUniId = userUniId;
        // Each new scene gets a random id and the current time.
        this.sceneUniId = UUID.randomUUID().toString();
        this.createDate = new Date();
        this.sceneName = sceneName;
    }

    protected SceneItem(Parcel in) {
        // Reads must follow the exact field order of writeToParcel; a new field has to be added at
        // the same position in both.
        this.sceneUniId = in.readString();
        this.sceneName = in.readString();
        this.createDate = new Date(in.readLong());
        this.position = in.readInt();
        this.userUniId = in.readString();
        this.fileMd5 = in.readString();
        this.fileFormat = in.readString();
    }

    public Bitmap getBitmap(Context context) {

        // When no picture was found earlier nothing was cached, so each call tries the file again.
        if (cachedBitmap != null)
            return cachedBitmap;

        // getExternalFilesDir returns null when external storage is unavailable; loadBitmap then
        // returns null.
        File imagesFile = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        Bitmap bitmap = AppSettings.getInstance().loadBitmap(fileMd5, imagesFile);

        if (bitmap != null) {

            // Keeps only the copy that ColorBitmapFactory.scaleBitmap returns for a 200 by 200
            // target.
            cachedBitmap = ColorBitmapFactory.scaleBitmap(bitmap, 200.0F, 200.0F);
        }

        return cachedBitmap;
    }

    public SOSceneItem toServiceModel(SceneDetailDao sceneDetailDao) {
        SOSceneItem item = new SOSceneItem();
        item.sceneUniId = this.sceneUniId;
        item.sceneName = this.sceneName;
        item.fileMd5 = this.fileMd5;
        item.fileFormat = this.fileFormat;
        // The image URL is left empty; the picture is described by fileMd5 and fileFormat.
        item.sceneImgUrl = "";
        item.userUniId = this.userUniId;
        item.createDate = this.createDate;
        item.sceneItems = new ArrayList<>();
        // Each action stored under this scene's uniId is converted with toSOItem, in the order the
        // DAO returns.
        List<SceneActionItem> sceneActionItems = sceneDetailDao.queryByMasterId(this.sceneUniId);

        for (SceneActionItem actionItem : sceneActionItems) {
            item.sceneItems.add(actionItem.toSOItem());
        }

        return item;
    }

    public String getAbbreviation(boolean v2) {
        if (TextUtils.isEmpty(sceneName)) {
            return v2 ? "S" : "SC";
        }

        // v2 takes 1 character, otherwise 2. Example: "Home" gives "Ho", or "H" with v2. A
        // one-letter name "A" without v2 is shorter than 2, so it falls through to its first
        // character, "A".
        int length = !v2 ? 2 : 1;

        if (sceneName.length() >= length)
            return this.sceneName.substring(0, length);

        return this.sceneName.substring(0, 1);
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setFileFormat(String fileFormat) {
        this.fileFormat = fileFormat;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public int getPosition() {
        return position;
    }

    public void setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
    }

    public String getFileFormat() {
        return fileFormat;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public String getFileMd5() {
        return fileMd5;
    }

    public void setSceneUniId(String sceneUniId) {
        this.sceneUniId = sceneUniId;
    }

    public String getSceneName() {
        return sceneName;
    }

    public void setUserUniId(String userUniId) {
        this.userUniId = userUniId;
    }

    public String getSceneUniId() {
        return sceneUniId;
    }

    public String getUserUniId() {
        return userUniId;
    }

    public String getUniId() {
        // getUniId, setUniId, getName and setName are aliases of the scene-specific accessors.
        return getSceneUniId();
    }

    public void setUniId(String uniId) {
        setSceneUniId(uniId);
    }

    public String getName() {
        return getSceneName();
    }

    public void setName(String name) {
        setSceneName(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "SceneItem [SceneUniId=" + sceneUniId + ", SceneName=" + sceneName + "]";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sceneUniId);
        dest.writeString(sceneName);
        // createDate must be set. The no-arg constructor leaves it null, so parceling such an item
        // throws NullPointerException until setCreateDate is called.
        dest.writeLong(createDate.getTime());
        dest.writeInt(position);
        dest.writeString(userUniId);
        dest.writeString(fileMd5);
        dest.writeString(fileFormat);
    }

    public void setImageData(String imageData) {
        this.imageData = imageData;
    }
}
