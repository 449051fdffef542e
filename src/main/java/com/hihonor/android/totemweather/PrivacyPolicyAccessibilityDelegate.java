/*
 * Gives privacy-policy and agreement links a spoken click action for accessibility services. The
 * linkType chosen at construction picks which page title string is inserted into the
 * navigate_to_next_page template. That formatted text becomes the label of the click action added
 * to the node, but only when the host is an HwTextView. When populating accessibility events, the
 * same seven link types make the host clickable and not long-clickable. Any other type adds no
 * action, and it logs a warning only on the HwTextView path.
 */
package com.hihonor.android.totemweather;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.hihonor.uikit.hwtextview.widget.HwTextView;

final class PrivacyPolicyAccessibilityDelegate extends View.AccessibilityDelegate {
    final Context context;
    final int linkType;

    PrivacyPolicyAccessibilityDelegate(Context context, int linkType) {
        this.context = context;
        this.linkType = linkType;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        // Null arguments return before super is called, so the default node setup is skipped as
        // well.
        if (host == null || info == null) {
            return;
        }
        super.onInitializeAccessibilityNodeInfo(host, info);
        // Stays empty for non-HwTextView hosts and for unmatched link types, which keeps the
        // action from being added below.
        String content = "";
        if (host instanceof HwTextView) {
            // read only so the activity class is initialised
            int policyType = HwPrivacyPolicyBaseActivity.WEATHER_PRIVACY_POLICY;
            // Each branch formats navigate_to_next_page with one title argument. For example,
            // linkType 6 places the user_agreement_title string into that template.
            if (this.linkType == 11) {
                Object[] objArr = new Object[1];
                objArr[0] = this.context.getResources()
                    .getString(R.string.about_ad_and_privacy_statement);
                content = this.context.getResources()
                    .getString(R.string.navigate_to_next_page, objArr);
            } else if (this.linkType == 12) {
                Object[] objArr2 = new Object[1];
                objArr2[0] = this.context.getResources()
                    .getString(R.string.honor_ads_settings);
                content = this.context.getResources()
                    .getString(R.string.navigate_to_next_page, objArr2);
            } else if (this.linkType == 8) {
                Object[] objArr3 = new Object[1];
                objArr3[0] = this.context.getResources()
                    .getString(R.string.weather_policy_question_page);
                content = this.context.getResources()
                    .getString(R.string.navigate_to_next_page, objArr3);
            } else if (this.linkType == 0) {
                Object[] objArr4 = new Object[1];
                objArr4[0] = this.context.getResources()
                    .getString(R.string.privacypolicy_entry_1);
                content = this.context.getResources()
                    .getString(R.string.navigate_to_next_page, objArr4);
            } else if (this.linkType == 10) {
                Object[] objArr5 = new Object[1];
                objArr5[0] = this.context.getResources()
                    .getString(R.string.private_20190808_2);
                content = this.context.getResources()
                    .getString(R.string.navigate_to_next_page, objArr5);
            } else if (this.linkType == 6) {
                Object[] objArr6 = new Object[1];
                objArr6[0] = this.context.getResources()
                    .getString(R.string.user_agreement_title);
                content = this.context.getResources()
                    .getString(R.string.navigate_to_next_page, objArr6);
            } else if (this.linkType == 3) {
                Object[] objArr7 = new Object[1];
                objArr7[0] = this.context.getResources()
                    .getString(R.string.weather_user_agreement_title);
                content = this.context.getResources()
                    .getString(R.string.navigate_to_next_page, objArr7);
            } else {
                // An unmatched type logs this warning and leaves content empty, so no action is
                // added.
                Logger2.warn("HwPrivacyPolicyBaseActivity",
                    "firstTag does not match");
            }
        }
        if (!TextUtils.isEmpty(content)) {
            // Action id 16 is the platform's click action id, so this gives the standard click a
            // custom spoken label rather than adding a new kind of action.
            info.addAction(
                new AccessibilityNodeInfo.AccessibilityAction(16, content));
        }
    }

    @Override
    public final void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
        if (host == null || event == null) {
            return;
        }
        super.onPopulateAccessibilityEvent(host, event);
        // This list must match the branches in onInitializeAccessibilityNodeInfo. A link type
        // added there but not here gets a labelled action without the host being made clickable.
        // Unlike that method, this check applies to any host view, not only HwTextView.
        if (this.linkType == 11 || this.linkType == 12 || this.linkType == 8
            || this.linkType == 0 || this.linkType == 10 || this.linkType == 6
            || this.linkType == 3) {
            host.setClickable(true);
            host.setLongClickable(false);
        }
    }
}
