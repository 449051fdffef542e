/*
 * Phone-package HwTextView that only forwards both constructors to the base HwTextView, so its
 * onMeasure text shrinking applies unchanged; annotated for inflation inside RemoteViews layouts.
 */
package com.hihonor.gamecenter.attributionsdk.uikit.phone.hwtextview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;

@RemoteViews.RemoteView
public class HwTextView extends com.hihonor.gamecenter.attributionsdk.uikit.hwtextview.widget.HwTextView {
    public HwTextView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwTextView(@NonNull Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
