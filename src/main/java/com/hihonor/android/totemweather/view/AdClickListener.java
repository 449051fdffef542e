/*
 * Handles a tap on an ad's logo area. It first reports the tap using the on-screen logo text, then
 * opens the dislike dialog for the held picture-text ad and passes that dialog to the AdView. The
 * view, ad and callback are fixed at construction and read on every click, and the dialog gets a
 * ClickHandler4 bound to the same AdView.
 */
package com.hihonor.android.totemweather.view;

import android.content.Context;
import android.view.View;

import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd;
import com.hihonor.android.totemweather.AdSettings;
import com.hihonor.android.totemweather.AdTextCallback;
import com.hihonor.android.totemweather.ClickHandler4;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.SafeClickListener;
import com.hihonor.android.totemweather.weathermagic.AdapterTextCallback;

/**
 * 广告点击监听类，用于处理广告点击事件
 *
 */
public final class AdClickListener extends SafeClickListener {
    final AdView adView;

    final PictureTextExpressAd ad;

    final AdTextCallback requestParams;

    AdClickListener(AdView adView, PictureTextExpressAd pictureTextExpressAd,
                    AdapterTextCallback adapterTextCallback) {
        this.adView = adView;
        this.ad = pictureTextExpressAd;
        this.requestParams = adapterTextCallback;
    }

    @Override
    public final void onSafeClick(View view) {
        AdView adView = this.adView;
        // The localized logo label becomes the value reported under "adTag", so the event carries
        // the text the user sees.
        String string = adView.getContext().getString(R.string.ads_logo);
        Preconditions.checkNotNullParam(string, "getString(...)");
        AdView.report(adView, "adTag", string);
        Context context = adView.getContext();
        Preconditions.checkNotNullParam(context, "getContext(...)");
        ClickHandler4 clickHandler = new ClickHandler4(adView, 4);
        // The fixed source "1", the stored ad and the stored callback go to showDislikeDialog, and
        // its result is handed to AdView.setDialog together with the view.
        AdView.setDialog(adView, AdSettings.showDislikeDialog(context, "1", this.ad, this.requestParams,
                clickHandler));
    }
}
