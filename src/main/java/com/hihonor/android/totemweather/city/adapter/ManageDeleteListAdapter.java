/*
 * Adapter for a city delete list. getItemCount reports zero, so RecyclerView binds no rows from
 * it, and each item id is simply its position. Its row holder, ViewHodler, extends
 * EditCityListViewHolder and listens for clicks and touches.
 */
package com.hihonor.android.totemweather.city.adapter;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.totemweather.Logger2;

/**
 * city delete list adapter
 */
public class ManageDeleteListAdapter extends RecyclerView.Adapter {

    @Override
    public final int getItemCount() {
        return 0;
    }

    @Override
    public final long getItemId(int position) {
        // Because ids equal positions, an item's id changes whenever rows shift.
        return position;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHodler viewHodler = (ViewHodler) holder;
        if (viewHodler != null) {
            int type = ViewHodler.TYPE_DEFAULT;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        throw null;
    }

    public class ViewHodler extends EditCityListViewHolder implements View.OnTouchListener, View.OnClickListener {
        public final static int TYPE_DEFAULT = 0;

        @Override
        public final void onClick(View v) {

        }

        @Override
        public final boolean onTouch(View view, MotionEvent event) {
            // A null view or event is logged as a warning and still consumed by returning true, so
            // nothing underneath receives it.
            if (view == null || event == null) {
                Logger2.warn("ManageDeleteListAdapter", "onTouch, view is null or event is null");
                return true;
            }
            if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                throw null;
            }
            return true;
        }
    }
}
