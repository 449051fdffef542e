/*
 * A MutableLiveData meant to hand each set value to observers at most once. setValue raises a
 * pending flag, and observe registers a wrapper around the caller's observer instead of the
 * observer itself. dispatchIfPending forwards the value only while the flag is set, and clears it
 * in the same atomic step.
 */
package com.hihonor.android.totemweather.secondpage.viewmodel;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.hihonor.android.totemweather.ObserverAdapter;
import com.hihonor.android.totemweather.PendingEventCallback;
import com.hihonor.android.totemweather.Preconditions;

import java.util.concurrent.atomic.AtomicBoolean;

public class SingleLiveEvent<T> extends MutableLiveData<T> {
    public static final int INITIAL_VERSION = 0;
    private final AtomicBoolean pending = new AtomicBoolean(false);

    // Hands the value on only if it was set since the last delivery.
    public static void dispatchIfPending(SingleLiveEvent event, Observer observer, Object obj) {
        // compareAndSet lets only one caller through per set value. With two observers, only the
        // first one run gets the value, and a re-observe after delivery gets nothing.
        if (event.pending.compareAndSet(true, false)) {
            observer.onChanged(obj);
        }
    }

    @Override
    public final void observe(LifecycleOwner owner, Observer<? super T> observer) {
        Preconditions.checkParameterNotNull(owner, "owner");
        Preconditions.checkParameterNotNull(observer, "observer");
        PendingEventCallback pendingCallback = new PendingEventCallback(this, observer);
        super.observe(owner, new ObserverAdapter(20, pendingCallback));
    }

    @Override
    public final void setValue(T t) {
        // The flag must be raised before super.setValue, because LiveData dispatches to active
        // observers during that call and would otherwise find nothing pending.
        this.pending.set(true);
        super.setValue(t);
    }
}
