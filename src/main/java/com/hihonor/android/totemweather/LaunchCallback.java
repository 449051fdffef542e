/*
 * Forwards an int result to one of three navigation routines chosen by kind, passing along the
 * fragment, context and bundle captured at construction.
 */
package com.hihonor.android.totemweather;

import android.content.Context;
import android.os.Bundle;

public final class LaunchCallback implements IntDispatcher {
    public final int kind;
    public final Context localContext;
    public final Bundle localData;
    public final DeviceUtils localFragment;

    public LaunchCallback(DeviceUtils fragment, Context context, Bundle data, int kind) {
        super();
        this.kind = kind;
        this.localFragment = fragment;
        this.localContext = context;
        this.localData = data;
    }

    @Override
    public final void dispatch(int value) {
        // Kind 0 and the default treat the fragment as a NavigateHandler and kind 1 treats it as a
        // FeedUrlNavigateHandler, so a mismatched pair fails with ClassCastException; any kind
        // other than 0 or 1 takes the default route.
        switch (this.kind) {
            case 0: {
                NavigateHandler.navigateFromWeatherCopy(((NavigateHandler) this.localFragment), this.localContext, this.localData, value);
                return;
            }
            case 1: {
                FeedUrlNavigateHandler.navigate(((FeedUrlNavigateHandler) this.localFragment), this.localContext, this.localData, value);
                return;
            }
            default: {
                NavigateHandler.navigateFromWeather(((NavigateHandler) this.localFragment), this.localContext, this.localData, value);
            }
        }
    }
}
