/*
 * Hosts a big-image game ad card. The constructor inflates the layout and keeps its card and ad
 * container views. Binding and touch reporting go to an AdBigImgBinder that AdGameViewFactory
 * creates lazily, so the binder exists only after bindAd or reportAdEvent first runs.
 */
package com.hihonor.android.totemweather.view.ads.game;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.hihonor.android.totemweather.AdBigImgBinder;
import com.hihonor.android.totemweather.AdGameViewFactory;
import com.hihonor.android.totemweather.AdTouchListener;
import com.hihonor.android.totemweather.LazyKt;
import kotlin.Lazy;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.weathermagic.AdapterTextCallback;
import com.hihonor.gamecenter.attributionsdk.base.api.BaseGW;

public final class HomeBigImgAdGameView extends LinearLayout {
    public FrameLayout adsContainer;
    /**
     * Field initializers run after the LinearLayout constructor returns, so getContext() is
     * already set when the factory is built; the binder itself is made on the first getValue call.
     */
    private final Lazy adHelper = LazyKt.lazy(new AdGameViewFactory(getContext(), this));
    public View cardLayout;

    public HomeBigImgAdGameView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeBigImgAdGameView(Context context, AttributeSet attrs, int i) {
        super(context, attrs, i);
        View.inflate(context, R.layout.ad_item_hom_bigimg_layout, this);
        View findViewById = findViewById(R.id.card_layout);
        this.cardLayout = findViewById;
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.ads_view_container);
        this.adsContainer = frameLayout;
    }

    /**
     * Passes the ad data and text callback to the shared lazily created binder, which is the same
     * instance that reportAdEvent uses.
     */
    public final void bindAd(BaseGW baseGW, AdapterTextCallback adapterTextCallback) {
        AdBigImgBinder binder = (AdBigImgBinder) this.adHelper.getValue();
        binder.bind(baseGW, adapterTextCallback);
    }

    public final void reportAdEvent(View view, AdTouchListener adTouchListener) {
        AdBigImgBinder binder = (AdBigImgBinder) this.adHelper.getValue();
        // The listener is attached only when the lazy value yields a binder.
        if (binder != null) {
            binder.attachTouchListener(view, adTouchListener);
        }
    }
}
