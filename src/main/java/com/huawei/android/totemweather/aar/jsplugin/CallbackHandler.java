/*
 * Abstract queue between plugin callbacks and the JS side. Subclasses turn each result into a
 * BaseMessage in addPluginResult; enqueueMessage appends it and, unless paused, asks the
 * BridgeMode to deliver. Subclasses drain the queue with the pop-and-encode methods.
 * enqueueMessage, reset and the resume branch of setPaused all lock the instance while touching
 * the queue.
 */
package com.huawei.android.totemweather.aar.jsplugin;

import com.huawei.android.totemweather.aarnoad.log.HwLog;

import java.util.LinkedList;

/**
 * 回调队列管理类 构造消息体 将结构体加入队列 进行同步处理和异步处理
 */
public abstract class CallbackHandler {
    private static final String TAG = "CallbackHandler";

    private final BridgeMode bridgeMode;

    // 消息队列
    protected final LinkedList<BaseMessage> queue = new LinkedList<>();

    // 是否对队列进行消息处理
    private boolean paused;

    public boolean isEmpty() {
        return queue.isEmpty();
    }

    public CallbackHandler(final BridgeMode bridgeMode) {
        this.bridgeMode = bridgeMode;
    }

    /**
     * 定义回调模式接口
     */
    public abstract static class BridgeMode {
        /**
         * Called with the handler's lock held, from enqueueMessage and from setPaused on resume.
         */
        public abstract void onMessageAvailable(CallbackHandler callbackQueue);

        public void reset() {
        }
    }

    /**
     * 同步获取回调任务
     *
     * @return String
     */
    public abstract String syncPopAndEncode();

    /**
     * 异步获取回调任务
     *
     * @return String
     */
    public abstract String asyncPopAndEncode();

    /**
     * 添加到队列
     *
     * @param pluginResult 回调数据
     * @param callbackId   回调id
     */
    public abstract void addPluginResult(PluginResult pluginResult, String callbackId);

    /**
     * 存入队列，未暂停时通知有消息可用
     *
     * @param message BaseMessage
     */
    protected synchronized void enqueueMessage(final BaseMessage message) {
        queue.add(message);
        if (!paused) {
            bridgeMode.onMessageAvailable(this);
        }
    }

    public synchronized void reset() {
        queue.clear();
    }

    /**
     * 设置队列是否暂停
     *
     * @param paused 是否暂停
     */
    public void setPaused(final boolean paused) {
        // Pausing twice in a row is only logged; the flag simply stays true.
        if (this.paused && paused) {
            HwLog.error(TAG, "nested call to setPaused detected.");
        }
        this.paused = paused;
        if (paused) {
            return;
        }
        // On resume, messages queued while paused are announced once, so they do not wait for the
        // next enqueue.
        synchronized (this) {
            if (!queue.isEmpty()) {
                bridgeMode.onMessageAvailable(this);
            }
        }
    }
}
