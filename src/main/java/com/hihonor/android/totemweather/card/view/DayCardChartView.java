/*
 * Draws a daily temperature chart with one curve for highs and one for lows, each column lined up
 * with the centre of a child view of a DayForecastWeather row. The caller first supplies real data
 * through setWeatherData, or placeholder values through setForecastWeather. Both store the models,
 * the temperature scale, the last passed day and the visible day count, then request a redraw.
 * onDraw reads the child positions into axisPositions, turns the models into points with
 * computePoints, and draws curve, dots and labels for highs and then for lows. onMeasure must have
 * run first so that chartHeight, the height left inside the vertical padding, is known.
 */
package com.hihonor.android.totemweather.card.view;

import com.hihonor.android.totemweather.AppUtils;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.hihonor.android.totemweather.DeviceEnv;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.card.base.DayForecastModel;
import com.hihonor.android.totemweather.StringUtils;
import com.hihonor.android.totemweather.BuildersKt;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Daily forecast Description:DayCardChartView
 *
 */
public class DayCardChartView extends View {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    private static final String TAG = "DayCardChartView";

    /**
     * Fraction of the distance to neighbouring points used to place the Bezier control points; 0
     * would make every segment straight, and larger values make the bends rounder.
     */
    private static final float SMOOTHING = 0.15f;

    /**
     * Space kept above and below the chart for labels: text height plus dash length, dot radius
     * and 1dp, set in the constructor; onMeasure subtracts it twice from the measured height.
     */
    private float verticalPadding;

    private float textHeight;

    private float textOffset;

    /**
     * Drawable height between the two paddings, set in onMeasure; computePoints divides it by the
     * temperature range.
     */
    private float chartHeight;

    private int dotRadius;

    private int innerDotRadius;

    private DashPathEffect dashEffect;

    private Paint linePaint;

    private Paint textPaint;

    private Paint dotPaint;

    private Paint innerDotPaint;

    private Path curvePath;

    private int dotColor;

    private int minTemp = 0;

    /**
     * After setWeatherData this holds the range (highest minus lowest temperature), not the
     * highest temperature, and onDraw passes it to computePoints as its min argument.
     */
    private int maxTemp = 100;

    /**
     * Index of the last model whose time has passed, or -1 when none has; dots and labels up to
     * this index are drawn as past days.
     */
    private int selectedIndex = -1;

    /**
     * Number of leading days drawn with their own data; it is -1 until data arrives, and
     * drawSmoothCurve draws nothing while it is 0 or less.
     */
    private int visibleCount = -1;

    private ArrayList forecastModels;

    /**
     * True while the setForecastWeather placeholder is shown, which labels every point with a dash
     * instead of a number.
     */
    private boolean placeholderMode;

    private boolean isDay = true;

    private String temperatureUnit;

    /**
     * Horizontal centre of each child of weatherView, refilled on every onDraw and read by index
     * in computePoints.
     */
    private float[] axisPositions;

    private DayForecastWeather weatherView;

    /**
     * Dimming for the dashed and past parts as a 0..1 fraction; it is multiplied by 255 before use
     * as a Paint alpha, so 0.6 gives 153.
     */
    private float secondaryAlpha;

    public DayCardChartView(Context context, @Nullable AttributeSet attrset) {
        this(context, attrset, 0);
    }

