/*
 * Draws a 270-degree gauge. onLayout fixes the centre, a clamped radius and square arc bounds.
 * onDraw then paints, in order, 40 tick marks, a progress arc, an indicator tick and, once
 * animation has stopped, a centred value text. All four passes share the single textPaint, so each
 * step resets and reconfigures it before drawing. currentValue and targetValue are angles in
 * degrees on the same scale as arcStart; while they differ, onDraw and drawValueText post a frame
 * message, and stopAnimation clears the flag and any pending message so the text can appear.
 */
package com.hihonor.android.totemweather.view;

import com.hihonor.android.totemweather.PolicyState;
import com.hihonor.android.totemweather.AppUtils;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;

import com.hihonor.android.totemweather.AppConfig2;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.R;

import java.text.NumberFormat;

public class BasePressureDialView extends View {
    private static final int DELAY = 1;
    /**
     * Holds the single character U+2026, the horizontal ellipsis.
     */
    private static final char[] CHARS = {'\u2026'};
    private static final String ELLIPSIZE = new String(CHARS);

    /**
     * Chooses which value drives the arc and the indicator: 1 uses currentValue and 2 uses
     * targetValue. The default -1, or any other value, makes both passes only log.
     */
    protected int mode = -1;
    protected int color;
    protected Typeface typeface;
    protected TextPaint textPaint = new TextPaint();
    private RectF arcBounds;
    protected float dotWidth = 3;
    protected float radius;
    protected float textOffset;
    protected float textWidth;
    protected float currentValue;
    protected float targetValue;
    protected long frameInterval = 1000L / 60;
    protected long animDuration;
    protected float arcStart;
    protected float sweepOffset;
    protected float extraOffset;
    protected Interpolator interpolator;
    protected int dialStyle;
    protected float strokeWidth;
    protected int trackColor;
    protected String text = "";
    protected String minLabel = NumberFormat.getInstance().format(0L);
    protected String maxLabel = NumberFormat.getInstance().format(100L);
    protected LinearGradient gradient;
    protected boolean mirrored;
    protected float textSize;
    /**
     * drawTick adds this length at both ends of the indicator, so it reaches 2dp further inward
     * and 2dp further outward than the plain ticks drawn in onDraw.
     */
    private float lineInnerOffset = AppUtils.dpToPx(getContext(), 2);
    private float lineOuterOffset = AppUtils.dpToPx(getContext(), 2);
    private float[] lineCoords = new float[4];
    private double radians;
    private int tickCount = 40;
    /**
     * tickCount must stay above 1 because the step divides by tickCount - 1; with 40 ticks the
     * step is 270/39, about 6.92 degrees, so tick 0 sits at 135 and tick 39 lands exactly on 405.
     */
    private float tickAngleStep = 270.0f / (tickCount - 1);
    /**
     * Starts true, so the value text stays hidden until stopAnimation clears it; this class never
     * sets it back to true.
     */
    private boolean animating = true;
    protected float centerX;
    protected float centerY;

    // posts animation frames while the current value differs from the target
    private final Handler handler = new RadarWeatherHandler(this, Looper.getMainLooper(), DELAY);

    public BasePressureDialView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    static boolean isAnimating(BasePressureDialView basePressureDialView) {
        return basePressureDialView.animating;
    }

    /**
     * Fills points with the two ends of a radial line: the inner end at radius - strokeWidth -
     * innerOffset and the outer end at radius + outerOffset from the centre. Angles follow Canvas,
     * where 0 degrees points right and angles grow clockwise. Example: centre (200,200), radius
     * 200, strokeWidth 10, zero offsets and 90 degrees give (200,390) to (200,400).
     */
    private void computeLinePoints(float degrees, float innerOffset, float outerOffset, float[] points) {
        float radius = innerOffset;
        radians = Math.toRadians(degrees);
        points[0] = centerX + (this.radius - strokeWidth - radius) * ((float) Math.cos(radians));
        points[1] = centerY + (this.radius - strokeWidth - radius) * ((float) Math.sin(radians));
        points[2] = centerX + (this.radius + outerOffset) * ((float) Math.cos(radians));
        points[3] = centerY + (this.radius + outerOffset) * ((float) Math.sin(radians));
    }

