package com.hihonor.android.totemweather;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Exposure tracking for one ad container: the container forwards its window attach, detach and
 * visibility events, and the holder asks the subclass to record an exposure when the view comes
 * on screen and on every scroll while it is attached.
 */
public abstract class BaseViewHolder2 {
    protected final View itemView;

    private final ViewTreeObserver.OnScrollChangedListener scrollListener = this::recordExposureOnScroll;

    private boolean attached;

    protected BaseViewHolder2(View itemView) {
        this.itemView = itemView;
    }

    public abstract void recordExposure();

    public abstract void recordExposureOnScroll();

    public abstract void onViewRecycled();

    /**
     * Starts following scrolls and records an exposure for the view that is now attached.
     */
    public final void onAttached() {
        if (!this.attached) {
            this.attached = true;
            this.itemView.getViewTreeObserver().addOnScrollChangedListener(this.scrollListener);
        }
        recordExposure();
    }

    /**
     * Stops following scrolls; the subclass then releases what it holds for the view.
     */
    public final void onDetached() {
        if (this.attached) {
            this.attached = false;
            this.itemView.getViewTreeObserver().removeOnScrollChangedListener(this.scrollListener);
        }
        onViewRecycled();
    }

    /**
     * A window that becomes visible again while the view is attached records a new exposure.
     */
    public final void onVisibilityChanged() {
        if (this.attached && this.itemView.getWindowVisibility() == View.VISIBLE) {
            recordExposure();
        }
    }
}
