/*
 * Custom View for weather charts that prepares its paints in the constructor from theme colours
 * and dimension resources. The line paint is a 1 dp stroke in the inverse primary text colour,
 * faded by the secondary content alpha. The text paint fills body2-sized text centred on its x
 * coordinate, and two fill paints use the tertiary and primary translucent colours. onDraw runs
 * the base View drawing and logs when the line paint was never created.
 */
package com.hihonor.android.totemweather.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.AppUtils;
import com.hihonor.android.totemweather.Logger2;

/**
 *
 * 图表view
 */
public class ChartPathView extends View {

  public static  final  int DEFAULT_STATE = 0;

  private Paint linePaint;
    private Paint textPaint;
    /**
     * Fraction read from a float resource and used to scale the line paint's alpha.
     */
    private float secondaryAlpha;


    private Paint tertiaryFillPaint;
    private Paint primaryFillPaint;

    /**
     * Used when inflating from XML; passes default style 0.
     */
    public ChartPathView( Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ChartPathView( Context context, @Nullable AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);


        // With no context the constructor returns before any paint is created, leaving every paint
        // field null; onDraw then logs the missing line paint.
        if(getContext() == null)
        {
            Logger2.d("ChartPathView","initPaint getContext() == null");
            return;
        }

            secondaryAlpha = AppUtils.getFloatResource(R.dimen.magic_secondary_content_alpha, getContext());

            linePaint = new Paint();
            linePaint.setAntiAlias(true);
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setStrokeWidth(getContext().getResources().getDimensionPixelSize(R.dimen.dimen_1dp));
            linePaint.setColor(getContext().getResources().getColor(AppUtils.getMappedThemeResource(R.color.android_attr_text_color_primary_inverse, getContext())));
            // Example: a secondary alpha of 0.6 gives (int)(255 × 0.6) = 153; the cast truncates,
            // so 0.55 gives 140 rather than 140.25.
            linePaint.setAlpha((int) (255.0F * secondaryAlpha));

            Paint textPaint = new Paint();
            textPaint.setStyle(Paint.Style.STROKE);
            textPaint.setAntiAlias(true);
            textPaint.setStrokeWidth((float) getContext().getResources().getDimensionPixelSize(R.dimen.dimen_1dp));
            textPaint.setColor(getContext().getResources().getColor(AppUtils.getMappedThemeResource(R.color.android_attr_text_color_primary_inverse, getContext())));



            // This assignment, not the local paint above, is what the textPaint field holds,
            // configured from a reset state.
            this.textPaint = new Paint();
            int measureMargin = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_5dp);
            getContext().getResources().getDimensionPixelSize(R.dimen.dimen_4dp);
            float measureMargin2 = (float) measureMargin;
            DashPathEffect dashPathEffect = new DashPathEffect(new float[]{measureMargin2, measureMargin2}, 0.0f);
            this.textPaint.reset();
            this.textPaint.setAntiAlias(true);
            this.textPaint.setColor(getContext().getResources().getColor(AppUtils.getMappedThemeResource(R.color.android_attr_text_color_primary_inverse, getContext())));
            this.textPaint.setTextSize((float) getContext().getResources().getDimensionPixelSize(R.dimen.androidhnext_attr_text_size_body2));
            this.textPaint.setStyle(Paint.Style.FILL);
            // With centre alignment, the x passed to drawText marks the middle of the text, not
            // its left edge.
            this.textPaint.setTextAlign(Paint.Align.CENTER);
            // The fill paints set no anti-aliasing and take their alpha from the translucent
            // colour resources.
            this.tertiaryFillPaint = new Paint();
            this.tertiaryFillPaint.setStyle(Paint.Style.FILL);
            int measureMargin3 = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_3dp);
            this.tertiaryFillPaint.setColor(getContext().getResources().getColor(R.color.magic_color_tertiary_translucent));

            this.primaryFillPaint = new Paint();
            this.primaryFillPaint.setStyle(Paint.Style.FILL);
            int dimension = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_1_5dp);
            this.primaryFillPaint.setColor(getContext().getResources().getColor(R.color.magic_color_primary_translucent));

            Rect rect = new Rect();
            this.textPaint.getTextBounds("1", 0, "1".length(), rect);

    }


    @Override
    protected final void onDraw( Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = this.linePaint;
        if (paint == null) {
            Logger2.d("ChartPathView","onDraw mPaint == null");
        }
    }
}
