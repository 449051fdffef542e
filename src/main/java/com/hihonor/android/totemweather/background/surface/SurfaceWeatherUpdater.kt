/*
 * Runs one weather refresh for a SurfaceBackgroundView, reading its state through the view's
 * static access helpers. It resolves the weather type, day phase and device type, and hands them
 * to the shared engine. It then derives sun and moon angles and times from the view's weather data
 * and passes them to SurfaceManager. An UNKNOWN type stops the run before any update, and missing
 * weather data stops it after the engine update. Invalid timestamps become offsets from the
 * current minute, inconsistent angles are reset to fixed values, and an exception in that second
 * part is only logged.
 */
package com.hihonor.android.totemweather.background.surface

import android.util.SparseArray
import com.hihonor.android.totemweather.AppUtils
import com.hihonor.android.totemweather.LogUtils
import com.hihonor.android.totemweather.Logger2
import com.hihonor.android.totemweather.WeatherElementUtils
import com.hihonor.android.totemweather.WeatherIconResolver
import com.dorbebex.mage.weather.MageWeatherEngine
import java.time.DateTimeException
import java.time.Instant
import java.time.ZoneId

internal class SurfaceWeatherUpdater(
    private val surfaceBackgroundView: SurfaceBackgroundView,
) : Runnable {
    override fun run() {
        // The day flag is read once, so type resolution, day phase, engine update and every
        // default below use the same value within one run.
        val isDaytime = SurfaceBackgroundView.accessIsDay(surfaceBackgroundView)

        val weatherType =
            WeatherIconResolver.getWeatherTypeInfo(
                SurfaceBackgroundView.accessWeatherType(surfaceBackgroundView),
                isDaytime,
            ).type
        // Returning here skips both the engine update and the sun and moon update.
        if (weatherType == MageWeatherEngine.WeatherType.UNKNOWN) {
            Logger2.e(
                TAG,
                "unknown weather type, return",
            )
            return
        }
        val dayPhase: MageWeatherEngine.DayPhase =
            WeatherElementUtils.getDayPhase(
                SurfaceBackgroundView.accessWeatherTriple(surfaceBackgroundView),
                isDaytime,
            )
        val deviceType = SurfaceBackgroundView.accessDeviceState(surfaceBackgroundView)
        Logger2.d(
            TAG,
            "getDeviceType: deviceType = ${deviceType.id}",
        )
        // This runs before the weather data check, so the engine is updated even when the angle
        // step below is skipped.
        EngineHolder
            .getInstance()
            .updateWeather(
                SurfaceBackgroundView.accessCachedBitmap(surfaceBackgroundView),
                isDaytime,
                weatherType,
                dayPhase,
                deviceType,
            )
        Logger2.d(
            TAG,
            "updateWeather mIsDaytime = $isDaytime, " +
                "type = $weatherType, dayPhase = $dayPhase",
        )

        val isDaytimeTime: Boolean = isDaytime
        // The array is read by fixed index: 0 and 1 are sun angles, 2 and 3 sun times, 4 and 5
        // moon angles, 6 and 7 moon times, and 8 the moon phase. A missing or wrongly typed entry
        // makes a cast throw, which ends in the catch below.
        val params: SparseArray<*> = SurfaceBackgroundView.accessWeatherData(surfaceBackgroundView) ?: return

        try {
            // 当前时间，秒和纳秒清零
            val now2: Long =
                try {
                    // Truncates to the start of the minute in the system zone, so 10:42:37.500
                    // becomes 10:42:00.000; the raw clock is used if the conversion fails.
                    Instant
                        .ofEpochMilli(System.currentTimeMillis())
                        .atZone(ZoneId.systemDefault())
                        .withSecond(0)
                        .withNano(0)
                        .toInstant()
                        .toEpochMilli()
                } catch (_: DateTimeException) {
                    System.currentTimeMillis()
                }

            var sunriseAngle = params.get(0) as Float
            var sunsetAngle = params.get(1) as Float
            var moonriseAngle = params.get(4) as Float
            var moonsetAngle = params.get(5) as Float

            // 初始化时间（优先使用 params 提供的有效毫秒时间戳）
            var sunriseTimeMs = params.get(2) as Long
            // In the daytime the default sun arc runs from now-7h to now+3h, so now lies inside
            // it; at night it runs from now+3h to now+4h, so the sun has not risen yet.
            if (!AppUtils.isMillisTimestamp(sunriseTimeMs)) {
                // params 未提供或者无效：按天/夜分支设默认（毫秒）
                sunriseTimeMs =
                    if (isDaytimeTime) {
                        now2 - 7L * 60L * 60L * 1000L // -7h (daytime)
                    } else {
                        now2 + 3L * 60L * 60L * 1000L // +3h (night)
                    }
            }

            var sunsetTimeMs = params.get(3) as Long
            if (!AppUtils.isMillisTimestamp(sunsetTimeMs)) {
                sunsetTimeMs =
                    if (isDaytimeTime) {
                        now2 + 3L * 60L * 60L * 1000L // +3h (daytime)
                    } else {
                        now2 + 4L * 60L * 60L * 1000L // +4h (night)
                    }
            }

            // 尝试从 params 取 moonrise/moonset（毫秒时间戳）
            var moonriseTimeMs = params.get(6) as Long
            var moonsetTimeMs = params.get(7) as Long

            // The daytime-like moon layout only applies at night, when the sunset/moonset angle
            // pair is invalid or the moonset angle is positive.
            if (!AppUtils.isMillisTimestamp(moonriseTimeMs) || !AppUtils.isMillisTimestamp(moonsetTimeMs)) {
                // 夜间且（日落/月落角度无效或月落角度为正）时按“日间样式”设默认
                val layoutAsDaytimeLikeForMoon =
                    !isDaytimeTime &&
                        (WeatherElementUtils.isInvalidAnglePair(sunsetAngle, moonsetAngle) || moonsetAngle > 0f)

                // Example: at night with both moon times missing and a moonset angle of 10, rise
                // is now-7h and set is now+3h, so now is inside the moon window. Without that
                // layout they are now-4h and now-3h, so the window has already passed.
                if (!AppUtils.isMillisTimestamp(moonriseTimeMs) && !AppUtils.isMillisTimestamp(moonsetTimeMs)) {
                    // 都没有：设置启发式默认
                    if (layoutAsDaytimeLikeForMoon) {
                        moonriseTimeMs = now2 - 7L * 60L * 60L * 1000L // -7h
                        moonsetTimeMs = now2 + 3L * 60L * 60L * 1000L // +3h
                    } else {
                        moonriseTimeMs = now2 - 4L * 60L * 60L * 1000L // -4h
                        moonsetTimeMs = now2 - 3L * 60L * 60L * 1000L // -3h
                    }
                } else if (!AppUtils.isMillisTimestamp(moonriseTimeMs)) {
                    // moonset 有值，moonrise 无 -> -7h 或 +1h
                    moonriseTimeMs =
                        if (layoutAsDaytimeLikeForMoon) {
                            now2 - 7L * 60L * 60L * 1000L
                        } else {
                            now2 + 1L * 60L * 60L * 1000L
                        }
                } else {
                    // moonrise 有值，moonset 无 -> +3h 或 -1h
                    moonsetTimeMs =
                        if (layoutAsDaytimeLikeForMoon) {
                            now2 + 3L * 60L * 60L * 1000L
                        } else {
                            now2 - 1L * 60L * 60L * 1000L
                        }
                }
            }

            // 角度异常、日间日落角度非正，或处于月亮时间窗口内且月落角度非正时，重置为默认角度
            val inMoonWindow = (moonriseTimeMs <= now2) && (now2 <= moonsetTimeMs)
            // The moon window uses the times after defaulting. For example, in daytime with a
            // sunset angle of 0, sunset becomes 30, moonset -30, and both rise angles 120.
            if (WeatherElementUtils.isInvalidAnglePair(sunsetAngle, moonsetAngle) ||
                (isDaytimeTime && sunsetAngle <= 0f) ||
                (inMoonWindow && moonsetAngle <= 0f)
            ) {
                sunsetAngle = if (isDaytimeTime) 30.0f else -30.0f
                moonsetAngle = if (isDaytimeTime) -30.0f else 30.0f
                moonriseAngle = 120.0f
                sunriseAngle = 120.0f
            }

            val phase: MageWeatherEngine.MoonPhase =
                params.get(8) as MageWeatherEngine.MoonPhase

            // Sun and moon both receive the same truncated now, so they are placed against the
            // same minute.
            SurfaceManager.getInstance().updateSunAngles(
                sunriseAngle,
                sunsetAngle,
                sunriseTimeMs,
                sunsetTimeMs,
                now2,
            )
            SurfaceManager
                .getInstance()
                .setMoonAngles(
                    moonriseAngle,
                    moonsetAngle,
                    moonriseTimeMs,
                    moonsetTimeMs,
                    now2,
                    phase,
                )
        } catch (e: Exception) {
            // If the moon update throws, the sun update above has already been applied and is not
            // undone.
            LogUtils.logConcatStrings("updateWeather exception: ", e.message, "MagicBackgroundUtils")
        }
    }

    private companion object {
        /**
         * Only the Logger2 calls use this tag; the exception log passes its own tag string.
         */
        const val TAG = "SurfaceBackgroundView"
    }
}
