/*
 * Passes an ad view's ad parameters to a ResultCallback2 when a text event arrives, and tears down
 * the video view first.
 */
package com.hihonor.android.totemweather;

import android.view.ViewGroup;

import com.hihonor.adsdk.base.api.AdVideo;

/**
 * kind records which constructor ran: 0 for SecondaryAdView and 1 for SecondVideoAdView.
 * dispatchText casts source based on it.
 */
public final class ResultDispatcher implements AdTextCallback {
    public final int kind;
    /**
     * May be null; each branch checks it before calling onResult.
     */
    final ResultCallback2 callback;
    final BaseAdHolder source;

    public ResultDispatcher(SecondVideoAdView view, ResultCallback2 callback) {
        this.kind = 1;
        this.source = view;
        this.callback = callback;
    }

    public ResultDispatcher(ResultCallback2 callback, SecondaryAdView view) {
        this.kind = 0;
        this.callback = callback;
        this.source = view;
    }

    @Override // com.hihonor.android.totemweather.AdTextCallback
    public final void dispatchText(String str) {
        switch (this.kind) {
            // The incoming string is not used; only the view's getAdParam() result reaches the
            // callback.
            case 0:
                if (this.callback != null) {
                    this.callback.onResult(((SecondaryAdView) this.source).getAdParam());
                    return;
                }
                return;
            // default covers kind 1, so the cast matches the SecondVideoAdView constructor.
            default:
                SecondVideoAdView view = (SecondVideoAdView) this.source;
                ResultCallback2 callback = this.callback;
                // The root view is cleared and the player released before reporting, even when
                // callback is null; each is skipped if null.
                ViewGroup adRootView = SecondVideoAdView.getAdRootView(view);
                if (adRootView != null) {
                    adRootView.removeAllViews();
                }
                AdVideo adVideo = SecondVideoAdView.getAdVideo(view);
                if (adVideo != null) {
                    adVideo.releasePlayer();
                }
                if (callback != null) {
                    callback.onResult(view.getAdParam());
                    return;
                }
                return;
        }
    }
}
