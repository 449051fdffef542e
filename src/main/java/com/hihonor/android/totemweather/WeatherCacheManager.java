/*
 * Caches and stores weather data for cities through the app's content provider. One in-memory map
 * holds assembled WeatherInfo objects keyed by weather row id. Writes go through saveWeatherInfo
 * or addWeatherInfo, which touch the main weather row first and then replace child tables (days,
 * alarms, minutes, hours, typhoons, tides, allergy) for that id. Most child tables are replaced by
 * deleting their rows and bulk-inserting new ones. Reads go through getWeatherInfo: it serves a
 * usable cached object or rebuilds one in getWeatherFromDB from every child table, caches it and
 * hands out a clone. The static vote, tide, allergy and life-index helpers work directly on the
 * provider, and most failures become logged null, empty or partial results.
 */
package com.hihonor.android.totemweather;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Build;
import android.os.OperationCanceledException;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.hihonor.android.totemweather.datamodel.dto.vote.VoteActivitiesDto;
import com.hihonor.android.totemweather.datamodel.dto.vote.VoteActivityInfo;
import com.hihonor.android.totemweather.datamodel.dto.vote.VoteActivityResult;
import com.hihonor.android.totemweather.datamodel.po.VoteActivityPo;
import com.hihonor.android.totemweather.datamodel.po.WeatherVoteInfoPo;
import com.hihonor.android.totemweather.entity.AllergyYoyoCardInfo;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.LifeIndexInfo;
import com.hihonor.android.totemweather.entity.WeatherAlarm;
import com.hihonor.android.totemweather.entity.WeatherDayInfo;
import com.hihonor.android.totemweather.entity.WeatherHourForecast;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.entity.WeatherMinuteForecast;
import com.hihonor.android.totemweather.entity.WeatherSecondDayInfo;
import com.hihonor.android.totemweather.entity.WeatherSecondHourlyInfo;
import com.hihonor.android.totemweather.entity.WeatherTyphoon;
import com.hihonor.android.totemweather.entity.alarm.WeatherAlarmConfig;
import com.hihonor.android.totemweather.entity.alarm.WeatherAlarmConfigItem;
import com.hihonor.android.totemweather.entity.allergy.AllergyInfo;
import com.hihonor.android.totemweather.entity.allergy.AllergyInfoBaseBean;
import com.hihonor.android.totemweather.entity.allergy.AllergyTypeInfo;
import com.hihonor.android.totemweather.entity.allergy.PollenTypeBean;
import com.hihonor.android.totemweather.entity.secondview.TidalDayInfo;
import com.hihonor.android.totemweather.entity.secondview.WeatherTidalInfo;
import com.hihonor.android.totemweather.parser.weatherevent.WeatherRequestEvenBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONArray;

/**
 * Weather data cache pool
 */
public final class WeatherCacheManager {
    /**
     * Lazily created single instance returned by getInstance. The instance methods that read or
     * write cache synchronize on it, so map access is serialized across threads.
     */
    private static WeatherCacheManager instance;
    /**
     * Raw LongSparseArray from weather row id to an assembled WeatherInfo. Entries are put by
     * getWeatherInfo, queryWeatherInfoFromDb, addWeatherInfo and saveWeatherInfo. The getters hand
     * out clones, but addWeatherInfo and saveWeatherInfo store the caller's own object, so later
     * changes to that object show up in the cache.
     */
    private LongSparseArray cache = new LongSparseArray<>();

    /**
     * Private so that the one instance can only come from getInstance.
     */
    private WeatherCacheManager() {
    }

    /**
     * 保存天气投票结果信息
     *
     * @param context     context
     * @param voteInfoPos 投票结果列表
     */
    public static void saveVoteResultInfos(WeatherApplication context, List<WeatherVoteInfoPo> voteInfoPos) {
        // A null context ends the call before any provider access. A null or empty list returns
        // inside the try without writing anything.
        if (context == null) {
            Logger2.info("WeatherDataCachePool", "saveVoteResultInfos context = null, return");
            return;
        }
        try {
            ContentResolver resolver = context.getContentResolver();
            if (voteInfoPos == null || voteInfoPos.isEmpty()) {
                return;
            }
            // values is sized to the whole list and indexed like it, so value i always comes from
            // entry i. Entries whose vote options are missing or empty are logged and not filled
            // in.
            ContentValues[] values = new ContentValues[voteInfoPos.size()];
            for (int i = 0; i < voteInfoPos.size(); i++) {
                if (voteInfoPos.get(i).getVoteOptions() == null || voteInfoPos.get(i).getVoteOptions().isEmpty()) {
                    Logger2.info("WeatherDataCachePool", "saveWeatherVoteInfoPo  getVoteOptions null continue");
                    continue;
                }
                ContentValues value = new ContentValues();
                value.put("weather_id", voteInfoPos.get(i).getWeatherId());
                value.put("city_code_dc", voteInfoPos.get(i).getCityCodeDc());
                value.put("activity_code", voteInfoPos.get(i).getActivityCode());
                value.put("scene", voteInfoPos.get(i).getScene());
                value.put("update_time", voteInfoPos.get(i).getUpdateTime());
                value.put("valid_time", voteInfoPos.get(i).getValidTime());
                value.put("ext", voteInfoPos.get(i).getExt());
                // Options are stored as one JSON string; getVoteInfoMap parses this column back
                // with VoteRatioDetailListToken.
                value.put("options", JsonUtils.toJsonString(voteInfoPos.get(i).getVoteOptions()));
                values[i] = value;
            }
            // All rows go in one bulkInsert call. Nothing here deletes earlier vote result rows
            // before the insert.
            resolver.bulkInsert(
                    WeatherVoteInfoPo.getContentWeatherVoteInfoUri(),
                    values);
        } catch (Throwable e) {
            // Any Throwable, including one from a null entry in the list, is logged here, so
            // callers never see a failure.
            ExceptionLogger.logThrowable(e, new StringBuilder("saveWeatherVoteInfoPo exception "), "WeatherDataCachePool");
        }

    }

    /**
     * 保存全部投票活动
     *
     * @param resolver    resolver
     * @param activityPos 活动列表
     */
    private static void saveVoteItems(ContentResolver resolver, List<VoteActivityPo> activityPos) {
        // A null or empty list inserts nothing. saveVoteActivities calls this once per scene
        // group, so one call writes one group.
        if (activityPos == null || activityPos.isEmpty()) {
            return;
        }
        // One ContentValues per activity, in list order. Options become a JSON string that
        // getVoteActivities reads back with VoteOptionsListToken.
        ContentValues[] values = new ContentValues[activityPos.size()];
        for (int i = 0; i < activityPos.size(); i++) {
            ContentValues value = new ContentValues();
            value.put("scene", activityPos.get(i).getScene());
            value.put("activity_code", activityPos.get(i).getActivityCode());
            value.put("activity_title", activityPos.get(i).getActivityTitle());
            value.put("start_time", activityPos.get(i).getStartTime());
            value.put("end_time", activityPos.get(i).getEndTime());
            value.put("options", JsonUtils.toJsonString(activityPos.get(i).getVoteOptions()));
            value.put("ext", activityPos.get(i).getExt());
            value.put("valid_time", activityPos.get(i).getValidTime());
            value.put("update_time", activityPos.get(i).getUpdateTime());
            values[i] = value;
        }
        // Only argument, permission and SQLite errors are caught here; anything else propagates to
        // the Throwable catch in saveVoteActivities and stops the remaining groups.
        try {
            resolver.bulkInsert(
                    VoteActivityPo.getContentVoteActivityUri(),
                    values);
            Logger2.info("WeatherDataCachePool", "saveVoteItems success");
        } catch (IllegalArgumentException exception) {
            Logger2.error("WeatherDataCachePool", "saveVoteItems >>> IllegalArgumentException");
        } catch (SecurityException exception) {
            Logger2.error("WeatherDataCachePool", "saveVoteItems  >>> SecurityException");
        } catch (SQLiteException exception) {
            Logger2.error("WeatherDataCachePool", "saveVoteItems >>> SQLiteException");
        }
    }

