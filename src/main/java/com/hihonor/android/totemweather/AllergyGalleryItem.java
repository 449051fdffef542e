/*
 * Secondary-page data item for the allergy gallery that names its model and layout and holds a
 * list of items; it reports itself empty when that list is null or has no entries.
 */
package com.hihonor.android.totemweather;

import java.util.ArrayList;
import java.util.List;

public final class AllergyGalleryItem extends SecondItemData {
    private List items = new ArrayList();

    @Override
    public final String getModelName() {
        return "allergy_gallery";
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.secondary_item_allergy_gallery;
    }

    public final List getItems() {
        return items;
    }

    public final void setItems(List list) {
        Preconditions.checkParameterNotNull(list, "<set-?>");
        items = list;
    }

    @Override
    public final boolean isEmptyView() {
        List list = items;
        return list == null || list.isEmpty();
    }
}
