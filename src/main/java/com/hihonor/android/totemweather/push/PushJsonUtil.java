/*
 * Turns a raw push JSON string into a PushData, then fills in a notification when the payload has
 * none. A notification is built from the feed title and content when showType lists "0". Otherwise
 * it is built from the operation message title and subtitle for owner-card or travel-assistant
 * pushes. Any failure is logged instead of thrown.
 */
package com.hihonor.android.totemweather.push;

import com.hihonor.android.totemweather.LogUtils;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.StringBuildLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PushJsonUtil {
    private static final String TAG = "PushJsonUtil";

    /**
     * Json转对象
     *
     * @param message Json字符串
     * @return 推送对象
     */
    public static PushData parseJsonData(String message) {
        // Null or empty input returns null before Gson is called.
        if (TextUtils.isEmpty(message)) {
            return null;
        }
        PushData pushData = null;
        // Starts empty, so a missing showType makes the first branch below fail at once.
        List notifyList = new ArrayList();
        try {
            pushData = new Gson().fromJson(message, PushData.class);
            // Gson can return null, for example for a JSON null, so this guard keeps the later
            // field reads from failing.
            if (pushData == null) {
                return null;
            }
            if ((!TextUtils.isEmpty(pushData.showType))) {
                // Items are not trimmed here. "0,1" contains "0", but "1, 0" does not, because its
                // second item is " 0".
                notifyList = Arrays.asList(pushData.showType.split(","));
            }
            // Only runs when no notification was sent, and needs both the feed title and the feed
            // content to be non-empty.
            if (!notifyList.isEmpty()
                    && notifyList.contains("0")
                    && pushData.notification == null
                    && pushData.card != null
                    && pushData.card.feed != null
                    && !TextUtils.isEmpty(pushData.card.feed.title)
                    && !TextUtils.isEmpty(pushData.card.feed.content)) {
                    Notification notification = new Notification();
                    notification.title = pushData.card.feed.title;
                    notification.content = pushData.card.feed.content;
                    pushData.notification = notification;
                } else if (pushData.isAddOwnerCard() && pushData.operMsg != null) {
                    Notification notification = new Notification();
                    notification.title = pushData.operMsg.getTitle();
                    notification.content = pushData.operMsg.getSubTitle();
                    pushData.notification = notification;
                } else if (pushData.isTravelWeatherAssist() && pushData.operMsg != null) {
                    Notification notification = new Notification();
                    notification.title = pushData.operMsg.getTitle();
                    notification.content = pushData.operMsg.getSubTitle();
                    pushData.notification = notification;
                }
            if (pushData.card != null) {
                Log.i(TAG, "pushData Alarm-- >" + pushData.card.alarm);
            }
        } catch (Throwable e) {
            LogUtils.appendMessageAndLogError(e, new StringBuilder("parseJsonData fail "), TAG);
        }
        Logger2.debug(TAG, "parseJsonData result " + pushData);
        return pushData;
    }
}
