/*
 * Supplies the card_des_weather_4x2 layout to the base widget provider through the getLayoutId
 * hook; all other behavior is inherited.
 */
package com.hihonor.android.totemweather.card.medium;

import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.widget.basewidget.BaseWidgetWeatherProvider;

public class MediumDesCardWeatherProvider extends BaseWidgetWeatherProvider {
    @Override
    protected final int getLayoutId() {
        return R.layout.card_des_weather_4x2;
    }
}
