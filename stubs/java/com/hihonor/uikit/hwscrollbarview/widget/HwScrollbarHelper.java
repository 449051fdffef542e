// Stands in for the device's UI kit (not served by any registry).
package com.hihonor.uikit.hwscrollbarview.widget;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ScrollView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binds a scroll bar view to a scrolling view.
 */
public final class HwScrollbarHelper {
    private HwScrollbarHelper() {
    }

    public static void bindScrollView(ScrollView scrollView, HwScrollbarView scrollbar) {
        if (scrollView == null || scrollbar == null) {
            return;
        }
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.setOnScrollChangeListener((View v, int x, int y, int oldX, int oldY) -> {
            View child = scrollView.getChildCount() == 0 ? null : scrollView.getChildAt(0);
            scrollbar.onScrollChanged(child == null ? 0 : child.getHeight(), y, scrollView.getHeight());
        });
    }

    public static void bindListView(AbsListView listView, HwScrollbarView scrollbar) {
        if (listView == null || scrollbar == null) {
            return;
        }
        listView.setVerticalScrollBarEnabled(false);
        listView.setOnScrollChangeListener((View v, int x, int y, int oldX, int oldY) -> {
            int first = listView.getFirstVisiblePosition();
            scrollbar.onScrollChanged(listView.getCount(), first, listView.getChildCount());
        });
    }

    public static void bindRecyclerView(RecyclerView recyclerView, HwScrollbarView scrollbar) {
        if (recyclerView == null || scrollbar == null) {
            return;
        }
        recyclerView.setVerticalScrollBarEnabled(false);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                scrollbar.onScrollChanged(view.computeVerticalScrollRange(), view.computeVerticalScrollOffset(),
                        view.computeVerticalScrollExtent());
            }
        });
    }
}
