/*
 * Gives a plugin action one handle for answering a single JS callback id. Each success or error
 * overload wraps its value in a PluginResult with OK or ERROR status and passes it to
 * sendPluginResult, which forwards it with callbackId to the CallbackHandler. The finished flag is
 * guarded by the instance lock. It lets only one result through unless that result asks to keep
 * the callback; once it is set, later results are dropped with a log line.
 */
package com.huawei.android.totemweather.aar.jsplugin;

import com.huawei.android.totemweather.aarnoad.log.HwLog;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 回调结果类 通过PluginResult对js进行回调 持有CallbackHandler，将回调结果进行返回
 */
public class CallbackContext {

    private static final String TAG = "CallbackContext";

    private final CallbackHandler mCallbackHandler;

    private final String callbackId;

    public CallbackContext(final String callbackId, final CallbackHandler callbackHandler) {
        this.callbackId = callbackId;
        mCallbackHandler = callbackHandler;
    }

    public String getCallbackId() {
        return callbackId;
    }

    public void success(final byte[] message) {
        sendPluginResult(new PluginResult(PluginResult.Status.STATUS_OK, message));
    }

    public void success(final String message) {
        sendPluginResult(new PluginResult(PluginResult.Status.STATUS_OK, message));
    }

    /**
     * isNeedNotify becomes PluginResult's encode flag, so the string is sent as already encoded
     * JSON (type 2) instead of being quoted as text.
     */
    public void success(final String message, final boolean isNeedNotify) {
        sendPluginResult(new PluginResult(PluginResult.Status.STATUS_OK, message, isNeedNotify));
    }

    public void success(final JSONArray message) {
        sendPluginResult(new PluginResult(PluginResult.Status.STATUS_OK, message));
    }

    public void success() {
        sendPluginResult(new PluginResult(PluginResult.Status.STATUS_OK));
    }

    public void success(final JSONObject message) {
        sendPluginResult(new PluginResult(PluginResult.Status.STATUS_OK, message));
    }

    public void success(final int message) {
        sendPluginResult(new PluginResult(PluginResult.Status.STATUS_OK, message));
    }

    public void error(final String message) {
        sendPluginResult(new PluginResult(PluginResult.Status.STATUS_ERROR, message));
    }

    public void error(final String message, final boolean isNeedNotify) {
        sendPluginResult(new PluginResult(PluginResult.Status.STATUS_ERROR, message, isNeedNotify));
    }

    public void error(final JSONObject message) {
        sendPluginResult(new PluginResult(PluginResult.Status.STATUS_ERROR, message));
    }

    public void error(final int message) {
        sendPluginResult(new PluginResult(PluginResult.Status.STATUS_ERROR, message));
    }

    public void error() {
        sendPluginResult(new PluginResult(PluginResult.Status.STATUS_ERROR));
    }

    /**
     * Builds a JSON object with errorCode and errorInfo through HwbrErrorInfo; a null info is sent
     * as an empty string.
     */
    public void error(final int errorCode, final String info) {
        sendPluginResult(new PluginResult(PluginResult.Status.STATUS_ERROR, errorCode, info));
    }

    public void success(final boolean message) {
        sendPluginResult(new PluginResult(PluginResult.Status.STATUS_OK, message));
    }

    /**
     * 回调是否已结束
     */
    protected boolean finished;

    /**
     * 是否结束
     *
     * @return 是否已结束
     */
    public boolean isFinished() {
        synchronized (this) {
            return finished;
        }
    }

    /**
     * 通知方法不存在
     */
    public void invalidAction() {
        // The message is the status description from STATUS_MESSAGES, here "Invalid action".
        sendPluginResult(new PluginResult(PluginResult.Status.STATUS_INVALID_ACTION));
    }

    /**
     * json异常
     */
    public void jsonException() {
        // Same pattern as invalidAction, with the description "JSON error".
        sendPluginResult(new PluginResult(PluginResult.Status.STATUS_JSON_EXCEPTION));
    }

    /**
     * 回调结果
     *
     * @param pluginResult 回调结果
     */
    public void sendPluginResult(final PluginResult pluginResult) {
        // Checking and setting finished under one lock means two threads cannot both pass the
        // test; the handler call stays outside the lock.
        synchronized (this) {
            if (finished) {
                HwLog.info(TAG, "Attempted to send a second callback for ID: " + callbackId);
                return;
            } else {
                // A result with keepCallback true leaves the context open for further results; the
                // default false closes it after this one.
                finished = !pluginResult.getKeepCallback();
            }
        }
        mCallbackHandler.addPluginResult(pluginResult, callbackId);
    }
}
