/*
 * Default visibility callback that only logs; subclasses override onItemViewVisible to react when
 * an item view becomes visible.
 */
package com.huawei.android.totemweather.aarnoad.analytics;

import android.view.View;

import com.huawei.android.totemweather.aarnoad.log.HwLog;

public interface ExposureListener {
    class OnItemViewVisibleListener {
        public void onItemViewVisible(int position, final View view) {
            HwLog.info("ExposureListener", "onItemViewVisible...");
        }
    }
}
