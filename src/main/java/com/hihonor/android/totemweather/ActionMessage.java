package com.hihonor.android.totemweather;

/**
 * One deferred action without arguments, picked by kind: home ad clicks toward the click tactic
 * and the delayed signing of cached agreement requests.
 */
public final class ActionMessage implements Runnable {
    private static final String TAG = "ActionMessage";

    private final int kind;

    public ActionMessage(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 16:
            case 18:
                // A click on a home ad counts for ad position "1".
                new CheckExposureRunnable("1", 13).run();
                return;
            case 23:
                CoroutineContextUtils.signCachedRequests();
                return;
            default:
                Logger2.info(TAG, "run kind " + kind);
                return;
        }
    }
}
