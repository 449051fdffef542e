// Stands in for the device's UI kit (not served by any registry).
package com.hihonor.uikit.hwrecyclerview.widget;

import android.view.View;

/**
 * Alphabet index overlay of a list: passes item clicks on.
 */
public class AlphaIndexerOverlayAdapter {
    private final HwRecyclerView.OnItemClickListener listener;

    public AlphaIndexerOverlayAdapter(HwRecyclerView.OnItemClickListener listener) {
        this.listener = listener;
    }

    /** A click on an item of the overlay, handed to the listener; false when none handles it. */
    public static boolean a(AlphaIndexerOverlayAdapter adapter, View view, int position, long id) {
        return adapter.listener != null && adapter.listener.onItemClick(view, position, id);
    }
}
