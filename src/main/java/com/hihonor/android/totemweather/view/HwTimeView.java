/*
 * Draws a clock string, made of hour, minute and the point text joined in that order, with one
 * anti-aliased paint at a fixed 135px size. setTime stores the three parts, sets the layout width
 * to the measured width of the joined string, and invalidates. onDraw then draws the string from x
 * 0 on a baseline 51px below the vertical center.
 */
package com.hihonor.android.totemweather.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.hihonor.android.totemweather.AppUtils;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.StringUtils;

/**
 * 时钟控件
 *
 */

public class HwTimeView extends View {

    private String hour = "";

    private String minute = "";

    private String point = "";

    private Paint textPaint = new Paint();

    private float textSize = 135f;

    private float baseLinePadding = 51f;

    /**
     * HwTimeView
     *
     * @param context context
     * @param attrs   attrs
     */
    public HwTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.reset();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setColor(getContext().getResources().getColor(R.color.no_transparent_color));
        textPaint.setTypeface(AppUtils.getTypeface("HwChinese-light"));
    }

    public final void setTime(String textHour, String textMinute, String magPoint) {
        Logger2.debug("HwTimeView", StringUtils.builderOf("setTime ", textHour, " ",
                textMinute, " ").append(magPoint).toString());
        hour = textHour;
        minute = textMinute;
        point = magPoint;
        // The measured width is truncated to int. getLayoutParams() must be non-null, so setTime
        // has to run after the view has layout params from its parent.
        int itemWidth = (int) textPaint.measureText(hour + minute + point);
        getLayoutParams().width = itemWidth;
        invalidate();
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        // A null canvas is still passed to the parent before returning, so nothing of this view's
        // own text is drawn.
        if (canvas == null) {
            super.onDraw(null);
            return;
        }
        super.onDraw(canvas);
        // Drawing waits until layout gives a nonzero size. A height of 200 puts the baseline at
        // 100 + 51 = 151.
        if (getWidth() > 0 && getHeight() > 0) {
            float baseLine = getHeight() / 2f + baseLinePadding;
            canvas.drawText(hour + minute + point, 0, baseLine, textPaint);
        }
    }
}
