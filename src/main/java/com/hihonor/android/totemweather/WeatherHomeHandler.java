/*
 * A Handler bound weakly to a WeatherHome activity. It acts only on message 1, and only while the
 * activity is at least RESUMED. If the message's isShowDesDialog extra is set and the activity
 * says it came from the des city card and is showing it for the first time, dialog 14 is shown.
 * Otherwise dialog 14 is dismissed once the splash cycle has ended.
 */
package com.hihonor.android.totemweather;

import android.os.Handler;
import android.os.Message;

import androidx.lifecycle.Lifecycle;

import java.lang.ref.WeakReference;

public final class WeatherHomeHandler extends Handler {
    /**
     * Holding the activity weakly lets queued messages outlive it without keeping it in memory; a
     * cleared reference makes handleMessage return early.
     */
    private WeakReference<WeatherHome> homeRef;

    public WeatherHomeHandler(WeatherHome activity) {
        this.homeRef = new WeakReference<>(activity);
    }

    @Override // android.os.Handler
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);

        WeatherHome activity = this.homeRef.get();
        if (activity == null) {
            return;
        }

        Lifecycle.State state = activity.getLifecycle().getCurrentState();
        try {
            // Messages that arrive while the activity is below RESUMED are dropped, not deferred.
            if (!state.isAtLeast(Lifecycle.State.RESUMED)) {
                return;
            }

            if (msg.what == 1) {
                if (msg.getData().getBoolean("isShowDesDialog", false) && WeatherHome.isFromDesCityCard(activity)
                        && WeatherHome.isFirstShowDes(activity)) {
                    AlertDialogFragment.showDialogWithId(activity.getFragmentManager(), 14);
                } else {
                    // Without a splash wrapper, the message is ignored and the dialog is left as
                    // it is.
                    SplashManager splashWrapper = WeatherHome.getSplashWrapper(activity);
                    if (splashWrapper == null) {
                        return;
                    }
                    if (splashWrapper.isSplashCycleEnded()) {
                        AlertDialogFragment.dismissDialogWithId(activity.getFragmentManager(), 14);
                    }
                }
            }
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder();
            sb.append("isAtLeast enum error: ");
            ExceptionLogger.logExceptionMessage(e, sb, "WeatherHome");
        }
    }
}
