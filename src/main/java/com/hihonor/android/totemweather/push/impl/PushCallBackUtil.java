/*
 * Holds the single push-data callback for the process and hands each payload to it.
 * PushBallBackImpl stores the callback through getPushCallBack, and WeatherMsgService calls
 * pushCallBack for every received message. A message that arrives before any callback is
 * registered is only logged, and then it is lost.
 */
package com.hihonor.android.totemweather.push.impl;

import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.push.api.IWeatherMsgService;

public class PushCallBackUtil {
    public static final String TAG = "PushCallBackUtil";

    /**
     * volatile, so a callback set on one thread is seen by whichever thread delivers the next
     * push. Each set replaces the previous callback, and setting null clears it.
     */
    private volatile IWeatherMsgService.PushCallback mPushCallback;

    private PushCallBackUtil() {

    }

    public static PushCallBackUtil getInstance() {
        if (instance == null) {
            synchronized (PushCallBackUtil.class) {
                if (instance == null) {
                    instance = new PushCallBackUtil();
                }
            }
        }
        return instance;
    }

    private static volatile PushCallBackUtil instance;

    public void getPushCallBack(IWeatherMsgService.PushCallback pushCallback) {
            mPushCallback = pushCallback;
    }

    public void pushCallBack(String pushData) {
        // The callback is read once into a local, so the null check and the call use the same
        // callback. A null payload is forwarded as null rather than dropped.
        IWeatherMsgService.PushCallback callback = mPushCallback;
        if (callback != null) {
            if (pushData == null) {
                callback.onSuccessMessageReceived(null);
            } else {
                callback.onSuccessMessageReceived(pushData);
            }
        } else {
            Logger2.debug(TAG, "pushCallBack  mPushCallback is null");
        }
    }
}
