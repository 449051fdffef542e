/*
 * Runs one of several card actions chosen by an integer code, so one class can be handed to an
 * executor and then posted back to a view. Codes 1 and 3 treat owner as the card view itself.
 * Codes 0 and 2 treat owner as the earlier CardActionRunnable and reach the view through that
 * runnable's owner. Errors in the reading steps are logged instead of thrown, but the unwrapping
 * in cases 0 and 2 has no catch.
 */
package com.hihonor.android.totemweather.card.medium;

import com.hihonor.android.totemweather.Logger2;

import android.view.ViewGroup;

import com.hihonor.android.totemweather.AppUtils;
import com.hihonor.android.totemweather.LogUtils;

final class CardActionRunnable implements Runnable {
    public final int action;

    /**
     * Holds either a card view or another CardActionRunnable, depending on action; each case casts
     * it, so a code paired with the wrong owner type fails with ClassCastException.
     */
    final Object owner;

    public CardActionRunnable(Object object, int localAction) {
        action = localAction;
        owner = object;
    }

    @Override
    public final void run() {
        // Actions 1 and 3 read the transparent mode, then post actions 0 and 2 back to the card's view
        switch (action) {
            case 0:
                ((MediumTomorrowCardWeatherHomeView) ((CardActionRunnable) owner).owner).resetWeatherBackground();
                break;
            case 1:
                try {
                    ((MediumTomorrowCardWeatherHomeView) owner)
                            .transparentMode = AppUtils.isInTransparentMode();

                    ViewGroup tomoLayout = MediumTomorrowCardWeatherHomeView.getTomoCardLayout
                            ((MediumTomorrowCardWeatherHomeView) owner);
                    // Passing this, not the view, is why case 0 unwraps owner twice to reach the
                    // tomorrow card.
                    tomoLayout.post(new CardActionRunnable(this, 0));

                } catch (Throwable throwable) {
                    Logger2.appendErrorAndWarn(throwable, new StringBuilder("Tomorrow throwable"),
                            "MediumTomorrowCardWeatherHomeView");
                }
                break;
            case 2:
                MediumTyphoonCardWeatherHomeView.hideTyphoonInfo(
                        (MediumTyphoonCardWeatherHomeView) ((CardActionRunnable) owner).owner);
                break;
            // Any code other than 0, 1 or 2 lands here, including the 3 sent by the typhoon card's
            // showNoDataViews.
            default:
                try {
                        ((MediumTyphoonCardWeatherHomeView) owner)
                                .transparentMode = AppUtils.isInTransparentMode();

                        // While backgroundImage is null, as before onFinishInflate has found it,
                        // nothing is posted and the typhoon info is not hidden.
                        if (((MediumTyphoonCardWeatherHomeView) owner).backgroundImage != null) {
                            ((MediumTyphoonCardWeatherHomeView) owner).backgroundImage
                                    .post(new CardActionRunnable(this, 2));
                        }
                } catch (Throwable throwable) {
                    Logger2.appendErrorAndWarn(throwable, new StringBuilder("Typhoon throwable"),
                            "MediumTyphoonCardWeatherHomeView");
                }
                break;
        }
    }
}
