// Stands in for the device's UI kit (not served by any registry).
package com.hihonor.uikit.phone.hnlistcardlayout.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The UI kit list card: a vertical row of list items on a card. (phone variant)
 */
public class HnListCardLayout extends com.hihonor.uikit.hnlistcardlayout.widget.HnListCardLayout {
    public HnListCardLayout(Context context) {
        super(context);
    }

    public HnListCardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HnListCardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
