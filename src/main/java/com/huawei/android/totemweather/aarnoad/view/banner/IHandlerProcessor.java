package com.huawei.android.totemweather.aarnoad.view.banner;

import android.os.Message;

/**
 * {@link android.os.Handler}中需要处理{@link Message}
 */
public interface IHandlerProcessor {

    /**
     * 处理{@link Message}
     *
     * @param msg message
     */
    void processMessage(Message msg);
}