    /**
     * Draws with whatever textPaint currently holds, which onDraw sets with setLinePaint(1) just
     * before.
     */
    private void drawTick(Canvas canvas, float angle) {
        float angle2 = angle;
        computeLinePoints(angle2, lineInnerOffset, lineOuterOffset, lineCoords);
        canvas.drawLine(lineCoords[0], lineCoords[1], lineCoords[2], lineCoords[3], textPaint);
    }

    protected void drawIndicator(Canvas canvas) {
        if (mode != 1 && mode != 2) {
            Logger2.d("BasePressureDialView", "drawCircleForeground");
        } else {
            // offset is value - arcStart, so arcStart + offset is the value itself.
            float offset = (mode == 1 ? currentValue : targetValue) - this.arcStart;
            float startAngle = arcStart;
            // Mirroring maps the angle to 540 - value, a reflection across the vertical axis that
            // swaps 135 and 405. Example: value 200 gives 200 degrees, or 340 when mirrored.
            float angle = mirrored ? 405f - ((startAngle + offset) - 135f) : startAngle + offset;

            drawTick(canvas, angle);
        }
    }

    /**
     * Sweeps offset = value - arcStart degrees clockwise and draws nothing when the value is at or
     * before arcStart. Unmirrored, the fill starts at arcStart. Mirrored, it starts at 540 -
     * value, so with arcStart 135 it always ends at 405 and grows from the right end. Example:
     * value 200 sweeps 65 degrees, either 135 to 200 or 340 to 405.
     */
    protected void drawArcProgress(Canvas canvas) {
        if (mode != 1 && mode != 2) {
            Logger2.d("BasePressureDialView", "drawCircleForeground");
        } else {
            float offset = (mode == 1 ? currentValue : targetValue) - this.arcStart;
            float angle = mirrored ? 405f - ((arcStart + offset) - 135f) : arcStart;

            if (mirrored && offset > 0.0f) {
                canvas.drawArc(arcBounds, angle, offset, false, textPaint);
            } else if (offset > 0.0f) {
                canvas.drawArc(arcBounds, angle, offset, false, textPaint);
            }
        }
    }

    /**
     * While animating, this draws no text; it only posts a frame message if the values still
     * differ and none is queued, so repeated draws do not stack messages. After stopAnimation, the
     * text is centred by textWidth with its baseline textOffset below the centre.
     */
    protected void drawValueText(Canvas canvas) {
        if (canvas != null && !TextUtils.isEmpty(this.text)) {
            if (animating) {
                if (Float.compare(currentValue, targetValue) != 0 && !handler.hasMessages(DELAY)) {
                    Handler handler = this.handler;
                    handler.sendEmptyMessage(DELAY);
                }
            } else {
                float textX = centerX - textWidth / 2.0f;
                float textY = centerY + textOffset;
                canvas.drawText(text, textX, textY, textPaint);
            }
        }
        return;
    }

    /**
     * Nothing here measures the text, so textWidth is not updated. The typeface depends on
     * PolicyState and otherwise falls back to the typeface field.
     */
    protected final void setTextStyle(float textSize, int textColor) {
        textPaint.reset();
        if (PolicyState.getInstance().isEnabled()) {
            textPaint.setTypeface(Typeface.create("HnChinese-medium", Typeface.NORMAL));
        } else {
            textPaint.setTypeface(this.typeface);
        }
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        return;
    }

    /**
     * Mode 0 gives the thin translucent tick style at 1.2dp; any other mode gives the indicator
     * style with round caps at 3dp. reset() first clears the gradient shader left on the paint by
     * the arc pass.
     */
    protected final void setLinePaint(int mode) {
        textPaint.reset();
        textPaint.setStyle(Paint.Style.STROKE);
        if (mode == 0) {
            textPaint.setColor(getContext().getResources().getColor(R.color.color_4DFFFFFF, null));
            textPaint.setStrokeWidth(AppUtils.dpToPx(getContext(), 1.2f));
        } else {
            textPaint.setColor(-1);
            textPaint.setStrokeCap(Paint.Cap.ROUND);
            textPaint.setStrokeWidth(AppUtils.dpToPx(getContext(), 3));
        }
        textPaint.setAntiAlias(true);
    }

