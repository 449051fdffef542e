/*
 * Draws a day forecast's high and low temperature curves as smoothed paths across item columns.
 * setData turns ChartValue lows and highs into screen points by scaling them into the padded chart
 * height, builds one path per series and posts a redraw. onDraw shifts the canvas left by
 * currentIndex columns and draws both whole paths dashed and faded. It then overlays a solid
 * stretch from beforeIndex up to endIndex, clears a half-column strip at highlightIndex and
 * finally places marker dots at currentIndex. All of this happens in an offscreen layer, so the
 * CLEAR paints erase only the curves. In RTL the x offsets are reversed and the shift uses the
 * mirrored index.
 */
package com.hihonor.android.totemweather.view.second;

import com.hihonor.android.totemweather.AppUtils;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.hihonor.android.totemweather.ChartValue;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.BuildersKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Day forecast high and low temperature curve view
 *
 */
public class SecondDayForecastChartLineView extends View {
    /**
     * Zero
     */
    public static final int ZERO = 0;

    /**
     * Drawable chart height
     */
    private float chartHeight;

    /**
     * Current point index
     */
    private int currentIndex;

    /**
     * Drawing Path of High Temperature Line
     */
    private Path highPath;

    /**
     * Drawing Path of Low Temperature Line
     */
    private Path lowPath;

    /**
     * Before the time breakpoint, solid line drawing, currentIndex -> beforeIndex
     */
    private int beforeIndex;

    /**
     * Dash effect of the dotted lines
     */
    private DashPathEffect dashEffect;

    /**
     * Lowest low across the items; computePoints subtracts it so the coldest value maps to the
     * bottom of the chart.
     */
    private float minValue;

    /**
     * Raw ChartValue list from setData, which computePoints reads.
     */
    private List points;

    /**
     * padding
     */
    private float padding;

    /**
     * Span from minValue to the highest high; computePoints forces it to 1 when it is zero so the
     * scale stays finite.
     */
    private float valueRange;

    private Paint highDotPaint;

    private Paint highLinePaint;

    private Paint lowDotPaint;

    private Paint lowLinePaint;

    /**
     * Paint clearing the area around the marker dots
     */
    private Paint clearPaint;

    /**
     * High temperature points
     */
    private PointF[] highPoints;

    /**
     * pixel
     */
    private int innerRadius;

    /**
     * Low temperature points
     */
    private PointF[] lowPoints;

    /**
     * Item width
     */
    private float itemWidth;

    /**
     * End index
     */
    private int endIndex;

    /**
     * Highlight index value
     */
    private int highlightIndex;

    /**
     * pixel
     */
    private int outerRadius;

    /**
     * Alpha of the dotted lines and past dots
     */
    private float alphaFactor;

    /**
     * Clipping for highlighted grids
     */
    private Path clipPath;

    /**
     * RTL open
     */
    private boolean isRtl;

    public SecondDayForecastChartLineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SecondDayForecastChartLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Without a context the paints stay null and onDraw returns at its null check.
        if (getContext() == null) {
            Logger2.warn("ChartPathView", "initPaint getContext() == null");
            return;
        }
        // Shared alpha for the dashed lines and faded dots; a factor of 0.5, for example, gives
        // alpha 127.
        alphaFactor = AppUtils.getFloatResource(R.dimen.magic_quaternary_content_alpha, getContext());

        highLinePaint = new Paint();
        highLinePaint.setAntiAlias(true);
        highLinePaint.setStyle(Paint.Style.STROKE);
        highLinePaint.setStrokeWidth(getContext().getResources().getDimensionPixelSize(R.dimen.dimen_3dp));
        highLinePaint.setColor(
                getContext().getResources().getColor(R.color.secondary_day_forecast_high_line_color, null));
        highLinePaint.setAlpha((int) (alphaFactor * 255));
        lowLinePaint = new Paint();
        lowLinePaint.setAntiAlias(true);
        lowLinePaint.setStyle(Paint.Style.STROKE);
        lowLinePaint.setStrokeWidth(getContext().getResources().getDimensionPixelSize(R.dimen.dimen_3dp));
        lowLinePaint.setColor(
                getContext().getResources().getColor(R.color.secondary_day_forecast_low_line_color, null));
        lowLinePaint.setAlpha((int) (alphaFactor * 255));

