package com.hihonor.android.totemweather.city;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.totemweather.city.adapter.DeleteListAdapter;

import java.util.Collections;

/**
 * Drag sorting of the edit list. Drags start from an item's handle (DeleteListAdapter), not by a
 * long press; each step swaps the two cities in the page's list, and the new order is saved when
 * the edit is confirmed.
 */
final class CityTouchCallback extends ItemTouchHelper.Callback {
    private final ManageEditCityActivity activity;

    CityTouchCallback(ManageEditCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
            RecyclerView.ViewHolder target) {
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        if (activity.displayCityList == null || from < 0 || to < 0
                || from >= activity.displayCityList.size() || to >= activity.displayCityList.size()) {
            return false;
        }
        Collections.swap(activity.displayCityList, from, to);
        DeleteListAdapter adapter = ManageEditCityActivity.getCityAdapter(activity);
        if (adapter != null) {
            adapter.onItemMoved(from, to, viewHolder);
        }
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
