/*
 * Content provider that serves no data: every operation gives a fixed reply. query, insert and
 * getType return null, and delete and update report zero rows changed. onCreate returns false,
 * which under the ContentProvider contract reports that the provider did not load.
 */
package com.hihonor.android.totemweather.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

public class GlobalWeatherProvider extends ContentProvider {

    @Override
    public final int delete(Uri uri, String tableName, String[] selectionArgs) {
        return 0;
    }

    @Override
    public final String getType(Uri uri) {
        return null;
    }

    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public final boolean onCreate() {
        return false;
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String invalidateCacheKey, String[] selectionArgs,
        String sortOrder) {
        return null;
    }

    @Override
    public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
