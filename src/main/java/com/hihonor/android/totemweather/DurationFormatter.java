package com.hihonor.android.totemweather;

import android.content.Context;
import android.icu.text.MeasureFormat;
import android.icu.util.Measure;
import android.icu.util.MeasureUnit;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Formats a length of time in milliseconds as localized units, e.g. "13 hours, 5 minutes", for the
 * sun and night lengths and the sunrise/sunset countdown. Zero units are left out; minutes are
 * the smallest unit. The apply calls choose the largest unit, the width and the rounding.
 */
public final class DurationFormatter {
    private static final long MINUTE_MILLIS = 60_000L;

    private static final long HOUR_MILLIS = 60 * MINUTE_MILLIS;

    private static final long DAY_MILLIS = 24 * HOUR_MILLIS;

    private final Context context;

    private long durationMillis;

    private DateUnit maxUnit = DateUnit.HOUR;

    private MeasureFormat.FormatWidth width = MeasureFormat.FormatWidth.SHORT;

    private boolean roundToMinute;

    public DurationFormatter(Context context) {
        this.context = context;
    }

    public void setDuration(long durationMillis) {
        this.durationMillis = Math.max(0L, durationMillis);
    }

    /**
     * Lets the text use units up to years, so long spans show days instead of many hours.
     */
    public void applyYearUnit() {
        maxUnit = DateUnit.YEAR;
    }

    public void applyFullWidth() {
        width = MeasureFormat.FormatWidth.WIDE;
    }

    /**
     * Rounds to the nearest minute instead of dropping the seconds.
     */
    public void applyPrecision() {
        roundToMinute = true;
    }

    public String format() {
        long minutesTotal = roundToMinute
                ? (durationMillis + MINUTE_MILLIS / 2) / MINUTE_MILLIS : durationMillis / MINUTE_MILLIS;
        long rest = minutesTotal * MINUTE_MILLIS;
        List<Measure> measures = new ArrayList<>();
        if (maxUnit.compareTo(DateUnit.DAY) <= 0 && rest >= DAY_MILLIS) {
            measures.add(new Measure(rest / DAY_MILLIS, MeasureUnit.DAY));
            rest %= DAY_MILLIS;
        }
        if (rest >= HOUR_MILLIS) {
            measures.add(new Measure(rest / HOUR_MILLIS, MeasureUnit.HOUR));
            rest %= HOUR_MILLIS;
        }
        if (rest > 0 || measures.isEmpty()) {
            measures.add(new Measure(rest / MINUTE_MILLIS, MeasureUnit.MINUTE));
        }
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        return MeasureFormat.getInstance(locale, width).formatMeasures(measures.toArray(new Measure[0]));
    }
}
