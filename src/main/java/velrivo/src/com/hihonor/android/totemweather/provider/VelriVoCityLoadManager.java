/*
 * custNewLogic returns false on every call.
 */
package velrivo.src.com.hihonor.android.totemweather.provider;

public class VelriVoCityLoadManager {
    public boolean custNewLogic() {
        return false;
    }
}
