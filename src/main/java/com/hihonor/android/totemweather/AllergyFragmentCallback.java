/*
 * Adapts a Kotlin one-argument function to two AllergyBaseFragment handlers, picked by the type
 * fixed at construction. invoke casts its argument to suit the chosen handler and always returns
 * Unit2.INSTANCE.
 */
package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.secondpage.fragment.allergy.AllergyBaseFragment;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

public final class AllergyFragmentCallback implements Function1 {
    public final int type;
    public final AllergyBaseFragment fragment;

    public AllergyFragmentCallback(AllergyBaseFragment allergyBaseFragment, int i) {
        this.type = i;
        this.fragment = allergyBaseFragment;
    }

    @Override // com.hihonor.android.totemweather.Function12
    public final Object invoke(Object obj) {
        int i = this.type;
        AllergyBaseFragment allergyBaseFragment = this.fragment;
        // Type 0 expects a Pair and forwards it to onRefreshPair. Any other type expects
        // SecondItemData, so an argument of the wrong class throws ClassCastException.
        switch (i) {
            case 0:
                AllergyBaseFragment.onRefreshPair(allergyBaseFragment, (Pair) obj);
                return Unit2.INSTANCE;
            default:
                AllergyBaseFragment.notifyDataChanged$lambda$6(allergyBaseFragment, (SecondItemData) obj);
                return Unit2.INSTANCE;
        }
    }
}
