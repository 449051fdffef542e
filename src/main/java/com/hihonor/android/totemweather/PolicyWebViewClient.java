package com.hihonor.android.totemweather;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.hihonor.uikit.hwscrollview.widget.HwScrollView;

/**
 * WebView client of the terms page (type 0, a TermsConditionsActivity) and the user policy page
 * (any other type, a UserPolicyActivity). When the page has loaded, the scroll offset saved
 * before the activity was recreated is restored by a DelayedTaskRunnable of the same type.
 */
public final class PolicyWebViewClient extends WebViewClient {
    public final int type;
    public final HwPrivacyPolicyBaseActivity activity;

    public PolicyWebViewClient(HwPrivacyPolicyBaseActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        HwScrollView scrollView = this.type == 0
                ? TermsConditionsActivity.getScrollView((TermsConditionsActivity) this.activity)
                : UserPolicyActivity.getScrollView((UserPolicyActivity) this.activity);
        if (scrollView != null) {
            scrollView.post(new DelayedTaskRunnable(this, this.type));
        }
    }
}
