/*
 * Medium weather card that draws a minute-by-minute precipitation chart and summary line. When
 * hosted in the launcher's card stack, it also pushes the same summary and a rain or snow icon to
 * the launcher capsule through reflection. onAttachedToWindow walks the ancestors once to find the
 * stack item class and id. refreshRadarView, called from both showDataViews and showNoDataViews,
 * reads weatherInfo, fills the chart and text, and calls the capsule update only after
 * cardViewClass has been set. onWeatherChange may send a radar-off broadcast and toggles the
 * current-weather fields by whether a city code is present.
 */
package com.hihonor.android.totemweather.card.medium;

import com.hihonor.android.totemweather.StringBuildLog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.CityListUtils;
import com.hihonor.android.totemweather.WidgetUtils;
import com.hihonor.android.totemweather.card.base.MinuteForecastModel;
import com.hihonor.android.totemweather.card.base.WeatherCardDataModel;
import com.hihonor.android.totemweather.card.view.CardLineChartView;
import com.hihonor.android.totemweather.AppUtils;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.entity.WeatherMinuteForecast;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.BuildersKt;
import com.hihonor.android.totemweather.LogUtils;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.LruDrawableCache;
import com.hihonor.android.totemweather.ScaleBitmapUtils;
import com.hihonor.android.totemweather.WeatherSettings;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Locale;

public class MediumRadarCardWeatherHomeView extends MediumCardWeatherHomeView {
    private static final String TAG = "MediumRadarCardWeatherHomeView";

    /**
     * Stays empty until onAttachedToWindow reads it from the stack item view; once non-empty,
     * later attaches skip the reflective lookup. It is the key sent with each capsule update.
     */
    private String stackItemViewId = "";
    /**
     * Set to the class where the parent walk in onAttachedToWindow stopped, and its class loader
     * is used to load the capsule helper. Until the first attach it is null, and refreshRadarView
     * then skips the capsule step.
     */
    private Class cardViewClass;

    public MediumRadarCardWeatherHomeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MediumRadarCardWeatherHomeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Uses INVISIBLE rather than GONE, so hidden fields keep their layout space; a null parent or
     * a missing child id is ignored.
     */
    private static void setViewVisible(View view, int id, boolean isVisible) {
        if (view == null) {
            return;
        }
        View child = view.findViewById(id);
        if (child != null) {
            int visible = isVisible ? VISIBLE : INVISIBLE;
            child.setVisibility(visible);
        }
    }

