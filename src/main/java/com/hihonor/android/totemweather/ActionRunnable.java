package com.hihonor.android.totemweather;

/**
 * One deferred action without arguments, picked by kind. Ad exposures post their follow-up here,
 * and ad clicks count toward the click tactic here.
 */
public final class ActionRunnable implements Runnable {
    private static final String TAG = "ActionRunnable";

    private final int kind;

    public ActionRunnable(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 12:
                // The delayed notify of WeatherStateHelper.delayNotify.
                AdsStateCenter.getInstance().notifyChange(0);
                return;
            case 14:
            case 15:
            case 17:
            case 19:
            case 20:
            case 22:
                // An exposure counted while ads may still show: notify the listeners shortly.
                WeatherStateHelper.delayNotify();
                return;
            case 21:
                // A click on a second-page ad counts for ad position "2".
                new CheckExposureRunnable("2", 13).run();
                return;
            default:
                Logger2.info(TAG, "run kind " + kind);
                return;
        }
    }
}
