/*
 * Receives weather push messages and reports the device to the weather server. initPushToken asks
 * the push SDK for a token and registers a message callback. Each parsed message is checked
 * against the privacy state and against duplicates, then queued on the thread pool, where it may
 * show a notification, go to the alarm repository or be stored in the Feed provider. Config pushes
 * update the stored ad-switch white-list instead. reportDeviceInfo needs initPushToken to have run
 * and the token to have arrived; until then it starts init or returns, and it allows at most one
 * report every 10 seconds.
 */
package com.hihonor.android.totemweather.push;

import com.hihonor.android.totemweather.AppUtils;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.location.Location;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.hihonor.android.totemweather.AnalyticsEvent;
import com.hihonor.android.totemweather.AnalyticsReportTask;
import com.hihonor.android.totemweather.AnalyticsUtils;
import com.hihonor.android.totemweather.AppContextHolder;
import com.hihonor.android.totemweather.CommonHelper;
import com.hihonor.android.totemweather.CommonUtils;
import com.hihonor.android.totemweather.ConfigRepository;
import com.hihonor.android.totemweather.CoroutineErrorHandler;
import com.hihonor.android.totemweather.DataRectifyManager;
import com.hihonor.android.totemweather.DeviceUtils;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.NotificationFactory;
import com.hihonor.android.totemweather.PreferenceStore;
import com.hihonor.android.totemweather.RetrofitHolder;
import com.hihonor.android.totemweather.ServiceLocator;
import com.hihonor.android.totemweather.WeatherExecutors;
import com.hihonor.android.totemweather.WeatherAlarmRepository2;
import com.hihonor.android.totemweather.WeatherApi;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.WeatherSettings;
import com.hihonor.android.totemweather.TimeUtils2;
import com.hihonor.android.totemweather.BuildersKt;
import com.hihonor.android.totemweather.datamodel.data.WhiteConfigBean;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.push.api.IPushService;
import com.hihonor.android.totemweather.push.api.IWeatherMsgService;
import com.hihonor.framework.network.grs.GrsApp;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

import retrofit2.Response;

public class PushUtilInstance {
    private static final int TIME_OUT = 3000;
    public static final String TAG = "PushUtil";
    private static final String KEY_NMS_SWITCH = "nmsSwitch";
    private static final String KEY_OS_VERSION = "osVersion";
    private static final String KEY_PUSH_TOKEN = "pushToken";
    private static final String KEY_CP_ID = "cpId";
    private static final String KEY_COUNTRY = "country";
    private static final String KEY_CITY_CODE = "cityCode";
    private static final String KEY_SWITCH_STATE = "switchState";
    private static final String KEY_DEVICE_TYPE = "deviceType";
    private static final String KEY_APK_VERSION = "apkVersion";

    private static final String KEY_CONTENT_TYPE = "Content-Type";
    private static final String KEY_CONTENT_TYPE_VALUE = "application/json;charset=UTF-8";
    private static final String KEY_CONNECTION = "Connection";
    private static final String KEY_CONNECTION_VALUE = "Close";
    private static final int THREAD_NUMS = 1;
    private static final int THREAD_IDLE_TIMEOUT = 60;
    /**
     * Minimum gap in milliseconds (10 s) between two reports started by reportDeviceInfo.
     */
    private static final long REPORT_TIME_BUFFER = 10 * 1000;
    private static final String KEY_PUT = "PUT";
    private static final String KEY_TLS = "TLS";
    private static final String KEY_LAT = "lat";
    private static final String KEY_LNG = "lng";

    /**
     * Message IDs already handled in this process, mapped to their push. Handling checks this
     * together with the Feed table, so a repeat is caught even before its row is written. This
     * class only adds entries.
     */
    private final ConcurrentHashMap<Long, PushData> tempPushDataMap = new ConcurrentHashMap<>();
    /**
     * Set only by setPushToken from the SDK's success callback. A non-empty token makes
     * initPushToken return at once, and reportDeviceInfo needs it before it reports.
     */
    private String mPushToken;
    /**
     * Wall-clock time at which the last device report was queued. Used for the 10-second throttle.
     */
    private long mLastReportTime;
    /**
     * Becomes true once init has been tried with the privacy state allowing it: either the SDK is
     * unsupported or the callbacks are registered. While it is false, reportDeviceInfo starts init
     * instead of reporting.
     */
    private boolean mHasInitPush;
    /**
     * Sized by THREAD_NUMS (1) with an idle timeout of 60. Both message handling and device
     * reports run here through executeTask.
     */
    private final ExecutorService mThreadPool = AppUtils.createThreadPool(THREAD_NUMS, THREAD_IDLE_TIMEOUT);

