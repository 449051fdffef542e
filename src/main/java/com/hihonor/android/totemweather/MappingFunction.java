/*
 * Wraps several unrelated one-argument steps in one java.util.function.Function. The constructor
 * fixes a target and a kind. For each argument, apply casts the target and the argument to the
 * types that kind needs, then runs one step: filling a Bundle from current conditions, looking up
 * a failure tip, migrating preferences into a database helper, or creating a keyguard widget
 * receiver. Both fields are final, so an instance always repeats the same step.
 */
package com.hihonor.android.totemweather;

import android.os.Bundle;

import com.hihonor.android.totemweather.parser.moji.bean.Current;
import com.hihonor.android.totemweather.parser.moji.bean.MoJiMetricImperial;
import com.hihonor.android.totemweather.parser.moji.bean.Unit;
import com.hihonor.android.totemweather.parser.weatherevent.WeatherRequestEvenBean;
import com.hihonor.android.totemweather.parser.weatherevent.WeatherRequestTaskBean;
import com.hihonor.android.totemweather.widget.keyguardwidget.BaseKeyGuardWidgetWeatherProvider;
import com.hihonor.hm.httpdns.DnsManager;

import java.io.File;
import java.util.Optional;
import java.util.function.Function;

import kotlin.jvm.functions.Function1;

/**
 * One Function class whose behaviour and expected target type are chosen by kind. A target of the
 * wrong type throws ClassCastException in apply. (A kind 4 that no caller passes, a lookup through
 * a ClassResolver that exists nowhere, was dropped.)
 */
public final class MappingFunction implements Function {
    /**
     * Selects the branch in apply. Values other than 0, 1, 2, 3 and 5 reach the default branch,
     * which casts both the target and the argument to String.
     */
    public final int kind;
    public final Object target;

    public MappingFunction(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                // The Kotlin function's result is cast to Long, so a function that returns
                // anything else fails here with ClassCastException.
                return (Long) ((Function1) this.target).invoke(obj);
            case 1:
                Bundle updatedBundle = (Bundle) this.target;
                Current current = (Current) obj;
                updatedBundle.putInt("cloud_cover", current.getCloudCover());
                // Optional.map yields empty when any step returns null, so visibility and pressure
                // are written only when the whole chain is present, while cloud cover is always
                // written.
                Optional.ofNullable(current.getVisibility()).map(MoJiMetricImperial::getMetric).map(Unit::getValue).ifPresent(new WeatherBundleSetter(18, updatedBundle));
                Optional.ofNullable(current.getPressure()).map(Current.PressureDTO::getMetric).map(Unit::getValue).ifPresent(new WeatherBundleSetter(19, updatedBundle));
                return "";
            case 2:
                WeatherRequestTaskBean taskInfoBean = (WeatherRequestTaskBean) this.target;
                WeatherRequestEvenBean eventBean = (WeatherRequestEvenBean) obj;
                return WeatherFailCodeTips.getCodeTips(String.valueOf(taskInfoBean.getVendorId()), eventBean.getCode());
            case 3:
                WeatherDatabaseHelper.migrateSharedPreferences((WeatherDatabaseHelper) this.target, (File) obj);
                // Returns the same File it was given, so the migration can sit inside a mapping
                // chain that passes the file on.
                return (File) obj;
            case 5:
                return BaseKeyGuardWidgetWeatherProvider.createReceiver((BaseKeyGuardWidgetWeatherProvider) this.target);
            default:
                return DnsManager.a((String) this.target, (String) obj);
        }
    }
}
