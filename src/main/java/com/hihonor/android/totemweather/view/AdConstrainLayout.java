/*
 * Handles its own touches to tell a short tap from a long press, and routes taps to the parent
 * view. Every event goes to a GestureDetector with long press enabled. onTouchEvent records the
 * down time and screen position, posts a delayed runnable for the long-press timeout, and removes
 * it on up or cancel. A release before the timeout clicks the parent instead of this layout.
 * Package-level static accessors let other classes read the long-press flag and listener and set
 * the flag.
 */
package com.hihonor.android.totemweather.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hihonor.android.totemweather.RunnableLongClickListener;

public class AdConstrainLayout extends ConstraintLayout {
    public static final int STABILITY = 0;

    private final Runnable longPressRunnable = new DeferredAction(this, 0);

    private GestureDetector gestureDetector;

    private LongClickListener longClickListener;

    private boolean longPressed;

    private long downTime;

    /**
     * Screen position captured on each ACTION_DOWN; a new array replaces it rather than being
     * filled in place.
     */
    int[] locationOnScreen = new int[2];

    public AdConstrainLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.gestureDetector = new GestureDetector(context, new GestureListener());
        setHapticFeedbackEnabled(false);
        this.gestureDetector.setIsLongpressEnabled(true);
    }

    public AdConstrainLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.gestureDetector = new GestureDetector(context, new GestureListener());
        setHapticFeedbackEnabled(false);
        this.gestureDetector.setIsLongpressEnabled(true);
    }

    static boolean isLongPressed(AdConstrainLayout layout) {
        return layout.longPressed;
    }

    static LongClickListener getLongClickListener(AdConstrainLayout layout) {
        return layout.longClickListener;
    }

    static void markLongPressed(AdConstrainLayout layout) {
        layout.longPressed = true;
    }

    /**
     * Wraps the given listener together with a reference to this layout and registers it as the
     * view's long-click listener; calling again replaces the previous one.
     */
    public final void setLongClickHandler(RunnableLongClickListener runnableLongClickListener) {
        this.longClickListener = new LongClickListener(this, runnableLongClickListener);
        setOnLongClickListener(this.longClickListener);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // The detector sees every event, but returning false never intercepts, so children still
        // receive the gesture.
        this.gestureDetector.onTouchEvent(ev);
        return false;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        this.gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // Action codes: 0 is ACTION_DOWN, 1 is ACTION_UP and 2 is ACTION_MOVE. ACTION_CANCEL only
        // drops the pending long press; any other action is consumed without further handling.
        if (action != 0) {
            if (action != 1) {
                if (action == MotionEvent.ACTION_CANCEL) {
                    removeCallbacks(this.longPressRunnable);
                }
                // While moving, the event is consumed only once the long-press timeout has passed
                if (action == 2) {
                    return event.getEventTime() - this.downTime >= ViewConfiguration.getLongPressTimeout();
                }
            } else {
                // Example: with a 400 ms timeout, a down at 1000 ms and an up at 1300 ms differ by
                // 300 ms, so this counts as a short tap and the parent is clicked.
                boolean isLongClick = event.getEventTime() - this.downTime >= ViewConfiguration.getLongPressTimeout();
                removeCallbacks(this.longPressRunnable);
                if (!isLongClick) {
                    // Lets the parent intercept again before it receives the click.
                    getParent().requestDisallowInterceptTouchEvent(false);
                    ViewParent mParent = getParent();
                    if (mParent instanceof View) {
                        ((View) mParent).performClick();
                    }
                }
            }
        } else {
            // A new gesture clears the flag left by the previous one before the delayed runnable
            // is scheduled.
            this.longPressed = false;
            this.downTime = event.getEventTime();
            int[] tmpLocation = new int[2];
            getLocationOnScreen(tmpLocation);
            this.locationOnScreen = tmpLocation;
            postDelayed(this.longPressRunnable, ViewConfiguration.getLongPressTimeout());
        }
        // Down, up and cancel all return true, so this view stays the target for the rest of the
        // gesture.
        return true;
    }
}
