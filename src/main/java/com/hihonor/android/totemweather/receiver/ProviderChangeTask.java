package com.hihonor.android.totemweather.receiver;

import android.content.Context;

import com.hihonor.android.totemweather.Function2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Coroutine body launched by HiBoardLinkErrorReceiver for a provider change request: it runs the
 * link error check (LinkErrorCheckContinuation), which switches to the next weather provider when
 * the sender is trusted.
 */
final class ProviderChangeTask extends SuspendLambda implements Function2 {
    private final HiBoardLinkErrorReceiver receiver;

    private final Context context;

    ProviderChangeTask(HiBoardLinkErrorReceiver receiver, Context context, Continuation continuation) {
        super(2, continuation);
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public Continuation create(Object obj, Continuation continuation) {
        return new ProviderChangeTask(receiver, context, continuation);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return ((ProviderChangeTask) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        return new LinkErrorCheckContinuation(receiver, context).run(this);
    }
}
