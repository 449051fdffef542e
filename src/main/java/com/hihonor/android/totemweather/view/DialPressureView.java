/*
 * Draws a pressure reading on a dial from BasePressureDialView. setPressure formats the value,
 * shrinks its text until it fits the dial width, and maps the number, clamped to 0..2000, onto an
 * arc position between 135 and 405; it then invalidates the view. drawValueText lays out two
 * centered lines, a unit caption with the value above it, using the textWidth and textHeight that
 * setPressure stored. The showUnit flag from setPressure decides whether the indicator is drawn
 * and whether the real value or a placeholder string is shown. drawValueText draws nothing while
 * text is empty, so a value appears only once setPressure has set text.
 */
package com.hihonor.android.totemweather.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;

import com.hihonor.android.totemweather.AppUtils;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.PolicyState;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.BuildersKt;

public class DialPressureView extends BasePressureDialView {

    /**
     * Set by setPressure. When false, the indicator is skipped and drawValueText shows the
     * placeholder string instead of the value.
     */
    private boolean showUnit;

    /**
     * Parsed pressure, clamped to 0..2000 by setPressure. If a value fails to parse, the previous
     * number is kept and clamped again.
     */
    private int mCurrent;

    /**
     * Theme body text size (body3 in large mode, body2 otherwise), applied with trackColor as the
     * first paint style.
     */
    private float mTrackWidth;

    private int unitColor;

    /**
     * Size of the unit caption line drawn under the value.
     */
    private float unitTextSize;

    /**
     * Vertical gap between the unit line and the value line.
     */
    private float unitSpacing;

    /**
     * Height (font bottom minus top) of the value text at the size the shrink loop in setPressure
     * settles on. drawValueText uses it to place the unit line.
     */
    private float textHeight;

