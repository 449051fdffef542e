/*
 * Reports which items of a grid RecyclerView are exposed, meaning at least half of an item's area
 * is on screen, to a MagicWeatherController. bindRecyclerView must come first; until then
 * checkExposure posts nothing because the view is null. checkExposure debounces bursts of calls
 * using lastCheckTime and the 800 ms interval, and checkUnExposure resets that timer. Each pass
 * walks the visible positions and calls reportExposure for every qualifying one. Both static check
 * paths call clear() on the ExposureManager instance before a pass.
 */
package com.hihonor.android.totemweather.utils.exposure;

import com.hihonor.android.totemweather.LogUtils;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.totemweather.ActionRunnable2;
import com.hihonor.android.totemweather.CheckExposureRunnable;
import com.hihonor.android.totemweather.ExposureManager;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.LongValue;
import com.hihonor.android.totemweather.StringBuildLog;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.weathermagic.MagicWeatherController;

public final class RecyclerViewExposureHelper {

    /**
     * Reused across passes and emptied at the start of each.
     */
    private Rect visibleRect;

    private RecyclerView recyclerView;
    private MagicWeatherController controller;
    private int firstVisiblePosition;
    private final long exposureInterval = 800;
    /**
     * 0 means no pending window. checkExposure stores the time of a call that opens or extends a
     * window, and the paths that run a pass reset it to 0.
     */
    private long lastCheckTime;

    public RecyclerViewExposureHelper() {
        this.visibleRect = new Rect();
    }

    public final void bindRecyclerView(RecyclerView recyclerView, MagicWeatherController magicWeatherController) {
        this.recyclerView = recyclerView;
        this.controller = magicWeatherController;
        recyclerView.addOnScrollListener(new RecyclerViewExposureHelper$bindRecyclerView$1(this));
    }

    public final void checkExposure() {
        Logger2.info("MagicWeather-Fragment", "--report------- checkExposure");
        LongValue longValue = new LongValue();
        long currentTimeMillis = System.currentTimeMillis();
        longValue.value = currentTimeMillis;
        long lastTime = this.lastCheckTime;
        // A first call, or one at most 800 ms after the previous call, stores the current time and
        // posts a delayed check, so a burst keeps pushing lastCheckTime forward. A call more than
        // 800 ms after the last one resets the time and posts an immediate check instead.
        if (lastTime <= 0 || currentTimeMillis - lastTime <= this.exposureInterval) {
            this.lastCheckTime = currentTimeMillis;
            RecyclerView recyclerView = this.recyclerView;
            if (recyclerView != null) {
                // The delay is 1 ms longer than the interval, so at run time more than 800 ms have
                // passed since the stored time unless a later call replaced it.
                recyclerView.postDelayed(new ActionRunnable2(6, longValue, this), this.exposureInterval + 1);
                return;
            }
            return;
        }
        // Resetting to 0 makes the next call open a fresh window.
        this.lastCheckTime = 0L;
        RecyclerView recyclerView2 = this.recyclerView;
        if (recyclerView2 != null) {
            recyclerView2.post(new CheckExposureRunnable(this, 10));
        }
    }

    public final void checkUnExposure() {
        // With the time cleared, the next checkExposure takes the first branch, and a delayed
        // check that runs before that call finds no time and skips its pass.
        this.lastCheckTime = 0L;
        Logger2.info("MagicWeather-Fragment", "--report-- checkUnExpo");
    }

    public static void onCheckExposurePosted(RecyclerViewExposureHelper recyclerViewExposureHelper) {
        Logger2.info("MagicWeather-Fragment", "--report-- checkExposure ");
        int state = ExposureManager.ZERO;
        ((ExposureManager) ExposureManager.getInstanceHolder().getValue()).clear();
        // Runs the pass at once, without the time test.
        recyclerViewExposureHelper.handleExposure();
    }

