// Stands in for the device's UI kit (not served by any registry).
package com.hihonor.uikit.hwrecyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The UI kit recycler view; an AndroidX RecyclerView.
 */
public class HwRecyclerView extends RecyclerView {
    /** Told when an item is clicked; true when the click was handled. */
    public interface OnItemClickListener {
        boolean onItemClick(View view, int position, long id);
    }

    private int choiceMode;

    public HwRecyclerView(Context context) {
        super(context);
    }

    public HwRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Whether the list may be pulled past its ends. */
    public void enableOverScroll(boolean enabled) {
        setOverScrollMode(enabled ? OVER_SCROLL_IF_CONTENT_SCROLLS : OVER_SCROLL_NEVER);
    }

    /** Whether a fling keeps going by its velocity; without it, lifting the finger stops the list. */
    public void enablePhysicalFling(boolean enabled) {
        setOnFlingListener(enabled ? null : new OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                return true;
            }
        });
    }

    /** The choice mode of the list (0 none, 1 single, 2 multiple), as for AbsListView. */
    public void setChoiceMode(int mode) {
        this.choiceMode = mode;
    }

    public int getChoiceMode() {
        return choiceMode;
    }
}
