/*
 * Click callback receiving the view, its position, a type code and the item data.
 */
package com.huawei.android.totemweather.aar.composite.multi;

import android.view.View;

public interface OnMultipleItemClickListener<T> {
    void onMultipleClick(View view, int position, int type, T data);
}
