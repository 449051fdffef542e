/*
 * Turns weather data into the inputs of a weather background. Sun and moon angles, rise and set
 * times and the moon phase are written into a SparseArray under keys 0 to 8. Keys 0 and 1 hold sun
 * azimuth and elevation, 2 and 3 sunrise and sunset, 4 and 5 moon azimuth and elevation, 6 and 7
 * moonrise and moonset, and 8 the moon phase. A day phase is worked out from sun elevation and the
 * current time against sunrise and sunset, and an icon code is resolved from the same values, with
 * -999 marking an unknown elevation.
 */
package com.hihonor.android.totemweather;

import android.util.SparseArray;

import com.hihonor.android.totemweather.entity.WeatherDayInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.dorbebex.mage.weather.MageWeatherEngine;

import java.time.DateTimeException;
import java.time.Instant;
import java.time.ZoneId;

import kotlin.Triple;

public abstract class WeatherElementUtils {

    /**
     * Fallback whenever the times cannot decide the phase: noon in daytime, night otherwise.
     */
    public static final MageWeatherEngine.DayPhase getDefaultDayPhase(boolean z) {
        return z ? MageWeatherEngine.DayPhase.NOON_PHASE : MageWeatherEngine.DayPhase.NIGHT_PHASE;
    }

    /**
     * Only both zero or both -999 count as invalid; a pair with one real value is kept.
     */
    public static final boolean isInvalidAnglePair(float f, float f2) {
        return (f == 0.0f && f2 == 0.0f) || (f == -999.0f && f2 == -999.0f);
    }

    // -999 marks an unknown elevation angle
    public static final float normalizeElevation(float f, float f2) {
        return isInvalidAnglePair(f, f2) ? -999.0f : f;
    }

    /**
     * Checks the eight named phases in order and returns the one whose id matches; any other id
     * yields UNKNOWN_PHASE.
     */
    public static final MageWeatherEngine.MoonPhase getMoonPhaseById(int i) {
        return i == MageWeatherEngine.MoonPhase.NEW_MOON.getId() ? MageWeatherEngine.MoonPhase.NEW_MOON : i == MageWeatherEngine.MoonPhase.WAXING_CRESCENT.getId() ? MageWeatherEngine.MoonPhase.WAXING_CRESCENT : i == MageWeatherEngine.MoonPhase.FIRST_QUARTER.getId() ? MageWeatherEngine.MoonPhase.FIRST_QUARTER : i == MageWeatherEngine.MoonPhase.WAXING_GIBBOUS.getId() ? MageWeatherEngine.MoonPhase.WAXING_GIBBOUS : i == MageWeatherEngine.MoonPhase.FULL_MOON.getId() ? MageWeatherEngine.MoonPhase.FULL_MOON : i == MageWeatherEngine.MoonPhase.WANING_GIBBOUS.getId() ? MageWeatherEngine.MoonPhase.WANING_GIBBOUS : i == MageWeatherEngine.MoonPhase.LAST_QUARTER.getId() ? MageWeatherEngine.MoonPhase.LAST_QUARTER : i == MageWeatherEngine.MoonPhase.WANING_CRESCENT.getId() ? MageWeatherEngine.MoonPhase.WANING_CRESCENT : MageWeatherEngine.MoonPhase.UNKNOWN_PHASE;
    }

    /**
     * When the current forecast day is found, normalizeElevation's result and that day's sunrise
     * and sunset go into the Triple; otherwise the Triple is null. With no weather info at all,
     * icon 0 and daytime are used.
     */
    public static final int getWeatherIconCode(WeatherInfo weatherInfo) {
        int iconCode;
        if (weatherInfo != null) {
            WeatherDayInfo weatherDayInfoByDayIndex = weatherInfo.getWeatherDayInfoByDayIndex(weatherInfo.getDayIndexOfCurrentTimeAtForecast(System.currentTimeMillis()));
            float normalizeElevation = normalizeElevation(weatherInfo.mSunElevationAngle, weatherInfo.mMoonElevationAngle);
            if (weatherDayInfoByDayIndex != null) {
                iconCode = WeatherIconResolver.getDayBackground(weatherInfo.getCurrentWeatherIcon(), new Triple(Float.valueOf(normalizeElevation), Long.valueOf(weatherDayInfoByDayIndex.mSunRise), Long.valueOf(weatherDayInfoByDayIndex.mSunSet)), weatherInfo.isDayTimeAtObsTimeDay());
            } else {
                iconCode = WeatherIconResolver.getDayBackground(weatherInfo.getCurrentWeatherIcon(), (Triple) null, weatherInfo.isDayTimeAtObsTimeDay());
            }
        } else {
            iconCode = WeatherIconResolver.getDayBackground(0, (Triple) null, true);
        }
        return iconCode;
    }

