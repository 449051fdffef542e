package com.hihonor.android.totemweather;

import android.text.TextUtils;

/**
 * Row data for one life-index card of the secondary page: a title, an optional icon and the
 * index text (set as content or description, the same text).
 */
public final class LifeIndexItem extends SecondItemData {
    private String title;
    private String content;
    /** Null leaves the icon view as it is, 0 hides it. */
    private Integer iconRes;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDescription() {
        return content;
    }

    public void setDescription(String description) {
        this.content = description;
    }

    public Integer getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setIconResId(int iconResId) {
        this.iconRes = iconResId;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.secondary_item_life_index;
    }

    @Override
    public String getModelName() {
        return "life_index";
    }

    /**
     * Empty text still shows the card with its no-content view; only a card without title and
     * text counts as empty.
     */
    @Override
    public boolean isEmptyView() {
        return TextUtils.isEmpty(title) && TextUtils.isEmpty(content);
    }
}