    /**
     * 保存全部投票活动
     *
     * @param context context
     * @param dto     dto
     */
    public static void saveVoteActivities(WeatherApplication context, VoteActivitiesDto dto) {
        if (context == null) {
            Logger2.info("WeatherDataCachePool", "saveVoteActivities context = null, return");
            return;
        }
        try {
            ContentResolver resolver = context.getContentResolver();
            // The whole activity table is cleared before the dto is checked, so an invalid or
            // empty dto still leaves no stored activities. Afterwards the table holds only what
            // this call inserts.
            deleteAllVoteActivity(context, resolver);
            // A dto needs a positive update time and a non-negative valid time. For example,
            // updateTime 0 or validTime -1 stops here, after the delete has already run. A null
            // dto throws here and is logged by the catch.
            if (dto.getUpdateTime() <= 0 || dto.getValidTime() < 0) {
                Logger2.info("WeatherDataCachePool", "saveVoteActivities error data invalid");
                return;
            }
            List<VoteActivityResult> voteResult = dto.getActivityResult();
            if (voteResult == null || voteResult.isEmpty()) {
                Logger2.info("WeatherDataCachePool", "voteActivityList error data empty");
                return;
            }
            // Each result group is saved with its own bulkInsert. Groups with an empty scene or
            // with no activity infos are skipped.
            for (VoteActivityResult iter : voteResult) {
                List<VoteActivityInfo> voteActivityInfoList = iter.getActivityInfoList();
                if (TextUtils.isEmpty(iter.getScene()) || voteActivityInfoList == null || voteActivityInfoList.isEmpty()) {
                    // 校验
                    continue;
                }
                List<VoteActivityPo> voteActivityPoList = null;
                // On API level 34 and above the stream is collected with Stream.toList, which
                // yields an unmodifiable list; older levels use Collectors.toList. Both paths map
                // each VoteActivityInfo through a VoteMapper built from the group and the dto,
                // differing only in its first argument.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    voteActivityPoList = voteActivityInfoList.stream()
                            .map(new VoteMapper(0, iter, dto)).toList();
                } else {
                    voteActivityPoList = (List<VoteActivityPo>) voteActivityInfoList.stream()
                            .map(new VoteMapper(1, iter, dto)).collect(Collectors.toList());
                }
                saveVoteItems(resolver, voteActivityPoList);
            }
        } catch (Throwable e) {
            ExceptionLogger.logThrowable(e, new StringBuilder("saveVoteActivities exception "), "WeatherDataCachePool");
        }
    }

    /**
     * 删除全部投票活动
     *
     * @param context  context
     * @param resolver resolver
     */
    public static void deleteAllVoteActivity(
            WeatherApplication context,
            ContentResolver resolver) {
        // The context only gates the call; the delete itself goes through the resolver argument.
        // Null selection and arguments remove every row of the vote activity table.
        if (context == null) {
            Logger2.info("WeatherDataCachePool", "deleteAllVoteActivity context = null, return");
            return;
        }
        try {
            resolver.delete(
                    VoteActivityPo.getContentVoteActivityUri(),
                    null,
                    null);
        } catch (Exception e) {
            // Any exception is logged with its message and swallowed, so saveVoteActivities and
            // clearData carry on after a failed delete.
            Logger2.info("WeatherDataCachePool", "deleteAllVoteActivity error " + e.getMessage());
        }
    }

    /**
     * Loads the alarms stored for one weather id, newest observation time first. It returns null
     * when the query gives no cursor or fails with a caught exception, and an empty list when no
     * rows match. saveWeatherAlarmInfo uses it to read the previous alarms before replacing them.
     */
    private synchronized ArrayList<WeatherAlarm> getWeatherAlarm(Context content, long weatherId) {
        Cursor cursor = null;
        try {
            ArrayList<WeatherAlarm> mAlarms;
            cursor = content.getContentResolver().query(WeatherAlarm.CONTENT_URI,
                    null, "weather_id = ?",
                    new String[]{String.valueOf(weatherId)}, "observationtime DESC");
            if (null == cursor) {
                return null;
            }
            mAlarms = new ArrayList<>(10);
            while (cursor.moveToNext()) {
                WeatherAlarm mAlarmInfo = WeatherInfoUtils.buildWeatherAlarm(cursor);
                mAlarms.add(mAlarmInfo);
            }
            return mAlarms;
        } catch (IllegalArgumentException e) {
            Logger2.error("WeatherDataCachePool", "getWeatherAlarm IllegalArgumentException");
        } catch (SecurityException e) {
            Logger2.error("WeatherDataCachePool", "getWeatherAlarm  SecurityException");
        } catch (OperationCanceledException e) {
            Logger2.warn("WeatherDataCachePool", "getWeatherAlarm OperationCanceledException");
        } finally {
            // The cursor is closed on every path, including the return from inside the try.
            if (null != cursor) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Rebuilds a full WeatherInfo for one id: the main row first, then each child table in turn.
     * Only a missing or unreadable main row yields null. A failure in a later step leaves that
     * part null, empty or partly filled, and the rest is still assembled.
     */
    private WeatherInfo getWeatherFromDB(int locationType, long weatherId, Context content) {
        WeatherInfo weatherInfo = null;
        Cursor cursor = null;
        // The main row is addressed by appending the id to the content URI. Only the first
        // returned row is read, and moveToFirst failing on an empty result leaves weatherInfo
        // null.
        Uri weatherInfoUri = ContentUris.withAppendedId(WeatherInfo.CONTENT_URI, weatherId);
        try {
            cursor = content.getContentResolver().query(weatherInfoUri,
                    null, null, null, null);
            if (null != cursor && cursor.moveToFirst()) {
                weatherInfo = WeatherInfoUtils.buildWeatherInfo(cursor);
            }
        } catch (OperationCanceledException e) {
            Logger2.error("WeatherDataCachePool", "getWeatherFromDB has an error >>> OperationCanceledException");
        } catch (IllegalArgumentException e) {
            Logger2.error("WeatherDataCachePool", "getWeatherFromDB has an error >>> IllegalArgumentException");
        } catch (SecurityException e) {
            Logger2.error("WeatherDataCachePool", "getWeatherFromDB has an error >>> SecurityException");
        } catch (IllegalStateException e) {
            Logger2.error("WeatherDataCachePool", "getWeatherFromDB has an error >>> IllegalStateException");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Without a main row there is nothing to attach children to, so no child table is queried.
        if (weatherInfo == null) {
            return null;
        }

        // Days are keyed by mDayIndex, so two rows with the same index keep only the later one. A
        // null cursor sets the whole map to null, while an exception mid-loop keeps the days read
        // so far.
        SparseArray<WeatherDayInfo> daysInfo = new SparseArray<WeatherDayInfo>();
        Cursor dayCursor = null;
        try {
            dayCursor = content.getContentResolver().query(
                    WeatherDayInfo.CONTENT_URI, null,
                    "weather_info_id = ?",
                    new String[]{String.valueOf(weatherId)}, null);
            if (dayCursor == null) {
                daysInfo = null;
            } else {
                while (dayCursor.moveToNext()) {
                    WeatherDayInfo mdayinfo = WeatherInfoUtils.buildWeatherDayInfo(dayCursor);
                    daysInfo.put(mdayinfo.mDayIndex, mdayinfo);
                }
            }
        } catch (OperationCanceledException e) {
            Logger2.error("WeatherDataCachePool", "getWeatherDayInfo has an error >>> OperationCanceledException");
        } catch (IllegalArgumentException e) {
            Logger2.error("WeatherDataCachePool", "getWeatherDayInfo has an error >>> IllegalArgumentException");
        } catch (SecurityException e) {
            Logger2.error("WeatherDataCachePool", "getWeatherDayInfo has an error >>> SecurityException");
        } finally {
            if (dayCursor != null) {
                dayCursor.close();
            }
        }
        weatherInfo.mDayForecastInfos = daysInfo;
        // Alarms come from getWeatherAlarm and may be null when that query fails.
        weatherInfo.mWeatherAlarms = getWeatherAlarm(content, weatherId);

        // Typhoons and, below, allergy cards follow one pattern. Any caught exception sets them to
        // null, otherwise the rows come in provider order. An unmatched id gives an empty list.
        ArrayList<WeatherTyphoon> mTyphoons = null;
        Cursor cursorTy = null;
        try {
            cursorTy = content.getContentResolver().query(WeatherTyphoon.CONTENT_URI, null,
                    "weather_id = ?",
                    new String[]{String.valueOf(weatherId)}, null);
            if (null != cursorTy) {
                mTyphoons = new ArrayList<>(10);
                while (cursorTy.moveToNext()) {
                    WeatherTyphoon mTyphoonInfo = WeatherInfoUtils.buildWeatherTyphoon(cursorTy);
                    mTyphoons.add(mTyphoonInfo);
                }
            }
        } catch (IllegalArgumentException e) {
            Logger2.error("WeatherDataCachePool", "getWeatherTyphoon IllegalArgumentException");
            mTyphoons = null;
        } catch (SecurityException e) {
            Logger2.error("WeatherDataCachePool", "getWeatherTyphoon  SecurityException");
            mTyphoons = null;
        } catch (OperationCanceledException e) {
            Logger2.warn("WeatherDataCachePool", "getWeatherTyphoon OperationCanceledException");
            mTyphoons = null;
        } finally {
            if (null != cursorTy) {
                cursorTy.close();
            }
        }
        weatherInfo.mWeatherTyphoons = mTyphoons;

        ArrayList<AllergyYoyoCardInfo> mAllergyCardInfos = null;
        Cursor cursorAllergyCard = null;
        try {
            cursorAllergyCard = content.getContentResolver().query(AllergyYoyoCardInfo.CONTENT_URI,
                    null,
                    "weather_id = ?",
                    new String[]{String.valueOf(weatherId)}, null);
            if (null != cursorAllergyCard) {
                mAllergyCardInfos = new ArrayList<>(10);
                while (cursorAllergyCard.moveToNext()) {
                    AllergyYoyoCardInfo mAllergyCardInfo = WeatherInfoUtils.buildAllergyCardInfo(cursorAllergyCard);
                    mAllergyCardInfos.add(mAllergyCardInfo);
                }
            }
        } catch (IllegalArgumentException e) {
            Logger2.error("WeatherDataCachePool", "getAllergyYoyoCardInfo IllegalArgumentException");
            mAllergyCardInfos = null;
        } catch (SecurityException e) {
            Logger2.error("WeatherDataCachePool", "getAllergyYoyoCardInfo  SecurityException");
            mAllergyCardInfos = null;
        } catch (OperationCanceledException e) {
            Logger2.warn("WeatherDataCachePool", "getAllergyYoyoCardInfo OperationCanceledException");
            mAllergyCardInfos = null;
        } finally {
            if (null != cursorAllergyCard) {
                cursorAllergyCard.close();
            }
        }
        weatherInfo.mAllergyCardInfo = mAllergyCardInfos;

        // 小时天气
        ArrayList<WeatherHourForecast> hourForecastList = new ArrayList<>(10);
        // For hour forecasts a null cursor gives null, but a caught exception keeps whatever rows
        // were read before it.
        Cursor hoursCursor = null;
        try {
            hoursCursor = content.getContentResolver().query(
                    WeatherHourForecast.CONTENT_URI, null,
                    "weather_id = ?",
                    new String[]{String.valueOf(weatherId)}, null);
            if (hoursCursor == null) {
                hourForecastList = null;
            } else {
                while (hoursCursor.moveToNext()) {
                    WeatherHourForecast hour = new WeatherHourForecast(hoursCursor);
                    hourForecastList.add(hour);
                }
            }
        } catch (OperationCanceledException e) {
            Logger2.error("WeatherDataCachePool", "getWeatherHoursForecastInfo has an error >>> OperationCanceledException");
        } catch (IllegalArgumentException e) {
            Logger2.error("WeatherDataCachePool", "getWeatherHoursForecastInfo has an error >>> IllegalArgumentException");
        } catch (SecurityException e) {
            Logger2.error("WeatherDataCachePool", "getWeatherHoursForecastInfo has an error >>> SecurityException");
        } finally {
            if (hoursCursor != null) {
                hoursCursor.close();
            }
        }
        if (hourForecastList != null) {
            Logger2.info("WeatherDataCachePool", "getWeatherHoursForecastInfo from d. length:" + hourForecastList.size());
        }

        weatherInfo.mHourForecastInfos = hourForecastList;
        // Only the reduced life-index set (first four rows by day, then type) is attached here;
        // getLifeIndexInfoMapByType reads the full set.
        weatherInfo.setLifeIndexInfos(getWeatherLifeIndexInfo(content, weatherId, true));

        // 分钟级降水数据
        ArrayList<WeatherMinuteForecast> weatherMinuteForecasts = null;
        // The minute list stays null only when content is null, otherwise it is at least empty.
        // Try-with-resources closes the cursor, and rows come newest epoch_time first.
        if (content == null) {
            Logger2.warn("WeatherDataCachePool", "getWeatherMinuteForecastInfo content is null");
        } else {
            weatherMinuteForecasts = new ArrayList<>(10);
            try (Cursor minuteCursor = content.getContentResolver().query(
                    WeatherMinuteForecast.CONTENT_URI, null,
                    "weather_id = ?",
                    new String[]{String.valueOf(weatherId)}, "epoch_time DESC")) {
                if (minuteCursor != null) {
                    while (minuteCursor.moveToNext()) {
                        WeatherMinuteForecast weatherMinuteForecast = WeatherInfoUtils.buildMinuteForecast(minuteCursor);
                        weatherMinuteForecasts.add(weatherMinuteForecast);
                        Logger2.info("WeatherDataCachePool", "weatherMinuteForecasts is " + weatherMinuteForecasts.size());
                    }
                }
            } catch (OperationCanceledException e) {
                Logger2.warn("WeatherDataCachePool", "getWeatherAlarm OperationCanceledException");
            } catch (IllegalArgumentException e) {
                Logger2.error("WeatherDataCachePool", "getWeatherAlarm IllegalArgumentException");
            } catch (SecurityException e) {
                Logger2.error("WeatherDataCachePool", "getWeatherAlarm  SecurityException");
            }
        }
        weatherInfo.setMinuteForecastInfos(weatherMinuteForecasts);

        // 话题动态
        String cityCode = BuildersKt.getCityCodeByType(weatherInfo, locationType);
        weatherInfo.setFeedInfo(BuildersKt.getFeedInfo(content, cityCode));

        // 潮汐
        weatherInfo.mTidalInfoList = getWeatherTideInfo(content, weatherInfo.mWeatherId);

        // Allergy data is assembled by WeatherUtils from the same weather id.
        AllergyInfo allergyInfo = WeatherUtils.assembleAllergyInfo(content, weatherId);
        weatherInfo.setAllergyInfo(allergyInfo);

        Logger2.info("WeatherDataCachePool", "getWeatherInfoById id = " + weatherId + ",get from database, weatherInfo");
        return weatherInfo;
    }

    private static ArrayList<LifeIndexInfo> getWeatherLifeIndexInfo(Context content, long weatherId,
            boolean partInfo) {
        // Never returns null: a null context, null cursor or caught exception gives an empty or
        // partial list.
        if (content == null) {
            Logger2.warn("WeatherDataCachePool", "getWeatherLifeIndexInfo content is null");
            return new ArrayList<>();
        }
        ArrayList<LifeIndexInfo> weatherLifeIndexInfos = new ArrayList<>(10);
        Cursor lifeIndexCursor = null;
        try {
            // With partInfo the sort order string carries LIMIT 4, so only the first four rows
            // ordered by day and then type id come back. For example, with six rows for day 0 and
            // six for day 1, only the four lowest type ids of day 0 are returned. Without
            // partInfo, all rows come back ordered by day only.
            if (partInfo) {
                lifeIndexCursor = content.getContentResolver().query(
                        LifeIndexInfo.CONTENT_URI, null,
                        "weather_id = ?",
                        new String[]{String.valueOf(weatherId)},
                        "life_index_day  ASC, life_index_type_id  ASC LIMIT 4");
            } else {
                lifeIndexCursor = content.getContentResolver().query(
                        LifeIndexInfo.CONTENT_URI, null, "weather_id = ?",
                        new String[]{String.valueOf(weatherId)},
                        "life_index_day  ASC");
            }
            if (lifeIndexCursor == null) {
                return weatherLifeIndexInfos;
            }
            while (lifeIndexCursor.moveToNext()) {
                LifeIndexInfo lifeIndexInfo = WeatherInfoUtils.buildLifeIndexInfo(lifeIndexCursor);
                weatherLifeIndexInfos.add(lifeIndexInfo);
            }
        } catch (OperationCanceledException e) {
            Logger2.error("WeatherDataCachePool", "getWeatherLifeIndexInfo OperationCanceledException");
        } catch (UnsupportedOperationException e) {
            Logger2.error("WeatherDataCachePool", "getWeatherLifeIndexInfo UnsupportedOperationException");
        } catch (IllegalArgumentException e) {
            Logger2.error("WeatherDataCachePool", "getWeatherLifeIndexInfo IllegalArgumentException");
        } catch (SecurityException e) {
            Logger2.error("WeatherDataCachePool", "getWeatherLifeIndexInfo  SecurityException");
        } finally {
            if (lifeIndexCursor != null) {
                lifeIndexCursor.close();
            }
        }
        return weatherLifeIndexInfos;
    }

    /**
     * get weatherTideInfo by weatherId
     *
     * @param content   context
     * @param weatherId weatherId
     * @return 潮汐信息列表
     */
    public static ArrayList<WeatherTidalInfo> getWeatherTideInfo(Context content, long weatherId) {
        // Groups consecutive rows with the same station_id (compared ignoring case) into one
        // WeatherTidalInfo, and each row becomes one TidalDayInfo of that station. Rows for
        // stations A, A, B give two items: A with two days and B with one. The query has no sort
        // order, so the grouping follows the order the provider returns.
        ArrayList<WeatherTidalInfo> weatherTidalInfoList = new ArrayList<>();
        Cursor tideInfoCursor = null;
        String tideId = "";
        WeatherTidalInfo mWeatherTideInfoItem = null;
        List<TidalDayInfo> tideDayList = new ArrayList<TidalDayInfo>();
        try {
            tideInfoCursor = content.getContentResolver().query(WeatherTidalInfo.CONTENT_URI, null,
                    "weather_id = ?",
                    new String[]{String.valueOf(weatherId)}, null);
            if (tideInfoCursor == null) {
                Logger2.error("WeatherDataCachePool", "getWeatherTideInfo cursor == null return ");
                return new ArrayList<>();
            }
            while (tideInfoCursor.moveToNext()) {
                // tideId starts empty, so the first row always opens a new station item.
                if (TextUtils.isEmpty(tideId)) {
                    mWeatherTideInfoItem = new WeatherTidalInfo(tideInfoCursor);
                    tideId = tideInfoCursor.getString(tideInfoCursor.getColumnIndex("station_id"));
                } else if (!tideId.equalsIgnoreCase(tideInfoCursor.getString(tideInfoCursor.getColumnIndex("station_id")))) {
                    tideId = tideInfoCursor.getString(tideInfoCursor.getColumnIndex("station_id"));
                    if (null != mWeatherTideInfoItem) {
                        mWeatherTideInfoItem.mTidalDayInfos = tideDayList;
                    }
                    weatherTidalInfoList.add(mWeatherTideInfoItem);
                    mWeatherTideInfoItem = new WeatherTidalInfo(tideInfoCursor);
                    tideDayList = new ArrayList<TidalDayInfo>();
                }
                // Every row, including one that just opened a new station, adds its own day to the
                // current list.
                TidalDayInfo tmpTideDayInfoItem = new TidalDayInfo(tideInfoCursor);
                tideDayList.add(tmpTideDayInfoItem);
            }
            // The last station is only added here, after the loop, since no later row triggers its
            // flush.
            if (null != mWeatherTideInfoItem) {
                mWeatherTideInfoItem.mTidalDayInfos = tideDayList;
                weatherTidalInfoList.add(mWeatherTideInfoItem);
            }
        } catch (Exception exception) {
            // Any exception is logged and the stations completed so far are returned; a null
            // context also ends up here.
            Logger2.error("WeatherDataCachePool", "getWeatherTideInfo exception " + exception.getMessage());
        } finally {
            if (tideInfoCursor != null) {
                tideInfoCursor.close();
            }
        }
        return weatherTidalInfoList;
    }

    /**
     * 按类型分组获取生活指数
     *
     * @param content   context
     * @param weatherId weatherId
     * @return 类型id到生活指数列表的映射
     */
    public static HashMap<Integer, List<LifeIndexInfo>> getLifeIndexInfoMapByType(Context content, long weatherId) {
        // Reads all life-index rows in day order and buckets them by type id, so each list keeps
        // day order. Rows of types 3, 5, 3 give {3: [first, third], 5: [second]}. An empty read
        // yields an empty map, never null.
        ArrayList<LifeIndexInfo> lifeIndexInfoList = getWeatherLifeIndexInfo(content, weatherId, false);
        HashMap<Integer, List<LifeIndexInfo>> lifeIndexMap = new HashMap<>();
        if (!lifeIndexInfoList.isEmpty()) {
            for (LifeIndexInfo item : lifeIndexInfoList) {
                int typeId = item.getTypeId();
                if (!lifeIndexMap.containsKey(typeId)) {
                    lifeIndexMap.put(typeId, new ArrayList<LifeIndexInfo>());
                }
                lifeIndexMap.get(typeId).add(item);
            }
        }
        return lifeIndexMap;
    }

    /**
     * getAllergyDaily 获取每日过敏数据
     *
     * @param content context
     * @return ArrayList<AllergyInfoBaseBean>
     */
    public static ArrayList<AllergyInfoBaseBean> getAllergyDaily(Context content, long weatherId) {
        // Builds one bean per daily row. It skips rows without an allergy type or city code, and
        // any repeat of a type and time already seen.
        ArrayList<AllergyInfoBaseBean> dayList = new ArrayList<>();
        Cursor dailyAllergyCursor = null;
        try {
            dailyAllergyCursor = content.getContentResolver().query(AllergyInfoBaseBean.CONTENT_ALLERGY_DAILY_URI, null,
                    "weather_id = ?", new String[]{String.valueOf(weatherId)}, null);
            if (dailyAllergyCursor == null) {
                Logger2.error("WeatherDataCachePool", "getAllergyDaily cursor == null return ");
                return new ArrayList<>();
            }
            // builder collects comma-separated type+time keys, and a row counts as a repeat when
            // its key text already appears in builder. For type pollen and time T1 the text
            // pollenT1, is appended, so a later pollen row with time T1 is skipped.
            StringBuilder builder = new StringBuilder();
            while (dailyAllergyCursor.moveToNext()) {
                AllergyInfoBaseBean bean = new AllergyInfoBaseBean();
                String allergyType = dailyAllergyCursor.getString(dailyAllergyCursor.getColumnIndex(
                        "allergy_type"));
                String cityCodeDc = dailyAllergyCursor.getString(dailyAllergyCursor.getColumnIndex(
                        "city_code_dc"));
                int allergyLevel = dailyAllergyCursor.getInt(dailyAllergyCursor.getColumnIndex(
                        "allergy_level"));
                String fcTime = dailyAllergyCursor.getString(dailyAllergyCursor.getColumnIndex(
                        "allergy_time"));
                if (TextUtils.isEmpty(allergyType) || TextUtils.isEmpty(cityCodeDc) || (!TextUtils.isEmpty(builder)
                        && builder.toString().contains(allergyType + fcTime))) {
                    continue;
                }
                builder.append(allergyType);
                builder.append(fcTime);
                builder.append(",");
                bean.setAllergyType(allergyType);
                bean.setCityCodeDc(cityCodeDc);
                bean.setAllergyLevel(allergyLevel);
                bean.setFcTime(fcTime);
                String allergenList = dailyAllergyCursor.getString(dailyAllergyCursor.getColumnIndex(
                        "allergen_list"));
                ArrayList<String> list = new ArrayList<>();
                if (!TextUtils.isEmpty(allergenList)) {
                    // allergen_list holds a JSON array of strings, as written by
                    // allergyBeanToValues, and empty entries are dropped. A malformed array throws
                    // JSONException, which the outer catch logs; the loop ends and the beans built
                    // before it are returned.
                    JSONArray jsonArray = new JSONArray(allergenList);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String translationSentence = jsonArray.optString(i);
                        if (!TextUtils.isEmpty(translationSentence)) {
                            list.add(translationSentence);
                        }
                    }
                }
                bean.setAllergenList(list);
                List<PollenTypeBean> tempList = new ArrayList<>();
                // Pollen type info is parsed only for the pollen type. A Gson failure falls back
                // to an empty list, and other types always get an empty list.
                if (TextUtils.equals(allergyType, "pollen")) {
                    String pollenTypeInfo = dailyAllergyCursor.getString(dailyAllergyCursor.getColumnIndex(
                            "pollen_type_info"));
                    if (!TextUtils.isEmpty(pollenTypeInfo)) {
                        try {
                            Type type = new PollenTypeListToken2().getType();
                            tempList = new Gson().fromJson(pollenTypeInfo, type);
                        } catch (Exception e) {
                            tempList = new ArrayList<>();
                        }
                    }
                }
                bean.setPollenTypeInfo(tempList);
                dayList.add(bean);
            }
        } catch (Exception exception) {
            Logger2.error("WeatherDataCachePool", "getAllergyDaily exception " + exception.getMessage());
        } finally {
            if (dailyAllergyCursor != null) {
                dailyAllergyCursor.close();
            }
        }
        return dayList;
    }

    /**
     * getAllergyHourly 获取小时过敏数据
     *
     * @param content context
     * @return ArrayList<AllergyInfoBaseBean>
     */
    public static ArrayList<AllergyInfoBaseBean> getAllergyHourly(Context content, long weatherId) {
        // Works like getAllergyDaily, but a row also needs a non-empty allergy time. The checks
        // are written as one positive condition instead of a skip.
        ArrayList<AllergyInfoBaseBean> hourlyList = new ArrayList<>();
        Cursor hourlyAllergyCursor = null;
        try {
            hourlyAllergyCursor = content.getContentResolver().query(AllergyInfoBaseBean.CONTENT_ALLERGY_HOURLY_URI,
                    null, "weather_id = ?", new String[]{String.valueOf(weatherId)}, null);
            if (hourlyAllergyCursor == null) {
                Logger2.error("WeatherDataCachePool", "getAllergyHourly cursor == null return ");
                return new ArrayList<>();
            }
            StringBuilder builder = new StringBuilder();
            while (hourlyAllergyCursor.moveToNext()) {
                AllergyInfoBaseBean bean = new AllergyInfoBaseBean();
                String allergyType = hourlyAllergyCursor.getString(hourlyAllergyCursor.getColumnIndex(
                        "allergy_type"));
                String cityCodeDc = hourlyAllergyCursor.getString(hourlyAllergyCursor.getColumnIndex(
                        "city_code_dc"));
                int allergyLevel = hourlyAllergyCursor.getInt(hourlyAllergyCursor.getColumnIndex(
                        "allergy_level"));
                String allergyTime = hourlyAllergyCursor.getString(
                        hourlyAllergyCursor.getColumnIndex("allergy_time"));
                // Repeat detection uses the same comma-separated type+time text as the daily read,
                // so the first row for each type and time wins.
                if (!TextUtils.isEmpty(allergyType) && !TextUtils.isEmpty(cityCodeDc) && !TextUtils.isEmpty(allergyTime)
                        && (TextUtils.isEmpty(builder) || !builder.toString().contains(allergyType + allergyTime))) {
                    builder.append(allergyType);
                    builder.append(allergyTime);
                    builder.append(",");
                    bean.setAllergyType(allergyType);
                    bean.setCityCodeDc(cityCodeDc);
                    bean.setAllergyLevel(allergyLevel);
                    bean.setFcTime(allergyTime);
                    String allergenList = hourlyAllergyCursor.getString(hourlyAllergyCursor.getColumnIndex(
                            "allergen_list"));
                    ArrayList<String> list = new ArrayList<>();
                    if (!TextUtils.isEmpty(allergenList)) {
                        JSONArray jsonArray = new JSONArray(allergenList);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String translationSentence = jsonArray.optString(i);
                            if (!TextUtils.isEmpty(translationSentence)) {
                                list.add(translationSentence);
                            }
                        }
                    }
                    bean.setAllergenList(list);
                    List<PollenTypeBean> tempList = new ArrayList<>();
                    if (TextUtils.equals(allergyType, "pollen")) {
                        String pollenTypeInfo = hourlyAllergyCursor.getString(hourlyAllergyCursor.getColumnIndex(
                                "pollen_type_info"));
                        if (!TextUtils.isEmpty(pollenTypeInfo)) {
                            try {
                                // Uses PollenTypeListToken, while the daily read uses
                                // PollenTypeListToken2.
                                Type type = new PollenTypeListToken().getType();
                                tempList = new Gson().fromJson(pollenTypeInfo, type);
                            } catch (Exception e) {
                                tempList = new ArrayList<>();
                            }
                        }
                    }
                    bean.setPollenTypeInfo(tempList);
                    hourlyList.add(bean);
                }
            }
        } catch (Exception exception) {
            Logger2.error("WeatherDataCachePool",
                    "getAllergyHourly exception " + exception.getMessage());
        } finally {
            if (hourlyAllergyCursor != null) {
                hourlyAllergyCursor.close();
            }
        }
        return hourlyList;
    }

    /**
     * Synchronized lazy creation, so concurrent first calls still share one instance.
     */
    public static synchronized WeatherCacheManager getInstance() {
        if (null == instance) {
            instance = new WeatherCacheManager();
        }
        return instance;
    }

    /**
     * 获取天气投票信息
     *
     * @param context context
     * @return id到投票信息的映射
     */
    public static HashMap getVoteInfoMap(WeatherApplication context) {
        // Maps the provider's row id to a WeatherVoteInfoPo. The query orders by id ascending, but
        // a HashMap keeps no order. A null context, null resolver or null cursor gives an empty
        // map, and an exception keeps the rows read so far.
        HashMap<Integer, WeatherVoteInfoPo> voteMap = new HashMap<>();
        if (context == null) {
            Logger2.info("WeatherDataCachePool", "getVoteInfoMap context = null, return");
            return voteMap;
        }
        Cursor cursor = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            if (resolver != null) {
                cursor = resolver.query(
                        WeatherVoteInfoPo.getContentWeatherVoteInfoUri(),
                        null,
                        null,
                        null,
                        "id ASC");

                if (cursor == null) {
                    Logger2.error("WeatherDataCachePool", "getVoteActivities cursor == null return ");
                    return voteMap;
                }
                while (cursor.moveToNext()) {

                    int idColumn = cursor.getColumnIndex("id");
                    int weatherIdColumn = cursor.getColumnIndex("weather_id");
                    int cityCodeDcColumn = cursor.getColumnIndex("city_code_dc");
                    int activityCodeColumn = cursor.getColumnIndex("activity_code");
                    int sceneColumn = cursor.getColumnIndex("scene");
                    int extColumn = cursor.getColumnIndex("ext");
                    int validTimeColumn = cursor.getColumnIndex("valid_time");
                    int updateTimeColumn = cursor.getColumnIndex("update_time");
                    int optionColumn = cursor.getColumnIndex("options");

                    int id = cursor.getInt(idColumn);
                    // weather_id is read as an int here, although the stored value comes from the
                    // long-typed weather ids used elsewhere in this class.
                    int weatherId = cursor.getInt(weatherIdColumn);
                    String cityCodeDc = cursor.getString(cityCodeDcColumn);
                    String activityCode = cursor.getString(activityCodeColumn);
                    String scene = cursor.getString(sceneColumn);
                    String ext = cursor.getString(extColumn);
                    String optionsStr = cursor.getString(optionColumn);

                    // Options are parsed from the JSON column written by saveVoteResultInfos, with
                    // VoteRatioDetailListToken giving the element type.
                    Type optionType = new VoteRatioDetailListToken().getType();

                    List options = (List) JsonUtils.parseJsonType(optionsStr, optionType);
                    long validTime = cursor.getLong(validTimeColumn);
                    long updateTime = cursor.getLong(updateTimeColumn);
                    WeatherVoteInfoPo po = new WeatherVoteInfoPo(weatherId,
                            cityCodeDc, activityCode, scene, ext, options, validTime, updateTime);
                    voteMap.put(id, po);
                }
            }
        } catch (Throwable e) {
            Logger2.info("WeatherDataCachePool", "getVoteInfoMap exception " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return voteMap;

    }

    /**
     * 获取投票活动列表
     *
     * @param context context
     * @return 投票活动列表
     */
    public static ArrayList getVoteActivities(WeatherApplication context) {
        // Returns activities in row id order. Rules for empty and partial results match
        // getVoteInfoMap.
        ArrayList<VoteActivityPo> activityPoList = new ArrayList<>();
        if (context == null) {
            Logger2.info("WeatherDataCachePool", "getVoteActivities context = null, return");
            return activityPoList;
        }
        Cursor cursor = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            if (resolver != null) {
                cursor = resolver.query(
                        VoteActivityPo.getContentVoteActivityUri(),
                        null,
                        null,
                        null,
                        "id ASC");
                if (cursor == null) {
                    Logger2.error("WeatherDataCachePool", "getVoteActivities cursor == null return ");
                    return activityPoList;
                }
                while (cursor.moveToNext()) {

                    int sceneColumn = cursor.getColumnIndex("scene");
                    int activityCodeColumn = cursor.getColumnIndex("activity_code");
                    int titleColumn = cursor.getColumnIndex("activity_title");
                    int startTimeColumn = cursor.getColumnIndex("start_time");
                    int endTimeColumn = cursor.getColumnIndex("end_time");
                    int optionsColumn = cursor.getColumnIndex("options");
                    int extColumn = cursor.getColumnIndex("ext");
                    int validTimeColumn = cursor.getColumnIndex("valid_time");
                    int updateTimeColumn = cursor.getColumnIndex("update_time");
                    String scene = cursor.getString(sceneColumn);
                    String activityCode = cursor.getString(activityCodeColumn);
                    String title = cursor.getString(titleColumn);
                    long startTime = cursor.getLong(startTimeColumn);
                    long endTime = cursor.getLong(endTimeColumn);
                    String optionsStr = cursor.getString(optionsColumn);
                    String ext = cursor.getString(extColumn);
                    long validTime = cursor.getLong(validTimeColumn);
                    long updateTime = cursor.getLong(updateTimeColumn);
                    // The options JSON written by saveVoteItems is parsed back with
                    // VoteOptionsListToken.
                    Type optionType = new VoteOptionsListToken().getType();
                    List options = (List) JsonUtils.parseJsonType(optionsStr, optionType);
                    VoteActivityPo po = new VoteActivityPo(
                            scene,
                            activityCode,
                            title,
                            startTime,
                            endTime,
                            options,
                            ext,
                            validTime,
                            updateTime);
                    activityPoList.add(po);
                }
            }
        } catch (Throwable e) {
            Logger2.info("WeatherDataCachePool", "saveVoteActivities exception " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return activityPoList;
    }

    /**
     * 保存过敏卡片数据
     *
     * @param context       context
     * @param weatherinfoId WeatherInfo自增id
     * @param cards         cards
     */
    private static void saveAllergyCardInfo(Context context, long weatherinfoId,
            ArrayList<AllergyYoyoCardInfo> cards) {
        // Replaces the card rows for one weather id. The delete runs first, so a null or empty
        // list leaves no cards stored.
        try {
            ContentResolver resolver = context.getContentResolver();
            resolver.delete(
                    AllergyYoyoCardInfo.CONTENT_URI,
                    "weather_id=" + weatherinfoId,
                    null);
            if (cards == null) {
                return;
            }
            int num = cards.size();
            if (num == 0) {
                return;
            }
            ContentValues[] cardValues = new ContentValues[num];
            int flow = 0;
            for (AllergyYoyoCardInfo card : cards) {
                // Each card is stamped with the weather id before conversion, which changes the
                // caller's objects.
                card.mWeatherId = weatherinfoId;
                cardValues[flow++] = AllergyCardInfoUtil.toContentValues(card);
            }
            resolver.bulkInsert(
                    AllergyYoyoCardInfo.CONTENT_URI,
                    cardValues);
        } catch (IllegalArgumentException exception) {
            Logger2.error("WeatherDataCachePool", "saveAllergyCardInfo IllegalArgumentException");
        } catch (SecurityException exception) {
            Logger2.error("WeatherDataCachePool", "saveAllergyCardInfo  SecurityException");
        } catch (SQLiteException exception) {
            Logger2.error("WeatherDataCachePool", "saveAllergyCardInfo  >>> SQLiteException");
        }
    }

    public static void saveSecondHourlyInfo(Context context, long weatherId,
            ArrayList<WeatherSecondHourlyInfo> hourlyInfoList, int vendorId) {
        // Deletes the id's rows before anything else, so an empty list just leaves that id clear.
        // A null list fails at the size log, after the delete, and is logged by the generic
        // Exception handler.
        try {
            ContentResolver resolver = context.getContentResolver();
            resolver.delete(
                    WeatherSecondHourlyInfo.CONTENT_URI,
                    "weather_id=" + weatherId,
                    null);
            Logger2.info("WeatherDataCachePool", "save weather hours. weatherId: "
                    + weatherId + ". hours length:" + hourlyInfoList.size());
            int num = hourlyInfoList.size();
            if (num <= 0) {
                return;
            }
            ContentValues[] hoursValues = new ContentValues[num];
            for (int flow = 0; flow < num; ++flow) {
                WeatherSecondHourlyInfo hourlyInfo = hourlyInfoList.get(flow);
                // The vendor id is written into each item before conversion, so the caller's items
                // are changed.
                hourlyInfo.mVenderId = vendorId;
                ContentValues secondHourlyValue = WeatherInfoUtils.secondHourlyToValues(hourlyInfo, weatherId);
                hoursValues[flow] = secondHourlyValue;
            }
            resolver.bulkInsert(
                    WeatherSecondHourlyInfo.CONTENT_URI,
                    hoursValues);
        } catch (IllegalArgumentException e) {
            Logger2.error("WeatherDataCachePool", "saveWeatherHoursForecastInfo >>> IllegalArgumentException."
                    + e.getMessage());
        } catch (Exception e) {
            ExceptionLogger.logExceptionMessage(e, new StringBuilder("saveWeatherHoursForecastInfo >>> SecurityException."), "WeatherDataCachePool");
        }
    }

    public static void saveSecondDaysInfo(Context context, long weatherInfoId,
            ArrayList<WeatherSecondDayInfo> secondDayInfos, int vendorId, boolean isSupportSecondDay) {
        // Here the checks come before the delete. When second-day data is unsupported or the list
        // is empty, the rows already stored for this id are kept.
        if (!isSupportSecondDay) {
            return;
        }
        if (secondDayInfos.isEmpty()) {
            return;
        }
        try {
            context.getContentResolver().delete(
                    WeatherSecondDayInfo.CONTENT_URI,
                    "weather_info_id=" + weatherInfoId,
                    null);
        } catch (IllegalArgumentException exception) {
            // A failed delete is only logged; the new rows are built and inserted regardless.
            Logger2.error("WeatherDataCachePool",
                    "saveSecondDaysInfo Exception-> IllegalArgumentException." + exception.getMessage());
        } catch (SecurityException exception) {
            Logger2.error("WeatherDataCachePool",
                    "saveSecondDaysInfo Exception-> SecurityException." + exception.getMessage());
        }
        int num = secondDayInfos.size();
        ContentValues[] daysValues = new ContentValues[num];
        for (int flow = 0; flow < num; ++flow) {
            WeatherSecondDayInfo secondDayInfo = secondDayInfos.get(flow);
            // Each day row is mapped column by column here rather than through WeatherInfoUtils.
            // It carries the weather_info_id used by the delete above.
            secondDayInfo.mVenderId = vendorId;
            ContentValues value = new ContentValues();
            value.put("day_index", secondDayInfo.mDayIndex);
            value.put("obs_date", secondDayInfo.mObsDate);
            value.put("day_weather_icon", secondDayInfo.mDayWeatherId);
            value.put("night_weather_icon", secondDayInfo.mNightWeatherId);
            value.put("rain_probability", secondDayInfo.mRainProbability);
            value.put("day_weather_text", secondDayInfo.mDayWeatherText);
            value.put("night_weather_text", secondDayInfo.mNightWeatherText);
            value.put("low_temp", secondDayInfo.mLowTemperature);
            value.put("high_temp", secondDayInfo.mHighTemperature);
            value.put("air_quality_value", secondDayInfo.mAirQualityValue);
            value.put("wind_speed", secondDayInfo.mWindSpeed);
            value.put("wind_power", secondDayInfo.mWindPower);
            value.put("wind_direction", secondDayInfo.mWindDirection);
            value.put("moon_type", secondDayInfo.mMoonType);
            value.put("mobile_link", secondDayInfo.mMobileLink);
            value.put("second_day_vender_id", secondDayInfo.mVenderId);
            value.put("weather_info_id", weatherInfoId);
            daysValues[flow] = value;
        }
        ContentResolver resolver = context.getContentResolver();
        try {
            resolver.bulkInsert(WeatherSecondDayInfo.CONTENT_URI, daysValues);
        } catch (IllegalArgumentException exception) {
            Logger2.error("WeatherDataCachePool", "saveSecondDaysInfo >>> IllegalArgumentException");
        } catch (SecurityException exception) {
            Logger2.error("WeatherDataCachePool", "saveSecondDaysInfo  >>> SecurityException");
        } catch (SQLiteException exception) {
            Logger2.error("WeatherDataCachePool", "saveSecondDaysInfo >>> SQLiteException");
        }
    }

    public static void saveWeatherLifeIndexInfo(Context context, long weatherInfoId,
            ArrayList<LifeIndexInfo> lifeIndexInfos, int vendorId) {
        if (context == null) {
            Logger2.warn("WeatherDataCachePool", "saveWeatherLifeIndexInfo context is null");
            return;
        }
        // An empty list returns before the delete, so existing life-index rows stay; a non-empty
        // list fully replaces them.
        if (lifeIndexInfos.isEmpty()) {
            Logger2.warn("WeatherDataCachePool", "saveWeatherLifeIndexInfo lifeIndexInfos is null");
            return;
        }
        try {
            ContentResolver resolver = context.getContentResolver();
            resolver.delete(
                    LifeIndexInfo.CONTENT_URI,
                    "weather_id=" + weatherInfoId,
                    null);
            ContentValues[] lifeIndexValues = new ContentValues[lifeIndexInfos.size()];
            int flow = 0;
            for (LifeIndexInfo lifeIndexInfo : lifeIndexInfos) {
                // The vendor id is stamped on each item, then WeatherInfoUtils converts it
                // together with the weather id.
                lifeIndexInfo.mVenderId = vendorId;
                lifeIndexValues[flow++] = WeatherInfoUtils.lifeIndexToValues(lifeIndexInfo, weatherInfoId);
            }

            resolver.bulkInsert(
                    LifeIndexInfo.CONTENT_URI,
                    lifeIndexValues);
        } catch (IllegalArgumentException exception) {
            Logger2.error("WeatherDataCachePool", "saveWeatherLifeIndexInfo IllegalArgumentException");
        } catch (SecurityException exception) {
            Logger2.error("WeatherDataCachePool", "saveWeatherLifeIndexInfo  SecurityException");
        } catch (SQLiteException exception) {
            Logger2.error("WeatherDataCachePool", "saveWeatherLifeIndexInfo  SQLiteException");
        }
    }

    private static void saveMinuteForecastInfo(Context context, long weatherinfoId,
            ArrayList<WeatherMinuteForecast> minuteForecasts) {
        // Delete-then-insert: the old minute rows go first, so a null or empty list clears them
        // for this id.
        try {
            ContentResolver resolver = context.getContentResolver();
            resolver.delete(
                    WeatherMinuteForecast.CONTENT_URI,
                    "weather_id=" + weatherinfoId,
                    null);
            if (minuteForecasts == null) {
                return;
            }
            int num = minuteForecasts.size();
            if (num == 0) {
                return;
            }
            ContentValues[] minuteContentValues = new ContentValues[num];
            int flow = 0;
            for (WeatherMinuteForecast minuteForecast : minuteForecasts) {
                // Items take the weather id before conversion, which changes the caller's list.
                minuteForecast.mWeatherId = weatherinfoId;
                minuteContentValues[flow++] = WeatherInfoUtils.minuteForecastToValues(minuteForecast);
            }
            resolver.bulkInsert(
                    WeatherMinuteForecast.CONTENT_URI,
                    minuteContentValues);
        } catch (IllegalArgumentException exception) {
            Logger2.error("WeatherDataCachePool", "saveWeatherAlarmInfo IllegalArgumentException");
        } catch (SecurityException exception) {
            Logger2.error("WeatherDataCachePool", "saveWeatherAlarmInfo  SecurityException");
        } catch (SQLiteException exception) {
            Logger2.error("WeatherDataCachePool", "saveWeatherAlarmInfo  SQLiteException");
        }
    }

    public static void saveTyphoonInfo(Context context, long weatherinfoId,
            ArrayList<WeatherTyphoon> mTyphoons) {
        // Same delete-then-insert replacement as the minute forecasts; a null or empty list leaves
        // no typhoon rows for the id.
        try {
            ContentResolver resolver = context.getContentResolver();
            resolver.delete(
                    WeatherTyphoon.CONTENT_URI,
                    "weather_id=" + weatherinfoId,
                    null);
            if (mTyphoons == null) {
                return;
            }
            int num = mTyphoons.size();
            if (num == 0) {
                return;
            }
            ContentValues[] typhoonValues = new ContentValues[num];
            int flow = 0;
            for (WeatherTyphoon mTyphoon : mTyphoons) {
                mTyphoon.mWeatherId = weatherinfoId;
                typhoonValues[flow++] = WeatherInfoUtils.typhoonToValues(mTyphoon);
            }
            resolver.bulkInsert(
                    WeatherTyphoon.CONTENT_URI,
                    typhoonValues);
        } catch (IllegalArgumentException exception) {
            Logger2.error("WeatherDataCachePool", "saveWeatherTyphoonInfo IllegalArgumentException");
        } catch (SecurityException exception) {
            Logger2.error("WeatherDataCachePool", "saveWeatherTyphoonInfo  SecurityException");
        } catch (SQLiteException exception) {
            Logger2.error("WeatherDataCachePool", "saveWeatherTyphoonInfo  SQLiteException");
        }

    }

    public static void saveTidalInfo(Context context, List<WeatherTidalInfo> weatherTidalInfoList,
            long weatherId) {
        // Stores one row per station day. A null context, a null or empty list, or a non-zero
        // resultCode on the first item returns before the delete, so the stored tides stay.
        if (context == null) {
            Logger2.error("WeatherDataCachePool", "saveWeatherTidalInfo context = null, return");
            return;
        }
        try {
            if (null == weatherTidalInfoList || weatherTidalInfoList.isEmpty()
                    || weatherTidalInfoList.get(0).resultCode != 0) {
                Logger2.error("WeatherDataCachePool", "saveTidalInfo  weatherId or weatherTideInfo = null, return");
                return;
            }
            ContentResolver resolver = context.getContentResolver();
            resolver.delete(
                    WeatherTidalInfo.CONTENT_URI,
                    "weather_id=" + weatherId,
                    null);
            // 把下一天的第一条小时潮汐补到当天末尾
            for (int itemflow = 0; itemflow < weatherTidalInfoList.size(); itemflow++) {
                // For each station, day i gets the first hourly entry of day i+1 appended. With
                // days D0, D1 and D2, D0 gains D1's first hour and D1 gains D2's first hour, while
                // D2 is left as is. The lists are changed in place, so the caller's objects keep
                // the extra entries.
                WeatherTidalInfo mWeatherTidalInfoItem = weatherTidalInfoList.get(itemflow);
                if (null != mWeatherTidalInfoItem.mTidalDayInfos
                        && !mWeatherTidalInfoItem.mTidalDayInfos.isEmpty()) {
                    int flow = 0;
                    while (flow < mWeatherTidalInfoItem.mTidalDayInfos.size()) {
                        int dayFlow = flow + 1;
                        if (dayFlow < mWeatherTidalInfoItem.mTidalDayInfos.size() &&
                                null != weatherTidalInfoList.get(itemflow).mTidalDayInfos.get(dayFlow).mTidalHourlyInfos &&
                                !weatherTidalInfoList.get(itemflow).mTidalDayInfos.get(dayFlow).mTidalHourlyInfos.isEmpty()) {
                            mWeatherTidalInfoItem.mTidalDayInfos.get(flow).mTidalHourlyInfos.add(
                                    weatherTidalInfoList.get(itemflow).mTidalDayInfos.get(dayFlow).mTidalHourlyInfos.get(0));
                        }
                        flow = dayFlow;
                    }
                }
            }
            // tideItemSum is the number of rows to write, one per day of each station that has a
            // day list. Stations with 3 and 2 days give 5.
            int tideItemSum = 0;
            for (WeatherTidalInfo weatherTidalInfoItem : weatherTidalInfoList) {
                if (null != weatherTidalInfoItem.mTidalDayInfos) {
                    tideItemSum += weatherTidalInfoItem.mTidalDayInfos.size();
                }
            }
            ContentValues[] tideValues = new ContentValues[tideItemSum];
            int flow = 0;
            Gson gson = new Gson();
            // Rows are filled backwards, last station and last day first. With S1 (3 days) and S2
            // (2 days) the order is S2 day1, S2 day0, S1 day2, S1 day1, S1 day0.
            for (int itemflow = weatherTidalInfoList.size() - 1; itemflow >= 0; itemflow--) {
                if (null == weatherTidalInfoList.get(itemflow).mTidalDayInfos) {
                    continue;
                }
                int dayFlow = weatherTidalInfoList.get(itemflow).mTidalDayInfos.size() - 1;
                if (weatherTidalInfoList.get(itemflow).mTidalDayInfos.size() < dayFlow) {
                    dayFlow = weatherTidalInfoList.get(itemflow).mTidalDayInfos.size() - 1;
                }
                while (dayFlow >= 0) {
                    WeatherTidalInfo weatherTidalInfoItem = weatherTidalInfoList.get(itemflow);
                    ContentValues value = new ContentValues();
                    // Station fields repeat on every day row; getWeatherTideInfo rebuilds a
                    // station from the first row of each station_id run.
                    value.put("weather_id", weatherId);
                    value.put("station_name", weatherTidalInfoItem.mStationName);
                    value.put("station_name_en", weatherTidalInfoItem.mStationNameEn);
                    value.put("sea_level", weatherTidalInfoItem.mSealLevel);
                    value.put("station_id", weatherTidalInfoItem.mStationId);
                    value.put("lat", weatherTidalInfoItem.mLat);
                    value.put("lon", weatherTidalInfoItem.mLon);

                    value.put("date_time", weatherTidalInfoItem.mTidalDayInfos.get(dayFlow).mDate);
                    value.put("tide_size", weatherTidalInfoItem.mTidalDayInfos.get(dayFlow).mTideSize);
                    value.put("flood", weatherTidalInfoItem.mTidalDayInfos.get(dayFlow).mFlood);
                    // The detail and hourly lists are stored as Gson JSON strings.
                    String detail = gson.toJson(weatherTidalInfoItem.mTidalDayInfos.get(dayFlow).mDetail);
                    value.put("detail", detail);
                    String tidesHourly = gson.toJson(weatherTidalInfoItem.mTidalDayInfos.get(dayFlow).mTidalHourlyInfos);
                    value.put("tides_hourly", tidesHourly);
                    tideValues[flow++] = value;
                    dayFlow--;
                }
            }
            resolver.bulkInsert(
                    WeatherTidalInfo.CONTENT_URI,
                    tideValues);
            Logger2.info("WeatherDataCachePool", "saveTidalInfo success");
        } catch (Throwable e) {
            // Any Throwable is logged. Since the delete ran first, a failure while building the
            // rows leaves no tide rows for the id.
            LogUtils.appendErrorAndWarn(e, new StringBuilder("saveTidalInfo exception "), "WeatherDataCachePool");
        }
    }

    /**
     * 把某类过敏数据的小时和每日数据分别加入列表
     *
     * @param allergyTypeInfo 某类过敏数据
     * @param hourlyList      小时数据列表
     * @param dailyList       每日数据列表
     */
    private static void addAllergyInfoLists(AllergyTypeInfo allergyTypeInfo, ArrayList<AllergyInfoBaseBean> hourlyList,
            ArrayList<AllergyInfoBaseBean> dailyList) {
        // A null type info or empty lists add nothing; otherwise the hourly and daily beans are
        // appended unchanged.
        if (allergyTypeInfo != null && allergyTypeInfo.getHourly() != null && !allergyTypeInfo.getHourly().isEmpty()) {
            hourlyList.addAll(allergyTypeInfo.getHourly());
        }
        if (allergyTypeInfo != null && allergyTypeInfo.getDays() != null && !allergyTypeInfo.getDays().isEmpty()) {
            dailyList.addAll(allergyTypeInfo.getDays());
        }
    }

    /**
     * 保存全部过敏数据
     *
     * @param context     context
     * @param weatherId   weatherId
     * @param cityCodeDc  cityCodeDc
     * @param allergyInfo allergyInfo
     */
    public static void saveAllergyInfo(Context context, long weatherId, String cityCodeDc, AllergyInfo allergyInfo) {
        if (context == null) {
            Logger2.info("WeatherDataCachePool", "saveAllergyInfo context = null, return");
            return;
        }
        try {
            ContentResolver resolver = context.getContentResolver();
            // Both allergy tables are cleared for the id first. A null allergyInfo fails right
            // after, inside the try, and leaves no allergy rows.
            resolver.delete(AllergyInfoBaseBean.CONTENT_ALLERGY_DAILY_URI, "weather_id=" + weatherId, null);
            resolver.delete(AllergyInfoBaseBean.CONTENT_ALLERGY_HOURLY_URI, "weather_id=" + weatherId, null);
            ArrayList<AllergyInfoBaseBean> dailyList = new ArrayList<>();
            ArrayList<AllergyInfoBaseBean> hourlyList = new ArrayList<>();
            // Fourteen allergy categories are merged into one daily and one hourly list in this
            // fixed order, which becomes the insert order.
            addAllergyInfoLists(allergyInfo.getCityAllergyInfo(), hourlyList, dailyList);
            addAllergyInfoLists(allergyInfo.getPollenAllergyInfo(), hourlyList, dailyList);
            addAllergyInfoLists(allergyInfo.getCockroachAllergyInfo(), hourlyList, dailyList);
            addAllergyInfoLists(allergyInfo.getDiseasesAllergyInfo(), hourlyList, dailyList);
            addAllergyInfoLists(allergyInfo.getRhinitisAllergyInfo(), hourlyList, dailyList);
            addAllergyInfoLists(allergyInfo.getAsthmaAllergyInfo(), hourlyList, dailyList);
            addAllergyInfoLists(allergyInfo.getConjunctivitisAllergyInfo(), hourlyList, dailyList);
            addAllergyInfoLists(allergyInfo.getCoughAllergyInfo(), hourlyList, dailyList);
            addAllergyInfoLists(allergyInfo.getMosquitoAllergyInfo(), hourlyList, dailyList);
            addAllergyInfoLists(allergyInfo.getDermatitisAllergyInfo(), hourlyList, dailyList);
            addAllergyInfoLists(allergyInfo.getFungiAllergyInfo(), hourlyList, dailyList);
            addAllergyInfoLists(allergyInfo.getUrticariaAllergyInfo(), hourlyList, dailyList);
            addAllergyInfoLists(allergyInfo.getMiteAllergyInfo(), hourlyList, dailyList);
            addAllergyInfoLists(allergyInfo.getPetAllergyInfo(), hourlyList, dailyList);
            // Each table is written only when it has rows. Daily goes first, and a failure there
            // skips the hourly insert as well.
            if (!dailyList.isEmpty()) {
                ContentValues[] dailyValues = new ContentValues[dailyList.size()];
                for (int i = 0; i < dailyList.size(); i++) {
                    // Each row takes the cityCodeDc argument, not the bean's own city code.
                    dailyValues[i] = allergyBeanToValues(weatherId, cityCodeDc, dailyList.get(i));
                }
                resolver.bulkInsert(AllergyInfoBaseBean.CONTENT_ALLERGY_DAILY_URI, dailyValues);
                Logger2.info("WeatherDataCachePool", "saveAllergyDailyInfo success");
            }
            if (!hourlyList.isEmpty()) {
                ContentValues[] hourlyValues = new ContentValues[hourlyList.size()];
                for (int i = 0; i < hourlyList.size(); i++) {
                    hourlyValues[i] = allergyBeanToValues(weatherId, cityCodeDc, hourlyList.get(i));
                }
                resolver.bulkInsert(AllergyInfoBaseBean.CONTENT_ALLERGY_HOURLY_URI, hourlyValues);
                Logger2.info("WeatherDataCachePool", "saveAllergyHourlyInfo success");
            }
        } catch (Throwable e) {
            ExceptionLogger.logThrowable(e, new StringBuilder("saveAllergyInfo exception "), "WeatherDataCachePool");
        }
    }

    /**
     * Builds one allergy row. A missing or empty allergen list is stored as an empty string.
     * Pollen type info is stored as JSON only for the pollen type, otherwise as an empty string;
     * the readers treat an empty string as no data.
     */
    private static ContentValues allergyBeanToValues(long weatherId, String cityCodeDc, AllergyInfoBaseBean bean) {
        ContentValues value = new ContentValues();
        value.put("weather_id", weatherId);
        value.put("city_code_dc", cityCodeDc);
        value.put("allergy_type", bean.getAllergyType());
        value.put("allergy_time", bean.getFcTime());
        value.put("allergy_level", bean.getAllergyLevel());
        List<String> allergenList = bean.getAllergenList();
        if (allergenList != null && !allergenList.isEmpty()) {
            value.put("allergen_list", new Gson().toJson(allergenList));
        } else {
            value.put("allergen_list", "");
        }
        if (TextUtils.equals(bean.getAllergyType(), "pollen")) {
            List<PollenTypeBean> pollenTypeInfo = bean.getPollenTypeInfo();
            value.put("pollen_type_info", new Gson().toJson(pollenTypeInfo));
        } else {
            value.put("pollen_type_info", "");
        }
        return value;
    }

    private static void saveWeatherDayInfo(Context context, long weatherInfoId,
            SparseArray<WeatherDayInfo> dayForecastInfos) {
        // A null or empty map returns before the delete, so the stored day rows are kept.
        if (dayForecastInfos == null || dayForecastInfos.size() <= 0) {
            return;
        }
        try {
            // Delete failures are logged and the insert still proceeds with the new rows.
            context.getContentResolver().delete(
                    WeatherDayInfo.CONTENT_URI,
                    "weather_info_id=" + weatherInfoId,
                    null);
        } catch (IllegalArgumentException exception) {
            Logger2.error("WeatherDataCachePool", "saveWeatherDayInfo Exception-> IllegalArgumentException");
        } catch (SecurityException exception) {
            Logger2.error("WeatherDataCachePool", "saveWeatherDayInfo Exception-> SecurityException");
        }
        int num = dayForecastInfos.size();
        ContentValues[] daysValues = new ContentValues[num];
        int flow = 0;
        // valueAt walks the SparseArray in ascending day-index order, so rows are inserted by day
        // index; getWeatherFromDB keys them by day_index again on read.
        for (int qx = 0; qx < num; ++qx) {
            WeatherDayInfo dayForecastInfo = dayForecastInfos.valueAt(qx);
            ContentValues value = new ContentValues();
            value.put("day_index", dayForecastInfo.mDayIndex);
            value.put("obs_date", dayForecastInfo.mObsDate);
            value.put("moon_type", dayForecastInfo.mMoonType);
            value.put("day_code", dayForecastInfo.mDayCode);
            value.put("sun_rise_time", dayForecastInfo.mSunRise);
            value.put("sun_set_time", dayForecastInfo.mSunSet);
            value.put("moon_rise_time", dayForecastInfo.mMoonRise);
            value.put("moon_set_time", dayForecastInfo.mMoonSet);
            // The daytime and night-time parts are flattened into separate column groups of the
            // same row.
            value.put("high_temp", dayForecastInfo.mDayTimeInfo.mHighTemperature);
            value.put("low_temp", dayForecastInfo.mDayTimeInfo.mLowTemperature);
            value.put("weather_icon", dayForecastInfo.mDayTimeInfo.mWeatherIcon);
            value.put("text_short", dayForecastInfo.mDayTimeInfo.mTextShort);
            value.put("text_long", dayForecastInfo.mDayTimeInfo.mTextLong);
            value.put("wind_speed", dayForecastInfo.mDayTimeInfo.mWindSpeed);
            value.put("wind_direction", dayForecastInfo.mDayTimeInfo.mWindDirection);

            value.put("night_high_temp", dayForecastInfo.mNightTimeInfo.mHighTemperature);
            value.put("night_low_temp", dayForecastInfo.mNightTimeInfo.mLowTemperature);
            value.put("night_weather_icon", dayForecastInfo.mNightTimeInfo.mWeatherIcon);
            value.put("night_text_short", dayForecastInfo.mNightTimeInfo.mTextShort);
            value.put("night_text_long", dayForecastInfo.mNightTimeInfo.mTextLong);
            value.put("night_wind_speed", dayForecastInfo.mNightTimeInfo.mWindSpeed);
            value.put("night_wind_direction", dayForecastInfo.mNightTimeInfo.mWindDirection);

            value.put("mobile_link", dayForecastInfo.mMobileLink);
            value.put("dress_info", dayForecastInfo.mDressInfo);
            value.put("cold_info", dayForecastInfo.mColdInfo);
            value.put("sport_info", dayForecastInfo.mSportInfo);
            value.put("wash_car_info", dayForecastInfo.mWashCarInfo);
            value.put("self_driving_info", dayForecastInfo.mSelfDrivingInfo);
            value.put("cold_info_ovs", dayForecastInfo.mColdInfoOvs);
            value.put("sport_info_ovs", dayForecastInfo.mSportInfoOvs);
            value.put("flight_delay_info", dayForecastInfo.mFlightDelayInfo);
            value.put("life_index_list", dayForecastInfo.mLifeIndexList);
            value.put("air_quality_value", dayForecastInfo.mAirQualityValue);

            value.put("uv_index", dayForecastInfo.mUvIndex);
            value.put("morning_glow_start", dayForecastInfo.mMorningGlowStart);
            value.put("morning_glow_end", dayForecastInfo.mMorningGlowEnd);
            value.put("morning_glow_prob", dayForecastInfo.mMorningGlowProb);
            value.put("morning_glow_quality", dayForecastInfo.mMorningGlowQuality);
            value.put("evening_glow_start", dayForecastInfo.mEveningGlowStart);
            value.put("evening_glow_end", dayForecastInfo.mEveningGlowEnd);
            value.put("evening_glow_prob", dayForecastInfo.mEveningGlowProb);
            value.put("evening_glow_quality", dayForecastInfo.mEveningGlowQuality);
            value.put("humidity", dayForecastInfo.mHumidity);
            value.put("visibility", dayForecastInfo.mVisibility);
            value.put("pressure", dayForecastInfo.mPressure);
            value.put("cloud_cover", dayForecastInfo.mCloudCover);
            value.put("wind_speed_value", dayForecastInfo.mWindSpeedValue);
            value.put("feel_temp_max", dayForecastInfo.mFeelTempMax);
            value.put("feel_temp_min", dayForecastInfo.mFeelTempMin);

            value.put("day_rain_prob", dayForecastInfo.mDayTimeInfo.mRainProb);
            value.put("night_rain_prob", dayForecastInfo.mNightTimeInfo.mRainProb);

            value.put("day_precipitation_probability", dayForecastInfo.mDayTimeInfo.mPrecipitationProb);
            value.put("night_precipitation_probability", dayForecastInfo.mNightTimeInfo.mPrecipitationProb);
            value.put("day_liquid_total", dayForecastInfo.mDayTimeInfo.mTotalLiquid);
            value.put("night_liquid_total", dayForecastInfo.mNightTimeInfo.mTotalLiquid);

            value.put("weather_info_id", weatherInfoId);
            daysValues[flow++] = value;
        }
        ContentResolver resolver = context.getContentResolver();
        try {
            resolver.bulkInsert(WeatherDayInfo.CONTENT_URI, daysValues);
        } catch (IllegalArgumentException exception) {
            Logger2.error("WeatherDataCachePool", "saveWeatherDayInfo >>> IllegalArgumentException");
        } catch (SecurityException exception) {
            Logger2.error("WeatherDataCachePool", "saveWeatherDayInfo  >>> SecurityException");
        } catch (SQLiteException exception) {
            Logger2.error("WeatherDataCachePool", "saveWeatherDayInfo  >>> SQLiteException");
        }
    }

    private static void saveWeatherHoursForecastInfo(Context context, long weatherId,
            ArrayList<WeatherHourForecast> hoursForecastInfos) {
        // Replaces the hour rows. The delete runs first, so a null or empty list clears them.
        // Items are converted by WeatherInfoUtils with the weather id.
        try {
            ContentResolver resolver = context.getContentResolver();
            resolver.delete(
                    WeatherHourForecast.CONTENT_URI,
                    "weather_id=" + weatherId,
                    null);
            if (hoursForecastInfos == null) {
                return;
            }
            Logger2.info("WeatherDataCachePool", "save weather hours. weatherId: "
                    + weatherId + ". hours length:" + hoursForecastInfos.size());

            int num = hoursForecastInfos.size();
            if (num <= 0) {
                return;
            }

            ContentValues[] hoursValues = new ContentValues[num];
            for (int flow = 0; flow < num; ++flow) {
                WeatherHourForecast aForecast = hoursForecastInfos.get(flow);
                ContentValues value = WeatherInfoUtils.hourForecastToValues(aForecast, weatherId);
                hoursValues[flow] = value;
            }

            resolver.bulkInsert(
                    WeatherHourForecast.CONTENT_URI,
                    hoursValues);
        } catch (IllegalArgumentException exception) {
            Logger2.error("WeatherDataCachePool", "saveWeatherHoursForecastInfo >>> IllegalArgumentException");
        } catch (SecurityException exception) {
            Logger2.error("WeatherDataCachePool", "saveWeatherHoursForecastInfo >>> SecurityException");
        } catch (SQLiteException exception) {
            Logger2.error("WeatherDataCachePool", "saveWeatherHoursForecastInfo  >>> SQLiteException");
        }
    }

    /**
     * 保存预警信息
     *
     * @param context          context
     * @param weatherInfo      weatherInfo
     * @param weatherAlarmList 新的预警列表
     */
    public final void saveWeatherAlarmInfo(Context context, WeatherInfo weatherInfo,
            ArrayList<WeatherAlarm> weatherAlarmList) {
        // Returns without touching the database when the weather info or the alarm config is
        // missing, so the old alarms stay stored.
        if (weatherInfo == null) {
            return;
        }
        LogUtils.appendIntAndDebug(new StringBuilder("saveWeatherAlarmInfo weatherInfo vendorId "), weatherInfo.mVenderId, "WeatherDataCachePool");
        WeatherAlarmConfig alarmConfig = WeatherAlarmRepository.getInstance().getAlarmConfig();
        if (alarmConfig == null) {
            return;
        }
        final long weatherId = BuildersKt.getWeatherId(weatherInfo);
        try {
            ContentResolver resolver = context.getContentResolver();
            // Old alarms are read before the delete so they can be matched against the new ones
            // below.
            ArrayList<WeatherAlarm> oldWeatherAlarms = getWeatherAlarm(context, weatherId);

            resolver.delete(WeatherAlarm.CONTENT_URI,
                    "weather_id = ?", new String[]{String.valueOf(weatherId)});

            // With no new alarms, the table is left empty for this id, and any old alarms are
            // passed to the repository's updateAlarms.
            if (weatherAlarmList == null || weatherAlarmList.isEmpty()) {
                Logger2.info("WeatherDataCachePool", "saveWeatherAlarmInfo no new weather alarms");
                // 以前有预警，现在没有了
                if (oldWeatherAlarms != null && !oldWeatherAlarms.isEmpty()) {
                    Logger2.info("WeatherDataCachePool", "saveWeatherAlarmInfo but have old weather alarms");
                    CoroutineErrorHandler.getWeatherAlarmRepository().updateAlarms(oldWeatherAlarms);
                }
                return;
            }

            ContentValues[] alarmValues = new ContentValues[weatherAlarmList.size()];
            int flow = 0;
            // && binds tighter than ||, so this is evaluated as: region check, AND either the
            // province contains one string resource OR the time zone equals another. The flag is
            // passed to alarmToValues for every row.
            boolean isTwPane = AppUtils.isTaiwanRegion()
                    && (!TextUtils.isEmpty(weatherInfo.mProvinceName_cn)
                    && weatherInfo.mProvinceName_cn.contains(AppContext.getContext().getString(R.string.tw_contains_value))
                    || !TextUtils.isEmpty(weatherInfo.mTimeZone)
                    && TextUtils.equals(weatherInfo.mTimeZone,
                    AppContext.getContext().getString(R.string.tw_time_zone_value)));

            for (WeatherAlarm alarm : weatherAlarmList) {
                // The default notification id joins level, type and weather id with underscores;
                // level 2, type 5 and id 7 give 2_5_7. The insert time defaults to now.
                alarm.setNotificationId(alarm.mLevel + "_" + alarm.mAlarmType + "_" + weatherId);
                alarm.setInsertTime(System.currentTimeMillis());
                alarm.mWeatherId = weatherId;
                // 设置背景图片等资源
                WeatherAlarmConfigItem configItem = alarmConfig.getCurrAlarmConfig(alarm);
                if (configItem != null) {
                    // Background and illustration URLs come from the config item matched for this
                    // alarm; without a match they keep the values they arrived with.
                    alarm.mBgUrl = configItem.getBgIconUrl();
                    alarm.mIllustrationUrl = configItem.getIllustrationUrl2x2();
                    alarm.mLeftIllustrationUrl = configItem.getLeftIllustrationUrl();
                }
                // For vendors matched by isCode10001Or20001, the alarm takes area names and the
                // city code from the weather info. Its end time is the observation time plus the
                // duration configured for that city; 1000 plus 3600 gives 4600.
                if (AbstractWeatherParser.isCode10001Or20001(alarm.getVenderId())) {
                    alarm.mProvinceName = weatherInfo.mProvinceName_cn;
                    alarm.mCityName = weatherInfo.mStateName_cn;
                    if (TextUtils.isEmpty(alarm.mCityName)) {
                        Logger2.info("WeatherDataCachePool", "weatherAlarm.mCityName is null");
                    }
                    alarm.mCountyName = weatherInfo.mCountryName_cn;
                    String cityCode = BuildersKt.getCityCodeByType(weatherInfo, weatherInfo.getLocationType());
                    alarm.setCityCode(cityCode);
                    long durationTime = alarmConfig.getMatchedAlarmDuration(cityCode);
                    // 截止时间 = 开始时间 + 过期时间
                    alarm.setEndTime(alarm.mObservationtime + durationTime);
                }
                // 查看是否有对应的oldAlarm
                if (oldWeatherAlarms != null && !oldWeatherAlarms.isEmpty()) {
                    // Only the first old alarm with the same content, or of which the new one is
                    // an upgrade, is considered. A same-content match with a notification id, an
                    // order number and both times set keeps those four values from the old alarm,
                    // overriding the defaults above. An upgrade keeps the new values.
                    for (WeatherAlarm oldAlarms : oldWeatherAlarms) {
                        if (alarm.isSameContent(oldAlarms)) {
                            if (!TextUtils.isEmpty(oldAlarms.getNotificationId())
                                    && !TextUtils.isEmpty(oldAlarms.getGlobalReachOrderNo())
                                    && oldAlarms.getInsertTime() != -1
                                    && oldAlarms.getEndTime() != -1) {
                                alarm.setInsertTime(oldAlarms.getInsertTime());
                                alarm.setEndTime(oldAlarms.getEndTime());
                                alarm.setGlobalReachOrderNo(oldAlarms.getGlobalReachOrderNo());
                                alarm.setNotificationId(oldAlarms.getNotificationId());
                            }
                            break;
                        } else if (alarm.isAlarmUpgrade(oldAlarms)) {
                            // 旧预警升级
                            break;
                        }
                    }
                }
                alarmValues[flow++] = WeatherInfoUtils.alarmToValues(alarm, isTwPane);
            }
            // All new alarms go in one bulkInsert after the delete.
            resolver.bulkInsert(
                    WeatherAlarm.CONTENT_URI,
                    alarmValues);

            // The repository gets the new and old alarms only when mStatus is 1.
            if (weatherInfo.mStatus == 1) {
                Logger2.info("WeatherDataCachePool",
                        "WeatherAlarmCenter onWeatherAlarmUpdate size is " + weatherAlarmList.size());
                CoroutineErrorHandler.getWeatherAlarmRepository().saveWeatherAlarms(weatherInfo, weatherAlarmList, oldWeatherAlarms);
            }
        } catch (Throwable e) {
            // Any Throwable is logged. A failure after the delete leaves the id without alarm
            // rows.
            LogUtils.appendErrorAndWarn(e, new StringBuilder("saveWeatherAlarmInfo Throwable e"), "WeatherDataCachePool");
        }
    }

    /**
     * Updates the existing main row and returns the number of rows changed; it never inserts. A
     * null argument returns 0.
     */
    private static int saveCurrentWeatherInfo(Context context, WeatherInfo weatherInfo) {
        if (context == null || weatherInfo == null) {
            return 0;
        }
        int updateNum = 0;
        long weatherInfoId = BuildersKt.getWeatherId(weatherInfo);
        // A weather id of 0 means there is no row to update. A failure event is recorded under the
        // city code, or under locationCity or Unknown when the code is empty, and 0 is returned.
        if (weatherInfoId == 0) {
            String key = TextUtils.isEmpty(weatherInfo.mCityCode)
                    ? weatherInfo.isLocationCity() ? "locationCity" : "Unknown"
                    : String.valueOf(weatherInfo.mCityCode);
            WeatherFailEventCache.getInstance().onWeatherEventSafe(key, new WeatherRequestEvenBean()
                    .setVendorId(weatherInfo.mVenderId).setCode("70101").
                            setMsg("weatherId=0, city=" + weatherInfo.mCityCode));
            return updateNum;
        }
        try {
            Uri weatherUri = ContentUris.withAppendedId(WeatherInfo.CONTENT_URI, weatherInfoId);
            ContentValues weatherUpdateValues = WeatherInfoUtils.weatherInfoToValues(weatherInfo);
            // Caught failures leave updateNum at 0, which saveWeatherInfo treats as a reason to
            // stop.
            updateNum = context.getContentResolver().update(weatherUri, weatherUpdateValues, null, null);
        } catch (IllegalArgumentException exception) {
            Logger2.error("WeatherDataCachePool", "saveCurrentWeatherInfo Exception-> IllegalArgumentException");
        } catch (SecurityException exception) {
            Logger2.error("WeatherDataCachePool", "saveCurrentWeatherInfo Exception-> SecurityException");
        }
        return updateNum;
    }

    public final synchronized WeatherInfo getWeatherInfo(Context c, CityInfo city) {
        // Returns a clone so callers cannot change the cached object. A null city or a failed read
        // gives a new empty WeatherInfo, never null.
        if (city == null) {
            Logger2.error("WeatherDataCachePool", "city info is null ");
            return new WeatherInfo();
        }
        long weatherId = BuildersKt.getWeatherId(city);
        WeatherInfo weatherinfo = (WeatherInfo) cache.get(weatherId);
        // A cached entry is used only when its weather icon is non-zero and isNewWeatherDataOK
        // holds; otherwise the object is rebuilt from the database.
        if ((BuildersKt.getWeatherIcon(weatherinfo) != 0)
                && weatherinfo.isNewWeatherDataOK()) {
            Logger2.info("WeatherDataCachePool", "weatherinfo id = " + weatherId + ",exist in cache");
            return weatherinfo.clone();
        }
        WeatherInfo weatherI = getWeatherFromDB(city.getLocationType(), weatherId, c);
        if (weatherI != null) {
            // Latitude comes from the city, not from the database, and is set before the object is
            // cached.
            weatherI.mCityLat = city.mCityLat;
            Logger2.info("WeatherDataCachePool", "weatherinfo id = " + weatherId + ", from db");
            cache.put(weatherId, weatherI);
            return weatherI.clone();
        } else {
            Logger2.info("WeatherDataCachePool", "get weatherInfo from db occur error!");
            return new WeatherInfo();
        }
    }

    /**
     * Empties the map only; the stored rows stay, so the next read rebuilds from the database.
     */
    public final synchronized void clearCache() {
        cache.clear();
    }

    /**
     * Deletes the stored weather rows (the provider drops their day rows with them) and the vote
     * activities, which belong to no city. The in-memory cache is cleared by clearCache.
     */
    public final synchronized void clearData() {
        // Uses the application context rather than a caller's; when it is null, both deletes are
        // skipped.
        WeatherApplication context = WeatherApplication.getAppContext();
        if (context == null) {
            Logger2.info("WeatherDataCachePool", "clearData context = null, return");
            return;
        }
        ContentResolver resolver = context.getContentResolver();
        try {
            // A null selection deletes every weather row. A failure is logged and the vote delete
            // still runs.
            resolver.delete(WeatherInfo.CONTENT_URI, null, null);
        } catch (IllegalArgumentException | SecurityException e) {
            Logger2.info("WeatherDataCachePool", "clearData error " + e.getClass().getSimpleName());
        }
        deleteAllVoteActivity(context, resolver);
    }

    /**
     * Drops one entry so that the next getWeatherInfo for that id reads the database.
     */
    public final synchronized void removeFromCache(long weatherId) {
        cache.remove(weatherId);
    }

    /**
     * Inserts a new main row and returns its id. It returns 0 when an argument is null, the insert
     * fails, or the returned URI carries no numeric id.
     */
    public final synchronized long addWeatherInfo(Context context,
            WeatherInfo info) {
        if (context == null || info == null) {
            return 0;
        }
        long weatherId = 0;
        ContentResolver resolver = context.getContentResolver();
        Uri widuri = null;
        try {
            widuri = resolver.insert(WeatherInfo.CONTENT_URI, WeatherInfoUtils.weatherInfoToValues(info));
        } catch (SQLException e) {
            Logger2.error("WeatherDataCachePool", "addWeatherInfo >>> SQLException");
        } catch (IllegalArgumentException e) {
            Logger2.error("WeatherDataCachePool", "addWeatherInfo >>> IllegalArgumentException");
        } catch (SecurityException e) {
            Logger2.error("WeatherDataCachePool", "addWeatherInfo >>> SecurityException");
        }
        if (widuri == null) {
            return weatherId;
        }

        try {
            // The id is taken from the second path segment of the returned URI; for a path
            // /weather/42 the segments are weather and 42, giving 42. With fewer segments the id
            // stays 0, and info is still given id 0, cached under 0 and its days saved for 0.
            if (widuri.getPathSegments().size() > 1) {
                String wi = widuri.getPathSegments().get(1);
                weatherId = Long.parseLong(wi);
            }
            BuildersKt.setWeatherId(info, weatherId);
            cache.put(weatherId, info);
            // Only day rows are written here; the other child tables are left to saveWeatherInfo.
            saveWeatherDayInfo(context, weatherId, info.mDayForecastInfos);
        } catch (NumberFormatException exception) {
            Logger2.error("WeatherDataCachePool", "parseWeatherId error: NumberFormatException");
        }
        return weatherId;
    }

    /**
     * The whole save holds the instance lock, the same one the getters use, so a read cannot see
     * the cache mid-save. Returns the number of main rows updated, or 0 on invalid input or
     * failure.
     */
    public final int saveWeatherInfo(Context context, WeatherInfo weatherInfo) {
        synchronized (this) {
            if (context == null || weatherInfo == null || BuildersKt.getCityCode(weatherInfo) == null) {
                Logger2.error("WeatherDataCachePool",
                        "saveWeatherHoursForecastInfo context :" + context + ", renturn false.");
                return 0;
            }
            int status = weatherInfo.mStatus;

            // The update time is refreshed only for valid data with status 1.
            if (!weatherInfo.isInvalid() && status == 1) {
                weatherInfo.updateTime();
            }

            // The main row is updated first. When nothing was updated, neither the cache nor any
            // child table is touched.
            int updateNum = saveCurrentWeatherInfo(context, weatherInfo);
            if (updateNum <= 0) {
                return updateNum;
            }
            long weatherId = BuildersKt.getWeatherId(weatherInfo);
            // The feeds are read again as a read from the database does: the weather was read or
            // parsed before this write, and a feed pushed since then would be missing from the cache.
            weatherInfo.setFeedInfo(BuildersKt.getFeedInfo(context,
                    BuildersKt.getCityCodeByType(weatherInfo, weatherInfo.mLocationType)));
            // The caller's object itself is cached, not a copy.
            cache.put(weatherId, weatherInfo);
            // Child tables follow, each keyed by the same weather id.
            saveWeatherDayInfo(context, weatherId, weatherInfo.mDayForecastInfos);
            saveWeatherAlarmInfo(context, weatherInfo, weatherInfo.mWeatherAlarms);
            saveMinuteForecastInfo(context, weatherId, weatherInfo.getMinuteForecastInfos());
            saveWeatherHoursForecastInfo(context, weatherId, weatherInfo.mHourForecastInfos);
            saveTyphoonInfo(context, weatherId, weatherInfo.mWeatherTyphoons);
            saveTidalInfo(context, weatherInfo.mTidalInfoList, weatherId);
            // save allergy info
            if (weatherInfo.getAllergyInfo() != null && !TextUtils.isEmpty(weatherInfo.getAllergyInfo().getCityCodeDCM())) {
                saveAllergyInfo(context, weatherId, weatherInfo.getAllergyInfo().getCityCodeDCM()
                        , weatherInfo.getAllergyInfo());

                saveAllergyCardInfo(context, weatherId, weatherInfo.mAllergyCardInfo);
            }
            return updateNum;
        }
    }

    // 查询语句
    public final synchronized WeatherInfo queryWeatherInfoFromDb(Context context, CityInfo city) {
        // Always reads the database. The cache entry is dropped first, so a failed read leaves no
        // stale entry behind. A successful read is cached and a clone returned, and a null city
        // gives a new empty WeatherInfo.
        if (city == null) {
            Logger2.error("WeatherDataCachePool", "city info is null ");
            return new WeatherInfo();
        }
        long weatherId = BuildersKt.getWeatherId(city);
        removeFromCache(weatherId);
        WeatherInfo weatherinfo = getWeatherFromDB(city.getLocationType(), weatherId, context);
        if (weatherinfo != null) {
            Logger2.info("WeatherDataCachePool",
                    "queryWeatherInfoFromDb weatherInfo id = " + weatherId + ", from db");
            cache.put(weatherId, weatherinfo);
            return weatherinfo.clone();
        } else {
            Logger2.info("WeatherDataCachePool", "queryWeatherInfoFromDb weatherInfo is null");
            return new WeatherInfo();
        }
    }
}
