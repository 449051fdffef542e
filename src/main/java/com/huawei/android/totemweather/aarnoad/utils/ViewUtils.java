package com.huawei.android.totemweather.aarnoad.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Null-safe view helpers of the market and ad pages: visibility, text, margins and padding, sizes
 * from the screen width, and a guard against double clicks.
 */
public final class ViewUtils {
    private static final long MIN_CLICK_INTERVAL_MS = 500L;

    private static long lastClickTime;

    private static int lastClickViewId;

    private ViewUtils() {
    }

    /**
     * Shows the view, or removes it from the layout (GONE).
     */
    public static void setVisibility(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public static void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public static boolean isVisibility(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    public static void setText(TextView view, CharSequence text) {
        if (view != null) {
            view.setText(text);
        }
    }

    public static void setClickListener(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    /**
     * Sets the margins of a view in a margin layout; -1 keeps that side as it is.
     */
    public static void setViewMargin(View view, int left, int top, int right, int bottom) {
        if (view == null || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.setMargins(left == -1 ? params.leftMargin : left, top == -1 ? params.topMargin : top,
                right == -1 ? params.rightMargin : right, bottom == -1 ? params.bottomMargin : bottom);
        view.setLayoutParams(params);
    }

    public static void setViewPadding(View view, int left, int top, int right, int bottom) {
        if (view != null) {
            view.setPadding(left, top, right, bottom);
        }
    }

    /**
     * True for a click on the same view within 500 ms of the last one taken.
     */
    public static synchronized boolean isFastDoubleClick(View view) {
        long now = System.currentTimeMillis();
        int viewId = view == null ? View.NO_ID : view.getId();
        boolean isFast = viewId == lastClickViewId && now >= lastClickTime && now - lastClickTime < MIN_CLICK_INTERVAL_MS;
        if (!isFast) {
            lastClickTime = now;
            lastClickViewId = viewId;
        }
        return isFast;
    }

    /**
     * The screen's width and height in pixels.
     */
    public static int[] getScreenWH() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    /**
     * Sizes the view to the given width and the height the source's aspect ratio gives, plus
     * extraHeight; a source without size leaves the view as it is.
     */
    public static void setParamHeightByWidth(View view, int width, int sourceWidth, int sourceHeight, int extraHeight) {
        if (view == null || view.getLayoutParams() == null || sourceWidth <= 0) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        params.height = (int) ((long) width * sourceHeight / sourceWidth) + extraHeight;
        view.setLayoutParams(params);
    }

    /**
     * Sizes the view to one of lineCount equal parts of the screen width, keeping the source's
     * aspect ratio.
     */
    public static void divideScreenWidth(View view, int lineCount, int sourceWidth, int sourceHeight) {
        if (lineCount <= 0) {
            return;
        }
        setParamHeightByWidth(view, getScreenWH()[0] / lineCount, sourceWidth, sourceHeight, 0);
    }
}
