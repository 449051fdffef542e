package com.hihonor.android.totemweather.entity.secondview;

import android.util.Log;

import org.json.JSONObject;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;

/**
 * One point of a day's hourly tide curve. It is stored as JSON with its day (Gson), so its fields
 * are plain values.
 */
public class TidalHourlyInfo {
    private static final String TAG = "TidalHourlyInfo";

    /** "yyyy-MM-dd HH:mm" with optional seconds, the form the tide dates arrive in. */
    private static final DateTimeFormatter DATE_TIME_FORMATTER = new DateTimeFormatterBuilder()
            .appendPattern("yyyy-MM-dd HH:mm").optionalStart().appendPattern(":ss").optionalEnd().toFormatter();

    /** Time of the point, epoch milliseconds as text. */
    public String mDateTime;

    /** Height in metres with two decimals, the same text form as the day's tide details. */
    public String mHeight;

    /** Tide type code: "1" low, "2" rising, "3" high, "4" falling; "" when unknown. */
    public String mType = "";

    /** The vendor's text for the tide phase. */
    public String mFenchao;

    /** Position of the point on the day chart, in hours. */
    public float mIndex;

    /**
     * Reads one entry of the big weather JSON: "date" (local time), "level" in centimetres and
     * "type". A bad date is logged and leaves every field unchanged.
     */
    public void parseTidalHourlyInfo(JSONObject tideInfo) {
        if (tideInfo == null) {
            Log.e(TAG, "tideInfo is null");
            return;
        }
        try {
            LocalDateTime time = LocalDateTime.parse(tideInfo.optString("date"), DATE_TIME_FORMATTER);
            mDateTime = String.valueOf(time.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
            mType = tideInfo.optString("type");
            mHeight = String.format("%.2f", tideInfo.optInt("level") / 100.0);
        } catch (RuntimeException e) {
            Log.e(TAG, "parseTidalHourlyInfo error: " + e.getMessage());
        }
    }
}