    public DayCardChartView(Context context, @Nullable AttributeSet attrSet, int defStyleAttr) {
        super(context, attrSet, defStyleAttr);

        // Every paint and size used for drawing is set only inside this branch.
        Resources resource = getResources();
        if (resource != null) {
            secondaryAlpha = AppUtils.getFloatResource(R.dimen.magic_secondary_content_alpha,
                    getContext());

            // init line paint
            linePaint = new Paint();
            linePaint.setStrokeWidth(resource.getDimensionPixelSize(R.dimen.dimen_1dp));
            linePaint.setAntiAlias(true);
            int color = resource.getColor(R.color.magic_text_primary_inverse_translucent, null);
            linePaint.setColor(color);
            linePaint.setStyle(Paint.Style.STROKE);

            float dashLength = resource.getDimensionPixelSize(R.dimen.dimen_4dp);
            // Equal on and off lengths of 4dp give the dashed style used for the full background
            // curve and for the trailing straight segment.
            dashEffect = new DashPathEffect(new float[] {dashLength, dashLength}, 0);

            // init text
            textPaint = new Paint();
            textPaint.setAntiAlias(true);
            textPaint.setTextSize(resource.getDimensionPixelSize(R.dimen.text_size_12dp));
            textPaint.setColor(color);
            textPaint.setTypeface(Typeface.create("textFontFamilyRegular", Typeface.NORMAL));

            curvePath = new Path();

            // init the point
            dotPaint = new Paint();
            dotPaint.setAntiAlias(true);
            dotPaint.setStyle(Paint.Style.FILL);
            dotRadius = resource.getDimensionPixelSize(R.dimen.dimen_3dp);
            dotColor = resource.getColor(R.color.magic_color_tertiary_translucent, null);
            dotPaint.setColor(dotColor);

            // inner point
            innerDotPaint = new Paint();
            innerDotPaint.setStyle(Paint.Style.FILL);
            innerDotRadius = resource.getDimensionPixelSize(R.dimen.dimen_1_5dp);
            innerDotPaint.setColor(resource.getColor(R.color.magic_color_primary_translucent, null));

            temperatureUnit = resource.getString(R.string.temperature_unit);

            Rect rect = new Rect();
            // Height of a digit's bounds; low labels are pushed down by this much because text is
            // drawn up from its baseline.
            textPaint.getTextBounds("1", 0, 1, rect);
            textHeight = rect.bottom - rect.top;

            // Labels sit one dash length plus one dot radius away from their point so that they
            // clear the dot.
            textOffset = dashLength + dotRadius;
            float offset = resource.getDimensionPixelSize(R.dimen.dimen_1dp);
            verticalPadding = textHeight + textOffset + offset;
        }
    }

