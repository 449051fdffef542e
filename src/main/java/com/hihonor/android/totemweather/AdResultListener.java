/*
 * Adapts the ad SDK's picture-text load callbacks into either a WeatherListener call or a
 * coroutine resume, chosen by kind. Kinds 0 and 1 treat target as a WeatherListener: a non-empty
 * list goes to onListLoaded, while an empty list or a failure goes to onResult with a code and
 * message. Any other kind treats target as a Continuation and resumes it with an AdLoadResult,
 * which carries a list on success and a code and message otherwise.
 */
package com.hihonor.android.totemweather;

import com.hihonor.adsdk.base.api.feed.PictureTextAdLoadListener;

import java.util.List;
import kotlin.coroutines.Continuation;

public final class AdResultListener implements PictureTextAdLoadListener {
    public final int kind;

    /**
     * A WeatherListener for kinds 0 and 1 and a Continuation for any other kind; the casts in both
     * callbacks rely on this pairing, so a mismatched kind throws ClassCastException.
     */
    final Object target;

    public AdResultListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }


    @Override
    public final void onAdLoaded(List list) {
        switch(kind) {
            case 0: {
                ExceptionLogger.logWithCount("onAdLoaded ", list.size(), "advertise.AdUtils");
                WeatherListener listener = (WeatherListener) target;
                if (listener != null) {
                    if (list.isEmpty()) {
                        // Only kind 0 logs the empty case; kind 1 reports the same "-1" and
                        // "noData" pair without logging.
                        Logger2.e("advertise.AdUtils", "no data");
                        listener.onResult("-1", "noData");
                    } else {
                        listener.onListLoaded(list);
                    }
                }
                return;
            }
            case 1: {
                ExceptionLogger.logWithCount("onAdLoaded ", list.size(), "advertise.AdUtils");
                WeatherListener listener = (WeatherListener) target;
                if (listener != null) {
                    if (!list.isEmpty()) {
                        listener.onListLoaded(list);
                    } else {
                        listener.onResult("-1", "noData");
                    }
                }
                return;
            }
            default:
                ExceptionLogger.logWithCount("onAdLoaded ", list.size(), "advertise.AdUtils");
                // Success fills only the list slot, and failure fills only the code and message
                // slots; for example, an empty list resumes with ("-1", "noData", null).
                if (!list.isEmpty()) {
                    ((Continuation) target).resumeWith(new AdLoadResult(null, null, list));
                } else {
                    ((Continuation) target).resumeWith(new AdLoadResult("-1", "noData", null));
                }
                return;
        }
    }

    @Override
    public final void onFailed(String code, String errMsg) {
        switch(kind) {
            case 0: {
                Logger2.error("advertise.AdUtils", "onFailed code \uff1a " + code + " \n errorMsg : " + errMsg);
                WeatherListener listener = (WeatherListener) target;
                if (listener != null) {
                    listener.onResult(code, errMsg);
                }
                return;
            }
            case 1: {
                Logger2.error("advertise.AdUtils", "onFailed code \uff1a " + code + " \n errorMsg : " + errMsg);
                WeatherListener listener = (WeatherListener) target;
                if (listener != null) {
                    listener.onResult(code, errMsg);
                }
                return;
            }
            default:
                Logger2.error("advertise.AdUtils", "onFailed code \uff1a " + code + " \n errorMsg : " + errMsg);
                ((Continuation) target).resumeWith(new AdLoadResult(code, errMsg, null));
                return;
        }
    }
}
