package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.secondpage.activity.SecondPageActivity;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Callback of the second page's view model observers, one kind a registration: 0 the loaded
 * (city, weather) pair, which closes the page when its city no longer exists; 1 the weather,
 * which rebuilds the tabs; 2 the city, which updates the title bar.
 */
public final class LiveDataObserver2 implements Function1<Object, Unit> {
    private final SecondPageActivity activity;

    private final int kind;

    public LiveDataObserver2(SecondPageActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object value) {
        switch (kind) {
            case 0:
                if (value instanceof Pair && ((Pair) value).getFirst() == null) {
                    SecondPageActivity.finishPage(activity);
                }
                break;
            case 1:
                SecondPageActivity.refreshTabs(activity, (WeatherInfo) value);
                break;
            default:
                SecondPageActivity.updateCityHeader(activity, (CityInfo) value);
                break;
        }
        return Unit.INSTANCE;
    }
}
