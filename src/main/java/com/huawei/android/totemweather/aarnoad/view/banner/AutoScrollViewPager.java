/*
 * A ViewPager that advances one page at a time on a timer and pauses while the user presses it. A
 * WeakReferenceHandler delivers a single SCROLL_WHAT message back to processMessage.
 * processMessage slows the scroller, moves one page in the reading direction, restores the
 * scroller and schedules the next message 4.5 s later; the loop ends once a move is refused.
 * Reflection installs a CustomDurationScroller in place of ViewPager's own so durations can be
 * scaled. The mIsAutoScroll flag, set by startAutoScroll and stopAutoScroll, is what touch
 * handling and window attach consult to pause, resume or restart the loop.
 */
package com.huawei.android.totemweather.aarnoad.view.banner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.huawei.android.totemweather.aarnoad.log.HwLog;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;

/**
 * AutoScrollViewPager
 */
public class AutoScrollViewPager extends ViewPager implements IHandlerProcessor {
    private static final String TAG = "AutoScrollViewPager";

    /**
     * The what value of the only message this view schedules on mHandler.
     */
    private static final int SCROLL_WHAT = 0;
    /**
     * Default multiplier for the duration of an automatic page change.
     */
    private static final int RECOMMEND_AUTO_SCROLL_DURATION_FACTOR = 5;
    /**
     * Deceleration factor for the replacement scroller's interpolator.
     */
    private static final float FLOAT_25 = 2.5f;
    /**
     * Delay in milliseconds before each automatic page change is triggered.
     */
    private static final int RECOMMEND_SCROLL_INTERVAL = 4500; // 4.5s

    /**
     * Multiplier applied to the scroller only during automatic steps; setAutoScrollFactor
     * overwrites it.
     */
    private double mAutoScrollFactor = RECOMMEND_AUTO_SCROLL_DURATION_FACTOR;

    /**
     * True while auto scroll is requested; it survives detaching, so onAttachedToWindow can
     * restart the loop.
     */
    private boolean mIsAutoScroll = false;

    /**
     * Set when a press paused auto scroll, so ACTION_CANCEL resumes only in that case.
     */
    private boolean mIsStopByTouch = false;

    /**
     * Raw screen X of the latest ACTION_DOWN, read back through getLastDownRawX.
     */
    private float mDownRawX = 0f;

    /**
     * Checked in scrollOnce so no page change is made while detached.
     */
    private boolean attachedToWindow;

    /**
     * Replacement scroller installed by setViewPagerScroller; it stays null if the reflection
     * fails.
     */
    private CustomDurationScroller mScroller;
    private Handler mHandler;
    /**
     * When true, sendScrollMessage refuses to schedule, so the loop stops at the next step while
     * mIsAutoScroll keeps its value.
     */
    private boolean mIsForceStopAutoScroll = false;

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The handler reaches this view only through a weak reference, so queued messages do not keep
     * the view reachable.
     */
    private void init() {
        mHandler = new WeakReferenceHandler(this);
        setViewPagerScroller();
    }

    /**
     * Returns false, which ends the loop in processMessage, when there is no adapter, only one
     * page or the view is detached; otherwise it requests a smooth move of one page.
     */
    private boolean scrollOnce() {
        PagerAdapter adapter = getAdapter();
        int currentItem;
        if (adapter == null || adapter.getCount() <= 1 || !attachedToWindow) {
            return false;
        }
        currentItem = getCurrentItem();
        // In right-to-left layout the next page has the lower index. ViewPager clamps an index
        // past either end, so on the end page the call leaves the page unchanged, still returns
        // true, and the loop continues.
        currentItem += isRTL(this) ? -1 : 1;
        setCurrentItem(currentItem, true);
        return true;
    }

