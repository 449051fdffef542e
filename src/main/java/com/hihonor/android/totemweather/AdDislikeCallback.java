package com.hihonor.android.totemweather;

import android.content.Context;

import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd;
import com.hihonor.android.totemweather.adapter.AdAppSuggestionAdapter;

/**
 * Item handler of the suggestion card's dislike popup: hands the chosen entry to the adapter.
 * Kind 0 is the only kind.
 */
public final class AdDislikeCallback implements AdContext {
    private final AdAppSuggestionAdapter adapter;
    private final int kind;
    private final Context context;
    private final PictureTextExpressAd ad;

    public AdDislikeCallback(AdAppSuggestionAdapter adapter, int kind, Context context, PictureTextExpressAd ad) {
        this.adapter = adapter;
        this.kind = kind;
        this.context = context;
        this.ad = ad;
    }

    @Override
    public Object invoke(Object item) {
        AdAppSuggestionAdapter.onDislikeItemClick(adapter, context, ad, (AdsCloseItem) item);
        return Unit2.INSTANCE;
    }
}
