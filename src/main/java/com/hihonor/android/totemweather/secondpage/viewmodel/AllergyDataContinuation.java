/*
 * Keeps the suspended state of AllergyDataViewModel.fetchAllergyVoteBean, including city key, city
 * info, indexes and cached values, across suspension points, and calls back into that function on
 * resumption.
 */
package com.hihonor.android.totemweather.secondpage.viewmodel;

import com.hihonor.android.totemweather.entity.CityInfo;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

final class AllergyDataContinuation extends ContinuationImpl {
    String cityKey;
    AllergyDataViewModel model;
    AllergyDataViewModel modelCopy;
    CityInfo cityInfo ;
    Object cacheValue;
    int labelIndex;
    int pageIndex;
    int stateFlags;
    final AllergyDataViewModel owner;
    Object resultValue;

    AllergyDataContinuation(AllergyDataViewModel viewModel, Continuation continuation) {
        super(continuation);
        this.owner = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.resultValue = result;
        // Marks the call as resuming the suspended function.
        this.stateFlags |= Integer.MIN_VALUE;
        // The stored result is what fetchAllergyVoteBean reads as the value of its last
        // suspension.
        return this.owner.fetchAllergyVoteBean(null, null, null, this);
    }
}
