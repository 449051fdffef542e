package com.hihonor.android.totemweather;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.hihonor.android.os.Build;
import com.hihonor.android.totemweather.entity.BaseInfo;
import com.hihonor.android.totemweather.entity.NotificationAlarmInfo;
import com.hihonor.android.totemweather.entity.WeatherAlarm;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.entity.alarm.WeatherAlarmConfig;
import com.hihonor.android.totemweather.entity.alarm.WeatherAlarmConfigItem;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;
import kotlin.Lazy;

/**
 * Sends weather alarms to the suggestion service as global-reach feedback orders, and receives the
 * service's result codes through onResult because it passes itself as the callback.
 */
public final class WarningCapsuleManager implements ResultCallback8 {

    /**
     * Lazily created, synchronized instance holder.
     */
    private static final Lazy lazyInstance = LazyFactory.lazy(LazyMode.SYNCHRONIZED, new LazyInitializer(10));

    /**
     * The suggestion service client, or null if it could not be created.
     */
    private ConfigOptions suggestionService;

    /**
     * The configuration for weather alarms.
     */
    private WeatherAlarmConfig alarmConfig;

    /**
     * Countdown timers of the capsule cards, keyed by global reach order number.
     */
    private ConcurrentHashMap countdownTasks = new ConcurrentHashMap<>();

    /**
     * Initializes the suggestion service.
     */
    private WarningCapsuleManager() {
        // If creating the client throws, the field stays null. isGlobalReachSupported then returns
        // false, so the add, update and remove entry points stop early.
        try {
            this.suggestionService = ConfigOptions.getInstance(AppContextHolder.getContext());
        } catch (Exception e) {
            String message = e.getMessage();
            this.suggestionService = null;
            StringBuildLog.debugConcatenated("suggestion init exception = ", message, "GlobalReachController");
        }
    }

    /**
     * The create function returns a new instance of the WarningCapsuleManager class.
     *
     * @return a new WarningCapsuleManager
     */
    public static WarningCapsuleManager create() {
        // Each call makes a separate instance with its own countdown map. A timer started on one
        // instance cannot be cancelled through another.
        return new WarningCapsuleManager();
    }

    /**
     * The function sends a notification with an alarm title, content, and observation time.
     *
     * @param alarm The "alarm" parameter is an object of type WeatherAlarm. It contains information about a
     * weather alarm, such as the title, content, and observation time.
     */
    public static final void sendNotification(WarningCapsuleManager warningCapsuleManager, WeatherAlarm alarm) {
        // Calling getClass() on the manager throws a NullPointerException when it is null, before
        // any other work is done.
        warningCapsuleManager.getClass();
        Context context = AppContextHolder.getContext();
        if (context == null || alarm == null) {
            return;
        }
        // The title is the alarm type title followed by the localized weather-alarm suffix.
        String title = StringUtils.concat(alarm.getAlarmTypeTitle(), context.getString(R.string.twc_weather_alarm));
        String content = alarm.getAlarmTypeContent();
        Long observationTime = alarm.getAlarmTypeObservationTime();
        String str = "warning_weather_epoch_time";
        EventTracker.putValue(EventTracker.INSTANCE, str, observationTime, null, 12);
        NotificationAlarmInfo notificationAlarmInfo = new NotificationAlarmInfo();
        notificationAlarmInfo.mLevel = alarm.mLevel;
        notificationAlarmInfo.mAlarmType = alarm.mAlarmType;
        notificationAlarmInfo.mObservationtime = observationTime;
        // The extra payload is the Gson JSON of the level, the alarm type and the observation
        // time.
        Preconditions.sendWeatherWarningOnBroadcast(context, title, content, new Gson().toJson(notificationAlarmInfo).toString());
    }

    public static final Lazy getLazyInstance() {
        return lazyInstance;
    }

    /**
     * Gives direct access to the live map, keyed by global-reach order number; changes made
     * through it affect cancellation in handleAlarm.
     */
    public static final ConcurrentHashMap getCountdownTasks(WarningCapsuleManager warningCapsuleManager) {
        return warningCapsuleManager.countdownTasks;
    }

