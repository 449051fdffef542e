/*
 * Exposes the weather app's SQLite tables through content URIs and answers a set of named call
 * methods for settings, backup and restore, and city weather queries. A static UriMatcher maps
 * each path to a code. Insert, query, update and delete turn that code into a table name and, for
 * paths ending in a number, an id clause that is ANDed with the caller's selection. Settings never
 * reach a table: they are written to and read from shared preferences. Deleting cities or weather
 * rows first removes dependent rows in child tables, and onCreate runs a one-time preference
 * migration before any request arrives.
 */
package com.hihonor.android.totemweather.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.android.totemweather.WeatherApplication;
import com.hihonor.android.totemweather.WeatherDataManager;
import com.hihonor.android.totemweather.WeatherJsonUtils;
import com.hihonor.android.totemweather.AppUtils;
import com.hihonor.android.totemweather.AmsLogicManager;
import com.hihonor.android.totemweather.WeatherDatabaseHelper;
import com.hihonor.android.totemweather.entity.BaseInfo;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.SettingInfo;
import com.hihonor.android.totemweather.entity.WeatherTaskInfo;
import com.hihonor.android.totemweather.ExceptionLogger;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.CityDataFacade;
import com.hihonor.android.totemweather.BuildersKt;
import com.hihonor.android.totemweather.AnalyticsUtils;
import com.hihonor.android.totemweather.ConfigManager2;
import com.hihonor.android.totemweather.LogUtils;
import com.hihonor.android.totemweather.StringUtils;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.ExceptionFormatter;
import com.hihonor.android.totemweather.WeatherSettings;
import com.hihonor.android.totemweather.WeatherExecutors;
import com.hihonor.android.totemweather.WeatherInfoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * manage weather database
 */
public class WeatherProvider extends ContentProvider {

    private static final String TAG = "WeatherProvider";

    /**
     * Authority under which every path below is registered; URIs with any other authority never
     * match and fall to the default branches.
     */
    private static final String AUTHORITY_NAME = "com.hihonor.android.weather";

    /**
     * Created in onCreate and shared by all CRUD methods; each method asks it for a readable or
     * writable database per call rather than holding one in a field.
     */
    private WeatherDatabaseHelper mDbHelper;

    /**
     * Filled once in the static block; match returns one of the codes below, or NO_MATCH (-1) for
     * an unregistered path, which every switch sends to its default branch.
     */
    private static final UriMatcher sUriMatcher;

    /**
     * Match codes, one pair per table: a collection code and an id code for the same path with a
     * trailing numeric segment. The values only need to be distinct, since they serve purely as
     * switch keys and are never stored.
     */
    private static final int SETTING_INFO = 7;
    private static final int SETTING_INFO_ID = 8;
    private static final int CITY_INFO = 5;
    private static final int CITY_INFO_ID = 6;
    private static final int WEATHER_INFO = 1;
    private static final int WEATHER_INFO_ID = 2;
    private static final int DAY_WEATHER_INFO = 3;
    private static final int DAY_WEATHER_INFO_ID = 4;

    private static final int WEATHER_HOURS_INFO = 11;
    private static final int WEATHER_HOURS_INFO_ID = 12;

    private static final int LIFE_INDEX_INFO = 15;
    private static final int LIFE_INDEX_INFO_ID = 16;

    private static final int WEATHER_ALARM = 9;
    private static final int WEATHER_ALARM_ID = 10;

    private static final int WEATHER_TYPHOON = 23;
    private static final int WEATHER_TYPHOON_ID = 24;

    private static final int CARD_INFO = 17;
    private static final int CARD_INFO_ID = 18;

    private static final int WEATHER_MINUTE_INFO = 19;
    private static final int WEATHER_MINUTE_INFO_ID = 20;

    private static final int FEED_INFO = 21;
    private static final int FEED_INFO_ID = 22;

    private static final int SECOND_DAY_INFO = 25;
    private static final int SECOND_DAY_INFO_ID = 26;
    private static final int SECOND_HOURS_INFO = 27;
    private static final int SECOND_HOURS_INFO_ID = 28;

    private static final int TIDAL_INFO = 29;
    private static final int TIDAL_INFO_ID = 30;

    private static final int ALLERGY_DAILY_INFO = 31;
    private static final int ALLERGY_DAILY_INFO_ID = 32;
    private static final int ALLERGY_HOURLY_INFO = 33;
    private static final int ALLERGY_HOURLY_INFO_ID = 34;

    /**
     * Unlike the other pairs, the vote collection path and its numeric form use 36 and 37, while
     * 35 is a separate activity table that has no id form.
     */
    private static final int WEATHER_DISCUSS = 35;
    private static final int WEATHER_DISCUSS_ID = 37;
    private static final int WEATHER_DISCUSS_NUM = 36;

    private static final int ALLERGY_YOYO_CARD_INFO = 38;
    private static final int ALLERGY_YOYO_CARD_INFO_ID = 39;

    static {
        // A '#' segment matches only digits, so cityInfo/42 yields CITY_INFO_ID while cityInfo/abc
        // yields NO_MATCH.
        Logger2.d(TAG, "static");
        sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

        sUriMatcher.addURI(AUTHORITY_NAME, "weatherInfo", WEATHER_INFO);
        sUriMatcher.addURI(AUTHORITY_NAME, "weatherInfo/#", WEATHER_INFO_ID);

        sUriMatcher.addURI(AUTHORITY_NAME, "cityInfo", CITY_INFO);
        sUriMatcher.addURI(AUTHORITY_NAME, "cityInfo/#", CITY_INFO_ID);

        sUriMatcher.addURI(AUTHORITY_NAME, "weatherDayInfo", DAY_WEATHER_INFO);
        sUriMatcher.addURI(AUTHORITY_NAME, "weatherDayInfo/#", DAY_WEATHER_INFO_ID);

        sUriMatcher.addURI(AUTHORITY_NAME, "settingsInfo", SETTING_INFO);
        sUriMatcher.addURI(AUTHORITY_NAME, "settingsInfo/#", SETTING_INFO_ID);

        sUriMatcher.addURI(AUTHORITY_NAME, "weatherAlarm", WEATHER_ALARM);
        sUriMatcher.addURI(AUTHORITY_NAME, "weatherAlarm/#", WEATHER_ALARM_ID);

        sUriMatcher.addURI(AUTHORITY_NAME, "weatherTyphoon", WEATHER_TYPHOON);
        sUriMatcher.addURI(AUTHORITY_NAME, "weatherTyphoon/#", WEATHER_TYPHOON_ID);

        sUriMatcher.addURI(AUTHORITY_NAME, "weatherHoursInfo", WEATHER_HOURS_INFO);
        sUriMatcher.addURI(AUTHORITY_NAME, "weatherHoursInfo/#", WEATHER_HOURS_INFO_ID);

        sUriMatcher.addURI(AUTHORITY_NAME, "lifeIndexInfo", LIFE_INDEX_INFO);
        sUriMatcher.addURI(AUTHORITY_NAME, "lifeIndexInfo/#", LIFE_INDEX_INFO_ID);

        sUriMatcher.addURI(AUTHORITY_NAME, "weatherMinuteInfo", WEATHER_MINUTE_INFO);
        sUriMatcher.addURI(AUTHORITY_NAME, "weatherMinuteInfo/#", WEATHER_MINUTE_INFO_ID);

        sUriMatcher.addURI(AUTHORITY_NAME, "cardInfo", CARD_INFO);
        sUriMatcher.addURI(AUTHORITY_NAME, "cardInfo/#", CARD_INFO_ID);

        sUriMatcher.addURI(AUTHORITY_NAME, "feedInfo", FEED_INFO);
        sUriMatcher.addURI(AUTHORITY_NAME, "feedInfo/#", FEED_INFO_ID);

        sUriMatcher.addURI(AUTHORITY_NAME, "secondDayInfo", SECOND_DAY_INFO);
        sUriMatcher.addURI(AUTHORITY_NAME, "secondDayInfo/#", SECOND_DAY_INFO_ID);
        sUriMatcher.addURI(AUTHORITY_NAME, "secondHoursInfo", SECOND_HOURS_INFO);
        sUriMatcher.addURI(AUTHORITY_NAME, "secondHoursInfo/#", SECOND_HOURS_INFO_ID);

        sUriMatcher.addURI(AUTHORITY_NAME, "tidalInfo", TIDAL_INFO);
        sUriMatcher.addURI(AUTHORITY_NAME, "tidalInfo/#", TIDAL_INFO_ID);

        sUriMatcher.addURI(AUTHORITY_NAME, "allergyDailyInfo", ALLERGY_DAILY_INFO);
        sUriMatcher.addURI(AUTHORITY_NAME, "allergyDailyInfo/#", ALLERGY_DAILY_INFO_ID);
        sUriMatcher.addURI(AUTHORITY_NAME, "allergyHourlyInfo", ALLERGY_HOURLY_INFO);
        sUriMatcher.addURI(AUTHORITY_NAME, "allergyHourlyInfo/#", ALLERGY_HOURLY_INFO_ID);
        // The vote activity table is registered without a numeric form; WeatherVoteInfo/# is the
        // only vote id path.
        sUriMatcher.addURI(AUTHORITY_NAME, "WeatherVoteActivityInfo", WEATHER_DISCUSS);
        sUriMatcher.addURI(AUTHORITY_NAME, "WeatherVoteInfo", WEATHER_DISCUSS_NUM);
        sUriMatcher.addURI(AUTHORITY_NAME, "WeatherVoteInfo/#", WEATHER_DISCUSS_ID);

        sUriMatcher.addURI(AUTHORITY_NAME, "allergyYoyoCardInfo", ALLERGY_YOYO_CARD_INFO);
        sUriMatcher.addURI(AUTHORITY_NAME, "allergyYoyoCardInfo/#", ALLERGY_YOYO_CARD_INFO_ID);
    }

