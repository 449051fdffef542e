/*
 * Click handler for a widget's time area: it reports the click under the "time" area, then opens
 * the alarm clock from the widget. The launch intent comes from WidgetUtils. If the launcher
 * package defines an id resource named "app_widget_launch_package", the widget view is tagged with
 * the clock package name under that id. The activity then starts with the view's options bundle.
 */
package com.hihonor.android.totemweather.widget.controller;

import com.hihonor.android.totemweather.AnalyticsUtils;
import com.hihonor.android.totemweather.AppUtils;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.WidgetUtils;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

final class TimeDisplayClickListener implements View.OnClickListener {
    final View view;

    final int index;

    final Boolean enabled;

    final Context context;

    TimeDisplayClickListener(HwTextView view, int i, Boolean enabled, Context context) {
        this.view = view;
        this.index = i;
        this.enabled = enabled;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        Context context = this.context;
        View viewL = this.view;
        AnalyticsUtils.reportWidgetAreaClick(AppUtils.getWidgetViewName(viewL), index,
                enabled, "time");

        try {
            Intent alarmClockIntent = WidgetUtils.getAlarmClockIntent(context);
            alarmClockIntent.setFlags(268435456);
            // getIdentifier returns 0 when the name is missing, and the tag is then skipped. If
            // the launcher package is not found, the exception reaches the generic catch and the
            // activity is not started.
            int resId = context.getPackageManager().getResourcesForApplication("com.hihonor.android.launcher")
                    .getIdentifier("app_widget_launch_package", "id", "com.hihonor.android.launcher");
            if (resId > 0) {
                viewL.setTag(resId, "com.hihonor.deskclock");
            }
            WidgetDataManager.startActivityWithBundle(context, alarmClockIntent,
                    WidgetUtils.getActivityOptionsBundle(viewL));
        } catch (ActivityNotFoundException e) {
            Logger2.error("WidgetDataManager", "onTimeDisplayClick, ActivityNotFoundException !");
        } catch (IllegalArgumentException e2) {
            Logger2.error("WidgetDataManager", "onTimeDisplayClick, IllegalArgumentException !");
        } catch (Exception e3) {
            Logger2.error("WidgetDataManager", "onTimeDisplayClick, Exception !");
        }
    }
}
