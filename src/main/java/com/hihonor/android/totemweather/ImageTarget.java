package com.hihonor.android.totemweather;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.request.target.SizeReadyCallback;

/**
 * Target for image loads. Because it extends Glide's LifecycleListener, it also receives start,
 * stop and destroy events. onLoadStarted comes before onResourceReady or onLoadFailed, and
 * onLoadCleared releases the target for a new load.
 */
public interface ImageTarget extends LifecycleListener {

    /**
     * Asks for the size of this target through the given callback.
     *
     * @see SizeReadyCallback
     */
    void getSize(SizeReadyCallback cb);

    /**
     * Returns the image request currently set on this target.
     *
     * @see TaskController
     */
    TaskController getRequest();

    /**
     * Called when the load needs to be cleared in preparation for loading a new resource.
     *
     * @param placeholder Optional placeholder object that may be displayed while loading.
     */
    void onLoadCleared(Drawable placeholder);

    /**
     * Called when a load fails.
     *
     * @param errorDrawable Optional drawable that may be displayed on failure.
     */
    void onLoadFailed(Drawable errorDrawable);

    /**
     * Called immediately prior to a load being started.
     *
     * @param placeholder Optional placeholder object that may be displayed while loading.
     */
    void onLoadStarted(Drawable placeholder);

    /**
     * Called when the loaded resource is ready.
     *
     * @param resource The loaded resource.
     * @param transition The transition used to display the resource.
     */
    void onResourceReady(Object resource, EventMarker transition);

    /**
     * Removes a callback previously passed to {@link #getSize}.
     */
    void removeCallback(SizeReadyCallback cb);

    /**
     * Sets the image request of this target.
     *
     * @param request The request for an image to be loaded and displayed.
     * @see TaskController
     */
    void setRequest(TaskController request);
}
