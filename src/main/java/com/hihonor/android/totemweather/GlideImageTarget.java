/*
 * Wraps a request manager as a target that, when a resource arrives for a request still pending,
 * posts itself to a main-thread handler rather than acting on the calling thread. Instances come
 * only from create, and clearTarget hands this target to the request manager.
 */
package com.hihonor.android.totemweather;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class GlideImageTarget extends BaseTarget
{
    private static final Handler MAIN_HANDLER;

    static
    {
        Looper looper = Looper.getMainLooper();
        // One handler shared by every instance and bound to the main looper, so posted messages
        // run on the UI thread through the MessageCallback instance.
        MAIN_HANDLER = new Handler(looper, new MessageCallback());
    }

    private final com.bumptech.glide.l requestManager;

    private GlideImageTarget(com.bumptech.glide.l requestManager)
    {
        super(0);
        this.requestManager = requestManager;
    }

    public static GlideImageTarget create(com.bumptech.glide.l requestManager)
    {
        return new GlideImageTarget(requestManager);
    }

    final void clearTarget()
    {
        this.requestManager.d(this);
    }

    @Override
    public final void onLoadCleared(Drawable drawable)
    {
    }

    @Override
    public final void onResourceReady(Object resource, EventMarker transition)
    {
        TaskController request = getRequest();
        // With no request, or one no longer pending, the resource is dropped and nothing is
        // posted.
        if(request == null || !request.isPending())
        {
            return;
        }

        Handler handler = MAIN_HANDLER;
        // The message has what 1 and this target as obj; the resource itself is not put in it.
        Message message = handler.obtainMessage(1, this);

        message.sendToTarget();
    }
}
