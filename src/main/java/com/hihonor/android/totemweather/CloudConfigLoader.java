/*
 * Puts four unrelated callbacks in one class. The first is an ExoPlayer data source factory that
 * always returns the placeholder source. The second is an RxJava subscription that asks
 * ConfigHelper for the YOYOUpdateCloudConfig configs, with a ConfigItemEmitter wrapping the
 * emitter. The third is a BiFunction that pairs a MojiWeather with a MojiTyphoon, and the fourth
 * is a result callback that logs a text for each code.
 */
package com.hihonor.android.totemweather;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.PlaceholderDataSource;
import com.hihonor.android.totemweather.parser.moji.bean.MojiTyphoon;
import com.hihonor.android.totemweather.parser.moji.bean.MojiWeather;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.BiFunction;

import kotlin.Pair;

public final class CloudConfigLoader implements ResultCallback8, BiFunction, DataSource.Factory, ObservableOnSubscribe {
    @Override // com.google.android.exoplayer2.upstream.DataSource.Factory
    public final DataSource createDataSource() {
        return PlaceholderDataSource.INSTANCE;
    }

    @Override // io.reactivex.rxjava3.core.ObservableOnSubscribe
    public final void subscribe(ObservableEmitter observableEmitter) {
        new ConfigHelper().fetchConfigs("YOYOUpdateCloudConfig", new ConfigItemEmitter(observableEmitter));
    }

    @Override // io.reactivex.rxjava3.functions.BiFunction
    public final Object apply(Object obj, Object obj2) {
        // The first argument must be a MojiWeather and the second a MojiTyphoon, or the casts
        // throw ClassCastException.
        return new Pair((MojiWeather) obj, (MojiTyphoon) obj2);
    }

    @Override // com.hihonor.android.totemweather.ResultCallback8
    public final void onResult(int i) {
        // The raw code is logged before it is turned into text, so unknown codes are still
        // visible.
        CommonHelper.logDebugWithInt("resultCode = ", i, "CardTriggerController");
        String str = "other error occurs";
        // 0 means success and 10001 to 10004 each have their own text. Any other code, negatives
        // included, keeps the default text. Example: 10005 logs "other error occurs".
        if (i == 0) {
            str = "suggestion success";
        } else {
            switch (i) {
                case 10001:
                    str = "suggestion is unauthorized";
                    break;
                case 10002:
                    str = "suggestion flow is busy";
                    break;
                case 10003:
                    str = "suggestion param error";
                    break;
                case 10004:
                    str = "suggestion service error occurs";
                    break;
            }
        }
        Logger2.d("CardTriggerController", str);
    }
}
