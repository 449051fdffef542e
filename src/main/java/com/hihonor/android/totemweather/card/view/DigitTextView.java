/*
 * A HwTextView annotated so that RemoteViews layouts can inflate it; it adds nothing beyond the
 * parent's constructors.
 */
package com.hihonor.android.totemweather.card.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;

import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

@RemoteViews.RemoteView
public class DigitTextView extends HwTextView {
    public DigitTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DigitTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
