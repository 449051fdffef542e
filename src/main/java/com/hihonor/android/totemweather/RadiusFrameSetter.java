/*
 * Holds an int value and a mode and uses them for two callback interfaces. apply passes value to
 * u2.u when mode is 3 and to u2.c otherwise. hnadsa passes value and the received
 * RadiusFrameLayout to HnInterstitialPlayerView.c for mode 0, d for mode 1 and e for any other
 * mode.
 */
package com.hihonor.android.totemweather;

import com.hihonor.adsdk.base.player.HnInterstitialPlayerView;
import com.hihonor.adsdk.base.widget.RadiusFrameLayout;
import com.hihonor.hianalytics.threads.Function1;

public final class RadiusFrameSetter implements com.hihonor.adsdk.common.e.g, Function1 {
    public final int mode;
    public final int value;

    public RadiusFrameSetter(int n, int n2) {
        // The first constructor argument becomes value and the second becomes mode.
        this.mode = n2;
        this.value = n;
    }

    @Override
    public final Object apply() {
        switch (this.mode) {
            default: {
                return com.hihonor.hianalytics.hnha.u2.c(this.value);
            }
            case 3: {
                break;
            }
        }
        return com.hihonor.hianalytics.hnha.u2.u(this.value);
    }

    @Override
    public final void hnadsa(Object object) {
        switch (this.mode) {
            case 0: {
                HnInterstitialPlayerView.c(this.value, (RadiusFrameLayout)object);
                return;
            }
            case 1: {
                HnInterstitialPlayerView.d(this.value, (RadiusFrameLayout)object);
                return;
            }
            default: {
                HnInterstitialPlayerView.e(this.value, (RadiusFrameLayout)object);
                return;
            }
        }
    }
}