        // clearPaint erases a 6dp disc around each marker before the 3dp dot is drawn, leaving a
        // gap between curve and dot; this works only inside the layer saved in onDraw.
        clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        clearPaint.setStyle(Paint.Style.FILL);
        outerRadius = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_6dp);

        clearPaint.setColor(getContext().getResources().getColor(R.color.magic_color_tertiary_translucent));

        highDotPaint = new Paint();
        highDotPaint.setStyle(Paint.Style.FILL);
        innerRadius = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_3dp);

        highDotPaint.setColor(
                getContext().getResources().getColor(R.color.secondary_day_forecast_high_line_color, null));
        lowDotPaint = new Paint();
        lowDotPaint.setStyle(Paint.Style.FILL);
        lowDotPaint.setColor(
                getContext().getResources().getColor(R.color.secondary_day_forecast_low_line_color, null));
        // Dashed parameters
        int radius = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_3dp);
        // Dashes and gaps are each one 3dp length long, starting at phase zero.
        dashEffect = new DashPathEffect(new float[] {
                radius, radius
        }, ZERO);
        clipPath = new Path();
    }

    /**
     * Draw the marker dot at the current index
     *
     * @param canvas canvas
     * @param isBefore isBefore
     * @param points points
     * @param clearPaint clearPaint
     * @param dotPaint dotPaint
     */
    private void drawDots(Canvas canvas, boolean isBefore, PointF[] points, Paint clearPaint, Paint dotPaint) {
        // An out-of-range index or a null array only logs. Dots before the breakpoint use the
        // faded alpha; the rest are opaque.
        if (points != null && currentIndex < points.length) {
            if (isBefore) {
                dotPaint.setAlpha((int) (alphaFactor * 255));
            } else {
                dotPaint.setAlpha(255);
            }
            PointF current = points[currentIndex];
            canvas.drawCircle(current.x, current.y, outerRadius, clearPaint);

            canvas.drawCircle(current.x, current.y, innerRadius, dotPaint);
        } else {
            Logger2.warn("ChartPathView", "drawCircle mItems == null");
        }
    }

    /**
     * buildSmoothPath
     *
     * @param points points
     * @return Path
     */
    public static Path buildSmoothPath(PointF[] points) {
        Path path = new Path();
        // Null or empty input gives an empty path; a single point gives only a moveTo.
        if (points == null || points.length <= 0) {
            return path;
        }
        PointF point = points[0];
        // Reset path
        path.reset();
        path.moveTo(point.x, point.y);

        PointF mPo = points[0];
        path.moveTo(mPo.x, mPo.y);

        PointF mPn = null;
        PointF mPi = mPo;
        // Each segment is a cubic from the previous point mPo to the current point mPr. Its first
        // control point moves from mPo by 0.15 of the vector from mPi (the point before mPo) to
        // mPr. The second moves back from mPr by 0.15 of the vector from mPo to mPn (the next
        // point), so neighboring segments share a tangent direction. At the ends, mPi and mPn fall
        // back to the end points themselves. Example: points (0,0), (10,10), (20,0) give the first
        // segment the controls (1.5,1.5) and (7,10).
        for (int i = 1; i <= points.length - 1; i++) {
            PointF mPr = points[i];
            int nexti = (i + 1) > points.length - 1 ? points.length - 1 : i + 1;
            PointF nexti_p = points[nexti];
            mPn = nexti_p;
            float con = 0.15f;
            float x1 = mPr.x - mPi.x;
            float y1 = mPr.y - mPi.y;
            float x2 = mPn.x - mPo.x;
            float y2 = mPn.y - mPo.y;
            float o1 = mPo.x + con * x1;
            float o2 = mPo.y + con * y1;
            float i1 = mPr.x - con * x2;
            float i2 = mPr.y - con * y2;

            path.cubicTo(o1, o2, i1, i2, mPr.x, mPr.y);
            mPi = mPo;
            mPo = mPr;
        }
        return path;
    }

    private void drawSegment(Canvas canvas, PointF[] pointArray, Path path, Paint paint) {
        if (pointArray.length == 0 || beforeIndex >= pointArray.length) {
            Logger2.warn("ChartPathView", "drawLine points == 0 || mBeforeIndex > points.length");
            return;
        }
        // The length of a curve through points 0..beforeIndex marks where the solid stretch
        // starts. The length of a curve through the endIndex - beforeIndex points from beforeIndex
        // onward gives how far it runs. Since Stream.limit rejects a negative size, endIndex must
        // not be below beforeIndex. The sub-paths have end tangents that differ from the full
        // path's, so these lengths approximate positions on it.
        Path beforePath = buildSmoothPath(
                Arrays.stream(pointArray).limit(beforeIndex + 1).toArray(PointF[]::new));
        PathMeasure pathMeasure = new PathMeasure();
        pathMeasure.setPath(beforePath, false);
        float beforeLength = pathMeasure.getLength();
        Path afterPath = buildSmoothPath(
                Arrays.stream(pointArray).skip(beforeIndex).limit(endIndex - beforeIndex)
                        .toArray(PointF[]::new));
        pathMeasure.setPath(afterPath, false);
        float afterLength = pathMeasure.getLength();
        // start
        Path startPath = new Path();
        pathMeasure.setPath(path, false);
        // The piece is cut from the full path so it lies exactly on the dashed curve;
        // startWithMoveTo true lets it draw as a standalone path.
        pathMeasure.getSegment(
                beforeLength,
                beforeLength + afterLength,
                startPath,
                true);
        // draw path segment
        canvas.drawPath(startPath, paint);
    }

    /**
     * Get Points
     *
     * @param isLow isLow
     * @param list list
     * @param offsetX offsetX
     * @return PointF
     */
    public final PointF[] computePoints(boolean isLow, List list, float[] offsetX) {
        if (list == null) {
            Logger2.warn("ChartPathView", "getPoints mMaxValue == null");
            return new PointF[ZERO];
        }
        // A zero span, where every value is equal, would make the scale divide by zero; 1 is used
        // instead and stored back into the field.
        if (valueRange == 0f) {
            valueRange = 1f;
        }
        // pixels per value unit
        int size = list.size();
        float verticalFactor = chartHeight / valueRange;

        PointF[] points = new PointF[size];

        for (int i = ZERO; i < size; i++) {
            double value = isLow ? ((ChartValue) list.get(i)).getLow() - minValue
                    : ((ChartValue) list.get(i)).getHigh() - minValue;
            // Higher values get smaller y: y = chartHeight - (value - minValue) * chartHeight /
            // valueRange + padding. Example: chartHeight 100, padding 9, minValue 10 and
            // valueRange 20 put a value of 30 at y 9 (the padded top) and a value of 10 at y 109.
            float y = (float) (chartHeight - value * verticalFactor + padding);
            // offsetX needs at least as many entries as the list.
            points[i] = new PointF(offsetX[i], y);
        }
        return points;
    }

    /**
     * Set the chart data
     *
     * @param currentIndex Current time point
     * @param beforeIndex Before the time breakpoint, solid line drawing, currentIndex -> beforeIndex
     * @param endIndex Data End Time Point
     * @param highlightIndex highlightIndex
     * @param items item
     * @param itemWidth itemWidth
     * @param offsetX offsetX
     * @param chartHeight chartHeight
     */
    public final void setData(
            int currentIndex, int beforeIndex, int endIndex, int highlightIndex, ArrayList items, float itemWidth,
            float[] offsetX, float chartHeight) {
        this.currentIndex = currentIndex;
        this.itemWidth = itemWidth;
        this.beforeIndex = beforeIndex;
        this.points = items;
        this.endIndex = endIndex;
        this.highlightIndex = highlightIndex;
        this.chartHeight = chartHeight;

        isRtl = BuildersKt.isRtl();

        padding = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_9dp);
        // chartHeight shrinks by the padding at top and bottom; computePoints adds the padding
        // back, so points sit between padding and chartHeight + padding.
        this.chartHeight = this.chartHeight - this.padding * 2;
        // Once both paths exist, later calls only update indices, widths and chart height and then
        // redraw; the points and paths from the first call with data are kept.
        if (items == null || items.isEmpty() || offsetX == null || offsetX.length == 0 || (highPath != null
                && lowPath != null)) {
            postInvalidate();
            return;
        }
        this.points = items;
        int size = items.size();
        // Seeds from the first item, then scans for the lowest low and the highest high;
        // valueRange becomes their difference. Example: lows 12..15 and highs 20..25 give minValue
        // 12 and valueRange 13.
        minValue = ((ChartValue) items.get(0)).getLow();
        valueRange = ((ChartValue) items.get(0)).getHigh();
        for (int i = ZERO; i < size; i++) {
            ChartValue item = (ChartValue) items.get(i);
            valueRange = Math.max(valueRange, item.getHigh());
            minValue = Math.min(minValue, item.getLow());
        }
        valueRange = valueRange - minValue;

        if (isRtl) {
            // Reversing the offsets gives item i the x of column size-1-i, so the first item lands
            // furthest right.
            float[] temp = new float[offsetX.length];
            for (int i = 0; i < offsetX.length; i++) {
                temp[offsetX.length - 1 - i] = offsetX[i];
            }
            highPoints = computePoints(false, points, temp);
            lowPoints = computePoints(true, points, temp);
        } else {
            highPoints = computePoints(false, points, offsetX);
            lowPoints = computePoints(true, points, offsetX);
        }

        highPath = buildSmoothPath(highPoints);
        lowPath = buildSmoothPath(lowPoints);
        postInvalidate();
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (highLinePaint == null || lowLinePaint == null) {
            Logger2.warn("ChartPathView", "onDraw mPaint == null");
            return;
        }
        // Offscreen layer, so the CLEAR paints below erase only curve pixels; the early return
        // also restores it.
        int id = canvas.saveLayer(0f, 0f, getWidth(), getHeight(), null);
        if (highPoints == null || lowPoints == null || highPoints.length == ZERO || lowPoints.length == ZERO
                || highPath == null || lowPath == null) {
            Logger2.warn("ChartPathView", "onDraw points == null");
            canvas.restoreToCount(id);
            return;
        }
        // Shifts left by currentIndex columns of itemWidth; in RTL the columns run reversed, so
        // the mirrored index length-1-currentIndex is used instead.
        if (isRtl) {
            // RTL mirror
            int mirrorIndex = highPoints.length - 1 - currentIndex;
            canvas.translate(-(itemWidth * mirrorIndex), 0f);
        } else {
            canvas.translate(-(itemWidth * currentIndex), 0f);
        }
        // Dotted line drawing
        highLinePaint.setColor(
                getContext().getResources().getColor(R.color.secondary_day_forecast_high_line_color, null));
        lowLinePaint.setColor(
                getContext().getResources().getColor(R.color.secondary_day_forecast_low_line_color, null));
        // The complete curves are drawn dashed and faded first; the solid stretch drawn next
        // covers part of them.
        highLinePaint.setPathEffect(dashEffect);
        lowLinePaint.setPathEffect(dashEffect);
        highLinePaint.setAlpha((int) (255 * alphaFactor));
        lowLinePaint.setAlpha((int) (255 * alphaFactor));
        canvas.drawPath(highPath, highLinePaint);
        canvas.drawPath(lowPath, lowLinePaint);

        // Solid line drawing
        highLinePaint.setColor(
                getContext().getResources().getColor(R.color.secondary_day_forecast_high_line_color, null));
        lowLinePaint.setColor(
                getContext().getResources().getColor(R.color.secondary_day_forecast_low_line_color, null));
        // The solid stretch is drawn at full opacity with no dash effect.
        highLinePaint.setAlpha(255);
        highLinePaint.setPathEffect(null);
        lowLinePaint.setAlpha(255);
        lowLinePaint.setPathEffect(null);
        // Store the global clip boundaries, limiting the drawing of subsequent temperature curves
        canvas.save();
        // Contact rendering upper temperature curve
        drawSegment(canvas, highPoints, highPath, highLinePaint);

        // Contact rendering lower temperature curve
        drawSegment(canvas, lowPoints, lowPath, lowLinePaint);

        // The strip starts at the x of the point before highlightIndex, so highlightIndex must be
        // at least 1. It is half a column wide and runs right, or left in RTL without going below
        // 0. Clearing inside the clip erases both dashed and solid lines in that strip.
        if (highlightIndex < highPoints.length) {
            float left = highPoints[highlightIndex - 1].x;
            clipPath.reset();
            clipPath.moveTo(left, 0f);
            clipPath.lineTo(left, getHeight());
            clipPath.lineTo(isRtl ? Math.max(left - (itemWidth / 2f), 0) : left + (itemWidth / 2f), getHeight());
            clipPath.lineTo(isRtl ? Math.max(left - (itemWidth / 2f), 0) : (left + itemWidth / 2f), 0f);
            canvas.clipPath(clipPath);
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        }
        // Restoring drops the clip so it does not cut the dots drawn below.
        canvas.restore();

        // Dots are faded while the current index lies before the solid-line breakpoint.
        boolean isBefore = currentIndex < beforeIndex;

        // Draw Upper and Lower Marker Points
        drawDots(canvas, isBefore, highPoints, clearPaint, highDotPaint);
        drawDots(canvas, isBefore, lowPoints, clearPaint, lowDotPaint);

        canvas.restoreToCount(id);
    }
}