    /**
     * Draws one temperature line over the first visibleCount points in three layers: the whole
     * smooth curve dashed and dimmed, then the part after the passed days solid on top of it, then
     * a dashed straight line from the last visible point to the last point in the row.
     */
    private void drawSmoothCurve(Canvas canvas, PointF[] points) {
        int pointLenth = 0;
        if (points.length == pointLenth) {
            return;
        }
        if (visibleCount <= 0) {
            Logger2.logWarn(TAG, "after time index <= 0");
            return;
        }
        // Only the visible days form the curve; the days after them are covered by the straight
        // segment drawn at the end.
        PointF[] pathpoints = Arrays.stream(points).limit(visibleCount).toArray(PointF[]::new);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setPathEffect(dashEffect);
        PointF first = pathpoints[0];
        int second = 1;
        PointF previous = first;
        curvePath.reset();
        curvePath.moveTo(first.x, first.y);
        curvePath.moveTo(pathpoints[0].x, pathpoints[0].y);
        // control points are taken from the neighbouring points of each segment
        while (second < pathpoints.length) {
            PointF location = pathpoints[second];
            // At the last point the following neighbour is the point itself, so the final tangent
            // depends only on the point before it.
            int next = second + 1 < pathpoints.length ? second + 1 : second;
            PointF next2 = pathpoints[next];
            // The first control point is the segment start moved by 0.15 of the vector from the
            // point before it; the second is the segment end moved back by 0.15 of the vector from
            // the start to the point after it. For points (0,0), (10,10), (20,0), the first
            // segment's controls are (1.5,1.5) and (7,10).
            float range = (location.x - previous.x) * SMOOTHING;
            float point = (location.y - previous.y) * SMOOTHING;
            float split = (next2.x - first.x) * SMOOTHING;
            float y = (next2.y - first.y) * SMOOTHING;
            curvePath.cubicTo(first.x + range, first.y + point, location.x - split, location.y - y, location.x,
                    location.y);
            previous = first;
            first = location;
            second++;
        }
        // The full curve is drawn first, dashed at secondary alpha, as the background that the
        // solid part covers.
        linePaint.setAlpha((int) (secondaryAlpha * 255f));
        canvas.drawPath(curvePath, linePaint);
        linePaint.setAlpha(255);
        linePaint.setPathEffect(null);

        // The solid part starts at a distance equal to the length of the straight polyline through
        // points 0 to selectedIndex+1. With selectedIndex -1 the polyline is a single point, its
        // length is 0, and the whole curve is drawn solid.
        PathMeasure measure = new PathMeasure();
        Path drawPath = new Path();
        drawPath.moveTo(pathpoints[0].x, pathpoints[0].y);
        int templength = 0;
        while (templength < pathpoints.length) {
            if (templength <= selectedIndex + 1) {
                drawPath.lineTo(pathpoints[templength].x, pathpoints[templength].y);
            }
            templength++;
        }
        measure.setPath(drawPath, false);
        float measureLength = measure.getLength();
        measure.setPath(curvePath, false);
        float pathLength = measure.getLength();
        Path dstPath = new Path();
        // With startWithMoveTo true, getSegment copies the curve from that distance to its end
        // into dstPath; at this point the paint has no dash and full alpha.
        measure.getSegment(measureLength, pathLength, dstPath, true);
        canvas.drawPath(dstPath, linePaint);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setPathEffect(dashEffect);
        Path tempPath = new Path();
        // The trailing segment uses the full points array rather than the trimmed one, joining all
        // days past visibleCount with one dashed straight line.
        PointF startPoint = points[visibleCount - 1];
        tempPath.moveTo(startPoint.x, startPoint.y);
        int tempLength = points.length - 1;
        PointF endPoint = points[tempLength];
        tempPath.lineTo(endPoint.x, endPoint.y);
        linePaint.setAlpha((int) (secondaryAlpha * 255f));
        canvas.drawPath(tempPath, linePaint);
    }

    /**
     * Draws dots for the visible days only: days up to selectedIndex get a single filled dot in
     * the day or night colour, and later days get a tertiary dot with a smaller inner dot.
     */
    private void drawPoints(Canvas canvas, PointF[] points) {
        int pointsLength = 0;
        if (points.length == pointsLength) {
            return;
        }
        for (int i = 0; i < points.length; i++) {
            if (i >= visibleCount) {
                continue;
            }
            PointF point = points[i];
            if (i > selectedIndex) {
                dotPaint.setColor(dotColor);
                canvas.drawCircle(point.x, point.y, dotRadius, dotPaint);
                canvas.drawCircle(point.x, point.y, innerDotRadius, innerDotPaint);
            } else {
                if (isDay) {
                    dotPaint.setColor(getResources().getColor(R.color.magic_primary_inverse_dark));
                } else {
                    dotPaint.setColor(getResources().getColor(R.color.magic_color_tips_bg_translucent));
                }
                canvas.drawCircle(point.x, point.y, dotRadius, dotPaint);
            }

        }
    }

