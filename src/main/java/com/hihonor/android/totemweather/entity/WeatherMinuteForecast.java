/*
 * Holds one location's minute-by-minute rain or snow forecast and turns it into display text and
 * notification kinds. Values come in from a database Cursor, a Parcel, a copy, a Bundle or the
 * chained setters, and go out through toContentValues and writeToParcel, keyed by the column-name
 * constants that createTable also uses. The intensity string, a bracketed comma list, is what the
 * derived values are computed from. getStartLastTime walks it to fill mStartTime and mLastTime,
 * getNotificationType classifies those against a 30-minute window, and
 * restoreWeatherMinuteForecast and getCapsuleContent build localized titles, summaries and capsule
 * text from the result. getNotificationType rewrites mStartTime and mLastTime on every call, so a
 * non-null bracketed intensity must be in place before it or getCapsuleContent runs.
 */
package com.hihonor.android.totemweather.entity;

import com.hihonor.android.totemweather.StringUtils;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.android.totemweather.AppContext;
import com.hihonor.android.totemweather.AppUtils;
import com.hihonor.android.totemweather.DateUtils2;
import com.hihonor.android.totemweather.ExceptionLogger;
import com.hihonor.android.totemweather.BuildersKt;
import com.hihonor.android.totemweather.LogUtils;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.R;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * 分钟级降雨（雪）预报实体类
 */
public class WeatherMinuteForecast implements Parcelable {
    /**
     * 雨雪类型-晴天
     */
    public static final int RADAR_TYPE_NONE = 0;

    /**
     * 雨雪类型-雨
     */
    public static final int RADAR_TYPE_RAIN = 1;

    /**
     * 雨雪类型-雪
     */
    public static final int RADAR_TYPE_SNOW = 2;

    /**
     * 雨雪类型-雨夹雪
     */
    public static final int RADAR_TYPE_RAIN_AND_SNOW = 3;

    /**
     * 通知类型-无
     */
    public static final int RADAR_NOTIFICATION_TYPE_NONE = 0;

    /**
     * 通知类型-半小时内雨雪开始
     */
    public static final int RADAR_NOTIFICATION_TYPE_START = 1;

    /**
     * 通知类型-当前
     */
    public static final int RADAR_NOTIFICATION_TYPE_CURRENT = 2;

    /**
     * 通知类型-半小时内雨雪停止
     */
    public static final int RADAR_NOTIFICATION_TYPE_STOP = 3;

    /**
     * Sorts rows newest first by epoch time. The column is declared TEXT, so the order comes from
     * string comparison, which matches numeric order only while the timestamps have the same
     * number of digits.
     */
    public static final String DEFAULT_ORDER = WeatherMinuteForecast.EPOCH_TIME + " DESC";

    public static final String TAG = "WeatherMinuteForecast";

    public static final String TABLE_NAME = "weatherMinuteInfo";

    public static final Uri CONTENT_URI = Uri.parse("content://com.hihonor.android.weather/weatherMinuteInfo");

    public static final String ID = "_id";

    /**
     * 实时天气主键
     */
    public static final String WEATHER_ID = "weather_id";

    /**
     * 降雨（雪）类型(0:晴天;1:雨;2:雪;3:雨夹雪)
     */
    public static final String RADAR_TYPE = "radar_type";

    /**
     * Column for the localized title that getRadarTitle builds and stores in mRadarTypeDesc.
     */
    public static final String RADAR_TYPE_DESC = "radar_type_desc";

    /**
     * 最近一次降雨（雪）距离
     */
    public static final String NEAREST_PRE = "nearest_pre";

    /**
     * 降雨强度数组
     */
    public static final String INTENSITY = "intensity";

    /**
     * 强度数据的时间间隔（分钟）
     */
    public static final String INTERVAL = "interval";

    /**
     * 雨雪预测摘要
     */
    public static final String SUMMARY = "summary";

    /**
     * 天气更新时间
     */
    public static final String DATE_TIME = "date_time";

    /**
     * 时间戳
     */
    public static final String EPOCH_TIME = "epoch_time";

    /**
     * 移动端链接
     */
    public static final String MOBILE_LINK = "mobile_link";

