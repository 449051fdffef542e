/*
 * Holds the suspension state for WeatherUtil.submitVote. invokeSuspend records the resumed result
 * and sets the sign bit of label. It then calls submitVote again with zero and null arguments and
 * this object, so submitVote takes its progress from label, voteInfo and result stored here.
 */
package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.datamodel.po.WeatherVoteInfoPo;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

final class VoteInfoContinuation extends ContinuationImpl {
    WeatherVoteInfoPo voteInfo;
    Object result;
    int label;
    final WeatherUtil owner;

    VoteInfoContinuation(WeatherUtil owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        return WeatherUtil.submitVote(owner, 0, null, 0, null,
                null, null, null, this);
    }
}
