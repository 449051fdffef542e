/*
 * Creates, upgrades and downgrades the SQLite database weather.db, which holds city, current,
 * daily, hourly, minute, alarm, life index, feed, typhoon, tide, allergy and vote data.
 * SQLiteOpenHelper calls onCreate for a fresh file, and onUpgrade or onDowngrade when the stored
 * version differs from 72. onCreate writes every table with its full current column list.
 * onUpgrade walks a ladder of oldVersion thresholds, each adding the columns or tables of that
 * step. Most private helpers first ask isExistTableField whether a column already appears in the
 * table's stored definition, and most catch and log their own SQL errors. The version-20 step also
 * walks the shared preferences files, and migrateSharedPreferences copies one file's entries into
 * renamed preferences.
 */
package com.hihonor.android.totemweather;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.hihonor.android.app.GtaPkgNameConstant;
import com.hihonor.android.content.ContextEx;
import com.hihonor.android.totemweather.entity.WeatherHourForecast;
import com.hihonor.android.totemweather.entity.WeatherMinuteForecast;

import java.io.File;
import java.util.Arrays;

/**
 * SQLiteOpenHelper opens the file only when a database is first requested; it then compares the
 * version stored in the file with the one passed to the super constructor to decide whether
 * onCreate, onUpgrade or onDowngrade runs.
 */
public final class WeatherDatabaseHelper extends SQLiteOpenHelper {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Schema version handed to SQLiteOpenHelper. The last step in onUpgrade is guarded by
     * oldVersion < 72, so raising this number needs a matching new step there, and onCreate must
     * also describe the new layout so fresh and upgraded files agree.
     */
    private static final int dbVersion = 72;

    private static final String tag = "WeatherDatabaseHelper";

    /**
     * Kept for work outside SQL: migrateSharedPreferences opens preferences through it,
     * onDowngrade passes it to WeatherSettings, and the version-20 step uses it to find the
     * current user id.
     */
    private final Context context;

    public WeatherDatabaseHelper(Context context) {
        // No CursorFactory is given, so the default cursors are used; the file name and version
        // fixed here decide which database this helper manages.
        super(context, "weather.db", null, dbVersion);
        Logger2.d(tag, "WeatherDatabaseHelper");
        this.context = context;
    }

    private static void createTidalInfoTable(SQLiteDatabase db) {
        // The probe looks for weather_id in the stored CREATE text of tidalInfo; that column is
        // part of the table's definition, so in practice this tells whether the table exists at
        // all.
        boolean isExistTable = isExistTableField(db, "tidalInfo", "weather_id");
        if (isExistTable) {
            Logger2.d(tag, "createWeatherTideInfoTable isExistTableField = true, return");
            return;
        }
        Logger2.d(tag, "createWeatherTideInfoTable todo");
        try {
            // IF NOT EXISTS keeps the statement harmless when the probe returned false because its
            // query failed while the table is in fact present.
            db.execSQL("CREATE TABLE IF NOT EXISTS tidalInfo (_id INTEGER PRIMARY KEY,weather_id INTEGER,station_name TEXT,station_name_en TEXT,sea_level TEXT,station_id TEXT,lat TEXT,lon TEXT,date_time TEXT,tide_size TEXT,flood TEXT,detail TEXT,tides_hourly TEXT);");
        } catch (SQLException e) {
            ExceptionLogger.logSqlException(e, new StringBuilder("createWeatherTideInfoTable error."), tag);
        } catch (Exception e) {
            CommonHelper.logExceptionMessage(e, new StringBuilder("createWeatherTideInfoTable exception."), tag);
        }
    }

    /**
     * Same shape as the tide table, but a single catch of Throwable also swallows Errors, so
     * nothing raised while creating WeatherVoteInfo reaches onCreate or the version-70
     * transaction.
     */
    private static void createWeatherVoteInfoTable(SQLiteDatabase db) {
        boolean isExistTable = isExistTableField(db, "WeatherVoteInfo", "weather_id");
        if (isExistTable) {
            Logger2.d(tag, "createWeatherVoteInfo isExistTableField = true, return");
            return;
        }
        Logger2.d(tag, "createWeatherVoteInfo todo");
        try {
            db.execSQL("CREATE TABLE IF NOT EXISTS WeatherVoteInfo (id INTEGER PRIMARY KEY,weather_id INTEGER,city_code_dc TEXT,activity_code TEXT,scene TEXT,ext TEXT,options TEXT,valid_time INTEGER DEFAULT -1,update_time INTEGER DEFAULT -1);");
        } catch (Throwable e) {
            StringBuildLog.appendErrorAndWarn(e, new StringBuilder("createWeatherVoteInfo error."), tag);
        }
    }

    /**
     * Adds the feedInfo columns of the version-55 step. Unlike most helpers it has no catch, so a
     * failing ALTER propagates to onUpgrade, which then skips setTransactionSuccessful;
     * endTransaction then discards the work of that block.
     */
    private static void addFeedInfoColumns(SQLiteDatabase db) {
        // Only category is probed; when it is present all nine columns are assumed present. A
        // feedInfo made by createPushFeedTable at the version-42 step already holds category, so
        // for a file at version 41 this returns at once.
        if (isExistTableField(db, "feedInfo", "category")) {
            return;
        }
        db.execSQL("ALTER TABLE feedInfo ADD category INTEGER;");
        db.execSQL("ALTER TABLE feedInfo ADD category_level1 INTEGER;");
        db.execSQL("ALTER TABLE feedInfo ADD category_level2 INTEGER;");
        db.execSQL("ALTER TABLE feedInfo ADD vendor_id INTEGER DEFAULT 0;");
        db.execSQL("ALTER TABLE feedInfo ADD begin_time INTEGER;");
        db.execSQL("ALTER TABLE feedInfo ADD end_time INTEGER;");
        db.execSQL("ALTER TABLE feedInfo ADD typhoon_num TEXT;");
        db.execSQL("ALTER TABLE feedInfo ADD showType TEXT;");
        db.execSQL("ALTER TABLE feedInfo ADD notify_content TEXT;");
    }

    private static void addWeatherHoursInfoColumns(SQLiteDatabase db) {
        if (isExistTableField(db, "weatherHoursInfo", "wind_speed")) {
            return;
        }
        // All nine ALTERs share one try, so the first that throws skips the rest; the exception is
        // logged and not rethrown, so the caller still marks its transaction successful with the
        // columns added before the failure.
        try {
            db.execSQL("ALTER TABLE weatherHoursInfo ADD wind_speed INTEGER;");
            db.execSQL("ALTER TABLE weatherHoursInfo ADD wind_power INTEGER;");
            db.execSQL("ALTER TABLE weatherHoursInfo ADD wind_direction TEXT;");
            db.execSQL("ALTER TABLE weatherHoursInfo ADD feeling_temperature INTEGER;");
            db.execSQL("ALTER TABLE weatherHoursInfo ADD dew_point INTEGER;");
            db.execSQL("ALTER TABLE weatherHoursInfo ADD uv_index INTEGER;");
            db.execSQL("ALTER TABLE weatherHoursInfo ADD visibility REAL;");
            db.execSQL("ALTER TABLE weatherHoursInfo ADD cloud_cover INTEGER;");
            db.execSQL("ALTER TABLE weatherHoursInfo ADD pressure REAL;");
        } catch (SQLException e) {
            ExceptionLogger.logSqlException(e, new StringBuilder("alter weatherHoursInfo sql exception. "), tag);
        } catch (Exception e) {
            CommonHelper.logExceptionMessage(e, new StringBuilder("alter weatherHoursInfo exception. "), tag);
        }
    }

    /**
     * Default -1 gives rows that existed before the column a fixed value instead of NULL;
     * createSecondHoursInfoTable uses the same default when it builds the table fresh.
     */
    private static void addSecondHoursInfoColumn(SQLiteDatabase db) {
        boolean isExistField = isExistTableField(db, "secondHoursInfo", "second_hourly_vender_id");
        if (isExistField) {
            return;
        }
        try {
            db.execSQL("ALTER TABLE secondHoursInfo ADD second_hourly_vender_id INTEGER DEFAULT -1;");
        } catch (SQLException e) {
            ExceptionLogger.logSqlException(e, new StringBuilder("alter WeatherSecondHourlyInfo sql exception. "), tag);
        } catch (Exception e) {
            CommonHelper.logExceptionMessage(e, new StringBuilder("alter WeatherSecondHourlyInfo exception. "), tag);
        }
    }

    /**
     * Tells whether fieldName occurs in the CREATE statement SQLite keeps for tableName in
     * sqlite_master. SQLite rewrites that stored text on ALTER TABLE ADD COLUMN, so added columns
     * are seen too. The test is a substring match: the name found inside a longer column name, or
     * anywhere else in the statement, also yields true.
     */
    private static boolean isExistTableField(
        SQLiteDatabase db, String tableName, String fieldName) {
        boolean isExist = false;
        // A null database or an empty name returns false without querying, so callers then go on
        // to run their ALTER or CREATE.
        if (db == null || TextUtils.isEmpty(tableName)
            || TextUtils.isEmpty(fieldName)) {
            Logger2.logError(tag, "isExistTableField param is invalid");
            return false;
        }

        // Rows are picked by object name alone, with no filter on type; any one returned row
        // counts as a match.
        String executeSql = "SELECT * FROM sqlite_master WHERE name = ? AND sql LIKE ?";
        Cursor cursor = null;
        try {
            // The field name is wrapped in % wildcards. In SQLite LIKE an underscore inside the
            // name, as in weather_id, matches any single character, and ASCII case is ignored.
            cursor = db.rawQuery(executeSql, new String[]{tableName, "%" + fieldName + "%"});
            if (cursor != null && cursor.moveToFirst()) {
                isExist = true;
            }
        } catch (SQLException e) {
            // A failed query is logged and answered as "not present", the same answer as a missing
            // column, so the caller will try to add it.
            Logger2.logError(tag, "isExistTableField sql exception " + e.getMessage());
        } catch (Exception e) {
            Logger2.logError(tag, "isExistTableField exception " + e.getMessage());
        } finally {
            // The cursor is closed in finally so it is released on every path, including after a
            // query exception; an error while closing is only logged and does not change the
            // result.
            try {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            } catch (Exception e) {
                CommonHelper.logExceptionMessage(e, new StringBuilder("isExistTableField close cursor throw Exception "), tag);
            }
        }
        Logger2.d(tag, tableName + ":" + fieldName + " isExistTableField =" + isExist);
        return isExist;
    }

