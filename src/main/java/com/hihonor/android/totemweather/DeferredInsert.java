/*
 * Function1 that captures fourteen arguments at construction and, when applied, forwards them to
 * one of two static g0 methods and returns that method's result. The kind field picks the call:
 * with 0, the payload and the three extras are cast to List and j is called; with any other value,
 * they are cast to Map and i is called. Every other field passes through unchanged, in the same
 * order, to either method.
 */
package com.hihonor.android.totemweather;

import android.content.ContentValues;

import com.hihonor.hianalytics.hnha.g0;
import com.hihonor.hianalytics.threads.Function1;

import java.util.List;
import java.util.Map;

public final class DeferredInsert implements Function1 {

    /**
     * 0 selects the List call, and any other value selects the Map call.
     */
    public final int kind;

    public final g0 store;

    public final int key;

    public final Object payload;

    public final ContentValues values;

    public final int count;

    public final int limit;

    public final Object extra;

    public final int limit2;

    public final Object extra2;

    public final int limit3;

    public final Object extra3;

    public final int flag;

    public final boolean enabled;

    /**
     * The last parameter, i7, becomes kind, while the other parameters fill the remaining fields
     * in declaration order.
     */
    public DeferredInsert(g0 crashStore, int i, Object obj, ContentValues contentValues,
            int i2, int i3, Object obj2, int i4, Object obj3, int i5, Object obj4, int i6,
            boolean z, int i7) {
        this.kind = i7;
        this.store = crashStore;
        this.key = i;
        this.payload = obj;
        this.values = contentValues;
        this.count = i2;
        this.limit = i3;
        this.extra = obj2;
        this.limit2 = i4;
        this.extra2 = obj3;
        this.limit3 = i5;
        this.extra3 = obj4;
        this.flag = i6;
        this.enabled = z;
    }

    @Override
    public final Object apply() {
        int operationType = this.kind;
        int docCount = this.count;
        int batchSize = this.limit;
        int sourceDocCount = this.limit2;
        int sourceMemory = this.limit3;
        int fileCrashCount = this.flag;
        boolean use32BitHash = this.enabled;
        Object listExtra3 = this.extra3;
        Object listExtra2 = this.extra2;
        Object listExtra = this.extra;
        Object payload = this.payload;
        g0 crashStore = this.store;
        int viewId = this.key;
        ContentValues values = this.values;
        // If kind does not match the runtime type of the payload or the extras, the casts throw
        // ClassCastException. Null payloads and null extras pass both casts.
        switch (operationType) {
            case 0:
                return g0.j(crashStore, viewId, (List) payload, values, docCount,
                        batchSize, (List) listExtra, sourceDocCount, (List) listExtra2,
                        sourceMemory, (List) listExtra3, fileCrashCount, use32BitHash);
            default:
                return g0.i(crashStore, viewId, (Map) payload, values, docCount,
                        batchSize, (Map) listExtra, sourceDocCount, (Map) listExtra2,
                        sourceMemory, (Map) listExtra3, fileCrashCount, use32BitHash);
        }
    }
}
