/*
 * Represents one hour of forecast whose public fields are filled from a database Cursor, a Bundle,
 * a Parcel or another instance. The weatherHoursInfo table made by createTable and the
 * ContentValues from toContentValues hold only the id, weather id, time, icon, temperature,
 * daylight flag, rain probability and link, while the Cursor constructor reads eighteen columns.
 * writeToParcel and the Parcel constructor must keep the same field order, since a Parcel is read
 * back in the order it was written. sort orders a list by forecast time and first drops nulls and
 * repeated times when the list holds more than REQUEST_HOURLY_COUNT entries.
 */
package com.hihonor.android.totemweather.entity;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.hihonor.android.totemweather.CoordinateConstants;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.StringBuildLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Objects;

public class WeatherHourForecast implements Parcelable {

    /**
     * The Parcel and Cursor constructors overwrite every one of these initial values; the Bundle
     * restore methods overwrite only some of them, leaving the rest at these initial values.
     */
    public long mForecastDateTime;

    public long mWeatherId;

    public float mRainProbability;

    public float mVisibility = 0f;

    public float mPressure = -1f;

    public int mHumidity = -1;

    public int mAqi = -1;

    public float mTemperature = CoordinateConstants.OFFSET_X;

    public int mWeatherIcon;

    public int mDewPoint;

    public int mFeelingTemperature = (int) CoordinateConstants.OFFSET_Y;

    public int mCloudCover;

    /**
     * DAY_TIME (0) marks day and NIGHT_TIME (1) marks night; isDayTime only tests for 0.
     */
    public int mIsDayLight = DAY_TIME;

    public int mUvIndex = -1;

    public String mWindDirection = "";

    public int mWindSpeed = -1;

    public int mWindPower = -1;

    public String mMobileLink = "";

    /**
     * WeatherHourForecast table name
     */
    public static final String TABLE_NAME = "weatherHoursInfo";

    /**
     * WeatherHourForecast table id order
     */
    public static final String ID = "_id";

    /**
     * WeatherHourForecast table weather id column name
     */
    public static final String WEATHER_ID = "weather_id";

    /**
     * WeatherHourForecast table weather icon column name
     */
    public static final String WEATHER_ICON = "weather_icon";

    /**
     * WeatherHourForecast table time point column name
     */
    public static final String FORCAST_DATETIME = "forcase_date_time";

    /**
     * WeatherHourForecast table temprature column name
     */
    public static final String HOUR_TEMPRATURE = "hour_temprature";

    /**
     * WeatherHourForecast table precipitation probability column name
     */
    public static final String RAIN_PROBABILITY = "rain_probability";

    /**
     * WeatherHourForecast table is daylight column name
     */
    public static final String IS_DAY_LIGHT = "is_day_light";

    /**
     * WeatherHourForecast table link of weather details query column name
     */
    public static final String MOBILE_LINK = "mobile_link";

    /**
     * WeatherHourForecast table wind speed column name
     */
    public static final String WIND_SPEED = "wind_speed";

    /**
     * WeatherHourForecast table wind power column name
     */
    public static final String WIND_POWER = "wind_power";

    /**
     * WeatherHourForecast table wind direction column name
     */
    public static final String WIND_DIRECTION = "wind_direction";

    /**
     * WeatherHourForecast table feeling temperature column name
     */
    public static final String FEELING_TEMPERATURE = "feeling_temperature";

    /**
     * WeatherHourForecast table dew point column name
     */
    public static final String DEW_POINT = "dew_point";

    /**
     * WeatherHourForecast table ultraviolet radiation intensity column name
     */
    public static final String UV_INDEX = "uv_index";

    /**
     * WeatherHourForecast table visibility column name
     */
    public static final String VISIBILITY = "visibility";

    /**
     * WeatherHourForecast table cloud cover column name
     */
    public static final String CLOUD_COVER = "cloud_cover";

    /**
     * WeatherHourForecast table pressure column name
     */
    public static final String PRESSURE = "pressure";