    /**
     * Probes only life_index_tips; when absent, both it and life_index_day are added in one try,
     * so if the first ALTER fails the second is not attempted.
     */
    private static void addLifeIndexInfoColumns(SQLiteDatabase db) {
        boolean doesLifeTipsExist = isExistTableField(db, "lifeIndexInfo", "life_index_tips");
        if (doesLifeTipsExist) {
            return;
        }
        try {
            db.execSQL("ALTER TABLE lifeIndexInfo add life_index_tips TEXT");
            db.execSQL("ALTER TABLE lifeIndexInfo add life_index_day INTEGER");
        } catch (SQLException e) {
            ExceptionLogger.logSqlException(e, new StringBuilder("ALTER life_index_info columns sql exception."), tag);
        } catch (Exception e) {
            CommonHelper.logExceptionMessage(e, new StringBuilder("ALTER life_index_info columns exception."), tag);
        }
    }

    /**
     * Adds the per-row vendor id to lifeIndexInfo with default -1, the same definition the table
     * has when onCreate or the version-18 step creates it.
     */
    private static void addLifeIndexVenderIdColumn(SQLiteDatabase db) {
        boolean isExistTable = isExistTableField(db, "lifeIndexInfo", "life_index_vender_id");
        if (isExistTable) {
            return;
        }
        try {
            db.execSQL("ALTER TABLE lifeIndexInfo ADD life_index_vender_id INTEGER DEFAULT -1;");
        } catch (SQLException e) {
            ExceptionLogger.logSqlException(e, new StringBuilder("alter LifeIndexInfo sql exception. "), tag);
        } catch (Exception e) {
            CommonHelper.logExceptionMessage(e, new StringBuilder("alter LifeIndexInfo exception. "), tag);
        }
    }

    /**
     * secondDayInfo counterpart of addSecondHoursInfoColumn; a table built by
     * createSecondDayInfoTable already carries the column, so the probe returns early for it.
     */
    private static void addSecondDayInfoColumn(SQLiteDatabase db) {
        boolean isExistVenderId = isExistTableField(db, "secondDayInfo", "second_day_vender_id");
        if (isExistVenderId) {
            return;
        }
        try {
            db.execSQL("ALTER TABLE secondDayInfo ADD second_day_vender_id INTEGER DEFAULT -1;");
        } catch (SQLException e) {
            ExceptionLogger.logSqlException(e, new StringBuilder("alter WeatherSecondDayInfo sql exception. "), tag);
        } catch (Exception e) {
            CommonHelper.logExceptionMessage(e, new StringBuilder("alter WeatherSecondDayInfo exception. "), tag);
        }
    }

    /**
     * The level2 and level3 statements are chosen up front: each string stays null when its column
     * already exists, and TextUtils.isEmpty(null) is true, so a null entry is skipped below.
     */
    private static void addCityInfoCodeColumns(SQLiteDatabase db) {
        String level2SqlStr = null;
        boolean isExistLevel2Column = isExistTableField(db, "cityInfo", "city_code_level2");
        if (!isExistLevel2Column) {
            level2SqlStr = "ALTER TABLE cityInfo add city_code_level2 TEXT";
        }
        String level3SqlStr = null;
        boolean isExistLevel3Column = isExistTableField(db, "cityInfo", "city_code_level3");
        if (!isExistLevel3Column) {
            level3SqlStr = "ALTER TABLE cityInfo add city_code_level3 TEXT";
        }
        try {
            // These two ALTERs have no probe and run first in the shared try. If either throws,
            // for instance because the column is already there, the catch ends the method before
            // the level2 and level3 statements run.
            db.execSQL("ALTER TABLE cityInfo add original_vendor_id INTEGER DEFAULT -1");
            db.execSQL("ALTER TABLE cityInfo add ad_code TEXT");
            if (!TextUtils.isEmpty(level2SqlStr)) {
                db.execSQL(level2SqlStr);
            }
            if (!TextUtils.isEmpty(level3SqlStr)) {
                db.execSQL(level3SqlStr);
            }
        } catch (SQLException e) {
            ExceptionLogger.logSqlException(e, new StringBuilder("alter weather info 71 columns sql exception. "), tag);
        } catch (Exception e) {
            CommonHelper.logExceptionMessage(e, new StringBuilder("alter weather info 71 columns exception. "), tag);
        }
    }

    /**
     * Adds vendor_city_code when the probe does not find it; errors are logged here, so the
     * version-72 transaction is still marked successful.
     */
    private static void addCityInfoVendorCityCodeColumn(SQLiteDatabase db) {
        boolean isExistTableField = isExistTableField(db, "cityInfo", "vendor_city_code");
        if (isExistTableField) {
            return;
        }
        try {
            db.execSQL("ALTER TABLE cityInfo add vendor_city_code TEXT");
        } catch (SQLException e) {
            ExceptionLogger.logSqlException(e, new StringBuilder("alter weather info 72 columns sql exception. "), tag);
        } catch (Exception e) {
            CommonHelper.logExceptionMessage(e, new StringBuilder("alter weather info 72 columns exception. "), tag);
        }
    }

    /**
     * Probes life_index_list and, when missing, adds the seven version-65 daily columns in one
     * try; a failure part way leaves the earlier columns in place and skips the later ones.
     */
    private static void addWeatherDayInfoColumns65(SQLiteDatabase db) {
        boolean isExistLifeIndexColumn = isExistTableField(db, "weatherDayInfo", "life_index_list");
        if (isExistLifeIndexColumn) {
            return;
        }
        Logger2.d(tag, "-updateWeatherDayInfo65-");
        try {
            db.execSQL("ALTER TABLE weatherDayInfo ADD life_index_list TEXT");
            db.execSQL("ALTER TABLE weatherDayInfo ADD day_rain_prob INTEGER");
            db.execSQL("ALTER TABLE weatherDayInfo ADD night_rain_prob INTEGER");
            db.execSQL("ALTER TABLE weatherDayInfo ADD day_precipitation_probability INTEGER");
            db.execSQL("ALTER TABLE weatherDayInfo ADD night_precipitation_probability INTEGER");
            db.execSQL("ALTER TABLE weatherDayInfo ADD day_liquid_total FLOAT");
            db.execSQL("ALTER TABLE weatherDayInfo ADD night_liquid_total FLOAT");
        } catch (SQLException e) {
            ExceptionLogger.logSqlException(e, new StringBuilder("alter updateWeatherDayInfo65 sql exception. "), tag);
        } catch (Exception e) {
            CommonHelper.logExceptionMessage(e, new StringBuilder("alter updateWeatherDayInfo65 exception. "), tag);
        }
    }

    /**
     * Both columns default to -1, so hourly rows stored before the upgrade read -1 for humidity
     * and aqi instead of NULL.
     */
    private static void addWeatherHoursInfoColumns65(SQLiteDatabase db) {
        boolean isExistHumidityColumn = isExistTableField(db, "weatherHoursInfo", "humidity");
        if (isExistHumidityColumn) {
            return;
        }
        Logger2.d(tag, "-updateWeatherHourInfo65-");
        try {
            db.execSQL("ALTER TABLE weatherHoursInfo ADD humidity INTEGER DEFAULT -1");
            db.execSQL("ALTER TABLE weatherHoursInfo ADD aqi INTEGER DEFAULT -1");
        } catch (SQLException e) {
            ExceptionLogger.logSqlException(e, new StringBuilder("alter updateWeatherHourInfo65 sql exception. "), tag);
        } catch (Exception e) {
            CommonHelper.logExceptionMessage(e, new StringBuilder("alter updateWeatherHourInfo65 exception. "), tag);
        }
    }

    private static void addWeatherInfoColumns65(SQLiteDatabase db) {
        // The angle columns default to -999.0 and wind_speed_value to -1, the same defaults as the
        // weatherInfo CREATE in onCreate, so upgraded and fresh rows start with the same values.
        boolean isExistTable = isExistTableField(db, "weatherInfo", "sun_elevation_angle");
        if (isExistTable) {
            return;
        }
        try {
            db.execSQL("ALTER TABLE weatherInfo add sun_azimuth_angle FLOAT DEFAULT -999.0");
            db.execSQL("ALTER TABLE weatherInfo add sun_elevation_angle FLOAT DEFAULT -999.0");
            db.execSQL("ALTER TABLE weatherInfo add moon_azimuth_angle FLOAT DEFAULT -999.0");
            db.execSQL("ALTER TABLE weatherInfo add moon_elevation_angle FLOAT DEFAULT -999.0");
            db.execSQL("ALTER TABLE weatherInfo add wind_speed_value INTEGER DEFAULT -1");
            db.execSQL("ALTER TABLE weatherInfo add home_rain_map_link TEXT");
            db.execSQL("ALTER TABLE weatherInfo add tomo_sug_value TEXT");
        } catch (SQLException e) {
            ExceptionLogger.logSqlException(e, new StringBuilder("alter weather info 65 columns sql exception. "), tag);
        } catch (Exception e) {
            CommonHelper.logExceptionMessage(e, new StringBuilder("alter weather info 65 columns exception. "), tag);
        }
    }

