/*
 * Kotlin single-argument callback that routes a value to one of three UsualCityFragment handlers
 * by kind and always returns Unit2.INSTANCE.
 */
package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.city.search.UsualCityFragment;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.location.LocationBean;

import kotlin.jvm.functions.Function1;

public final class UsualCityCallback implements Function1 {
    public final int kind;
    public final UsualCityFragment usualCityFragment;

    public UsualCityCallback(UsualCityFragment fragment, int kind) {
        super();
        this.kind = kind;
        this.usualCityFragment = fragment;
    }

    @Override
    public final Object invoke(Object value) {
        // The argument's expected type depends on kind: a LocationBean for 0, a CityInfo for 1,
        // and a Boolean for any other kind; a mismatched value fails with ClassCastException.
        switch (this.kind) {
            case 0: {
                UsualCityFragment.handleLocationChange(this.usualCityFragment, ((LocationBean) value));
                break;
            }
            case 1: {
                UsualCityFragment.handleSearchLocationCity(this.usualCityFragment, ((CityInfo) value));
                break;
            }
            default: {
                UsualCityFragment.handleLocationStatusChange(this.usualCityFragment, ((Boolean) value));
                break;
            }
        }

        return Unit2.INSTANCE;
    }
}
