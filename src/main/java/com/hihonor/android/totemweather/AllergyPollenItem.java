/*
 * Secondary-page data item holding a list of allergy pollen classes. It supplies its layout and
 * model key, and it counts as empty when the list is null or has no elements, so a set but empty
 * list is treated like a missing one.
 */
package com.hihonor.android.totemweather;

import java.util.Collection;
import java.util.List;

public final class AllergyPollenItem extends SecondItemData {
    private List items;

    @Override
    public final int getLayoutResId() {
        return R.layout.secondary_item_allergy_pollen_classify;
    }

    @Override
    public final String getModelName() {
        return "allergy_pollen_classify";
    }

    @Override
    public final boolean isEmptyView() {
        Collection list = (Collection) items;
        return list == null || list.isEmpty();
    }

    public final List getItems() {
        return items;
    }

    public final void setItems(List list) {
        this.items = list;
    }
}
