/*
 * Maps canvas items onto rows of the CanvasItemInfo table keyed by canvasUniId; saving, upserting
 * and deleting come from the base DAO, which calls the methods here.
 */
package com.welrerio.wifi.dao;

import android.content.ContentValues;
import android.content.Context;

import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.Data.model.CanvasItem;
import com.welrerio.wifi.database.BaseDao;

public class CanvasItemDao extends BaseDao<CanvasItem> {

    private static CanvasItemDao instance;

    /**
     * Lazily builds one shared instance on the application context, checking again inside the lock
     * so two threads cannot both create it; the public constructor still lets callers make extra
     * instances.
     */
    public static CanvasItemDao getInstance(){
        if (instance == null) {
            synchronized (CanvasItemDao.class) {
                if (instance == null) {
                    instance = new CanvasItemDao(App.getInstance());
                }
            }
        }
        return instance;
    }

    public CanvasItemDao(Context context) {
        super(context);
    }

    @Override
    protected String getKeyColumn() {
        return "canvasUniId";
    }

    @Override
    protected String getKeyValue(CanvasItem canvasItem) {
        return canvasItem.getCanvasUniId();
    }

    @Override
    protected ContentValues toContentValues(CanvasItem canvasItem) {
        ContentValues cv = new ContentValues();
        cv.put("canvasUniId", canvasItem.getCanvasUniId());
        cv.put("pixel1FileMd5", canvasItem.getPixel1FileMd5());
        cv.put("pixel2FileMd5", canvasItem.getPixel2FileMd5());
        cv.put("pixel3FileMd5", canvasItem.getPixel3FileMd5());
        cv.put("pixel4FileMd5", canvasItem.getPixel4FileMd5());
        cv.put("brightness", canvasItem.getBrightness());
        cv.put("frameCount", canvasItem.getFrameCount());
        cv.put("frameInterval", canvasItem.getFrameInterval());
        return cv;

    }

    @Override
    protected String getTableName() {
        return "CanvasItemInfo";
    }
}
