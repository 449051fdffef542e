/*
 * A horizontal scroll view that reports every touch event as unhandled, so user drags never scroll
 * it. Scrolling from code, inherited from HorizontalScrollView, still works.
 */
package com.huawei.android.totemweather.aarnoad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * NotMoveHorScrollView
 */
public class NotMoveHorScrollView extends HorizontalScrollView {
    public NotMoveHorScrollView(Context context) {
        super(context);
    }

    public NotMoveHorScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NotMoveHorScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returning false without calling super skips drag and fling handling and leaves the event
     * unconsumed for the parent.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
