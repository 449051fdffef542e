/*
 * Second-page card data for the "tidal_conditions" model, drawn with the
 * secondary_item_tidal_conditions layout. It counts as empty while its item list is unset or has
 * no entries.
 */
package com.hihonor.android.totemweather;

import java.util.List;

public final class TidalConditionsCard extends SecondItemData {
    private List items;

    @Override
    public final int getLayoutResId() {
        return R.layout.secondary_item_tidal_conditions;
    }

    @Override
    public final String getModelName() {
        return "tidal_conditions";
    }

    @Override
    public final boolean isEmptyView() {
        List list = this.items;
        return list == null || list.isEmpty();
    }

    public final List getItems() {
        return this.items;
    }

    public final void setItems(List list) {
        this.items = list;
    }
}
