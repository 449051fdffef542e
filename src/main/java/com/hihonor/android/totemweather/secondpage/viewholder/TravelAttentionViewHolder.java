/*
 * Binds the travel reminder card: a fixed title plus a six-column grid of the
 * TravelAttentionItem's entries. The title is hidden when the list is empty. Each bind installs a
 * new grid layout manager and a new adapter built from the same list.
 */
package com.hihonor.android.totemweather.secondpage.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.SecondItemData;
import com.hihonor.android.totemweather.TravelAttentionItem;
import com.hihonor.android.totemweather.secondpage.adapter.TravelAttentionAdapter;

import java.util.ArrayList;

/**
 * 旅游提醒
 */
public class TravelAttentionViewHolder extends BasicViewHolder {
    public static final int DEFAULT_VIEW_TYPE = 0;
    /**
     * Context given by the creator and used only to resolve the title string; the grid uses the
     * item view's own context instead.
     */
    private Context context;

    public TravelAttentionViewHolder(final Context context, View itemView) {
        super(itemView);
        this.context = context;
    }

    @Override
    public final void bindItem(BasicViewHolder basicViewHolder, int position, SecondItemData item) {
        if (!(item instanceof TravelAttentionItem)) {
            return;
        }
        TravelAttentionItem travelAttentionItem = (TravelAttentionItem) item;
        ArrayList data = travelAttentionItem.getItems();
        TextView attentionView = (TextView) basicViewHolder.findCachedView(R.id.travel_attention_title_tv);
        attentionView.setText(context.getString(R.string.travel_attention_title));
        // The title is set to GONE when there are no items and back to visible otherwise.
        if (data.isEmpty()) {
            attentionView.setVisibility(View.GONE);
        } else {
            attentionView.setVisibility(View.VISIBLE);
        }
        RecyclerView recyclerView = (RecyclerView) basicViewHolder.findCachedView(R.id.travel_attention_recyclerview);
        // The item count is read once and given to ItemSpanSizeLookup, so the lookup built here
        // matches this bind's list. The grid has 6 spans per row.
        int size = data.size();
        GridLayoutManager llm =
            new GridLayoutManager(basicViewHolder.itemView.getContext(), 6);
        ItemSpanSizeLookup itemSpanSizeLookup = new ItemSpanSizeLookup(size);
        llm.setSpanSizeLookup(itemSpanSizeLookup);

        recyclerView.setLayoutManager(llm);
        // The adapter wraps the same list whose size went to the span lookup, so the lookup's
        // count and the adapter's data agree.
        TravelAttentionAdapter travelAttentionAdapter = new TravelAttentionAdapter(data);
        recyclerView.setAdapter(travelAttentionAdapter);
    }
}
