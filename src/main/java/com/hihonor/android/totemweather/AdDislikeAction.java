/*
 * Keeps every argument that the adapter's static showDislikePopup needs and replays them when the
 * Runnable runs, so the popup call can be passed around and run later. It computes nothing itself.
 */
package com.hihonor.android.totemweather;

import android.content.Context;

import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd;
import com.hihonor.android.totemweather.adapter.AdAppSuggestionAdapter;

/**
 * Long press on an app-suggestion ad: opens the dislike popup for that ad at the last touch point.
 */
public final class AdDislikeAction implements Runnable {
    private final AdAppSuggestionAdapter adapter;
    private final PictureTextExpressAd ad;
    private final AdSuggestUiBean suggestUiBean;
    private final AdAppSuggestionAdapter.AppSuggestionViewHolder holder;
    /**
     * The touch point is held as IntValue objects rather than ints and passed on unchanged, so
     * showDislikePopup receives whatever they hold when run executes.
     */
    private final IntValue touchX;
    private final IntValue touchY;
    private final AdState adItem;
    private final Context context;

    public AdDislikeAction(AdAppSuggestionAdapter adapter, PictureTextExpressAd ad, AdSuggestUiBean suggestUiBean,
            AdAppSuggestionAdapter.AppSuggestionViewHolder holder, IntValue touchX, IntValue touchY, AdState adItem,
            Context context) {
        this.adapter = adapter;
        this.ad = ad;
        this.suggestUiBean = suggestUiBean;
        this.holder = holder;
        this.touchX = touchX;
        this.touchY = touchY;
        this.adItem = adItem;
        this.context = context;
    }

    @Override
    public void run() {
        // Each run repeats the same call with the same captured objects.
        AdAppSuggestionAdapter.showDislikePopup(adapter, ad, suggestUiBean, holder, touchX, touchY, adItem, context);
    }
}
