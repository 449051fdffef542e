/*
 * Consumer that writes one weather value into a shared Bundle, with the key and conversion chosen
 * by type. Types 0, 2, 12 and 16 store a wind direction String. Most other types store a Float,
 * either as a float or truncated to an int. Types 1 and 11 also store a Beaufort level from
 * ParseUtils. Type 19 and any other value fall to the default, which stores pressure.
 */
package com.hihonor.android.totemweather;

import android.os.Bundle;

import java.util.function.Consumer;

public final class WeatherBundleSetter implements Consumer {
    public final int type;

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        // In every non-String case a null value throws NullPointerException on unboxing, and a
        // value of another class throws ClassCastException.
        int i = this.type;
        Bundle bundle = this.bundle;

        switch (i) {
            case 0:
                bundle.putString("wind_direction", (String) obj);
                return;
            case 1:
                // Type 1 rounds to the nearest integer: 12.6 becomes 13, which is stored as
                // wind_speed_value, and the Beaufort level of 13 goes under wind_speed.
                Float speed = (Float) obj;
                int roundedSpeed = Math.round(speed.floatValue());
                bundle.putInt("wind_speed_value", roundedSpeed);
                bundle.putInt("wind_speed", ParseUtils.getBeaufortLevel(roundedSpeed));
                return;
            case 2:
                bundle.putString("wind_direction", (String) obj);
                return;
            case 3:
                // Types 3 and 4 expect an Integer, not a Float.
                bundle.putInt("wind_speed", ((Integer) obj).intValue());
                return;
            case 4:
                bundle.putInt("wind_speed_value", ((Integer) obj).intValue());
                return;
            case 5:
                bundle.putFloat("air_pressure", ((Float) obj).floatValue());
                return;
            case 6:
                bundle.putFloat("temperature", ((Float) obj).floatValue());
                return;
            case 7:
                bundle.putFloat("realfeel", ((Float) obj).floatValue());
                return;
            case 8:
                Float feelTemp = (Float) obj;
                // intValue truncates toward zero, so -3.7 becomes -3 and 21.9 becomes 21. Types 9,
                // 15 and 17 convert the same way.
                bundle.putInt("feeling_temperature", feelTemp.intValue());
                return;
            case 9:
                bundle.putInt("dew_point", ((Float) obj).intValue());
                return;
            case 10:
                bundle.putFloat("hour_temprature", ((Float) obj).floatValue());
                return;
            case 11:
                // Unlike type 1, type 11 truncates, so 12.6 becomes 12. It stores the speed under
                // wind_speed and the Beaufort level under wind_power.
                Float windSpeed = (Float) obj;
                bundle.putInt("wind_speed", windSpeed.intValue());
                bundle.putInt("wind_power", ParseUtils.getBeaufortLevel(windSpeed.intValue()));
                return;
            case 12:
                bundle.putString("wind_direction", (String) obj);
                return;
            case 13:
                bundle.putFloat("feel_temp_max", ((Float) obj).floatValue());
                return;
            case 14:
                bundle.putFloat("feel_temp_min", ((Float) obj).floatValue());
                return;
            case 15:
                bundle.putInt("wind_speed_value", ((Float) obj).intValue());
                return;
            case 16:
                bundle.putString("wind_direction", (String) obj);
                return;
            case 17:
                bundle.putInt("wind_speed", ((Float) obj).intValue());
                return;
            case 18:
                bundle.putFloat("visibility", ((Float) obj).floatValue());
                return;
            default:
                bundle.putFloat("pressure", ((Float) obj).floatValue());
                return;
        }
    }

    public final Bundle bundle;

    public WeatherBundleSetter(int i, Bundle bundle) {
        this.type = i;
        this.bundle = bundle;
    }
}
