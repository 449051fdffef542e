/*
 * A card view whose height follows a set width-to-height ratio and whose content is shrunk by a
 * uniform scale, leaving a fixed inset around it. setAspectRatio stores the ratio and sets the
 * LinearLayout margins so they cancel the vertical band that the scale empties. onMeasure picks
 * the width, sets height to width divided by the ratio, resizes every child to that box and
 * records the scale in a field. onLayout then applies that scale to both axes. setAspectRatio
 * casts getLayoutParams() to LinearLayout.LayoutParams, so the view must already sit in a
 * LinearLayout when it is called.
 */
package com.hihonor.android.totemweather.widget.basewidget;

import com.hihonor.android.totemweather.AppUtils;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.hihonor.android.totemweather.PolicyState;
import com.hihonor.android.totemweather.DeviceEnv;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.uikit.phone.hwcardview.widget.HwCardView;

public class AspectRatioCardView extends HwCardView {
    private float aspectRatio = 1.0f;
    private float scale;

    public AspectRatioCardView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AspectRatioCardView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The ratios 2.75, 1.0, 1.99 and 0.95 are matched by exact float equality and get their own
     * margins. Any other value only updates the field and keeps the current margins.
     */
    public final void setAspectRatio(float aspectRatio) {
        int margin = AppUtils.dpToPx(getContext(), 24);
        int margin_two = margin * 2;
        int margin2 = AppUtils.dpToPx(getContext(), 16);
        int twoMargin = margin2 * 2;
        this.aspectRatio = aspectRatio;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
        int height;
        // Scale used only for the margin compensation; the view's own scale is set in onMeasure
        float cardScale = 1.0f;
        int width = 0;
        // 2.75 gets fixed 30 dp margins, and because height stays 0 the scale compensation below
        // is skipped.
        if (aspectRatio == 2.75f) {
            layoutParams.topMargin = AppUtils.dpToPx(getContext(), 30.0f);
            layoutParams.bottomMargin = AppUtils.dpToPx(getContext(), 30.0f);
            height = 0;
        } else if (aspectRatio == 1.0f) {
            width = AppUtils.dpToPx(getContext(), 188.0f);
            // Example at density 1: width 188 and margin_two 48 give cardScale = 140 / 188 ≈ 0.745
            // and height 188.
            cardScale = ((width - margin_two) * 1.0f) / width;
            height = (int) (width / aspectRatio);
        } else if (aspectRatio == 1.99f || aspectRatio == 0.95f) {
            width = getResources().getDisplayMetrics().widthPixels;
            int heightPixels = getResources().getDisplayMetrics().heightPixels;
            if (DeviceEnv.isTablet || PolicyState.getInstance().isLargeScreen()) {
                // In this branch the ratio is already 1.99 or 0.95, so on tablets and large
                // screens the width becomes half the shorter screen side.
                boolean isMax = this.aspectRatio == 1.99f || this.aspectRatio == 0.95f;
                if (isMax) {
                    width = Math.min(width, heightPixels) / 2;
                } else {
                    width -= twoMargin;
                }
            } else {
                width -= twoMargin;
            }
            cardScale = ((width - margin_two) * 1.0f) / width;
            height = (int) (width / aspectRatio);
        } else {
            height = 0;
        }
        if (width != 0 && height != 0) {
            // This is half the height that the scale frees. For height 188 and cardScale 0.745,
            // (188 - 140) / 2 = 24, so the top margin becomes 7 dp - 24 and the bottom margin
            // becomes -24. The negative margins pull the neighbouring views into the empty band.
            int top = (int) (height - cardScale * height) / 2;
            Logger2.d("AspectRatioCardView", "setAspectRatio: scalePlusHeight = " + top);
            layoutParams.topMargin = AppUtils.dpToPx(getContext(), 7.0f) - top;
            layoutParams.bottomMargin = -top;
        }

        // Reapplying the params and requesting layout makes onMeasure run again with the new
        // ratio.
        setLayoutParams(layoutParams);
        requestLayout();
    }

    @Override
    protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // scale is 0 until onMeasure has run, and it is not positive when the measured width is at
        // most 48 dp. In both cases the current scale is left alone.
        if (scale > 0) {
            setScaleX(scale);
            setScaleY(scale);
        }
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = getMeasuredWidth();
        // This uses the same cap as setAspectRatio: for 1.99 and 0.95 on tablets or large screens,
        // the width is at most half the shorter screen side.
        if (DeviceEnv.isTablet || PolicyState.getInstance().isLargeScreen()) {
            boolean isMax = aspectRatio == 1.99f || aspectRatio == 0.95f;
            if (isMax) {
                measuredWidth = Math.min(
                        measuredWidth,
                        Math.min(
                                getResources().getDisplayMetrics().widthPixels,
                                getResources().getDisplayMetrics().heightPixels
                        ) / 2);
            }
        }
        // When the width is zero, it falls back to the screen width minus 20 dp on each side.
        if (measuredWidth == 0) {
            int gapWeatherInfo = 20;
            measuredWidth = getResources().getDisplayMetrics().widthPixels
                    - AppUtils.dpToPx(getContext(), gapWeatherInfo)
                    * 2;
        }
        // The scale keeps 24 dp free on each side. For example, 360 px at density 1 gives (360 -
        // 48) / 360 ≈ 0.867.
        scale = ((measuredWidth - AppUtils.dpToPx(getContext(), 24) * 2) * 1.0f) / measuredWidth;
        int height = (int) (measuredWidth / aspectRatio);
        // Children are given the full unscaled size, and the visual shrink comes only from the
        // scale set in onLayout. super.onMeasure has already measured them, so these sizes are
        // read when the children are next measured.
        for (int i = 0; i < getChildCount(); i++) {
            ViewGroup.LayoutParams layoutParams = getChildAt(i).getLayoutParams();
            layoutParams.width = measuredWidth;
            layoutParams.height = height;
        }
        // This replaces the size that super.onMeasure computed with the width and the
        // ratio-derived height.
        super.setMeasuredDimension(measuredWidth, height);
    }
}
