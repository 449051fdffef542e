/*
 * A singleton Kotlin property reference to HourlyAggregatedData.dateTime, whose getter descriptor
 * returns a long. get casts its argument and returns the boxed time.
 */
package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.parser.caiyun.bean.HourlyAggregatedData;

import kotlin.jvm.internal.PropertyReference1Impl;

final class HourlyDateTimeProperty extends PropertyReference1Impl {
    public static final HourlyDateTimeProperty INSTANCE = new HourlyDateTimeProperty();

    @Override
    public final Object get(Object obj) {
        return ((HourlyAggregatedData) obj).getDateTime();
    }

    HourlyDateTimeProperty() {
        super(HourlyAggregatedData.class, "dateTime", "getDateTime()J", 0);
    }
}
