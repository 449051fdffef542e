/*
 * Callback that builds a view holder from an inflated view, its activity and the owning adapter.
 */
package com.huawei.android.totemweather.aar.composite.multi;

import android.view.View;

import androidx.activity.ComponentActivity;

public interface OnViewHolderCallBack {
    BaseViewHolder createViewHolderCallBack(View view, ComponentActivity componentActivity, MultiListAdapter multiListAdapter);
}
