/*
 * Runs the holiday firework easter egg on the shared engine. play claims a static running flag,
 * reports the play as an analytics event, starts the firework effect with a FireworkListener and
 * pauses the weather controller. updateProgress and stop act only while that flag is set, and
 * FireworkListener clears it when a burst finishes or one run is done. firstPlay records whether
 * the egg count since the config's start time was zero, and the listener reads it back at the end.
 */
package com.hihonor.android.totemweather.background.surface;

import com.hihonor.android.totemweather.AnalyticsEvent;
import com.hihonor.android.totemweather.AppUtils;
import com.hihonor.android.totemweather.ConfigCache;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.datamodel.data.HolidayEggConfig;
import com.hihonor.android.totemweather.weathermagic.MagicWeatherController;

/**
 * fireWork helper
 *
 */
public abstract class FireSurfaceController {
    /**
     * FireworkListener also resets this flag. It is volatile so that a write on one thread is seen
     * by reads on another.
     */
    public static volatile boolean isRunning = false;

    private static boolean firstPlay = false;

    static boolean isFirstPlay() {
        return firstPlay;
    }

    /**
     * 开始播放彩蛋
     */
    public static void play(float x, float y, String cityCode, boolean clickCenter,
            MagicWeatherController magicWeatherController) {
        if (isRunning) {
            Logger2.d("HolidayFireAnimUtils", "can not play while isRunning");
            return;
        } else {
            isRunning = true;
            Logger2.d("HolidayFireAnimUtils", "HolidayFireAnimUtils play isRunning = true");
        }

        HolidayEggConfig holidayWeatherConfig = ConfigCache.getHolidayEggConfig();
        // With no config there is nothing to play, so the flag is released here; otherwise every
        // later play would be refused.
        if (holidayWeatherConfig == null) {
            isRunning = false;
            return;
        }
        firstPlay = AppUtils.getEasterEggCount(holidayWeatherConfig.getValidStartTime()) == 0;
        // Action 1 means the tap hit the center and 2 means any other tap; the value is used only
        // in the report below.
        final int action = (clickCenter) ? 1 : 2;
        Logger2.d("WeatherEventHelper", "reportEasterEggPlay cityCode:" + cityCode
                + " action:" + action);
        AnalyticsEvent event = new AnalyticsEvent("800701010069");
        event.putString("cityId", cityCode);
        event.putInt(action, "action");
        event.withCommonParams().submitInBackground();

        int defaultKey = SurfaceManager.DEFAULT_KEY;
        EngineHolder.getInstance().enableFireworkEffect(new FireworkListener(magicWeatherController),
                x, y);
        magicWeatherController.onPause();
    }

    /**
     * 停止当前播放的彩蛋
     */
    public static void stop() {
        if (isRunning) {
            int defaultKey = SurfaceManager.DEFAULT_KEY;
            EngineHolder.getInstance().disableFireworkEffect();
            isRunning = false;
        }
    }

    /**
     * 更新当前播放动画进度
     */
    public static void updateProgress(float progress) {
        if (isRunning) {
            int defaultKey = SurfaceManager.DEFAULT_KEY;
            EngineHolder.getInstance().updateFirework(progress);
        }
    }
}
