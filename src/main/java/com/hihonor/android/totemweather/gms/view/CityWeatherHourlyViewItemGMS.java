/*
 * Hourly forecast card that shows a horizontally scrolling chart, with an optional one-line "one
 * word" text and a split line beneath it. initViews looks up the child views, sets up a horizontal
 * LinearLayoutManager and an HourlyWeatherAdapter on the chart, and starts a handler on the
 * background looper. The one-word text is shown or hidden from the current weatherInfo, both
 * during initViews and on each later setWeatherInfo once the views exist. fetchParsedData uses
 * ParserCacheManager so that a refresh is requested only the first time a city code is seen.
 * setScrollEnabled fades the whole card in.
 */
package com.hihonor.android.totemweather.gms.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.hihonor.android.totemweather.AppConfig;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.WeatherExecutors;
import com.hihonor.android.totemweather.chart.WeatherChartRecycleView;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.parser.ParserCacheManager;
import com.hihonor.android.totemweather.view.CityWeatherHourlyViewItem;
import com.hihonor.android.totemweather.view.HourlyHandlerCallback;
import com.hihonor.android.totemweather.view.HourlyWeatherAdapter;
import com.hihonor.uikit.hwcommon.anim.HwCubicBezierInterpolator;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import config.OneWordConfig;

import location.AppConstants;

import logging.CommonUtil;
import com.hihonor.android.totemweather.Logger2;

import utils.CityUtils;
import utils.DeviceMode;
import utils.OneWordTouchListener;

public class CityWeatherHourlyViewItemGMS extends CityWeatherHourlyViewItem {
    private static final String TAG = "CityWeatherHourlyViewItemGMS";
    /**
     * Stays null until initViews runs, which is why setWeatherInfo checks it before use.
     */
    private HwTextView oneWordView;

    public CityWeatherHourlyViewItemGMS(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both the text and the split line become visible only when the config enables the feature,
     * oneWord and oneWordSource are both non-empty, and CommonUtil reports support. Otherwise both
     * are GONE. Click and touch handling is attached only when DeviceMode does not hide the text,
     * and each call installs new listener instances in place of the previous ones.
     */
    private void setOneWordViewState() {
        if (weatherInfo == null) {
            Logger2.warn(TAG, "setOneWordViewState weatherInfo is null");
            return;
        }
        if (OneWordConfig.getInstance().isOneWordEnabled() && !TextUtils.isEmpty(weatherInfo.oneWord)
            && !TextUtils.isEmpty(weatherInfo.oneWordSource)
            && CommonUtil.isSupportOneWord()) {
            oneWordView.setVisibility(View.VISIBLE);
            splitLine.setVisibility(View.VISIBLE);
            oneWordView.setText(weatherInfo.oneWord);
            if (!DeviceMode.getInstance().isHideOneWord()) {
                oneWordView.setOnClickListener(new OneWordClickListener(this));
                oneWordView.setOnTouchListener(new OneWordTouchListener(cardView));
            }
        } else {
            oneWordView.setVisibility(View.GONE);
            splitLine.setVisibility(View.GONE);
        }
    }

    @Override
    protected final void fetchParsedData() {
        // Entries of location type 2 are keyed by their parent code, so they share a cache entry
        // with their parent city.
        String parentCityCode = weatherInfo.getLocationType() == 2
            ? weatherInfo.getParentCode() : weatherInfo.getCityCode();
        int defaultValue = AppConstants.DEFAULT_VALUE;
        // The cache is checked under key 2, and both keys 1 and 2 are marked before refreshData. A
        // second call with the same code therefore skips the refresh.
        if (!ParserCacheManager.getInstance().contains(2, parentCityCode)) {
            ParserCacheManager.getInstance().add(1, parentCityCode);
            ParserCacheManager.getInstance().add(2, parentCityCode);
            dataLoader.refreshData();
        }
    }

    @Override
    protected final void initViews() {
        Logger2.debug(TAG, "initRes");
        chartView = (WeatherChartRecycleView) findViewById(R.id.weather_scroll_view);
        animationLayout = (ViewGroup) findViewById(R.id.card_animation_layout);
        animationView = (HwImageView) findViewById(R.id.card_animation_view);
        cardView = findViewById(R.id.recycleLayout);
        // When CityUtils asks for extra margin, the card gets 2dp at its start and end edges.
        if (CityUtils.needExtraMargin() && cardView != null) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) cardView.getLayoutParams();
            params.setMarginStart(getResources().getDimensionPixelSize(R.dimen.dimen_2dp));
            params.setMarginEnd(getResources().getDimensionPixelSize(R.dimen.dimen_2dp));
            cardView.setLayoutParams(params);
        }
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        chartView.setLayoutManager(layoutManager);
        hourlyAdapter = new HourlyWeatherAdapter(getContext());
        oneWordView = (HwTextView) findViewById(R.id.one_word_view_gms);
        // On tablets the one-word text gets 4dp of top and bottom margin.
        if (AppConfig.IS_TABLET) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) oneWordView.getLayoutParams();
            layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.dimen_4dp);
            layoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.dimen_4dp);
            oneWordView.setLayoutParams(layoutParams);
        }
        splitLine = findViewById(R.id.hour24_spilt_line_gms);
        // weatherInfo may already be set before the views are looked up. In that case the adapter
        // and the one-word state are filled from it now.
        if (weatherInfo != null) {
            hourlyAdapter.setData(weatherInfo);
            setOneWordViewState();
        }
        chartView.setAdapter(hourlyAdapter);
        chartView.enablePhysicalFling(false);
        addScrollListener();
        // Messages sent to preloadHandler are handled on the shared background looper, not
        // on the thread running initViews.
        preloadHandler = new Handler(WeatherExecutors.getBackgroundLooper(), new HourlyHandlerCallback(this, 0));
    }

    @Override
    public final void setWeatherInfo(WeatherInfo weatherInfo, boolean hasMove) {
        super.setWeatherInfo(weatherInfo, hasMove);
        // Before initViews has run, both views are null and this step is skipped. initViews
        // applies the state itself once they exist.
        if (!(oneWordView == null || splitLine == null)) {
            setOneWordViewState();
        }
    }

    /**
     * Does not change scrolling. It makes the view visible at alpha 0 and animates alpha to 1 over
     * 200 ms, waiting 100 ms first when the argument is true.
     */
    @Override
    public final void setScrollEnabled(boolean disabled) {
        setAlpha(0.0f);
        setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "alpha", 0.0f, 1.0f);
        if (animator != null) {
            animator.setStartDelay(disabled ? 100 : 0);
            animator.setDuration(200);
            animator.setInterpolator(new HwCubicBezierInterpolator(0.0f, 0.33f, 0.67f, 1.0f));
            animator.start();
        }
    }
}
