/*
 * Works on every touch event before the parent banner class handles it. It asks each ancestor up
 * to the root not to intercept the event. It records the down point, and on each move it decides
 * whether the gesture so far is more horizontal than vertical. The parent class then dispatches
 * the event as usual.
 */
package com.hihonor.android.totemweather.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import com.huawei.android.totemweather.aarnoad.BottomBannerView;

/**
 * Bottom banner view that keeps its parents from intercepting touch events.
 */
public class HnBottomBannerView extends BottomBannerView {
    /**
     * View-local coordinates of the last ACTION_DOWN. The move check measures from this point.
     */
    private float downX = 0;
    private float downY = 0;
    private boolean isHorizontal = false;

    /**
     * HnBottomBannerView construct
     *
     * @param context context
     * @param attrs   attrs
     */
    public HnBottomBannerView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean dispatchTouchEvent(final MotionEvent event) {
        // Walks getParent() until it returns null, so every ancestor gets the request, not only
        // the direct parent.
        ViewParent parent = this;
        do {
            parent = parent.getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            } else {
                break;
            }
        } while (parent != null);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downX = event.getX();
                downY = event.getY();
                isHorizontal = false;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // A tie counts as horizontal. For a down at (10, 10) and a move to (40, 30), dx 30
                // ≥ dy 20, so the flag is set.
                isHorizontal = Math.abs((downX) - event.getX()) >= Math.abs(downY - event.getY());
                if (isHorizontal) {
                    ViewParent parentNew = this;
                    do {
                        parentNew = parentNew.getParent();
                        if (parentNew != null) {
                            parentNew.requestDisallowInterceptTouchEvent(true);
                        } else {
                            break;
                        }
                    } while (parentNew != null);
                }
                break;
            }
            default:
                break;
        }
        // The parent class handles the event, and its return value reports whether the event was
        // consumed.
        return super.dispatchTouchEvent(event);
    }
}
