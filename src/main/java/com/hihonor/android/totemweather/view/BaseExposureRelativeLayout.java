/*
 * A RelativeLayout that passes its attach, detach and window-visibility events to an
 * ExposureViewHolder. The holder is created with code 3 and with this view passed twice. onExposed
 * is an empty hook for subclasses. The lifecycle overrides are not final, so a subclass that
 * overrides them must call super to keep the tracker informed.
 */
package com.hihonor.android.totemweather.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class BaseExposureRelativeLayout extends RelativeLayout {
    protected final ExposureViewHolder exposureTracker;

    public BaseExposureRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.exposureTracker = new ExposureViewHolder(3, this, this);
    }

    public BaseExposureRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.exposureTracker = new ExposureViewHolder(3, this, this);
    }

    protected void onExposed() {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The tracker is told only after the superclass has finished attaching.
        this.exposureTracker.onAttached();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.exposureTracker.onDetached();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        this.exposureTracker.onVisibilityChanged();
    }
}
