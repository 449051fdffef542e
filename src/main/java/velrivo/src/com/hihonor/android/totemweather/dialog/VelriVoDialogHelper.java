/*
 * Dialog helper whose show and dismiss methods do nothing and whose needShow always returns false.
 */
package velrivo.src.com.hihonor.android.totemweather.dialog;

import android.content.Context;

public class VelriVoDialogHelper {
    public void dismissDialog() {
    }

    public boolean needShow() {
        return false;
    }

    public void showDialog(Context context) {
    }
}
