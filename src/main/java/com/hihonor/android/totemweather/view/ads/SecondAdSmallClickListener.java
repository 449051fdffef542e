/*
 * Handles taps on the ad logo of a SecondAdSmallView: it reports an "adTag" event carrying the
 * localized ad-logo text, then opens the dislike dialog for the picture-text ad through AdSettings
 * and stores it on the view. The view, ad and callback are fixed at construction, and
 * SafeClickListener passes each accepted click to onSafeClick.
 */
package com.hihonor.android.totemweather.view.ads;

import android.content.Context;
import android.view.View;

import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd;
import com.hihonor.android.totemweather.AdBindCallback;
import com.hihonor.android.totemweather.AdSettings;
import com.hihonor.android.totemweather.AdTextCallback;
import com.hihonor.android.totemweather.ClickHandler4;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.SafeClickListener;
import com.hihonor.android.totemweather.Preconditions;

public final class SecondAdSmallClickListener extends SafeClickListener {
    final SecondAdSmallView adView;
    final PictureTextExpressAd pictureTextAd;
    final AdTextCallback adsCallback;

    SecondAdSmallClickListener(SecondAdSmallView secondAdSmallView, PictureTextExpressAd pictureTextExpressAd, AdBindCallback adBindCallback) {
        this.adView = secondAdSmallView;
        this.pictureTextAd = pictureTextExpressAd;
        // An AdBindCallback is stored in an AdTextCallback field, so AdBindCallback must be
        // assignable to AdTextCallback for this to compile.
        this.adsCallback = adBindCallback;
    }

    @Override // com.hihonor.android.totemweather.SafeClickListener
    public final void onSafeClick(View view) {
        SecondAdSmallView secondAdSmallView = this.adView;
        String string = secondAdSmallView.getContext().getString(R.string.ads_logo);
        // The resource string and the context are each checked for null before being passed on, so
        // a missing value fails here rather than inside reportEvent or the dialog code.
        Preconditions.checkNotNullParam(string, "getString(...)");
        SecondAdSmallView.reportEvent(secondAdSmallView, "adTag", string);
        Context context = secondAdSmallView.getContext();
        Preconditions.checkNotNullParam(context, "getContext(...)");
        // A new handler bound to this view is built on every click rather than shared between
        // clicks.
        ClickHandler4 clickHandler4 = new ClickHandler4(secondAdSmallView, 6);
        // The dialog returned by AdSettings is stored on the view so other code can reach it later.
        // The "2" and the ClickHandler4 are passed through as given.
        SecondAdSmallView.setDialog(secondAdSmallView, AdSettings.showDislikeDialog(context, "2", this.pictureTextAd, this.adsCallback, clickHandler4));
    }
}
