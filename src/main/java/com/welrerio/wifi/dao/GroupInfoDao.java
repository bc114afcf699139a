/*
 * Persists GroupInfo records in the GroupInfo table through a singleton built on BaseDao, created
 * on first use and keyed by uniID. toContentValues turns a group into a row, storing its record
 * date as a long under createDate and its owner under userUniId. findAll and findByUserUniId map
 * rows back using the same columns: findAll covers the whole table, and findByUserUniId covers one
 * owner. deleteByUserUniId clears all groups of one owner, and findAllGroups calls the owner query
 * with an empty id.
 */
package com.welrerio.wifi.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.Data.model.GroupInfo;
import com.welrerio.wifi.database.BaseDao;
import com.welrerio.wifi.database.DatabaseManager;

import java.util.ArrayList;

public class GroupInfoDao extends BaseDao<GroupInfo> {
    private static GroupInfoDao instance;

    private GroupInfoDao(Context context) {
        super(context);
    }

    public static GroupInfoDao getInstance() {
        if (instance == null) {
            synchronized (GroupInfoDao.class) {
                if (instance == null) {
                    instance = new GroupInfoDao(App.getInstance());
                }
            }
        }
        return instance;
    }

    @Override
    protected String getKeyColumn() {
        return "uniID";
    }

    @Override
    protected String getKeyValue(GroupInfo groupInfo) {
        return groupInfo.getUniId();
    }

    @Override
    protected ContentValues toContentValues(GroupInfo groupInfo) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("uniID", groupInfo.getUniId());
        contentValues.put("groupName", groupInfo.getName());
        contentValues.put("imageName", groupInfo.getImageName());
        contentValues.put("isExpanded", Boolean.valueOf(groupInfo.isExpanded()));
        // getRecDate() is stored as a Long and read back by the finders through
        // getDate(...).getTime(). Both sides must agree on the unit for the date to come back
        // unchanged.
        contentValues.put("createDate", Long.valueOf(groupInfo.getRecDate()));
        contentValues.put("userUniId", groupInfo.getUserId());
        return contentValues;
    }

    @Override
    protected String getTableName() {
        return "GroupInfo";
    }

    /**
     * Deletes every group whose userUniId equals the argument; rows belonging to other owners are
     * left alone.
     */
    public void deleteByUserUniId(String userUniId) {
        SQLiteDatabase database = DatabaseManager.getDefaultInstance().openReadDatabase();
        database.execSQL("DELETE FROM GroupInfo WHERE userUniId=?",
                new Object[]{String.valueOf(userUniId)});
    }

    public ArrayList<GroupInfo> findAll() {
        ArrayList<GroupInfo> arrayList = new ArrayList<>();
        // There is no WHERE clause, so groups of all owners are returned. Each is mapped as in
        // findByUserUniId, and an empty table gives an empty list.
        Cursor rawQuery = DatabaseManager.getDefaultInstance().openReadDatabase().rawQuery("SELECT * FROM GroupInfo ", null);
        while (rawQuery.moveToNext()) {
            GroupInfo groupInfo = new GroupInfo();
            groupInfo.setUniId(getString("uniID", rawQuery));
            groupInfo.setName(getString("groupName", rawQuery));
            groupInfo.setImageName(getString("imageName", rawQuery));
            groupInfo.setExpanded(getBoolean("isExpanded", rawQuery));
            // The stored value is read back as a date and converted to milliseconds with getTime()
            // before setRecDate.
            groupInfo.setRecDate(getDate("createDate", rawQuery).getTime());
            groupInfo.setUserId(getString("userUniId", rawQuery));
            arrayList.add(groupInfo);
        }
        rawQuery.close();
        DatabaseManager.getDefaultInstance().close();
        return arrayList;
    }

    public ArrayList<GroupInfo> findByUserUniId(String userUniId) {
        ArrayList<GroupInfo> arrayList = new ArrayList<>();
        // String.valueOf turns a null argument into the text "null", which is then compared
        // against userUniId like any other id.
        Cursor rawQuery = DatabaseManager.getDefaultInstance().openReadDatabase().rawQuery("SELECT * FROM GroupInfo WHERE userUniId=?",
                new String[]{String.valueOf(userUniId)});
        while (rawQuery.moveToNext()) {
            GroupInfo groupInfo = new GroupInfo();
            groupInfo.setUniId(getString("uniID", rawQuery));
            groupInfo.setName(getString("groupName", rawQuery));
            groupInfo.setImageName(getString("imageName", rawQuery));
            groupInfo.setExpanded(getBoolean("isExpanded", rawQuery));
            groupInfo.setRecDate(getDate("createDate", rawQuery).getTime());
            groupInfo.setUserId(getString("userUniId", rawQuery));
            arrayList.add(groupInfo);
        }
        rawQuery.close();
        DatabaseManager.getDefaultInstance().close();
        return arrayList;
    }

    public ArrayList<GroupInfo> findAllGroups() {
        // Matches only rows whose userUniId is stored as the empty string, not every group;
        // findAll is the query that reads the whole table.
        return findByUserUniId("");
    }
}
