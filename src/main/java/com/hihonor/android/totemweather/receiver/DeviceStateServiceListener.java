/*
 * A single listener, created once per process, follows whether the weather app is running. When it
 * starts running, the listener registers two broadcast receivers, arms the weather alarm for the
 * next 21:00 and asks for a widget city refresh. When it stops, the listener unregisters both
 * receivers and releases the movement service connection. isWeatherInfoTimeOut decides whether a
 * city needs fetching from a 30-minute expiry and a 5-second throttle on lastUpdateTime. Other
 * classes in the package read and change the private state through the static accessors. The alarm
 * broadcast returns through the device receiver, which leads to onScheduleAlarm; that method
 * re-arms either the interval alarm or the daily one.
 */
package com.hihonor.android.totemweather.receiver;

import com.hihonor.android.totemweather.AnalyticsUtils;
import com.hihonor.android.totemweather.StringUtils;
import com.hihonor.android.totemweather.AppUtils;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.text.format.Time;

import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.android.totemweather.CheckExposureRunnable;
import com.hihonor.android.totemweather.CommonHelper;
import com.hihonor.android.totemweather.WeatherSettings;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.MovementManager;
import com.hihonor.android.totemweather.StringBuildLog;
import com.hihonor.android.totemweather.WeatherDataManager;
import com.hihonor.android.totemweather.WeatherExecutors;
import com.hihonor.android.totemweather.WeatherMsdpMovementManager;
import com.hihonor.android.totemweather.WeatherServiceAgent;
import com.hihonor.android.totemweather.BuildersKt;
import com.hihonor.android.totemweather.entity.CardInfo;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.location.HwLocationManager;

import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.List;

public final class DeviceStateServiceListener extends DeviceStateListener {
    /**
     * Lazily set by getInstance under the class lock, so every caller shares one listener and its
     * receivers.
     */
    private static DeviceStateServiceListener instance = null;

    /**
     * Runs on the shared background looper, so alarm work posted to it stays off the main thread.
     */
    private Handler handler = null;

    private InteractionReceiver interactionReceiver;

    /**
     * Time of the last update request, set from outside through setLastUpdateTime;
     * isWeatherInfoTimeOut refuses to ask again within 5000 ms of it.
     */
    private long lastUpdateTime = 0;

    /**
     * Becomes true only after releaseConnection succeeds, so the next running state reconnects
     * only a connection that was really released.
     */
    private boolean movementReleased = false;

    /**
     * Created on the first running state and reused, so the same object can later be unregistered.
     */
    private DeviceStateServiceListener$DeviceBroadcastReceiver deviceReceiver;

    private DeviceStateServiceListener(Context paramContext) {
        super(paramContext);
        this.handler = new AutoAlarmHandler(this, WeatherExecutors.getBackgroundLooper());
        // reporterCount is inherited; it defaults to 0 when the preference was never written.
        reporterCount = paramContext.getSharedPreferences("com.hihonor.android.totemweather_reporter_data",
                Context.MODE_PRIVATE).getInt("reporter_count", 0);
        WeatherDataManager dataManager = WeatherDataManager.getInstance(paramContext);
        List<CityInfo> cityInfoList = dataManager.queryMonitorCityInfoList();
        // Any monitored city whose stored weather still says it is updating gets status 0 and is
        // saved back. Otherwise isWeatherInfoTimeOut, which skips a location city that is
        // updating, would never refresh it.
        for (CityInfo cityInfo : cityInfoList) {
            WeatherInfo weatherInfo = dataManager.queryWeatherInfo(cityInfo);
            if (weatherInfo.isWeatherUpdating()) {
                Logger2.d("DeviceStateServiceListener", "need change status cityID");
                weatherInfo.checkToSaveWeatherStatus(0);
                dataManager.updateWeatherInfo(weatherInfo, cityInfo.getCityId());
            }
        }
        // getInstance may return null, so the connection is made only when a manager exists.
        if (WeatherMsdpMovementManager.getInstance(paramContext) != null) {
            WeatherMsdpMovementManager.getInstance(paramContext).connectService();
        }
    }

