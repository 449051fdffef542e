package com.hihonor.android.totemweather;

import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

/**
 * ViewSizeResolver's pre-draw listener: before each draw it lets the resolver hand the view's now-known
 * size to its pending callbacks. It holds the resolver weakly so a registered listener keeps no view alive.
 */
final class PreDrawSizeListener implements ViewTreeObserver.OnPreDrawListener {
    private final WeakReference<ViewSizeResolver> resolverRef;

    PreDrawSizeListener(ViewSizeResolver resolver) {
        this.resolverRef = new WeakReference<>(resolver);
    }

    @Override
    public boolean onPreDraw() {
        ViewSizeResolver resolver = resolverRef.get();
        if (resolver != null) {
            resolver.notifyCallbacks();
        }
        // The draw always goes ahead.
        return true;
    }
}
