/*
 * Captures the dislike dialog's state when it is built and replays it, with the value it is later
 * invoked with, into one static handler call. It holds no logic of its own.
 */
package com.hihonor.android.totemweather;

import android.content.Context;
import android.content.DialogInterface;

import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd;

/**
 * Result of the complaint page opened from an ad's dislike dialog: hands the chosen AdBean, with
 * the dialog row it came from, to AdSettings.onNegativeFeedbackSelected.
 */
public final class NegativeFeedbackCallback implements AdContext {
    /**
     * All eight fields go unchanged, in constructor order, to
     * AdSettings.onNegativeFeedbackSelected.
     */
    private final PictureTextExpressAd ad;
    private final AdContext adContext;
    private final String[] reasonTexts;
    private final int position;
    private final DialogInterface dialog;
    private final AdTextCallback textCallback;
    private final String key;
    private final Context context;

    public NegativeFeedbackCallback(PictureTextExpressAd ad, AdContext adContext, String[] reasonTexts, int position,
            DialogInterface dialog, AdTextCallback textCallback, String key, Context context) {
        this.ad = ad;
        this.adContext = adContext;
        this.reasonTexts = reasonTexts;
        this.position = position;
        this.dialog = dialog;
        this.textCallback = textCallback;
        this.key = key;
        this.context = context;
    }

    @Override
    public Object invoke(Object obj) {
        // The argument is cast to AdBean, so invoking with any other non-null type throws
        // ClassCastException. A null argument reaches the handler as a null AdBean.
        AdSettings.onNegativeFeedbackSelected(ad, adContext, reasonTexts, position, dialog, textCallback, key, context,
                (AdBean) obj);
        // The result is always the Unit2 singleton, whatever the handler did.
        return Unit2.INSTANCE;
    }
}
