/*
 * Provider that, when invoked, builds an AdBigImgBinder from the stored context and the ads
 * container of a HomeBigImgAdGameView. Both fields are held as Object and are cast only when
 * invoke runs.
 */
package com.hihonor.android.totemweather;

import android.content.Context;
import android.widget.FrameLayout;

import com.hihonor.android.totemweather.view.ads.game.HomeBigImgAdGameView;

/**
 * 使用游戏视图的广告容器创建 AdBigImgBinder
 */
public final class AdGameViewFactory implements Provider {
    public final Object context;
    public final Object gameView;

    public AdGameViewFactory(Object context, Object gameView) {
        this.context = context;
        this.gameView = gameView;
    }

    @Override
    public final Object invoke() {
        Context context = (Context) this.context;
        FrameLayout adsContainer = ((HomeBigImgAdGameView) this.gameView).adsContainer;
        // The container must be set before invoke runs; otherwise invoke fails through
        // throwUninitialized for mAdsViewContainer and creates no binder.
        if (adsContainer == null) {
            Preconditions.throwUninitialized("mAdsViewContainer");
            throw null;
        }
        return new AdBigImgBinder(context, adsContainer);
    }
}
