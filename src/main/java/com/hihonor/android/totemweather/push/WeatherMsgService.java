/*
 * Receives Honor push data messages, drops empty, unparsable or privacy-blocked ones, and routes
 * the rest to alarm handling, an add-card notification or a feed notification. onMessageReceived
 * runs the cheap checks and reports receipt, then queues handlePushData on the PushUtilInstance
 * executor. handlePushData sends valid alarm data to the alarm repository. Other valid feeds are
 * deduplicated against an in-memory map and the database, then either reported as an add-card
 * result or shown as a notification. Each new feed is saved to the database at the end. onNewToken
 * only logs an empty token.
 */
package com.hihonor.android.totemweather.push;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.hihonor.android.totemweather.AnalyticsEvent;
import com.hihonor.android.totemweather.AnalyticsUtils;
import com.hihonor.android.totemweather.ConfigRepository;
import com.hihonor.android.totemweather.CoroutineErrorHandler;
import com.hihonor.android.totemweather.DataRectifyManager;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.NotificationFactory;
import com.hihonor.android.totemweather.PushReporter;
import com.hihonor.android.totemweather.WeatherSettings;
import com.hihonor.push.sdk.HonorMessageService;
import com.hihonor.push.sdk.HonorPushDataMsg;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class WeatherMsgService extends HonorMessageService {
    public static final String TAG = "MyHonorMsgService";
    /**
     * Holds the message ids of feeds accepted during this service instance's life. Entries are
     * only added, never removed here. This catches a repeat that arrives before the earlier copy
     * is saved to the database.
     */
    private final ConcurrentHashMap<Long, PushData> tempPushDataMap = new ConcurrentHashMap<>();

    @Override
    public void onMessageReceived(HonorPushDataMsg msg) {
        if (msg == null || TextUtils.isEmpty(msg.getData())) {
            Logger2.error(TAG, "onMessageReceived msg is null");
            // Failure code 1 means an empty payload; code 2 below means the payload did not parse
            // or had no messageId.
            PushReporter.reportMsgFailure(1);
            return;
        }
        PushData pushData = PushJsonUtil.parseJsonData(msg.getData());
        if (pushData == null || pushData.messageId == null) {
            Logger2.error(TAG, "onMessageReceived push data is null");
            PushReporter.reportMsgFailure(2);
            return;
        }
        AnalyticsEvent receiveReport = new AnalyticsEvent("800701010012");
        receiveReport.putLong(pushData.messageId.longValue(), "msgId");
        receiveReport.withCommonParams().submitInBackground();
        // The status defaults to 1 when none is stored, so without a stored status the message is
        // reported with code 13 and dropped.
        int privacyState = WeatherSettings.getPrivacyStatusWithDefault(1, getApplicationContext());
        if (privacyState == 3 || privacyState == 1) {
            Logger2.error(TAG, "not agree weather privacy or secret basic agree");
            AnalyticsUtils.reportPushMessageReceived(pushData, 13);
            return;
        }
        Logger2.debug(TAG, "onMessageReceived push data = " + new Gson().toJson(pushData));
        // The remaining work runs on the PushUtilInstance executor instead of the message callback
        // thread.
        PushUtilInstance.getInstance().executeTask(() -> handlePushData(pushData));
    }

    private void handlePushData(PushData pushData) {
        // Alarm validity is checked before feed validity. A payload valid for both takes the alarm
        // path, which skips the duplicate check and the database save.
        if (!pushData.isFeedValid() && !pushData.isAlarmValid()) {
            Logger2.error(TAG, "onMessageReceived push data is not valid");
            AnalyticsUtils.reportPushMessageReceived(pushData, 2);
            return;
        } else if (pushData.isAlarmValid()) {
            Logger2.error(TAG, "handle Alarm PushData");
            CoroutineErrorHandler.getWeatherAlarmRepository().handlePushAlarm(pushData, pushData.card.alarm);
        } else {
            if (tempPushDataMap.containsKey(pushData.messageId) || PushUtilInstance.getInstance()
                .isMsgExistInDb(pushData)) {
                Logger2.error(TAG, "onMessageReceived push data is exist in db");
                AnalyticsUtils.reportPushMessageReceived(pushData, 17);
                return;
            }
            // The id is recorded before any notification work, so a later task carrying the same
            // id is rejected with code 17.
            tempPushDataMap.put(pushData.messageId, pushData);
            if (pushData.isAddOwnerCard()) {
                // 1: notification shown, -1: no or unsupported card, 2: supported card that cannot be added
                int state = 2;
                if (pushData.operMsg != null) {
                    String relatedCard = pushData.operMsg.getRelatedCard();
                    boolean isSupportCard = !TextUtils.isEmpty(relatedCard)
                        && (TextUtils.equals(relatedCard, "desk_weather_2x1")
                        || TextUtils.equals(relatedCard, "desk_weather_2x2")
                        || TextUtils.equals(relatedCard, "desk_weather_2x4")
                        || TextUtils.equals(relatedCard, "desk_weather_4x4"));
                    if (isSupportCard) {
                        if (ConfigRepository.shouldShowAddCardNotification(pushData.operMsg.getRelatedCard(),
                            pushData.operMsg.getSubTitle())) {
                            Logger2.debug(TAG, "showAddCardNotification");
                            NotificationFactory.getInstance().pushAddCardNotification(pushData.operMsg);
                            state = 1;
                        }
                    } else {
                        state = -1;
                    }
                } else {
                    state = -1;
                }
                // The reported content is empty when there is no operMsg; otherwise it is looked
                // up from the related card name.
                String cardName = pushData.operMsg != null
                    ? ConfigRepository.getCardContent(pushData.operMsg.getRelatedCard()) : "";
                String messageId = String.valueOf(pushData.messageId);
                String epochTime = String.valueOf(pushData.epochTime);
                Logger2.debug("WeatherEventHelper", "reportPushResult messageId:" + messageId + " time:" + epochTime
                    + " category:0 content:" + cardName + " result:" + state);
                AnalyticsEvent resultReport = new AnalyticsEvent("800701010021");
                resultReport.putString("messageId", messageId);
                resultReport.putString("time", epochTime);
                resultReport.putInt(0, "category");
                resultReport.putString("content", cardName);
                resultReport.putInt(state, "result");
                resultReport.withCommonParams().submitInBackground();
            } else {
                // showType is a comma-separated list with no trimming. For example, "1,0" splits
                // to ["1","0"] and qualifies, while "1, 0" yields " 0" and does not.
                List<String> showType = new ArrayList<>();
                if (!TextUtils.isEmpty(pushData.showType)) {
                    showType = Arrays.asList(pushData.showType.split(","));
                }
                // Category 3 is shown whatever showType says.
                if (pushData.category == 3 || (!showType.isEmpty()
                    && showType.contains("0"))) {
                    if (pushData.isFlowers()) {
                        Logger2.error(TAG, "showPushNotification push info is flowers");
                        AnalyticsUtils.reportPushMessageReceived(pushData, 19);
                    } else {
                        // The exception is caught so the failure is reported with code 18 and
                        // processing still reaches the typhoon handling and the database save.
                        try {
                            NotificationFactory.getInstance().showPushNotification(pushData);
                        } catch (Exception e) {
                            Logger2.error(TAG, "Exception:" + e.getClass() + ":" + e.getMessage());
                            AnalyticsUtils.reportPushMessageReceived(pushData, 18);
                        }
                    }
                    // Topic 1 feeds go to typhoon handling whether or not a notification was
                    // shown.
                    if (pushData.isTopicFeed(1)) {
                        DataRectifyManager.getInstance().handleTyphoonPush(pushData);
                    }
                } else {
                    Logger2.debug(TAG, "showPushNotification fail, notification not need show");
                    AnalyticsUtils.reportPushMessageReceived(pushData, 16);
                }
            }
            // Runs for both add-card and feed messages that passed the duplicate check, marking
            // them as seen in the database for later checks.
            PushUtilInstance.getInstance().saveFeedInfoToDb(pushData);
        }
    }

    @Override
    public void onNewToken(String token) {
        // The token is neither stored nor forwarded; an empty one is only logged.
        if (TextUtils.isEmpty(token)) {
            Logger2.warn(TAG, "onNewToken token is null");
        }
    }
}
