// Stands in for the device's UI kit (not served by any registry).
package com.hihonor.uikit.hwsubtab.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * The UI kit scrolling container of the sub tabs.
 */
public class HwSubTabViewContainer extends HorizontalScrollView {
    public HwSubTabViewContainer(Context context) {
        super(context);
    }

    public HwSubTabViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwSubTabViewContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The row of sub tabs, with the indicator under the selected one. */
    public static class SlidingTabStrip extends LinearLayout {
        public SlidingTabStrip(Context context) {
            super(context);
        }

        public SlidingTabStrip(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public SlidingTabStrip(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private int indicatorLeft;
        private int indicatorRight;

        /** Moves the underline indicator to span left to right. */
        public void updateIndicator(int left, int right) {
            indicatorLeft = left;
            indicatorRight = right;
            invalidate();
        }

        /** One animation step of the indicator between two positions, by the animator's fraction. */
        public static void a(SlidingTabStrip view, int startLeft, int endLeft, int startRight, int endRight,
                ValueAnimator animator) {
            if (animator == null) {
                return;
            }
            float fraction = animator.getAnimatedFraction();
            view.updateIndicator(Math.round((endLeft - startLeft) * fraction) + startLeft,
                    Math.round((endRight - startRight) * fraction) + startRight);
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            super.dispatchDraw(canvas);
            if (indicatorRight > indicatorLeft) {
                float height = 2.0f * getResources().getDisplayMetrics().density;
                indicatorPaint.setColor(0xFF256FFF);
                canvas.drawRect(indicatorLeft, getHeight() - height, indicatorRight, getHeight(), indicatorPaint);
            }
        }
    }
}