    public static void onCheckExposureDelayed(LongValue longValue, RecyclerViewExposureHelper recyclerViewExposureHelper) {
        long currentTimeMillis = System.currentTimeMillis();
        longValue.value = currentTimeMillis;
        // For example, with lastCheckTime at 500, a run at 801 sees 301 ms and does nothing. A run
        // at 1301 sees 801 ms, runs the pass and resets the time to 0.
        long lastTime = recyclerViewExposureHelper.lastCheckTime;
        // Handles exposure only if a time is still stored and is more than 800 ms old, then clears
        // the time. A newer time is kept for the check that a later call scheduled.
        if (lastTime > 0 && currentTimeMillis - lastTime > recyclerViewExposureHelper.exposureInterval) {
            Logger2.info("MagicWeather-Fragment", "--report-- checkExposure handleExposure mRecyclerView?.postDelayed");
            int state = ExposureManager.ZERO;
            ((ExposureManager) ExposureManager.getInstanceHolder().getValue()).clear();
            recyclerViewExposureHelper.handleExposure();
            recyclerViewExposureHelper.lastCheckTime = 0L;
        }
    }

    public static final long getExposureInterval(RecyclerViewExposureHelper recyclerViewExposureHelper) {
        // Read by the scroll listener for its post delay.
        return recyclerViewExposureHelper.exposureInterval;
    }

    public static final void runHandleExposure(RecyclerViewExposureHelper recyclerViewExposureHelper) {
        recyclerViewExposureHelper.handleExposure();
    }

    private final void handleExposure() {
        this.visibleRect.setEmpty();
        RecyclerView recyclerView = this.recyclerView;
        // Proceeds only when part of the list is on screen; a null list or a fully clipped one
        // ends the pass.
        if (Preconditions.equalsNullable(recyclerView != null ? Boolean.valueOf(recyclerView.getLocalVisibleRect(this.visibleRect)) : null, Boolean.TRUE)) {
            RecyclerView recyclerView2 = this.recyclerView;
            boolean z = true;
            // Also requires isShown and VISIBLE (0). z starts true and is set false only when the
            // view is null or not VISIBLE.
            if (recyclerView2 != null && recyclerView2.isShown()) {
                RecyclerView recyclerView3 = this.recyclerView;
                if (recyclerView3 == null || recyclerView3.getVisibility() != 0) {
                    z = false;
                }
                if (z) {
                    try {
                        RecyclerView recyclerView4 = this.recyclerView;
                        RecyclerView.LayoutManager layoutManager = recyclerView4 != null ? recyclerView4.getLayoutManager() : null;
                        // Only a GridLayoutManager is handled; with any other layout manager
                        // nothing is reported.
                        if (layoutManager instanceof GridLayoutManager) {
                            this.firstVisiblePosition = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
                            int findLastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                            int first = this.firstVisiblePosition;
                            // -1 means no visible item, so nothing is reported.
                            if (first != -1 && findLastVisibleItemPosition != -1) {
                                if (first <= findLastVisibleItemPosition) {
                                    int position = first;
                                    // Walks from the first to the last visible position inclusive;
                                    // positions with no attached view are skipped.
                                    while (true) {
                                        int next = position + 1;
                                        View findViewByPosition = ((GridLayoutManager) layoutManager).findViewByPosition(position);
                                        if (findViewByPosition != null) {
                                            // an item counts as exposed when at least half of its area is visible
                                            boolean halfVisible = false;
                                            int width = findViewByPosition.getWidth();
                                            int area = findViewByPosition.getHeight() * width;
                                            if (area != 0) {
                                                Rect rect = new Rect();
                                                if (findViewByPosition.getLocalVisibleRect(rect)) {
                                                    int visibleWidth = rect.width();
                                                    // For example, a 100×200 item has area 20000. With
                                                    // 100×100 visible, 10000 ≥ 10000 counts, while
                                                    // 100×99 does not. Items with zero area never count.
                                                    halfVisible = rect.height() * visibleWidth >= area / 2;
                                                }
                                            }
                                            if (halfVisible) {
                                                MagicWeatherController magicWeatherController = this.controller;
                                                if (magicWeatherController != null) {
                                                    // Nothing here remembers positions already reported,
                                                    // so each pass reports them again.
                                                    magicWeatherController.reportExposure(position);
                                                }
                                            }
                                        }
                                        if (position == findLastVisibleItemPosition) {
                                            return;
                                        }
                                        position = next;
                                    }
                                } else {
                                    return;
                                }
                            }
                        }
                    } catch (Throwable th) {
                        // Any failure while measuring or reporting is logged and ends the pass, so
                        // positions after the failing one are not reported in that pass.
                        LogUtils.logInfoConcat("handleExposure error ", th.getMessage(), "RecyclerViewExposureHelper");
                    }
                }
            }
        }
    }
}
