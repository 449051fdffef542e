/*
 * Adapts one class to several callback interfaces, with the `type` field picking the behaviour
 * wherever a method branches on it. releaseOrStart and log switch on `type`, and onResult reports
 * it as an analytics parameter. The remaining methods ignore it: apply, customize,
 * onActivityResult, onGetAdCount and subscribe act the same for every instance. Callers must pair
 * each `type` with the object kind that the switch casts to.
 */
package com.hihonor.android.totemweather;

import android.animation.ObjectAnimator;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.hihonor.adsdk.base.init.HnAdManager;
import com.hihonor.adsdk.base.player.HnSplashPlayerView;
import com.hihonor.adsdk.base.widget.action.SensorActionManager;
import com.hihonor.adsdk.base.widget.base.CountdownView;
import com.hihonor.adsdk.common.function.Consumer2;
import com.hihonor.adsdk.splash.view.BaseSplashAdView;
import com.hihonor.android.totemweather.viewmodel.AdvertiseViewModel;
import com.hihonor.hianalytics.core.AnalyticsFactory;
import com.hihonor.hianalytics.threads.Function1;

import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public final class FeedbackCallback implements Consumer2, ClientCustomizer, Logger3, ActivityResultCallback, HnAdManager.QueryAdCountListener, SingleOnSubscribe, Function1, ResultCallback8 {
    /**
     * Chooses the branch in releaseOrStart (0 to 3, or any other value) and in log (8, or any
     * other value), and is sent as "type" in onResult.
     */
    public final int type;

    public FeedbackCallback(int i) {
        this.type = i;
    }

    @Override
    public final Object apply() {
        // Gives a new analytics instance from the factory on each call.
        return AnalyticsFactory.create();
    }

    @Override
    public final Retrofit.Builder customize(Retrofit.Builder builder) {
        // The RxJava3 adapter made with the io scheduler subscribes generated calls on io threads,
        // so callers need not add subscribeOn.
        builder.addCallAdapterFactory(RxJava3CallAdapterFactory.createWithScheduler(Schedulers.io()));
        // Retrofit tries converters in the order they were added; scalars comes first so String
        // and primitive bodies are not claimed by Gson, which would accept any type.
        builder.addConverterFactory(ScalarsConverterFactory.create());
        builder.addConverterFactory(GsonConverterFactory.create());
        return builder;
    }

    @Override
    public final void onResult(int resultCode) {
        // The event code is used as given; type and errorCode go in as parameters and the event is
        // sent off the calling thread.
        AnalyticsEvent value = new AnalyticsEvent("800701010020");
        value.putInt(this.type, "type");
        value.putInt(resultCode, "errorCode");
        value.withCommonParams().submitInBackground();
        ExceptionLogger.logDebugWithInt("resultCode = ", resultCode, "FeedbackController");
    }

    @Override
    public final void releaseOrStart(Object obj) {
        // The cast must match the type, or a ClassCastException follows: 0 to 3 release a sensor
        // manager, player view, countdown view or animator, and any other value starts the
        // animator.
        switch (this.type) {
            case 0:
                ((SensorActionManager) obj).release();
                return;
            case 1:
                ((HnSplashPlayerView) obj).release();
                return;
            case 2:
                ((CountdownView) obj).release();
                return;
            case 3:
                BaseSplashAdView.releaseAnimator((ObjectAnimator) obj);
                return;
            default:
                ((ObjectAnimator) obj).start();
                return;
        }
    }

    @Override
    public final void log(String str) {
        switch (this.type) {
            case 8:
                int level = Logger2.level;
                if (str != null) {
                    // long messages are logged in chunks of 3800 characters
                    if (str.length() > 3800) {
                        // For 8000 chars: length = 2, so 0–3800 and 3800–7600 are logged, then
                        // 7600–8000; at exactly 7600 chars the final substring is empty but is
                        // still logged.
                        int length = str.length() / 3800;
                        int i2 = 0;
                        for (int i3 = 0; i3 < length; i3++) {
                            int i4 = i2 * 3800;
                            Logger2.debug("HTTP-", str.substring(i4, i4 + 3800));
                            i2++;
                        }
                        Logger2.debug("HTTP-", str.substring(length * 3800));
                    } else {
                        Logger2.debug("HTTP-", str);
                    }
                }
                return;
            // Every type other than 8 sends the whole message, unsplit, to the XHttp debug log.
            default:
                ErrorLog.logDebugObject("XHttp", str);
                return;
        }
    }

    @Override
    public final void onActivityResult(Object obj) {
        ActivityResult activityResult = (ActivityResult) obj;
        // -1 is Activity.RESULT_OK; any other result code is ignored.
        if (activityResult.getResultCode() == -1) {
            Logger2.record("SecondPageActivity", "deeplink load second page");
        }
    }

    @Override
    public final void onGetAdCount(int i) {
        ActionTracker.track(i);
    }

    @Override
    public final void subscribe(SingleEmitter singleEmitter) {
        // The emitter is handed on whole, so obtainGameAd is the one that signals success or error
        // for this Single.
        AdvertiseViewModel.obtainGameAd(singleEmitter);
    }
}
