/*
 * Recycles resources at once or, when deferral is requested or a recycle is already running, posts
 * them to a main-looper handler as message 1.
 */
package com.hihonor.android.totemweather;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程资源回收
 *
 */
final class MainThreadRecycler {
    
    private final Handler handler = new Handler(Looper.getMainLooper(), new RecycleHandlerCallback());
    
    private boolean recycling;
    
    final synchronized void release(ResourceInterface resource, boolean deferred) {
        // The flag catches a release made from inside recycle() on the same thread; posting it
        // stops recycle calls from nesting.
        if (recycling || deferred) {
            handler.obtainMessage(1, resource).sendToTarget();
        } else {
            recycling = true;
            resource.recycle();
            recycling = false;
        }
    }
}
