/*
 * AdsView with a main-looper Handler whose messages go to a DispatchCallback of kind 2;
 * cancelPendingUpdate drops any queued visibility-update messages.
 */
package com.hihonor.android.totemweather;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.hihonor.android.totemweather.view.ads.SecondAdView;

public final class ViewHolderCallback extends AdsView {
    /**
     * The message code that cancelPendingUpdate removes from the queue.
     */
    private static final int MSG_UPDATE_VISIBILITY = 100;

    private final Handler handler;

    public ViewHolderCallback(Context context, SecondAdView secondAdView) {
        super(context);
        // The main looper makes the callback run on the UI thread, whichever thread sends the
        // message.
        handler = new Handler(Looper.getMainLooper(), new DispatchCallback(this, 2));
    }

    @Override
    public final void cancelPendingUpdate(ViewGroup secondAdView) {
        Handler handler = this.handler;
        if (handler != null) {
            handler.removeMessages(MSG_UPDATE_VISIBILITY);
        }
    }

}
