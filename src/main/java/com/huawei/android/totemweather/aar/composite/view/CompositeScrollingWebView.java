package com.huawei.android.totemweather.aar.composite.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import com.huawei.android.totemweather.aarnoad.utils.secure.SafeWebView;

/**
 * Web view inside the composite market page. It keeps the content height its layout gave it;
 * while collapsed (clipped to part of the screen) it scrolls its own content, once expanded the
 * enclosing list scrolls it.
 */
public class CompositeScrollingWebView extends SafeWebView {
    private int mWebContentHeight;

    private boolean mIsExpand;

    public CompositeScrollingWebView(Context context) {
        super(context);
    }

    public CompositeScrollingWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getWebViewContentHeight() {
        return mWebContentHeight;
    }

    public void setWebContentHeight(int webContentHeight) {
        mWebContentHeight = webContentHeight;
    }

    public void setExpand(boolean isExpand) {
        mIsExpand = isExpand;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ViewParent parent = getParent();
        if (parent != null && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            parent.requestDisallowInterceptTouchEvent(!mIsExpand);
        }
        return super.onTouchEvent(event);
    }
}
