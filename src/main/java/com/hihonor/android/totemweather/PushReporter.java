package com.hihonor.android.totemweather;

/**
 * Reports a push message that was dropped before its data could be read. It uses the same event
 * as AnalyticsUtils.reportPushMessageReceived, which reports a parsed message; here only the
 * error code is known (1: empty message, 2: unreadable data or no message id).
 */
public final class PushReporter {
    private PushReporter() {
    }

    public static void reportMsgFailure(int errorCode) {
        AnalyticsEvent builder = new AnalyticsEvent("800701010033");
        builder.putInt(errorCode, "errorCode");
        builder.withCommonParams().submitInBackground();
    }
}