    /**
     * Re-applies the stored temperature unit and location visibility through the setters so their
     * side effects run again. It then reports the unit and queues task 1 when
     * WeatherSettings.isLanguageChanged returns true, or task 6 otherwise.
     */
    public static void initWeatherSettings(DeviceStateServiceListener paramServiceListener) {
        WeatherExecutors.loadDefaultCityConfig();
        int i = WeatherSettings.getTempUnitFromSharedPrefs(paramServiceListener.context);
        WeatherSettings.setTempUnitAndNotify(i, paramServiceListener.context);
        i = WeatherSettings.getMyLocationVisible(paramServiceListener.context);
        WeatherSettings.setMyLocationVisible(i, paramServiceListener.context);
        AnalyticsUtils.reportActionTypeClick(
                WeatherSettings.getTempUnitFromSharedPrefs(paramServiceListener.context), "5");
        // A stored interval of -2 turns auto update off and stores 1 as the interval.
        if (WeatherSettings.getUpdateIntervalTime(paramServiceListener.context) == -2) {
            WeatherSettings.setAutoUpdate(paramServiceListener.context, false);
            WeatherSettings.setIntToSharedPrefs(paramServiceListener.context, 1, "update_interval");
        }
        // Unless the system property is true, auto update is forced back on, even right after the
        // step above. For example, with interval -2 and the property false, auto update ends on
        // and the interval ends at 1.
        if (!SystemPropertiesEx.getBoolean("ro.feature.weather.add_no_update_item", false) && !WeatherSettings.isAutoUpdate(paramServiceListener.context))
            WeatherSettings.setAutoUpdate(paramServiceListener.context, true);
        WeatherSettings.isShowHomeCityDialog(paramServiceListener.context);
        boolean bool = WeatherSettings.isLanguageChanged(paramServiceListener.context);
        if (bool) {
            WeatherServiceAgent.getInstance(paramServiceListener.context).enqueueTask(1);
        } else {
            WeatherServiceAgent.getInstance(paramServiceListener.context).enqueueTask(6);
        }
    }

    /**
     * Package-private static accessors let other classes in this package reach the private
     * handler, timestamp and scheduling methods without holding a subclass.
     */
    static Handler getHandler(DeviceStateServiceListener listener) {
        return listener.handler;
    }

    static long getLastUpdateTime(DeviceStateServiceListener listener) {
        return listener.lastUpdateTime;
    }

    static void setLastUpdateTime(DeviceStateServiceListener listener, long time) {
        listener.lastUpdateTime = time;
    }

    static boolean checkWidgetWeatherInfoTimeOut(DeviceStateServiceListener listener, CityInfo cityInfo,
            WeatherInfo weatherInfo) {
        return listener.isWeatherInfoTimeOut(cityInfo, weatherInfo);
    }

    /**
     * The listener argument plays no part; the answer comes from the 30-minute rule in
     * isUpdateExpired.
     */
    static boolean checkUpdateExpired(DeviceStateServiceListener listener, long updateTime) {
        return isUpdateExpired(updateTime);
    }

    static void startDailyAlarm(DeviceStateServiceListener listener) {
        listener.scheduleDailyAlarm();
    }

    static void triggerScheduleAlarm(DeviceStateServiceListener listener) {
        listener.onScheduleAlarm();
    }

