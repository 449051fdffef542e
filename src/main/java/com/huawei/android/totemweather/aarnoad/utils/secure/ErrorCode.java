package com.huawei.android.totemweather.aarnoad.utils.secure;

/**
 * Why {@link SafeWebView} refused to load a URL, as passed to {@link WebViewLoadCallBack}.
 */
public enum ErrorCode {
    /** The URL's host is not on the stored URL whitelist. */
    URL_NOT_IN_WHITELIST
}
