/*
 * A horizontal pager nested in another that decides, per gesture, whether it or its parent handles
 * a drag. ACTION_DOWN blocks parent interception, stores the down X and, on the first or last
 * page, the deepest view under the finger. Each ACTION_MOVE either keeps the block or lifts it for
 * a swipe past either end, judged on horizontal movement alone. ACTION_UP and ACTION_CANCEL lift
 * it, and every call acts on the direct parent only.
 */
package com.hihonor.android.totemweather.secondpage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.BidiUtils;
import com.hihonor.android.totemweather.view.second.LineChartSecondView;
import com.hihonor.android.totemweather.view.second.SecondSlideRecyclerView;
import com.hihonor.uikit.phone.hwviewpager.widget.HwViewPager;

public class HnWeatherInnerViewPager extends HwViewPager {
    private float mDownX;
    /**
     * Assigned on DOWN only while the pager is on its first or last page; MOVE reads it to let a
     * line chart or slide list keep the gesture.
     */
    private View mDeepestView;

    private static final String TAG = "HnWeatherInnerViewPager";

    public HnWeatherInnerViewPager(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        int currentItem = this.getCurrentItem();
        int itemCount = getAdapter() != null ? getAdapter().getCount() : 0;
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                mDownX = motionEvent.getX();
                if (itemCount > 0 && (currentItem == itemCount - 1 || currentItem == 0)) {
                    mDeepestView = BidiUtils.findDeepestView(motionEvent.getX(), motionEvent.getY(),
                            this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // The chart or slide-list shortcut dispatches to the superclass and returns at
                // once, leaving the parent block set at DOWN in place.
                if (mDeepestView != null && (mDeepestView instanceof LineChartSecondView
                        || mDeepestView instanceof SecondSlideRecyclerView)) {
                    return super.dispatchTouchEvent(motionEvent);
                } else {
                    float moveX = motionEvent.getX();
                    if (isRtlLayout()) {
                        // mDownX minus moveX is positive when the finger moves left; in RTL, a
                        // rightward drag on the last page or a leftward drag on the first lifts
                        // the block.
                        if (itemCount > 0 && currentItem == itemCount - 1 && mDownX - moveX < 0) {
                            Logger2.debug(TAG, " parent handle " + currentItem
                                    + " requestDisallowInterceptTouchEvent : false");
                            getParent().requestDisallowInterceptTouchEvent(false);
                        } else if (currentItem == 0 && mDownX - moveX > 0) {
                            Logger2.debug(TAG, " parent handle " + currentItem
                                    + " requestDisallowInterceptTouchEvent : false");
                            getParent().requestDisallowInterceptTouchEvent(false);
                        } else {
                            Logger2.debug(TAG, " child handle " + currentItem
                                    + " requestDisallowInterceptTouchEvent : true");
                            getParent().requestDisallowInterceptTouchEvent(true);
                        }
                    } else {
                        // LTR mirrors this: going from x 300 to x 250 on the last page gives +50,
                        // so the parent may take the swipe, and a rightward drag on the first page
                        // does the same.
                        if (itemCount > 0 && currentItem == itemCount - 1 && mDownX - moveX > 0) {
                            Logger2.debug(TAG, " parent handle " + currentItem
                                    + " requestDisallowInterceptTouchEvent : false");
                            getParent().requestDisallowInterceptTouchEvent(false);
                        } else if (currentItem == 0 && mDownX - moveX < 0) {
                            Logger2.debug(TAG, " parent handle " + currentItem
                                    + " requestDisallowInterceptTouchEvent : false");
                            getParent().requestDisallowInterceptTouchEvent(false);
                        } else {
                            Logger2.debug(TAG, " child handle " + currentItem
                                    + " requestDisallowInterceptTouchEvent : true");
                            // A drag that does not go past an end re-asserts the block on each
                            // MOVE, so the parent cannot take a mid-page swipe.
                            getParent().requestDisallowInterceptTouchEvent(true);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // UP and CANCEL both release the parent so the next gesture is not held by this
                // gesture's block.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
        boolean dispatchTouchEvent = super.dispatchTouchEvent(motionEvent);
        Logger2.debug(TAG, "dispatchTouchEvent -->" + dispatchTouchEvent + ", "
                + "motionEvent -->" + motionEvent.getAction());
        return dispatchTouchEvent;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        boolean onInterceptTouchEvent = super.onInterceptTouchEvent(motionEvent);
        Logger2.debug(TAG, "onInterceptTouchEvent -->" + onInterceptTouchEvent + ", "
                + "motionEvent -->" + motionEvent.getAction());
        return onInterceptTouchEvent;
    }
}
