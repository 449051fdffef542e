// Stands in for the device's UI kit (not served by any registry).
package com.hihonor.uikit.hnlockscreenwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.RemotableViewMethod;
import android.widget.RemoteViews;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Lock screen entry widget: an icon over a title, set through remote views.
 */
@RemoteViews.RemoteView
public class HnEntryView extends LinearLayout {
    private final ImageView icon;
    private final TextView title;

    public HnEntryView(Context context) {
        this(context, null);
    }

    public HnEntryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HnEntryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        icon = new ImageView(context);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setSingleLine(true);
        addView(icon);
        addView(title);
    }

    /** Sets the title of the entry view with that id. */
    public static void setTitle(RemoteViews views, int viewId, CharSequence text) {
        views.setCharSequence(viewId, "setTitle", text);
    }

    /** Sets the icon of the entry view with that id to a drawable resource. */
    public static void setIconDrawable(RemoteViews views, int viewId, int resId) {
        views.setInt(viewId, "setIconResource", resId);
    }

    @RemotableViewMethod
    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    @RemotableViewMethod
    public void setIconResource(int resId) {
        icon.setImageResource(resId);
    }
}
