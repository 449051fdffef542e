/*
 * Captures every argument for one call to the static g0.m, so the call can run later through
 * Function1.apply. The task stores the lists and the ContentValues it is given and passes the same
 * objects on in constructor order.
 */
package com.hihonor.android.totemweather;

import android.content.ContentValues;

import com.hihonor.hianalytics.threads.Function1;

import java.util.LinkedList;
import java.util.List;

public final class AnalyticsWriteTask implements Function1 {
    public final com.hihonor.hianalytics.hnha.g0 store;
    public final int mode;
    public final List keys;
    public final ContentValues values;
    public final int limit;
    public final List tags;
    public final int retryCount;
    public final List extras;
    public final int priority;
    public final List ids;
    public final int timeout;

    /**
     * The lists arrive as LinkedList and are stored in List fields. Because the same objects reach
     * m, any change made to them before apply runs is seen by that call.
     */
    public AnalyticsWriteTask(com.hihonor.hianalytics.hnha.g0 store, int mode, LinkedList keys, ContentValues values,
            int limit, LinkedList tags, int retryCount, LinkedList extras, int priority, LinkedList ids, int timeout) {
        this.store = store;
        this.mode = mode;
        this.keys = keys;
        this.values = values;
        this.limit = limit;
        this.tags = tags;
        this.retryCount = retryCount;
        this.extras = extras;
        this.priority = priority;
        this.ids = ids;
        this.timeout = timeout;
    }

    @Override
    public final Object apply() {
        // The argument order must match m's parameter order exactly. Several neighbouring
        // parameters share the int or List type, so a swap would still compile.
        return com.hihonor.hianalytics.hnha.g0.m(this.store, this.mode, this.keys, this.values, this.limit, this.tags,
                this.retryCount, this.extras, this.priority, this.ids, this.timeout);
    }
}
