/*
 * Model for the allergy-advice entry in a second-level list: it names its layout resource and its
 * model key, and it counts as an empty view until a non-empty item list is set. Index, title and
 * visibility are plain fields that setters change without any checks.
 */
package com.hihonor.android.totemweather;

import java.util.Collection;
import java.util.List;

public final class AllergyAdviceItem extends SecondItemData {
    /**
     * Raw list that stays null until setItems is called.
     */
    private List items;
    private int index;
    private String title;
    private boolean visible;

    public final List getItems() {
        return this.items;
    }

    public final int getIndex() {
        return this.index;
    }

    public final String getTitle() {
        return this.title;
    }

    @Override // com.hihonor.android.totemweather.SecondItemData
    public final int getLayoutResId() {
        return R.layout.secondary_item_allergy_advice;
    }

    @Override // com.hihonor.android.totemweather.SecondItemData
    public final String getModelName() {
        return "allergy_advice";
    }

    public final boolean isVisible() {
        return this.visible;
    }

    public final void setItems(List list) {
        this.items = list;
    }

    public final void setVisible(boolean z) {
        this.visible = z;
    }

    @Override // com.hihonor.android.totemweather.SecondItemData
    public final boolean isEmptyView() {
        // A null list and an empty list both mark the view as empty.
        Collection collection = this.items;
        return collection == null || collection.isEmpty();
    }

    public final void setIndex(int i) {
        this.index = i;
    }

    public final void setTitle(String str) {
        this.title = str;
    }
}
