/*
 * Drives the animated weather background. It remembers the last applied weather state (icon, day
 * flag, day phase, moon phase) and the city index, and pushes renders to a
 * BaseBackgroundController. updateBackground always re-renders. updateBackgroundForCity re-renders
 * only when the city changed or the derived state differs from the stored one. refreshWeather only
 * updates the stored state. Every render runs through updateBackgroundAnim, which needs a ready
 * surface engine, and forceUpdateBackground, which needs an attached controller.
 */
package com.hihonor.android.totemweather;

import android.util.SparseArray;

import com.hihonor.android.totemweather.background.surface.SurfaceManager;
import com.hihonor.android.totemweather.entity.WeatherDayInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.dorbebex.mage.weather.MageWeatherEngine;

import java.time.format.DateTimeFormatter;
import java.util.Calendar;

import kotlin.Triple;
import kotlin.Lazy;

public final class MagicBackgroundManager {
    /**
     * Icon index applied when no valid weather data is available.
     */
    public static final int DEFAULT_INDEX;
    /**
     * Lazy holder initialized in SYNCHRONIZED mode and exposed by getLazyHolder. create() returns
     * a new, separate instance on each call.
     */
    private static final Lazy instanceLazy;
    /**
     * Null until an update call supplies a controller, and null again after release; while it is
     * null, renders do nothing.
     */
    private BaseBackgroundController background;
    private int cityIndex;
    /**
     * One SparseArray reused for every render: it is refilled or reset, then the same instance is
     * handed to the controller.
     */
    private SparseArray cloudArray;
    private MageWeatherEngine.DayPhase dayPhase;
    private int iconIndex;
    private boolean isDayTime;
    private MageWeatherEngine.MoonPhase moonPhase;

    static {
        DEFAULT_INDEX = 0;
        instanceLazy = LazyFactory.lazy(LazyMode.SYNCHRONIZED, new InstanceProvider(13));
    }

    /**
     * These defaults equal the invalid-data fallback in refreshWeatherData (icon 0, day time,
     * noon, full moon). A fresh instance therefore compares as unchanged only against data that
     * derives the same values.
     */
    private MagicBackgroundManager() {
        this.isDayTime = true;
        this.moonPhase = MageWeatherEngine.MoonPhase.FULL_MOON;
        this.dayPhase = MageWeatherEngine.DayPhase.NOON_PHASE;
        this.cloudArray = new SparseArray();
    }

    public static MagicBackgroundManager create() {
        return new MagicBackgroundManager();
    }

    public static final Lazy getLazyHolder() {
        return instanceLazy;
    }

    /**
     * Does nothing without a controller. Otherwise it sets the source index to the current
     * cityIndex before the icon, day flag and element array, then starts playback.
     */
    private final void forceUpdateBackground(int i, boolean z, SparseArray sparseArray) {
        if (this.background != null) {
            BaseBackgroundController baseBackgroundController = this.background;
            baseBackgroundController.setSourceIndex(this.cityIndex);
            BaseBackgroundController baseBackgroundController2 = this.background;
            Preconditions.checkNotNull(baseBackgroundController2);
            baseBackgroundController2.setIconIndex(i, z, sparseArray);
            BaseBackgroundController baseBackgroundController3 = this.background;
            Preconditions.checkNotNull(baseBackgroundController3);
            baseBackgroundController3.setPlaying(true);
            Logger2.d("MagicBackgroundManager", "forceUpdateBackgroundAnim, updateBackground success");
        }
    }

