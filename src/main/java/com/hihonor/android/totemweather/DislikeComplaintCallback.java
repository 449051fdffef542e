package com.hihonor.android.totemweather;

import android.view.View;

/**
 * Result of the ad SDK's complaint flow opened from a row of the dislike popup: the reason the
 * user ended with is handled like a row picked in the popup itself.
 */
public final class DislikeComplaintCallback implements AdContext {
    private final AdDislikePopup popup;
    private final View view;

    public DislikeComplaintCallback(AdDislikePopup popup, View view) {
        this.popup = popup;
        this.view = view;
    }

    @Override
    public Object invoke(Object obj) {
        AdDislikePopup.handleItemClick(popup, view, CloseReasonAdapter.toCloseItem((AdBean) obj));
        return Unit2.INSTANCE;
    }
}
