/*
 * Receiver for the background device-state listener that turns system and app broadcasts into
 * weather work. onReceive ignores null input, an empty action, and every broadcast while
 * WeatherSettings.getPrivacyStatus returns true, then branches on the action. Configuration
 * changes reapply the stored temperature unit and may enqueue a task after a language change. Time
 * and time-zone changes reschedule alarms and refresh the next city when its UTC offset differs. A
 * date change schedules a report at a random time of day, and the remaining actions are passed to
 * the listener's handler or to background executors. Two static helpers send the listener's
 * weather statistics.
 */
package com.hihonor.android.totemweather.receiver;

import com.hihonor.android.totemweather.AppUtils;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.BadParcelableException;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.Time;

import com.hihonor.android.totemweather.ActionRunnable;
import com.hihonor.android.totemweather.ActionRunnable3;
import com.hihonor.android.totemweather.AnalyticsUtils;
import com.hihonor.android.totemweather.CheckExposureRunnable;
import com.hihonor.android.totemweather.CityDataFacade;
import com.hihonor.android.totemweather.ConfigManager;
import com.hihonor.android.totemweather.WeatherSettings;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.RandomProvider;
import com.hihonor.android.totemweather.WeatherDataManager;
import com.hihonor.android.totemweather.WeatherServiceAgent;
import com.hihonor.android.totemweather.WeatherStatUtils;
import com.hihonor.android.totemweather.WeatherUtils2;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherTaskInfo;
import com.hihonor.android.totemweather.BuildersKt;
import com.hihonor.android.totemweather.WeatherExecutors;

import java.util.Calendar;
import java.util.Random;
import java.util.TimeZone;

public class DeviceStateServiceListener$DeviceBroadcastReceiver extends BroadcastReceiver {
    /**
     * Gives access to the outer listener's context, handler, reporter and reporter count.
     */
    final DeviceStateServiceListener listener;
    
    public DeviceStateServiceListener$DeviceBroadcastReceiver(DeviceStateServiceListener listener) {
        
        this.listener = listener;
    }
    
    /**
     * Sends the same two reports as refreshState, but only when enabled is true.
     */
    public static void refreshIfEnabled(DeviceStateServiceListener$DeviceBroadcastReceiver receiver, boolean enabled) {
        if(enabled) {
            WeatherStatUtils.reportWeatherStat(receiver.listener.context);
            WeatherStatUtils.reportAnalytics(receiver.listener.context);
        }

    }

    public static void refreshState(DeviceStateServiceListener$DeviceBroadcastReceiver receiver) {
        WeatherStatUtils.reportWeatherStat(receiver.listener.context);
        WeatherStatUtils.reportAnalytics(receiver.listener.context);
    }
    
