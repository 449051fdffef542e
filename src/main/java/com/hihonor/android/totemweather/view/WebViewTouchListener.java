/*
 * Resolves scroll conflicts between the WeatherWebView and its scrolling parent by asking the
 * parent not to intercept touches during a gesture. Mode 0 always claims the gesture on press,
 * while other modes apply the WeatherWebView's pending flag on press and on move. Every mode
 * releases the claim on lift and returns false, so the touched view still handles the event
 * itself.
 */
package com.hihonor.android.totemweather.view;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.hihonor.android.totemweather.Logger2;

final class WebViewTouchListener implements View.OnTouchListener {
    public final int mode;

    final WeatherWebView webView;

    public WebViewTouchListener(WeatherWebView webView, int mode) {
        this.mode = mode;
        this.webView = webView;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (mode) {
            case 0:
                if (event != null) {
                    int action = event.getAction();
                    // The parent passes requestDisallowInterceptTouchEvent on to its own
                    // ancestors, which is standard ViewGroup behaviour, so outer scrollers also
                    // stop intercepting.
                    ViewParent viewParent = webView.getParent();
                    if (viewParent != null) {
                        // Press claims the gesture and lift releases it; any other action leaves
                        // the last request in place.
                        if (action == MotionEvent.ACTION_DOWN) {
                            viewParent.requestDisallowInterceptTouchEvent(true);
                        } else if (action == MotionEvent.ACTION_UP) {
                            viewParent.requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                return false;
            default:
                if (event != null) {
                    int action = event.getAction();
                    ViewParent viewParent = webView.getParent();
                    Logger2.info("WeatherWebView",
                            "滑动冲突:viewParent是否为空" + (viewParent == null) + "---mIntercept:"
                                    + WeatherWebView.getPendingFlag(webView));
                    if (viewParent != null) {
                        if (action == MotionEvent.ACTION_DOWN) {
                            // The flag is reapplied on every move, so a change to it during the
                            // gesture takes effect straight away.
                            viewParent.requestDisallowInterceptTouchEvent(
                                    WeatherWebView.getPendingFlag(webView));
                        } else if (action == MotionEvent.ACTION_MOVE) {
                            viewParent.requestDisallowInterceptTouchEvent(
                                    WeatherWebView.getPendingFlag(webView));
                        } else if (action == MotionEvent.ACTION_UP) {
                            // Lift always hands interception back to the parent, whatever the flag
                            // says.
                            viewParent.requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                return false;
        }
    }
}
