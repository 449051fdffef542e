/*
 * Contract for a settings table exposed through a content provider: its table name, content URI,
 * column names and MIME types. Implementing BaseColumns adds the standard _ID and _COUNT column
 * names. The dir type describes a set of rows and the item type a single row.
 */
package com.hihonor.android.totemweather.entity;

import android.net.Uri;
import android.provider.BaseColumns;

public final class SettingInfo implements BaseColumns {
    public static final String AUTO_UPDATE = "auto_update";

    public static final Uri CONTENT_URI =
            Uri.parse("content://com.hihonor.android.weather/settingsInfo");

    public static final String CONTENT_ITEM_TYPE_SETTINGS =
            "vnd.android.cursor.item/vnd.honor.settings";

    public static final String CONTENT_TYPE_SETTINGS = "vnd.android.cursor.dir/vnd.honor.settings";

    public static final String MYLOCATION_OPEN = "mylocation_open";

    public static final String TABLE_NAME = "settingsInfo";

    public static final String TEMPERATURE_DEFAULT_UNIT = "temp_default_unit";

    public static final String TEMPERATURE_UNIT = "temp_unit";

    public static final String UPDATE_INTERNVAL = "update_interval";
}
