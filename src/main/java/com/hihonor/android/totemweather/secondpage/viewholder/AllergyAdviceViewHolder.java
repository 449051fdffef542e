/*
 * Binds the allergy advice card: an optional info icon, a level description, a level icon and a
 * nested grid of advice entries. Its four views are LazyValue instances built from
 * AllergyViewFinder and read through getValue when binding. bindItem needs the context given at
 * construction to be non-null, and only AllergyAdviceItem data changes the views. On every bind
 * the nested RecyclerView gets a new 6-column GridLayoutManager, with spans from
 * AllergyAdviceViewHolder$getGridLayoutManager$1, and a new AllergyAdviceAdapter.
 */
package com.hihonor.android.totemweather.secondpage.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.totemweather.AllergyAdviceItem;
import com.hihonor.android.totemweather.AllergyHelper;
import com.hihonor.android.totemweather.AllergyViewFinder;
import com.hihonor.android.totemweather.SecondItemData;
import com.hihonor.android.totemweather.BuildersKt;
import com.hihonor.android.totemweather.LazyFactory;
import com.hihonor.android.totemweather.LazyValue;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.secondpage.adapter.AllergyAdviceAdapter;

import java.util.ArrayList;
import java.util.List;

public final class AllergyAdviceViewHolder extends BasicViewHolder {
    private final Context context;
    /**
     * AllergyViewFinder indexes: 0 is the recycler view, 1 the level icon, 2 the level text and 3
     * the info icon. The casts in bindItem depend on this pairing.
     */
    private final LazyValue recyclerView$delegate;
    private final LazyValue levelIcon$delegate;
    private final LazyValue levelText$delegate;
    private final LazyValue infoIcon$delegate;
    public static final int DEFAULT_INDEX = 0;

    public AllergyAdviceViewHolder(Context context, View itemView) {
        super(itemView);
        // itemView is checked for null but context is not; bindItem returns early when context is
        // null.
        Preconditions.checkParameterNotNull(itemView, "itemView");
        this.context = context;
        this.recyclerView$delegate = LazyFactory.lazy(new AllergyViewFinder(itemView, 0));
        this.levelIcon$delegate = LazyFactory.lazy(new AllergyViewFinder(itemView, 1));
        this.levelText$delegate = LazyFactory.lazy(new AllergyViewFinder(itemView, 2));
        this.infoIcon$delegate = LazyFactory.lazy(new AllergyViewFinder(itemView, 3));
    }

    @Override // com.hihonor.android.totemweather.secondpage.viewholder.BasicViewHolder
    public final void bindItem(BasicViewHolder basicViewHolder, int i, SecondItemData baseAdapterItem) {
        Context context;
        int i2;
        Preconditions.checkParameterNotNull(basicViewHolder, "viewHolder");
        Preconditions.checkParameterNotNull(baseAdapterItem, "itemData");
        Context context2 = this.context;
        if (context2 == null) {
            return;
        }
        if (baseAdapterItem instanceof AllergyAdviceItem) {
            // The info icon can show only when BuildersKt.isZh() is true and the item's isVisible
            // flag is set.
            if (BuildersKt.isZh()) {
                LazyValue lazyValue = this.infoIcon$delegate;
                ImageView value = (ImageView) lazyValue.getValue();
                Preconditions.checkNotNullParam(value, "getValue(...)");
                value.setVisibility(((AllergyAdviceItem) baseAdapterItem).isVisible() ? View.VISIBLE : View.GONE);
            } else {
                LazyValue lazyValue2 = this.infoIcon$delegate;
                ImageView value2 = (ImageView) lazyValue2.getValue();
                Preconditions.checkNotNullParam(value2, "getValue(...)");
                value2.setVisibility(View.GONE);
            }
            LazyValue lazyValue3 = this.levelText$delegate;
            TextView value4 = (TextView) lazyValue3.getValue();
            Preconditions.checkNotNullParam(value4, "getValue(...)");
            AllergyAdviceItem allergyAdviceItem = (AllergyAdviceItem) baseAdapterItem;
            // The description is built by AllergyHelper from the level index and the item's
            // secondTabTag.
            value4.setText(AllergyHelper.getLevelDescription(context2, allergyAdviceItem.getIndex(), baseAdapterItem.secondTabTag));
            int index = allergyAdviceItem.getIndex();
            // Only indexes 1 to 5 set an icon. Any other index shows no icon.
            ImageView levelIcon = (ImageView) this.levelIcon$delegate.getValue();
            Preconditions.checkNotNullParam(levelIcon, "getValue(...)");
            // Cleared first so that a reused holder shows no old icon when the new index has none.
            levelIcon.setImageDrawable(null);
            if (index > 0) {
                if (index == 1) {
                    i2 = R.drawable.secondary_allergy_level_1;
                } else if (index == 2) {
                    i2 = R.drawable.secondary_allergy_level_2;
                } else if (index != 3) {
                    // Indexes 4 and 5 resolve here; any other value gives 0.
                    i2 = index != 4 ? index != 5 ? 0 : R.drawable.secondary_allergy_level_5 : R.drawable.secondary_allergy_level_4;
                } else {
                    i2 = R.drawable.secondary_allergy_level_3;
                }
                if (i2 != 0) {
                    LazyValue lazyValue4 = this.levelIcon$delegate;
                    ImageView value5 = (ImageView) lazyValue4.getValue();
                    Preconditions.checkNotNullParam(value5, "getValue(...)");
                    value5.setImageResource(i2);
                }
            }
            List items = allergyAdviceItem.getItems();
            if (items == null) {
                // A null list is treated as empty, so the span lookup and the adapter still get a
                // list of size 0.
                items = new ArrayList();
            }
            int size = items.size();
            // The lookup captures the count now, so it must match the list passed to the adapter
            // below.
            AllergyAdviceViewHolder$getGridLayoutManager$1 spanSizeLookup = new AllergyAdviceViewHolder$getGridLayoutManager$1(this, size);
            context = context2;
            // Six columns let the lookup express full (6), half (3) and third (2) widths.
            final GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 6);
            gridLayoutManager.setSpanSizeLookup(spanSizeLookup);
            LazyValue lazyValue5 = this.recyclerView$delegate;
            RecyclerView recyclerView = (RecyclerView) lazyValue5.getValue();
            Preconditions.checkNotNullParam(recyclerView, "getValue(...)");
            recyclerView.setLayoutManager(gridLayoutManager);
            RecyclerView value6 = (RecyclerView) lazyValue5.getValue();
            Preconditions.checkNotNullParam(value6, "getValue(...)");
            value6.setAdapter(new AllergyAdviceAdapter(context, items));
        }
    }
}
