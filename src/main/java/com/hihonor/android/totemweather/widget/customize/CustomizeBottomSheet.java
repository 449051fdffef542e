package com.hihonor.android.totemweather.widget.customize;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.hihonor.uikit.hwbottomsheet.widget.HwBottomSheet;

/**
 * Bottom sheet of the edit city page. The page names the list that currently scrolls inside the
 * sheet; while that list can still scroll up, touches stay with the list.
 */
public class CustomizeBottomSheet extends HwBottomSheet {
    private int scrollableViewId = View.NO_ID;

    public CustomizeBottomSheet(Context context) {
        super(context);
    }

    public CustomizeBottomSheet(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomizeBottomSheet(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollableViewId(int viewId) {
        scrollableViewId = viewId;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        View scrollable = scrollableViewId == View.NO_ID ? null : findViewById(scrollableViewId);
        if (scrollable != null && scrollable.canScrollVertically(-1)) {
            return false;
        }
        return super.onInterceptTouchEvent(event);
    }
}
