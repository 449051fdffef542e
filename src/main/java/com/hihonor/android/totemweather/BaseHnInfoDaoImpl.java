/*
 * Stores BaseHnInfo records in the BaseHnInfo table of GameGrowDbHelper's database, and in other
 * modes keeps string-keyed maps of cached entries and listener callbacks. The mode fixed at
 * construction decides what the two untyped fields hold, and each method casts them to the type
 * its mode expects. Table writers call initialize() until the created flag is set, so the table is
 * created lazily on first write, while reads go straight to the readable database. The shared
 * getInstance() object is built in mode 0, the cache mode.
 */
package com.hihonor.android.totemweather;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.hihonor.dlinstall.DownloadInstallClient;
import com.hihonor.gamecenter.attributionsdk.base.bean.BaseHnInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class BaseHnInfoDaoImpl {
    private static volatile BaseHnInfoDaoImpl instance;
    /**
     * In mode 1 this is the table name, in mode 2 the log tag, and in other modes the cache map
     * used by removeCached and getCacheMap.
     */
    private final Serializable first;
    /**
     * In mode 1 this is a flag set once table creation succeeds, in mode 2 the listener to
     * register, and in other modes the listener callbacks keyed by string.
     */
    private final Object second;
    public final int mode;

    // Mode 1 backs the BaseHnInfo table, mode 2 registers the download listener,
    // any other mode holds the in-memory caches.
    public BaseHnInfoDaoImpl(int i) {
        this.mode = i;
        if (i != 1) {
            if (i != 2) {
                this.first = new ConcurrentHashMap();
                this.second = new ConcurrentHashMap();
                return;
            } else {
                this.first = BaseHnInfoDaoImpl.class.getSimpleName();
                this.second = new DownloadInstallListener();
                return;
            }
        }
        this.first = "BaseHnInfo";
        this.second = new AtomicBoolean(false);
    }

    /**
     * Appends one BaseHnInfo per row whose body parses, with id taken from the "id" column and the body parsed as
     * JSON from "info". Any exception is logged and the rows read so far are kept. The cursor is
     * closed in every case.
     */
    private static void queryInto(ArrayList arrayList, SQLiteDatabase sQLiteDatabase, String str, String str2) {
        BaseHnInfo baseHnInfo;
        Cursor cursorRawQuery = sQLiteDatabase.rawQuery(str, new String[]{str2});
        try {
            if (cursorRawQuery.moveToFirst()) {
                do {
                    String string = cursorRawQuery.getString(cursorRawQuery.getColumnIndex("info"));
                    Gson gson = GsonHolder.gson;
                    // Reset on every row; otherwise a row whose info is null or fails to parse
                    // would append the previous row's object again.
                    baseHnInfo = null;
                    if (string != null) {
                        try {
                            baseHnInfo = (BaseHnInfo) GsonHolder.gson.fromJson(string, BaseHnInfo.class);
                        } catch (Exception unused) {
                        }
                    }
                    if (baseHnInfo != null) {
                        // Overwrites any id carried in the JSON with the row's own id column.
                        baseHnInfo.setId(cursorRawQuery.getLong(cursorRawQuery.getColumnIndex("id")));
                        arrayList.add(baseHnInfo);
                    }
                } while (cursorRawQuery.moveToNext());
            }
        } catch (Exception e) {
            ErrorLog.logErrorFormat("BaseHnInfoDaoImpl", "query2Cursor exception: " + e.getMessage());
        } finally {
            if (cursorRawQuery != null) {
                cursorRawQuery.close();
            }
        }
    }

    public static void removeCached(String str) {
        ((ConcurrentHashMap) getInstance().first).remove(str);
    }

    /**
     * Returns every stored record with the given resourceId, in cursor order. If no readable
     * database is available the list is empty, and a failure mid-read keeps the records read
     * before it. The value is bound as a query argument; only the fixed table name is formatted
     * into the SQL.
     */
    public static ArrayList queryByResourceId(String str) {
        ArrayList arrayList = new ArrayList();
        SQLiteDatabase database = GameGrowDbHelper.getInstance().getReadableDatabase();
        if (database == null) {
            return arrayList;
        }
        try {
            queryInto(arrayList, database, String.format("SELECT * FROM %s WHERE resourceId=?", "BaseHnInfo"), str);
        } catch (Exception e) {
            ErrorLog.logErrorFormat("BaseHnInfoDaoImpl", LogUtils.appendMessage(e, new StringBuilder("")));
        }
        return arrayList;
    }

    /**
     * Double-checked locking on the volatile field builds a single instance in mode 0, so the
     * singleton carries the cache and listener maps.
     */
    public static BaseHnInfoDaoImpl getInstance() {
        if (instance == null) {
            synchronized (BaseHnInfoDaoImpl.class) {
                if (instance == null) {
                    instance = new BaseHnInfoDaoImpl(0);
                }
            }
        }
        return instance;
    }

    public final ConcurrentHashMap getCacheMap() {
        return (ConcurrentHashMap) this.first;
    }

    /**
     * Retries table creation until the flag is set, so a failed CREATE is tried again on the next
     * write. Stores time, resourceId and pkg as columns and the whole record as JSON in info,
     * which queryInto parses back later. Nothing is written when no writable database is
     * available.
     */
    public final void insert(BaseHnInfo baseHnInfo, long j) {
        if (!((AtomicBoolean) this.second).get()) {
            initialize();
        }
        SQLiteDatabase database = GameGrowDbHelper.getInstance().getWritableDatabase();
        if (database == null) {
            return;
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put("time", Long.valueOf(j));
        contentValues.put("resourceId", baseHnInfo.getResourceId());
        contentValues.put("pkg", baseHnInfo.getPackageName());
        contentValues.put("info", GsonHolder.toJson(baseHnInfo));
        database.insert("BaseHnInfo", null, contentValues);
    }

    /**
     * Deletes every row for the resourceId, after the same lazy table creation as insert.
     */
    public final void deleteByResourceId(String str) {
        if (!((AtomicBoolean) this.second).get()) {
            initialize();
        }
        SQLiteDatabase database = GameGrowDbHelper.getInstance().getWritableDatabase();
        if (database == null) {
            return;
        }
        database.delete("BaseHnInfo", "resourceId=?", new String[]{str});
    }

    /**
     * A later callback with the same key replaces the earlier one.
     */
    public final void putListener(String str, ListenerCallback listenerCallback) {
        ((ConcurrentHashMap) this.second).put(str, listenerCallback);
    }

    /**
     * Mode 1 sets the flag only after execSQL returns, so an exception is swallowed and leaves the
     * flag false. The default branch, which mode 2 reaches, logs and registers the
     * download-install listener, and logs any exception together with its message.
     */
    public final void initialize() {
        int i = this.mode;
        Object obj = this.second;
        Object obj2 = this.first;
        switch (i) {
            case 1:
                SQLiteDatabase database = GameGrowDbHelper.getInstance().getWritableDatabase();
                if (database != null) {
                    try {
                        database.execSQL(BaseHnInfo.createTable("BaseHnInfo"));
                        ((AtomicBoolean) obj).compareAndSet(false, true);
                    } catch (Exception unused) {
                    }
                }
                break;
            default:
                try {
                    ErrorLog.logInfoFormat((String) obj2, "registerListener");
                    DownloadInstallClient.registerListener((DownloadInstallListener) obj);
                } catch (Exception e) {
                    ErrorLog.logErrorFormat((String) obj2, LogUtils.appendMessage(e, new StringBuilder("registerListener, error = ")));
                }
                break;
        }
    }

    public final void removeListener(String str) {
        ((ConcurrentHashMap) this.second).remove(str);
    }

    /**
     * Calls onGcRemove on each registered callback. The map's iterator is weakly consistent, so
     * callbacks added or removed during the loop may or may not be called, and no
     * ConcurrentModificationException is thrown.
     */
    public final void notifyGcRemove() {
        Iterator it = ((ConcurrentHashMap) this.second).entrySet().iterator();
        while (it.hasNext()) {
            ((ListenerCallback) ((Map.Entry) it.next()).getValue()).onGcRemove();
        }
    }
}
