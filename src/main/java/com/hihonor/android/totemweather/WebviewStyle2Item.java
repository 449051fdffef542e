/*
 * Item model for the webview_style2 layout that holds a page URL and a timestamp. It counts as an
 * empty view whenever the URL is null or empty, whatever the timestamp.
 */
package com.hihonor.android.totemweather;

import android.text.TextUtils;

public final class WebviewStyle2Item extends SecondItemData {
    private String webviewUrl;
    /**
     * Boxed, so it stays null until setTimestamp is called.
     */
    private Long timestamp;

    public WebviewStyle2Item() {
    }

    public final Long getTimestamp() {
        return timestamp;
    }

    public final String getWebviewUrl() {
        return webviewUrl;
    }

    public final void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public final void setWebviewUrl(String webviewUrl) {
        this.webviewUrl = webviewUrl;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.secondary_item_webview_style2;
    }

    @Override
    public final String getModelName() {
        return "webview_style2";
    }

    @Override
    public final boolean isEmptyView() {
        return TextUtils.isEmpty(webviewUrl);
    }
}
