/*
 * Drives a small card that charts minute-level precipitation from the first minute-forecast entry.
 * On attach it walks up the view tree to a launcher stack item and fetches that item's id by
 * reflection. updateRadarChart uses stackItemClass and that id to push a capsule with summary text
 * and a Base64 icon through the launcher's CapsuleUtils class. onWeatherChange may send a
 * radar-off broadcast and shows or hides the current-weather views by whether a city code is
 * present. The capsule push is only attempted once onAttachedToWindow has set stackItemClass.
 */
package com.hihonor.android.totemweather.card.small;

import com.hihonor.android.totemweather.StringBuildLog;
import com.hihonor.android.totemweather.AppUtils;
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

import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.CityListUtils;
import com.hihonor.android.totemweather.WeatherSettings;
import com.hihonor.android.totemweather.BuildersKt;
import com.hihonor.android.totemweather.LogUtils;
import com.hihonor.android.totemweather.LruDrawableCache;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.ScaleBitmapUtils;
import com.hihonor.android.totemweather.card.base.MinuteForecastModel;
import com.hihonor.android.totemweather.card.view.CardLineChartView;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.entity.WeatherMinuteForecast;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;

public class SmallRadarCardWeatherHomeView extends SmallCardWeatherHomeView {
    private static final String TAG = "SmallRadarCardWeatherHomeView";
    /**
     * Stays empty until the attach lookup succeeds; once it is non-empty, later attaches skip the
     * lookup.
     */
    private String stackItemViewId = "";
    /**
     * Holds the class of the view the walk stopped at, which is this view's own class if no parent
     * was visited.
     */
    private Class stackItemClass;

    public SmallRadarCardWeatherHomeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SmallRadarCardWeatherHomeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private static void setViewVisible(View parent, int childId, boolean isVisible) {
        if (parent == null) {
            return;
        }
        View child = parent.findViewById(childId);
        if (child != null) {
            // INVISIBLE rather than GONE keeps the hidden views' layout space.
            child.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private void updateRadarChart() {
        WeatherInfo info = weatherInfo == null ? new WeatherInfo() : weatherInfo;
        CardLineChartView cardLineChartView = findViewById(R.id.card_chart_line_view);
        if (cardLineChartView == null) {
            return;
        }
        // With no minute data, or with radar type 0, the chart receives null and is cleared. Only
        // the first forecast entry is ever used.
        if (info.getMinuteForecastInfos() == null || info.mMinuteForecastInfos.size() == 0) {
            Logger2.debug(TAG, "radar info is null");
            cardLineChartView.setPointsValue(info.mIsDayLight, null, 1);
            return;
        }
        WeatherMinuteForecast mf = info.getMinuteForecastInfos().get(0);
        if (mf.getRadarType() == 0) {
            Logger2.debug(TAG, "radar type is 0");
            cardLineChartView.setPointsValue(info.mIsDayLight, null, 1);
            return;
        }
        MinuteForecastModel minuteForecastModelData = new MinuteForecastModel();
        // An empty epoch time skips everything below, leaving both the chart and the capsule
        // untouched.
        if (!mf.getEpochtime().isEmpty()) {
            minuteForecastModelData.setEpochtime(AppUtils.stringToLong(mf.getEpochtime()));
            minuteForecastModelData.setInterval(mf.getInterval());
            minuteForecastModelData.setRadarType(mf.getRadarType());
            minuteForecastModelData.setRadarTypeDesc(mf.getRadarTypeDesc());
            minuteForecastModelData.setNearestPre(mf.getNearestPre());
            minuteForecastModelData.setIntensity(mf.getIntensity());
            if (stackItemClass != null) {
                Bitmap icon = null;
                int iconId = R.drawable.icon_capsule_rain;
                // Radar types 2 and 3 get the snow capsule icon; every other type gets the rain
                // icon.
                if (minuteForecastModelData.getRadarType() == 2 || minuteForecastModelData.getRadarType() == 3) {
                    iconId = R.drawable.icon_capsule_snow;
                }

                Drawable drawableIcon = LruDrawableCache.getInstance().getDrawable2(iconId, getContext());
                if (drawableIcon instanceof BitmapDrawable) {
                    icon = ((BitmapDrawable) drawableIcon).getBitmap();
                } else {
                    // Non-bitmap drawables are rendered into an ARGB_8888 bitmap at their
                    // intrinsic size, using 128 for any non-positive dimension.
                    int width = drawableIcon.getIntrinsicWidth() <= 0 ? 128 : drawableIcon.getIntrinsicWidth();
                    int height = drawableIcon.getIntrinsicHeight() <= 0 ? 128 : drawableIcon.getIntrinsicHeight();
                    if (width != 0 && height != 0) {
                        icon = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(icon);
                        drawableIcon.setBounds(0, 0, width, height);
                        drawableIcon.draw(canvas);
                    } else {
                        Logger2.error(TAG, "drawableToBitmap width or height is 0");
                    }
                }
                try {
                    // The class is loaded through the stack item's class loader, without
                    // initialising it, so it resolves from the launcher side.
                    Class<?> capsuleUtilsClass = Class.forName("com.hihonor.android.launcher.card.CapsuleUtils", false,
                            stackItemClass.getClassLoader());
                    Bundle data = new Bundle();
                    // The capsule bundle carries the forecast summary as content and the icon as a
                    // Base64 string, keyed to stackItemViewId.
                    data.putString("content", minuteForecastModelData.getSummary());
                    data.putString("icon", ScaleBitmapUtils.bitmapToBase64(icon));
                    CityListUtils.invokeUpdateCapsuleData(new Class<?>[]{String.class, Bundle.class},
                            new Object[]{stackItemViewId, data}, capsuleUtilsClass);
                } catch (ClassNotFoundException e) {
                    Logger2.error(TAG, "there is no updateCapsuleData method " + e.getMessage());
                } catch (IllegalArgumentException e) {
                    Logger2.error(TAG, "IllegalArgumentException in reflect call " + e.getMessage());
                }
            }
            // The chart is updated after the capsule attempt; the caught reflection errors are
            // only logged and do not stop it.
            cardLineChartView.setPointsValue(info.mIsDayLight, minuteForecastModelData, 1);
            Logger2.debug(TAG, "update cardLineChartView");
        }
    }

    @Override
    public final boolean isRadarCard() {
        return true;
    }

    @Override
    protected final void updateWeatherStatus() {
        // This card's status area is the radar chart alone.
        updateRadarChart();
    }

    @Override
    protected final void showNoDataViews() {
        Logger2.debug(TAG, "showNoDataWeatherView");
        View currentWeather = findViewById(R.id.current_weather_layout);
        setViewVisible(currentWeather, R.id.current_temprature, false);
        setViewVisible(currentWeather, R.id.temprature_unit, false);
        setViewVisible(currentWeather, R.id.weather_icon, false);
        setViewVisible(currentWeather, R.id.city_name, false);
        // With no data the chart is normally cleared by the empty-data branch of updateRadarChart.
        updateRadarChart();
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        Logger2.debug(TAG, "onAttached to window WidgetId is " + getAppWidgetId());
        // The lookup runs once per instance; a later attach reuses the id already found.
        if (!TextUtils.isEmpty(stackItemViewId)) {
            return;
        }
        try {
            // Walk up the parents to the launcher's stack item view and ask it for its id.
            stackItemClass = getClass();
            View currentView = this;
            // The walk stops at the first ancestor whose class name starts with the stack item
            // prefix, or at the first parent that is not a View. In the second case, the method
            // lookup runs on the last view reached.
            while (!stackItemClass.getName().startsWith("com.hihonor.android.launcher.card.view.CardStackItemView") && (
                    currentView.getParent() instanceof View)) {
                currentView = (View) currentView.getParent();
                stackItemClass = currentView.getClass();
            }

            // The id getter is called on the view found by the walk, and its result is cast to
            // String.
            Method stackItemViewIdMethod = stackItemClass.getMethod("getHnStackViewItemViewId");
            stackItemViewId = (String) stackItemViewIdMethod.invoke(currentView);
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "there is no getHnStackViewItemViewId method");
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "IllegalArgumentException in reflect call " + e.getMessage());
        } catch (IllegalAccessException e) {
            Log.e(TAG, "IllegalAccessException in reflect call " + e.getMessage());
        } catch (InvocationTargetException e) {
            Log.e(TAG, "InvocationTargetException in reflect call " + e.getMessage());
        }
        StringBuildLog.appendAndDebug(new StringBuilder("getHnStackViewItemViewId ItemViewId = "),
                stackItemViewId, TAG);
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public final void onWeatherChange(CityInfo mCityInfo, WeatherInfo weatherInfo, int index, int appWidgetId) {
        super.onWeatherChange(mCityInfo, weatherInfo, index, appWidgetId);
        // A radar-off broadcast is sent when there is no weather or minute data, the language is
        // not Chinese, the region is not China, or the stored privacy status (default 1) equals 3.
        if (weatherInfo == null || weatherInfo.mMinuteForecastInfos == null || !BuildersKt.isZh()
                || !BuildersKt.isChinaRegion(Locale.getDefault().getCountry())
                || WeatherSettings.getPrivacyStatusWithDefault(1, getContext()) == 3) {
            Preconditions.sendRadarOffBroadcast(getContext());
        }

        Logger2.debug(TAG, "onWeatherChange mAppWidgetId :" + appWidgetId);

        View currentWeather = findViewById(R.id.current_weather_layout);
        // Visibility is read from the weatherInfo field, not the parameter, and requires a
        // non-empty city code.
        boolean isVisible = this.weatherInfo != null && !TextUtils.isEmpty(this.weatherInfo.mCityCode);
        setViewVisible(currentWeather, R.id.current_temprature, isVisible);
        setViewVisible(currentWeather, R.id.temprature_unit, isVisible);
        setViewVisible(currentWeather, R.id.weather_icon, isVisible);
        setViewVisible(currentWeather, R.id.city_name, isVisible);
    }
}