    /**
     * Stores the state that updateBackgroundForCity compares against. For valid data, the icon and
     * day flag come from the weather. The day phase comes from the normalized sun/moon elevation
     * plus the sunrise and sunset of the forecast day containing now, or from the day flag alone
     * when that day is missing. The moon phase comes from that day's moon type, or from the
     * UNKNOWN id. Null or invalid data restores the constructor defaults.
     */
    private final void refreshWeatherData(WeatherInfo weatherInfo) {
        Logger2.d("MagicBackgroundManager", "refreshWeatherData before, mIconIndex:" + this.iconIndex + ", mIsDayTime:" + this.isDayTime + ", mDayPhase:" + this.dayPhase + ", mMoonPhase:" + this.moonPhase);
        MageWeatherEngine.MoonPhase moonPhase = null;
        if (weatherInfo != null && !weatherInfo.isDefaultInvalidData()) {
            this.iconIndex = weatherInfo.getCurrentWeatherIcon();
            this.isDayTime = weatherInfo.isDayTimeAtObsTimeDay();
            // Picks the forecast day that covers the current time; the result may be null, which
            // the two branches below handle.
            WeatherDayInfo weatherDayInfoByDayIndex = weatherInfo.getWeatherDayInfoByDayIndex(weatherInfo.getDayIndexOfCurrentTimeAtForecast(System.currentTimeMillis()));
            float normalizeElevation = WeatherElementUtils.normalizeElevation(weatherInfo.mSunElevationAngle, weatherInfo.mMoonElevationAngle);
            this.dayPhase = WeatherElementUtils.getDayPhase(weatherDayInfoByDayIndex != null ? new Triple(Float.valueOf(normalizeElevation), Long.valueOf(weatherDayInfoByDayIndex.mSunRise), Long.valueOf(weatherDayInfoByDayIndex.mSunSet)) : null, this.isDayTime);
            if (weatherDayInfoByDayIndex != null) {
                moonPhase = WeatherElementUtils.getMoonPhaseById(weatherDayInfoByDayIndex.mMoonType);
            } else {
                moonPhase = WeatherElementUtils.getMoonPhaseById(MageWeatherEngine.MoonPhase.UNKNOWN_PHASE.getId());
            }
        } else {
            this.iconIndex = 0;
            this.isDayTime = true;
            this.dayPhase = MageWeatherEngine.DayPhase.NOON_PHASE;
            moonPhase = MageWeatherEngine.MoonPhase.FULL_MOON;
        }
        this.moonPhase = moonPhase;
        Logger2.d("MagicBackgroundManager", "refreshWeatherData after, mIconIndex:" + this.iconIndex + ", mIsDayTime:" + this.isDayTime + ", mDayPhase:" + this.dayPhase + ", mMoonPhase:" + this.moonPhase);
    }

    private final void updateBackgroundAnim(WeatherInfo weatherInfo) {
        boolean isDayTimeAtObsTimeDay;
        // When the engine is not ready, the method returns before refreshWeatherData, so even the
        // stored state stays stale.
        if (!SurfaceManager.getInstance().isEngineReady()) {
            Logger2.d("MagicBackgroundManager", "updateBackgroundAnim, engine not ready, return");
            return;
        }
        refreshWeatherData(weatherInfo);
        if (weatherInfo == null || weatherInfo.isDefaultInvalidData()) {
            Logger2.d("MagicBackgroundManager", "updateBackgroundAnim, use default cloud weather");
            DateTimeFormatter formatter = DateUtils2.DATE_TIME_FORMATTER;
            // Field 11 is Calendar.HOUR_OF_DAY (0–23). At 17:59 the hour is 17, which counts as
            // day; at 18:00 the hour is 18, which counts as night.
            int i = Calendar.getInstance().get(11);
            boolean z = false;
            // Daytime is treated as 06:00 up to (not including) 18:00
            if (6 <= i && i < 18) {
                z = true;
            }
            isDayTimeAtObsTimeDay = z;
            SparseArray sparseArray = this.cloudArray;
            // The shared array is reset here instead of filled, so elements from an earlier valid
            // render are not passed on with the default icon.
            WeatherElementUtils.resetWeatherElements(sparseArray);
            forceUpdateBackground(DEFAULT_INDEX, isDayTimeAtObsTimeDay, sparseArray);
            return;
        }
        // The render uses the same icon and day flag that refreshWeatherData just stored, so the
        // stored state and the displayed state agree.
        int currentWeatherIcon = weatherInfo.getCurrentWeatherIcon();
        isDayTimeAtObsTimeDay = weatherInfo.isDayTimeAtObsTimeDay();
        SparseArray sparseArray2 = this.cloudArray;
        WeatherElementUtils.fillWeatherElements(weatherInfo, sparseArray2);
        forceUpdateBackground(currentWeatherIcon, isDayTimeAtObsTimeDay, sparseArray2);
    }

    public final void release() {
        this.background = null;
    }

    /**
     * Always renders. A null controller keeps the current one, and the city index is taken
     * unconditionally.
     */
    public final void updateBackground(BaseBackgroundController backgroundController, int i, WeatherInfo weatherInfo) {
        this.cityIndex = i;
        // The controller is swapped only for a non-null one that is not equal to the current one.
        if (backgroundController != null && !Preconditions.equalsNullable(this.background, backgroundController)) {
            this.background = backgroundController;
        }
        updateBackgroundAnim(weatherInfo);
    }

