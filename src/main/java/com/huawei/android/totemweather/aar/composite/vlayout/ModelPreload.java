package com.huawei.android.totemweather.aar.composite.vlayout;

import java.util.List;

/**
 * VDelegateAdapter.getPreloadItems forwards to sub-adapters that implement this, passing an
 * adjusted position.
 */
public interface ModelPreload {
    /**
     * get pre-load items
     * @param position position within the adapter
     * @return items to pre-load
     */
    List<String> getPreloadItems(int position);
}
