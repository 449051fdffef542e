package com.hihonor.android.totemweather;

import com.hihonor.uikit.phone.hwradiobutton.widget.HwRadioButton;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/*
 * The TextRadioHolder is used to cache the views of radio button items.
 *
 */
final class TextRadioHolder {
    // The cached radio button
    HwRadioButton radioButton;

    // The cached title text view
    HwTextView titleView;
}
