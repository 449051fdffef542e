package com.huawei.android.totemweather.aarnoad.utils.secure;

import android.os.Looper;
import android.webkit.WebView;

import com.huawei.android.totemweather.aarnoad.log.HwLog;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Reads a web view's current URL from any thread: WebView.getUrl must run on the UI thread, so a
 * call from a JavaScript bridge thread is posted there and waited for (at most one second).
 */
public class SafeGetUrl {
    private static final String TAG = "SafeGetUrl";

    private static final long WAIT_MILLIS = 1000L;

    private final WebView mWebView;

    private volatile String mUrl;

    public SafeGetUrl(WebView webView) {
        mWebView = webView;
    }

    public String getUrlMethod() {
        if (mWebView == null) {
            return "";
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return mWebView.getUrl();
        }
        CountDownLatch latch = new CountDownLatch(1);
        mWebView.post(() -> {
            mUrl = mWebView.getUrl();
            latch.countDown();
        });
        try {
            if (!latch.await(WAIT_MILLIS, TimeUnit.MILLISECONDS)) {
                HwLog.warn(TAG, "getUrlMethod timeout");
                return "";
            }
        } catch (InterruptedException e) {
            HwLog.error(TAG, "getUrlMethod interrupted");
            Thread.currentThread().interrupt();
            return "";
        }
        return mUrl;
    }
}
