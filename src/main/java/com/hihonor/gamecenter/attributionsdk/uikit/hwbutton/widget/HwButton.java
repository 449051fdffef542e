/*
 * A text view subclass that accessibility services see as a Button. It passes the superclass a
 * context from CoroutineContextUtils.resolveThemeContext for its style attribute and HwButton
 * theme. It can vibrate on touch-down when hwButtonHapticFeedback is set, and every text change
 * forces a relayout and redraw.
 */
package com.hihonor.gamecenter.attributionsdk.uikit.hwbutton.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hihonor.android.totemweather.CoroutineContextUtils;
import com.hihonor.android.totemweather.HapticHelper;
import com.hihonor.android.totemweather.R;
import com.hihonor.gamecenter.attributionsdk.uikit.hwtextview.widget.HwTextView;

/**
 * 推广应用封装的HwButton，继承HwTextView
 *
 */
@RemoteViews.RemoteView
public class HwButton extends HwTextView {
    private boolean hapticFeedback;

    public HwButton(@NonNull Context context, AttributeSet attrs) {
        // Inflation from XML goes through here, using attributionsdkHwButtonStyle as the default
        // style attribute.
        this(context, attrs, R.attr.attributionsdkHwButtonStyle);
    }

    public HwButton(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(
                CoroutineContextUtils.resolveThemeContext(context, defStyleAttr,
                        R.style.Attributionsdk_Theme_Magic_HwButton), attrs,
                defStyleAttr);
        new Rect();
        // Reads attributes through the context held by the superclass, the resolved one, not the
        // raw context passed in.
        TypedArray tdata = super.getContext().obtainStyledAttributes(attrs, R.styleable.HwButton, defStyleAttr, 0);
        // Haptic feedback stays off unless the attribute is present and true.
        this.hapticFeedback = tdata.getBoolean(R.styleable.HwButton_hwButtonHapticFeedback, false);
        getTextSize();
        // The TypedArray is recycled only after every read from it, since it must not be used once
        // recycled.
        tdata.recycle();
    }

    @Override
    public final CharSequence getAccessibilityClassName() {
        // Returning Button's class name makes accessibility services announce this view as a
        // button.
        return Button.class.getName();
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // A null event reports not handled and never reaches the superclass.
        if (event == null)
            return false;
        // Haptic feedback on press when enabled in the style attributes
        if (event.getAction() == 0 && isEnabled() && isClickable() && isHapticFeedbackEnabled()
                && this.hapticFeedback)
            HapticHelper.vibrate(this);
        // Vibration fires only for action 0, the down action, and does not consume the event; the
        // superclass still handles press state and clicks.
        return super.onTouchEvent(event);
    }

    @Override
    public final void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
        // New text can change the measured size, so layout is requested before the redraw.
        requestLayout();
        invalidate();
    }

    @Override
    public final void setTextSize(int unit, float size) {
        getAutoSizeTextType();
        super.setTextSize(unit, size);
    }
}
