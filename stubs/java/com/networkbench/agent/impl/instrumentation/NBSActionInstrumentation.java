// Stand-in for the APM agent's user action recorder (com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation).
package com.networkbench.agent.impl.instrumentation;

import android.view.View;

/**
 * Records clicks with their duration, key presses and list rows bound.
 */
public final class NBSActionInstrumentation {
    private static final ThreadLocal<Long> CLICK_START = new ThreadLocal<>();

    private static final ThreadLocal<String> CLICK_VIEW = new ThreadLocal<>();

    private NBSActionInstrumentation() {
    }

    public static void onClickEventEnter(View view) {
        CLICK_START.set(System.nanoTime());
        CLICK_VIEW.set(view == null ? "null" : view.getClass().getSimpleName() + "#" + view.getId());
    }

    public static void onClickEventExit() {
        Long start = CLICK_START.get();
        if (start != null) {
            NBSEvents.record("click " + CLICK_VIEW.get() + " took " + (System.nanoTime() - start) / 1000000L + " ms");
            CLICK_START.remove();
            CLICK_VIEW.remove();
        }
    }

    public static void onKeyDownAction(int keyCode) {
        NBSEvents.record("key down " + keyCode);
    }

    public static void setRowTagForList(Object holder, int position) {
        NBSEvents.record("list row " + position + " bound to " + (holder == null ? "null" : holder.getClass().getSimpleName()));
    }
}
