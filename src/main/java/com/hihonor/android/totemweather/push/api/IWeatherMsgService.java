/*
 * Lets a caller register a callback that receives the data string of each incoming push message.
 */
package com.hihonor.android.totemweather.push.api;

public interface IWeatherMsgService {
    /**
     * 注册回调接口
     *
     */
    interface PushCallback {
        void onSuccessMessageReceived(String message);
    }
    void getPushCallBack(PushCallback pushCallback);

}
