// Stand-in for com.hihonor.adsdk.base.widget.web.jsbridge.JsBridgeWebView of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.widget.web.jsbridge;

/** Stand-in for JsBridgeWebView: only the members the app calls. */
public class JsBridgeWebView extends android.webkit.WebView {
    public JsBridgeWebView(android.content.Context context) {
        super(context);
    }
    public JsBridgeWebView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
    public JsBridgeWebView(android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    public static void c(com.hihonor.adsdk.base.widget.web.jsbridge.JsBridgeWebView a0, String a1, java.util.Map a2) {
    }
}
