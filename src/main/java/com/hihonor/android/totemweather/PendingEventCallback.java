package com.hihonor.android.totemweather;

import androidx.lifecycle.Observer;

import com.hihonor.android.totemweather.secondpage.viewmodel.SingleLiveEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Observer callback of a SingleLiveEvent: hands each value to the real observer only while the
 * event still has an undelivered value.
 */
public final class PendingEventCallback implements Function1<Object, Unit> {
    private final SingleLiveEvent event;

    private final Observer observer;

    public PendingEventCallback(SingleLiveEvent event, Observer observer) {
        this.event = event;
        this.observer = observer;
    }

    @Override
    public Unit invoke(Object value) {
        SingleLiveEvent.dispatchIfPending(event, observer, value);
        return Unit.INSTANCE;
    }
}
