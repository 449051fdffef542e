/*
 * Scroll listener that RecyclerViewExposureHelper attaches in bindRecyclerView. Each scroll-state
 * change posts at most one pending delayed task, timed by the helper's exposure interval.
 * onDelayedScrollCheck runs the helper's exposure pass only when the list is idle, and then clears
 * the flag shared with onScrollStateChanged.
 */
package com.hihonor.android.totemweather.utils.exposure;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.TaskRunnable;

public final class RecyclerViewExposureHelper$bindRecyclerView$1 extends RecyclerView.OnScrollListener {

    /**
     * True while a delayed task is pending; state changes during that time post nothing more.
     */
    private boolean isCheckPosted;
    final RecyclerViewExposureHelper helper;

    public static void onDelayedScrollCheck(RecyclerView recyclerView, RecyclerViewExposureHelper recyclerViewExposureHelper, RecyclerViewExposureHelper$bindRecyclerView$1 recyclerViewExposureHelper$bindRecyclerView$1) {
        // State 0 is SCROLL_STATE_IDLE, so a list that is still dragging or settling is not
        // checked. The flag is reset either way, so the next state change can post again.
        if (recyclerView.getScrollState() == 0) {
            RecyclerViewExposureHelper.runHandleExposure(recyclerViewExposureHelper);
            Logger2.info("MagicWeather-Fragment", "--report-- onScrollStateChanged handleExposure");
        }
        recyclerViewExposureHelper$bindRecyclerView$1.isCheckPosted = false;
    }

    RecyclerViewExposureHelper$bindRecyclerView$1(RecyclerViewExposureHelper recyclerViewExposureHelper) {
        this.helper = recyclerViewExposureHelper;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int i) {
        super.onScrollStateChanged(recyclerView, i);
        Logger2.info("MagicWeather-Fragment", "--report-- onScrollStateChanged newState " + i + " isIdle " + (i == 0));
        if (!this.isCheckPosted) {
            this.isCheckPosted = true;
            // The delay is the helper's 800 ms exposure interval.
            recyclerView.postDelayed(new TaskRunnable(recyclerView, 18, this.helper, this), RecyclerViewExposureHelper.getExposureInterval(this.helper));
        }
    }
}
