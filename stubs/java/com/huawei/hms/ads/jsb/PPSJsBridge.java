// Stand-in for com.huawei.hms.ads.jsb.PPSJsBridge of the SDK, which no package registry serves; no network, no ads.
package com.huawei.hms.ads.jsb;

import android.webkit.WebView;

/** Stand-in for PPSJsBridge: binds a web page to the ad bridge, which serves no ads here. */
public class PPSJsBridge {
    private static JsbConfig config;
    private WebView webView;

    public PPSJsBridge(WebView webView) {
        this.webView = webView;
    }

    /** Keeps the bridge configuration for the bridges made afterwards. */
    public static void init(JsbConfig jsbConfig) {
        config = jsbConfig;
    }

    public void destroy() {
        webView = null;
    }
}
