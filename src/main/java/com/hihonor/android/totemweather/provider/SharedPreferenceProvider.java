/*
 * Exposes the app's shared preferences through a content provider, with the URI path in the form
 * type/key, where type is string, int or boolean. insert writes the "value" entry of the
 * ContentValues through WeatherSettings, and update just forwards to insert. query reads the value
 * back as a one-row cursor with column_type and column_value columns. Paths with zero segments or
 * more than two are ignored, and query returns null for a null uri or a key not present in the
 * preferences.
 */
package com.hihonor.android.totemweather.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.hihonor.android.totemweather.WeatherSettings;
import com.hihonor.android.totemweather.Logger2;

import java.util.List;

/**
 * 处理SharedPreference读写请求的Provider
 */
public class SharedPreferenceProvider extends ContentProvider {
    private static final String TAG = "SharedPreferenceProvider";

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
        if (uri != null && values != null) {
            List<String> decode = uri.getPathSegments();
            int size = decode.size();
            // Example: a path of int/foo gives type "int" and key "foo". A single segment leaves
            // key null.
            if (size > 0 && size <= 2) {
                String type = decode.get(0);
                String key = null;
                if (decode.size() > 1) {
                    key = decode.get(1);
                }

                if ("string".equals(type)) {
                    String value = values.getAsString("value");
                    WeatherSettings.setStringToSharedPrefs(getContext(), key, value);
                } else if ("int".equals(type)) {
                    Integer value = values.getAsInteger("value");
                    // The int setter takes the value before the key, unlike the string and boolean
                    // setters.
                    WeatherSettings.setIntToSharedPrefs(getContext(), value, key);
                } else if ("boolean".equals(type)) {
                    Boolean value = values.getAsBoolean("value");
                    WeatherSettings.setBooleanToSharedPrefs(getContext(), key, value);
                } else {
                    Logger2.w(TAG, "insert:data type is unavailable");
                }
            }
        }
        // Returns null in every case, so callers get no inserted uri back even when the write took
        // place.
        return null;
    }

    @Override
    public final boolean onCreate() {
        return true;
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String invalidateCacheKey, String[] selectionArgs,
        String sortOrder) {
        // Stays null for paths with zero segments or more than two, so the method returns null for
        // those as well.
        MatrixCursor matrixCursor = null;
        if (uri == null) {
            return null;
        }
        List<String> decode = uri.getPathSegments();
        int size = decode.size();
        if (size > 0 && size <= 2) {
            String type = decode.get(0);
            String key = null;

            if (decode.size() > 1) {
                key = decode.get(1);
            }
            Logger2.d(TAG, "query, type = " + type + ",key = " + key);
            // A missing key gives null rather than a row holding a default value.
            if (!WeatherSettings.hasPreferenceKey(getContext(), key)) {
                return null;
            }
            matrixCursor = new MatrixCursor(new String[] {"column_type", "column_value"});
            if ("string".equals(type)) {
                String value = WeatherSettings.getStringFromSharedPrefs(getContext(), key, "");
                matrixCursor.addRow(new Object[] {"string", value});
            } else if ("int".equals(type)) {
                // As with writes, the int reader takes the default before the key.
                int value = WeatherSettings.getIntFromSharedPrefs(getContext(), -1, key);
                matrixCursor.addRow(new Object[] {"int", value});
            } else if ("boolean".equals(type)) {
                boolean value = WeatherSettings.getBooleanFromSharedPrefs(getContext(), key, false);
                // Stored as 1 or 0, because a cursor column has no boolean type.
                matrixCursor.addRow(new Object[] {"boolean", value ? 1 : 0});
            } else {
                Logger2.w(TAG, "data type is unavailable");
                // unknown type still yields a row of nulls
                matrixCursor.addRow(new Object[2]);
            }
        }
        return matrixCursor;
    }

    @Override
    public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        insert(uri, values);
        // Reports zero rows updated whether or not insert stored the value.
        return 0;
    }
}
