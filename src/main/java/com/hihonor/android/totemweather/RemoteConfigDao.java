/*
 * Room data access for the RemoteConfigs table: getAll reads every row into ConfigItem objects,
 * insertAll writes a list, and deleteAll clears the table through a shared prepared statement.
 * Each method first asserts that it is not inside a suspending transaction. Whatever a method
 * acquires, whether a statement, a query or a transaction, is released or ended in a finally
 * block, so an exception does not leave it held.
 */
package com.hihonor.android.totemweather;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.hihonor.hm.remoteconfigcore.db.ConfigItem;
import com.hihonor.hm.remoteconfigcore.db.RemoteConfigCoreDatabase;

import java.util.ArrayList;
import java.util.List;

public final class RemoteConfigDao {

    private final RoomDatabase database;

    private final EntityInsertionAdapter insertionAdapter;

    private final SharedSQLiteStatement deleteAllStatement;


    public RemoteConfigDao(RemoteConfigCoreDatabase database) {
        this.database = database;
        new RemoteConfigInsertAdapter(database, 0);
        this.insertionAdapter = new RemoteConfigInsertAdapter(database, 1);
        new ConfigItemDeletionAdapter(database);
        this.deleteAllStatement = new DeleteRemoteConfigsStatement(database);
    }


    /**
     * The statement is acquired before the transaction begins. If the update throws,
     * setTransactionSuccessful is skipped, endTransaction rolls back, and the statement is still
     * returned for reuse.
     */
    public final void deleteAll() {
        RoomDatabase roomDatabase = this.database;
        roomDatabase.assertNotSuspendingTransaction();
        SharedSQLiteStatement sharedSQLiteStatement = this.deleteAllStatement;
        SupportSQLiteStatement acquire = sharedSQLiteStatement.acquire();
        roomDatabase.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
            sharedSQLiteStatement.release(acquire);
        }
    }


    public final ArrayList getAll() {
        // The query has no bind arguments, hence the count 0.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM RemoteConfigs", 0);
        RoomDatabase roomDatabase = this.database;
        roomDatabase.assertNotSuspendingTransaction();
        // The null argument passes no cancellation signal.
        Cursor query = DBUtil.query(roomDatabase, acquire, false, null);
        try {
            // Column indexes are looked up by name once, before the loop, and a missing column
            // throws.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "configKey");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "configValue");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "groupName");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                ConfigItem configItem = new ConfigItem();
                // A NULL column becomes a null field instead of a string.
                configItem.setKey(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow));
                configItem.setValue(query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2));
                configItem.setGroupName(query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3));
                arrayList.add(configItem);
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }


    /**
     * The whole list is written inside one transaction, so an exception partway rolls back every
     * row of the call.
     */
    public final void insertAll(List list) {
        RoomDatabase roomDatabase = this.database;
        roomDatabase.assertNotSuspendingTransaction();
        roomDatabase.beginTransaction();
        try {
            this.insertionAdapter.insert(list);
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
        }
    }
}