    /**
     * Adds the two city code levels and location_type to weatherInfo, probing city_code_level2.
     * location_type here has no default, unlike the cityInfo column of that name added at version
     * 43, so existing rows read NULL.
     */
    private static void addWeatherInfoColumns70(SQLiteDatabase db) {
        boolean isExistTable = isExistTableField(db, "weatherInfo", "city_code_level2");
        if (isExistTable) {
            return;
        }
        try {
            db.execSQL("ALTER TABLE weatherInfo add city_code_level2 TEXT");
            db.execSQL("ALTER TABLE weatherInfo add city_code_level3 TEXT");
            db.execSQL("ALTER TABLE weatherInfo add location_type INTEGER");
        } catch (SQLException e) {
            ExceptionLogger.logSqlException(e, new StringBuilder("alter weather info 70 columns sql exception. "), tag);
        } catch (Exception e) {
            CommonHelper.logExceptionMessage(e, new StringBuilder("alter weather info 70 columns exception. "), tag);
        }
    }

    /**
     * No probe: the ALTER is attempted each time the version-71 step runs, and a duplicate-column
     * error is caught and logged. Default 0 matches the onCreate definition.
     */
    private static void addHomeRainMapUpdateColumn(SQLiteDatabase db) {
        try {
            db.execSQL("ALTER TABLE weatherInfo add home_rain_map_update INTEGER DEFAULT 0");
        } catch (SQLException e) {
            ExceptionLogger.logSqlException(e, new StringBuilder("alter weather info 71 columns sql exception. "), tag);
        } catch (Exception e) {
            CommonHelper.logExceptionMessage(e, new StringBuilder("alter weather info 71 columns exception. "), tag);
        }
    }

    /**
     * Adds weather_icon and weather_text to weatherMinuteInfo when weather_icon is absent; a
     * weatherMinuteInfo made by onCreate already contains both and is skipped.
     */
    private static void addWeatherMinuteColumns(SQLiteDatabase db) {
        boolean isExistTable = isExistTableField(db, "weatherMinuteInfo", "weather_icon");
        if (isExistTable) {
            return;
        }
        Logger2.d(tag, "-updateWeatherHourInfo68-");
        try {
            db.execSQL("ALTER TABLE weatherMinuteInfo ADD weather_icon INTEGER ");
            db.execSQL("ALTER TABLE weatherMinuteInfo ADD weather_text TEXT ");
        } catch (SQLException e) {
            ExceptionLogger.logSqlException(e, new StringBuilder("alter updateWeatherMinuteForecast68 sql exception. "), tag);
        } catch (Exception e) {
            CommonHelper.logExceptionMessage(e, new StringBuilder("alter updateWeatherMinuteForecast68 exception. "), tag);
        }
    }

    /**
     * Each column has its own try, so a failure on one, such as a duplicate column when this
     * method runs again from the version-30 step, does not stop the next ALTER.
     */
    private static void addOneSentenceTipColumns(SQLiteDatabase db) {
        try {
            db.execSQL("ALTER TABLE weatherInfo add one_sentence_tip TEXT");
        } catch (SQLException e) {
            Logger2.logError(tag, "create oneSentenceTip index column sql exception");
        } catch (Exception e) {
            Logger2.logError(tag, "create oneSentenceTip index column exception");
        }

        try {
            db.execSQL("ALTER TABLE weatherInfo add one_sentence_tip_link TEXT");
        } catch (SQLException e) {
            Logger2.logError(tag, "create oneSentenceTip link column sql exception");
        } catch (Exception e) {
            Logger2.logError(tag, "create oneSentenceTip link column exception");
        }

        try {
            db.execSQL("ALTER TABLE weatherInfo add one_sentence_tip_icon_type INTEGER DEFAULT 0");
        } catch (SQLException e) {
            Logger2.logError(tag, "create oneSentenceTip icon type column sql exception");
        } catch (Exception e) {
            Logger2.logError(tag, "create oneSentenceTip icon type column exception");
        }
    }

    /**
     * Adds eighteen weatherDayInfo columns for the version-60 step when uv_index is absent. A
     * weatherDayInfo made by onCreate already has all of them, so the probe returns early there.
     */
    private static void addWeatherDayInfoColumns(SQLiteDatabase db) {
        boolean isExistTable = isExistTableField(db, "weatherDayInfo", "uv_index");
        if (isExistTable) {
            Logger2.logError(tag, "alter weatherDayInfo column sql exception. exist");
            return;
        }
        try {
            db.execSQL("ALTER TABLE weatherDayInfo add uv_index INTEGER");
            db.execSQL("ALTER TABLE weatherDayInfo add moon_rise_time INTEGER");
            db.execSQL("ALTER TABLE weatherDayInfo add moon_set_time INTEGER");
            db.execSQL("ALTER TABLE weatherDayInfo add morning_glow_start INTEGER");
            db.execSQL("ALTER TABLE weatherDayInfo add morning_glow_end INTEGER");
            db.execSQL("ALTER TABLE weatherDayInfo add morning_glow_prob INTEGER");
            db.execSQL("ALTER TABLE weatherDayInfo add morning_glow_quality INTEGER");
            db.execSQL("ALTER TABLE weatherDayInfo add evening_glow_start INTEGER");
            db.execSQL("ALTER TABLE weatherDayInfo add evening_glow_end INTEGER");
            db.execSQL("ALTER TABLE weatherDayInfo add evening_glow_prob INTEGER");
            db.execSQL("ALTER TABLE weatherDayInfo add evening_glow_quality INTEGER");
            db.execSQL("ALTER TABLE weatherDayInfo add humidity INTEGER");
            db.execSQL("ALTER TABLE weatherDayInfo add visibility FLOAT");
            db.execSQL("ALTER TABLE weatherDayInfo add pressure FLOAT");
            db.execSQL("ALTER TABLE weatherDayInfo add feel_temp_max FLOAT");
            db.execSQL("ALTER TABLE weatherDayInfo add feel_temp_min FLOAT");
            db.execSQL("ALTER TABLE weatherDayInfo add cloud_cover INTEGER");
            db.execSQL("ALTER TABLE weatherDayInfo add wind_speed_value INTEGER");
        } catch (SQLException e) {
            ExceptionLogger.logSqlException(e, new StringBuilder("alter weatherDayInfo column sql exception."), tag);
        } catch (Exception e) {
            CommonHelper.logExceptionMessage(e, new StringBuilder("create weatherDayInfo column exception."), tag);
        }
    }

    /**
     * Two weatherInfo columns, each in its own try and with no probe; on a table that already has
     * one, only that ALTER fails and is logged, and nothing propagates to the version-55
     * transaction.
     */
    private static void addTyphoonLinkColumns(SQLiteDatabase db) {
        try {
            db.execSQL("ALTER TABLE weatherInfo add typhoon_mobile_link TEXT");
        } catch (SQLException e) {
            Logger2.logError(tag, "create typhoon mobile link column sql exception");
        } catch (Exception e) {
            Logger2.logError(tag, "create typhoon mobile link column exception");
        }

        try {
            db.execSQL("ALTER TABLE weatherInfo add glow_quality TEXT");
        } catch (SQLException e) {
            Logger2.logError(tag, "create glow_quality column sql exception");
        } catch (Exception e) {
            Logger2.logError(tag, "create glow_quality column exception");
        }
    }

    /**
     * Adds sixteen weatherInfo columns for the version-60 step, keyed on rain_map_link: if that
     * column is missing, the whole set is treated as missing and added in one try.
     */
    private static void addWeatherInfoColumns14(SQLiteDatabase db) {
        boolean isExistTable = isExistTableField(db, "weatherInfo", "rain_map_link");
        if (isExistTable) {
            return;
        }
        try {
            db.execSQL("ALTER TABLE weatherInfo add rain_map_link TEXT");
            db.execSQL("ALTER TABLE weatherInfo add aqi_map TEXT");
            db.execSQL("ALTER TABLE weatherInfo add morning_glow_start INTEGER");
            db.execSQL("ALTER TABLE weatherInfo add morning_glow_end INTEGER");
            db.execSQL("ALTER TABLE weatherInfo add morning_glow_prob INTEGER");
            db.execSQL("ALTER TABLE weatherInfo add morning_glow_map_link TEXT");
            db.execSQL("ALTER TABLE weatherInfo add evening_glow_start INTEGER");
            db.execSQL("ALTER TABLE weatherInfo add evening_glow_end INTEGER");
            db.execSQL("ALTER TABLE weatherInfo add evening_glow_prob INTEGER");
            db.execSQL("ALTER TABLE weatherInfo add evening_glow_map_link TEXT");
            db.execSQL("ALTER TABLE weatherInfo add typhoon_map_link TEXT");
            db.execSQL("ALTER TABLE weatherInfo add span_days_full INTEGER");
            db.execSQL("ALTER TABLE weatherInfo add span_days_new INTEGER");
            db.execSQL("ALTER TABLE weatherInfo add sun_middle TEXT");
            db.execSQL("ALTER TABLE weatherInfo add sun_total_time INTEGER");
            db.execSQL("ALTER TABLE weatherInfo add night_total_time INTEGER");
        } catch (SQLException e) {
            ExceptionLogger.logSqlException(e, new StringBuilder("alter weather info 14 columns sql exception. "), tag);
        } catch (Exception e) {
            CommonHelper.logExceptionMessage(e, new StringBuilder("alter weather info 14 columns exception. "), tag);
        }
    }

    /**
     * Copies all entries of the given shared preferences file into the preferences
     * whose name has the vendor part replaced by "hihonor".
     */
    public static void migrateSharedPreferences(
        WeatherDatabaseHelper weatherDatabaseHelper, File oldSpFile) {
        // A file that does not exist is ignored and nothing is read or written.
        if (oldSpFile.exists()) {
            // The new name is the file name with the vendor constant swapped for a fixed
            // replacement, then every ".xml" removed. A name that does not contain the vendor
            // constant yields the same name as oldSpName, so its entries are read and written back
            // into the same preferences.
            String newSpName = oldSpFile.getName().replace(
                GtaPkgNameConstant.GTA_PRODUCT_VENDOR_LOWER, "hihonor")
                .replace(".xml", "");
            String oldSpName = oldSpFile.getName().replace(".xml", "");
            // The static method reaches the private context through the passed helper, so
            // weatherDatabaseHelper must not be null.
            Context context = weatherDatabaseHelper.context;
            SharedPreferences newSp = context.getSharedPreferences(newSpName, Context.MODE_PRIVATE);
            // The old file is opened by its name without the extension; every entry of its getAll
            // map is handed, as key and value, to a PreferenceEntryConsumer built with the new
            // preferences.
            context.getSharedPreferences(oldSpName, Context.MODE_PRIVATE).getAll()
                .forEach(new PreferenceEntryConsumer(newSp, 1));
        }
    }

