package com.hihonor.android.totemweather;

import com.bumptech.glide.Priority;

/**
 * Loads the data of one model for the project's image model loaders (a ResponseHolder carries one
 * with its key): loadData hands the result or failure to the callback; cleanup frees what the load
 * opened; cancel stops a load in progress.
 */
public interface DataFetcher {
    void loadData(Priority priority, ResultCallback9 callback);

    void cleanup();

    void cancel();

    Class getDataClass();

    DataSource2 getDataSource();
}
