package com.hihonor.android.totemweather.weathermagic.viewholder;

/**
 * Posted step of the version card's layout: after the vendor icon was sized (step 2), the
 * secondary text size is brought towards the vendor text size.
 */
final class HolderRunnable implements Runnable {
    private final HomeVersionViewHolder holder;

    private final int step;

    HolderRunnable(HomeVersionViewHolder holder, int step) {
        this.holder = holder;
        this.step = step;
    }

    @Override
    public void run() {
        if (step == 2) {
            HomeVersionViewHolder.adjustSecondaryTextSize(holder);
        }
    }
}
