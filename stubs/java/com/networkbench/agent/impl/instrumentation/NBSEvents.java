// Stand-in for the APM agent's event buffer (com.networkbench.agent.impl.instrumentation): keeps what the instrumentation reports.
package com.networkbench.agent.impl.instrumentation;

import android.util.Log;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/**
 * The APM events of this process: each is logged once and the latest 500 are kept; nothing is
 * sent.
 */
final class NBSEvents {
    private static final String TAG = "NBSAgent";

    private static final int MAX_EVENTS = 500;

    private static final ArrayDeque<String> EVENTS = new ArrayDeque<>();

    private NBSEvents() {
    }

    static void record(String event) {
        Log.i(TAG, event);
        synchronized (EVENTS) {
            if (EVENTS.size() == MAX_EVENTS) {
                EVENTS.removeFirst();
            }
            EVENTS.addLast(event);
        }
    }

    static List<String> snapshot() {
        synchronized (EVENTS) {
            return new ArrayList<>(EVENTS);
        }
    }
}
