/*
 * Air-quality dial built on BaseDialView. The constructor measures the widest value, 500, and
 * loads text sizes for simple or full mode. drawHumidity stacks the value, a placeholder string
 * and the AQI label around the centre, and onLayout builds a sweep gradient. Value and label pass
 * through ellipsize with a width from calcChordHeight. The shared paint is restyled before each
 * line, so each line takes its style from the call just before its drawText.
 */
package com.hihonor.android.totemweather.view;

import com.hihonor.android.totemweather.AppUtils;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.BuildersKt;

import java.text.NumberFormat;

public class DialPollutansView extends BaseDialView {
    /**
     * Six rows of three colours; the first and last colour in each row match. onLayout builds its
     * gradient from row 0.
     */
    private static final int[][] gradientColors = {{-5513119, -7220200, -5513119},
            {-2695071, -3809769, -2695071}, {-2046111, -2832360, -2046111},
            {-2055071, -2847720, -2055071}, {-2064031, -2862824, -2064031},
            {-5750463, -6348998, -5750463}};

    /**
     * Each row places its middle colour at a fraction of the full sweep; 1/12 is 30 of 360
     * degrees.
     */
    private static final float[][] gradientPositions = {{0, 1.f / 12, 1},
            {0, 1.f / 6, 1}, {0, 1.f / 4, 1}, {0, 1.f / 3, 1}, {0, 1.f / 2, 1}, {0, 5.f / 6, 1}};

    private static final int[][] gradientColorsAlt = {{-5513119, -7220200, -5513119},
            {-2695071, -3809769, -2695071}, {-2046111, -2832360, -2046111},
            {-2055071, -2847720, -2055071}, {-2064031, -2862824, -2064031},
            {-5750463, -6348998, -5750463}};

    /**
     * Each position is 1 minus the matching one in gradientPositions, so 1/12 becomes 11/12; this
     * mirrors where the middle colour lands for right-to-left layouts.
     */
    private static final float[][] gradientPositionsAlt = {{0, 11.f / 12, 1},
            {0, 5.f / 6, 1}, {0, 3.f / 4, 1}, {0, 2.f / 3, 1}, {0, .5f, 1}, {0, 1.f / 6, 1}};

    private float valueTextSize;
    private float captionSize;
    private int captionColor;
    private int valueColor;

    public DialPollutansView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        super.initSizes();
        maxText = NumberFormat.getInstance().format(500L);
        setSecondaryPaint();
        // Holds the width of 500, formatted for the current locale, measured with whatever
        // setSecondaryPaint configured.
        maxValueWidth = paint.measureText(maxText);