    /**
     * Removes the alarm after its countdown, sending only the AOD and capsule texts.
     */
    public static final void finishCountdown(WarningCapsuleManager warningCapsuleManager, WeatherAlarm alarm) {
        // Action 3 with isCard true sends only the AOD and capsule texts. It does not look at or
        // remove the countdown map entry.
        warningCapsuleManager.handleAlarm(3, alarm, true);
    }

    /**
     * The function `addNewAlarm` adds a new weather alarm to the feedback API and starts a countdown timer
     * when the notification switch is on for level 3 or 4 alarms.
     *
     * @param alarm WeatherAlarm object that represents the weather alarm event.
     */
    private final void addNewAlarm(WeatherAlarm alarm) {
        Disposable disposable;
        // The add order is sent before the timer starts, so a countdown exists only for an alarm
        // that has already been fed back. Levels outside 1 to 4 return inside handleAlarm, but
        // isNotificationSwitchOn is never true for them anyway.
        handleAlarm(1, alarm, false);
        Logger2.d("GlobalReachController", "add new alarm, level = " + alarm.mLevel);
        if (isNotificationSwitchOn(alarm)) {
            Logger2.d("GlobalReachController", "addNewAlarm, level = 3 or 4, start countdown");
            // 330000 ms is 330 s, or 5.5 minutes. The timer runs on the computation scheduler, and
            // the two consumers handle the success and error signals.
            disposable = Single.timer(330000L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.computation()).subscribe(new CountdownConsumer(this, alarm, 0), new CountdownConsumer(this, alarm, 1));
            Preconditions.checkParameterNotNull(disposable, "subscribe(...)");
            // The key is the order number, so a later end action for the same order can find this
            // timer and dispose of it before it fires.
            this.countdownTasks.put(alarm.getGlobalReachOrderNo(), disposable);
            StringBuildLog.debugConcatenated("countdown start, globalReachOrderNo = ", alarm.getGlobalReachOrderNo(), "GlobalReachController");
        }
    }

    /**
     * The function builds a JSON string containing an "aodText" field with the value of a string resource.
     *
     * @return The function `buildAodText()` returns a JSON string representation of a JSON object.
     */
    private static String buildAodText() throws JSONException {
        // Produces a JSON string such as {"aodText":"<app name>"}. The caller stores it as a
        // string value, so the order detail carries nested JSON text.
        Context context = AppContextHolder.getContext();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("aodText", context.getString(R.string.app_name_a));
        String string = jsonObject.toString();
        Preconditions.checkParameterNotNull(string, "toString(...)");
        return string;
    }

    /**
     * The function builds a JSON string with the content of a weather alarm.
     *
     * @param alarm The "alarm" parameter is an object of type WeatherAlarm, which represents a weather
     * alarm. Its alarm type name and level name are used.
     * @return The function `buildCapsuleText` returns a JSON string representation of an object with a
     * single property "content" that contains the weather alarm name.
     */
    private static String buildCapsuleText(WeatherAlarm alarm) throws JSONException {
        // Produces {"content":"<alarm name>"}, where the alarm name is the alarm_name resource
        // filled with the type name followed by the level name.
        String string = AppContextHolder.getContext().getString(R.string.alarm_name, StringUtils.concat(alarm.mAlarmTypeName, alarm.mLevelName));
        Preconditions.checkParameterNotNull(string, "getString(...)");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("content", string);
        String string2 = jsonObject.toString();
        Preconditions.checkParameterNotNull(string2, "toString(...)");
        return string2;
    }

