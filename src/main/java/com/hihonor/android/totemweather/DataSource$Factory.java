package com.hihonor.android.totemweather;

/**
 * Factory for media data sources; each call to d() supplies one instance.
 */
public interface DataSource$Factory {

    /**
     * Creates a {@link MediaDataSource} instance.
     */
    MediaDataSource d();
}
