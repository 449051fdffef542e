package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.card.smallFolding.LyraCardWeatherHomeView;

/**
 * A deferred view task chosen by kind; kind 26 refreshes the Lyra card's display-cutout inset and
 * day-card margins once its window is visible.
 */
public final class CityTask implements Runnable {
    private final Object target;
    private final int kind;

    public CityTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 26) {
            LyraCardWeatherHomeView.refreshDecoAndMargins((LyraCardWeatherHomeView) target);
            return;
        }
        Logger2.debug("CityTask", "no task for kind " + kind);
    }
}
