/*
 * When an animation ends, puts the more holder's icon back at zero horizontal translation, and
 * skips the reset if the holder has no icon.
 */
package com.hihonor.android.totemweather.weathermagic.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Resets the translation of the more holder's icon when its animation ends.
 */
final class MoreHolderResetListener extends AnimatorListenerAdapter {
    final DailyHorizontalStyleAdapter.MoreHolder holder;

    MoreHolderResetListener(DailyHorizontalStyleAdapter.MoreHolder moreHolder) {
        holder = moreHolder;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Android also calls onAnimationEnd after a cancel, so a cancelled animation resets the
        // icon too.
        if (holder.getIcon() != null) {
            holder.getIcon().setTranslationX(0.0F);
        }
    }
}