    /**
     * 雨雪详情
     */
    public static final String DESCRIPTION = "description";

    /**
     * 天气图标
     */
    public static final String WEATHER_ICON = "weather_icon";

    /**
     * 天气文字
     */
    public static final String WEATHER_TEXT = "weather_text";

    /**
     * 雨雪预测简短摘要
     */
    public static final String SUMMARY_SHORT = "summary_short";

    /**
     * Upper bound on the trimmed short-summary length accepted on the China-region path of
     * restoreWeatherMinuteForecast. A 17-character summary is logged and replaced by the generated
     * subtitle.
     */
    public static final int RADAR_SUMMARY_SHORT_LENGTH_MAX = 16;

    /**
     * Parcelable factory. createFromParcel depends on the protected Parcel constructor reading
     * values in exactly the order writeToParcel writes them.
     */
    public static final Creator<WeatherMinuteForecast> CREATOR = new Creator<WeatherMinuteForecast>() {
        @Override
        public WeatherMinuteForecast createFromParcel(Parcel in) {
            return new WeatherMinuteForecast(in);
        }

        @Override
        public WeatherMinuteForecast[] newArray(int size) {
            return new WeatherMinuteForecast[size];
        }
    };

    /**
     * 30分钟
     */
    private static final int THIRTY_MINUTES = 30;

    public static final int RADAR_NOTIFICATION_ALTERNATION = 30;

    /**
     * Id of the owning weather row. toContentValues stores its locationId argument in this column
     * instead, and the Parcel form does not carry this field.
     */
    public long mWeatherId;

    /**
     * 降雨（雪）类型
     */
    private int mRadarType;

    /**
     * Title text, set by the restore paths from getRadarTitle or read back from storage.
     */
    private String mRadarTypeDesc;

    /**
     * 最近一次降雨（雪）距离
     */
    private int mNearestPre = -1;

    /**
     * 降雨强度数组
     */
    private String mIntensity;

    /**
     * 强度数据的时间间隔（分钟）
     */
    private int mInterval;

    /**
     * Persisted under the SUMMARY column, while restoreWeatherMinuteForecast treats the bundle's
     * SUMMARY key as the long text. The short text itself comes from SUMMARY_SHORT or from
     * getRadarSubTitle.
     */
    private String mSummaryShortDesc;

    /**
     * Persisted under DESCRIPTION. After a restore it falls back to the short text whenever it is
     * empty.
     */
    private String mSummaryLongDesc;

    /**
     * 天气更新时间
     */
    private String mDatetime;

    /**
     * 时间戳
     */
    private String mEpochtime;

    /**
     * 距雨雪开始的时间（分钟）
     */
    public int mStartTime;

    /**
     * 雨雪持续时间（分钟）
     */
    public int mLastTime;

    /**
     * 移动端链接
     */
    private String mMobileLink;

    /**
     * 天气图标
     */
    private int weatherIcon;

    /**
     * 天气文字
     */
    private String weatherText;

    /**
     * Leaves mNearestPre at -1 and mIntensity null, so an intensity must be set before
     * getNotificationType or getCapsuleContent is called.
     */
    public WeatherMinuteForecast() {
        // 需要默认空构造
    }

    /**
     * Copies the 13 stored fields through their getters; a null source leaves every default in
     * place. mStartTime and mLastTime are not copied and stay 0 until getNotificationType
     * recomputes them.
     */
    public WeatherMinuteForecast(WeatherMinuteForecast obj) {
        if (obj != null) {
            mWeatherId = obj.getWeatherId();
            mDatetime = obj.getDatetime();
            mEpochtime = obj.getEpochtime();
            mInterval = obj.getInterval();
            mIntensity = obj.getIntensity();
            mSummaryShortDesc = obj.getSummary();
            mNearestPre = obj.getNearestPre();
            mRadarType = obj.getRadarType();
            mRadarTypeDesc = obj.getRadarTypeDesc();
            mMobileLink = obj.getMobileLink();
            mSummaryLongDesc = obj.getSummaryLongDesc();
            weatherIcon = obj.getWeatherIcon();
            weatherText = obj.getWeatherText();
        }
    }