    /**
     * Expects the Triple shape built in getWeatherIconCode (elevation, sunrise and sunset in epoch
     * millis) and z as the daytime flag. Elevation at or below 15 gives morning or dusk instead of
     * noon, and at or above -18 gives dawn or evening instead of night.
     */
    public static final MageWeatherEngine.DayPhase getDayPhase(Triple triple, boolean z) {
        long j;
        if (triple == null) {
            return getDefaultDayPhase(z);
        }
        float floatValue = ((Number) triple.getFirst()).floatValue();
        long longValue = ((Number) triple.getSecond()).longValue();
        long longValue2 = ((Number) triple.getThird()).longValue();
        // Equal sunrise and sunset give no interval to compare against.
        if (longValue == longValue2) {
            return getDefaultDayPhase(z);
        }
        // current time truncated to the minute
        try {
            j = Instant.ofEpochMilli(System.currentTimeMillis()).atZone(ZoneId.systemDefault()).withSecond(0).withNano(0).toInstant().toEpochMilli();
        } catch (DateTimeException unused) {
            // On a DateTimeException the untruncated time is used, so the equality checks below
            // match only an exact millisecond.
            j = System.currentTimeMillis();
        }
        boolean z2 = floatValue == -999.0f;
        MageWeatherEngine.DayPhase dayPhase = MageWeatherEngine.DayPhase.NIGHT_PHASE;
        MageWeatherEngine.DayPhase dayPhase2 = MageWeatherEngine.DayPhase.DUSK_PHASE;
        MageWeatherEngine.DayPhase dayPhase3 = MageWeatherEngine.DayPhase.MORNING_PHASE;
        MageWeatherEngine.DayPhase dayPhase4 = MageWeatherEngine.DayPhase.NOON_PHASE;
        MageWeatherEngine.DayPhase dayPhase5 = MageWeatherEngine.DayPhase.EVENING_PHASE;
        MageWeatherEngine.DayPhase dayPhase6 = MageWeatherEngine.DayPhase.DAWN_PHASE;
        // With unknown elevation, only the exact sunrise minute gives morning and the exact sunset
        // minute gives dusk.
        if (z2) {
            return (j != longValue && j != longValue2) ? getDefaultDayPhase(z) : j == longValue ? dayPhase3 : dayPhase2;
        }
        if (longValue2 > longValue) {
            // At night before sunrise the result is dawn or night; in daytime the code falls
            // through to the final default.
            if (j < longValue) {
                if (!z) {
                    if (floatValue >= -18.0f) {
                        dayPhase = dayPhase6;
                    }
                    return dayPhase;
                }
            } else if (j > longValue2) {
                if (!z) {
                    if (floatValue >= -18.0f) {
                        dayPhase = dayPhase5;
                    }
                    return dayPhase;
                }
            } else {
                if (j == longValue || j == longValue2) {
                    return j == longValue ? dayPhase3 : dayPhase2;
                }
                // A low sun between sunrise and sunset is morning in the first half and dusk in
                // the second. For example, with sunrise at 6:00 and sunset at 18:00 the midpoint
                // is 12:00, so 10:00 at elevation 10 gives morning.
                if (floatValue <= 15.0f) {
                    return j < (longValue + longValue2) * 0.5f ? dayPhase3 : dayPhase2;
                }
                return dayPhase4;
            }
        } else {
            // Sunset is earlier than sunrise here: times after sunrise or before sunset count as
            // day, and the gap between sunset and sunrise counts as night.
            if (j >= longValue) {
                if (j == longValue) {
                    return dayPhase3;
                }
                if (!z) {
                    return getDefaultDayPhase(false);
                }
                return floatValue <= 15.0f ? dayPhase3 : dayPhase4;
            }
            if (j <= longValue2) {
                if (j == longValue2) {
                    return dayPhase2;
                }
                if (!z) {
                    return getDefaultDayPhase(false);
                }
                return floatValue <= 15.0f ? dayPhase2 : dayPhase4;
            }
            // In that gap at night, with elevation at least -18, the first half after sunset is
            // evening and the second half is dawn.
            if (!z) {
                if (floatValue >= -18.0f) {
                    return j < (longValue + longValue2) * 0.5f ? dayPhase5 : dayPhase6;
                }
                return dayPhase;
            }
        }
        // Reached only when z is true, so this always yields NOON_PHASE.
        return getDefaultDayPhase(z);
    }

