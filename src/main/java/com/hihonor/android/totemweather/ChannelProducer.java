/*
 * Channel-backed coroutine that returns itself as its own result handler. Both cancellation and
 * normal completion go to the delegate's isRecoverable, with the cancellation cause or null.
 */
package com.hihonor.android.totemweather;

import kotlin.coroutines.CoroutineContext;

final class ChannelProducer extends DelegatingChannel implements WeatherRequest {

    public ChannelProducer(CoroutineContext coroutineContext, BufferedChannel bufferedChannel) {
        super(coroutineContext, bufferedChannel);
    }

    @Override
    public final ResultHandler getResultHandler() {
        return this;
    }

    @Override
    public final boolean isActive() {
        return super.isActive();
    }

    @Override
    protected final void onCancelled(boolean handled, Throwable cause) {
        // A true answer from the delegate ends the method, so the cause is not passed on; a false
        // answer with an unhandled cause is given to CommonUtils.handleUncaughtException along
        // with the coroutine context.
        if (getDelegate().isRecoverable(cause)) {
            return;
        }
        if (!handled) {
            CommonUtils.handleUncaughtException(getContext(), cause);
        }
    }

    @Override
    public final void onCompleted(Object value) {
        // Normal completion calls the same delegate method with a null cause and ignores what it
        // returns.
        getDelegate().isRecoverable(null);
    }
}
