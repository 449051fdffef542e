/*
 * Draws a horizontal track and, between the first and last item values, a rounded bar filled with
 * a linear gradient of the items' colors. It can also mark a selected value with a white dot set
 * inside a cleared ring. Callers pass value/color pairs to setItems, the value span to setRange
 * and the marked value to setSelectedValue. onDraw hands off to drawBar, which maps each value to
 * x as (value - rangeMin) / (rangeMax - rangeMin) * width. All drawing goes into an offscreen
 * layer, so the clearing paint removes only bar pixels. When the thumb sits near a bar end,
 * drawBar stretches that end and may store the shift in thumbOffset, which later draws reuse until
 * setSelectedValue resets it.
 */
package com.hihonor.android.totemweather.view.second;

import com.hihonor.android.totemweather.AppUtils;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.CollectionUtils;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.StyleableAttrs;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.Triple;

/**
 * Horizontal bar filled with a color gradient, with an optional thumb marking the selected value.
 */
public final class GradientHorizontalBarView extends View {
    /**
     * Shared by the background track, the gradient and the white dot; its shader and color are set
     * again before each use.
     */
    private final Paint fillPaint;

    /**
     * The CLEAR transfer mode punches the thumb ring out of the saved layer instead of painting a
     * color.
     */
    private final Paint clearPaint;

    /**
     * Value/color stops; drawBar and computeThumbX read the first and last entries as the two ends
     * of the gradient.
     */
    private ArrayList<Pair<Float, Integer>> items;

    private float barHeight;

    /**
     * Full view height, barHeight times heightMultiplier, e.g. 4dp * 3 = 12dp; the thumb ring's
     * radius is half of it and the dot's radius a quarter.
     */
    private float contentHeight;

    private float cornerRadius;

    private float heightMultiplier;

    private int backgroundColor;

    private float rangeMax;

    private float rangeMin;

    /**
     * Float.MAX_VALUE stands for no selection, which hasSelection checks.
     */
    private float selectedValue;

    /**
     * Horizontal shift added to the thumb when drawBar stretches the bar end that the selected
     * value coincides with; only setSelectedValue resets it.
     */
    private float thumbOffset;

    /**
     * Read once at construction; onDraw mirrors the canvas when it is true.
     */
    private boolean isRtl;

    public GradientHorizontalBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradientHorizontalBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Preconditions.checkParameterNotNull(context, "context");