    @Override
    public final void onReceive(Context context, Intent intent) {
        // Starts at 1, meaning the offsets differ. Only the time-zone branch clears it to 0, when
        // both offsets match, and no other branch reads it.
        int offsetChanged = 1;
        if(intent == null || context == null) {
            Logger2.error("DeviceBroadcastReceiver", "onReceive intent is null or context is null");
            return;
        }

        String action = intent.getAction();
        if(TextUtils.isEmpty(action)) {
            Logger2.error("DeviceBroadcastReceiver", "onReceive action isEmpty");
            return;
        }

        // While this returns true, every action is ignored without logging, including all of those
        // checked below.
        if(WeatherSettings.getPrivacyStatus(this.listener.context)) {
            return;
        }

        if("android.intent.action.CONFIGURATION_CHANGED".equals(action)) {
            Logger2.debug("DeviceBroadcastReceiver", "receive : intent.action.CONFIGURATION_CHANGED");
            ConfigManager.getInstance().reset();
            // Reads the stored unit and writes it back through setTempUnitAndNotify, so the stored
            // value is applied again after the configuration change.
            WeatherSettings.setTempUnitAndNotify(WeatherSettings.getTempUnitFromSharedPrefs(context), context);
            AppUtils.clearTypefaceCache();
            // The values "2" here and "4" for backup differ from the UI receiver's "1" and "3", so
            // each report shows which receiver handled the action.
            AnalyticsUtils.reportActionTypeClick(WeatherSettings.getTempUnitFromSharedPrefs(context), "2");
            boolean languageChanged = WeatherSettings.isLanguageChanged(context);
            if(languageChanged) {
                Logger2.debug("DeviceBroadcastReceiver", "check Language Change");
                WeatherServiceAgent.getInstance(context).enqueueTask(1);
            }
        }
        else {
            // Time and time-zone changes take the else branch at the end; every other action is
            // matched in this chain.
            if(!"android.intent.action.TIMEZONE_CHANGED".equals(action) && !"android.intent.action.TIME_SET".equals(action)) {
                if("com.hihonor.android.action.ALARM_TASK_WEATHER".equals(action)) {
                    // Alarm work is posted to the listener's handler instead of running inside
                    // onReceive.
                    DeviceStateServiceListener.getHandler(this.listener).sendEmptyMessage(104);
                }
                else if("com.hihonor.settingsprovider.sim_data_changed".equals(action)) {
                    Logger2.debug("DeviceBroadcastReceiver", "receive : com.hihonor.settingsprovider.sim_data_changed");
                    // Runs on the cached executor, so onReceive returns without waiting for the
                    // work.
                    WeatherExecutors.getCachedExecutor().execute(new ActionRunnable(11));
                }
                else if("com.hihonor.android.totemweather.action.BACKUP_COMPLETE".equals(action)) {
                    WeatherSettings.setTempUnitAndNotify(WeatherSettings.getTempUnitFromSharedPrefs(context), context);
                    AnalyticsUtils.reportActionTypeClick(WeatherSettings.getTempUnitFromSharedPrefs(context), "4");
                }
                else if("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
                    // A report is attempted only when a reporter exists and the device is online,
                    // so a connectivity change while offline does nothing.
                    if(this.listener.reporter != null && BuildersKt.isNetworkOnline(context)) {
                        this.listener.reporter.report();
                    }
                    
                }
                else if("android.intent.action.DATE_CHANGED".equals(action)) {
                    boolean reportCityInfo;
                    // For example, a reporterCount of 19 selects the cityinfo action, and 20 or
                    // more selects the plain reporter action.
                    if(this.listener.reporterCount < 20) {
                        reportCityInfo = true;
                    }
                    else {
                        reportCityInfo = false;
                    }

                    // pick a random time of day for the report
                    Random random = RandomProvider.getRandom();
                    // nextInt(24) gives 0–23 and nextInt(60) gives 0–59, so the target can be any
                    // minute of the day.
                    int reporterHour = random.nextInt(24);
                    int reporterMinute = random.nextInt(60);
                    Logger2.debug("DeviceBroadcastReceiver", "reporterhour=" + reporterHour + "reporterminute=" + reporterMinute);
                    Calendar calendar = Calendar.getInstance();
                    // Fields 11 and 12 are Calendar.HOUR_OF_DAY and Calendar.MINUTE in the
                    // device's default zone.
                    int hour = calendar.get(11);
                    int minute = calendar.get(12);
                    Logger2.debug("DeviceBroadcastReceiver", "hour=" + hour + "minute=" + minute);
                    // Both sides are milliseconds since midnight. For example, now at 09:30 is
                    // 34,200,000 and a target of 14:05 is 50,700,000, so an alarm is set for 14:05
                    // today. A target of 08:00 (28,800,000) has already passed, so the report runs
                    // at once instead.
                    if(minute * 60000L + hour * 3600000L < reporterMinute * 60000L + reporterHour * 3600000L) {
                        Object alarmService = this.listener.context.getSystemService("alarm");
                        // getSystemService returns Object. Anything other than an AlarmManager
                        // becomes null, and then no alarm is set.
                        if(!(alarmService instanceof AlarmManager)) {
                            alarmService = null;
                        }

                        if(((AlarmManager)alarmService) != null) {
                            Time time = new Time();
                            time.setToNow();
                            // Keeps today's date from setToNow, sets the seconds to 0, and sets
                            // the hour and minute to the random target.
                            time.set(0, reporterMinute, reporterHour, time.monthDay, time.month, time.year);
                            // The chosen action goes into an intent limited to this app's package.
                            // That intent is set as an alarm of type 1 (AlarmManager.RTC,
                            // wall-clock time that does not wake the device) at the target time.
                            Intent reportIntent = !reportCityInfo ? new Intent("com.hihonor.android.action.reporter") : new Intent("com.hihonor.android.action.reporter.cityinfo");
                            // The alarm goes to this app's registered receiver. With the same action and
                            // request code 0, a new alarm replaces one still pending.
                            reportIntent.setPackage(this.listener.context.getPackageName());
                            // 67108864 = PendingIntent.FLAG_IMMUTABLE
                            PendingIntent broadcast = PendingIntent.getBroadcast(this.listener.context, 0, reportIntent, 67108864);
                            ((AlarmManager)alarmService).set(1, time.toMillis(false), broadcast);
                        }

                    }
                    else {
                        // When the target has already passed, the report runs immediately on the
                        // cached executor, passing whether the cityinfo variant was chosen.
                        WeatherExecutors.executeCached(new ActionRunnable3(4, this, reportCityInfo));
                    }

                }
                else if("com.hihonor.android.action.reporter.cityinfo".equals(action)) {
                    // Matches the action of the cityinfo alarm intent. The plain reporter action
                    // has no branch in this chain and falls through to the "unavailable" log.
                    WeatherExecutors.executeCached(new CheckExposureRunnable(this, 4));
                    
                }
                else if("com.hihonor.android.launcher.action.ALLOCATE_WIDGET_ID".equals(action)) {
                    try {
                        // Reading extras can throw BadParcelableException when the intent's bundle
                        // cannot be unparcelled. Both catches log and return, as does every other
                        // path in this branch.
                        String widgetList = intent.getStringExtra("widgetList");
                        if(!TextUtils.isEmpty(widgetList)) {
                            // Allocation runs on the cached executor and receives the raw widget
                            // list string.
                            WeatherExecutors.executeCached(new WidgetAllocateRunnable(this, widgetList, context));
                            return;
                        }

                        Logger2.debug("DeviceBroadcastReceiver", "widgetIds is null");
                        return;
                    }
                    catch(BadParcelableException e) {
                        Logger2.error("DeviceBroadcastReceiver", "onReceive BadParcelableException");
                        return;
                    }
                    catch(Exception e) {
                        Logger2.error("DeviceBroadcastReceiver", "onReceive Exception");
                        return;
                    }
                }
                else {
                    Logger2.debug("DeviceBroadcastReceiver", "action is unavailable");
                }
            }
            else {
                // Alarms are rescheduled for every time or time-zone change, before and regardless
                // of the auto-time-zone check.
                DeviceStateServiceListener.triggerScheduleAlarm(this.listener);
                boolean isAutoTimeZone = false;
                try {
                    // getInt without a default throws when the setting is absent. isAutoTimeZone
                    // then stays false, and the method returns below.
                    int autoTimeZone = Settings.System.getInt(context.getContentResolver(), "auto_time_zone");
                    if(autoTimeZone == 1) {
                        isAutoTimeZone = true;
                    }
                    else {
                        isAutoTimeZone = false;
                    }
                }
                catch(Settings.SettingNotFoundException e) {
                    Logger2.warn("DeviceBroadcastReceiver", "isAutoTimeZone, SettingNotFoundException");
                }

                // With a manually set time zone, the city refresh is skipped.
                if(!isAutoTimeZone) {
                    Logger2.debug("DeviceBroadcastReceiver", "current is not auto timezone");
                    return;
                }
                else {
                    CityInfo cityInfo = CityDataFacade.getInstance(this.listener.context).getNextCity();
                    if(cityInfo == null) {
                        Logger2.debug("DeviceBroadcastReceiver", "my location is not exist");
                        return;
                    }
                    else {
                        Typeface fontLight = AppUtils.fontLight;
                        TimeZone defaultZone = TimeZone.getDefault();
                        String timeZoneId = cityInfo.mTimeZone;
                        boolean useDefaultZone;
                        // The city's own zone is used only for a non-location city with a
                        // non-empty mTimeZone; otherwise the device default is used.
                        // TimeZone.getTimeZone returns GMT for an id it does not recognise.
                        if(!TextUtils.isEmpty(timeZoneId) && !cityInfo.isLocationCity()) {
                            useDefaultZone = false;
                        }
                        else {
                            useDefaultZone = true;
                        }

                        TimeZone cityZone = !useDefaultZone ? TimeZone.getTimeZone(timeZoneId) : TimeZone.getDefault();
                        // A location city's mTimeZone is read as the device's own; its stored zone is mDBTimeZone.
                        if(cityInfo.isLocationCity()) {
                            timeZoneId = cityInfo.mDBTimeZone;
                            // A location city without a stored mDBTimeZone compares the default
                            // zone with itself, so its offsets always match and no request is
                            // made.
                            if(timeZoneId == null) {
                                cityZone = TimeZone.getDefault();
                            }
                            else {
                                cityZone = TimeZone.getTimeZone(timeZoneId);
                            }
                        }

                        long now = System.currentTimeMillis();
                        // Offsets are taken at the current instant and include daylight saving.
                        // For example, a device at UTC+8 gives 28,800,000 ms. A city at UTC+8
                        // matches and nothing is requested, while a city at UTC+1 (3,600,000)
                        // triggers a weather request for that city.
                        int defaultOffset = defaultZone.getOffset(now);
                        int cityOffset = cityZone.getOffset(now);
                        if(defaultOffset == cityOffset) {
                            offsetChanged = 0;
                        }

                        if(offsetChanged != 0) {
                            WeatherTaskInfo taskInfo = new WeatherTaskInfo(cityInfo);
                            WeatherDataManager.getInstance(context).requestWeatherInfo(taskInfo);
                        }
                    }
                }

                return;
            }
        }

    }
}
