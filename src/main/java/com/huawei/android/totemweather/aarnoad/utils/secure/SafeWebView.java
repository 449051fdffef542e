package com.huawei.android.totemweather.aarnoad.utils.secure;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.huawei.android.totemweather.aarnoad.log.HwLog;
import com.huawei.android.totemweather.aarnoad.utils.WhiteListUtils;

/**
 * Web view that, once its client is set with the URL check on, loads a network URL only when its
 * host is on the stored URL whitelist and otherwise reports it to the {@link WebViewLoadCallBack}.
 */
public class SafeWebView extends WebView {
    private static final String TAG = "SafeWebView";

    private boolean mIsCheckUrl;

    private WebViewLoadCallBack mWebViewLoadCallBack;

    public SafeWebView(Context context) {
        super(context);
    }

    public SafeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWebViewLoadCallBack(WebViewLoadCallBack callBack) {
        mWebViewLoadCallBack = callBack;
    }

    /**
     * Sets the client; isCheckUrl turns the whitelist check of {@link #loadUrl(String)} on or off.
     */
    public void setWebViewClient(WebViewClient client, boolean isCheckUrl) {
        mIsCheckUrl = isCheckUrl;
        super.setWebViewClient(client);
    }

    @Override
    public void loadUrl(String url) {
        if (mIsCheckUrl && URLUtil.isNetworkUrl(url) && WhiteListUtils.isNotWhiteListUrl(url)) {
            HwLog.warn(TAG, "loadUrl url not in whitelist");
            if (mWebViewLoadCallBack != null) {
                mWebViewLoadCallBack.onCheckError(url, ErrorCode.URL_NOT_IN_WHITELIST);
            }
            return;
        }
        super.loadUrl(url);
    }
}
