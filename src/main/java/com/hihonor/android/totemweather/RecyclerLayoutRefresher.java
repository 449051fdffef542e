/*
 * A one-shot global layout listener for an AdDislikePopup. On the first layout pass it unregisters
 * itself. Then, if the popup's list uses a CloseReasonAdapter, it asks that adapter to rebind
 * every row.
 */
package com.hihonor.android.totemweather;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerLayoutRefresher implements ViewTreeObserver.OnGlobalLayoutListener {

    final AdDislikePopup popup;

    RecyclerLayoutRefresher(AdDislikePopup adDislikePopup) {
        this.popup = adDislikePopup;
    }

    @Override
    public final void onGlobalLayout() {
        AdDislikePopup adDislikePopup = this.popup;
        View view = AdDislikePopup.getRecyclerView(adDislikePopup);
        if (view != null) {
            ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
            if (viewTreeObserver != null) {
                // Removing first keeps the refresh from repeating on later layout passes,
                // including any layout the refresh itself triggers.
                viewTreeObserver.removeOnGlobalLayoutListener(this);
            }
        }
        RecyclerView recyclerView = AdDislikePopup.getRecyclerView(adDislikePopup);
        // Adapters of other types are left untouched.
        if ((recyclerView != null ? recyclerView.getAdapter() : null) instanceof CloseReasonAdapter) {
            RecyclerView recyclerView2 = AdDislikePopup.getRecyclerView(adDislikePopup);
            RecyclerView.Adapter adapter = recyclerView2 != null ? recyclerView2.getAdapter() : null;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
