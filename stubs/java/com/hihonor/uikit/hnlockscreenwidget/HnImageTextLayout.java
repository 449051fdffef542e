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
 * Lock screen widget: an icon beside a title and a subtitle, set through remote views.
 */
@RemoteViews.RemoteView
public class HnImageTextLayout extends LinearLayout {
    private final ImageView icon;
    private final TextView title;
    private final TextView subTitle1;

    public HnImageTextLayout(Context context) {
        this(context, null);
    }

    public HnImageTextLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HnImageTextLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        icon = new ImageView(context);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        title = new TextView(context);
        title.setSingleLine(true);
        subTitle1 = new TextView(context);
        subTitle1.setSingleLine(true);
        texts.addView(title);
        texts.addView(subTitle1);
        addView(icon);
        addView(texts);
    }

    public static void setTitle(RemoteViews views, int viewId, CharSequence text) {
        views.setCharSequence(viewId, "setTitle", text);
    }

    public static void setSubTitle1(RemoteViews views, int viewId, CharSequence text) {
        views.setCharSequence(viewId, "setSubTitle1", text);
    }

    public static void setIcon(RemoteViews views, int viewId, int resId) {
        views.setInt(viewId, "setIconResource", resId);
    }

    @RemotableViewMethod
    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    @RemotableViewMethod
    public void setSubTitle1(CharSequence text) {
        subTitle1.setText(text);
    }

    @RemotableViewMethod
    public void setIconResource(int resId) {
        icon.setImageResource(resId);
    }
}
