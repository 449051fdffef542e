/*
 * Wraps the weather content provider's city and widget card tables behind a singleton, and
 * serializes its content-resolver queries, inserts, updates and deletes on one static lock object.
 * Static helpers turn cursors into CityInfo or CardInfo objects. They log IllegalArgumentException
 * and SecurityException and then return an empty, null or zero result instead of throwing.
 * Instance methods that change city rows keep an in-memory cache of shown monitor and location
 * rows in step by clearing it. They also mirror location and home city codes into system settings
 * as "code&millis" strings. getMonitorCityInfo refills that cache lazily from the provider, and a
 * separate concurrent map caches city names by city code.
 */
package com.hihonor.android.totemweather;

import android.app.Application;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.OperationCanceledException;
import android.text.TextUtils;

import com.hihonor.android.totemweather.entity.CardInfo;
import com.hihonor.android.totemweather.entity.CityInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class CityManager {
    /**
     * Lazily created single instance; it is assigned only inside getInstance.
     */
    private static CityManager instance = null;

    /**
     * Monitor shared by static and instance methods, so a static query never interleaves with an
     * instance write. It also guards monitorCityCache, since ArrayList is not thread-safe. It is
     * reentrant, so a method holding it can still call queryCityInfos.
     */
    private static final Object lock = new Object();

    /**
     * Holds clones of the rows read by getMonitorCityInfo's provider query. Only that method fills
     * it, and the city add, update and delete paths empty it so the next read queries the provider
     * again.
     */
    private ArrayList monitorCityCache = new ArrayList(10);

    /**
     * City code to city name lookup, used without the lock. ConcurrentHashMap rejects null keys
     * and values, which is why addCityName and getCityName check for null first.
     */
    private ConcurrentHashMap cityNameCache = new ConcurrentHashMap(16);

    /**
     * Private so that getInstance is the only way to get an instance.
     */
    private CityManager() {
    }

    /**
     * The int is the row count returned by the provider update. The location setting is written
     * whatever that count is. It gets "code&now" when isShowInPhone is true and is cleared
     * otherwise. The home setting is cleared for a count of 0, written for 1, and left alone for
     * any other count. Example: home city code "123" updated in one row at millis 456 stores
     * "123&456".
     */
    private static void updateSettingsForCity(int i, CityInfo cityInfo) {
        try {
            if (cityInfo.isLocationCity()) {
                WeatherSettings.setSystemSetting("weather_location_city_info",
                        !cityInfo.isShowInPhone() ? null : cityInfo.getCityCode() + "&" + System.currentTimeMillis());
            }
            if (cityInfo.isHomeCity()) {
                if (i == 0) {
                    WeatherSettings.setSystemSetting("weather_home_city_info", null);
                } else if (i == 1) {
                    WeatherSettings.setSystemSetting("weather_home_city_info", cityInfo.getCityCode() + "&" + System.currentTimeMillis());
                }
            }
        } catch (IllegalArgumentException unused) {
            // Any failure while writing clears both settings, so neither keeps a stale code.
            Logger2.error("CityDataCachePool", "updateSettingsDbForUpdateCityInfo -> IllegalArgumentException");
            WeatherSettings.setSystemSetting("weather_location_city_info", null);
            WeatherSettings.setSystemSetting("weather_home_city_info", null);
        } catch (Exception unused2) {
            Logger2.error("CityDataCachePool", "updateSettingsDbForUpdateCityInfo -> Exception");
            WeatherSettings.setSystemSetting("weather_location_city_info", null);
            WeatherSettings.setSystemSetting("weather_home_city_info", null);
        }
    }


    /**
     * Runs a city query sorted by sequence_id ascending. It never returns null. A null context, an
     * empty result or a caught exception yields whatever rows had been read so far, often none.
     */
    public static ArrayList queryCityInfos(Context context, String str, String[] strArr) {
        ArrayList arrayList = new ArrayList(10);
        if (context == null) {
            Logger2.error("CityDataCachePool", "getCityLists context is null");
            return arrayList;
        }
        Cursor cursor = null;

        Object obj = lock;
        synchronized (obj) {
            try {
                try {
                    // A null selection falls back to is_show_in_phone=0, and the supplied
                    // arguments are replaced by the single value "0".
                    if (str == null) {
                        str = "is_show_in_phone=?";

                        strArr = new String[]{
                                String.valueOf(0)
                        };

                    }
                    cursor = context.getContentResolver().query(CityInfo.CONTENT_URI, (String[]) null, str, strArr, "sequence_id ASC");


                    // moveToFirst reads the first row before the do/while advances, so a cursor
                    // with zero rows is logged and adds nothing.
                    if (cursor == null || !cursor.moveToFirst()) {
                        Logger2.error("CityDataCachePool", "getCityLists cursor null or position is -1 context = " + context.getClass().getSimpleName());
                    } else {
                        do {
                            arrayList.add(CityListUtils.cityInfoFromCursor(cursor));
                        } while (cursor.moveToNext());
                    }
                } catch (OperationCanceledException unused) {
                    Logger2.error("CityDataCachePool", "queryCityInfoFromDB has an error >>>  ");
                } catch (IllegalArgumentException unused2) {
                    Logger2.error("CityDataCachePool", "getCityLists Exception-> IllegalArgumentException");
                } catch (SecurityException unused3) {
                    Logger2.error("CityDataCachePool", "getCityLists Exception->  SecurityException");
                }
            } finally {
                // Runs on every path, including the caught exceptions, so the cursor is always
                // released.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return arrayList;
    }

    /**
     * The synchronized static method and the inner block both lock the CityManager class monitor,
     * so the first call creates the instance exactly once and later calls reuse it.
     */
    public static synchronized CityManager getInstance() {
        CityManager cityManager;
        synchronized (CityManager.class) {
            if (instance == null) {
                instance = new CityManager();
            }
            cityManager = instance;
        }
        return cityManager;
    }



    /**
     * Scans the list WeatherDataManager returns for argument 14 and keeps the largest mSequenceId.
     * Example: sequence ids 1, 4 and 2 give 4. An empty list, or one with no positive id, gives 0,
     * so a new row would get 1.
     */
    private static long findMaxSequenceId(Context context) {
        long j = 0;
        for (CityInfo cityInfo : WeatherDataManager.getInstance(context).queryCityInfoList(14)) {
            if (cityInfo.mSequenceId > j) {
                j = cityInfo.mSequenceId;
            }
        }
        return j;
    }


    /**
     * Public entry to the same scan. Because it reads the list outside the lock, the value can be
     * stale by the time the caller uses it.
     */
    public static long getMaxSequenceId(Context context) {
        return findMaxSequenceId(context);
    }

    /**
     * cityInfo is the previous version and cityInfo2 holds the new values. Both go to
     * buildContentValues together with the flag z. Returns the number of updated rows, or 0 for a
     * null context, a null new city or a caught provider exception.
     */
    private int updateCityInfoInternal(Context context, CityInfo cityInfo, CityInfo cityInfo2, boolean z) {
        if (context == null || cityInfo2 == null) {
            return 0;
        }
        // Read before taking the lock. The default row (city_type 10) drives both the sequence
        // bump below and resolveVendorId.
        CityInfo queryDefaultCityInfo = queryDefaultCityInfo(context);
        // When a location city is updated while the default row exists but is not shown in phone,
        // the city moves to the end of the order. Example: a current max sequence id of 5 gives 6.
        if (cityInfo2.isLocationCity() && queryDefaultCityInfo != null && !queryDefaultCityInfo.isShowInPhone()) {
            cityInfo2.setSequenceId(findMaxSequenceId(context) + 1);
        }
        synchronized (lock) {
            int vendorId = resolveVendorId(context, queryDefaultCityInfo, cityInfo2);
            // Targets exactly one row by appending the city id to the table URI, so no selection
            // is needed.
            Uri uri = ContentUris.withAppendedId(CityInfo.CONTENT_URI, cityInfo2.getCityId());
            int updateCityInfoToDb;
            try {
                updateCityInfoToDb = context.getContentResolver().update(uri, CityListUtils.buildContentValues(cityInfo2, cityInfo, z, vendorId), null, null);
            } catch (IllegalArgumentException unused) {
                Logger2.error("CityDataCachePool", "updateCityInfo Exception-> IllegalArgumentException");
                return 0;
            } catch (SecurityException unused2) {
                Logger2.error("CityDataCachePool", "updateCityInfo Exception->  SecurityException");
                return 0;
            }
            // Settings are mirrored only after the provider call returned. A 0 count for a home
            // city clears its setting.
            updateSettingsForCity(updateCityInfoToDb, cityInfo2);
            // Emptied after any update, so the next getMonitorCityInfo re-reads the provider
            // instead of serving old values.
            this.monitorCityCache.clear();
            return updateCityInfoToDb;
        }
    }

    /**
     * Looks up a city row by _id. It returns the first match, or null for a null context, no match
     * or a caught exception. The inner finally closes the cursor even when returning from inside
     * the try.
     */
    public static CityInfo queryCityInfoById2(Context context, long j) {
        CityInfo cursorToCityInfo;
        if (context == null) {
            return null;
        }
        synchronized (lock) {
            try {
                Cursor query = context.getContentResolver().query(CityInfo.CONTENT_URI, (String[]) null, "_id = ?", new String[]{String.valueOf(j)}, (String) null);
                if (query != null) {
                    try {
                        if (query.moveToFirst()) {
                            cursorToCityInfo = CityListUtils.cityInfoFromCursor(query);
                            return cursorToCityInfo;
                        }
                    } finally {
                        query.close();
                    }
                }
                return null;
            } catch (IllegalArgumentException unused) {
                Logger2.error("CityDataCachePool", "queryCardInfoById Exception->IllegalArgumentException");
                return null;
            } catch (SecurityException unused2) {
                Logger2.error("CityDataCachePool", "queryCardInfoById Exception->  SecurityException");
                return null;
            }
        }
    }

    // Chooses the vendor id stored with the updated city, based on the stored city and the region config.
    private static int resolveVendorId(Context context, CityInfo cityInfo, CityInfo cityInfo2) {
        // A location city keeps the default row handed in by updateCityInfoInternal as its
        // reference. Any other city is compared with its own stored row, looked up by id.
        if (!cityInfo2.isLocationCity()) {
            cityInfo = queryCityInfoById2(context, cityInfo2.getCityId());
        }
        // With no reference row, the new city's own vendor id is stored unchanged.
        if (cityInfo == null) {
            return cityInfo2.mVenderId;
        }
        int originalVendorId = cityInfo.mOriginalVendorId;
        // Branch for when Preconditions.isChinaAds() is false. A blank location reference (empty
        // code and empty display name) takes the new city's vendor id. Otherwise an original
        // vendor id below 10 becomes 10002, so an original of 3 gives 10002 and an original of 20
        // stays 20.
        if (!Preconditions.isChinaAds()) {
            if (cityInfo.isLocationCity() && TextUtils.isEmpty(cityInfo.getCityCode()) && TextUtils.isEmpty(cityInfo.getDisplayName(context))) {
                originalVendorId = cityInfo2.mVenderId;
            } else if (originalVendorId < 10) {
                originalVendorId = 10002;
            }
        } else {
            // Otherwise: a reference vendor id below 10 yields the new city's vendor id. If that
            // is not the case and the original id is below 10, the reference vendor id is used.
            // Example: vendor 15 with original 4 gives 15. If neither applies, the original id is
            // kept.
            int venderId = cityInfo.mVenderId;
            if (venderId < 10) {
                originalVendorId = cityInfo2.mVenderId;
            } else if (originalVendorId < 10) {
                originalVendorId = venderId;
            } else {
                originalVendorId = cityInfo.mOriginalVendorId;
            }
        }
        return originalVendorId;
    }


    /**
     * Returns the my-location visibility flag, and 1 when there is no context. With privacy status
     * set, or when running in the process named after the package, it reads the local setting.
     * Other processes ask the provider through call() without taking the lock. A null bundle or
     * any exception falls back to the local setting.
     */
    public static int isMyLocationVisible(Context context) {
        if (context == null) {
            return 1;
        }

        if (WeatherSettings.getPrivacyStatus(context)) {
            return WeatherSettings.getMyLocationVisible(context);
        } else {
            try {
                if (AppUtils.getProcessName(android.os.Process.myPid(), context).equalsIgnoreCase(context.getPackageName())) {
                    return WeatherSettings.getMyLocationVisible(context);
                }
                BaseBundle call = context.getContentResolver().call(CityInfo.CONTENT_URI, "query_mylocation_visible", null, null);
                if (call != null) {
                    // Bundle.getInt gives 0 when the key is absent from the returned bundle.
                    return call.getInt("my_location_visible");
                }

                return WeatherSettings.getMyLocationVisible(context);
            } catch (Exception unused) {
                return WeatherSettings.getMyLocationVisible(context);
            }
        }
    }

    /**
     * Loads the card for one widget id. A null context or a caught exception yields a new empty
     * CardInfo, while a missing row yields null, so callers must handle both. Only the first
     * matching row is parsed.
     */
    public static CardInfo queryCardInfoById(Context context, long widgetId) {
        if (context == null) {
            return new CardInfo();
        }
        synchronized (lock) {
            CardInfo cardInfo = null;
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(CardInfo.CONTENT_URI, (String[]) null, "widget_id = ?", new String[]{
                        String.valueOf(widgetId)
                }, (String) null);
                if (cursor != null && cursor.moveToFirst()) {
                    cardInfo = BuildersKt.parseCardInfo(cursor);
                }
            } catch (IllegalArgumentException unused) {
                Logger2.error("CityDataCachePool", "queryCardInfoById Exception->IllegalArgumentException");
                return new CardInfo();
            } catch (SecurityException unused2) {
                Logger2.error("CityDataCachePool", "queryCardInfoById Exception->  SecurityException");
                return new CardInfo();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return cardInfo;
        }
    }


    /**
     * Reads every card row with no selection or order. moveToNext from the initial position -1
     * visits each row. A caught exception discards rows already read and returns an empty list.
     */
    public static ArrayList queryCardInfoList(Context context) {
        if (context == null) {
            return new ArrayList(10);
        }

        ArrayList arrayList = new ArrayList(10);
        Object obj = lock;
        synchronized (obj) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(CardInfo.CONTENT_URI, (String[]) null, (String) null, (String[]) null, (String) null);
                while (cursor != null && cursor.moveToNext()) {
                    arrayList.add(BuildersKt.parseCardInfo(cursor));
                }
            } catch (IllegalArgumentException unused) {
                Logger2.error("CityDataCachePool", "queryCardInfoById Exception->IllegalArgumentException");
                return new ArrayList(10);
            } catch (SecurityException unused2) {
                Logger2.error("CityDataCachePool", "queryCardInfoById Exception->  SecurityException");
                return new ArrayList(10);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return arrayList;
        }
    }

    /**
     * Finds a city by type and code. The do/while overwrites cityInfo on each row, so with three
     * matches the third row is returned. No match returns null, but a caught exception returns the
     * blank CityInfo created below.
     */
    public static CityInfo queryPreCityInfo(Context context, int i, String str) {
        if (context == null) {
            return null;
        }

        CityInfo cityInfo = new CityInfo();

        String[] strArr = new String[]{
                String.valueOf(i), str
        };

        synchronized (lock) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(CityInfo.CONTENT_URI, (String[]) null, "city_type = ? and city_code = ?", strArr, (String) null);
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        cityInfo = CityListUtils.cityInfoFromCursor(cursor);
                    } while (cursor.moveToNext());
                    return cityInfo;
                }
                Logger2.info("CityDataCachePool", "queryPreCityInfocursor null or position is -1 context = " + context.getClass().getSimpleName());
                return null;
            } catch (IllegalArgumentException unused) {
                Logger2.error("CityDataCachePool", "queryPreCityInfoException->IllegalArgumentException");
                return cityInfo;
            } catch (SecurityException unused2) {
                Logger2.error("CityDataCachePool", "queryPreCityInfoException->  SecurityException");
                return cityInfo;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Returns cities of one type in insert_time order. A null context returns null, while provider
     * exceptions return an empty list.
     */
    public static ArrayList queryCityInfoByType(int cityType, Context context) {
        if (context == null) {
            return null;
        }

        ArrayList arrayList = new ArrayList(10);
        String[] strArr = {
                String.valueOf(cityType)
        };

        synchronized (lock) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(CityInfo.CONTENT_URI, (String[]) null, "city_type = ?", strArr, "insert_time ASC");
                if (cursor == null || !cursor.moveToFirst()) {
                    Logger2.info("CityDataCachePool", "queryCityInfoByType cursor null or position is -1 context = " + context.getClass().getSimpleName());
                } else {
                    do {
                        arrayList.add(CityListUtils.cityInfoFromCursor(cursor));
                    } while (cursor.moveToNext());
                }
            } catch (IllegalArgumentException e) {
                Logger2.error("CityDataCachePool", "queryCityInfoByType Exception->IllegalArgumentException");
                return new ArrayList(10);
            } catch (SecurityException unused) {
                Logger2.error("CityDataCachePool", "queryCityInfoByType Exception->  SecurityException");
                return new ArrayList(10);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

        }

        return arrayList;
    }

    /**
     * The default city is the first row with city_type 10. It is null when there is no context, no
     * such row or a caught exception.
     */
    public static CityInfo queryDefaultCityInfo(Context context) {
        CityInfo cursorToCityInfo;
        if (context == null) {
            return null;
        }
        synchronized (lock) {
            try {
                Cursor query = context.getContentResolver().query(CityInfo.CONTENT_URI, (String[]) null, "city_type = ?", new String[]{
                        String.valueOf(10)
                }, (String) null);
                if (query != null) {
                    try {
                        if (query.moveToFirst()) {
                            cursorToCityInfo = CityListUtils.cityInfoFromCursor(query);
                            return cursorToCityInfo;
                        }
                    } finally {
                        query.close();
                    }
                }
                return null;
            } catch (IllegalArgumentException unused) {
                Logger2.error("CityDataCachePool", "queryCardInfoById Exception->IllegalArgumentException");
                return null;
            } catch (SecurityException unused2) {
                Logger2.error("CityDataCachePool", "queryCardInfoById Exception->  SecurityException");
                return null;
            }
        }
    }

    /**
     * Inserts a card row and returns its id parsed from the second path segment of the returned
     * URI. Example: segments [table, "42"] give 42. A null context or card, a failed insert, a
     * null URI, fewer than two segments or a non-numeric segment all give 0.
     */
    public final synchronized long addCardInfo(Context context, CardInfo cardInfo) {
        if (context != null) {
            if (cardInfo != null) {
                long parseCityId = 0;
                synchronized (lock) {
                    Uri uri;
                    try {
                        uri = context.getContentResolver().insert(CardInfo.CONTENT_URI, BuildersKt.toContentValuesWithWidget(cardInfo));
                    } catch (IllegalArgumentException unused) {
                        Logger2.error("CityDataCachePool", "addCardInfo Exception-> IllegalArgumentException: ");
                        return 0L;
                    } catch (SecurityException unused2) {
                        Logger2.error("CityDataCachePool", "addCardInfo Exception->  SecurityException");
                        return 0L;
                    }
                    if (uri != null) {
                        try {
                            if (uri.getPathSegments().size() > 1) {
                                parseCityId = Long.parseLong((String) uri.getPathSegments().get(1));
                            }
                        } catch (NumberFormatException unused3) {
                            Logger2.error("CityDataCachePool", "parseCityId error! NumberFormatException");
                        }
                        return parseCityId;
                    }
                }
            }
        }
        return 0L;
    }

    /**
     * Skips and logs null inputs, because ConcurrentHashMap throws on null keys or values. A
     * repeated code overwrites the earlier name.
     */
    public final void addCityName(String cityCode, String cityName) {
        if (cityCode != null && cityName != null) {
            this.cityNameCache.put(cityCode, cityName);
            return;
        }
        Logger2.info("CityDataCachePool", "  cityCode is null or cityName is null");
    }

    /**
     * Takes the lock because the cache is a plain ArrayList also touched under that lock
     * elsewhere.
     */
    public final void clearMonitorCache() {
        synchronized (lock) {
            this.monitorCityCache.clear();
        }
    }

    /**
     * Deletes every card row and returns the deleted count, or 0 for a null context or a caught
     * exception.
     */
    public final synchronized int deleteAllCardInfo(Context context) {
        if (context == null) {
            return 0;
        } else {
            synchronized (lock) {
                try {
                    return context.getContentResolver().delete(CardInfo.CONTENT_URI, (String) null, (String[]) null);
                } catch (IllegalArgumentException unused) {
                    Logger2.error("CityDataCachePool", "DeleteCardInfo Exception->IllegalArgumentException");
                    return 0;
                } catch (SecurityException unused2) {
                    Logger2.error("CityDataCachePool", "DeleteCardInfo Exception->  SecurityException");
                    return 0;
                }
            }
        }
    }

    /**
     * Deletes every city row and then empties the monitor cache. If the delete throws, the cache
     * is left as it was. System settings are not touched here.
     */
    public final synchronized int deleteAllCityInfo(Context context) {
        if (context == null) {
            return 0;
        } else {
            synchronized (lock) {
                try {
                    int delete = context.getContentResolver().delete(CityInfo.CONTENT_URI, (String) null, (String[]) null);
                    this.monitorCityCache.clear();
                    return delete;
                } catch (IllegalArgumentException unused) {
                    Logger2.error("CityDataCachePool", "DeleteCityInfo Exception->IllegalArgumentException");
                    return 0;
                } catch (SecurityException unused2) {
                    Logger2.error("CityDataCachePool", "DeleteCityInfo Exception->  SecurityException");
                    return 0;
                }
            }
        }
    }

    /**
     * Deletes the card rows for one widget id and returns the count. cardInfo must be non-null: it
     * is dereferenced without a check, and NullPointerException is not among the caught
     * exceptions.
     */
    public final synchronized int deleteCardInfo(Context context, CardInfo cardInfo) {
        if (context == null) {
            return 0;
        } else {
            synchronized (lock) {
                try {
                    return context.getContentResolver().delete(CardInfo.CONTENT_URI, "widget_id = ?", new String[]{
                            String.valueOf(cardInfo.getWidgetId())
                    });
                } catch (IllegalArgumentException unused) {
                    Logger2.error("CityDataCachePool", "DeleteCityInfo Exception->IllegalArgumentException");
                    return 0;
                } catch (SecurityException unused2) {
                    Logger2.error("CityDataCachePool", "DeleteCityInfo Exception->  SecurityException");
                    return 0;
                }
            }
        }
    }

    /**
     * Deletes by _id when the id is positive, otherwise by city_code when the code is non-empty.
     * Example: id 0 with code "abc" deletes rows whose city_code is "abc". With neither, nothing
     * is deleted and 0 is returned. Cache clearing and clearing the home setting still run in that
     * case, but a caught provider exception returns before them.
     */
    public final synchronized int deleteCityInfo(Context context, CityInfo cityInfo) {
        if (context == null || cityInfo == null) {
            return 0;
        } else {
            long cityId = cityInfo.getCityId();
            String cityCode = BuildersKt.getCityCode(cityInfo);
            Logger2.info("CityDataCachePool", "delete city id = " + cityId + "sequeneid = " + cityInfo.mSequenceId);

            int i = 0;
            synchronized (lock) {
                if (cityId > 0) {
                    try {
                        i = context.getContentResolver().delete(CityInfo.CONTENT_URI, "_id = ?", new String[]{String.valueOf(cityId)});
                    } catch (IllegalArgumentException unused) {
                        Logger2.error("CityDataCachePool", "DeleteCityInfo Exception->IllegalArgumentException");
                        return 0;
                    } catch (SecurityException unused2) {
                        Logger2.error("CityDataCachePool", "DeleteCityInfo Exception->  SecurityException");
                        return 0;
                    }
                } else if (!TextUtils.isEmpty(cityCode)) {
                    try {
                        i = context.getContentResolver().delete(CityInfo.CONTENT_URI, "city_code = ?", new String[]{cityCode});
                    } catch (IllegalArgumentException unused3) {
                        Logger2.error("CityDataCachePool", "DeleteCityInfo Exception->IllegalArgumentException");
                        return 0;
                    } catch (SecurityException unused4) {
                        Logger2.error("CityDataCachePool", "DeleteCityInfo Exception->  SecurityException");
                        return 0;
                    }
                }
                // Only monitor and location rows live in the cache, so other deletions leave it
                // alone.
                if (cityInfo.isMonitorCity() || cityInfo.isLocationCity()) {
                    this.monitorCityCache.clear();
                }
                try {
                    if (cityInfo.isHomeCity()) {
                        WeatherSettings.setSystemSetting("weather_home_city_info", null);
                    }
                } catch (IllegalArgumentException unused5) {
                    Logger2.error("CityDataCachePool", "updateSettingsDbForDeleteCityInfo -> IllegalArgumentException");
                } catch (Exception unused6) {
                    Logger2.error("CityDataCachePool", "updateSettingsDbForDeleteCityInfo -> Exception");
                }
                return i;
            }
        }
    }


    /**
     * Works in two lock-held phases. The first serves clones from the cache, but only in the app's
     * main or ":ui" process as returned by Application.getProcessName(). Other processes and an
     * empty cache fall through to the second phase. That phase queries the provider and appends
     * clones of any rows the cache does not already contain (by CityInfo.equals). Callers get the
     * query result itself, not the cached clones.
     */
    public final ArrayList getMonitorCityInfo(Context context) {
        ArrayList arrayList;
        String[] strArr;
        if (context == null) {
            Logger2.error("CityDataCachePool", "getMonitorCityInfo context is null");
            return new ArrayList(10);
        }

        Object obj = lock;
        synchronized (obj) {
            if (!TextUtils.equals(Application.getProcessName(), "com.hihonor.android.totemweather") && !TextUtils.equals(Application.getProcessName(), "com.hihonor.android.totemweather:ui")) {

                Logger2.info("CityDataCachePool", "getMonitorCityCache in launcher return null");
                arrayList = null;
            } else {
                int size = this.monitorCityCache.size();
                if (size <= 0) {
                    Logger2.info("CityDataCachePool", "getMonitorCityCache size = 0");
                    arrayList = null;
                } else {
                    arrayList = new ArrayList(size);

                    Iterator it = this.monitorCityCache.iterator();
                    while (it.hasNext()) {
                        // Clones are handed out so callers cannot alter the cached objects.
                        arrayList.add(((CityInfo) it.next()).clone());
                    }

                }
            }
        }

        if (arrayList != null) {
            Logger2.info("CityDataCachePool", "monitor cache is exist,use cache");
            return arrayList;
        }
        synchronized (obj) {
            // Fills the three placeholders in order: city_type 2, city_type 10, and
            // is_show_in_phone 0.
            strArr = new String[]{String.valueOf(2), String.valueOf(10), String.valueOf(0)};
            arrayList = queryCityInfos(context, "(city_type=? or city_type=? ) and is_show_in_phone=?", strArr);
            Iterator it2 = arrayList.iterator();
            while (it2.hasNext()) {
                CityInfo cityInfo = ((CityInfo) it2.next()).clone();
                // The lock is released between the phases, so another thread may have refilled the
                // cache. contains() skips entries that are already cached.
                if (cityInfo != null && !this.monitorCityCache.contains(cityInfo)) {
                    this.monitorCityCache.add(cityInfo);
                }
            }

        }

        return arrayList;
    }

    /**
     * Returns the cached name for a city code. A null code returns null without touching the map,
     * because ConcurrentHashMap.get throws on a null key. An unknown code also gives null.
     */
    public final String getCityName(String str) {
        if (str == null) {
            Logger2.info("CityDataCachePool", "  cityCode is null");
            return null;
        }
        return (String) this.cityNameCache.get(str);
    }

    /**
     * Adds a city and returns its row id. An already present location city returns 0. An existing
     * row with the same code and type returns that row's id without inserting. Otherwise the new
     * row gets sequence id max+1, for example 4 after 1, 2 and 3, and is inserted with the city's
     * own vendor id.
     */
    public final synchronized long addCityInfo(Context context, CityInfo cityInfo) {
        if (context == null || cityInfo == null) {
            return 0L;
        }

        List<CityInfo> queryCityInfoList = WeatherDataManager.getInstance(context).queryCityInfoList(14);
        if (cityInfo.isLocationCity()) {
            if (CityListUtils.containsCity(cityInfo, queryCityInfoList)) {
                Logger2.warn("CityDataCachePool", "city is exist " + cityInfo.getCityCode());
                return 0L;
            }
        }
        long j = 0;
        // The loop can return on a match before seeing every sequence id, but in that case no
        // insert follows.
        for (CityInfo cityInfo2 : queryCityInfoList) {
            if (cityInfo2.mSequenceId > j) {
                j = cityInfo2.mSequenceId;
            }
            if (cityInfo2.getCityCode() != null && cityInfo2.getCityCode().equals(cityInfo.getCityCode()) && cityInfo2.getCityType() == cityInfo.getCityType()) {
                return cityInfo2.getCityId();
            }
        }
        cityInfo.setSequenceId(j + 1);
        synchronized (lock) {
            Uri uri;
            try {
                uri = context.getContentResolver().insert(CityInfo.CONTENT_URI, CityListUtils.buildContentValues(cityInfo, null, true, cityInfo.mVenderId));
            } catch (IllegalArgumentException unused) {
                Logger2.error("CityDataCachePool", "addCityInfo Exception-> IllegalArgumentException");
                return 0L;
            } catch (SecurityException unused2) {
                Logger2.error("CityDataCachePool", "addCityInfo Exception->  SecurityException");
                return 0L;
            }
            if (uri != null) {
                long parseCityId = 0;
                try {
                    // The id comes from the second URI path segment, as in addCardInfo. A missing
                    // or non-numeric segment leaves 0.
                    if (uri.getPathSegments().size() > 1) {
                        parseCityId = Long.parseLong((String) uri.getPathSegments().get(1));
                    }
                    // Only location and monitor cities get the new id written back into the
                    // caller's object and invalidate the cache. On a parse failure both steps are
                    // skipped and 0 is returned.
                    if (cityInfo.isLocationCity() || cityInfo.isMonitorCity()) {
                        cityInfo.setCityId(parseCityId);
                        this.monitorCityCache.clear();
                    }
                } catch (NumberFormatException unused3) {
                    Logger2.error("CityDataCachePool", "parseCityId error! NumberFormatException");
                }
                return parseCityId;
            }
        }
        return 0L;
    }


    /**
     * Overwrites the card row matched by widget id with all of the card's values and returns the
     * row count. cardInfo must be non-null, as in deleteCardInfo.
     */
    public final synchronized int updateCardInfo(Context context, CardInfo cardInfo) {
        if (context == null) {
            return 0;
        } else {
            synchronized (lock) {
                try {
                    return context.getContentResolver().update(CardInfo.CONTENT_URI, BuildersKt.toContentValues(cardInfo), "widget_id = ?", new String[]{
                            String.valueOf(cardInfo.getWidgetId())
                    });
                } catch (IllegalArgumentException unused) {
                    Logger2.error("CityDataCachePool", "updateCardInfo Exception->IllegalArgumentException");
                    return 0;
                } catch (SecurityException unused2) {
                    Logger2.error("CityDataCachePool", "updateCardInfo Exception->  SecurityException");
                    return 0;
                }
            }
        }
    }

    /**
     * Reloads the stored row for the same id through WeatherDataManager and passes it as the
     * previous version with the flag true. cityInfo must be non-null because getCityId is called
     * before any check.
     */
    public final synchronized int updateCityInfo(Context context, CityInfo cityInfo) {
        return updateCityInfoInternal(context, WeatherDataManager.getInstance(context).queryCityInfoById(cityInfo.getCityId()), cityInfo, true);
    }

    /**
     * Takes exactly the same path as updateCityInfo: it reloads the stored row and passes the flag
     * true.
     */
    public final synchronized int refreshCityInfo(Context context, CityInfo cityInfo) {
        return updateCityInfoInternal(context, WeatherDataManager.getInstance(context).queryCityInfoById(cityInfo.getCityId()), cityInfo, true);
    }

    /**
     * The caller supplies the previous version, the flag passed to buildContentValues is false,
     * and the updated row count is discarded.
     */
    public final synchronized void updateCityInfoSilently(Context context, CityInfo cityInfo, CityInfo cityInfo2) {
        updateCityInfoInternal(context, cityInfo, cityInfo2, false);
    }
}
