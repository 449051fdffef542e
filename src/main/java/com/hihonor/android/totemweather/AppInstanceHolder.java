/*
 * Lazy singleton that sends a typed event feedback request through a feedback client, or submits
 * an analytics event when no client can be obtained. sendEventFeedback first resolves
 * ConfigOptions, caching it in mFeedbackSuggestion, then asks it for the client; an exception in
 * either step leaves the client null. With a client, pType 1 to 8 builds a FeedbackRequest whose
 * intent ID, expiry and status depend on the type, and the request goes out with a
 * FeedbackCallback built from the same type.
 */
package com.hihonor.android.totemweather;

import android.text.TextUtils;

/**
 * FeedbackController.
 *
 */
public final class AppInstanceHolder {
    private static volatile AppInstanceHolder sInstance;
    private static final Object LOCK = new Object();
    /**
     * Cached after the first successful ConfigOptions.getInstance; if that call throws, the field
     * stays null and the next sendEventFeedback tries again.
     */
    private ConfigOptions mFeedbackSuggestion;

    private AppInstanceHolder() {
    }

    /**
     * getInstance.
     *
     * @return FeedbackController
     */
    public static synchronized AppInstanceHolder getInstance() {
        // The method itself is synchronized, so only one caller at a time reaches these null
        // checks and a single instance is created.
        if (sInstance == null) {
            synchronized (LOCK) {
                if (sInstance == null) {
                    sInstance = new AppInstanceHolder();
                }
            }
        }
        return sInstance;
    }

    /**
     * sendEventFeedback.
     */
    public final void sendEventFeedback(int pType) {
        // Stays null if either step below throws or getFeedbackClient returns null; every one of
        // these cases leads to the analytics fallback.
        ConfigOptions feedbackClient = null;
        try {
            if (mFeedbackSuggestion == null) {
                mFeedbackSuggestion = ConfigOptions.getInstance(AppContext.getContext());
            }
            feedbackClient = mFeedbackSuggestion.getFeedbackClient();
        } catch (Exception e) {
            Logger2.d("FeedbackController", "mSuggestion or FeedbackClient  is null because of exception");
        }
        if (feedbackClient == null) {
            // No feedback client: report the failure as an analytics event instead
            AnalyticsEvent event = new AnalyticsEvent("800701010020");
            event.putInt(pType, "type");
            // -1 is the error code sent whenever no client was obtained; the event also carries
            // the requested type so the failure can be traced per type.
            event.putInt(-1, "errorCode");
            event.withCommonParams()
                .submitInBackground();
            return;
        }

        // Left in place for a pType outside 1 to 8; every known case replaces it with a fresh
        // request.
        FeedbackRequest request = new FeedbackRequest();

        // Types come in pairs: odd types set status "00", even types "01", and each pair shares
        // one intent ID. Types 1 and 2 expire 7200000 ms (two hours) after now, types 3 to 8 after
        // 604800000 ms (seven days). Example: pType 4 gives intent "1040200037", status "01",
        // expiry now + 604800000.
        switch (pType) {
            case 1:
                request = new FeedbackRequest();
                request.setIntentId("1040200036");
                request.setStartTime(System.currentTimeMillis());
                request.setCreateTime(System.currentTimeMillis());
                request.markActive();
                request.setExpireTime(System.currentTimeMillis() + 7200000L);
                request.setStatus("00");
                request.resetExtras();
                break;
            case 2:
                request = new FeedbackRequest();
                request.setIntentId("1040200036");
                request.setStartTime(System.currentTimeMillis());
                request.setCreateTime(System.currentTimeMillis());
                request.setExpireTime(System.currentTimeMillis() + 7200000L);
                request.setStatus("01");
                request.resetExtras();
                request.markActive();
                break;
            case 3:
                request = new FeedbackRequest();
                request.setIntentId("1040200037");
                request.setStartTime(System.currentTimeMillis());
                request.setCreateTime(System.currentTimeMillis());
                request.setExpireTime(System.currentTimeMillis() + 604800000L);
                request.setStatus("00");
                request.resetExtras();
                request.markActive();
                break;
            case 4:
                request = new FeedbackRequest();
                request.setIntentId("1040200037");
                request.setStartTime(System.currentTimeMillis());
                request.setCreateTime(System.currentTimeMillis());
                request.setExpireTime(System.currentTimeMillis() + 604800000L);
                request.setStatus("01");
                request.resetExtras();
                request.markActive();
                break;
            case 5:
                request = new FeedbackRequest();
                request.setIntentId("1030200035");
                request.setStartTime(System.currentTimeMillis());
                request.setCreateTime(System.currentTimeMillis());
                request.setExpireTime(System.currentTimeMillis() + 604800000L);
                request.setStatus("00");
                request.resetExtras();
                request.markActive();
                break;
            case 6:
                request = new FeedbackRequest();
                request.setIntentId("1030200035");
                request.setStartTime(System.currentTimeMillis());
                request.setCreateTime(System.currentTimeMillis());
                request.setExpireTime(System.currentTimeMillis() + 604800000L);
                request.setStatus("01");
                request.resetExtras();
                request.markActive();
                break;
            case 7:
                request = new FeedbackRequest();
                request.setIntentId("1030400027");
                request.setStartTime(System.currentTimeMillis());
                request.setCreateTime(System.currentTimeMillis());
                request.setExpireTime(System.currentTimeMillis() + 604800000L);
                request.setStatus("00");
                request.resetExtras();
                request.markActive();
                break;
            case 8:
                request = new FeedbackRequest();
                request.setIntentId("1030400027");
                request.setStartTime(System.currentTimeMillis());
                request.setCreateTime(System.currentTimeMillis());
                request.setExpireTime(System.currentTimeMillis() + 604800000L);
                request.setStatus("01");
                request.resetExtras();
                request.markActive();
                break;
            default:
                Logger2.e("FeedbackController", "eventFeedbackReq with unknown type");
                break;
        }

        // Sending depends only on the intent ID: each case 1 to 8 sets one, while for an unknown
        // type the outcome rests on the ID of the request constructed before the switch.
        if (!TextUtils.isEmpty(request.getIntentId())) {
            // FeedbackCallback is built with pType; the boolean returned by sendFeedback is only
            // logged, not acted on.
            final boolean isFeedbackOk = feedbackClient.sendFeedback(request, new FeedbackCallback(pType));
            Logger2.d("FeedbackController",
                "mFeedbackClient isFeedbackOk = " + isFeedbackOk + ", intentType = " + request.getIntentType()
                    + ",status = " + request.getStatus() + "type = " + pType);
        }
    }
}
