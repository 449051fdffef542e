/*
 * DelegateAdapter that orders its sub-adapters by an integer factor. Each add stores the adapter
 * under its factor, sorts all entries in ascending order and hands the resulting list to
 * setAdapters, optionally notifying afterward. Removal by factor drops one adapter. The class also
 * maps a global position to a sub-adapter's preload items.
 */
package com.huawei.android.totemweather.aar.composite.vlayout;

import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.huawei.android.totemweather.aarnoad.utils.ArrayUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class VDelegateAdapter extends DelegateAdapter {
    /**
     * Maps factor to adapter; a factor is an ordering key, and reusing one replaces the adapter
     * stored under it.
     */
    private Map<Integer, DelegateAdapter.Adapter> adapters = new ConcurrentHashMap<>();

    /**
     * Sorted view of the adapters, rebuilt on every add and returned live by getCurrentAdapters.
     */
    private List<DelegateAdapter.Adapter> currentAdapters = new CopyOnWriteArrayList<>();

    public VDelegateAdapter(VirtualLayoutManager layoutManager) {
        super(layoutManager);
    }

    public synchronized void addVAdapter(DelegateAdapter.Adapter adapter) {
        // Uses the current count as the factor. With factors 0 and 1 the new adapter gets 2, but
        // with 0 and 5 it also gets 2 and lands between them.
        addVAdapter(adapters.size(), adapter);
    }

    public void addVAdapter(int factor, DelegateAdapter.Adapter adapter) {
        addVAdapter(factor, adapter, true);
    }

    public VDelegateAdapter(VirtualLayoutManager layoutManager, boolean isOpenLoadMore) {
        super(layoutManager, isOpenLoadMore);
    }

    public synchronized void addVAdapter(int factor, DelegateAdapter.Adapter adapter, boolean isNeedNotifyDataChanged) {
        if (adapter == null) {
            return;
        }
        adapters.put(factor, adapter);
        // Snapshot of the entries sorted by key; for example, factors 3, 0, 1 produce the order 0,
        // 1, 3.
        ArrayList<Map.Entry<Integer, DelegateAdapter.Adapter>> mapList = new ArrayList<>(adapters.entrySet());

        // ascending factor
        Collections.sort(mapList, VDelegateAdapter::compareByKey);
        currentAdapters.clear();
        for (Map.Entry<Integer, DelegateAdapter.Adapter> entry : mapList) {
            DelegateAdapter.Adapter vAdapter = entry.getValue();
            if (vAdapter != null) {
                currentAdapters.add(vAdapter);
            }
        }
        if (!ArrayUtils.isEmpty(currentAdapters)) {
            setAdapters(currentAdapters);
        }
        if (isNeedNotifyDataChanged) {
            notifyDataSetChanged();
        }
    }

    private static int compareByKey(Map.Entry lhs, Map.Entry rhs) {
        return (int) lhs.getKey() - (int) rhs.getKey();
    }

    public boolean containAdapter(DelegateAdapter.Adapter adapter) {
        if (adapter == null) {
            return false;
        }
        return adapters.containsValue(adapter);
    }

    public List<DelegateAdapter.Adapter> getCurrentAdapters() {
        return this.currentAdapters;
    }

    public List<String> getPreloadItems(int position) {
        Pair pair = findAdapterByPosition(position);
        if (pair == null) {
            return null;
        }
        if (pair.second instanceof ModelPreload) {
            DelegateAdapter.AdapterDataObserver range = (DelegateAdapter.AdapterDataObserver) pair.first;
            // Converts the global position into one relative to the sub-adapter: a start of 10 and
            // position 13 give index 3. Null is returned when no adapter covers the position or
            // when that adapter does not implement ModelPreload.
            int relativePosition = position - range.getStartPosition();
            return ((ModelPreload) pair.second).getPreloadItems(relativePosition);
        }
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = super.onCreateViewHolder(parent, viewType);
        // When the delegate yields no holder, a GONE placeholder view is returned so that
        // RecyclerView never receives null.
        if (viewHolder == null) {
            View emptyView = new View(parent.getContext());
            emptyView.setVisibility(View.GONE);
            return new RecyclerView.ViewHolder(emptyView) { };
        }
        return viewHolder;
    }

    /**
     * The argument is a factor key, not a list index.
     */
    public synchronized void removeVAdapter(int index) {
        DelegateAdapter.Adapter removed = adapters.remove(index);
        if (removed != null) {
            currentAdapters.remove(removed);
            removeAdapter(removed);
        }
    }
}
