/*
 * Backs a RecyclerView list of Visitable items whose view types come from a TypeFactory. Each
 * item's type(typeFactory) value is inflated as a layout resource in onCreateViewHolder, and the
 * factory then builds the matching BaseViewHolder. Each holder gets the adapter's type code,
 * fragment and context, and at bind time the item together with the whole list. The list is held
 * by reference and changed in place by the add, remove and sort methods, each of which sends its
 * own change notification except sortDatas. The activity and fragment are held weakly, and
 * onCreateLayoutHelper returns the layout helper given at construction.
 */
package com.huawei.android.totemweather.aar.composite.multi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.android.vlayout.LayoutHelper;
import com.huawei.android.totemweather.aar.R;
import com.huawei.android.totemweather.aar.composite.vlayout.BaseDelegateAdapter;
import com.huawei.android.totemweather.aarnoad.log.HwLog;
import com.huawei.android.totemweather.aarnoad.utils.ArrayUtils;
import com.huawei.android.totemweather.aarnoad.utils.BackgroundTaskUtils;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MultiListAdapter extends BaseDelegateAdapter<BaseViewHolder> {
    private static final String TAG = "MultiListAdapter";
    /**
     * Weak, so the adapter never keeps the activity reachable by itself; get() yields null once
     * the activity is collected.
     */
    private WeakReference<Activity> activity;
    private WeakReference<Fragment> fragment;
    /**
     * When true, onBindViewHolder also runs bindViewDataWithOffset after the normal bind.
     */
    private boolean isClickWithoutDelegate;
    private List<Visitable> mData;
    private LayoutHelper mLayoutHelper;
    private TypeFactory typeFactory;
    /**
     * Type code passed to every holder this adapter creates; 0 unless a constructor sets it.
     */
    private int type = 0;
    /**
     * Enables the full-span step in onViewAttachedToWindow; off until setNeedSetSpan(true).
     */
    private boolean mIsNeedSetSpan = false;

    /**
     * Orders items by ascending getOrder(); for orders 3 and 1, compare returns 2, so the item
     * with order 1 sorts first.
     */
    private static class SortComparator implements Comparator<Visitable>, Serializable {
        private static final long serialVersionUID = -271421377668524481L;

        private SortComparator() {
        }

        @Override
        public int compare(Visitable o1, Visitable o2) {
            return o1.getOrder() - o2.getOrder();
        }
    }

    /**
     * Each constructor stores the list by reference; those without a LayoutHelper leave
     * onCreateLayoutHelper returning null.
     */
    public MultiListAdapter(List<Visitable> data, ComponentActivity activity, TypeFactory typeFactory) {
        super(activity);
        this.mData = data;
        this.typeFactory = typeFactory;
        this.activity = new WeakReference<>(activity);
    }

    public MultiListAdapter(List<Visitable> data, ComponentActivity activity, TypeFactory typeFactory, boolean isClickWithoutDelegate) {
        super(activity);
        this.mData = data;
        this.typeFactory = typeFactory;
        this.activity = new WeakReference<>(activity);
        this.isClickWithoutDelegate = isClickWithoutDelegate;
    }

    public MultiListAdapter(List<Visitable> data, ComponentActivity activity, LayoutHelper layoutHelper, TypeFactory typeFactory) {
        super(activity);
        this.mData = data;
        this.activity = new WeakReference<>(activity);
        this.mLayoutHelper = layoutHelper;
        this.typeFactory = typeFactory;
    }

    public MultiListAdapter(List<Visitable> data, ComponentActivity activity, int type, TypeFactory typeFactory) {
        super(activity);
        this.mData = data;
        this.typeFactory = typeFactory;
        this.activity = new WeakReference<>(activity);
        this.type = type;
    }

    public MultiListAdapter(List<Visitable> data, ComponentActivity activity, int type, LayoutHelper layoutHelper, TypeFactory typeFactory) {
        super(activity);
        this.mData = data;
        this.typeFactory = typeFactory;
        this.activity = new WeakReference<>(activity);
        this.type = type;
        this.mLayoutHelper = layoutHelper;
    }

    /**
     * Makes the item take every column of a staggered grid; callers check isStaggeredGridLayout
     * first because the cast fails for other layout params.
     */
    private void handleLayoutIfStaggeredGridLayout(BaseViewHolder holder) {
        ((StaggeredGridLayoutManager.LayoutParams) holder.holderItemView.getLayoutParams()).setFullSpan(true);
    }

    private boolean isStaggeredGridLayout(BaseViewHolder holder) {
        return holder.holderItemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams;
    }

    /**
     * Only a CustomStaggeredHelper gets the intercept flag; any other helper, null included, is
     * left alone.
     */
    private static void applyStaggeredHelperNeedIntercept(LayoutHelper layoutHelper) {
        if (layoutHelper instanceof CustomStaggeredHelper) {
            ((CustomStaggeredHelper) layoutHelper).setNeedIntercept(true);
        }
    }

    /**
     * Binds the item at position with the whole list and an offset total supplied by the caller.
     */
    @Override
    protected void onBindViewHolderWithOffset(BaseViewHolder holder, int position, int offsetTotal) {
        holder.bindViewDataWithOffset(this.mData.get(position), this.mData, position, offsetTotal);
    }

    /**
     * Appends in place. Example: 5 existing items and 3 new ones give notifyItemRangeInserted(5,
     * 3); with hasRangeInsertedAnimator true the whole list is refreshed instead. Empty input
     * returns without notifying.
     */
    public void addAllData(List<Visitable> data, boolean hasRangeInsertedAnimator) {
        if (ArrayUtils.isEmpty(data)) {
            return;
        }
        // Captured before addAll so it is the index of the first appended item.
        int startSize = this.mData.size();
        this.mData.addAll(data);
        if (hasRangeInsertedAnimator) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(startSize, data.size());
        }
    }

    /**
     * viewType is inflated as a layout resource, so getItemViewType must yield layout IDs. A null
     * holder from the factory is logged and returned unchanged.
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder baseViewHolder;
        Context context;
        WeakReference<Activity> weakActivity = this.activity;
        if (weakActivity != null) {
            context = weakActivity.get();
        } else {
            context = parent.getContext();
        }
        View viewLayout = LayoutInflater.from(context).inflate(viewType, parent, false);
        BaseViewHolder viewHolder = this.typeFactory.createViewHolder(viewType, viewLayout, (ComponentActivity) this.activity.get(), this);
        if (viewHolder != null) {
            viewHolder.setType(this.type);
            WeakReference<Fragment> weakReference = this.fragment;
            if (weakReference != null) {
                viewHolder.setFragment(weakReference.get());
                baseViewHolder = viewHolder;
            } else {
                baseViewHolder = viewHolder;
            }
        } else {
            HwLog.error(TAG, "onCreateViewHolder, Unknown viewType:" + viewType);
            baseViewHolder = viewHolder;
        }
        return baseViewHolder;
    }

    /**
     * After the superclass step, a staggered-grid item is stretched over all columns, but only
     * while setNeedSetSpan(true) is in effect.
     */
    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (!isNeedSetSpan()) {
            return;
        }
        if (isStaggeredGridLayout(holder)) {
            handleLayoutIfStaggeredGridLayout(holder);
        }
    }

    /**
     * Sets the holder's context and parent adapter on every bind, then stores the position as a
     * view tag under tag_multi_item_position so click code can read it back. With
     * isClickWithoutDelegate set, the offset bind follows, using the list size as the offset
     * total.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        WeakReference<Activity> weakReference = this.activity;
        if (weakReference != null) {
            holder.setmContext(weakReference.get());
        }
        holder.setParentAdapter(this);
        holder.bindViewData(this.mData.get(position), this.mData);
        holder.holderItemView.setTag(R.id.tag_multi_item_position, Integer.valueOf(position));
        if (this.isClickWithoutDelegate) {
            holder.bindViewDataWithOffset(this.mData.get(position), this.mData, position, this.mData.size());
        }
    }

    /**
     * Empty payloads fall back to the superclass path; otherwise the holder gets a partial bind
     * with the payloads, and the item is looked up through ArrayUtils.getItem.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        if (ArrayUtils.isEmpty(payloads)) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            holder.bindViewData(ArrayUtils.getItem(this.mData, position), this.mData, payloads);
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return this.mLayoutHelper;
    }

    /**
     * The index is read before removal so the notification names where the item was.
     */
    public void removeData(Visitable visitable) {
        int position = this.mData.indexOf(visitable);
        this.mData.remove(visitable);
        notifyItemRemoved(position);
    }

    public void setActivity(ComponentActivity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public void setData(List<Visitable> data) {
        // A null argument is ignored. The given
        // list is kept by reference, not copied.
        if (data == null) {
            return;
        }
        this.mData = data;
        notifyDataSetChanged();
    }

    /**
     * A null fragment keeps the earlier one.
     */
    public void setFragment(Fragment fragment) {
        if (fragment != null) {
            this.fragment = new WeakReference<>(fragment);
        }
    }

    public void setNeedSetSpan(boolean needSetSpan) {
        this.mIsNeedSetSpan = needSetSpan;
    }

    /**
     * Sorts the whole list, then announces only a single inserted item at the given position.
     */
    public void sortAdapter(int position) {
        Collections.sort(this.mData, new SortComparator());
        notifyItemInserted(position);
    }

    /**
     * Sorts and refreshes everything.
     */
    public void sortData() {
        if (this.mData == null) {
            return;
        }
        Collections.sort(this.mData, new SortComparator());
        notifyDataSetChanged();
    }

    /**
     * Sorts without any notification, so the caller must notify the view afterwards.
     */
    public void sortDatas() {
        if (this.mData == null) {
            return;
        }
        Collections.sort(this.mData, new SortComparator());
    }

    /**
     * Null-safe, unlike the other methods, which index mData directly.
     */
    @Override
    public int getItemCount() {
        List<Visitable> list = this.mData;
        int count = list != null ? list.size() : 0;
        return count;
    }

    /**
     * Returns the live list; changes made through it need a notify call to reach the view.
     */
    public List<Visitable> getData() {
        return this.mData;
    }

    /**
     * Only adds a log line after the superclass handling.
     */
    @Override
    @SuppressLint({"NotifyDataSetChanged"})
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        HwLog.info(TAG, " onConfigurationChanged ");
    }

    /**
     * The item picks its view type from the factory; onCreateViewHolder later inflates that value.
     */
    @Override
    public int getItemViewType(int position) {
        return this.mData.get(position).type(this.typeFactory);
    }

    /**
     * Refreshes everything, then hands the intercept flag change to
     * BackgroundTaskUtils.postInMainThread instead of applying it inline.
     */
    public void notifySetChanged(final LayoutHelper helper) {
        notifyDataSetChanged();
        BackgroundTaskUtils.postInMainThread(() -> applyStaggeredHelperNeedIntercept(helper));
    }

    public LayoutHelper getLayoutHelper() {
        return this.mLayoutHelper;
    }

    public TypeFactory getTypeFactory() {
        return this.typeFactory;
    }

    public boolean isNeedSetSpan() {
        return this.mIsNeedSetSpan;
    }
}
