/*
 * Zero-argument Kotlin function that returns a boxed Boolean: whether the stored position equals
 * AppContext.getCurrentIndex() at call time.
 */
package com.hihonor.android.totemweather;

import kotlin.jvm.functions.Function0;

/**
 * 当前位置的holder
 */
public final class PositionHolder implements Function0<Object> {
    public final int position;

    public PositionHolder(int position) {
        this.position = position;
    }

    @Override
    public final Object invoke() {
        return position == AppContext.getCurrentIndex();
    }
}
