/*
 * Provides one lazily created SQLiteOpenHelper for the database file gameGrow.db at schema version
 * 1, built from the application context. onConfigure turns on write-ahead logging and sets the
 * page size before the database is used. onCreate and onUpgrade only log, so this helper creates
 * no tables and leaves the schema unchanged across versions.
 */
package com.hihonor.android.totemweather;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class GameGrowDbHelper extends SQLiteOpenHelper {
    private static volatile GameGrowDbHelper instance;

    private GameGrowDbHelper(Context context) {
        super(context, "gameGrow.db", (SQLiteDatabase.CursorFactory) null, 1);
    }

    public static GameGrowDbHelper getInstance() {
        // Double-checked locking on the volatile field builds at most one instance, and the
        // unsynchronized first check keeps later calls lock-free.
        if (instance == null) {
            synchronized (GameGrowDbHelper.class) {
                if (instance == null) {
                    instance = new GameGrowDbHelper(AppContext.getInstance().getContext());
                }
            }
        }
        return instance;
    }

    @Override
    public final void onConfigure(SQLiteDatabase sQLiteDatabase) {
        ErrorLog.logDebugObject("DBOpenHelper", "onConfigure");
        // enableWriteAheadLogging returns false when WAL cannot be turned on, for example for an
        // in-memory database; the result is only logged.
        boolean enableWriteAheadLogging = sQLiteDatabase.enableWriteAheadLogging();
        sQLiteDatabase.setPageSize(4096L);
        ErrorLog.logDebugObject("DBOpenHelper", "onConfigure enable=" + enableWriteAheadLogging);
    }

    @Override
    public final void onCreate(SQLiteDatabase sQLiteDatabase) {
        ErrorLog.logDebugObject("DBOpenHelper", "onCreate");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
        ErrorLog.logDebugObject("DBOpenHelper", "onUpgrade oldVersion=" + i + ",newVersion=" + i2);
    }
}