    private PushUtilInstance() {}

    /**
     * Holder idiom: the JVM creates INSTANCE only on the first getInstance call, and class
     * initialization ensures it is created once even across threads.
     */
    private static class SingletonHolder {
        private static final PushUtilInstance INSTANCE = new PushUtilInstance();
    }

    public static PushUtilInstance getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * A push counts as a feed only when it has a card and that card has a feed.
     */
    private boolean isPushFeed(PushData pushData) {
        return pushData != null && pushData.card != null && pushData.card.feed != null;
    }

    private boolean isPushNotification(PushData pushData) {
        return pushData != null && pushData.notification != null;
    }

    /**
     * Returns null unless the push is a feed or a notification. The common columns are always
     * filled, the feed columns only for feeds, and the notification title and content only when
     * non-empty. Absent keys stay out of the row.
     */
    private ContentValues convertPushInfoValues(PushData pushData) {
        if (!isPushFeed(pushData) && !isPushNotification(pushData)) {
            return null;
        }

        final ContentValues values = new ContentValues();
        values.put("ad_code", pushData.adCode);
        values.put("city_code", pushData.cityCode);
        values.put("epoch_time", pushData.epochTime);
        values.put("expired_time", pushData.expiredTime);
        values.put("type", pushData.type);
        if (isPushFeed(pushData)) {
            Feed feed = pushData.card.feed;
            values.put("title", feed.title);
            values.put("content", feed.content);
            values.put("image", feed.image);
            values.put("begin_time", feed.beginTime);
            values.put("end_time", feed.endTime);
            values.put("typhoon_num", feed.typhoonNum);
        }
        values.put("mobile_link", pushData.mobileLink);
        values.put("original_link", pushData.originalUrl);
        values.put("message_id", pushData.messageId);
        values.put("category", pushData.category);
        values.put("category_level1", pushData.categoryLevel1);
        values.put("category_level2", pushData.categoryLevel2);
        values.put("vendor_id", pushData.vendorId);
        // Spaces are stripped from showType, e.g. "0, 2" is stored as "0,2", so the later split by
        // commas gives clean items.
        if (!TextUtils.isEmpty(pushData.showType)) {
            values.put("showType", pushData.showType.replace(" ", ""));
        }

        if (isPushNotification(pushData)) {
            if (!TextUtils.isEmpty(pushData.notification.title)) {
                values.put("notify_title", pushData.notification.title);
            }
            if (!TextUtils.isEmpty(pushData.notification.content)) {
                values.put("notify_content", pushData.notification.content);
            }
        }
        return values;
    }

    /**
     * 推送数据保存到数据库
     *
     * @param pushData
     */
    public void saveFeedInfoToDb(PushData pushData) {
        // A null push, or one that is neither feed nor notification, stores nothing. On a
        // SecurityException or SQLiteException the error is only logged, and the cache-clear
        // broadcast is not sent.
        if (pushData == null) {
            return;
        }
        ContentValues values = convertPushInfoValues(pushData);
        if (values == null) {
            return;
        }
        try {
            ContentResolver resolver = AppContextHolder.getContext().getContentResolver();
            // Clean up the expired information first
            resolver.delete(
                    Feed.CONTENT_URI,
                    "expired_time < " + System.currentTimeMillis(),
                    null);
            resolver.insert(Feed.CONTENT_URI, values);
            // A weather's feed list is read with its row, so the cached weathers are dropped for
            // the next read to carry the new feed.
            CommonUtils.sendWeatherClearCacheBroadcast(AppUtils.getProcessType(), 0L, AppContextHolder.getContext());
        } catch (SecurityException exception) {
            Logger2.error(TAG, "saveToDb Exception-> SecurityException: " + exception.getMessage());
        } catch (SQLiteException exception) {
            Logger2.error(TAG, "saveToDb Exception-> Exception: " + exception.getMessage());
        }
    }

