/*
 * Serves as one click handler for several dialogs, with actionType, fixed at construction,
 * choosing the branch that onClick runs against the stored activity. Branches report analytics
 * events, record the current activity, save and apply the chosen temperature unit, or drive the
 * card trigger flow through the shared CardTriggerController, closing the dialog where needed.
 */
package com.hihonor.android.totemweather;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int actionType;
    public final Activity activity;

    public DialogClickListener(Activity activity2, int i) {
        this.actionType = i;
        this.activity = activity2;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int i) {
        int i2;
        String[] strArr;
        int i4 = this.actionType;
        Activity activity2 = this.activity;
        switch (i4) {
            // Types 0 and 1 differ in the event id sent, 65 or 66, and only type 0 also records
            // the activity as current.
            case 0:
                Preconditions.reportDefaultEvent(65, activity2);
                AppContextHolder.setCurrentActivity(activity2);
                return;
            case 1:
                Preconditions.reportDefaultEvent(66, activity2);
                return;
            case 2:
                Logger2.logInfo("DialogHelper", "createGrantNoticeDialog confirm");
                // Grant-notice confirm: ActionRunnable(9) is handed to the cached executor before
                // the analytics report and the activity record.
                WeatherExecutors.executeCached(new ActionRunnable(9));
                AnalyticsUtils.reportTriggerDialogShow(2);
                AppContextHolder.setCurrentActivity(activity2);
                return;
            case 3:
                dialog.dismiss();
                Logger2.logInfo("DialogHelper", "createGrantNoticeDialog cancel");
                AnalyticsUtils.reportTriggerDialogShow(3);
                // Only a WeatherHome gets follow-up navigation. Agreed with no cities, it shows
                // the unsupported page; not agreed with no cities, it opens add-city only when
                // AlertDialogFragment reports dialog 24 hidden; otherwise nothing more happens.
                if (activity2 instanceof WeatherHome) {
                    WeatherHome weatherHome = (WeatherHome) activity2;
                    boolean isAgreed = AppConfig2.getInstance().isAgreed();
                    boolean checkCityListEmpty = weatherHome.checkCityListEmpty(isAgreed);
                    if (isAgreed && checkCityListEmpty) {
                        weatherHome.showNotSupportPage();
                        return;
                    } else if (checkCityListEmpty && AlertDialogFragment.isDialog24Hidden(activity2.getFragmentManager())) {
                        Logger2.logDebug("DialogHelper", "weatherHome.startAddCityActivity");
                        weatherHome.startAddCityActivity();
                        return;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            case 4:
                if (activity2 != null && dialog != null) {
                    strArr = activity2.getResources().getStringArray(R.array.switch_temperature_unit);
                    // The chosen index is clamped to the last entry of switch_temperature_unit;
                    // with two entries, which = 5 becomes 1.
                    if (i >= strArr.length) {
                        i2 = strArr.length - 1;
                    } else {
                        i2 = i;
                    }
                    // Index 0 stores "1" under temperature_unit_DEFAULT and applies unit 0, and
                    // index 1 stores "2" and applies unit 1, so the stored value is the index plus
                    // one. Any other index only logs.
                    if (i2 == 0) {
                        Preconditions.reportHiEvent(activity2, 12, String.format("{\"unit\":%d}", 0));
                        AnalyticsUtils.reportSettingsClick(1);
                        WeatherSettings.setStringToSharedPrefs(activity2, "temperature_unit_DEFAULT", Integer.toString(1));
                        Preconditions.sendTemperatureDefaultBroadcast(activity2, Integer.toString(1));
                        WeatherSettings.setTempUnitAndNotify(0, activity2);
                    } else if (i2 == 1) {
                        Preconditions.reportHiEvent(activity2, 12, String.format("{\"unit\":%d}", 1));
                        AnalyticsUtils.reportSettingsClick(2);
                        WeatherSettings.setStringToSharedPrefs(activity2, "temperature_unit_DEFAULT", Integer.toString(2));
                        Preconditions.sendTemperatureDefaultBroadcast(activity2, Integer.toString(2));
                        WeatherSettings.setTempUnitAndNotify(1, activity2);
                        AnalyticsUtils.reportActionTypeClick(1, "7");
                    } else {
                        Logger2.logDebug("Utils", "temp error");
                    }
                    // The dialog is cancelled only after the choice is saved and broadcast; a null
                    // dialog or activity skips the whole branch.
                    dialog.cancel();
                    return;
                }
                return;
            case 5:
                // Card trigger confirm: the activity must be non-null,
                // DelayedTaskRunner(controller, 2) goes to the cached executor, and
                // CardTriggerTask is posted 100 ms later on a Handler bound to the calling
                // thread's Looper.
                CardTriggerController controller = (CardTriggerController) CardTriggerController.getInstanceHolder().getValue();
                Preconditions.checkParameterNotNull(activity2, "activity");
                WeatherExecutors.executeCached(new DelayedTaskRunner(controller, 2));
                new Handler().postDelayed(new CardTriggerTask(controller, activity2, 0), 100L);
                dialog.dismiss();
                return;
            default:
                ((CardTriggerController) CardTriggerController.getInstanceHolder().getValue()).dismissCard(activity2);
                dialog.dismiss();
                return;
        }
    }
}
