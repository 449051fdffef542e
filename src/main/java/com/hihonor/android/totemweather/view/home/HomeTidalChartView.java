/*
 * Draws a tidal height curve beside a column of row labels. setData stores a HomeTidalBean, takes
 * the daily list as labels, and sizes the label column from the longest label; it and
 * onSizeChanged derive the horizontal step stepX from the width left after that column. onMeasure
 * forces the height to a whole multiple of gridDivisions so grid rows line up. onDraw then draws
 * the labels, dashed grid lines, a smoothed cubic curve through the tidal points, and a hollow dot
 * on the curve. In right-to-left layouts only the chart part is mirrored, so the label text stays
 * readable.
 */
package com.hihonor.android.totemweather.view.home;

import com.hihonor.android.totemweather.AppUtils;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.hihonor.android.totemweather.BidiUtils;
import com.hihonor.android.totemweather.CommonHelper;
import com.hihonor.android.totemweather.HomeTidalBean;
import com.hihonor.android.totemweather.CollectionUtils;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.StyleableAttrs;
import com.hihonor.android.totemweather.entity.secondview.TidalHourlyInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.CopyOnWriteArrayList;

public final class HomeTidalChartView extends View {
    /**
     * Copy of the view height taken while building the curve; cubic control y values are clamped
     * to the range 0 to this value.
     */
    private float chartHeight;
    /**
     * controlPoint, currentPoint, prevControlPoint and nextPoint are scratch state for the curve
     * loop in onDraw and hold the points two back, one back, current and next.
     */
    private PointF controlPoint;
    private float controlDeltaX;
    private float controlDeltaY;
    private float controlOffsetX;
    private PointF currentPoint;
    private HomeTidalBean data;
    private float dotRadius;
    private float dotStrokeWidth;
    private boolean isEmpty;
    private boolean isRtl;
    private Paint.FontMetrics fontMetrics;
    private int gridColor;
    private int gridDivisions;
    private int gridLines;
    private float gridSpacing;
    private float gridStrokeWidth;
    private float labelGap;
    private float labelWidth;
    private int labelColor;
    private float labelTextSize;
    private float maxValue;
    private float minValue;
    private float[] position;
    /**
     * The usable width is split into this many steps, so a tidal entry with mIndex n sits n steps
     * right of the label column.
     */
    private int pointCount;
    private PointF[] points;
    private float pointX;
    private float pointY;
    private PointF prevControlPoint;
    private PointF nextPoint;
    private String longestLabel;
    private Paint gridPaint;
    private Paint maskPaint; // For masking background
    private DashPathEffect dashEffect;
    private int lineColor;
    private float lineWidth;
    private Path curvePath;
    private float verticalPadding;
    private Path clipPath;
    private float clipRight;
    private Paint dotPaint;
    private float prevSampleX;
    private float prevSampleY;
    private List labels;
    private Paint linePaint;
    private float samplePos;
    private float sampleStep;
    private PathMeasure pathMeasure;
    private TextPaint labelPaint;
    private float labelX;
    private float stepX;
    private int dotColor;

    /**
     * Fraction of the neighbouring-point difference used to offset each cubic control point;
     * larger values give rounder bends.
     */
    private final float smoothness;