    /**
     * Creates the database helper, then migrates stored data step by step, tracked by
     * db_description_version in a separate preference file. Every exit returns true, so a missing
     * context or preference file only skips the migration and does not fail provider start-up. The
     * helper is created before the context check, so CRUD calls still have it even when the
     * migration is skipped.
     */
    @Override
    public final boolean onCreate() {
        Logger2.d(TAG, "onCreate");
        mDbHelper = new WeatherDatabaseHelper(getContext());
        Context context = getContext();
        if (context == null) {
            Logger2.e("ProviderUtil", "context == null");
            return true;
        }
        SharedPreferences descriptionPrefs = context.getSharedPreferences(
                "com.hihonor.android.totemweather_database_description", 0);
        if (descriptionPrefs == null) {
            Logger2.e("ProviderUtil", "sp == null");
            return true;
        }
        // A stored 5 or above means every step has already run. Example: a stored 2 logs, deletes
        // the preset city database file, resets update_interval if present, and then records 5.
        int descriptionVersion = descriptionPrefs.getInt("db_description_version", 0);
        if (descriptionVersion >= 5) {
            Logger2.d("ProviderUtil", "db_description_version < MAX_VERSION, do not need operate");
            return true;
        }
        // Each step upgrades from its version and falls through to the next one
        switch (descriptionVersion) {
            case 0:
                Logger2.d("ProviderUtil", "db_description_version to 0");
                // fall through
            case 1:
                Logger2.d("ProviderUtil", "db_description_version to 1");
                // fall through
            case 2:
                Logger2.d("ProviderUtil", "db_description_version to 2");
                // fall through
            case 3: {
                Logger2.d("ProviderUtil", "db_description_version to 3");
                // Any stored version below 4 reaches this deletion. A null path returns before the
                // new version is written, so the whole migration is tried again on the next start.
                File presetDb = context.getDatabasePath("weather.dbpre_cityinfo.db");
                if (presetDb == null) {
                    Logger2.e("ProviderUtil", "file == null");
                    return true;
                }
                if (!presetDb.exists()) {
                    Logger2.d("ProviderUtil", "presetDb not exists");
                } else {
                    // A failed delete is only logged; the migration still continues to step 4 and
                    // records version 5, so the file is not tried again.
                    try {
                        if (!presetDb.delete()) {
                            Logger2.d("ProviderUtil", "delete file failed");
                        }
                    } catch (Exception e) {
                        Logger2.e("ProviderUtil", "checkDatabaseDescription Exception");
                    }
                }
            }
                // fall through
            case 4: {
                Logger2.d("ProviderUtil", "db_description_version to 4");
                // update_interval is reset to 1 only when the key already exists, so installs that
                // never stored an interval are left untouched.
                SharedPreferences defaultPrefs = context.getSharedPreferences(
                        "com.hihonor.android.totemweather_preferences", 0);
                if (defaultPrefs != null && defaultPrefs.contains("update_interval")) {
                    WeatherSettings.setIntToSharedPrefs(context, 1, "update_interval");
                }
                break;
            }
            // A negative stored version matches no case and lands here, so it is simply
            // overwritten with 5.
            default:
                break;
        }
        // apply writes asynchronously. If the editor is null, the stored version stays as it was
        // and the migration runs again on the next start.
        SharedPreferences.Editor editor = descriptionPrefs.edit();
        if (editor == null) {
            Logger2.e("ProviderUtil", "sp editor == null");
        } else {
            editor.putInt("db_description_version", 5).apply();
        }
        return true;
    }

    /**
     * search call method
     *
     * @param method method
     * @param arg    arg
     * @param extras param
     * @return Bundle
     */
    @Override
    public final Bundle call(final String method, final String arg, final Bundle extras) {
        // Dispatches named calls in two stages. Backup, restore and location-status methods are
        // handled first, before the privacy and AMS checks, so those checks never block them.
        // Every other name is answered only after both checks pass. Unhandled names fall through
        // to the base call, which returns null by default; so do insert_mylocation_status after it
        // updates settings and IS_FROM_LAUNCHER after its broadcast.
        Logger2.d(TAG, StringUtils.builderOf("call method = ", method, ":call:")
                .append(AppUtils.getLastDotSegment(getCallingPackage())).toString());
        // Clears the caller's identity so that the database, preference and broadcast work below
        // runs as this app. The finally block restores it on every return path, including the
        // early returns inside the try.
        final long token = Binder.clearCallingIdentity();
        try {
            // Without extras this branch is skipped, and the name then matches nothing further.
            if ("insert_mylocation_status".equals(method) && extras != null) {
                updateLocationStatus(extras);
            } else if ("backup_query".equals(method)) {
                return buildBackupBundle();
            } else if ("backup_recover_start".equals(method)) {
                WeatherApplication.setBackupRecovering(true);
                return this.recoverBackup(extras);
            } else if ("backup_recover_complete".equals(method)) {
                Logger2.d(TAG, "recover back-up complete");
                WeatherApplication.setBackupRecovering(false);
                Preconditions.sendBackupCompleteBroadcast(getContext());
                return null;
            } else {
                Logger2.d(TAG, "method is not above.");
            }
            // From here on, a true privacy status, or AMS access enabled together with a refused
            // forced sign, ends the call with null before any query method runs.
            if (WeatherSettings.getPrivacyStatus(getContext())) {
                Logger2.d(TAG, "must agree weather privacy policy, retrun null");
                return null;
            }
            if (AmsLogicManager.getInstance().isAmsAccessEnabled()
                    && ConfigManager2.getInstance().isRefusedAmsForceSign()) {
                Logger2.e(TAG, "AmsLogicManager, call method = " + method + ", refused to force sign ams agreement, return null");
                return null;
            }
            if ("query_mylocation_visible".equals(method)) {
                Bundle bundle = new Bundle();
                int isMyLocationVisible = WeatherSettings.getMyLocationVisible(getContext());
                bundle.putInt("my_location_visible", isMyLocationVisible);
                return bundle;
            } else if ("get_city_id".equals(method)) {
                // Returns null when no displayed city has a matching code.
                return getCityIdByCode(extras);
            } else if ("IS_FROM_LAUNCHER".equals(method)) {
                AppUtils.sendDynamicDataBroadcast(getContext());
            } else if ("query_weather_text".equalsIgnoreCase(method)) {
                return WeatherInfoUtils.translateBundleTexts(getContext(), extras);
            } else if ("query_home_city_weather".equals(method)) {
                return queryHomeCityWeather(extras);
            } else if ("query_home_city_weather_simple".equals(method)) {
                return queryHomeCityWeatherSimple(extras);
            } else if ("query_city_timezone".equals(method)) {
                return getCityTimezone();
            } else if ("query_city_weather_start".equals(method)) {
                return queryDesCityWeather(extras);
            } else if ("query_city_weather_result".equals(method)) {
                return queryDesCityResult();
            } else {
                Logger2.d(TAG, "call is unavailable");
            }
        } finally {
            Binder.restoreCallingIdentity(token);
        }

        return super.call(method, arg, extras);
    }

