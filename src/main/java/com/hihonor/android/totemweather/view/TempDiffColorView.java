/*
 * Temperature text view that reuses TempHighLowView's high/low string and tints the text on one
 * side of the '/' with the inverse secondary text colour. Text without a slash is set unstyled.
 */
package com.hihonor.android.totemweather.view;

import com.hihonor.android.totemweather.AppUtils;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;

import androidx.annotation.NonNull;

import com.hihonor.android.totemweather.DeviceEnv;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.BuildersKt;

public class TempDiffColorView extends TempHighLowView {
    /**
     * The colour value is resolved once in the constructor, so theme changes after construction do
     * not update it.
     */
    private int highlightColor;

    public TempDiffColorView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        // The colour is resolved through a ThemeDark wrapper of the passed context, so the
        // colour comes from ThemeDark.
        Context darkContext = new ContextThemeWrapper(context, R.style.ThemeDark);
        int highlightResId = AppUtils.getMappedThemeResource(R.color
                .android_attr_text_color_secondary_inverse, darkContext);
        highlightColor = getResources().getColor(highlightResId);
    }

    @Override
    public final void setTemperatureText(int tempMax, int tempMin, String unit) {
        String temperature = buildTemperatureText(tempMax, tempMin, unit);
        // Example: "28/18" has its slash at 2, so non-RTL colours "/18" (2..5) and RTL colours
        // "28/" (0..3). Text without '/' is shown uncoloured, since setSpan rejects a start of
        // -1.
        int htIndex = temperature.indexOf("/");
        if (htIndex < 0) {
            setText(temperature);
            return;
        }
        // SpannableStringBuilder lets a ForegroundColorSpan cover a character range;
        // SPAN_INCLUSIVE_EXCLUSIVE includes text inserted at the span start but not at its end.
        SpannableStringBuilder paint = new SpannableStringBuilder(temperature);
        int endIndex = temperature.length();
        int startIndex = 0;
        // When BuildersKt.isRtl() is true, the index variables are reused: htIndex becomes the
        // span start 0, and endIndex takes one past the slash through startIndex.
        if (BuildersKt.isRtl()) {
            // RTL 时着色 "/" 及其之前的部分
            startIndex = htIndex + 1;
            htIndex = 0;
            endIndex = startIndex;
        }
        // On tablets the span covers 0..0, an empty range, so no character takes the colour and
        // the text appears uncoloured.
        if (DeviceEnv.isTablet) {
            paint.setSpan(new ForegroundColorSpan(this.highlightColor),
                    0, 0, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            setText(paint);
        } else {
            paint.setSpan(new ForegroundColorSpan(this.highlightColor),
                    htIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            setText(paint);
        }
    }
}
