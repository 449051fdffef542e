/*
 * Handles a tap on the flag and close control of an AdsSecondFlagCloseView by replacing any open
 * dislike popup with a new one for the current ad and anchoring it to the tapped view. The steps
 * run in a fixed order: report the click, dismiss the old dialog, build and store the new popup,
 * tell the ad's AdDislike it is shown, clear the shown flag, attach a dismiss listener, then show.
 * All state lives on the view and is reached through its static accessors.
 */
package com.hihonor.android.totemweather.view.ads;

import android.view.View;
import android.widget.PopupWindow;

import com.hihonor.adsdk.base.api.BaseExpressAd;
import com.hihonor.adsdk.base.api.feed.AdDislike;
import com.hihonor.android.totemweather.AdCloseDismissListener;
import com.hihonor.android.totemweather.AdDislikePopup;
import com.hihonor.android.totemweather.ClickHandler4;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.SafeClickListener;
import com.hihonor.android.totemweather.Preconditions;

public final class SecondFlagCloseClickListener extends SafeClickListener {
    final AdsSecondFlagCloseView flagCloseView;

    SecondFlagCloseClickListener(AdsSecondFlagCloseView adsSecondFlagCloseView) {
        this.flagCloseView = adsSecondFlagCloseView;
    }

    @Override // com.hihonor.android.totemweather.SafeClickListener
    public final void onSafeClick(View view) {
        AdsSecondFlagCloseView adsSecondFlagCloseView = this.flagCloseView;
        String string = adsSecondFlagCloseView.getContext().getString(R.string.ads_logo);
        Preconditions.checkNotNullParam(string, "getString(...)");
        AdsSecondFlagCloseView.reportClick(adsSecondFlagCloseView, "adTag", string);
        // This runs before setDialog overwrites the view's dialog field, so dismissDialog can
        // still reach the earlier popup.
        AdsSecondFlagCloseView.dismissDialog(adsSecondFlagCloseView);
        BaseExpressAd ad = AdsSecondFlagCloseView.getAd(adsSecondFlagCloseView);
        // When the view has no ad, the popup is still built, with a null AdDislike.
        AdsSecondFlagCloseView.setDialog(adsSecondFlagCloseView, new AdDislikePopup(ad != null ? ad.getAdDislike() : null, 2));
        // getAd is read again here; with no ad or no AdDislike, onShow is simply not called.
        BaseExpressAd ad2 = AdsSecondFlagCloseView.getAd(adsSecondFlagCloseView);
        if (ad2 != null) {
            AdDislike adDislike = ad2.getAdDislike();
            if (adDislike != null) {
                adDislike.onShow();
            }
        }
        // The shown flag is cleared before the popup appears; the dismiss listener attached next
        // is built from the view and 1.
        AdsSecondFlagCloseView.setShown(adsSecondFlagCloseView, false);
        PopupWindow dialog = AdsSecondFlagCloseView.getDialog(adsSecondFlagCloseView);
        // AdDislikePopup is assigned to a PopupWindow variable, so it is a PopupWindow subclass
        // and accepts the standard dismiss listener.
        if (dialog != null) {
            dialog.setOnDismissListener(new AdCloseDismissListener(adsSecondFlagCloseView, 1));
        }
        AdDislikePopup dialog2 = AdsSecondFlagCloseView.getDialog(adsSecondFlagCloseView);
        if (dialog2 != null) {
            // The popup is anchored to the tapped view, with the view's callback and a
            // ClickHandler4 built from the view and 5.
            dialog2.showAtAnchor(view, AdsSecondFlagCloseView.getCallback(adsSecondFlagCloseView), new ClickHandler4(adsSecondFlagCloseView, 5));
        }
    }
}
