/*
 * Radio button whose public setChecked does nothing, so only setCheckedDirect changes the checked
 * state.
 */
package com.hihonor.android.totemweather.view;

import android.content.Context;
import android.util.AttributeSet;

import com.hihonor.uikit.phone.hwradiobutton.widget.HwRadioButton;

public class CustomRadioButton extends HwRadioButton {
    public CustomRadioButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public CustomRadioButton(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    /**
     * Because this is empty, any path that goes through setChecked, such as a click toggle, leaves
     * the state unchanged.
     */
    @Override
    public final void setChecked(boolean z) {
    }

    public final void setCheckedDirect(boolean z) {
        super.setChecked(z);
    }
}
