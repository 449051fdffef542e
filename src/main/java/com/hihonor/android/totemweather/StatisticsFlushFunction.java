/*
 * Captures ten values so that apply can pass them, unchanged and in constructor order, to a single
 * static call on the owner's type, with the owner first.
 */
package com.hihonor.android.totemweather;

import com.hihonor.hianalytics.threads.Function1;

import java.util.LinkedList;
import java.util.List;

public final class StatisticsFlushFunction implements Function1 {
    public final int mode;
    public final List first;
    public final List second;
    public final List third;
    public final int startIndex;
    public final int endIndex;
    public final int limit;
    public final boolean enabled;
    public final int retryCount;
    public final com.hihonor.hianalytics.hnha.g0 owner;

    /**
     * The three list arguments must be LinkedLists here, although apply only needs them as Lists.
     */
    public StatisticsFlushFunction(com.hihonor.hianalytics.hnha.g0 owner, int i, LinkedList linkedList, LinkedList linkedList2, LinkedList linkedList3, int i2, int i3, int i4, boolean z, int i5) {
        this.owner = owner;
        this.mode = i;
        this.first = linkedList;
        this.second = linkedList2;
        this.third = linkedList3;
        this.startIndex = i2;
        this.endIndex = i3;
        this.limit = i4;
        this.enabled = z;
        this.retryCount = i5;
    }

    @Override
    public final Object apply() {
        return com.hihonor.hianalytics.hnha.g0.g(this.owner, this.mode, this.first, this.second, this.third, this.startIndex, this.endIndex, this.limit, this.enabled, this.retryCount);
    }
}
