package com.hihonor.android.totemweather;

import android.text.TextUtils;

/**
 * Adapter item for a web view card: content is the page link (the holder loads it as getTitle),
 * title the card's heading (shown as getContent), position the vendor id. All fields are stored
 * without any checks.
 */
public final class WebViewStyle1Item extends SecondItemData {
    private String content;
    private String title;
    private int position;
    /**
     * Null until set; the holder treats null as not highlighted.
     */
    private Boolean highlighted;
    private int height;
    /**
     * A new item starts collapsed.
     */
    private boolean expanded = false;

    public final String getTitle() {
        return this.content;
    }

    public final String getContent() {
        return this.title;
    }

    public final int getPosition() {
        return this.position;
    }

    public final Boolean isHighlighted() {
        return this.highlighted;
    }

    public final int getHeight() {
        return this.height;
    }

    public final boolean isExpanded() {
        return this.expanded;
    }

    public final void setTitle(String str) {
        this.title = str;
    }

    public final void setExpanded(boolean z) {
        this.expanded = z;
    }

    public final void setContent(String str) {
        this.content = str;
    }

    public final void setPosition(int i) {
        this.position = i;
    }

    public final void setHighlighted(Boolean b) {
        this.highlighted = b;
    }

    @Override // com.hihonor.android.totemweather.SecondItemData
    public final int getLayoutResId() {
        return R.layout.secondary_item_webview_style1;
    }

    @Override // com.hihonor.android.totemweather.SecondItemData
    public final String getModelName() {
        return "webview_style1";
    }

    public final void setHeight(int i) {
        this.height = i;
    }

    /**
     * A null or empty content link makes the item empty, whatever its title or height.
     */
    @Override // com.hihonor.android.totemweather.SecondItemData
    public final boolean isEmptyView() {
        return TextUtils.isEmpty(this.content);
    }
}
