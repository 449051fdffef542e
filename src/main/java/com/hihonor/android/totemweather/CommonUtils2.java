package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.datamodel.data.configvalue.CommonSwitch;
import com.hihonor.android.totemweather.widget.formerwidget.HwDualCityWidgetHomeView;

/**
 * Small app-wide switches read by the widget and provider code.
 */
public final class CommonUtils2 {
    private CommonUtils2() {
    }

    /**
     * The user picks the temperature unit (WeatherSettings.setTempUnitAndNotify), so the stored unit is always used;
     * temperature_unit_strings holds the selectable units, then the bare degree sign for any other unit.
     */
    public static boolean isTempUnitSelectable() {
        return true;
    }

    /**
     * Whether the widget's unit view shows the unit symbol (°C or °F) instead of the stored unit text: in the
     * launcher's transposable layout (global setting IS_USE_TRANSPOSABLE_LAYOUT, as HwDualCityWidgetHomeView last
     * read it), where that home view writes the same symbol into the unit view.
     */
    public static boolean isUnitSymbolEnabled() {
        return HwDualCityWidgetHomeView.isUseTransposableLayout;
    }

    /**
     * A stored (Fahrenheit) temperature in the unit the user chose, rounded, as the city list and the
     * hourly strip show it.
     */
    public static int roundTemperature(float temperature) {
        return FloatFormatter.toDisplayTemp(temperature);
    }

    /**
     * Whether a located city's small card may show tomorrow's weather: the cloud setting TOMORROW_WEATHER_CARD, read
     * as the card's tap reads it (YoyoCardNavigator): a missing switch or status counts as on, and only status 0
     * turns it off.
     */
    public static boolean isTomorrowCardEnabled() {
        CommonSwitch commonSwitch = (CommonSwitch) ConfigDataHelper.getConfigValue(CommonSwitch.class,
                "TOMORROW_WEATHER_CARD");
        Integer status = commonSwitch != null ? commonSwitch.getSwitchStatus() : null;
        return status == null || status != 0;
    }
}
