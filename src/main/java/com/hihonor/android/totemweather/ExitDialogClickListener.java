/*
 * Handles a click on an exit dialog: it records the choice on a background thread through
 * ExitChoiceTask, dismisses the dialog and may close the activity. Kind 0 always closes the
 * activity; any other kind closes it only when message is "2".
 */
package com.hihonor.android.totemweather;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

public final class ExitDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;

    public final String tag;

    public final String message;

    public final Activity activity;

    public ExitDialogClickListener(Activity activity, int kind, String tag, String message) {
        this.kind = kind;
        this.tag = tag;
        this.message = message;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        Activity activity = this.activity;
        switch (kind) {
            case 0:
                // The task receives 1 for kind 0 and 0 for other kinds, together with tag and
                // message.
                BackgroundExecutor.execute(new ExitChoiceTask(tag, message, 1));
                dialog.dismiss();
                // A WeatherHome finishes with its exit transition when DisplayModeHelper asks for
                // it. Otherwise finishAffinity closes this activity and those below it in the task
                // with the same affinity.
                if (activity instanceof WeatherHome) {
                    DisplayModeHelper.getInstance();
                    if (DisplayModeHelper.shouldFinishWithTransition()) {
                        activity.finishAfterTransition();
                        return;
                    }
                }
                activity.finishAffinity();
                return;
            default:
                BackgroundExecutor.execute(new ExitChoiceTask(tag, message, 0));
                dialog.dismiss();
                // This is a string comparison, so a message of "1" or null only dismisses the
                // dialog.
                if (TextUtils.equals(String.valueOf(2), message)) {
                    if (activity instanceof WeatherHome) {
                        DisplayModeHelper.getInstance();
                        if (DisplayModeHelper.shouldFinishWithTransition()) {
                            activity.finishAfterTransition();
                            return;
                        }
                    }
                    activity.finishAffinity();
                }
                return;
        }
    }
}
