/*
 * Renders one city's weather into a widget view: the city name with a home or location marker,
 * current and high/low temperatures, small and big weather icons, date and time, pollution,
 * weather alerts, spoken descriptions and click targets. bindData stores the city, weather and
 * unit, and in the ":ui" process or on a light change it calls updateUI. updateUI either fills
 * every view directly from those fields or hands an empty WeatherWidgetDataModel to
 * UpdateUiRunnable on a background executor. The package-level static helpers fill such a model
 * (fillCityData, fillWeatherData) and let other code in the package reach this view's private
 * state. Most branches depend on mViewModeTag, on the card style read from the secure setting
 * "weather_card_style", on immersionMode and on the concrete subclass. The shared field visibility
 * decides whether the temperature and status views show.
 */
package com.hihonor.android.totemweather.widget.basewidget;

import com.hihonor.android.totemweather.AppUtils;
import com.hihonor.android.totemweather.LogUtils;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.hihonor.android.content.pm.ActivityInfoEx;
import com.hihonor.android.content.res.ConfigurationEx;
import com.hihonor.android.os.Build;
import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.CityListUtils;
import com.hihonor.android.totemweather.WidgetUtils;
import com.hihonor.android.totemweather.DeviceEnv;
import com.hihonor.android.totemweather.WeatherUtils2;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherAlarm;
import com.hihonor.android.totemweather.entity.WeatherDayInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.CommonHelper;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.WeatherUtils4;
import com.hihonor.android.totemweather.BuildersKt;
import com.hihonor.android.totemweather.ShadowStyle;
import com.hihonor.android.totemweather.StringBuildLog;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.WeatherChangeListener;
import com.hihonor.android.totemweather.FloatFormatter;
import com.hihonor.android.totemweather.IconResUtils2;
import com.hihonor.android.totemweather.WidgetIconUtils;
import com.hihonor.android.totemweather.AppContextHolder;
import com.hihonor.android.totemweather.IconCodeMapper2;
import com.hihonor.android.totemweather.AppConfig2;
import com.hihonor.android.totemweather.view.IconImageView;
import com.hihonor.android.totemweather.view.TempHighLowView;
import com.hihonor.android.totemweather.CityClickListener;
import com.hihonor.android.totemweather.TypefaceUtils;
import com.hihonor.android.totemweather.WidgetIconUtils2;
import com.hihonor.android.totemweather.widget.aodwidget.AodDualWidgetSingleCityView;
import com.hihonor.android.totemweather.widget.controller.WidgetDataManager;
import com.hihonor.android.totemweather.widget.honorcard.CardDualWidgetSingleCityView;
import com.hihonor.android.totemweather.widget.honorimmersion.ImmersionDualWidgetSingleCityView;
import com.hihonor.android.totemweather.widget.view.DateTimeView;
import com.hihonor.android.totemweather.FoldingImageResizer;
import com.hihonor.android.totemweather.WeatherSettings;
import com.hihonor.android.totemweather.WeatherExecutors;
import com.hihonor.android.totemweather.WeatherInfoUtils;
import com.hihonor.android.totemweather.BigIconCache;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.dorbebex.mage.weather.MageWeatherEngine;

import java.util.List;
import java.util.TimeZone;
import com.hihonor.android.totemweather.CommonUtils2;

public class DualWidgetSingleCityView extends WidgetHomeView {
    /**
     * Zero, used as the "no bits set" value when onConfigurationChanged tests the configuration
     * diff, and as the starting resource id in getCityDrawable, where it means no icon.
     */
    public static final int defaultFlag = 0;
    private static final String TAG = "DualWidgetSingleCityView";
    /**
     * Static, so every instance shares one value. Each updateUI overwrites it with that view's
     * unit suffix, and getCachedTemperatureUnit returns whichever value was written last.
     */
    private static String temperatureUnitCache = "";
    protected HwImageView weatherSmallIcon;
    protected TempHighLowView highLowTempView;
    protected DateTimeView timeDisplayView;
    protected HwTextView cityNameView;
    protected HwTextView temperatureView;
    protected View temperatureIcon;
    protected HwTextView temperatureUnitView;
    protected HwTextView weatherStatusView;
    protected HwTextView pollutionView;
    protected RelativeLayout containerLayout;
    protected LinearLayout alarmLayout;
    protected IconImageView alarmLevelIcon;
    protected HwTextView alarmTextView;
    /**
     * Applied to the temperature, unit, high/low, status and pollution views. updateUI resets it
     * to INVISIBLE and raises it to VISIBLE only for a bound city with valid data updated within
     * the last 24 hours.
     */
    protected int visibility = View.GONE;
    /**
     * Snapshot of the previous configuration. onConfigurationChanged diffs the new configuration
     * against it and then copies the new one in, so each diff covers only one change.
     */
    protected Configuration lastConfiguration;
    protected int configFlag = defaultFlag;
    /**
     * Set only by onConfigurationChanged from the configuration's transparent bits.
     * fillWeatherData reads it to choose transparent big icons.
     */
    protected boolean transparentMode = false;
    /**
     * Zone of the displayed city, kept apart from the DateTimeView's own zone. updateTimeZone and
     * refreshTimeZone set it.
     */
    protected TimeZone timeZone = TimeZone.getDefault();
    protected String cityNameText = "";
    /**
     * Home or location label that updateCityNameIcon sets and updateAccessibility joins to the
     * spoken city name. It is empty for any other city.
     */
    protected String cityTag = "";
    /**
     * Compared in onWeatherChange with 1 or 2, depending on whether the city list has a second
     * entry, to decide whether a card listener's update reaches this view.
     */
    protected int cityIndex = 1;
    protected View leftPlaceholder;
    protected View rightPlaceholder;
    /**
     * Measured size of the big icon, recorded while no resize is pending and restored when the
     * style goes back to 2x2_0 or 2x2_7.
     */
    private int bigIconWidth;
    private int bigIconHeight;
    private View weatherHotArea;
    private View cityNameHotArea;
    private boolean immersionMode = false;
    /**
     * Created once on attach. On detach its pending messages are cleared, but the instance is
     * kept, so a later attach reuses it.
     */
    private UiMessageHandler ticker;
    /**
     * Read once, when the view is created, so this instance never sees later changes to the
     * setting.
     */
    private boolean isCompactLauncher = AppConfig2.getInstance().isEnabled();
    /**
     * True from the moment a scaled 2x2_4 resize is posted until a later update under style 2x2_0
     * or 2x2_7 restores the recorded size.
     */
    private boolean bigIconResizePending = false;

