// Stand-in for the APM agent's touch recorder (com.networkbench.agent.impl.instrumentation.NBSGestureInstrument).
package com.networkbench.agent.impl.instrumentation;

import android.view.MotionEvent;

/**
 * Records the start of each touch gesture.
 */
public final class NBSGestureInstrument {
    private NBSGestureInstrument() {
    }

    public static void dispatchTouchEvent(MotionEvent event) {
        if (event != null && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            NBSEvents.record("touch down at " + (int) event.getX() + "," + (int) event.getY());
        }
    }
}
