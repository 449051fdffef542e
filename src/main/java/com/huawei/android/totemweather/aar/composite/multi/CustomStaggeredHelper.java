/*
 * vlayout staggered grid helper that, while its intercept flag is set (the default), ignores
 * onClear and onItemsChanged, so the base helper's own handling of those events is skipped.
 * Clearing the flag restores the base behaviour. Layout itself is passed straight to the base
 * class unchanged.
 */
package com.huawei.android.totemweather.aar.composite.multi;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutManagerHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LayoutChunkResult;
import com.alibaba.android.vlayout.layout.StaggeredGridLayoutHelper;

/**
 * 自定义VLayout布局辅助类.
 *
 */
public class CustomStaggeredHelper extends StaggeredGridLayoutHelper {
    private static final String TAG = "CustomStaggeredHelper";

    /**
     * Starts true, so interception is active from construction until setNeedIntercept(false) is
     * called.
     */
    private boolean isNeedIntercept = true;

    public CustomStaggeredHelper(int spanCount) {
        super(spanCount);
    }

    public boolean isNeedIntercept() {
        return isNeedIntercept;
    }

    @Override
    public void layoutViews(RecyclerView.Recycler recycler, RecyclerView.State state,
            VirtualLayoutManager.LayoutStateWrapper layoutState, LayoutChunkResult result,
            LayoutManagerHelper helper) {
        super.layoutViews(recycler, state, layoutState, result, helper);
    }

    @Override
    public void onClear(LayoutManagerHelper helper) {
        if (isNeedIntercept) {
            // 不处理,不去管布局事宜
        } else {
            super.onClear(helper);
        }
    }

    @Override
    public void onItemsChanged(LayoutManagerHelper layoutManager) {
        if (isNeedIntercept) {
            // 不处理,不去管布局事宜
        } else {
            super.onItemsChanged(layoutManager);
        }
    }

    /**
     * The flag is read on every onClear or onItemsChanged call, so a change applies from the next
     * event.
     */
    public void setNeedIntercept(boolean isNeedIntercept) {
        this.isNeedIntercept = isNeedIntercept;
    }

}