    /**
     * Schedules the next step unless one is already queued or force stop is set; startAutoScroll,
     * onAttachedToWindow and processMessage all route through here.
     */
    private void sendScrollMessage(long delayTimeInMills) {
        /** keeps at most one pending scroll message **/
        if (mHandler.hasMessages(SCROLL_WHAT)) {
            return;
        }
        if (mIsForceStopAutoScroll) {
            HwLog.info(TAG, "sendScrollMessage is force stop auto scroll.");
            mHandler.removeMessages(SCROLL_WHAT);
            return;
        }
        mHandler.sendEmptyMessageDelayed(SCROLL_WHAT, delayTimeInMills);
    }

    /**
     * Replaces ViewPager's private mScroller field by reflection so scroll duration can be scaled;
     * on failure the error is logged and ViewPager keeps its own scroller.
     */
    private void setViewPagerScroller() {
        try {
            final Field scrollerField = ViewPager.class.getDeclaredField("mScroller");

            setAccessible(scrollerField, true);

            final Interpolator interpolator = new DecelerateInterpolator(FLOAT_25);

            mScroller = new CustomDurationScroller(getContext(), interpolator);

            scrollerField.set(this, mScroller);
        } catch (NoSuchFieldException
                | IllegalArgumentException
                | IllegalAccessException e) {
            HwLog.error(TAG, "setViewPagerScroller " + HwLog.printException(e));
        }
    }

