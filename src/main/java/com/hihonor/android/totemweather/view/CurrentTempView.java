/*
 * Draws the temperature unit string as text. onFinishInflate reads sizes, colour and offsets from
 * resources, adjusts them for PolicyState and Myanmar numbering, and defaults the text to the
 * unit. onDraw then places the text either relative to the view centre or at a fixed point.
 * applyTextStyle resets and restyles the shared paint before each use.
 */
package com.hihonor.android.totemweather.view;

import com.hihonor.android.totemweather.PolicyState;
import com.hihonor.android.totemweather.AppUtils;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.hihonor.android.totemweather.AppConfig2;
import com.hihonor.android.totemweather.FloatFormatter;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.WeatherUtils2;
import com.hihonor.android.totemweather.BuildersKt;

import java.util.ArrayList;

public class CurrentTempView extends View {
    /**
     * Set in the constructor because onFinishInflate and the subclass read it.
     */
    protected Resources resources;
    protected Paint paint = new Paint();
    protected float tempSize;
    protected float unitSize;
    private int textColor;
    private int alpha = 255;
    private int secondaryAlpha = 255;
    private Typeface typeface;
    private String text;
    private float unitLeft;
    private float unitTop;
    /**
     * -1 means no fixed position. onDraw uses fixedX and fixedY only when fixedX is non-negative,
     * and it then draws with secondaryAlpha.
     */
    private float fixedX = -1.0f;
    private float fixedY = -1.0f;

    public CurrentTempView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Paint paint = new Paint();
        new ArrayList();
        boolean isRightToLeftLanguage = BuildersKt.isRightToLeftLanguage();
        resources = getResources();
        typeface = AppUtils.fontLight;
        this.paint.setFontFeatureSettings("pnum");
    }

    /**
     * reset() clears earlier settings. The colour is set before the alpha, so setAlpha replaces
     * the alpha channel of that colour.
     */
    protected final void applyTextStyle(float textSize, int color, int alpha) {
        this.paint.reset();
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setTypeface(this.typeface);
        this.paint.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        this.paint.setTextSize(textSize);
        this.paint.setColor(color);
        this.paint.setAlpha(alpha);
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getWidth() > 0 && getHeight() > 0) {
            applyTextStyle(this.tempSize, textColor, alpha);
            getWidth();
            getHeight();
            // The baseline is offset from the centre. Example: width 300, height 200, unitLeft 40
            // and unitTop 20 put the text at (190, 120).
            float unitX = (0.0f + getWidth()) / 2.0f + unitLeft;

            applyTextStyle(unitSize, textColor, fixedX < 0.0f ? alpha : secondaryAlpha);
            float unitY = getHeight() / 2.0f + unitTop;
            // Set after applyTextStyle, because that call resets the paint.
            this.paint.setFontVariationSettings("'wght' 600");
            if (fixedX < 0.0f) {
                canvas.drawText(text, unitX, unitY, this.paint);
            } else {
                canvas.drawText(text, fixedX, fixedY, this.paint);
            }
        }
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The order matters: the PolicyState branch replaces the sizes and the colour, and the
        // Myanmar step then scales whichever values are in place. It halves tempSize and unitTop
        // and keeps 70% of unitSize.
        tempSize = resources.getDimension(R.dimen.current_temp_size);
        unitSize = resources.getDimension(R.dimen.current_temp_unit_size);
        textColor = resources.getColor(R.color.white_80_percent_color);

        this.unitTop = resources.getDimension(R.dimen.current_temp_unit_fromtop);
        float padding = resources.getDimension(R.dimen.home_current_temp_padding_total);
        this.unitLeft = resources.getDimension(R.dimen.current_temp_unit_fromleft);
        if (PolicyState.getInstance().isEnabled()) {
            tempSize = resources.getDimension(R.dimen.dimen_100dp);
            unitSize = resources.getDimension(R.dimen.dimen_36sp);
            resources.getDimension(R.dimen.dimen_5dp);
            textColor = resources.getColor(R.color.android_attr_text_color_primary_inverse);
        }
        if (BuildersKt.isMyanmarNumbering()) {
            tempSize = tempSize * 0.5f;
            unitSize = 0.7f * unitSize;
            unitTop = unitTop * 0.5f;
        }
        // The text is replaced only when it is empty, so a value set earlier is kept.
        if (TextUtils.isEmpty(text)) {
            text = FloatFormatter.getTemperatureUnit(getContext());
        }
        applyTextStyle(unitSize, textColor, secondaryAlpha);
        this.paint.measureText(text);
    }
}
