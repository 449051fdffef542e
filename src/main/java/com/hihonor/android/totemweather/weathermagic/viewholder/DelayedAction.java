/*
 * Runnable that carries one deferred view-holder action, chosen by type. 0 turns banner auto-play
 * off, 1 turns it on, and any other value adjusts a version holder's secondary text size.
 */
package com.hihonor.android.totemweather.weathermagic.viewholder;

public final class DelayedAction implements Runnable {
    public final int type;
    public final Object target;

    public DelayedAction(Object obj, int i) {
        this.type = i;
        target = obj;
    }

    @Override
    public final void run() {
        int i = this.type;
        Object arg = target;
        // target must be of the type that the matching case casts to, or run throws
        // ClassCastException.
        switch (i) {
            case 0:
                ((HomeBannerAccessibilityDelegate) arg).holder.setAutoPlay(false);
                return;
            case 1:
                ((HomeBannerAccessibilityDelegate) arg).holder.setAutoPlay(true);
                return;
            default:
                HomeVersionViewHolder.adjustSecondaryTextSize((HomeVersionViewHolder) arg);
                return;
        }
    }
}
