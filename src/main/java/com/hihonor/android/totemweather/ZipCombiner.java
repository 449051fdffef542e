/*
 * An Rx BiFunction that merges a domestic and an overseas list of live info, passing the overseas
 * list first to CollectionUtils.merge. When the shared flag is true, an empty list on either side
 * yields a new empty list instead of a merge.
 */
package com.hihonor.android.totemweather;

import io.reactivex.rxjava3.functions.BiFunction;

import java.util.ArrayList;

public final class ZipCombiner implements BiFunction {
    /**
     * The holder is read on each apply, so changes made through it after construction affect later
     * combinations.
     */
    public final BooleanHolder settings;

    public ZipCombiner(BooleanHolder booleanRef) {
        this.settings = booleanRef;
    }

    @Override // io.reactivex.rxjava3.functions.BiFunction
    public final Object apply(Object obj, Object obj2) {
        ArrayList liveInfoCn = (ArrayList) obj;
        ArrayList liveInfoOversea = (ArrayList) obj2;

        Preconditions.checkParameterNotNull(liveInfoCn, "liveInfoCn");
        Preconditions.checkParameterNotNull(liveInfoOversea, "liveInfoOversea");
        if (this.settings.value) {
            // For example, with the flag set, 3 domestic items and an empty overseas list give an
            // empty result; with the flag cleared, the same inputs are merged.
            return liveInfoCn.size() <= 0 || liveInfoOversea.size() <= 0 ? new ArrayList(0) : CollectionUtils.merge(liveInfoOversea, liveInfoCn);
        } else {
            return CollectionUtils.merge(liveInfoOversea, liveInfoCn);
        }
    }
}
