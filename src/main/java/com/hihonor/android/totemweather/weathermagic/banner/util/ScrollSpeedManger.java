/*
 * Linear layout manager whose smooth scrolls take their duration from the banner. It copies only
 * the orientation of the given manager, with reverse layout off, and SpeedSmoothScroller reaches
 * the banner through the static getBanner accessor.
 */
package com.hihonor.android.totemweather.weathermagic.banner.util;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.totemweather.weathermagic.banner.Banner;

public class ScrollSpeedManger extends LinearLayoutManager {

    private Banner banner;

    /**
     * ScrollSpeedManger
     *
     * @param banner banner
     * @param linearLayoutManager linearLayoutManager
     */
    public ScrollSpeedManger(Banner banner, LinearLayoutManager linearLayoutManager) {
        super(banner.getContext(), linearLayoutManager.getOrientation(), false);
        this.banner = banner;
    }

    static Banner getBanner(ScrollSpeedManger manger) {
        return manger.banner;
    }

    /**
     * Each call builds a fresh scroller aimed at the position; the RecyclerView state is not used.
     */
    @Override
    public final void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       int position) {
        // 修改滑动速度
        RecyclerView.SmoothScroller smoothScroller = new SpeedSmoothScroller(this,
                recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