    /**
     * Acts only once: clearing the flag, dropping queued frame messages and invalidating makes the
     * next onDraw draw the value text.
     */
    public final void stopAnimation() {
        if (this.animating) {
            this.animating = false;
            this.handler.removeMessages(DELAY);
            invalidate();
        }
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops queued frame messages so none arrive for a view that has left the window.
        this.handler.removeMessages(DELAY);
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until the view has a size. The order of the passes matters, because
        // setLinePaint and setTextStyle reset textPaint, so each pass overwrites the style of the
        // one before.
        if (getWidth() > 0 && getHeight() > 0) {
            setClipToOutline(false);

            setLinePaint(0);
            if (tickCount > 0 && arcBounds != null) {
                float angle;
                for (int i = 0; i < tickCount; ++i) {
                    // Ticks run clockwise from 135 to 405 degrees, leaving a 90-degree gap at the
                    // bottom. With zero offsets each tick spans from radius - strokeWidth to
                    // radius.
                    angle = tickAngleStep * (float) i + 135f;
                    computeLinePoints(angle, 0.0F, 0.0F, lineCoords);
                    canvas.drawLine(lineCoords[0], lineCoords[1], lineCoords[2], lineCoords[3], this.textPaint);
                }
            }
            // The gradient is rebuilt on every draw from the current width and runs right-to-left
            // when mirrored.
            if (mirrored) {
                gradient = new LinearGradient(getWidth(), 0, 0, 0, 0, 0xffd8d8d8, Shader.TileMode.CLAMP);
            } else {
                gradient = new LinearGradient(0, 0, getWidth(), 0, 0, 0xffd8d8d8, Shader.TileMode.CLAMP);
            }

            int color = this.color;
            float width = this.strokeWidth;
            LinearGradient gradient = this.gradient;
            textPaint.reset();
            textPaint.setAntiAlias(true);
            textPaint.setStrokeWidth(width);
            textPaint.setStyle(Paint.Style.STROKE);
            if (gradient != null) {
                textPaint.setShader(gradient);
            } else {
                textPaint.setStrokeCap(Paint.Cap.ROUND);
                textPaint.setColor(color);
            }

            drawArcProgress(canvas);

            this.setLinePaint(1);
            drawIndicator(canvas);

            color = this.color;
            setTextStyle(textSize, color);
            drawValueText(canvas);

            // The hasMessages check keeps a second message from being queued while one is still
            // pending.
            if (Float.compare(currentValue, targetValue) != 0 && !handler.hasMessages(DELAY)) {
                Handler handler = this.handler;
                handler.sendEmptyMessage(DELAY);
            }
        }
        return;
    }

    @Override
    protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getWidth() > 0 && getHeight() > 0) {
            // Under PolicyState, centerY is half the height; otherwise it is half the width, which
            // puts the dial at the top of a view that is taller than it is wide.
            centerX = getWidth() / 2.0f;
            if (PolicyState.getInstance().isEnabled()) {
                centerY = getHeight() / 2.0f;
            } else {
                centerY = getWidth() / 2.0f;
            }
            radius = getWidth() / 2.0f;

            // The radius starts at half the width and is capped at half of maxPaddingStart.
            // Example: screen width 1080 and a 24px dimension give maxPaddingStart 516 and a cap
            // of 258, so a 400px-wide view keeps radius 200.
            int maxPaddingStart = AppUtils.getScreenWidthPixels() / 2
                    - getResources().getDimensionPixelSize(
                    AppUtils.getMappedThemeResource(R.dimen.androidhnext_attr_max_padding_start, getContext()));

            if (radius > maxPaddingStart * 1.0f / 2) {
                radius = maxPaddingStart * 1.0f / 2;
            }

            // The arc is stroked along its centre line, so insetting the bounds by half the stroke
            // keeps the stroke's outer edge at radius. Example: radius 200, strokeWidth 10 and
            // centre (200,200) give bounds from 5 to 395 on both axes.
            float topVal = radius - strokeWidth / 2.0f;
            if (arcBounds == null) {
                arcBounds = new RectF(centerX - topVal, centerY - topVal, centerX + topVal, centerY + topVal);
            } else {
                arcBounds.left = centerX - topVal;
                arcBounds.top = centerY - topVal;
                arcBounds.right = centerX + topVal;
                arcBounds.bottom = topVal + centerY;
            }

        }
        return;
    }
}