    /**
     * Reads the row at the cursor's current position, so the caller must already have moved the
     * cursor onto a row. A null cursor leaves the defaults.
     */
    public WeatherMinuteForecast(Cursor cursor) {
        if (cursor == null) {
            return;
        }
        // getColumnIndex returns -1 for a column absent from the projection. Math.max turns that
        // into 0, so such a column reads column 0 instead of passing a negative index.
        mWeatherId = cursor.getLong(Math.max(cursor.getColumnIndex(WEATHER_ID), 0));
        mRadarType = cursor.getInt(Math.max(cursor.getColumnIndex(RADAR_TYPE), 0));
        mRadarTypeDesc = cursor.getString(Math.max(cursor.getColumnIndex(RADAR_TYPE_DESC), 0));
        mNearestPre = cursor.getInt(Math.max(cursor.getColumnIndex(NEAREST_PRE), 0));
        mIntensity = cursor.getString(Math.max(cursor.getColumnIndex(INTENSITY), 0));
        mInterval = cursor.getInt(Math.max(cursor.getColumnIndex(INTERVAL), 0));
        mSummaryShortDesc = cursor.getString(Math.max(cursor.getColumnIndex(SUMMARY), 0));
        mDatetime = cursor.getString(Math.max(cursor.getColumnIndex(DATE_TIME), 0));
        mEpochtime = cursor.getString(Math.max(cursor.getColumnIndex(EPOCH_TIME), 0));
        mMobileLink = cursor.getString(Math.max(cursor.getColumnIndex(MOBILE_LINK), 0));
        mSummaryLongDesc = cursor.getString(Math.max(cursor.getColumnIndex(DESCRIPTION), 0));
        weatherIcon = cursor.getInt(Math.max(cursor.getColumnIndex(WEATHER_ICON), 0));
        weatherText = cursor.getString(Math.max(cursor.getColumnIndex(WEATHER_TEXT), 0));
    }

    /**
     * Reads 11 values in the same order writeToParcel writes them, so any change on one side must
     * be mirrored on the other. mWeatherId, mSummaryLongDesc, mStartTime and mLastTime are not in
     * the stream and keep their defaults.
     */
    protected WeatherMinuteForecast(Parcel in) {
        mRadarType = in.readInt();
        mRadarTypeDesc = in.readString();
        mNearestPre = in.readInt();
        mIntensity = in.readString();
        mInterval = in.readInt();
        mSummaryShortDesc = in.readString();
        mDatetime = in.readString();
        mEpochtime = in.readString();
        mMobileLink = in.readString();
        weatherIcon = in.readInt();
        weatherText = in.readString();
    }

    /**
     * Parses one intensity item through AppUtils.stringToFloat, with 0.0 passed as the fallback.
     * parseIntensityLast does the same; the two differ only in which SDK branch of
     * getStartLastTime calls them.
     */
    public static Float parseIntensityStart(String intensity) {
        return AppUtils.stringToFloat(intensity, 0.0F);
    }

    public static Float parseIntensityLast(String intensity) {
        return AppUtils.stringToFloat(intensity, 0.0F);
    }

    /**
     * 表创建
     *
     * @param db 数据库
     */
    public static void createTable(SQLiteDatabase db) {
        // A null database is ignored without any log.
        if (db == null) {
            return;
        }
        try {
            // IF NOT EXISTS makes a repeat call on an existing table do nothing, and it also adds
            // no columns to a table that already exists.
            db.execSQL("CREATE TABLE IF NOT EXISTS "
                    + TABLE_NAME
                    + " ("
                    + ID
                    + " INTEGER PRIMARY KEY,"
                    + WEATHER_ID
                    + " INTEGER,"
                    + RADAR_TYPE
                    + " INTEGER,"
                    + RADAR_TYPE_DESC
                    + " TEXT,"
                    + NEAREST_PRE
                    + " INTEGER,"
                    + INTENSITY
                    + " TEXT,"
                    + INTERVAL
                    + " INTEGER,"
                    + SUMMARY
                    + " TEXT,"
                    + DATE_TIME
                    + " TEXT,"
                    + EPOCH_TIME
                    + " TEXT,"
                    + MOBILE_LINK
                    + " TEXT"
                    + ");");
        } catch (SQLException ex) {
            // Failures are only logged. The caller gets no exception and no return value telling
            // it the table was not created.
            Logger2.logError(TAG, "create forecast table sql exception");
        } catch (Exception ex) {
            Logger2.logError(TAG, "create forecast table exception");
        }
    }

