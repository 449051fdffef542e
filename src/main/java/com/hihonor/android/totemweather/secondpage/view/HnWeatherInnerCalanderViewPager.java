/*
 * Coordinates horizontal swipes between a nested pager and its ancestors. On ACTION_DOWN it claims
 * the gesture from its parent and stores the down point and, on an edge page, the deepest view
 * under the finger. On ACTION_MOVE it hands the gesture back for a mostly vertical drag or a swipe
 * past either end and keeps it otherwise. ACTION_UP and ACTION_CANCEL always hand it back, and
 * each MOVE relies on fields set by the same gesture's DOWN.
 */
package com.hihonor.android.totemweather.secondpage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.BidiUtils;
import com.hihonor.android.totemweather.view.second.LineChartSecondView;
import com.hihonor.android.totemweather.view.second.SecondSlideRecyclerView;
import com.hihonor.uikit.phone.hwviewpager.widget.HwViewPager;

public class HnWeatherInnerCalanderViewPager extends HwViewPager {
    /**
     * Down coordinates in this view's own space; each MOVE measures the drag as down minus
     * current, so a positive value means the finger went left or up.
     */
    private float mDownX;

    private float mDownY;

    private static final String TAG = "HnWeatherInnerCalanderViewPager";
    /**
     * Reset at every DOWN; when this is a line chart or slide list, MOVE events bypass the
     * intercept decisions entirely.
     */
    private View mDeepestView;

