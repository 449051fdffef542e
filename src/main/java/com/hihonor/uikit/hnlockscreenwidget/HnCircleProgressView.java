/*
 * Declares a RemoteViews-compatible View that draws nothing of its own. The three shorter
 * constructors fill in null attributes, a zero default style attribute and a zero default style
 * resource, and all of them chain to View's four-argument constructor.
 */
package com.hihonor.uikit.hnlockscreenwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RemoteViews;

@RemoteViews.RemoteView
public class HnCircleProgressView extends View {
    public HnCircleProgressView(Context context) {
        this(context, null);
    }

    public HnCircleProgressView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public HnCircleProgressView(Context context, AttributeSet attributeSet, int i) {
        this(context, attributeSet, i, 0);
    }

    public HnCircleProgressView(Context context, AttributeSet attributeSet, int i, int i2) {
        super(context, attributeSet, i, i2);
    }
}