    /**
     * this is to get pushtoken
     *
     * @param mContext mContext
     */
    public void initPushToken(Context mContext) {
        // Runs only in the China flavour and only while no token is known. Privacy states 1 and 3
        // skip everything and end at the warning at the bottom. Any other state checks SDK
        // support, requests the token and registers the message callback.
        Logger2.info(TAG, "push sdk init start");
        if (!Preconditions.isChinaAds()) {
            Logger2.warn(TAG, "is not ChinaFlavour");
            return;
        }
        if (!TextUtils.isEmpty(mPushToken)) {
            return;
        }
        // Passing 1 as the default means an unknown privacy state is treated like a blocking one.
        int privacyState = WeatherSettings.getPrivacyStatusWithDefault(1, mContext);
        if (privacyState != 3 && privacyState != 1) {
            IPushService pushService = ServiceLocator.getService(IPushService.class);
            boolean pushSdkSupport = false;
            if (pushService != null) {
                pushSdkSupport = pushService.checkSupportHonorPush(mContext);
            }
            Logger2.debug(TAG, "push isSupport " + pushSdkSupport);
            if (!pushSdkSupport) {
                // Marking init as done even without SDK support keeps reportDeviceInfo from
                // re-entering init on every call. Such calls then stop at the empty-token check.
                mHasInitPush = true;
                return;
            }
            pushService.init(mContext, false);
            // The token arrives asynchronously. Until onSuccess stores it, reportDeviceInfo
            // returns at the token check.
            pushService.initPushToken(new IPushService.PushCallback() {
                @Override
                public void onSuccess(String pushToken) {
                    Logger2.warn(TAG, "getPushToken onSuccess");
                    if (!TextUtils.isEmpty(pushToken)) {
                        setPushToken(pushToken);
                    } else {
                        Logger2.error(TAG, "get PushToken is null");
                    }
                }

                @Override
                public void onFailure(int rCode, String msg) {
                    Logger2.error(TAG, "getPushToken onFailure: " + rCode + "," + msg);
                }
            });
            // Set once the token has been requested, not when it arrives.
            mHasInitPush = true;
            Logger2.info(TAG, "push sdk init end");

            IWeatherMsgService pushCallBack = ServiceLocator.getService(IWeatherMsgService.class);
            if (pushCallBack != null) {
                // Empty messages are reported as launch error 1. A push that is not a config push
                // must carry a messageId (else error 2), is counted as received, and has the
                // privacy state checked again before it is queued. Config pushes, and text that
                // parses to null, take the white-list branch.
                pushCallBack.getPushCallBack(new IWeatherMsgService.PushCallback() {
                    @Override
                    public void onSuccessMessageReceived(String msg) {
                        if (TextUtils.isEmpty(msg)) {
                            Logger2.warn(TAG, "onMessageReceived msg is null");
                            AnalyticsUtils.reportLaunchError(1);
                            return;
                        }
                        PushData pushData = PushJsonUtil.parseJsonData(msg);
                        // The else branch covers both a null parse result and a config push. A
                        // null result has no list, so nothing is saved.
                        if (pushData != null && !pushData.isWithConfig()) {
                            if (pushData.messageId == null) {
                                Logger2.warn(TAG, "onMessageReceived push data is null");
                                AnalyticsUtils.reportLaunchError(2);
                                return;
                            }
                            long messageId = pushData.messageId;
                            AnalyticsEvent receivedEvent = new AnalyticsEvent("800701010012");
                            receivedEvent.putLong(messageId, "msgId");
                            receivedEvent.withCommonParams().submitInBackground();
                            // Read again on each message because the user may have changed privacy
                            // since init ran.
                            int currentPrivacyState = WeatherSettings.getPrivacyStatusWithDefault(1, mContext);
                            if (currentPrivacyState == 3 || currentPrivacyState == 1) {
                                Logger2.warn(TAG, "not agree weather privacy or secret basic agree");
                                AnalyticsUtils.reportPushMessageReceived(pushData, 13);
                                return;
                            }
                            Logger2.info(TAG, "onMessageReceived push data = " + new Gson().toJson(pushData));
                            // The heavier handling, with database queries, notifications and
                            // analytics, runs on the pool rather than on the callback's thread.
                            PushUtilInstance.getInstance().executeTask(() -> handleReceivedPush(pushData));
                        } else {
                            Logger2.warn(TAG, "handle withConfig PushData");
                            List<WhiteConfigBean> list = pushData == null ? null : pushData.data;
                            if (list != null) {
                                saveWhiteConfig(list);
                            }
                        }
                    }

                    // Steps run in order: validity, then alarms, then duplicate check, then
                    // display. Alarm pushes go to the alarm repository and return before the
                    // duplicate check and the database save. Every other new message is saved to
                    // the Feed table at the end, whether or not it was shown. Duplicates are
                    // reported with code 17.
                    private void handleReceivedPush(PushData pushData) {
                        if (!pushData.isFeedValid() && !pushData.isAlarmValid() && !pushData.isTravelWeatherAssist()) {
                            Logger2.warn(TAG, "onMessageReceived push data is not valid");
                            AnalyticsUtils.reportPushMessageReceived(pushData, 2);
                            return;
                        }
                        if (pushData.isAlarmValid()) {
                            Logger2.warn(TAG, "handle Alarm PushData");
                            int version = WeatherAlarmRepository2.DEFAULT_VALUE;
                            CoroutineErrorHandler.getWeatherAlarmRepository().handlePushAlarm(pushData, pushData.card.alarm);
                            return;
                        }

                        // The map covers messages seen in this process, and the database covers
                        // those stored earlier. The ID is added to the map before display, so a
                        // repeat arriving next is already caught.
                        if (!tempPushDataMap.containsKey(pushData.messageId)
                                && !PushUtilInstance.getInstance().isMsgExistInDb(pushData)) {
                            tempPushDataMap.put(pushData.messageId, pushData);
                            if (pushData.isAddOwnerCard()) {
                                // Result reported in the event: -1 without operMsg or with a card
                                // outside the four desk sizes; 2 for a desk card that
                                // ConfigRepository declines; 1 when the add-card notification is
                                // shown.
                                int result = -1;
                                if (pushData.operMsg != null) {
                                    String relatedCard = pushData.operMsg.getRelatedCard();
                                    // Only the desktop weather cards can be offered for adding
                                    boolean isDeskWeatherCard = !TextUtils.isEmpty(relatedCard)
                                            && (TextUtils.equals(relatedCard, "desk_weather_2x1")
                                            || TextUtils.equals(relatedCard, "desk_weather_2x2")
                                            || TextUtils.equals(relatedCard, "desk_weather_2x4")
                                            || TextUtils.equals(relatedCard, "desk_weather_4x4"));
                                    if (isDeskWeatherCard) {
                                        result = 2;
                                        if (ConfigRepository.shouldShowAddCardNotification(
                                                pushData.operMsg.getRelatedCard(), pushData.operMsg.getSubTitle())) {
                                            result = 1;
                                            Logger2.info(TAG, "showAddCardNotification");
                                            NotificationFactory.getInstance().pushAddCardNotification(pushData.operMsg);
                                        }
                                    }
                                }
                                // Stays empty when there is no operMsg. Otherwise it holds
                                // ConfigRepository's content for the related card.
                                String content = "";
                                if (pushData.operMsg != null) {
                                    content = ConfigRepository.getCardContent(pushData.operMsg.getRelatedCard());
                                }
                                String messageId = String.valueOf(pushData.messageId);
                                String time = String.valueOf(pushData.epochTime);
                                Logger2.info("WeatherEventHelper", "reportPushResult messageId:" + messageId
                                        + " time:" + time + " category:0 content:" + content + " result:" + result);
                                AnalyticsEvent resultEvent = new AnalyticsEvent("800701010021");
                                resultEvent.putString("messageId", messageId);
                                resultEvent.putString("time", time);
                                resultEvent.putInt(0, "category");
                                resultEvent.putString("content", content);
                                resultEvent.putInt(result, "result");
                                resultEvent.withCommonParams().submitInBackground();
                            } else {
                                // showType split by commas, e.g. "0,2" gives ["0","2"]. An empty
                                // showType leaves an empty list. Arrays.asList gives a fixed-size
                                // list, which is only read here.
                                List<String> typeList = new ArrayList<>();
                                if (!TextUtils.isEmpty(pushData.showType)) {
                                    typeList = Arrays.asList(pushData.showType.split(","));
                                }
                                // Allergy pushes are always shown and passed to
                                // DataRectifyManager. If either step throws, the push is reported
                                // with code 18.
                                if (pushData.isAllergyPush()) {
                                    try {
                                        NotificationFactory.getInstance().showPushNotification(pushData);
                                        DataRectifyManager.getInstance().handleAllergyPush(pushData);
                                    } catch (Exception e) {
                                        Logger2.warn(TAG, "Exception:" + e.getClass() + ":" + e.getMessage());
                                        AnalyticsUtils.reportPushMessageReceived(pushData, 18);
                                    }
                                } else if (pushData.isTravelWeatherAssist()) {
                                    // Travel-assist pushes are shown only when isSimplifiedScript
                                    // holds. Otherwise they are reported with code 16 and not
                                    // shown.
                                    if (BuildersKt.isSimplifiedScript()) {
                                        try {
                                            NotificationFactory.getInstance().showPushNotification(pushData);
                                        } catch (Exception e) {
                                            Logger2.warn(TAG, "Exception:" + e.getClass() + ":" + e.getMessage());
                                            AnalyticsUtils.reportPushMessageReceived(pushData, 18);
                                        }
                                    } else {
                                        Logger2.info(TAG, "showPushNotification fail, notification not need show");
                                        AnalyticsUtils.reportPushMessageReceived(pushData, 16);
                                    }
                                } else {
                                    // Other pushes pass only when category is 3 or showType lists
                                    // "0". For example, category 5 with showType "1,2" is reported
                                    // with 16, while category 5 with "0,1" passes.
                                    if (pushData.category != 3 && (typeList.isEmpty()
                                            || !typeList.contains("0")
                                    )) {
                                        Logger2.info(TAG, "showPushNotification fail, notification not need show");
                                        AnalyticsUtils.reportPushMessageReceived(pushData, 16);
                                    } else {
                                        // Flower pushes pass the gate but are reported with 19
                                        // instead of being shown.
                                        if (pushData.isFlowers()) {
                                            Logger2.warn(TAG, "showPushNotification push info is flowers");
                                            AnalyticsUtils.reportPushMessageReceived(pushData, 19);
                                        } else {
                                            try {
                                                NotificationFactory.getInstance().showPushNotification(pushData);
                                            } catch (Exception e) {
                                                Logger2.warn(TAG, "Exception:" + e.getClass() + ":" + e.getMessage());
                                                AnalyticsUtils.reportPushMessageReceived(pushData, 18);
                                            }
                                        }
                                        // Typhoon handling runs for every push that passed the
                                        // gate, including flower pushes and pushes whose
                                        // notification threw.
                                        if (pushData.isTopicFeed(1)) {
                                            DataRectifyManager.getInstance().handleTyphoonPush(pushData);
                                        }
                                    }
                                }
                            }
                            // Saving non-alarm messages even when they were not shown lets
                            // isMsgExistInDb flag later copies in other sessions.
                            PushUtilInstance.getInstance().saveFeedInfoToDb(pushData);
                        } else {
                            Logger2.warn(TAG, "onMessageReceived push data is exist in db");
                            AnalyticsUtils.reportPushMessageReceived(pushData, 17);
                        }
                    }
                });
            }
            return;
        }
        // Reached only when the privacy state is 1 or 3.
        Logger2.warn(TAG, "not agree weather privacy or secret basic agree");
    }

