/*
 * After the next global layout of the tab strip, scrolls the widget's scroll view all the way to
 * its right end.
 */
package com.hihonor.android.totemweather.hnsubtab;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 处理当前 View 树滚动至末尾布局到结束的监听器
*/
final class SubTabScrollToEndListener  implements ViewTreeObserver.OnGlobalLayoutListener {
    private final HnSubTabWidget widget;

    SubTabScrollToEndListener(HnSubTabWidget widget) {
        this.widget = widget;
    }

    @Override
    public final void onGlobalLayout() {
        widget.scrollView.fullScroll(View.FOCUS_RIGHT);
        // Unregistering afterwards limits the jump to a single layout pass.
        HnSubTabWidget.getTabStrip(widget).getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
