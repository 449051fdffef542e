/*
 * Page-indicator view that draws a row of dots: the first is larger and uses the active colour,
 * and the rest are smaller and use the inactive colour. onMeasure sizes the row from the dot count
 * and sets a flag. The next onDraw uses that flag to centre the row horizontally, once per
 * measure. Touch events are never consumed.
 */
package com.hihonor.android.totemweather.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.hihonor.android.totemweather.DisplayResourceResolver;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.R;

public class SpotBar extends View {
    private static final String TAG = "SpotBar";
    /**
     * Number of dots; with 0 or 1, onDraw draws nothing.
     */
    private int spotCount = 1;
    /**
     * Set by each onMeasure and cleared by the next onDraw, which recomputes startX from the
     * current width.
     */
    private boolean needsLayout;
    private Paint paint = new Paint();
    private float layoutHeight;      //主点的直径
    private float normalHeight;     //非主点的直径
    private float uxHeight;    //布局的高度,由UX定义
    private float startX;           //圆所在的Bar的起始位置
    private float currentDx;
    private float intervalWidth;    //两个位移的位置
    private float measuredHeight; //布局的高度
    private int inactiveColor;        //非主点的颜色
    private int activeColor;            //主点的颜色

    public SpotBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        layoutHeight = getResources().getDimensionPixelSize(R.dimen.weather_home_spot_bar_layoutHeight);
        normalHeight = getResources().getDimensionPixelSize(R.dimen.weather_home_spot_bar_normal_height);
        intervalWidth = getResources().getDimensionPixelSize(R.dimen.weather_home_spot_bar_interval_width);
        measuredHeight = getResources().getDimensionPixelSize(DisplayResourceResolver.resolveResId(R.dimen.weather_home_spot_bar_layoutHeight, getContext()));
        activeColor = getResources().getColor(R.color.no_transparent_color);
        inactiveColor = getResources().getColor(R.color.white_30_percent_color);
        uxHeight = getResources().getDimensionPixelSize(R.dimen.weather_home_spot_bar_ux_height);
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        if (canvas == null) {
            return;
        }
        if (spotCount == 0 || spotCount == 1) {
            return;
        }
        if (needsLayout) {
            needsLayout = false;
            float barWidth = layoutHeight;//布局的宽度初始为主点直径
            if (spotCount > 1) {
                // The bar width runs from the big dot's left edge to the last small dot's right
                // edge. Example: 3 dots, intervalWidth 20, layoutHeight 8 and normalHeight 6 give
                // 2*20 + 7 = 47, and a view width of 100 then gives startX (100 - 47) / 2 = 26.5.
                barWidth = (spotCount - 1) * intervalWidth + ((layoutHeight + normalHeight) / 2);
            }
            startX = (getWidth() - barWidth) / 2;
            currentDx = normalHeight;
        }
        // save and restore undo the accumulated translations, so later drawing on this canvas
        // starts from the original origin.
        canvas.save();
        canvas.translate(startX, 0); // 移动到起始位置
        // Each circle is drawn at the translated origin and centred vertically on uxHeight, not on
        // the measured height.
        for (int i = 0; i < spotCount; i++) {
            int color = i == 0 ? activeColor : inactiveColor;
            if (i == 0) {
                paint.reset();
                paint.setColor(color);
                paint.setAntiAlias(true);
                paint.setStyle(Paint.Style.FILL);
                //绘制圆
                canvas.drawCircle(layoutHeight / 2, uxHeight / 2, layoutHeight / 2,
                        paint);
            } else {
                paint.reset();
                paint.setColor(color);
                paint.setAntiAlias(true);
                paint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(normalHeight / 2, uxHeight / 2, normalHeight / 2,
                        paint);
            }
            // The step after the big dot adds half the difference between the two diameters, so
            // dot centres end up intervalWidth apart. With the example sizes the first step is 20
            // + 1 = 21, moving from centre 4 to centre 21 + 3 = 24, and every later step is 20.
            currentDx = intervalWidth;
            if (i == 0) {
                currentDx += (layoutHeight - normalHeight) / 2;
            } else if (i + 1 == 0) {
                currentDx += (normalHeight - layoutHeight) / 2;
            } else {
                Logger2.d(TAG, "calculateDx");
            }
            canvas.translate(currentDx, 0);//前后两个左边差
        }
        canvas.restore();
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        boolean widthNoBorder = MeasureSpec.getMode(widthMeasureSpec)
                != MeasureSpec.EXACTLY;
        boolean heightNoBorder = MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY;
        int measureWidth;
        int measureHeight;
        // Without an exact width, the view asks for the same bar width onDraw uses (layoutHeight
        // alone for one dot), but never less than the suggested minimum.
        if (widthNoBorder) {
            measureWidth = (int) layoutHeight;//布局的宽度初始为主点直径
            if (spotCount != 1) {
                float width = (spotCount - 1) * intervalWidth + ((layoutHeight + normalHeight) / 2);
                measureWidth = (int) width;
            }
            measureWidth = Math.max(measureWidth, getSuggestedMinimumWidth());
        } else {
            measureWidth = MeasureSpec.getSize(widthMeasureSpec);
        }

        if (heightNoBorder) {
            measureHeight = (int) layoutHeight;
            measureHeight = Math.max(measureHeight, getSuggestedMinimumHeight());
        } else {
            measureHeight = MeasureSpec.getSize(heightMeasureSpec);
        }
        // A height equal to the big-dot dimension is replaced by the display-resolved version of
        // that dimension from DisplayResourceResolver.
        if (measureHeight == (int) layoutHeight) {
            measureHeight = (int) measuredHeight;
        }
        setMeasuredDimension(measureWidth, measureHeight);
        needsLayout = true;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        /*
         * 小圆点不响应用户事件
         */
        return false;
    }
}
