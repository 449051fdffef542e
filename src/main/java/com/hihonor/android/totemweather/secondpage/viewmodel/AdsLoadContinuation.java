/*
 * Keeps the suspended state of SecondPageAdViewModel.insertAdsBeanByConfig, including the ads
 * config it was working on, and calls back into that function on resumption.
 */
package com.hihonor.android.totemweather.secondpage.viewmodel;

import com.hihonor.android.totemweather.datamodel.data.configvalue.SecondaryAdsValue;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

final class AdsLoadContinuation extends ContinuationImpl {
    SecondaryAdsValue adsValue;
    Object result;
    int stateFlags;
    final SecondPageAdViewModel viewModel;

    AdsLoadContinuation(SecondPageAdViewModel secondPageAdViewModel, Continuation continuation) {
        super(continuation);
        this.viewModel = secondPageAdViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Marks the call as resuming the suspended function.
        this.stateFlags |= Integer.MIN_VALUE;
        // The stored result is what insertAdsBeanByConfig reads as the value of its last
        // suspension.
        return this.viewModel.insertAdsBeanByConfig(null, null, false, this);
    }
}