    /**
     * search the destination city online and add it with a weather request
     *
     * @param provider provider
     * @param cityName city name
     * @param desDate  destination date
     */
    static void searchAndAddDesCity(WeatherProvider provider, String cityName, String desDate) {
        // Looks up the name through queryCityOnline with first argument 7. Unless the thread was
        // interrupted meanwhile, it adds the first hit as a destination city and requests its
        // weather. The method is static and takes the provider explicitly, using it only for its
        // context.
        CityInfo searchInfo = new CityInfo();
        searchInfo.mCityName = cityName;
        Bundle queryResult = new Bundle();
        List<CityInfo> cities = WeatherDataManager.getInstance(provider.getContext())
                .queryCityOnline(7, queryResult, searchInfo);
        // Checked after the lookup returns: an interrupt that arrives during the lookup stops the
        // method before any city is written.
        if (Thread.currentThread().isInterrupted()) {
            Logger2.d(TAG, "online search interrupt,return");
            return;
        }
        Logger2.d(TAG, "online search city\uff1a" + cityName);
        // A missing query_state counts as 1, so the result list alone then decides success.
        int queryState = queryResult.containsKey("query_state") ? queryResult.getInt("query_state") : 1;
        if (queryState == 1 && cities != null && cities.size() > 0) {
            Logger2.d(TAG, "online search QUERY_SUCCESS");
            // Only the first result is used. It gets the requested date and city type 16, the type
            // queryDesCityWeather and queryDesCityResult look for, and it is marked to show in the
            // phone.
            CityInfo desCity = cities.get(0);
            desCity.mDesDate = desDate;
            BuildersKt.setCityType(16, desCity);
            desCity.setShowInPhone(true);
            // addCityInfo's return value becomes the city id, so the weather task built below
            // refers to the stored row.
            desCity.setCityId(WeatherDataManager.getInstance(provider.getContext()).addCityInfo(desCity));
            WeatherTaskInfo taskInfo = new WeatherTaskInfo(desCity, "auto");
            WeatherDataManager.getInstance(provider.getContext()).requestWeatherInfo(taskInfo);
            Logger2.d(TAG, "online search ADD_SUCCESS");
        } else {
            Logger2.d(TAG, "online search QUERY_FAIL");
        }
    }

    /**
     * Describes what a backup should copy: format version 72 and a list of collection URIs, four
     * added directly and four more passed to ExceptionFormatter.addAll. The same list object is
     * stored under both uri_list and uri_list_need_count. recoverBackup accepts any version up to
     * 72.
     */
    private static Bundle buildBackupBundle() {
        Bundle backupReuslt = new Bundle();
        backupReuslt.putInt("version", 72);
        ArrayList<String> uriList = new ArrayList<>(10);
        uriList.add("content://com.hihonor.android.weather/settingsInfo");
        uriList.add("content://com.hihonor.android.weather/cityInfo");
        uriList.add("content://com.hihonor.android.weather/weatherInfo");
        uriList.add("content://com.hihonor.android.weather/weatherDayInfo");
        ExceptionFormatter.addAll(uriList, "content://com.hihonor.android.weather/weatherAlarm",
                "content://com.hihonor.android.weather/weatherHoursInfo",
                "content://com.hihonor.android.weather/cardInfo",
                "content://com.hihonor.android.weather/lifeIndexInfo");
        backupReuslt.putStringArrayList("uri_list", uriList);
        backupReuslt.putStringArrayList("uri_list_need_count", uriList);
        return backupReuslt;
    }

    /**
     * Decides whether a restore may proceed from the version in extras. Missing extras read as 0
     * and are permitted, as is any value up to 72. When permitted, the cache and all city data are
     * wiped first, so restored rows land in emptied storage. Example: version 73 gives permit
     * false and leaves data in place, but the clear_cache broadcast is still sent.
     */
    private Bundle recoverBackup(final Bundle extraInfo) {
        Bundle backupResult = null;
        int version = 0;
        if (extraInfo != null) {
            version = extraInfo.getInt("version");
        }

        boolean isPermit = false;
        if (version <= 72) {
            isPermit = true;
        }
        if (isPermit) {
            WeatherApplication.clearCache();
            CityDataFacade.getInstance(getContext().getApplicationContext()).clearAllData();
        }

        Intent intent = new Intent("clear_cache");
        try {
            // The broadcast is limited to holders of the provider permission. If sending throws,
            // null is returned and the caller gets no permit flag, even though data may already
            // have been cleared above.
            getContext().sendBroadcast(intent, "com.hihonor.android.totemweather.permission.ACCESS_WEATHERCLOCK_PROVIDER");
        } catch (Exception eIntent) {
            ExceptionLogger.log(eIntent, new StringBuilder("send updateCardInfo "), TAG);
            return backupResult;
        }

        backupResult = new Bundle();
        backupResult.putBoolean("permit", isPermit);
        return backupResult;
    }

    /**
     * Scans displayed cities in list order and returns the id of the first one whose stored
     * weather carries the requested city code. A city with no weather info is skipped. Returns
     * null, not an empty bundle, when nothing matches.
     */
    private Bundle getCityIdByCode(final Bundle extras) {
        Bundle idBundle = new Bundle();
        String cityCode = "";
        if (extras != null) {
            cityCode = extras.getString("citycode");
        }
        List<CityInfo> cities = WeatherDataManager.getInstance(getContext())
            .queryDisplayCityInfoList(null);
        int cLen = cities.size();
        for (int i = 0; i < cLen; i++) {
            BaseInfo baseInfo = WeatherDataManager.getInstance(getContext()).queryWeatherInfo(cities.get(i));
            if (baseInfo != null && cityCode.equals(baseInfo.getCityCode())) {
                idBundle.putLong("cityid", cities.get(i).getCityId());
                return idBundle;
            }
        }
        return null;
    }

    /**
     * Applies a location consent choice. Status 1 stores privacy status 1, any other value stores
     * 2, and the raw status is saved as the my-location visibility. Status 2 turns the dialog
     * checkbox on and creates a type 10 location city if none exists; status 1 turns the checkbox
     * off and deletes the existing location city. Example: status 0 stores privacy 2 and
     * visibility 0 and changes no cities.
     */
    private void updateLocationStatus(final Bundle extras) {
        if (extras == null) {
            return;
        }
        int locationStatus = extras.getInt("location_status");
        int privacyStatus = (locationStatus == 1) ? 1 : 2;
        WeatherSettings.savePrivacyStatus(privacyStatus, getContext());
        Preconditions.updatePolicyVersions(getContext());
        // Read before anything is changed. The add and delete below depend on whether a location
        // city already exists, so they never add a second one or delete one that is absent.
        CityInfo city = CityDataFacade.getInstance(getContext()).getLocationCityInfo();
        Logger2.d(TAG, "locationStatus:" + locationStatus);
        WeatherSettings.setMyLocationVisible(locationStatus, getContext());
        if (locationStatus == 2) {
            WeatherSettings.setBooleanToSharedPrefs(getContext(), "dialog_checkBox", true);
            if (city == null) {
                CityInfo locationCity = new CityInfo(10);
                CityDataFacade.getInstance(getContext()).addCityInfo(locationCity);
            }
        } else if (locationStatus == 1) {
            WeatherSettings.setBooleanToSharedPrefs(getContext(), "dialog_checkBox", false);
            if (city != null) {
                CityDataFacade.getInstance(getContext()).deleteCityInfo(city);
            }
        } else {
            Logger2.d(TAG, "actionStatus is unavailable");
        }
    }

