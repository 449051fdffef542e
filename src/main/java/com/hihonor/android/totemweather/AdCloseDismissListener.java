/*
 * Handles a PopupWindow being dismissed, with kind choosing which of three owner types in target
 * is told. Kind 0 hands the dismissal to an InstallNotifyActivity helper. Kinds 1 and higher check
 * the owning close view's shown flag. Only when that flag is false do they log and pass the
 * dismissal on as a cancel, either to the ad's dislike handler or to the view's close callback.
 */
package com.hihonor.android.totemweather;

import android.view.KeyEvent;
import android.widget.PopupWindow;

import com.hihonor.adsdk.base.api.BaseExpressAd;
import com.hihonor.adsdk.base.api.feed.AdDislike;
import com.hihonor.adsdk.base.dialog.InstallNotifyActivity;
import com.hihonor.android.totemweather.view.ads.AdsSecondFlagCloseView;
import com.hihonor.android.totemweather.view.ads.common.AdsCommonFlagCloseView;

// 定义一个外部类作为监听器的实现
public final class AdCloseDismissListener implements PopupWindow.OnDismissListener {

    /**
     * 0 means target is an InstallNotifyActivity and 1 an AdsSecondFlagCloseView; any other value
     * casts target to AdsCommonFlagCloseView.
     */
    public final int kind;

    public AdCloseDismissListener(KeyEvent.Callback callback, int kind) {
        this.kind = kind;
        this.target = callback;
    }

    public final KeyEvent.Callback target;

    @Override // android.widget.PopupWindow.OnDismissListener
    public final void onDismiss() {
        switch (this.kind) {
            case 0:
                InstallNotifyActivity.b((InstallNotifyActivity) this.target);
                return;
            case 1:
                AdsSecondFlagCloseView adsSecondFlagCloseView = (AdsSecondFlagCloseView) this.target;
                // The cancel is forwarded only while getShown reports false; when it is true the
                // dismissal is ignored.
                if (!AdsSecondFlagCloseView.getShown(adsSecondFlagCloseView)) {
                    Logger2.debug("AdsSecondFlagCloseView", "AdCloseDialog--onCancel");
                    BaseExpressAd ad = AdsSecondFlagCloseView.getAd(adsSecondFlagCloseView);
                    // A missing ad or a missing dislike handler ends the call quietly without
                    // notifying anyone.
                    if (ad != null) {
                        AdDislike adDislike = ad.getAdDislike();
                        if (adDislike != null) {
                            adDislike.onCancel();
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                // Any unexpected kind value also lands here, so a target that is not an
                // AdsCommonFlagCloseView throws ClassCastException.
                AdsCommonFlagCloseView adsCommonFlagCloseView = (AdsCommonFlagCloseView) this.target;
                if (!AdsCommonFlagCloseView.isShown(adsCommonFlagCloseView)) {
                    Logger2.debug("AdsSecondFlagCloseView", "AdCloseDialog--onCancel");
                    AdsCloseListener adsCloseListener = AdsCommonFlagCloseView.getCloseCallback(adsCommonFlagCloseView);
                    // With no close callback registered, the dismissal is only logged.
                    if (adsCloseListener != null) {
                        adsCloseListener.onCancel();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