    {
        this.pathMeasure = new PathMeasure();
        this.position = new float[2];
        // With the default 25 the usable width is divided into 23 equal steps.
        this.pointCount = 23;
        this.linePaint = new Paint();
        this.gridPaint = new Paint();
        this.dotPaint = new Paint();
        this.maskPaint = new Paint();
        this.labelPaint = new TextPaint();
        this.clipPath = new Path();
        // This initializer runs after the View super constructor, so getResources() is usable
        // here; these dp values are the defaults the constructor's attribute reads fall back to.
        this.gridSpacing = dpToPx(25F);
        gridDivisions = 3;
        this.curvePath = new Path();
        this.gridLines = 2;
        this.gridColor = -1;
        this.gridStrokeWidth = 1.0F;
        this.lineColor = -1;
        this.lineWidth = dpToPx(2F);
        this.dotColor = -1;
        this.dotStrokeWidth = dpToPx(3F);
        this.dotRadius = dpToPx(4F);
        this.verticalPadding = dpToPx(6F);
        this.labelColor = -1;
        this.labelTextSize = dpToPx(10F);
        new ArrayList();
        this.data = new HomeTidalBean();
        this.labelGap = dpToPx(8F);
        this.labels = new ArrayList();
        this.smoothness = 0.15F;
        // The layout direction is read once at construction; a later direction change is not
        // picked up.
        this.isRtl =
                getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public HomeTidalChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeTidalChartView(Context context, AttributeSet attrs, int i) {
        super(context, attrs, i);
        // Attribute indices are 2 and 3 for grid colour and stroke, 0 and 1 for line colour and
        // width, 5 for vertical padding, and 6 and 7 for label colour and size. Dimension defaults
        // are cast to int, so for example 2dp at density 2.75 (5.5px) falls back to 5px.
        TypedArray typedArray =
                getContext().obtainStyledAttributes(attrs, StyleableAttrs.HOME_TIDAL_CHART_VIEW);
        this.gridColor =
                typedArray.getColor(2, getContext().getColor(R.color.white_10_percent_color));
        this.gridStrokeWidth = typedArray.getDimension(3, 1.0F);
        this.lineColor =
                typedArray.getColor(0, getContext().getColor(R.color.white_100_percent_color));
        this.lineWidth = typedArray.getDimensionPixelSize(1, (int) this.lineWidth);
        this.verticalPadding = typedArray.getDimensionPixelSize(5, (int) this.verticalPadding);
        this.labelColor = typedArray.getColor(6, -1);
        this.labelTextSize = typedArray.getDimensionPixelSize(7, (int) this.labelTextSize);
        typedArray.recycle();
        Paint paint = this.gridPaint;
        Paint.Style style = Paint.Style.STROKE;
        paint.setStyle(style);
        this.gridPaint.setColor(this.gridColor);
        this.gridPaint.setStrokeWidth(this.gridStrokeWidth);
        this.gridPaint.setAntiAlias(true);
        this.linePaint.setColor(this.lineColor);
        this.linePaint.setStrokeWidth(this.lineWidth);
        this.linePaint.setStyle(style);
        this.linePaint.setAntiAlias(true);
        this.dashEffect = new DashPathEffect(new float[] {10.0F, 10.0F}, 0.0F);
        // These paints replace the ones made in the initializer so they pick up the resolved
        // colours and sizes; dotPaint is a stroke, so the dot is drawn as a ring.
        this.dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.dotPaint.setColor(this.dotColor);
        this.dotPaint.setStrokeWidth(this.dotStrokeWidth);
        this.dotPaint.setStyle(style);
        TextPaint textPaint = new TextPaint();
        textPaint.setSubpixelText(true);
        textPaint.setColor(this.labelColor);
        textPaint.setTextSize(this.labelTextSize);
        this.labelPaint = textPaint;
        Paint paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLEAR erases pixels wherever this paint draws; onDraw uses it inside a saved layer to
        // cut a hole in the curve under the dot.
        this.maskPaint = paint2;
        paint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        this.maskPaint.setStrokeWidth(20.0F);
    }

    private final float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
            getResources().getDisplayMetrics());
    }

    // Samples the path and interpolates the y value at the given x.
    private final float findYForX(Path path, float targetX) {
        if (path == null) {
            return Float.NaN;
        }
        this.pathMeasure = new PathMeasure(path, false);
        if (this.pathMeasure.getLength() <= 0.0f) {
            return Float.NaN;
        }
        this.position = new float[2];
        // The sample step is the smaller of 5 and one tenth of the path length: a 200px path gives
        // 5, and a 30px path gives 3.
        float length = this.pathMeasure.getLength() / 10.0f;
        this.sampleStep = !(5.0f > length) ? 5.0f : length;
        this.prevSampleX = Float.NaN;
        this.prevSampleY = Float.NaN;
        this.samplePos = 0.0f;
        // The 5.5 allowance lets the loop run one more pass after samplePos passes the end;
        // distance is clamped to the length so that pass samples the exact end point.
        while (this.samplePos <= this.pathMeasure.getLength() + 5.5d) {
            PathMeasure pathMeasure = this.pathMeasure;
            float distance = this.samplePos;
            float totalLength = pathMeasure.getLength();
            if (distance > totalLength) {
                distance = totalLength;
            }
            pathMeasure.getPosTan(distance, this.position, null);
            if (!(this.samplePos >= this.pathMeasure.getLength())) {
                // Checks whether targetX lies between the previous and current sample x in either
                // direction, which handles paths that move left as well as right.
                if (!Float.isNaN(this.prevSampleX)) {
                    float prevX = this.prevSampleX;
                    float[] sample = this.position;
                    float sampleX = sample[0];
                    if ((targetX <= sampleX && prevX <= targetX)
                            || (targetX <= prevX && sampleX <= targetX)) {
                        float prevY = this.prevSampleY;
                        // Passes the fraction of the way targetX lies between the two samples to
                        // CommonHelper.scaleAndOffset together with both y values.
                        return CommonHelper.scaleAndOffset(sample[1], prevY,
                                (targetX - prevX) / (sampleX - prevX), prevY);
                    }
                }
                float[] current = this.position;
                this.prevSampleX = current[0];
                this.prevSampleY = current[1];
                this.samplePos += this.sampleStep;
                continue;
            }
            // Reached only once samplePos is at or past the end; every case below returns, so at
            // most one end pass occurs.
            float[] endSample = this.position;
            if (targetX == endSample[0]) {
                return endSample[1];
            }
            if (Float.isNaN(this.prevSampleX)) {
                return Float.NaN;
            }
            float lastX = this.prevSampleX;
            float endX = endSample[0];
            if (!((targetX <= endX && lastX <= targetX) || (targetX <= lastX && endX <= targetX))) {
                // Returns NaN when targetX is outside the last bracket; the caller then gets no
                // usable y value.
                return Float.NaN;
            }
            float lastY = this.prevSampleY;
            return CommonHelper.scaleAndOffset(endSample[1], lastY,
                    (targetX - lastX) / (endX - lastX), lastY);
        }
        return Float.NaN;
    }

    public final void setData(HomeTidalBean data) {
        this.data = data;
        // The view is empty when either list is empty; labels, range and label width then keep
        // their previous values.
        if (data.getDailyList().isEmpty() || data.getTidalList().isEmpty()) {
            this.isEmpty = true;
        } else {
            this.isEmpty = false;
            this.labels = data.getDailyList();
            // The value range is taken from the bean's getLowTemp as max and getAvgTemp as min;
            // onDraw reads both again on every draw.
            this.maxValue = data.getLowTemp();
            this.minValue = data.getAvgTemp();
            this.labelWidth = dpToPx(32.0f);
            List list = this.labels;
            Iterator iterator = list.iterator();
            // Finds the label with the most characters. Because the comparison is strict, the
            // first of equal-length labels wins. For example, with "1.0", "0.5" and "-0.5" it
            // picks "-0.5".
            if (!iterator.hasNext()) {
                throw new NoSuchElementException();
            }
            Object next = iterator.next();
            if (iterator.hasNext()) {
                int length = ((String) next).length();
                do {
                    Object candidate = iterator.next();
                    int candidateLength = ((String) candidate).length();
                    if (length < candidateLength) {
                        next = candidate;
                        length = candidateLength;
                    }
                } while (iterator.hasNext());
            }
            this.longestLabel = (String) next;
            if (!TextUtils.isEmpty(this.longestLabel)) {
                // The label column width is the measured text width plus labelGap, rounded up.
                // When the longest label is empty it stays at 32dp.
                this.labelWidth = (int) Math.ceil(
                        this.labelPaint.measureText(this.longestLabel) + this.labelGap);
            }
        }
        getWidth();
        data.getTidalList().size();
        // Before layout getWidth() is 0 and stepX comes out negative; onSizeChanged recomputes it
        // with the real width. For example, a width of 1080 and a label width of 60 give 1020 /
        // 23, about 44.3.
        this.stepX = (getWidth() - this.labelWidth) / this.pointCount;
        invalidate();
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int save = canvas.save();
        if (!this.isEmpty) {
            // Labels are drawn before the mirror transform and the layer, so they are never
            // flipped. The final CLEAR pass also cannot erase them, because it only clears the
            // layer.
            this.fontMetrics = this.labelPaint.getFontMetrics();
            this.labelX = 0.0F;
            List list = this.labels;
            int size = list.size();
            for (int i = 0; i < size; i++) {
                // The last index is skipped, so n labels give n minus 1 rows, one on each grid
                // line at y equal to (i + 1) * gridSpacing.
                if (i != list.size() - 1) {
                    float spacing = this.gridSpacing;
                    float lineY = (i * spacing) + spacing;
                    Paint.FontMetrics fontMetrics = this.fontMetrics;
                    float textOffset;
                    if (fontMetrics != null) {
                        // Half of descent plus ascent is negative, so subtracting it moves the
                        // baseline down and centres the text on the grid line.
                        textOffset = (fontMetrics.descent + fontMetrics.ascent) / 2;
                    } else {
                        textOffset = 0.0F;
                    }
                    float baseline = lineY - textOffset;
                    // Labels are taken in reverse, counting down from the index given by
                    // CollectionUtils.getIndices(list).getLast().
                    String label = (String) list.get(CollectionUtils.getIndices(list).getLast() - i);
                    if (this.isRtl) {
                        // In right-to-left layouts each label is right-aligned against the view
                        // edge; otherwise labelX stays 0.
                        this.labelX = getWidth() - this.labelPaint.measureText(label);
                    }
                    canvas.drawText(BidiUtils.formatDirection(label, this.isRtl), this.labelX,
                            baseline, this.labelPaint);
                }
            }
        }
        if (this.isRtl) {
            // Mirrors everything drawn after this point around the centre, so the grid, curve and
            // dot are laid out left to right and then flipped.
            canvas.scale(-1.0F, 1.0F, getWidth() / 2.0f, getHeight() / 2.0f);
        }
        // The offscreen layer confines the CLEAR drawing below to the pixels drawn in this layer
        // instead of the window behind the view.
        int saveLayer = canvas.saveLayer(0.0F, 0.0F, getWidth(), getHeight(), null);
        this.gridPaint.setStrokeWidth(this.gridStrokeWidth);
        this.gridPaint.setColor(this.gridColor);
        this.gridPaint.setPathEffect(this.dashEffect);
        int lineCount = this.gridLines;
        // Draws gridLines dashed lines starting at labelWidth. With height 300 and 3 divisions the
        // spacing is 100, so the lines sit at y 100 and 200.
        if (1 <= lineCount) {
            int line = 1;
            while (true) {
                float lineIndex = line;
                canvas.drawLine(this.labelWidth, this.gridSpacing * lineIndex, getWidth(),
                        this.gridSpacing * lineIndex, this.gridPaint);
                if (line == lineCount) {
                    break;
                }
                line++;
            }
        }
        if (!this.isEmpty) {
            this.curvePath.reset();
            CopyOnWriteArrayList tidalList = this.data.getTidalList();
            if (!tidalList.isEmpty()) {
                int count = tidalList.size();
                PointF[] newPoints = new PointF[count];
                for (int i = 0; i < count; i++) {
                    newPoints[i] = new PointF();
                }
                this.points = newPoints;
                HomeTidalBean homeTidalBean = this.data;
                // Points are rebuilt on every draw from the current bean.
                this.minValue = homeTidalBean.getAvgTemp();
                this.maxValue = homeTidalBean.getLowTemp();
                int size = tidalList.size();
                for (int i = 0; i < size; i++) {
                    float height = AppUtils.stringToFloat(
                            ((TidalHourlyInfo) tidalList.get(i)).mHeight, 0.0F);
                    float min = this.minValue;
                    // Maps a height so that the max value lands at y 0 and the min value at the
                    // bottom. For example, with min 0, max 2, height 1.5 and a view height of 300,
                    // y is (1 - 0.75) * 300 = 75. An unparsable height reads as 0.
                    this.pointY = (1 - ((height - min) / (this.maxValue - min))) * getHeight();
                    // x counts mIndex steps from the label column: mIndex 10, stepX 44 and
                    // labelWidth 60 give x 500.
                    this.pointX = (((TidalHourlyInfo) tidalList.get(i)).mIndex * this.stepX)
                            + this.labelWidth;
                    PointF[] currentPoints = this.points;
                    if (currentPoints != null) {
                        currentPoints[i] = new PointF(this.pointX, this.pointY);
                    }
                }
            }
            PointF[] pathPoints = this.points;
            if (pathPoints != null) {
                Path path = this.curvePath;
                if (pathPoints.length != 0) {
                    PointF first = pathPoints[0];
                    // Both trackers start at the first point, so the first segment uses it as its
                    // own predecessor.
                    this.controlPoint = first;
                    this.currentPoint = first;
                    this.chartHeight = getHeight();
                    path.moveTo(first.x, first.y);
                    int length = pathPoints.length;
                    int following;
                    for (int index = 1; index < length; index = following) {
                        PointF previous = this.controlPoint;
                        this.prevControlPoint = previous;
                        this.controlPoint = this.currentPoint;
                        PointF current = pathPoints[index];
                        this.currentPoint = current;
                        following = index + 1;
                        // The local index is bumped only so that nextPoint reads the following
                        // point, or repeats the current one on the last segment; the loop then
                        // continues from following.
                        if (pathPoints.length > following) {
                            index = following;
                        }
                        this.nextPoint = pathPoints[index];
                        float smoothness = this.smoothness;
                        // The first control point is the segment start plus 0.15 times (current
                        // minus the point before the start). The second is the current point minus
                        // 0.15 times (next minus the start). For P0 (0,100), P1 (50,50), P2
                        // (100,80), the first segment gets controls at (7.5, 92.5) and (35, 53).
                        this.controlOffsetX = previous != null && current != null
                                ? (current.x - previous.x) * smoothness : 0.0F;
                        PointF before = this.prevControlPoint;
                        PointF after = this.currentPoint;
                        float offsetY = before != null && after != null
                                ? (after.y - before.y) * smoothness : 0.0F;
                        PointF upcoming = this.nextPoint;
                        PointF control = this.controlPoint;
                        this.controlDeltaX = upcoming != null
                                ? (upcoming.x - (control != null ? control.x : 0.0F)) * smoothness
                                : 0.0F;
                        this.controlDeltaY = upcoming != null
                                ? (upcoming.y - (control != null ? control.y : 0.0F)) * smoothness
                                : 0.0F;
                        PointF end = this.currentPoint;
                        if (end != null) {
                            float endX = end.x;
                            float endY = end.y;
                            PointF start = this.controlPoint;
                            float firstControlX = start != null ? start.x + this.controlOffsetX : 0.0F;
                            // Control y values are clamped to between 0 and the view height, so
                            // the curve's bends are not pulled above or below the view.
                            float firstControlY = Math.max(0.0F,
                                    Math.min(start != null ? start.y + offsetY : 0.0F, this.chartHeight));
                            PointF target = this.currentPoint;
                            path.cubicTo(firstControlX, firstControlY,
                                    target != null ? target.x - this.controlDeltaX : 0.0F,
                                    Math.max(0.0F, Math.min(target != null
                                            ? target.y - this.controlDeltaY : 0.0F, this.chartHeight)),
                                    endX, endY);
                        }
                    }
                }
            }
            PointF[] gradientPoints = this.points;
            if (gradientPoints != null && gradientPoints.length != 0) {
                float startX = gradientPoints[0].x;
                float startY = gradientPoints[0].y;
                float endX = gradientPoints[gradientPoints.length - 1].x;
                float endY = gradientPoints[gradientPoints.length - 1].y;
                // The gradient runs from the first to the last point. It is transparent at both
                // ends and fully opaque white from 10% to 90% of that span, so the curve fades in
                // and out.
                this.linePaint.setShader(
                    new LinearGradient(startX, startY, endX, endY, new int[]{0, -1, -1, 0},
                    new float[]{0.0f, 0.1f, 0.9f, 1.0f}, Shader.TileMode.CLAMP));
            }
            canvas.drawPath(this.curvePath, this.linePaint);
            float highTemp = this.data.getHighTemp();
            this.maskPaint.setStrokeWidth(this.dotRadius);
            // getHighTemp is used as a step position along the x axis, in the same way as mIndex.
            float maskX = (this.stepX * highTemp) + this.labelWidth;
            // The filled CLEAR disk first erases the curve under the dot, and the ring drawn next
            // then shows the background through its centre instead of the line.
            canvas.drawCircle(maskX, findYForX(this.curvePath, maskX), this.dotRadius, this.maskPaint);
            float dotX = (this.stepX * highTemp) + this.labelWidth;
            canvas.drawCircle(dotX, findYForX(this.curvePath, dotX), this.dotRadius, this.dotPaint);
            // Removes the dash effect after the curve is drawn so the grid paint does not keep it.
            this.gridPaint.setPathEffect(null);
            this.gridPaint.setColor(this.gridColor);
            this.gridPaint.setStrokeWidth(this.gridStrokeWidth);
        }
        if (!this.isEmpty) {
            canvas.save();
            // Clears the label column strip from 0 to labelWidth inside the layer, which removes
            // any grid or curve pixels there. Because of the mirror transform, in right-to-left
            // layouts this strip is on the right side.
            if (!(this.labelWidth == 0.0f)) {
                this.clipPath.reset();
                this.clipRight = this.labelWidth;
                Path path = this.clipPath;
                path.moveTo(0.0f, 0.0f);
                path.lineTo(0.0f, getHeight());
                path.lineTo(this.clipRight, getHeight());
                path.lineTo(this.clipRight, 0.0f);
                path.close();
                canvas.clipPath(this.clipPath);
            }
            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
            canvas.restore();
        }
        // Restoring the layer composites it onto the canvas; restoring the first save then undoes
        // the mirror scale.
        canvas.restoreToCount(saveLayer);
        canvas.restoreToCount(save);
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = View.MeasureSpec.getSize(heightMeasureSpec);
        // Integer division forces the height to a multiple of gridDivisions: a 301px height gives
        // spacing 100 and an exact height of 300, and a height of 0 gives spacing 0.
        this.gridSpacing = size / this.gridDivisions;
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(
            (int) (this.gridDivisions * this.gridSpacing), View.MeasureSpec.EXACTLY));
    }

    @Override
    protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        getWidth();
        this.data.getTidalList().size();
        // Recomputes stepX with the new width and the current labelWidth, which corrects the value
        // setData derived before layout.
        this.stepX = (getWidth() - this.labelWidth) / this.pointCount;
    }
}
