package com.hihonor.android.totemweather;

import java.util.ArrayList;

/**
 * The travel-attention card of the travel assistant page: the cards TravelAttentionDataUseCase
 * builds for the trip (alerts, wind, air, travel index), shown by TravelAttentionViewHolder.
 */
public final class TravelAttentionItem extends SecondItemData {
    private ArrayList cards = new ArrayList();

    @Override
    public final int getLayoutResId() {
        return R.layout.secondary_item_travel_attention;
    }

    @Override
    public final String getModelName() {
        return "travel_attention";
    }

    /**
     * Empty when no card was built for the trip.
     */
    @Override
    public final boolean isEmptyView() {
        return this.cards.isEmpty();
    }

    /**
     * Never null; the view holder reads isEmpty on it directly.
     */
    public final ArrayList getItems() {
        return this.cards;
    }

    /**
     * A null list is stored as an empty one.
     */
    public final void setCards(ArrayList list) {
        this.cards = list != null ? list : new ArrayList();
    }
}
