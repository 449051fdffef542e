/*
 * Shows a TidalConditionsCard's items as a vertical list with divider lines. Every bind rebuilds
 * the list's layout manager, divider and adapter. The latest adapter is kept in a field so
 * updateList can push new items without a full rebind.
 */
package com.hihonor.android.totemweather.secondpage.viewholder;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.totemweather.AppContextHolder;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.SecondItemData;
import com.hihonor.android.totemweather.TidalConditionsCard;
import com.hihonor.android.totemweather.secondpage.adapter.TidalConditionsAdapter;

import java.util.List;

public class TidalConditionsViewHolder extends BasicViewHolder {
    /**
     * Application context captured when the holder is built; it is used only to resolve the
     * divider colour resource.
     */
    private Context context = AppContextHolder.getContext();

    private TidalConditionsAdapter adapter = null;

    public TidalConditionsViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public final void bindItem(BasicViewHolder basicViewHolder, int position, SecondItemData item) {
        if (!(item instanceof TidalConditionsCard)) {
            return;
        }

        TidalConditionsCard comfortCard = (TidalConditionsCard) item;

        RecyclerView recyclerView = (RecyclerView) basicViewHolder.findCachedView(R.id.tidal_conditions_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(AppContextHolder.getContext(), LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        ColorDrawable colorDrawable = new ColorDrawable(context.getColor(R.color.white_10_percent_color));
        dividerItemDecoration.setDrawable(colorDrawable);
        // bindItem adds a divider each time it runs. Without this loop clearing every existing
        // decoration, repeated binds would stack dividers on the same list.
        while (recyclerView.getItemDecorationCount() > 0) {
            recyclerView.removeItemDecorationAt(0);
        }
        recyclerView.addItemDecoration(dividerItemDecoration);

        // A new adapter is created on each bind and replaces the previous one in the field, so
        // updateList always reaches the adapter now attached to the list.
        adapter = new TidalConditionsAdapter(comfortCard.getItems());
        recyclerView.setAdapter(adapter);
    }


    /**
     * Does nothing until bindItem has run once. After that, it passes the raw list straight to the
     * adapter's setItems without checking its elements.
     */
    public final void updateList(List items){
        TidalConditionsAdapter currentAdapter = this.adapter;
        if(currentAdapter != null){
            currentAdapter.setItems(items);
        }
    }
}
