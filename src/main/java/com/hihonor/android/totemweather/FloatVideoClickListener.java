/*
 * Click listener that passes each clicked view, together with the floatVideoView it was built
 * with, to one of two static methods on a. The clickType fixed at construction picks which one.
 */
package com.hihonor.android.totemweather;

import android.view.View;
import com.hihonor.adsdk.splash.floatvideo.a;

public final class FloatVideoClickListener implements View.OnClickListener {
    public final int clickType;

    public final a floatVideoView;

    public FloatVideoClickListener(a floatVideo, int clickType) {
        this.clickType = clickType;
        this.floatVideoView = floatVideo;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 selects a.e; every other value, negatives included, falls through to a.d.
        switch (this.clickType) {
            case 0:
                a.e(this.floatVideoView, view);
                return;
            default:
                a.d(this.floatVideoView, view);
                return;
        }
    }
}
