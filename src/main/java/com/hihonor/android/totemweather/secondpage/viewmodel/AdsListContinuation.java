/*
 * Keeps the suspended state of SecondaryAdsManager.requestAdViewSuspend. The fields hold its
 * locals, such as the ad list, index and tab params, across suspension points, and resuming calls
 * back into that function.
 */
package com.hihonor.android.totemweather.secondpage.viewmodel;

import com.hihonor.android.totemweather.AdRequestParams;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.List;

final class AdsListContinuation extends ContinuationImpl {
    List adsList;
    Integer index;
    final SecondaryAdsManager manager;
    Object result;
    int stateFlags;
    AdRequestParams tab;

    AdsListContinuation(SecondaryAdsManager secondaryAdsManager, Continuation continuation) {
        super(continuation);
        this.manager = secondaryAdsManager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Marks the call as resuming the suspended function.
        this.stateFlags |= Integer.MIN_VALUE;
        // The resumed function gets the stored result as the outcome of its last suspension. Its
        // return value is either its final result or the suspended marker.
        return this.manager.requestAdViewSuspend(null, null, null, this);
    }
}
