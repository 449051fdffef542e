/*
 * Click listener that passes each click, together with the TextView it was built with, to one of
 * four static handlers chosen by action: 0, 1 and 2 each pick a dedicated handler, and any other
 * value goes to the last.
 */
package com.hihonor.android.totemweather;

import android.view.View;
import android.widget.TextView;

public final class ViewClickDispatcher implements View.OnClickListener {

    public final int action;

    public final TextView target;

    public ViewClickDispatcher(TextView target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int i = action;
        TextView target = this.target;
        switch (i) {
            case 0:
                com.hihonor.adsdk.base.widget.web.b.i(target, view);
                return;
            case 1:
                com.hihonor.adsdk.base.widget.web.b.f(target, view);
                return;
            case 2:
                com.hihonor.adsdk.interstitial.a.k(target, view);
                return;
            default:
                com.hihonor.adsdk.interstitial.a.n(target, view);
                return;
        }
    }
}
