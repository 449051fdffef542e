package com.hihonor.android.totemweather;

import android.view.View;
import android.view.ViewGroup;

/**
 * Helpers for right-to-left layouts: chart labels keep their own left-to-right order (so times
 * and numbers read correctly) and touch points are traced to the deepest view under them.
 */
public final class BidiUtils {
    /** Left-to-right embedding. */
    private static final String LRE = "\u202A";
    /** Pop directional formatting, ends the embedding. */
    private static final String PDF = "\u202C";

    private BidiUtils() {
    }

    /**
     * In a right-to-left layout the label is embedded left to right, e.g. "12:00" becomes
     * "\u202A12:00\u202C"; otherwise, or for null, it is returned as it is.
     */
    public static String wrap(String text, boolean isRtl) {
        if (!isRtl || text == null) {
            return text;
        }
        return LRE + text + PDF;
    }

    public static String wrapForDirection(String text, boolean isRtl) {
        return wrap(text, isRtl);
    }

    public static String reorderText(String text, boolean isRtl) {
        return wrap(text, isRtl);
    }

    public static String applyBidi(String text, boolean isRtl) {
        return wrap(text, isRtl);
    }

    public static String formatDirection(String text, boolean isRtl) {
        return wrap(text, isRtl);
    }

    /**
     * The deepest visible view under (x, y), given in root's own coordinates; root itself when no
     * child contains the point. Later children are on top and are tried first.
     */
    public static View findDeepestView(float x, float y, View root) {
        if (!(root instanceof ViewGroup)) {
            return root;
        }
        ViewGroup group = (ViewGroup) root;
        float localX = x + group.getScrollX();
        float localY = y + group.getScrollY();
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            View child = group.getChildAt(i);
            if (child.getVisibility() != View.VISIBLE) {
                continue;
            }
            if (localX >= child.getLeft() && localX < child.getRight()
                    && localY >= child.getTop() && localY < child.getBottom()) {
                return findDeepestView(localX - child.getLeft(), localY - child.getTop(), child);
            }
        }
        return root;
    }
}
