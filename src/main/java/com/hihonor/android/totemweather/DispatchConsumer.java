/*
 * A single Consumer whose behavior is chosen by the kind passed to the constructor. Kinds 0 and 1
 * start a TotemLocation with the gps or network provider, and kind 2 clamps a pressure reading.
 * Kind 3 clears a rain view's hardware bitmap, and any other kind clears it after stop.
 */
package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.entity.WeatherSecondHourlyInfo;
import com.hihonor.android.totemweather.location.TotemLocation;
import com.hihonor.android.totemweather.secondpage.fragment.AirPressureFragment;
import com.dorbebex.mage.weather.runtimeshader.RainEffect;
import com.dorbebex.mage.weather.view.RainEffectView;

import java.util.function.Consumer;

public final class DispatchConsumer implements Consumer {

    public DispatchConsumer(int id) {
        this.kind = id;
    }

    @Override
    public final void accept(Object obj) {
        // The argument is cast to the type that this kind expects, so a mismatched object throws
        // ClassCastException.
        switch (this.kind) {
            case 0:
                ((TotemLocation) obj).start("gps");
                break;
            case 1:
                ((TotemLocation) obj).start("network");
                break;
            case 2:
                WeatherSecondHourlyInfo weatherSecondHourlyInfo = (WeatherSecondHourlyInfo) obj;
                int index = AirPressureFragment.DEFAULT_INDEX;
                // Raises low readings to a floor of 800, so 750 becomes 800; values at or above
                // 800 are left alone.
                if (weatherSecondHourlyInfo.mPressure < 800.0f) {
                    weatherSecondHourlyInfo.mPressure = 800.0f;
                    break;
                }
                break;
            case 3:
                RainEffect.clearHardwareBitmap((RainEffectView) obj);
                break;
            default:
                RainEffect.clearHardwareBitmapAfterStop((RainEffectView) obj);
                break;
        }
    }

    public final int kind;
}
