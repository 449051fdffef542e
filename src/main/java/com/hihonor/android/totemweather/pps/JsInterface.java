package com.hihonor.android.totemweather.pps;

import android.app.Activity;
import android.webkit.WebView;

/**
 * pps服务API接口
 */
public class JsInterface {
    /**
     * Log tag for this class; the constructor and setWebView ignore their arguments.
     */
    private static final String TAG = "JSInterface";

    /**
     * constructor
     *
     * @param activity activity对象
     */
    public JsInterface(Activity activity) {

    }

    /**
     * 设置webview
     *
     * @param webView webview对象
     */
    public void setWebView(WebView webView) {

    }
}