    /**
     * Adds seven weatherAlarm columns when city_code is absent. Like addFeedInfoColumns it has no
     * catch, so an ALTER error reaches the version-55 catch and that block is not marked
     * successful.
     */
    private static void addWeatherAlarmColumns(SQLiteDatabase db) {
        if (isExistTableField(db, "weatherAlarm", "city_code")) {
            return;
        }
        db.execSQL("ALTER TABLE weatherAlarm ADD city_code TEXT;");
        db.execSQL("ALTER TABLE weatherAlarm ADD vendor_id INTEGER DEFAULT -1;");
        db.execSQL("ALTER TABLE weatherAlarm ADD notification_id TEXT;");
        db.execSQL("ALTER TABLE weatherAlarm ADD notification_time INTEGER;");
        db.execSQL("ALTER TABLE weatherAlarm ADD global_reach_order_no TEXT;");
        db.execSQL("ALTER TABLE weatherAlarm ADD insert_time INTEGER;");
        db.execSQL("ALTER TABLE weatherAlarm ADD end_time INTEGER;");
    }

    /**
     * Adds six weatherAlarm display columns when alarm_guide is absent; errors stay inside this
     * method, so the version-60 transaction is still marked successful.
     */
    private static void addWeatherAlarmGuideColumns(SQLiteDatabase db) {
        boolean isExistTable = isExistTableField(db, "weatherAlarm", "alarm_guide");
        if (isExistTable) {
            return;
        }
        try {
            db.execSQL("ALTER TABLE weatherAlarm ADD alarm_guide TEXT;");
            db.execSQL("ALTER TABLE weatherAlarm ADD alert_grade_desc TEXT;");
            db.execSQL("ALTER TABLE weatherAlarm ADD defense_guide TEXT;");
            db.execSQL("ALTER TABLE weatherAlarm ADD bg_url TEXT;");
            db.execSQL("ALTER TABLE weatherAlarm ADD illustration_url TEXT;");
            db.execSQL("ALTER TABLE weatherAlarm ADD left_illustrationUrl TEXT;");
        } catch (SQLException e) {
            ExceptionLogger.logSqlException(e, new StringBuilder("alter WeatherAlarm sql exception. "), tag);
        } catch (Exception e) {
            CommonHelper.logExceptionMessage(e, new StringBuilder("alter WeatherAlarm exception. "), tag);
        }
    }

    /**
     * Called from onCreate and from the version-70 step; the probe and IF NOT EXISTS together make
     * either call a no-op when allergyYoyoCardInfo is already there.
     */
    private static void createAllergyCardTriggerTable(SQLiteDatabase db) {
        boolean isExistTable = isExistTableField(db, "allergyYoyoCardInfo", "weather_id");
        if (isExistTable) {
            Logger2.d(tag, "createWeatherAllergyCardTriggerTable isExistTableField = true, return");
            return;
        }
        Logger2.d(tag, "createWeatherAllergyCardTriggerTable todo");
        try {
            db.execSQL("CREATE TABLE IF NOT EXISTS allergyYoyoCardInfo (_id INTEGER PRIMARY KEY,weather_id INTEGER,allergy_card_level TEXT,allergy_card_des TEXT,allergy_card_type TEXT,public_time TEXT);");
        } catch (SQLException e) {
            ExceptionLogger.logSqlException(e, new StringBuilder("createWeatherAllergyCardTriggerTable error."), tag);
        } catch (Exception e) {
            CommonHelper.logExceptionMessage(e, new StringBuilder("createWeatherAllergyCardTriggerTable exception."), tag);
        }
    }

    /**
     * No probe here: IF NOT EXISTS alone prevents a duplicate, so an existing older feedInfo is
     * left unchanged, and the later add-column steps bring its layout up to date.
     */
    private static void createPushFeedTable(SQLiteDatabase db) {
        try {
            db.execSQL("CREATE TABLE IF NOT EXISTS feedInfo (_id INTEGER PRIMARY KEY,weather_id INTEGER,ad_code TEXT,epoch_time TEXT,expired_time TEXT,type INTEGER,title TEXT,content TEXT,image TEXT,mobile_link TEXT,original_link TEXT,city_code TEXT,message_id INTEGER,category INTEGER,category_level1 INTEGER,category_level2 INTEGER,vendor_id  INTEGER DEFAULT 0,begin_time INTEGER,end_time INTEGER,showType TEXT,typhoon_num TEXT,notify_title TEXT,notify_content TEXT );");
        } catch (SQLException e) {
            ExceptionLogger.logSqlException(e, new StringBuilder("createPushFeedTable error "), tag);
        } catch (Exception e) {
            CommonHelper.logExceptionMessage(e, new StringBuilder("createPushFeedTable exception "), tag);
        }
    }

    /**
     * Creates secondDayInfo with second_day_vender_id already present, so a table built here is
     * skipped by the probe in the version-61 step.
     */
    private static void createSecondDayInfoTable(SQLiteDatabase db) {
        boolean isExistTableField = isExistTableField(db, "secondDayInfo", "weather_info_id");
        if (isExistTableField) {
            return;
        }
        try {
            db.execSQL("CREATE TABLE IF NOT EXISTS secondDayInfo (_id INTEGER PRIMARY KEY,weather_info_id INTEGER,day_index INTEGER,obs_date INTEGER,day_weather_icon INTEGER,night_weather_icon INTEGER,rain_probability FLOAT,day_weather_text TEXT,night_weather_text TEXT,high_temp REAL,low_temp REAL,air_quality_value INTEGER,wind_speed INTEGER,wind_direction TEXT,wind_power INTEGER,moon_type INTEGER DEFAULT -1,mobile_link TEXT,second_day_vender_id INTEGER DEFAULT -1);");
        } catch (SQLException e) {
            ExceptionLogger.logSqlException(e, new StringBuilder("createWeatherSecondDayInfoTable error."), tag);
        } catch (Exception e) {
            CommonHelper.logExceptionMessage(e, new StringBuilder("createWeatherSecondDayInfoTable exception."), tag);
        }
    }

    /**
     * The probe uses weather_id, which appears in the stored definition, so an existing
     * secondHoursInfo of any layout counts as present and is not recreated.
     */
    private static void createSecondHoursInfoTable(SQLiteDatabase db) {
        boolean isExsitTableField = isExistTableField(db, "secondHoursInfo", "weather_id");
        if (isExsitTableField) {
            return;
        }
        try {
            db.execSQL("CREATE TABLE IF NOT EXISTS secondHoursInfo (_id INTEGER PRIMARY KEY,weather_id INTEGER,weather_icon INTEGER,date_time INTEGER,rain_probability INTEGER,feeling_temperature REAL,wind_speed INTEGER,wind_power INTEGER,wind_direction TEXT,rain_total REAL,humidity INTEGER,hour_temperature REAL,uv_index INTEGER,visibility FLOAT,cloud_cover INTEGER,pressure FLOAT,is_day_light INTEGER,dew_point REAL,aqi INTEGER,mobile_link Text,second_hourly_vender_id INTEGER DEFAULT -1);");
        } catch (SQLException e) {
            ExceptionLogger.logSqlException(e, new StringBuilder("createSecondHoursInfoTable error."), tag);
        } catch (Exception e) {
            CommonHelper.logExceptionMessage(e, new StringBuilder("createSecondHoursInfoTable exception."), tag);
        }
    }

    /**
     * The first column of WeatherVoteActivityInfo is named id, so a probe for "id" matches any
     * stored definition of the table and works as a plain existence check.
     */
    private static void createVoteActivityInfoTable(SQLiteDatabase db) {
        boolean isExistTable = isExistTableField(db, "WeatherVoteActivityInfo", "id");
        if (isExistTable) {
            Logger2.d(tag, "createVoteActivityInfo isExistTableField = true, return");
            return;
        }
        Logger2.d(tag, "createVoteActivityInfo todo");
        try {
            db.execSQL("CREATE TABLE IF NOT EXISTS WeatherVoteActivityInfo (id INTEGER PRIMARY KEY,scene TEXT,activity_code TEXT,activity_title TEXT,start_time INTEGER DEFAULT -1,end_time INTEGER DEFAULT -1,options TEXT,ext TEXT,valid_time INTEGER DEFAULT -1,update_time INTEGER DEFAULT -1);");
        } catch (Throwable e) {
            StringBuildLog.appendErrorAndWarn(e, new StringBuilder("createVoteActivityInfo error."), tag);
        }
    }

    /**
     * allergyHourlyInfo below uses the identical column list; the two tables differ only in name.
     */
    private static void createAllergyDailyInfoTable(SQLiteDatabase db) {
        boolean isExistTable = isExistTableField(db, "allergyDailyInfo", "weather_id");
        if (isExistTable) {
            Logger2.d(tag, "createWeatherAllergyDailyInfoTable isExistTableField = true, return");
            return;
        }
        Logger2.d(tag, "createWeatherAllergyDailyInfoTable todo");
        try {
            db.execSQL("CREATE TABLE IF NOT EXISTS allergyDailyInfo (_id INTEGER PRIMARY KEY,weather_id INTEGER,allergy_type TEXT,city_code_dc TEXT,allergy_time TEXT,allergy_level TEXT,allergen_list TEXT,pollen_type_info TEXT);");
        } catch (SQLException e) {
            ExceptionLogger.logSqlException(e, new StringBuilder("createWeatherAllergyDailyInfoTable error."), tag);
        } catch (Exception e) {
            CommonHelper.logExceptionMessage(e, new StringBuilder("createWeatherAllergyDailyInfoTable exception."), tag);
        }
    }

