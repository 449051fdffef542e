/*
 * Widget provider for the simple weather widget; its only change to the base provider is supplying
 * the simple widget's initial layout.
 */
package com.hihonor.android.totemweather.widget.simplewidget;

import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.widget.basewidget.BaseWidgetWeatherProvider;

public class SimpleWidgetWeatherProvider extends BaseWidgetWeatherProvider {
    @Override
    protected final int getLayoutId() {
        return R.layout.widget_simple_initial_layout;
    }
}
