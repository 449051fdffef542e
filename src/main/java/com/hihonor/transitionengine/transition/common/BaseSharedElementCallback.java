/*
 * Extends the platform shared-element callback with extra hooks kept for reflection or shrinking
 * by @Keep. The prepare hook always returns true, the remote-exit hook is empty, and
 * onMainTransitionViewReady only logs the start rect, and only when a listener has been set.
 */
package com.hihonor.transitionengine.transition.common;

import android.app.SharedElementCallback;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Keep;

import com.hihonor.android.totemweather.TaskCallback;

/**
 * Shared element callback holding an optional transition listener.
 */
public class BaseSharedElementCallback extends SharedElementCallback {
    /**
     * Null until setHnTransitionListener is called; subclasses can read it directly.
     */
    protected TaskCallback listener;

    @Keep
    public boolean onPrepareSharedElement(Bundle tempBundle) {
        return true;
    }

    @Keep
    public void setHnTransitionListener(TaskCallback listener) {
        this.listener = listener;
    }

    @Keep
    public void onRemoteExitTransitionComplete(Bundle tempBundle) {
    }

    @Keep
    public void onMainTransitionViewReady(RectF startRect) {
        // The listener is only tested for null here and nothing on it is invoked, so with no
        // listener the call is silent.
        if (listener != null) {
            Log.i("IHnTransitionListener","onMainTransitionViewReady: " + startRect);
        }
    }
}