        barHeight = AppUtils.dpToPx(context, 4f);
        rangeMax = 100f;
        cornerRadius = AppUtils.dpToPx(context, 8f);
        selectedValue = Float.MAX_VALUE;
        heightMultiplier = 3f;

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);

        clearPaint = new Paint();
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        items = new ArrayList<>();

        isRtl = getResources().getConfiguration().getLayoutDirection() == LAYOUT_DIRECTION_RTL;

        // Without XML attributes the defaults stand: a 4dp bar, 12dp content height, range 0..100,
        // no background and no selection.
        if (attrs == null) {
            contentHeight = barHeight * heightMultiplier;
            return;
        }

        TypedArray array = null;
        try {
            // Attribute indices are positions in StyleableAttrs.GRADIENT_HORIZONTAL_BAR_VIEW; each
            // read falls back to the current default.
            array = context.obtainStyledAttributes(attrs, StyleableAttrs.GRADIENT_HORIZONTAL_BAR_VIEW);
            backgroundColor = array.getColor(1, 0);
            rangeMin = array.getFloat(5, 0);
            rangeMax = array.getFloat(3, 100);
            barHeight = array.getDimension(0, barHeight);
            cornerRadius = array.getDimension(2, cornerRadius);
            selectedValue = array.getFloat(6, Float.MAX_VALUE);
            heightMultiplier = array.getFloat(4, 3f);
        } catch (Resources.NotFoundException e) {
            // A failing lookup keeps the fields read before the failure and defaults for the rest;
            // contentHeight is still derived below.
            Logger2.error(
                    "GradientHorizontalBarView", "ResourcesNotFoundException in setDigitTypeface: " + e.getMessage());
        } finally {
            if (array != null) {
                // The TypedArray is recycled on every path, including after the exception.
                array.recycle();
            }
        }

        contentHeight = barHeight * heightMultiplier;
    }

    /**
     * Thumb x position for the selected value, kept clear of the bar ends.
     *
     * @return x position
     */
    private float computeThumbX() {
        // Maps the selected value and the first and last item values with the same linear scale,
        // then nudges the thumb so its ring (radius contentHeight/2) stays inside the gradient.
        // Example: width 300, range 0..100, first item 0, contentHeight 12. A value of 2 maps to
        // 6, which is within 6 of the start, so it becomes 0 + 6 + 1dp. The division relies on
        // hasSelection having ensured a positive range.
        final float range = rangeMax - rangeMin;
        float offset = (selectedValue - rangeMin) / range * getWidth();
        final float min = (Float) ((Pair) CollectionUtils.first(items)).getFirst();
        final float finalOffset = (min - rangeMin) / range * getWidth();
        final float max = (Float) ((Pair) CollectionUtils.last(items)).getFirst();
        final float endOffset = (max - rangeMin) / range * getWidth();
        final int thumbDp = 1;
        // An exact hit on an end moves the center by exactly one radius; a near hit also gets an
        // extra 1dp of clearance.
        if (offset == finalOffset) {
            offset += contentHeight / 2;
        } else if (offset == endOffset) {
            offset -= contentHeight / 2;
        } else if (offset > finalOffset && offset - finalOffset <= contentHeight / 2) {
            offset = finalOffset + contentHeight / 2 + AppUtils.dpToPx(getContext(), thumbDp);
        } else if (offset < endOffset && offset >= endOffset - contentHeight / 2) {
            offset = endOffset - (contentHeight / 2 + AppUtils.dpToPx(getContext(), thumbDp));
        }
        return offset;
    }

    private boolean hasSelection() {
        final int minSize = 1;
        // True only with a set value, at least two items and a positive range, which computeThumbX
        // needs for its first/last lookups and its division.
        return selectedValue != Float.MAX_VALUE && items.size() > minSize && rangeMax > rangeMin;
    }

    private void drawBar(Canvas canvas) {
        final int minSize = 1;
        final float bottomDp = 4.2f;
        final int shift = 4;
        final int divisor = 2;
        RectF r;
        // Offscreen layer, so the CLEAR circle below erases only this bar's pixels and not what
        // lies behind the view; restoreToCount at the end composites it.
        int id = canvas.saveLayer(0f, 0f, getWidth(), getHeight(), null);

        int bg = backgroundColor;
        Paint paint = fillPaint;

        // A zero color skips the track; otherwise a full-width rounded track barHeight tall is
        // centered at contentHeight/2.
        if (bg != 0) {
            paint.setShader(null);
            float cy = contentHeight / divisor;
            float halfBar = barHeight / divisor;
            r = new RectF(0f, cy - halfBar, 1f * getWidth(), cy + halfBar);
            paint.setColor(backgroundColor);
            canvas.drawRoundRect(r, cornerRadius, cornerRadius, paint);
        }

        final float range = rangeMax - rangeMin;
        final float min = items.isEmpty() ? 0f : (Float) ((Pair) CollectionUtils.first(items)).getFirst();
        final float max = items.isEmpty() ? 0f : (Float) ((Pair) CollectionUtils.last(items)).getFirst();
        // A zero range, fewer than two items or equal first and last values leaves only the track;
        // the last check also keeps max - min from being a zero divisor.
        if (range != 0f) {
            float startY = contentHeight / divisor - barHeight / divisor;
            float endY = contentHeight / divisor + barHeight / divisor;
            if (items.size() > minSize && max != min) {
                List<Triple<Float, Integer, Float>> offsets = new ArrayList<>();

                // Each stop gets its x on the range scale and a gradient position normalized
                // between the first and last item values, so the first stop sits at 0 and the last
                // at 1. Example: range 0..100, width 200, items 20 and 60 give x values 40 and 120
                // with positions 0 and 1.
                for (Pair<Float, Integer> pair : items) {
                    float fraction = (pair.getFirst() - rangeMin) / range;
                    float offset = fraction * getWidth();
                    float colorPosition = (pair.getFirst() - min) / (max - min);
                    offsets.add(new Triple<>(offset, pair.getSecond(), colorPosition));
                }

                float startX = (float) ((Triple) CollectionUtils.first(offsets)).getFirst();
                float endX = (float) ((Triple) CollectionUtils.last(offsets)).getFirst();

                // With a selection, the gradient ends may be widened so the thumb ring does not
                // overhang the colored part; intervalDp (4.2dp) is the margin kept between the
                // ring edge and the bar end.
                if (hasSelection()) {
                    float intervalDp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, bottomDp,
                            getContext().getResources().getDisplayMetrics());
                    float centerThumbX = computeThumbX();
                    Pair<Float, Float> dot = new Pair<>(centerThumbX, contentHeight / shift);
                    Pair<Float, Float> thumb = new Pair<>(centerThumbX, contentHeight / divisor);
                    // dotSize ends up as the ring's right edge, x + contentHeight/2. Whenever x is
                    // at least contentHeight/2, padding ends up as the ring's left edge, x -
                    // contentHeight/2.
                    float dotSize = (Float) thumb.getFirst() + (Float) thumb.getSecond();
                    float thumbDotSize = (Float) dot.getFirst() + (Float) dot.getSecond();
                    if (dotSize < thumbDotSize) {
                        dotSize = thumbDotSize;
                    }
                    float padding = Math.abs(thumb.getFirst() - thumb.getSecond());
                    float dpThumbDotSize = Math.abs(dot.getFirst() - dot.getSecond());
                    if (padding > dpThumbDotSize) {
                        padding = dpThumbDotSize;
                    }
                    // leftSize is how far the ring's right edge passes endX. An overshoot, or a
                    // gap smaller than intervalDp, moves endX so the edge lies intervalDp inside
                    // it, capped at the view width. Example: endX 280, ring edge 285, intervalDp
                    // 10 and width 300 give extra 15 against a cap of 20, so endX becomes 295.
                    float leftSize = dotSize - endX;
                    if (leftSize >= 0) {
                        float extra = Math.abs(leftSize) + intervalDp;
                        float diff = getWidth() - endX;
                        float diffRes = extra;
                        if (extra > diff) {
                            diffRes = diff;
                        }
                        endX += diffRes;
                        // When the selection equals the last item exactly, the thumb shifts by the
                        // same amount so it stays aligned with the stretched end.
                        thumbOffset = selectedValue == (float) ((Pair) CollectionUtils.last(items)).getFirst() ? diffRes
                                : thumbOffset;
                    } else if (Math.abs(leftSize) < intervalDp) {
                        float extra = intervalDp - Math.abs(leftSize);
                        float diff = getWidth() - endX;
                        float diffRes = extra;
                        if (extra > diff) {
                            diffRes = diff;
                        }
                        endX += diffRes;
                        thumbOffset = selectedValue == (float) ((Pair) CollectionUtils.last(items)).getFirst() ? diffRes
                                : thumbOffset;
                    }
                    // This mirrors the right-end logic: calc is zero or negative and is clamped at
                    // -startX, so startX never drops below 0.
                    float leftShift = padding - startX;
                    if (leftShift <= 0) {
                        float plusOffset = 0 - Math.abs(leftShift) - intervalDp;
                        float calc = plusOffset < (0 - startX) ? (0 - startX) : plusOffset;
                        startX += calc;
                        thumbOffset = selectedValue == (float) ((Pair) CollectionUtils.first(items)).getFirst() ? calc
                                : thumbOffset;
                    } else if (Math.abs(leftShift) <= intervalDp) {
                        float minusOffset = Math.abs(leftShift) - intervalDp;
                        float calc = minusOffset < (0 - startX) ? (0 - startX) : minusOffset;
                        startX += calc;
                        thumbOffset = selectedValue == (float) ((Pair) CollectionUtils.first(items)).getFirst() ? calc
                                : thumbOffset;
                    }
                }

                r = new RectF(startX, startY, endX, endY);
                List<Integer> elements = new ArrayList<>(CollectionUtils.asCollection(offsets));

                // Each stop's color is appended in stop order; its normalized position follows in
                // the same order below.
                for (Triple<Float, Integer, Float> triple : offsets) {
                    elements.add(triple.getSecond());
                }

                int[] colors = CollectionUtils.toIntArray(elements);
                List<Float> positions = new ArrayList<>(CollectionUtils.asCollection(offsets));

                for (Triple<Float, Integer, Float> triple : offsets) {
                    positions.add(triple.getThird());
                }

                float[] floatArr = CollectionUtils.toFloatArray(positions);
                // The gradient spans the possibly widened startX..endX, so widening stretches the
                // colors instead of leaving uncolored ends.
                paint.setShader(new LinearGradient(
                        startX, 0f, endX, 0f, colors, floatArr, Shader.TileMode.CLAMP));
                // An opaque white base color keeps the paint's alpha from fading the shader.
                paint.setColor(-1);
                float strokeWidth = barHeight / divisor;
                paint.setStrokeWidth(strokeWidth);
                canvas.drawRoundRect(r, cornerRadius, cornerRadius, paint);
            }
        }
        // The thumb is drawn last. A CLEAR circle of radius contentHeight/2 cuts a hole through
        // bar and track, then a white dot of radius contentHeight/4 goes in its center, both
        // shifted by thumbOffset.
        if (hasSelection()) {
            Pair<Float, Float> dotInfo = new Pair<>(computeThumbX(), contentHeight / shift);
            Pair<Float, Float> thumbInfo = new Pair<>(computeThumbX(), contentHeight / divisor);

            canvas.drawCircle((Float) thumbInfo.getFirst() + thumbOffset, contentHeight / divisor,
                    (Float) thumbInfo.getSecond(), clearPaint);

            paint.setShader(null);
            paint.setColor(Color.parseColor("#FFFFFF"));
            // getHeight() / 2 matches contentHeight / 2 once onMeasure has set the height.
            canvas.drawCircle((Float) dotInfo.getFirst() + thumbOffset, (float) getHeight() / divisor,
                    (Float) dotInfo.getSecond(), paint);
        }

        canvas.restoreToCount(id);
    }

    /**
     * setItems
     *
     * @param items items
     */
    public final void setItems(List<Pair<Float, Integer>> items) {
        // Copies the caller's entries into the view's own list, so later changes to the argument
        // list do not reach the view; thumbOffset is kept.
        this.items.clear();
        this.items.addAll(items);
        invalidate();
    }

    /**
     * setSelectedValue
     *
     * @param selectedValue selectedValue
     */
    public final void setSelectedValue(float selectedValue) {
        this.selectedValue = selectedValue;
        // A new value discards the shift computed for the previous one; drawBar recomputes it on
        // the next draw.
        thumbOffset = 0f;
        invalidate();
    }

    /**
     * setRange
     *
     * @param min min
     * @param max max
     */
    public final void setRange(float min, float max) {
        // No redraw is requested here; the new range appears at the next draw, such as one
        // triggered by setItems or setSelectedValue.
        rangeMin = min;
        rangeMax = max;
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        Preconditions.checkParameterNotNull(canvas, "canvas");
        final int factor = 2;
        // RTL mirrors the whole drawing around the view's center, so drawBar always works in
        // left-to-right coordinates.
        if (isRtl) {
            float dx = -1f;
            float cx = (float) getWidth() / factor;
            float cy = (float) getHeight() / factor;
            canvas.save();
            canvas.scale(dx, 1f, cx, cy);
            super.onDraw(canvas);
            drawBar(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
            drawBar(canvas);
        }
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is fixed to contentHeight whatever the parent offers.
        setMeasuredDimension(widthMeasureSpec, (int) contentHeight);
    }
}
