/*
 * Click listener for an AllergySuggestDialog that, when confirmed, turns the allergy switch on for
 * the dialog's city, unless its action type is 0.
 */
package com.hihonor.android.totemweather;

import androidx.fragment.app.FragmentActivity;

import com.hihonor.android.totemweather.view.AllergySuggestDialog;

public final class AllergyDialogAction extends WeakActivityClickListener {
    public final int actionType;
    final AllergySuggestDialog dialog;

    public AllergyDialogAction(FragmentActivity activity, AllergySuggestDialog dialog, int type) {
        super(activity);
        this.actionType = type;
        this.dialog = dialog;
    }

    @Override
    public final void onConfirmed() {
        int i = this.actionType;
        AllergySuggestDialog allergySuggestDialog = this.dialog;
        // Type 0 does nothing on confirm; every other type reads the city name from the dialog and
        // passes it to AllergyHelper.setAllergySwitch with true.
        switch (i) {
            case 0:
                return;
            default:
                int defaultLevel = AllergyHelper.DEFAULT_LEVEL;
                String cityName = AllergySuggestDialog.getCityName(allergySuggestDialog);
                AllergyHelper.setAllergySwitch(cityName, true);
                return;
        }
    }
}
