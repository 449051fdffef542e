// Stand-in for the analytics SDK's state change task (com.hihonor.hianalytics.event.tasks.InnerStateEventTask).
package com.hihonor.hianalytics.event.tasks;

import android.content.Intent;

import com.hihonor.hianalytics.HaLogger;

/**
 * Handles one network or time broadcast seen by HaInnerStateMonitor: checks whether a full
 * report is due (old report mode).
 */
public final class InnerStateEventTask implements Runnable {
    private final Intent intent;

    public InnerStateEventTask(Intent intent) {
        this.intent = intent;
    }

    @Override
    public void run() {
        HaLogger.logDebug();
        if (intent != null && intent.getAction() != null) {
            HaInnerStateMonitor.checkToReportAll(false, false, false);
        }
    }
}
