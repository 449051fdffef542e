/*
 * An outer pager that decides when to take a horizontal swipe away from pages nested inside it. On
 * ACTION_DOWN it stores the raw screen point and the direct child under it. On ACTION_MOVE it
 * looks one level into that child for a sub-tab widget or an inner pager, and intercepts only when
 * a mainly horizontal drag beyond touch slop pushes an inner pager past its first or last page.
 * Every other case falls to HwViewPager's own interception.
 */
package com.hihonor.android.totemweather.secondpage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.hnsubtab.HnSubTabWidget;
import com.hihonor.android.totemweather.BidiUtils;
import com.hihonor.android.totemweather.view.second.LineChartSecondView;
import com.hihonor.uikit.phone.hwviewpager.widget.HwViewPager;

public class HnWeatherOuterViewPager extends HwViewPager {
    private static final String TAG = "HnWeatherOuterViewPager";

    /**
     * Platform touch slop in pixels; drags that stay at or under it on both axes are not judged.
     */
    private int mTouchSlop;
    private float mDownRawX;
    private float mDownRawY;
    /**
     * Deepest view inside the inner pager at the move point, refreshed only while that pager is on
     * an edge page.
     */
    private View mInnerTouchedView;
    /**
     * Direct child of this pager under the DOWN point, or null when no child contains it.
     */
    private View mDownTarget;

    public HnWeatherOuterViewPager(@NonNull Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }
    public HnWeatherOuterViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Touch slop is set by both constructors.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // Masking strips the pointer index, so extra-finger down and up events land in the default
        // branch.
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mDownRawX = motionEvent.getRawX();
                mDownRawY = motionEvent.getRawY();
                Logger2.debug(TAG, "onInterceptTouchEvent : ACTION_DOWN ");
                mDownTarget = findChildUnder(mDownRawX, mDownRawY, this);
                break;
            case MotionEvent.ACTION_MOVE:
                float moveRawX = motionEvent.getRawX();
                float moveRawY = motionEvent.getRawY();
                float deltaRawX = moveRawX - mDownRawX;
                float deltaRawY = moveRawY - mDownRawY;
                View childViewUnder = null;
                if (mDownTarget != null && mDownTarget instanceof LinearLayout) {
                    // The lookup uses the DOWN point, not the current one, so the chosen child
                    // stays the same for the whole gesture even if the finger leaves it.
                    childViewUnder = findChildUnder(mDownRawX, mDownRawY, (LinearLayout) mDownTarget);
                    if (childViewUnder != null) {
                        Logger2.debug(TAG, "ACTION_MOVE onInterceptTouchEvent :  childViewUnder "
                                + childViewUnder.getClass().getSimpleName());
                    }
                    // A sub-tab widget under the finger skips the custom rules and leaves the
                    // decision to HwViewPager.
                    if (childViewUnder instanceof HnSubTabWidget) {
                        return super.onInterceptTouchEvent(motionEvent);
                    }
                }
                // Deltas here are current minus down, so a positive X means the finger moved
                // right; with a slop of, say, 16, a move of (30, 10) counts as horizontal, while
                // (10, 30) goes to the superclass.
                if (Math.abs(deltaRawX) > mTouchSlop || Math.abs(deltaRawY) > mTouchSlop) {
                    if (Math.abs(deltaRawX) > Math.abs(deltaRawY)) {
                        Logger2.debug(TAG,
                                "ACTION_MOVE onInterceptTouchEvent :  motionEvent ACTION_MOVE deltaX " + deltaRawX);
                        if (childViewUnder instanceof HnWeatherInnerViewPager) {
                            int currentItem = ((HnWeatherInnerViewPager) childViewUnder).getCurrentItem();
                            int itemCount = ((HnWeatherInnerViewPager) childViewUnder).getAdapter() != null
                                    ? ((HnWeatherInnerViewPager) childViewUnder).getAdapter().getCount() : 0;

                            // 如果是首尾页，记录内层触点下最深层的视图。
                            // findDeepestView takes coordinates local to the inner pager.
                            if (itemCount > 0 && (currentItem == itemCount - 1 || currentItem == 0)) {
                                int[] innerLocation = new int[2];
                                childViewUnder.getLocationOnScreen(innerLocation);
                                mInnerTouchedView = BidiUtils.findDeepestView(moveRawX - innerLocation[0],
                                        moveRawY - innerLocation[1], (HnWeatherInnerViewPager) childViewUnder);
                            }
                            // A line chart under the finger keeps the swipe inside and gets the
                            // superclass decision instead of forced interception.
                            if (mInnerTouchedView != null && mInnerTouchedView instanceof LineChartSecondView) {
                                return super.onInterceptTouchEvent(motionEvent);
                            }

                            if (isRtlLayout()) {
                                if (deltaRawX > 0 && itemCount > 0 && currentItem == itemCount - 1) {
                                    Logger2.debug(TAG, "ACTION_MOVE " + "队末拦截");
                                    return true;
                                } else if (deltaRawX < 0 && currentItem == 0) {
                                    Logger2.debug(TAG, "ACTION_MOVE " + "队首拦截");
                                    return true;
                                }
                            } else {
                                // In LTR, a leftward drag on the last inner page or a rightward
                                // drag on the first returns true so the outer pager pages instead;
                                // the RTL branch above swaps the signs.
                                if (deltaRawX < 0 && itemCount > 0 && currentItem == itemCount - 1) {
                                    Logger2.debug(TAG, "ACTION_MOVE " + "队末拦截");
                                    return true;
                                } else if (deltaRawX > 0 && currentItem == 0) {
                                    Logger2.debug(TAG, "ACTION_MOVE " + "队首拦截");
                                    return true;
                                }
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
        // Also reached by a horizontal drag that does not go past an inner end, which lets
        // HwViewPager apply its default interception.
        return super.onInterceptTouchEvent(motionEvent);
    }

    /**
     * Returns the first direct child, in index order, whose on-screen bounds contain the raw
     * point, edges included; returns null when none does or the root has no children.
     */
    private static View findChildUnder(float x, float y, ViewGroup root) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View childView = root.getChildAt(i);
            if (childView != null) {
                int[] location = new int[2];
                childView.getLocationOnScreen(location);
                int left = location[0];
                int top = location[1];
                int right = left + childView.getWidth();
                int bottom = top + childView.getHeight();
                if (x >= left && x <= right && y >= top && y <= bottom) {
                    return childView;
                }
            }
        }
        return null;
    }
}