    /**
     * WeatherHourForecast table relative humidity column name
     */
    public static final String HUMIDITY = "humidity";

    /**
     * WeatherHourForecast table air quality index column name
     */
    public static final String AQI = "aqi";

    /**
     * 时刻数据的最大表示条数
     */
    public static final int MAX_HOURLY_COUNT = 24;

    /**
     * 多一条
     */
    public static final int REQUEST_HOURLY_COUNT = 25;

    private static final String TAG = "WeatherHoursForecast";

    /**
     * Comparator results used by sort: MORE places the first item after the second, LESS before
     * it.
     */
    private static final int MORE = 1;

    private static final int LESS = -1;

    /**
     * Offset and ratio of the formula C = (F - 32) * 5 / 9 used by tempFahrenheitToCelsius.
     */
    private static final float FAHRENHEIT_TO_CELSIUS_CONSTANT = 32f;

    private static final float FAHRENHEIT_TO_CELSIUS_RATIO = 5 / 9.0f;

    /**
     * Content URI formed as the authority, a slash and the table name, ending in
     * "/weatherHoursInfo".
     */
    public static final Uri CONTENT_URI = Uri.parse("content://com.hihonor.android.weather" + "/" + TABLE_NAME);

    public static final Creator<WeatherHourForecast> CREATOR = new Creator<WeatherHourForecast>() {
        public WeatherHourForecast[] newArray(int size) {
            // Requests above 10 * 1024 = 10240 elements are logged and get an array of only 10240.
            if (size > 10 * 1024) {
                StringBuildLog.logConcatInt("newArray size : ", size, TAG);
                return new WeatherHourForecast[10 * 1024];
            } else {
                return new WeatherHourForecast[size];
            }
        }

        public WeatherHourForecast createFromParcel(Parcel source) {
            return new WeatherHourForecast(source);
        }
    };

    private static final int DAY_TIME = 0;

    private static final int NIGHT_TIME = 1;

