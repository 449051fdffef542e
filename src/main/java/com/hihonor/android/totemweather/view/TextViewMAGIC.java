/*
 * HwTextView subclass that only adds the two inflation constructors. onConfigurationChanged just
 * calls the superclass, and declaring it final stops subclasses from overriding it.
 */
package com.hihonor.android.totemweather.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;

import com.hihonor.android.widget.HwTextView;

public class TextViewMAGIC extends HwTextView {
    public TextViewMAGIC(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewMAGIC(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
