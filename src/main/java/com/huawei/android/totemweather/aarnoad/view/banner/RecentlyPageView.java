/*
 * A banner pager that claims horizontal drags early and sizes itself to an exact height.
 * onInterceptTouchEvent tracks the first pointer from its press. Once that pointer has moved
 * sideways farther than both the touch slop and its vertical travel, the pager takes the gesture
 * and tells the parent not to intercept. onMeasure forces the incoming width and a height of width
 * times mFactor. In life mode the height comes from the item height set by setTahOpenItemHeight
 * instead and is kept in mLastHeight for later passes.
 */
package com.huawei.android.totemweather.aarnoad.view.banner;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;

/**
 * RecentlyPageView
 */
public class RecentlyPageView extends AutoScrollViewPager {

    /**
     * Marks that no pointer is being tracked.
     */
    private static final int INVALID_POINTER = -1;

    /**
     * Pixels added to the item height before it becomes the pager height.
     */
    private static final int COMPENSATION = 4;

    /**
     * Multiplier for the compensated item height when isTahOpen is false.
     */
    private static final int LINE_NUM_TWO = 2;

    /**
     * System touch slop in pixels, the threshold for claiming a horizontal drag.
     */
    private int mTouchSlop;

    /**
     * Height-to-width ratio used outside life mode; a 1080 px width gives a height of 672 px.
     */
    private float mFactor = 0.62222224f;

    /**
     * Reference X for horizontal travel, set on press and moved to the press X plus or minus the
     * slop once the drag is claimed.
     */
    private float mLastMotionX;

    private float mInitialMotionX;

    private float mInitialMotionY;

    /**
     * Height from the last pass that had an item height, reused while itemHeight is not positive.
     */
    private int mLastHeight = 0;

    /**
     * Id of the pointer that started the gesture, taken from index 0 on ACTION_DOWN.
     */
    private int mActivePointerId = INVALID_POINTER;

    /**
     * Turns on item-height sizing in onMeasure.
     */
    private boolean mIsFromLife = false;

    private int itemHeight = 0;

    private boolean isTahOpen = false;

    public RecentlyPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        init();
    }

    /**
     * Runs again on configuration changes so the page margin stays zero.
     */
    private void init() {
        setPageMargin(0);
    }

    private void requestParentDisallowInterceptTouchEvent(final boolean disallowIntercept) {
        final ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallowIntercept);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        init();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Masking drops the pointer index bits, so secondary pointer events do not match the cases
        // below.
        int action = event.getAction() & MotionEvent.ACTION_MASK;

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionX = mInitialMotionX = event.getX();
                mInitialMotionY = event.getY();
                mActivePointerId = event.getPointerId(0);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mActivePointerId != INVALID_POINTER) {
                    final int pointerIndex = event.findPointerIndex(mActivePointerId);
                    // The tracked pointer is not in this event, so the decision is left to
                    // ViewPager.
                    if (pointerIndex == -1) {
                        break;
                    }
                    final float x = event.getX(pointerIndex);
                    // dx is measured from mLastMotionX, which until a claim is still the press X.
                    final float dx = x - mLastMotionX;
                    final float xDiff = Math.abs(dx);
                    final float y = event.getY(pointerIndex);
                    final float yDiff = Math.abs(y - mInitialMotionY);

                    // With slop 16, a press at (100, 50) moving to (120, 55) gives xDiff 20 and
                    // yDiff 5, so the drag is claimed and mLastMotionX becomes 116. Returning true
                    // here skips ViewPager's own check for this event.
                    if (xDiff > mTouchSlop && xDiff > yDiff) {
                        requestParentDisallowInterceptTouchEvent(true);
                        mLastMotionX = dx > 0 ? mInitialMotionX + mTouchSlop : mInitialMotionX - mTouchSlop;
                        return true;
                    }
                }
                break;
            default:
                break;
        }

        // Every other case, including moves that do not qualify yet, falls through to ViewPager's
        // interception logic.
        return super.onInterceptTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's width and height modes are ignored; both dimensions are forced EXACTLY
        // below.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = (int) (width * mFactor);
        if (mIsFromLife) {
            // With itemHeight 200 this gives 204 when isTahOpen is set and 408 otherwise, stored
            // in mLastHeight.
            if (itemHeight > 0) {
                int compensatedHeight = itemHeight + COMPENSATION;
                if (isTahOpen) {
                    mLastHeight = compensatedHeight;
                } else {
                    mLastHeight = compensatedHeight * LINE_NUM_TWO;
                }
                height = mLastHeight;
            } else if (mLastHeight > 0) {
                // Falls back to the last computed height, and to the width ratio if none has been
                // computed yet.
                height = mLastHeight;
            }
        }
        int widthMeasureSpec1 = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int heightMeasureSpec1 = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec1, heightMeasureSpec1);
    }

    /**
     * Applies at the next measure pass; nothing here requests a relayout.
     */
    public void setFactor(float factor) {
        mFactor = factor;
    }

    public void setIsFromLife(boolean isFromLife) {
        mIsFromLife = isFromLife;
    }

    /**
     * 设置展开状态下的item高度并刷新视图
     *
     * @param itemHeight tab 聚合展开第一个item高度
     */
    public void setTahOpenItemHeight(int itemHeight) {
        // postInvalidate schedules a redraw, not a measure pass, so the new height applies when
        // the view is next measured.
        isTahOpen = true;
        this.itemHeight = itemHeight;
        postInvalidate();
    }
}
