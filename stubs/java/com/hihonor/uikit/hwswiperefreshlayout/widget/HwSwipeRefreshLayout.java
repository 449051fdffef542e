// Stands in for the device's UI kit (not served by any registry).
package com.hihonor.uikit.hwswiperefreshlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * The UI kit pull-to-refresh layout: pulling the content down at its top starts a refresh.
 */
public class HwSwipeRefreshLayout extends FrameLayout {
    /** The owner of the refresh. */
    public interface Callback {
        /** A refresh was pulled. */
        void onRefreshStart();

        /** Whether the refresh stays until notifyRefreshStatusEnd, rather than ending at once. */
        boolean needToWait();

        /** Whether pulling may refresh now. */
        boolean isEnabled();

        /** The content was pushed up. */
        void onScrollUp();
    }

    private final int touchSlop;
    private Callback callback;
    private boolean refreshing;
    private boolean pulling;
    private float downY;

    public HwSwipeRefreshLayout(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public HwSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public HwSwipeRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** The refresh is over: the content settles back. */
    public void notifyRefreshStatusEnd() {
        refreshing = false;
        View content = getContent();
        if (content != null) {
            content.animate().translationY(0.0f).start();
        }
    }

    private View getContent() {
        return getChildCount() == 0 ? null : getChildAt(0);
    }

    private float threshold() {
        return 64.0f * getResources().getDisplayMetrics().density;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = getContent();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy < -touchSlop && callback != null) {
                    callback.onScrollUp();
                }
                if (dy > touchSlop && !refreshing && content != null && !content.canScrollVertically(-1)
                        && callback != null && callback.isEnabled()) {
                    pulling = true;
                }
                break;
            default:
                break;
        }
        return pulling || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!pulling) {
            return super.onTouchEvent(event);
        }
        View content = getContent();
        float dy = Math.max(0.0f, event.getY() - downY);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (content != null) {
                    content.setTranslationY(Math.min(dy / 2.0f, threshold() * 1.5f));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                if (event.getActionMasked() == MotionEvent.ACTION_UP && dy / 2.0f >= threshold()
                        && callback != null && callback.isEnabled()) {
                    refreshing = true;
                    callback.onRefreshStart();
                    if (!callback.needToWait()) {
                        notifyRefreshStatusEnd();
                    }
                } else {
                    notifyRefreshStatusEnd();
                }
                return true;
            default:
                return true;
        }
    }
}
