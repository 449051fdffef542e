/*
 * Holds a focus flag and an immediate-refresh flag, both fixed at construction. When run, it logs
 * them and passes them to a widget data manager. A home view in mode 2 uses its own manager. Any
 * other mode uses the shared singleton.
 */
package com.hihonor.android.totemweather.widget.basewidget;

import com.hihonor.android.totemweather.StringBuildLog;
import com.hihonor.android.totemweather.widget.controller.WidgetDataManager;

final class RefreshRunnable implements Runnable {
    private boolean focusState;

    private boolean needRefreshNow;

    final WidgetHomeView view;

    RefreshRunnable(WidgetHomeView view, boolean focusState, boolean needRefreshNow) {
        this.view = view;
        this.focusState = focusState;
        this.needRefreshNow = needRefreshNow;
    }

    public final void run() {
        WidgetHomeView view = this.view;
        // This null check covers both paths, so the singleton call is also skipped when the view
        // has no manager of its own.
        if (view.mWidgetDataManager != null) {
            StringBuilder builder = new StringBuilder();
            builder.append("InnerRunnable, mFocusState = ");
            builder.append(this.focusState);
            builder.append(",mIsNeedRefreshNow = ");
            StringBuildLog.appendBooleanAndDebug(builder, this.needRefreshNow, "WidgetHomeView");
            if (view.getWidgetMode() == 2) {
                view.mWidgetDataManager.notifyWidgetFocusState(view.getContext(), this.focusState, this.needRefreshNow);
            } else {
                WidgetDataManager.getInstance().notifyWidgetFocusState(view.getContext(), this.focusState, this.needRefreshNow);
            }
        }

    }
}