    /**
     * Builds a JSON array string with the basic info of the location city and then the local city,
     * so it holds zero, one or two entries in that order. A JSONException keeps whatever was added
     * before it, and a null context yields an empty string instead of an array.
     */
    private Bundle getCityTimezone() {
        Bundle timezone = new Bundle();
        Context context = getContext();
        CityInfo locatedCity = CityDataFacade.getInstance(context).getLocationCityInfo();
        CityInfo locatedGpsCity = CityDataFacade.getInstance(context).getLocalCity();
        String timezoneJson;
        if (context == null) {
            timezoneJson = "";
        } else {
            JSONArray timezones = new JSONArray();
            try {
                JSONObject locatedJson = WeatherJsonUtils.packCityBasicInfo(context, locatedCity);
                JSONObject locatedGpsJson = WeatherJsonUtils.packCityBasicInfo(context, locatedGpsCity);
                // isNull is true both for a missing time_zone key and for a JSON null value, so
                // either case leaves that city out.
                if (!locatedJson.isNull("time_zone")) {
                    timezones.put(locatedJson);
                }
                if (!locatedGpsJson.isNull("time_zone")) {
                    timezones.put(locatedGpsJson);
                }
            } catch (JSONException e) {
                Logger2.e("JsonUtils", "Exception: JSONException");
            }
            timezoneJson = timezones.toString();
        }
        timezone.putString("key_city_timezone", timezoneJson);
        return timezone;
    }

    /**
     * Checks whether the requested destination city and date are already stored. Every stored type
     * 16 city that does not match both name and date is deleted, leaving only matching entries. If
     * none matched and the network is online, a DesCityWeatherTask is started and the answer is
     * still 0; query_city_weather_result reports the outcome later.
     */
    private Bundle queryDesCityWeather(final Bundle extras) {
        String cityName = "";
        String date = "";
        if (extras != null) {
            cityName = extras.getString("cityname", "");
            date = extras.getString("date");
        }
        // Every occurrence of 市 is removed before comparing, so 'X市' and 'X' are compared as the
        // same name.
        if (cityName.contains("市")) {
            cityName = cityName.replace("市", "");
        }
        Logger2.d(TAG, "dealQueryDesCityWeather cityName:" + cityName + " date:" + date);
        Context context = getContext();
        String result = "0";
        List<CityInfo> cityInfos = WeatherDataManager.getInstance(context)
                .queryCityInfoList(16);
        if (cityInfos != null && cityInfos.size() > 0) {
            for (CityInfo cityInfo : cityInfos) {
                // Compared against mCityNativeName and the exact date string. The result becomes 1
                // on any match, and the loop keeps going so the remaining non-matching entries are
                // still deleted.
                if (cityInfo.mCityNativeName.equals(cityName) && cityInfo.mDesDate.equals(date)) {
                    result = "1";
                } else {
                    CityDataFacade.getInstance(context).deleteCityInfo(cityInfo);
                }
            }
        }
        if (result.equals("0")) {
            boolean isNetAvaialble = BuildersKt.isNetworkOnline(getContext());
            LogUtils.logInfoConcat("dealQueryDesCityWeather. isNetAvaialble=", isNetAvaialble, TAG);
            if (isNetAvaialble) {
                // The task runs on a cached executor, so this call returns at once with result 0
                // and does not wait for the online search.
                WeatherExecutors.executeCached(new DesCityWeatherTask(this, cityName, date));
            }
        }
        Bundle bundle = new Bundle();
        bundle.putString("result", result);
        Logger2.d(TAG, "dealQueryDesCityWeather result:".concat(result));
        return bundle;
    }

    /**
     * Reports 1 when at least one city row with city_type 16 exists, querying through this
     * provider's own query method. Any exception, or a null or empty cursor, leaves 0.
     * try-with-resources closes the cursor and also accepts a null one.
     */
    private Bundle queryDesCityResult() {
        String result = "0";

        try (Cursor cursor = query(CityInfo.CONTENT_URI, null, "city_type = ?",
                new String[]{String.valueOf(16)}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                result = "1";
            }
        } catch (Exception e) {
            Logger2.d(TAG, e.getMessage());
        }
        Bundle bundle = new Bundle();
        bundle.putString("result", result);
        Logger2.d(TAG, "dealQueryDesCityWeather result:".concat(result));
        return bundle;
    }

    /**
     * Picks the city by city_type: 10 uses the location city, 15 the local city, and any other
     * value the home city, including 0 when extras are absent. The JSON is built with the
     * requested day/night type and 24-hour flag, which default to 0 and false.
     */
    private Bundle queryHomeCityWeather(final Bundle extras) {
        int cityType = 0;
        int timeType = 0;
        boolean is24hour = false;
        if (extras != null) {
            cityType = extras.getInt("city_type");
            timeType = extras.getInt("dayAndNightWeather");
            is24hour = extras.getBoolean("weather_24hour");
        }
        Logger2.d(TAG, LogUtils.newBuilder("QUERY_HOME_CITY_WEATHER cityType:", cityType, " timeType:", timeType,
                " need24Hour:").append(is24hour).toString());

        Bundle weather = new Bundle();
        String weatherJson;
        if (cityType == 10 || cityType == 15) {
            Context context = getContext();
            CityInfo cityInfo = cityType == 10
                    ? CityDataFacade.getInstance(context).getLocationCityInfo()
                    : CityDataFacade.getInstance(context).getLocalCity();
            weatherJson = WeatherJsonUtils.buildWeatherJson(context, cityInfo, timeType, is24hour);
        } else {
            Context context = getContext();
            CityInfo cityInfo = AppUtils.getHomeCityInfo(context);
            weatherJson = WeatherJsonUtils.buildWeatherJson(context, cityInfo, timeType, is24hour);
        }
        weather.putString("key_home_city_weather", weatherJson);
        return weather;
    }

    /**
     * Builds the compact widget JSON. city_type 10 and 15 are passed through, and every other
     * value, including a missing one, is treated as 15. wallpaperType defaults to 1 both when
     * extras are null and when the key is absent.
     */
    private Bundle queryHomeCityWeatherSimple(final Bundle extras) {
        int cityType = 0;
        int wallpaperType = 1;
        if (extras != null) {
            cityType = extras.getInt("city_type");
            wallpaperType = extras.getInt("wallpaperType", 1);
        }
        Logger2.d(TAG, "QUERY_HOME_CITY_WEATHER_SIMPLE cityType:" + cityType + "; wallpaperType = " + wallpaperType);
        Bundle weather = new Bundle();
        String weatherJson;
        if (cityType == 10 || cityType == 15) {
            weatherJson = WeatherJsonUtils.buildWidgetJson(getContext(), cityType, wallpaperType);
        } else {
            weatherJson = WeatherJsonUtils.buildWidgetJson(getContext(), 15, wallpaperType);
        }
        weather.putString("key_simple_city_weather", weatherJson);
        return weather;
    }

