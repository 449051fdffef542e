/*
 * Text view, also usable in RemoteViews, that formats a high/low temperature pair for display and
 * sets a matching talkback content description. The two inputs are ordered with max and min, so
 * swapped arguments still put the high value first. Locale checks pick the format: low first with
 * a slash for BuildersKt.isSpanishUs(), the two values swapped for RTL, and FloatFormatter or
 * string resources otherwise. Subclasses get the string through buildTemperatureText.
 */
package com.hihonor.android.totemweather.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RemoteViews;

import com.hihonor.android.totemweather.FloatFormatter;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.BuildersKt;
import com.hihonor.android.totemweather.widget.basewidget.DualWidgetSingleCityView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * Temperature height and low textView.
 *
 */
@RemoteViews.RemoteView
public class TempHighLowView extends HwTextView {
    public TempHighLowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Build the temperature text and set the content description.
     *
     * @param tempMax : int
     * @param tempMin : int
     * @param unit    : String
     * @return String
     */
    protected final String buildTemperatureText(int tempMax, int tempMin, String unit) {
        String temperatureHigh = FloatFormatter.formatNumber(Math.max(tempMax, tempMin), 0);
        String temperatureLow = FloatFormatter.formatNumber(Math.min(tempMax, tempMin), 0);
        // The unit symbol appears only in the content description. Outside Chinese and English it
        // is the temperature_unit string; in those two languages it is the cached unit when
        // non-empty, and nothing otherwise.
        String tempUnitSymbol = "";
        if (!FloatFormatter.isZhOrEnLanguage()) {
            tempUnitSymbol = getContext().getString(R.string.temperature_unit);

        } else if (!"".equals(DualWidgetSingleCityView.getCachedTemperatureUnit())) {
            tempUnitSymbol = DualWidgetSingleCityView.getCachedTemperatureUnit();

        }
        String str = getResources().getString(R.string.weather_high_low_temp_talkback,
                temperatureHigh, tempUnitSymbol, temperatureLow, tempUnitSymbol);
        // 16 is only the starting capacity; the StringBuilder grows as needed.
        StringBuilder buff = new StringBuilder(8 * 2);
        if (BuildersKt.isSpanishUs()) {
            // With low "18", high "28" and unit "°", this builds "18°/28°".
            buff.append(temperatureLow).append(unit).append('/').append(temperatureHigh)
                    .append(unit);
        } else {
            if (BuildersKt.isRtl()) {
                // In RTL the description uses the caller's unit instead of the symbol chosen
                // above, and the two numbers are swapped only for the visible text.
                str = getResources().getString(R.string.weather_high_low_temp_talkback,
                        temperatureHigh, unit, temperatureLow, unit);
                String temp = temperatureHigh;
                temperatureHigh = temperatureLow;
                temperatureLow = temp;
            }
            if (!FloatFormatter.isZhOrEnLanguage()) {
                temperatureHigh = FloatFormatter.formatHighLowTemp(getContext(), temperatureHigh,
                        temperatureLow);
            } else {
                temperatureHigh = getContext().getResources().getString(R
                        .string.weather_high_low_temp_noUnit, temperatureHigh, temperatureLow);
            }
            buff.append(temperatureHigh);
        }
        // An INVISIBLE view gets four spaces and keeps its previous content description; a GONE or
        // visible view gets the built text.
        if (getVisibility() == View.INVISIBLE) {
            return "    ";
        } else {
            setContentDescription(str);
        }
        return buff.toString();
    }

    /**
     * Set the temperature display.
     *
     * @param tempMax : int
     * @param tempMin : int
     * @param unit    : String
     */
    public void setTemperatureText(int tempMax, int tempMin, String unit) {
        String s = buildTemperatureText(tempMax, tempMin, unit);
        setText(s);
    }
}