    public final void updateBackgroundForCity(BaseBackgroundController backgroundController, int i, WeatherInfo weatherInfo) {
        if (backgroundController != null && !Preconditions.equalsNullable(this.background, backgroundController)) {
            this.background = backgroundController;
        }
        // A city change always re-renders, whatever the weather data, including the default
        // fallback for invalid data.
        if (i != this.cityIndex) {
            Logger2.d("MagicBackgroundManager", "update city is changed, cityIndex: " + i + " , before: mCityIndex = " + this.cityIndex);
            this.cityIndex = i;
            Logger2.d("MagicBackgroundManager", "forceUpdateWhileCityChange");
            updateBackgroundAnim(weatherInfo);
            return;
        }
        ExceptionLogger.logDebugWithInt("update city is not changed, cityIndex: ", i, "MagicBackgroundManager");
        boolean z = false;
        // On the same city, invalid data keeps the current background. updateBackground, by
        // contrast, would fall back to the default cloud scene.
        if (weatherInfo == null || weatherInfo.isDefaultInvalidData()) {
            Logger2.d("MagicBackgroundManager", "updateWhileWeatherChange, but weatherInfo is invalid, return");
            return;
        }
        int i2 = 1;
        MageWeatherEngine.MoonPhase moonPhase = null;
        if (weatherInfo.isDefaultInvalidData()) {
            Logger2.d("MagicBackgroundManager", "checkWeatherBgChanged, weatherInfo is invalid, return false");
        } else {
            int currentWeatherIcon = weatherInfo.getCurrentWeatherIcon();
            boolean isDayTimeAtObsTimeDay = weatherInfo.isDayTimeAtObsTimeDay();
            WeatherDayInfo weatherDayInfoByDayIndex = weatherInfo.getWeatherDayInfoByDayIndex(weatherInfo.getDayIndexOfCurrentTimeAtForecast(System.currentTimeMillis()));
            float normalizeElevation = WeatherElementUtils.normalizeElevation(weatherInfo.mSunElevationAngle, weatherInfo.mMoonElevationAngle);
            MageWeatherEngine.DayPhase dayPhase2 = WeatherElementUtils.getDayPhase(weatherDayInfoByDayIndex != null ? new Triple(Float.valueOf(normalizeElevation), Long.valueOf(weatherDayInfoByDayIndex.mSunRise), Long.valueOf(weatherDayInfoByDayIndex.mSunSet)) : null, this.isDayTime);
            if (weatherDayInfoByDayIndex != null) {
                moonPhase = WeatherElementUtils.getMoonPhaseById(weatherDayInfoByDayIndex.mMoonType);
            } else {
                moonPhase = WeatherElementUtils.getMoonPhaseById(MageWeatherEngine.MoonPhase.UNKNOWN_PHASE.getId());
            }
            Logger2.d("MagicBackgroundManager", "checkWeatherBgChanged, iconIndex:" + currentWeatherIcon + ", isDayTime:" + isDayTimeAtObsTimeDay + ", dayPhase:" + dayPhase2 + ", moonPhase:" + moonPhase);
            // A difference in any one of the four values triggers a render. For example, the same
            // icon, day flag and phase with the moon changed from FULL_MOON to another phase still
            // leaves i2 at 1, so z becomes true.
            if (currentWeatherIcon == this.iconIndex && isDayTimeAtObsTimeDay == this.isDayTime && dayPhase2 == this.dayPhase && moonPhase == this.moonPhase) {
                i2 = 0;
            }
            if (i2 != 0) {
                z = true;
            }
        }
        if (z) {
            Logger2.d("MagicBackgroundManager", "updateWhileWeatherChange");
            // updateBackgroundAnim refreshes the stored state, so a repeat call with the same data
            // compares equal and is skipped.
            updateBackgroundAnim(weatherInfo);
        }
    }

    /**
     * Stores the city and weather state without rendering. A following updateBackgroundForCity for
     * the same city with the same data then sees no change and does not render.
     */
    public final void refreshWeather(WeatherInfo weatherInfo, int i) {
        this.cityIndex = i;
        refreshWeatherData(weatherInfo);
    }
}