    /**
     * Writes a label centred on each point, above it for highs and below it for lows; for lows the
     * extra textHeight moves the baseline down so the top of the text clears the dot.
     */
    private void drawLabels(Canvas canvas, PointF[] points, boolean low) {
        String num;
        float temp;
        int pointsLength = 0;
        if (points.length == pointsLength) {
            return;
        }
        for (int i = 0; i < points.length; i++) {
            PointF point = points[i];
            DayForecastModel dayForecastModel = (DayForecastModel) forecastModels.get(i);
            if (low) {
                temp = point.y + textHeight + textOffset;
                // pointsLength is reused here to hold this day's temperature.
                pointsLength = dayForecastModel.getLowTemp();
            } else {
                temp = point.y - textOffset;
                pointsLength = dayForecastModel.getHighTemp();
            }
            String format = null;
            // Placeholder labels show a dash with the unit, with the unit first in right-to-left
            // layouts.
            if (placeholderMode) {
                if (BuildersKt.isRtl()) {
                    format = StringUtils.concat(new StringBuilder(), temperatureUnit, "-");
                } else {
                    format = "-" + temperatureUnit;
                }
            } else {
                if (i < visibleCount) {
                    format = pointsLength + temperatureUnit;
                    format = BuildersKt.formatNumbersBidi(format, temperatureUnit);
                } else {
                    // Days past visibleCount get an empty label, matching their missing dots.
                    format = "";
                }
            }
            // Labels of passed days are dimmed to secondary alpha.
            if (i <= selectedIndex) {
                this.textPaint.setAlpha((int) (secondaryAlpha * 255f));
            } else {
                this.textPaint.setAlpha(255);
            }
            canvas.drawText(format,
                    point.x - this.textPaint.measureText(format) / 2f, temp, this.textPaint);
        }
    }

    /**
     * Maps each model's high or low temperature to a point at its column's x. onDraw passes the
     * range as min and the lowest temperature as max, so y = chartHeight - (temp - lowest) *
     * chartHeight / range + y offset. With chartHeight 120, lowest 18, range 12 and offset 20, a
     * 30-degree high lands at 20 (the chart top) and an 18-degree low at 140.
     */
    public final PointF[] computePoints(boolean low, ArrayList models, int min, int max, float y) {
        int voidLength = 0;
        if (models == null || models.size() == voidLength) {
            return new PointF[0];
        }
        // Without column positions from onDraw there is no x to place points on, so an empty array
        // comes back and the draw methods return at once.
        if (axisPositions == null || axisPositions.length == voidLength) {
            return new PointF[0];
        }

        int length = models.size();

        // A range of 0, as when every temperature is equal, is treated as 1 so that lineSize stays
        // finite.
        if (min == 0) {
            min = 1;
        }
        float lineSize = chartHeight / min;
        PointF[] results = new PointF[length];
        for (int i = 0; i < length; i++) {
            DayForecastModel model = (DayForecastModel) models.get(i);
            int temp;
            if (low) {
                temp = model.getLowTemp();
            } else {
                temp = model.getHighTemp();
            }
            voidLength = temp - max;
            float calculatePoint = chartHeight - voidLength * lineSize + y;
            results[i] = new PointF(axisPositions[i], calculatePoint);
        }
        return results;
    }

    /**
     * Fills the chart with placeholder data: one model per child column with high 75 and low 25 on
     * a 0..100 scale, so both lines lie flat a quarter of the height from the top and from the
     * bottom, labelled with dashes.
     */
    public final void setForecastWeather(DayForecastWeather forecastWeather) {
        weatherView = forecastWeather;
        if (weatherView == null) {
            Logger2.logError(TAG, "setValue mDayForecastWeather is null ");
            return;
        }
        forecastModels = new ArrayList();
        selectedIndex = -1;
        placeholderMode = true;
        isDay = true;
        int size = weatherView.getChildCount();
        int i = 0;
        while (i < size) {
            DayForecastModel model = new DayForecastModel();
            model.setHighTemp(75);
            model.setLowTemp(25);
            forecastModels.add(model);
            ++i;
        }
        // Every placeholder day counts as visible and none as passed.
        visibleCount = forecastModels.size();
        maxTemp = 100;
        minTemp = 0;
        postInvalidate();
    }

