/*
 * Acts as a java.util.function Predicate whose rule is picked by kind: kind 0 keeps non-null
 * LifeIndexStyle2Bean items, kind 1 keeps hourly entries with positive wind power, and every other
 * kind keeps non-empty strings.
 */
package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.entity.WeatherSecondHourlyInfo;
import com.hihonor.android.totemweather.secondpage.bean.LifeIndexStyle2Bean;

import java.util.Objects;
import java.util.function.Predicate;

/*
 * 功能描述: 按类型过滤列表元素
 */
public final class ItemFilter implements Predicate {
    public final int kind;

    public ItemFilter(int kind2) {
        this.kind = kind2;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        int kind2 = this.kind;
        boolean z = true;
        switch (kind2) {
            case 0:
                return Objects.nonNull((LifeIndexStyle2Bean) obj);
            case 1:
                WeatherSecondHourlyInfo weatherSecondHourlyInfo = (WeatherSecondHourlyInfo) obj;
                // A null entry or wind power of 0 or less is rejected: mWindPower 3 passes, 0
                // fails.
                if (weatherSecondHourlyInfo == null || weatherSecondHourlyInfo.mWindPower <= 0) {
                    return false;
                }
                return z;
            case 2:
                // String kinds expect non-null String elements; a null reaches isEmpty and throws
                // NullPointerException, and an element of another type fails the cast.
                String str2 = (String) obj;
                return !str2.isEmpty();
            case 3:
                String str3 = (String) obj;
                return !str3.isEmpty();
            case 4:
                String str4 = (String) obj;
                return !str4.isEmpty();
            default:
                String str = (String) obj;
                return !str.isEmpty();
        }
    }
}
