/*
 * Handler paired with one DateTimeView: it takes WidgetDateTimeModel messages, such as those sent
 * by DateTimeUpdateTask, and applies each to the view on the thread whose looper this handler
 * uses.
 */
package com.hihonor.android.totemweather.widget.view;

import android.os.Handler;
import android.os.Message;

import com.hihonor.android.totemweather.widget.basewidget.WidgetDateTimeModel;

final class DateTimeHandler extends Handler {
    final DateTimeView view;

    DateTimeHandler(DateTimeView view) {
        this.view = view;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        Object timeModelObj = msg.obj;
        // Messages carrying any other object, or none, are ignored.
        if (timeModelObj instanceof WidgetDateTimeModel) {
            DateTimeView.applyModel(this.view, (WidgetDateTimeModel) timeModelObj, this.view.getContext());
        }
    }
}
