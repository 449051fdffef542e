/*
 * Keeps the sub tab row scrolled and its underline indicator placed. The container expects a
 * SlidingTabStrip as its first child, and each entry point looks up the strip and the tab first,
 * doing nothing when either is missing. animateToTab moves the scroll and the indicator together
 * with two animators of equal length. setScrollPosition places both at once and follows a swipe's
 * offset. Both take their scroll target from getScrollXForTab, and the strip keeps the indicator
 * edges that its dispatchDraw paints.
 */
package com.hihonor.android.totemweather.hnsubtab;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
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
     * Duration in milliseconds shared by the scroll and indicator animators, so both arrive at the
     * same moment.
     */
    private static final long SCROLL_DURATION = 200L;

    private ValueAnimator scrollAnimator;

    private ValueAnimator indicatorAnimator;

    /**
     * Scroll x that centres the tab at the position in this container.
     */
    int getScrollXForTab(int position) {
        SlidingTabStrip strip = getTabStrip();
        View tab = strip == null ? null : strip.getChildAt(position);
        // A missing tab keeps the current scroll, so an animation started from this value does not
        // move.
        if (tab == null) {
            return getScrollX();
        }
        // The target centres the tab and is clamped to the scrollable range. With a strip 1000 px
        // wide, a container 400 px wide and a tab at 700 of width 100, the target is 750 - 200 =
        // 550, inside 0..600. A tab at 900 would give 750 and is held at 600. A strip narrower
        // than the container always gives 0.
        int maxScroll = Math.max(0, strip.getWidth() - getWidth());
        int target = tab.getLeft() + tab.getWidth() / 2 - getWidth() / 2;
        return Math.max(0, Math.min(maxScroll, target));
    }

    /**
     * Scrolls to the tab at the position and slides the indicator under it.
     */
    void animateToTab(int position) {
        SlidingTabStrip strip = getTabStrip();
        View tab = strip == null ? null : strip.getChildAt(position);
        if (tab == null) {
            return;
        }
        // A running animator is cancelled before it is replaced, so two scrolls or two indicator
        // slides never run at once.
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
        }
        scrollAnimator = ValueAnimator.ofInt(getScrollX(), getScrollXForTab(position));
        scrollAnimator.setInterpolator(SubTabAnimations.interpolator);
        scrollAnimator.setDuration(SCROLL_DURATION);
        scrollAnimator.addUpdateListener(new SubTabScrollAnimatorListener(this));
        scrollAnimator.start();

        if (indicatorAnimator != null) {
            indicatorAnimator.cancel();
        }
        indicatorAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        indicatorAnimator.setInterpolator(SubTabAnimations.interpolator);
        indicatorAnimator.setDuration(SCROLL_DURATION);
        // The update listener gets the indicator's current edges as start values and the tab's
        // edges as end values; the end listener gets the position.
        indicatorAnimator.addUpdateListener(new SubTabIndicatorAnimatorListener(strip, strip.indicatorLeft,
                tab.getLeft(), strip.indicatorRight, tab.getRight(), 0));
        indicatorAnimator.addListener(new SubTabIndicatorEndListener(strip, position));
        indicatorAnimator.start();
    }

    /**
     * Puts the indicator at the position plus the offset (0 to 1) towards the next tab, and scrolls
     * that spot into view.
     */
    void setScrollPosition(int position, float offset) {
        SlidingTabStrip strip = getTabStrip();
        View tab = strip == null ? null : strip.getChildAt(position);
        if (tab == null) {
            return;
        }
        strip.selectedPosition = position;
        strip.selectionOffset = offset;
        int left = tab.getLeft();
        int right = tab.getRight();
        View next = strip.getChildAt(position + 1);
        // The edges move towards the next tab by the offset. For a tab at 100..200, a next tab at
        // 200..320 and offset 0.5, the indicator spans 150..260. With no next tab, or with offset
        // 0, the indicator stays on the tab itself.
        if (next != null && offset > 0.0f) {
            left += Math.round((next.getLeft() - left) * offset);
            right += Math.round((next.getRight() - right) * offset);
        }
        strip.updateIndicator(left, right);
        // The scroll follows the position only; the offset moves just the indicator.
        scrollTo(getScrollXForTab(position), 0);
    }

    private SlidingTabStrip getTabStrip() {
        return getChildCount() > 0 && getChildAt(0) instanceof SlidingTabStrip ? (SlidingTabStrip) getChildAt(0) : null;
    }

    /**
     * Row of tabs with the selected position, the offset of an ongoing swipe and the indicator.
     */
    public static class SlidingTabStrip extends LinearLayout {
        int selectedPosition;

        float selectionOffset;

        private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        /**
         * Both edges start at zero, and dispatchDraw paints nothing while right is not past left.
         */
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
                // Drawn after the children, so the bar sits on top of them. It is 2 dp high along
                // the strip's bottom edge (6 px on a density-3 screen) in a fixed opaque colour.
                float height = 2.0f * getResources().getDisplayMetrics().density;
                indicatorPaint.setColor(0xFF256FFF);
                canvas.drawRect(indicatorLeft, getHeight() - height, indicatorRight, getHeight(), indicatorPaint);
            }
        }
    }
}
