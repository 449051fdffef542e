package com.hihonor.android.totemweather;

import android.view.ViewTreeObserver;

import com.hihonor.android.totemweather.view.ads.SecondAdSmallView;
import com.hihonor.android.totemweather.view.ads.SecondAdView;

/**
 * Global layout listener that the secondary ad views add in setViewLoadListener: once the view is
 * laid out it tells the view's load listener, if one is set, with the bound ad and the view.
 * Kind 0 is a SecondAdSmallView, kind 1 a SecondAdView.
 */
public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final Object view;
    private final int kind;

    public LayoutListener(Object view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onGlobalLayout() {
        if (kind == 0) {
            SecondAdSmallView smallView = (SecondAdSmallView) view;
            ViewLoadListener listener = SecondAdSmallView.getViewLoadListener(smallView);
            if (listener != null) {
                listener.onViewLoaded(SecondAdSmallView.getBindParam(smallView), smallView);
            }
        } else {
            SecondAdView adView = (SecondAdView) view;
            ViewLoadListener listener = SecondAdView.getViewLoadListener(adView);
            if (listener != null) {
                listener.onViewLoaded(SecondAdView.getBindParam(adView), adView);
            }
        }
    }
}
