/*
 * Click handler for AdsCommonFlagCloseView that replaces any open dislike popup with a fresh one,
 * notifies the close callback and shows the popup anchored to the tapped view. Unlike
 * SecondFlagCloseClickListener, it reports no click, and the popup gets no AdDislike and no
 * callback.
 */
package com.hihonor.android.totemweather.view.ads.common;

import android.view.View;
import android.widget.PopupWindow;

import com.hihonor.android.totemweather.AdCloseDismissListener;
import com.hihonor.android.totemweather.AdDislikePopup;
import com.hihonor.android.totemweather.AdsCloseListener;
import com.hihonor.android.totemweather.ClickHandler4;
import com.hihonor.android.totemweather.SafeClickListener;

public final class CommonFlagCloseClickListener extends SafeClickListener {
    final AdsCommonFlagCloseView flagCloseView;

    CommonFlagCloseClickListener(AdsCommonFlagCloseView adsCommonFlagCloseView) {
        this.flagCloseView = adsCommonFlagCloseView;
    }

    @Override // com.hihonor.android.totemweather.SafeClickListener
    public final void onSafeClick(View view) {
        AdsCommonFlagCloseView adsCommonFlagCloseView = this.flagCloseView;

        // The old popup is dismissed and cleared before the new one is stored, so only the newest
        // popup stays referenced.
        AdsCommonFlagCloseView.dismissPopup(adsCommonFlagCloseView);
        // The popup is created with a null AdDislike and 3 as given.
        AdsCommonFlagCloseView.setDislikePopup(adsCommonFlagCloseView, new AdDislikePopup(null, 3));

        AdsCloseListener closeListener = AdsCommonFlagCloseView.getCloseCallback(adsCommonFlagCloseView);
        if (closeListener != null) {
            // The close callback fires once the popup has been created but before it is shown, and
            // it is skipped when none was set.
            closeListener.onCloseClicked();
        }
        // The shown flag is reset before showing; the dismiss listener attached next is built from
        // the view and 2.
        AdsCommonFlagCloseView.setShown(adsCommonFlagCloseView, false);
        PopupWindow dialog = AdsCommonFlagCloseView.getDislikePopup(adsCommonFlagCloseView);
        if (dialog != null) {
            dialog.setOnDismissListener(new AdCloseDismissListener(adsCommonFlagCloseView, 2));
        }
        AdDislikePopup dialog2 = AdsCommonFlagCloseView.getDislikePopup(adsCommonFlagCloseView);
        if (dialog2 != null) {
            // The popup is anchored to the tapped view with a null callback and a ClickHandler4
            // built from the view and 7.
            dialog2.showAtAnchor(view, null, new ClickHandler4(adsCommonFlagCloseView, 7));
        }
    }
}
