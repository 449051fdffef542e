/*
 * Overrides postValue and setValue as public final methods that only delegate to NoStickyLiveData,
 * so subclasses cannot change how values are published.
 */
package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.common.NoStickyLiveData;

public class NoStickyMutableLiveData<T> extends NoStickyLiveData<T> {

    @Override
    public final void postValue(T value) {
        super.postValue(value);
    }

    @Override
    public final void setValue(T value) {
        super.setValue(value);
    }
}
