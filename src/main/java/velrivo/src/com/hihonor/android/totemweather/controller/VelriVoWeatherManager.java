/*
 * GPS error toast check that returns false for every error code.
 */
package velrivo.src.com.hihonor.android.totemweather.controller;

public class VelriVoWeatherManager {
    public boolean isGpsErrorToastDisabled(int errorCode) {
        return false;
    }
}
