/*
 * Builds an ad view on demand for a HomeBigImgAdView: invoke() picks the view class by kind and
 * wraps the host's ads container with the stored context. The container is read when invoke()
 * runs, not at construction, so the host must have set it by then.
 */
package com.hihonor.android.totemweather;

import android.content.Context;
import android.widget.FrameLayout;

import com.hihonor.android.totemweather.view.ads.HomeBigImgAdView;

public final class AdViewFactory2 implements Provider {
    public final int kind;
    public final Context context;
    public final HomeBigImgAdView adView;


    public AdViewFactory2(Context context, HomeBigImgAdView view, int kind) {
        this.kind = kind;
        this.context = context;
        this.adView = view;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        Context context = this.context;
        HomeBigImgAdView view = this.adView;
        // Kind 0 yields a SecondaryAdView; every other value yields a SecondVideoAdView.
        switch (i) {
            case 0:
                FrameLayout frameLayout = view.adsContainer;
                if (frameLayout != null) {
                    return new SecondaryAdView(context, frameLayout);
                }
                // A null container never produces a view: the missing field is reported and the
                // throw that follows ends the call.
                Preconditions.throwUninitialized("mAdsViewContainer");
                throw null;
            default:
                FrameLayout frameLayout2 = view.adsContainer;
                if (frameLayout2 != null) {
                    return new SecondVideoAdView(context, frameLayout2);
                }
                Preconditions.throwUninitialized("mAdsViewContainer");
                throw null;
        }
    }

}
