/*
 * Callback that finishes an RxJava Observable with one freshly built, default ConfigItem, whatever
 * Boolean it receives.
 */
package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.datamodel.data.ConfigItemsVersion;

import io.reactivex.rxjava3.core.Emitter;
import io.reactivex.rxjava3.core.ObservableEmitter;

public final class ConfigItemEmitter implements AdContext {
    public final ObservableEmitter emitter;

    public ConfigItemEmitter(ObservableEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public final Object invoke(Object obj) {
        // A non-Boolean argument throws ClassCastException here.
        Boolean bool = (Boolean) obj;
        ConfigItemsVersion.ConfigItem config = new ConfigItemsVersion.ConfigItem();
        Emitter emitter = this.emitter;
        // onNext comes before onComplete because an emitter drops items sent after completion.
        emitter.onNext(config);
        emitter.onComplete();
        return null;
    }
}
