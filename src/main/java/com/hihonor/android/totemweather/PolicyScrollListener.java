/*
 * Mirrors a view's vertical scroll onto a privacy activity's WebView. Kind 0 treats the activity
 * as TermsConditionsActivity, and any other kind treats it as UserPolicyActivity.
 */
package com.hihonor.android.totemweather;

import android.view.View;
import android.webkit.WebView;

final class PolicyScrollListener implements View.OnScrollChangeListener {
    public final int kind;
    
    final HwPrivacyPolicyBaseActivity activity;
    
    public PolicyScrollListener(HwPrivacyPolicyBaseActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
    
    public void onScrollChange(View view, int i, int i1, int i2, int i3) {
        int currentKind = this.kind;
        HwPrivacyPolicyBaseActivity currentActivity = this.activity;
        // The activity's class must match the kind, or the cast throws ClassCastException; i1 is
        // the new scrollY, and the WebView's horizontal offset is always set to 0.
        switch (currentKind) {
            case 0:
                WebView termsView = TermsConditionsActivity.getWebView((TermsConditionsActivity) currentActivity);
                termsView.scrollTo(0, i1);
                return;
            default:
                WebView policyView = UserPolicyActivity.getWebView((UserPolicyActivity) currentActivity);
                policyView.scrollTo(0, i1);
        }
    }
}