    /**
     * insert action
     *
     * @param uri    uri
     * @param values need insert values
     * @return new uri
     */
    @Override
    public final Uri insert(final Uri uri, final ContentValues values) {
        // Resolves the table from the URI code, with two special paths. Settings are written to
        // preferences and return a fixed URI, and city rows get an insert_time when the caller did
        // not supply one. Values are copied first, so that added column does not change the
        // caller's object. Success returns the URI with the new row id appended; no change
        // notification is sent here.
        Logger2.d(TAG, "insert uri = " + AppUtils.getLastDotSegment(uri.toString()).replaceAll("android", "**"));
        if (values == null) {
            throw new IllegalArgumentException("can't insert null data");
        }
        ContentValues newValues = new ContentValues(values);
        String table;

        switch (sUriMatcher.match(uri)) {
            case WEATHER_INFO:
                table = "weatherInfo";
                break;

            case DAY_WEATHER_INFO:
                table = "weatherDayInfo";
                break;

            case SETTING_INFO: {
                // Callers must supply update_interval, auto_update and temp_unit as integers; only
                // mylocation_open below has a fallback.
                int updateInterval = values.getAsInteger("update_interval");
                int isAutoUpdate = values.getAsInteger("auto_update");
                int tempUnit = values.getAsInteger("temp_unit");
                boolean hasDefault = values.containsKey("temp_default_unit");
                int defaultUnit = 0;
                if (hasDefault) {
                    defaultUnit = values.getAsInteger("temp_default_unit");
                    // A default-unit flag of 0 replaces the requested unit with the one derived
                    // from the device locale; any other value keeps temp_unit as sent. The flag
                    // itself is stored as a string either way.
                    if (0 == defaultUnit) {
                        tempUnit = WeatherSettings.getTempUnitFromLocale(getContext());
                    }
                }
                int isMyLocationOpen;
                try {
                    // If mylocation_open is missing or unreadable, unboxing throws and the
                    // currently stored visibility is kept.
                    isMyLocationOpen = values.getAsInteger("mylocation_open");
                } catch (Exception e) {
                    Logger2.d(TAG, "insert Exception : ");
                    isMyLocationOpen = WeatherSettings.getMyLocationVisible(getContext());
                }
                boolean isAuto = (isAutoUpdate == 1);
                Logger2.d(TAG, "isMyLocationOpen:" + isMyLocationOpen);
                Context appContext = getContext();
                WeatherSettings.setAutoUpdate(appContext, isAuto);
                // temp_unit packs a flag in bit 24 and the unit in the low 24 bits, the same
                // layout query produces. Example: 16777217, which is 1 << 24 plus 1, logs 1 here
                // and stores unit 1.
                Logger2.info(TAG, "defaultSet = " + (tempUnit >> 24));
                WeatherSettings.setTempUnitAndNotify((0x00FFFFFF & tempUnit), appContext);
                WeatherSettings.setStringToSharedPrefs(appContext, "temperature_unit_DEFAULT", String.valueOf(defaultUnit));
                WeatherSettings.setIntToSharedPrefs(appContext, updateInterval, "update_interval");
                WeatherSettings.setMyLocationVisible(isMyLocationOpen, appContext);
                int tempUnitField = WeatherSettings.getTempUnitFromSharedPrefs(appContext);
                // The stored unit is read back only after all preferences are written, then passed
                // to reportActionTypeClick with action "6".
                AnalyticsUtils.reportActionTypeClick(tempUnitField, "6");
                // No table row is created, so the returned URI always carries id 0.
                return ContentUris.withAppendedId(SettingInfo.CONTENT_URI, 0);
            }

            case CITY_INFO:
                // Only a missing insert_time is filled in; a value supplied by the caller, such as
                // one from a restore, is kept.
                if (!newValues.containsKey("insert_time")) {
                    newValues.put("insert_time", System.currentTimeMillis());
                }
                table = "cityInfo";
                break;

            case WEATHER_ALARM:
                table = "weatherAlarm";
                break;

            case WEATHER_TYPHOON:
                table = "weatherTyphoon";
                break;

            case WEATHER_HOURS_INFO:
                table = "weatherHoursInfo";
                break;

            case LIFE_INDEX_INFO:
                table = "lifeIndexInfo";
                break;

            case WEATHER_MINUTE_INFO:
                table = "weatherMinuteInfo";
                break;

            case CARD_INFO:
                table = "cardInfo";
                break;

            // The numeric feed and vote forms are accepted too, but the id in the path is ignored
            // and a new row goes into the whole table.
            case FEED_INFO:
            case FEED_INFO_ID:
                table = "feedInfo";
                break;

            case SECOND_DAY_INFO:
                table = "secondDayInfo";
                break;

            case SECOND_HOURS_INFO:
                table = "secondHoursInfo";
                break;

            case TIDAL_INFO:
                table = "tidalInfo";
                break;

            case ALLERGY_DAILY_INFO:
                table = "allergyDailyInfo";
                break;

            case ALLERGY_HOURLY_INFO:
                table = "allergyHourlyInfo";
                break;

            case WEATHER_DISCUSS:
                table = "WeatherVoteActivityInfo";
                break;

            case WEATHER_DISCUSS_NUM:
            case WEATHER_DISCUSS_ID:
                table = "WeatherVoteInfo";
                break;

            case ALLERGY_YOYO_CARD_INFO:
                table = "allergyYoyoCardInfo";
                break;

            default:
                throw new IllegalArgumentException(LogUtils.concat("Unknown URI ", uri));
        }
        // rowId stays 0 if opening or inserting throws, and SQLiteDatabase.insert itself returns
        // -1 on failure, so both cases reach the failure branch below.
        long rowId = 0;
        String nullColumnHack = null;
        try {
            SQLiteDatabase db = mDbHelper.getWritableDatabase();
            if (db == null) {
                return null;
            }
            // For day weather rows, day_code is named as the null column hack so that an empty
            // ContentValues still produces a valid INSERT.
            if (sUriMatcher.match(uri) == DAY_WEATHER_INFO) {
                nullColumnHack = "day_code";
            }

            rowId = db.insert(table, nullColumnHack, newValues);
        } catch (SQLiteException e) {
            Logger2.error(TAG, "getWritableDatabase SQLiteException");
        } catch (Exception e) {
            Logger2.error(TAG, "getWritableDatabase Exception");
        }
        if (rowId > 0) {
            Uri returnUri = ContentUris.withAppendedId(uri, rowId);
            return returnUri;
        }
        Logger2.d(TAG, "fail insert to table =".concat(table));
        // During a restore a failed insert still returns the request URI, so bulkInsert counts
        // such rows as inserted.
        if (WeatherApplication.isBackupRecovering()) {
            return uri;
        }
        return null;
    }

    /**
     * Inserts all rows inside one transaction on the helper's writable database, calling insert
     * for each, and notifies observers once for the whole batch. Returns -1 for null or empty
     * input and otherwise the number of non-null insert results.
     */
    @Override
    public final int bulkInsert(final Uri uri, final ContentValues[] values) {
        if (values == null || values.length == 0) {
            return -1;
        }
        int ret = 0;
        // URIs with no table, the settings paths among them, go to the base implementation, which
        // calls insert once per row. An unknown URI reaches insert there, and its
        // IllegalArgumentException propagates to the caller.
        String tableName = getTableName(uri);
        if (tableName == null) {
            Logger2.e(TAG, "bulkInsert tableName is not weather table");
            try {
                ret = super.bulkInsert(uri, values);
            } catch (SQLiteException e) {
                Logger2.error(TAG, "bulkInsert tableName is not weather table ,error: SQLiteException");
                ret = 0;
            }
            return ret;
        }
        SQLiteDatabase db = null;
        try {
            db = mDbHelper.getWritableDatabase();
        } catch (SQLiteException e) {
            Logger2.error(TAG, "getWritableDatabase ,error: SQLiteException");
            ret = 0;
        } catch (Exception e) {
            Logger2.error(TAG, "getWritableDatabase ,error: Exception");
            ret = 0;
        }
        // If opening the database failed, nothing is inserted and 0 is returned.
        if (db == null) {
            Logger2.e(TAG, "bulkInsert getWritableDatabase is null");
            return ret;
        }
        // The per-row inserts fetch the writable database again through the same helper, which
        // returns the same open instance, so they join this transaction and commit together.
        db.beginTransaction();
        try {
            int j = 0;
            int len = values.length;
            for (; j < len; j++) {
                if (this.insert(uri, values[j]) != null) {
                    ret++;
                }
            }
            // Reached only when every row was processed without throwing. If a row throws, for
            // example because a null entry makes insert throw, the success mark is skipped and
            // endTransaction rolls the whole batch back.
            getContext().getContentResolver().notifyChange(uri, null);
            db.setTransactionSuccessful();
        } catch (SQLiteException e) {
            Logger2.error(TAG, "bulkInsert: error! SQLiteException");
        } catch (Exception e) {
            Logger2.error(TAG, "bulkInsert: error! Exception");
        } finally {
            db.endTransaction();
        }
        return ret;
    }