    /**
     * Decide whether the pushinfo has existed
     *
     * @param pushInfo pushInfo
     * @return whether the pushinfo has existed
     */
    public boolean isMsgExistInDb(PushData pushInfo) {
        // True when any Feed row has the same message_id. A null push or ID, a missing context, a
        // null cursor and any exception all give false, so the message is treated as new.
        // try-with-resources closes the cursor.
        if (pushInfo == null || pushInfo.messageId == null) {
            Logger2.error(TAG, "isPushMsgExistInDb has an error >>> pushData is null");
            return false;
        }
        Context context = AppContextHolder.getContext();
        if (context == null) {
            Logger2.error(TAG, "isPushMsgExistInDb has an error >>> context is null");
            return false;
        }
        try (Cursor cursor = context.getContentResolver().query(Feed.CONTENT_URI, null,
                "message_id = ?", new String[]{String.valueOf(pushInfo.messageId)},
                "_id DESC")) {
            if (cursor == null) {
                return false;
            }
            return cursor.getCount() > 0;
        } catch (IllegalArgumentException exception) {
            Logger2.error(TAG, "isPushMsgExistInDb has an error >>> IllegalArgumentException " + exception.getMessage());
        } catch (Exception exception) {
            CommonHelper.logExceptionMessage(exception,
                    new StringBuilder("isPushMsgExistInDb has an error >>> Exception "), TAG);
        }
        return false;
    }

