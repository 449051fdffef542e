/*
 * Immutable pairing of an optional PluginResult with a string that holds either a JS payload or a
 * callback id. These are the elements that CallbackHandler keeps in its queue.
 */
package com.huawei.android.totemweather.aar.jsplugin;

/**
 * 消息体封装类
 */
public class BaseMessage {
    private static final String TAG = "BaseMessage";

    // 包括数据、id、状态信息
    public final PluginResult pluginResult;

    public final String jsPayloadOrCallbackId;

    /**
     * Package-private form with no result, so pluginResult stays null and anyone reading a queued
     * message must check for it.
     */
    BaseMessage(final String jsPayloadOrCallbackId) {
        this.jsPayloadOrCallbackId = jsPayloadOrCallbackId;
        this.pluginResult = null;
    }

    public BaseMessage(final PluginResult pluginResult, final String jsPayloadOrCallbackId) {
        this.jsPayloadOrCallbackId = jsPayloadOrCallbackId;
        this.pluginResult = pluginResult;
    }
}