    public DualWidgetSingleCityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setTo copies the values into a separate object, so later diffs compare against this
        // snapshot and not against the live resources configuration.
        lastConfiguration = new Configuration();
        lastConfiguration.setTo(getResources().getConfiguration());
    }

    public DualWidgetSingleCityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        lastConfiguration = new Configuration();
        lastConfiguration.setTo(getResources().getConfiguration());
    }

    /**
     * Checks run in a fixed order. A null or placeholder city gives click_add_city. A real city
     * whose display name is empty gives the same. A real named city whose weather is marked
     * invalid gives weather_noupdate_text instead of the name. Otherwise the name is returned. A
     * null context falls back to AppContextHolder's context.
     */
    private static String getCityDisplayName(Context context, CityInfo cityInfo, WeatherInfo weatherInfo) {
        Context ctx = context;
        if (ctx == null) {
            ctx = AppContextHolder.getContext();
        }
        if ((cityInfo == null) || cityInfo.isNotRealCity()) {
            return ctx.getString(R.string.click_add_city);
        } else {
            String name = cityInfo.getDisplayName(ctx);
            if (TextUtils.isEmpty(name)) {
                return ctx.getString(R.string.click_add_city);
            } else {
                // A null weatherInfo counts as valid here, so a real city with no weather yet
                // still shows its own name.
                if ((weatherInfo != null) && weatherInfo.isInvalid()) {
                    return ctx.getString(R.string.weather_noupdate_text);
                }
                return name;
            }
        }
    }

    public static float[] getTemperatures(WeatherInfo weatherInfo) {
        // Layout is {current, high, low}. All three stay 0 for null input, and high and low stay 0
        // when there is no day entry to show. For example, a current reading of 71.6 with no day
        // entry gives {71.6, 0, 0}. The values are raw, and toTemperatureInt converts them.
        float[] temperatures = new float[3];
        if (weatherInfo == null) {
            return temperatures;
        }
        float currentTmp = weatherInfo.getCurrentTemperature();
        temperatures[0] = currentTmp;
        WeatherDayInfo.WeatherDayDataInfo todayInfo = weatherInfo.getDayDataInfoOfShowHighLowTemp();
        if (todayInfo != null) {
            temperatures[1] = todayInfo.mHighTemperature;
            temperatures[2] = todayInfo.mLowTemperature;
        }
        return temperatures;
    }

    private void setAnimationViewVisibility(boolean show) {
        // The four animation image ids may not all exist in a given layout. findViewById returns
        // null for missing ones, and those are skipped in both loops.
        int[] viewIds = {R.id.imageView_singleCity_2x2, R.id.imageView_singleCity_4x2,
            R.id.imageView_doubleCity_2x2, R.id.imageView_doubleCity_4x2};
        if (!show) {
            for (int id : viewIds) {
                ImageView view = (ImageView) findViewById(id);
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
            }
        } else {
            for (int id : viewIds) {
                ImageView view = (ImageView) findViewById(id);
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public static String getCachedTemperatureUnit() {
        return temperatureUnitCache;
    }

    /**
     * Plain membership test against a fixed set of mode tags. For these modes
     * updateTemperatureViews and setCityName skip the style-5 and style-7 colour overrides.
     */
    protected static boolean isSpecialViewMode(int viewMode) {
        return (viewMode == 2541) || (viewMode == 2542) || (viewMode == 2342) || (viewMode == 2442)
            || (viewMode == 2142) || (viewMode == 2242) || (viewMode == 3041) || (viewMode == 3042)
            || (viewMode == 1141) || (viewMode == 1142) || (viewMode == 1241) || (viewMode == 1242)
            || (viewMode == 3141) || (viewMode == 1171) || (viewMode == 1271) || (viewMode == 2641);
    }

    public final boolean isImmersionMode() {
        return immersionMode;
    }

    protected final boolean isNonDefaultStyle() {
        // TextUtils.isEmpty also covers a null setting, so an unset style counts as default. Only
        // an empty key, "2x2_0", "2x4_0" or "2x4_7" returns false.
        String key = getWeatherCardStyle();
        return !(TextUtils.isEmpty(key) || "2x2_0".equals(key) || "2x4_0".equals(key) || "2x4_7".equals(key));
    }

    protected final boolean hasAlarm() {
        WeatherAlarm alarmInfo;
        boolean hasExistAlarm = false;
        // An alarm qualifies only when WeatherInfoUtils reports an active one and the first
        // alarm's level is 1 to 4 or exactly 6. For example, level 5 or level 0 gives false.
        if (WeatherInfoUtils.hasActiveAlarm(mWeatherInfo)) {
            alarmInfo = WeatherInfoUtils.getFirstAlarm(mWeatherInfo);
            hasExistAlarm = ((alarmInfo != null) && (((alarmInfo.mLevel >= 1) && (alarmInfo.mLevel <= 4))
                    || (alarmInfo.mLevel == 6)));
        }
        return hasExistAlarm;
    }

    /**
     * All of these must hold: a card mode, a non-custom style, not immersion mode, a privacy status
     * other than 1 (the statement not yet agreed; the Lyra card's rule), and a qualifying alarm.
     */
    public final boolean shouldShowAlarm() {
        boolean isCardWidget = (mViewModeTag == 2122) ||
            (mViewModeTag == 2222) ||
            (mViewModeTag == 2223) ||
            (mViewModeTag == 6142) ||
            (mViewModeTag == 6242);
        // The privacy status is read with 2 as its default. hasAlarm is evaluated last, so it runs
        // only when all the cheaper checks pass.
        return isCardWidget && !isCustomStyle()
                && !immersionMode && (WeatherSettings.getPrivacyStatusWithDefault(2, getContext()) != 1) && hasAlarm();
    }

    protected final boolean isStyle5() {
        String key = getWeatherCardStyle();
        // True only for "2x2_5" or "2x4_5". An empty or null setting gives false.
        return !TextUtils.isEmpty(key) && ("2x2_5".equals(key) || "2x4_5".equals(key));
    }

    public final void setCityIndex(int cityIndex) {
        // onWeatherChange reads this value, so set it before weather updates arrive.
        this.cityIndex = cityIndex;
    }

    public final String getTemperatureUnitSuffix() {
        // An out-of-range unit is written back to the field as 2 before use. For example, 5
        // becomes 2 and yields the generic temperature_unit string, while 0 yields the Celsius
        // suffix and 1 the Fahrenheit suffix.
        if ((mTempUnit < 0) || (mTempUnit > 2)) {
            mTempUnit = 2;
        }
        String temperatureUnitSuffix;
        if (mTempUnit == 0) {
            temperatureUnitSuffix = getContext().getResources().getString(R.string.temperature_unit_C);
        } else if (mTempUnit == 1) {
            temperatureUnitSuffix = getContext().getResources().getString(R.string.temperature_unit_F);
        } else {
            temperatureUnitSuffix = getContext().getResources().getString(R.string.temperature_unit);
        }
        return temperatureUnitSuffix;
    }

    public final String getTemperatureUnitName() {
        // Clamps mTempUnit the same way as getTemperatureUnitSuffix, but returns the generic
        // temperature_unit string for every unit value.
        if ((mTempUnit < 0) || (mTempUnit > 2)) {
            mTempUnit = 2;
        }
        return getContext().getResources().getString(R.string.temperature_unit);
    }

    protected int getTimeDisplayFormat() {
        int dateFormat;
        // Mode 3042 is checked before isSpecialLayoutCode, so it keeps its own format even if that
        // helper would also match it. Modes that match neither use the format integer from
        // resources.
        if (mViewModeTag == 3042) {
            dateFormat = 98330;
        } else if (WidgetUtils.isSpecialLayoutCode(mViewModeTag)) {
            dateFormat = 163866;
        } else {
            dateFormat = getContext().getResources().getInteger(R.integer.time_display_date_format_flag);
        }
        return dateFormat;
    }

    /**
     * Density used to load weather icons; some products use a fixed density.
     *
     * @return density dpi
     */
    protected final int getDensityDpi() {
        int densitydpi = getResources().getDisplayMetrics().densityDpi;
        String product = SystemPropertiesEx.get("ro.build.product", "");
        // An empty property short-circuits to false. Otherwise any product name that contains the
        // substring gets the fixed density, and every other device uses its real densityDpi.
        boolean isFixedDensityProduct = TextUtils.isEmpty(product) ? false : product.contains("WGR");
        return isFixedDensityProduct ? 640 : densitydpi;
    }

    protected int getWeatherIconRes(int weatherIcon) {
        ShadowStyle shadowStyle;
        // Inside the app the default shadow is used. As a home-screen widget the launcher's
        // primary colour style from WidgetDataManager is used. The weather code and style together
        // choose the shadowed icon resource.
        if (mIsInApp) {
            shadowStyle = ShadowStyle.createDefaultShadow();
        } else {
            shadowStyle = WidgetDataManager.getInstance().getPrimaryColor();
        }
        return WidgetIconUtils2.getShadowedIconByWeatherCode(weatherIcon, shadowStyle);
    }

    @Override
    protected void updateUI() {
        // Starting from INVISIBLE keeps the temperature and status views hidden but still taking
        // layout space whenever the city, the data or its timestamp disqualifies the display.
        visibility = View.INVISIBLE;
        // While a privacy notice is pending, the weather data is dropped so that no real readings
        // reach the views. The direct render path repeats this check and also forces the icon code
        // to -2.
        if (WidgetDataManager.isPrivacyNotifyNeeded()) {
            Logger2.debug(TAG, "SingleCityWidgetHomeView, updateUI, set mWeatherInfo to null");
            mWeatherInfo = null;
        }
        // Placeholder that keeps later reads non-null. The staleness check below only runs when
        // mWeatherInfo is set, so the placeholder's timestamp never decides visibility.
        WeatherInfo weatherInfo = mWeatherInfo != null ? mWeatherInfo : new WeatherInfo();
        temperatureUnitCache = getTemperatureUnitSuffix();
        if ((mCityInfo != null) && (mWeatherInfo != null) && mWeatherInfo.isWeatherDataOK()) {
            // 86,400,000 ms is 24 hours. Data updated 25 hours ago keeps the views INVISIBLE, and
            // data updated 2 hours ago makes them VISIBLE.
            if (System.currentTimeMillis() - weatherInfo.mUpdateTime > 86400000L) {
                visibility = View.INVISIBLE;
            } else {
                visibility = View.VISIBLE;
            }
        }
        // For these two card modes the light-change flag is cleared before the process test, so
        // they render directly only in the ":ui" process and otherwise take the background model
        // path.
        if (((mViewModeTag == 2222) || (mViewModeTag == 2223)) && mOnLightChanged) {
            mOnLightChanged = false;
        }
        // Direct path: in the ":ui" process or on a light change, every view is filled
        // synchronously from the current fields. Any other process goes to the background path in
        // the else branch.
        if ("com.hihonor.android.totemweather:ui".equals(Application.getProcessName()) || mOnLightChanged) {
            Logger2.debug(TAG, "is ui progcess or onLightChanged ? = " + mOnLightChanged);
            if (WidgetDataManager.isPrivacyNotifyNeeded()) {
                Logger2.debug(TAG, "SingleCityWidgetHomeView, updateUI, set mWeatherInfo to null");
                mWeatherInfo = null;
            }
            WeatherInfo weatherInfo1 = mWeatherInfo != null ? mWeatherInfo : new WeatherInfo();
            String tempUnitSuffix = getTemperatureUnitName();
            float[] temperatures = getTemperatures(weatherInfo1);
            int currentTemp = toTemperatureInt(temperatures[0]);
            int highTemp = toTemperatureInt(temperatures[1]);
            int lowTemp = toTemperatureInt(temperatures[2]);
            int weatherIcon = 0;
            // Icon precedence without privacy: invalid data gives -1, a current temperature
            // outside -212..212 gives 0, data older than 24 hours gives -2, and otherwise the
            // current weather icon is kept. For example, a converted current temperature of 250
            // gives 0. With no city or no usable data the code stays 0.
            if ((mCityInfo != null) && (mWeatherInfo != null) && mWeatherInfo.isWeatherDataOK()) {
                weatherIcon = mWeatherInfo.getCurrentWeatherIcon();
                if (mWeatherInfo.isInvalid()) {
                    weatherIcon = -1;
                } else if ((currentTemp > 212) || (currentTemp < -212)) {
                    weatherIcon = 0;
                } else if (System.currentTimeMillis() - weatherInfo1.mUpdateTime > 86400000L) {
                    weatherIcon = -2;
                } else {
                    CommonHelper.logDebugWithInt("updateWidgetView use default weather icon: ", weatherIcon, TAG);
                }
            }
            // Applied after the precedence above, so a pending privacy notice always wins with -2.
            if (WidgetDataManager.isPrivacyNotifyNeeded()) {
                weatherIcon = -2;
            }
            // Texts and icons are set before updateAccessibility runs, because it reads the name
            // and temperature back from their views. setCityName also refreshes the city-name icon
            // and cityTag.
            updateTemperatureViews(FloatFormatter.formatNumber(currentTemp, 0), tempUnitSuffix, null);
            updateHighLowTemp(highTemp, lowTemp, tempUnitSuffix);
            updateBigIcon(weatherIcon, null);
            CityInfo cityInfo = (mCityInfo != null) ? mCityInfo : new CityInfo();
            String cityName = getCityDisplayName(getContext(), cityInfo, weatherInfo1);
            Logger2.debug(TAG, "updateWidgetView cityName = " + AppUtils.maskAlternateChars(cityName));
            setCityName(cityName, null);
            updateAlarmView();
            // Location cities, and cities with no stored zone id, follow the device zone. Any
            // other city uses its own zone id.
            String cityTimeZone = !TextUtils.isEmpty(cityInfo.mTimeZone)
                    && !cityInfo.isLocationCity() ? cityInfo.mTimeZone :
                    TimeZone.getDefault().getID();
            updateTimeZone(cityTimeZone, null);
            updateAccessibility();
            updateWeatherStatus();
            // The weather icon code, 0 when no weather is bound. The click bindings below receive
            // it as their icon index, not the city id.
            int cityId = (mWeatherInfo != null) ? BuildersKt.getWeatherIcon(mWeatherInfo) : 0;
            // Click targets are bound only when the view is hosted outside the app.
            if (!mIsInApp) {
                int cityNum = WidgetDataManager.getInstance().getCityCount();
                // With no weather bound, the click bindings treat the city as being in daytime.
                boolean isDayTime = (mWeatherInfo == null) || mWeatherInfo.isDayTimeAtObsTimeDay();
                // With no bound city and no cities known to WidgetDataManager, the name view gets
                // bindWidgetClick. On layouts that are not pad style, the name hot area gets it
                // too. In every other case bindSettingClick is used.
                if ((mCityInfo == null) && (cityNum <= 0)) {
                    Logger2.debug(TAG, "No home city.");
                    if (WeatherUtils2.isPadStyle()) {
                        if (mViewModeTag == 2122) {
                            WidgetDataManager.bindWidgetClick(getContext(), cityNameView, cityId, isDayTime);
                        } else {
                            WidgetDataManager.bindWidgetClick(getContext(), cityNameView, cityId, isDayTime);
                        }
                    } else {
                        WidgetDataManager.bindWidgetClick(getContext(), cityNameView, cityId, isDayTime);
                        WidgetDataManager.bindWidgetClick(getContext(), cityNameHotArea, cityId, isDayTime);
                    }
                } else if (WeatherUtils2.isPadStyle()) {
                    if (mViewModeTag == 2122) {
                        WidgetDataManager.bindSettingClick(cityId, mViewModeTag, getContext(),
                                cityNameView, immersionMode, isDayTime);
                    } else {
                        WidgetDataManager.bindSettingClick(cityId, mViewModeTag, getContext(),
                                cityNameView, immersionMode, isDayTime);
                    }
                } else {
                    if ((mViewModeTag == 2122)
                            || (mViewModeTag == 6142)
                            || (immersionMode && mViewModeTag == 6242)) {
                        WidgetDataManager.bindSettingClick(cityId, mViewModeTag, getContext(),
                                cityNameView, immersionMode, isDayTime);
                    } else {
                        WidgetDataManager.bindSettingClick(cityId, mViewModeTag, getContext(),
                                cityNameView, immersionMode, isDayTime);
                    }
                    WidgetDataManager.bindSettingClick(cityId, mViewModeTag, getContext(),
                            cityNameHotArea, immersionMode, isDayTime);
                }
                updatePlaceholders(cityId);
                // These four mode tags bind the weather click to the container found in
                // onFinishInflate, and other modes bind the root view. When no city is bound, the
                // city id passed is 0L.
                if ((mViewModeTag == 1141) ||
                        (mViewModeTag == 1142) ||
                        (mViewModeTag == 1171) ||
                        (mViewModeTag == 5142)) {
                    WidgetDataManager.bindWeatherClick(getContext(), containerLayout,
                            mCityInfo != null ? mCityInfo.getCityId() : 0L, cityId,
                            mViewModeTag, immersionMode);
                } else {
                    WidgetDataManager.bindWeatherClick(getContext(), this,
                            mCityInfo != null ? mCityInfo.getCityId() : 0L, cityId,
                            mViewModeTag, immersionMode);
                }
                // In immersion cards 6142 and 6242 the temperature icon also opens the weather
                // click target.
                if (immersionMode) {
                    if ((mViewModeTag == 6142)
                            || (mViewModeTag == 6242)) {
                        WidgetDataManager.bindWeatherClick(getContext(), temperatureIcon,
                                mCityInfo != null ? mCityInfo.getCityId() : 0L, cityId,
                                mViewModeTag, immersionMode);
                    }
                }
                WidgetDataManager.bindWeatherClick(getContext(), this,
                        mCityInfo != null ? mCityInfo.getCityId() : 0L, cityId,
                        mViewModeTag, immersionMode);
            }
        } else {
            // The data model is filled in the background before the views are bound
            WeatherWidgetDataModel dataModel = new WeatherWidgetDataModel();
            // UpdateUiRunnable gets this view and the empty model, and executeCached runs it off
            // the calling thread.
            WeatherExecutors.executeCached(new UpdateUiRunnable(this, dataModel));
        }
    }

    private boolean isMoonPhaseNight(int weatherIcon, int moonType) {
        // A missing mWeatherInfo counts as night here. The icon must support moon art, and the
        // moon type must fall between the ids of MoonPhase NEW_MOON and WANING_CRESCENT inclusive.
        boolean isDayTime = (mWeatherInfo != null) && mWeatherInfo.isDayTimeAtObsTimeDay();
        return !isDayTime && IconResUtils2.isMoonSupported(weatherIcon)
                && (moonType >= MageWeatherEngine.MoonPhase.NEW_MOON.getId())
                && (moonType <= MageWeatherEngine.MoonPhase.WANING_CRESCENT.getId());
    }

    /**
     * The icon drawable comes from one of two sources. A model supplies a drawable prepared by
     * getCityDrawable, and this method then only sets cityTag and the padding. With no model, the
     * resource is chosen here. The drawable is then tinted, placed on one side, and resized for
     * certain modes and screen sizes.
     */
    private void updateCityNameIcon(WeatherWidgetDataModel dataModel) {
        // A view tagged "immMode" in the layout stops this method before anything changes, so the
        // name keeps whatever compound drawable it had.
        HwTextView viewWithTag = (HwTextView) findViewWithTag("immMode");
        if (viewWithTag != null) {
            return;
        }
        if (cityNameView == null) {
            cityNameView = (HwTextView) findViewById(R.id.widget_city_name);
        }
        CityInfo cityInfo = (mCityInfo != null) ? mCityInfo : new CityInfo();
        Drawable cityNameIcon;
        boolean isLeft;
        boolean newSimpleDesign;
        if (dataModel != null) {
            if (!cityInfo.isNotRealCity()) {
                ShadowStyle shadowStyle;
                if (mIsInApp) {
                    shadowStyle = ShadowStyle.createDefaultShadow();
                } else {
                    shadowStyle = WidgetDataManager.getInstance().getPrimaryColor();
                }
                if (cityInfo.isHomeCity()) {
                    cityTag = getResources().getString(R.string.my_home_city_string);
                } else if (cityInfo.isLocationCity()) {
                    cityTag = getResources().getString(R.string.current_city);
                } else {
                    Logger2.debug(TAG, "setCityNameMarkImage() is invalid");
                }
                if (this instanceof ImmersionDualWidgetSingleCityView) {
                    if (cityNameView != null) {
                        int defaultType = WidgetIconUtils2.DEFAULT_TYPE;
                        // The thin variant applies when the style's text colour is -1
                        // (Color.WHITE) and its shadow radius is nonzero, and it gets a 6dp gap.
                        // Every other case, including a null style, gets 8dp.
                        boolean isThinTop = (shadowStyle != null)
                            ? ((shadowStyle.getTextColor() == -1) && (shadowStyle.getShadowRadius() != 0)) : false;
                        if (isThinTop) {
                            WidgetUtils.setDrawablePadding(cityNameView,
                                    getResources().getDimensionPixelSize(R.dimen.dimen_6dp));
                        } else {
                            WidgetUtils.setDrawablePadding(cityNameView,
                                    getResources().getDimensionPixelSize(R.dimen.dimen_8dp));
                        }
                    }
                } else if (this instanceof CardDualWidgetSingleCityView) {
                    if (cityNameView != null) {
                        // In the model path card views get 8dp on pad-style layouts and 4dp
                        // otherwise. The no-model path below always gives card views 8dp.
                        WidgetUtils.setDrawablePadding(cityNameView, WeatherUtils2.isPadStyle()
                                ? getResources().getDimensionPixelSize(R.dimen.dimen_8dp)
                                : getResources().getDimensionPixelSize(R.dimen.dimen_4dp));
                    }
                } else {
                    updateCityNamePadding(dataModel);
                }
            } else {
                cityTag = "";
            }
            cityNameIcon = dataModel.getCityNameDrawable();
            isLeft = dataModel.isArLanguage();
            newSimpleDesign = dataModel.isNewSimpleDesign();
        } else {
            // Default resource. A location city in the simple layout with location available keeps
            // it, so that case shows ic_widget_newsimple_gps.
            int imgRes = R.drawable.ic_widget_newsimple_gps;
            if (!cityInfo.isNotRealCity()) {
                ShadowStyle shadowStyle;
                if (mIsInApp) {
                    shadowStyle = ShadowStyle.createDefaultShadow();
                } else {
                    shadowStyle = WidgetDataManager.getInstance().getPrimaryColor();
                }
                if (cityInfo.isHomeCity()) {
                    if (this instanceof CardDualWidgetSingleCityView) {
                        if (immersionMode && WidgetDataManager.getInstance().hasDualTextColor()
                                && CityListUtils.isBlurAbilityOn(getContext())) {
                            imgRes = WidgetDataManager.getInstance().isUnifiedBackground() ?
                                    R.drawable.ic_widget_card_home : WidgetIconUtils2.getShadowedIcon(R.drawable.ic_widget_imm_home_translucent_thin, shadowStyle);
                        } else if (immersionMode && CityListUtils.isBlurAbilityOn(getContext())) {
                            imgRes = WidgetIconUtils2.getShadowedIcon(R.drawable.ic_widget_imm_home_translucent,
                                    shadowStyle);
                        } else {
                            imgRes = R.drawable.ic_widget_card_home;
                        }
                        cityTag = getResources().getString(R.string.my_home_city_string);
                    } else {
                        if (isNewSimpleDesign() && isSimpleLayoutMode()) {
                            imgRes = WidgetIconUtils2.getShadowedIcon(R.drawable.ic_widget_newsimple_home, shadowStyle);
                        } else {
                            imgRes = WidgetIconUtils2.getShadowedIcon(R.drawable.ic_widget_home, shadowStyle);
                        }
                    }
                    cityTag = getResources().getString(R.string.my_home_city_string);
                } else if (cityInfo.isLocationCity()) {
                    // The GPS switch state recorded by bindData in mHomeViewDataModel is
                    // preferred. Without a model, location availability is queried directly.
                    boolean isAppLocationOK;
                    if (mHomeViewDataModel != null) {
                        isAppLocationOK = mHomeViewDataModel.isGpsSwitchOpen();
                    } else {
                        isAppLocationOK = AppUtils.isLocationAvailable(AppContextHolder.getContext());
                    }
                    if (this instanceof CardDualWidgetSingleCityView) {
                        if (immersionMode && WidgetDataManager.getInstance().hasDualTextColor()
                                && CityListUtils.isBlurAbilityOn(getContext())) {
                            if (WidgetDataManager.getInstance().isUnifiedBackground()) {
                                if (isNewSimpleDesign() && isSimpleLayoutMode()) {
                                    if (!isAppLocationOK) {
                                        imgRes = R.drawable.ic_widget_newsimple_gps_location_fail;
                                    }
                                } else {
                                    imgRes = isAppLocationOK
                                        ? R.drawable.ic_widget_gps : R.drawable.ic_widget_gps_location_fail;
                                }
                            } else {
                                // This branch queries location availability directly rather than
                                // using isAppLocationOK.
                                imgRes = WidgetIconUtils2.getShadowedIcon(
                                    AppUtils.isLocationAvailable(AppContextHolder.getContext()) ?
                                    R.drawable.ic_widget_imm_gps_translucent_thin :
                                    R.drawable.ic_widget_imm_gps_location_fail_translucent_thin, shadowStyle);
                            }
                        } else if (immersionMode && CityListUtils.isBlurAbilityOn(getContext())) {
                            imgRes = WidgetIconUtils2.getShadowedIcon(
                                isAppLocationOK ? R.drawable.ic_widget_imm_gps_translucent :
                                R.drawable.ic_widget_imm_gps_location_fail_translucent, shadowStyle);
                        } else {
                            imgRes = isAppLocationOK ? R.drawable.ic_widget_card_gps
                                : R.drawable.ic_widget_card_gps_location_fail;
                        }
                    } else {
                        // In the simple layout the default gps icon is replaced only when location
                        // fails, and either resource is then run through the shadowed-icon lookup.
                        if (isNewSimpleDesign() && isSimpleLayoutMode()) {
                            if (!isAppLocationOK) {
                                imgRes = R.drawable.ic_widget_newsimple_gps_location_fail;
                            }
                            imgRes = WidgetIconUtils2.getShadowedIcon(imgRes, shadowStyle);
                        } else {
                            imgRes = WidgetIconUtils2.getShadowedIcon(isAppLocationOK
                                    ? R.drawable.ic_widget_gps : R.drawable.ic_widget_gps_location_fail, shadowStyle);
                        }
                    }
                    cityTag = getResources().getString(R.string.current_city);
                } else {
                    // A real city that is neither home nor location gets no tag and resource 0, so
                    // after padding the method ends without setting a drawable.
                    Logger2.debug(TAG, "setCityNameMarkImage() is invalid");
                    cityTag = "";
                    imgRes = 0;
                }
                if (this instanceof ImmersionDualWidgetSingleCityView) {
                    if (cityNameView != null) {
                        int defaultType = WidgetIconUtils2.DEFAULT_TYPE;
                        boolean isThinTop = (shadowStyle != null)
                            ? ((shadowStyle.getTextColor() == -1) && (shadowStyle.getShadowRadius() != 0)) : false;
                        if (isThinTop) {
                            WidgetUtils.setDrawablePadding(cityNameView,
                                    getResources().getDimensionPixelSize(R.dimen.dimen_6dp));
                        } else {
                            WidgetUtils.setDrawablePadding(cityNameView,
                                    getResources().getDimensionPixelSize(R.dimen.dimen_8dp));
                        }
                    }
                } else if (this instanceof CardDualWidgetSingleCityView) {
                    if (cityNameView != null) {
                        WidgetUtils.setDrawablePadding(cityNameView,
                                getResources().getDimensionPixelSize(R.dimen.dimen_8dp));
                    }
                } else {
                    updateCityNamePadding(null);
                }
            } else {
                if (cityInfo.isNotRealCity()) {
                    ShadowStyle shadowStyle;
                    if (mIsInApp) {
                        shadowStyle = ShadowStyle.createDefaultShadow();
                    } else {
                        shadowStyle = WidgetDataManager.getInstance().getPrimaryColor();
                    }
                    if (this instanceof CardDualWidgetSingleCityView) {
                        // Card views show no icon for a placeholder city that has a name. A
                        // nameless placeholder gets the 14dp location-failure icon.
                        imgRes = (cityInfo.mCityName != null) ? 0 :
                            WidgetIconUtils2.getShadowedIcon(R.drawable.ic_widget_card_gps_location_fail_14dp,
                                    shadowStyle);
                    } else {
                        if (isNewSimpleDesign() && isSimpleLayoutMode()) {
                            imgRes = WidgetIconUtils2.getShadowedIcon(R.drawable.ic_widget_newsimple_gps, shadowStyle);
                        } else {
                            imgRes = WidgetIconUtils2.getShadowedIcon(R.drawable.ic_widget_gps, shadowStyle);
                        }
                    }
                } else {
                    cityTag = "";
                    imgRes = 0;
                }
            }
            // Resource 0, or any id that is not positive, gives a null drawable, and the method
            // then returns with only the tag and padding changed.
            if ((imgRes > 0) && (getResources() != null) && (getContext() != null)) {
                cityNameIcon = ResourcesCompat.getDrawable(getResources(), imgRes, getContext().getTheme());
            } else {
                cityNameIcon = null;
            }
            isLeft = BuildersKt.isArabic();
            newSimpleDesign = isNewSimpleDesign();
        }
        if (cityNameIcon == null) {
            return;
        }
        try {
            ShadowStyle shadowStyle;
            if (mIsInApp) {
                shadowStyle = ShadowStyle.createDefaultShadow();
            } else {
                shadowStyle = WidgetDataManager.getInstance().getPrimaryColor();
            }
            // Tinting is skipped only when blur is on in modes 6142 or 6242. Any throwable, for
            // example from a null style, is logged, and the icon stays untinted while the method
            // continues.
            if (CityListUtils.isBlurAbilityOn(getContext())) {
                if ((mViewModeTag != 6142) && (mViewModeTag != 6242)) {
                    cityNameIcon.setTint(shadowStyle.getTextColor());
                }
            } else {
                cityNameIcon.setTint(shadowStyle.getTextColor());
            }
        } catch (Throwable throwable) {
            Logger2.error(TAG, "setting color icon error");
        }
        // These card modes place the icon opposite to isLeft, and all other modes use isLeft
        // directly. Among them, 2222, 2223, 6142 and 2122 also get a gap of horizontal_small on
        // pad-style layouts or horizontal_xsmall otherwise.
        if ((mViewModeTag == 2122)
            || (mViewModeTag == 2222)
            || (mViewModeTag == 2223)
            || (mViewModeTag == 6242)
            || (mViewModeTag == 3041)
            || (mViewModeTag == 6142)) {
            if ((mViewModeTag == 2222)
                    || (mViewModeTag == 2223)
                    || (mViewModeTag == 6142) || (mViewModeTag == 2122)) {
                int top = WeatherUtils2.isPadStyle() ?
                    getResources().getDimensionPixelOffset(R.dimen.magic_dimens_element_horizontal_small) :
                    getResources().getDimensionPixelOffset(R.dimen.magic_dimens_element_horizontal_xsmall);
                WidgetUtils.setDrawablePadding(cityNameView, top);
            }
            WidgetUtils.setCompoundDrawableBounds(cityNameView, cityNameIcon, !isLeft, getContext());
        } else {
            WidgetUtils.setCompoundDrawableBounds(cityNameView, cityNameIcon, isLeft, getContext());
        }
        // On screens whose smallest width is over 600dp, modes 2541, 2542 and 2641 without the
        // compact layout get 18sp text and an icon scaled by 1.286. For example, a 14×14 px icon
        // becomes 18×18, since 14 × 1.286 = 18.004 truncated.
        if (getResources().getConfiguration().smallestScreenWidthDp > 600) {
            if (((mViewModeTag == 2541) || (mViewModeTag == 2542) || (mViewModeTag == 2641))
                    && !AppConfig2.getInstance().isCompactLayout()) {
                WidgetUtils.setTextSizePx(cityNameView, AppUtils.spToPx(18, getContext()));
                cityNameIcon.setBounds(0, 0, (int) (cityNameIcon.getIntrinsicWidth() * 1.286f),
                    (int) (cityNameIcon.getIntrinsicHeight() * 1.286f));
                WidgetUtils.setCompoundDrawableBounds(cityNameView, cityNameIcon, !isLeft, getContext());
            }
        }
        boolean isLightStyle = (mViewModeTag == 5142)
            || (mViewModeTag == 5242);
        // Light modes 5142 and 5242 with the new simple design force a 16dp square icon, replacing
        // any bounds set before.
        if (isLightStyle && newSimpleDesign) {
            int newSimpleNameIconSize = getResources().getDimensionPixelOffset(R.dimen.dimen_16dp);
            cityNameIcon.setBounds(0, 0, newSimpleNameIconSize, newSimpleNameIconSize);
            WidgetUtils.setCompoundDrawableBounds(cityNameView, cityNameIcon, !isLeft, getContext());
        }
        boolean isShow = cityInfo.isHomeCity();
        // Tablets whose smallest width is at least 780dp, in modes 1141, 1171, 1241 or 1271, get
        // the icon at 1.25× its intrinsic size (16 px becomes 20). Only the home city gets a 3dp
        // gap. The drawable is then set directly: left when isLeft, otherwise right.
        if (DeviceEnv.isTablet
            && getResources().getConfiguration().smallestScreenWidthDp >= 780) {
            if ((mViewModeTag == 1141)
                || (mViewModeTag == 1171)
                || (mViewModeTag == 1241) || (mViewModeTag == 1271)) {
                cityNameIcon.setBounds(0, 0, (int) (cityNameIcon.getIntrinsicWidth() * 1.25f),
                    (int) (cityNameIcon.getIntrinsicHeight() * 1.25f));
                if (isShow) {
                    int paddingTop = getResources().getDimensionPixelSize(R.dimen.dimen_3dp);
                    cityNameView.setCompoundDrawablePadding(paddingTop);
                }
                if (isLeft) {
                    cityNameView.setCompoundDrawables(cityNameIcon, null, null, null);
                } else {
                    cityNameView.setCompoundDrawables(null, null, cityNameIcon, null);
                }
            }
        }
    }

    private void updateCityNamePadding(WeatherWidgetDataModel dataModel) {
        if (dataModel == null) {
            BuildersKt.isArabic();
        }
        // Gives a 4dp gap between icon and text and clears left and right padding, keeping top and
        // bottom. Without a name view nothing changes.
        if (cityNameView == null) {
            return;
        }
        cityNameView.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.dimen_4dp));
        cityNameView.setPadding(0, cityNameView.getPaddingTop(), 0, cityNameView.getPaddingBottom());
    }

    private void updateTimeZone(String timeZoneId, WeatherWidgetDataModel model) {
        // The DateTimeView gets the zone, keeps its hour format in immersion mode, and is
        // refreshed with the model and the light-change flag. Only then is the field updated,
        // falling back to the device zone when the id is empty.
        TimeZone timeZone = TimeZone.getTimeZone(timeZoneId);
        if (timeDisplayView == null) {
            timeDisplayView = (DateTimeView) findViewById(R.id.time_display);
        }
        if (timeDisplayView != null) {
            timeDisplayView.setTimeZone(timeZone);
            timeDisplayView.setKeepHourFormat(immersionMode);
            timeDisplayView.updateWithModel(mIsInApp, model, mOnLightChanged);
        }
        this.timeZone = TextUtils.isEmpty(timeZoneId) ? TimeZone.getDefault() : TimeZone.getTimeZone(timeZoneId);
    }

    private void updateTimeDisplay() {
        // Called from onFinishInflate and applyViewMode. Time style 2 applies unless the mode is
        // 2223 or 3042 or isSpecialLayoutCode matches, in which case 32770 is used. The date style
        // comes from getTimeDisplayFormat.
        if (timeDisplayView != null) {
            timeDisplayView.setViewMode(mViewModeTag);
            timeDisplayView.setDateStyle(getTimeDisplayFormat());
            timeDisplayView.setTimeStyle((mViewModeTag != 2223)
                    && (mViewModeTag != 3042)
                    && !WidgetUtils.isSpecialLayoutCode(mViewModeTag) ? 2 : 32770);
        }
    }

    private void updatePlaceholders(int cityId) {
        // Placeholders are looked up lazily if inflation did not find them. Both get the same
        // weather click as the root view, and with touch exploration on they are marked
        // unimportant so accessibility services skip them.
        if (leftPlaceholder == null) {
            leftPlaceholder = findViewById(R.id.widget_left_placeholder);
        }
        if (rightPlaceholder == null) {
            rightPlaceholder = findViewById(R.id.widget_right_placeholder);
        }
        if (AppUtils.isTouchExplorationEnabled2(getContext())) {
            if (leftPlaceholder != null) {
                leftPlaceholder.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            }
            if (rightPlaceholder != null) {
                rightPlaceholder.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            }
        }
        WidgetDataManager.bindWeatherClick(getContext(), leftPlaceholder,
                mCityInfo != null ? mCityInfo.getCityId() : 0L, cityId, mViewModeTag, immersionMode);
        WidgetDataManager.bindWeatherClick(getContext(), rightPlaceholder,
                mCityInfo != null ? mCityInfo.getCityId() : 0L, cityId, mViewModeTag, immersionMode);
    }

    private void updateTimeTextSizes() {
        // Only runs in 24-hour format and only for modes 5142, 5242, 6142 and 6242. Every other
        // mode, and 12-hour format, leaves the sizes untouched.
        boolean is24Format = DateFormat.is24HourFormat(getContext());
        if (is24Format) {
            float baseTextSize;
            float dateSize;
            if (mViewModeTag == 5142) {
                baseTextSize = getResources().getDimensionPixelOffset(R.dimen.widget_honor_68_dp);
                dateSize = getResources().getDimensionPixelOffset(R.dimen.widget_textSizeSubTitle1);
            } else if ((mViewModeTag == 5242) || (mViewModeTag == 6142)) {
                baseTextSize = getResources()
                        .getDimensionPixelOffset(R.dimen.widget_app_dual_double_time_display_text_size);
                dateSize = getResources().getDimensionPixelOffset(R.dimen.widget_textSizeBody1);
            } else if (mViewModeTag == 6242) {
                baseTextSize = getResources().getDimensionPixelOffset(R.dimen.widget_honor_48_dp);
                dateSize = getResources().getDimensionPixelOffset(R.dimen.widget_textSizeBody2);
            } else {
                return;
            }
            // A font scale above 1 shrinks the time to 75% and uses larger padding ratios. For
            // example, a base of 144 px with scale 1.15 gives size 108, top 32 (108 × 0.3 = 32.4)
            // and bottom 10 (10.8). At scale 1.0 it stays 144 with top 28 (28.8) and bottom 0.
            boolean needScale = (getResources().getConfiguration().fontScale > 1.0f);
            float timeSize = needScale ? baseTextSize * 0.75f : baseTextSize;
            int paddingTop = (int) (timeSize * 0.2f);
            int paddingBottom = needScale ? (int) (timeSize * 0.1f) : 0;
            if (needScale) {
                paddingTop = (int) (timeSize * 0.3f);
            }
            // The hour, colon and minute views, found by tag, share one size and padding so the
            // digits line up. The date view gets its own size. Any tag missing from the layout is
            // skipped.
            HwTextView hourView = (HwTextView) findViewWithTag("hour");
            if (hourView != null) {
                hourView.setTextSize(TypedValue.COMPLEX_UNIT_PX, timeSize);
                hourView.setPadding(hourView.getPaddingLeft(), paddingTop,
                    hourView.getPaddingRight(), paddingBottom);
            }
            HwTextView colonView = (HwTextView) findViewWithTag("colon");
            if (colonView != null) {
                colonView.setTextSize(TypedValue.COMPLEX_UNIT_PX, timeSize);
                colonView.setPadding(colonView.getPaddingLeft(), paddingTop,
                    colonView.getPaddingRight(), paddingBottom);
            }
            HwTextView minuteView = (HwTextView) findViewWithTag("minute");
            if (minuteView != null) {
                minuteView.setTextSize(TypedValue.COMPLEX_UNIT_PX, timeSize);
                minuteView.setPadding(minuteView.getPaddingLeft(), paddingTop,
                    minuteView.getPaddingRight(), paddingBottom);
            }
            HwTextView dateView = (HwTextView) findViewWithTag("date");
            WidgetUtils.setTextSizePx(dateView, dateSize);
        }
    }

    private void updateWeatherStatus() {
        WeatherInfo info = mWeatherInfo != null ? mWeatherInfo : new WeatherInfo();
        if (weatherStatusView != null) {
            Context context = getContext();
            // The status text comes from the icon code. An empty or null description falls back to
            // the description for code -1.
            String weatherStatus = WeatherInfoUtils.getWeatherDescription(info.mWeatherIcon, context);
            if ((weatherStatus == null) || weatherStatus.length() == 0) {
                weatherStatus = WeatherInfoUtils.getWeatherDescription(-1, getContext());
            }
            WidgetUtils.setVisibilityIfChanged(visibility, weatherStatusView);
            WidgetUtils.setTextIfChanged(weatherStatusView, weatherStatus);
        }
        if (pollutionView != null) {
            String pollutantStr = "";
            // Pollution text is produced only when mPnum is above 0. An empty text, for example
            // with mPnum 0, hides the view whatever the shared visibility is, and otherwise the
            // view follows it.
            if (info.mPnum > 0) {
                pollutantStr = Preconditions.getPollutionStatus(info.mPnum, getContext());
            }
            WidgetUtils.setTextIfChanged(pollutionView, pollutantStr);
            int pollutionVisibility = pollutantStr.isEmpty() ? View.GONE : visibility;
            WidgetUtils.setVisibilityIfChanged(pollutionVisibility, pollutionView);
        }
        ShadowStyle shadowStyle;
        // Modes 6142 and 6242 outside immersion always use the default shadow. Other cases use the
        // default inside the app and the launcher's primary colour outside it.
        if (((mViewModeTag != 6142) && (mViewModeTag != 6242)) || immersionMode) {
            if (mIsInApp) {
                shadowStyle = ShadowStyle.createDefaultShadow();
            } else {
                shadowStyle = WidgetDataManager.getInstance().getPrimaryColor();
            }
        } else {
            shadowStyle = ShadowStyle.createDefaultShadow();
        }
        WidgetUtils.applyTextStyle(weatherStatusView, shadowStyle);
        WidgetUtils.applyTextStyle(pollutionView, shadowStyle);
    }

    /**
     * Package-level accessor to a private field, for code outside this class. getTicker and
     * isImmersionModeOf below work the same way.
     */
    static View getCityNameHotArea(DualWidgetSingleCityView view) {
        return view.cityNameHotArea;
    }

    static boolean isImmersionModeOf(DualWidgetSingleCityView view) {
        return view.immersionMode;
    }

    static UiMessageHandler getTicker(DualWidgetSingleCityView view) {
        return view.ticker;
    }

    static void fillCityData(DualWidgetSingleCityView view, WeatherWidgetDataModel dataModel) {
        // Missing city or weather is replaced by empty placeholder objects, so the name rules in
        // getCityDisplayName still apply. A null model leaves everything unchanged.
        CityInfo cityInfo = (view.mCityInfo != null) ? view.mCityInfo : new CityInfo();
        WeatherInfo weatherInfo = (view.mWeatherInfo != null) ? view.mWeatherInfo : new WeatherInfo();
        if (dataModel != null) {
            dataModel.setCityName(getCityDisplayName(view.getContext(), cityInfo, weatherInfo));
            dataModel.setArLanguage(BuildersKt.isArabic());
            dataModel.setNewSimpleDesign(view.isNewSimpleDesign());
            // The drawable is resolved now by getCityDrawable, and the model path of
            // updateCityNameIcon later applies it. This view itself is recorded as the click
            // target.
            dataModel.setCityNameDrawable(view.getCityDrawable(cityInfo));
            dataModel.setClickView(view);
        }
    }

    static void fillWeatherData(DualWidgetSingleCityView view, WeatherWidgetDataModel dataModel) {
        WeatherInfo weatherInfo = (view.mWeatherInfo != null) ? view.mWeatherInfo : new WeatherInfo();
        float[] temperatures = getTemperatures(weatherInfo);
        int currentTemp = view.toTemperatureInt(temperatures[0]);
        int highTemp = view.toTemperatureInt(temperatures[1]);
        int lowTemp = view.toTemperatureInt(temperatures[2]);
        int currentWeatherIcon = 0;
        // Same icon precedence as updateUI: invalid data gives -1, a temperature out of range
        // gives 0, data older than 24 hours gives -2, and otherwise the current icon is kept.
        if ((view.mCityInfo != null) && (view.mWeatherInfo != null) && view.mWeatherInfo.isWeatherDataOK()) {
            currentWeatherIcon = view.mWeatherInfo.getCurrentWeatherIcon();
            if (view.mWeatherInfo.isInvalid()) {
                currentWeatherIcon = -1;
            } else if ((currentTemp > 212) || (currentTemp < -212)) {
                currentWeatherIcon = 0;
            } else if (System.currentTimeMillis() - weatherInfo.mUpdateTime > 86400000L) {
                currentWeatherIcon = -2;
            } else {
                CommonHelper.logDebugWithInt("use default weather index: ", currentWeatherIcon, TAG);
            }
        }
        // Starts at -2 and takes the computed code only when no privacy notice is pending,
        // matching the override in updateUI.
        int weatherIcon = -2;
        if (!WidgetDataManager.isPrivacyNotifyNeeded()) {
            weatherIcon = currentWeatherIcon;
        }
        int smallIconRes = view.getWeatherIconRes(weatherIcon);
        int densityDpi = view.getDensityDpi();
        // The small icon is loaded at getDensityDpi's density, which may be the fixed value on
        // some products.
        Drawable smallIcon = view.getResources().getDrawableForDensity(smallIconRes, densityDpi);
        String cardStyle = view.getWeatherCardStyle();
        HwImageView bigIconView = (HwImageView) view.findViewById(R.id.widget_currentweather_bigicon);
        int bigIconRes;
        // AOD views with a big-icon view always use transparent or moon icons. Styles other than
        // 2x2_7 and 2x4_7 use plain big icons, unless the device defaults to style 7 (above magic
        // SDK 41, where the card-style migration makes 7 the default) with no style set. That
        // case, and style 7, use the style icons with moon phases.
        if ((view instanceof AodDualWidgetSingleCityView) && (bigIconView != null)) {
            int moonType = view.getWeatherMoonType();
            bigIconRes = view.isMoonPhaseNight(weatherIcon, moonType)
                    ? WidgetIconUtils2.getMoonTransparentIcon(weatherIcon, moonType)
                    : IconResUtils2.getTransparentIcon(weatherIcon);
        } else if (!"2x2_7".equals(cardStyle) && !"2x4_7".equals(cardStyle)
                && (!AppUtils.isMagicSdkAbove41() || (cardStyle != null))) {
            bigIconRes = view.transparentMode ? WidgetIconUtils.getTransparentBigIcon(weatherIcon)
                    : WidgetIconUtils2.getWidgetIconRes(weatherIcon);
        } else {
            int moonType = view.getWeatherMoonType();
            if (view.transparentMode) {
                bigIconRes = view.isMoonPhaseNight(weatherIcon, moonType)
                        ? WidgetIconUtils2.getMoonTransparentIcon(weatherIcon, moonType)
                        : IconResUtils2.getTransparentIcon(weatherIcon);
            } else {
                bigIconRes = view.isMoonPhaseNight(weatherIcon, moonType)
                        ? WidgetIconUtils2.getMoonIcon(weatherIcon, moonType)
                        : WidgetIconUtils.getIconResId(weatherIcon);
            }
        }
        // BigIconCache loads the icon by resource and density.
        Drawable bigIcon = BigIconCache.getInstance().loadIcon(view.getContext(), bigIconRes, densityDpi);
        // The description follows the adjusted code (for example -2 under privacy). Without
        // weather info it is empty.
        String weatherText = (view.mWeatherInfo != null)
                ? WeatherInfoUtils.getWeatherDescription(weatherIcon, view.getContext()) : "";
        if (dataModel != null) {
            dataModel.setHighTemp(highTemp);
            dataModel.setLowTemp(lowTemp);
            dataModel.setCurrentTempString(FloatFormatter.formatNumber(currentTemp, 0));
            dataModel.setCurrentWeatherIcon(smallIcon);
            dataModel.setCurrentBigWeatherIcon(bigIcon);
            dataModel.setWeatherIconDescription(weatherText);
            // The adjusted code is stored as well, so the model carries the same index the icons
            // were chosen from.
            dataModel.setWeatherIconIndex(weatherIcon);
        }
    }

    static void updateTimeZoneOf(DualWidgetSingleCityView view, String timeZoneId, WeatherWidgetDataModel model) {
        // Package-level entry points to private methods, so code outside this class can reuse the
        // same update steps.
        view.updateTimeZone(timeZoneId, model);
    }

    static void updatePlaceholdersOf(DualWidgetSingleCityView view, int cityId) {
        view.updatePlaceholders(cityId);
    }

    static void updateWeatherStatusOf(DualWidgetSingleCityView view) {
        view.updateWeatherStatus();
    }

    static void refreshTimeZone(DualWidgetSingleCityView view) {
        CityInfo cityInfo = view.mCityInfo;
        // Same zone rule as updateUI: location cities and cities without a stored zone use the
        // device zone. Only the zone is pushed to the time display, and it is not refreshed here.
        view.timeZone = TimeZone.getTimeZone((cityInfo != null) && !TextUtils.isEmpty(cityInfo.mTimeZone)
                && !view.mCityInfo.isLocationCity() ? view.mCityInfo.mTimeZone : TimeZone.getDefault().getID());
        if (view.timeDisplayView == null) {
            view.timeDisplayView = (DateTimeView) view.findViewById(R.id.time_display);
        }
        if (view.timeDisplayView != null) {
            view.timeDisplayView.setTimeZone(view.timeZone);
        }
    }

    private int getWeatherMoonType() {
        // Returns -1 when weather or the forecast day for the current time is missing. Otherwise
        // it returns that day's moon type.
        if (mWeatherInfo == null) {
            Logger2.debug(TAG, "getWeatherMoonType weatherInfo is null");
            return -1;
        }
        // The day index is found for the current time rather than the observation time, so the
        // moon type follows the clock.
        int dayIndex = mWeatherInfo.getDayIndexOfCurrentTimeAtForecast(System.currentTimeMillis());
        WeatherDayInfo todayInfo = mWeatherInfo.getWeatherDayInfoByDayIndex(dayIndex);
        if (todayInfo == null) {
            Logger2.debug(TAG, "getWeatherMoonType todayInfo is null");
            return -1;
        }
        return todayInfo.mMoonType;
    }

    public final void updateAccessibility() {
        StringBuilder sb = new StringBuilder();
        // Once cityNameView is set, temperatureView must also be set, because its text is read
        // below without a null check.
        if (cityNameView == null) {
            return;
        }
        String cityName = "";
        CharSequence nameTemp = cityNameView.getText();
        if (nameTemp != null) {
            // Card modes put the home/location tag before the name, other modes after it. For
            // example, with tag T and name N: "T N" versus "N T".
            cityName = !TextUtils.isEmpty(cityTag) ? ((mViewModeTag == 2122)
                || (mViewModeTag == 2222)
                || (mViewModeTag == 2223)
                || (mViewModeTag == 6242)
                || (mViewModeTag == 6142))
                    ? (cityTag + " " + nameTemp) : (nameTemp + " " + cityTag) : nameTemp.toString();
        }
        String temperature = "";
        CharSequence contentDescriptionTemp = temperatureView.getText();
        if (contentDescriptionTemp != null) {
            // Card modes plus 2641 and 2542 append the generic unit string. Other modes use
            // getTemperatureUnitSuffix, which may clamp mTempUnit as a side effect.
            temperature = ((mViewModeTag == 2122)
                    || (mViewModeTag == 2222)
                    || (mViewModeTag == 2223)
                    || (mViewModeTag == 2641)
                    || (mViewModeTag == 2542)
                    || (mViewModeTag == 6242)
                    || (mViewModeTag == 6142))
                    ? (contentDescriptionTemp + getContext().getResources()
                    .getString(R.string.temperature_unit)) : (contentDescriptionTemp + getTemperatureUnitSuffix());
        }
        String weatherText = "";
        // Spoken weather uses the raw current icon, not the adjusted code shown on screen.
        if (mWeatherInfo != null) {
            weatherText = WeatherInfoUtils.getWeatherDescription(mWeatherInfo.getCurrentWeatherIcon(),
                    getContext());
        }
        String hightLowStr = "";
        if (highLowTempView != null) {
            // The high/low description is included only while that view is visible.
            if (highLowTempView.getVisibility() == View.VISIBLE) {
                CharSequence highLowViewDescriptionTemp = highLowTempView.getContentDescription();
                if (highLowViewDescriptionTemp != null) {
                    hightLowStr = highLowViewDescriptionTemp.toString();
                }
            }
        }
        cityNameView.setContentDescription(cityName);
        // Without a time display, or with an empty time text, the method stops after the city name
        // description, so the root view's description keeps its previous value.
        if (timeDisplayView == null) {
            return;
        }
        HwTextView timeView = timeDisplayView.getTimeView();
        if ((timeView == null) || TextUtils.isEmpty(timeView.getText())) {
            return;
        }
        String timeStr = timeDisplayView.getDateText();
        HwTextView temp = timeDisplayView.getLunarView();
        String lunarStr = "";
        if (temp != null) {
            lunarStr = temp.getText().toString();
        }
        TextView tv = timeDisplayView.getTimeView();
        if (tv != null) {
            tv.getText().toString();
        }
        timeView.setContentDescription(timeStr);
        String separator = DeviceEnv.commaSeparator;
        sb.append(timeDisplayView.getContentDescription());
        String airQualityStr = (pollutionView != null) && (pollutionView.getText() != null)
                ? pollutionView.getText().toString() : "";
        View temperatureIconView = findViewById(R.id.widget_app_temperature_icon);
        String temperatureDesc;
        // Three cases: with the temperature icon view, a combined phrase goes on that view. In
        // modes 2641 or 2542 without it, a temperature-plus-weather phrase goes on the current
        // temperature view. Otherwise the temperature phrase is empty.
        if (temperatureIconView != null) {
            if (AppUtils.isTouchExplorationEnabled2(getContext())) {
                // With touch exploration on, a CityClickListener is attached so the focused icon
                // can be activated.
                temperatureIconView.setOnClickListener(new CityClickListener(this, 0));
            }
            temperatureIconView.setFocusable(true);
            // Non-card modes include the high/low and air-quality parts. Card modes pass empty
            // strings for them, and 2222 or 2223 put a visible alarm's description in front.
            if ((mViewModeTag != 2122)
                    && (mViewModeTag != 2222)
                    && (mViewModeTag != 2223)
                    && (mViewModeTag != 6242)
                    && (mViewModeTag != 6142)) {
                temperatureDesc = getResources().getString(
                        R.string.dual_widget_single_city_view_content_des, weatherText,
                        AppUtils.getTemperatureContentDescription(getContext(), temperature),
                        AppUtils.getTemperatureContentDescription(getContext(), hightLowStr),
                        airQualityStr);
            } else {
                temperatureDesc = getResources().getString(
                        R.string.dual_widget_single_city_view_content_des, weatherText,
                        AppUtils.getTemperatureContentDescription(getContext(), temperature),
                        "", "");
                if ((mViewModeTag == 2222) || (mViewModeTag == 2223)) {
                    if ((alarmLayout != null)
                        && (alarmLayout.getVisibility() == View.VISIBLE)) {
                        temperatureDesc = alarmLayout.getContentDescription() + separator + temperatureDesc;
                    }
                }
            }
            temperatureIconView.setContentDescription(temperatureDesc);
        } else if ((mViewModeTag == 2641)
                || (mViewModeTag == 2542)) {
            HwTextView temperatureDescription = (HwTextView) findViewById(R.id.widget_current_temperature);
            if (AppUtils.isTouchExplorationEnabled2(getContext())) {
                temperatureDescription.setOnClickListener(new CityClickListener(this, 1));
            }
            temperatureDesc = AppUtils.getTemperatureContentDescription(getContext(), temperature)
                    + separator + weatherText;
            temperatureDescription.setContentDescription(temperatureDesc);
        } else {
            temperatureDesc = "";
        }
        // The root description joins each part that is non-empty and, where applicable, visible,
        // each followed by the separator, in this order: city, time, time format, date, lunar,
        // temperature, future forecast. The forecast gets no trailing separator. For example, with
        // only city N and time T it becomes N, separator, T, separator.
        CharSequence time = timeDisplayView.getContentDescription();
        try {
            String description = !TextUtils.isEmpty(cityName) ? cityName + separator : "";
            if (!TextUtils.isEmpty(time)) {
                description = description + time + separator;
            }
            HwTextView tvTimeFormat = (HwTextView) findViewById(R.id.widget_time_timeformat);
            if ((tvTimeFormat != null) && (tvTimeFormat.getVisibility() == View.VISIBLE)) {
                description = description + tvTimeFormat.getText().toString() + separator;
            }
            if (!TextUtils.isEmpty(timeStr)) {
                View dateView = (HwTextView) findViewById(R.id.widget_city_date);
                if ((dateView != null) && (dateView.getVisibility() == View.VISIBLE)) {
                    description = description + timeStr + separator;
                }
            }
            if ((!TextUtils.isEmpty(lunarStr)) && (temp != null)
                    && (temp.getVisibility() == View.VISIBLE)) {
                description = description + lunarStr + separator;
            }
            View currentTemperatureView = (HwTextView) findViewById(R.id.widget_current_temperature);
            if ((currentTemperatureView != null) && (currentTemperatureView.getVisibility() == View.VISIBLE)
                    && !TextUtils.isEmpty(temperatureDesc)) {
                description = description + temperatureDesc + separator;
            }
            ViewGroup widget3FutureWeatherLayout = (ViewGroup) findViewById(R.id.widget3FutureWeather);
            if ((widget3FutureWeatherLayout != null)
                    && (widget3FutureWeatherLayout.getVisibility() == View.VISIBLE)) {
                CharSequence futureDescription = widget3FutureWeatherLayout.getContentDescription();
                if (!TextUtils.isEmpty(futureDescription)) {
                    description = description + futureDescription;
                    widget3FutureWeatherLayout.setContentDescription(
                            AppUtils.getTemperatureContentDescription(getContext(), "" + futureDescription));
                }
            }
            setContentDescription(AppUtils.getTemperatureContentDescription(getContext(), description));
        } catch (Throwable throwable) {
            LogUtils.appendMessageAndLogError(throwable, new StringBuilder("setAccessibilityDelegate error "), TAG);
        }
    }

    public final void setBoldTypeface(boolean b) {
        // Applies bold or regular to six text views, skipping any that the layout does not have.
        TextView dateLunarView = (HwTextView) findViewById(R.id.widget_date_lunar);
        if (dateLunarView != null) {
            dateLunarView.setTypeface(b ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
        TextView dateView = (HwTextView) findViewById(R.id.widget_city_date);
        if (dateView != null) {
            dateView.setTypeface(b ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
        TextView temperatureView = this.temperatureView;
        if (temperatureView != null) {
            temperatureView.setTypeface(b ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
        TextView temperatureUnitView = this.temperatureUnitView;
        if (temperatureUnitView != null) {
            temperatureUnitView.setTypeface(b ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
        TextView cityNameView = this.cityNameView;
        if (cityNameView != null) {
            cityNameView.setTypeface(b ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
        TextView weatherStatusView = this.weatherStatusView;
        if (weatherStatusView != null) {
            weatherStatusView.setTypeface(b ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }

    protected void updateHighLowTemp(int highTemp, int lowTemp, String tempUnit) {
        if (highLowTempView != null) {
            // Follows the shared visibility, except mode 1241, which always hides the view. The
            // text and style are still set when it is hidden.
            highLowTempView.setVisibility(visibility);
            if (mViewModeTag == 1241) {
                highLowTempView.setVisibility(View.GONE);
            }
            highLowTempView.setTemperatureText(highTemp, lowTemp, tempUnit);
            ShadowStyle shadowStyle;
            if (mIsInApp) {
                shadowStyle = ShadowStyle.createDefaultShadow();
            } else {
                shadowStyle = WidgetDataManager.getInstance().getPrimaryColor();
            }
            WidgetUtils.applyTextStyle(highLowTempView, shadowStyle);
        }
    }

    protected final void updateTemperatureViews(String temp, String tempUnit, WeatherWidgetDataModel dataModel) {
        // Both the temperature and unit views are required, and if either is missing nothing
        // changes.
        if ((temperatureView == null) || (temperatureUnitView == null)) {
            return;
        }
        WidgetUtils.setVisibilityIfChanged(visibility, temperatureView);
        WidgetUtils.setVisibilityIfChanged(visibility, temperatureUnitView);
        if (WeatherUtils4.isGravityStart()) {
            temperatureView.setGravity(Gravity.START);
        } else {
            temperatureView.setGravity(Gravity.END);
        }
        ShadowStyle shadowStyle;
        // Non-card modes use the default shadow in the app and the primary colour outside it. Card
        // modes in immersion use the blur text colour when blur is on in 6142 or 6242 without dual
        // text colour, and otherwise the same rule as non-card modes. Card modes outside immersion
        // always use the default shadow.
        if ((mViewModeTag != 6142) &&
                (mViewModeTag != 6242) &&
                (mViewModeTag != 2122) &&
                (mViewModeTag != 2222) &&
                (mViewModeTag != 2223)) {
            if (mIsInApp) {
                shadowStyle = ShadowStyle.createDefaultShadow();
            } else {
                shadowStyle = WidgetDataManager.getInstance().getPrimaryColor();
            }
        } else if (immersionMode) {
            if (CityListUtils.isBlurAbilityOn(getContext())
                    && ((mViewModeTag == 6142) || (mViewModeTag == 6242))
                    && !WidgetDataManager.getInstance().hasDualTextColor()) {
                if (mIsInApp) {
                    shadowStyle = ShadowStyle.createDefaultShadow();
                } else {
                    shadowStyle = WidgetDataManager.getInstance().getBlurTextColor();
                }
            } else if (mIsInApp) {
                shadowStyle = ShadowStyle.createDefaultShadow();
            } else {
                shadowStyle = WidgetDataManager.getInstance().getPrimaryColor();
            }
        } else {
            shadowStyle = ShadowStyle.createDefaultShadow();
        }
        // Colour precedence outside immersion and special modes: style 5 gives textColorPrimary,
        // and style 7 gives the fixed 2x2 date colour. Every other case applies the shadow style
        // chosen above.
        if (!immersionMode && isStyle5() && !isSpecialViewMode(mViewModeTag)) {
            temperatureView.setTextColor(getContext().getColor(R.color.textColorPrimary));
            temperatureUnitView.setTextColor(getContext().getColor(R.color.textColorPrimary));
        } else {
            String styleKey = getWeatherCardStyle();
            if (("2x4_7".equals(styleKey) || "2x2_7".equals(styleKey)) && !immersionMode &&
                    !isSpecialViewMode(mViewModeTag)) {
                if (temperatureView != null) {
                    temperatureView.setTextColor(getContext().getColor(R.color.widget_weather_date_2x2_100));
                }
                if (temperatureUnitView != null) {
                    temperatureUnitView.setTextColor(getContext().getColor(R.color.widget_weather_date_2x2_100));
                }
            } else {
                WidgetUtils.applyTextStyle(temperatureView, shadowStyle);
                WidgetUtils.applyTextStyle(temperatureUnitView, shadowStyle);
            }
        }
        // A model's formatted temperature replaces the passed string.
        if (dataModel != null) {
            temp = dataModel.getCurrentTempString();
        }
        // Hidden data shows four spaces in place of digits.
        if (visibility == View.INVISIBLE) {
            temp = "    ";
        }
        // The symbol follows WidgetUtils.isDefaultMode, Celsius when true and Fahrenheit
        // otherwise. Card modes and immersion override it with the generic unit string.
        String unitSuffix = WidgetUtils.isDefaultMode() ?
                getContext().getResources().getString(R.string.temperature_unit_C) :
                getContext().getResources().getString(R.string.temperature_unit_F);
        if ((mViewModeTag == 2122) || (mViewModeTag == 2222) ||
                (mViewModeTag == 2223) ||
                immersionMode || (mViewModeTag == 6142) ||
                (mViewModeTag == 6242)) {
            unitSuffix = getContext().getResources().getString(R.string.temperature_unit);
        }
        String temperatureText;
        // With a separate unit view, the unit shows there, using tempUnit when unit symbols are
        // disabled and the symbol otherwise. With the inline unit, the unit view is hidden and the
        // unit is appended: digits 23 with unit U give "23U".
        if (!WeatherUtils4.isUnitInline()) {
            if (!CommonUtils2.isUnitSymbolEnabled()) {
                WidgetUtils.setTextIfChanged(temperatureUnitView, tempUnit);
            } else {
                WidgetUtils.setTextIfChanged(temperatureUnitView, unitSuffix);
            }
            temperatureText = temp;
        } else {
            temperatureUnitView.setVisibility(View.GONE);
            temperatureText = temp + tempUnit;
        }
        // When the unit view shows the generic unit string, it gets the spoken
        // temperature_content_unit description.
        if (temperatureUnitView.getText().equals(getContext().getResources().getString(R.string.temperature_unit))) {
            temperatureUnitView.setContentDescription(getContext().getResources()
                    .getString(R.string.temperature_content_unit));
        }
        WidgetUtils.setTextIfChanged(temperatureView, temperatureText);
        String str = AppUtils.getTemperatureContentDescription(getContext(), temp);
        temperatureView.setContentDescription(str);
        // In mode 2542 the whole temperature group hides when data is not visible. A missing group
        // ends the method early.
        if (mViewModeTag == 2542) {
            View gravityHorizontalLayout = findViewById(R.id.widget_temperature_group);
            if (gravityHorizontalLayout == null) {
                return;
            }
            if (visibility != View.VISIBLE) {
                gravityHorizontalLayout.setVisibility(View.GONE);
            } else {
                gravityHorizontalLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    protected void updateBigIcon(int weatherIcon, WeatherWidgetDataModel dataModel) {
        // The big-icon block runs for modes 6142 and 2122 outside immersion, and for AOD views
        // whose model carries a big icon. The small icon is handled afterwards in every case.
        if ((!immersionMode && ((mViewModeTag == 6142) || (mViewModeTag == 2122)))
                || ((this instanceof AodDualWidgetSingleCityView)
                        && (dataModel != null) && (dataModel.getCurrentBigWeatherIcon() != null))) {
            HwImageView bigIconView = (HwImageView) findViewById(R.id.widget_currentweather_bigicon);
            View weatherHotAreaView = findViewById(R.id.widget_weather_hot_area);
            String cardStyle = getWeatherCardStyle();
            // Here "card widget" means a style that shows the static big icon: empty, 2x2_0,
            // 2x2_4, 2x2_7, 2x4_0 or 2x4_7. Any other style shows the animation images instead.
            boolean isCardWidget = TextUtils.isEmpty(cardStyle) || "2x4_0".equals(cardStyle)
                    || "2x2_7".equals(cardStyle) || "2x2_0".equals(cardStyle)
                    || "2x2_4".equals(cardStyle) || "2x4_7".equals(cardStyle);
            if (bigIconView != null) {
                LogUtils.logInfoConcat("setBigIcon =", isCardWidget, TAG);
                String newImageName = getWeatherCardStyle();
                HwImageView imageView = bigIconView;
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                // With no resize pending, the current measured size is recorded. With one pending,
                // switching to 2x2_0 or 2x2_7 restores that size and clears the flag, but only if
                // layout params exist.
                if (!bigIconResizePending) {
                    // Remember the unscaled size of the big icon
                    bigIconWidth = imageView.getMeasuredWidth();
                    bigIconHeight = imageView.getMeasuredHeight();
                } else if ("2x2_0".equals(newImageName) || "2x2_7".equals(newImageName)) {
                    if (layoutParams != null) {
                        layoutParams.width = bigIconWidth;
                        layoutParams.height = bigIconHeight;
                        imageView.setLayoutParams(layoutParams);
                        bigIconResizePending = false;
                    }
                }
                if (!TextUtils.isEmpty(newImageName) && "2x2_4".equals(newImageName)
                        && mViewModeTag == 2122) {
                    // Style 2x2_4 in mode 2122 scales the icon. A compact launcher in screen mode
                    // 1 with light style uses 0.6×0.58 on five-cell launchers and 0.56×0.64
                    // otherwise. All other cases use 0.62×0.5. The resizer is posted, so it runs
                    // after this update.
                    int imageScale = WeatherUtils2.getScreenMode(getContext());
                    float bigIconScaleX;
                    float bigIconScaleY;
                    if (isCompactLauncher && (imageScale == 1)) {
                        if (AppConfig2.getInstance().isLightStyle()) {
                            if (isLauncherCellX5()) {
                                bigIconScaleX = 0.6f;
                                bigIconScaleY = 0.58f;
                            } else {
                                bigIconScaleX = 0.56f;
                                bigIconScaleY = 0.64f;
                            }
                        } else {
                            bigIconScaleX = 0.62f;
                            bigIconScaleY = 0.5f;
                        }
                    } else {
                        bigIconScaleX = 0.62f;
                        bigIconScaleY = 0.5f;
                    }
                    bigIconResizePending = true;
                    post(new FoldingImageResizer(this, imageView, bigIconScaleX, bigIconScaleY));
                }
                if (isCardWidget) {
                    // A static-icon style hides the four animation images and shows the big icon.
                    // The drawable and description are set only when a model supplies them.
                    setAnimationViewVisibility(false);
                    bigIconView.setVisibility(View.VISIBLE);
                    if (dataModel != null) {
                        bigIconView.setImageDrawable(dataModel.getCurrentBigWeatherIcon());
                        bigIconView.setContentDescription(dataModel.getWeatherIconDescription());
                    }
                } else {
                    setAnimationViewVisibility(true);
                    bigIconView.setVisibility(View.GONE);
                }
            }
            // The hot area's click uses the raw current icon code, not the adjusted weatherIcon
            // argument.
            if (weatherHotAreaView != null) {
                Context context = getContext();
                int weatherId = mWeatherInfo != null ? mWeatherInfo.getCurrentWeatherIcon() : 0;
                WidgetDataManager.bindWeatherClick(context, weatherHotAreaView,
                        mCityInfo != null ? mCityInfo.getCityId() : 0L, weatherId,
                        mViewModeTag,
                        immersionMode);
            }
            ImageView bigIconBgView = (ImageView) findViewById(R.id.currentweather_bigicon_bg);
            if (bigIconBgView != null) {
                boolean isDayTime = (mWeatherInfo != null) && mWeatherInfo.isDayTimeAtObsTimeDay();
                // The day flag turns the code into a code group, and the background shows only for
                // groups 2 to 5.
                int iconType = IconCodeMapper2.getCodeGroup(IconCodeMapper2.convertCodeWithFlag(weatherIcon, isDayTime));
                if ((iconType != 2) && (iconType != 3) && (iconType != 4) && (iconType != 5)) {
                    bigIconBgView.setVisibility(View.GONE);
                } else {
                    bigIconBgView.setVisibility(View.VISIBLE);
                }
            }
        }
        // Without the small icon view the method ends here. When the view exists it is always made
        // visible, even for the -2 privacy code.
        HwImageView smallIconView = (HwImageView) findViewById(R.id.widget_currentweather_smallicon);
        if (smallIconView == null) {
            return;
        }
        if (dataModel != null) {
            smallIconView.setBackground(dataModel.getCurrentWeatherIcon());
            smallIconView.setContentDescription(dataModel.getWeatherIconDescription());
        } else {
            // Without a model, the icon is resolved and loaded on this thread. Its description is
            // empty when no weather is bound.
            int densityDpi = getDensityDpi();
            int smallIconId = getWeatherIconRes(weatherIcon);
            smallIconView.setBackground(getResources()
            .getDrawableForDensity(smallIconId, densityDpi));
            smallIconView.setContentDescription((mWeatherInfo != null) ?
                WeatherInfoUtils.getWeatherDescription(weatherIcon, getContext()) : "");
        }
        smallIconView.setVisibility(View.VISIBLE);
    }

    private boolean isCustomStyle() {
        // Every call logs the key. An empty or null key is not custom, and any other key outside
        // the five listed built-in styles is.
        String styleKey = getWeatherCardStyle();
        Logger2.debug(TAG, "isCustomStyle key = " + styleKey);
        if (TextUtils.isEmpty(styleKey)) {
            return false;
        }
        return !(
            "2x2_0".equals(styleKey) ||
            "2x4_0".equals(styleKey) ||
            "2x2_4".equals(styleKey) ||
            "2x2_7".equals(styleKey) ||
            "2x4_7".equals(styleKey));
    }

    protected final String getWeatherCardStyle() {
        // Read from Settings.Secure on every call, so style changes show at the next update. It is
        // null when the setting is unset.
        return Settings.Secure.getString(getContext().getContentResolver(), "weather_card_style");
    }

    protected void setCityName(String city, WeatherWidgetDataModel dataModel) {
        LogUtils.appendAndLogInfo(new StringBuilder("setCityName modeTAG = ").append(mViewModeTag)
            .append(" isImmersion = "), immersionMode, TAG);
        if (cityNameView == null) {
            cityNameView = (HwTextView) findViewById(R.id.widget_city_name);
        }
        // A model's city name replaces the passed one.
        if (dataModel != null) {
            city = dataModel.getCityName();
        }
        if (cityNameView != null) {
            WidgetUtils.setTextIfChanged(cityNameView, city);
            Logger2.debug(TAG, "set cityName is " + AppUtils.maskAlternateChars(city));
            View weatherIconLayout = findViewById(R.id.widget_current_temperature);
            // An empty name, or the add-city prompt compared case-insensitively, allows two lines,
            // removes the width cap in immersion 6142 and hides the temperature area when a
            // temperature icon exists. A real name gets one line, a 100dp cap in immersion 6142,
            // and the area shown.
            if (TextUtils.isEmpty(city)
                    || city.equalsIgnoreCase(getContext().getString(R.string.click_add_city))) {
                if ((cityNameView != null)
                    && (cityNameView.getMaxLines() != 2)) {
                    cityNameView.setMaxLines(2);
                }
                if (immersionMode && (mViewModeTag == 6142)) {
                    WidgetUtils.setMaxWidth(cityNameView, Integer.MAX_VALUE);
                }
                if ((temperatureIcon != null) && (weatherIconLayout != null)) {
                    weatherIconLayout.setVisibility(View.GONE);
                }
            } else {
                if ((cityNameView != null)
                    && (cityNameView.getMaxLines() != 1)) {
                    cityNameView.setMaxLines(1);
                }
                if (immersionMode && (mViewModeTag == 6142)) {
                    WidgetUtils.setMaxWidth(cityNameView,
                            getResources().getDimensionPixelSize(R.dimen.dimen_100dp));
                }
                if (weatherIconLayout != null) {
                    weatherIconLayout.setVisibility(View.VISIBLE);
                }
            }
            cityNameView.setContentDescription(city != null ? city : "");
        }
        ShadowStyle shadowStyle;
        // Same shadow rules as updateTemperatureViews: card modes use the default shadow outside
        // immersion and the blur text colour when blur applies, and other modes use the default in
        // the app or the primary colour outside it.
        if ((mViewModeTag == 6142) ||
                (mViewModeTag == 6242) ||
                (mViewModeTag == 2122) ||
                (mViewModeTag == 2222) ||
                (mViewModeTag == 2223)) {
            if (immersionMode) {
                if (CityListUtils.isBlurAbilityOn(getContext())
                        && ((mViewModeTag == 6142) || (mViewModeTag == 6242))
                        && !WidgetDataManager.getInstance().hasDualTextColor()) {
                    if (mIsInApp) {
                        shadowStyle = ShadowStyle.createDefaultShadow();
                    } else {
                        shadowStyle = WidgetDataManager.getInstance().getBlurTextColor();
                    }
                } else if (mIsInApp) {
                    shadowStyle = ShadowStyle.createDefaultShadow();
                } else {
                    shadowStyle = WidgetDataManager.getInstance().getPrimaryColor();
                }
            } else {
                shadowStyle = ShadowStyle.createDefaultShadow();
            }
        } else {
            if (mIsInApp) {
                shadowStyle = ShadowStyle.createDefaultShadow();
            } else {
                shadowStyle = WidgetDataManager.getInstance().getPrimaryColor();
            }
        }
        String styleKey = getWeatherCardStyle();
        // Style 7 outside immersion and special modes uses the fixed 2x2 time colour, and every
        // other case uses the shadow style.
        if (("2x4_7".equals(styleKey) || "2x2_7".equals(styleKey)) && !immersionMode &&
                !isSpecialViewMode(mViewModeTag)) {
            if (cityNameView != null) {
                cityNameView.setTextColor(getContext().getColor(R.color.widget_weather_time_2x2_100));
            }
        } else {
            WidgetUtils.applyTextStyle(cityNameView, shadowStyle);
        }
        // The icon is set last so that it uses the colours and text just applied, and it also sets
        // cityTag for updateAccessibility.
        updateCityNameIcon(dataModel);
    }

    /**
     * Sets the immersion mode.
     *
     * @param immersionMode whether the widget is shown in immersion mode
     */
    public final void setImmersionMode(boolean immersionMode) {
        this.immersionMode = immersionMode;
    }

    protected void updateFontFeatures() {
        // Pad-style layouts keep their fonts. Other layouts get the ss01 or ss04 digit feature
        // when supported, name weight 500, high/low weight 600, and temperature weight 700 in
        // non-immersion 2222, 2223 and 6242 or 500 otherwise.
        if (WeatherUtils2.isPadStyle()) {
            return;
        }
        if (WeatherUtils2.isFontFeatureSupported()) {
            if (WeatherUtils4.useFontFeatureSs01()) {
                if (highLowTempView != null) {
                    highLowTempView.setFontFeatureSettings("ss01");
                }
                if (temperatureView != null) {
                    temperatureView.setFontFeatureSettings("ss01");
                }
                if (temperatureUnitView != null) {
                    temperatureUnitView.setFontFeatureSettings("ss01");
                }
            } else {
                if (highLowTempView != null) {
                    highLowTempView.setFontFeatureSettings("ss04");
                }
                if (temperatureView != null) {
                    temperatureView.setFontFeatureSettings("ss04");
                }
                if (temperatureUnitView != null) {
                    temperatureUnitView.setFontFeatureSettings("ss04");
                }
            }
            TypefaceUtils.applyTypefaceStyle(cityNameView, 500);
            TypefaceUtils.applyTypefaceStyle(highLowTempView, 600);
            if (((mViewModeTag == 2222) ||
                    (mViewModeTag == 2223) ||
                    (mViewModeTag == 6242)) && !immersionMode) {
                TypefaceUtils.applyTypefaceStyle(temperatureView, 700);
                TypefaceUtils.applyTypefaceStyle(temperatureUnitView, 700);
            } else {
                TypefaceUtils.applyTypefaceStyle(temperatureView, 500);
                TypefaceUtils.applyTypefaceStyle(temperatureUnitView, 500);
            }
        }
    }

    public void applyViewMode(int viewMode) {
        // The time styles always follow the mode. Text sizes are recomputed only when the same
        // mode is applied again: applying 5142 twice resizes, while switching from 6142 to 5142
        // updates only the styles.
        boolean isSameMode = viewMode == mViewModeTag;
        mViewModeTag = viewMode;
        updateTimeDisplay();
        if (isSameMode) {
            updateTimeTextSizes();
        }
    }

    protected final void updateAlarmView() {
        // Only the five card modes have the alert row, and any other mode returns at once. A
        // layout without widget_alarm_ll also returns.
        if ((mViewModeTag != 2122) &&
                (mViewModeTag != 2222) && (mViewModeTag != 2223) &&
                (mViewModeTag != 6142) &&
                (mViewModeTag != 6242)) {
            return;
        }
        if (alarmLayout == null) {
            alarmLayout = (LinearLayout) findViewById(R.id.widget_alarm_ll);
        }
        if (alarmLayout == null) {
            return;
        }
        if (shouldShowAlarm()) {
            alarmLayout.setVisibility(View.VISIBLE);
            WeatherAlarm alarmInfo = WeatherInfoUtils.getFirstAlarm(mWeatherInfo);
            float wrapperWidth;
            // The row width is measured from the text, plus a 29dp image side. Mode 6142 measures
            // the full type, level and "alarm" text at 12dp. Other modes measure only the type
            // name, at 12dp for names of up to 3 characters and 10dp for longer ones.
            if (alarmInfo == null) {
                wrapperWidth = 0.0f;
            } else {
                String secondeMax = alarmInfo.mAlarmTypeName;
                if (mViewModeTag == 6142) {
                    String alarmLevelStr = getAlarmLevelText(alarmInfo.mLevel);
                    secondeMax = alarmInfo.mAlarmTypeName + alarmLevelStr + getResources().getString(R.string.alarm);
                }
                float imageSideLength = getResources().getDimensionPixelSize(R.dimen.dimen_29dp);
                float textSize = getResources().getDimensionPixelSize(R.dimen.text_size_10dp);
                if ((alarmInfo.mAlarmTypeName != null) && (alarmInfo.mAlarmTypeName.length() <= 3)) {
                    textSize = getResources().getDimensionPixelSize(R.dimen.text_size_12dp);
                }
                if (mViewModeTag == 6142) {
                    textSize = getResources().getDimensionPixelSize(R.dimen.text_size_12dp);
                }
                TextPaint paint = new TextPaint();
                paint.setTextSize(textSize);
                wrapperWidth = paint.measureText(secondeMax) + imageSideLength;
            }
            int mAlarmTextSingleLineWidth = (int) wrapperWidth;
            int mRoundRadius = (int) (getResources().getDimension(R.dimen.radius_m));
            int mImageWidth;
            boolean showAlarmText;
            // Text rows cap the width at 141dp for 6142. In 2122 with style 2x2_4 the cap is
            // (measured width − 30dp) × 0.42 / 0.88, for example (400 − 90) × 0.42 / 0.88 = 147
            // px. Elsewhere it is 68dp. Modes 2222 and 2223 show only a 16dp icon, with no text
            // and no rounding.
            if ((mViewModeTag != 2222)
                && (mViewModeTag != 2223)) {
                if (mViewModeTag == 6142) {
                    mImageWidth = (int) getResources().getDimension(R.dimen.dimen_141dp);
                } else if ((mViewModeTag == 2122) && "2x2_4".equals(getWeatherCardStyle())) {
                    mImageWidth = (int) ((getMeasuredWidth()
                        - getResources().getDimensionPixelSize(R.dimen.dimen_30dp)) * 0.42 / 0.88);
                } else {
                    mImageWidth = (int) (getResources().getDimension(R.dimen.dimen_68dp));
                }
                showAlarmText = true;
            } else {
                mImageWidth = (int) (getResources().getDimension(R.dimen.dimen_16dp));
                showAlarmText = false;
                mRoundRadius = 0;
            }
            int maxWidth = mImageWidth;
            // The smaller of the text width and the cap wins. For example, text of 137 px with a
            // cap of 204 px gives 137.
            int alarmWidth = (mAlarmTextSingleLineWidth < maxWidth)
                ? mAlarmTextSingleLineWidth : maxWidth;
            if (alarmLevelIcon == null) {
                alarmLevelIcon = (IconImageView) findViewById(R.id.widget_alarm_level);
            }
            if (alarmTextView == null) {
                alarmTextView = (HwTextView) findViewById(R.id.widget_alarm_text);
            }
            if (alarmLayout == null) {
                alarmLayout = (LinearLayout) findViewById(R.id.widget_alarm_ll);
            }
            // The level icon and text view are used without a null check, so the layout must
            // provide widget_alarm_level and widget_alarm_text whenever an alert shows.
            ViewGroup.LayoutParams levelParams = alarmLevelIcon.getLayoutParams();
            if (showAlarmText) {
                alarmTextView.setVisibility(View.VISIBLE);
                levelParams.width = (int) (getResources().getDimension(R.dimen.dimen_14dp));
                levelParams.height = (int) (getResources().getDimension(R.dimen.dimen_14dp));
                alarmLayout.setBackgroundResource(R.drawable.weather_yoyo_card_alarm_bg);
            } else {
                alarmTextView.setVisibility(View.GONE);
                levelParams.width = (int) (getResources().getDimension(R.dimen.dimen_16dp));
                levelParams.height = (int) (getResources().getDimension(R.dimen.dimen_16dp));
                alarmLayout.setBackgroundResource(R.drawable.transparent_drawable);
            }
            alarmLevelIcon.setLayoutParams(levelParams);

            ViewGroup.LayoutParams layoutParams = alarmLayout.getLayoutParams();
            layoutParams.width = alarmWidth;
            layoutParams.height = (int) getResources().getDimension(R.dimen.dimen_22dp);
            alarmLayout.setLayoutParams(layoutParams);
            alarmLayout.setPadding(mRoundRadius, 0, mRoundRadius, 0);

            if (mWeatherInfo != null) {
                WeatherAlarm info = WeatherInfoUtils.getFirstAlarm(mWeatherInfo);
                if (info != null) {
                    if (alarmLevelIcon == null) {
                        alarmLevelIcon = (IconImageView) findViewById(R.id.widget_alarm_level);
                    }
                    if (alarmTextView == null) {
                        alarmTextView = (HwTextView) findViewById(R.id.widget_alarm_text);
                    }
                    StringBuilder builder = new StringBuilder();

                    String alarmLevelStr = getAlarmLevelText(info.mLevel);
                    builder.append(info.mAlarmTypeName);
                    builder.append(alarmLevelStr);
                    builder.append(getResources().getString(R.string.alarm));
                    // Icon colour follows the same level mapping as getAlarmLevelText: level 1 or
                    // below is blue, 2 yellow, 3 orange, 4 red, and anything else, such as 6,
                    // white.
                    alarmLevelIcon.setBackgroundResource(info.mLevel <= 1
                            ? R.drawable.widget_card_alarm_blue_16
                            : info.mLevel == 2
                            ? R.drawable.widget_card_alarm_yellow_16
                            : info.mLevel == 3
                            ? R.drawable.widget_card_alarm_orange_16
                            : info.mLevel == 4
                            ? R.drawable.widget_card_alarm_red_16
                            : R.drawable.widget_card_alarm_white_16);
                    // Mode 6142 shows the full type, level and "alarm" text at 12dp. Other modes
                    // show only the type name, sized like the width measurement above. The row's
                    // spoken description always uses the full text.
                    if (mViewModeTag == 6142) {
                        alarmTextView.setText(builder);
                        alarmTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
                    } else {
                        alarmTextView.setText(info.mAlarmTypeName);
                        if ((info.mAlarmTypeName != null) && (info.mAlarmTypeName.length() <= 3)) {
                            alarmTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
                        } else {
                            alarmTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.0f);
                        }
                    }
                    if (alarmLayout == null) {
                        alarmLayout = (LinearLayout) findViewById(R.id.widget_alarm_ll);
                    }
                    if (alarmLayout != null) {
                        alarmLayout.setContentDescription(builder);
                    }
                    // Selecting the text view lets a TextView set to marquee ellipsizing scroll
                    // long alert names.
                    alarmTextView.setSelected(true);
                }
            }
            if (alarmLayout == null) {
                alarmLayout = (LinearLayout) findViewById(R.id.widget_alarm_ll);
            }
            // The click is bound with the weather icon code as its index, as in updateUI.
            int cityId = (mWeatherInfo != null) ? BuildersKt.getWeatherIcon(mWeatherInfo) : 0;
            WidgetDataManager.bindWeatherClickInternal(getContext(), cityId, alarmLayout,
                    "WeatherAlarm",
                    mCityInfo != null ? mCityInfo.getCityId() : 0L,
                    mViewModeTag,
                    immersionMode);
            if (cityNameView == null) {
                cityNameView = (HwTextView) findViewById(R.id.widget_city_name);
            }
            if (cityNameView != null) {
                // Caps the city name so it leaves room for the alert row. For example, a measured
                // width of 600 minus a 137 px row minus a 30dp offset of 90 px gives 373 px. 6242
                // uses 6dp on pad-style layouts and 32dp otherwise, and the other two modes use
                // 30dp.
                if ((mViewModeTag == 6242) ||
                        (mViewModeTag == 2122) ||
                        (mViewModeTag == 6142)) {
                    int alarmLayoutWidth = alarmLayout.getLayoutParams().width;
                    int rightOffset = (int) ((WeatherUtils2.isPadStyle()
                            && (mViewModeTag == 6242))
                        ? getResources().getDimension(R.dimen.dimen_6dp) : ((mViewModeTag == 6242)
                        ? (getResources().getDimension(R.dimen.dimen_32dp))
                        : getResources().getDimension(R.dimen.dimen_30dp)));
                    int maxWidthOffset = getMeasuredWidth() - alarmLayoutWidth - rightOffset;
                    WidgetUtils.setMaxWidth(cityNameView, maxWidthOffset);
                }
            }
        } else {
            // With no alert shown, the name's width cap returns to 120dp for 6242 and 2122, or
            // 366dp for 6142.
            alarmLayout.setVisibility(View.GONE);
            if (cityNameView == null) {
                cityNameView = (HwTextView) findViewById(R.id.widget_city_name);
            }
            if (cityNameView != null) {
                if ((mViewModeTag == 6242)
                    || (mViewModeTag == 2122)) {
                    WidgetUtils.setMaxWidth(cityNameView, getResources().getDimensionPixelSize(R.dimen.dimen_120dp));
                }
                if (mViewModeTag == 6142) {
                    WidgetUtils.setMaxWidth(cityNameView, getResources()
                            .getDimensionPixelSize(R.dimen.dimen_366dp));
                }
            }
        }
    }

    public final void setPadClockStyle(int clockType) {
        // Clock type 1 is the larger variant. Outside pad-style layouts, the temperature, unit and
        // name text are rescaled and set bold. Pad-style layouts only resize the clock.
        if (timeDisplayView == null) {
            Logger2.debug(TAG, "changePadClockStyleNull");
        } else {
            timeDisplayView.adjustClockSize(clockType);
        }
        boolean specialUi = WeatherUtils2.isPadStyle();
        if (!specialUi) {
            boolean needScale = clockType == 1;
            Context ctx = getContext();
            if (temperatureView != null) {
                Preconditions.adjustPadTextSize(temperatureView, needScale, ctx);
                temperatureView.setTypeface(Typeface.DEFAULT_BOLD);
            }
            if (temperatureUnitView != null) {
                Preconditions.adjustPadTextSize(temperatureUnitView, needScale, ctx);
                temperatureUnitView.setTypeface(Typeface.DEFAULT_BOLD);
            }
            if (cityNameView != null) {
                Preconditions.adjustPadTextSize(cityNameView, needScale, ctx);
                cityNameView.setTypeface(Typeface.DEFAULT_BOLD);
            }
        }
        View mWeatherSmallIcon = weatherSmallIcon;
        int weatherVisibleCount = clockType == 1 ? 1 : 0;
        Context ctx = getContext();
        int weatherSmallIconMarginStart;
        if (ctx == null) {
            Logger2.error("PadCapsuleWeatherHelper", "modifyMarginStartCtxNull");
        } else {
            if (mWeatherSmallIcon == null) {
                Logger2.debug("PadCapsuleWeatherHelper", "viewIsNull");
            } else {
                // Clock type 1 gives the small weather icon a middle start margin, and other types
                // give a small one. The margin is applied only when the icon sits in a
                // LinearLayout.
                int marginResId = weatherVisibleCount != 0
                        ? R.dimen.magic_dimens_element_horizontal_middle
                        : R.dimen.magic_dimens_element_horizontal_small;
                weatherSmallIconMarginStart = ctx.getResources().getDimensionPixelSize(marginResId);
                ViewGroup.LayoutParams layoutParams = mWeatherSmallIcon.getLayoutParams();
                if (layoutParams instanceof LinearLayout.LayoutParams) {
                    ((LinearLayout.LayoutParams) layoutParams).setMarginStart(weatherSmallIconMarginStart);
                }
            }
        }
    }

    protected final int toTemperatureInt(float temperature) {
        // Unit 0 runs the raw reading through FloatFormatter.fahrenheitToCelsius before rounding
        // half away from zero, and other units only round.
        return (mTempUnit == 0) ? FloatFormatter.roundHalfAwayFromZero(FloatFormatter.fahrenheitToCelsius(temperature))
            : FloatFormatter.roundHalfAwayFromZero(temperature);
    }

    @Override
    public final void onTimeChanged(String time) {
        if (timeDisplayView == null) {
            timeDisplayView = (DateTimeView) findViewById(R.id.time_display);
        }
        if (timeDisplayView != null) {
            // Location cities and views without a city follow the device zone at each tick. Other
            // cities keep the zone set by updateTimeZone. The refresh passes no model and no light
            // change.
            if ((mCityInfo == null) || mCityInfo.isLocationCity()) {
                timeDisplayView.setTimeZone(TimeZone.getDefault());
            }
            timeDisplayView.updateWithModel(mIsInApp, null, false);
        }
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Created only once, so repeated attaches reuse the same handler.
        if (ticker == null) {
            ticker = new UiMessageHandler(this);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Caches every child view this class uses. Any that a layout lacks stay null, and the
        // update methods skip them.
        timeDisplayView = (DateTimeView) findViewById(R.id.time_display);
        cityNameView = (HwTextView) findViewById(R.id.widget_city_name);
        cityNameHotArea = findViewById(R.id.widget_cityname_hot_area);
        temperatureView = (HwTextView) findViewById(R.id.widget_current_temperature);
        weatherHotArea = findViewById(R.id.widget_weather_hot_area);
        temperatureUnitView = (HwTextView) findViewById(R.id.widget_current_temperature_unit);
        temperatureIcon = findViewById(R.id.widget_app_temperature_icon);
        leftPlaceholder = findViewById(R.id.widget_left_placeholder);
        rightPlaceholder = findViewById(R.id.widget_right_placeholder);
        highLowTempView = (TempHighLowView) findViewById(R.id.widget_highlow_temperature);
        weatherSmallIcon = (HwImageView) findViewById(R.id.widget_currentweather_smallicon);
        weatherStatusView = (HwTextView) findViewById(R.id.WeatherStatus);
        pollutionView = (HwTextView) findViewById(R.id.accu_link_pollution);
        alarmLevelIcon = (IconImageView) findViewById(R.id.widget_alarm_level);
        alarmTextView = (HwTextView) findViewById(R.id.widget_alarm_text);
        alarmLayout = (LinearLayout) findViewById(R.id.widget_alarm_ll);
        // Time styles are set before the 24-hour sizes are recomputed below.
        updateTimeDisplay();
        boolean is1To2Minus = (mViewModeTag == 5142) || (mViewModeTag == 5242)
            || (mViewModeTag == 6142) || (mViewModeTag == 6242);
        // Outside the 5142, 5242, 6142 and 6242 modes, a font scale above 1 adds margin_xs padding
        // and shrinks the temperature to 80%, for example from 60 px to 48 px. A layout with a
        // temperature view must also have the small icon here, since its padding is set without a
        // check.
        if (!is1To2Minus && (getResources().getConfiguration().fontScale > 1.0f)) {
            if (temperatureView != null) {
                temperatureView.setPadding(0,
                        (int) (getResources().getDimension(R.dimen.margin_xs)), 0,
                        (int) (getResources().getDimension(R.dimen.margin_xs)));
                weatherSmallIcon.setPadding(0,
                        (int) (getResources().getDimension(R.dimen.margin_xs)), 0, 0);
                temperatureView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        temperatureView.getTextSize() * 0.8f);
            }
            if (highLowTempView != null) {
                highLowTempView.setPadding(0,
                        (int) (getResources().getDimension(R.dimen.margin_xs)),
                        0, (int) (getResources().getDimension(R.dimen.margin_xs)));
            }
        }
        updateTimeTextSizes();
        updateFontFeatures();
        // Only these four mode tags look up the container, matching the modes whose weather click
        // updateUI binds to it.
        if ((mViewModeTag == 1141)
                || (mViewModeTag == 1142)
                || (mViewModeTag == 1171)
                || (mViewModeTag == 5142)) {
            containerLayout = (RelativeLayout) findViewById(R.id.widget_container);
        }
        getResources().getDimensionPixelOffset(R.dimen.widget_city_name_compound_padding);
        // The time display gets the mode and host first, and then binds to this view.
        if (timeDisplayView != null) {
            timeDisplayView.setModeAndStyle(mViewModeTag, mIsInApp);
            isLauncherCellX5();
            timeDisplayView.bindViews(this, mIsInApp);
        }
        // With touch exploration on, both hot areas are hidden from accessibility, leaving their
        // underlying views to be announced.
        if (AppUtils.isTouchExplorationEnabled2(getContext())) {
            if (weatherHotArea != null) {
                weatherHotArea.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            }
            if (cityNameHotArea != null) {
                cityNameHotArea.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            }
        }
    }

    @Override
    protected final void onConfigurationChanged(Configuration newConfig) {
        try {
            // When Build.VERSION.MAGIC_SDK_INT is at least 42 and the diff includes the
            // transparent flag, the two bits under 0x300000 are read again. Only 0x200000 turns
            // transparent mode on, so 0x100000 or 0x300000 turn it off, and then updateUI redraws.
            if (Build.VERSION.MAGIC_SDK_INT >= 42) {
                int diff = this.lastConfiguration.diff(newConfig);
                if ((diff & ActivityInfoEx.getConfigFlag("CONFIG_TRANSPARENT_KEY")) != defaultFlag) {
                    ConfigurationEx configurationEx = new ConfigurationEx(newConfig);
                    int currentFlag = configurationEx.getTransparentMode() & 0x300000;
                    transparentMode = currentFlag == 0x200000;
                    Logger2.debug(TAG, "onConfiguration transparentMode " + transparentMode);
                    updateUI();
                }
            }
        } catch (Throwable throwable) {
            Logger2.error(TAG, "onConfigurationChanged error");
        }
        // The snapshot is updated even when the block above throws, so the next diff starts from
        // this configuration.
        lastConfiguration.setTo(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (ticker != null) {
            // Removing callbacks and messages with a null token clears everything still pending on
            // the ticker.
            ticker.removeCallbacksAndMessages(null);
        }
    }

    private String getAlarmLevelText(int alarmLevel) {
        // Level 1 or below maps to blue, 2 to yellow, 3 to orange, 4 to red, and any other level,
        // such as 6, to white.
        if (alarmLevel <= 1) {
            return getResources().getString(R.string.blue_alarm);
        } else if (alarmLevel == 2) {
            return getResources().getString(R.string.yellow_alarm);
        } else if (alarmLevel == 3) {
            return getResources().getString(R.string.orange_alarm);
        } else if (alarmLevel == 4) {
            return getResources().getString(R.string.red_alarm);
        } else {
            return getResources().getString(R.string.white_alarm);
        }
    }

    public final void bindData(CityInfo cityInfo, WeatherInfo datas, int tempUnit,
                               WidgetBinderDataModel homeViewDataModel) {
        // City, weather and unit are stored before any early return, so later updates use them
        // even when no redraw happens here.
        mCityInfo = cityInfo;
        mWeatherInfo = datas;
        mTempUnit = tempUnit;
        // Without a caller model, the ":ui" process builds or refreshes its own from the system
        // state (GPS, dark mode, 24-hour format, simple mode) and clears the light-change flag.
        // Other processes keep the existing model.
        if (homeViewDataModel == null) {
            if ("com.hihonor.android.totemweather:ui".equals(Application.getProcessName())) {
                if (mHomeViewDataModel == null) {
                    mHomeViewDataModel = new WidgetBinderDataModel();
                }
                mHomeViewDataModel.setGpsSwitchOpen(AppUtils.isLocationAvailable(AppContextHolder.getContext()));
                mHomeViewDataModel.setDarkMode(AppUtils.isDarkMode(getContext()));
                mHomeViewDataModel.set24HourFormat(DateFormat.is24HourFormat(getContext()));
                Context context = getContext();
                mHomeViewDataModel.setNewSimpleMode(context == null ? 0
                        : WeatherSettings.getStateInfoFromSettings(context, 0, "new_simple_mode"));
                mOnLightChanged = false;
            }
        } else {
            mHomeViewDataModel = homeViewDataModel;
            mOnLightChanged = homeViewDataModel.isOnLightChanged();
        }
        // A card view outside immersion only stores the data and does not redraw here.
        if ((this instanceof CardDualWidgetSingleCityView) && !immersionMode) {
            return;
        }
        // A redraw happens on a light change recorded in the model, or in the ":ui" process.
        if ((mHomeViewDataModel != null && mHomeViewDataModel.isOnLightChanged())
                || "com.hihonor.android.totemweather:ui".equalsIgnoreCase(Application.getProcessName())) {
            updateUI();
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // In immersion mode every touch is consumed here and never reaches the default handling.
        if (immersionMode) {
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }

    @Override
    public void onWeatherChange(List allCities, List infos, int tempUnit, WeatherChangeListener listenerObj,
            WidgetBinderDataModel homeViewDataModel) {
        // indexTemp is 2 when the list has a non-null second city and 1 otherwise. When the
        // listener is a card view, the update passes on only if that matches cityIndex. For
        // example, cities [A, B] with cityIndex 1 are skipped. Other listeners always pass on.
        int size = allCities == null ? 0 : allCities.size();
        CityInfo temp = allCities != null && size > 1 ? (CityInfo) allCities.get(1) : null;
        int indexTemp = temp != null ? 2 : 1;

        if (listenerObj instanceof CardDualWidgetSingleCityView) {
            if (indexTemp == cityIndex) {
                super.onWeatherChange(allCities, infos, tempUnit, listenerObj, homeViewDataModel);
            }
        } else {
            super.onWeatherChange(allCities, infos, tempUnit, listenerObj, homeViewDataModel);
        }
    }

    public final void refreshCityNameIcon() {
        // Builds a model carrying only the icon, direction and design flag, so updateCityNameIcon
        // takes its model path, which refreshes the tag and padding without changing the name
        // text.
        CityInfo cityInfo = (mCityInfo != null) ? mCityInfo : new CityInfo();
        WeatherWidgetDataModel dataModel = new WeatherWidgetDataModel();
        dataModel.setCityNameDrawable(getCityDrawable(cityInfo));
        dataModel.setArLanguage(BuildersKt.isArabic());
        dataModel.setNewSimpleDesign(isNewSimpleDesign());
        updateCityNameIcon(dataModel);
    }

    /**
     * Chooses the same icons as the no-model path of updateCityNameIcon. Returns null for resource
     * 0, for any id that is not positive, or when loading fails.
     */
    private Drawable getCityDrawable(CityInfo cityInfo) {
        int imgRes = defaultFlag;
        if ((cityInfo == null) || cityInfo.isNotRealCity()) {
            ShadowStyle shadowStyle;
            if (mIsInApp) {
                shadowStyle = ShadowStyle.createDefaultShadow();
            } else {
                shadowStyle = WidgetDataManager.getInstance().getPrimaryColor();
            }
            if (this instanceof CardDualWidgetSingleCityView) {
                // Card views give a placeholder icon only for a non-null city without a name.
                // Immersion with blur then replaces it with a translucent icon, using the thin one
                // when there is dual text colour and no unified background. A null city in a card
                // view gets no icon.
                if ((cityInfo != null) && (cityInfo.mCityName == null)) {
                    imgRes = WidgetIconUtils2.getShadowedIcon(R.drawable.ic_widget_card_gps_location_fail_14dp,
                            shadowStyle);
                    if (immersionMode && WidgetDataManager.getInstance().hasDualTextColor()
                            && !WidgetDataManager.getInstance().isUnifiedBackground()
                            && CityListUtils.isBlurAbilityOn(getContext())) {
                        imgRes = WidgetIconUtils2.getShadowedIcon(R.drawable.ic_widget_imm_gps_translucent_thin, shadowStyle);
                    } else if (immersionMode && CityListUtils.isBlurAbilityOn(getContext())) {
                        imgRes = WidgetIconUtils2.getShadowedIcon(R.drawable.ic_widget_imm_gps_translucent, shadowStyle);
                    }
                }
            } else {
                if (isNewSimpleDesign() && isSimpleLayoutMode()) {
                    imgRes = WidgetIconUtils2.getShadowedIcon(R.drawable.ic_widget_newsimple_gps, shadowStyle);
                } else {
                    imgRes = WidgetIconUtils2.getShadowedIcon(R.drawable.ic_widget_gps, shadowStyle);
                }
            }
        } else {
            ShadowStyle shadowStyle;
            if (mIsInApp) {
                shadowStyle = ShadowStyle.createDefaultShadow();
            } else {
                shadowStyle = WidgetDataManager.getInstance().getPrimaryColor();
            }
            if (cityInfo.isHomeCity()) {
                if (this instanceof CardDualWidgetSingleCityView) {
                    if (immersionMode && CityListUtils.isBlurAbilityOn(getContext())) {
                        imgRes = WidgetIconUtils2.getShadowedIcon(
                            (WidgetDataManager.getInstance().hasDualTextColor()
                            ? R.drawable.ic_widget_imm_home_translucent_thin :
                            R.drawable.ic_widget_imm_home_translucent), shadowStyle);
                        // For home cities in immersion with blur, a unified background replaces
                        // the translucent icon with the 14dp card icon.
                        if (WidgetDataManager.getInstance().isUnifiedBackground()) {
                            imgRes = R.drawable.ic_widget_card_home_14dp;
                        }
                    } else {
                        imgRes = R.drawable.ic_widget_card_home_14dp;
                    }
                } else {
                    if (isNewSimpleDesign() && isSimpleLayoutMode()) {
                        imgRes = WidgetIconUtils2.getShadowedIcon(R.drawable.ic_widget_newsimple_home, shadowStyle);
                    } else {
                        imgRes = WidgetIconUtils2.getShadowedIcon(R.drawable.ic_widget_home, shadowStyle);
                    }
                }
            } else if (cityInfo.isLocationCity()) {
                if (this instanceof CardDualWidgetSingleCityView) {
                    if (immersionMode && WidgetDataManager.getInstance().hasDualTextColor()
                            && CityListUtils.isBlurAbilityOn(getContext())) {
                        // With dual text colour, a non-unified background uses the thin
                        // translucent icon and a unified one uses the plain card icon. Each is
                        // chosen by current location availability.
                        if (!WidgetDataManager.getInstance().isUnifiedBackground()) {
                            imgRes = WidgetIconUtils2.getShadowedIcon(
                                AppUtils.isLocationAvailable(AppContextHolder.getContext())
                                    ? R.drawable.ic_widget_imm_gps_translucent_thin
                                    : R.drawable.ic_widget_imm_gps_location_fail_translucent_thin, shadowStyle);
                        } else {
                            imgRes = AppUtils.isLocationAvailable(AppContextHolder.getContext())
                                ? R.drawable.ic_widget_card_gps
                                : R.drawable.ic_widget_card_gps_location_fail;
                        }
                    } else {
                        if (immersionMode && CityListUtils.isBlurAbilityOn(getContext())) {
                            imgRes = WidgetIconUtils2.getShadowedIcon(
                                AppUtils.isLocationAvailable(AppContextHolder.getContext()) ?
                                R.drawable.ic_widget_imm_gps_translucent :
                                R.drawable.ic_widget_imm_gps_location_fail_translucent, shadowStyle);
                        } else {
                            imgRes = AppUtils.isLocationAvailable(AppContextHolder.getContext())
                                ? R.drawable.ic_widget_card_gps
                                : R.drawable.ic_widget_card_gps_location_fail;
                        }
                    }
                } else {
                    if (isNewSimpleDesign() && isSimpleLayoutMode()) {
                        imgRes = WidgetIconUtils2.getShadowedIcon(
                            AppUtils.isLocationAvailable(AppContextHolder.getContext()) ?
                            R.drawable.ic_widget_newsimple_gps :
                            R.drawable.ic_widget_newsimple_gps_location_fail, shadowStyle);
                    } else {
                        imgRes = WidgetIconUtils2.getShadowedIcon(
                            AppUtils.isLocationAvailable(AppContextHolder.getContext())
                                ? R.drawable.ic_widget_gps : R.drawable.ic_widget_gps_location_fail, shadowStyle);
                    }
                }
            } else {
                Logger2.warn(TAG, "getWidgetCityDrawable invalid city");
            }
        }
        if ((imgRes > 0) && (getResources() != null) && (getContext() != null)) {
            try {
                return ResourcesCompat.getDrawable(getResources(), imgRes, getContext().getTheme());
            } catch (Throwable throwable) {
                LogUtils.logError(throwable, new StringBuilder("loading drawable resource error: "), TAG);
                return null;
            }
        }
        return null;
    }

    private boolean isSimpleLayoutMode() {
        // The simple layout applies only to mode tags 1141 and 1241. Both are needed along with
        // the new simple design for the newsimple icons.
        return mViewModeTag == 1141 ||
                mViewModeTag == 1241;
    }
}
