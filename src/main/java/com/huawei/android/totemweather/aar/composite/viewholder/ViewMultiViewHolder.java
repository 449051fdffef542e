/*
 * Generic holder that delegates its binding. bindViewData hands the item view, the bean and the
 * full list to a BindViewCallBack supplied at construction, and the holder sets up no views of its
 * own.
 */
package com.huawei.android.totemweather.aar.composite.viewholder;

import android.view.View;

import androidx.activity.ComponentActivity;

import com.huawei.android.totemweather.aar.composite.bean.ViewMultiBean;
import com.huawei.android.totemweather.aar.composite.multi.BaseViewHolder;
import com.huawei.android.totemweather.aar.composite.multi.MultiListAdapter;
import com.huawei.android.totemweather.aar.composite.multi.Visitable;

import java.util.List;

public class ViewMultiViewHolder extends BaseViewHolder<ViewMultiBean> {
    /**
     * Null when built through the three-argument constructor; binds then do nothing.
     */
    private BindViewCallBack bindViewCallBack;

    /**
     * Set to itemView only by the four-argument constructor.
     */
    private View mView;

    public interface BindViewCallBack {
        void bindView(View view, ViewMultiBean data, List<Visitable> datas);
    }

    /**
     * Position-aware binding is left empty; all work happens in bindViewData.
     */
    @Override
    public void bindViewDataWithOffset(ViewMultiBean data, List<Visitable> datas, int dataPosition, int position) {

    }

    @Override
    public void bindViewData(ViewMultiBean data, List<Visitable> datas) {
        if (bindViewCallBack != null) {
            bindViewCallBack.bindView(mView, data, datas);
        }
    }

    /**
     * Chains to the plain constructor first, then stores the callback and the view passed to it.
     */
    public ViewMultiViewHolder(View itemView, ComponentActivity mActivity, MultiListAdapter mAdapter,
        BindViewCallBack bindViewCallBack) {
        this(itemView, mActivity, mAdapter);
        this.bindViewCallBack = bindViewCallBack;
        mView = itemView;
    }

    public ViewMultiViewHolder(View itemView, ComponentActivity mActivity, MultiListAdapter mAdapter) {
        super(itemView, mActivity, mAdapter);
    }

    @Override
    protected void configView() {}

    @Override
    protected void init() {}
}
