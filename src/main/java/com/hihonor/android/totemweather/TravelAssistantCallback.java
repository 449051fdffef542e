/*
 * Adapts one of three TravelAssistantFragment static handlers to a Kotlin Function1, chosen by the
 * index fixed at construction. invoke casts its argument to the type that handler takes and always
 * returns Unit2.INSTANCE.
 */
package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.secondpage.fragment.TravelAssistantFragment;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

public final class TravelAssistantCallback implements Function1 {
    public final int index;
    public final TravelAssistantFragment fragment;

    public TravelAssistantCallback(TravelAssistantFragment fragment, int i) {
        this.index = i;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit2 unit2 = Unit2.INSTANCE;
        int selector = this.index;
        TravelAssistantFragment target = this.fragment;
        switch (selector) {
            case 0:
                TravelAssistantFragment.onCityChanged(target, (Pair) obj);
                return unit2;
            case 1:
                TravelAssistantFragment.onModulesLoaded(target, (Resource2) obj);
                return unit2;
            // Any index other than 0 or 1 reaches this branch, so the argument must then be a
            // Boolean or the cast throws ClassCastException.
            default:
                TravelAssistantFragment.handleNetworkResult(target, (Boolean) obj);
                return unit2;
        }
    }
}
