/*
 * A ListView that listens for the status-bar click broadcast while it is attached to a window, and
 * adjusts touch interception by drag direction. The receiver is registered in onAttachedToWindow
 * and unregistered in onDetachedFromWindow. The receiverRegistered flag makes each of these happen
 * once per attach cycle. onInterceptTouchEvent records the ACTION_DOWN point. On ACTION_MOVE it
 * lets mostly horizontal drags beyond the touch slop pass to the children, and on ACTION_UP it
 * claims the event after a vertical drag of at least the slop. All other cases fall back to
 * ListView's own interception.
 */
package com.hihonor.android.totemweather.view;

import com.hihonor.android.totemweather.AppUtils;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.hihonor.android.totemweather.CommonHelper;
import com.hihonor.android.totemweather.Logger2;
import android.widget.ListView;

public class AntiFalseTouchListView extends ListView {
    /**
     * The constructor's context; the receiver is registered and unregistered on this same context.
     */
    private Context context;

    private float downX;

    private float downY;

    private float startX;

    private float startY;

    /**
     * Scaled slop in pixels from ViewConfiguration; drags shorter than this are not treated as
     * scrolls.
     */
    private final int touchSlop;

    /**
     * Prevents a second attach from registering twice, and a detach without a registration from
     * unregistering.
     */
    private boolean receiverRegistered = false;

    private BroadcastReceiver clickReceiver = new ClickStatusReceiver(this);

    public AntiFalseTouchListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!receiverRegistered && context != null) {
            final IntentFilter filter = new IntentFilter("com.hihonor.intent.action.CLICK_STATUSBAR");
            AppUtils.registerReceiverCompat(clickReceiver, filter, "hihonor.permission.CLICK_STATUSBAR_BROADCAST", context);
            receiverRegistered = true;
        } else {
            Logger2.d("AntiInadvertentlyListView", "registerReceiver abort");
        }
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (receiverRegistered && context != null) {
            // A failed unregister is logged and swallowed, and the flag is reset either way, so
            // the next attach registers again.
            try {
                context.unregisterReceiver(clickReceiver);
            } catch (Exception e) {
                CommonHelper.logExceptionMessage(e, new StringBuilder("unregisterReceiver "), "AntiInadvertentlyListView");
            }
            receiverRegistered = false;
        } else {
            Logger2.d("AntiInadvertentlyListView", " unregisterReceiver abort");
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean onInterceptTouchEvent;
        switch (ev.getActionMasked()) {
            // For ACTION_DOWN, the start point is fixed here and used by the ACTION_MOVE and
            // ACTION_UP checks below.
            case 0:
                downX = ev.getRawX();
                downY = ev.getRawY();
                startX = downX;
                startY = downY;
                break;
            // startY holds the DOWN position, so the check measures the whole drag before release.
            case 1:
                // a vertical drag past the touch slop is intercepted
                if (Math.abs(ev.getRawY() - startY) >= touchSlop) {
                    Logger2.d("AntiInadvertentlyListView", "onInterceptTouchEvent 滑动至视图上下边界");
                    return true;
                }
                break;
            // Deltas are taken against the DOWN point, so the slop test applies to the total drag.
            case 2:
                // Example: with a 24px slop, a drag of 40px sideways and 10px down gives abs 40 >
                // abs2 10 and 40 > 24, so interception is refused.
                float rawX = ev.getRawX();
                float rawY = ev.getRawY();
                float abs = Math.abs(rawX - startX);
                float abs2 = Math.abs(rawY - startY);
                downX = ev.getRawX();
                downY = ev.getRawY();
                // horizontal scrolling is left to the children
                if (abs > abs2 && abs > touchSlop) {
                    Logger2.d("AntiInadvertentlyListView", "onInterceptTouchEvent 横向滚动");
                    return false;
                }
                break;
        }
        // Anything not decided above, including drags shorter than the slop, goes to ListView's
        // normal interception.
        onInterceptTouchEvent = super.onInterceptTouchEvent(ev);
        Logger2.d("AntiInadvertentlyListView", "onInterceptTouchEvent result = " + onInterceptTouchEvent + "," + ev);
        return onInterceptTouchEvent;
    }
}
