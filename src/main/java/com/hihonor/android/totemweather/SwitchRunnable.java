/*
 * Runnable that performs one of three deferred calls chosen by callType, carrying two int values
 * and two object targets. Type 0 passes both ints, a rear display session consumer and its
 * controller to the consumer's static a method. Type 1 dispatches an event on an ExoPlayerWrapper
 * with the ints and a String. Any other type sets the text colors of two sub-tab views.
 */
package com.hihonor.android.totemweather;

import androidx.window.area.WindowAreaControllerImpl;

import com.hihonor.adsdk.common.video.exo.ExoPlayerWrapper;
import com.hihonor.android.totemweather.hnsubtab.HnSubTabWidget;

public final class SwitchRunnable implements Runnable {
    public final int callType;
    public final int firstValue;
    public final int secondValue;
    public final Object firstTarget;
    public final Object secondTarget;

    /**
     * This constructor always sets callType to 0.
     */
    public SwitchRunnable(int firstValue, int secondValue, WindowAreaControllerImpl.RearDisplayPresentationSessionConsumer rearDisplayPresentationSessionConsumer,
            WindowAreaControllerImpl windowAreaControllerImpl) {
        this.callType = 0;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.firstTarget = rearDisplayPresentationSessionConsumer;
        this.secondTarget = windowAreaControllerImpl;
    }

    /**
     * The targets must match callType: for 1, an ExoPlayerWrapper and a String, and for other
     * non-zero values, two SubTabViews. Otherwise run throws ClassCastException.
     */
    public SwitchRunnable(int firstValue, Object firstTarget, Object secondTarget, int secondValue, int callType) {
        this.callType = callType;
        this.firstTarget = firstTarget;
        this.firstValue = firstValue;
        this.secondTarget = secondTarget;
        this.secondValue = secondValue;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (callType) {
            case 0:
                WindowAreaControllerImpl.RearDisplayPresentationSessionConsumer.a(firstValue, secondValue,
                        (WindowAreaControllerImpl.RearDisplayPresentationSessionConsumer) firstTarget,
                        (WindowAreaControllerImpl) secondTarget);
                return;
            case 1:
                ExoPlayerWrapper.dispatchEvent((ExoPlayerWrapper) firstTarget, firstValue, (String) secondTarget, secondValue);
                return;
            default:
                HnSubTabWidget.SubTabView subTabView = (HnSubTabWidget.SubTabView) firstTarget;
                HnSubTabWidget.SubTabView subTabView2 = (HnSubTabWidget.SubTabView) secondTarget;
                int tabFlags = HnSubTabWidget.SUB_TAB_FLAGS;
                // firstValue colors the first view and secondValue the second.
                subTabView.setTextColor(firstValue);
                subTabView2.setTextColor(secondValue);
                return;
        }
    }
}
