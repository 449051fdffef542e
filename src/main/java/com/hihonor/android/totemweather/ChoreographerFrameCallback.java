/*
 * Frame callback that ignores the Choreographer's nanosecond frame time and stamps the owner's
 * callback queue with SystemClock.uptimeMillis instead. It runs the due callbacks with that time
 * and restarts the queue's timer only while callbacks remain.
 */
package com.hihonor.android.totemweather;

import android.os.SystemClock;
import android.view.Choreographer;

final class ChoreographerFrameCallback implements Choreographer.FrameCallback {
    final ChoreographerFrameScheduler owner;

    ChoreographerFrameCallback(ChoreographerFrameScheduler choreographerFrameScheduler) {
        this.owner = choreographerFrameScheduler;
    }

    @Override // android.view.Choreographer.FrameCallback
    public final void doFrame(long j) {
        FrameManager frameManager = this.owner.frameManager;
        long uptimeMillis = SystemClock.uptimeMillis();
        FrameCallbackQueue frameCallbackQueue = frameManager.queue;
        frameCallbackQueue.lastFrameTime = uptimeMillis;
        FrameCallbackQueue.doCallbacks(frameCallbackQueue, frameCallbackQueue.lastFrameTime);
        if (frameCallbackQueue.callbacks.size() > 0) {
            FrameCallbackQueue.getTimer(frameCallbackQueue).start();
        }
    }
}
