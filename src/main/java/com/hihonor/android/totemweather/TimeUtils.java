package com.hihonor.android.totemweather;

import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;

/**
 * Hour checks on forecast times in a city's own time zone.
 */
public final class TimeUtils {
    private TimeUtils() {
    }

    /**
     * Whether an instant falls in the current clock hour of a zone, start inclusive, end exclusive:
     * at 10:25 in the zone, 10:00 and 10:59 count, 11:00 does not. ZoneId.of throws for a null or
     * unknown zone id, as in HourlyForecastFetcher's inline check.
     *
     * @param timeMillis the instant, in epoch milliseconds
     * @param timeZone the zone id, e.g. "Asia/Shanghai"
     * @return true when the instant is within the zone's current hour
     */
    public static boolean isCurrentHour(long timeMillis, String timeZone) {
        ZoneId zoneId = ZoneId.of(timeZone);
        ZonedDateTime hourStart = ZonedDateTime.now(zoneId).withMinute(0).withSecond(0).withNano(0);
        ZonedDateTime time = Instant.ofEpochMilli(timeMillis).atZone(zoneId);
        return !time.isBefore(hourStart) && time.isBefore(hourStart.plusHours(1L));
    }
}
