/*
 * Shows a card item with wind direction and wind speed, plus a windmill image whose
 * AnimatedVectorDrawable plays while the item's window is visible. bind stores the weather (an
 * empty WeatherInfo stands in for null), starts the animation, wires click and touch handling
 * outside simple mode, sets the sub-header from the wind level and then calls bindInfo. The title
 * and value getters turn the raw fields into text: direction comes from an index into a string
 * array, and speed comes from WeatherTextUtils. fetchData reports exposure once per city code
 * under cache key 11. The views are looked up in onFinishInflate, so the animation and background
 * methods do nothing until inflation has finished.
 */
package com.hihonor.android.totemweather.view;

import android.content.Context;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.parser.ParserCacheManager;
import com.hihonor.uikit.hwimageview.widget.HwImageView;

import location.AppConstants;

import com.hihonor.android.totemweather.Logger2;
import logging.WeatherTextUtils;

import utils.DeviceMode;
import utils.OneWordTouchListener;

public class CityWeatherWindItem extends CityWeatherItem {
    /**
     * Static, so all instances share one array, and every constructor reloads it from its own
     * context's resources.
     */
    private static String[] sWindDirectionValues;

    private HwImageView mWindmillImage;
    private View mCardView;

    public CityWeatherWindItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        sWindDirectionValues = getResources()
            .getStringArray(R.array.totemweather_item_wind_direction_value);
    }

    @Override
    protected void fetchData() {
        String cityCode;
        // Location type 2 uses the parent code, so it shares the exposure entry of its parent
        // city.
        if (mWeatherInfo.getLocationType() == 2) {
            cityCode = mWeatherInfo.getParentCode();
        } else {
            cityCode = mWeatherInfo.getCityCode();
        }
        int type = AppConstants.typeCode;
        // The exposure report is sent only the first time a code is added under key 11, and
        // repeated codes are skipped.
        if (!ParserCacheManager.getInstance().contains(11, cityCode)) {
            ParserCacheManager.getInstance().add(11, cityCode);
            mExposureReporter.report();
        }
    }

    @Override
    protected String getFirstTitle() {
        return getContext().getString(R.string.totemweather_item_wind_direction).trim();
    }

    @Override
    protected String getFirstValue(WeatherInfo weatherInfo) {
        String windDirection = null;
        try {
            if (weatherInfo != null) {
                // windDirection holds a numeric index as text. For example "3" selects element 3
                // when the array has more than three entries, while "-1", an index past the end,
                // or non-numeric text (caught below) all give null.
                int weatherWd = Integer.parseInt(weatherInfo.windDirection);
                if (weatherWd > -1 && weatherWd < sWindDirectionValues.length) {
                    windDirection = sWindDirectionValues[weatherWd];
                }
            }
        } catch (NumberFormatException e) {
            Logger2.warn("WeatherWindItem", "windDirection NumberFormatException");
        }
        return windDirection;
    }

    @Override
    protected String getSecondTitle() {
        return getContext().getString(R.string.totemweather_item_wind_value).trim();
    }

    @Override
    protected String getSecondValue(WeatherInfo weatherInfo) {
        String windSpeed = null;
        if (weatherInfo != null) {
            int weatherWs = weatherInfo.windSpeed;
            // A speed of -1 means there is no value, so the getter returns null instead of
            // formatted text.
            if (weatherWs != -1) {
                windSpeed = WeatherTextUtils.getWindSpeedText(weatherWs, getContext());
            }
        }
        return windSpeed;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        androidx.activity.result.d_2.t("onWindowVisibilityChanged visibility: ", visibility, "WeatherWindItem");
        // Ties the windmill animation to window visibility, so it does not run while the window is
        // hidden.
        if (visibility == View.VISIBLE) {
            startDialAnimation();
        } else {
            stopAnimation();
        }
    }

    @Override
    public void startDialAnimation() {
        if (mWindmillImage == null) {
            return;
        }
        // Only an AnimatedVectorDrawable can be started. Any other drawable is left static.
        if (mWindmillImage.getDrawable() instanceof AnimatedVectorDrawable) {
            ((AnimatedVectorDrawable) mWindmillImage.getDrawable()).start();
        }
    }

    public void stopAnimation() {
        if (mWindmillImage == null) {
            return;
        }
        if (mWindmillImage.getDrawable() instanceof AnimatedVectorDrawable) {
            ((AnimatedVectorDrawable) mWindmillImage.getDrawable()).stop();
        }
    }

    public void updateCardBackground(WeatherInfo currentWeather) {
        if (mCardView == null) {
            Logger2.error("WeatherWindItem", "mCardView is null");
            return;
        }
        // currentWeather must not be null. isDay picks between the day and night translucent
        // backgrounds.
        if (currentWeather.isDay()) {
            mCardView.setBackgroundResource(R.drawable.card_layout_single_background_translucent_day_disableselect);
        } else {
            mCardView.setBackgroundResource(R.drawable.card_layout_single_background_translucent_night_disableselect);
        }
    }

    public void bind(WeatherInfo weatherInfo) {
        mWeatherInfo = weatherInfo;
        // The empty substitute lets setupSubHeader read windLevel safely, but bindInfo below still
        // receives the original argument, which may be null.
        if (mWeatherInfo == null) {
            mWeatherInfo = new WeatherInfo();
        }
        startDialAnimation();
        // In simple mode this call sets no click or touch listener on the card.
        if (mCardView != null && !DeviceMode.getInstance().isSimpleMode()) {
            mCardView.setOnClickListener(new ItemClickListener(1, this));
            mCardView.setOnTouchListener(new OneWordTouchListener());
        }
        setupSubHeader(41, mWeatherInfo.windLevel,
                R.string.totemweather_air_wind, 11);
        bindInfo(weatherInfo);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the drawable on detach, so the animation does not keep running after the view
        // leaves the window.
        stopAnimation();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mWindmillImage = findViewById(R.id.iv_windmill);
        mCardView = findViewById(R.id.weather_wind_card_layout);
        mSecondLineView = findViewById(R.id.item_wind);
        mFirstLineView = findViewById(R.id.item_wind_direct);
    }
}
