package com.hihonor.android.totemweather;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.hihonor.android.totemweather.viewmodel.AdvertiseViewModel;

import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;

/**
 * Callbacks that capture nothing, one per call site; the kind passed to the constructor picks
 * the site: 5 and 6 the forecast card's chart lines (empty and filled forecast), 9 the privacy
 * page result of the second page, 11 the game-ad list that AdvertiseViewModel zips with the
 * picture-text ads.
 */
public final class DispatchingCallback implements ChartLineCallback, ActivityResultCallback<ActivityResult>,
        SingleOnSubscribe {
    private final int kind;

    public DispatchingCallback(int kind) {
        this.kind = kind;
    }

    /**
     * The forecast card's line positions; these sites keep no accessibility helper (kind 10 of
     * ForwardingCallback does), so they are only logged.
     */
    @Override
    public void setLinePositions(int hourY, int dayY) {
        Logger2.debug("DayForecastWeather", "line positions kind " + kind + ": hour " + hourY + ", day " + dayY);
    }

    /**
     * The privacy page finishes with RESULT_OK once the service mode is chosen, or restarts the
     * app from the home screen, so the second page only logs the result.
     */
    @Override
    public void onActivityResult(ActivityResult result) {
        Logger2.i("SecondPageActivity", "privacy page result code: " + (result == null ? null : result.getResultCode()));
    }

    /**
     * Only kind 11 is used as a Single source: the game-ad list.
     */
    @Override
    public void subscribe(SingleEmitter emitter) {
        AdvertiseViewModel.obtainGameAd(emitter);
    }
}