    /**
     * Restores the key layout with zero angles and times and the unknown moon phase; clearing
     * first drops any other keys.
     */
    public static final void resetWeatherElements(SparseArray sparseArray) {
        Preconditions.checkParameterNotNull(sparseArray, "mWeatherElementMap");
        MageWeatherEngine.MoonPhase moonPhaseById = getMoonPhaseById(MageWeatherEngine.MoonPhase.UNKNOWN_PHASE.getId());
        sparseArray.clear();
        sparseArray.put(0, Float.valueOf(0.0f));
        sparseArray.put(1, Float.valueOf(0.0f));
        sparseArray.put(2, 0L);
        sparseArray.put(3, 0L);
        sparseArray.put(4, Float.valueOf(0.0f));
        sparseArray.put(5, Float.valueOf(0.0f));
        sparseArray.put(6, 0L);
        sparseArray.put(7, 0L);
        sparseArray.put(8, moonPhaseById);
    }

    /**
     * Writes into the given map and returns the same instance; null or default-invalid info resets
     * the map instead.
     */
    public static final SparseArray fillWeatherElements(WeatherInfo weatherInfo, SparseArray sparseArray) {
        long moonRise;
        Preconditions.checkParameterNotNull(sparseArray, "mWeatherElementMap");
        if (weatherInfo == null || weatherInfo.isDefaultInvalidData()) {
            Logger2.d("MagicBackgroundUtils", "getWeatherElements weatherInfo is null");
            resetWeatherElements(sparseArray);
            return sparseArray;
        }
        long currentTimeMillis = System.currentTimeMillis();
        int dayIndexOfCurrentTimeAtForecast = weatherInfo.getDayIndexOfCurrentTimeAtForecast(currentTimeMillis);
        WeatherDayInfo weatherDayInfoByDayIndex = weatherInfo.getWeatherDayInfoByDayIndex(dayIndexOfCurrentTimeAtForecast);
        // before sunrise the moon may still be up from the previous day
        if (weatherDayInfoByDayIndex != null && currentTimeMillis < weatherDayInfoByDayIndex.mSunRise && dayIndexOfCurrentTimeAtForecast - 1 >= 0) {
            WeatherDayInfo weatherDayInfoByDayIndex2 = weatherInfo.getWeatherDayInfoByDayIndex(dayIndexOfCurrentTimeAtForecast - 1);
            if (weatherDayInfoByDayIndex2 != null) {
                long moonSet2 = weatherDayInfoByDayIndex2.mMoonSet;
                if (currentTimeMillis < moonSet2) {
                    // Writes the previous day's moon times onto the day object returned for today.
                    // For example, at 03:00 before a 06:00 sunrise, with yesterday's moonset at
                    // 04:00, today's entry takes yesterday's moonrise and moonset.
                    weatherDayInfoByDayIndex.mMoonRise = weatherDayInfoByDayIndex2.mMoonRise;
                    weatherDayInfoByDayIndex.mMoonSet = moonSet2;
                }
            }
        }
        boolean isDayTimeAtObsTimeDay = weatherInfo.isDayTimeAtObsTimeDay();
        long j = 0;
        long j2 = -1;
        // Without a day entry, sunrise and sunset become 0 in daytime and -1 at night, and
        // moonrise and moonset become 0.
        long sunRise = weatherDayInfoByDayIndex != null ? weatherDayInfoByDayIndex.mSunRise : isDayTimeAtObsTimeDay ? 0 : -1;
        if (weatherDayInfoByDayIndex != null) {
            j2 = weatherDayInfoByDayIndex.mSunSet;
        } else if (isDayTimeAtObsTimeDay) {
            j2 = 0;
        }
        if (weatherDayInfoByDayIndex != null) {
            moonRise = weatherDayInfoByDayIndex.mMoonRise;
        } else {
            moonRise = 0;
        }
        if (weatherDayInfoByDayIndex != null) {
            j = weatherDayInfoByDayIndex.mMoonSet;
        }
        // Angles are stored as given, without passing through normalizeElevation.
        float sunAzimuthAngle = weatherInfo.mSunAzimuthAngle;
        float moonAzimuthAngle = weatherInfo.mMoonAzimuthAngle;
        float sunElevationAngle = weatherInfo.mSunElevationAngle;
        float moonElevationAngle = weatherInfo.mMoonElevationAngle;
        MageWeatherEngine.MoonPhase moonPhaseById;
        if (weatherDayInfoByDayIndex != null) {
            moonPhaseById = getMoonPhaseById(weatherDayInfoByDayIndex.mMoonType);
        } else {
            moonPhaseById = getMoonPhaseById(MageWeatherEngine.MoonPhase.UNKNOWN_PHASE.getId());
        }
        sparseArray.clear();
        sparseArray.put(0, Float.valueOf(sunAzimuthAngle));
        sparseArray.put(1, Float.valueOf(sunElevationAngle));
        sparseArray.put(2, sunRise);
        sparseArray.put(3, j2);
        sparseArray.put(4, Float.valueOf(moonAzimuthAngle));
        sparseArray.put(5, Float.valueOf(moonElevationAngle));
        sparseArray.put(6, moonRise);
        sparseArray.put(7, j);
        sparseArray.put(8, moonPhaseById);
        return sparseArray;
    }
}
