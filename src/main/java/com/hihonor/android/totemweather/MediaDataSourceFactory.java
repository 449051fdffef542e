/*
 * Hands media3 a new MediaDataSource on every createDataSource call, so no instance is shared.
 */
package com.hihonor.android.totemweather;

import androidx.media3.datasource.DataSource;

public final class MediaDataSourceFactory implements DataSource.Factory {
    @Override // androidx.media3.datasource.DataSource.Factory
    public DataSource createDataSource() {
        return new MediaDataSource();
    }
}
