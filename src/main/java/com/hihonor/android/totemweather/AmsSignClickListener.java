/*
 * Dialog click handler for agreeing to force-signed AMS agreements. Both modes sign the stored
 * agreement list asynchronously as a visitor, write 0 to the refused-force-sign secure setting,
 * store an empty region string in the tracker and report the sign event. They differ only in the
 * log text and the reported sign code.
 */
package com.hihonor.android.totemweather;

import android.content.DialogInterface;

import java.util.ArrayList;

/**
 * 点击“同意”按钮，签署AMS相关协议
 */
public final class AmsSignClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final ArrayList list;
    public final Boolean firstFlag;
    public final Boolean secondFlag;
    public final String secondTabTag;
    public final String tabTag;

    /**
     * 点击“同意”按钮，签署AMS相关协议
     *
     * @param list 待签署的协议列表
     */
    public AmsSignClickListener(ArrayList list, Boolean firstFlag, Boolean secondFlag, String tabTag, String secondTabTag, int mode) {
        this.mode = mode;
        this.list = list;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.tabTag = tabTag;
        this.secondTabTag = secondTabTag;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        EventTracker eventTracker = EventTracker.INSTANCE;
        String secondTabTag = this.secondTabTag;
        String tabTag = this.tabTag;
        Boolean secondFlag = this.secondFlag;
        Boolean firstFlag = this.firstFlag;
        int mode = this.mode;
        ArrayList list = this.list;
        // Mode 0 comes from the twice dialog, according to its log text, and reports code 5. Any
        // other mode comes from the sign dialog and reports code 2.
        switch (mode) {
            case 0:
                Logger2.info("HwAlertDialogFragment", "createAmsTwiceDialog, ams force sign agree click.");
                AmsLogicManager.getInstance().signVisitorAsync(list);
                // The setting is written before the sign report is sent, so it is updated whatever
                // the reporting step does.
                WeatherSettings.setSecureSetting(0, "weather_refused_force_sign_agreement");
                eventTracker.putString("", "refused_forces_sign_ams_region");
                int twiceSignState = ExposureManager.ZERO;
                // The flags and tab tags are passed through unchanged; null values are not
                // replaced here.
                ExposureManager.reportSign(firstFlag, secondFlag, tabTag, secondTabTag, 5);
                break;
            default:
                Logger2.info("HwAlertDialogFragment", "createAmsSignDialog, ams force sign agree click.");
                AmsLogicManager.getInstance().signVisitorAsync(list);
                WeatherSettings.setSecureSetting(0, "weather_refused_force_sign_agreement");
                eventTracker.putString("", "refused_forces_sign_ams_region");
                int signState = ExposureManager.ZERO;
                ExposureManager.reportSign(firstFlag, secondFlag, tabTag, secondTabTag, 2);
                break;
        }
    }
}