    /**
     * Report the user's device information to server
     *
     * @param cityInfo    select city.
     * @param weatherInfo real-time weather information .
     * @param enableTag   not used.
     */
    public void reportDeviceInfo(final CityInfo cityInfo, final WeatherInfo weatherInfo, String enableTag) {
        // Gates run in this order: main process, init done, token present, both inputs non-null,
        // throttle. If init has not run, it is started and this call ends without reporting, so a
        // later call is needed.
        if (!AppUtils.isProcessMain()) {
            Logger2.warn(TAG, "reportDeviceInfo is not ServiceProcess");
            return;
        }

        if (!mHasInitPush) {
            Logger2.warn(TAG, "reportDeviceInfo fail, begin to init push");
            initPushToken(AppContextHolder.getContext());
            return;
        }

        if (TextUtils.isEmpty(mPushToken)) {
            Logger2.warn(TAG, "reportDeviceInfo fail, push token is null");
            return;
        }

        if (cityInfo == null || weatherInfo == null) {
            Logger2.warn(TAG, "reportDeviceInfo fail,cityInfo or weatherInfo is null");
            return;
        }

        // Example: last report at 10:00:00.000, now 10:00:09.999, gives 9999 < 10000, so the call
        // is skipped. Because of abs, a clock moved back by 10 s or more also allows a report.
        boolean canReport = Math.abs(System.currentTimeMillis() - mLastReportTime) >= REPORT_TIME_BUFFER;
        if (!canReport) {
            Logger2.warn(TAG, "report too fast");
            return;
        }
        executeTask(() -> reportDeviceInfoTask(cityInfo, weatherInfo));
        // Recorded when the task is queued, not when it finishes, so a failed request still starts
        // a new 10-second wait.
        mLastReportTime = System.currentTimeMillis();
    }

