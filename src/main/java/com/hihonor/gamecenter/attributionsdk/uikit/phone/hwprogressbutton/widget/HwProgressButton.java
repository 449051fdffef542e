/*
 * Phone-package HwProgressButton whose two constructors only forward context, attributes and style
 * to the base HwProgressButton, so all behaviour comes from that class.
 */
package com.hihonor.gamecenter.attributionsdk.uikit.phone.hwprogressbutton.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

public class HwProgressButton extends com.hihonor.gamecenter.attributionsdk.uikit.hwprogressbutton.widget.HwProgressButton {
    public HwProgressButton(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwProgressButton(@NonNull Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
