/*
 * Runnable that builds a fresh time model from its DateTimeView and sends it to that view's time
 * handler, so the model is built on whatever thread runs the task but applied on the handler's
 * thread.
 */
package com.hihonor.android.totemweather.widget.view;

import android.os.Message;

import com.hihonor.android.totemweather.widget.basewidget.WidgetDateTimeModel;

final class DateTimeUpdateTask implements Runnable {
    final DateTimeView view;

    DateTimeUpdateTask(DateTimeView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        DateTimeView view = this.view;
        WidgetDateTimeModel model = view.buildTimeModel(null);
        // Message.obtain takes a message from the shared pool instead of allocating one.
        Message msg = Message.obtain();
        msg.obj = model;
        DateTimeView.getTimeHandler(view).sendMessage(msg);
    }
}
