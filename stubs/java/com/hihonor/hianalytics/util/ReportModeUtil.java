// Stand-in for the analytics SDK's report mode state (com.hihonor.hianalytics.util.ReportModeUtil).
package com.hihonor.hianalytics.util;

import com.hihonor.hianalytics.HaTaskExecutor;

/**
 * Time of the last full report in the new report mode, kept in preference file "sign_v2_1".
 */
public final class ReportModeUtil {
    private static final String FILE = "sign_v2_1";

    private static final String KEY_LAST_REPORT = "lastReportTime";

    private ReportModeUtil() {
    }

    public static long getLastReportTime() {
        return SpStorageUtil.getLong(0L, FILE, KEY_LAST_REPORT);
    }

    /**
     * True once the report interval has passed since the last full report.
     */
    public static boolean isReportAllowed() {
        long elapsedSeconds = (System.currentTimeMillis() - getLastReportTime()) / 1000L;
        return elapsedSeconds >= HaTaskExecutor.getReportAllInterval();
    }

    /**
     * Forgets the last full report time kept in file.
     */
    public static void reset(String file) {
        SpStorageUtil.remove(file, KEY_LAST_REPORT);
    }
}
