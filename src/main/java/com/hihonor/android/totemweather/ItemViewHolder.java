/*
 * Holds the title text, divider and radio button views of one row, assigned from outside the
 * class.
 */
package com.hihonor.android.totemweather;

import android.view.View;

import com.hihonor.uikit.phone.hwradiobutton.widget.HwRadioButton;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

final class ItemViewHolder {
    HwTextView title;

    View divider;

    HwRadioButton radioButton;
}
