/*
 * Renders an air-quality card with an AQI dial and up to six pollutant readings spread over two
 * row layouts. The constructor picks the pollutant-name array according to basic mode.
 * bindWeatherInfo stores the visibility flag and data, wires the card and sub-header, fills the
 * primary layout (pollutants 0-1) and the secondary one (from 2), then updates the dial.
 * requestWeatherData reports exposure when cache key 5 lacks the city code.
 */
package com.hihonor.android.totemweather.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.parser.ParserCacheManager;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import config.OneWordConfig;
import location.AppConstants;
import com.hihonor.android.totemweather.Logger2;
import utils.DeviceMode;
import utils.OneWordTouchListener;

import java.text.NumberFormat;

public class CityWeatherPollutansItem extends CityWeatherItem {
    /**
     * Set from OneWordConfig at each bind; when false, every reading is shown as the placeholder.
     */
    private boolean showValues;

    /**
     * Indexed in the same order as the readings: 0 pm25, 1 pm10, 2 no2, 3 so2, 4 o3, 5 co.
     */
    private String[] pollutantNames;

    private View cardView;

    public CityWeatherPollutansItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (DeviceMode.getInstance().isBasicMode()) {
            pollutantNames = getResources().getStringArray(R.array.pollution);
        } else {
            pollutantNames = getResources().getStringArray(R.array.pollution_items);
        }
    }

    /**
     * Child i of the primary layout maps to pollutant i, and child i of the secondary layout maps
     * to i + 2. Example: secondary child 1 maps to index 3, which is so2 with pollutantNames[3].
     * Indices above 5 get -1 and are hidden.
     */
    private void bindPollutantLayout(LinearLayout layout, WeatherInfo info, boolean isSecondary) {
        if (layout == null) {
            return;
        }
        int childCount = layout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View pollutantItem = layout.getChildAt(i);
            int actualIndex = isSecondary ? (i + 2) : i;
            float value;
            switch (actualIndex) {
                case 0:
                    value = info.pm25;
                    break;
                case 1:
                    value = info.pm10;
                    break;
                case 2:
                    value = info.no2;
                    break;
                case 3:
                    value = info.so2;
                    break;
                case 4:
                    value = info.o3;
                    break;
                case 5:
                    value = info.co;
                    break;
                default:
                    value = -1.0F; // 无效值
                    break;
            }
            // Negative readings hide the row instead of showing a value.
            if (value < 0) {
                pollutantItem.setVisibility(View.GONE);
                continue;
            }
            pollutantItem.setVisibility(View.VISIBLE);
            HwTextView textView = pollutantItem.findViewById(R.id.weather_infomation_text);
            int smallTextIndex = isSecondary ? (i + 2) : i;
            // Stops filling the layout once the name array has no entry for this index.
            if (pollutantNames.length < (smallTextIndex + 1)) {
                break;
            }
            String smallString = pollutantNames[smallTextIndex];
            // For names 2 to 4, only the last character is drawn at two-thirds of the current text
            // size; for example, 42 px text gives a 28 px last character.
            boolean isSmallText = smallTextIndex == 2 || smallTextIndex == 3 || smallTextIndex == 4;
            float origin = textView.getTextSize();
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(smallString);
            if (isSmallText) {
                AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan((int) (origin * 2 / 3));
                int len = stringBuilder.length();
                stringBuilder.setSpan(sizeSpan, len - 1, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            textView.setText(stringBuilder);
            HwTextView value_text = pollutantItem.findViewById(R.id.weather_infomation_value);
            String showvalue;
            if (showValues) {
                if (value < 0) {
                    showvalue = this.getResources().getString(R.string.weather_invalid);
                } else {
                    NumberFormat numberFormat = NumberFormat.getInstance();
                    // Whole values print without decimals, while other values get exactly two
                    // decimals. For example, 35.0 gives "35" and 12.5 gives "12.50", both with the
                    // locale's separators.
                    int intValue = (int) value;
                    boolean isIntCurrentValue = value - intValue == 0;
                    if (isIntCurrentValue) {
                        showvalue = numberFormat.format(intValue);
                    } else {
                        numberFormat.setMaximumFractionDigits(2);
                        numberFormat.setMinimumFractionDigits(2);
                        showvalue = numberFormat.format(value);
                    }
                }
            } else {
                showvalue = this.getResources().getString(R.string.weather_data_replace_holder);
            }
            value_text.setText(showvalue);
            pollutantItem.setFocusable(true);
        }
        layout.setFocusable(true);
    }

    @Override
    protected final void requestWeatherData() {
        String cityCode;
        if (weatherInfo.getLocationType() == 2) {
            cityCode = weatherInfo.getParentCode();
        } else {
            cityCode = weatherInfo.getCityCode();
        }
        int mode = AppConstants.mode;
        // Same once-per-city-code exposure rule as the feel card, under cache key 5.
        if (!ParserCacheManager.getInstance().contains(5, cityCode)) {
            ParserCacheManager.getInstance().add(5, cityCode);
            exposureHelper.report();
        }
    }

    /**
     * weatherInfo must be non-null whenever cardView was found.
     */
    public final void updateCardBackground(WeatherInfo weatherInfo) {
        if (cardView == null) {
            Logger2.error("CityWeatherPollutansItem", "mCardView is null");
        } else {
            if (weatherInfo.isDayTime()) {
                cardView.setBackgroundResource(
                        R.drawable.card_layout_single_background_translucent_day_disableselect);
            } else {
                cardView.setBackgroundResource(
                        R.drawable.card_layout_single_background_translucent_night_disableselect);
            }
        }
    }

    public final void bindWeatherInfo(WeatherInfo weatherInfo) {
        // A null argument returns before any view is touched, so the card keeps its previous
        // contents.
        if (weatherInfo == null) {
            return;
        }
        this.showValues = OneWordConfig.getInstance().isDataVisible();
        this.weatherInfo = weatherInfo;
        String airInfo = weatherInfo.airQualityInfo;
        // Click and touch handling are added only outside basic mode, and the click carries the
        // air quality info.
        if (cardView != null && !DeviceMode.getInstance().isBasicMode()) {
            cardView.setOnClickListener(new AirQualityClickListener(this, airInfo, 0));
            cardView.setOnTouchListener(new OneWordTouchListener());
        }
        // The sub-header click carries location type 40, sub type 5, and the air quality info as
        // its id.
        setupSubHeader(
            40,
            airInfo,
            R.string.weather_air_quality,
            5);
        bindPollutantLayout((LinearLayout) findViewById(R.id.pollutans_layout), weatherInfo, false);
        bindPollutantLayout((LinearLayout) findViewById(R.id.pollutants_layout_secondary), weatherInfo, true);
        // The AQI and data reach the dial only when it is the pollutant variant.
        if (dialView instanceof DialPollutansView) {
            ((DialPollutansView) dialView).setAirQuality(weatherInfo.aqi, showValues);
            ((DialPollutansView) dialView).setWeatherInfo(weatherInfo);
        }
        dialView.setAnimationEnabled(true);
    }

    @Override
    protected final void onFinishInflate() {
        super.onFinishInflate();
        cardView = findViewById(R.id.weather_air_quality_card_layout);
    }
}
