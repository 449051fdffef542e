/*
 * Humidity dial built on BaseDialView. In simple mode it uses the base drawing; otherwise it
 * stacks the humidity value above a centred humidity label. The constructor loads the label size,
 * colour and padding only outside simple mode, since only that path reads them.
 */
package com.hihonor.android.totemweather.view;

import com.hihonor.android.totemweather.AppUtils;
import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.hihonor.android.totemweather.R;

public class DialHumidityView extends BaseDialView {
    private float labelSize;
    private int labelColor;
    private float labelPadding;

    public DialHumidityView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        super.initSizes();

        // Assigned after initSizes, so these values are the ones left in place.
        dialColor = getResources().getColor(AppUtils.getMappedThemeResource(
                com.hihonor.android.totemweather.R.color.android_attr_text_color_primary_inverse, getContext()));
        if (!BaseDialView.isSimpleMode()) {
            primaryTextSize = getResources().getDimensionPixelSize(
                    R.dimen.magic_text_size_headline6);
            labelSize = getResources().getDimensionPixelSize(R.dimen.magic_text_size_caption);
            labelColor = getResources().getColor(AppUtils.getMappedThemeResource(
                    com.hihonor.android.totemweather.R.color.android_attr_text_color_secondary_inverse, getContext()));
            labelPadding = getResources().getDimension(
                    R.dimen.dimen_2dp);
        }
    }

    @Override
    protected final void drawForeground(Canvas canvas) {
        // When state is -1, the foreground is skipped entirely.
        if (state == -1) {
            return;
        }
        super.drawForeground(canvas);
    }

    @Override
    protected final void drawOverlay(Canvas canvas) {
    }

    @Override
    protected final void drawHumidity(Canvas canvas) {
        if (BaseDialView.isSimpleMode()) {
            super.drawHumidity(canvas);
            return;
        }
        // Returns without drawing when the canvas is null or the text is empty. The label is drawn
        // first with the label paint; the value line follows after drawPrimaryText.
        if (canvas == null || TextUtils.isEmpty(text)) {
            return;
        }
        String formatData = text;
        float ringRadius = dialSize / 2.0f;
        setTextPaint(labelSize, labelColor);
        // The label baseline is placed from ringRadius. Example: dialSize 200, text height 30 and
        // padding 4 give 100 + 17 = 117, and the value line then sits 34 higher, at 83.
        float textY = ringRadius + (0.0f + getTextHeight() + labelPadding) / 2.0f;
        String humidityLabel = getResources().getString(R.string.totemweather_air_humidity);
        float textX = centerX - paint.measureText(humidityLabel) / 2.0f;
        canvas.drawText(humidityLabel, textX, textY, paint);
        // Moves the baseline up by one text height plus padding for the value line.
        textY -= getTextHeight() + labelPadding;
        drawPrimaryText();
        textX = centerX - 0.0f;
        canvas.drawText(formatData, textX, textY, paint);
        return;
    }
}