    /**
     * set push token
     *
     * @param token
     */
    public void setPushToken(String token) {
        mPushToken = token;
        Logger2.debug(TAG, "setPushToken");
    }

    /**
     * reportDeviceInfoTask
     *
     * @param cityInfo    CityInfo
     * @param weatherInfo WeatherInfo
     */
    private void reportDeviceInfoTask(CityInfo cityInfo, WeatherInfo weatherInfo) {
        // The same switch value also decides, in reportDeviceInfoInner, whether coordinates are
        // sent. The device report follows in both cases.
        if (WeatherSettings.getStateInfoFromSettings(
                AppContextHolder.getContext(), 1, "location_report_switch") == 1) {
            reportLocationInfo();
        } else {
            new AnalyticsEvent("800701010032").withCommonParams().submitInBackground();
        }
        reportDeviceInfoInner(cityInfo, weatherInfo);
    }

    /**
     * reportDeviceInfoInner
     *
     * @param cityInfo    cityInfo
     * @param weatherInfo weatherInfo
     */
    private void reportDeviceInfoInner(final CityInfo cityInfo, final WeatherInfo weatherInfo) {
        // Builds the body (country, city code, token, vendor ID, channel switch, and coordinates
        // if the switch is on) and the headers (device, version and switch data plus the UDID),
        // then makes the request synchronously.
        if (cityInfo == null || weatherInfo == null) {
            return;
        }
        Context context = AppContextHolder.getContext();
        String deviceType = Build.MODEL;
        String apkVersionName = AppUtils.getVersionName(context);
        String osVersion = AppUtils.getSystemVersion(context);
        // A city of location type 2 sends the weather's parent code instead of its own city code.
        String cityCode = cityInfo.getLocationType() == 2
                ? weatherInfo.getParentCode()
                : cityInfo.getCityCode();
        String country = GrsApp.getInstance().getIssueCountryCode(AppContextHolder.getContext());
        String cpId = String.valueOf(weatherInfo.mVenderId);
        boolean locationSwitch = WeatherSettings.getStateInfoFromSettings(
                AppContextHolder.getContext(), 1, "location_report_switch") == 1;
        String nmsSwitchState = locationSwitch ? "1" : "0";

        String nmsSwitch = NotificationFactory.getInstance().getChannelSwitchState();
        // Parameter encapsulation
        LinkedHashMap<String, String> body = new LinkedHashMap<>();
        body.put(KEY_COUNTRY, country);
        body.put(KEY_CITY_CODE, cityCode);
        body.put(KEY_PUSH_TOKEN, mPushToken);
        body.put(KEY_CP_ID, cpId);
        body.put(KEY_NMS_SWITCH, nmsSwitch);

        HashMap<String, String> header = new HashMap<>();
        header.put(KEY_DEVICE_TYPE, deviceType);
        header.put(KEY_APK_VERSION, apkVersionName);
        header.put(KEY_SWITCH_STATE, nmsSwitchState);
        header.put(KEY_OS_VERSION, osVersion);
        header.put("x-app-version", apkVersionName);
        header.put("x-rom-version", Build.DISPLAY);
        // Stays null if the platform call throws, and is still passed as a header and to
        // updateDevice.
        String udid = null;
        try {
            udid = com.hihonor.android.os.Build.getUDID();
        } catch (Exception ex) {
            Logger2.warn(TAG, "report getUDID Exception:" + ex.getMessage());
        }
        header.put("x-origin-udid", udid);
        // Coordinates are added only when the location switch is on. With no known location both
        // are 0. Formatting uses three decimals with a dot separator, e.g. 31.23046 becomes
        // "31.230".
        if (locationSwitch) {
            double lat = 0;
            double lng = 0;
            Location location = DeviceUtils.getLastKnownLocation();
            if (location != null) {
                lat = location.getLatitude();
                lng = location.getLongitude();
            }
            body.put(KEY_LAT, String.format(Locale.US, "%.3f", lat));
            body.put(KEY_LNG, String.format(Locale.US, "%.3f", lng));
        }
        // End of parameter encapsulation
        try {
            Logger2.info(TAG, "requestReportDevices----start");
            WeatherApi weatherApiService = RetrofitHolder.getInstance().create(WeatherApi.class);
            // blockingSingle holds this pool thread until the response or error arrives. Errors
            // are only logged by the catch below, with no retry.
            Response<String> response = weatherApiService.updateDevice(udid, header, body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .blockingSingle();
            // A null response is ignored without logging.
            if (response != null) {
                if (response.isSuccessful()) {
                    String jsonData = response.body();
                    Logger2.info(TAG, "report success responseCode:OK"
                            + ", jsonData: "
                            + jsonData);
                } else {
                    Logger2.info(TAG, "report fail responseCode:  " + response.code());
                }
            }
        } catch (Exception e) {
            CommonHelper.logExceptionMessage(e, new StringBuilder("reportDeviceInfo fail Exception: "), TAG);
        }
    }

    /**
     * Sends two events: the plain "lng,lat" string, and its SHA-256 hex with the UDID, coordinate
     * system and time. Both are sent only in the China flavour, but hashing and date formatting
     * run in every flavour.
     */
    private void reportLocationInfo() {
        Logger2.info(TAG, "reportLocationInfo");
        Location location = DeviceUtils.getLastKnownLocation();
        String latLngStr;
        if (location != null) {
            double lat = location.getLatitude();
            double lng = location.getLongitude();
            String latStr = String.format(Locale.US, "%.3f", lat);
            String lngStr = String.format(Locale.US, "%.3f", lng);
            // Longitude comes first, e.g. lng 121.4737 and lat 31.2304 give "121.474,31.230". An
            // unknown location gives "0,0". Each number uses a dot as its decimal separator.
            latLngStr = lngStr + "," + latStr;
        } else {
            latLngStr = "0,0";
        }
        String udid = null;
        try {
            udid = com.hihonor.android.os.Build.getUDID();
        } catch (Exception ex) {
            Logger2.warn(TAG, "reportLocationInfo getUDID Exception:" + ex.getMessage());
        }
        AnalyticsEvent locationEvent = new AnalyticsEvent("8810301010001");
        locationEvent.putString("lng_lat", latLngStr);
        AnalyticsEvent analyticsEvent11 = locationEvent.withCommonParams();
        if (Preconditions.isChinaAds()) {
            WeatherExecutors.executeSerial(new AnalyticsReportTask(analyticsEvent11, 0));
        }

        String sha256Str = "";
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            byte[] hash = messageDigest.digest(latLngStr.getBytes("UTF-8"));
            StringBuilder hexString = new StringBuilder();
            for (byte b : hash) {
                // Each byte is masked to 0..255 and padded to two hex digits, e.g. 0x0A gives "0a"
                // and -1 gives "ff", so a full digest is 64 characters.
                String hex = Integer.toHexString(0xff & b);
                if (hex.length() == 1) {
                    hexString.append('0');
                }
                hexString.append(hex);
            }
            sha256Str = hexString.toString();
        } catch (Exception ex) {
            Logger2.warn("SHA", "sha256 Exception. " + ex.getMessage());
        }
        // event_time uses the device's default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        String date = simpleDateFormat.format(new Date(System.currentTimeMillis()));
        Logger2.info("WeatherEventHelper", "reportLocationEncode:" + date);
        AnalyticsEvent encodeEvent = new AnalyticsEvent("8810301010002");
        encodeEvent.putString("udid", udid);
        encodeEvent.putString("lng_lat_encode", sha256Str);
        encodeEvent.putString("coordysys", "wgs84");
        encodeEvent.putString("event_time", date);
        AnalyticsEvent analyticsEvent18 = encodeEvent.withCommonParams();
        if (Preconditions.isChinaAds()) {
            WeatherExecutors.executeSerial(new AnalyticsReportTask(analyticsEvent18, 0));
        }
    }