    public WeatherHourForecast() {
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them; a null Parcel leaves the
     * initial values.
     */
    protected WeatherHourForecast(Parcel in) {
        if (in == null) {
            return;
        }

        mWeatherId = in.readLong();

        mWeatherIcon = in.readInt();

        mForecastDateTime = in.readLong();

        mTemperature = in.readFloat();

        mRainProbability = in.readFloat();

        mIsDayLight = in.readInt();

        mMobileLink = in.readString();

        mWindSpeed = in.readInt();

        mWindPower = in.readInt();

        mWindDirection = in.readString();

        mFeelingTemperature = in.readInt();

        mDewPoint = in.readInt();

        mUvIndex = in.readInt();

        mVisibility = in.readFloat();

        mCloudCover = in.readInt();

        mPressure = in.readFloat();

        mHumidity = in.readInt();

        mAqi = in.readInt();
    }

    /**
     * Copies every field except mWeatherId, which stays 0 in the copy.
     */
    public WeatherHourForecast(WeatherHourForecast forecastHourTemp) {
        mWeatherIcon = forecastHourTemp.mWeatherIcon;

        mForecastDateTime = forecastHourTemp.mForecastDateTime;

        mTemperature = forecastHourTemp.mTemperature;

        mRainProbability = forecastHourTemp.mRainProbability;

        mIsDayLight = forecastHourTemp.mIsDayLight;

        mMobileLink = forecastHourTemp.mMobileLink;

        mWindSpeed = forecastHourTemp.mWindSpeed;

        mWindPower = forecastHourTemp.mWindPower;

        mWindDirection = forecastHourTemp.mWindDirection;

        mFeelingTemperature = forecastHourTemp.mFeelingTemperature;

        mDewPoint = forecastHourTemp.mDewPoint;

        mUvIndex = forecastHourTemp.mUvIndex;

        mVisibility = forecastHourTemp.mVisibility;

        mCloudCover = forecastHourTemp.mCloudCover;

        mPressure = forecastHourTemp.mPressure;

        mHumidity = forecastHourTemp.mHumidity;

        mAqi = forecastHourTemp.mAqi;
    }

    /**
     * Reads the cursor's current row, so the caller positions the cursor first and its projection
     * must include all eighteen columns named here; a null cursor leaves the initial values.
     */
    public WeatherHourForecast(Cursor cursor) {
        if (cursor == null) {
            return;
        }

        mWeatherId = cursor.getLong(cursor.getColumnIndex(WEATHER_ID));

        mWeatherIcon = cursor.getInt(cursor.getColumnIndex(WEATHER_ICON));

        mForecastDateTime = cursor.getLong(cursor.getColumnIndex(FORCAST_DATETIME));

        mTemperature = cursor.getFloat(cursor.getColumnIndex(HOUR_TEMPRATURE));

        mRainProbability = cursor.getFloat(cursor.getColumnIndex(RAIN_PROBABILITY));

        mIsDayLight = cursor.getInt(cursor.getColumnIndex(IS_DAY_LIGHT));

        mMobileLink = cursor.getString(cursor.getColumnIndex(MOBILE_LINK));

        mWindSpeed = cursor.getInt(cursor.getColumnIndex(WIND_SPEED));

        mWindPower = cursor.getInt(cursor.getColumnIndex(WIND_POWER));

        mWindDirection = cursor.getString(cursor.getColumnIndex(WIND_DIRECTION));

        mFeelingTemperature = cursor.getInt(cursor.getColumnIndex(FEELING_TEMPERATURE));

        mDewPoint = cursor.getInt(cursor.getColumnIndex(DEW_POINT));

        mUvIndex = cursor.getInt(cursor.getColumnIndex(UV_INDEX));

        mVisibility = cursor.getFloat(cursor.getColumnIndex(VISIBILITY));

        mCloudCover = cursor.getInt(cursor.getColumnIndex(CLOUD_COVER));

        mPressure = cursor.getFloat(cursor.getColumnIndex(PRESSURE));

        mHumidity = cursor.getInt(cursor.getColumnIndex(HUMIDITY));

        mAqi = cursor.getInt(cursor.getColumnIndex(AQI));
    }

    public static void createTable(SQLiteDatabase database) {
        if (database == null) {
            return;
        }

        // Creates only eight columns; the wind, pressure, humidity and other columns read by the
        // Cursor constructor are not part of this statement.
        final String createTable = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + ID
                + " INTEGER PRIMARY KEY," + WEATHER_ID + " INTEGER," + FORCAST_DATETIME + " INTEGER,"
                + WEATHER_ICON + " INTEGER," + HOUR_TEMPRATURE + " REAL," + IS_DAY_LIGHT
                + " INTEGER," + RAIN_PROBABILITY + " REAL," + MOBILE_LINK + " TEXT" + ");";

        // SQL and other exceptions are logged and swallowed, so the caller gets no signal when the
        // table was not created.
        try {
            database.execSQL(createTable);
        } catch (SQLException e) {
            Logger2.error(TAG, "create forecast table sql exception");
        } catch (Exception e) {
            Logger2.error(TAG, "create forecast table exception");
        }
    }

    /**
     * Keyed by forecast time in a LinkedHashMap: a repeated time keeps the position it was first
     * seen at but takes the later object, and nulls are dropped; for times [1, 2, 1] the list
     * becomes [third item, second item]. The capacity of 10 is only an initial size.
     */
    private static void removeDuplicatesHourForecast(ArrayList<WeatherHourForecast> hourList) {
        int initialCapacity = 10;
        LinkedHashMap<Long, WeatherHourForecast> map = new LinkedHashMap<>(initialCapacity);
        for (WeatherHourForecast hourForecast : hourList) {
            if (hourForecast == null) {
                continue;
            }
            map.put(hourForecast.mForecastDateTime, hourForecast);
        }
        hourList.clear();
        hourList.addAll(map.values());
    }

    /**
     * Sort the items of the hour by time, ascending
     */
    public static void sort(ArrayList<WeatherHourForecast> hourList) {
        // A null or empty list is left as it is.
        if (hourList == null || hourList.size() == 0) {
            return;
        }

        // Removal of nulls and repeated times only runs for more than 25 entries, so shorter lists
        // keep both.
        if (hourList.size() > REQUEST_HOURLY_COUNT) {
            Logger2.info(TAG, "remove duplicates hour forecast size = " + hourList.size());
            removeDuplicatesHourForecast(hourList);
        }

        Collections.sort(hourList, new Comparator<WeatherHourForecast>() {
            @Override
            public int compare(WeatherHourForecast first, WeatherHourForecast second) {
                // A null on either side is placed after the other item.
                if (first == null || second == null) {
                    return MORE;
                }
                // Ascending by forecast time: a later first item returns MORE and moves behind the
                // second.
                if (first.mForecastDateTime > second.mForecastDateTime) {
                    return MORE;
                }

                return LESS;
            }
        });
    }

    @Override
    public int describeContents() {
        // The Parcel carries no file descriptors, so no content flags are set.
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final WeatherHourForecast that = (WeatherHourForecast) obj;
        // Compares all eighteen fields; floats go through Float.compare, so NaN equals NaN while
        // 0.0 and -0.0 differ.
        return mWeatherId == that.mWeatherId
                && mWeatherIcon == that.mWeatherIcon
                && mForecastDateTime == that.mForecastDateTime
                && Float.compare(mTemperature, that.mTemperature) == 0
                && Float.compare(mRainProbability, that.mRainProbability) == 0
                && mIsDayLight == that.mIsDayLight
                && mWindSpeed == that.mWindSpeed
                && mWindPower == that.mWindPower
                && mFeelingTemperature == that.mFeelingTemperature
                && mDewPoint == that.mDewPoint
                && mUvIndex == that.mUvIndex
                && Float.compare(mVisibility, that.mVisibility) == 0
                && mCloudCover == that.mCloudCover
                && Float.compare(mPressure, that.mPressure) == 0
                && mHumidity == that.mHumidity
                && mAqi == that.mAqi
                && Objects.equals(mMobileLink, that.mMobileLink)
                && Objects.equals(mWindDirection, that.mWindDirection);
    }

    @Override
    public int hashCode() {
        // Hashes the same eighteen fields equals compares.
        return Objects.hash(mWeatherId, mWeatherIcon, mForecastDateTime, mTemperature,
                mRainProbability, mIsDayLight, mMobileLink, mWindSpeed, mWindPower, mWindDirection,
                mFeelingTemperature, mDewPoint, mUvIndex, mVisibility, mCloudCover, mPressure,
                mHumidity, mAqi);
    }

    public boolean isDayTime() {
        return mIsDayLight == DAY_TIME;
    }

    /**
     * Restores only icon, time and rain probability; keys missing from the Bundle give 0.
     */
    public void restore2HourWeatherHourForecast(Bundle forecastBundle) {
        if (forecastBundle == null) {
            return;
        }

        mWeatherIcon = forecastBundle.getInt(WEATHER_ICON);

        mForecastDateTime = forecastBundle.getLong(FORCAST_DATETIME);

        mRainProbability = forecastBundle.getFloat(RAIN_PROBABILITY);
    }

    public void restoreWeatherHourForecast(Bundle forecastBundle) {
        if (forecastBundle == null) {
            return;
        }

        mWeatherIcon = forecastBundle.getInt(WEATHER_ICON);

        mForecastDateTime = forecastBundle.getLong(FORCAST_DATETIME);

        mTemperature = forecastBundle.getFloat(HOUR_TEMPRATURE);

        // A missing rain probability becomes -1, and further down a missing humidity also becomes
        // -1; other missing numbers give 0 and missing strings null.
        mRainProbability = forecastBundle.getFloat(RAIN_PROBABILITY, -1);

        // The Bundle stores daylight as a boolean: true maps to DAY_TIME, false or a missing key
        // to NIGHT_TIME.
        mIsDayLight =
                !forecastBundle.getBoolean(IS_DAY_LIGHT) ? NIGHT_TIME : DAY_TIME;

        mMobileLink = forecastBundle.getString(MOBILE_LINK);

        mWindSpeed = forecastBundle.getInt(WIND_SPEED);

        mWindPower = forecastBundle.getInt(WIND_POWER);

        mWindDirection = forecastBundle.getString(WIND_DIRECTION);

        mFeelingTemperature = forecastBundle.getInt(FEELING_TEMPERATURE);

        mDewPoint = forecastBundle.getInt(DEW_POINT);

        mUvIndex = forecastBundle.getInt(UV_INDEX);

        mVisibility = forecastBundle.getFloat(VISIBILITY);

        mCloudCover = forecastBundle.getInt(CLOUD_COVER);

        mPressure = forecastBundle.getFloat(PRESSURE);

        mHumidity = forecastBundle.getInt(HUMIDITY, -1);

        mAqi = forecastBundle.getInt(AQI);
    }

    /**
     * Convert the temperature from Fahrenheit to Celsius.
     */
    public void tempFahrenheitToCelsius() {
        // Changes the value in place with no unit flag, so calling it twice converts twice; 212
        // becomes 100 and 50 becomes 10.
        mTemperature = (mTemperature - FAHRENHEIT_TO_CELSIUS_CONSTANT) * FAHRENHEIT_TO_CELSIUS_RATIO;
    }

    /**
     * HourForcast { temperature, weaherIcon, forcastDatetime, mIsDayLight  } to a ContentValues.
     *
     * @return ContentValues
     */
    public ContentValues toContentValues(long weatherId) {
        // Writes only the columns createTable defines, taking the weather id from the argument
        // instead of mWeatherId.
        final ContentValues hourForcast = new ContentValues();
        hourForcast.put(WEATHER_ID, weatherId);
        hourForcast.put(WEATHER_ICON, mWeatherIcon);
        hourForcast.put(FORCAST_DATETIME, mForecastDateTime);
        hourForcast.put(HOUR_TEMPRATURE, mTemperature);
        hourForcast.put(RAIN_PROBABILITY, mRainProbability);
        hourForcast.put(IS_DAY_LIGHT, mIsDayLight);
        hourForcast.put(MOBILE_LINK, mMobileLink);
        return hourForcast;
    }

    @Override
    public String toString() {
        // Shows only icon, weather id, time, temperature, rain probability and daylight flag.
        return "WeatherIcon =" + mWeatherIcon + " WeatherId =" + mWeatherId + " forcastDateTime ="
                + mForecastDateTime + "temprature = " + mTemperature + " rainProbability ="
                + mRainProbability + " isdaylight =" + mIsDayLight;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null Parcel is skipped without writing anything.
        if (dest == null) {
            return;
        }

        // This write order is the read order of the Parcel constructor; adding or moving a field
        // means changing both together.
        dest.writeLong(mWeatherId);

        dest.writeInt(mWeatherIcon);

        dest.writeLong(mForecastDateTime);

        dest.writeFloat(mTemperature);

        dest.writeFloat(mRainProbability);

        dest.writeInt(mIsDayLight);

        dest.writeString(mMobileLink);

        dest.writeInt(mWindSpeed);

        dest.writeInt(mWindPower);

        dest.writeString(mWindDirection);

        dest.writeInt(mFeelingTemperature);

        dest.writeInt(mDewPoint);

        dest.writeInt(mUvIndex);

        dest.writeFloat(mVisibility);

        dest.writeInt(mCloudCover);

        dest.writeFloat(mPressure);

        dest.writeInt(mHumidity);

        dest.writeInt(mAqi);
    }
}
