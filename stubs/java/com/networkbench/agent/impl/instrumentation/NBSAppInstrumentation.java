// Stand-in for the APM agent's activity timing (com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation).
package com.networkbench.agent.impl.instrumentation;

import android.app.Activity;

/**
 * Times activity lifecycle phases: each Begin call starts a phase on the main thread, its End
 * call records how long it took.
 */
public final class NBSAppInstrumentation {
    private static final ThreadLocal<String> PHASE = new ThreadLocal<>();

    private static final ThreadLocal<Long> PHASE_START = new ThreadLocal<>();

    private NBSAppInstrumentation() {
    }

    private static void begin(String phase, Activity activity) {
        PHASE.set(activity.getClass().getSimpleName() + "." + phase);
        PHASE_START.set(System.nanoTime());
    }

    private static void end() {
        Long start = PHASE_START.get();
        if (start != null) {
            NBSEvents.record(PHASE.get() + " took " + (System.nanoTime() - start) / 1000000L + " ms");
            PHASE_START.remove();
            PHASE.remove();
        }
    }

    public static void activityCreateBeginIns(Activity activity) {
        begin("onCreate", activity);
    }

    public static void activityCreateEndIns() {
        end();
    }

    public static void activityRestartBeginIns(Activity activity) {
        begin("onRestart", activity);
    }

    public static void activityRestartEndIns() {
        end();
    }

    public static void activityResumeBeginIns(Activity activity) {
        begin("onResume", activity);
    }

    public static void activityResumeEndIns() {
        end();
    }

    public static void activityStartBeginIns(Activity activity) {
        begin("onStart", activity);
    }

    public static void activityStartEndIns() {
        end();
    }

    public static void activityStop(Activity activity) {
        NBSEvents.record(activity.getClass().getSimpleName() + ".onStop");
    }
}
