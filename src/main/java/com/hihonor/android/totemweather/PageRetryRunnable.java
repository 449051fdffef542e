package com.hihonor.android.totemweather;

import android.view.View;

/**
 * Deferred page step chosen by type. Type 0 (target: the related card name) reports a tap on the
 * body of an add-card notification; type 1 (target: a PageWebViewClient of the terms page) shows
 * the web view container, kept invisible until the page has finished loading.
 */
final class PageRetryRunnable implements Runnable {
    /** Click area of the notification body; the operation button reports 1. */
    private static final int CLICK_AREA_BODY = 0;

    private final Object target;
    private final int type;

    PageRetryRunnable(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                AnalyticsUtils.reportNotificationClick(CLICK_AREA_BODY, 1, (String) target);
                return;
            default:
                PageWebViewClient client = (PageWebViewClient) target;
                TermsConditionsNewActivity activity = (TermsConditionsNewActivity) client.hostActivity;
                TermsConditionsNewActivity.getWebViewContainer(activity).setVisibility(View.VISIBLE);
                return;
        }
    }
}
