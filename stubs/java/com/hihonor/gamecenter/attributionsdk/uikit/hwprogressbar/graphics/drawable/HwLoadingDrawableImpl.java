// Stand-in for com.hihonor.gamecenter.attributionsdk.uikit.hwprogressbar.graphics.drawable.HwLoadingDrawableImpl of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.gamecenter.attributionsdk.uikit.hwprogressbar.graphics.drawable;

/** Stand-in for HwLoadingDrawableImpl: only the members the app calls. */
public class HwLoadingDrawableImpl {
    private float progressValue;
    public void setProgress(float a0) {
        this.progressValue = a0;
    }
}
