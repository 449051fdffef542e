/*
 * City name check that always returns true, whatever arguments it is given.
 */
package velrivo.src.com.hihonor.android.totemweather.city;

public class VelriVoCityListAdapter {
    public boolean isShowCityName(String cityName, String countryCode) {
        return true;
    }
}