    /**
     * 保存推送的白名单开关配置
     *
     * @param list
     */
    private void saveWhiteConfig(List<WhiteConfigBean> list) {
        // Only the first AD_SWITCH_SHOW entry is considered, since the loop stops there whether or
        // not it was saved. It is saved only when nothing is stored yet or its timestamp is newer:
        // a stored 100 blocks an incoming 100 but not 101. Saving stamps the creation time and,
        // when a config ID exists, notifies TimeUtils2.
        WhiteConfigBean whiteConfigAdSwitch = Preconditions.getWhiteConfigAdSwitch();
        for (WhiteConfigBean configBean : list) {
            // 先判断时间戳有效后保存
            if (configBean.getConfigCategory().equals("AD_SWITCH_SHOW")) {
                if (whiteConfigAdSwitch == null || configBean.getTimeStamp() > whiteConfigAdSwitch.getTimeStamp()) {
                    configBean.setCreatTime(System.currentTimeMillis());
                    PreferenceStore.INSTANCE.put(new Gson().toJson(configBean), "mmkv_whiteconfig_ad_switch");
                    if (configBean.getConfigId() != null) {
                        TimeUtils2.requestCallbackWhiteConfig(
                                configBean.getTimeStamp(), configBean.getConfigId());
                    }
                }
                break;
            }
        }
    }

    /**
     * executeTask
     *
     * @param task task
     */
    public void executeTask(Runnable task) {
        // A null task is ignored. Any other task is queued on the shared pool, behind the push
        // handling and reports already waiting.
        if (task == null) {
            return;
        }
        mThreadPool.execute(task);
    }

}
