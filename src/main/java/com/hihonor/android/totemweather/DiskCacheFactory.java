/*
 * Holds a Context together with the fixed disk cache name image_manager_disk_cache, as a
 * CacheFactory.
 */
package com.hihonor.android.totemweather;

import android.content.Context;

final class DiskCacheFactory implements CacheFactory {
    final Context context;
    final String diskCacheName;

    DiskCacheFactory(Context context) {
        this.context = context;
        this.diskCacheName = "image_manager_disk_cache";
    }
}
