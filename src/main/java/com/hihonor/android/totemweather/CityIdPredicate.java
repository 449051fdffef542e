package com.hihonor.android.totemweather;

import android.text.TextUtils;

import com.hihonor.android.totemweather.entity.BigLifeIndexInfo;
import com.hihonor.android.totemweather.entity.CityInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.function.Predicate;

/**
 * Stream filter keyed by one long value: kind 0 keeps life indexes of the day that the value (epoch ms)
 * falls on, any other kind keeps the city whose id is the value.
 */
public final class CityIdPredicate implements Predicate {
    public final long value;
    public final int kind;

    public CityIdPredicate(long value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final boolean test(Object obj) {
        switch (this.kind) {
            case 0:
                String day = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date(this.value));
                return TextUtils.equals(((BigLifeIndexInfo) obj).getDay(), day);
            default:
                return ((CityInfo) obj).getCityId() == this.value;
        }
    }
}
