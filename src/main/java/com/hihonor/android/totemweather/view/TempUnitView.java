/*
 * Row of two labels, Celsius and Fahrenheit, taken from entries 0 and 1 of
 * temperature_unit_strings. The unit saved in shared preferences is shown in the primary inverse
 * colour and the other in the secondary inverse colour. The preference is stored as a string under
 * "temperature_unit" and defaults to "0".
 */
package com.hihonor.android.totemweather.view;

import com.hihonor.android.totemweather.AppUtils;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.WeatherSettings;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class TempUnitView extends LinearLayout {
    /**
     * Kept for the shared-preference read in onFinishInflate.
     */
    private Context context;
    private HwTextView celsiusText;
    private HwTextView fahrenheitText;

    public TempUnitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public TempUnitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    protected final void onFinishInflate() {
        super.onFinishInflate();
        // These lookups are not null-checked, so the layout must contain temp_c and temp_f.
        this.celsiusText = findViewById(R.id.temp_c);
        this.fahrenheitText = findViewById(R.id.temp_f);
        this.celsiusText.setText(getResources().getStringArray(R.array.temperature_unit_strings)[0]);
        this.fahrenheitText.setText(getResources().getStringArray(R
                .array.temperature_unit_strings)[1]);
        int tempUnit = 0;
        String pref = WeatherSettings.getStringFromSharedPrefs(this.context, "temperature_unit", "0");
        // A value that fails to parse leaves tempUnit at 0, so Celsius is highlighted.
        try {
            tempUnit = Integer.parseInt(pref);
        } catch (NumberFormatException e) {
            Logger2.logException("TempUnitView", "parse temp unit from string to int error: NumberFormatException");
        } catch (Exception e) {
            Logger2.logException("TempUnitView", "an exception occurs: Exception");
        }
        int primaryResId = AppUtils.getMappedThemeResource(R
                .color.android_attr_text_color_primary_inverse, getContext());
        int secondaryResId = AppUtils.getMappedThemeResource(R
                .color.android_attr_text_color_secondary_inverse, getContext());
        // 0 highlights Celsius and 1 highlights Fahrenheit; any other number keeps the colours
        // from the layout and only writes a log entry.
        if (tempUnit == 0) {
            this.celsiusText.setTextColor(getResources().getColor(primaryResId));
            this.fahrenheitText.setTextColor(getResources().getColor(secondaryResId));
        } else if (tempUnit == 1) {
            this.celsiusText.setTextColor(getResources().getColor(secondaryResId));
            this.fahrenheitText.setTextColor(getResources().getColor(primaryResId));
        } else {
            Logger2.d("TempUnitView", "temp color error");
        }
    }
}
