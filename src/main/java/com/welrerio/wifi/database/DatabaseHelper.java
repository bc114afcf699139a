/*
 * Creates and upgrades the app's SQLite schema. A fresh install runs onCreate, which builds every
 * table in its latest shape. An older database runs onUpgrade, which starts at the case for its
 * old version and falls through each later case, adding tables and columns step by step until it
 * reaches the same shape.
 */
package com.welrerio.wifi.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.welrerio.wifi.Common.AppSettings;

public class DatabaseHelper extends SQLiteOpenHelper {

    private static String databaseName = "LEDWiFiDB";    //数据库名称
    private Context context;

    /**
     * Passes schema version 7 to the framework, which calls onCreate for a new file or onUpgrade
     * when the stored version is lower.
     */
    public DatabaseHelper(Context context) {
        //指定数据库版本
        super(context, DatabaseHelper.databaseName, null, 7);
        this.context = context;
    }

    private void createBaseTables(SQLiteDatabase db) {
        // Every key column is a text primary key, matching the string keys that the DAOs use for
        // upserts.
        db.execSQL("CREATE TABLE GroupInfo(uniID TEXT primary key,groupName TEXT,imageName TEXT,isExpanded INTEGER,createDate INTEGER,userUniId TEXT);");
        db.execSQL("CREATE TABLE DeviceInfo(uniID TEXT primary key,deviceType INTEGER,deviceName TEXT,ledVersionNum INTEGER,moduleID TEXT,available INTEGER);");
        db.execSQL("CREATE TABLE GroupDevice(uniID TEXT primary key,devUuid TEXT,groupUuid TEXT);");
        db.execSQL("CREATE TABLE NetworkModuleItem(uniID TEXT primary key,mac TEXT,ipAddress TEXT,moduleID TEXT,ssid TEXT);");
        db.execSQL("CREATE TABLE CustomMode(uniID TEXT primary key,itemName TEXT,recDate INTEGER,speed INTEGER, runModeType INTEGER);");
        db.execSQL("CREATE TABLE ModeColorItem(uniID TEXT primary key,colorInt INTEGER,masterUniID TEXT,itemNo INTEGER);");
    }

    //创建场景相关表
    private void createSceneTables(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE SceneItemInfo(uniID TEXT primary key,sceneName TEXT,craeteDate INTEGER,defaultColor INTEGER,userUniId TEXT,fileMd5 TEXT,fileFormat TEXT);");
        db.execSQL("CREATE TABLE SceneDeviceDetailsInfo(uniID TEXT primary key,sceneUniId TEXT,deviceUniId TEXT,color INTEGER,warmBrightness INTEGER,coolBrightness INTEGER,colorType INTEGER,pointX REAL,pointY REAL,isEnable INTEGER);");
    }

    private void createWaitUploadTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE WaitUploadDevName(macaddress TEXT primary key,deviceName TEXT);");
    }

    private void createSymphonyTables(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE CustomSymphonyMode(uniID TEXT primary key,itemName TEXT,recDate INTEGER,isNew INTEGER);");
        db.execSQL("CREATE TABLE CustomSymphonyModeItem(uniID TEXT primary key,masterUniID TEXT,itemIndex INTEGER,itemName TEXT,recDate INTEGER,runModeType INTEGER,speed INTEGER,color INTEGER,colorBackground INTEGER,isSection INTEGER,direction INTEGER,isNew INTEGER);");
    }

    private void createSceneDetailTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE SceneDetailItem(uniId TEXT primary key,masterUniID TEXT,targetUniId TEXT,targetType INTEGER,deviceType INTEGER,recDate INTEGER,lastUpdateDate INTEGER,modeType INTEGER,value1 INTEGER,value2 INTEGER,value3 INTEGER,value4 INTEGER,value5 TEXT);");
    }

    /**
     * Older widget table shape, created only during upgrades and then dropped and rebuilt in the
     * next upgrade step.
     */
    private void createLegacyWidgetTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE WidgetConfiguration(uniID TEXT primary key,widgetID INTEGER,macAddress TEXT);");
    }

    private void createWidgetTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE WidgetConfiguration(uniId TEXT primary key,widgetId INTEGER,type INTEGER,childId TEXT,itemNo INTEGER,isOnline INTEGER,isOpen INTEGER,color INTEGER,childName TEXT,valueKeep TEXT);");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createBaseTables(db);
        createSceneTables(db);
        createWaitUploadTable(db);
        createSymphonyTables(db);
        createSceneDetailTable(db);
        createWidgetTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // No case ends with break, so an upgrade from version 3 runs cases 3, 4, 5 and 6 in order,
        // and each case brings the schema from one version to the next.
        switch (oldVersion) {
            case 1:
                createSceneTables(db);

            case 2:
                createWaitUploadTable(db);

            case 3:
                createSymphonyTables(db);

            case 4:
                createLegacyWidgetTable(db);

            case 5:
                db.execSQL("ALTER TABLE DeviceInfo ADD available INTEGER;");
                db.execSQL("ALTER TABLE GroupInfo ADD userUniId TEXT;");
                // Starting from version 1, case 1 has just created SceneItemInfo with these
                // columns already, so adding them again is skipped; starting from versions 2 to 5,
                // they are added here.
                if (oldVersion > 1) {
                    db.execSQL("ALTER TABLE SceneItemInfo ADD userUniId TEXT;");
                    db.execSQL("ALTER TABLE SceneItemInfo ADD fileMd5 TEXT;");
                    db.execSQL("ALTER TABLE SceneItemInfo ADD fileFormat TEXT;");
                }
                createSceneDetailTable(db);
                //重做窗口部件配置表
                db.execSQL("DROP TABLE IF EXISTS WidgetConfiguration");
                createWidgetTable(db);

                // Set by any upgrade that starts at version 5 or lower, because later cases do not
                // reset it; an upgrade from 6 leaves it untouched.
                AppSettings.needConvertData = true;

            case 6:
                // Starting from version 3 or lower, case 3 created the symphony tables with these
                // columns already, so they are only added when the upgrade starts at 4, 5 or 6.
                if (oldVersion > 3) {
                    db.execSQL("ALTER TABLE CustomSymphonyModeItem ADD isSection INTEGER;");
                    db.execSQL("ALTER TABLE CustomSymphonyModeItem ADD direction INTEGER;");
                    db.execSQL("ALTER TABLE CustomSymphonyModeItem ADD isNew INTEGER;");
                    db.execSQL("ALTER TABLE CustomSymphonyMode ADD isNew INTEGER;");
                }
        }
    }
}
