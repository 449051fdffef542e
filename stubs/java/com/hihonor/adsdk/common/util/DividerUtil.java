// Stand-in for com.hihonor.adsdk.common.util.DividerUtil of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.common.util;

import android.view.View;
import android.widget.TextView;

/** Stand-in for DividerUtil: shows a divider only between two visible entries of a notice row. */
public class DividerUtil {
    /**
     * Entries and dividers come in on-screen order: text, divider, text, ... A divider shows when
     * an entry before it and the entry right after it are both visible.
     */
    public static void updateDividers(TextView first, View divider0, View second, View divider1,
            View third, View divider2, TextView fourth, View divider3, TextView fifth) {
        View[] entries = {first, second, third, fourth, fifth};
        View[] dividers = {divider0, divider1, divider2, divider3};
        boolean anyBefore = isShown(first);
        for (int i = 0; i < dividers.length; i++) {
            boolean next = isShown(entries[i + 1]);
            if (dividers[i] != null) {
                dividers[i].setVisibility(anyBefore && next ? View.VISIBLE : View.GONE);
            }
            anyBefore = anyBefore || next;
        }
    }

    private static boolean isShown(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }
}