    private static void createAllergyHourlyInfoTable(SQLiteDatabase db) {
        boolean isExistTable = isExistTableField(db, "allergyHourlyInfo", "weather_id");
        if (isExistTable) {
            Logger2.d(tag, "createWeatherAllergyHourlyInfoTable isExistTableField = true, return");
            return;
        }
        Logger2.d(tag, "createWeatherAllergyHourlyInfoTable todo");
        try {
            db.execSQL("CREATE TABLE IF NOT EXISTS allergyHourlyInfo (_id INTEGER PRIMARY KEY,weather_id INTEGER,allergy_type TEXT,city_code_dc TEXT,allergy_time TEXT,allergy_level TEXT,allergen_list TEXT,pollen_type_info TEXT);");
        } catch (SQLException e) {
            ExceptionLogger.logSqlException(e, new StringBuilder("createWeatherAllergyHourlyInfoTable error."), tag);
        } catch (Exception e) {
            CommonHelper.logExceptionMessage(e, new StringBuilder("createWeatherAllergyHourlyInfoTable exception."), tag);
        }
    }

    /**
     * Synchronized like the framework method it overrides; the super call closes any open database
     * before the log line runs.
     */
    @Override // android.database.sqlite.SQLiteOpenHelper, java.lang.AutoCloseable
    public synchronized void close() {
        super.close();
        Logger2.d(tag, "close");
    }

    /**
     * Runs when the file has no schema yet, and is also called directly by onDowngrade and by
     * onUpgrade for versions below 6 after they drop tables. Each table statement has its own
     * catch, so a failure on one is logged and the remaining tables are still created. Tables are
     * written with their full current column lists, so a fresh file needs none of the ALTER steps.
     */
    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onCreate(SQLiteDatabase db) {
        Logger2.d(tag, "onCreate " + WeatherDatabaseHelper.class.getSimpleName());
        Logger2.d(tag, "start to call DatabaseHelper's onCreate");
        try {
            // The cityInfo statement is logged before it runs, so the exact schema appears in the
            // log even if execSQL then fails.
            String sqlCre = "CREATE TABLE IF NOT EXISTS cityInfo (_id INTEGER PRIMARY KEY,city_name TEXT,city_alias TEXT,city_native TEXT,state_name TEXT,city_code TEXT,city_type INTEGER,time_zone TEXT,insert_time INTEGER,weather_id INTEGER,manual_set INTEGER,home_city INTEGER,state_name_cn TEXT,province_name TEXT,province_name_cn TEXT,country_name TEXT,country_name_cn TEXT,hw_id TEXT,co TEXT,ca TEXT,sequence_id INTEGER DEFAULT -1,vender_id INTEGER DEFAULT -1,des_date TEXT,is_show_in_phone INTEGER DEFAULT 0,location_type INTEGER DEFAULT 0,original_vendor_id INTEGER DEFAULT -1,ad_code TEXT,city_code_level2 TEXT,city_code_level3 TEXT,vendor_city_code TEXT);";
            Logger2.logError(tag, "createCityInfoTable sql:" + sqlCre);
            db.execSQL(sqlCre);
        } catch (SQLException e) {
            Logger2.logError(tag, "createCityInfoTable error");
        } catch (Exception e) {
            Logger2.logError(tag, "createCityInfoTable exception");
        }

        try {
            // weatherInfo carries fixed defaults, such as -99 for realfeel, -1 for uv_index and
            // air_pressure, and -999.0 for the sun and moon angles, so values that were never set
            // read as those numbers instead of NULL.
            db.execSQL("CREATE TABLE IF NOT EXISTS weatherInfo (_id INTEGER PRIMARY KEY,status INTEGER,city_code TEXT,time_zone TEXT,update_time INTEGER,isday_light INTEGER,temperature REAL,weather_icon INTEGER,weather_text TEXT,observation_time INTEGER,wind_speed INTEGER,wind_direction TEXT,p_num INTEGER,p_status_cn TEXT,p_status_en TEXT,pm10 FLOAT,pm2_5 FLOAT,no2 FLOAT,so2 FLOAT,o3 FLOAT,co FLOAT,p_desc_en TEXT,p_desc_cn TEXT,humidity TEXT,realfeel FLOAT DEFAULT -99,mobile_link TEXT, ninety_mobile_link TEXT,uv_index INTEGER DEFAULT -1, air_pressure FLOAT DEFAULT -1, confort_mobile_link TEXT,aqi_mobile_link TEXT,sun_mobile_link TEXT,alarm_mobile_link TEXT,vender_id INTEGER DEFAULT -1, typhoon_mobile_link TEXT,glow_quality TEXT,rain_map_link TEXT,aqi_map TEXT,home_rain_map_link TEXT,morning_glow_start INTEGER,morning_glow_end INTEGER,morning_glow_prob INTEGER,evening_glow_prob INTEGER,morning_glow_map_link TEXT,evening_glow_start INTEGER,evening_glow_end INTEGER,evening_glow_map_link TEXT,typhoon_map_link TEXT,span_days_full INTEGER,span_days_new INTEGER,sun_middle TEXT,sun_total_time INTEGER,night_total_time INTEGER,parent_code TEXT,one_sentence_tip_link TEXT,one_sentence_tip TEXT,minute_forecast_link TEXT,sun_azimuth_angle FLOAT DEFAULT -999.0, sun_elevation_angle FLOAT DEFAULT -999.0, moon_azimuth_angle FLOAT DEFAULT -999.0, moon_elevation_angle FLOAT DEFAULT -999.0, wind_speed_value INTEGER DEFAULT -1, tomo_sug_value TEXT,city_code_level2 TEXT,city_code_level3 TEXT,location_type INTEGER,one_sentence_tip_icon_type INTEGER DEFAULT 0,home_rain_map_update INTEGER DEFAULT 0);");
        } catch (SQLException e) {
            Logger2.logError(tag, "createWeatherInfoTable error");
        } catch (Exception e) {
            Logger2.logError(tag, "createWeatherInfoTable exception");
        }
        try {
            // In weatherDayInfo, air_quality_value and moon_type default to -1, while
            // wind_speed_value and the four rain and precipitation probability columns default to
            // 0.
            db.execSQL("CREATE TABLE IF NOT EXISTS weatherDayInfo (_id INTEGER PRIMARY KEY,weather_info_id INTEGER,day_index TEXT,obs_date INTEGER,day_code TEXT,sun_rise_time INTEGER,sun_set_time INTEGER,moon_rise_time INTEGER,moon_set_time INTEGER,high_temp REAL,low_temp REAL,weather_icon INTEGER,wind_speed INTEGER,wind_direction TEXT,text_short TEXT,text_long TEXT,night_high_temp REAL,night_low_temp REAL,night_weather_icon INTEGER,night_wind_speed INTEGER,night_wind_direction TEXT,night_text_short TEXT,night_text_long TEXT,dress_info TEXT,cold_info TEXT,sport_info TEXT,wash_car_info TEXT,self_driving_info TEXT,cold_info_ovs TEXT,sport_info_ovs TEXT,life_index_list TEXT,flight_delay_info TEXT,air_quality_value INTEGER DEFAULT -1,moon_type INTEGER DEFAULT -1,mobile_link TEXT,uv_index INTEGER,morning_glow_start INTEGER,morning_glow_end INTEGER,morning_glow_prob INTEGER,morning_glow_quality INTEGER,evening_glow_start INTEGER,evening_glow_end INTEGER,evening_glow_prob INTEGER,evening_glow_quality INTEGER,humidity INTEGER,visibility FLOAT,feel_temp_max FLOAT,feel_temp_min FLOAT,pressure FLOAT,cloud_cover INTEGER,wind_speed_value INTEGER DEFAULT 0,day_rain_prob INTEGER DEFAULT 0,night_rain_prob INTEGER DEFAULT 0,day_precipitation_probability INTEGER DEFAULT 0,night_precipitation_probability INTEGER DEFAULT 0,day_liquid_total FLOAT,night_liquid_total FLOAT);");
        } catch (SQLException e) {
            Logger2.logError(tag, "createWeatherDayInfoTable error");
        } catch (Exception e) {
            Logger2.logError(tag, "createWeatherDayInfoTable exception");
        }
        try {
            db.execSQL("CREATE TABLE IF NOT EXISTS weatherHoursInfo (_id INTEGER PRIMARY KEY,weather_id INTEGER,forcase_date_time INTEGER,weather_icon INTEGER,hour_temprature REAL,is_day_light INTEGER,rain_probability REAL,mobile_link TEXT,wind_speed INTEGER,wind_power INTEGER,wind_direction TEXT,feeling_temperature INTEGER,dew_point INTEGER,uv_index INTEGER,visibility REAL,cloud_cover INTEGER,pressure REAL,humidity INTEGER DEFAULT -1,aqi INTEGER DEFAULT -1);");
        } catch (SQLException e) {
            Logger2.logError(tag, "createWeatherHoursInfoTable error");
        } catch (Exception e) {
            Logger2.logError(tag, "createWeatherHoursInfoTable exception");
        }

        try {
            // weather_id is TEXT in weatherAlarm, as in weatherTyphoon, while most other tables
            // store it as INTEGER.
            db.execSQL("CREATE TABLE IF NOT EXISTS weatherAlarm (_id INTEGER PRIMARY KEY,weather_id TEXT,alarm_id TEXT,province_name TEXT,city_name TEXT,county_name TEXT,alarm_type INTEGER,alarm_type_name TEXT,level INTEGER,level_name TEXT,observationtime INTEGER,alarm_content TEXT,source TEXT,city_code TEXT,vendor_id INTEGER DEFAULT -1,notification_id TEXT,notification_time INTEGER,global_reach_order_no TEXT,insert_time INTEGER,end_time INTEGER,alarm_guide TEXT,alert_grade_desc TEXT,defense_guide TEXT,bg_url TEXT,illustration_url TEXT,left_illustrationUrl TEXT);");
        } catch (SQLException e) {
            Logger2.logError(tag, "createWeatherAlarmTable error");
        } catch (Exception e) {
            Logger2.logError(tag, "createWeatherAlarmTable exception");
        }

        try {
            // Same statement text as the version-18 upgrade step, so fresh and upgraded files get
            // the same lifeIndexInfo layout.
            db.execSQL("CREATE TABLE IF NOT EXISTS lifeIndexInfo (_id INTEGER PRIMARY KEY,weather_id INTEGER,life_index_id TEXT,life_index_type_id INTEGER,life_index_level INTEGER,life_index_name TEXT,life_index_suggest_name TEXT,life_index_jump_link TEXT,life_index_provider TEXT,life_index_is_china_city TEXT,life_index_display_order INTEGER,life_index_tips TEXT,life_index_day INTEGER,life_index_vender_id INTEGER DEFAULT -1);");
        } catch (SQLException e) {
            Logger2.logError(tag, "createWeatherHoursInfoTable error");
        } catch (Exception e) {
            Logger2.logError(tag, "createWeatherHoursInfoTable exception");
        }

        try {
            db.execSQL("CREATE TABLE IF NOT EXISTS weatherMinuteInfo (_id INTEGER PRIMARY KEY,weather_id INTEGER,radar_type INTEGER,radar_type_desc TEXT,nearest_pre INTEGER,intensity TEXT,interval INTEGER,summary TEXT,date_time TEXT,epoch_time TEXT,weather_icon INTEGER,weather_text TEXT,mobile_link TEXT,description TEXT);");
        } catch (SQLException e) {
            Logger2.logError(tag, "createWeatherMinuteTable error");
        } catch (Exception e) {
            Logger2.logError(tag, "createWeatherMinuteTable exception");
        }

        try {
            // Same definition as the version-22 upgrade step.
            db.execSQL("CREATE TABLE IF NOT EXISTS cardInfo (_id INTEGER PRIMARY KEY,widget_id INTEGER,city_code TEXT,weather_id INTEGER,city_id INTEGER,city_type TEXT);");
        } catch (SQLException e) {
            Logger2.logError(tag, "createWeatherHoursInfoTable error");
        } catch (Exception e) {
            Logger2.logError(tag, "createWeatherHoursInfoTable exception");
        }

        // From here on tables go through the shared helpers that the upgrade steps also call, so
        // each of those definitions lives in one place.
        createPushFeedTable(db);

        try {
            db.execSQL("CREATE TABLE IF NOT EXISTS weatherTyphoon (_id INTEGER PRIMARY KEY,weather_id TEXT,typhoon_name_zh TEXT,typhoon_code TEXT,path_pic TEXT,online_status TEXT,move_speed TEXT,one_word TEXT,typhoon_distance TEXT,impact_desc TEXT,wind_level TEXT,public_time TEXT);");
        } catch (SQLException e) {
            Logger2.logError(tag, "createWeatherTyphoonTable error");
        } catch (Exception e) {
            Logger2.logError(tag, "createWeatherTyphoonTable exception");
        }

        // These helpers probe before creating, which matters when onCreate is re-entered from
        // onDowngrade: tables that were not dropped keep their rows and layout.
        createSecondDayInfoTable(db);
        createSecondHoursInfoTable(db);
        createTidalInfoTable(db);
        createAllergyDailyInfoTable(db);
        createAllergyHourlyInfoTable(db);
        createVoteActivityInfoTable(db);
        createWeatherVoteInfoTable(db);

        createAllergyCardTriggerTable(db);

        Logger2.d(tag, "end to call DatabaseHelper's onCreate");
    }

