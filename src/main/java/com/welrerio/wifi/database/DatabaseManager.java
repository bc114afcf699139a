/*
 * Shares one SQLite connection across the app with a usage count. Every open increments the count,
 * and the first open creates the handle. Every close decrements it, and the connection is shut
 * when the count returns to zero.
 */
package com.welrerio.wifi.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.welrerio.wifi.Common.App;

import java.util.concurrent.atomic.AtomicInteger;

public class DatabaseManager {

    private static DatabaseManager instance;
    private DatabaseHelper helper;
    private SQLiteDatabase database;
    private AtomicInteger openCount = new AtomicInteger();

    private DatabaseManager(Context context) {
        helper = new DatabaseHelper(context);
    }

    public static DatabaseManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DatabaseManager.class) {
                if (instance == null) {
                    instance = new DatabaseManager(context.getApplicationContext());
                }
            }
        }

        return instance;
    }

    public static DatabaseManager getDefaultInstance() {
        return getInstance(App.getInstance());
    }

    //打开数据库
    public synchronized SQLiteDatabase openReadDatabase() {
        // The handle from the first open is reused until the count returns to zero, so a write
        // open made while a read open is active gets that same handle.
        if (openCount.incrementAndGet() == 1) {
            // Opening new database
            database = helper.getReadableDatabase();
        }
        return database;
    }

    public synchronized SQLiteDatabase openWriteDatabase() {
        if (openCount.incrementAndGet() == 1) {
            // Opening new database
            database = helper.getWritableDatabase();
        }
        return database;
    }


    //关闭数据库
    public synchronized void close() {
        // Each close must match one earlier open, and the last close shuts the handle.
        if (openCount.decrementAndGet() == 0) {
            // Closing database
            database.close();
        }
    }

}
