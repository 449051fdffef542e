/*
 * Phone-package HwButton that adds nothing to the base HwButton: both constructors pass their
 * arguments straight up, and the annotation allows inflation inside RemoteViews layouts.
 */
package com.hihonor.gamecenter.attributionsdk.uikit.phone.hwbutton.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;

@RemoteViews.RemoteView
public class HwButton extends com.hihonor.gamecenter.attributionsdk.uikit.hwbutton.widget.HwButton {
    public HwButton(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwButton(@NonNull Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