    /**
     * delete action
     *
     * @param uri           uri
     * @param selection     sql where
     * @param selectionArgs sql where args
     * @return num of delete rows
     */
    @Override
    public final int delete(final Uri uri, final String selection, final String[] selectionArgs) {
        // Deletes rows matching the URI's id clause combined with the selection, after first
        // removing dependent rows. Weather rows lose their day rows, and city rows lose their
        // weather rows and every per-weather table. Returns 0 when the database cannot be opened,
        // and notifies observers only when at least one row was deleted.
        Logger2.d(TAG, "delete uri = " + AppUtils.getLastDotSegment(uri.toString()).replaceAll("android", "**"));
        SQLiteDatabase db = null;
        try {
            db = mDbHelper.getWritableDatabase();
        } catch (SQLiteException e) {
            Logger2.error(TAG, "getWritableDatabase ,error: SQLiteException");
        } catch (Exception e) {
            Logger2.error(TAG, "getWritableDatabase delete error in unknow reason: SQLiteException");
        }
        if (db == null) {
            return 0;
        }

        String idSelection = getIdSelection(uri);
        String tableName = getTableName(uri);
        int count = 0;
        // Settings paths have no table, so deleting through them throws IllegalArgumentException
        // just like an unknown URI.
        if (tableName == null) {
            throw new IllegalArgumentException(LogUtils.concat("Unknown URI ", uri));
        }
        String finalSelection = appendSelection(idSelection, selection);

        // The cascades run before the main delete because they find the parent rows with the same
        // selection. Once those rows are gone, the lookup would find nothing and the children
        // would stay.
        if (sUriMatcher.match(uri) == WEATHER_INFO || sUriMatcher.match(uri) == WEATHER_INFO_ID) {
            deleteWeatherDayInfoOfWeatherInfo(db, finalSelection, selectionArgs);
        } else if (sUriMatcher.match(uri) == CITY_INFO || sUriMatcher.match(uri) == CITY_INFO_ID) {
            deleteWeatherInfoOfCityInfo(db, finalSelection, selectionArgs);
        } else {
            Logger2.d(TAG, "uri is unavailable");
        }
        try {
            count = db.delete(tableName, finalSelection, selectionArgs);
        } catch (SQLiteException e) {
            Logger2.error(TAG, "delete SQLiteException");
        } catch (Exception e) {
            Logger2.error(TAG, "delete Exception");
        }
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    /**
     * Only weather, day weather, city, card, feed and vote rows have MIME types. Every other
     * registered path, settings included, throws IllegalArgumentException like an unknown URI.
     * Collection codes return a dir type and numeric paths an item type.
     */
    @Override
    public final String getType(final Uri uri) {
        switch (sUriMatcher.match(uri)) {
            case WEATHER_INFO:
                return "vnd.android.cursor.dir/vnd.honor.weather";

            case WEATHER_INFO_ID:
                return "vnd.android.cursor.item/vnd.honor.weather";

            case DAY_WEATHER_INFO:
                return "vnd.android.cursor.dir/vnd.honor.weatherday";

            case DAY_WEATHER_INFO_ID:
                return "vnd.android.cursor.item/vnd.honor.weatherday";

            case CITY_INFO:
                return "vnd.android.cursor.dir/vnd.honor.city";

            case CITY_INFO_ID:
                return "vnd.android.cursor.item/vnd.honor.city";

            case CARD_INFO:
                return "vnd.android.cursor.dir/vnd.hihonor.card";
            case CARD_INFO_ID:
                return "vnd.android.cursor.item/vnd.hihonor.card";
            case FEED_INFO:
                return "vnd.android.cursor.dir/vnd.hihonor.feed";
            case FEED_INFO_ID:
                return "vnd.android.cursor.item/vnd.hihonor.feed";

            case WEATHER_DISCUSS_NUM:
                return "vnd.android.cursor.dir/vnd.honor.weather.vote";
            case WEATHER_DISCUSS_ID:
                return "vnd.android.cursor.item/vnd.honor.weather.vote";

            default:
                throw new IllegalArgumentException(LogUtils.concat("Unknown URI ", uri));
        }
    }

    /**
     * Settings are built from preferences into a one-row cursor. Every other path selects from its
     * table, and numeric paths are restricted to that row. Any database error is logged and null
     * is returned instead of a cursor.
     */
    @Override
    public final Cursor query(final Uri uri, final String[] projection, final String selection, final String[] selectionArgs,
                              final String sortOrder) {
        if (uri == null) {
            return null;
        }
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        int match = sUriMatcher.match(uri);

        /* Settings are read from the preferences, not from a table */
        if (match == SETTING_INFO_ID || match == SETTING_INFO) {
            // The column order here must match the row values added below.
            MatrixCursor matrixCursor = new MatrixCursor(new String[]{"auto_update",
                    "update_interval", "temp_unit", "temp_default_unit", "mylocation_open"});
            int updateInterval = 0;
            boolean isAutoUpdate = false;
            int tempUnit = 0;
            int tempDefaultUnit = 0;
            int isMyLocationOpen = 0;
            Context context = getContext();
            updateInterval = WeatherSettings.getUpdateIntervalTime(context);
            isAutoUpdate = WeatherSettings.isAutoUpdate(context);
            tempDefaultUnit = WeatherSettings.getTempUnitDefault(context);
            tempUnit = WeatherSettings.getTempUnitFromSharedPrefs(context);
            isMyLocationOpen = WeatherSettings.getMyLocationVisible(context);
            // When the user_setting preference is true, bit 24 is set on top of the unit value.
            // Example: unit 1 becomes 16777217; insert reads the flag with a shift by 24 and keeps
            // only the low 24 bits.
            if (WeatherSettings.getBooleanFromSharedPrefs(context, "user_setting", false)) {
                tempUnit = tempUnit | (1 << 24);
            }
            matrixCursor.addRow(new Object[]{isAutoUpdate ? 1 : 0, updateInterval, tempUnit,
                    tempDefaultUnit, isMyLocationOpen});
            return matrixCursor;
        }
        String orderBy;
        switch (match) {
            case WEATHER_INFO:
                qb.setTables("weatherInfo");
                break;

            case WEATHER_INFO_ID:
                qb.setTables("weatherInfo");
                // SQLiteQueryBuilder ANDs this appendWhere clause with the caller's selection, so
                // a selection can only narrow the single-row result.
                if (uri.getPathSegments().size() > 1) {
                    qb.appendWhere("_id=" + uri.getPathSegments().get(1));
                }
                break;

            case DAY_WEATHER_INFO:
                qb.setTables("weatherDayInfo");
                break;

            case DAY_WEATHER_INFO_ID:
                qb.setTables("weatherDayInfo");
                if (uri.getPathSegments().size() > 1) {
                    qb.appendWhere("_id=" + uri.getPathSegments().get(1));
                }
                break;

            case CITY_INFO:
                qb.setTables("cityInfo");
                break;

            case CITY_INFO_ID:
                qb.setTables("cityInfo");
                if (uri.getPathSegments().size() > 1) {
                    qb.appendWhere("_id=" + uri.getPathSegments().get(1));
                }
                break;

            case WEATHER_ALARM:
                qb.setTables("weatherAlarm");
                break;

            case WEATHER_ALARM_ID:
                qb.setTables("weatherAlarm");
                if (uri.getPathSegments().size() > 1) {
                    qb.appendWhere("_id=" + uri.getPathSegments().get(1));
                }
                break;

            case WEATHER_TYPHOON:
                qb.setTables("weatherTyphoon");
                break;

            case WEATHER_TYPHOON_ID:
                qb.setTables("weatherTyphoon");
                if (uri.getPathSegments().size() > 1) {
                    qb.appendWhere("_id=" + uri.getPathSegments().get(1));
                }
                break;

            case WEATHER_HOURS_INFO:
                qb.setTables("weatherHoursInfo");
                break;

            case WEATHER_HOURS_INFO_ID:
                qb.setTables("weatherHoursInfo");
                if (uri.getPathSegments().size() > 1) {
                    qb.appendWhere("_id=" + uri.getPathSegments().get(1));
                }
                break;

            case LIFE_INDEX_INFO:
                qb.setTables("lifeIndexInfo");
                break;

            case LIFE_INDEX_INFO_ID:
                qb.setTables("lifeIndexInfo");
                if (uri.getPathSegments().size() > 1) {
                    qb.appendWhere("_id=" + uri.getPathSegments().get(1));
                }
                break;

            case WEATHER_MINUTE_INFO:
                qb.setTables("weatherMinuteInfo");
                break;

            case WEATHER_MINUTE_INFO_ID:
                qb.setTables("weatherMinuteInfo");
                if (uri.getPathSegments().size() > 1) {
                    qb.appendWhere("_id=" + uri.getPathSegments().get(1));
                }
                break;

            case CARD_INFO:
                qb.setTables("cardInfo");
                break;

            case CARD_INFO_ID:
                qb.setTables("cardInfo");
                if (uri.getPathSegments().size() > 1) {
                    qb.appendWhere("_id=" + uri.getPathSegments().get(1));
                }
                break;

            case FEED_INFO:
                qb.setTables("feedInfo");
                break;

            case FEED_INFO_ID:
                qb.setTables("feedInfo");
                if (uri.getPathSegments().size() > 1) {
                    qb.appendWhere("_id=" + uri.getPathSegments().get(1));
                }
                break;

            case SECOND_DAY_INFO:
                qb.setTables("secondDayInfo");
                break;

            case SECOND_DAY_INFO_ID:
                qb.setTables("secondDayInfo");
                if (uri.getPathSegments().size() > 1) {
                    qb.appendWhere("_id=" + uri.getPathSegments().get(1));
                }
                break;

            case SECOND_HOURS_INFO:
                qb.setTables("secondHoursInfo");
                break;

            case SECOND_HOURS_INFO_ID:
                qb.setTables("secondHoursInfo");
                if (uri.getPathSegments().size() > 1) {
                    qb.appendWhere("_id=" + uri.getPathSegments().get(1));
                }
                break;

            case TIDAL_INFO:
                qb.setTables("tidalInfo");
                break;

            case TIDAL_INFO_ID:
                qb.setTables("tidalInfo");
                if (uri.getPathSegments().size() > 1) {
                    qb.appendWhere("_id=" + uri.getPathSegments().get(1));
                }
                break;

            case ALLERGY_DAILY_INFO:
                qb.setTables("allergyDailyInfo");
                break;

            case ALLERGY_DAILY_INFO_ID:
                qb.setTables("allergyDailyInfo");
                if (uri.getPathSegments().size() > 1) {
                    qb.appendWhere("_id=" + uri.getPathSegments().get(1));
                }
                break;

            case ALLERGY_HOURLY_INFO:
                qb.setTables("allergyHourlyInfo");
                break;

            case ALLERGY_HOURLY_INFO_ID:
                qb.setTables("allergyHourlyInfo");
                if (uri.getPathSegments().size() > 1) {
                    qb.appendWhere("_id=" + uri.getPathSegments().get(1));
                }
                break;

            case WEATHER_DISCUSS:
                qb.setTables("WeatherVoteActivityInfo");
                break;

            case WEATHER_DISCUSS_NUM:
                qb.setTables("WeatherVoteInfo");
                break;

            case WEATHER_DISCUSS_ID:
                qb.setTables("WeatherVoteInfo");
                if (uri.getPathSegments().size() > 1) {
                    // Vote rows are addressed by weather_id rather than _id, matching
                    // getIdSelection.
                    qb.appendWhere("weather_id=" + uri.getPathSegments().get(1));
                }
                break;

            case ALLERGY_YOYO_CARD_INFO:
                qb.setTables("allergyYoyoCardInfo");
                break;

            case ALLERGY_YOYO_CARD_INFO_ID:
                qb.setTables("allergyYoyoCardInfo");
                if (uri.getPathSegments().size() > 1) {
                    qb.appendWhere("_id=" + uri.getPathSegments().get(1));
                }
                break;

            default:
                throw new IllegalArgumentException(LogUtils.concat("Unknown URI ", uri));
        }

        // A null or empty sort order falls back to newest _id first for every table.
        if (TextUtils.isEmpty(sortOrder)) {
            orderBy = "_id DESC";
        } else {
            orderBy = sortOrder;
        }
        Cursor c = null;
        try {
            // The returned cursor belongs to the caller, who must close it.
            c = qb.query(mDbHelper.getReadableDatabase(), projection, selection, selectionArgs, null, null, orderBy);
        } catch (SQLiteException e) {
            Logger2.error(TAG, "query SQLiteException" + e.getMessage());
        } catch (Exception e) {
            Logger2.error(TAG, "query Exception" + e.getMessage());
        } finally {
            Logger2.info(TAG, "query end");
        }
        return c;
    }

    /**
     * Updates rows in the URI's table, restricted by the id clause from the path and the caller's
     * selection joined by appendSelection. Unlike delete, no dependent tables are touched.
     * Settings paths have no table and throw, so settings change only through insert. Errors are
     * logged and reported as 0 rows, and observers are notified only when rows changed.
     */
    @Override
    public final int update(final Uri uri, final ContentValues values, final String selection, final String[] selectionArgs) {
        Logger2.d(TAG, "update uri = " + AppUtils.getLastDotSegment(uri.toString()).replaceAll("android", "**"));

        int count = 0;
        String idSelection = getIdSelection(uri);
        String table = getTableName(uri);
        if (table == null) {
            throw new IllegalArgumentException(LogUtils.concat("Unknown URI ", uri));
        }
        String finalSelection = appendSelection(idSelection, selection);
        try {
            SQLiteDatabase db = mDbHelper.getWritableDatabase();
            count = db.update(table, values, finalSelection, selectionArgs);
            if (count > 0) {
                Logger2.d(TAG, "update and count = " + count);
                getContext().getContentResolver().notifyChange(uri, null);
            }
        } catch (SQLiteException e) {
            Logger2.error(TAG, "update SQLiteException");
        } catch (Exception e) {
            Logger2.error(TAG, "update Exception");
        }
        return count;
    }

    /**
     * Maps both forms of a path to the same table. Returns null for the settings codes and for
     * NO_MATCH; delete and update then throw, and bulkInsert defers to the base class.
     */
    private static String getTableName(final Uri uri) {
        switch (sUriMatcher.match(uri)) {
            case WEATHER_INFO:
            case WEATHER_INFO_ID:
                return "weatherInfo";
            case DAY_WEATHER_INFO:
            case DAY_WEATHER_INFO_ID:
                return "weatherDayInfo";
            case CITY_INFO:
            case CITY_INFO_ID:
                return "cityInfo";
            case WEATHER_ALARM:
            case WEATHER_ALARM_ID:
                return "weatherAlarm";
            case WEATHER_TYPHOON:
            case WEATHER_TYPHOON_ID:
                return "weatherTyphoon";
            case WEATHER_HOURS_INFO:
            case WEATHER_HOURS_INFO_ID:
                return "weatherHoursInfo";
            case LIFE_INDEX_INFO:
            case LIFE_INDEX_INFO_ID:
                return "lifeIndexInfo";
            case WEATHER_MINUTE_INFO:
            case WEATHER_MINUTE_INFO_ID:
                return "weatherMinuteInfo";
            case CARD_INFO:
            case CARD_INFO_ID:
                return "cardInfo";
            case FEED_INFO:
            case FEED_INFO_ID:
                return "feedInfo";
            case SECOND_DAY_INFO:
            case SECOND_DAY_INFO_ID:
                return "secondDayInfo";
            case SECOND_HOURS_INFO:
            case SECOND_HOURS_INFO_ID:
                return "secondHoursInfo";
            case TIDAL_INFO:
            case TIDAL_INFO_ID:
                return "tidalInfo";
            case ALLERGY_DAILY_INFO:
            case ALLERGY_DAILY_INFO_ID:
                return "allergyDailyInfo";
            case ALLERGY_HOURLY_INFO:
            case ALLERGY_HOURLY_INFO_ID:
                return "allergyHourlyInfo";
            case ALLERGY_YOYO_CARD_INFO:
            case ALLERGY_YOYO_CARD_INFO_ID:
                return "allergyYoyoCardInfo";
            case WEATHER_DISCUSS:
                return "WeatherVoteActivityInfo";
            case WEATHER_DISCUSS_NUM:
            case WEATHER_DISCUSS_ID:
                return "WeatherVoteInfo";
            default:
                return null;
        }
    }

    /**
     * Turns the numeric segment of an id path into a where clause. Example: cityInfo/42 has
     * segments cityInfo and 42, giving _id=42, and WeatherVoteInfo/7 gives weather_id=7.
     * Collection paths and unknown codes give null, which appendSelection reads as no id
     * restriction.
     */
    private static String getIdSelection(final Uri uri) {
        String idSelection = null;
        switch (sUriMatcher.match(uri)) {
            case WEATHER_INFO_ID:
            case DAY_WEATHER_INFO_ID:
            case CITY_INFO_ID:
            case WEATHER_ALARM_ID:
            case WEATHER_TYPHOON_ID:
            case WEATHER_HOURS_INFO_ID:
            case WEATHER_MINUTE_INFO_ID:
            case CARD_INFO_ID:
            case SECOND_DAY_INFO_ID:
            case SECOND_HOURS_INFO_ID:
            case LIFE_INDEX_INFO_ID:
            case FEED_INFO_ID:
            case TIDAL_INFO_ID:
            case ALLERGY_DAILY_INFO_ID:
            case ALLERGY_HOURLY_INFO_ID:
            case ALLERGY_YOYO_CARD_INFO_ID:
                if (uri.getPathSegments().size() > 1) {
                    idSelection = "_id=" + uri.getPathSegments().get(1);
                }
                break;

            case WEATHER_DISCUSS_ID:
                if (uri.getPathSegments().size() > 1) {
                    idSelection = "weather_id=" + uri.getPathSegments().get(1);
                }
                break;
            default:
                break;
        }
        return idSelection;
    }

    /**
     * delete the weather data that belongs to the selected cities
     *
     * @param db            db
     * @param selection     selection
     * @param selectionArgs args
     */
    private static void deleteWeatherInfoOfCityInfo(final SQLiteDatabase db, final String selection, final String[] selectionArgs) {
        // Collects the weather_id of each city matching the selection, then removes the rows tied
        // to those ids. weatherInfo is matched by _id, secondDayInfo by weather_info_id and the
        // other per-weather tables by weather_id. Example: ids 3 and 8 give _id in(3,8),
        // weather_id in(3,8) and weather_info_id in(3,8). The city rows themselves are removed
        // afterwards by delete.
        StringBuffer cityInfoWhere;
        StringBuffer weatherWhere;
        StringBuffer weatherInfoWhere;
        Cursor cursor = db.query("cityInfo", new String[]{"weather_id"}, selection, selectionArgs, null, null, null);
        // With no matching city no clause is built, so a bare 'in(' never reaches SQLite.
        if (cursor != null && cursor.getCount() > 0) {
            int len = 0;
            cityInfoWhere = new StringBuffer(16);
            cityInfoWhere.append("_id in(");
            weatherWhere = new StringBuffer(16);
            weatherWhere.append("weather_id in(");
            weatherInfoWhere = new StringBuffer(16);
            weatherInfoWhere.append("weather_info_id in(");
            while (cursor.moveToNext()) {
                cityInfoWhere.append(cursor.getLong(0));
                cityInfoWhere.append(",");
                weatherWhere.append(cursor.getLong(0));
                weatherWhere.append(",");
                weatherInfoWhere.append(cursor.getLong(0));
                weatherInfoWhere.append(",");
            }
            // Each clause ends with a comma after the last id; replacing that final character with
            // ')' closes the list.
            len = cityInfoWhere.length();
            cityInfoWhere.replace(len - 1, len, ")");
            len = weatherWhere.length();
            weatherWhere.replace(len - 1, len, ")");
            len = weatherInfoWhere.length();
            weatherInfoWhere.replace(len - 1, len, ")");

            // Day rows go first, because the helper finds them through the weatherInfo rows
            // selected by this same _id list.
            deleteWeatherDayInfoOfWeatherInfo(db, cityInfoWhere.toString(), null);
            // All table deletes share one try, so an exception stops the remaining tables from
            // being cleared; the cursor is still closed below.
            try {
                db.delete("weatherInfo", cityInfoWhere.toString(), null);
                db.delete("weatherAlarm", weatherWhere.toString(), null);
                db.delete("weatherMinuteInfo", weatherWhere.toString(), null);
                db.delete("weatherHoursInfo", weatherWhere.toString(), null);
                db.delete("lifeIndexInfo", weatherWhere.toString(), null);
                db.delete("secondDayInfo", weatherInfoWhere.toString(), null);
                db.delete("secondHoursInfo", weatherWhere.toString(), null);
                db.delete("tidalInfo", weatherWhere.toString(), null);
                db.delete("allergyYoyoCardInfo", weatherWhere.toString(), null);
                db.delete("allergyDailyInfo", weatherWhere.toString(), null);
                db.delete("allergyHourlyInfo", weatherWhere.toString(), null);
                // Delete discuss info when delete a city
                db.delete("WeatherVoteInfo", weatherWhere.toString(), null);
            } catch (SQLiteException e) {
                Logger2.error(TAG, "deleteWeatherInfoOfCityInfo >>> SQLiteException");
            } catch (Exception e) {
                Logger2.error(TAG, "deleteWeatherInfoOfCityInfo >>> Exception");
            }
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * delete the day weather rows of the selected weatherInfo rows
     *
     * @param db            db
     * @param selection     selection
     * @param selectionArgs args
     */
    private static void deleteWeatherDayInfoOfWeatherInfo(final SQLiteDatabase db, final String selection, final String[] selectionArgs) {
        // Finds the _id of each weatherInfo row matching the selection and deletes the
        // weatherDayInfo rows whose weather_info_id is in that list. Example: ids 5 and 9 give
        // weather_info_id in(5,9). No matches means no delete is issued.
        StringBuffer whereStr;
        Cursor cursor = db.query("weatherInfo", new String[]{"_id"}, selection, selectionArgs, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            whereStr = new StringBuffer(16);
            whereStr.append("weather_info_id in(");
            while (cursor.moveToNext()) {
                whereStr.append(cursor.getLong(0));
                whereStr.append(",");
            }
            int len = whereStr.length();
            // The trailing comma after the last id becomes the closing parenthesis.
            whereStr.replace(len - 1, len, ")");

            try {
                int count = db.delete("weatherDayInfo", whereStr.toString(), null);
                Logger2.d(TAG, "deleteWeatherDayInfoOfWeatherInfo count:" + count);
            } catch (SQLException e) {
                Logger2.error(TAG, "deleteWeatherDayInfoOfWeatherInfo >>> SQLException");
            } catch (Exception e) {
                Logger2.error(TAG, "deleteWeatherDayInfoOfWeatherInfo >>> Exception");
            }
        }
        // Closed whether or not rows were found; an exception from db.query itself is not caught
        // here and goes to the caller.
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Joins the id clause and the caller's selection, wrapping the selection in parentheses so an
     * OR inside it cannot widen the id restriction. Example: _id=5 with a = 1 OR b = 2 gives _id=5
     * AND (a = 1 OR b = 2). With no id clause, the selection is returned unchanged and may be
     * null, which matches every row. With no selection, the id clause alone is returned.
     */
    private static String appendSelection(String s1, String s2) {
        if (s1 == null || s1.length() == 0) {
            return s2;
        } else {
            StringBuilder appendStr = new StringBuilder(256);
            appendStr.append(s1);
            if (s2 != null) {
                appendStr.append(" AND (");
                appendStr.append(s2);
                appendStr.append(')');
            }
            return appendStr.toString();
        }
    }
}
