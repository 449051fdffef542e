/*
 * Shows a horizontally scrolling hourly forecast card with an optional rain or snow animation
 * above it. The constructor creates a main-looper handler. initViews, run after inflation and on
 * each configuration change, rebuilds the layout manager, adapter, scroll listener and a preload
 * handler on the background looper. setWeatherInfo hides the card when there are no hourly
 * entries, otherwise it feeds the adapter and can scroll to the current hour. startRainAndSnowAnim
 * posts a message chosen from the weather icon to the preload handler. stopRainAndSnowAnim hides
 * the animation layout and drops the drawable.
 */
package com.hihonor.android.totemweather.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.WeatherExecutors;
import com.hihonor.android.totemweather.chart.WeatherChartRecycleView;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.uikit.hwimageview.widget.HwImageView;

import logging.CommonUtil;
import com.hihonor.android.totemweather.Logger2;
import utils.HomeCityPreference;

public class CityWeatherHourlyViewItem extends BaseExposureLinearLayout {

    public static final int defaultValue = 0;

    public WeatherChartRecycleView chartView;

    public WeatherInfo weatherInfo;

    /**
     * Bound to the main looper in the constructor, so it exists before inflation.
     */
    protected Handler uiHandler;

    /**
     * Null until initViews runs and replaced on every rerun. startRainAndSnowAnim checks it for
     * null.
     */
    protected Handler preloadHandler;

    protected HourlyWeatherAdapter hourlyAdapter;

    protected LinearLayoutManager layoutManager;

    protected View splitLine;

    protected View cardView;

    protected ViewGroup animationLayout;

    protected HwImageView animationView;

    protected AnimationDrawable animationDrawable;

    protected boolean isAnimating = false;

    protected int firstFrameIndex = 0;

    protected int secondFrameIndex = 0;

    protected int thirdFrameIndex = 0;

    /**
     * Kept so addScrollListener can remove the previous listener before adding a new one;
     * otherwise each configuration change would stack another listener.
     */
    private ScrollListener scrollListener;

    public CityWeatherHourlyViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        uiHandler = new MainLooperHandler(this, Looper.getMainLooper());
    }

    /**
     * Runs from onFinishInflate and again on every configuration change. Each run builds a new
     * layout manager, adapter and preload handler, and replaces the scroll listener. Data already
     * set is passed to the new adapter.
     */
    protected void initViews() {
        Logger2.info("CityWeatherHourlyViewItem", "initRes");
        splitLine = findViewById(R.id.hour24_spilt_line);
        chartView = findViewById(R.id.weather_scroll_view);
        animationLayout = findViewById(R.id.card_animation_layout);
        animationView = findViewById(R.id.card_animation_view);
        cardView = findViewById(R.id.recycleLayout);

        Context context = getContext();
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Child views are returned to the recycled pool when the list is detached from the window.
        layoutManager.setRecycleChildrenOnDetach(true);

        chartView.setLayoutManager(layoutManager);
        hourlyAdapter = new HourlyWeatherAdapter(context);
        // After a rebuild, data that was already bound is carried into the new adapter.
        if (weatherInfo != null) {
            hourlyAdapter.setWeatherInfo(weatherInfo);
        }
        HomeCityPreference.refreshState();
        chartView.setAdapter(hourlyAdapter);
        chartView.enablePhysicalFling(false);
        addScrollListener();
        Looper looper = WeatherExecutors.getBackgroundLooper();
        this.preloadHandler = new Handler(looper, new HourlyHandlerCallback(this, 0));
    }

    /**
     * Relies on initViews having created hourlyAdapter and found chartView.
     */
    protected final void scrollToCurrentPosition() {
        int position = hourlyAdapter.getCurrentPosition();
        chartView.scrollToPosition(position);
    }

    public final void updateCardBackground(WeatherInfo weatherInfo) {
        if (cardView == null || weatherInfo == null) {
            Logger2.error("CityWeatherHourlyViewItem", "mCardView or weatherInfo is null");
            return;
        }
        if (weatherInfo.isDayTime()) {
            cardView.setBackgroundResource(R.drawable.card_layout_single_background_translucent_day);
        } else {
            cardView.setBackgroundResource(R.drawable.card_layout_single_background_translucent_night);
        }
    }

    public void setWeatherInfo(WeatherInfo info, boolean scrollToCurrentTime) {
        Logger2.info("CityWeatherHourlyViewItem", "setWeatherInfo");
        // A null argument is ignored and leaves the current data and visibility unchanged.
        if (info == null) return;
        int count = info.getHourlyCount();
        androidx.activity.result.d_2.t("hourlyView count\uff1a", count, "CityWeatherHourlyViewItem");
        // With no hourly entries the card is hidden and the previous weatherInfo is kept.
        if (count <= 0) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        weatherInfo = info;
        hourlyAdapter.setWeatherInfo(weatherInfo);

        // The scroll position is requested before notifyDataSetChanged, which happens on every
        // successful call.
        if (scrollToCurrentTime) {
            Logger2.info("CityWeatherHourlyViewItem", "setWeatherInfo scrollToCurrentTime");
            scrollToCurrentPosition();
        }
        hourlyAdapter.notifyDataSetChanged();
    }

    @Override
    protected final void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    /**
     * The icon code is converted and then mapped to a message: 18 posts 1, 48 posts 2, 22 posts 3,
     * and 54 posts 4. Any other code posts nothing.
     */
    public final void startRainAndSnowAnim(WeatherInfo info) {
        Logger2.info("CityWeatherHourlyViewItem", "startRainAndSnowAboveCardAnim");
        int iconCode = CommonUtil.getWeatherIconCode(info);
        iconCode = CommonUtil.convertIconCode(iconCode);
        if (preloadHandler == null) {
            Logger2.error("CityWeatherHourlyViewItem", "mPreloadCardAnimationHandler is null");
            return;
        }
        switch (iconCode) {
            case 18:
                preloadHandler.sendEmptyMessage(1);
                break;
            case 22:
                preloadHandler.sendEmptyMessage(3);
                break;
            case 48:
                preloadHandler.sendEmptyMessage(2);
                break;
            case 54:
                preloadHandler.sendEmptyMessage(4);
                break;
            default:
                break;
        }
    }

    public final void stopRainAndSnowAnim() {
        Logger2.info("CityWeatherHourlyViewItem", "stopRainAndSnowAboveCardAnim");
        if (animationView != null) {
            animationLayout.setVisibility(View.GONE);
        }
        // Clearing isAnimating and the drawable lets a later start build a fresh animation.
        if (animationDrawable != null) {
            animationDrawable.stop();
            isAnimating = false;
            animationDrawable = null;
        }
    }

    public void setScrollEnabled(boolean enabled) {
    }

    protected final void addScrollListener() {
        if (scrollListener != null) {
            chartView.removeOnScrollListener(scrollListener);
        }
        scrollListener = new ScrollListener(this, 0);
        chartView.addOnScrollListener(scrollListener);
    }

    /**
     * The layout manager, adapter and handler are rebuilt for the new configuration; already bound
     * data survives through the weatherInfo field.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        Logger2.info("CityWeatherHourlyViewItem", "onConfigurationChanged enter.");
        super.onConfigurationChanged(newConfig);
        initViews();
    }
}
