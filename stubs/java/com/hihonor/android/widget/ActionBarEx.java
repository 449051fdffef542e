// Stands in for the device's UI kit (not served by any registry).
package com.hihonor.android.widget;

import android.app.ActionBar;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toolbar;

/**
 * Action bar extras: start and end icons.
 */
public final class ActionBarEx {
    private ActionBarEx() {
    }

    /** Shows or hides the start (navigation) icon of the toolbar; a null icon keeps the current one. */
    public static void setStartIcon(ActionBar actionBar, Toolbar toolbar, boolean visible, Drawable icon,
            View.OnClickListener listener) {
        if (toolbar == null) {
            return;
        }
        if (!visible) {
            toolbar.setNavigationIcon(null);
            return;
        }
        if (icon != null) {
            toolbar.setNavigationIcon(icon);
        }
        toolbar.setNavigationOnClickListener(listener);
    }

    /** Shows or hides the end icon: a menu item of the toolbar that calls the listener. */
    public static void setEndIcon(ActionBar actionBar, Toolbar toolbar, boolean visible, Drawable icon,
            View.OnClickListener listener) {
        if (toolbar == null) {
            return;
        }
        Menu menu = toolbar.getMenu();
        menu.removeItem(android.R.id.icon2);
        if (!visible) {
            return;
        }
        MenuItem item = menu.add(Menu.NONE, android.R.id.icon2, Menu.NONE, "");
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        if (icon != null) {
            item.setIcon(icon);
        }
        item.setOnMenuItemClickListener(menuItem -> {
            if (listener != null) {
                listener.onClick(toolbar);
            }
            return true;
        });
    }

    /** A split toolbar at the bottom; plain action bars never split, so only the wish is logged. */
    public static void setDynamicSplitToolbar(ActionBar actionBar, boolean split) {
        Log.d("ActionBarEx", "split toolbar " + split);
    }
}
