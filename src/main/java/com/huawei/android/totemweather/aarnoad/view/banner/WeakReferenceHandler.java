/*
 * A Handler that forwards each message to an IHandlerProcessor held only through a weak reference,
 * so queued messages do not keep the processor reachable. Once the processor has been collected,
 * messages are dropped.
 */
package com.huawei.android.totemweather.aarnoad.view.banner;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * {@link Message}交给具体类去处理
 */
public class WeakReferenceHandler extends Handler {
    private final WeakReference<IHandlerProcessor> mProcessor;

    /**
     * Binds to the calling thread's Looper, which must exist.
     */
    public WeakReferenceHandler(IHandlerProcessor processor) {
        mProcessor = new WeakReference<IHandlerProcessor>(processor);
    }

    /**
     * Delivers messages on the given looper instead of the calling thread's.
     */
    public WeakReferenceHandler(IHandlerProcessor processor, Looper looper) {
        super(looper);
        mProcessor = new WeakReference<IHandlerProcessor>(processor);
    }

    @Override
    public void handleMessage(Message msg) {
        IHandlerProcessor processor = mProcessor.get();
        if (processor != null) {
            processor.processMessage(msg);
        }
    }
}
