/*
 * Holds one scene entry (a generated id, a name, a creation time and a list position) and lazily
 * loads a thumbnail for it from the app's external pictures directory. The Parcelable support
 * writes four fields in a fixed order, and the protected constructor reads them back in that same
 * order. The thumbnail is never parceled, so a copy rebuilt from a Parcel fetches it again on its
 * first loadThumbnail call.
 */
package com.welrerio.wifi.Data;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Parcel;
import android.os.Parcelable;

import common.graphics.util.ColorBitmapFactory;
import com.welrerio.wifi.Common.Preferences;

import java.io.File;
import java.util.UUID;

public class SceneItemBean implements Parcelable {
    private String uniId;

    private String name;// 情景名称

    private long createTime;// 创建时间

    /**
     * Stays -1 until setPosition is called; a scene built by either public constructor has no
     * position yet.
     */
    private int position = -1;// 该方案在当前列表的序列

    private Bitmap thumbnail;// 背景

    public SceneItemBean() {
    }

    /**
     * Must read the fields in exactly the order writeToParcel writes them (id, name, time,
     * position), or every field after the first mismatch is read wrongly.
     */
    protected SceneItemBean(Parcel in) {
        uniId = in.readString();
        name = in.readString();
        createTime = in.readLong();
        position = in.readInt();
    }

    /**
     * A new scene gets a random UUID as its id and the current wall-clock time in milliseconds;
     * position keeps its -1 default.
     */
    public SceneItemBean(String name) {
        this.uniId = UUID.randomUUID().toString();
        this.createTime = System.currentTimeMillis();
        this.name = name;
    }

    /**
     * Cache first: a thumbnail already loaded is returned as is. On a miss, the bitmap stored
     * under this scene's id in the pictures directory is loaded and passed to
     * ColorBitmapFactory.scale with 200 by 200. A null load is not cached, so later calls try the
     * load again.
     */
    public Bitmap loadThumbnail(Context context) {
        if (this.thumbnail != null)
            return thumbnail;
        File path = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        Bitmap bitmap = Preferences.getInstance().loadBitmap(this.getUniId(), path);
        if (bitmap == null)
            return null;
        this.thumbnail = ColorBitmapFactory.scale(bitmap, 200f, 200f);
        return this.thumbnail;
    }

    public String getUniId() {
        return uniId;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setUniId(String uniId) {
        this.uniId = uniId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getPosition() {
        return position;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "SceneItemBean [SceneUniId=" + this.uniId + ", SceneName=" + this.name + "]";
    }

    /**
     * The thumbnail is left out on purpose, since a Bitmap is not one of these four primitive or
     * String fields; keep this order in step with the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(uniId);
        out.writeString(name);
        out.writeLong(createTime);
        out.writeInt(position);
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances; both methods only forward
     * to the helpers below.
     */
    public static final Parcelable.Creator<SceneItemBean> CREATOR = new Parcelable.Creator<SceneItemBean>() {
        @Override
        public SceneItemBean createFromParcel(Parcel in) {
            return fromParcel(in);
        }

        public SceneItemBean fromParcel(Parcel in) {
            return new SceneItemBean(in);
        }

        @Override
        public SceneItemBean[] newArray(int size) {
            return newArray2(size);
        }

        public SceneItemBean[] newArray2(int size) {
            return new SceneItemBean[size];
        }
    };
}