    /**
     * Returns true when the city's weather should be fetched. A blank city code always qualifies.
     * A location city qualifies when its data is invalid or locationChanged is set, or when its
     * data is expired, not OK and not updating. Any other city, or a location city that failed
     * those checks, then passes through a 5-second throttle and the expiry check below.
     */
    private boolean isWeatherInfoTimeOut(CityInfo paramCityInfo, WeatherInfo paramWeatherInfo) {
        boolean bool1;
        if (TextUtils.isEmpty(BuildersKt.getCityCode(paramWeatherInfo))) {
            bool1 = true;
        } else {
            boolean bool2;
            if (paramCityInfo.isLocationCity()) {
                boolean bool3;
                // A visibility value of exactly 1 ends the check for a location city with false,
                // before any staleness test.
                if (WeatherSettings.getMyLocationVisible(this.context) == 1)
                    bool3 = true;
                else
                    bool3 = false;
                if (bool3) {
                    Logger2.d("DeviceStateServiceListener", "checkWidgetWeatherInfoTimeOut, my location switch not open");
                    return false;
                }
                boolean bool = paramWeatherInfo.isInvalid();
                StringBuildLog.appendBooleanAndDebug(StringUtils.builderOf("isInvalid:", bool, " mLocationChanged: "),
                        locationChanged, "DeviceStateServiceListener");
                // Example: locationChanged false, data valid, updated 40 minutes ago, data OK
                // gives bool2 false. The city then falls through to the general check below
                // instead of returning here.
                if (!locationChanged && !bool) {
                    bool2 = false;
                    if (isUpdateExpired(paramWeatherInfo.mUpdateTime)) {
                        if (!paramWeatherInfo.isWeatherDataOK()) {
                            if (!paramWeatherInfo.isWeatherUpdating())
                                bool2 = true;
                        }
                    }
                    StringBuildLog.debugConcatBool("update expired:", bool2, "DeviceStateServiceListener");
                } else {
                    bool2 = true;
                }
                if (bool2) {
                    // The location-change flag is consumed here, so it forces at most one refresh.
                    locationChanged = false;
                    return true;
                } else {
                    Logger2.d("DeviceStateServiceListener", "cityInfo is LocationCity, do not need Force Update");
                }
            } else {
                Logger2.d("DeviceStateServiceListener", "cityInfo is not LocationCity");
            }
            // If the clock was set back, l is negative, which also counts as too recent and blocks
            // the request.
            long l = System.currentTimeMillis() - this.lastUpdateTime;
            if (l <= 5000L) {
                Logger2.d("DeviceStateServiceListener", "  last update request only " + l + " msec, do not request.");
            } else {
                // Only the location/home city or a city shown on a card is refreshed when expired
                if ((paramCityInfo.isLocationOrHomeCity() || isCityInCard(paramCityInfo))
                        && isUpdateExpired(paramWeatherInfo.mUpdateTime))
                    return true;
                Logger2.d("DeviceStateServiceListener", "checkWidgetWeatherInfoTimeOut, default return false");
            }
            bool1 = false;
        }
        return bool1;
    }

    /**
     * Scans every stored card for a matching city id; a null card is skipped.
     */
    private boolean isCityInCard(CityInfo cityInfo) {
        try {
            Iterator<CardInfo> iterator = WeatherDataManager.getInstance(this.context).queryCardInfoList().iterator();
            while (iterator.hasNext()) {
                CardInfo cardInfo = iterator.next();
                if (cardInfo != null && cardInfo.getCityId() == cityInfo.getCityId())
                    return true;
            }
        } catch (RemoteException exception) {
            // A failed query is treated as "not on any card", so such a city is refreshed only if
            // it is the location or home city.
            Logger2.e("DeviceStateServiceListener", "isCityInCard catch RemoteException");
        }
        return false;
    }

    /**
     * A null context yields null instead of a listener. Only the application context is kept, so
     * the singleton holds no shorter-lived context.
     */
    public static synchronized DeviceStateListener getInstance(Context paramContext) {
        if (paramContext == null)
            return null;
        if (instance == null)
            instance = new DeviceStateServiceListener(paramContext.getApplicationContext());
        return instance;
    }

