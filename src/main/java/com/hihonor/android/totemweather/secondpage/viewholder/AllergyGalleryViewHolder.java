/*
 * Binds an allergy gallery item to a horizontal RecyclerView, giving it a new LinearLayoutManager
 * and a new AllergyGalleryAdapter over the item's list on every bind. The RecyclerView is resolved
 * lazily from the item view the first time it is read.
 */
package com.hihonor.android.totemweather.secondpage.viewholder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.totemweather.AllergyGalleryItem;
import com.hihonor.android.totemweather.AllergyViewFinder;
import com.hihonor.android.totemweather.LazyFactory;
import com.hihonor.android.totemweather.LazyValue;
import com.hihonor.android.totemweather.SecondItemData;
import com.hihonor.android.totemweather.secondpage.adapter.AllergyGalleryAdapter;

import java.util.List;

public final class AllergyGalleryViewHolder extends BasicViewHolder {
    public static final int defaultIndex = 0;

    private final Context context;

    private final LazyValue recyclerViewLazy;

    public AllergyGalleryViewHolder(Context context, View view) {
        super(view);
        this.context = context;
        // The view lookup is deferred until bindItem first reads the lazy value.
        recyclerViewLazy = LazyFactory.lazy(new AllergyViewFinder(view, 6));
    }

    @Override
    public final void bindItem(BasicViewHolder viewHolder, int index, SecondItemData itemData) {
        Context context = this.context;
        // Binding needs the constructor Context, so with a null context the view stays as it was.
        if (context == null) {
            return;
        }

        // Other item types are ignored. Because a fresh layout manager replaces the old one, the
        // list's scroll position does not survive a rebind.
        if (itemData instanceof AllergyGalleryItem) {
            List items = ((AllergyGalleryItem) itemData).getItems();
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
            ((RecyclerView) recyclerViewLazy.getValue()).setLayoutManager(linearLayoutManager);
            ((RecyclerView) recyclerViewLazy.getValue()).setAdapter(new AllergyGalleryAdapter(context, items));
        }
    }
}
