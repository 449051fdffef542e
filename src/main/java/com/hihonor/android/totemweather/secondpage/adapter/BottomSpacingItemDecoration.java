/*
 * Adds bottom spacing only under the last item, so the list ends with a gap and every other item
 * gets none.
 */
package com.hihonor.android.totemweather.secondpage.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BottomSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;

    public BottomSpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view,
            RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int itemCount = state.getItemCount();
        // A view with no adapter position gives NO_POSITION (-1), which matches itemCount - 1 only
        // when the count is 0.
        int itemPosition = parent.getChildAdapterPosition(view);
        if (itemPosition == itemCount - 1) {
            outRect.bottom = spacing;
        } else {
            outRect.bottom = 0;
        }
    }
}