    /**
     * Builds the chart from the first minute-forecast entry only. No list, an empty list or radar
     * type 0 clears the chart with a null model and blanks the summary. An entry with an empty
     * epoch time leaves both chart and summary as they were.
     */
    private void refreshRadarView() {
        // A null weatherInfo is swapped for an empty WeatherInfo, so the checks below need no null
        // test on it.
        WeatherInfo weatherInfoRefreshRadarView = (weatherInfo == null) ? new WeatherInfo() : weatherInfo;
        CardLineChartView cardLineChartView = (CardLineChartView) findViewById(R.id.card_chart_line_view);
        if (cardLineChartView == null) {
            return;
        }
        ArrayList<WeatherMinuteForecast> minuteForecastInfos = weatherInfoRefreshRadarView.getMinuteForecastInfos();
        if (minuteForecastInfos == null || weatherInfoRefreshRadarView.mMinuteForecastInfos.isEmpty()) {
            Logger2.info(TAG, "radar info is null");
            cardLineChartView.setPointsValue(weatherInfoRefreshRadarView.mIsDayLight, null, 2);
            HwTextView summarizeWeather = (HwTextView) findViewById(R.id.summarize_weather);
            if (summarizeWeather != null) {
                WidgetUtils.setTextIfChanged(summarizeWeather, "");
            }
            return;
        }
        // Only index 0 is read, and radar type 0 on it counts the same as having no forecast.
        WeatherMinuteForecast weatherMinuteForecast = weatherInfoRefreshRadarView.getMinuteForecastInfos().get(0);
        if (weatherMinuteForecast.getRadarType() == 0) {
            Logger2.info(TAG, "radar type is 0");
            cardLineChartView.setPointsValue(weatherInfoRefreshRadarView.mIsDayLight, null, 2);
            HwTextView summarizeWeather = findViewById(R.id.summarize_weather);
            if (summarizeWeather != null) {
                WidgetUtils.setTextIfChanged(summarizeWeather, "");
            }
            return;
        }
        MinuteForecastModel minuteForecastModel = new MinuteForecastModel();
        // An empty epoch time skips every step below, including the capsule update.
        if (!weatherMinuteForecast.getEpochtime().isEmpty()) {
            minuteForecastModel.setEpochtime(AppUtils.stringToLong(weatherMinuteForecast.getEpochtime()));
            minuteForecastModel.setInterval(weatherMinuteForecast.getInterval());
            minuteForecastModel.setRadarType(weatherMinuteForecast.getRadarType());
            minuteForecastModel.setRadarTypeDesc(weatherMinuteForecast.getRadarTypeDesc());
            minuteForecastModel.setNearestPre(weatherMinuteForecast.getNearestPre());
            minuteForecastModel.setIntensity(weatherMinuteForecast.getIntensity());
            minuteForecastModel.setSummary(weatherMinuteForecast.getSummary());
            if (cardViewClass != null) {
                Bitmap bitmap = null;
                int drawableId = R.drawable.icon_capsule_rain;
                // Radar types 2 and 3 pick the snow icon; every other non-zero type keeps the rain
                // icon.
                if (minuteForecastModel.getRadarType() == 2 || minuteForecastModel.getRadarType() == 3) {
                    drawableId = R.drawable.icon_capsule_snow;
                }
                Drawable drawable = LruDrawableCache.getInstance().getDrawable2(drawableId, getContext());
                if (drawable instanceof BitmapDrawable) {
                    bitmap = ((BitmapDrawable) drawable).getBitmap();
                } else {
                    // Drawables that are not BitmapDrawable are drawn into a new bitmap, and a
                    // non-positive intrinsic size falls back to 128, e.g. a drawable reporting -1
                    // by -1 is drawn into a 128 by 128 ARGB_8888 bitmap.
                    int intrinsicWidth = (drawable.getIntrinsicWidth() <= 0) ? 128 : drawable.getIntrinsicWidth();
                    int intrinsicHeight = (drawable.getIntrinsicHeight() <= 0) ? 128 : drawable.getIntrinsicHeight();
                    if (intrinsicWidth != 0 && intrinsicHeight != 0) {
                        bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);
                        drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
                        drawable.draw(canvas);
                    } else {
                        Logger2.error(TAG, "drawableToBitmap width or height is 0");
                    }
                }
                // Push the summary and icon to the launcher capsule through reflection
                try {
                    // The helper is loaded through the launcher card's class loader without being
                    // initialized; if it cannot be found, the error is logged and the capsule step
                    // is skipped.
                    Class<?> clazz = Class.forName("com.hihonor.android.launcher.card.CapsuleUtils", false, cardViewClass.getClassLoader());
                    Bundle bundle = new Bundle();
                    bundle.putString("content", minuteForecastModel.getSummary());
                    // The icon travels as a Base64 string under "icon", next to the summary text
                    // under "content".
                    bundle.putString("icon", ScaleBitmapUtils.bitmapToBase64(bitmap));
                    // stackItemViewId identifies which stack item to update; it is still empty if
                    // the lookup in onAttachedToWindow threw.
                    CityListUtils.invokeUpdateCapsuleData(new Class[] { String.class, Bundle.class },
                            new Object[] { stackItemViewId, bundle }, clazz);
                } catch (ClassNotFoundException e) {
                    Logger2.error(TAG, "there is no updateCapsuleData method " + e.getMessage());
                } catch (IllegalArgumentException e) {
                    Logger2.error(TAG, "IllegalArgumentException in reflect call " + e.getMessage());
                }
            }
            // The chart and summary are updated whether or not the capsule call succeeded.
            cardLineChartView.setPointsValue(weatherInfoRefreshRadarView.mIsDayLight, minuteForecastModel, 2);
            HwTextView summarizeWeather = findViewById(R.id.summarize_weather);
            if (summarizeWeather != null) {
                WidgetUtils.setTextIfChanged(summarizeWeather, minuteForecastModel.getSummary());
            }
            Logger2.info(TAG, "update cardLineChartView");
        }
    }

    @Override
    protected final void updateCustomViews(WeatherCardDataModel dataModel) {
        super.updateCustomViews(dataModel);
    }

    @Override
    protected final void showDataViews() {
        super.showDataViews();
        // The base views are shown first, and then the chart is refreshed from the current
        // weatherInfo.
        refreshRadarView();
    }

    /**
     * Hides the current-weather fields but still calls refreshRadarView, so with no forecast list
     * the chart and summary are cleared as well.
     */
    @Override
    protected final void showNoDataViews() {
        Logger2.info(TAG, "showNoDataWeatherView");

        View currentWeather = findViewById(R.id.current_weather_layout);
        setViewVisible(currentWeather, R.id.current_temprature, false);
        setViewVisible(currentWeather, R.id.temprature_unit, false);
        setViewVisible(currentWeather,R.id.weather_icon, false);
        setViewVisible(currentWeather,R.id.weather_radar_detail_info, false);
        setViewVisible(currentWeather, R.id.city_name, false);
        refreshRadarView();
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        Logger2.info(TAG, "onAttached to window WidgetId is " + getAppWidgetId());
        // A non-empty id from an earlier attach means the walk is not repeated for this view.
        if (!TextUtils.isEmpty(stackItemViewId)) {
            return;
        }
        try {
            Class<?> stackViewItemClass = this.getClass();
            View parentView = this;
            // Each loop step moves to the parent and records its class; if the root comes first,
            // the loop breaks with cardViewClass set to the last ancestor's class, and getMethod
            // is then tried on that class.
            cardViewClass = stackViewItemClass;
            // Walk up the view tree to the launcher's stack item view to read its id
            while (!cardViewClass.getName().startsWith(
                    "com.hihonor.android.launcher.card.view.CardStackItemView")) {
                if (parentView.getParent() instanceof View) {
                    parentView = (View) parentView.getParent();
                    cardViewClass = parentView.getClass();
                } else {
                    break;
                }
            }
            Method method = cardViewClass.getMethod("getHnStackViewItemViewId");
            // Invoked on parentView, the instance whose class ended the walk, so the id comes from
            // the enclosing stack item rather than from this card.
            stackItemViewId = (String) method.invoke(parentView);
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "there is no getHnStackViewItemViewId method");
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "IllegalArgumentException in reflect call " + e.getMessage());
        } catch (IllegalAccessException e) {
            Log.e(TAG, "IllegalAccessException in reflect call " + e.getMessage());
        } catch (InvocationTargetException e) {
            Log.e(TAG, "InvocationTargetException in reflect call " + e.getMessage());
        }
        // Logs the id that was found, or the empty value when the lookup failed.
        StringBuildLog.appendAndDebug(new StringBuilder("getHnStackViewItemViewId ItemViewId = "),
                stackItemViewId, TAG);
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Logger2.info(TAG, "onDetached to window WidgetId is " + getAppWidgetId());
    }

    /**
     * After the base handler runs, the radar-off broadcast is sent if any one of these holds: no
     * weather or minute list, a non-Chinese language, a country outside the China region, or
     * privacy status 3, read with a default of 1. Visibility then follows the field
     * this.weatherInfo, not the argument, and all five fields show only when it has a non-empty
     * city code.
     */
    @Override
    public final void onWeatherChange(CityInfo cityInfo, WeatherInfo weatherInfo,
                                     int randomFlag, int appWidgetId) {
        super.onWeatherChange(cityInfo, weatherInfo, randomFlag, appWidgetId);
        if (weatherInfo == null || weatherInfo.mMinuteForecastInfos == null
                || !BuildersKt.isZh() || !BuildersKt.isChinaRegion(Locale.getDefault().getCountry())
                || WeatherSettings.getPrivacyStatusWithDefault(1, getContext()) == 3) {
            Preconditions.sendRadarOffBroadcast(getContext());
        }
        Logger2.info(TAG, "onWeatherChange mAppWidgetId :" + appWidgetId);
        View currentWeather = findViewById(R.id.current_weather_layout);
        boolean isVisible = this.weatherInfo != null && !TextUtils.isEmpty(this.weatherInfo.mCityCode);
        setViewVisible(currentWeather, R.id.current_temprature, isVisible);
        setViewVisible(currentWeather, R.id.temprature_unit, isVisible);
        setViewVisible(currentWeather, R.id.weather_icon, isVisible);
        setViewVisible(currentWeather, R.id.weather_radar_detail_info, isVisible);
        setViewVisible(currentWeather, R.id.city_name, isVisible);
    }
}
