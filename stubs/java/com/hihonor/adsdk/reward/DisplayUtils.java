// Stand-in for the ad SDK's reward-page display helper (com.hihonor.adsdk.reward.DisplayUtils): time text, screen class and column layout.
package com.hihonor.adsdk.reward;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import com.hihonor.adsdk.base.api.BaseAd;

import java.util.Locale;

/**
 * Display helpers of the reward page. A column spec such as "c4m12g12t4-c4m12g12t8-c6m12g12t12"
 * lists one entry per grid (4, 8 and 12 columns): c columns spanned, m side margin and g gutter in
 * dp, t columns in the grid.
 */
final class DisplayUtils {
    private static final int MEDIUM_WIDTH_DP = 600;

    private static final int LARGE_WIDTH_DP = 840;

    private DisplayUtils() {
    }

    /**
     * Callback with a view that has been laid out.
     */
    interface LayoutCallback {
        void onLayout(View view);
    }

    /**
     * The time left, duration minus position (both in ms), as mm:ss with the seconds rounded up.
     */
    static String formatTime(long position, long duration) {
        long left = Math.max(0L, duration - position);
        long seconds = (left + 999L) / 1000L;
        return String.format(Locale.ROOT, "%02d:%02d", seconds / 60L, seconds % 60L);
    }

    /**
     * Whether the screen is a tablet-class one (smallest width of 600dp or more).
     */
    static boolean isLargeScreen() {
        return Resources.getSystem().getConfiguration().smallestScreenWidthDp >= MEDIUM_WIDTH_DP;
    }

    /**
     * Hands rootView to callback once its current layout pass is done.
     */
    static void bindRootView(BaseAd baseAd, View rootView, LayoutCallback callback) {
        if (rootView == null || callback == null) {
            return;
        }
        rootView.post(() -> callback.onLayout(rootView));
    }

    /**
     * Sizes target to the width of its column span in a parent parentWidth px wide, using the
     * spec entry of the grid that fits the screen width.
     */
    static void applyColumnLayout(Activity activity, String spec, int parentWidth, int parentHeight, View target) {
        if (activity == null || spec == null || target == null || parentWidth <= 0) {
            return;
        }
        int widthDp = activity.getResources().getConfiguration().screenWidthDp;
        int grid = widthDp < MEDIUM_WIDTH_DP ? 4 : widthDp < LARGE_WIDTH_DP ? 8 : 12;
        int[] entry = null;
        for (String part : spec.split("-")) {
            int[] parsed = parseEntry(part);
            if (parsed != null && (entry == null || parsed[3] == grid)) {
                entry = parsed;
            }
        }
        if (entry == null || entry[3] <= 0) {
            return;
        }
        float density = activity.getResources().getDisplayMetrics().density;
        float margin = entry[1] * density;
        float gutter = entry[2] * density;
        float column = (parentWidth - 2 * margin - (entry[3] - 1) * gutter) / entry[3];
        int width = (int) (column * entry[0] + gutter * (entry[0] - 1));
        ViewGroup.LayoutParams params = target.getLayoutParams();
        if (params == null || width <= 0) {
            return;
        }
        params.width = Math.min(width, parentWidth);
        target.setLayoutParams(params);
    }

    /**
     * One spec entry as {c, m, g, t}; null when it is not of the form cNmNgNtN.
     */
    private static int[] parseEntry(String part) {
        java.util.regex.Matcher matcher =
                java.util.regex.Pattern.compile("c(\\d+)m(\\d+)g(\\d+)t(\\d+)").matcher(part.trim());
        if (!matcher.matches()) {
            return null;
        }
        return new int[] {
            Integer.parseInt(matcher.group(1)), Integer.parseInt(matcher.group(2)),
            Integer.parseInt(matcher.group(3)), Integer.parseInt(matcher.group(4))
        };
    }
}
