package com.hihonor.android.totemweather;

import android.text.TextUtils;

/**
 * Adapter item for a web view card. The url, title, height and expanded fields are stored without
 * any checks.
 */
public final class WebViewStyle1Item extends SecondItemData {
    private String url;
    private String title;
    private int height;
    /**
     * A new item starts collapsed.
     */
    private boolean expanded = false;

    public final String getTitle() {
        return this.title;
    }

    public final String getUrl() {
        return this.url;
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

    public final void setUrl(String str) {
        this.url = str;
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
     * A null or empty url makes the item empty, whatever its title or height.
     */
    @Override // com.hihonor.android.totemweather.SecondItemData
    public final boolean isEmptyView() {
        return TextUtils.isEmpty(this.url);
    }
}
