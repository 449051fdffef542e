/*
 * Runnable that carries a selector, a target and an argument, and on run sends them to one of two
 * calls. Selector 0 hands a loaded banner ad to a load listener. Any other value renders the
 * download text view of a PictureTextDownloadBannerViewHolder. The casts follow the selector, so
 * target and argument must match the chosen branch.
 */
package com.hihonor.adsdk.banner.api;

import android.view.View;

import com.hihonor.adsdk.base.api.banner.BannerAdLoadListener;
import com.hihonor.adsdk.base.api.banner.BannerExpressAd;

public final class DispatchRunnable implements Runnable {

    public final int selector;

    public final Object target;

    public final Object argument;

    public DispatchRunnable(int selector, Object target, Object argument) {
        this.selector = selector;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        int selector = this.selector;
        Object argument = this.argument;
        Object target = this.target;
        switch (selector) {
            case 0:
                ((BannerAdLoadListener) target).onAdLoaded((BannerExpressAd) argument);
                break;
            default:
                PictureTextDownloadBannerViewHolder.dispatchRenderDownloadTextView(
                        (PictureTextDownloadBannerViewHolder) target, (View) argument);
                break;
        }
    }
}
