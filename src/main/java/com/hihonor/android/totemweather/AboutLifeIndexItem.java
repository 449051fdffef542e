/*
 * Holds the text for the about-life-index row in the secondary list: a title, a description and a
 * visibility flag, plus the layout and model name the list uses to render it.
 */
package com.hihonor.android.totemweather;

import android.text.TextUtils;

public final class AboutLifeIndexItem extends SecondItemData {
    private String description;
    private boolean visible;
    private String title;

    public final String getDescription() {
        return this.description;
    }

    public final boolean isVisible() {
        return this.visible;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.secondary_item_about_life_index;
    }

    @Override
    public final String getModelName() {
        return "about_index_desc";
    }

    public final String getTitle() {
        return this.title;
    }

    @Override
    public final boolean isEmptyView() {
        // TextUtils.isEmpty treats null and "" alike, so a row whose description is unset counts
        // as empty even when a title is set.
        return TextUtils.isEmpty(this.description);
    }
}
