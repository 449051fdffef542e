/*
 * Forwards a click on one edit-city row to the item listener held by the adapter. It passes the
 * position fixed when the row was bound, and looks the listener up at click time, so nothing
 * happens while none is set.
 */
package com.hihonor.android.totemweather.edit.adapter;

import android.view.View;

import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;

final class EditListItemClickListener implements View.OnClickListener {
    final EditListRecycleViewAdapter adapter;

    final int position;

    EditListItemClickListener(EditListRecycleViewAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        if (EditListRecycleViewAdapter.getItemClickListener(adapter) != null) {
            HwRecyclerView.OnItemClickListener listener = EditListRecycleViewAdapter.getItemClickListener(adapter);
            // The bound row position is passed as both index arguments.
            listener.onItemClick(view, position, position);
        }
    }
}
