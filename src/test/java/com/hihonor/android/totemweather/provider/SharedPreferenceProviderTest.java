/*
 * Writes values through the settings provider's TYPE/KEY URIs, then reads them back both through
 * the provider's cursor and through the app's settings helpers. The first test shows that a string
 * and a boolean written from outside are seen by the app. The second shows that an unknown key
 * yields no cursor at all, and that an unknown type neither writes nor reads a value.
 */
package com.hihonor.android.totemweather.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.hihonor.android.totemweather.WeatherSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Another app reads and writes the weather settings through the settings provider
 * (content://com.hihonor.android.totemweather.sharedpreference/TYPE/KEY); the app sees what it wrote.
 */
@RunWith(RobolectricTestRunner.class)
public class SharedPreferenceProviderTest {
    /**
     * Each test URI appends TYPE/KEY to this base, as in string/temperature_unit.
     */
    private static final String AUTHORITY = "content://com.hihonor.android.totemweather.sharedpreference/";

    @Test
    public void aSettingWrittenByAnotherAppIsReadBackByTypeAndUsedByTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        ContentResolver resolver = app.getContentResolver();
        ContentValues values = new ContentValues();
        values.put("value", "1");
        resolver.insert(Uri.parse(AUTHORITY + "string/temperature_unit"), values);
        values.put("value", true);
        // Update writes as well as insert; the boolean true is later read through the cursor as
        // the string "1".
        resolver.update(Uri.parse(AUTHORITY + "boolean/auto_update_test"), values, null, null);

        // The string "1" written under temperature_unit comes back from the app as the int 1.
        assertEquals(1, WeatherSettings.getTempUnitFromSharedPrefs(app));
        assertEquals("1", readValue(resolver, "string/temperature_unit"));
        assertEquals("1", readValue(resolver, "boolean/auto_update_test"));
        assertTrue(WeatherSettings.getBooleanFromSharedPrefs(app, "auto_update_test", false));
    }

    @Test
    public void anUnknownKeyGivesNoCursorAndAnUnknownTypeARowOfNulls() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // A key never written gives a null cursor, not an empty one, so readValue cannot be used
        // for it.
        assertNull(resolver.query(Uri.parse(AUTHORITY + "string/no_such_key"), null, null, null, null));

        ContentValues values = new ContentValues();
        values.put("value", "x");
        resolver.insert(Uri.parse(AUTHORITY + "long/some_key"), values); // unknown type: not written
        // The refused long write left some_key absent, so even its string lookup gives null.
        assertNull(resolver.query(Uri.parse(AUTHORITY + "string/some_key"), null, null, null, null));

        resolver.insert(Uri.parse(AUTHORITY + "string/some_key"), values);
        // Now the key exists, yet reading it as long gives a row whose value is null; readValue
        // asserts the row is there and returns that null.
        assertNull(readValue(resolver, "long/some_key"));
    }

    /**
     * Asserts the cursor has a first row and returns its column_value as a string; a null cursor
     * makes moveToFirst throw, failing the test.
     */
    private static String readValue(ContentResolver resolver, String path) {
        try (Cursor cursor = resolver.query(Uri.parse(AUTHORITY + path), null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            return cursor.getString(cursor.getColumnIndexOrThrow("column_value"));
        }
    }
}
