// Stands in for the device's UI kit (not served by any registry).
package com.hihonor.android.widget;

import android.app.ActivityOptions;
import android.util.SizeF;
import android.view.View;

/**
 * Remote views extras: widget sizes and launch options.
 */
public final class RemoteViewsEx {
    /** Size of a 4x1 widget in dp, by Android's widget sizing (70 dp a cell less 30). */
    public static final SizeF SIZE_4X1 = new SizeF(250.0f, 40.0f);

    private RemoteViewsEx() {
    }

    /**
     * Whether the widget host can show the package's own view classes in its widgets. Plain
     * Android's host inflates only classes marked @RemoteViews.RemoteView (the mark is not
     * inherited) and has no extension that hosts a package's views, so no package is supported.
     */
    public static boolean isSupportRemoteViews(String packageName) {
        return false;
    }

    /** Options for an activity launched from the view: it scales up from the view's bounds. */
    public static ActivityOptions getActivityOptions(View view) {
        if (view == null) {
            return null;
        }
        return ActivityOptions.makeScaleUpAnimation(view, 0, 0, view.getWidth(), view.getHeight());
    }
}