    /**
     * Handles a file whose stored version is newer than 72 by dropping thirteen tables and
     * rebuilding through onCreate, which loses their rows. allergyDailyInfo, allergyHourlyInfo,
     * allergyYoyoCardInfo, WeatherVoteActivityInfo and WeatherVoteInfo are not in the drop list,
     * so they survive and onCreate's probes leave them unchanged.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger2.d(tag, "oldVersion:" + oldVersion + " newVersion:" + newVersion);
        if (db == null) {
            return;
        }

        // All drops share one try: if one fails the rest are skipped, and onCreate's IF NOT EXISTS
        // then keeps the remaining tables in their existing layout.
        try {
            db.execSQL("DROP TABLE IF EXISTS weatherInfo");
            db.execSQL("DROP TABLE IF EXISTS cityInfo");
            db.execSQL("DROP TABLE IF EXISTS weatherDayInfo");
            db.execSQL("DROP TABLE IF EXISTS weatherAlarm");
            db.execSQL("DROP TABLE IF EXISTS weatherHoursInfo");
            db.execSQL("DROP TABLE IF EXISTS lifeIndexInfo");
            db.execSQL("DROP TABLE IF EXISTS feedInfo");
            db.execSQL("DROP TABLE IF EXISTS cardInfo");
            db.execSQL("DROP TABLE IF EXISTS weatherMinuteInfo");
            db.execSQL("DROP TABLE IF EXISTS weatherTyphoon");
            db.execSQL("DROP TABLE IF EXISTS secondDayInfo");
            db.execSQL("DROP TABLE IF EXISTS secondHoursInfo");
            db.execSQL("DROP TABLE IF EXISTS tidalInfo");
        } catch (SQLException e) {
            Logger2.logError(tag, "drop table sql exception");
        } catch (Exception e) {
            Logger2.logError(tag, "drop table exception");
        }
        // Rebuilds the dropped tables at the current layout; once this method returns,
        // SQLiteOpenHelper records version 72 in the file.
        onCreate(db);
        // After the rebuild, WeatherSettings.setMyLocationVisible is called with 1 and this
        // helper's context.
        WeatherSettings.setMyLocationVisible(1, context);
    }

    /**
     * Each step is guarded by oldVersion < N with no upper bound, so the steps accumulate: a file
     * at version 60 runs the steps for 61, 65, 68, 69, 70, 71 and 72, in that order. Steps must
     * stay in ascending order, because later ones expect the tables and columns that earlier ones
     * add. newVersion is only logged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        CommonHelper.logDebugWithInt("begin oldVersion:", oldVersion, tag);
        if (db == null) {
            return;
        }
        // Files older than 6 skip the ladder. Example: oldVersion 5 drops weatherInfo, cityInfo
        // and weatherDayInfo, onCreate builds every table at the current layout, and the early
        // return keeps the ALTER steps from running against tables that already have all their
        // columns.
        if (oldVersion < 6) {
            try {
                db.execSQL("DROP TABLE IF EXISTS weatherInfo");
                db.execSQL("DROP TABLE IF EXISTS cityInfo");
                db.execSQL("DROP TABLE IF EXISTS weatherDayInfo");
            } catch (SQLException e) {
                Logger2.logError(tag, "drop table sql exception");
            } catch (Exception e) {
                Logger2.logError(tag, "drop table exception");
            }
            onCreate(db);
            return;
        }

        // Steps below 23 run without a transaction of their own; each statement has its own catch,
        // so a duplicate column or missing table only costs that one statement.
        if (oldVersion < 7) {
            try {
                db.execSQL("ALTER TABLE weatherInfo add uv_index INTEGER DEFAULT -1");
            } catch (SQLException e) {
                Logger2.logError(tag, "create uv index column sql exception");
            } catch (Exception e) {
                Logger2.logError(tag, "create uv index column exception");
            }

            try {
                db.execSQL("ALTER TABLE weatherInfo add air_pressure FLOAT DEFAULT -1");
            } catch (SQLException e) {
                Logger2.logError(tag, "create air pressure column sql exception");
            } catch (Exception e) {
                Logger2.logError(tag, "create air pressure column exception");
            }
        }

        if (oldVersion < 9) {
            try {
                db.execSQL("ALTER TABLE weatherDayInfo add moon_type INTEGER DEFAULT -1");
            } catch (SQLException e) {
                Logger2.logError(tag, "create moon phase column sql exception");
            } catch (Exception e) {
                Logger2.logError(tag, "create moon phase column exception");
            }

            // Files older than 9 get their hourly forecast table from
            // WeatherHourForecast.createTable.
            WeatherHourForecast.createTable(db);
        }

        if (oldVersion < 10) {
            try {
                db.execSQL("ALTER TABLE cityInfo add sequence_id INTEGER DEFAULT -1");
            } catch (SQLException e) {
                Logger2.logError(tag, "create sequence id column sql exception");
            } catch (Exception e) {
                Logger2.logError(tag, "create sequence id column exception");
            }

            try {
                // Existing cities get sequence_id equal to their _id instead of keeping the
                // default -1; rows with _id 1, 2 and 3 get 1, 2 and 3.
                db.execSQL("UPDATE cityInfo SET sequence_id=_id");
            } catch (SQLException e) {
                Logger2.logError(tag, "create update sequence id column sql exception");
            } catch (Exception e) {
                Logger2.logError(tag, "create update sequence id column exception");
            }
        }

        if (oldVersion < 11) {
            // weatherHoursInfo gets mobile_link here only for files at 9 or 10; for older files
            // the version-9 step has just created the hourly table, so the ALTER is left out.
            if (oldVersion >= 9) {
                try {
                    db.execSQL("ALTER TABLE weatherHoursInfo add mobile_link TEXT");
                } catch (SQLException e) {
                    Logger2.logError(tag, "create 24 hours link column sql exception");
                } catch (Exception e) {
                    Logger2.logError(tag, "create 24 hours link column exception");
                }
            }

            try {
                db.execSQL("ALTER TABLE weatherDayInfo add mobile_link TEXT");
            } catch (SQLException e) {
                Logger2.logError(tag, "create add day forecast mobile link column sql exception");
            } catch (Exception e) {
                Logger2.logError(tag, "create add day forecast mobile link column exception");
            }
        }

        if (oldVersion < 14) {
            try {
                db.execSQL("ALTER TABLE weatherInfo add ninety_mobile_link TEXT");
            } catch (SQLException e) {
                Logger2.logError(tag, "create forecast mobile link column sql exception");
            } catch (Exception e) {
                Logger2.logError(tag, "create forecast mobile link column exception");
            }
        }

        if (oldVersion < 15) {
            try {
                db.execSQL("ALTER TABLE weatherInfo add confort_mobile_link TEXT");
            } catch (SQLException e) {
                Logger2.logError(tag, "create comfort mobile link column sql exception");
            } catch (Exception e) {
                Logger2.logError(tag, "create comfort mobile link column exception");
            }

            try {
                db.execSQL("ALTER TABLE weatherInfo add aqi_mobile_link TEXT");
            } catch (SQLException e) {
                Logger2.logError(tag, "create aqi mobile link column sql exception");
            } catch (Exception e) {
                Logger2.logError(tag, "create aqi mobile link column exception");
            }

            try {
                db.execSQL("ALTER TABLE weatherInfo add sun_mobile_link TEXT");
            } catch (SQLException e) {
                Logger2.logError(tag, "create sun mobile link column sql exception");
            } catch (Exception e) {
                Logger2.logError(tag, "create sun mobile link column exception");
            }

            try {
                db.execSQL("ALTER TABLE weatherInfo add alarm_mobile_link TEXT");
            } catch (SQLException e) {
                Logger2.logError(tag, "create alarm mobile link column sql exception");
            } catch (Exception e) {
                Logger2.logError(tag, "create alarm mobile link column exception");
            }
        }

        // vender_id defaults to -1 on both cityInfo and weatherInfo, so rows from before this step
        // read -1.
        if (oldVersion < 16) {
            try {
                db.execSQL("ALTER TABLE cityInfo add vender_id INTEGER DEFAULT -1");
            } catch (SQLException e) {
                Logger2.logError(tag, "create city vendor id column sql exception");
            } catch (Exception e) {
                Logger2.logError(tag, "create city vendor id column exception");
            }

            try {
                db.execSQL("ALTER TABLE weatherInfo add vender_id INTEGER DEFAULT -1");
            } catch (SQLException e) {
                Logger2.logError(tag, "create weather vendor id column sql exception");
            } catch (Exception e) {
                Logger2.logError(tag, "create weather vendor id column exception");
            }
        }

        if (oldVersion < 17) {
            try {
                db.execSQL("ALTER TABLE weatherInfo add parent_code TEXT");
            } catch (SQLException e) {
                Logger2.logError(tag, "create parent code column sql exception");
            } catch (Exception e) {
                Logger2.logError(tag, "create parent code column exception");
            }
        }

        // lifeIndexInfo is created with its full current column list, so for files older than 18
        // the version-19 ALTER below finds life_index_level already present, throws, and is only
        // logged; a file at exactly 18 gets the column added.
        if (oldVersion < 18) {
            try {
                db.execSQL("CREATE TABLE IF NOT EXISTS lifeIndexInfo (_id INTEGER PRIMARY KEY,weather_id INTEGER,life_index_id TEXT,life_index_type_id INTEGER,life_index_level INTEGER,life_index_name TEXT,life_index_suggest_name TEXT,life_index_jump_link TEXT,life_index_provider TEXT,life_index_is_china_city TEXT,life_index_display_order INTEGER,life_index_tips TEXT,life_index_day INTEGER,life_index_vender_id INTEGER DEFAULT -1);");
            } catch (SQLException e) {
                Logger2.logError(tag, "createWeatherHoursInfoTable error");
            } catch (Exception e) {
                Logger2.logError(tag, "createWeatherHoursInfoTable exception");
            }
        }

        if (oldVersion < 19) {
            try {
                db.execSQL("ALTER TABLE lifeIndexInfo add life_index_level INTEGER");
            } catch (SQLException e) {
                Logger2.logError(tag, "create life index level column sql exception");
            } catch (Exception e) {
                Logger2.logError(tag, "create life index level column exception");
            }
        }

        // The version-20 step works on files instead of tables: it scans the shared_prefs folder
        // of the current user in the device-encrypted data area.
        if (oldVersion < 20) {
            String subPath =
                "/data/user_de/" + ContextEx.getUserId(context)
                    + "/com.hihonor.android.totemweather/shared_prefs";
            File sharedPrefs = new File(subPath);
            // A missing folder or a path that is not a directory is logged and the step ends; the
            // database steps that follow still run.
            if (!(sharedPrefs.exists() && sharedPrefs.isDirectory())) {
                Logger2.e(tag, "updateSpFileName dir is error!");
            } else {
                File[] oldSpFile = sharedPrefs.listFiles();
                // listFiles returns null on an I/O error or when the path is not a directory; null
                // and an empty folder are both logged and skipped.
                if (oldSpFile == null || oldSpFile.length == 0) {
                    Logger2.e(tag, "updateSpFileName files is null!");
                } else {
                    // count() drives the stream, so the filter and both mapping stages run for
                    // each file; the resulting number, the files that passed the filter, is only
                    // logged.
                    long count = Arrays.stream(oldSpFile).filter(new WeatherItemPredicate(24)).map(new MappingFunction(this, 3)).map(new StreamMappingFunction(6)).count();
                    Logger2.d(tag, "refresh file size: " + count);
                }
            }
        }

        if (oldVersion < 22) {
            try {
                db.execSQL("CREATE TABLE IF NOT EXISTS cardInfo (_id INTEGER PRIMARY KEY,widget_id INTEGER,city_code TEXT,weather_id INTEGER,city_id INTEGER,city_type TEXT);");
            } catch (SQLException e) {
                Logger2.logError(tag, "createWeatherHoursInfoTable error");
            } catch (Exception e) {
                Logger2.logError(tag, "createWeatherHoursInfoTable exception");
            }
        }

        // From version 23 on, statements are wrapped in a transaction: setTransactionSuccessful is
        // reached only when execSQL did not throw, and endTransaction in finally closes the
        // transaction on every path.
        if (oldVersion < 23) {
            try {
                db.beginTransaction();
                db.execSQL("ALTER TABLE  cityInfo ADD COLUMN  is_show_in_phone INTEGER DEFAULT 0");
                db.setTransactionSuccessful();
            } catch (SQLException e) {
                Logger2.logError(tag, "SQLException upgrade to version 23 failed!");
            } catch (Exception e) {
                Logger2.logError(tag, "Exception upgrade to version 23 failed!");
            } finally {
                db.endTransaction();
            }
        }

        // Each ALTER gets its own transaction, so a failure on dress_info does not undo des_date,
        // nor the reverse.
        if (oldVersion < 24) {
            try {
                db.beginTransaction();
                db.execSQL("ALTER TABLE  weatherDayInfo ADD COLUMN  dress_info TEXT");
                db.setTransactionSuccessful();
            } catch (SQLException e) {
                Logger2.logError(tag, "SQLException upgrade to version 23 failed!");
            } catch (Exception e) {
                Logger2.logError(tag, "Exception upgrade to version 23 failed!");
            } finally {
                db.endTransaction();
            }

            try {
                db.beginTransaction();
                db.execSQL("ALTER TABLE  cityInfo ADD COLUMN  des_date TEXT");
                db.setTransactionSuccessful();
            } catch (SQLException e) {
                Logger2.logError(tag, "SQLException upgrade to version 23 failed!");
            } catch (Exception e) {
                Logger2.logError(tag, "Exception upgrade to version 23 failed!");
            } finally {
                db.endTransaction();
            }
        }

        // Adds the three one-sentence tip columns; the version-30 step below repeats this only
        // when one_sentence_tip is still missing.
        if (oldVersion < 25) {
            addOneSentenceTipColumns(db);
        }

        if (oldVersion < 26) {
            try {
                db.execSQL("ALTER TABLE weatherInfo add minute_forecast_link TEXT");
            } catch (SQLException e) {
                Logger2.logError(tag, "create minute_forecast_link sql exception");
            } catch (Exception e) {
                Logger2.logError(tag, "create minute_forecast_link exception");
            }

            // Files older than 26 get their minute forecast table from
            // WeatherMinuteForecast.createTable, after the weatherInfo link column.
            WeatherMinuteForecast.createTable(db);
        }

        if (oldVersion < 27) {
            try {
                db.execSQL("ALTER TABLE weatherDayInfo add cold_info TEXT");
            } catch (SQLException e) {
                Logger2.logError(tag, "create cold_info column sql exception");
            } catch (Exception e) {
                Logger2.logError(tag, "create cold_info column exception");
            }

            try {
                db.execSQL("ALTER TABLE weatherDayInfo add sport_info TEXT");
            } catch (SQLException e) {
                Logger2.logError(tag, "create sport_info column sql exception");
            } catch (Exception e) {
                Logger2.logError(tag, "create sport_info column exception");
            }

            try {
                db.execSQL("ALTER TABLE weatherDayInfo add wash_car_info TEXT");
            } catch (SQLException e) {
                Logger2.logError(tag, "create wash_car_info column sql exception");
            } catch (Exception e) {
                Logger2.logError(tag, "create wash_car_info column exception");
            }
        }

        if (oldVersion < 28) {
            try {
                db.execSQL("ALTER TABLE weatherDayInfo add air_quality_value INTEGER DEFAULT -1");
            } catch (SQLException e) {
                Logger2.logError(tag, "create air_quality_value column sql exception");
            } catch (Exception e) {
                Logger2.logError(tag, "create air_quality_value column exception");
            }
        }

        if (oldVersion < 29) {
            try {
                db.execSQL("ALTER TABLE weatherDayInfo add self_driving_info TEXT");
            } catch (SQLException e) {
                Logger2.logError(tag, "create self_driving_info column sql exception");
            } catch (Exception e) {
                Logger2.logError(tag, "create self_driving_info column exception");
            }

            try {
                db.execSQL("ALTER TABLE weatherDayInfo add cold_info_ovs TEXT");
            } catch (SQLException e) {
                Logger2.logError(tag, "create cold_info_ovs column sql exception");
            } catch (Exception e) {
                Logger2.logError(tag, "create cold_info_ovs column exception");
            }

            try {
                db.execSQL("ALTER TABLE weatherDayInfo add sport_info_ovs TEXT");
            } catch (SQLException e) {
                Logger2.logError(tag, "create sport_info_ovs column sql exception");
            } catch (Exception e) {
                Logger2.logError(tag, "create sport_info_ovs column exception");
            }

            try {
                db.execSQL("ALTER TABLE weatherDayInfo add flight_delay_info TEXT");
            } catch (SQLException e) {
                Logger2.logError(tag, "create flight_delay_info column sql exception");
            } catch (Exception e) {
                Logger2.logError(tag, "create flight_delay_info column exception");
            }
        }
        // Files from 25 to 29 that lack one_sentence_tip get the three columns here; for older
        // files the version-25 step has normally added it, so the probe skips a second attempt.
        if (oldVersion < 30
            && !isExistTableField(db, "weatherInfo", "one_sentence_tip")) {
            addOneSentenceTipColumns(db);
        }
        // createPushFeedTable makes feedInfo in its full layout when absent; the alarm source
        // column is added only when the probe does not find it.
        if (oldVersion < 42) {
            createPushFeedTable(db);
            if (!isExistTableField(db, "weatherAlarm", "source")) {
                try {
                    db.execSQL("ALTER TABLE weatherAlarm add source TEXT");
                } catch (SQLException e) {
                    ExceptionLogger.logSqlException(e, new StringBuilder("upgradeToVersion40 SQLException "), tag);
                } catch (Exception e) {
                    CommonHelper.logExceptionMessage(e, new StringBuilder("upgradeToVersion40 Exception "), tag);
                }
            }
        }
        // cityInfo location_type defaults to 0, the same default onCreate uses.
        if (oldVersion < 43) {
            try {
                db.execSQL("ALTER TABLE cityInfo add location_type INTEGER DEFAULT 0");
            } catch (SQLException e) {
                ExceptionLogger.logSqlException(e, new StringBuilder("upgradeToVersion43 SQLException "), tag);
            } catch (Exception e) {
                CommonHelper.logExceptionMessage(e, new StringBuilder("upgradeToVersion43 Exception "), tag);
            }
        }
        // A feedInfo built at the version-42 step already has message_id, so for files older than
        // 42 this ALTER throws and is only logged.
        if (oldVersion < 50) {
            try {
                db.execSQL("ALTER TABLE feedInfo add message_id INTEGER DEFAULT 0");
            } catch (SQLException e) {
                ExceptionLogger.logSqlException(e, new StringBuilder("upgradeToVersion50 SQLException "), tag);
            } catch (Exception e) {
                CommonHelper.logExceptionMessage(e, new StringBuilder("upgradeToVersion50 Exception "), tag);
            }
        }

        // weatherTyphoon is created outside the transaction that follows, so it stays even if that
        // transaction is not marked successful.
        if (oldVersion < 55) {
            try {
                db.execSQL("CREATE TABLE IF NOT EXISTS weatherTyphoon (_id INTEGER PRIMARY KEY,weather_id TEXT,typhoon_name_zh TEXT,typhoon_code TEXT,path_pic TEXT,online_status TEXT,move_speed TEXT,one_word TEXT,typhoon_distance TEXT,impact_desc TEXT,wind_level TEXT,public_time TEXT);");
            } catch (SQLException e) {
                Logger2.logError(tag, "createWeatherTyphoonTable error");
            } catch (Exception e) {
                Logger2.logError(tag, "createWeatherTyphoonTable exception");
            }

            try {
                // The column helpers and the minute description share one transaction.
                // addWeatherAlarmColumns and addFeedInfoColumns do not catch SQL errors, so if
                // either fails, setTransactionSuccessful is skipped and endTransaction discards
                // everything in this block, including typhoon link columns already added.
                db.beginTransaction();
                addTyphoonLinkColumns(db);
                addWeatherAlarmColumns(db);
                addFeedInfoColumns(db);
                // The description ALTER runs only when the probe misses; an error here also ends
                // the block before it is marked successful.
                if (!isExistTableField(db, "weatherMinuteInfo", "description")) {
                    db.execSQL("ALTER TABLE weatherMinuteInfo ADD description TEXT;");
                }
                db.setTransactionSuccessful();
            } catch (SQLException e) {
                Logger2.logError(tag, "SQLException upgrade to version 55 failed!");
            } catch (Throwable e) {
                Logger2.logError(tag, "Exception upgrade to version 55 failed!");
            } finally {
                db.endTransaction();
            }
        }

        // Version-60 step in one transaction: weatherInfo map and glow columns, alarm guide
        // columns, notify_title on feedInfo, hourly and daily detail columns, life index tips, and
        // the second-day and second-hour tables. Apart from the notify_title ALTER, every
        // statement sits in a helper that catches and logs its own exceptions.
        if (oldVersion < 60) {
            try {
                db.beginTransaction();
                addWeatherInfoColumns14(db);
                addWeatherAlarmGuideColumns(db);
                if (!isExistTableField(db, "feedInfo", "notify_title")) {
                    db.execSQL("ALTER TABLE feedInfo ADD notify_title TEXT;");
                }
                addWeatherHoursInfoColumns(db);
                addLifeIndexInfoColumns(db);
                addWeatherDayInfoColumns(db);
                // Both tables are created with their vendor id columns already present, so the
                // version-61 step that follows finds them and adds nothing.
                createSecondDayInfoTable(db);
                createSecondHoursInfoTable(db);
                db.setTransactionSuccessful();
            } catch (SQLException e) {
                Logger2.logError(tag, "SQLException upgrade to version 60 failed!");
            } catch (Throwable e) {
                Logger2.logError(tag, "Exception upgrade to version 60 failed!");
            } finally {
                db.endTransaction();
            }
        }

        // Adds vendor id columns defaulting to -1 to secondHoursInfo, lifeIndexInfo and
        // secondDayInfo; each helper probes first and catches its own errors.
        if (oldVersion < 61) {
            try {
                db.beginTransaction();
                addSecondHoursInfoColumn(db);
                addLifeIndexVenderIdColumn(db);
                addSecondDayInfoColumn(db);
                db.setTransactionSuccessful();
            } catch (SQLException e) {
                Logger2.logError(tag, "SQLException upgrade to version 61 failed!");
            } catch (Throwable e) {
                Logger2.logError(tag, "Exception upgrade to version 61 failed!");
            } finally {
                db.endTransaction();
            }
        }

        // Adds sun and moon angles and other weatherInfo fields, rain and liquid totals to
        // weatherDayInfo, and humidity and aqi to weatherHoursInfo.
        if (oldVersion < 65) {

            try {
                db.beginTransaction();
                addWeatherInfoColumns65(db);
                addWeatherDayInfoColumns65(db);
                addWeatherHoursInfoColumns65(db);
                db.setTransactionSuccessful();
            } catch (SQLException e) {
                Logger2.logError(tag, "SQLException upgrade to version 65 failed!");
            } catch (Throwable e) {
                Logger2.logError(tag, "Exception upgrade to version 65 failed!");
            } finally {
                db.endTransaction();
            }
        }

        // Adds the minute icon and text columns in their own transaction.
        if (oldVersion < 68) {
            try {
                db.beginTransaction();
                addWeatherMinuteColumns(db);
                db.setTransactionSuccessful();
            } catch (SQLException e) {
                Logger2.logError(tag, "SQLException upgrade to version 68 failed!");
            } catch (Throwable e) {
                Logger2.logError(tag, "Exception upgrade to version 68 failed!");
            } finally {
                db.endTransaction();
            }
        }

        // Files older than 69 get tidalInfo in its own transaction.
        if (oldVersion < 69) {
            try {
                db.beginTransaction();
                createTidalInfoTable(db);
                db.setTransactionSuccessful();
            } catch (SQLException e) {
                Logger2.logError(tag, "SQLException upgrade to version 69 failed!");
            } catch (Throwable e) {
                Logger2.logError(tag, "Exception upgrade to version 69 failed!");
            } finally {
                db.endTransaction();
            }
        }

        // Creates the allergy daily, hourly and card tables and the two vote tables, then adds the
        // city code columns to weatherInfo. Every helper here catches its own exceptions, so the
        // transaction is still marked successful when one table could not be created.
        if (oldVersion < 70) {
            try {
                db.beginTransaction();
                createAllergyDailyInfoTable(db);
                createAllergyHourlyInfoTable(db);
                createVoteActivityInfoTable(db);
                createWeatherVoteInfoTable(db);
                createAllergyCardTriggerTable(db);
                addWeatherInfoColumns70(db);
                db.setTransactionSuccessful();
            } catch (SQLException e) {
                Logger2.logError(tag, "SQLException upgrade to version 70 failed!");
            } catch (Throwable e) {
                Logger2.logError(tag, "Exception upgrade to version 70 failed!");
            } finally {
                db.endTransaction();
            }
        }

        // Adds the cityInfo code columns and weatherInfo home_rain_map_update in one transaction.
        if (oldVersion < 71) {
            try {
                db.beginTransaction();
                addCityInfoCodeColumns(db);
                addHomeRainMapUpdateColumn(db);
                db.setTransactionSuccessful();
            } catch (SQLException e) {
                Logger2.logError(tag, "SQLException upgrade to version 71 failed!");
            } catch (Throwable e) {
                Logger2.logError(tag, "Exception upgrade to version 71 failed!");
            } finally {
                db.endTransaction();
            }
        }
        // Last step, matching dbVersion; a new schema version needs another block after this one.
        if (oldVersion < 72) {
            try {
                db.beginTransaction();
                addCityInfoVendorCityCodeColumn(db);
                db.setTransactionSuccessful();
            } catch (SQLException e) {
                Logger2.logError(tag, "SQLException upgrade to version 72 failed!");
            } catch (Throwable e) {
                Logger2.logError(tag, "Exception upgrade to version 72 failed!");
            } finally {
                db.endTransaction();
            }
        }
        // Only the target version is logged; SQLiteOpenHelper stores it in the file once this
        // method returns.
        CommonHelper.logDebugWithInt("end newVersion:", newVersion, tag);
    }
}
