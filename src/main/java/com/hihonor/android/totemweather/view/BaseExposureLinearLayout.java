/*
 * A LinearLayout that passes its attach, detach and window-visibility events to an
 * ExposureViewHolder. The holder is created with code 2 and with this view passed twice. onExposed
 * is an empty hook for subclasses. The lifecycle overrides are final, so subclasses cannot bypass
 * the forwarding.
 */
package com.hihonor.android.totemweather.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BaseExposureLinearLayout extends LinearLayout {
    protected final ExposureViewHolder exposureTracker;

    public BaseExposureLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.exposureTracker = new ExposureViewHolder(2, this, this);
    }

    public BaseExposureLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.exposureTracker = new ExposureViewHolder(2, this, this);
    }

    protected void onExposed() {
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The tracker is told only after the superclass has finished attaching.
        this.exposureTracker.onAttached();
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.exposureTracker.onDetached();
    }

    @Override
    protected final void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        this.exposureTracker.onVisibilityChanged();
    }
}
