package com.hihonor.android.totemweather.push.api;

import android.content.Context;

/**
 * Push service contract: checks for Honor push support, initializes the push client and fetches
 * the push token.
 */
public interface IPushService {

    /**
     * 检查荣耀推送是否可用
     *
     * @param context 上下文
     * @return 是否支持荣耀推送
     */
    boolean checkSupportHonorPush(Context context);

    /**
     * 初始化推送
     *
     * @param context 上下文
     */
    void init(Context context, boolean result);

    /**
     * 注册回调接口
     *
     */
    interface PushCallback {
        void onSuccess(String message);

        void onFailure(int errorCode, String result);
    }
    /**
     * The token, or an error code, comes back through the callback and is never returned.
     */
    void initPushToken(PushCallback pushCallback);

}
