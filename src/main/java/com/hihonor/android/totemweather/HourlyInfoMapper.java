/*
 * A Function over Caiyun hourly beans that either updates the held WeatherInfo or converts the
 * bean, depending on kind.
 */
package com.hihonor.android.totemweather;

import android.text.TextUtils;

import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.parser.caiyun.bean.Hourly;

import java.util.function.Function;

public final class HourlyInfoMapper implements Function {
    public final int kind;
    public final WeatherInfo info;

    public HourlyInfoMapper(WeatherInfo weatherInfo, int i) {
        this.kind = i;
        this.info = weatherInfo;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        Hourly.HourlyBean bean = (Hourly.HourlyBean) obj;
        // Kind 0 copies a non-empty description into the info's mOneSentenceTip and returns the
        // same bean, while a null or empty description leaves the tip as it was. Any other kind
        // converts the bean with TextUtil.convertHourly, using the info's time zone.
        switch (this.kind) {
            case 0:
                String str = bean.description;
                if (!TextUtils.isEmpty(str)) {
                    this.info.mOneSentenceTip = str;
                }
                return bean;
            default:
                return TextUtil.convertHourly(this.info.getTimeZone(), bean);
        }
    }
}
