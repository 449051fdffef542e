/*
 * Phone-package HwProgressBar whose two constructors only forward context, attributes and style to
 * the base HwProgressBar; the annotation allows inflation inside RemoteViews layouts.
 */
package com.hihonor.gamecenter.attributionsdk.uikit.phone.hwprogressbar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;

@RemoteViews.RemoteView
public class HwProgressBar extends com.hihonor.gamecenter.attributionsdk.uikit.hwprogressbar.widget.HwProgressBar {
    public HwProgressBar(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwProgressBar(@NonNull Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
