/*
 * Long-click callback receiving the view, its position and the item data.
 */
package com.huawei.android.totemweather.aar.composite.multi;

import android.view.View;

public interface OnMultipleItemLongClickListener<T> {
    void onMultipleLongClick(View view, int position, T data);
}