    /**
     * True once at least 1,800,000 ms (30 minutes) have passed since paramLong. For example,
     * 1,799,999 ms ago gives false and exactly 30 minutes gives true. A time in the future gives a
     * negative age and false.
     */
    private static boolean isUpdateExpired(long paramLong) {
        long l = System.currentTimeMillis() - paramLong;
        Logger2.d("DeviceStateServiceListener", "update expired time: " + l + " ms. updateIntervel:1800000 ms.");
        boolean bool = false;
        if (l >= 1800000L)
            bool = true;
        return bool;
    }

    /**
     * The weather alarm's work: while auto update is on, the cities whose weather is out of date
     * are refreshed and the next alarm is armed the chosen interval (update_interval, in hours)
     * from now; otherwise the daily alarm stays armed.
     */
    private void onScheduleAlarm() {
        int intervalHours = WeatherSettings.getUpdateIntervalTime(this.context);
        if (!WeatherSettings.isAutoUpdate(this.context) || intervalHours <= 0) {
            scheduleDailyAlarm();
            return;
        }
        updateWidgetCityInfo(1, false);
        // 3600000L makes the product a long, so 2 hours gives now + 7,200,000 ms without int
        // overflow.
        setWeatherAlarm(System.currentTimeMillis() + intervalHours * 3600000L);
    }

    /**
     * Arms the alarm for the next 21:00:00 local time. If it is already 21:00 or later, the day is
     * advanced and normalize rolls it over month and year ends. For example, 31 January at 21:30
     * becomes 1 February at 21:00.
     */
    private void scheduleDailyAlarm() {
        Time time = new Time();
        time.setToNow();
        long l1 = time.toMillis(false);
        time.set(0, 0, 21, time.monthDay, time.month, time.year);
        long l2 = time.toMillis(false);
        if (l1 >= l2) {
            time.set(0, 0, 21, time.monthDay + 1, time.month, time.year);
            time.normalize(false);
        }
        setWeatherAlarm(time.toMillis(false));
    }

    private void setWeatherAlarm(long triggerAtMillis) {
        // Addressed to the package, so the receiver registered in onStateChanged gets it.
        Intent intent = new Intent("com.hihonor.android.action.ALARM_TASK_WEATHER").setPackage(this.context.getPackageName());
        // "alarm" is Context.ALARM_SERVICE; if the service is missing or of another type, no alarm
        // is set.
        Object object = this.context.getSystemService("alarm");
        if (object instanceof AlarmManager) {
            AlarmManager alarmManager = (AlarmManager) object;
            // The flag value is PendingIntent.FLAG_IMMUTABLE. The request code and intent are the
            // same on every call, so each call yields the same PendingIntent and replaces the
            // alarm set before.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this.context, 0, intent, 67108864);
            // Type 1 is AlarmManager.RTC, a wall-clock time that does not wake a sleeping device.
            alarmManager.set(1, triggerAtMillis, pendingIntent);
        }
    }

