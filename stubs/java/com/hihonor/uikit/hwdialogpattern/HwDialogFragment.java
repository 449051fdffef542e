// Stands in for the device's UI kit (not served by any registry).
package com.hihonor.uikit.hwdialogpattern;

import android.app.DialogFragment;

/**
 * The UI kit dialog fragment; a plain DialogFragment.
 */
public class HwDialogFragment extends DialogFragment {
}
