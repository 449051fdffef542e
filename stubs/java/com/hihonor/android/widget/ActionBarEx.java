// Stands in for the device's UI kit (not served by any registry).
package com.hihonor.android.widget;

import android.app.ActionBar;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toolbar;

/**
 * Action bar extras: start and end icons. As on the device, they are buttons of the toolbar with the
 * framework ids icon1 (start) and icon2 (end), so one listener tells them apart by view id; a null icon
 * keeps the kit's default (cancel at the start, confirm at the end).
 */
public final class ActionBarEx {
    private ActionBarEx() {
    }

    /** Shows or hides the start icon (the toolbar's navigation button, id icon1). */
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
        } else if (toolbar.getNavigationIcon() == null) {
            toolbar.setNavigationIcon(android.R.drawable.ic_menu_close_clear_cancel);
        }
        toolbar.setNavigationOnClickListener(listener);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof ImageButton
                    && ((ImageButton) child).getDrawable() == toolbar.getNavigationIcon()) {
                child.setId(android.R.id.icon1);
            }
        }
    }

    /**
     * Shows or hides the end icon: a button at the toolbar's end (id icon2), kept apart from the options
     * menu, which the activity's action bar rebuilds.
     */
    public static void setEndIcon(ActionBar actionBar, Toolbar toolbar, boolean visible, Drawable icon,
            View.OnClickListener listener) {
        if (toolbar == null) {
            return;
        }
        View found = toolbar.findViewById(android.R.id.icon2);
        ImageButton button = found instanceof ImageButton ? (ImageButton) found : null;
        if (button == null) {
            if (!visible) {
                return;
            }
            button = new ImageButton(toolbar.getContext(), null, android.R.attr.actionButtonStyle);
            button.setId(android.R.id.icon2);
            button.setImageResource(android.R.drawable.checkbox_on_background);
            toolbar.addView(button, new Toolbar.LayoutParams(Gravity.END));
        }
        button.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (icon != null) {
            button.setImageDrawable(icon);
        }
        button.setOnClickListener(listener);
    }

    /** A split toolbar at the bottom; plain action bars never split, so only the wish is logged. */
    public static void setDynamicSplitToolbar(ActionBar actionBar, boolean split) {
        Log.d("ActionBarEx", "split toolbar " + split);
    }
}
