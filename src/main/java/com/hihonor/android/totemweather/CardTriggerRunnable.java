/*
 * Runs one of two actions, chosen by kind. Kind 0 reports a weather page exit event with the
 * stored privacy status (default 2) and whether the locale is Chinese in simplified script. Any
 * other kind logs and dismisses dialog 21 of the target activity.
 */
package com.hihonor.android.totemweather;

import android.app.Activity;

public final class CardTriggerRunnable implements Runnable {
    public final int kind;
    /**
     * The target must be a CardTriggerController for kind 0 and an Activity for any other kind, or
     * the cast in run throws ClassCastException.
     */
    final Object target;

    public CardTriggerRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ((CardTriggerController) this.target).getClass();
                boolean z = BuildersKt.isZh() && BuildersKt.isSimplifiedScript();
                AnalyticsUtils.reportWeatherPageExit(WeatherSettings.getPrivacyStatusWithDefault(2, AppContext.getContext()), z);
                return;
            default:
                Logger2.info("CardTriggerController", "triggerPrepare, mResourceJsonData is empty, dismissDialog");
                AlertDialogFragment.dismissDialogWithId(((Activity) this.target).getFragmentManager(), 21);
                return;
        }
    }
}
