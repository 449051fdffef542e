package com.hihonor.android.totemweather.secondpage.viewmodel;

import com.hihonor.android.totemweather.datamodel.data.configvalue.SecondaryAdsValue;
import com.hihonor.android.totemweather.ih;
import com.hihonor.android.totemweather.jh;

/**
 * Holds insertAdsBeanByConfig's state across a suspension.
 */
final class AdsLoadContinuation extends jh {
    SecondaryAdsValue adsValue;
    Object result;
    int stateFlags;
    final SecondPageAdViewModel viewModel;

    AdsLoadContinuation(SecondPageAdViewModel secondPageAdViewModel, ih continuation) {
        super(continuation);
        this.viewModel = secondPageAdViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Marks the call as resuming the suspended function.
        this.stateFlags |= Integer.MIN_VALUE;
        // The null and false arguments are not used on resume. State comes from this continuation.
        return this.viewModel.insertAdsBeanByConfig(null, null, false, this);
    }
}
