package com.hihonor.android.totemweather;

import java.util.function.BiConsumer;

/**
 * Hands each key and value of a Map.forEach to a two-argument function (type 0, the only one
 * used, is TextUtil's per-day life index collector).
 */
public final class CollectorBiConsumer implements BiConsumer {
    public final Function2 function;
    public final int type;

    public CollectorBiConsumer(Function2 function, int type) {
        this.function = function;
        this.type = type;
    }

    @Override
    public final void accept(Object key, Object value) {
        this.function.invoke(key, value);
    }
}