    /**
     * The function finds the item in the alarm configuration that matches the level and
     * type of the weather alarm.
     *
     * @param alarm The "alarm" parameter is an object of type WeatherAlarm.
     * @return The function `findAlarmConfigItem` returns an object of type `WeatherAlarmConfigItem` or
     * null.
     */
    private final WeatherAlarmConfigItem findAlarmConfigItem(WeatherAlarm alarm) {
        // Returns the first item whose level and type both equal the alarm's, or null if none
        // match. The config and its list must be non-null, so callers check them before calling.
        WeatherAlarmConfig config;
        List<WeatherAlarmConfigItem> configs;
        config = this.alarmConfig;
        if (config != null) {
            configs = config.getConfigs();
        } else {
            configs = null;
        }
        Preconditions.checkNotNull(configs);
        for (WeatherAlarmConfigItem item : configs) {
            if (alarm.mLevel == item.getLevel() && alarm.mAlarmType == item.getType()) {
                return item;
            }
        }
        return null;
    }

    /**
     * The function formats a given observation time in milliseconds into a string using a specific format.
     *
     * @param timeStamp The timeStamp parameter is the observation time in milliseconds since January 1,
     * 1970, 00:00:00 GMT.
     * @return a formatted string representation of the observation time in the format "MM/dd HH:mm".
     */
    private static String formatObservationTime(long timeStamp) {
        Context context = AppContextHolder.getContext();
        // The fixed pattern and the GMT+8 zone make the text the same whatever the device zone.
        // For example, a timestamp of 0 formats as "01/01 08:00".
        DateFormat format = (new SimpleDateFormat("MM/dd HH:mm", Locale.CHINESE));
        format.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        Object o = context.getString(R.string.eu3_weather_today_public_time, format.format(new Date(timeStamp)));
        return (String) o;
    }