    /**
     * Formats the durations already held in mStartTime and mLastTime; getNotificationType then
     * recomputes the same two values from mIntensity. The STOP kind uses style3 with the duration,
     * a positive start uses style1 with start and duration, and anything else uses style2. The
     * result is "" when a needed string is empty. Example: start 0 and duration 20 give STOP, so
     * style3 is used.
     */
    private String getRadarSubTitle(Context context, String radarTitle) {
        String startTimeStr = DateUtils2.formatDuration(mStartTime, context);
        String lastTimeStr = DateUtils2.formatDuration(mLastTime, context);

        if (getNotificationType() == RADAR_NOTIFICATION_TYPE_STOP) {
            // 雨雪即将停止
            if (!TextUtils.isEmpty(lastTimeStr)) {
                return context.getString(R.string.radar_weather_subtitle_style3, lastTimeStr, radarTitle);
            }
        } else {
            // Reached for both the START and NONE kinds. A NONE forecast whose onset is 45 minutes
            // away still lands here and uses style1.
            if (mStartTime > 0) {
                // 雨雪尚未开始：开始时间及持续时间
                if (!TextUtils.isEmpty(lastTimeStr) && !TextUtils.isEmpty(startTimeStr)) {
                    return context.getString(R.string.radar_weather_subtitle_style1, radarTitle, startTimeStr,
                            lastTimeStr);
                }
            } else {
                // 雨雪进行中：持续时间
                if (!TextUtils.isEmpty(lastTimeStr)) {
                    return context.getString(R.string.radar_weather_subtitle_style2, radarTitle, lastTimeStr);
                }
            }
        }
        return "";
    }

    /**
     * A null context gives "". Otherwise the type word is wrapped in the title format, even when
     * that word is "" for RADAR_TYPE_NONE.
     */
    private String getRadarTitle(Context context, String radarTitle) {
        if (context == null) {
            return "";
        }
        return context.getString(R.string.radar_weather_title, radarTitle);
    }

    /**
     * 获取雨雪类型字符串
     *
     * @param context 上下文
     * @param radarType 雨雪类型
     * @return String
     */
    private String getRadarTypeStr(Context context, int radarType) {
        // RADAR_TYPE_NONE and any unknown code fall to the default branch, which logs the value
        // and leaves the result "".
        String ret = "";
        if (context == null) {
            return "";
        }
        switch (radarType) {
            case RADAR_TYPE_RAIN:
                ret = context.getString(R.string.weather_des_rain);
                break;
            case RADAR_TYPE_SNOW:
                ret = context.getString(R.string.weather_des_snow);
                break;
            case RADAR_TYPE_RAIN_AND_SNOW:
                ret = context.getString(R.string.weather_des_rain_and_snow);
                break;
            default:
                ExceptionLogger.logDebugWithInt("radar type is undefined and radarType = ", radarType, TAG);
                break;
        }
        return ret;
    }

