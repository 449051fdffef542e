/*
 * SQLite cursor factory that forwards cursor creation to one of two static helpers on
 * FrameworkSQLiteDatabase, chosen by kind. Kind 0 expects the target to be a SupportSQLiteQuery;
 * any other kind expects a QuadFunction. A mismatched target fails with ClassCastException.
 */
package com.hihonor.android.totemweather;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

public final class SupportCursorFactory implements SQLiteDatabase.CursorFactory {
    public final int kind;
    public final Object target;

    public SupportCursorFactory(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Cursor newCursor(SQLiteDatabase database, SQLiteCursorDriver
        sqLiteCursorDriver, String editTable, SQLiteQuery sqLiteQuery) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            // Each branch passes the database, driver, edit table and query through unchanged.
            case 0:
                return FrameworkSQLiteDatabase.a((SupportSQLiteQuery) target, database,
                    sqLiteCursorDriver, editTable, sqLiteQuery);
            default:
                return FrameworkSQLiteDatabase.e((QuadFunction) target, database,
                    sqLiteCursorDriver, editTable, sqLiteQuery);
        }
    }
}
