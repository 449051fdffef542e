/*
 * Builds the privacy-policy activity without running its lifecycle and checks that
 * setPrivacyStringSpan, given a bundle holding only the first clickable string and its tag, puts a
 * single UserAgreementSpan on the text, starting where that string begins.
 */
package com.hihonor.android.totemweather;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.text.SpannableString;

import com.hihonor.uikit.hwtextview.widget.HwTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HwPrivacyPolicyBaseActivityTest {

    @Test
    public void aBundleWithOnlyTheFirstStringSpansIt() {
        HwPrivacyPolicyBaseActivity activity = Robolectric.buildActivity(HwPrivacyPolicyBaseActivity.class).get();
        Bundle bundle = new Bundle();
        bundle.putString(HwPrivacyPolicyBaseActivity.THE_FIRST_CLICK_STR, "Policy");
        bundle.putInt(HwPrivacyPolicyBaseActivity.THE_FIRST_CLICK_TAG, HwPrivacyPolicyBaseActivity.WEATHER_PRIVACY_POLICY);
        SpannableString span = activity.setPrivacyStringSpan(new HwTextView(activity), "Read the Policy", bundle);
        UserAgreementSpan[] spans = span.getSpans(0, span.length(), UserAgreementSpan.class);
        assertEquals(1, spans.length);
        // "Read " takes indexes 0 to 4 and "the " takes 5 to 8, so "Policy" starts at index 9.
        assertEquals(9, span.getSpanStart(spans[0]));
    }
}
