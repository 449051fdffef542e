/*
 * Animator listener that, when the content fade ends, detaches itself from the host's content view
 * animator and then tells the host the fade finished.
 */
package com.hihonor.android.totemweather;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * ContentFadeListener.
 *
 */
public final class ContentFadeListener extends AnimatorListenerAdapter {
    final ContentHost host;

    ContentFadeListener(ContentHost hinaAdView) {
        super();
        host = hinaAdView;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        n6.n(animation, "animation");
        super.onAnimationEnd(animation);
        // Clearing the listener first stops later animations on the same view from calling back
        // into this host.
        host.getContentView().animate().setListener(null);
        ContentHost.onFadeEnd(host);
    }
}
