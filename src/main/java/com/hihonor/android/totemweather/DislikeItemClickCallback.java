/*
 * Function-style callback that casts its argument to AdBean and hands it, with the stored view, to
 * AdDislikePopup.handleItemClick, then returns Unit.
 */
package com.hihonor.android.totemweather;

import android.view.View;

public final class DislikeItemClickCallback implements AdContext {

    public final AdDislikePopup popup;

    public final View view;

    public DislikeItemClickCallback(AdDislikePopup popup, View view) {
        this.popup = popup;
        this.view = view;
    }

    @Override
    public Object invoke(Object obj) {
        AdBean adBean = (AdBean)obj;
        View view = this.view;
        // The view goes through checkNotNull before it reaches the popup.
        KotlinHelpers.checkNotNull(view);
        AdDislikePopup.handleItemClick(popup, view, adBean);
        return Unit2.INSTANCE;
    }
}
