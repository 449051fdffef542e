/*
 * isUseBdLocation always returns true; no state or configuration is consulted.
 */
package velrivo.src.com.hihonor.android.totemweather.utils;

public class VelriVoTotemLocation {
    public boolean isUseBdLocation() {
        return true;
    }
}