    /**
     * Loads real forecast data, where position is the index of the last day drawn with its own
     * values; visibleCount becomes position+1, capped at the list size.
     */
    public final void setWeatherData(boolean isDay, ArrayList data, DayForecastWeather forecastWeather,
                                     int position) {
        weatherView = forecastWeather;
        if (weatherView == null) {
            Logger2.logError(TAG, "setValue mDayForecastWeather is null isDay = " + isDay);
            return;
        }
        forecastModels = new ArrayList();
        selectedIndex = -1;
        placeholderMode = false;
        DayForecastModel special = null;
        String content = "";
        if (data != null && !data.isEmpty()) {
            int size = data.size();
            visibleCount = Math.min(size, position + 1);
            // Models after position are overwritten with the values at position, so the trailing
            // dashed line stays flat; the caller's model objects are changed in place.
            if (position < size) {
                special = (DayForecastModel) data.get(position);
            }
            DayForecastModel first = (DayForecastModel) data.get(0);
            maxTemp = first.getHighTemp();
            minTemp = first.getLowTemp();
            for (int i = 0; i < size; i++) {
                DayForecastModel model = (DayForecastModel) data.get(i);
                if (special != null && i > position) {
                    model.setHighTemp(special.getHighTemp());
                    model.setLowTemp(special.getLowTemp());
                }
                // The scale covers every day, including the overwritten ones, and selectedIndex
                // ends at the last passed day, not the first.
                maxTemp = Math.max(maxTemp, model.getHighTemp());
                minTemp = Math.min(minTemp, model.getLowTemp());
                if (model.isTimeHasPasted()) {
                    selectedIndex = i;
                }
                // content collects each day's date and high/low text, comma separated, for the
                // accessibility delegate.
                content = StringUtils.concat(content,
                        model.getWeekDateText() + DeviceEnv.commaSeparator + getContext().getResources().
                                getString(R.string.chart_second_temp_hightest_lowest,
                                        model.getHighTemp(), model.getLowTemp())
                                + DeviceEnv.commaSeparator);
            }
            forecastModels.addAll(data);
        }
        // From here maxTemp holds the range; for example, a highest value of 30 and a lowest of 18
        // give 12.
        maxTemp -= minTemp;
        this.isDay = isDay;
        postInvalidate();
        // With touch exploration on, the view becomes focusable and gets a delegate carrying the
        // content text; otherwise it is kept out of accessibility.
        if (AppUtils.isTouchExplorationEnabled2(getContext())) {
            setFocusable(true);
            setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            setClickable(true);
            setAccessibilityDelegate(new AlarmDelegate(this,
                    1, content));
        } else {
            setFocusable(false);
            setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            setClickable(false);
        }
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Logger2.logDebug(TAG, "---> onDraw chart");
        if (forecastModels == null || forecastModels.size() == 0) {
            return;
        }

        // Column x positions are the horizontal centres of weatherView's children, so a child from
        // 40 to 100 gives 70; a null child stops the loop and leaves the later entries at 0.
        float[] axis;
        if (weatherView != null) {
            int size = weatherView.getChildCount();
            axis = new float[size];

            for (int i = 0; i < size; i++) {
                View view = weatherView.getChildAt(i);
                if (view == null) {
                    break;
                }
                float position =
                        view.getLeft() + (view.getRight() - view.getLeft()) / 2f;
                axis[i] = position;
            }
        } else {
            Logger2.logDebug(TAG, "getAxis mDayForecastWeather is null ");
            axis = new float[0];
        }
        axisPositions = axis;
        // Highs are drawn first and lows second, and both passes compute their points from the
        // same scale.
        PointF[] points = computePoints(false, forecastModels, maxTemp, minTemp, verticalPadding);
        drawSmoothCurve(canvas, points);
        drawPoints(canvas, points);
        drawLabels(canvas, points, false);
        points = computePoints(true, forecastModels, maxTemp, minTemp, verticalPadding);
        drawSmoothCurve(canvas, points);
        drawPoints(canvas, points);
        drawLabels(canvas, points, true);
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Leaves verticalPadding at the top and bottom for the high and low labels.
        chartHeight = getMeasuredHeight() - verticalPadding * 2f;
    }
}