    /**
     * The function handles a weather alarm and reports it to the feedback API.
     *
     * @param action The "action" parameter is an integer that represents the type of action to be performed
     * on the alarm: 1 adds it, 3 and 4 end it.
     * @param alarm WeatherAlarm object that contains information about a specific weather alarm.
     * @param isCard If true, the notification and card texts are left out and only the AOD and capsule
     * texts are sent for actions 3 and 4.
     */
    private void handleAlarm(int action, WeatherAlarm alarm, boolean isCard) {
        try {
            // Levels outside 1 to 4 return here, before any order or analytics event is sent.
            if (!(1 <= alarm.mLevel && alarm.mLevel < 5)) {
                Logger2.e("GlobalReachController", "alarm level is not in 1,2,3,4, do not use global reach");
                return;
            }
            FeedbackOrder feedbackOrder = new FeedbackOrder();
            feedbackOrder.initDefaults();
            feedbackOrder.initAppInfo();
            feedbackOrder.setOperation(action);
            // One timestamp serves as the request id, the start time and the analytics "time"
            // field.
            String time = String.valueOf(System.currentTimeMillis());
            feedbackOrder.setRequestId(time);
            feedbackOrder.setStartTime(time);
            feedbackOrder.setOrderNo(alarm.getGlobalReachOrderNo());
            // End actions use the current time as the end time. Adding uses the alarm's own end
            // time.
            if (3 == action || 4 == action) {
                feedbackOrder.setEndTime(String.valueOf(System.currentTimeMillis()));
            } else {
                feedbackOrder.setEndTime(String.valueOf(alarm.getEndTime()));
            }
            WeatherAlarmConfigItem item = findAlarmConfigItem(alarm);
            JSONObject object;
            // With no matching config item, an empty order detail is still sent.
            if (item == null) {
                object = new JSONObject();
            } else {
                object = new JSONObject();
                object.put("version", "1.0");
                object.put("businessType", "weather-warning");
                object.put("layout", "event_weather_warning");
                // The full path builds the notification and card texts. The card path, used when
                // the countdown ends, skips them.
                if (!isCard) {
                    Context context3 = AppContextHolder.getContext();
                    Object alarmName = context3.getString(R.string.alarm_name, StringUtils.concat(alarm.mAlarmTypeName, alarm.mLevelName));
                    Preconditions.checkParameterNotNull(alarmName, "getString(...)");
                    JSONObject object3 = new JSONObject();
                    object3.put("title", formatObservationTime(alarm.mObservationtime));
                    object3.put("content", alarmName);
                    object3.put("subContent", item.getAlarmDesc());
                    object3.put("illustrationUrl", item.getIllustrationUrl2x2());
                    object3.put("bgIconUrl", item.getBgIconUrl());
                    object3.put("buttonText", context3.getString(R.string.app_name_a));
                    Object headerText = object3.toString();
                    Preconditions.checkParameterNotNull(headerText, "toString(...)");
                    object.put("notificationText", headerText);
                    if (1 <= alarm.mLevel && alarm.mLevel < 5) {
                        Context c = AppContextHolder.getContext();
                        alarmName = c.getString(R.string.alarm_name, StringUtils.concat(alarm.mAlarmTypeName, alarm.mLevelName));
                        Preconditions.checkParameterNotNull(alarmName, "getString(...)");
                        JSONObject object2 = new JSONObject();
                        object2.put("iconUrl", item.getIconUrl());
                        object2.put("title", c.getString(R.string.warning_weather_notification));
                        object2.put("content", alarmName);
                        object2.put("subContent", item.getAlarmDesc());
                        object2.put("footer", formatObservationTime(alarm.mObservationtime));
                        object2.put("illustrationUrl", item.getIllustrationUrl());
                        object2.put("illustrationUrl2x2", item.getIllustrationUrl2x2());
                        object2.put("buttonText", c.getString(R.string.app_name_a));
                        object2.put("bgIconUrl", item.getBgIconUrl());
                        object2.put("leftIllustrationUrl", item.getLeftIllustrationUrl());
                        alarmName = object2.toString();
                        Preconditions.checkParameterNotNull(alarmName, "toString(...)");
                        object.put("cardText", alarmName);
                    }
                    // AOD and capsule texts need the notification switch, which is only on for
                    // level 3 or 4. Adding always includes them. Other actions include them only
                    // while a countdown is still registered, and they cancel it first.
                    if (isNotificationSwitchOn(alarm)) {
                        if (1 == action) {
                            object.put("aodText", buildAodText());
                            object.put("capsuleText", buildCapsuleText(alarm));
                        } else if (this.countdownTasks.containsKey(alarm.getGlobalReachOrderNo())) {
                            // get may return null if the entry was removed after containsKey, for
                            // example by the countdown finishing, so the null check stays.
                            Disposable maybeDispose = (Disposable) this.countdownTasks.get(alarm.getGlobalReachOrderNo());
                            if (maybeDispose != null) {
                                maybeDispose.dispose();
                            }
                            this.countdownTasks.remove(alarm.getGlobalReachOrderNo());
                            StringBuildLog.debugConcatenated("cancel countdown timer, globalReachOrderNo = ", alarm.getGlobalReachOrderNo(), "GlobalReachController");
                            object.put("aodText", buildAodText());
                            object.put("capsuleText", buildCapsuleText(alarm));
                        } else {
                            // With no entry, the countdown has already ended or never started, so
                            // the order is sent without capsule or AOD texts.
                            Logger2.d("GlobalReachController", "countdown timer was finished, capsule card is removed");
                        }
                    }
                } else if (3 == action || 4 == action) {
                    // Only end actions on the card path carry AOD and capsule texts. Adding on the
                    // card path carries neither.
                    object.put("aodText", buildAodText());
                    object.put("capsuleText", buildCapsuleText(alarm));
                }
                JSONObject object5 = new JSONObject();
                int templateColor;
                // Levels 1, 2, 3 and 4 map to colour codes 1, 10, 9 and 8. The codes are sent as
                // strings.
                switch (alarm.mLevel) {
                    case 1:
                        templateColor = 1;
                        break;
                    case 2:
                        templateColor = 10;
                        break;
                    case 3:
                        templateColor = 9;
                        break;
                    case 4:
                        templateColor = 8;
                        break;
                    default:
                        templateColor = 1;
                        break;
                }
                object5.put("templateColor", String.valueOf(templateColor));
                object5.put("noBgColor", "false");
                Object color = object5.toString();
                Preconditions.checkParameterNotNull(color, "toString(...)");
                object.put("color", color);
                JSONObject object6 = new JSONObject();
                object6.put("packageName", "com.hihonor.android.totemweather");
                // This is the deep link the card opens in the weather app.
                object6.put("url", "weather://com.hihonor.android.totemweather/home?from=yoyo_card_alarm");
                Object homePage = object6.toString();
                Preconditions.checkParameterNotNull(homePage, "toString(...)");
                object.put("homePage", homePage);
            }
            Logger2.d("GlobalReachController", "handleAlarm: orderDetailObject = " + object);
            feedbackOrder.setOrderDetail(object);
            try {
                // Any failure, including a null client, is only logged. The analytics report below
                // still runs.
                ConfigOptions service = this.suggestionService;
                Preconditions.checkNotNull(service);
                Logger2.d("GlobalReachController", "isFeedbackOk = " + service.getSuggestionApi().feedbackOrder(feedbackOrder, this));
            } catch (Exception e) {
                String message = e.getMessage();
                StringBuildLog.debugConcatenated("handleAlarm feedbackOrder exception = ", message, "GlobalReachController");
            }
            if (action == 1) {
                Logger2.d("GlobalReachController", "trigger new alarm card, need report");
                // cardType is 2 only for level 3 or 4 on MAGIC_SDK_INT 38 or later; every other
                // case reports 1.
                int cardType = (4 == alarm.mLevel || 3 == alarm.mLevel) && Build.VERSION.MAGIC_SDK_INT >= 38 ? 2 : 1;
                int vendorId = alarm.getVenderId();
                int mLevel = alarm.mLevel;
                int mAlarmType = alarm.mAlarmType;
                String publishTime = String.valueOf(alarm.mObservationtime);
                StringBuilder builder = LogUtils.newBuilder("reportWeatherPageExit vendorId:", vendorId, " level:", mLevel, " type:");
                LogUtils.appendAll(builder, mAlarmType, " cardType:", cardType, " publishTime:");
                builder.append(publishTime).append(" time:").append(time);
                Logger2.d("WeatherEventHelper", builder.toString());
                AnalyticsEvent event = new AnalyticsEvent("800701010017");
                event.putInt(vendorId, "vendorId");
                event.putInt(mLevel, "level");
                event.putInt(mAlarmType, "type");
                event.putInt(cardType, "cardType");
                event.putString("publishTime", publishTime);
                event.putString("time", time);
                event.withCommonParams().submitInBackground();
            }
        } catch (Throwable thrown) {
            // Rethrows checked JSON exceptions without wrapping them. Writing it as a throw
            // statement lets the compiler treat the path as ending here.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Whether the capsule shows this alarm: global reach is supported and the alarm config holds
     * an item for the alarm's level and type (the conditions under which addOrUpdateAlarm sends it).
     */
    public final boolean isCapsuleEnable(WeatherAlarm alarm) {
        if (!isGlobalReachSupported()) {
            return false;
        }
        return this.alarmConfig != null && this.alarmConfig.getConfigs() != null && findAlarmConfigItem(alarm) != null;
    }

    /**
     * The function checks the notification switch of level 3 and 4 alarms.
     *
     * @param alarm The "alarm" parameter is an object of type WeatherAlarm.
     * @return true only for level 3 or 4 alarms whose notification switch is on.
     */
    public static boolean isNotificationSwitchOn(WeatherAlarm alarm) {
        // Only level 3 and 4 alarms query the provider. A null or empty bundle, or any exception,
        // gives false, and only an int result of exactly 1 counts as on.
        boolean result = false;
        Preconditions.checkNotNullParam(alarm, "alarm");
        if (4 == alarm.mLevel || 3 == alarm.mLevel) {
            try {
                ContentResolver contentResolver = AppContextHolder.getContext().getContentResolver();
                Uri uriParse = Uri.parse("content://com.hihonor.brain.kitservice.provider.KitProvider");
                Bundle extras = new Bundle();
                extras.putString("serviceKey", "service_status_weatherWarning");
                extras.putString("switchKey", "notification");
                Bundle resultBundle = contentResolver.call(uriParse, "queryYOYOSubSwitch", "", extras);
                if (resultBundle != null && !resultBundle.isEmpty()) {
                    result = 1 == resultBundle.getInt("result");
                } else {
                    Logger2.d("GlobalReachController", "resultBundle is null or isEmpty");
                    result = false;
                }
            } catch (Exception e) {
                String message = e.getMessage();
                StringBuildLog.debugConcatenated("exception = ", message, "GlobalReachController");
                result = false;
            }
        }
        return result;
    }

    /**
     * The function `isGlobalReachSupported` checks if global reach is supported based on various
     * conditions.
     *
     * @return The function `isGlobalReachSupported()` returns a boolean value.
     */
    private final boolean isGlobalReachSupported() {
        // Checks run in order: OS level, simplified Chinese, privacy status, then service support.
        // The first one that fails returns false.
        if (Build.VERSION.MAGIC_SDK_INT < 38) {
            Logger2.d("GlobalReachController", "global reach is not support, is magic0s7x");
            return false;
        }
        if (!BuildersKt.isZh() || !BuildersKt.isSimplifiedScript()) {
            Logger2.d("GlobalReachController", "global reach is not support, is not zh language or is not simplified chinese");
            return false;
        }
        // An unset privacy status defaults to 2, which is the only value accepted.
        int privacyStatusWithDefault = WeatherSettings.getPrivacyStatusWithDefault(2, AppContextHolder.getContext());
        CommonHelper.logDebugWithInt("serviceMode = ", privacyStatusWithDefault, "GlobalReachController");
        if (2 != privacyStatusWithDefault) {
            Logger2.d("GlobalReachController", "global reach is not support, serviceMode is not full agree");
            return false;
        }
        if (this.suggestionService != null) {
            // Builds the FEEDBACK_ORDER capability query that is passed to isSupported.
            AppMarketDownloader suggestionOrder = new AppMarketDownloader(1);
            suggestionOrder.setText("FEEDBACK_ORDER");
            suggestionOrder.resetPackageName();
            ConfigOptions feedbackOk = this.suggestionService;
            Preconditions.checkNotNull(feedbackOk);
            boolean supported = feedbackOk.isSupported(suggestionOrder);
            if (supported) {
                Logger2.d("GlobalReachController", "global reach order is supported");
            } else {
                Logger2.d("GlobalReachController", "global reach order is not supported");
            }
            if (supported) {
                Logger2.d("GlobalReachController", "global reach is support");
                return true;
            }
        }
        Logger2.d("GlobalReachController", "global reach is not support");
        return false;
    }

    /**
     * The function is a callback method that handles different result codes and logs corresponding
     * messages.
     *
     * @param resultCode The resultCode parameter is an integer that represents the result of a suggestion
     * operation; 0 means success.
     */
    @Override
    public final void onResult(int resultCode) {
        // Result codes are only logged; nothing is retried or undone.
        CommonHelper.logDebugWithInt("resultCode = ", resultCode, "GlobalReachController");
        switch (resultCode) {
            case 0:
                Logger2.d("GlobalReachController", "suggestion success");
                return;
            case 10001:
                Logger2.d("GlobalReachController", "suggestion is unauthorized");
                return;
            case 10002:
                Logger2.d("GlobalReachController", "suggestion flow is busy");
                return;
            case 10003:
                Logger2.d("GlobalReachController", "suggestion param error");
                return;
            case 10004:
                Logger2.d("GlobalReachController", "suggestion service error occurs");
                return;
            default:
                Logger2.d("GlobalReachController", "other error occurs");
                return;
        }
    }

    /**
     * The function updates the WeatherAlarmConfig and removes an alarm.
     *
     * @param alarmConfig The `alarmConfig` parameter is an instance of the `WeatherAlarmConfig` class,
     * which represents a configuration for weather alarms.
     * @param weatherAlarm The weatherAlarm parameter is the weather alarm to remove.
     */
    public final void updateAlarmConfig(WeatherAlarmConfig alarmConfig, WeatherAlarm weatherAlarm) {
        List<WeatherAlarmConfigItem> configs;
        Preconditions.checkNotNullParam(weatherAlarm, "weatherAlarm");
        if (!isGlobalReachSupported()) {
            return;
        }
        boolean isRemoveAlarm = false;
        // The stored config is replaced, even with null, only when global reach is supported.
        this.alarmConfig = alarmConfig;
        if (alarmConfig != null) {
            configs = alarmConfig.getConfigs();
        } else {
            configs = null;
        }
        // The configs list is checked first because findAlarmConfigItem requires it to be
        // non-null.
        if (configs != null && findAlarmConfigItem(weatherAlarm) != null) {
            isRemoveAlarm = true;
        }
        if (isRemoveAlarm) {
            Logger2.d("GlobalReachController", "remove alarm");
            handleAlarm(3, weatherAlarm, false);
        } else {
            Logger2.e("GlobalReachController", "mAlarmConfig.configs is null");
        }
    }

    /**
     * The `addOrUpdateAlarm` function adds or updates a weather alarm for the location city.
     *
     * @param weatherInfo The `weatherInfo` parameter contains information about the weather. Its city code
     * is compared with the location city.
     * @param alarmConfig The `alarmConfig` parameter is an instance of the `WeatherAlarmConfig` class, which
     * contains the configuration for the weather alarms.
     * @param newAlarm The `newAlarm` parameter is the new weather alarm to add.
     * @param oldAlarm The `oldAlarm` parameter is the previous weather alarm. If it is null, the new alarm is
     * only added; otherwise the old alarm is removed first.
     */
    public final Unit2 addOrUpdateAlarm(WeatherInfo weatherInfo, WeatherAlarmConfig alarmConfig, WeatherAlarm newAlarm, WeatherAlarm oldAlarm) {
        List<WeatherAlarmConfigItem> configs;
        if (weatherInfo == null) {
            Logger2.e("GlobalReachController", "weatherInfo is null");
            return Unit2.INSTANCE;
        }
        if (!isGlobalReachSupported()) {
            return Unit2.INSTANCE;
        }
        this.alarmConfig = alarmConfig;
        if (alarmConfig != null) {
            configs = alarmConfig.getConfigs();
        } else {
            configs = null;
        }
        // Only the new alarm's config item is checked. The old alarm is ended even if it has no
        // item, and in that case it gets an empty order detail.
        if (configs == null || findAlarmConfigItem(newAlarm) == null) {
            Logger2.e("GlobalReachController", "mAlarmConfig.configs is null");
            return Unit2.INSTANCE;
        }
        BaseInfo cityInfo = CityDataFacade.getInstance(WeatherApplication.getContext()).getLocationCityInfo();
        // Only the location city is handled. TextUtils.equals also treats two null city codes as
        // equal.
        if (cityInfo != null && TextUtils.equals(cityInfo.getCityCode(), weatherInfo.getCityCode())) {
            if (oldAlarm != null) {
                Logger2.d("GlobalReachController", "remove and update new alarm global reach, alarm = " + newAlarm + ", oldAlarm = " + oldAlarm);
                // The old order is ended before the new one is added, so its capsule and countdown
                // are cleared first.
                handleAlarm(3, oldAlarm, false);
                addNewAlarm(newAlarm);
                return Unit2.INSTANCE;
            }
            // The deep link is only logged here.
            String deeplink = weatherInfo.mAlarmMobileLink;
            Logger2.d("GlobalReachController", "add new alarm global reach, alarm = " + newAlarm + ", deeplink = " + deeplink);
            addNewAlarm(newAlarm);
            return Unit2.INSTANCE;
        }
        Logger2.e("GlobalReachController", "removeAlarm: it is not location city, do not use global reach");
        return Unit2.INSTANCE;
    }

    // Rethrows any throwable, including checked JSON exceptions, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
