/*
 * Renders a weather card view that shows the first city's current temperature, icon, status,
 * high/low, alarm, GPS tag and two rows of daily forecasts, or a separate no-data container when
 * there is no real city. onWeatherChange takes the first entries of the city and weather lists
 * into currentCity and currentWeather, and the overridden update hooks read those two fields to
 * fill their views. The left margin of both day layouts comes from a display decoration safe
 * inset, which is read from the window, cached and written to shared preferences. Several cached
 * values (background type, GPS icon, status offset) skip view updates when nothing has changed.
 * onFinishInflate must run before any update, because it looks up every view this class touches.
 */
package com.hihonor.android.totemweather.card.smallFolding;

import com.hihonor.android.totemweather.WeatherIconResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.WidgetUtils;
import com.hihonor.android.totemweather.card.base.WeatherCardDataModel;
import com.hihonor.android.totemweather.card.view.CardWeatherHomeView;
import com.hihonor.android.totemweather.AppUtils;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherAlarm;
import com.hihonor.android.totemweather.entity.WeatherDayInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.entity.WeatherMinuteForecast;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.BuildersKt;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.LruDrawableCache;
import com.hihonor.android.totemweather.WeatherChangeListener;
import com.hihonor.android.totemweather.FloatFormatter;
import com.hihonor.android.totemweather.ScaleBitmapUtils;
import com.hihonor.android.totemweather.DateUtils2;
import com.hihonor.android.totemweather.IconCodeMapper2;
import com.hihonor.android.totemweather.view.IconImageView;
import com.hihonor.android.totemweather.CityTask;
import com.hihonor.android.totemweather.widget.basewidget.DualWidgetSingleCityView;
import com.hihonor.android.totemweather.widget.basewidget.WidgetBinderDataModel;
import com.hihonor.android.totemweather.widget.controller.WidgetDataManager;
import com.hihonor.android.totemweather.WeatherSettings;
import com.hihonor.android.totemweather.WeatherInfoUtils;
import com.hihonor.android.view.DisplayDecoRegionEx;
import com.hihonor.android.view.WindowManagerEx;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class LyraCardWeatherHomeView extends CardWeatherHomeView {

    private static final String TAG = "LyraCardWeatherHomeView";

    /**
     * Name of the shared preferences file that the decoration safe inset is written to under
     * DECO_KEY.
     */
    private static final String DECO_SP = "deco_safe_value_sp";

    private static final String DECO_KEY = "deco_safe_value";

    /**
     * Fallback left inset in pixels, used before any inset has been read and whenever the display
     * reports a left inset of exactly 0.
     */
    private static final int DEFAULT_DECO_VALUE = 381;

    private ScaleBitmapUtils backgroundRenderer;

    private LinearLayout threeDayWeatherLayout;

    private LinearLayout threeDayNoDataLayout;

    private LinearLayout firstLineDaysLayout;

    private LinearLayout secondLineDaysLayout;

    private HwTextView highLowTempView;

    private HwTextView weatherStatusView;

    private IconImageView gpsTagView;

    private HwTextView temperatureUnitView;

    private LinearLayout alarmLayout2;

    private HwTextView cityNameView;

    private LinearLayout todayWeatherLayout;

    private RelativeLayout weatherCardView;

    private RelativeLayout noDataCardView;

    private RelativeLayout weatherStatusLayout;

    private HwImageView weatherIconView;

    private HwTextView currentTempView;

    private HwImageView backgroundImageView;

    /**
     * Set during onWeatherChange when the city list gives no real city, and cleared again once the
     * no-data path has run.
     */
    private boolean hasNoData = false;

    /**
     * Horizontal space on each side of the status layout when it is centred on the full display
     * width; lastStatusOffsetX holds the value from the previous run so that margins are reapplied
     * only when it changes.
     */
    private int statusOffsetX;

    private int lastStatusOffsetX;

    /**
     * Left inset added to the day layouts' left margin. It starts at the fallback and is replaced
     * by the display's reported value in computeDecoSafeInset.
     */
    private int decoSafeInset = DEFAULT_DECO_VALUE;

    private Context context;

    /**
     * Last city name compared against getCityDisplayName, so that the city text view is rewritten
     * only when the name changes.
     */
    private String cityName = "";

    /**
     * Model date compared in updateHighLowTemperature; the high/low text is rebuilt only when the
     * incoming date differs from this value.
     */
    private String lastModelDate = "";

    /**
     * Weather type whose background is currently shown. -1 means none has been drawn yet, so the
     * first updateBackground call always renders.
     */
    protected int cachedBackgroundRes = -1;

    private int layoutWidth;

    protected CityInfo currentCity = new CityInfo();

    protected WeatherInfo currentWeather = new WeatherInfo();

    /**
     * Drawable resource last set on the GPS tag. It starts at 0, so the first bind always sets an
     * icon.
     */
    private int gpsIconRes;

    /**
     * Inset value last read and stored. It starts at 0 while decoSafeInset starts at the fallback,
     * so the first computeDecoSafeInset call always queries the window.
     */
    private int cachedDecoSafeValue;

    /**
     * X coordinates of the last ACTION_DOWN and ACTION_UP seen by onInterceptTouchEvent, used to
     * measure the horizontal travel of a gesture.
     */
    private float touchDownX;

    private float touchUpX;

    public LyraCardWeatherHomeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LyraCardWeatherHomeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Binds the card from the first city and first weather entry. An empty or null city list, or a
     * first city that is not real, takes the no-data path at the end. In that path the current
     * city and weather are cleared, the margins are recomputed and the no-data background is
     * shown.
     */
    @Override
    public final void onWeatherChange(List cityList, List weatherList, int alarmFlag,
            WeatherChangeListener listener, WidgetBinderDataModel dataModel) {
        // Reset on every call, so a previous no-data state never carries over.
        hasNoData = false;
        if (cityList == null || cityList.size() <= 0 || ((CityInfo) cityList.get(0)).isNotRealCity()) {
            hasNoData = true;
        } else {
            currentCity = (CityInfo) cityList.get(0);
            // When the weather list is empty, currentWeather keeps its previous value, so the card
            // may show the last weather for the new city.
            if (weatherList != null && weatherList.size() > 0) {
                currentWeather = (WeatherInfo) weatherList.get(0);
            }
            if (currentCity.isNotRealCity()) {
                showNoDataViews();
            } else {
                showDataViews();
            }
            // A throwaway empty WeatherInfo stands in for null here, so the forecast and count
            // checks below never dereference null.
            WeatherInfo weatherInfo = currentWeather == null ? new WeatherInfo() : currentWeather;
            // Both forecast rows are bound only when there are more than three days. The first row
            // starts at forecast index 2 and the second at index 5; see bindForecastDays for how
            // these offsets map children to days.
            if (weatherInfo.mDayForecastInfos != null && weatherInfo.mDayForecastInfos.size() > 3) {
                firstLineDaysLayout.setVisibility(View.VISIBLE);
                secondLineDaysLayout.setVisibility(View.VISIBLE);
                bindForecastDays(firstLineDaysLayout, weatherInfo, weatherInfo.mDayForecastInfos, 2);
                bindForecastDays(secondLineDaysLayout, weatherInfo, weatherInfo.mDayForecastInfos, 5);
            }
            // The city name, alarm, unit and GPS tag are refreshed only when at least one day
            // forecast exists; otherwise those views keep their earlier content.
            if (weatherInfo.getDayForecastCount() > 0) {
                String cityTemp = getCityDisplayName(getContext());
                if (!cityName.equals(cityTemp)) {
                    if (cityNameView != null) {
                        String displayName = currentCity.getDisplayName(getContext());
                        WidgetUtils.setTextIfChanged(cityNameView, displayName);
                        cityName = displayName;
                    }
                    cityName = cityTemp;
                }
                // Default 2 is passed in, so every status other than exactly 1 allows the alarm to
                // be shown.
                boolean privacyStatus = WeatherSettings.getPrivacyStatusWithDefault(2, getContext()) != 1;
                if (privacyStatus && WeatherInfoUtils.hasActiveAlarm(currentWeather)) {
                    Logger2.d(TAG, "show alarm");
                    if (alarmLayout2 != null) {
                        alarmLayout2.setVisibility(View.VISIBLE);
                    }
                    WeatherAlarm weatherAlram = WeatherInfoUtils.getFirstAlarm(currentWeather);
                    if (weatherAlram != null) {
                        Logger2.d(TAG, "show weather alarm = " + weatherAlram);
                        IconImageView alarmIcon = alarmLayout2.findViewById(R.id.widget_alarm_level);
                        if (alarmIcon != null) {
                            // Levels map to icons as follows: 1 or lower gives blue, 2 yellow, 3
                            // orange, and 4 or higher red. For example, level 0 falls into the
                            // blue branch and level 7 into red.
                            int level = weatherAlram.mLevel;
                            int alarmIconRes;
                            if (level <= 1) {
                                alarmIconRes = R.drawable.widget_card_alarm_blue_16;
                            } else if (level == 2) {
                                alarmIconRes = R.drawable.widget_card_alarm_yellow_16;
                            } else if (level == 3) {
                                alarmIconRes = R.drawable.widget_card_alarm_orange_16;
                            } else {
                                alarmIconRes = R.drawable.widget_card_alarm_red_16;
                            }
                            alarmIcon.setBackgroundResource(alarmIconRes);
                        }
                        HwTextView alarmText = alarmLayout2.findViewById(R.id.widget_alarm_text);
                        if (alarmText != null) {
                            alarmText.setText(weatherAlram.mAlarmTypeName);
                            alarmText.setFocusable(false);
                            String format = CardWeatherHomeView.getAlarmLevelColor(weatherAlram.mLevel);
                            // The spoken description joins the alarm type name, the colour word
                            // for its level and a fixed suffix, so screen readers hear the level,
                            // which the icon conveys only by colour.
                            alarmText.setContentDescription(new StringBuilder().append(weatherAlram.mAlarmTypeName).append(format).append("预警").toString());
                        }
                        if (alarmLayout2 != null) {
                            alarmLayout2.setBackgroundResource(R.drawable.weather_yoyo_card_alarm_bg);
                        }
                    }
                } else {
                    Logger2.d(TAG, "not show alarm");
                    if (alarmLayout2 != null) {
                        alarmLayout2.setVisibility(View.GONE);
                    }
                    if (alarmLayout2 != null) {
                        alarmLayout2.setBackgroundResource(R.drawable.weather_yoyo_card_alarm_bg);
                    }
                }
                String cityNameText;
                // RTL languages get the generic unit string. Otherwise temperature unit 1 selects
                // Fahrenheit and every other value selects Celsius.
                if (BuildersKt.isRtlLanguage()) {
                    cityNameText=getContext().getString(R.string.temperature_unit);
                }else{
                    if (WeatherSettings.getTempUnit(getContext()) == 1) {
                        cityNameText = getContext().getString(R.string.temperature_unit_F);
                    } else {
                        cityNameText = getContext().getString(R.string.temperature_unit_C);
                    }
                }
                WidgetUtils.setTextIfChanged(temperatureUnitView, cityNameText);
                int iconRes;
                // The GPS icon switches to the failure variant when location is not available. The
                // drawable is reloaded only when the chosen resource differs from gpsIconRes.
                if (AppUtils.isLocationAvailable(getContext())) {
                    iconRes = R.drawable.ic_widget_gps;
                } else {
                    iconRes = R.drawable.ic_widget_gps_location_fail;
                }
                if (gpsIconRes != iconRes) {
                    Drawable iconDrawable = getResources().getDrawable(iconRes);
                    gpsTagView.setBackground(iconDrawable);
                    gpsIconRes = iconRes;
                }
                // The GPS tag stays visible only for a location city, whichever icon it shows.
                gpsTagView.setVisibility(currentCity.isLocationCity() ? View.VISIBLE : View.GONE);
            }
        }
        // No-data path: both current entries are set to null so later hooks skip their work, the
        // margins are refreshed for the empty layout, and the background is drawn as daytime type
        // 1. That draw is skipped if type 1 is already cached.
        if (hasNoData) {
            currentCity = null;
            currentWeather = null;
            computeDecoSafeInset();
            applyDayCardMargins();
            showNoDataViews();
            updateBackground(true, 1, currentWeather);
            hasNoData = false;
        }
    }

    /**
     * Delegates straight to the base class; no card-specific handling is added for single-city
     * updates.
     */
    @Override
    public final void onWeatherChange(CityInfo cityInfo, WeatherInfo weatherInfo, int type, int tag) {
        super.onWeatherChange(cityInfo, weatherInfo, type, tag);
    }

    /**
     * Static entry points that let code holding only a reference to the view trigger the inset
     * read, the margin update, or both in order. The inset should be computed before the margins,
     * because the margins read decoSafeInset.
     */
    public static void refreshDecoAndMargins(LyraCardWeatherHomeView view) {
        view.computeDecoSafeInset();
        view.applyDayCardMargins();
    }

    static void refreshDecoSafeInset(LyraCardWeatherHomeView view) {
        view.computeDecoSafeInset();
    }

    static void refreshMargins(LyraCardWeatherHomeView view) {
        view.applyDayCardMargins();
    }

    // Reads the left safe inset of the display decoration region and stores it in preferences.
    private void computeDecoSafeInset() {
        if (cachedDecoSafeValue != decoSafeInset) {
            DisplayDecoRegionEx deco = WindowManagerEx.LayoutParamsEx
                    .getDisplayDecoRegion(((WindowManager) getContext()
                            .getSystemService(Context.WINDOW_SERVICE))
                            .getCurrentWindowMetrics().getWindowInsets());
            if (deco == null || deco.getDecoSafeInset() == null) {
                Logger2.e(TAG, "decoRegion null");
                return;
            }
            if (deco.getDecoSafeInset().left < 0) {
                return;
            }
            decoSafeInset = deco.getDecoSafeInset().left == 0 ? DEFAULT_DECO_VALUE
                    : deco.getDecoSafeInset().left;
            if (context != null) {
                SharedPreferences preferences = context.getSharedPreferences(DECO_SP,
                        Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt(DECO_KEY, decoSafeInset);
                editor.apply();
            }
            cachedDecoSafeValue = decoSafeInset;
        }
    }

    /**
     * Pins both day layouts to the parent's start edge in RTL and to its end edge otherwise. The
     * right margin is 24dp in RTL and 12dp otherwise. Rules are added to the existing params, so
     * an earlier alignment rule stays in place.
     */
    private void applyDayCardGravity() {
        RelativeLayout.LayoutParams maxLayoutParams = (RelativeLayout.LayoutParams)
                threeDayWeatherLayout.getLayoutParams();
        if (BuildersKt.isRtl()) {
            maxLayoutParams.rightMargin = AppUtils.dpToPxInt(getContext(), 24);
            maxLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
            threeDayWeatherLayout.setLayoutParams(maxLayoutParams);
        } else {
            maxLayoutParams.rightMargin = AppUtils.dpToPxInt(getContext(), 12);
            maxLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            threeDayWeatherLayout.setLayoutParams(maxLayoutParams);
        }
        RelativeLayout.LayoutParams noDataLayoutParams = (RelativeLayout.LayoutParams)
                threeDayNoDataLayout.getLayoutParams();
        if (BuildersKt.isRtl()) {
            noDataLayoutParams.rightMargin = AppUtils.dpToPxInt(getContext(), 24);
            noDataLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
            threeDayNoDataLayout.setLayoutParams(noDataLayoutParams);
        } else {
            noDataLayoutParams.rightMargin = AppUtils.dpToPxInt(getContext(), 12);
            noDataLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            threeDayNoDataLayout.setLayoutParams(noDataLayoutParams);
        }
    }

    /**
     * Renders the background only when weatherType differs from the cached one. The target width
     * is the display's left safe inset plus the max start padding dimension. When the scaling
     * helper exists the bitmap is scaled against the real display width, and a null result leaves
     * the old image in place. Without the helper the resource drawable is set unscaled.
     */
    private void updateBackground(boolean isDayTime, int weatherType, WeatherInfo weatherInfo) {
        if (cachedBackgroundRes == -1 || cachedBackgroundRes != weatherType) {
            cachedBackgroundRes = weatherType;
            float left = AppUtils.getDisplaySafeInsets().left;
            int value = (int) (left + AppUtils.getDimension(
                    R.dimen.androidhnext_attr_max_padding_start));
            int resId = getBackgroundResId(false, isDayTime, weatherType, weatherInfo);
            if (backgroundRenderer != null) {
                DisplayMetrics metrics = new DisplayMetrics();
                ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE))
                        .getDefaultDisplay().getRealMetrics(metrics);
                BitmapDrawable bitmapDrawable = backgroundRenderer
                        .getScaledDrawableWithWidth(context, resId, value, metrics.widthPixels);
                if (bitmapDrawable != null) {
                    backgroundImageView.setImageDrawable(bitmapDrawable);
                }
            } else {
                backgroundImageView.setImageDrawable(context.getDrawable(resId));
            }
        }
    }

    /**
     * Fills each LinearLayout child of the container with one day, using padding + child index as
     * the index into weatherDayInfos. With padding 2, child 0 reads day 2, labelled "tomorrow",
     * and child 1 reads day 3. With padding 5, child 0 reads day 5. Children whose index runs past
     * the list, or that lack any of the three sub-views, are left unchanged.
     */
    private void bindForecastDays(LinearLayout container, WeatherInfo weatherInfo,
                                  SparseArray weatherDayInfos, int padding) {
        if (container != null) {
            int days = weatherDayInfos.size();
            for (int i = 0; i < container.getChildCount(); i++) {
                View view = container.getChildAt(i);
                if (view instanceof LinearLayout) {
                    LinearLayout linearLayout = (LinearLayout) view;
                    int calc = padding + i;
                    WeatherDayInfo dayInfo = null;
                    if (calc < days) {
                        dayInfo = (WeatherDayInfo) weatherDayInfos.valueAt(calc);
                    }
                    HwTextView dayOfWeek = linearLayout.findViewById(R.id.day_of_week);
                    HwImageView iconImageView = linearLayout.findViewById(R.id.day_weather_icon);
                    HwTextView highLowTemp = linearLayout.findViewById(R.id.day_weather_high_low);
                    if (dayOfWeek != null && iconImageView != null && highLowTemp != null && dayInfo != null) {
                        // The weekday label is formatted in the forecast's own time zone, so the
                        // day name matches the city rather than the device.
                        TimeZone timeZone = weatherInfo.getTimeZone();
                        String dayDescription = DateUtils2.formatDateTimeCapitalized(
                                getResources().getInteger(R.integer.forecast_weekformat),
                                dayInfo.mObsDate, getContext(), timeZone);
                        if (2 == calc) {
                            WidgetUtils.setTextIfChanged(dayOfWeek, getResources().getString(R.string.tomorrow));
                        } else {
                            WidgetUtils.setTextIfChanged(dayOfWeek, dayDescription);
                        }
                        // Icon and temperatures are looked up one index past the slot's day index,
                        // for example day 2 reads data info 3. This lookup is separate from the
                        // dayInfo used for the label.
                        int forecastIndex = calc + 1;
                        WeatherDayInfo.WeatherDayDataInfo dayWeatherDayDataInfo = weatherInfo.getWeatherDayDataInfo(forecastIndex);
                        String highLowText = "";
                        if (dayWeatherDayDataInfo != null) {
                            Drawable iconDrawable = LruDrawableCache
                                    .getInstance()
                                    .getDrawable2(
                                            WeatherIconResolver.getIconResource(dayWeatherDayDataInfo.getDayWeatherIcon()),
                                            getContext());
                            iconImageView.setImageDrawable(iconDrawable);
                            String iconDescription = currentWeather != null ? WeatherInfoUtils.getWeatherDescription(dayWeatherDayDataInfo.getDayWeatherIcon(), getContext()) : "";
                            iconImageView.setContentDescription(iconDescription);
                        }
                        dayWeatherDayDataInfo = weatherInfo.getWeatherDayDataInfo(forecastIndex);
                        if (dayWeatherDayDataInfo != null) {
                            int temperature = FloatFormatter.toDisplayTempAlt(dayWeatherDayDataInfo.mHighTemperature);
                            int temperature2 = FloatFormatter.toDisplayTempAlt(dayWeatherDayDataInfo.mLowTemperature);
                            String formatNumber = FloatFormatter.formatNumber(temperature, 0);
                            String formatNumber2 = FloatFormatter.formatNumber(temperature2, 0);
                            String tempText = "";
                            boolean hasTempText = true;
                            // In RTL the template receives low then high; otherwise it receives
                            // high then low. In the non-RTL branch both unit settings pick the
                            // same template and order. A null context or null resources leaves the
                            // text empty, and the dash fallback below then applies.
                            if (BuildersKt.isRtl()) {
                                if (getContext() == null) {
                                    Logger2.d(TAG, "Context is null");
                                    hasTempText = false;
                                } else {
                                    Resources resources = getContext().getResources();
                                    if (resources == null) {
                                        Logger2.d(TAG, "Resources is null");
                                        hasTempText = false;
                                    } else {
                                        tempText = resources.getString(R.string.out_card_weather_high_low_temp, formatNumber2, formatNumber);
                                    }
                                }
                            } else {
                                tempText = WeatherSettings.getTempUnit(getContext()) == 1
                                        ? getContext().getResources().getString(R.string.out_card_weather_high_low_temp, formatNumber, formatNumber2)
                                        : getContext().getResources().getString(R.string.out_card_weather_high_low_temp, formatNumber, formatNumber2);
                            }
                            if (hasTempText) {
                                // An empty formatted string is replaced by the same template
                                // filled with dashes, so the slot never shows blank.
                                if (TextUtils.isEmpty(tempText)) {
                                    if (getContext() == null) {
                                        Logger2.d(TAG, "Context is null");
                                    } else {
                                        Resources resources = getContext().getResources();
                                        if (resources == null) {
                                            Logger2.d(TAG, "Resources is null");
                                        } else {
                                            highLowText = resources.getString(R.string.out_card_weather_high_low_temp, "-", "-");
                                        }
                                    }
                                } else {
                                    highLowText = tempText;
                                }
                            }
                        }
                        if (dayWeatherDayDataInfo != null) {
                            highLowTemp.setContentDescription(buildHighLowDescription(FloatFormatter.toDisplayTempAlt(dayWeatherDayDataInfo.mHighTemperature), FloatFormatter.toDisplayTempAlt(dayWeatherDayDataInfo.mLowTemperature)));
                        }
                        // Any empty result, including missing data info, ends with the dash
                        // placeholder from the unit-free template.
                        if (!TextUtils.isEmpty(highLowText)) {
                            WidgetUtils.setTextIfChanged(highLowTemp, BuildersKt.formatTemperature(highLowText));
                        } else {
                            WidgetUtils.setTextIfChanged(highLowTemp, BuildersKt.formatTemperature(getContext().getResources().getString(R.string.weather_high_low_temp, "-", "-")));
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets both day layouts' left margin to the decoration inset plus 4dp. For example, with the
     * 381 fallback and a density of 3, the margin is 381 + 12 = 393 px. It then reapplies the
     * start/end gravity rules.
     */
    private void applyDayCardMargins() {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) threeDayNoDataLayout.getLayoutParams();
        layoutParams.leftMargin = decoSafeInset + AppUtils.dpToPxInt(getContext(), 4);
        threeDayNoDataLayout.setLayoutParams(layoutParams);

        layoutParams = (ViewGroup.MarginLayoutParams) threeDayWeatherLayout.getLayoutParams();
        layoutParams.leftMargin = decoSafeInset + AppUtils.dpToPxInt(getContext(), 4);
        threeDayWeatherLayout.setLayoutParams(layoutParams);
        applyDayCardGravity();
    }

    /**
     * Falls back to the add-city string when there is no city, the city is not real, or its
     * display name is empty.
     */
    @Override
    protected final String getCityDisplayName(Context context) {
        if (currentCity == null || currentCity.isNotRealCity()) {
            return context.getString(R.string.menu_add_city);
        }
        String nameText = currentCity.getDisplayName(context);
        if (TextUtils.isEmpty(nameText)) {
            nameText = context.getString(R.string.menu_add_city);
        }
        return nameText;
    }

    /**
     * Formats both numbers without decimals and fills a template. RTL languages get the unit-free
     * template; otherwise a unit setting of 1 picks the Fahrenheit variant and any other value the
     * Celsius variant. Callers choose the argument order, which swaps the positions for RTL
     * layouts.
     */
    protected final String formatHighLowTemp(int tempHigh, int tempLow) {
        String numberFormat = FloatFormatter.formatNumber(tempHigh, 0);
        String numberFormat2 = FloatFormatter.formatNumber(tempLow, 0);
        // RTL languages use the unit-free template. Otherwise temperature unit 1 selects the
        // Fahrenheit template.
        if (BuildersKt.isRtlLanguage()) {
            return getContext().getResources().getString(R.string.weather_high_low_temp, numberFormat, numberFormat2);
        }
        if (WeatherSettings.getTempUnit(getContext()) == 1) {
            return getContext().getResources().getString(R.string.weather_high_low_temp_F, numberFormat, numberFormat2);
        }
        return getContext().getResources().getString(R.string.weather_high_low_temp_C, numberFormat, numberFormat2);
    }

    /**
     * Does nothing when currentWeather is null, as it is after the no-data path. The spoken
     * description repeats the converted value followed by the cached unit text.
     */
    @Override
    protected final void updateCurrentTemperature(WeatherCardDataModel weatherCardDataModel) {
        if (currentWeather != null) {
            int temperature = convertTemperature(currentWeather.getCurrentTemperature());
            String currentTemp = FloatFormatter.formatNumber(temperature, 0);
            if (!TextUtils.isEmpty(currentTemp)) {
                // The number passes through the bidi formatter so that a sign and digits keep
                // their order in RTL text.
                WidgetUtils.setTextIfChanged(currentTempView, BuildersKt.formatNumbersBidi(currentTemp, ""));
                String tempDescription = new StringBuilder().append(convertTemperature(currentWeather.getCurrentTemperature())).append(DualWidgetSingleCityView.getCachedTemperatureUnit()).toString();
                currentTempView.setContentDescription(tempDescription);
            }
        }
    }

    /**
     * The icon is fetched through the shared drawable cache, so repeated binds of the same code
     * reuse one drawable.
     */
    @Override
    protected final void updateWeatherIcon(WeatherCardDataModel weatherCardDataModel) {
        if (weatherIconView != null && currentWeather != null) {
            int currentIcon = currentWeather.getCurrentWeatherIcon();
            Drawable iconDrawable = LruDrawableCache.getInstance().getDrawable2(WeatherIconResolver.getIconResource(currentIcon), getContext());
            weatherIconView.setImageDrawable(iconDrawable);
            String description = "";
            if (currentWeather != null) {
                description = WeatherInfoUtils.getWeatherDescription(currentIcon, getContext());
            }
            weatherIconView.setContentDescription(description);
        }
    }

    /**
     * Builds the spoken high/low text from the dress suggestion template, with each value
     * formatted without decimals and followed by the cached unit; for example, 25 and 18 become
     * "25" + unit and "18" + unit.
     */
    private String buildHighLowDescription(int highTemp, int lowTemp) {
        Context context = getContext();
        String unit = DualWidgetSingleCityView.getCachedTemperatureUnit();
        return context.getResources().getString(
                R.string.dress_suggestion_content,
                FloatFormatter.formatNumber(highTemp, 0) + unit,
                FloatFormatter.formatNumber(lowTemp, 0) + unit);
    }

    /**
     * Runs the base update first and then overwrites the high/low view, but only when weather
     * exists and the model date differs from lastModelDate. Tibetan text uses 30dp and other
     * scripts use 38dp.
     */
    @Override
    protected final void updateHighLowTemperature(WeatherCardDataModel weatherCardDataModel) {
        super.updateHighLowTemperature(weatherCardDataModel);
        String format = weatherCardDataModel.getModelDate();
        if (currentWeather != null && !lastModelDate.equals(format)) {
            String str;
            HwTextView tempView = findViewById(R.id.lyra_high_low_temp);
            if (tempView != null && currentWeather != null) {
                if (BuildersKt.isTibetan()) {
                    tempView.setTextSize(1, 30.0f);
                } else {
                    tempView.setTextSize(1, 38.0f);
                }
            }
            WeatherDayInfo.WeatherDayDataInfo weatherDayInfo = currentWeather.getDayDataInfoOfShowHighLowTemp();
            if (weatherDayInfo != null) {
                int highTemp = convertTemperature(weatherDayInfo.mHighTemperature);
                int lowTemp = convertTemperature(weatherDayInfo.mLowTemperature);
                // An RTL layout in a language that is not itself RTL passes low before high; an
                // RTL language, or a non-RTL layout, passes high before low.
                if (BuildersKt.isRtl()) {
                    str = formatHighLowTemp(lowTemp, highTemp);
                    if (BuildersKt.isRtlLanguage()) {
                        str = formatHighLowTemp(highTemp, lowTemp);
                    }
                } else {
                    str = formatHighLowTemp(highTemp, lowTemp);
                }
                WidgetUtils.setTextIfChanged(tempView, str);
                if (tempView != null) {
                    String highLowDescription = buildHighLowDescription(highTemp, lowTemp);
                    tempView.setContentDescription(highLowDescription);
                }
            } else {
                String formatText = getContext().getResources().getString(R.string.weather_high_low_temp, "-", "-");
                WidgetUtils.setTextIfChanged(tempView, BuildersKt.formatTemperature(formatText));
            }
        }
    }

    /**
     * Maps the current icon and the day/night flag at observation time to a weather type, then
     * hands off to the cached renderer. The backgroundRes argument is not used here.
     */
    @Override
    protected final void updateBackground(WeatherCardDataModel weatherCardDataModel, int backgroundRes) {
        if (currentWeather != null) {
            boolean isDayTime = currentWeather.isDayTimeAtObsTimeDay();
            int weatherType = IconCodeMapper2.convertCodeWithFlag(currentWeather.getCurrentWeatherIcon(), isDayTime);
            updateBackground(isDayTime, weatherType, currentWeather);
        }
    }

    /**
     * Shows the weather description, with the fallback for code -1 when the description is empty,
     * plus the pollution status when the pollution number is positive. The text then measures the
     * status layout to centre it: for a display 2200 px wide and a layout 1000 px wide, the offset
     * is (2200 - 1000) / 2 = 600. A measured width of 0 skips the offset step.
     */
    @Override
    protected final void updateWeatherStatus() {
        WeatherInfo weatherInfo = currentWeather == null ? new WeatherInfo() : currentWeather;
        String statusText = WeatherInfoUtils.getWeatherDescription(weatherInfo.mWeatherIcon, getContext());
        if (statusText == null || statusText.length() == 0) {
            statusText = WeatherInfoUtils.getWeatherDescription(-1, getContext());
        }
        String pollutionText = weatherInfo.mPnum > 0 ? Preconditions.getPollutionStatus(weatherInfo.mPnum, getContext()) : "";
        StringBuffer builder = new StringBuffer();
        // The space is appended even when there is no pollution text, which leaves a trailing
        // space.
        builder.append(statusText).append(" ").append(pollutionText);
        WidgetUtils.setTextIfChanged(weatherStatusView, builder.toString());
        layoutWidth = weatherStatusLayout.getMeasuredWidth();
        weatherStatusView.getMeasuredWidth();
        if (layoutWidth == 0) {
            Logger2.e(TAG, "mLayoutWidth is 0 ");
        } else if (weatherStatusLayout == null) {
            Logger2.e(TAG, "weatherStatusView null ");
        } else {
            DisplayMetrics metrics = new DisplayMetrics();
            ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay().getRealMetrics(metrics);
            statusOffsetX = (metrics.widthPixels - layoutWidth) / 2;
            computeDecoSafeInset();
            // The margins are reapplied only when the centring offset changes, so a steady layout
            // does not trigger extra layout passes.
            if (statusOffsetX != lastStatusOffsetX) {
                applyDayCardMargins();
                lastStatusOffsetX = statusOffsetX;
            }
        }
    }

    /**
     * Hides the data container and shows the no-data one. The visibility helper skips views that
     * are already in the target state.
     */
    @Override
    protected final void showNoDataViews() {
        if (weatherCardView != null) {
            WidgetUtils.setVisibilityIfChanged(View.GONE, weatherCardView);
        }
        if (noDataCardView != null) {
            WidgetUtils.setVisibilityIfChanged(View.VISIBLE, noDataCardView);
        }
    }

    /**
     * Switches to the data container only for a real city; otherwise the current visibility is
     * left as it is.
     */
    @Override
    protected final void showDataViews() {
        if (currentCity != null && !currentCity.isNotRealCity()) {
            if (weatherCardView != null) {
                WidgetUtils.setVisibilityIfChanged(View.VISIBLE, weatherCardView);
            }
            if (noDataCardView != null) {
                WidgetUtils.setVisibilityIfChanged(View.GONE, noDataCardView);
            }
        }
    }

    /**
     * Creates the background scaler and looks up each view once. weatherStatusView,
     * temperatureUnitView and todayWeatherLayout are used here without null checks, so the layout
     * must contain them. Tibetan caps the status width at 150dp, non-Chinese locales use 12sp
     * status text, and the unit view is hidden from accessibility because the temperature's own
     * description already names the unit.
     */
    @Override
    protected final void onFinishInflate() {
        super.onFinishInflate();
        backgroundRenderer = new ScaleBitmapUtils();
        if (threeDayWeatherLayout == null) {
            threeDayWeatherLayout = findViewById(R.id.three_day_weather_layout);
        }
        if (threeDayNoDataLayout == null) {
            threeDayNoDataLayout = findViewById(R.id.three_day_weather_layout_no_data);
        }
        if (firstLineDaysLayout == null) {
            firstLineDaysLayout = findViewById(R.id.first_line_days);
        }
        if (secondLineDaysLayout == null) {
            secondLineDaysLayout = findViewById(R.id.second_line_days);
        }
        if (highLowTempView == null) {
            highLowTempView = findViewById(R.id.lyra_high_low_temp);
        }
        if (weatherStatusView == null) {
            weatherStatusView = findViewById(R.id.weather_status);
        }
        if (BuildersKt.isTibetan()) {
            weatherStatusView.setMaxWidth(AppUtils.dpToPxInt(getContext(), 150));
        }

        if(!BuildersKt.isZh()){
            weatherStatusView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        }
        if (gpsTagView == null) {
            gpsTagView = findViewById(R.id.city_gps_tag);
        }
        if (backgroundImageView == null) {
            backgroundImageView = findViewById(R.id.out_card_weather_background);
        }
        if (temperatureUnitView == null) {
            temperatureUnitView = findViewById(R.id.temprature_unit);
            temperatureUnitView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }
        if (cityNameView == null) {
            cityNameView = findViewById(R.id.lyra_city_name_view);
        }
        if (alarmLayout2 == null) {
            alarmLayout2 = findViewById(R.id.widget_alarm_layout);
        }
        if (weatherStatusLayout == null) {
            weatherStatusLayout = findViewById(R.id.weather_status_layout);
        }
        if (weatherCardView == null) {
            weatherCardView = findViewById(R.id.lyra_weather_card_view);
        }
        if (noDataCardView == null) {
            noDataCardView = findViewById(R.id.lyra_weather_card_no_data);
        }
        if (todayWeatherLayout == null) {
            todayWeatherLayout = findViewById(R.id.small_folding_card_today_weather);
        }
        if (weatherIconView == null) {
            weatherIconView = findViewById(R.id.weather_icon);
        }
        if (currentTempView == null) {
            currentTempView = findViewById(R.id.current_temprature);
        }
        applyDayCardGravity();
        if (weatherCardView != null) {
            Object tag = weatherCardView.getTag();
            // A string tag on the card view is only checked for being an integer; a parse failure
            // is logged and the result is discarded.
            if (tag instanceof String) {
                String tagText = (String) tag;
                try {
                    Integer.parseInt(tagText);
                } catch (NumberFormatException ex) {
                    Logger2.e(TAG, "mViewModelTag NumberFormatException");
                }
            }
        }
        // Window inset changes on the today layout are routed to a listener that holds this view.
        todayWeatherLayout.setOnApplyWindowInsetsListener(new WindowInsetsListener(this));
    }

    // Intercepts horizontal swipes; short moves are left to the children.
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == 0) {
            touchDownX = ev.getX();
        }
        if (1 == ev.getAction()) {
            touchUpX = ev.getX();
            if (Math.abs(touchDownX - touchUpX) < 6) {
                return false;
            }
            if (Math.abs(touchDownX - touchUpX) > 6) {
                return true;
            }
        }
        return false;
    }

    /**
     * Consumes every touch that reaches this view, so events never propagate to its parent.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    /**
     * Each time the window becomes VISIBLE (0), a city task for this view is posted to the card
     * view's message queue.
     */
    @Override
    protected final void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == 0 && weatherCardView != null) {
            weatherCardView.post(new CityTask(this, 26));
        }
    }

    /**
     * Binds group click handling on the forecast, today and no-data areas, using the current city
     * id and weather icon. Both default to 0 when absent. The forecast area's tag selects the
     * radar target only when the first minute forecast has a non-zero radar type and the China ads
     * check, China region and Chinese language checks all pass.
     */
    @Override
    protected final void updateCardClickTags() {
        boolean hasRadar = false;
        long presetLocationCityID = 0;
        int weatherIcon = 0;
        if (currentWeather != null) {
            weatherIcon = BuildersKt.getWeatherIcon(currentWeather);
        }
        if (currentCity != null) {
            presetLocationCityID = currentCity.getCityId();
        }
        if (threeDayWeatherLayout != null) {
            if (currentWeather != null) {
                ArrayList<WeatherMinuteForecast> weatherMinuteForecasts = currentWeather.getMinuteForecastInfos();
                if (weatherMinuteForecasts != null && weatherMinuteForecasts.size() != 0) {
                    WeatherMinuteForecast weatherMinuteForecast = weatherMinuteForecasts.get(0);
                    String localeCountry = Locale.getDefault().getCountry();
                    if (weatherMinuteForecast != null && weatherMinuteForecast.getRadarType() != 0 && Preconditions.isChinaAds() && BuildersKt.isChinaRegion(localeCountry) && BuildersKt.isZh()) {
                        hasRadar = true;
                    }
                } else {
                    Logger2.d(TAG, "weatherMinuteForecasts is none");
                }
            }
            if (hasRadar) {
                threeDayWeatherLayout.setTag("lyra_card_tomorrow_radar");
            } else {
                threeDayWeatherLayout.setTag("lyra_card_tomorrow");
            }
            WidgetDataManager.bindGroupClick(getContext(), threeDayWeatherLayout, presetLocationCityID, weatherIcon);
        }

        if (todayWeatherLayout != null) {
            WidgetDataManager.bindGroupClick(getContext(), todayWeatherLayout, presetLocationCityID, weatherIcon);
        }

        if (noDataCardView != null) {
            WidgetDataManager.bindGroupClick(getContext(), noDataCardView, presetLocationCityID, weatherIcon);
            // The no-data description gives the offline hint only when the privacy status is set
            // and the network is offline; otherwise it gives the add-city hint.
            if (WeatherSettings.getPrivacyStatus(getContext()) && !BuildersKt.isNetworkOnline(getContext())) {
                noDataCardView.setContentDescription(getResources().getString(R.string.weather_card_no_data_tip));
            } else {
                noDataCardView.setContentDescription(getResources().getString(R.string.weather_card_add_city_tip));
            }
        }
    }
}
