/*
 * Click listener that sends a click to one of eight static methods on two classes, passing both
 * the view captured at construction and the view that was clicked.
 */
package com.hihonor.android.totemweather;

import android.view.View;

public final class ViewClickListener3 implements View.OnClickListener {
    public final int type;
    public final View targetView;

    /**
     * targetView is fixed for each listener, while the clicked view arrives as the onClick
     * argument, so one instance can be attached to several views.
     */
    public ViewClickListener3(View view, int i) {
        this.type = i;
        this.targetView = view;
    }

    @Override
    public final void onClick(View view) {
        int i = this.type;
        View view2 = this.targetView;
        // Types 0 to 3 go to class b in the widget.web package and 4 to 6 go to class a in the
        // interstitial package; any other value, 7 or higher or negative, falls through to a.g.
        switch (i) {
            case 0:
                com.hihonor.adsdk.base.widget.web.b.g(view2, view);
                return;
            case 1:
                com.hihonor.adsdk.base.widget.web.b.h(view2, view);
                return;
            case 2:
                com.hihonor.adsdk.base.widget.web.b.e(view2, view);
                return;
            case 3:
                com.hihonor.adsdk.base.widget.web.b.c(view2, view);
                return;
            case 4:
                com.hihonor.adsdk.interstitial.a.e(view2, view);
                return;
            case 5:
                com.hihonor.adsdk.interstitial.a.i(view2, view);
                return;
            case 6:
                com.hihonor.adsdk.interstitial.a.m(view2, view);
                return;
            default:
                com.hihonor.adsdk.interstitial.a.g(view2, view);
                return;
        }
    }
}
