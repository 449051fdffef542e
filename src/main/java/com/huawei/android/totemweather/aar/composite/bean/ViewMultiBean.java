/*
 * Wraps a caller-given view id and bind callback as a list item. The row it creates is a
 * ViewMultiViewHolder that receives the same callback, and type lets the TypeFactory pick the
 * ViewMultiBean overload.
 */
package com.huawei.android.totemweather.aar.composite.bean;

import android.view.View;

import androidx.activity.ComponentActivity;

import com.huawei.android.totemweather.aar.composite.multi.BaseViewHolder;
import com.huawei.android.totemweather.aar.composite.multi.BaseVisibleBean;
import com.huawei.android.totemweather.aar.composite.multi.MultiListAdapter;
import com.huawei.android.totemweather.aar.composite.multi.OnViewHolderCallBack;
import com.huawei.android.totemweather.aar.composite.multi.TypeFactory;
import com.huawei.android.totemweather.aar.composite.multi.Visitable;
import com.huawei.android.totemweather.aar.composite.viewholder.ViewMultiViewHolder;

/** 使用指定View作为列表项
 *
 */
public class ViewMultiBean extends BaseVisibleBean implements Visitable, OnViewHolderCallBack {
    private final int viewId;
    private final ViewMultiViewHolder.BindViewCallBack bindViewCallBack;

    /**
     * Both values are final, so the id cannot change after construction and every holder made from
     * this bean gets the same callback.
     */
    public ViewMultiBean(int viewId, ViewMultiViewHolder.BindViewCallBack bindViewCallBack) {
        this.viewId = viewId;
        this.bindViewCallBack = bindViewCallBack;
    }

    @Override
    public BaseViewHolder createViewHolderCallBack(View view, ComponentActivity activity, MultiListAdapter adapter) {
        // A fresh holder is built on each call.
        return new ViewMultiViewHolder(view, activity, adapter, bindViewCallBack);
    }

    @Override
    public int getOrder() {
        // Fixed at 0 for every instance.
        return 0;
    }

    public int getViewId() {
        return viewId;
    }

    @Override
    public int type(TypeFactory typeFactory) {
        return typeFactory.type(this);
    }
}
