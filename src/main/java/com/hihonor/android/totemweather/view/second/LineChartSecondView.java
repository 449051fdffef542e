/*
 * Draws a horizontally scrollable line chart: a smoothed main curve with a filled area, an
 * optional second curve, grid lines, icons and labels above the plot, labels below it, and y
 * labels at the sides. setChartInfo stores the data and axis widths. onSizeChanged turns the view
 * width into point spacing, content width, the selected x and a starting scroll offset. onDraw
 * paints everything into one saved layer, shifted by scrollOffsetX. Drags and flings move
 * scrollOffsetX, which clampIndicatorX maps onto an indicator sweeping the curve, and listeners
 * receive the nearest data item. Right-to-left layouts mirror x against contentEndX.
 */
package com.hihonor.android.totemweather.view.second;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.OverScroller;

import androidx.appcompat.content.res.AppCompatResources;

import kotlin.jdk7.AutoCloseableKt;
import kotlin.jvm.functions.Function1;
import com.hihonor.android.totemweather.AppUtils;
import com.hihonor.android.totemweather.BidiUtils;
import com.hihonor.android.totemweather.CanvasSaveScope;
import com.hihonor.android.totemweather.ChartListener;
import com.hihonor.android.totemweather.CollectionUtils;
import com.hihonor.android.totemweather.IntProgressionIterator;
import com.hihonor.android.totemweather.LogUtils;
import com.hihonor.android.totemweather.MathUtils;
import com.hihonor.android.totemweather.PointSelectListener;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.StringUtils;
import com.hihonor.android.totemweather.StyleableAttrs;
import com.hihonor.android.totemweather.ZoomListener;
import com.hihonor.android.totemweather.entity.secondview.CurveData;
import com.hihonor.android.totemweather.entity.secondview.LineChartSecondInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public final class LineChartSecondView extends View {
    private final String tag;
    private Paint gridPaint;
    private Paint curvePaint;
    private Paint curve2Paint;
    private Paint textPaint;
    private Paint textPaintAlt;
    private Paint bitmapPaint;
    private float topPadding;
    private float bottomPadding;
    private float cornerRadius;
    private Path curvePath;
    private Path curve2Path;
    private Path fillPath;
    private Paint fillPaint;
    private float strokeWidth;
    /**
     * Share of the distance between neighbouring points used to place the Bézier control points in
     * buildSmoothPath; larger values would bend the curve more between points.
     */
    private final float curveTension;
    private float textSize;
    private int textColor;
    private int textColorAlt;
    private int gridColor;
    private float gridStrokeWidth;
    /**
     * Number of gaps between horizontal grid lines. It starts at 8, and updateBackgroundAndSteps
     * replaces it with one less than the y label count whenever labels exist.
     */
    private int ySegmentCount;
    /**
     * Half of pointSpacing. It is set in onSizeChanged and used as the inset of the first data
     * point from the left edge of the content; halfStepRight is the matching inset after the last
     * point.
     */
    private float halfStepX;
    private float halfStepRight;
    private float yStep;
    private float xStep;
    /**
     * X of the drag indicator in content coordinates. It stays 0 until the first drag, and
     * onTouchEvent uses that 0 to detect the first drag.
     */
    private float indicatorX;
    /**
     * Y of the indicator on the main curve, cast from findYOnPath. A NaN from that method becomes
     * 0 after the int cast, so 0 is treated throughout as "no point found".
     */
    private int indicatorY;
    private boolean showIndicator;
    private float bitmapSize;
    private int xCount;
    private int yCount;
    private Paint pointPaint;
    private Paint markerPaint;
    private int pointColor;
    private float pointRadius;
    private float indicatorRadius;
    private float indicatorStrokeWidth;
    private LineChartSecondInfo chartInfo;
    /**
     * Index of the selected data point, which may be fractional. onSizeChanged caps it at the last
     * index and converts it into selectedX.
     */
    private float selectedPositionValue;
    /**
     * X of the selected point in content coordinates, mirrored against contentEndX in
     * right-to-left layouts. Curves are dashed before it, and labels and icons are coloured by
     * which side of it they fall on.
     */
    private float selectedX;
    private float selectedY;
    private Path backgroundPath;
    private int backgroundColor;
    private LinearGradient fillGradient;
    private ZoomListener scrollListener;
    /**
     * Width of all data columns: pointSpacing times (point count minus one), plus both half-step
     * insets. With 24 points and a spacing of 216 this is 216 * 23 + 216 = 5184.
     */
    private float contentWidth;
    /**
     * Right end of the whole scrollable content including both axis strips. Right-to-left code
     * mirrors an x coordinate as contentEndX - x.
     */
    private float contentEndX;
    /**
     * Plot area between the two axis strips, in view coordinates. Its width decides how many
     * columns are visible at once.
     */
    private final RectF visibleRect;
    private final OverScroller scroller;
    private VelocityTracker velocityTracker;
    private Integer lineColor;
    private boolean isDragging;
    private float lastTouchX;
    private float lastTouchY;
    /**
     * Horizontal scroll distance. onDraw translates the content canvas by its negative, and drag
     * and fling code keeps it between 0 and contentWidth minus the visible width.
     */
    private float scrollOffsetX;
    /**
     * Distance between neighbouring data columns: the plot width divided by xDivisions, computed
     * in onSizeChanged.
     */
    private float pointSpacing;
    /**
     * Number of columns that fit across the plot width. It is read only in onSizeChanged, so a new
     * value takes effect at the next size change.
     */
    private int xDivisions;
    private float rightAxisWidth;
    private float leftAxisWidth;
    private Path rightClipPath;
    private Path leftClipPath;
    private final int maxAlpha;
    private int[] gradientColors;
    private List gradientColorList;
    /**
     * Fill opacity as a percentage of maxAlpha, applied to the area under the main curve.
     */
    private int bgAlphaProportion;
    private boolean showBgColor;
    private PointSelectListener selectListener;
    private int yMinValue;
    private String longestYLabel;
    private float labelPadding;
    private float bitmapPadding;
    /**
     * Set by fixSelection. When true, the fill and the indicator's lower bound start at selectedX,
     * and the dashed part of the main curve before the selection is not drawn.
     */
    private boolean isSelectionFixed;
    private Function1<Object, Object> labelWidthListener;
    private Function1<Object, Object> xOffsetListener;
    /**
     * Read once at construction. It mirrors every horizontal coordinate and reverses which side of
     * the selection counts as already passed.
     */
    private boolean isRtl;
    private DashPathEffect dashEffect;

    public LineChartSecondView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChartSecondView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.tag = "LineChartSecondView";
        this.gridPaint = new Paint();
        this.curvePaint = new Paint();
        this.curve2Paint = new Paint();
        this.textPaint = new Paint();
        this.textPaintAlt = new Paint();
        this.bitmapPaint = new Paint();
        this.topPadding = dpToPx(37.0f);
        this.bottomPadding = dpToPx(28.0f);
        this.cornerRadius = 20.0f;
        this.curvePath = new Path();
        this.curve2Path = new Path();
        this.fillPath = new Path();
        this.fillPaint = new Paint();
        this.strokeWidth = dpToPx(4.0f);
        this.curveTension = 0.15f;
        this.textSize = dpToPx(10.0f);
        this.textColor = -1;
        this.textColorAlt = -1;
        this.gridColor = -1;
        this.gridStrokeWidth = 1.0f;
        this.ySegmentCount = 8;
        this.bitmapSize = dpToPx(16.0f);
        this.xCount = 1;
        this.yCount = 1;
        this.pointPaint = new Paint();
        this.markerPaint = new Paint();
        this.pointColor = -1;
        this.pointRadius = dpToPx(4.0f);
        this.indicatorRadius = dpToPx(6.0f);
        this.indicatorStrokeWidth = dpToPx(1.0f);
        this.selectedPositionValue = 12.0f;
        this.backgroundPath = new Path();
        this.backgroundColor = -1;
        this.visibleRect = new RectF();
        this.scroller = new OverScroller(context);
        this.velocityTracker = VelocityTracker.obtain();
        this.xDivisions = 5;
        this.rightClipPath = new Path();
        this.leftClipPath = new Path();
        this.maxAlpha = 255;
        this.gradientColors = new int[]{-65536, -16776961};
        this.bgAlphaProportion = 100;
        this.showBgColor = true;
        this.labelPadding = dpToPx(4.0f);
        this.bitmapPadding = dpToPx(0.0f);
        // A layout direction of 1 is the right-to-left direction of the Android configuration. The
        // value is fixed for the life of the view.
        this.isRtl = getResources().getConfiguration().getLayoutDirection() == 1;
        // Styled attributes are read by index into StyleableAttrs.LineChartSecondView, and a
        // default is supplied when an attribute is absent. The array is recycled before the paints
        // are set up.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, StyleableAttrs.LineChartSecondView);
        this.gridColor = typedArray.getColor(2, getContext().getColor(R.color.white_10_percent_color));
        this.gridStrokeWidth = typedArray.getDimension(3, 1.0f);
        this.strokeWidth = typedArray.getDimensionPixelSize(1, (int) this.strokeWidth);
        this.pointColor = typedArray.getColor(4, -1);
        this.pointRadius = typedArray.getDimensionPixelSize(5, (int) this.pointRadius);
        this.textSize = typedArray.getDimensionPixelSize(7, (int) this.textSize);
        this.textColor = typedArray.getColor(6, getContext().getColor(R.color.magic_appbar_subtitle_dark));
        // Reads the same attribute index as textColor but with a different fallback. When the
        // attribute is absent, text past the selection is drawn in this default colour instead of
        // the subtitle colour.
        this.textColorAlt = typedArray.getColor(6, -1);
        this.backgroundColor = typedArray.getColor(0, getContext().getColor(R.color.black_10_percent_color_static));
        typedArray.recycle();
        this.gridPaint.setStyle(Paint.Style.STROKE);
        this.gridPaint.setColor(this.gridColor);
        this.gridPaint.setStrokeWidth(this.gridStrokeWidth);
        this.gridPaint.setAntiAlias(true);
        this.curvePaint.setStrokeWidth(this.strokeWidth);
        this.curvePaint.setStyle(Paint.Style.STROKE);
        this.curve2Paint.setStrokeWidth(this.strokeWidth);
        this.curve2Paint.setStyle(Paint.Style.STROKE);
        this.curve2Paint.setColor(getContext().getColor(R.color.white_10_percent_color));
        // Replaces the paint created at field setup with an anti-aliased one (flag 1). Its colour
        // and size must be set again afterwards, because the old instance is discarded.
        this.textPaint = new Paint(1);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        this.textPaint.setColor(this.textColor);
        this.textPaint.setTextSize(this.textSize);
        textPaintAlt = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaintAlt.setTextAlign(Paint.Align.CENTER);
        textPaintAlt.setColor(textColorAlt);
        textPaintAlt.setTextSize(textSize);
        this.pointPaint = new Paint(1);
        this.pointPaint.setColor(this.pointColor);
        this.pointPaint.setStrokeWidth(this.pointRadius);
        this.markerPaint = new Paint(1);
        // CLEAR transfer mode: anything drawn with markerPaint erases pixels in the layer opened
        // by onDraw. This is used to cut gaps around the selected dot and the indicator.
        this.markerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        this.markerPaint.setStrokeWidth(20.0f);
        this.fillPaint.setColor(this.backgroundColor);
        this.fillPaint.setStyle(Paint.Style.FILL);
        // A 10 px on, 10 px off pattern, used only for the vertical grid lines in drawXGridLines.
        this.dashEffect = new DashPathEffect(new float[]{10.0f, 10.0f}, 0.0f);
    }

    /**
     * Unit 1 is density-independent pixels, so the result scales with screen density; for example,
     * 4 dp at density 3 gives 12 px.
     */
    private final float dpToPx(float dp) {
        return TypedValue.applyDimension(1, dp, getResources().getDisplayMetrics());
    }

    /**
     * Picks the paint by position relative to the selection. Labels after selectedX in reading
     * direction (right of it, or left in right-to-left layouts) use textPaintAlt, and the others
     * use textPaint.
     */
    private final void drawLabel(Canvas canvas, String text, float x, float y) {
        canvas.drawText(text, x, y, (this.isRtl ? x < this.selectedX : x > this.selectedX) ? this.textPaintAlt : this.textPaint);
    }

    /**
     * Draws the main curve and its fill, and leaves selectedY set as a side effect.
     * drawSelectedPoint depends on that value, so onDraw must call this first.
     */
    private final void drawCurve(Canvas canvas) {
        LinearGradient linearGradient;
        LineChartSecondInfo lineChartSecondInfo = this.chartInfo;
        if (lineChartSecondInfo == null || lineChartSecondInfo.getCurveDataList() == null) {
            return;
        }
        LineChartSecondInfo lineChartSecondInfo2 = this.chartInfo;
        ArrayList<CurveData> curveDataList = lineChartSecondInfo2.getCurveDataList();
        if (curveDataList.size() == 0) {
            return;
        }
        this.curvePath.reset();
        LineChartSecondInfo lineChartSecondInfo3 = this.chartInfo;
        PointF[] points = getPoints(lineChartSecondInfo3.getCurveDataList());
        buildSmoothPath(this.curvePath, points);
        // The selected dot sits exactly where the vertical line at selectedX crosses the freshly
        // built visible curve.
        this.selectedY = findYOnPath(this.curvePath, this.selectedX);
        int[] iArr = this.gradientColors;
        // A fixed line colour wins over the gradient, and a single gradient colour means a flat
        // colour too. Only with two or more colours and no line colour does the stroke get a
        // vertical gradient.
        if (iArr.length <= 1 || this.lineColor != null) {
            Integer num = this.lineColor;
            if (num != null) {
                this.curvePaint.setColor(num.intValue());
            } else {
                this.curvePaint.setColor(iArr[0]);
            }
            this.curvePaint.setShader(null);

        } else {
            // The gradient runs from the bottom of the top band (height minus topPadding) up to
            // topPadding. The optional stops come from the info's colour proportions; without them
            // the colours are spaced evenly.
            LinearGradient linearGradient2 = new LinearGradient(0.0f, getHeight() - this.topPadding, 0.0f, this.topPadding, this.gradientColors, this.gradientColorList != null ? CollectionUtils.toFloatArray(this.gradientColorList) : null, Shader.TileMode.CLAMP);
            this.curvePaint.setShader(linearGradient2);
        }

        PathMeasure pathMeasure = new PathMeasure(this.curvePath, false);
        float length = pathMeasure.getLength();
        float[] pos = new float[2];
        float f = 0.0f;
        float f2 = Float.MAX_VALUE;
        // Walks the whole path in 0.1 px steps and keeps the distance along the path whose point
        // lies closest to the selected point. That distance is where the curve splits into its
        // dashed and solid parts.
        for (float f3 = 0.0f; f3 < pathMeasure.getLength(); f3 += 0.1f) {
            pathMeasure.getPosTan(f3, pos, null);
            float hypot = (float) Math.hypot(pos[0] - this.selectedX, pos[1] - this.selectedY);
            if (hypot < f2) {
                f = f3;
                f2 = hypot;
            }
        }

        // When the selected x lies beyond the visible plot edge (past the right edge, or left of
        // the scroll offset in right-to-left layouts), the split moves to the path end, so the
        // entire visible curve is drawn dashed.
        if (this.isRtl) {
            if (this.selectedX < this.scrollOffsetX) {
                f = length;
            }
        } else if (this.selectedX > (getWidth() - this.rightAxisWidth) - this.leftAxisWidth + this.scrollOffsetX) {
            f = length;
        }

        Path path = new Path();
        Path path2 = new Path();
        pathMeasure.getSegment(0.0f, f, path, true);
        pathMeasure.getSegment(f, length, path2, true);
        this.curvePaint.setPathEffect(new DashPathEffect(new float[]{dpToPx(8.0f), dpToPx(8.0f)}, 0.0f));
        this.curvePaint.setStrokeCap(Paint.Cap.ROUND);
        // In the normal mode the dashed part is drawn and the fill covers the whole visible curve.
        // In fixed mode only the solid part after the selection is filled, and the dashed part is
        // skipped.
        if (!this.isSelectionFixed) {
            buildFillPath(this.curvePath);
            canvas.drawPath(path, this.curvePaint);
        } else {
            buildFillPath(path2);
        }
        this.curvePaint.setStrokeCap(Paint.Cap.BUTT);
        this.curvePaint.setPathEffect(null);
        canvas.drawPath(path2, this.curvePaint);
        // The fill reuses the stroke gradient when there are two or more colours, otherwise it
        // uses the first colour alone. Resetting the colour to -1 first gives the shader an opaque
        // base colour.
        int[] iArr2 = this.gradientColors;
        if (iArr2.length > 1) {
            linearGradient = new LinearGradient(0.0f, getHeight() - this.topPadding, 0.0f, this.topPadding, this.gradientColors, this.gradientColorList != null ? CollectionUtils.toFloatArray(this.gradientColorList) : null, Shader.TileMode.CLAMP);
            this.fillGradient = linearGradient;
            this.fillPaint.setColor(-1);
            this.fillPaint.setShader(this.fillGradient);

        } else {
            this.fillPaint.setShader(null);
            this.fillPaint.setColor(-1);
            this.fillPaint.setColor(iArr2[0]);

        }
        // The opacity is a percentage of 255; for example, a proportion of 40 gives 40 * 255 / 100
        // = 102 after integer division.
        this.fillPaint.setAlpha((this.bgAlphaProportion * this.maxAlpha) / 100);
        if (this.showBgColor) {
            canvas.drawPath(this.fillPath, this.fillPaint);
        }
        this.fillPaint.setAlpha(this.maxAlpha);
        this.fillPaint.setShader(null);
        this.fillPaint.setColor(this.backgroundColor);
        // The background path is drawn after the fill at full opacity in backgroundColor. It
        // covers the span from the visible left edge up to the selection, so the elapsed part of
        // the chart is shaded over the fill.
        canvas.drawPath(this.backgroundPath, this.fillPaint);
    }

    /**
     * Draws the horizontal grid lines in view coordinates, which onDraw mirrors in right-to-left
     * layouts. With 8 segments, nine lines are drawn, spaced yStep apart from topPadding downward.
     */
    private final void drawGrid(Canvas canvas) {
        this.gridPaint.setPathEffect(null);
        int i = this.ySegmentCount;
        if (i == 0) {
            return;
        }
        int i2 = i + 1;
        for (int i3 = 0; i3 < i2; i3++) {
            float f = (i3 * this.yStep) + this.topPadding;
            canvas.drawLine(this.leftAxisWidth, f, getWidth() - this.rightAxisWidth, f, this.gridPaint);
        }

        // A vertical separator is drawn at the left edge of the right axis strip only when right y
        // labels exist.
        if (this.rightAxisWidth != 0.0f) {
            canvas.drawLine(getWidth() - this.rightAxisWidth, 0.0f, getWidth() - this.rightAxisWidth, getHeight(), this.gridPaint);
        }
    }

    /**
     * Draws a dashed vertical line at the column of each bottom label in view. The index range is
     * found the same way as in drawBottomLabels.
     */
    private final void drawXGridLines(Canvas canvas) {
        this.gridPaint.setPathEffect(this.dashEffect);
        LineChartSecondInfo lineChartSecondInfo = this.chartInfo;
        if (lineChartSecondInfo == null || lineChartSecondInfo.getXBottomData() == null) {
            return;
        }
        LineChartSecondInfo lineChartSecondInfo2 = this.chartInfo;
        ArrayList<String> xBottomData = lineChartSecondInfo2.getXBottomData();
        if (xBottomData.size() == 0) {
            return;
        }
        // In right-to-left layouts the offset is turned into a distance from the unmirrored
        // content start. For example, with contentEndX 5184, a width of 1080 and an offset of 0,
        // this gives 4104, so the first visible column is 19.
        float f = this.scrollOffsetX;
        if (this.isRtl) {
            f = (this.contentEndX - f) - getWidth();
        }

        // The first index is the offset divided by the column step, floored and not below 0. The
        // last index covers one column beyond the visible width and is capped at the last label,
        // so a partly visible column at the edge is still drawn.
        float f2 = f / this.xStep;
        int width = (int) ((this.visibleRect.width() + f) / this.xStep) + 1;
        LineChartSecondInfo lineChartSecondInfo3 = this.chartInfo;
        ArrayList<String> xBottomData2 = lineChartSecondInfo3.getXBottomData();
        xBottomData2.size();
        int i = (int) f2;
        if (i < 0) {
            i = 0;
        }
        LineChartSecondInfo lineChartSecondInfo4 = this.chartInfo;
        ArrayList<String> xBottomData3 = lineChartSecondInfo4.getXBottomData();
        int lastIndex = CollectionUtils.lastIndex(xBottomData3);
        if (width > lastIndex) {
            width = lastIndex;
        }
        if (i > width) {
            return;
        }
        while (true) {
            // Column centre: index times step, plus the half-step inset, plus the left axis strip.
            // In right-to-left layouts this is then mirrored against contentEndX.
            float f5 = (i * this.xStep) + this.halfStepX + this.leftAxisWidth;
            if (this.isRtl) {
                f5 = this.contentEndX - f5;
            }
            canvas.drawLine(f5, this.topPadding, f5, getHeight() - this.bottomPadding, this.gridPaint);
            if (i == width) {
                return;
            } else {
                i++;
            }
        }
    }

    /**
     * Draws the optional second curve with the same split rule as the main curve: dashed with
     * round caps up to the point nearest the selection, and solid after it. No fill is drawn and
     * selectedY is not changed.
     */
    private final void drawSecondCurve(Canvas canvas) {
        LineChartSecondInfo lineChartSecondInfo = this.chartInfo;
        if (lineChartSecondInfo == null || lineChartSecondInfo.getCurveDataList2() == null) {
            return;
        }
        LineChartSecondInfo lineChartSecondInfo2 = this.chartInfo;
        ArrayList<CurveData> curveDataList2 = lineChartSecondInfo2.getCurveDataList2();
        if (curveDataList2.size() == 0) {
            return;
        }
        this.curve2Path.reset();
        LineChartSecondInfo lineChartSecondInfo3 = this.chartInfo;
        PointF[] points = getPoints(lineChartSecondInfo3.getCurveDataList2());
        buildSmoothPath(this.curve2Path, points);
        PathMeasure pathMeasure = new PathMeasure(this.curve2Path, false);
        float length = pathMeasure.getLength();
        float findYOnPath = findYOnPath(this.curve2Path, this.selectedX);
        float[] pos = new float[2];
        float f = Float.MAX_VALUE;
        float f2 = 0.0f;
        // The search target uses this curve's own y at selectedX, so the split point lies on the
        // second curve rather than on the main one.
        for (float f3 = 0.0f; f3 < pathMeasure.getLength(); f3 += 0.1f) {
            pathMeasure.getPosTan(f3, pos, null);
            float hypot = (float) Math.hypot(pos[0] - this.selectedX, pos[1] - findYOnPath);
            if (hypot < f) {
                f2 = f3;
                f = hypot;
            }
        }
        if (this.isRtl) {
            if (this.selectedX < this.scrollOffsetX) {
                f2 = length;
            }
        } else if (this.selectedX > (getWidth() - this.rightAxisWidth) - this.leftAxisWidth + this.scrollOffsetX) {
            f2 = length;
        }

        Path path = new Path();
        Path path2 = new Path();
        pathMeasure.getSegment(0.0f, f2, path, true);
        pathMeasure.getSegment(f2, length, path2, true);
        this.curve2Paint.setPathEffect(new DashPathEffect(new float[]{dpToPx(8.0f), dpToPx(8.0f)}, 0.0f));
        this.curve2Paint.setStrokeCap(Paint.Cap.ROUND);
        canvas.drawPath(path, this.curve2Paint);
        this.curve2Paint.setStrokeCap(Paint.Cap.BUTT);
        this.curve2Paint.setPathEffect(null);
        canvas.drawPath(path2, this.curve2Paint);
    }

    /**
     * Draws the icons above the plot, one per column, and under each icon an optional description.
     * Bitmaps come from onAttachedToWindow, and recycled ones are skipped.
     */
    private final void drawTopBitmaps(Canvas canvas) {
        Bitmap bitmap;
        LineChartSecondInfo lineChartSecondInfo = this.chartInfo;
        if (lineChartSecondInfo == null || lineChartSecondInfo.getXTopBitmapData() == null) {
            return;
        }
        LineChartSecondInfo lineChartSecondInfo2 = this.chartInfo;
        ArrayList<Bitmap> xTopBitmapData = lineChartSecondInfo2.getXTopBitmapData();
        if (xTopBitmapData.size() == 0) {
            return;
        }
        LineChartSecondInfo lineChartSecondInfo3 = this.chartInfo;
        ArrayList<CurveData> curveDataList = lineChartSecondInfo3.getCurveDataList();
        // The icon cell width is contentWidth divided by the number of main curve points, not by
        // the number of bitmaps.
        float size = this.contentWidth / curveDataList.size();
        LineChartSecondInfo lineChartSecondInfo4 = this.chartInfo;
        ArrayList<Bitmap> xTopBitmapData2 = lineChartSecondInfo4.getXTopBitmapData();
        float f4 = this.scrollOffsetX;
        if (this.isRtl) {
            f4 = (this.contentEndX - f4) - getWidth();
        }

        float f5 = f4 / this.pointSpacing;
        int width = (int) ((this.visibleRect.width() + f4) / this.pointSpacing) + 1;
        LineChartSecondInfo lineChartSecondInfo5 = this.chartInfo;
        List<String> describeTopData = lineChartSecondInfo5.getDescribeTopData();
        int i = (int) f5;
        if (i < 0) {
            i = 0;
        }
        LineChartSecondInfo lineChartSecondInfo6 = this.chartInfo;
        ArrayList<Bitmap> xTopBitmapData3 = lineChartSecondInfo6.getXTopBitmapData();
        int lastIndex = CollectionUtils.lastIndex(xTopBitmapData3);
        if (width > lastIndex) {
            width = lastIndex;
        }
        if (i > width) {
            return;
        }
        while (true) {
            if (xTopBitmapData2 != null) {
                bitmap = xTopBitmapData2.get(i);
            } else {
                bitmap = null;
            }
            if (bitmap != null) {
                if (bitmap.isRecycled()) {
                    bitmap = null;
                }

                if (bitmap != null) {
                    Paint.FontMetrics fontMetrics = this.textPaint.getFontMetrics();
                    float f7 = fontMetrics.descent - fontMetrics.ascent;
                    Collection<String> collection = describeTopData;
                    if (collection == null || collection.isEmpty()) {
                        f7 = 0.0f;
                    }
                    float f8 = this.bitmapSize + f7;
                    float f9 = i * size;
                    float f10 = 2;
                    float f13 = this.bitmapPadding * f10;
                    // Centres the icon in its cell. With a cell of 216, an icon size of 48 and no
                    // padding, the left edge is (216 - 48) / 2 = 84 for index 0. A padding p moves
                    // the edge right by p while the scaled icon shrinks by 2p, so it stays
                    // centred.
                    float f15 = (f13 + (size - this.bitmapSize)) / f10 + f9 + this.leftAxisWidth;
                    if (this.isRtl) {
                        f15 = this.contentEndX - f15 - this.bitmapSize + f13;
                    }
                    // Centres the icon, plus the description line when descriptions exist,
                    // vertically inside the topPadding band.
                    float f14 = (this.topPadding - f8) / f10 + this.bitmapPadding;
                    float f16 = size / f10 + f9;
                    float centerX = this.leftAxisWidth + f16;
                    // 已越过选中位置的图标以半透明显示
                    float alpha = MathUtils.clamp((this.isRtl ? centerX >= this.selectedX : centerX <= this.selectedX) ? 0.6f : 1.0f, 0.0f, 1.0f);
                    this.bitmapPaint.setAlpha((int) (alpha * 255));
                    int i2 = (int) (this.bitmapSize - this.bitmapPadding * f10);
                    // A new scaled copy is made on every draw at bitmapSize minus twice the
                    // padding. The copy is drawn directly and not stored.
                    Bitmap createScaledBitmap = Bitmap.createScaledBitmap(bitmap, i2, i2, true);
                    canvas.drawBitmap(createScaledBitmap, f15, f14, this.bitmapPaint);
                    LineChartSecondInfo lineChartSecondInfo7 = this.chartInfo;
                    // Descriptions under icons are drawn only for a city in a China time zone.
                    if (AppUtils.isChinaTimeZone(lineChartSecondInfo7.getMTimeZone())
                            && !(collection == null || collection.isEmpty())
                            && describeTopData.size() > i) {
                        String text = describeTopData.get(i);
                        String str = text.length() == 0 ? null : text;
                        if (str != null) {
                            // The description baseline sits one text line below the icon's bottom
                            // edge.
                            float f18 = f14 + this.bitmapSize - this.bitmapPadding + f7;
                            float f19 = f16 + this.leftAxisWidth;
                            LogUtils.info("LineChart", "drawTopBitmap xTopDescribeData text:" + describeTopData.get(i));
                            // The description uses textPaint at or left of selectedX and
                            // textPaintAlt to the right of it.
                            if (f19 <= this.selectedX) {
                                canvas.drawText(str, f19, f18, this.textPaint);
                            } else {
                                canvas.drawText(str, f19, f18, this.textPaintAlt);
                            }
                        }
                    }
                }
            }
            if (i == width) {
                return;
            } else {
                i++;
            }
        }
    }

    /**
     * Draws the top text labels, one per column centred in a cell of contentWidth divided by the
     * label count, with optional description lines below them. Empty strings are skipped, so a
     * column may carry only a description.
     */
    private final void drawTopLabels(Canvas canvas) {
        LineChartSecondInfo lineChartSecondInfo = this.chartInfo;
        if (lineChartSecondInfo == null) {
            return;
        }

        ArrayList<String> xTopData = lineChartSecondInfo.getXTopData();
        if (xTopData == null) {
            return;
        }
        if (xTopData.isEmpty()) {
            xTopData = null;
        }

        if (xTopData == null) {
            return;
        }

        List<String> describeTopData = lineChartSecondInfo.getDescribeTopData();
        int size = xTopData.size();
        float f = this.contentWidth / size;
        float f2 = this.topPadding / 2.0f;
        Paint.FontMetrics fontMetrics = this.textPaintAlt.getFontMetrics();
        this.textPaintAlt.getFontMetrics();
        Paint.FontMetrics fontMetrics2 = this.textPaintAlt.getFontMetrics();
        float f3 = fontMetrics2.descent - fontMetrics2.ascent;
        Collection<String> collection = describeTopData;
        if (collection == null || collection.isEmpty()) {
            f3 = 0.0f;
        }

        // Baseline of the first line, chosen so that the one- or two-line block is centred in the
        // top band. With topPadding 100, a line height of 30 and an ascent of -24, the baseline is
        // 50 - 30 + 24 = 44, and the description baseline is 74.
        float f4 = f2 - (((fontMetrics.descent - fontMetrics.ascent) + f3) / 2.0f) - fontMetrics.ascent;
        float f5 = f3 + f4;
        float f6 = this.scrollOffsetX;
        if (this.isRtl) {
            f6 = (this.contentEndX - f6) - getWidth();
        }

        // Unlike the bottom labels and icons, this end index gets no extra column, so the range
        // runs from the first to the last column starting inside the visible width, capped at the
        // last label.
        int i = (int) (f6 / this.pointSpacing);
        if (i < 0) {
            i = 0;
        }
        int width = (int) ((this.visibleRect.width() + f6) / this.pointSpacing);
        int lastIndex = CollectionUtils.lastIndex(xTopData);
        if (width > lastIndex) {
            width = lastIndex;
        }
        if (i > width) {
            return;
        }
        while (true) {
            String str = xTopData.get(i);
            if (str.length() == 0) {
                str = null;
            }

            String str2 = str;
            if (str2 != null) {
                // Label x is the cell centre plus the left axis strip, mirrored against
                // contentEndX in right-to-left layouts.
                float f7 = f / 2.0f + i * f + this.leftAxisWidth;
                if (this.isRtl) {
                    f7 = this.contentEndX - f7;
                }

                drawLabel(canvas, BidiUtils.wrap(str2, this.isRtl), f7, f4);
            }

            // A description is drawn only when the description list is non-empty and long enough
            // for this index, and the entry is not empty.
            if (!(collection == null || collection.isEmpty()) && describeTopData.size() > i) {
                String describe = describeTopData.get(i);
                if (describe.length() == 0) {
                    describe = null;
                }

                if (describe != null) {
                    float f8 = f / 2.0f + i * f + this.leftAxisWidth;
                    if (this.isRtl) {
                        f8 = this.contentEndX - f8;
                    }
                    if (f8 <= this.selectedX) {
                        canvas.drawText(describe, f8, f5, this.textPaint);
                    } else {
                        canvas.drawText(describe, f8, f5, this.textPaintAlt);
                    }
                }
            }

            if (i == width) {
                return;
            } else {
                i++;
            }
        }
    }

    /**
     * Draws the selected dot and, once a drag has happened, the indicator line and its dot. This
     * relies on selectedY from drawCurve in the same frame.
     */
    private final void drawSelectedPoint(Canvas canvas) {
        LineChartSecondInfo lineChartSecondInfo = this.chartInfo;
        if (lineChartSecondInfo != null && lineChartSecondInfo.getCurveDataList() != null) {
            LineChartSecondInfo lineChartSecondInfo2 = this.chartInfo;
            ArrayList<CurveData> curveDataList = lineChartSecondInfo2.getCurveDataList();
            if (curveDataList.size() != 0) {
                this.markerPaint.setStrokeWidth(this.pointRadius);
                // First erases a disc 5 px wider than the dot through the CLEAR paint, so the
                // curve stroke shows a gap around the dot.
                canvas.drawCircle(this.selectedX, this.selectedY, this.pointRadius + 5, this.markerPaint);
                this.pointPaint.setColor(this.pointColor);
                this.pointPaint.setStrokeWidth(this.pointRadius);
                canvas.drawCircle(this.selectedX, this.selectedY, this.pointRadius, this.pointPaint);
                this.gridPaint.setPathEffect(null);
                // The indicator appears only after a drag sets showIndicator and indicatorX is
                // positive. A 4 dp strip is cleared down to topPadding so that the line cuts
                // through the icons and labels.
                if (this.showIndicator && this.indicatorX > 0.0f) {
                    this.markerPaint.setStrokeWidth(dpToPx(4.0f));
                    float f6 = this.indicatorX;
                    canvas.drawLine(f6, 0.0f, f6, this.topPadding, this.markerPaint);
                    this.pointPaint.setColor(-1);
                    this.pointPaint.setStrokeWidth(this.indicatorStrokeWidth);
                    float f7 = this.indicatorX;
                    canvas.drawLine(f7, 0.0f, f7, getHeight() - this.bottomPadding, this.pointPaint);
                    // The indicator dot is drawn only when findYOnPath found a y, since NaN and 0
                    // both end up as 0 here. It is an outer disc 2 dp larger in a fixed colour,
                    // then the inner disc in pointColor, which leaves a ring.
                    if (this.indicatorY != 0) {
                        this.pointPaint.setStrokeWidth(this.pointRadius);
                        this.pointPaint.setColor(-16777216);
                        canvas.drawCircle(this.indicatorX, this.indicatorY, this.indicatorRadius + dpToPx(2.0f), this.pointPaint);
                        this.pointPaint.setColor(this.pointColor);
                        canvas.drawCircle(this.indicatorX, this.indicatorY, this.indicatorRadius, this.pointPaint);
                    }

                }

            }

        }

    }

    // 根据滚动偏移计算指示器x位置，并限制在曲线可选范围内
    private final float clampIndicatorX() {
        // Maps the scroll offset linearly onto the span between the first and last point centres.
        float f = this.contentWidth;
        float f4 = (f - this.halfStepX) - this.halfStepRight;
        float f5 = this.scrollOffsetX * f4;
        float f6 = getWidth() - this.rightAxisWidth;
        // With contentWidth 5184, half steps of 108 and a plot width of 1080, offset 0 gives 108
        // and the maximum offset 4104 gives 4104 * 4968 / 4104 + 108 = 5076, which is the last
        // point.
        float f7 = f5 / (f - (f6 - this.leftAxisWidth)) + this.halfStepX + this.leftAxisWidth;
        if (this.isRtl) {
            f7 = f4 * this.scrollOffsetX / (this.contentWidth - ((getWidth() - this.rightAxisWidth) - this.leftAxisWidth)) + this.halfStepRight;
        }
        float f10 = this.halfStepX + this.leftAxisWidth;
        // In fixed mode for left-to-right layouts the indicator cannot move left of the selected
        // point.
        if (this.isSelectionFixed && !this.isRtl) {
            f10 = this.selectedX;
        }
        float f11 = (this.contentWidth - this.halfStepRight) + this.leftAxisWidth;
        // Right-to-left bounds: the upper bound is the selection in fixed mode, otherwise the
        // mirrored first point. The lower bound is the mirrored position of the last point.
        if (this.isRtl) {
            f11 = this.isSelectionFixed ? this.selectedX : this.contentEndX - f10;
            f10 = ((this.contentEndX - this.contentWidth) + this.halfStepRight) - this.leftAxisWidth;
        }
        return Math.max(f10, Math.min(f7, f11));
    }

    /**
     * Rebuilds the shaded background rectangle for the current scroll and selection and recomputes
     * the grid step sizes. onDraw calls it every frame and setChartInfo calls it once.
     */
    private final void updateBackgroundAndSteps() {
        this.backgroundPath.reset();
        float f = this.cornerRadius;
        float scrollEnd = getWidth() + this.scrollOffsetX;
        float min = Math.min(this.selectedX, scrollEnd);
        float f1 = this.cornerRadius;
        // The right corners are rounded only when the selection lies within one corner radius of
        // the visible right edge or beyond it, so the shading meets the rounded view border there
        // and stays square elsewhere.
        if (!(scrollEnd - f1 < this.selectedX)) {
            f1 = 0.0f;
        }

        float f2 = this.leftAxisWidth + this.scrollOffsetX;
        // In right-to-left layouts the shaded span runs from the selection (or the scroll offset,
        // if larger) to the visible end. The right corners are always rounded, and the left
        // corners only when the selection is within one radius of the scroll offset.
        if (this.isRtl) {
            f2 = Math.max(this.selectedX, this.scrollOffsetX);
            min = (getWidth() + this.scrollOffsetX) - this.leftAxisWidth;
            f1 = this.cornerRadius;
            if (this.scrollOffsetX + f1 > this.selectedX) {
                f = f1;
            } else {
                f = 0.0f;
            }
        }

        // The radii come in x/y pairs for the top-left, top-right, bottom-right and bottom-left
        // corners.
        float[] fArr = {f, f, f1, f1, f1, f1, f, f};
        this.backgroundPath.addRoundRect(f2, 0.0f, min, getHeight(), fArr, Path.Direction.CW);
        this.backgroundPath.close();
        this.yStep = ((getHeight() - this.topPadding) - this.bottomPadding) / this.ySegmentCount;
        this.xStep = this.pointSpacing;
        LineChartSecondInfo lineChartSecondInfo = this.chartInfo;
        if (lineChartSecondInfo != null) {
            // The left labels are checked after the right ones, so when both lists exist the left
            // label count decides the number of segments.
            List<String> yRightData = lineChartSecondInfo.getYRightData();
            if (yRightData != null && !yRightData.isEmpty()) {
                this.ySegmentCount = yRightData.size() - 1;
            }
        }
        LineChartSecondInfo lineChartSecondInfo2 = this.chartInfo;
        if (lineChartSecondInfo2 != null) {
            List<String> yLeftData = lineChartSecondInfo2.getYLeftData();
            if (yLeftData != null && !yLeftData.isEmpty()) {
                this.ySegmentCount = yLeftData.size() - 1;
            }
        }
        // yStep is recomputed with the possibly updated count. For example, a height of 400,
        // paddings of 100 and 80, and 5 labels give 4 segments and a step of 220 / 4 = 55.
        this.yStep = ((getHeight() - this.topPadding) - this.bottomPadding) / this.ySegmentCount;
        this.xStep = this.pointSpacing;
    }

    public final int getXDivisions() {
        return this.xDivisions;
    }

    public final void setXDivisions(int i) {
        this.xDivisions = i;
    }

    /**
     * Baseline value subtracted from each item's y before scaling by yCount in getPoints and
     * findYOnPath.
     */
    public final void setYMin(int i) {
        this.yMinValue = i;
    }

    /**
     * The listener receives the selected point's x minus the scroll offset each time onSizeChanged
     * runs with content present.
     */
    public final void setXOffsetListener(Function1<Object, Object> adContext) {
        this.xOffsetListener = adContext;
    }

    /**
     * The listener receives the measured left axis width after setChartInfo sizes it from the
     * longest left label.
     */
    public final void setLabelWidthListener(Function1<Object, Object> adContext) {
        this.labelWidthListener = adContext;
    }

    public final void setScrollListener(ZoomListener zoomListener) {
        this.scrollListener = zoomListener;
    }

    public final void setSelectListener(ChartListener listener) {
        this.selectListener = listener;
    }

    /**
     * Returns the item whose index is nearest to the fractional position f, or null for an empty
     * list. For example, 12.4 picks index 12 and 12.6 picks index 13.
     */
    public static CurveData findNearestCurveData(ArrayList arrayList, float f) {
        if (arrayList.isEmpty()) {
            return null;
        }

        Iterator it = CollectionUtils.indices(arrayList).iterator();
        IntProgressionIterator progressionIterator = (IntProgressionIterator) it;
        Object next = null;
        if (progressionIterator.hasNext()) {
            next = it.next();
            if (progressionIterator.hasNext()) {
                float abs = Math.abs(((Number) next).intValue() - f);
                do {
                    Object next3 = it.next();
                    float abs2 = Math.abs(((Number) next3).intValue() - f);
                    // The comparison is strict, so on an exact tie such as 12.5 the lower index is
                    // kept.
                    if (Float.compare(abs, abs2) > 0) {
                        next = next3;
                        abs = abs2;
                    }

                } while (progressionIterator.hasNext());
            }
        }

        Integer num = (Integer) next;
        // The chosen index is capped at the last index and looked up through getOrNull.
        return (CurveData) CollectionUtils.getOrNull(MathUtils.coerceAtMost(num, CollectionUtils.lastIndex(arrayList)), arrayList);
    }

    /**
     * Switches to fixed-selection mode permanently; nothing in this class resets the flag.
     */
    public final void fixSelection() {
        this.isSelectionFixed = true;
    }

    /**
     * Read only in onSizeChanged, so calling this after layout has no effect until the size
     * changes again.
     */
    public final void setSelectedPosition(float f) {
        this.selectedPositionValue = f;
    }

    /**
     * Closes the given curve into a fillable shape. It runs straight down to the plot bottom at
     * one end of the content, across the bottom, and back to the start, or to selectedX in fixed
     * mode, and close() then joins back to the curve's first point.
     */
    public final void buildFillPath(Path path) {
        if (path == null) {
            return;
        }

        this.fillPath.reset();
        this.fillPath.addPath(path);
        if (this.isRtl) {
            float f = this.contentWidth - this.halfStepRight;
            float f1 = this.isSelectionFixed ? this.selectedX : f;
            // In right-to-left layouts the bottom runs between the half-step inset and either the
            // selection or contentWidth minus the right half step.
            this.fillPath.lineTo(this.halfStepX, getHeight() - this.bottomPadding);
            this.fillPath.lineTo(f1, getHeight() - this.bottomPadding);
        } else {
            // In left-to-right layouts the fill drops from the last point's x to the bottom and
            // returns to the first point's x, or to selectedX in fixed mode.
            this.fillPath.lineTo((this.contentWidth - this.halfStepRight) + this.leftAxisWidth, getHeight() - this.bottomPadding);
            float f3 = this.halfStepX + this.leftAxisWidth;
            float f4 = this.isSelectionFixed ? this.selectedX : f3;
            this.fillPath.lineTo(f4, getHeight() - this.bottomPadding);
        }
        this.fillPath.close();
    }

    /**
     * Advances a fling started in onTouchEvent. It only acts after a drag has shown the indicator,
     * and each step applies the same offset clamp, indicator update and listener calls as a drag.
     */
    @Override
    public final void computeScroll() {
        OverScroller overScroller = this.scroller;
        if (overScroller.computeScrollOffset() && this.showIndicator) {
            // The upper scroll limit is contentWidth minus the visible width; for example, 5184 -
            // 1080 = 4104. When the content is narrower than the view, the offset stays 0.
            float f = this.contentWidth;
            if (f > this.visibleRect.width()) {
                f = this.contentWidth - this.visibleRect.width();
            }

            if (this.contentWidth < getWidth()) {
                this.scrollOffsetX = 0.0f;
            } else {
                this.scrollOffsetX = MathUtils.clamp(overScroller.getCurrX(), 0.0f, f);
            }
            // The indicator y is looked up on the path built in the previous draw. When no y is
            // found, this step skips the listeners and the redraw.
            this.indicatorX = clampIndicatorX();
            this.indicatorY = (int) findYOnPath(this.curvePath, this.indicatorX);
            if (this.indicatorY == 0) {
                return;
            }

            LineChartSecondInfo lineChartSecondInfo = this.chartInfo;
            ArrayList<CurveData> curveDataList = lineChartSecondInfo != null ? lineChartSecondInfo.getCurveDataList() : null;
            float f2 = this.indicatorX;
            if (this.isRtl) {
                f2 = this.contentEndX - this.indicatorX;
            }

            // Converts the indicator x back to a fractional point index. For example, x 2700 with
            // a half step of 108 and 24 points gives 2592 * 23 / 4968 = 12.
            float size = ((f2 - this.halfStepX) - this.leftAxisWidth) * (curveDataList.size() - 1);
            float f5 = size / ((this.contentWidth - this.halfStepX) - this.halfStepRight);
            PointSelectListener pointSelectListener = this.selectListener;
            if (pointSelectListener != null) {
                pointSelectListener.invoke(findNearestCurveData(this.chartInfo.getCurveDataList(), f5), Float.valueOf(f5));
            }
            ZoomListener zoomListener = this.scrollListener;
            if (zoomListener != null) {
                // The zoom listener receives the indicator position relative to the visible left
                // edge.
                zoomListener.zoomOut(this.indicatorX - this.scrollOffsetX);
            }
            invalidate();
        }
    }

    // 以相邻点推算控制点，生成限制在绘图区内的三次贝塞尔平滑曲线
    protected final void buildSmoothPath(Path path, PointF[] pointFArr) {
        if (path == null || pointFArr.length == 0) {
            return;
        }

        // Each segment's control points follow a Catmull-Rom-like rule. The first comes from the
        // previous point plus tension times the vector from the point before it to the current
        // point, and the second from the current point minus tension times the vector from the
        // previous point to the next one.
        PointF pointF = pointFArr[0];
        float height = getHeight() - this.bottomPadding;
        float top = this.topPadding;
        PointF pointF2 = pointFArr[0];
        if (pointF2 != null) {
            path.moveTo(pointF2.x, pointF2.y);
            int length = pointFArr.length;
            PointF previous = pointF;
            for (int i = 1; i < length; i++) {
                if (pointFArr[i] != null) {
                    PointF pointF3 = pointFArr[i];
                    int length2 = pointFArr.length;
                    int i2 = i + 1;
                    if (length2 <= i2) {
                        i2 = i;
                    }

                    PointF pointF4 = pointFArr[i2];
                    float f = pointF3.x - pointF.x;
                    float f2 = (pointF3.y - pointF.y) * this.curveTension;
                    float f3 = pointF4.x;
                    float f4 = previous.x;
                    float f5 = pointF4.y;
                    float f6 = previous.y;
                    // For example, with a tension of 0.15, a previous point at (108,200), the same
                    // point as its predecessor and a current point at (324,260), the first control
                    // point is (140.4, 209). Control point y values are held within the plot band,
                    // so overshoot above or below it is cut off.
                    path.cubicTo(f * this.curveTension + f4, Math.max(top, Math.min(f6 + f2, height)), pointF3.x - ((f3 - f4) * this.curveTension), Math.max(top, Math.min(pointF3.y - ((f5 - f6) * this.curveTension), height)), pointF3.x, pointF3.y);
                    // Shifts the window: the point before the previous one becomes the old
                    // previous point, and the current point becomes previous for the next segment.
                    pointF = previous;
                    previous = pointF3;
                }
            }
        }
    }

    /**
     * Draws the bottom labels centred in the band below the plot, one per column in view, using
     * drawLabel so their colour depends on the side of the selection.
     */
    public final void drawBottomLabels(Canvas canvas) {
        LineChartSecondInfo lineChartSecondInfo = this.chartInfo;
        if (lineChartSecondInfo == null || lineChartSecondInfo.getXBottomData() == null) {
            return;
        }
        LineChartSecondInfo lineChartSecondInfo2 = this.chartInfo;
        ArrayList<String> xBottomData = lineChartSecondInfo2.getXBottomData();
        if (xBottomData.size() == 0) {
            return;
        }
        LineChartSecondInfo lineChartSecondInfo3 = this.chartInfo;
        ArrayList<String> xBottomData2 = lineChartSecondInfo3.getXBottomData();
        float height = getHeight();
        float f = this.bottomPadding;
        float f2 = 2;
        Paint.FontMetrics fontMetrics = this.textPaint.getFontMetrics();
        // Subtracting half of (descent + ascent) centres the text vertically on the middle of the
        // bottom band.
        float f3 = height - (f / f2);
        float f4 = (fontMetrics.descent + fontMetrics.ascent) / f2;
        float f5 = this.scrollOffsetX;
        if (this.isRtl) {
            f5 = (this.contentEndX - f5) - getWidth();
        }

        int i = (int) (f5 / this.pointSpacing);
        int width = (int) ((this.visibleRect.width() + f5) / this.pointSpacing) + 1;
        if (i < 0) {
            i = 0;
        }
        int lastIndex = CollectionUtils.lastIndex(xBottomData2);
        if (width > lastIndex) {
            width = lastIndex;
        }
        if (i > width) {
            return;
        }
        while (true) {
            float f6 = (i * this.xStep) + this.halfStepX + this.leftAxisWidth;
            if (this.isRtl) {
                f6 = this.contentEndX - f6;
            }

            String str = xBottomData2.get(i);
            drawLabel(canvas, BidiUtils.wrap(str, this.isRtl), f6, f3 - f4);
            if (i == width) {
                return;
            } else {
                i++;
            }
        }
    }

    /**
     * Converts only the data points in view, plus one before, into content coordinates, so paths
     * stay short on long data sets. The result can hold null entries when the visible range is
     * shorter than the array.
     */
    public final PointF[] getPoints(ArrayList arrayList) {
        if (arrayList == null || arrayList.size() == 0) {
            return new PointF[0];
        }

        float f = this.scrollOffsetX;
        if (this.isRtl) {
            f = (this.contentEndX - f) - getWidth();
        }

        LogUtils.warn(this.tag, "getPoints scrollOffsetX = " + f + "   mScrollOffsetX:" + this.scrollOffsetX);
        int i = (int) (f / this.pointSpacing);
        int width2 = (int) ((this.visibleRect.width() + f) / this.pointSpacing) + 1;
        int lastIndex = CollectionUtils.lastIndex(arrayList);
        int start = i < 0 ? 0 : i;
        int i2 = (width2 <= lastIndex ? width2 : lastIndex) - start;
        // 多取一个可见区域左侧的点，保证曲线从边缘连续
        if (start > 0) {
            i2++;
            i--;
        }
        if (i2 < 0) {
            i2 = 0;
        }
        // For example, with an offset of 432, a visible width of 1080 and a spacing of 216,
        // indices 2 to 8 are visible. Including index 1 yields an array of 8 points filled from
        // index 1.
        i2++;
        PointF[] pointFArr = new PointF[i2];
        int i4 = i < 0 ? 0 : i;
        int lastIndex2 = CollectionUtils.lastIndex(arrayList);
        if (width2 > lastIndex2) {
            width2 = lastIndex2;
        }
        if (i4 <= width2) {
            while (true) {
                CurveData curveData = (CurveData) arrayList.get(i4);
                // Maps the value into the band between topPadding and the plot bottom. For
                // example, a height of 400, paddings of 100 and 80, yMin 0, yCount 40 and a value
                // of 10 give 320 - 220 * 10 / 40 = 265.
                float stepY = getHeight() - this.bottomPadding - (getHeight() - this.topPadding - this.bottomPadding) * (curveData.getItemY() - this.yMinValue) / this.yCount;
                // X is spread across the first-to-last point span by itemX / xCount. For example,
                // (5184 - 216) * 12 / 23 + 108 = 2700 for itemX 12 with xCount 23.
                float pointX = (this.contentWidth - this.halfStepX - this.halfStepRight) * curveData.getItemX() / this.xCount + this.halfStepX + this.leftAxisWidth;
                if (this.isRtl) {
                    pointX = this.contentEndX - pointX;
                }

                // Entries are stored relative to the first included index, so slot 0 holds the
                // leftmost point drawn.
                pointFArr[i4 - (i < 0 ? 0 : i)] = new PointF(pointX, stepY);
                if (i4 == width2) {
                    return pointFArr;
                } else {
                    i4++;
                }
            }
        }
        return pointFArr;
    }

    /**
     * A value set here is replaced by the info's colour array the next time setChartInfo runs. A
     * single entry gives a flat colour, and two or more give a gradient.
     */
    public final void setGradientColors(int[] iArr) {
        this.gradientColors = iArr;
    }

    /**
     * Builds the top icons from the info's drawable ids when no bitmaps are loaded yet.
     * onDetachedFromWindow clears the list, so each attach reloads them.
     */
    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        LineChartSecondInfo lineChartSecondInfo = this.chartInfo;
        ArrayList<Bitmap> xTopBitmapData = null;
        if ((lineChartSecondInfo != null ? lineChartSecondInfo.getXTopBitmapData() : null) != null) {
            LineChartSecondInfo lineChartSecondInfo1 = this.chartInfo;
            if (lineChartSecondInfo1 != null) {
                xTopBitmapData = lineChartSecondInfo1.getXTopBitmapData();
            }
            // A non-empty existing list is kept as it is, so reattaching does not rebuild bitmaps
            // that are already loaded.
            if (!xTopBitmapData.isEmpty()) {
                return;
            }
        }

        ArrayList<Bitmap> arrayList = new ArrayList<>();
        LineChartSecondInfo lineChartSecondInfo2 = this.chartInfo;
        if (lineChartSecondInfo2 != null) {
            Iterable xTopBitmapDrawnId = lineChartSecondInfo2.getXTopBitmapDrawnId();
            if (xTopBitmapDrawnId != null) {
                for (Number number : (Iterable<Number>) xTopBitmapDrawnId) {
                    int intValue = number.intValue();
                    // A drawable that fails to convert is logged and skipped, which shifts later
                    // icons to lower indices than their ids.
                    try {
                        arrayList.add(AppUtils.drawableToBitmap(AppCompatResources.getDrawable(getContext(), intValue)));
                    } catch (Exception exception) {
                        LogUtils.error(this.tag, StringUtils.concat("Failed to create Bitmap ", exception.getMessage()));
                    }
                }
            }
        }
        LineChartSecondInfo lineChartSecondInfo3 = this.chartInfo;
        if (lineChartSecondInfo3 != null) {
            lineChartSecondInfo3.setXTopBitmapData(arrayList);
        }
    }

    /**
     * Releases the velocity tracker and recycles every top icon bitmap, then drops the list so
     * that onAttachedToWindow creates fresh ones. onTouchEvent obtains a new tracker if touches
     * arrive later.
     */
    @Override
    protected final void onDetachedFromWindow() {
        try {
            VelocityTracker velocityTracker = this.velocityTracker;
            if (velocityTracker != null) {
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                }
                this.velocityTracker = null;
            }

        } catch (Exception exception) {
            LogUtils.warn(this.tag, StringUtils.concat("onDetachedFromWindow  mVelocityTracker recycle error ", exception.getMessage()));
        }
        super.onDetachedFromWindow();
        LineChartSecondInfo lineChartSecondInfo = this.chartInfo;
        if (lineChartSecondInfo != null) {
            ArrayList<Bitmap> xTopBitmapData = lineChartSecondInfo.getXTopBitmapData();
            if (xTopBitmapData != null) {
                for (Bitmap bitmap : xTopBitmapData) {
                    if (bitmap != null) {
                        if (bitmap.isRecycled()) {
                            bitmap = null;
                        }
                        if (bitmap != null) {
                            bitmap.recycle();
                        }
                    }
                }
            }
        }
        LineChartSecondInfo lineChartSecondInfo2 = this.chartInfo;
        if (lineChartSecondInfo2 != null) {
            // Setting the list to null makes drawTopBitmaps return early until icons are loaded
            // again.
            lineChartSecondInfo2.setXTopBitmapData(null);
        }
    }

    /**
     * Paints everything into one offscreen layer in this order: fixed grid and border, scrolled
     * labels, scrolled curves and markers, then erased axis strips and finally the y labels. Each
     * later step relies on pixels drawn before it.
     */
    @Override
    protected final void onDraw(Canvas canvas) {
        // The layer keeps the CLEAR-mode erasing from drawSelectedPoint and the axis strips
        // confined to this view's own pixels; it is merged back at the end.
        int saveLayer = canvas.saveLayer(0.0f, 0.0f, getWidth(), getHeight(), null);
        updateBackgroundAndSteps();
        CanvasSaveScope canvasScope = new CanvasSaveScope(canvas);
        try {
            int save = canvas.save();
            // Mirroring around the centre makes the grid and border code serve right-to-left
            // layouts unchanged.
            if (this.isRtl) {
                canvas.scale(-1.0f, 1.0f, getWidth() / 2.0f, getHeight() / 2.0f);
            }
            drawGrid(canvas);
            // A rounded border inset by 1 px and starting after the left axis strip.
            RectF rect = new RectF(this.leftAxisWidth + 1.0f, 1.0f, getWidth() - 1.0f, getHeight() - 1.0f);
            this.gridPaint.setPathEffect(null);
            float f = this.cornerRadius;
            canvas.drawRoundRect(rect, f, f, this.gridPaint);
            canvas.restoreToCount(save);
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                AutoCloseableKt.closeFinally(canvasScope, th);
            }
        }
        AutoCloseableKt.closeFinally(canvasScope, null);

        CanvasSaveScope canvasScope2 = new CanvasSaveScope(canvas);
        try {
            int save2 = canvas.save();
            // The content is drawn in content coordinates. Translating by the negative offset
            // brings the scrolled-to part into view.
            canvas.translate(-this.scrollOffsetX, 0.0f);
            drawBottomLabels(canvas);
            drawTopLabels(canvas);
            canvas.restoreToCount(save2);
        } catch (Throwable th2) {
            try {
                throw th2;
            } finally {
                AutoCloseableKt.closeFinally(canvasScope2, th2);
            }
        }
        AutoCloseableKt.closeFinally(canvasScope2, null);

        CanvasSaveScope canvasScope3 = new CanvasSaveScope(canvas);
        try {
            int save3 = canvas.save();
            canvas.translate(-this.scrollOffsetX, 0.0f);
            drawXGridLines(canvas);
            drawTopBitmaps(canvas);
            drawSecondCurve(canvas);
            // drawCurve must run before drawSelectedPoint because it computes selectedY, and after
            // drawSecondCurve so the main curve lies on top.
            drawCurve(canvas);
            drawSelectedPoint(canvas);
            canvas.restoreToCount(save3);
        } catch (Throwable th3) {
            try {
                throw th3;
            } finally {
                AutoCloseableKt.closeFinally(canvasScope3, th3);
            }
        }
        AutoCloseableKt.closeFinally(canvasScope3, null);

        // 清除左右坐标轴区域内的内容
        if (this.rightAxisWidth != 0.0f || this.leftAxisWidth != 0.0f) {
            canvas.save();
            if (this.rightAxisWidth != 0.0f) {
                this.rightClipPath.reset();
                // The right strip spans from the plot's right edge to the view width, mirrored
                // against contentEndX in right-to-left layouts. The left strip spans from 0 to
                // leftAxisWidth, mirrored against the view width.
                float f2 = (getWidth() - this.rightAxisWidth) - this.leftAxisWidth;
                float width = getWidth();
                if (this.isRtl) {
                    f2 = this.contentEndX - f2;
                    width = this.contentEndX - width;
                }
                this.rightClipPath.moveTo(f2, 0.0f);
                this.rightClipPath.lineTo(f2, getHeight());
                this.rightClipPath.lineTo(width, getHeight());
                this.rightClipPath.lineTo(width, 0.0f);
                this.rightClipPath.close();
                canvas.clipPath(this.rightClipPath);
            }
            if (this.leftAxisWidth != 0.0f) {
                this.leftClipPath.reset();
                float f3 = this.leftAxisWidth;
                float f4;
                if (this.isRtl) {
                    f4 = getWidth() - 0.0f;
                    f3 = getWidth() - f3;
                } else {
                    f4 = 0.0f;
                }
                this.leftClipPath.moveTo(f4, 0.0f);
                this.leftClipPath.lineTo(f4, getHeight());
                this.leftClipPath.lineTo(f3, getHeight());
                this.leftClipPath.lineTo(f3, 0.0f);
                this.leftClipPath.close();
                canvas.clipPath(this.leftClipPath);
            }

            // Erases the scrolled content where it ran under the axis strips, so the y labels
            // drawn next sit on a clear area.
            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
            canvas.restore();
        }
        LineChartSecondInfo lineChartSecondInfo = this.chartInfo;
        if (lineChartSecondInfo != null && lineChartSecondInfo.getYLeftData() != null) {
            LineChartSecondInfo lineChartSecondInfo2 = this.chartInfo;
            List<String> yLeftData = lineChartSecondInfo2.getYLeftData();
            if (yLeftData.size() != 0) {
                Paint.FontMetrics fontMetrics = this.textPaint.getFontMetrics();
                LineChartSecondInfo lineChartSecondInfo3 = this.chartInfo;
                List<String> yLeftData2 = lineChartSecondInfo3.getYLeftData();
                float f5 = (float) 2;
                // The left labels are centred in the axis strip minus its padding, because
                // textPaint aligns text to its centre.
                float f6 = (this.leftAxisWidth - this.labelPadding) / f5;
                if (this.isRtl) {
                    f6 = getWidth() - f6;
                }
                Collection<String> collection = yLeftData2;
                int size = collection.size();
                for (int i = 0; i < size; i++) {
                    // Row i sits on grid line i, centred vertically on it. The label list is read
                    // from its end, so the last entry appears on the top line.
                    float f7 = ((i * this.yStep) + this.topPadding) - ((fontMetrics.descent + fontMetrics.ascent) / f5);
                    canvas.drawText(yLeftData2.get(CollectionUtils.indices(collection).getLast() - i), f6, f7, this.textPaint);
                }
            }
        }
        LineChartSecondInfo lineChartSecondInfo4 = this.chartInfo;
        if (lineChartSecondInfo4 != null && lineChartSecondInfo4.getYRightData() != null) {
            LineChartSecondInfo lineChartSecondInfo5 = this.chartInfo;
            List<String> yRightData = lineChartSecondInfo5.getYRightData();
            if (yRightData.size() != 0) {
                Paint.FontMetrics fontMetrics2 = this.textPaint.getFontMetrics();
                LineChartSecondInfo lineChartSecondInfo6 = this.chartInfo;
                List<String> yRightData2 = lineChartSecondInfo6.getYRightData();
                // Right labels are centred on the plot's right edge, which is the left edge of the
                // right strip.
                float width2 = (getWidth() - this.rightAxisWidth) - this.leftAxisWidth;
                if (this.isRtl) {
                    width2 = this.contentEndX - width2;
                }
                Collection<String> collection2 = yRightData2;
                int size2 = collection2.size();
                for (int i2 = 0; i2 < size2; i2++) {
                    canvas.drawText(BidiUtils.wrap(yRightData2.get(CollectionUtils.indices(collection2).getLast() - i2), this.isRtl), width2, ((i2 * this.yStep) + this.topPadding) - ((fontMetrics2.descent + fontMetrics2.ascent) / 2), this.textPaint);
                }
            }
        }
        canvas.restoreToCount(saveLayer);
    }

    @Override
    protected final void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
    }

    /**
     * Derives every horizontal measure from the new width: the plot rectangle, point spacing,
     * content width, selected x and the starting scroll offset. These use the axis widths set by
     * setChartInfo before the size change.
     */
    @Override
    protected final void onSizeChanged(int i, int i2, int i3, int i4) {
        super.onSizeChanged(i, i2, i3, i4);
        float f = this.leftAxisWidth;
        float width = getWidth() - this.rightAxisWidth;
        if (this.isRtl) {
            f = getWidth() - width;
            width = getWidth() - this.leftAxisWidth;
        }
        this.visibleRect.set(f, 0.0f, width, getHeight());
        // For example, a width of 1080 with no axis strips and 5 divisions gives a spacing of 216
        // and half steps of 108.
        float width2 = ((getWidth() - this.rightAxisWidth) - this.leftAxisWidth) / this.xDivisions;
        this.pointSpacing = width2;
        this.xStep = width2;
        float f2 = 2;
        this.halfStepX = width2 / f2;
        this.halfStepRight = width2 / f2;
        LineChartSecondInfo lineChartSecondInfo = this.chartInfo;
        ArrayList<CurveData> curveDataList;
        int size;
        if (lineChartSecondInfo != null && (curveDataList = lineChartSecondInfo.getCurveDataList()) != null) {
            size = curveDataList.size();
        } else {
            size = 0;
        }
        if (size > 0) {
            float f3 = this.halfStepX;
            float f4 = this.halfStepRight + f3;
            size--;
            float f5 = size;
            this.contentWidth = this.pointSpacing * f5 + f4;
            this.contentEndX = this.contentWidth + this.rightAxisWidth + this.leftAxisWidth;
            // The selected index is capped at the last point; with 24 points, the default 12
            // stays, giving selectedX = 12 * 216 + 108 = 2700.
            if (this.selectedPositionValue >= f5) {
                this.selectedPositionValue = f5;
            }
            this.selectedX = this.selectedPositionValue * this.pointSpacing + f3 + this.leftAxisWidth;
            if (this.isRtl) {
                this.selectedX = this.contentEndX - this.selectedX;
            }
        }
        float f8 = (this.contentWidth - this.halfStepX) - this.halfStepRight;
        if (this.contentWidth > 0.0f) {
            float width3 = this.contentWidth - ((getWidth() - this.rightAxisWidth) - this.leftAxisWidth);
            Function1<Object, Object> adContext = this.xOffsetListener;
            if (adContext != null) {
                // The listener is given the selection's distance from the visible left edge using
                // the offset from before this size change.
                adContext.invoke(Float.valueOf(this.selectedX - this.scrollOffsetX));
            }
            if (this.isRtl) {
                this.scrollOffsetX = ((this.selectedX - this.halfStepRight) * width3) / f8;
            } else {
                this.scrollOffsetX = (((this.selectedX - this.leftAxisWidth) - this.halfStepX) * width3) / f8;
            }
            // When the content fits in the plot, the offset becomes 0; otherwise it becomes
            // (selectedX - leftAxisWidth) times the overflow, divided by contentWidth. For
            // example, 2700 * 4104 / 5184 = 2137.5.
            if (width3 < 0.0f) {
                this.scrollOffsetX = 0.0f;
            } else {
                this.scrollOffsetX = ((this.selectedX - this.leftAxisWidth) * width3) / this.contentWidth;
            }
        }
    }

    /**
     * Handles touches only when main curve data exists; otherwise it defers to the default
     * handling. Action 0 is down, 1 is up and 2 is move. Every event is recorded in the velocity
     * tracker, and true is returned so later events keep arriving.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        if (motionEvent == null) {
            return super.onTouchEvent(motionEvent);
        }
        LineChartSecondInfo lineChartSecondInfo = this.chartInfo;
        ArrayList<CurveData> curveDataList = lineChartSecondInfo != null ? lineChartSecondInfo.getCurveDataList() : null;
        if (curveDataList == null || curveDataList.isEmpty()) {
            return super.onTouchEvent(motionEvent);
        }
        if (this.velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
        }
        VelocityTracker velocityTracker = this.velocityTracker;
        if (velocityTracker != null) {
            velocityTracker.addMovement(motionEvent);
        }
        int action = motionEvent.getAction();
        OverScroller overScroller = this.scroller;
        switch (action) {
            case 0:
                // On down the parent is asked not to intercept, so that a horizontal drag can
                // claim the gesture before the parent scrolls, and any running fling stops.
                getParent().requestDisallowInterceptTouchEvent(true);
                this.lastTouchX = motionEvent.getX();
                this.lastTouchY = motionEvent.getY();
                overScroller.abortAnimation();
                break;
            case 1:
                this.isDragging = false;
                // On up the drag ends, and a fling starts from the current offset at the negated
                // horizontal velocity in pixels per second, bounded between 0 and contentWidth.
                // computeScroll then applies the tighter clamp.
                getParent().requestDisallowInterceptTouchEvent(false);
                VelocityTracker velocityTracker2 = this.velocityTracker;
                if (velocityTracker2 != null) {
                    velocityTracker2.computeCurrentVelocity(1000);
                }
                VelocityTracker velocityTracker3 = this.velocityTracker;
                Float valueOf = velocityTracker3 != null ? Float.valueOf(velocityTracker3.getXVelocity()) : null;
                if (valueOf != null) {
                    int i = (int) this.scrollOffsetX;
                    VelocityTracker velocityTracker4 = this.velocityTracker;
                    Float valueOf2 = velocityTracker4 != null ? Float.valueOf(velocityTracker4.getXVelocity()) : null;
                    overScroller.fling(i, 0, (int) -valueOf2.floatValue(), 0, 0, (int) this.contentWidth, 0, 0, 0, 0);
                } else {
                    LogUtils.warn(this.tag, "mVelocityTracker?.xVelocity = null");
                }
                invalidate();
                break;
            case 2:
                // The difference is positive when the finger moves left. lastTouchX is updated
                // only while dragging, so before a drag starts the difference is measured from the
                // down position.
                float x = this.lastTouchX - motionEvent.getX();
                float y = this.lastTouchY - motionEvent.getY();
                if (x != 0.0f || y != 0.0f) {
                    if (!this.isDragging) {
                        // A drag starts only when the horizontal movement exceeds 1.8 times the
                        // vertical; for example, 18 against 9 passes, since 18 > 16.2. Otherwise
                        // the parent may take the gesture for vertical scrolling.
                        this.isDragging = Math.abs(x) > Math.abs(y) * 1.8d;
                        getParent().requestDisallowInterceptTouchEvent(this.isDragging);
                    }
                    // 已滑到边缘时交还父布局处理
                    if ((x > 0.0f && this.scrollOffsetX + getWidth() == this.contentEndX)
                            || (x < 0.0f && this.scrollOffsetX == 0.0f)) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                        this.isDragging = false;
                    }

                    if (this.isDragging) {
                        float indicatorXBefore = this.indicatorX;
                        // An indicator x of 0 marks the first drag, and only then is zoomIn
                        // called.
                        if (indicatorXBefore == 0.0f) {
                            ZoomListener zoomListener = this.scrollListener;
                            if (zoomListener != null) {
                                float offset = indicatorXBefore - this.scrollOffsetX;
                                motionEvent.getY();
                                zoomListener.zoomIn(offset);
                            }
                        }
                        this.showIndicator = true;
                        LineChartSecondInfo lineChartSecondInfo2 = this.chartInfo;
                        if (lineChartSecondInfo2 != null && lineChartSecondInfo2.getCurveDataList() != null) {
                            if (this.chartInfo.getCurveDataList().size() != 0) {
                                // The same limits as in computeScroll: between 0 and contentWidth
                                // minus the visible width, and fixed at 0 when the content is
                                // narrower than the view.
                                float f = this.contentWidth;
                                if (f > this.visibleRect.width()) {
                                    f = this.contentWidth - this.visibleRect.width();
                                }
                                if (this.contentWidth < getWidth()) {
                                    this.scrollOffsetX = 0.0f;
                                } else {
                                    this.scrollOffsetX = MathUtils.clamp(this.scrollOffsetX + x, 0.0f, f);
                                }
                            } else {
                                LogUtils.warn(this.tag, "updateScrollOffset mLineChartSecondInfo = null");
                            }
                        } else {
                            LogUtils.warn(this.tag, "updateScrollOffset mLineChartSecondInfo = null");
                        }
                        // The indicator moves with the scroll. The listeners fire and a redraw is
                        // requested only when a curve y was found there.
                        this.indicatorX = clampIndicatorX();
                        this.indicatorY = (int) findYOnPath(this.curvePath, this.indicatorX);
                        this.lastTouchX = motionEvent.getX();
                        if (this.indicatorY != 0) {
                            float f2 = this.indicatorX;
                            if (this.isRtl) {
                                f2 = this.contentEndX - this.indicatorX;
                            }

                            float size = ((f2 - this.halfStepX) - this.leftAxisWidth) * (curveDataList.size() - 1);
                            float f5 = size / ((this.contentWidth - this.halfStepX) - this.halfStepRight);
                            PointSelectListener pointSelectListener = this.selectListener;
                            if (pointSelectListener != null) {
                                pointSelectListener.invoke(findNearestCurveData(curveDataList, f5), Float.valueOf(f5));
                            }
                            invalidate();
                            ZoomListener zoomListener2 = this.scrollListener;
                            if (zoomListener2 != null) {
                                float offset = this.indicatorX - this.scrollOffsetX;
                                motionEvent.getY();
                                zoomListener2.zoomOut(offset);
                            }
                        }
                    }
                }
                break;
        }
        return true;
    }

    // 沿路径采样，在跨过给定x的两个采样点之间线性插值求y
    public final float findYOnPath(Path path, float x) {
        // Returns NaN for a null or zero-length path; callers cast the result to int, which turns
        // NaN into 0.
        if (path == null) {
            return Float.NaN;
        }

        PathMeasure pathMeasure = new PathMeasure(path, false);
        float length = pathMeasure.getLength();
        float distance = 0.0f;
        if (length <= 0.0f) {
            return Float.NaN;
        }

        float[] pos = new float[2];
        // Samples at a tenth of the path length, but no more than 5 px apart; for example, a 30 px
        // path is sampled every 3 px.
        float step = pathMeasure.getLength() / 10.0f;
        if (!(5.0f > step)) {
            step = 5.0f;
        }
        // The loop runs a little past the length so that the end point is sampled as well.
        double limit = pathMeasure.getLength() + 5.5;
        float prevX = Float.NaN;
        float prevY = Float.NaN;
        while (distance <= limit) {
            float length4 = pathMeasure.getLength();
            if (!(distance > length4)) {
                length4 = distance;
            }

            pathMeasure.getPosTan(length4, pos, null);
            float curX = pos[0];
            float curY = pos[1];
            if (!(distance >= pathMeasure.getLength())) {
                if (Float.isNaN(prevX)) {
                    distance += step;
                    prevX = curX;
                    prevY = curY;
                    continue;
                }
                // Keeps stepping until x falls between the previous and current sample, in either
                // direction; the result is then computed from those two samples.
                if (!(prevX <= x && x <= curX)) {
                    if (!(curX <= x && x <= prevX)) {
                        distance += step;
                        prevX = curX;
                        prevY = curY;
                        continue;
                    }
                }
            } else {
                if (x == curX) {
                    return curY;
                }

                if (Float.isNaN(prevX) || (!(prevX <= x && x <= curX) && !(curX <= x && x <= prevX))) {
                    break;
                }
            }

            // Passes the two sampled y values and the fraction (x - prevX) / (curX - prevX) to
            // MathUtils.interpolate.
            return MathUtils.interpolate(curY, prevY, (x - prevX) / (curX - prevX), prevY);
        }

        // Fallback when no sample pair brackets x: in left-to-right layouts scrolled to the end,
        // the y of the last data item is computed with the same mapping as in getPoints.
        if (((int) (this.scrollOffsetX + getWidth())) == ((int) this.contentEndX) && !this.isRtl) {
            LineChartSecondInfo lineChartSecondInfo2 = this.chartInfo;
            ArrayList<CurveData> curveDataList2 = lineChartSecondInfo2.getCurveDataList();
            if (curveDataList2 != null) {
                CurveData lastData2 = (CurveData) CollectionUtils.lastOrNull(curveDataList2);
                if (lastData2 != null) {
                    return (getHeight() - this.bottomPadding) - (((getHeight() - this.topPadding) - this.bottomPadding) * (lastData2.getItemY() - this.yMinValue)) / this.yCount;
                }
            }
        }

        // In right-to-left layouts the last item's y is returned only when x truncates to the same
        // integer as halfStepX; all other misses give NaN.
        if (!this.isRtl || ((int) x) != ((int) this.halfStepX)) {
            return Float.NaN;
        }

        LineChartSecondInfo lineChartSecondInfo = this.chartInfo;
        ArrayList<CurveData> curveDataList = lineChartSecondInfo.getCurveDataList();
        CurveData lastData;
        if (curveDataList == null || (lastData = (CurveData) CollectionUtils.lastOrNull(curveDataList)) == null) {
            return Float.NaN;
        }

        return (getHeight() - this.bottomPadding) - (((getHeight() - this.topPadding) - this.bottomPadding) * (lastData.getItemY() - this.yMinValue)) / this.yCount;
    }

    /**
     * Stores the data and derives the axis widths, colours and counts from it. The widths set here
     * feed onSizeChanged, and the left axis width is finally sized to the longest left label.
     */
    public final void setChartInfo(LineChartSecondInfo lineChartSecondInfo) {
        this.chartInfo = lineChartSecondInfo;
        this.xCount = lineChartSecondInfo.getXLength();
        LineChartSecondInfo lineChartSecondInfo2 = this.chartInfo;
        this.yCount = lineChartSecondInfo2.getYLength();
        List<String> yRightData = lineChartSecondInfo.getYRightData();
        if (yRightData != null && !yRightData.isEmpty()) {
            // Each axis strip is 32 dp wide when its label list is non-empty; the left strip is
            // resized below.
            this.rightAxisWidth = dpToPx(32.0f);
        }
        LineChartSecondInfo lineChartSecondInfo3 = this.chartInfo;
        this.gradientColorList = lineChartSecondInfo3.getBgColorProportion();
        List<String> yLeftData = lineChartSecondInfo.getYLeftData();
        if (yLeftData != null && !yLeftData.isEmpty()) {
            this.leftAxisWidth = dpToPx(32.0f);
            List<String> yLeftData2 = lineChartSecondInfo.getYLeftData();
            // 取最长的左侧刻度文字，用于计算左轴宽度
            Iterator<String> iterator = yLeftData2.iterator();
            if (!iterator.hasNext()) {
                throw new NoSuchElementException();
            }
            String longest = iterator.next();
            if (iterator.hasNext()) {
                int length = longest.length();
                do {
                    String next = iterator.next();
                    int length2 = next.length();
                    if (length < length2) {
                        longest = next;
                        length = length2;
                    }
                } while (iterator.hasNext());
            }
            this.longestYLabel = longest;
        }
        // These settings replace any earlier setGradientColors call and fix the stroke colour, the
        // icon padding and the fill opacity and visibility.
        this.gradientColors = lineChartSecondInfo.getBgColorArray();
        this.lineColor = lineChartSecondInfo.getMPaintColor();
        this.bitmapPadding = lineChartSecondInfo.getMBitmapPadding();
        this.bgAlphaProportion = lineChartSecondInfo.getBgColorAlphaProportion();
        this.showBgColor = lineChartSecondInfo.isShowBgColor();
        updateBackgroundAndSteps();
        if (!TextUtils.isEmpty(this.longestYLabel)) {
            // The left strip becomes the measured label width plus padding, rounded up to whole
            // pixels. For example, a 41.3 px label with 12 px padding gives 54.
            this.leftAxisWidth = (int) Math.ceil(this.textPaint.measureText(this.longestYLabel) + this.labelPadding);
            Function1<Object, Object> adContext = this.labelWidthListener;
            if (adContext != null) {
                adContext.invoke(Float.valueOf(this.leftAxisWidth));
            }
        }
        LineChartSecondInfo lineChartSecondInfo4 = this.chartInfo;
        ArrayList<CurveData> curveDataList = lineChartSecondInfo4 != null ? lineChartSecondInfo4.getCurveDataList() : null;
        // Without main curve data, the alternate paint takes the regular text colour, so labels no
        // longer change colour at the selection.
        if (curveDataList == null || curveDataList.isEmpty()) {
            this.textPaintAlt.setColor(this.textColor);
        }
    }
}
