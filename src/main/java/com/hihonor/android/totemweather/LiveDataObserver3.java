/*
 * Forwards each value a detail page fragment's observer receives to one of five static handlers of
 * BaseContentFragment, chosen by the kind fixed at construction, so each registration needs its
 * own instance. invoke casts the value to the type its handler takes and returns Unit to satisfy
 * Kotlin's Function1.
 */
package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.datamodel.data.configvalue.SecondaryAdsValue;
import com.hihonor.android.totemweather.secondpage.fragment.BaseContentFragment;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Live-data callback of a detail page fragment; kind picks the handler: 0 weather state, 1 ads
 * config, 2 removed ad item, 3 ads limit, 4 ads loaded.
 */
public final class LiveDataObserver3 implements Function1<Object, Unit> {
    private final BaseContentFragment fragment;
    private final int kind;

    public LiveDataObserver3(BaseContentFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Unit invoke(Object value) {
        // Any kind outside 0 to 3 falls to the ads-loaded handler, so its value must then be a
        // Boolean or the cast throws ClassCastException.
        switch (kind) {
            case 0:
                BaseContentFragment.onWeatherStateChanged(fragment, (BaseWeatherTask) value);
                break;
            case 1:
                BaseContentFragment.onAdsConfigChanged(fragment, (SecondaryAdsValue) value);
                break;
            case 2:
                BaseContentFragment.onAdItemRemoved(fragment, (SecondItemData) value);
                break;
            case 3:
                // Generic types are not checked at run time, so a Pair holding other types passes
                // this cast and fails only where its parts are read.
                BaseContentFragment.onAdsLimitChanged(fragment, (Pair<Boolean, Integer>) value);
                break;
            default:
                BaseContentFragment.onAdsLoaded(fragment, (Boolean) value);
                break;
        }
        return Unit.INSTANCE;
    }
}