    public HnWeatherInnerCalanderViewPager(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    private void releaseParentIntercept() {
        releaseAncestorIntercept(getParent());
    }

    /**
     * Clears the intercept block on each ancestor in turn and stops after the first RecyclerView,
     * ScrollView or NestedScrollView, so nothing above that container is changed.
     */
    private static void releaseAncestorIntercept(ViewParent parent) {
        if (parent == null) {
            return;
        }

        parent.requestDisallowInterceptTouchEvent(false);

        // 向上回溯遇到可滚动容器（RecyclerView、ScrollView、NestedScrollView）时停止，由其自行处理。
        if (parent instanceof RecyclerView || parent instanceof ScrollView
                || parent instanceof NestedScrollView) {
            // 不向上级释放
            return;
        }

        releaseAncestorIntercept(parent.getParent());
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        int currentItem = this.getCurrentItem();
        int itemCount = getAdapter() != null ? getAdapter().getCount() : 0;
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                ViewParent parent = getParent();
                if (parent != null) {
                    // Blocks the parent from intercepting at the start of every gesture so this
                    // pager receives the MOVEs; later steps decide whether to lift the block.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                mDownX = motionEvent.getX();
                mDownY = motionEvent.getY();

                // 如果是首尾页，记录触点下最深层的视图。
                mDeepestView = null;
                if (itemCount > 0 && (currentItem == itemCount - 1 || currentItem == 0)) {
                    // This is only looked up on edge pages. On middle pages it stays null.
                    mDeepestView = BidiUtils.findDeepestView(motionEvent.getX(), motionEvent.getY(),
                            this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // For a line chart or slide list the event goes straight to the superclass and
                // returns, skipping the intercept decisions and the final log, so the parent stays
                // blocked from DOWN.
                if (mDeepestView != null && (mDeepestView instanceof LineChartSecondView
                        || mDeepestView instanceof SecondSlideRecyclerView)) {
                    Logger2.debug(TAG,
                            "Deepest view is LineChartSecondView or SecondSlideRecyclerView, letting it handle.");
                    return super.dispatchTouchEvent(motionEvent);
                } else {
                    float moveX = motionEvent.getX();
                    float moveY = motionEvent.getY();

                    // 计算水平和垂直方向上的总位移
                    float deltaXFromInitialDown = mDownX - moveX;
                    float deltaYFromInitialDown = mDownY - moveY; // mDownY 是初始按下点的 Y

                    final float DETERMINATION_THRESHOLD = 50.0f;

                    float Y_DOMINANCE_THRESHOLD = 80.0f;

                    // Vertical wins only when the drag exceeds 80 px vertically while staying
                    // under 50 px horizontally: dx 20 with dy 100 releases the ancestors, while dx
                    // 60 with dy 100 falls through to the edge checks.
                    if (Math.abs(deltaYFromInitialDown) > Y_DOMINANCE_THRESHOLD
                            && Math.abs(deltaXFromInitialDown) < DETERMINATION_THRESHOLD) {
                        Logger2.debug(TAG,
                                "Significant vertical scroll with minimal horizontal deviation detected. "
                                        + "Parent should intercept.");
                        releaseParentIntercept();
                        // 如果是竖滑，决策完成，不再执行后续的子View是否处理水平滑动的逻辑
                    } else {
                        // 如果不满足竖向优先的条件，则回退到基于水平参考点的逻辑
                        if (isRtlLayout()) {
                            // The directions are mirrored in RTL: a negative delta (finger moving
                            // right) on the last page, or a positive one on the first page, moves
                            // past the end, so the ancestors get the gesture.
                            if (itemCount > 0 && currentItem == itemCount - 1 && deltaXFromInitialDown < 0) {
                                Logger2.debug(TAG, "RTL: Parent handle, last item, swipe right.");
                                releaseParentIntercept();
                            } else if (currentItem == 0 && deltaXFromInitialDown > 0) {
                                Logger2.debug(TAG, "RTL: Parent handle, first item, swipe left.");
                                releaseParentIntercept();
                            } else {
                                // RTL 模式下，非边界首页/末页。
                                Logger2.debug(TAG, "RTL: Child handle.");
                                ViewParent ViewParent = getParent();
                                if (ViewParent != null) {
                                    ViewParent.requestDisallowInterceptTouchEvent(true);
                                }
                            }
                        } else {
                            // In LTR, moving from x 300 to x 270 on the last page gives a delta of
                            // +30 and releases the ancestors, as does a rightward drag on the
                            // first page; any other drag keeps the parent blocked so this pager
                            // pages.
                            if (itemCount > 0 && currentItem == itemCount - 1 && deltaXFromInitialDown > 0) {
                                Logger2.debug(TAG, "LTR: Parent handle, last item, swipe left.");
                                releaseParentIntercept();
                            } else if (currentItem == 0 && deltaXFromInitialDown < 0) {
                                Logger2.debug(TAG, "LTR: Parent handle, first item, swipe right.");
                                releaseParentIntercept();
                            } else {
                                // LTR 模式下的默认行为：如果不是边界滑动，则子View处理。
                                Logger2.debug(TAG, "LTR: Child handle.");
                                ViewParent parent2 = getParent();
                                if (parent2 != null) {
                                    parent2.requestDisallowInterceptTouchEvent(true);
                                }
                            }
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifts the block along the same ancestor chain, so the next gesture starts
                // unblocked until its own DOWN.
                releaseParentIntercept();
                break;
            default:
                break;
        }
        // Every path except the chart or slide-list shortcut reaches this call, so the pager's own
        // paging runs after the intercept flags are set.
        boolean dispatchTouchEvent = super.dispatchTouchEvent(motionEvent);
        Logger2.debug(TAG, "dispatchTouchEvent -->" + dispatchTouchEvent
                + ", " + "motionEvent -->" + motionEvent.getAction());
        return dispatchTouchEvent;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // Delegates to HwViewPager and only logs the result; all custom handling lives in
        // dispatchTouchEvent.
        boolean onInterceptTouchEvent = super.onInterceptTouchEvent(motionEvent);
        Logger2.debug(TAG, "onInterceptTouchEvent -->" + onInterceptTouchEvent
                + ", " + "motionEvent -->" + motionEvent.getAction());
        return onInterceptTouchEvent;
    }
}