    /**
     * On the running state, an exposure check starts, a released movement connection is restored
     * and both receivers are registered. Senders of their broadcasts must hold the weatherclock
     * provider permission. Then the daily alarm replaces any interval alarm, and a refresh is
     * requested. On the stopped state, both receivers are unregistered and the movement connection
     * is released.
     */
    @Override
    public final void onStateChanged(boolean paramBoolean) {
        StringBuildLog.debugConcatBool("onApplicationStateChanged isRunning:", paramBoolean, "DeviceStateServiceListener");
        if (paramBoolean) {
            WeatherExecutors.getCachedExecutor().execute(new CheckExposureRunnable(this, 3));
            if (this.movementReleased && WeatherMsdpMovementManager.getInstance(this.context) != null) {
                WeatherMsdpMovementManager.getInstance(this.context).connectService();
                this.movementReleased = false;
            }
            if (this.deviceReceiver == null)
                this.deviceReceiver = new DeviceStateServiceListener$DeviceBroadcastReceiver(this);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.intent.action.CONFIGURATION_CHANGED");
            intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            intentFilter.addAction("android.intent.action.TIMEZONE_CHANGED");
            intentFilter.addAction("android.intent.action.TIME_SET");
            intentFilter.addAction("android.intent.action.DATE_CHANGED");
            // The alarm action set by setWeatherAlarm is received here, so the alarm fires only
            // while this receiver is registered.
            intentFilter.addAction("com.hihonor.android.action.ALARM_TASK_WEATHER");
            intentFilter.addAction("com.hihonor.settingsprovider.sim_data_changed");
            intentFilter.addAction("com.hihonor.android.totemweather.action.BACKUP_COMPLETE");
            intentFilter.addAction("com.hihonor.android.action.reporter");
            intentFilter.addAction("com.hihonor.android.action.reporter.cityinfo");
            intentFilter.addAction("com.hihonor.android.launcher.action.ALLOCATE_WIDGET_ID");
            AppUtils.registerReceiverCompat(this.deviceReceiver, intentFilter, "com.hihonor.android.totemweather.permission.ACCESS_WEATHERCLOCK_PROVIDER", this.context);
            Logger2.d("DeviceStateServiceListener", "registerInteractionListener");
            if (this.interactionReceiver == null)
                this.interactionReceiver = new InteractionReceiver();
            IntentFilter intentFilter1 = new IntentFilter();
            intentFilter1.addAction("com.hihonor.android.action.SMART_ALARM");
            intentFilter1.addAction("com.hihonor.android.action.WIDGET_CHANGE");
            intentFilter1.addAction("com.hihonor.android.action.TEMPERATURE_FORMAT_CHANGE");
            intentFilter1.addAction("com.hihonor.android.action.TEMPERATURE_DEFAULT_CHANGE");
            intentFilter1.addAction("com.hihonor.android.action.AUTO_UPDATE_CHANGE");
            intentFilter1.addAction("com.hihonor.android.action.UPDATE_INTERVAL_CHANGE");
            intentFilter1.addAction("com.hihonor.android.action.CELL_LOCATION_CHANGE");
            intentFilter1.addAction("com.hihonor.android.totemweather.action.WIDGET_AUTO_REFRESH");
            intentFilter1.addAction("com.hihonor.android.action.UPDATE_SP_VALUE_CHANGE");
            intentFilter1.addAction("com.hihonor.android.totemweather.action.WIDGET_RADAR_ON");
            intentFilter1.addAction("com.hihonor.android.totemweather.action.WIDGET_RADAR_OFF");
            intentFilter1.addAction("com.hihonor.android.totemweather.action.WIDGET_TYPHOON_ON");
            intentFilter1.addAction("com.hihonor.android.totemweather.action.WIDGET_TYPHOON_OFF");
            intentFilter1.addAction("com.hihonor.android.totemweather.action.WIDGET_ALLERGY_ON");
            intentFilter1.addAction("com.hihonor.android.totemweather.action.WIDGET_ALLERGY_OFF");
            intentFilter1.addAction("com.hihonor.android.totemweather.action.WEATHER_WARNING_ON");
            intentFilter1.addAction("com.hihonor.android.totemweather.action.ACTION_UPDATE_WIDGET");
            AppUtils.registerReceiverCompat(this.interactionReceiver, intentFilter1, "com.hihonor.android.totemweather.permission.ACCESS_WEATHERCLOCK_PROVIDER", this.context);
            scheduleDailyAlarm();
            Logger2.d("DeviceStateServiceListener", "initWidget updateWidgetCityInfo");
            updateWidgetCityInfo(1, false);
        } else {
            DeviceStateServiceListener$DeviceBroadcastReceiver deviceBroadcastReceiver = this.deviceReceiver;
            // Unregistering a receiver that is not registered throws, so each unregister is
            // wrapped and only logged.
            if (deviceBroadcastReceiver != null)
                try {
                    this.context.unregisterReceiver(deviceBroadcastReceiver);
                } catch (Exception exception) {
                    StringBuilder stringBuilder = new StringBuilder("unregister onDestroy ");
                    CommonHelper.logExceptionMessage(exception, stringBuilder, "DeviceStateServiceListener");
                }
            Logger2.d("DeviceStateServiceListener", "unregisterInteractionListener");
            InteractionReceiver interactionReceiver1 = this.interactionReceiver;
            if (interactionReceiver1 != null)
                try {
                    this.context.unregisterReceiver(interactionReceiver1);
                } catch (Exception exception) {
                    StringBuilder stringBuilder = new StringBuilder("unregister onDestroy ");
                    CommonHelper.logExceptionMessage(exception, stringBuilder, "DeviceStateServiceListener");
                }
            if (WeatherMsdpMovementManager.getInstance(this.context) != null) {
                MovementManager movementManager = WeatherMsdpMovementManager.getInstance(this.context);
                // If release throws, movementReleased stays false, so no reconnect follows on the
                // next running state.
                try {
                    movementManager.releaseConnection();
                    this.movementReleased = true;
                } catch (SecurityException exception) {
                    Logger2.e("WeatherMsdpMovementManager", "disConnectService SecurityException");
                } catch (Exception exception) {
                    Logger2.e("WeatherMsdpMovementManager", "disConnectService Exception");
                }
            }
        }
    }

