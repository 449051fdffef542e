package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.view.AdDownloadMask;

/**
 * Starts an ad's download-mask sweep once the ad has been shown. The kind names the poster:
 * 0 a self-rendered ad, 1 an express ad; both start the same animation.
 */
public final class MaskDelayTask implements Runnable {
    private final AdDownloadMask mask;
    private final int kind;

    public MaskDelayTask(AdDownloadMask mask, int kind) {
        this.mask = mask;
        this.kind = kind;
    }

    @Override
    public void run() {
        Logger2.debug("MaskDelayTask", "start mask animation, kind " + kind);
        mask.startAnimation();
    }
}
