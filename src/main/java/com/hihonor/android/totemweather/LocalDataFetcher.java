/*
 * Fetcher for an object already held in memory. loadData hands the object straight to onSuccess
 * and reports its runtime class and a LOCAL source. There is nothing to release or cancel.
 */
package com.hihonor.android.totemweather;

import com.bumptech.glide.Priority;

final class LocalDataFetcher implements DataFetcher {

    private final Object data;

    LocalDataFetcher(Object obj) {
        this.data = obj;
    }

    @Override
    public final void cleanup() {
    }

    @Override
    public final Class getDataClass() {
        return this.data.getClass();
    }

    @Override
    public final void loadData(Priority priority, ResultCallback9 callback) {
        callback.onSuccess(this.data);
    }

    @Override
    public final DataSource2 getDataSource() {
        return DataSource2.LOCAL;
    }

    @Override
    public final void cancel() {
    }
}
