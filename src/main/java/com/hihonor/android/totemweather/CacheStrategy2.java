/*
 * Decides whether an event from a given data source passes the filter, using a strategy type fixed
 * at construction to pick the rule that accept applies.
 */
package com.hihonor.android.totemweather;

final class CacheStrategy2 extends EventFilter {
    public final int strategyType;

    public CacheStrategy2(int strategyType) {
        super();
        this.strategyType = strategyType;
    }

    @Override // com.hihonor.android.totemweather.EventFilter
    public final boolean accept(DataSource2 dataSource) {
        DataSource2 remote = DataSource2.REMOTE;
        // Type 0 and any unknown type accept only REMOTE. Type 1 rejects every source. Type 2
        // accepts any source other than the disk and memory caches, so REMOTE passes there too.
        switch (this.strategyType) {
            case 0:
                return dataSource == remote;
            case 1:
                return false;
            case 2:
                if (dataSource != DataSource2.DATA_DISK_CACHE && dataSource != DataSource2.MEMORY_CACHE) {
                    return true;
                }
                return false;
            default:
                return dataSource == remote;
        }
    }
}
