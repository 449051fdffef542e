/*
 * A ScrollView that always reports itself as focused: hasFocus still calls the parent
 * implementation but returns true whatever the parent says.
 */
package com.hihonor.android.totemweather.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class FeedBackScrollView extends ScrollView {
    public FeedBackScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedBackScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final boolean hasFocus() {
        super.hasFocus();
        return true;//让ScrollView一直有焦点
    }
}