        Resources rs = getContext().getResources();
        if (BaseDialView.isSimpleMode()) {
            valueTextSize = rs.getDimension(R.dimen.magic_text_size_body2);
        } else {
            valueTextSize = rs.getDimension(R.dimen.magic_text_size_body_16dp);
            primaryTextSize = rs.getDimension(R.dimen.magic_text_size_headline6);
            captionSize = rs.getDimension(R.dimen.magic_text_size_caption);
            captionColor = rs.getColor(R.color.android_attr_text_color_secondary_inverse);
        }
        valueColor = rs.getColor(AppUtils.getMappedThemeResource(
                com.hihonor.android.totemweather.R.color.android_attr_text_color_primary_inverse, getContext()));
    }

    /**
     * Resets first, so no style from the previous line carries over; the typeface depends on
     * simple mode.
     */
    private void applyValuePaint() {
        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(valueColor);
        paint.setTextSize(valueTextSize);
        if (BaseDialView.isSimpleMode()) {
            paint.setTypeface(Typeface.create("HnChinese-medium", Typeface.NORMAL));
        } else {
            paint.setTypeface(typeface);
        }
    }

    @Override
    protected final void drawHumidity(Canvas canvas) {
        if (canvas == null || TextUtils.isEmpty(text)) {
            Logger2.e("DialPollutansView", "canvas or mCurrentText is null");
            return;
        }

        Resources rs = getResources();
        if (rs == null) {
            Logger2.e("DialPollutansView", "resource is null");
            return;
        }
        // This local valueTextSize shadows the field and is the size passed to ellipsize; the
        // field only sets the paint size in applyValuePaint.
        float valueTextSize = rs.getDimension(R.dimen.text_size_9sp);
        int radius = rs.getDimensionPixelSize(R.dimen.dimen_4dp);
        float maxWidth = calcChordHeight(radius);
        String formatData = getResources().getString(R.string.weather_data_replace_holder);

        // Simple mode places three lines at fixed offsets from centerY. Example: with centerY 100
        // and those dimens at 14, 12 and 26 px, the value baseline sits at 86, the placeholder at
        // 112 and the label at 126.
        if (BaseDialView.isSimpleMode()) {
            applyValuePaint();
            String valueText = ellipsize(text, maxWidth, paint.getTextSize(), valueTextSize);
            float textX = centerX - paint.measureText(valueText) / 2.0f;
            float textY = centerY - rs.getDimensionPixelSize(R.dimen.dimen_14dp);
            canvas.drawText(valueText, textX, textY, paint);
            int primaryTextColor = dialColor;
            setTextPaint(primaryTextSize, primaryTextColor);
            textX = centerX - 0.0f;
            textY = centerY + rs.getDimensionPixelSize(R.dimen.dimen_12dp);
            canvas.drawText(formatData, textX, textY, paint);
            int labelColor = rs.getColor(R.color.android_attr_text_color_secondary_inverse);
            setTextPaint(rs.getDimensionPixelSize(R.dimen.magic_text_size_caption), labelColor);
            String label = rs.getString(R.string.totemweather_screen_aqi);
            String ellipsizedLabel = ellipsize(label, maxWidth, paint.getTextSize(), valueTextSize);
            textX = centerX - paint.measureText(ellipsizedLabel) / 2.0f;
            textY = centerY + rs.getDimensionPixelSize(R.dimen.dimen_26dp);
            canvas.drawText(ellipsizedLabel, textX, textY, paint);
        } else {
            // Full mode anchors on ringRadius, half of dialSize. The placeholder baseline is half
            // a text height below it, the value is half a text height plus 2dp above it, and the
            // label is one text height plus 2dp below the placeholder.
            float ringRadius = dialSize / 2.0f;
            drawPrimaryText();
            float textX = centerX - 0.0f;
            float textY = ringRadius + getTextHeight() / 2.0f;
            canvas.drawText(formatData, textX, textY, paint);
            // Kept because textY is reused for the value line before the label is placed relative
            // to the placeholder.
            float primaryTextY = textY;
            applyValuePaint();
            textY = ringRadius - getTextHeight() / 2.0f - getResources().getDimension(R.dimen.dimen_2dp);
            String valueText = ellipsize(text, maxWidth, paint.getTextSize(), valueTextSize);
            textX = centerX - paint.measureText(valueText) / 2.0f;
            canvas.drawText(valueText, textX, textY, paint);

            setTextPaint(captionSize, captionColor);
            textY = primaryTextY + getTextHeight() + getResources().getDimension(R.dimen.dimen_2dp);
            String label = rs.getString(R.string.totemweather_screen_aqi);
            String ellipsizedLabel = ellipsize(label, maxWidth, paint.getTextSize(), valueTextSize);
            textX = centerX - paint.measureText(ellipsizedLabel) / 2.0f;
            canvas.drawText(ellipsizedLabel, textX, textY, paint);
        }
    }

    @Override
    protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Runs before the gradient reads centerX and centerY. A SweepGradient starts at 0 degrees,
        // pointing right, and runs clockwise; the matrix rotates it about the centre. The
        // left-to-right branch rotates by 120, so the middle colour at 1/12 (30 degrees) lands at
        // 150.
        super.onLayout(changed, left, top, right, bottom);
        Matrix matrix = new Matrix();
        SweepGradient gradient = null;
        if (BuildersKt.isRtl()) {
            gradient = new SweepGradient(centerX, centerY, gradientColorsAlt[0],
                    gradientPositionsAlt[0]);
            // Subtraction binds tighter than the shift, so this is (360 - 240) >> 1 = 60. The
            // middle colour at 11/12 (330 degrees) then lands at 390, which is 30 degrees, the
            // mirror of 150 across the vertical axis.
            matrix.preRotate(360 - 240 >> 1, centerX, centerY);
        } else {
            gradient = new SweepGradient(centerX, centerY, gradientColors[0],
                    gradientPositions[0]);
            matrix.preRotate(120, centerX, centerY);
        }

        // The rotation is applied to the gradient before it is stored in the inherited gradient
        // field.
        gradient.setLocalMatrix(matrix);
        this.gradient = gradient;
    }

}
