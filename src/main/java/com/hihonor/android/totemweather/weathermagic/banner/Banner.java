/*
 * Wraps a ViewPager2 in a FrameLayout as an endless, auto-advancing carousel with an optional dot
 * indicator. Each pager callback converts the pager position into a data position before passing
 * it to the registered listeners and then to the indicator. Auto-play is a single Runnable on the
 * view's message queue that reposts itself. Touch down, pause and destroy remove it, while touch
 * up or cancel, resume, new data and setAutoPlay restart it with a full delay.
 */
package com.hihonor.android.totemweather.weathermagic.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.ViewPager2;

import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.PageChangeListener2;
import com.hihonor.android.totemweather.weathermagic.banner.adapter.BannerAdapter;
import com.hihonor.android.totemweather.weathermagic.banner.indicator.WeatherIndicator;
import com.hihonor.android.totemweather.weathermagic.banner.util.BannerLifecycleObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Endless, auto-playing pager of the home banner card. Pages come from a {@link BannerAdapter},
 * whose virtual positions are mapped back to real ones for the listeners and the indicator.
 */
public class Banner extends FrameLayout implements BannerLifecycleObserver {
    private static final String TAG = "Banner";

    /**
     * Delay in milliseconds between two automatic page changes, and before the first change after
     * any restart.
     */
    private static final long LOOP_TIME = 5000L;

    private static final int SCROLL_TIME = 600;

    private final ViewPager2 viewPager;

    private final List<PageChangeListener2> listeners = new ArrayList<>();

    private final Runnable loopTask = new Runnable() {
        @Override
        public void run() {
            // The task ends without reposting when auto-play is off, no adapter is set or there
            // are fewer than two data pages; only restartLoop can schedule it again.
            if (isAutoPlay && adapter != null && adapter.getDataCount() > 1) {
                // Moves one virtual position forward with animation; wrapping from the last page
                // to the first is left to the adapter's position mapping.
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                postDelayed(this, LOOP_TIME);
            }
        }
    };

    private BannerAdapter adapter;

    private WeatherIndicator indicator;

    private boolean isAutoPlay = true;

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager2(context);
        viewPager.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Listeners and the indicator only ever see data positions, never virtual pager
                // positions.
                int real = getRealPosition(position);
                for (PageChangeListener2 listener : listeners) {
                    listener.onPageScrolled(real, positionOffset, positionOffsetPixels);
                }
                if (indicator != null) {
                    indicator.onPageScrolled(real, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                int real = getRealPosition(position);
                for (PageChangeListener2 listener : listeners) {
                    listener.onPageSelected(real);
                }
                if (indicator != null) {
                    indicator.onPageSelected(real);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Scroll states carry no position, so they are passed on unchanged.
                for (PageChangeListener2 listener : listeners) {
                    listener.onPageScrollStateChanged(state);
                }
                if (indicator != null) {
                    indicator.onPageScrollStateChanged(state);
                }
            }
        });
        addView(viewPager);
    }

    private int getRealPosition(int position) {
        // With no adapter or no data the raw position is returned, so the adapter is never asked
        // to map positions for empty data.
        return adapter == null || adapter.getDataCount() == 0 ? position : adapter.getRealPosition(position);
    }

    /**
     * Duration of one page change of the auto-play, in milliseconds.
     */
    public int getScrollTime() {
        return SCROLL_TIME;
    }

    public void setAdapter(BannerAdapter bannerAdapter) {
        adapter = bannerAdapter;
        // This does not choose a start page or restart the loop; setDatas does both.
        viewPager.setAdapter(bannerAdapter);
    }

    public void addOnPageChangeListener(PageChangeListener2 listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    /**
     * Shows the dots at the bottom of the banner.
     */
    public void setIndicator(WeatherIndicator weatherIndicator) {
        // The previous indicator is detached first, so only one is ever shown.
        if (indicator != null) {
            removeView(indicator);
        }
        indicator = weatherIndicator;
        if (indicator != null) {
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = android.view.Gravity.BOTTOM | android.view.Gravity.CENTER_HORIZONTAL;
            addView(indicator, params);
            indicator.applyMargins();
        }
    }

    /**
     * Replaces the pages and starts again on the first one.
     */
    public void setDatas(List datas) {
        if (adapter == null) {
            Logger2.d(TAG, "setDatas without adapter");
            return;
        }
        adapter.setData(datas);
        int count = adapter.getDataCount();
        // With two or more pages the pager starts near the middle of the virtual range, rounded
        // down to a multiple of the page count. For example, with 1000 items and 3 pages the start
        // is 500 - 500 % 3 = 498. With one page or none it starts at 0.
        int start = count > 1 ? adapter.getItemCount() / 2 - (adapter.getItemCount() / 2) % count : 0;
        // Jumps without animation, so no scroll is shown on new data.
        viewPager.setCurrentItem(start, false);
        if (indicator != null) {
            indicator.resetPageCount(count);
        }
        // The first automatic change comes a full LOOP_TIME after new data.
        restartLoop();
    }

    public void setAutoPlay(boolean autoPlay) {
        isAutoPlay = autoPlay;
        restartLoop();
    }

    private void restartLoop() {
        // Removing first keeps at most one loop task pending; otherwise two self-reposting chains
        // could run and double the paging speed.
        removeCallbacks(loopTask);
        if (isAutoPlay) {
            postDelayed(loopTask, LOOP_TIME);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // Auto-play is held from finger down until the gesture ends, so the banner does not page
        // under the user's finger.
        if (action == MotionEvent.ACTION_DOWN) {
            removeCallbacks(loopTask);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            restartLoop();
        }
        // The event is always passed on and never consumed here.
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        restartLoop();
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        // This only stops the loop; onResume starts it again through restartLoop.
        removeCallbacks(loopTask);
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        removeCallbacks(loopTask);
    }
}
