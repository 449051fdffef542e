/*
 * Schedules frame work for a FrameManager: each run posts one callback to the Choreographer of the
 * thread that built this object, which invokes it on the next display frame.
 */
package com.hihonor.android.totemweather;

import android.view.Choreographer;

final class ChoreographerFrameScheduler extends ActionBase {
    private final android.view.Choreographer choreographer = android.view.Choreographer.getInstance();

    private final Choreographer.FrameCallback frameCallback = new ChoreographerFrameCallback(this);

    ChoreographerFrameScheduler(FrameManager frameManager) {
        super(frameManager);
    }

    @Override
    final void run() {
        choreographer.postFrameCallback(frameCallback);
    }
}
