/*
 * A RecyclerView that ignores gestures starting on empty space. A down event with no child under
 * the touch point returns false from both intercept and touch handling, so the view does not
 * consume the gesture and parent views can take it.
 */
package com.hihonor.android.totemweather.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class TouchHandleRecylcerView extends RecyclerView {
    public TouchHandleRecylcerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchHandleRecylcerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent e) {
        boolean touchOutside = e.getAction() == MotionEvent.ACTION_DOWN && findChildViewUnder(e.getX(), e.getY()) == null;
        if (touchOutside) {
            return false;
        } else {
            return super.onInterceptTouchEvent(e);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent e) {
        boolean touchOutside = e.getAction() == MotionEvent.ACTION_DOWN && findChildViewUnder(e.getX(), e.getY()) == null;
        if (touchOutside) {
            return false;
        } else {
            // Calling performClick on release lets accessibility services see a click, and the
            // event still passes on to RecyclerView's own handling.
            if (e.getAction() == MotionEvent.ACTION_UP) {
                performClick();
            }
            return super.onTouchEvent(e);
        }
    }

    @Override
    public final boolean performClick() {
        return super.performClick();
    }

}
