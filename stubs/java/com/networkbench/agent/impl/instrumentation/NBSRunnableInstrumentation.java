// Stand-in for the APM agent's runnable timing (com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation).
package com.networkbench.agent.impl.instrumentation;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Times an instrumented runnable's run: preRunMethod at its start, sufRunMethod at its end.
 */
public final class NBSRunnableInstrumentation {
    private static final Map<Object, Long> STARTS = new WeakHashMap<>();

    private NBSRunnableInstrumentation() {
    }

    public static void preRunMethod(Object runnable) {
        synchronized (STARTS) {
            STARTS.put(runnable, System.nanoTime());
        }
    }

    public static void sufRunMethod(Object runnable) {
        Long start;
        synchronized (STARTS) {
            start = STARTS.remove(runnable);
        }
        if (start != null) {
            NBSEvents.record("runnable " + runnable.getClass().getName() + " ran "
                    + (System.nanoTime() - start) / 1000000L + " ms");
        }
    }
}