    public DialPressureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Resources resources = getContext().getResources();
        // Large mode uses an 8dp stroke and a 64dp sweepOffset. Otherwise the stroke comes from
        // weather_circlr_stroke_width and sweepOffset is 80dp.
        if (PolicyState.getInstance().isLargeMode()) {
            strokeWidth = resources.getDimension(R.dimen.dimen_8dp);
            textSize = resources.getDimensionPixelSize(R.dimen.dimen_24dp);
            resources.getDimension(R.dimen.dimen_12dp);
            typeface = Typeface.create(resources.getString(R.string.magic_text_font_family_medium),
                    Typeface.NORMAL);
            sweepOffset = resources.getDimension(R.dimen.dimen_64dp);
        } else {
            strokeWidth = resources.getDimension(R.dimen.weather_circlr_stroke_width);
            textSize = resources.getDimensionPixelSize(R.dimen.dimen_24dp);
            resources.getDimension(R.dimen.dimen_16dp);
            typeface = Typeface.create(resources.getString(R.string.magic_text_font_family_medium),
                    Typeface.NORMAL);
            sweepOffset = resources.getDimension(R.dimen.dimen_80dp);
        }
        resources.getDimension(R.dimen.weather_circlr_stroke_width);
        // Provisional value; color is assigned again further down.
        color = resources.getColor(
                AppUtils.getMappedThemeResource(R.color.android_attr_text_color_primary_inverse, getContext()));
        textOffset = resources.getDimension(R.dimen.text_in_small_circle_Top);
        mTrackWidth = resources.getDimensionPixelSize(AppUtils.getMappedThemeResource(
                PolicyState.getInstance().isLargeMode() ? R.dimen.androidhnext_attr_text_size_body3
                        : R.dimen.androidhnext_attr_text_size_body2, getContext()));
        trackColor = resources.getColor(
                AppUtils.getMappedThemeResource(R.color.android_attr_text_color_secondary_inverse, getContext()));
        resources.getColor(R.color.white_40_percent_color);
        setTextStyle(mTrackWidth, trackColor);
        textPaint.measureText(minLabel);
        textPaint.measureText(maxLabel);
        interpolator = AnimationUtils.loadInterpolator(getContext(),
                R.anim.cubic_bezier_interpolator_type_a);
        // The RTL state is read once here, so a later direction change does not reach this view.
        mirrored = BuildersKt.isRtl();
        int colorRes;
        // showUnit still holds its default false while the constructor runs, so the secondary
        // inverse color is the one chosen here for both color and unitColor.
        if (showUnit) {
            colorRes = AppUtils
                    .getMappedThemeResource(R.color.android_attr_text_color_primary_inverse, getContext());
        } else {
            colorRes = AppUtils
                    .getMappedThemeResource(R.color.android_attr_text_color_secondary_inverse, getContext());
        }
        color = getResources().getColor(colorRes);
        // Starting value text size; setPressure resets it to this and may shrink it further.
        textSize = getResources().getDimensionPixelSize(R.dimen.dimen_24dp);
        unitTextSize = getResources().getDimensionPixelSize(R.dimen.magic_text_size_caption);
        unitColor = getResources().getColor(colorRes);
        unitSpacing = getResources().getDimension(R.dimen.dimen_2dp);
    }

    @Override
    protected final void drawIndicator(Canvas canvas) {
        // The indicator is only drawn when a unit is shown.
        if (!showUnit) {
            return;
        }
        super.drawIndicator(canvas);
    }

    @Override
    protected final void drawArcProgress(Canvas canvas) {
        // Mode -1 suppresses the progress arc; every other mode draws it through the parent.
        if (mode == -1) {
            return;
        }
        super.drawArcProgress(canvas);
    }

    @Override
    protected final void drawValueText(Canvas canvas) {
        // Nothing is drawn without a canvas or before setPressure has produced text.
        if (canvas == null || TextUtils.isEmpty(this.text)) {
            return;
        }
        String defaultValueText = getResources().getString(R.string.weather_data_replace_holder);
        // Half the sweep offset sets how far down the two-line block sits, counted from the view's
        // top.
        float arcRadius = sweepOffset / 2.0F;
        setTextStyle(unitTextSize, unitColor);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float textHeight2 = fontMetrics.bottom - fontMetrics.top;
        // The unit baseline is half the two line heights plus the gap, added to arcRadius. For
        // example, with unit height 16, value height 32, gap 2 and arcRadius 40, the baseline is
        // (16 + 32 + 2) / 2 + 40 = 65.
        float unitTextY = (textHeight2 + textHeight + unitSpacing) / 2 + arcRadius;

        // 单位
        String text = getResources().getString(R.string.second_pressure_unit);
        canvas.drawText(text, centerX - textPaint.measureText(text) / 2, unitTextY, textPaint);

        // The paint still has the unit style, so this reads the same unit line height again.
        Paint.FontMetrics fontMetrics2 = textPaint.getFontMetrics();
        textHeight2 = fontMetrics2.bottom - fontMetrics2.top;

        // The value baseline sits one unit line height plus the gap above the unit baseline. With
        // the numbers above, 65 - 16 - 2 = 47.
        float textY = unitTextY - textHeight2 - unitSpacing;
        // 气压值
        setTextStyle(textSize, color);
        // textWidth was measured in setPressure at the final value size, so centering depends on
        // setPressure having run.
        float textX = centerX - textWidth / 2;

        // Without a unit the placeholder string is drawn, although text holds the formatted "0".
        canvas.drawText(showUnit ? this.text : defaultValueText, textX, textY, textPaint);
    }

    public final void setPressure(boolean showUnit, String pressure) {
        this.showUnit = showUnit;
        // With no unit the value becomes "0", which passes the checks below. Text and arc are
        // therefore set from 0, while drawValueText shows the placeholder.
        if (!showUnit) {
            pressure = "0";
        }
        String formatText;
        // "-1" returns early and leaves the previous text, size and arc untouched; only showUnit
        // has changed.
        if ("-1".equals(pressure)) {
            formatText = null;
        } else {
            // If formatPercent yields nothing, the raw pressure string is shown as is.
            formatText = AppUtils.formatPercent(pressure);
            if (TextUtils.isEmpty(formatText)) {
                formatText = pressure;
            }
        }
        if (formatText == null) {
            return;
        }

        this.text = BuildersKt.formatNumbersBidi(formatText, "");
        BuildersKt.formatNumbersBidi(pressure, "");
        // Resetting to 24dp first keeps a size shrunk for an earlier, wider value from carrying
        // over.
        textSize = getResources().getDimensionPixelSize(R.dimen.dimen_24dp);
        setTextStyle(textSize, color);
        textWidth = textPaint.measureText(this.text);
        if (getContext() == null) {
            Logger2.warn("BasePressureDialView", "getContext() is null");
        } else {
            // shrink the text size until the value fits the dial
            int maxTextWidth = getResources().getDimensionPixelSize(R.dimen.dial_view_max_width);
            int textSp = 24;
            // Each pass lowers the size by 2sp and measures again. A 150px value against a 120px
            // limit tries 22sp, then 20sp, and stops at the first size whose width fits.
            while (textWidth > maxTextWidth) {
                textSp = textSp - 2;
                textSize = AppUtils.spToPxRound(textSp, getContext());
                setTextStyle(textSize, color);
                textWidth = textPaint.measureText(this.text);
            }
        }
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Measured after the loop, so textHeight matches the size the value is actually drawn at.
        textHeight = fontMetrics.bottom - fontMetrics.top;

        String percentStr = pressure;
        // Everything from the first "%" onward is dropped, so "45%" parses as 45.
        if (!TextUtils.isEmpty(pressure) && pressure.contains("%")) {
            percentStr = pressure.substring(0, pressure.indexOf("%"));
        }
        try {
            // On a parse failure mCurrent keeps its previous value, and that value drives the arc
            // below.
            mCurrent = Integer.parseInt(percentStr.trim());
        } catch (NumberFormatException e) {
            Logger2.error("DialPressureView", "there has an error, current hummity value : NumberFormatException ");
        }

        Logger2.debug("DialPressureView", "setVaules mCurrent:" + mCurrent);
        float begin = 135;
        float arcEnd = 405;
        float minValue = 0;
        float stepValue = mCurrent;
        float maxValue = 2000;
        // (135 - 135) % dotWidth is 0, so the arc start stays at 135.
        float arcStart = begin - (begin - 135.0F) % dotWidth;
        this.arcStart = arcStart;
        // Snaps the end down to a whole number of dotWidth steps from 135. With a dotWidth of 4,
        // 270 % 4 = 2, giving 403.
        float alignedArcEnd = arcEnd - (arcEnd - 135.0F) % dotWidth;
        // Out-of-range values are clamped. Below 0 the target is the start (135); above 2000 it is
        // the unaligned end (405).
        if (stepValue < minValue) {
            targetValue = begin;
            mCurrent = (int) minValue;
        } else if (stepValue > maxValue) {
            targetValue = arcEnd;
            mCurrent = (int) maxValue;
        } else {
            mCurrent = (int) stepValue;
            // Linear map of 0..2000 onto the aligned arc. With a dotWidth of 4, a value of 1000
            // gives 1000 × 268 / 2000 + 135 = 269.
            stepValue = (stepValue - minValue) * (alignedArcEnd - arcStart) / (maxValue - minValue)
                    + arcStart;
            targetValue = stepValue;
        }
        // currentValue restarts at the arc start, so the drawn progress begins from there on each
        // update before invalidate requests a redraw.
        currentValue = arcStart;
        invalidate();
    }

}
