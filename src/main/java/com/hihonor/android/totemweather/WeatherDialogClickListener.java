/*
 * Handles clicks for three dialogs, picked by the mode that each constructor sets. Mode 0 passes
 * an edited copy of the city to setAsHomeCityAndLearn, mode 1 records the checkbox choice, and
 * both then forward the click to the wrapped listener. Mode 2 treats which as a position in an
 * update-interval array: it may announce the choice for accessibility, then turns auto update on
 * or off, stores and broadcasts the interval, reports it, and cancels the dialog. The three fields
 * hold different types in each mode, so each branch casts them to match.
 */
package com.hihonor.android.totemweather;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;

import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;

final class WeatherDialogClickListener implements DialogInterface.OnClickListener
{
    final Object mHost;

    final Object mPayload;

    final Object mCallback;

    public final int mode;

    public WeatherDialogClickListener(Activity activity, HwCheckBox checkBox2, DialogInterface.OnClickListener onClickListener)
    {
        this.mode = 1;
        this.mHost = activity;
        this.mPayload = checkBox2;

        this.mCallback = onClickListener;
    }

    public WeatherDialogClickListener(Activity activity, DialogInterface.OnClickListener onClickListener, CityInfo cityInfo)
    {
        this.mode = 0;
        this.mPayload = cityInfo;

        this.mHost = activity;
        this.mCallback = onClickListener;
    }

    /**
     * Here mHost gets the int array and mPayload the activity, unlike the other constructors,
     * where mHost holds the activity.
     */
    public WeatherDialogClickListener(AlertDialogFragment alertDialogFragment, Activity activity, int[] updateIntervals)
    {
        this.mode = 2;

        this.mCallback = alertDialogFragment;
        this.mHost = updateIntervals;
        this.mPayload = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        switch(this.mode)
        {
            case 0:
                {
                    CityInfo cityInfo = (CityInfo) this.mPayload;

                    // Only the clone is changed and passed on, so the original cityInfo stays as
                    // it was; the display name is still computed from the original.
                    CityInfo cityInfo2 = cityInfo.clone();
                    Context context = (Context) this.mHost;

                    BuildersKt.setCityCode(cityInfo2, AppUtils.getCityDisplayName(context, cityInfo));
                    AppUtils.setAsHomeCityAndLearn(context, cityInfo2);

                    // The set_as_home_city flag is cleared after the city change and before the
                    // event is reported.
                    WeatherSettings.setBooleanToSharedPrefs(context, "set_as_home_city", false);

                    Preconditions.reportSetEvent(1, context);

                    DialogInterface.OnClickListener onClickListener = (DialogInterface.OnClickListener) this.mCallback;

                    onClickListener.onClick(dialog, which);
                    return;
                }
            case 1:
                {
                    Context context = (Context) this.mHost;

                    WeatherSettings.setBooleanToSharedPrefs(context, "dialog_checkBox", false);

                    HwCheckBox checkBox = (HwCheckBox) this.mPayload;

                    // The event is reported only when the box is checked, but the dialog_checkBox
                    // flag is cleared either way.
                    if(checkBox.isChecked())
                    {
                        Preconditions.reportSetEvent(0, context);
                    }

                    DialogInterface.OnClickListener onClickListener = (DialogInterface.OnClickListener) this.mCallback;

                    onClickListener.onClick(dialog, which);
                    return;
                }
            default:
                break;
        }

        Activity activity = (Activity) this.mPayload;

        // The announcement runs only when touch exploration is on and the fragment's single-choice
        // dialog exists; it uses the array given to the constructor, not the one read below.
        if(AppUtils.isTouchExplorationEnabled2(activity.getApplicationContext()))
        {
            AlertDialogFragment alertDialogFragment = (AlertDialogFragment) this.mCallback;

            if(AlertDialogFragment.accessSingleChoiceDialog(alertDialogFragment) != null)
            {
                int[] updateIntervals = (int[]) this.mHost;

                int choiceInterval = updateIntervals[which];
                Resources resources = alertDialogFragment.getResources();
                // The interval value both picks the plural form and fills its placeholder.
                String quantityString = resources.getQuantityString(R.plurals.auto_update_interval, choiceInterval, new Object[] {choiceInterval});

                Resources resources2 = alertDialogFragment.getResources();
                String stringInterval = resources2.getString(R.string.frequency_selected, new Object[] {quantityString});

                AlertDialogFragment.accessSingleChoiceDialog(alertDialogFragment).getListView().announceForAccessibility(stringInterval);
            }
        }

        // With no dialog, the settings stay unchanged.
        if(dialog == null)
        {
            return;
        }

        int[] updateIntervals = null;

        // The system property picks the array; when it is set, the last entry means no automatic
        // update.
        if (SystemPropertiesEx.getBoolean("ro.feature.weather.add_no_update_item", false))
        {
            Resources resources = activity.getResources();
            updateIntervals = resources.getIntArray(R.array.new_update_interval_values);
        }
        else
        {
            Resources resources = activity.getResources();
            updateIntervals = resources.getIntArray(R.array.update_interval_values);
        }


        // An out-of-range position falls back to index 1; for example, which 7 with a 5-entry
        // array uses updateIntervals[1].
        if(which >= updateIntervals.length)
        {
            which = 1;
        }

        // Example: with the property true and a 5-entry array, which 4 turns auto update off and
        // broadcasts state 0 without storing any interval.
        if(SystemPropertiesEx.getBoolean("ro.feature.weather.add_no_update_item", false) && (which == updateIntervals.length - 1))
        {
            WeatherSettings.setAutoUpdate(activity, false);
            Preconditions.sendAutoUpdateSwitchBroadcast(0, activity);
            dialog.cancel();
        }
        else
        {
            // Order here: auto update on, interval saved, switch broadcast with state 1, then the
            // interval-change broadcast with the minutes in "state".
            WeatherSettings.setAutoUpdate(activity, true);

            WeatherSettings.setIntToSharedPrefs(activity, updateIntervals[which], "update_interval");

            Preconditions.sendAutoUpdateSwitchBroadcast(1, activity);

            int updateDurationInMin = updateIntervals[which];

            Intent intent = new Intent("com.hihonor.android.action.UPDATE_INTERVAL_CHANGE");
            intent.putExtra("state", updateDurationInMin);
            // Only receivers holding this permission get the broadcast; a failed send is logged,
            // and reporting still goes on.
            try
            {
                String permission = "com.hihonor.android.totemweather.permission.ACCESS_WEATHERCLOCK_PROVIDER";
                activity.sendBroadcast(intent, permission);
            }
            catch(Exception e)
            {
                ExceptionLogger.appendAndLog(e, new StringBuilder("send notifyUpdateIntervalChange "), "NotifyBroadcast");
            }

            // The value is boxed as a Long for %d; for example, 60 gives {"period":60}.
            String mapInUtils = String.format("{\"period\":%d}", Long.valueOf(updateIntervals[which]));
            Preconditions.reportHiEvent(activity, 15, mapInUtils);

            // The position which is reported, not the interval value, and the dialog is cancelled
            // last.
            AnalyticsUtils.reportButtonClickOffset(which);
            dialog.cancel();
        }
    }
}
