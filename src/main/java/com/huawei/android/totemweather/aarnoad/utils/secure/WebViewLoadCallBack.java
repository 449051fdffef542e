package com.huawei.android.totemweather.aarnoad.utils.secure;

/**
 * Told by {@link SafeWebView} when a URL fails its check and is not loaded.
 */
public interface WebViewLoadCallBack {
    void onCheckError(String accessUrl, ErrorCode errorCode);
}
