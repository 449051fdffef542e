/*
 * A LinearLayout subclass that adds no behaviour; its constructors only pass the inflation
 * arguments on to LinearLayout.
 */
package com.hihonor.android.totemweather.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SecondLineViewContainer extends LinearLayout {
    public SecondLineViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SecondLineViewContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
