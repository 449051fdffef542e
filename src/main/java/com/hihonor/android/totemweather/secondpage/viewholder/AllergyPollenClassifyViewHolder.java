/*
 * Shows an allergy/pollen item as a vertical list. When bindItem gets an AllergyPollenItem and a
 * context is present, it gives a RecyclerView, looked up lazily from the item view, a new vertical
 * LinearLayoutManager and a new AllergyPollenClassifyAdapter over the item's sub-items.
 */
package com.hihonor.android.totemweather.secondpage.viewholder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.totemweather.AllergyPollenItem;
import com.hihonor.android.totemweather.AllergyViewFinder;
import kotlin.Lazy;
import com.hihonor.android.totemweather.LazyKt;
import com.hihonor.android.totemweather.SecondItemData;
import com.hihonor.android.totemweather.secondpage.adapter.AllergyPollenClassifyAdapter;

import java.util.List;

public final class AllergyPollenClassifyViewHolder extends BasicViewHolder {
    public static final int VIEW_TYPE = 0;
    private final Context context;
    /**
     * Field initializers run after super(itemView), so itemView is already set here, and the view
     * lookup itself waits until the first getValue in bindItem.
     */
    private final Lazy recyclerViewLazy = LazyKt.lazy(new AllergyViewFinder(itemView, 7));

    public AllergyPollenClassifyViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
    }

    @Override
    public final void bindItem(BasicViewHolder viewHolder, int position, SecondItemData itemData) {
        Context localContext = this.context;
        // With no context, or with any other item type, nothing is bound and the list keeps
        // whatever adapter it had before.
        if (localContext == null) {
            return;
        } else if (itemData instanceof AllergyPollenItem) {
            List classifyItemList = ((AllergyPollenItem) itemData).getItems();
            // A fresh layout manager and adapter are created on every bind, replacing the previous
            // ones.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(localContext, LinearLayoutManager.VERTICAL, false);
            RecyclerView recyclerView = (RecyclerView) this.recyclerViewLazy.getValue();
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(new AllergyPollenClassifyAdapter(localContext, classifyItemList));
        }
    }
}