    /**
     * 当手指按下时停止滚动，手指抬起时开始滚动
     *
     * @param ev 当前事件
     * @param e  当前事件的动作
     */
    private void showScrollWhenTouch(MotionEvent ev, int e) {
        if (ev == null) {
            HwLog.error(TAG, "showScrollWhenTouch ev is null.");
            return;
        }
        // e is the masked action, so a press while auto scroll is off leaves mIsStopByTouch false.
        // ACTION_UP calls startAutoScroll whether or not the press paused it, which also starts
        // auto scroll if it was off; ACTION_CANCEL resumes only after a pause by touch.
        if (e == MotionEvent.ACTION_DOWN && mIsAutoScroll) {
            mIsStopByTouch = true;
            stopAutoScroll();
            HwLog.info(TAG, "showScrollWhenTouch stopAutoScroll");
        } else if (ev.getAction() == MotionEvent.ACTION_UP
                || (ev.getAction() == MotionEvent.ACTION_CANCEL && mIsStopByTouch)) {
            mIsStopByTouch = false;
            startAutoScroll();
            HwLog.info(TAG, "showScrollWhenTouch startAutoScroll");
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // An empty pager on its first item reports the event as unhandled before any pause or
        // resume logic runs.
        if (getCurrentItem() == 0 && getChildCount() == 0) {
            return false;
        }
        try {
            /** To solve crash */
            int action = event.getActionMasked();
            // Pause or resume happens before ViewPager handles the event; an exception from either
            // path is caught below and the event is reported as unhandled.
            showScrollWhenTouch(event, action);
            if (action == MotionEvent.ACTION_DOWN) {
                mDownRawX = event.getRawX();
            }
            return super.dispatchTouchEvent(event);
        } catch (Exception exception) {
            HwLog.error(TAG, "dispatchTouchEvent error");
            return false;
        }
    }

    /**
     * Truncates the recorded raw X toward zero.
     */
    public int getLastDownRawX() {
        return (int) mDownRawX;
    }

    @Override
    @SuppressLint("WrongCall")
    protected void onAttachedToWindow() {
        HwLog.info(TAG, "onAttachedToWindow");
        // Set before super and the relayout so scrollOnce accepts steps from here on.
        attachedToWindow = true;
        super.onAttachedToWindow();
        /** lay out child views again once attached **/
        onLayout(false, getLeft(), getTop(), getRight(), getBottom());
        // Restarts the loop a full interval after reattaching if auto scroll is still requested.
        if (mIsAutoScroll && mHandler != null) {
            sendScrollMessage(RECOMMEND_SCROLL_INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        HwLog.info(TAG, "onDetachedFromWindow");
        // Pending messages are dropped, but mIsAutoScroll stays true, so onAttachedToWindow()
        // resumes the loop after reattaching.
        attachedToWindow = false;
        super.onDetachedFromWindow();
        if (mHandler != null) {
            HwLog.info(TAG, "Detached from window, stop auto scroll");
            mHandler.removeMessages(SCROLL_WHAT);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Same empty-pager check as dispatchTouchEvent; exceptions from ViewPager's handling are
        // logged and the event is reported as unhandled.
        if (getCurrentItem() == 0 && getChildCount() == 0) {
            return false;
        }
        /** To solve crash */
        try {
            return super.onTouchEvent(ev);
        } catch (Exception exception) {
            HwLog.error(TAG, "onTouchEvent error");
            return false;
        }
    }

    @Override
    public void processMessage(Message msg) {
        // The factor has to be in place while setCurrentItem starts the smooth scroll, because
        // CustomDurationScroller reads it in startScroll. Resetting it right after keeps
        // user-driven page settles at normal speed.
        if (msg.what == SCROLL_WHAT) {
            /* scale scroll duration by mAutoScrollFactor */
            mScroller.setScrollDurationFactor(mAutoScrollFactor);
            boolean scrollOutResult = scrollOnce();
            /* restore time */
            mScroller.setScrollDurationFactor(1.0);
            // A refused step leaves no message queued while mIsAutoScroll stays true.
            // startAutoScroll then does nothing until stopAutoScroll runs, but onAttachedToWindow
            // can still restart the loop.
            if (scrollOutResult) {
                sendScrollMessage(RECOMMEND_SCROLL_INTERVAL);
            }
        }
    }

    /**
     * A SecurityException is only logged; the caller goes on, and its later field access can throw
     * IllegalAccessException, which setViewPagerScroller catches.
     */
    void setAccessible(AccessibleObject accessibleObject, boolean isAccessible) {
        if (accessibleObject == null) {
            return;
        }
        try {
            accessibleObject.setAccessible(isAccessible);
        } catch (SecurityException exception) {
            HwLog.error(TAG, "setAccessible " + HwLog.printException(exception));
        }
    }

    /**
     * Takes effect at the next automatic step; the int is stored as a double multiplier.
     */
    public void setAutoScrollFactor(int factor) {
        mAutoScrollFactor = factor;
    }

    /**
     * 设置是否强制停止自动轮播
     */
    public void setForceStopAutoScroll(boolean forceStopAutoScroll) {
        // Removes no queued message, so one more step can run before sendScrollMessage refuses to
        // schedule the next.
        this.mIsForceStopAutoScroll = forceStopAutoScroll;
    }

    /**
     * Does nothing while already running, so repeated calls never queue a second message.
     */
    public void startAutoScroll() {
        if (!mIsAutoScroll) {
            mIsAutoScroll = true;
            sendScrollMessage(RECOMMEND_SCROLL_INTERVAL);
        }
    }

    /**
     * Removing the pending message stops the loop at once; a scroll already in motion still
     * finishes.
     */
    public void stopAutoScroll() {
        if (mIsAutoScroll) {
            mIsAutoScroll = false;
            mHandler.removeMessages(SCROLL_WHAT);
        }
    }

    /**
     * A null view counts as left-to-right.
     */
    public static boolean isRTL(View view) {
        if (view == null) {
            return false;
        }
        int direction = view.getLayoutDirection();
        if (direction == View.LAYOUT_DIRECTION_RTL) {
            return true;
        }
        return false;
    }

    /**
     * Scroller
     */
    public static class CustomDurationScroller extends Scroller {
        /**
         * 控制自动轮播的速度
         */
        private double scrollFactor = 1;

        public CustomDurationScroller(Context context) {
            super(context);
        }

        public CustomDurationScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        /**
         * 自动轮播的速度因子
         *
         * @param scrollFactor 轮播速度因子
         */
        public void setScrollDurationFactor(double scrollFactor) {
            this.scrollFactor = scrollFactor;
        }

        /**
         * Every page settle through this scroller uses the scaled duration: with factor 5 a 300 ms
         * scroll lasts 1500 ms. The product is truncated to int.
         */
        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, (int) (duration * scrollFactor));
        }
    }
}
