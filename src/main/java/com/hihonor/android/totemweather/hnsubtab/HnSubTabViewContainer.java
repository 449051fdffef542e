package com.hihonor.android.totemweather.hnsubtab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * Horizontally scrolling container of the sub tab bar; its {@link SlidingTabStrip} holds the tab
 * views and draws the underline indicator of the selected tab.
 */
public class HnSubTabViewContainer extends HorizontalScrollView {
    public HnSubTabViewContainer(Context context) {
        super(context);
    }

    public HnSubTabViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HnSubTabViewContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Row of tabs with the selected position, the offset of an ongoing swipe and the indicator.
     */
    public static class SlidingTabStrip extends LinearLayout {
        int selectedPosition;

        float selectionOffset;

        private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        private int indicatorLeft;

        private int indicatorRight;

        public SlidingTabStrip(Context context) {
            super(context);
            setWillNotDraw(false);
        }

        public SlidingTabStrip(Context context, AttributeSet attrs) {
            super(context, attrs);
            setWillNotDraw(false);
        }

        /**
         * Moves the underline indicator to span left to right.
         */
        public void updateIndicator(int left, int right) {
            indicatorLeft = left;
            indicatorRight = right;
            invalidate();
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
