/*
 * Draws the 4x1 capsule widget for the location city's minute-level precipitation forecast. For
 * each widget id it loads the location city and its weather, and fills in the city name, location
 * icon, weather icon and description. It picks a background from the first minute forecast's radar
 * type, renders a line chart offscreen into a bitmap, and sets a tap intent that opens the weather
 * home screen. The views are pushed to the manager only when the forecast epoch differs from the
 * per-instance value held before this update began.
 */
package com.hihonor.android.totemweather.widget.capsulewidget;

import com.hihonor.android.totemweather.WeatherIconResolver;
import com.hihonor.android.totemweather.AppUtils;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RemoteViews;

import com.hihonor.android.appwidget.HnAppWidgetProvider;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.WeatherDataManager;
import com.hihonor.android.totemweather.card.base.MinuteForecastModel;
import com.hihonor.android.totemweather.card.view.CardLineChartView;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherHourForecast;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.entity.WeatherMinuteForecast;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.BuildersKt;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.ShareElementUtils;
import com.hihonor.android.totemweather.IconCodeMapper2;
import com.hihonor.android.totemweather.WeatherInfoUtils;
import com.hihonor.android.totemweather.WindowUtils;
import com.hihonor.android.widget.RemoteViewsEx;
import com.hihonor.uikit.hwcolumnsystem.widget.HwColumnSystem;

import java.util.HashMap;

public class CapsuleWidgetProvider extends HnAppWidgetProvider {
    /**
     * One value per provider instance, shared by every widget id in the loop. An id whose epoch
     * equals the value held before the current update is not redrawn.
     */
    private long lastForecastEpoch = 0L;

