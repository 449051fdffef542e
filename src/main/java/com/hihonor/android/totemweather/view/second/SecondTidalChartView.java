/*
 * Draws a tide-height chart with a smoothed curve over hourly points, a grid, time labels along
 * the bottom and height labels at the side, and lets the user drag a cursor along it. setChartBean
 * stores the data, sizes the side label strip and calls updateLayout. updateLayout derives column
 * width, point spacing, the touch area and the current-time x. onDraw rebuilds the curve from the
 * chart points every frame, splits it at the current time into a dashed part and a solid part, and
 * draws the cursor at the last touch. Touches go through onTouchEvent into handleTouch, which maps
 * the x onto the curve and onto the nearest hourly entry, then reports it to the callback and the
 * zoom listener. Because leftOffset, stepWidth and cursorX are cached and shared by these steps,
 * updateLayout has to run again whenever the data or the size changes.
 */
package com.hihonor.android.totemweather.view.second;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.hihonor.android.totemweather.AppUtils;
import com.hihonor.android.totemweather.BidiUtils;
import com.hihonor.android.totemweather.CommonHelper;
import com.hihonor.android.totemweather.CollectionUtils;
import com.hihonor.android.totemweather.MathUtils;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.StyleableAttrs;
import com.hihonor.android.totemweather.TidalChartBean;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.ZoomListener;
import com.hihonor.android.totemweather.entity.secondview.TidalHourlyInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SecondTidalChartView extends View {
    private float pointY;
    private ZoomListener listener;
    private float pointX;
    private Function2<? super TidalHourlyInfo, ? super Float, Unit> callback;
    private float bottomLimit;
    private float topLimit;
    private PointF afterNextPoint;
    private float controlDeltaX;
    private float secondControlDeltaX;
    private boolean horizontalScroll;
    private float secondControlDeltaY;
    private float downX;
    private float labelCenterY;
    private float downY;
    private String longestLabel;
    private float leftOffset;
    private float maxHeight;
    private float minHeight;
    private PointF prevPoint;
    /**
     * When true, onDraw draws only the bottom labels, the grid and the border. It is set from the
     * bean's today-missing flag, or when the bean has no y labels or no hourly entries.
     */
    private boolean isEmpty;
    private PointF currPoint;
    private PointF nextPoint;
    private float touchX;
    /**
     * Holds the curve y at the last touch x, truncated to int, and serves as the y of the cursor
     * marker.
     */
    private int touchIndex;
    /**
     * Set by suppressCursor so that exactly one onDraw skips the cursor; that onDraw clears it
     * again.
     */
    private boolean skipCursorDraw;
    private float mPathLength;
    /**
     * Distance along the curve where the dashed part ends and the solid part begins.
     */
    private float mSplitPosition;
    private float columnWidth;
    private float pathPosition;
    private float stepWidth;
    private float minDistance;
    private float labelLeft;
    private float labelX;
    private float sampleStep;
    private float mPointX;
    private float mPointY;
    private float mPathPosition;
    private float clipRight;
    private float labelStartX;
    private float cornerRadiusValue;
    /**
     * x of the current time, nowIndex * stepWidth + leftOffset. It drives the curve split, the
     * label dimming and the right edge of the fill.
     */
    private float cursorX;
    private float cursorY;
    private Paint.FontMetrics fontMetrics;
    private float labelY;
    private PointF[] curvePoints;
    private float topPadding = dpToPx(37.0F);
    private float bottomPadding = dpToPx(28.0F);
    private PathMeasure pathMeasure = new PathMeasure();
    private float[] position = new float[2];
    private Path leftPath = new Path();
    private Path rightPath = new Path();
    /**
     * Number of gaps between hourly points; setChartBean replaces it with the entry count minus
     * one.
     */
    private int segmentCount = 23;
    private final int maxAlpha;
    private int fillColor;
    private final float rectInset;
    private Paint fillPaint;
    private Paint linePaint;
    private Paint gridPaint;
    private Paint markerPaint;
    private Paint pointPaint;
    private Paint haloPaint;
    private TextPaint textPaint;
    private Path clipPath;
    private float rowSpacing;
    private Path curvePath;
    private float cornerRadius;
    private int rowCount;
    private int columnCount;
    private float bottomBarHeight;
    private int gridColor;
    private float border;
    private float cursorStrokeWidth;
    private int forecastColor;
    private int highlightColor;
    private float curveStrokeWidth;
    private int pointColor;
    private float pointStrokeWidth;
    private float cursorRadius;
    private float textSize;
    private int textColor;
    private int dimTextColor;
    private float secondaryTextSize;
    private ArrayList labels;
    private TidalChartBean chartBean;
    private final RectF touchRect;
    private float labelPadding;
    private List yLabels;
    /**
     * Fraction of the neighbour distance used to place the Bezier control points, so larger values
     * give rounder curves.
     */
    private final float curveSmoothness;
    private boolean isRtl;
    private float highLineAlpha;
    private Paint highLinePaint;
    private DashPathEffect dashEffect;
    private Path fillPath;

    public SecondTidalChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SecondTidalChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        maxAlpha = 255;
        fillColor = -1;
        rectInset = 1.0F;
        fillPaint = new Paint();
        linePaint = new Paint();
        gridPaint = new Paint();
        markerPaint = new Paint();
        pointPaint = new Paint();
        haloPaint = new Paint();
        textPaint = new TextPaint();
        clipPath = new Path();
        rowSpacing = dpToPx(50.0F);
        curvePath = new Path();
        cornerRadius = 20.0F;
        rowCount = 4;
        columnCount = 4;
        bottomBarHeight = dpToPx(28.0F);
        gridColor = -1;
        border = 1.0F;
        cursorStrokeWidth = dpToPx(1.0F);
        forecastColor = -1;
        highlightColor = -1;
        curveStrokeWidth = dpToPx(4.0F);
        pointColor = -1;
        pointStrokeWidth = dpToPx(4.0F);
        cursorRadius = dpToPx(6.0F);
        textSize = dpToPx(10.0F);
        textColor = -1;
        dimTextColor = -1;
        secondaryTextSize = dpToPx(14.0F);
        dpToPx(4.0F);
        labels = new ArrayList<>();
        chartBean = new TidalChartBean();
        touchRect = new RectF();
        labelPadding = dpToPx(4.0F);
        yLabels = new ArrayList<>();
        curveSmoothness = 0.15F;
        isRtl = getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        // Styled attributes are read by index, and the array is recycled right after reading, as
        // the framework requires.
        TypedArray attr = getContext().obtainStyledAttributes(attrs, StyleableAttrs.tidalChart);
        gridColor = attr.getColor(2, getContext().getColor(R.color.white_10_percent_color));
        border = attr.getDimension(3, 1.0F);
        attr.getColor(0, getContext().getColor(R.color.white_35_percent_color));
        forecastColor = attr.getColor(0, getContext().getColor(R.color.color_rain_probability_bg_3));
        highlightColor = attr.getColor(0, getContext().getColor(R.color.color_rain_probability_bg));
        curveStrokeWidth = attr.getDimensionPixelSize(1, (int) curveStrokeWidth);
        cursorRadius = attr.getDimensionPixelSize(7, (int) cursorRadius);
        textSize = attr.getDimensionPixelSize(15, (int) textSize);
        textColor = attr.getColor(14, -1);
        dimTextColor = attr.getColor(11, getContext().getColor(R.color.magic_appbar_subtitle_dark));
        secondaryTextSize = attr.getDimensionPixelSize(10, (int) secondaryTextSize);
        attr.getColor(9, -1);
        attr.getColor(13, getContext().getColor(R.color.white_10_percent_color));
        fillColor = attr.getColor(4, getContext().getColor(R.color.black_10_percent_color_static));
        attr.recycle();

        highLineAlpha = AppUtils.getFloatResource(R.dimen.magic_quaternary_content_alpha_dark, getContext());
        highLinePaint = new Paint();
        highLinePaint.setAntiAlias(true);
        highLinePaint.setStyle(Paint.Style.STROKE);
        highLinePaint.setStrokeWidth(getContext().getResources().getDimensionPixelSize(R.dimen.dimen_3dp));
        highLinePaint.setColor(getContext().getResources()
                .getColor(R.color.secondary_day_forecast_high_line_color, null));
        // The alpha resource is a fraction scaled to the 0–255 range, so 0.4 gives 102.
        highLinePaint.setAlpha((int) (highLineAlpha * 255));

        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setColor(gridColor);
        gridPaint.setStrokeWidth(border);
        gridPaint.setAntiAlias(true);

        linePaint.setColor(highlightColor);
        linePaint.setStrokeWidth(curveStrokeWidth);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setAntiAlias(true);

        dashEffect = new DashPathEffect(new float[]{10f, 10f}, 0f);

        // The paints built from here on replace the ones created at the top of the constructor, so
        // only these settings take effect.
        markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        markerPaint.setStrokeWidth(cursorRadius);
        pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointPaint.setColor(pointColor);
        pointPaint.setStrokeWidth(pointStrokeWidth);

        TextPaint paint = new TextPaint();
        paint.setSubpixelText(true);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        textPaint = paint;

        haloPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLEAR erases the layer pixels under whatever haloPaint draws, which cuts a gap around
        // each detail dot.
        haloPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        haloPaint.setStrokeWidth(20f);

        fillPaint.setColor(fillColor);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPath = new Path();
    }

    /**
     * Converts dp to pixels using the display density; at density 3, 37 dp becomes 111 px.
     */
    private float dpToPx(float size) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, getResources().getDisplayMetrics());
    }

    /**
     * 沿曲线采样，用插值法求出x坐标对应的y值
     */
    private float getCurveYValue(Path path, float xCoord) {
        if (path == null) {
            return Float.NaN;
        }
        // Walks the path in steps of a tenth of its length, capped at 5 px. A 30 px path is
        // sampled every 3 px, and any path of 50 px or more every 5 px.
        pathMeasure = new PathMeasure(path, false);
        if (pathMeasure.getLength() <= 0.0F) {
            return Float.NaN;
        }
        position = new float[2];
        float tenth = pathMeasure.getLength() / 10.0F;
        sampleStep = tenth >= 5.0F ? 5.0F : tenth;
        mPointX = Float.NaN;
        mPointY = Float.NaN;
        mPathPosition = 0.0F;
        // The bound lies past the end so that the final step, clamped to the full length on the
        // next lines, still reaches the end point.
        while (mPathPosition <= pathMeasure.getLength() + 5.5) {
            float length = pathMeasure.getLength();
            pathMeasure.getPosTan(mPathPosition > length ? length : mPathPosition, position, null);
            if (mPathPosition < pathMeasure.getLength()) {
                if (!Float.isNaN(mPointX)) {
                    // Checks whether xCoord lies between the previous sample and this one in
                    // either direction, so curves running left or right both work. The y is then
                    // interpolated by how far xCoord sits between the two sample x values.
                    if ((xCoord <= position[0] && mPointX <= xCoord)
                            || (xCoord <= mPointX && position[0] <= xCoord)) {
                        return MathUtils.interpolate(position[1], mPointY,
                                (xCoord - mPointX) / (position[0] - mPointX), mPointY);
                    }
                }
                mPointX = position[0];
                mPointY = position[1];
                mPathPosition += sampleStep;
                continue;
            }
            // 曲线终点的x坐标和要求的x坐标完全相同则直接返回即可
            if (xCoord == position[0]) {
                return position[1];
            }
            // Reached at the end point; with no earlier sample there is nothing to interpolate
            // from.
            if (Float.isNaN(mPointX)) {
                return Float.NaN;
            }
            if (!((xCoord <= position[0] && mPointX <= xCoord)
                    || (xCoord <= mPointX && position[0] <= xCoord))) {
                return Float.NaN;
            }
            // 曲线终点的x坐标和要求的x坐标不相同则采用插值法求出对应y值
            return MathUtils.interpolate(position[1], mPointY, (xCoord - mPointX) / (position[0] - mPointX), mPointY);
        }
        return Float.NaN;
    }

    /**
     * 处理手势事件
     *
     * @param motionEvent 触摸事件
     */
    private void handleTouch(MotionEvent motionEvent) {
        // Clamping keeps the cursor inside the view even when the finger leaves it.
        float touchX = MathUtils.clamp(motionEvent.getX(), 0.0F, getWidth());
        ZoomListener zoomListener = listener;
        if (zoomListener != null) {
            zoomListener.zoomIn(touchX);
        }
        this.touchX = touchX;
        // touchIndex receives the curve's y value, not an index. A NaN from outside the curve
        // becomes 0 through the int cast.
        touchIndex = (int) getCurveYValue(curvePath, touchX);
        if (!chartBean.getHourlyInfos().isEmpty()) {
            float lastIndex = chartBean.getHourlyInfos().size() - 1;
            // Maps x linearly onto the hourly entries, from leftOffset at index 0 to the right
            // edge at the last index. With width 400, leftOffset 40 and 25 entries, x 220 gives
            // 180 * 24 / 360 = 12. A touch left of leftOffset yields a negative index, which
            // findClosestInfo resolves to the first entry.
            float index = (this.touchX - leftOffset) * lastIndex / (getWidth() - leftOffset);
            Function2<? super TidalHourlyInfo, ? super Float, Unit> selectCallback = callback;
            if (selectCallback != null) {
                // The callback receives the nearest entry together with the raw fractional index.
                selectCallback.invoke(findClosestInfo(chartBean.getHourlyInfos(), index), index);
            }
        }
        invalidate();
    }

    /**
     * Returns the entry whose position is nearest to index, or null for an empty list. On a tie
     * the lower position is kept, because only a strictly smaller difference replaces the current
     * one: 2.5 picks 2, and 2.6 picks 3.
     */
    private static TidalHourlyInfo findClosestInfo(List infos, float index) {
        if (infos.isEmpty()) {
            return null;
        }
        // 在下标范围内查找与index最接近的下标
        Iterator iterator = CollectionUtils.indices(infos).iterator();
        Object closest;
        if (!iterator.hasNext()) {
            closest = null;
        } else {
            closest = iterator.next();
            if (iterator.hasNext()) {
                float minDiff = Math.abs(((Number) closest).intValue() - index);
                do {
                    Object candidate = iterator.next();
                    float diff = Math.abs(((Number) candidate).intValue() - index);
                    if (Float.compare(minDiff, diff) > 0) {
                        closest = candidate;
                        minDiff = diff;
                    }
                } while (iterator.hasNext());
            }
        }
        Integer closestIndex = (Integer) closest;
        // The position is capped at the last index before the lookup, and getOrNull turns any
        // position outside the list into null.
        return closestIndex != null
                ? (TidalHourlyInfo) CollectionUtils.getOrNull(
                        MathUtils.coerceAtMost(closestIndex.intValue(), CollectionUtils.lastIndex(infos)), infos)
                : null;
    }

    /**
     * Must run after the width, leftOffset, segmentCount or the bean's now index changes, since
     * onDraw and touch handling read these cached values. For example, width 400, leftOffset 40, 4
     * columns and 24 segments give columnWidth 90 and stepWidth 15, and nowIndex 6 puts cursorX at
     * 130.
     */
    public final void updateLayout() {
        columnWidth = (getWidth() - leftOffset) / columnCount;
        // Touches left of the label strip fall outside this rectangle and are handed to default
        // handling.
        touchRect.set(leftOffset, 0f, (float) getWidth(), (float) getHeight());
        stepWidth = (getWidth() - leftOffset) / segmentCount;
        cursorX = chartBean.getNowIndex() * stepWidth + leftOffset;
    }

    public final void setChartBean(TidalChartBean chartBean) {
        Preconditions.checkParameterNotNull(chartBean, "tidalChartBean");
        isEmpty = chartBean.isTodayMissing();
        this.chartBean = chartBean;
        //底部日期标签
        labels = chartBean.getTimeLabels();

        // Without y labels or hourly entries the chart counts as empty. That branch keeps yLabels,
        // segmentCount and leftOffset from any earlier bean.
        if (!((ArrayList) chartBean.getYLabels()).isEmpty() && !chartBean.getHourlyInfos().isEmpty()) {
            yLabels = chartBean.getYLabels();
            maxHeight = chartBean.getMaxHeight();
            minHeight = chartBean.getMinHeight();
            segmentCount = chartBean.getHourlyInfos().size() - 1;
            // 32 dp is kept only when the longest label is empty.
            leftOffset = dpToPx(32.0f);
            // 查找最长的Y轴标签
            Iterator iterator = yLabels.iterator();
            if (!iterator.hasNext()) {
                throw new NoSuchElementException();
            }
            Object longest = iterator.next();
            if (iterator.hasNext()) {
                int longestLength = ((String) longest).length();
                do {
                    Object next = iterator.next();
                    int nextLength = ((String) next).length();
                    if (longestLength < nextLength) {
                        longest = next;
                        longestLength = nextLength;
                    }
                } while (iterator.hasNext());
            }
            longestLabel = (String) longest;
            if (!TextUtils.isEmpty(longestLabel)) {
                // The strip width is the measured label width plus padding, rounded up to whole
                // pixels, so the chart starts just right of the widest label.
                leftOffset = (int) Math.ceil(textPaint.measureText(longestLabel) + labelPadding);
            }
        } else {
            isEmpty = true;
        }
        // The layout depends on the new leftOffset and segmentCount, so it is recomputed before
        // the redraw.
        updateLayout();
        invalidate();
    }

    /**
     * Takes effect for the next onDraw only.
     */
    public final void suppressCursor() {
        skipCursorDraw = true;
    }

    public final void setListener(ZoomListener zoomListener) {
        listener = zoomListener;
    }

    public final void setCallback(Function2<? super TidalHourlyInfo, ? super Float, Unit> callback) {
        this.callback = callback;
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        Preconditions.checkParameterNotNull(canvas, "canvas");
        super.onDraw(canvas);
        // saveCount is restored at the very end, which also undoes the RTL mirror scale applied
        // below.
        int saveCount = canvas.save();
        // The labels are drawn before the mirror and outside the layer, so their text stays
        // readable and the later CLEAR operations cannot erase them.
        if (!labels.isEmpty()) {
            //查找文本Y基线位置
            labelCenterY = getHeight() - bottomBarHeight / 2;
            textPaint.setTextSize(textSize);
            //获取文本度量信息
            fontMetrics = textPaint.getFontMetrics();
            float textOffset = fontMetrics != null ? (fontMetrics.ascent + fontMetrics.descent) / 2 : 0.0F;
            // Subtracting half of ascent plus descent centres the text vertically on labelCenterY
            // inside the bottom bar.
            labelY = labelCenterY - textOffset;
            int labelCount = labels.size();
            // At most five labels are drawn, one at each column boundary starting from leftOffset.
            // In RTL each label is moved to the mirrored position and shifted left by its own
            // width, so that it ends there.
            for (int i = 0; i < labelCount && i <= 4; i++) {
                labelLeft = labelX = i * columnWidth + leftOffset;
                if (isRtl) {
                    labelX = getWidth() - labelX - textPaint.measureText((String) labels.get(i));
                }
                // When today is selected, labels at or left of the current time are drawn in the
                // dimmer colour.
                if (chartBean.isSelectedToday() && !isEmpty && labelLeft <= cursorX) {      //选择的是当天数据
                    textPaint.setColor(dimTextColor);
                } else {
                    textPaint.setColor(textColor);
                }
                canvas.drawText(BidiUtils.reorderText((String) labels.get(i), isRtl), labelX, labelY, textPaint);
            }
        }

        if (!isEmpty) {
            //Y轴标签
            textPaint.setColor(dimTextColor);
            fontMetrics = textPaint.getFontMetrics();
            labelStartX = 0.0F;
            if (isRtl) {
                labelStartX = getWidth() - leftOffset + labelPadding;
            }
            int yLabelCount = yLabels.size();
            // Labels are drawn in reverse, so the last y label sits on the top row (rowSpacing)
            // and the first on the lowest row. Their x is 0 in LTR, or inside the right-hand strip
            // in RTL.
            for (int i = 0; i < yLabelCount; i++) {
                float rowY = i * rowSpacing + rowSpacing;
                float textOffset = fontMetrics != null ? (fontMetrics.ascent + fontMetrics.descent) / 2 : 0.0F;
                canvas.drawText(BidiUtils.reorderText(
                        (String) yLabels.get(CollectionUtils.indices(yLabels).getLast() - i), isRtl),
                        labelStartX, rowY - textOffset, textPaint);
            }
        }
        if (isRtl) {
            canvas.scale(-1f, 1f, getWidth() / 2f, getHeight() / 2f);   //左右镜像，趋势图元素翻转
        }
        // Everything from here on is drawn into an offscreen layer, so the CLEAR-mode halos and
        // the strip clear below erase only chart content and not what lies behind the view.
        int saveIndex = canvas.saveLayer(0.0F, 0.0F, getWidth(), getHeight(), null);
        gridPaint.setStrokeWidth(border);
        // Rows fall at rowSpacing, 2 * rowSpacing and so on. With four rows, the last one lines up
        // with the top of the bottom bar, given the height fixed in onMeasure.
        for (int i = 1; i <= rowCount; i++) {
            canvas.drawLine(leftOffset, rowSpacing * i, getWidth(), rowSpacing * i, gridPaint);
        }
        gridPaint.setColor(gridColor);
        // Only the vertical column dividers get the dash effect; it is cleared again after the
        // curve is drawn.
        gridPaint.setPathEffect(dashEffect);
        for (int i = 1; i < columnCount; i++) {
            float columnX = i * columnWidth + leftOffset;
            canvas.drawLine(columnX, 0.0F, columnX, getHeight() - bottomBarHeight, gridPaint);
        }

        if (!isEmpty) {
            curvePath.reset();
            ArrayList lineData = (ArrayList) chartBean.getChartPoints();
            if (!lineData.isEmpty()) {
                int size = lineData.size();
                PointF[] points = new PointF[size];
                for (int i = 0; i < size; i++) {
                    points[i] = new PointF();
                }
                curvePoints = points;
                TidalChartBean bean = chartBean;
                minHeight = bean.getMinHeight();
                maxHeight = bean.getMaxHeight();
                //曲线折线点设置
                int pointCount = lineData.size();
                for (int i = 0; i < pointCount; i++) {
                    TidalHourlyInfo info = (TidalHourlyInfo) lineData.get(i);
                    float height = AppUtils.stringToFloat(info.mHeight, 0.0F);
                    // Heights map from the top down: with min 0, max 4 and a 200 px plot area, a
                    // height of 1 gives ratio 0.75 and y 150.
                    float ratio = 1 - (height - minHeight) / (maxHeight - minHeight);
                    pointY = (getHeight() - bottomBarHeight) * ratio;
                    // The two RTL steps cancel out and leave the same x as in LTR; the canvas
                    // mirror does the flipping.
                    if (isRtl) {
                        pointX = getWidth() - info.mIndex * stepWidth - leftOffset;
                    } else {
                        pointX = info.mIndex * stepWidth + leftOffset;
                    }
                    if (isRtl) {
                        pointX = getWidth() - pointX;
                    }
                    PointF[] targetPoints = curvePoints;
                    if (targetPoints != null) {
                        targetPoints[i] = new PointF(pointX, pointY);
                    }
                }
            }
            PointF[] points = curvePoints;
            if (points != null && points.length != 0) {
                // Starting with both fields on the first point makes the first segment leave p0
                // along the direction towards p1.
                nextPoint = currPoint = points[0];
                bottomLimit = getHeight() - bottomPadding;
                topLimit = topPadding;
                curvePath.moveTo(points[0].x, points[0].y);
                int size = points.length;
                // Each segment from currPoint to nextPoint is a cubic Bezier. The first control
                // point leaves currPoint along (nextPoint - prevPoint) * 0.15, and the second
                // arrives at nextPoint along (afterNextPoint - currPoint) * 0.15, so neighbouring
                // segments share a tangent and the curve stays smooth. For the last segment,
                // afterNextPoint is nextPoint itself.
                for (int i = 1; i < size; i++) {
                    prevPoint = currPoint;
                    currPoint = nextPoint;
                    nextPoint = points[i];
                    int nextIndex = (points.length > i + 1) ? i + 1 : i;
                    afterNextPoint = points[nextIndex];
                    controlDeltaX = prevPoint != null && nextPoint != null
                            ? (nextPoint.x - prevPoint.x) * curveSmoothness : 0.0F;
                    float controlDeltaY = prevPoint != null && nextPoint != null
                            ? (nextPoint.y - prevPoint.y) * curveSmoothness : 0.0F;
                    secondControlDeltaX = afterNextPoint != null
                            ? (afterNextPoint.x - (currPoint != null ? currPoint.x : 0.0F)) * curveSmoothness : 0.0F;
                    secondControlDeltaY = afterNextPoint != null
                            ? (afterNextPoint.y - (currPoint != null ? currPoint.y : 0.0F)) * curveSmoothness : 0.0F;
                    if (nextPoint != null) {
                        float firstControlX = currPoint != null ? currPoint.x + controlDeltaX : 0.0F;
                        // Control y values are clamped to between topPadding and height -
                        // bottomPadding, which limits overshoot towards the top and into the
                        // bottom bar.
                        float firstControlY = Math.max(topLimit,
                                Math.min(currPoint != null ? currPoint.y + controlDeltaY : 0.0F, bottomLimit));
                        curvePath.cubicTo(firstControlX, firstControlY, nextPoint.x - secondControlDeltaX,
                                Math.max(topLimit, Math.min(nextPoint.y - secondControlDeltaY, bottomLimit)),
                                nextPoint.x, nextPoint.y);
                    }
                }
            }
            //曲线上当前点X,Y值
            cursorY = getCurveYValue(curvePath, cursorX);
            pathMeasure = new PathMeasure(curvePath, false);
            mPathLength = pathMeasure.getLength();
            pathPosition = 0f;
            minDistance = Float.MAX_VALUE;
            position = new float[2];
            mSplitPosition = 0f;
            // Scans the curve in 0.1 px steps for the point nearest (cursorX, cursorY). When today
            // is not selected the split stays at 0, so the whole curve goes into rightPath and is
            // drawn solid.
            if (chartBean.isSelectedToday()) {//选择的是当天数据
                // 查找曲线上离当前点最近的位置作为分段点
                while (pathPosition < pathMeasure.getLength()) {
                    pathMeasure.getPosTan(pathPosition, position, null);
                    if ((float) Math.hypot(position[0] - cursorX, position[1] - cursorY) < minDistance) {
                        minDistance = (float) Math.hypot(position[0] - cursorX, position[1] - cursorY);
                        mSplitPosition = pathPosition;
                    }
                    pathPosition += 0.1f;
                }
            }
            // A current time past the right edge puts the whole curve into the dashed part.
            if (cursorX > getWidth()) {
                mSplitPosition = mPathLength;
            }
            leftPath = new Path();
            rightPath = new Path();
            // getSegment with startWithMoveTo true gives each half its own starting point.
            pathMeasure.getSegment(0.0f, mSplitPosition, leftPath, true);
            pathMeasure.getSegment(mSplitPosition, mPathLength, rightPath, true);
            // The part before the split is dashed in forecastColor with round caps, and the rest
            // is solid in highlightColor. Cap and effect are reset between the two draws because
            // linePaint is shared.
            linePaint.setPathEffect(new DashPathEffect(new float[] {dpToPx(8f), dpToPx(8f)}, 0f));
            linePaint.setStrokeCap(Paint.Cap.ROUND);
            linePaint.setColor(forecastColor);
            canvas.drawPath(leftPath, linePaint);
            linePaint.setStrokeCap(Paint.Cap.BUTT);
            linePaint.setPathEffect(null);
            linePaint.setColor(highlightColor);
            canvas.drawPath(rightPath, linePaint);
            if (curvePoints != null) {
                Paint paint = pointPaint;
                ArrayList detailIndexes = chartBean.getDetailIndexes();
                // For each detail index, a larger CLEAR circle first punches a gap in the grid and
                // the curve, then the dot is drawn inside that gap. Both are centred on the curve
                // at stepWidth * index + leftOffset.
                if (!detailIndexes.isEmpty()) {
                    Iterator iterator = detailIndexes.iterator();
                    while (iterator.hasNext()) {
                        float detailIndex = ((Number) iterator.next()).floatValue();
                        haloPaint.setStrokeWidth(pointStrokeWidth + 10f);
                        float haloX = stepWidth * detailIndex + leftOffset;
                        canvas.drawCircle(haloX, getCurveYValue(curvePath, haloX), pointStrokeWidth + 10f, haloPaint);
                        float dotX = stepWidth * detailIndex + leftOffset;
                        canvas.drawCircle(dotX, getCurveYValue(curvePath, dotX), pointStrokeWidth, paint);
                    }
                }
            }
            gridPaint.setPathEffect(null);
            gridPaint.setColor(gridColor);
            gridPaint.setStrokeWidth(border);
        }
        if (!isEmpty) {
            // The cursor is a full-height line at touchX plus a marker: a black circle 5 px wider
            // under a white one. The touch x was mirrored in RTL and the canvas is mirrored too,
            // so the marker lands under the finger.
            if (!skipCursorDraw) {
                gridPaint.setColor(-1);
                gridPaint.setPathEffect(null);
                gridPaint.setStrokeWidth(cursorStrokeWidth);
                canvas.drawLine(touchX, 0f, touchX, getHeight() - bottomBarHeight, gridPaint);
                gridPaint.setColor(gridColor);
                gridPaint.setStrokeWidth(border);
                markerPaint.setColor(-16777216);
                canvas.drawCircle(touchX, touchIndex, cursorRadius + 5, markerPaint);
                markerPaint.setColor(-1);
                canvas.drawCircle(touchX, touchIndex, cursorRadius, markerPaint);
            } else {
                // Clearing the flag here makes suppressCursor last for a single frame.
                skipCursorDraw = false;
            }
        }
        if (!isEmpty) {
            canvas.save();
            // Clears the strip left of leftOffset inside the layer, which is the right strip after
            // the RTL mirror. This removes curve or halo pixels that spill past the chart, while
            // the labels drawn outside the layer survive.
            if (leftOffset != 0.0F) {
                clipPath.reset();
                clipRight = leftOffset;
                clipPath.moveTo(0f, 0f);
                clipPath.lineTo(0f, getHeight());
                clipPath.lineTo(clipRight, getHeight());
                clipPath.lineTo(clipRight, 0f);
                clipPath.close();
                canvas.clipPath(clipPath);
            }
            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
            canvas.restore();
        }

        if (!isEmpty) {
            fillPath.reset();
            // The fill runs from leftOffset to cursorX with rounded left corners only. The radii
            // array lists the top-left, top-right, bottom-right and bottom-left pairs in that
            // order.
            cornerRadiusValue = cornerRadius;
            //当日趋势图图表区域起始（Left起+Right终）
            fillPath.addRoundRect(leftOffset, 0.0f, cursorX, getHeight(), new float[] {
                    cornerRadiusValue, cornerRadiusValue, 0.0f, 0.0f, 0f, 0f, cornerRadiusValue,
                    cornerRadiusValue
            }, Path.Direction.CW);
            fillPath.close();
        }
        gridPaint.setStrokeWidth(border);
        // The border is inset by one pixel so its stroke is not cut off at the view edges.
        RectF borderRect = new RectF(leftOffset, rectInset, getWidth() - rectInset, getHeight() - rectInset);
        canvas.drawRoundRect(borderRect, cornerRadius, cornerRadius, gridPaint);
        // The part before the current time is tinted only when today is selected.
        if (chartBean.isSelectedToday() && !isEmpty) {
            fillPaint.setAlpha(maxAlpha);
            fillPaint.setShader(null);
            fillPaint.setColor(fillColor);
            canvas.drawPath(fillPath, fillPaint);
        }
        // Restoring the layer composites it onto the canvas, CLEARed areas included.
        canvas.restoreToCount(saveIndex);
        canvas.restoreToCount(saveCount);
    }

    /**
     * The height is always exact, whatever the parent asks: four rows plus the bottom bar, 4 * 50
     * dp + 28 dp = 228 dp. The width follows the normal measuring rules.
     */
    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec,
                View.MeasureSpec.makeMeasureSpec((int) (rowSpacing * 4 + bottomBarHeight), View.MeasureSpec.EXACTLY));
    }

    /**
     * A new size changes the column and step widths and cursorX, so the cached layout is
     * recomputed.
     */
    @Override
    protected final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        updateLayout();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        if (motionEvent == null) {
            return super.onTouchEvent(motionEvent);
        }
        // In RTL, x is mirrored so that the rest of the method works in the same left-to-right
        // coordinates as the mirrored drawing and touchRect.
        if (isRtl) {
            motionEvent.setLocation(getWidth() - motionEvent.getX(), motionEvent.getY());
        }
        // Outside the chart area the zoom is reset, the view redraws, and the event goes to
        // default handling.
        if (!touchRect.contains(motionEvent.getX(), motionEvent.getY())) {
            ZoomListener zoomListener = listener;
            if (zoomListener != null) {
                zoomListener.reset();
            }
            invalidate();
            return super.onTouchEvent(motionEvent);
        }
        //父组件ViewParent是否拦截事件
        ViewParent parent = getParent();
        // Asks the parent not to intercept while the gesture is inside the chart; ACTION_DOWN
        // repeats this and ACTION_UP releases it.
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }

        int action = motionEvent.getAction();
        if (action == MotionEvent.ACTION_DOWN) {    //获取按下起点坐标
            downX = motionEvent.getX();
            downY = motionEvent.getY();
            getParent().requestDisallowInterceptTouchEvent(true);
            handleTouch(motionEvent);
        } else if (action == MotionEvent.ACTION_UP) {
            ZoomListener zoomListener = listener;
            if (zoomListener != null) {
                zoomListener.reset();
            }
            invalidate();
            horizontalScroll = false;
            getParent().requestDisallowInterceptTouchEvent(false);
        } else if (action == MotionEvent.ACTION_MOVE) {
            float deltaX = downX - motionEvent.getX();
            float deltaY = downY - motionEvent.getY();
            if (deltaX != 0f || deltaY != 0f) {
                //水平方向是否需要拦截滑动事件
                if (!horizontalScroll) {
                    //水平方向绝对值偏移量超过竖直方向的偏移量1.7倍，需要拦截
                    horizontalScroll = Math.abs(deltaX) > Math.abs(deltaY) * 1.7;
                    // The direction is decided again on each move until it comes out horizontal,
                    // and then it holds until ACTION_UP. For example, with deltaY 20, deltaX must
                    // exceed 34; while the result is false the parent may take the gesture and
                    // scroll.
                    getParent().requestDisallowInterceptTouchEvent(horizontalScroll);
                }
                if (horizontalScroll) {
                    float eventX = motionEvent.getX();
                    if (0f <= eventX && eventX <= getWidth()) {
                        handleTouch(motionEvent);
                        // handleTouch has already sent zoomIn with the chart x; zoomOut gets the x
                        // converted back to screen coordinates in RTL.
                        float xCoord = isRtl ? (getWidth() - motionEvent.getX()) : motionEvent.getX();
                        ZoomListener zoomListener = listener;
                        if (zoomListener != null) {
                            zoomListener.zoomOut(xCoord);
                        }
                        // Repeats the handleTouch work without clamping; the range check above
                        // keeps x inside the view.
                        touchX = motionEvent.getX();
                        touchIndex = (int) getCurveYValue(curvePath, touchX);
                        if (!chartBean.getHourlyInfos().isEmpty()) {
                            float lastIndex = chartBean.getHourlyInfos().size() - 1;
                            float index = (touchX - leftOffset) * lastIndex / (getWidth() - leftOffset);
                            Function2<? super TidalHourlyInfo, ? super Float, Unit> selectCallback = callback;
                            if (selectCallback != null) {
                                selectCallback.invoke(findClosestInfo(chartBean.getHourlyInfos(), index), index);
                            }
                        }
                    }
                    invalidate();
                }
            }
        }
        // Returning true consumes every event that reaches the chart area.
        return true;
    }
}
