// Stands in for the device's system extension API (not served by any registry).
package com.hihonor.android.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

/**
 * Animations of the search field below the action bar.
 */
public final class HwSearchAnimationUtils {
    private static final long DURATION = 250L;

    private HwSearchAnimationUtils() {
    }

    /** Leaving search: the mask fades out while the toolbar fades back in. */
    public static Animator getSearchBelowActionBarCancelAnimator(Context context, View toolbar, View searchView,
            View maskLayer, View searchViewHolder, View backContainer) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(fade(maskLayer, 0.0f), fade(toolbar, 1.0f), fade(backContainer, 0.0f));
        set.setDuration(DURATION);
        return set;
    }

    /** Entering search: the toolbar fades out, the mask and the back button fade in. */
    public static Animator getSearchBelowActionBarSearchAnimator(Context context, View actionBar, View toolbar,
            View searchView, View maskLayer, View searchViewHolder, View backContainer) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(fade(toolbar, 0.0f), fade(maskLayer, 1.0f), fade(backContainer, 1.0f));
        set.setDuration(DURATION);
        return set;
    }

    private static Animator fade(View view, float to) {
        if (view == null) {
            return new AnimatorSet();
        }
        return ObjectAnimator.ofFloat(view, View.ALPHA, to);
    }
}
