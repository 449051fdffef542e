/*
 * Dialog button handler whose effect is fixed at construction by an action code. Codes 1 and 2
 * only report or dismiss. The ad-switch branches write the Integer 2 to a preference key and
 * report the same value 2 with a matching feature name.
 */
package com.hihonor.android.totemweather;

import android.content.DialogInterface;

public final class DialogClickListener5 implements DialogInterface.OnClickListener {
    public final int action;

    /**
     * action selects what a click does: 1 reports, 2 dismisses, 3 and above update an ad
     * switch.
     */
    public DialogClickListener5(int i) {
        this.action = i;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        PreferenceStore store = PreferenceStore.INSTANCE;
        switch (action) {
            case 1:
                AnalyticsUtils.reportButtonClick();
                break;
            case 2:
                dialogInterface.dismiss();
                break;
            case 3: {
                int value = PersonalRecommendActivity.DEFAULT_VALUE;
                Integer num = 2;
                PreferenceStore.putValue(store, "mmkv_home_ad_switch_status", num, null, 12);
                AnalyticsUtils.reportFeatureToggle(2, "homePageAdSwitch");
                break;
            }
            // Any code outside 1 to 3, including 0 and negatives, lands here and writes the
            // second-page ad switch.
            default: {
                int value = SettingMoreActivity.DEFAULT_VALUE;
                Integer num = 2;
                PreferenceStore.putValue(store, "mmkv_secondpage_ad_switch_status", num, null, 12);
                AnalyticsUtils.reportFeatureToggle(2, "secondPageAdSwitch");
                break;
            }
        }
    }
}
