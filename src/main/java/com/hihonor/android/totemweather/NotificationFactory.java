/*
 * Builds and posts the app's notifications: short-term precipitation and weather warnings for a
 * city, server push messages, and an operation card with a custom button layout; it also reports
 * notification permission and per-channel state. The instance keeps the application context and
 * the NotificationManager obtained in its constructor, and every posting path goes through that
 * manager. The show methods check their input, privacy status and notification permission, build a
 * PendingIntent to WeatherHome or RoutePageActivity, then post. Throttling and de-duplication
 * state for weather alerts lives in EventTracker.INSTANCE keys that each call reads and rewrites,
 * and many early exits report a numeric reason code to AnalyticsUtils.
 */
package com.hihonor.android.totemweather;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.hihonor.android.totemweather.entity.BaseInfo;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.NotificationAlarmInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.push.PushData;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class NotificationFactory {

    /**
     * Reused to parse the incoming warning JSON and the stored list of today's warnings.
     */
    private final Gson gson = new Gson();

    private final Type alarmListType = new AlarmListTypeToken().getType();

    private final Context context;

    /**
     * May be null if the system service lookup fails, so every method that uses it checks for null
     * first.
     */
    private final NotificationManager notificationManager;

    NotificationFactory() {
        context = WeatherApplication.getInstance().getApplicationContext();
        notificationManager = (NotificationManager) context
            .getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static NotificationFactory getInstance() {
        return NotificationFactoryHolder.getInstance();
    }

    /**
     * Returns false for a null context. On API 33 and above only the POST_NOTIFICATIONS runtime
     * permission decides the result, despite its variable's name. Below 33 the app-level
     * notification switch from NotificationManagerCompat decides it.
     */
    public static boolean isNotificationEnabled(Context context) {
        if (context == null) {
            return false;
        }
        boolean desc = false;
        int targetSdkVer;
        if (Build.VERSION.SDK_INT >= 33) {
            targetSdkVer = ContextCompat.checkSelfPermission(context,
                Manifest.permission.POST_NOTIFICATIONS);
            if (targetSdkVer == PackageManager.PERMISSION_GRANTED) {
                desc = true;
            }
            return desc;
        } else {
            NotificationManagerCompat notification = NotificationManagerCompat.from(context);
            return notification.areNotificationsEnabled();
        }
    }

    /**
     * On API 33 and above this asks for POST_NOTIFICATIONS with request code 100, and only when it
     * is currently denied. The list can hold at most that one entry. Below 33 it opens the app's
     * notification settings page when notifications are off. If that launch throws, it falls back
     * to the app details settings screen. That second launch is not guarded, so an exception there
     * reaches the caller.
     */
    public static void requestNotificationPermission(Activity activity) {
        if (Build.VERSION.SDK_INT >= 33) {
            List<String> permissionList = new ArrayList<>();
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS)
                == PackageManager.PERMISSION_DENIED) {
                permissionList.add(Manifest.permission.POST_NOTIFICATIONS);
            }
            if (!permissionList.isEmpty()) {
                ActivityCompat.requestPermissions(
                    activity, permissionList.toArray(new String[permissionList.size()]), 100);
            }
        } else {
            NotificationManagerCompat notification = NotificationManagerCompat.from(activity);
            if (!notification.areNotificationsEnabled()) {
                try {
                    // 跳转到应用通知设置页面
                    Intent localIntent = new Intent();
                    localIntent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                    localIntent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
                    localIntent.putExtra(Settings.EXTRA_CHANNEL_ID,
                        activity.getApplicationInfo().uid);
                    localIntent.putExtra("app_package", activity.getPackageName());
                    localIntent.putExtra("app_uid", activity.getApplicationInfo().uid);
                    activity.startActivity(localIntent);
                } catch (Exception e) {
                    Logger2.w("NotificationFactory", "enableNotification Exception");
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                    activity.startActivity(intent);
                }
            }
        }
    }

    /**
     * Silently does nothing when the manager is unavailable.
     */
    public final void cancelNotification(int notificationId) {
        if (notificationManager == null) {
            return;
        }
        notificationManager.cancel(notificationId);
    }

    /**
     * Produces an empty string when there is no manager or no channels. Otherwise it yields a
     * string built from six integer flags.
     */
    public final String getChannelSwitchState() {
        if (notificationManager == null) {
            Logger2.e("NotificationFactory", "notificationManager is null");
            return "";
        }
        List<NotificationChannel> notificationChannelList = notificationManager
            .getNotificationChannels();
        if (notificationChannelList == null || notificationChannelList.isEmpty()) {
            return "";
        }
        // Arrays.asList over a fixed array gives a fixed-size list: set works, add would throw.
        // The elements start as null, so the loop fills them with 0 before any consumer reads
        // them.
        List<Integer> isOpenList = Arrays.asList(new Integer[6]);
        for (int i = 0; i < 6; i++) {
            isOpenList.set(i, 0);
        }
        // Slot 0 carries the overall notification permission state from isNotificationEnabled.
        if (isNotificationEnabled(context)) {
            isOpenList.set(0, 1);
        }
        // Mode 1 hands every channel to the consumer together with the flag list. The consumer
        // then updates the remaining slots.
        notificationChannelList.forEach(new ChannelStateConsumer(isOpenList, 1));
        StringBuilder sb = new StringBuilder();
        isOpenList.forEach(new ChannelStateConsumer(sb, 2));
        // Drops the last character appended by the mode-2 pass. This relies on that pass having
        // written at least one character.
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    /**
     * channelID must be non-null, because it is compared with equals after the title and content
     * checks. Only "short_term_weather" and "warning_weather" produce a notification. Any other
     * channel passes validation and then returns without effect.
     */
    public final void showWeatherNotification(CityInfo cityInfo,
        String channelID, String title, String content, String warningId) {
        Logger2.d("NotificationFactory",
            "Show notification" + ",channelID:" + channelID + "warningId" + warningId + ", title: "
                + title + ", content: " + content);
        if (cityInfo == null) {
            Logger2.e("NotificationFactory", "cityInfo is null");
            return;
        }
        // Invalid title or content ends the call and reports reason 6 or 7 respectively.
        if (!ParseUtils.isValidString(title)) {
            AnalyticsUtils.reportCityPushShow(channelID, cityInfo, content, warningId, 6);
            Logger2.e("NotificationFactory", "showNotification fail, title is not valid "
                + ",title  : " + title);
            return;
        }
        if (!ParseUtils.isValidString(content)) {
            AnalyticsUtils.reportCityPushShow(channelID, cityInfo, content, warningId, 7);
            Logger2.e("NotificationFactory", "showNotification fail, content is not valid" +
                ",content  : " + content);
            return;
        }
        String cityName = "";
        EventTracker eventTracker = EventTracker.INSTANCE;
        if (channelID.equals("short_term_weather")) {
            Logger2.d("NotificationFactory", "show short term weather notification");
            int privacyStatus = WeatherSettings
                .getPrivacyStatusWithDefault(1, context.getApplicationContext());
            // Privacy status 1 or 3 blocks both alert types. Because the default passed in is 1,
            // an unset status also blocks.
            if (privacyStatus != 3 && privacyStatus != 1) {
                String cityCode = cityInfo.getCityCode();
                long shortTermEpochTime = eventTracker.getLong("short_term_epoch_time", -1L);
                long lastShortTermEpochTime = eventTracker.getLong("last_short_term_epoch_time", -1L);
                long lastShowShortTermTime = eventTracker.getLong("last_show_short_term_time", 0L);
                long currentTime = System.currentTimeMillis();
                // abs keeps the gap positive even if the clock moved backwards past the last show
                // time.
                long intervalTime = Math.abs(currentTime - lastShowShortTermTime);

                // 2 × 60 × 60 × 1000 = 7,200,000 ms. That is two hours, and it fits in int
                // arithmetic. A short-term alert is suppressed if another was shown less than two
                // hours ago.
                boolean shouldShowIntervalTime = intervalTime > 2 * 60 * 60 * 1000;
                Logger2.d("NotificationFactory", "lastEpochTime: " + lastShortTermEpochTime
                    + ", epochTime: " + shortTermEpochTime + ", cityCode: " + cityCode
                    + ", cityName: " + cityInfo.mCityNativeName + ", interval: " + intervalTime);

                // All three must hold: the two-hour gap has passed, an epoch time has been stored
                // (not -1), and it differs from the epoch already shown. For example, epoch 500
                // with last epoch 500 is skipped even after three hours.
                if (shouldShowIntervalTime
                    && shortTermEpochTime != -1
                    && lastShortTermEpochTime != shortTermEpochTime) {
                    // Both throttle keys are written before the switch query and the permission
                    // checks. A call that later returns early still counts as shown for the
                    // two-hour window.
                    eventTracker.put(currentTime, "last_show_short_term_time");
                    eventTracker.put(shortTermEpochTime, "last_short_term_epoch_time");

                    // 查询短时降雨降雪胶囊的通知开关
                    Context appContext = AppContext.getContext();
                    int isOpen;
                    try {
                        ContentResolver contentResolver = appContext.getContentResolver();
                        Uri uri = Uri.parse("content://com.hihonor.brain.kitservice.provider.KitProvider");
                        Bundle extras = new Bundle();
                        extras.putString("serviceKey", "service_status_shortTermRainAndSnow");
                        extras.putString("switchKey", "notification");
                        // Asks the provider for a sub-switch using the service and switch keys
                        // above. A null or empty reply and any exception both leave isOpen at -1.
                        // Either result routes to the ordinary notification branch below.
                        BaseBundle result = contentResolver.call(uri, "queryYOYOSubSwitch", "", extras);
                        if (result != null && !result.isEmpty()) {
                            Logger2.d("InteractionManager", "queryShortTermCapsuleSwitch bundle = " + result);
                            isOpen = result.getInt("result");
                        } else {
                            Logger2.e("InteractionManager", "queryShortTermCapsuleSwitch failed, no data");
                            isOpen = -1;
                        }
                    } catch (Exception e) {
                        ExceptionLogger.logString("queryShortTermCapsuleSwitch occur exception, message =",
                            e.getMessage(), "InteractionManager");
                        isOpen = -1;
                    }
                    // The other branch is taken only on API 34 and above when the provider
                    // returned 1 exactly.
                    if (Build.VERSION.SDK_INT >= 34 && isOpen == 1) {
                        // 开关打开，执行胶囊修改逻辑
                        // (no short-term capsule builder exists in the app; the capsule update line goes)
                    } else {
                        // 开关关闭，正常通知栏更新
                        if (notificationManager == null) {
                            Logger2.e("NotificationFactory", "notificationManager is null");
                            return;
                        }
                        boolean isNoticeEnabled = notificationManager.areNotificationsEnabled();
                        if (!isNoticeEnabled) {
                            ExceptionLogger.logBoolean("areNotificationsEnabled: ", isNoticeEnabled,
                                "NotificationFactory");
                            return;
                        }
                        long weatherCityId = cityInfo.getCityId();
                        // When a native city name exists, the text becomes "Name: content";
                        // otherwise content is shown alone.
                        if (!TextUtils.isEmpty(cityInfo.mCityNativeName)) {
                            StringBuilder cityNameBuild = new StringBuilder();
                            cityNameBuild.append(cityInfo.mCityNativeName).append(":").append(" ");
                            cityName = cityNameBuild.toString();
                        }
                        Intent clickIntent = new Intent(context, WeatherHome.class);
                        clickIntent.putExtra("goto_cityId", weatherCityId);
                        clickIntent.putExtra("key_from", "notification");
                        clickIntent.putExtra("business", "short_term");
                        int requestCode = 1565976143;
                        Logger2.d("NotificationFactory", "BUSINESS_SHORT_TERM code is " + requestCode);
                        PendingIntent pendingClickIntent = PendingIntent.getActivity(context,
                            requestCode, clickIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                        int notificationSmallIcon = R.mipmap.ic_weather;
                        // Both posting paths in this class swap to a different small icon on the
                        // OS range that AppUtils.isMagicOs35To37 detects.
                        if (AppUtils.isMagicOs35To37()) {
                            notificationSmallIcon = R.drawable.ic_weather_welcome;
                        }
                        // Fixed ID 1, so each new short-term alert replaces the previous one
                        // instead of stacking.
                        int notificationId = 1;
                        Notification notification = new NotificationCompat.Builder(context, channelID)
                            .setSmallIcon(notificationSmallIcon)
                            .setContentTitle(title)
                            .setContentText(cityName + content)
                            .setStyle(new NotificationCompat.BigTextStyle().bigText(cityName + content))
                            .setAutoCancel(true)
                            .setContentIntent(pendingClickIntent)
                            .build();
                        notificationManager.notify(notificationId, notification);
                    }
                    // Reported after either branch of the switch check, but not when the manager
                    // is null or notifications are disabled, since those return first.
                    AnalyticsUtils.reportNotificationShow("short_term", null);
                }
            } else {
                Logger2.e("NotificationFactory", "showShortTermWeather："
                    + "not agree weather privacy or secret basic agree");
            }
        } else if (channelID.equals("warning_weather")) {
            // Unlike the short-term path, the manager and permission checks here run before the
            // privacy check.
            if (notificationManager == null) {
                Logger2.e("NotificationFactory", "notificationManager is null");
                return;
            }
            boolean isNoticeEnabled = notificationManager.areNotificationsEnabled();
            if (!isNoticeEnabled) {
                ExceptionLogger.logBoolean("areNotificationsEnabled: ", isNoticeEnabled,
                    "NotificationFactory");
                return;
            }
            int privacyStatus = WeatherSettings
                .getPrivacyStatusWithDefault(1, context.getApplicationContext());
            if (privacyStatus != 3 && privacyStatus != 1) {
                Logger2.e("NotificationFactory", "show warning weather notification");
                String cityCode = cityInfo.getCityCode();
                long warningEpochTime = eventTracker.getLong("warning_weather_epoch_time", -1L);
                long lastWarningWeatherEpochTime = eventTracker
                    .getLong("last_warning_weather_epoch_time", -1L);
                long currentTime = System.currentTimeMillis();
                long lastShowTime = eventTracker.getLong("LAST_WARNING_WEATHER_SHOW_TIME", -1L);
                // Clears today's stored warning list once more than 24 hours (86,400,000 ms) have
                // passed since the last warning shown. A -1 value means no warning was shown
                // before, and it leaves the list alone.
                if (lastShowTime != -1L && (currentTime - lastShowTime) > (24 * 60 * 60 * 1000L)) {
                    eventTracker.put("", "TODAY_WARNING_WEATHER_ID");
                }

                String mmkvWarningId = eventTracker.getString("TODAY_WARNING_WEATHER_ID", "");

                Logger2.e("NotificationFactory",
                    "lastEpochTime: " + lastWarningWeatherEpochTime + ", epochTime: "
                        + warningEpochTime + ", cityCode: " + cityCode + ",currentTime: " + currentTime + ","
                        + "mmkvWarningId: "
                        + mmkvWarningId + ",warningId: " + warningId);
                // The warning epoch must be stored and strictly greater than the last shown epoch.
                // An equal or older epoch is rejected, so each epoch produces at most one
                // notification.
                if (warningEpochTime == -1L) {
                    Logger2.e("NotificationFactory",
                        "showWarningWeather fail, epochTime == -1");
                } else if (warningEpochTime <= lastWarningWeatherEpochTime) {
                    Logger2.e("NotificationFactory", "showWarningWeather fail, "
                        + "epoch interval less than last time");
                } else {
                    // A stored value without "[" cannot be a JSON array. It is discarded and the
                    // list restarts empty.
                    if (!TextUtils.isEmpty(mmkvWarningId) && !mmkvWarningId.contains("[")) {
                        eventTracker.put("", "TODAY_WARNING_WEATHER_ID");
                        mmkvWarningId = "";
                        Logger2.e("NotificationFactory",
                            "showWarningWeather delete old WarningInfos");
                    }
                    List<NotificationAlarmInfo> mmkvWarnings = new ArrayList<>();
                    // An empty warningId keeps a default NotificationAlarmInfo. Otherwise the JSON
                    // is parsed with Gson, which can return null (for the text "null") or throw on
                    // malformed input. A null result skips both the duplicate scan and the append.
                    NotificationAlarmInfo warningInfo = new NotificationAlarmInfo();
                    if (!TextUtils.isEmpty(warningId)) {
                        warningInfo = gson.fromJson(warningId, NotificationAlarmInfo.class);
                    }
                    // showTime is the lower bound of a 24-hour window, 86,400,000 ms long, checked
                    // against each stored mShowtime.
                    long showTime = DateUtils2
                        .getDayStartMillis(currentTime, cityInfo.getTimeZone());
                    boolean isWarning = false;
                    if (!TextUtils.isEmpty(mmkvWarningId) && warningInfo != null) {
                        mmkvWarnings = gson.fromJson(mmkvWarningId, alarmListType);
                        for (NotificationAlarmInfo info : mmkvWarnings) {
                            // A stored warning blocks the new one when it has the same alarm type,
                            // an equal or higher level, and was shown strictly inside the window.
                            // Example: a stored level 3 at showTime + 3,600,000 blocks a new level
                            // 2 of that type. The return happens before the epoch and show-time
                            // keys are written, so a later call can retry.
                            if (info.mLevel >= warningInfo.mLevel && info.mAlarmType == warningInfo.mAlarmType
                                && showTime < info.mShowtime && info.mShowtime < showTime + 86400000L) {
                                Logger2.e("NotificationFactory",
                                    "showWarningWeather fail, Duplicate warning within today :"
                                        + showTime);
                                return;
                            }
                            // A stored entry equal to the new one is refreshed in place through
                            // updateFrom with the current time, so it is not appended a second
                            // time.
                            if (info.equals(warningInfo)) {
                                info.updateFrom(warningInfo, currentTime);
                                isWarning = true;
                            }
                        }
                    }
                    // Only a warning with no equal stored entry is appended, stamped with the
                    // current time.
                    if (!isWarning) {
                        if (warningInfo != null) {
                            warningInfo.mShowtime = currentTime;
                            mmkvWarnings.add(warningInfo);
                        }
                    }
                    // The list, epoch and show time are persisted before the notification is
                    // posted. Later calls see this warning even if posting fails.
                    eventTracker.put(new Gson().toJson(mmkvWarnings), "TODAY_WARNING_WEATHER_ID");
                    eventTracker.put(warningEpochTime, "last_warning_weather_epoch_time");
                    eventTracker.put(currentTime, "LAST_WARNING_WEATHER_SHOW_TIME");
                    long weatherCityId = cityInfo.getCityId();
                    Intent clickIntent = new Intent(context, WeatherHome.class);
                    clickIntent.putExtra("goto_cityId", weatherCityId);
                    clickIntent.putExtra("key_from", "notification");
                    clickIntent.putExtra("business", "warning");
                    // Fixed warning request code. All warnings share one PendingIntent whose
                    // extras FLAG_UPDATE_CURRENT overwrites with the newest city.
                    int requestCode = 1124446108;
                    Logger2.d("NotificationFactory", "BUSINESS_WARNING code is " + requestCode);
                    PendingIntent pendingClickIntent = PendingIntent.getActivity(context,
                        requestCode, clickIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                    int notificationSmallIcon = R.mipmap.ic_weather;
                    if (AppUtils.isMagicOs35To37()) {
                        notificationSmallIcon = R.drawable.ic_weather_welcome;
                    }

                    // The ID is derived from the epoch, so different warnings coexist and a repeat
                    // of the same epoch replaces its own entry. Example: 1712345678000 / 1000 =
                    // 1712345678, and 1712345678 % 100000000 = 12345678. The result stays below
                    // 100,000,000 and fits in an int.
                    int notificationId = (int) (warningEpochTime / 1000L % 100000000L);
                    Logger2.d("NotificationFactory", "notificationId: " + notificationId);
                    Notification notification = new NotificationCompat.Builder(context, channelID)
                        .setSmallIcon(notificationSmallIcon)
                        .setContentTitle(title)
                        .setContentText(content)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(content))
                        .setAutoCancel(true)
                        .setContentIntent(pendingClickIntent)
                        .build();
                    Logger2.e("NotificationFactory", "showWarningWeather success");
                    notificationManager.notify(notificationId, notification);
                    AnalyticsUtils.reportNotificationShow("warning", null);
                }
            } else {
                Logger2.e("NotificationFactory", "showWarningWeather: "
                    + "not agree weather privacy or secret basic agree");
            }
        }
    }

    /**
     * A missing pushData or notification body ends the call. Reason 4 is reported only when
     * pushData itself exists.
     */
    public final void showPushNotification(PushData pushData) {
        if (pushData == null || pushData.notification == null) {
            Logger2.d("NotificationFactory", "showPushNotification fail, pushData or context is null");
            if (null != pushData) {
                AnalyticsUtils.reportPushMessageReceived(pushData, 4);
            }
            return;
        }

        String channelId;
        String business;
        if (context == null) {
            Logger2.d("NotificationFactory", "context is null");
            int type = 5;
            AnalyticsUtils.reportPushMessageReceived(pushData, type);
            return;
        }
        // Default ID 4 is what a common feed push keeps, since that branch below sets no pushId.
        int pushId = 4;
        // Feed and travel pushes use "weather_info" and the rest use "weather_daily". An allergy
        // push overrides either, but only if its allergy type is open; otherwise it is dropped
        // with reason 21.
        if (pushData.isFeedType() || pushData.isTravelWeatherAssist()) {
            channelId = "weather_info";
        } else {
            channelId = "weather_daily";
        }

        if (pushData.isAllergyPush()) {
            if (!pushData.isAllergyPushType()) {
                Logger2.e("NotificationFactory", "Notification AllergyPushType is not open  ");
                AnalyticsUtils.reportPushMessageReceived(pushData, 21);
                return;
            }
            channelId = "weather_allergy";
        }

        // The first matching test wins, so the order matters. For example, a push that is both a
        // daily forecast and an allergy push gets business "forecast" and ID 3 while still using
        // the "weather_allergy" channel. Fixed IDs make a new push of a business replace the
        // previous one.
        if (pushData.isDailyForecast()) {
            business = "forecast";
            pushId = 3;
        } else if (pushData.isCommonFeed()) {
            business = "feed";
        } else if (pushData.isTopicFeed(1)) {
            business = "typhoon";
            pushId = 5;
        } else if (pushData.isTopicFeed(2)) {
            business = "flowers";
            pushId = 6;
        } else if (pushData.isTopicFeed(3)) {
            business = "glow";
            pushId = 7;
        } else if (pushData.isTopicFeed(4)) {
            business = "rainfall";
            pushId = 8;
        } else if (pushData.isTopicFeed(5)) {
            business = "stargazing";
            pushId = 9;
        } else if (pushData.isTravelWeatherAssist()) {
            business = "travel";
            pushId = 10;
        } else if (pushData.isAllergyPush()) {
            business = "allergy" + pushData.getPushAllergyKey();
            pushId = pushData.getPushAllergyId();
        } else {
            business = "";
            pushId = 0;
        }

        com.hihonor.android.totemweather.push.Notification notificationObj = pushData.notification;
        String pushTitle = notificationObj.title;
        String content = notificationObj.content;
        String targetUrl = pushData.mobileLink;
        String originalUrl = pushData.originalUrl;
        String cityCode = pushData.cityCode;
        Long msgId = pushData.messageId;

        Logger2.d("NotificationFactory",
            "showPushNotification" + " cityCode: " + cityCode + ",targetUrl = " + targetUrl);

        if (!ParseUtils.isValidString(pushTitle)) {
            Logger2.e("NotificationFactory",
                "showPushNotification fail, title is not valid");
            AnalyticsUtils.reportPushMessageReceived(pushData, 6);
            return;
        }
        if (!ParseUtils.isValidString(content)) {
            Logger2.e("NotificationFactory",
                "showPushNotification fail, content is not valid");
            AnalyticsUtils.reportPushMessageReceived(pushData, 7);
            return;
        }
        // Travel pushes may omit the city code, since they are later matched against the location
        // city's weather instead.
        if (!ParseUtils.isValidString(cityCode) && !pushData.isTravelWeatherAssist()) {
            Logger2.e("NotificationFactory",
                "showPushNotification fail, cityCode is not valid");
            AnalyticsUtils.reportPushMessageReceived(pushData, 8);
            return;
        }
        CityInfo cityInfo = CityDataFacade.getInstance(context).getLocationCityInfo();
        if (cityInfo == null) {
            Logger2.e("NotificationFactory", "city Code is null");
            AnalyticsUtils.reportPushMessageReceived(pushData, 10);
            return;
        }
        // For location type 2 (non-travel), the push city code must equal the parent code of that
        // city's stored weather. Otherwise the location city's own code must match, reported as 11
        // on mismatch. Travel pushes instead need stored weather that passes
        // WeatherValidator.shouldNavigateSelf.
        if (cityInfo.getLocationType() == 2
            && !pushData.isTravelWeatherAssist()) {
            BaseInfo weatherInfo = WeatherDataManager.getInstance(context)
                .queryWeatherInfo(cityInfo);
            if (weatherInfo == null) {
                Logger2.e("NotificationFactory", "weather is null");
                AnalyticsUtils.reportPushMessageReceived(pushData, 3);
                return;
            }
            if (!TextUtils.equals(weatherInfo.getParentCode(), cityCode)) {
                Logger2.e("NotificationFactory",
                    "parentCode not equals, parentCode:" + weatherInfo.getParentCode());
                AnalyticsUtils.reportPushMessageReceived(pushData, 9);
                return;
            }
        } else if (!TextUtils.equals(cityInfo.mCityCode, cityCode) && !pushData.isTravelWeatherAssist()) {
            Logger2.e("NotificationFactory",
                "city Code not equals, cityCode:" + cityInfo.mCityCode);
            AnalyticsUtils.reportPushMessageReceived(pushData, 11);
            return;
        } else if (pushData.isTravelWeatherAssist()) {
            WeatherInfo weatherInfo = WeatherDataManager.getInstance(context)
                .queryWeatherInfo(cityInfo);
            if (weatherInfo == null) {
                Logger2.e("NotificationFactory", "weather is null");
                AnalyticsUtils.reportPushMessageReceived(pushData, 3);
                return;
            }
            if (!WeatherValidator.shouldNavigateSelf(weatherInfo)) {
                AnalyticsUtils.reportPushMessageReceived(pushData, 20);
                return;
            }
        }
        Intent clickIntent = new Intent(context, WeatherHome.class);
        clickIntent.putExtra("key_feed_url", targetUrl);
        if (pushData.isAllergyPush()) {
            clickIntent.putExtra("key_weather_push_type", "allergy");
            clickIntent.putExtra("key_weather_push_allergy_type",
                pushData.card.feed.allergyType);
        }
        // Travel pushes open the location city. All other pushes open the city named in the push.
        if (pushData.isTravelWeatherAssist()) {
            clickIntent.putExtra("goto_cityId",
                AppUtils.stringToLong(cityInfo.mCityCode));
            clickIntent.putExtra("key_weather_push_type", "travel");
        } else {
            clickIntent.putExtra("goto_cityId", AppUtils.stringToLong(cityCode));
        }
        clickIntent.putExtra("key_original_url", originalUrl);
        clickIntent.putExtra("key_from", "notification");
        clickIntent.putExtra("business", business);
        clickIntent.putExtra("key_message_id", msgId);

        // Pushes with the same business share one PendingIntent, updated in place. An empty
        // business hashes to 0.
        int requestCode = business.hashCode();
        Logger2.d("NotificationFactory", "business code is " + requestCode);
        PendingIntent pendingClickIntent = PendingIntent.getActivity(context,
            requestCode, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        int smallIcon = R.mipmap.ic_weather;
        if (AppUtils.isMagicOs35To37()) {
            smallIcon = R.drawable.ic_weather_welcome;
        }
        Notification notification = new NotificationCompat.Builder(context, channelId)
            .setSmallIcon(smallIcon)
            .setContentTitle(pushTitle)
            .setContentText(content)
            .setStyle(new NotificationCompat.BigTextStyle().bigText(content))
            .setAutoCancel(true)
            .setContentIntent(pendingClickIntent)
            .build();
        // The notification is already built, yet these checks still cancel posting. A missing
        // manager reports 12 and disabled permission reports 14.
        NotificationManager manager = notificationManager;
        if (manager == null) {
            Logger2.e("NotificationFactory", "notificationManager is null");
            int type = 12;
            AnalyticsUtils.reportPushMessageReceived(pushData, type);
            return;
        }
        if (!isNotificationEnabled(context)) {
            Logger2.e("NotificationFactory", "isNotificationEnabled is disable");
            int type = 14;
            AnalyticsUtils.reportPushMessageReceived(pushData, type);
            return;
        }
        NotificationChannel notificationChannel = manager.getNotificationChannel(channelId);
        // Only a channel explicitly set to IMPORTANCE_NONE blocks, reported as 15. A channel that
        // does not exist yet returns null and does not stop posting.
        if (notificationChannel != null
            && notificationChannel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
            Logger2.e("NotificationFactory", "Notification channel is disable. " + channelId);
            int type = 15;
            AnalyticsUtils.reportPushMessageReceived(pushData, type);
            return;
        }
        manager.notify(pushId, notification);
        AnalyticsUtils.reportNotificationShow(business, msgId);
    }

    /**
     * operationMsg must be non-null; it is dereferenced without a check. No permission or privacy
     * check happens here, and the card posts on the "warning_weather" channel.
     */
    public final void pushAddCardNotification(PushData.OperationMsg operationMsg) {
        NotificationManager notificationManager = this.notificationManager;
        if (notificationManager == null) {
            Logger2.d("NotificationFactory", "pushAddCardNotification: notificationManager is null");
            return;
        }

        Intent clkIntent = new Intent(context, RoutePageActivity.class);
        clkIntent.putExtra("action", 2);
        clkIntent.putExtra("relatedCard", operationMsg.getRelatedCard());

        // The fixed request code 1099 for the body and the notification ID for the button keep the
        // body and button PendingIntents apart. With FLAG_UPDATE_CURRENT, each call refreshes the
        // single intent for each code.
        int clkRequestCode = 1099;
        PendingIntent pendingClickIntent = PendingIntent.getActivity(context,
            clkRequestCode, clkIntent,
            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        int notificationSmallIcon = R.mipmap.ic_weather;
        if (AppUtils.isMagicOs35To37()) {
            notificationSmallIcon = R.drawable.ic_weather_welcome;
        }

        // The random ID in [0, Integer.MAX_VALUE) is the notification ID and also the operation
        // button's request code. Each card therefore gets its own button PendingIntent, and cards
        // normally stack rather than replace each other.
        int pushId = kotlin.random.Random.Default.nextInt(Integer.MAX_VALUE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "warning_weather")
            .setSmallIcon(notificationSmallIcon)
            .setStyle(new NotificationCompat.DecoratedCustomViewStyle());

        String title = operationMsg.getTitle();
        String subTitle = operationMsg.getSubTitle();
        String buttonText = operationMsg.getButtonText();
        String relatedCard = operationMsg.getRelatedCard();

        // 自定义通知视图：隐藏召回按钮，显示运营按钮
        RemoteViews view = new RemoteViews(AppContext.getContext().getPackageName(),
            R.layout.layout_custom_notification);
        view.setTextViewText(R.id.tv_notification_title, title);
        // Uses the shared custom layout with the recall button hidden and the operation button
        // shown with the message's button text.
        view.setViewVisibility(R.id.btn_recall_add, View.GONE);
        view.setViewVisibility(R.id.btn_operation, View.VISIBLE);
        view.setTextViewText(R.id.tv_notification_content, subTitle);
        view.setTextViewText(R.id.btn_operation, buttonText);

        Intent operationIntent = new Intent(context, RoutePageActivity.class);
        operationIntent.putExtra("action", 1);
        operationIntent.putExtra("relatedCard", relatedCard);
        // Carries this card's ID under "notificationId" in the button intent.
        operationIntent.putExtra("notificationId", pushId);
        operationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent operationPendingIntent = PendingIntent.getActivity(context,
            pushId, operationIntent,
            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        view.setOnClickPendingIntent(R.id.btn_operation, operationPendingIntent);

        // The standard title and text are set alongside the custom view from the same title and
        // subtitle.
        Notification notification = builder
            .setCustomContentView(view)
            .setContentIntent(pendingClickIntent)
            .setContentTitle(operationMsg.getTitle())
            .setContentText(operationMsg.getSubTitle())
            .setAutoCancel(true)
            .build();
        notificationManager.notify(pushId, notification);
    }
}