    /**
     * mIntensity 为数组格式的降雨强度，如 [0,2,4,0]
     */
    private void getStartLastTime() {
        // Drops the first and last characters, assuming "[...]" brackets. mIntensity must be
        // non-null and at least two characters long. "[]" becomes "", which split turns into one
        // empty item.
        String rainPercent = mIntensity.substring(1, mIntensity.length() - 1);
        String[] rainStr = rainPercent.split(",");
        List<Float> dataItems;
        // Both branches build the same list. Stream.toList exists on Android only from API 34, so
        // older releases collect through Collectors.toList.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            dataItems = Arrays.stream(rainStr).<Float>
                    map(item -> WeatherMinuteForecast.parseIntensityStart(item)).toList();
        } else {
            dataItems = Arrays.stream(rainStr).<Float>
                    map(WeatherMinuteForecast::parseIntensityLast).collect(Collectors.toList());
        }
        Logger2.logDebug(TAG, "restoreWeatherMinuteForecast dataItems = " + dataItems);
        boolean isComputeEnd = false;
        // Resetting here keeps repeated calls, one per getNotificationType, from adding onto
        // earlier totals.
        mStartTime = 0;
        mLastTime = 0;
        // Example: "[0,0,2,3,0,1]" with interval 5. The two leading zeros give start 10. The 2
        // sets the duration to 5, the 3 raises it to 10, the 0 is skipped, and the 1 raises it to
        // 15. So mLastTime counts every wet slot after onset, not only the first unbroken run.
        for (float item : dataItems) {
            if (!isComputeEnd) {
                // 雨雪量为0即还没开始下雨、雪，累计开始时间；首个非0值起开始累计持续时间
                if (item == 0) {
                    mStartTime += mInterval;
                } else {
                    mLastTime += mInterval;
                    isComputeEnd = true;
                }
            } else {
                // 雨雪量不为0即下雨、雪，累计持续时间
                if (item != 0) {
                    mLastTime += mInterval;
                }
            }
        }
    }

    /**
     * Uses the provider's summaries in place of the generated subtitle, while the title is still
     * built from mRadarType. The long text falls back to the short one when it is empty.
     */
    private void useSummaryShortDesc(Context context, String summaryShort, String summaryLong) {
        String radarTypeDecs = getRadarTypeStr(context, mRadarType);
        mRadarTypeDesc = getRadarTitle(context, radarTypeDecs);
        mSummaryShortDesc = summaryShort;
        mSummaryLongDesc = summaryLong;
        if (TextUtils.isEmpty(mSummaryLongDesc)) {
            mSummaryLongDesc = mSummaryShortDesc;
        }
        LogUtils.appendAndLogInfo(new StringBuilder("restoreWeatherMinuteForecast end mSummary = ")
                .append(mSummaryShortDesc)
                .append(",mSummaryLongDesc = ")
                .append(mSummaryLongDesc)
                .append(",mStartTime = ")
                .append(mStartTime)
                .append(",mLastTime = "), mLastTime, TAG);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * mStartTime and mLastTime take part in the comparison, and getNotificationType rewrites them.
     * Two objects can therefore compare differently before and after that call. hashCode covers
     * the same 15 fields.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        WeatherMinuteForecast that = (WeatherMinuteForecast) obj;
        return mRadarType == that.mRadarType
                && mNearestPre == that.mNearestPre
                && mInterval == that.mInterval
                && mStartTime == that.mStartTime
                && mLastTime == that.mLastTime
                && mWeatherId == that.mWeatherId
                && Objects.equals(mRadarTypeDesc, that.mRadarTypeDesc)
                && Objects.equals(mIntensity, that.mIntensity)
                && Objects.equals(mSummaryShortDesc, that.mSummaryShortDesc)
                && Objects.equals(mSummaryLongDesc, that.mSummaryLongDesc)
                && Objects.equals(mDatetime, that.mDatetime)
                && Objects.equals(mEpochtime, that.mEpochtime)
                && Objects.equals(mMobileLink, that.mMobileLink)
                && Objects.equals(weatherText, that.weatherText)
                && weatherIcon == that.weatherIcon;
    }

    /**
     * 胶囊通知的内容
     *
     * @param context 上下文
     * @return 胶囊内容
     */
    public String getCapsuleContent(Context context) {
        // Parses the intensity through getNotificationType, so the same precondition applies. The
        // result is "" for a null context, for the NONE kind, or for radar type NONE.
        String ret = "";
        if (context == null) {
            return "";
        }
        switch (getNotificationType()) {
            case RADAR_NOTIFICATION_TYPE_START:
                if (mRadarType == RADAR_TYPE_RAIN) {
                    ret = context.getString(R.string.capsule_start_content, context.getString(R.string.weather_des_rain));
                } else if (mRadarType == RADAR_TYPE_SNOW || mRadarType == RADAR_TYPE_RAIN_AND_SNOW) {
                    ret = context.getString(R.string.capsule_start_content, context.getString(R.string.weather_des_snow));
                }
                break;
            case RADAR_NOTIFICATION_TYPE_STOP:
                if (mRadarType == RADAR_TYPE_RAIN) {
                    ret = context.getString(R.string.capsule_stop_content, context.getString(R.string.weather_des_rain));
                } else if (mRadarType == RADAR_TYPE_SNOW || mRadarType == RADAR_TYPE_RAIN_AND_SNOW) {
                    ret = context.getString(R.string.capsule_stop_content, context.getString(R.string.weather_des_snow));
                }
                break;
            default:
                Logger2.logDebug(TAG, "notificationType is undefined and");
                break;
        }
        return ret;
    }

    public String getDatetime() {
        return mDatetime;
    }

    public String getEpochtime() {
        return mEpochtime;
    }

    public String getIntensity() {
        return mIntensity;
    }

    public int getInterval() {
        return mInterval;
    }

    public String getMobileLink() {
        return mMobileLink;
    }

    public int getNearestPre() {
        return mNearestPre;
    }

    /**
     * Recomputes start and duration on every call, then classifies them. A start of 1 to 30 gives
     * START. A start of 0 with a duration of 1 to 30 gives STOP. Everything else gives NONE, for
     * example start 45, start 0 with duration 40, or an all-dry list (0 and 0).
     */
    public int getNotificationType() {
        getStartLastTime();
        // 30分钟内雨雪开始
        if (mStartTime > 0 && mStartTime <= THIRTY_MINUTES) {
            return RADAR_NOTIFICATION_TYPE_START;
        }

        // 正在下雨雪且30分钟内停止
        if (mStartTime == 0 && mLastTime > 0 && mLastTime <= THIRTY_MINUTES) {
            return RADAR_NOTIFICATION_TYPE_STOP;
        }
        return RADAR_NOTIFICATION_TYPE_NONE;
    }

    public int getRadarType() {
        return mRadarType;
    }

    public String getRadarTypeDesc() {
        return mRadarTypeDesc;
    }

    public String getSummary() {
        return mSummaryShortDesc;
    }

    public String getSummaryLongDesc() {
        return mSummaryLongDesc;
    }

    public int getWeatherIcon() {
        return weatherIcon;
    }

    public long getWeatherId() {
        return mWeatherId;
    }

    public String getWeatherText() {
        return weatherText;
    }

    @Override
    public int hashCode() {
        return Objects.hash(mRadarType, mRadarTypeDesc, mNearestPre, mIntensity, mInterval, mSummaryShortDesc,
                mSummaryLongDesc, mDatetime, mEpochtime, mStartTime, mLastTime, mMobileLink, mWeatherId, weatherIcon,
                weatherText);
    }

    /**
     * 从Bundle恢复分钟级降水数据
     * @param bundle 原数据
     */
    public void restoreWeatherMinuteForecast(Bundle bundle) {
        // A null bundle leaves every field unchanged.
        if (bundle == null) {
            return;
        }
        // Bundle getters return 0 or null for absent keys, so a missing key overwrites the current
        // value with that default.
        mWeatherId = bundle.getLong(WEATHER_ID);
        mRadarType = bundle.getInt(RADAR_TYPE);
        mIntensity = bundle.getString(INTENSITY);
        mInterval = bundle.getInt(INTERVAL);
        mNearestPre = bundle.getInt(NEAREST_PRE);
        mDatetime = bundle.getString(DATE_TIME);
        mEpochtime = bundle.getString(EPOCH_TIME);
        mMobileLink = bundle.getString(MOBILE_LINK);
        // Null or blank intensity becomes "[]", which meets the bracket precondition of
        // getStartLastTime.
        if (mIntensity == null || TextUtils.isEmpty(mIntensity.trim())) {
            Logger2.logDebug(TAG, "restoreWeatherMinuteForecast mIntensity is null");
            mIntensity = "[]";
        }
        // 超过2小时直接为晴天
        boolean outTimeRange = AppUtils.stringToLong(mEpochtime) + 7200000L <= System.currentTimeMillis();
        LogUtils.appendAndLogInfo(
                StringUtils.builderOf("restoreWeatherMinuteForecast outTimeRange ", outTimeRange, " ,startTime:"),
                mEpochtime, TAG);
        if (outTimeRange) {
            mRadarType = RADAR_TYPE_NONE;
            return;
        }
        // 原始数据查询
        String summaryShort = bundle.getString(SUMMARY_SHORT);
        // Only a non-empty value is trimmed, and the trimmed length is what gets checked against
        // RADAR_SUMMARY_SHORT_LENGTH_MAX.
        if (!TextUtils.isEmpty(summaryShort)) {
            summaryShort = summaryShort.trim();
        }
        String summaryLong = bundle.getString(SUMMARY);
        Context context = AppContext.getAppContext();
        LogUtils.appendAndLogInfo(new StringBuilder("restoreWeatherMinuteForecast start mIntensity = ")
                .append(mIntensity)
                .append(",mInterval = ")
                .append(mInterval)
                .append(",mStartTime = ")
                .append(mStartTime)
                .append(",mLastTime = "), mLastTime, TAG);
        // Derivation happens only with a context and an intensity longer than 10 characters.
        // "[0,0,0,0,0]" (11 characters) passes, "[0,0,0,0]" (9) does not, and in that case no
        // title or summary is derived.
        if (context != null && mIntensity.length() > 10) {
            getStartLastTime();
            LogUtils.appendAndLogInfo(new StringBuilder("restoreWeatherMinuteForecast mInterval = "), mInterval, TAG);
            // An onset beyond 30 minutes sets the type to NONE, skips the provider summary and
            // falls through to generated text whose type word is "".
            if (mStartTime > THIRTY_MINUTES) {
                mRadarType = RADAR_TYPE_NONE;
                Logger2.logDebug(TAG, "restoreWeatherMinuteForecast mStartTime > 30!");
            } else {
                // The provider's short summary is considered only when all three locale and region
                // checks pass. Otherwise the generated subtitle is used.
                if (Preconditions.isChinaAds() && BuildersKt.isZh()
                        && BuildersKt.isChinaRegion(Locale.getDefault().getCountry())) {
                    if (!TextUtils.isEmpty(summaryShort) && summaryShort.length()
                            <= RADAR_SUMMARY_SHORT_LENGTH_MAX) {
                        useSummaryShortDesc(context, summaryShort, summaryLong);
                        return;
                    } else {
                        String msgNull = TextUtils.isEmpty(summaryShort) ? "summaryShort is null" : "summaryShort length more than 16";
                        Logger2.logWarning(TAG, msgNull);
                    }
                }
            }
            // Generated path. For type NONE the title is formatted with an empty type word.
            String radarTypeDecs = getRadarTypeStr(context, mRadarType);
            mRadarTypeDesc = getRadarTitle(context, radarTypeDecs);
            mSummaryShortDesc = getRadarSubTitle(context, radarTypeDecs);
            // The long text is filled only when empty. The bundle's SUMMARY value is not used on
            // this path, so any long text already set is kept.
            if (TextUtils.isEmpty(mSummaryLongDesc)) {
                mSummaryLongDesc = mSummaryShortDesc;
            }
            LogUtils.appendAndLogInfo(new StringBuilder("restoreWeatherMinuteForecast end mSummary = ")
                    .append(mSummaryShortDesc)
                    .append(",mStartTime = ")
                    .append(mStartTime)
                    .append(",mLastTime = "), mLastTime, TAG);
        }
    }

    /**
     * 设置更新时间
     *
     * @param value 更新时间
     * @return 对象本身
     */
    public WeatherMinuteForecast setDatetime(String value) {
        mDatetime = value;
        return this;
    }

    /**
     * 设置预报时间
     *
     * @param value 预报时间
     * @return 对象本身
     */
    public WeatherMinuteForecast setEpochtime(String value) {
        mEpochtime = value;
        return this;
    }

    /**
     * 设置降雨强度
     *
     * @param value 降雨强度
     * @return 对象本身
     */
    public WeatherMinuteForecast setIntensity(String value) {
        // Expected as a bracketed comma list such as [0,2,4,0], because getNotificationType and
        // getCapsuleContent parse it.
        mIntensity = value;
        return this;
    }

    /**
     * 设置间隔
     *
     * @param value 间隔
     * @return 对象本身
     */
    public WeatherMinuteForecast setInterval(int value) {
        // Minutes per intensity slot. getStartLastTime adds this amount to the start or the
        // duration for each slot.
        mInterval = value;
        return this;
    }

    /**
     * 设置移动端链接
     *
     * @param value 移动端链接
     * @return 对象本身
     */
    public WeatherMinuteForecast setMobileLink(String value) {
        mMobileLink = value;
        return this;
    }

    /**
     * 设置最近一次降雨距离
     *
     * @param value 最近一次降雨距离
     * @return 对象本身
     */
    public WeatherMinuteForecast setNearestPre(int value) {
        mNearestPre = value;
        return this;
    }

    /**
     * 设置雨雪类型
     *
     * @param value 雨雪类型
     * @return 对象本身
     */
    public WeatherMinuteForecast setRadarType(int value) {
        mRadarType = value;
        return this;
    }

    /**
     * 设置雨雪类型描述
     *
     * @param value 雨雪类型描述
     * @return 对象本身
     */
    public WeatherMinuteForecast setRadarTypeDesc(String value) {
        mRadarTypeDesc = value;
        return this;
    }

    /**
     * 设置雨雪预测摘要
     *
     * @param value 雨雪预测摘要
     * @return 对象本身
     */
    public WeatherMinuteForecast setSummary(String value) {
        mSummaryShortDesc = value;
        return this;
    }

    /**
     * 设置雨雪预测摘要
     *
     * @param value 雨雪预测摘要
     * @return 对象本身
     */
    public WeatherMinuteForecast setSummaryLongDesc(String value) {
        mSummaryLongDesc = value;
        return this;
    }

    /**
     * 设置天气图标
     *
     * @param weatherIcon 天气图标
     * @return 对象本身
     */
    public WeatherMinuteForecast setWeatherIcon(int weatherIcon) {
        this.weatherIcon = weatherIcon;
        return this;
    }


    /**
     * 设置所属位置ID
     *
     * @param value 所属位置ID
     * @return 对象本身
     */
    public WeatherMinuteForecast setWeatherId(long value) {
        mWeatherId = value;
        return this;
    }

    /**
     * 设置天气文字
     *
     * @param weatherText 天气文字
     * @return 对象本身
     */
    public WeatherMinuteForecast setWeatherText(String weatherText) {
        this.weatherText = weatherText;
        return this;
    }

    /**
     * Writes 13 columns, with WEATHER_ID taken from locationId rather than mWeatherId. mStartTime
     * and mLastTime are not stored and are recomputed from the intensity when needed.
     */
    public ContentValues toContentValues(long locationId) {
        ContentValues values = new ContentValues();
        values.put(WEATHER_ID, locationId);
        values.put(RADAR_TYPE, mRadarType);
        values.put(RADAR_TYPE_DESC, mRadarTypeDesc);
        values.put(NEAREST_PRE, mNearestPre);
        values.put(INTENSITY, mIntensity);
        values.put(INTERVAL, mInterval);
        values.put(SUMMARY, mSummaryShortDesc);
        values.put(DATE_TIME, mDatetime);
        values.put(EPOCH_TIME, mEpochtime);
        values.put(MOBILE_LINK, mMobileLink);
        values.put(DESCRIPTION, mSummaryLongDesc);
        values.put(WEATHER_ICON, weatherIcon);
        values.put(WEATHER_TEXT, weatherText);
        return values;
    }

    @Override
    public @NonNull String toString() {
        // Carries only type, title, short summary and epoch, for logging. The label text stands as
        // written.
        return "DayForecastModel{"
                + "radarType='"
                + mRadarType
                + "', radarTypeDesc="
                + mRadarTypeDesc
                + ", summary='"
                + mSummaryShortDesc
                + "', linuxTime="
                + mEpochtime
                + '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null destination is ignored. The write order must match the Parcel constructor's read
        // order.
        if (dest == null) {
            return;
        }
        dest.writeInt(mRadarType);
        dest.writeString(mRadarTypeDesc);
        dest.writeInt(mNearestPre);
        dest.writeString(mIntensity);
        dest.writeInt(mInterval);
        dest.writeString(mSummaryShortDesc);
        dest.writeString(mDatetime);
        dest.writeString(mEpochtime);
        dest.writeString(mMobileLink);
        dest.writeInt(weatherIcon);
        dest.writeString(weatherText);
    }
}
