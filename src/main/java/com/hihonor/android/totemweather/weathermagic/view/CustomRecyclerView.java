/*
 * Splits touch handling between this list and its parent so horizontal drags stay in the list, and
 * can fire an action when a drag ends at an edge. onInterceptTouchEvent takes the gesture from
 * children once the finger moves past 10 px; onTouchEvent then latches whether the drag is
 * horizontal and blocks or releases parent interception from that. By default, releasing at the
 * end edge (start in RTL) after a long horizontal drag sends the callback's link to the fragment;
 * with scrollToNextPage, interception is released at either edge instead.
 * setInterceptEnabled(false) bypasses all of this.
 */
package com.hihonor.android.totemweather.weathermagic.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.android.totemweather.ForwardingCallback;
import com.hihonor.android.totemweather.HomeDailyBean;
import com.hihonor.android.totemweather.WeatherNotifyMarker;
import com.hihonor.android.totemweather.BuildersKt;
import com.hihonor.android.totemweather.weathermagic.MagicWeatherFragment;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;

public class CustomRecyclerView extends HwRecyclerView {

    private static final String TAG = "CustomRecyclerView";
    private float downX;
    private float downY;
    private boolean atStart;
    private boolean atEnd;
    private boolean isHorizontalDrag = false;
    /**
     * Signed distance from the DOWN point to the latest MOVE, positive when the finger moved left;
     * onTouchEvent sets it and ACTION_UP reads it.
     */
    private float deltaX;
    private boolean interceptEnabled = true;
    /**
     * Supplies the fragment and the bean for the edge action; when null, a qualifying release only
     * resets state.
     */
    private ForwardingCallback endReachedHolder;
    private boolean scrollToNextPage = false;

    public CustomRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRecyclerView(@NonNull Context context,
                              @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void setInterceptEnabled(boolean enabled) {
        this.interceptEnabled = enabled;
    }

    public final void setEndReachedHolder(ForwardingCallback holder) {
        this.endReachedHolder = holder;
    }

    public final void enableScrollToNextPage() {
        this.scrollToNextPage = true;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent e) {
        if (!interceptEnabled) {
            return super.onInterceptTouchEvent(e);
        }
        // DOWN stores the start point and blocks parent interception. MOVE takes the gesture once
        // either axis passes 10 px: dx 4 and dy 12 intercepts, while dx 8 and dy 8 falls through
        // to the superclass.
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 记录初始点击的坐标
                downX = e.getX();
                downY = e.getY();
                // 允许子 View 拦截事件
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // 滑动超过 10px 则进行拦截
                float moveX = e.getX();
                float moveY = e.getY();
                float deltaX = Math.abs(moveX - downX);
                float deltaY = Math.abs(moveY - downY);
                if (deltaX > 10.0f || deltaY > 10.0f) {
                    Log.i(TAG, "onInterceptTouchEvent ACTION_MOVE return true");
                    return true;// 拦截事件
                }
            default:
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent e) {
        if (!interceptEnabled) {
            return super.onTouchEvent(e);
        }
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = e.getX();
                downY = e.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = e.getX();
                float moveY = e.getY();
                deltaX = downX - moveX;
                float deltaY = downY - moveY;
                // Latches: once true it stays true until ACTION_UP or ACTION_CANCEL. Example: dx 20
                // and dy 10 gives
                // 20 > 17, so the drag counts as horizontal.
                if (!isHorizontalDrag) {
                    isHorizontalDrag = Math.abs(deltaX) > Math.abs(deltaY) * 1.7;
                }
                Log.d(TAG, "ACTION_MOVE mIsHorizontalDrag = "
                        + isHorizontalDrag + ", mScrollToNextPage:" + scrollToNextPage);
                // In this mode the parent is blocked only for a horizontal drag away from both
                // edges; at either edge, for example atEnd true, it receives false and may take
                // over.
                if (scrollToNextPage) {
                    atStart = !canScrollHorizontally(-1);
                    atEnd = !canScrollHorizontally(1);
                    getParent().requestDisallowInterceptTouchEvent(isHorizontalDrag
                            && !atEnd && !atStart);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(isHorizontalDrag);
                }
                break;
            case MotionEvent.ACTION_UP:
                // The edge action runs only in the default mode. In LTR it needs the end reached
                // and deltaX above 50, such as 60; in RTL the start reached and deltaX below -50.
                if (!scrollToNextPage) {
                    atStart = !canScrollHorizontally(-1);
                    atEnd = !canScrollHorizontally(1);
                    boolean isEdgeTrigger;
                    if (BuildersKt.isRtl()) {
                        isEdgeTrigger = atStart && deltaX < -50.0F;
                    } else {
                        isEdgeTrigger = atEnd && deltaX > 50.0F;
                    }
                    if (isHorizontalDrag && isEdgeTrigger) {
                        if (endReachedHolder != null) {
                            Log.i(TAG, "onEndReached");
                            ForwardingCallback holder = endReachedHolder;
                            // The target and argument are cast unchecked to WeatherNotifyMarker
                            // and HomeDailyBean, and the target again to MagicWeatherFragment; the
                            // bean is read only once the target is non-null.
                            WeatherNotifyMarker marker = (WeatherNotifyMarker) holder.target;
                            HomeDailyBean bean = (HomeDailyBean) holder.argument;
                            if (marker != null) {
                                String url = bean.getMobileLink();
                                Bundle bundle = new Bundle();
                                ((MagicWeatherFragment) marker).handleAction(4, url, bundle);
                            }
                        }
                    }
                }
                // UP and CANCEL both hand interception back to the parent and clear the horizontal
                // latch, so the next gesture is classified afresh.
                getParent().requestDisallowInterceptTouchEvent(false);
                isHorizontalDrag = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                isHorizontalDrag = false;
                break;
            default:
                break;
        }
        return super.onTouchEvent(e);
    }
}
