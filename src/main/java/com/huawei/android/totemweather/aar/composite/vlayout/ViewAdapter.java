/*
 * Sub-adapter that shows one fixed, pre-built view as a single item. The same holder is returned
 * for every create request, and binding does nothing. Passing null to the base constructor means
 * no fragment observer is registered.
 */
package com.huawei.android.totemweather.aar.composite.vlayout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;

public class ViewAdapter extends BaseDelegateAdapter<ViewAdapter.ViewHolder> {
    private final View containView;
    private final int resId;
    private final ViewHolder viewHolder;
    private LayoutHelper layoutHelper;

    public ViewAdapter(int resId, LayoutHelper layoutHelper, Context context) {
        super(null);
        this.resId = resId;
        this.layoutHelper = layoutHelper;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, so layout_ attributes on the layout root are not applied.
        containView = inflater.inflate(resId, null);
        viewHolder = new ViewHolder(containView);
    }

    public ViewAdapter(View containView, int resId, LayoutHelper layoutHelper) {
        super(null);
        this.containView = containView;
        this.resId = resId;
        this.layoutHelper = layoutHelper;
        viewHolder = new ViewHolder(containView);
    }

    public View getContainView() {
        return this.containView;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // resId doubles as the view type; the second constructor uses it only for this.
        return resId;
    }

    public LayoutHelper getLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Returns the helper held at call time; setLayoutHelper changes what later calls return.
        return layoutHelper;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewHolder;
    }

    public void setLayoutHelper(LayoutHelper layoutHelper) {
        this.layoutHelper = layoutHelper;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
