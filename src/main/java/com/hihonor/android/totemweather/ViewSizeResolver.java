/*
 * Works out the pixel size a Glide load should target for a view and delivers it to
 * SizeReadyCallbacks. addCallback answers at once when both width and height are usable. Otherwise
 * it queues the callback and registers a single PreDrawSizeListener on the view tree.
 * notifyCallbacks rechecks the size, hands a usable one to every queued callback, and then
 * clearListener removes the listener and empties the queue. removeCallback only takes a callback
 * off the queue.
 */
package com.hihonor.android.totemweather;

import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import com.bumptech.glide.request.target.SizeReadyCallback;

import java.util.ArrayList;
import java.util.Iterator;

final class ViewSizeResolver {
    /**
     * Larger screen dimension, shared by all instances, computed on first need in the WRAP_CONTENT
     * case and kept afterwards.
     */
    static Integer maxScreenSize;
    private final ArrayList callbacks = new ArrayList();
    private final View view;
    private PreDrawSizeListener preDrawListener;

    ViewSizeResolver(View view) {
        this.view = view;
    }

    /**
     * Takes the layout param minus padding first, then the measured size minus padding. For
     * WRAP_CONTENT (-2) on a view with no layout pending it falls back to the screen's larger
     * side, and otherwise returns 0 for "not known yet". For example, param 300 with padding 20
     * gives 280, and MATCH_PARENT (-1) with a measured 500 gives 480.
     */
    private int getDimension(int i, int i2, int i3) {
        int i4 = i2 - i3;
        if (i4 > 0) {
            return i4;
        }
        int i5 = i - i3;
        if (i5 > 0) {
            return i5;
        }
        View view = this.view;
        // A pending layout, or any param other than WRAP_CONTENT, returns 0, which makes
        // addCallback queue the caller for a later pre-draw pass.
        if (view.isLayoutRequested() || i2 != -2) {
            return 0;
        }
        if (Log.isLoggable("ViewTarget", 4)) {
            Log.i("ViewTarget",
                    "Glide treats LayoutParams.WRAP_CONTENT as a request for an image the size of this device's screen dimensions. If you want to load the original image and are ok with the corresponding memory cost and OOMs (depending on the input size), use override(Target.SIZE_ORIGINAL). Otherwise, use LayoutParams.MATCH_PARENT, set layout_width and layout_height to fixed dimension, or use .override() with fixed dimensions.");
        }
        Context context = view.getContext();
        // Read once from the default display. Taking the max makes the value independent of
        // orientation, and later rotations do not change the cached value.
        if (maxScreenSize == null) {
            WindowManager windowManager = (WindowManager) context.getSystemService("window");
            AppContextHolder.ensureNotNull(windowManager);
            Display defaultDisplay = windowManager.getDefaultDisplay();
            Point point = new Point();
            defaultDisplay.getSize(point);
            maxScreenSize = Math.max(point.x, point.y);
        }
        return maxScreenSize.intValue();
    }

    private int getTargetHeight() {
        View view = this.view;
        int paddingTop = view.getPaddingTop();
        int paddingBottom = view.getPaddingBottom() + paddingTop;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Missing LayoutParams count as a param of 0, which falls through to the measured size.
        return getDimension(view.getHeight(), layoutParams != null ? layoutParams.height : 0, paddingBottom);
    }

    private int getTargetWidth() {
        View view = this.view;
        int paddingLeft = view.getPaddingLeft();
        int paddingRight = view.getPaddingRight() + paddingLeft;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        return getDimension(view.getWidth(), layoutParams != null ? layoutParams.width : 0, paddingRight);
    }

    final void addCallback(SizeReadyCallback callback) {
        int width = getTargetWidth();
        int height = getTargetHeight();
        // Integer.MIN_VALUE, Glide's SIZE_ORIGINAL, counts as ready alongside any positive value;
        // 0 and other negatives mean the size is not ready.
        if ((width > 0 || width == Integer.MIN_VALUE) && (height > 0 || height == Integer.MIN_VALUE)) {
            callback.onSizeReady(width, height);
            return;
        }

        ArrayList pending = callbacks;
        // Duplicates are ignored, so each callback is notified at most once per wait.
        if (!pending.contains(callback)) {
            pending.add(callback);
        }
        // Only one pre-draw listener is registered, however many callbacks are queued.
        if (this.preDrawListener == null) {
            ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
            PreDrawSizeListener listener = new PreDrawSizeListener(this);
            this.preDrawListener = listener;
            viewTreeObserver.addOnPreDrawListener(listener);
        }
    }

    /**
     * Removal is attempted only on a live observer, but the field and the queue are cleared either
     * way.
     */
    final void clearListener() {
        ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.removeOnPreDrawListener(this.preDrawListener);
        }
        this.preDrawListener = null;
        callbacks.clear();
    }

    final void notifyCallbacks() {
        ArrayList pending = callbacks;
        // An empty queue returns early and leaves any registered listener in place.
        if (pending.isEmpty()) {
            return;
        }
        int width = getTargetWidth();
        int height = getTargetHeight();
        if ((width > 0 || width == Integer.MIN_VALUE) && (height > 0 || height == Integer.MIN_VALUE)) {
            // Iterates over a snapshot, so a callback that removes itself during onSizeReady does
            // not disturb the loop.
            Iterator it = new ArrayList(pending).iterator();
            while (it.hasNext()) {
                ((SizeReadyCallback) it.next()).onSizeReady(width, height);
            }
            // Runs only after a usable size is delivered; otherwise the listener stays for the
            // next pre-draw pass.
            clearListener();
        }
    }

    final void removeCallback(SizeReadyCallback callback) {
        callbacks.remove(callback);
    }
}