    /**
     * For each id, a null context or city, missing weather or minute list, or an empty minute list
     * is logged and the id is left unchanged.
     */
    public final void onUpdate(Context context, AppWidgetManager manager, int[] appWidgetIds, Bundle options) {
        super.onUpdate(context, manager, appWidgetIds, options);
        if (appWidgetIds != null) {
            int count = appWidgetIds.length;
            long previousEpoch = this.lastForecastEpoch;

            for (int index = 0; index < count; ++index) {
                int appWidgetId = appWidgetIds[index];
                // Below API level 31 the method returns on the first id, so no capsule widget is
                // drawn on those versions.
                if (Build.VERSION.SDK_INT < 31) {
                    return;
                }

                if (context == null) {
                    Logger2.error("CapsuleWidgetProvider", "updateAppWidget context is null");
                } else {
                    // Each id gets a fresh size map and RemoteViews from the 4x1 notification
                    // layout.
                    HashMap map = new HashMap();
                    RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.card_notification_4x1);
                    CityInfo cityInfo = WeatherDataManager.getInstance(context).queryLocationCityInfo();
                    if (cityInfo == null) {
                        Logger2.error("CapsuleWidgetProvider", "updateAppWidget cityInfo is null");
                    } else {
                        WeatherInfo weatherInfo = WeatherDataManager.getInstance(context).queryWeatherInfo(cityInfo);
                        if (weatherInfo != null && weatherInfo.mMinuteForecastInfos != null) {
                            if (weatherInfo.mMinuteForecastInfos.isEmpty()) {
                                Logger2.error("CapsuleWidgetProvider", "updateAppWidget MinuteForecastInfo size is 0");
                                continue;
                            }

                            WeatherHourForecast.sort(weatherInfo.mHourForecastInfos);
                            boolean isDayTime = weatherInfo.isDayTimeAtObsTimeDay();
                            // The icon code combines the current weather icon with the day or
                            // night flag taken at observation time.
                            int iconCode = IconCodeMapper2.convertCodeWithFlag(weatherInfo.getCurrentWeatherIcon(), isDayTime);
                            views.setTextViewText(R.id.city_name, cityInfo.getDisplayName(context));
                            // Only a real location city gets the trailing GPS icon: the capsule
                            // icon when location is available, the failure icon otherwise, with
                            // 2dp padding before it.
                            if (cityInfo.isLocationCity() && !cityInfo.isNotRealCity()) {
                                int locationIcon;
                                if (AppUtils.isLocationAvailable(context)) {
                                    locationIcon = R.drawable.ic_widget_gps_capsule;
                                } else {
                                    locationIcon = R.drawable.ic_widget_gps_location_fail;
                                }

                                if (context.getResources() != null) {
                                    views.setInt(R.id.city_name, "setCompoundDrawablePadding", context.getResources().getDimensionPixelSize(R.dimen.dimen_2dp));
                                }

                                views.setTextViewCompoundDrawablesRelative(R.id.city_name, 0, 0, locationIcon, 0);
                            }

                            views.setImageViewResource(R.id.weather_icon, WeatherIconResolver.getIconResource(iconCode));
                            String description = WeatherInfoUtils.getWeatherDescription(weatherInfo.mWeatherIcon, context);
                            // A null or empty description falls back to the description for index
                            // -1.
                            if (description == null || description.isEmpty()) {
                                description = WeatherInfoUtils.getWeatherDescription(-1, context);
                            }

                            views.setTextViewText(R.id.weather_status, description);
                            // Only the first minute forecast drives the background, the chart and
                            // the summary text.
                            WeatherMinuteForecast forecast = (WeatherMinuteForecast) weatherInfo.getMinuteForecastInfos().get(0);
                            if (forecast != null) {
                                // Radar type 1 and types 2 or 3 pick different background
                                // resources. Any other type keeps the layout's own background.
                                if (forecast.getRadarType() == 1) {
                                    views.setInt(R.id.container, "setBackgroundResource", WeatherIconResolver.getBackgroundResource(18, 13, isDayTime));
                                } else if (forecast.getRadarType() == 2 || forecast.getRadarType() == 3) {
                                    views.setInt(R.id.container, "setBackgroundResource", WeatherIconResolver.getBackgroundResource(22, 13, isDayTime));
                                }
                            }

                            MinuteForecastModel forecastModel = new MinuteForecastModel();
                            // With no forecast or an empty epoch string, the current time is
                            // stored as the epoch and nothing is pushed for this id.
                            if (forecast == null || forecast.getEpochtime().isEmpty()) {
                                this.lastForecastEpoch = System.currentTimeMillis();
                            } else {
                                // Example: if 1000 was stored before this update and the forecast
                                // epoch is also 1000, the id stays as it was. An epoch of 1300
                                // redraws the id and stores 1300, but later ids in the same loop
                                // still compare against 1000.
                                long epoch = AppUtils.stringToLong(forecast.getEpochtime());
                                // Only redraw when the forecast has changed
                                if (epoch != previousEpoch) {
                                    this.lastForecastEpoch = epoch;
                                    forecastModel.setEpochtime(epoch);
                                    forecastModel.setInterval(forecast.getInterval());
                                    forecastModel.setRadarType(forecast.getRadarType());
                                    forecastModel.setRadarTypeDesc(forecast.getRadarTypeDesc());
                                    forecastModel.setNearestPre(forecast.getNearestPre());
                                    forecastModel.setIntensity(forecast.getIntensity());
                                    forecastModel.setSummary(forecast.getSummary());
                                    // The chart width is the column system's suggested width, and
                                    // its height is 46dp converted to pixels.
                                    int width = (new HwColumnSystem(context, 0)).getSuggestWidth();
                                    int height = AppUtils.dpToPxInt(context, 46.0F);
                                    CardLineChartView chartView = new CardLineChartView(context, null);
                                    chartView.enableSimpleMode();
                                    // The chart is laid out, measured with exact specs (1073741824
                                    // is MeasureSpec.EXACTLY), then laid out again at its measured
                                    // size. That way getWidth and getHeight give the bitmap size.
                                    chartView.layout(0, 0, width, height);
                                    chartView.measure(View.MeasureSpec.makeMeasureSpec(width, 1073741824), View.MeasureSpec.makeMeasureSpec(height, 1073741824));
                                    chartView.layout(0, 0, chartView.getMeasuredWidth(), chartView.getMeasuredHeight());
                                    chartView.setPointsValue(weatherInfo.mIsDayLight, forecastModel, 2);
                                    // The chart is drawn offscreen into an ARGB bitmap, which the
                                    // RemoteViews carries to the host.
                                    Bitmap bitmap = Bitmap.createBitmap(chartView.getWidth(), chartView.getHeight(), Bitmap.Config.ARGB_8888);
                                    chartView.draw(new Canvas(bitmap));
                                    views.setImageViewBitmap(R.id.iv_capsule, bitmap);
                                    views.setTextViewText(R.id.summarize_weather, forecastModel.getSummary());
                                    Intent intent = new Intent();
                                    // Tapping opens the weather home activity for this city,
                                    // marked as coming from the widget and capsule. 268435456 is
                                    // FLAG_ACTIVITY_NEW_TASK, which is required to start an
                                    // activity from outside one.
                                    ComponentName component = new ComponentName("com.hihonor.android.totemweather", "com.hihonor.android.totemweather.WeatherHome");
                                    intent.setComponent(component);
                                    intent.putExtra("goto_cityId", cityInfo.getCityId());
                                    intent.putExtra("weathericon_index", BuildersKt.getWeatherIcon(weatherInfo));
                                    intent.putExtra("isFromWidget", true);
                                    intent.putExtra("isFromCapsule", true);
                                    intent.putExtra("from_flag", "yoyo_card_radar");
                                    intent.setFlags(268435456);
                                    // A default event is reported each time this intent is built,
                                    // which means on every redraw.
                                    Preconditions.reportDefaultEvent(1, context);
                                    // The shared-element extras link the capsule container to the
                                    // chart line for the opening transition.
                                    ShareElementUtils.addShareElement(intent, R.id.capsule_container, "share_chart_line");
                                    intent.putExtra("honor.share_elements_transition_enable", "true");
                                    intent.putExtra("honor.share_elements_main_transition_view_enabled", "true");
                                    // 201326592 combines FLAG_UPDATE_CURRENT and FLAG_IMMUTABLE.
                                    // With request code 0 and the same component, every id
                                    // resolves to one PendingIntent, and this update replaces its
                                    // extras.
                                    views.setOnClickPendingIntent(R.id.container, PendingIntent.getActivity(context, 0, intent, 201326592));
                                    map.put(RemoteViewsEx.SIZE_4X1, views);
                                    // The RemoteViews are built from a map that holds only the 4x1
                                    // entry.
                                    RemoteViews remoteViews = WindowUtils.createRemoteViews(map);
                                    // With a null manager the views are built but never pushed.
                                    if (manager != null) {
                                        manager.updateAppWidget(appWidgetId, remoteViews);
                                    }
                                }
                            }
                        } else {
                            Logger2.error("CapsuleWidgetProvider", "updateAppWidget weatherInfo or MinuteForecastInfo is null");
                        }
                    }
                }
            }
        }

    }
}