    @Override
    public final void updateWidgetCityInfo(int widget_state, boolean isForceRefresh) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("updateWidgetCityInfo ");
        if (widget_state == 1) {
            stringBuilder.append("widget state on");
        } else {
            stringBuilder.append("widget state off");
        }
        stringBuilder.append(", isForceRefresh = ");
        stringBuilder.append(isForceRefresh);
        Logger2.d("DeviceStateServiceListener", stringBuilder.toString());
        WeatherSettings.setIntToSharedPrefs(this.context, widget_state, "widget_state");
        boolean bool = false;
        // Car casting mode is queried by reflection since HwPCUtilsEx may be absent
        try {
            Object result = Class.forName("com.hihonor.android.util.HwPCUtilsEx").getMethod("isHonorAutoCastingMode")
                    .invoke(null);
            // A result that is not a Boolean, or any failure below, leaves the casting flag false.
            if (result instanceof Boolean)
                bool = (Boolean) result;
        } catch (ClassNotFoundException exception) {
            Logger2.e("Utils", "queryCarMinConnectStatus = no Class");
        } catch (NoSuchMethodException exception) {
            Logger2.e("Utils", "queryCarMinConnectStatus = no Method");
        } catch (IllegalAccessException exception) {
            Logger2.e("Utils", "queryCarMinConnectStatus = error IllegalAccess");
        } catch (InvocationTargetException exception) {
            Logger2.e("Utils", "queryCarMinConnectStatus = error InvocationTarget");
        } catch (Exception exception) {
            Logger2.e("Utils", "queryCarMinConnectStatus = error Exception");
        }
        // With the widget off, work continues only while casting mode is active.
        if (widget_state == 0 && !bool)
            return;
        // Nothing is refreshed while WeatherSettings.getPrivacyStatus returns true.
        if (WeatherSettings.getPrivacyStatus(this.context))
            return;
        // A pending location retry blocks this request so that the two do not overlap.
        if (HwLocationManager.getInstance().isRetryMsgExist()) {
            Logger2.d("DeviceStateServiceListener", "request location need retry in 5 minutes");
            return;
        }
        // With the widget off, only casting mode reaches here, so location listening is started
        // for it before the refresh.
        if (widget_state == 0 && bool)
            HwLocationManager.getInstance().startLocationListener();
        // The refresh runs asynchronously; isForceRefresh is passed through unchanged.
        WeatherExecutors.executeCached(new CheckRefreshRunnable(this, this.context, isForceRefresh));
    }
}
