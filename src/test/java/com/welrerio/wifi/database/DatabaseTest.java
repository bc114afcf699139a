/*
 * Tests the SQLite layer under Robolectric: the table set DatabaseHelper creates, its upgrade path
 * from schema version 4, and a save, update, read and delete of one device through DeviceInfoDao.
 * The tables helper lists table names from sqlite_master. Both schema tests compare against that
 * list with containsAll, so extra tables in the database do not fail them.
 */
package com.welrerio.wifi.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welrerio.wifi.Data.model.DeviceInfo;
import com.welrerio.wifi.dao.DeviceInfoDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

/** The storage layer: the schema the helper makes, and a device row through its DAO. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    private static Set<String> tables(SQLiteDatabase db) {
        Set<String> names = new HashSet<>();
        // Try-with-resources closes the cursor even when a read throws.
        try (Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null)) {
            while (c.moveToNext()) names.add(c.getString(0));
        }
        return names;
    }

    @Test
    public void helperCreatesEveryTable() {
        // getWritableDatabase makes the helper create the schema on first open.
        SQLiteDatabase db = new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        assertTrue(tables(db).containsAll(Set.of("GroupInfo", "DeviceInfo", "GroupDevice", "NetworkModuleItem",
                "CustomMode", "ModeColorItem", "SceneItemInfo", "SceneDeviceDetailsInfo", "WaitUploadDevName",
                "CustomSymphonyMode", "CustomSymphonyModeItem", "SceneDetailItem", "WidgetConfiguration")));
        db.close();
    }

    @Test
    public void upgradeFromVersionFourAddsTheLaterTablesAndColumns() {
        // create(null) gives an in-memory database, so the hand-built old schema never touches the
        // helper's file.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        // The tables as they stood at version 4, written by hand so onUpgrade has real tables and
        // data to alter.
        db.execSQL("CREATE TABLE GroupInfo(uniID TEXT primary key,groupName TEXT,imageName TEXT,isExpanded INTEGER,createDate INTEGER);");
        db.execSQL("CREATE TABLE DeviceInfo(uniID TEXT primary key,deviceType INTEGER,deviceName TEXT,ledVersionNum INTEGER,moduleID TEXT);");
        db.execSQL("CREATE TABLE SceneItemInfo(uniID TEXT primary key,sceneName TEXT,craeteDate INTEGER,defaultColor INTEGER);");
        db.execSQL("CREATE TABLE CustomSymphonyMode(uniID TEXT primary key,itemName TEXT,recDate INTEGER);");
        db.execSQL("CREATE TABLE CustomSymphonyModeItem(uniID TEXT primary key,masterUniID TEXT,itemIndex INTEGER,itemName TEXT,recDate INTEGER,runModeType INTEGER,speed INTEGER,color INTEGER,colorBackground INTEGER);");
        // A row that must survive the upgrade with its name intact.
        db.execSQL("INSERT INTO DeviceInfo(uniID,deviceName) VALUES('AABBCCDDEEFF','Desk')");
        // onUpgrade is called directly with 4 and 7, skipping onCreate, so only the upgrade steps
        // run.
        new DatabaseHelper(RuntimeEnvironment.getApplication()).onUpgrade(db, 4, 7);
        assertTrue(tables(db).containsAll(Set.of("SceneDetailItem", "WidgetConfiguration")));
        // Selecting available fails unless the upgrade added that column to DeviceInfo.
        try (Cursor c = db.rawQuery("SELECT deviceName, available FROM DeviceInfo", null)) {
            assertTrue(c.moveToFirst());
            assertEquals("Desk", c.getString(0));
        }
        // SQLite rejects a query naming a missing column, so each of these throws unless the
        // upgrade added all three; the cursors are closed at once.
        db.rawQuery("SELECT isNew, direction, isSection FROM CustomSymphonyModeItem", null).close();
        db.rawQuery("SELECT userUniId, fileMd5, fileFormat FROM SceneItemInfo", null).close();
        db.close();
    }

    @Test
    public void deviceRowIsSavedReadBackUpdatedAndDeleted() {
        DeviceInfo device = new DeviceInfo();
        // The MAC address also serves as the key that findByUniId and deleteByKey take below.
        device.setMacAddress("AABBCCDDEEFF");
        device.setDeviceName("Desk");
        device.setDeviceType(0x33);
        device.setLedVersionNum(8);
        device.setModuleType("HF-LPB100-ZJ002");
        DeviceInfoDao dao = DeviceInfoDao.getInstance();
        dao.save(device);
        DeviceInfo read = dao.findByUniId("AABBCCDDEEFF");
        assertEquals("Desk", read.getDeviceName());
        assertEquals(0x33, read.getDeviceType());
        assertEquals(8, read.getLedVersionNum());

        device.setDeviceName("Kitchen");
        // Saving the same device again must update its row, leaving exactly one row with this
        // address.
        dao.save(device);
        assertEquals(1, dao.findAll().stream().filter(d -> "AABBCCDDEEFF".equals(d.getMacAddress())).count());
        assertEquals("Kitchen", dao.findByUniId("AABBCCDDEEFF").getDeviceName());

        dao.deleteByKey("AABBCCDDEEFF");
        // After deletion the lookup gives null rather than throwing.
        assertNull(dao.findByUniId("AABBCCDDEEFF"));
    }
}
