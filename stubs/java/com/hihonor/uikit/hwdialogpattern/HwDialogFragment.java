// Stands in for the device's UI kit (not served by any registry).
package com.hihonor.uikit.hwdialogpattern;

import android.app.Activity;
import android.app.DialogFragment;

/**
 * The UI kit dialog fragment; a plain DialogFragment that also keeps the activity it is shown for.
 */
public class HwDialogFragment extends DialogFragment {
    private Activity hostActivity;

    /** Remembers the activity the dialog is shown for. */
    public void setActivity(Activity activity) {
        hostActivity = activity;
    }
}
