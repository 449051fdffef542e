/*
 * Draws a horizontally scrollable chart of two smoothed curves over a horizontal grid, with
 * optional y-label columns on the left and right, x labels along the bottom, and shading outside a
 * window that runs from a start index to a destination index. Callers pass data through setData
 * and the index setters. updateLayoutMetrics then turns the point count and view width into item
 * spacing, content width, startX/destX and an initial scroll offset; it runs on size change or
 * when setData is asked to recalculate. Each onDraw rebuilds the shading rectangles and both curve
 * paths from the visible points only, then draws the selection line and dots. Drags and flings
 * move scrollOffset and the selected x, sample the rebuilt paths with getYForX for the dot
 * heights, and report the nearest data items and the dot position to the listeners. RTL layouts
 * mirror x positions through totalWidth.
 */
package com.hihonor.android.totemweather.view.second;

import com.hihonor.android.totemweather.AppUtils;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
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
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.OverScroller;

import androidx.appcompat.content.res.AppCompatResources;

import com.hihonor.android.totemweather.BidiUtils;
import com.hihonor.android.totemweather.CanvasSaveScope;
import com.hihonor.android.totemweather.ChartDragCallback;
import com.hihonor.android.totemweather.ChartLineDragHandler;
import com.hihonor.android.totemweather.CollectionUtils;
import com.hihonor.android.totemweather.LogUtils;
import com.hihonor.android.totemweather.MathUtils;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.StringUtils;
import com.hihonor.android.totemweather.StyleableAttrs;
import com.hihonor.android.totemweather.TriFunction;
import com.hihonor.android.totemweather.entity.secondview.CurveTravelAssistantData;
import com.hihonor.android.totemweather.entity.secondview.LineChartTravelAssistantInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import kotlin.jdk7.AutoCloseableKt;

/**
 * 二级页面 旅游助手 line 表格自定义 View
 */

public final class LineChartTravelAssistantView extends View {
    private final String TAG;

    /**
     * Plot area between the two y-label columns, with the columns swapped in RTL. Its width is the
     * viewport used for the scroll limits and for choosing which points and labels are in view.
     */
    private final RectF contentRect;

    /**
     * Drives the fling started on ACTION_UP; computeScroll takes its current x as the new scroll
     * offset.
     */
    private final OverScroller scroller;

    private boolean isRtl;

    private LineChartTravelAssistantInfo data;

    private TriFunction selectionListener;

    private ChartDragCallback draggableListener;

    /**
     * Obtained at construction, then recycled and set to null on detach. onTouchEvent obtains a
     * new one lazily when it is missing.
     */
    private VelocityTracker velocityTracker;

    /**
     * Recreated on every drawCurve call while bgColorArray holds more than one colour.
     */
    private LinearGradient gradient;

    private Paint gridPaint; // 网格线画笔

    private Paint linePaint; // 线条画笔

    private Paint curvePaint; // 曲线画笔

    private Paint labelPaint; //文字画笔

    private Paint highlightLabelPaint; // 高亮文字画笔

    private Paint bitmapPaint; // bitmap画笔

    /**
     * When false, drawCurve still prepares bgPaint but skips filling bgPath.
     */
    private boolean showBgColor; // 是否显示渐变色

    /**
     * Width of all points laid side by side: (points - 1) * itemWidthInner plus both edge offsets.
     * With 7 points at 90 px spacing that is 6 * 90 + 45 + 45 = 630. It keeps its previous value
     * when the curve list is empty.
     */
    private float contentWidth; // 总内容宽度

    /**
     * Set to 32 dp when left labels exist, then replaced by the measured width of the longest
     * label plus labelPadding. It stays 0 when there are no left labels.
     */
    private float tableLeftWidth; // 左侧y轴宽度

    /**
     * 32 dp when right labels exist, otherwise 0. setData only ever raises it, so data without
     * right labels keeps a width set by an earlier call.
     */
    private float tableRightWidth; // 右侧y轴宽度

    /**
     * Copied from itemWidthInner. x labels, vertical grid lines and the edge test in handleDrag
     * use it.
     */
    private float itemWidth; // 每个item的宽度

    /**
     * Starts at 37 dp, but updateBackgroundPaths overwrites it with yStep. After the first draw,
     * the plot top is therefore one grid row below the view top.
     */
    private float chartTop; // 表格顶部边界

    /**
     * The curve scale, the grid bottom and the x-label baseline are all measured from getHeight()
     * minus this value.
     */
    private float bottomPadding; // 底部X轴标签区域高度

    /**
     * Radius in px, not dp, used for the plot border and the shading rectangles.
     */
    private float cornerRadius; // 圆角

    /**
     * Radius in px for the start and destination label pills.
     */
    private float indicatorRadius; // 起始目的地圆角

    /**
     * Rebuilt on each draw from the visible points of the main curve. getYForX samples it, so
     * touch handling works on the path from the last frame.
     */
    private Path curvePath1; // 画线 Path1

    private Path indicatorPath; // 起始目的地背景的 Path

    private Paint indicatorPaint; // 起始目的地背景的画笔

    /**
     * Full height of the label pill: two thirds of it lie above the text baseline and one third
     * below.
     */
    private float indicatorWidth; // 起始目的地圆角矩形的 高度

    private float indicatorHalfWidth; // 起始目的地圆角矩形的 半宽

    /**
     * Second curve, rebuilt by drawSecondCurve in the same way as curvePath1.
     */
    private Path curvePath2; // 画线 Path2

    /**
     * drawCurve fills this with the gradient or flat background paint when showBgColor is set.
     */
    private Path bgPath; // 背景色的 Path

    private Paint bgPaint; // 背景画笔

    private float strokeWidth; // 线条画笔的宽度

    /**
     * Fraction of the neighbouring-point distance by which each Bezier control point is offset;
     * larger values give rounder curves.
     */
    private final float curveSmoothness = 0.15f; // 曲线平滑系数

    private float textSize; // 文本的 textsize

    private int labelColor; // 文本颜色

    private int highlightLabelColor; // 起始/目的地文字颜色

    private int gridColor; // 网格线颜色

    private float gridStrokeWidth; // 网格线宽度

    /**
     * Number of horizontal grid rows. It is replaced by the size of the left labels, or of the
     * right labels when there are no left labels. It is only ever set from non-empty lists, so it
     * stays at least 1.
     */
    private int yLabelCount; // y轴数量

    /**
     * Side length in px to which the start and destination icons are scaled.
     */
    private float bitmapSize; // 置顶bitmap 尺寸

    /**
     * Divisor that maps an item's x value onto the span of point positions; an item x equal to
     * xLength lands on the last position.
     */
    private int xLength; // x轴长度

    /**
     * Value span mapped onto the plot height: an item y of yMin + yLength reaches chartTop.
     */
    private int yLength; // y轴长度

    private Paint dotPaint; // 圆点线条画笔

    /**
     * Uses PorterDuff CLEAR, so whatever it draws erases pixels from the layer that onDraw opens
     * with saveLayer.
     */
    private Paint clearPaint; // 擦除选中点以下画笔

    private int dotColor; // 圆点颜色

    private float dotStroke; // 圆点线条画笔的宽度

    private float dotRadius; // 点半径

    private float indicatorLineWidth; // 选中指示线宽度

    /**
     * Shading rectangle covering the content left of startX. updateBackgroundPaths rebuilds it
     * every frame in scrolled content coordinates.
     */
    private Path bgLeftPath; // 背景左侧的 Path

    /**
     * Shading rectangle covering the content right of destX, rebuilt each frame together with
     * bgLeftPath.
     */
    private Path bgRightPath; // 背景右侧的 Path

    /**
     * When true, the destination pill is not drawn and the destination label is drawn like any
     * other label.
     */
    private boolean destHidden; // 目标是否隐藏

    private int bgColor; // 背景默认颜色

    /**
     * Index of the x label drawn as the start pill; updateLayoutMetrics also derives startX from
     * it.
     */
    private int startIndex; // 起始索引

    /**
     * Gradient colours for the background fill. With a single entry a flat colour is used instead,
     * because LinearGradient needs at least two colours.
     */
    private int[] bgColorArray; // 渐变色数组

    /**
     * Height of one grid row: (height - bottomPadding) / yLabelCount, e.g. (300 - 30) / 9 = 30 px.
     */
    private float yStep;  // y轴刻度间距

    /**
     * Half an item width, so the first point sits in the middle of its column rather than on the
     * left border.
     */
    private float edgeOffset; // 标题距离x边缘距离

    private float edgeOffsetEnd; // 标题距离x边缘距离

    /**
     * contentWidth plus both label columns. RTL code mirrors a position p to totalWidth - p, and
     * isOverflowing compares this value with the view width.
     */
    private float totalWidth;

    /**
     * Stop positions for the gradient colours, converted to a float array. A null value lets
     * LinearGradient space the colours evenly.
     */
    private List bgColorProportion; // 渐变色比例数组

    /**
     * Subtracted from each item y before scaling, so an item at yMin sits on the plot bottom.
     */
    private int yMin; // y轴最小值

    /**
     * Index of the x label drawn as the destination pill; destX is derived from it.
     */
    private int destIndex; // 坐标系X轴传值终点

    /**
     * Uses the coordinates of the unscrolled content. 0 means nothing is selected, and
     * drawSelectionIndicator then falls back to startX.
     */
    private float selectedX; // 当前选中点的X坐标（内容坐标系）

    /**
     * 0 is treated as "not computed". The indicator then samples the path again, and listeners are
     * notified only while the value is non-zero.
     */
    private float selectedY1; // 当前选中点主曲线的Y坐标

    private float selectedY2; // 当前选中点对比曲线的Y坐标

    /**
     * Main-curve height at startX. drawCurve caches it for the indicator's default position;
     * curve2Y does the same for the second curve.
     */
    private float curve1Y; // 主曲线起点Y

    private float curve2Y; // 对比曲线起点Y

    /**
     * Horizontal scroll in px. computeScroll and handleDrag clamp it between 0 and the overhang;
     * updateLayoutMetrics derives it from startIndex.
     */
    private float scrollOffset; // 滚动偏移量 左侧起点位置

    /**
     * Updated on ACTION_DOWN and, once a drag counts as horizontal, on every move. lastTouchY is
     * only set on ACTION_DOWN.
     */
    private float lastTouchX; // 上次触摸X坐标

    private float lastTouchY; // 上次触摸Y坐标

    /**
     * handleDrag latches this once horizontal movement clearly dominates. It is cleared at a
     * scroll edge, or on ACTION_UP when the content overflows.
     */
    private boolean horizontalDrag; // 判断是否为水平拖动

    /**
     * Set by the first horizontal drag; computeScroll applies fling positions only while it is
     * true.
     */
    private boolean scrolling; // 是否正在滚动

    /**
     * Clip outline rebuilt each frame before the axis columns are cleared; clipPathRight is used
     * the same way.
     */
    private Path clipPathLeft; // 左边边界剪切位置

    private Path clipPathRight; // 右边边界剪切位置

    /**
     * 10 px dash and 10 px gap, used for the vertical grid lines.
     */
    private DashPathEffect dashEffect; // 表格虚线

    private final int maxAlpha = 255;

    /**
     * A percentage from 0 to 100, converted to 0-255 in drawCurve: 40 gives 40 * 255 / 100 = 102.
     */
    private int bgColorAlpha; // 背景 渐变色 透明度

    /**
     * Points that fit the viewport at once. It equals the point count when that count is between 1
     * and the limit, otherwise the limit (4, or 8 with compactTicks). itemWidthInner is the plot
     * width divided by it.
     */
    private int visibleItemCount = 4; // 可见项目数量（前4个）

    /**
     * When set, neither the start pill nor the destination pill is drawn.
     */
    private boolean noData; // 朔源情况标识

    /**
     * startIndex * itemWidthInner + edgeOffset + tableLeftWidth, in unscrolled content
     * coordinates. Labels whose x lies between startX and destX use the highlight paint.
     */
    private float startX; // 起始位置

    private float destX; // 终点位置

    /**
     * Plot width divided by visibleItemCount, e.g. (400 - 40 - 0) / 4 = 90 px.
     */
    private float itemWidthInner; // 每个点的间隔距离

    private float labelPadding; // 左侧Y轴标签内边距

    /**
     * Raises the visible point limit from 4 to 8. It takes effect on the next
     * updateBackgroundPaths followed by updateLayoutMetrics.
     */
    private boolean compactTicks; // 密集刻度模式（最多8个可见项）

    /**
     * Set by setData to the first of the longest left labels; its measured width sizes the left
     * column.
     */
    private String longestYLabel; // 最长文本字符串

    public LineChartTravelAssistantView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Sets defaults, then overrides colours and sizes by index from StyleableAttrs.chartAttrs. The
     * paints are configured only after the attributes are read, so they take the final values.
     */
    public LineChartTravelAssistantView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TAG = "LineChartTravelAssistantView";

        gridPaint = new Paint();
        linePaint = new Paint();
        curvePaint = new Paint();
        labelPaint = new Paint();
        highlightLabelPaint = new Paint();
        bitmapPaint = new Paint();
        chartTop = dpToPx(37f);
        bottomPadding = dpToPx(30f);
        cornerRadius = 20f;
        indicatorRadius = 100f;
        curvePath1 = new Path();
        indicatorPath = new Path();
        indicatorPaint = new Paint();
        indicatorWidth = dpToPx(17f);
        indicatorHalfWidth = dpToPx(23f);
        curvePath2 = new Path();
        bgPath = new Path();
        bgPaint = new Paint();
        strokeWidth = dpToPx(4f);
        textSize = dpToPx(10f);
        labelColor = Color.WHITE;
        highlightLabelColor = Color.WHITE;
        gridColor = Color.WHITE;
        gridStrokeWidth = 1f;
        yLabelCount = 8;
        bitmapSize = dpToPx(6f);
        xLength = 1;
        yLength = 1;
        dotPaint = new Paint();
        clearPaint = new Paint();
        dotColor = Color.WHITE;
        dotStroke = dpToPx(4f);
        dotRadius = dpToPx(6f);
        indicatorLineWidth = dpToPx(1f);
        bgLeftPath = new Path();
        bgRightPath = new Path();
        bgColor = Color.WHITE;

        // 初始化触摸相关变量
        contentRect = new RectF();
        scroller = new OverScroller(context);
        velocityTracker = VelocityTracker.obtain();

        clipPathLeft = new Path();
        clipPathRight = new Path();
        bgColorArray = new int[]{Color.RED, Color.BLUE};
        bgColorAlpha = 100;
        showBgColor = true;
        labelPadding = dpToPx(4f);
        dpToPx(0f);

        // The layout direction is read once here and drives every mirroring branch in the class.
        isRtl = (getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL);

        // 获取属性
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, StyleableAttrs.chartAttrs);
        // Indices are positions within StyleableAttrs.chartAttrs; each default applies when the
        // attribute is absent.
        gridColor = typedArray.getColor(2, getContext().getColor(R.color.white_10_percent_color));
        gridStrokeWidth = typedArray.getDimension(3, 1f);
        strokeWidth = typedArray.getDimensionPixelSize(1, (int) strokeWidth);
        dotColor = typedArray.getColor(4, Color.WHITE);

        dotStroke = typedArray.getDimensionPixelSize(5, (int) dotStroke);
        textSize = typedArray.getDimensionPixelSize(7, (int) textSize);
        labelColor = typedArray.getColor(6, getContext().getColor(R.color.magic_appbar_subtitle_dark));
        highlightLabelColor = typedArray.getColor(6, Color.WHITE);
        bgColor = typedArray.getColor(0, getContext().getColor(R.color.black_10_percent_color_static));
        typedArray.recycle();

        // 初始化画笔
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setColor(gridColor);
        gridPaint.setStrokeWidth(gridStrokeWidth);
        gridPaint.setAntiAlias(true);

        linePaint.setStrokeWidth(strokeWidth);
        linePaint.setStyle(Paint.Style.STROKE);

        curvePaint.setStrokeWidth(strokeWidth);
        curvePaint.setStyle(Paint.Style.STROKE);
        curvePaint.setColor(getContext().getColor(R.color.honor_blue));

        // Replaces the Paint created above, so anti-aliasing is on from construction.
        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setColor(labelColor);
        labelPaint.setTextSize(textSize);

        highlightLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        highlightLabelPaint.setTextAlign(Paint.Align.CENTER);
        highlightLabelPaint.setColor(highlightLabelColor);
        highlightLabelPaint.setTextSize(textSize);

        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setColor(dotColor);
        dotPaint.setStrokeWidth(dotStroke);

        clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLEAR removes pixels instead of painting them; drawSelectionIndicator uses this paint to
        // cut a strip out of the layer.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        clearPaint.setStrokeWidth(20f);


        bgPaint.setColor(bgColor);
        bgPaint.setStyle(Paint.Style.FILL);
        // 注意：具体的渐变色将在onDraw中动态创建

        // 创建虚线效果
        dashEffect = new DashPathEffect(new float[]{10f, 10f}, 0f);
    }

    /**
     * Converts dp to px with the display density, e.g. 4 dp at density 2.75 gives 11 px. An input
     * of 0 returns 0 without touching resources.
     */
    public final float dpToPx(float dp) {
        return (dp == 0f) ? 0f : TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }


    // 刷新内容, 是否刷新尺寸
    public final void setData(LineChartTravelAssistantInfo info, boolean recalc) {
        // info must not be null. Label widths, gradient settings and flags are copied from it.
        // updateBackgroundPaths then recomputes yLabelCount and visibleItemCount, which
        // updateLayoutMetrics needs, so these steps must keep this order.
        this.data = info;
        this.noData = info.isNoData();
        this.xLength = data.getXLength();
        this.yLength = data.getYLength();
        // Right labels only ever enlarge the right column here.
        if (info.getYRightData() != null && !info.getYRightData().isEmpty()) {
            this.tableRightWidth = dpToPx(32f);
        }

        this.bgColorProportion = data.getBgColorProportion();
        if (info.getYLeftData() != null && !info.getYLeftData().isEmpty()) {
            tableLeftWidth = dpToPx(32f);
            // 取最长的左侧Y轴标签
            Iterator<String> iterator = info.getYLeftData().iterator();
            // The empty check above makes this exception unreachable. The loop keeps the first
            // label on equal lengths, because only a strictly longer one replaces it.
            if (!iterator.hasNext()) {
                throw new NoSuchElementException();
            }
            String longest = iterator.next();
            if (iterator.hasNext()) {
                int maxLength = longest.length();
                do {
                    String candidate = iterator.next();
                    int length = candidate.length();
                    if (maxLength < length) {
                        longest = candidate;
                        maxLength = length;
                    }
                } while (iterator.hasNext());
            }
            longestYLabel = longest;
        }
        this.bgColorArray = info.getBgColorArray();
        info.getMPaintColor();
        info.getMBitmapPadding();
        this.bgColorAlpha = info.getBgColorAlphaProportion();
        this.showBgColor = info.isShowBgColor();
        updateBackgroundPaths();
        // The width is rounded up to whole pixels and replaces the fixed 32 dp set above.
        if (!TextUtils.isEmpty(longestYLabel)) {
            // 计算左侧Y轴标签宽度（文本宽度 + 内边距）
            tableLeftWidth = (int) Math.ceil(labelPaint.measureText(longestYLabel) + labelPadding);
        }
        List<CurveTravelAssistantData> curveDataList = data != null ? data.getCurveDataList() : null;
        // Without main-curve data, highlighted labels take the ordinary label colour and look like
        // the others.
        if (curveDataList == null || curveDataList.isEmpty()) {
            highlightLabelPaint.setColor(labelColor);
        }
        // With recalc, updateLayoutMetrics resets scroll and selection. Otherwise only selectedY1
        // is cleared, so the next draw samples the dot height on the new path while selectedX is
        // kept.
        if (recalc) {
            updateLayoutMetrics();
        } else {
            selectedY1 = 0;
        }
        invalidate();
    }

    public final void setBgColorArray(int[] bgColorArray) {
        this.bgColorArray = bgColorArray;
    }

    public final void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public final void setDestIndex(int destIndex) {
        this.destIndex = destIndex;
    }

    public final void setCompactTicks(boolean compact) {
        this.compactTicks = compact;
    }

    public final void setDestHidden(boolean destHidden) {
        this.destHidden = destHidden;
    }

    public final void setYMin(int yMin) {
        this.yMin = yMin;
    }

    public final void setDraggableListener(ChartDragCallback listener) {
        this.draggableListener = listener;
    }

    public final void setSelectionListener(ChartLineDragHandler listener) {
        this.selectionListener = listener;
    }

    // 计算布局尺寸与初始滚动偏移
    public final void updateLayoutMetrics() {
        // Needs a measured width, so it runs from onSizeChanged and from setData with recalc.
        // Every value it sets follows from the current width and data.
        selectedX = 0;
        selectedY1 = 0;
        selectedY2 = 0;
        scrollOffset = 0;
        float leftBoundary = tableLeftWidth;
        float rightBoundary = getWidth() - tableRightWidth;

        // In RTL mode, the horizontal layout is mirrored, so we swap the boundaries
        if (isRtl) {
            // Mirrors the rectangle: its left becomes tableRightWidth and its right becomes width
            // - tableLeftWidth.
            leftBoundary = getWidth() - rightBoundary;
            rightBoundary = getWidth() - tableLeftWidth;
        }
        contentRect.set(leftBoundary, 0, rightBoundary, getHeight());

        itemWidthInner = (getWidth() - tableRightWidth - tableLeftWidth) / visibleItemCount;
        itemWidth = itemWidthInner;
        edgeOffset = itemWidthInner / 2f;
        edgeOffsetEnd = itemWidthInner / 2f;
        int size = data != null && data.getCurveDataList() != null ? data.getCurveDataList().size() : 0;
        if (size > 0) {
            // When the count does not exceed the limit, visibleItemCount equals the count.
            // contentWidth then equals the plot width and there is nothing to scroll.
            contentWidth = (size - 1) * itemWidthInner + (edgeOffsetEnd + edgeOffset);
            totalWidth = contentWidth + tableRightWidth + tableLeftWidth;
            startX = startIndex * itemWidthInner + edgeOffset + tableLeftWidth;
            destX = destIndex * itemWidthInner + edgeOffset + tableLeftWidth;
        }
        float step = (contentWidth - edgeOffset - edgeOffsetEnd);
        if (contentWidth > 0) {
            float screenWidth = getWidth() - tableRightWidth - tableLeftWidth;
            float scrollArea = contentWidth - screenWidth;
            if (step > 0) {
                // Places startX at the same fraction of the scroll range as it has of the point
                // range. Example: 7 points, spacing 90, viewport 360 give contentWidth 630,
                // scrollArea 270 and step 540; startIndex 2 gives 180 * 270 / 540 = 90.
                this.scrollOffset = ((startX - tableLeftWidth - edgeOffset) * scrollArea) / step;
            }
            Log.i(TAG, "TravelAssistantChart mSelectX:" + startX + ", mScrollOffsetX:" + scrollOffset + ", mItemWidth"
                    + itemWidth + ", mTableLeftItemWidth:" + tableLeftWidth);
        }
    }

    /**
     * True when content plus label columns is wider than the view after rounding. When all points
     * fit, totalWidth equals the width, and touches select points directly instead of scrolling.
     */
    private final boolean isOverflowing() {
        return getWidth() != Math.round(totalWidth);
    }

    /**
     * Called by the framework during drawing. While a fling runs, it moves scrollOffset to the
     * scroller's x clamped to the overhang, derives the selected x, resamples both curves and
     * notifies the listeners. invalidate then requests the next frame and with it the next
     * computeScroll.
     */
    @Override
    public final void computeScroll() {
        if (this.scroller.computeScrollOffset() && scrolling) {
            float scrollRange = this.contentWidth;
            // The scroll range is the overhang beyond the content area. Content no wider than the
            // content area is pinned at 0.
            if (scrollRange > this.contentRect.width()) {
                scrollRange = this.contentWidth - this.contentRect.width();
            }
            if (contentWidth <= this.contentRect.width()) {
                this.scrollOffset = 0;
            } else {
                this.scrollOffset = MathUtils.clamp(this.scroller.getCurrX(), 0f, scrollRange);
            }
            // The selection follows the scroll position proportionally; see
            // computeClampedScrollOffset.
            float newSelectedX = computeClampedScrollOffset();
            this.selectedX = newSelectedX;
            if (newSelectedX == 0) {
                return;
            }

            selectedY1 = getYForX(curvePath1, newSelectedX);
            selectedY2 = getYForX(curvePath2, selectedX);
            if (!(selectedY1 == 0f)) {
                List<CurveTravelAssistantData> items = null;
                if (data != null) {
                    items = data.getCurveDataList();
                }
                float adjustedX = isRtl ? (totalWidth - selectedX) : selectedX;
                // Converts the x to a fractional point index: 0 at the first point position and
                // size - 1 at the last. A value of 2.4 selects the item at index 2.
                float normalizedX = (adjustedX - edgeOffset - tableLeftWidth)
                        * (float) (items.size() - 1) / (contentWidth - edgeOffset - edgeOffsetEnd);
                TriFunction listener = selectionListener;
                if (listener != null) {
                    listener.invoke(findNearestItem(data.getCurveDataList(), normalizedX),
                            findNearestItem(data.getCurveDataList2(), normalizedX), normalizedX);
                }
                ChartDragCallback draggableListener = this.draggableListener;
                if (draggableListener != null) {
                    // The callback gets the dot x relative to the viewport, both dot heights
                    // shifted down by bottomPadding, and the left column width.
                    float l = this.selectedX - this.scrollOffset;
                    float t = this.selectedY1 + this.bottomPadding;
                    float r = this.selectedY2 + this.bottomPadding;
                    float b = tableLeftWidth;
                    ((SecondTravelAssistantChartLineDraggableView) draggableListener).onDragMoved(l, t, r, b);
                }
                invalidate();
            }
        }
    }

    //平滑路径构建方法
    protected final void buildSmoothPath(Path path, PointF[] points) {
        // Appends cubic Beziers to path without resetting it. Control point 1 is the previous
        // point moved by 0.15 of the vector from the point before it to the current point. Control
        // point 2 is the current point moved back by 0.15 of the vector from the previous point to
        // the next. At either end, the missing neighbour is the end point itself, and null entries
        // are skipped. Example: first point (0,100), current (90,50), next (180,80) give cp1
        // (13.5, 92.5) and cp2 (63, 53).
        if (path == null || points.length == 0) {
            return;
        }

        PointF firstPoint = points[0];
        // 控制点Y坐标限制在图表上下边界内
        float lowerBound = getHeight() - bottomPadding;
        float upperBound = chartTop;

        if (firstPoint != null) {
            path.moveTo(firstPoint.x, firstPoint.y);
            PointF prevForCalculation = firstPoint;
            PointF prevPoint = firstPoint;
            int n = points.length;
            for (int i = 1; i < n; i++) {
                if (points[i] != null) {
                    PointF currentPoint = points[i];
                    PointF nextPoint = points[(i + 1 < points.length) ? i + 1 : i];

                    float cp1x = prevPoint.x + (currentPoint.x - prevForCalculation.x) * curveSmoothness;

                    // 限制控制点的Y坐标，避免粗糙的峰值效果
                    float rawCp1y = prevPoint.y + (currentPoint.y - prevForCalculation.y) * curveSmoothness;
                    // Clamping keeps the control points inside the band from chartTop to the
                    // bottom padding, so the bend between two points cannot pull the curve far
                    // past it.
                    float cp1y = Math.max(upperBound, Math.min(rawCp1y, lowerBound));

                    float cp2x = currentPoint.x - (nextPoint.x - prevPoint.x) * curveSmoothness;

                    // 限制控制点的Y坐标，避免粗糙的峰值效果
                    float rawCp2y = currentPoint.y - (nextPoint.y - prevPoint.y) * curveSmoothness;
                    float cp2y = Math.max(upperBound, Math.min(rawCp2y, lowerBound));

                    path.cubicTo(cp1x, cp1y, cp2x, cp2y, currentPoint.x, currentPoint.y);

                    // 更新前一个点的引用
                    prevForCalculation = prevPoint;
                    // 更新前一个点
                    prevPoint = currentPoint;
                }
            }
        }
    }

    // 计算可见区域（左右各多取一个点）内数据点的坐标
    private final PointF[] buildPoints(ArrayList<CurveTravelAssistantData> list) {
        // Maps to pixel positions only the points in view, plus one extra point at the start and
        // up to one beyond the viewport at the end. This keeps the paths and their measurement
        // short. RTL mirrors the offset first, so the index range matches the visible side.
        if (list == null || list.isEmpty()) {
            return new PointF[0];
        }
        float offset = scrollOffset;
        if (isRtl) {
            offset = totalWidth - offset - getWidth();
        }
        int firstIndex = (int) (offset / itemWidthInner);
        int lastVisibleIndex = (int) ((contentRect.width() + offset) / itemWidthInner) + 1;
        int lastIndex = CollectionUtils.lastIndex(list);
        // count is the index span. When the first visible index is past 0, one more point before
        // it is included, so the curve starts outside the viewport.
        int count = (lastVisibleIndex <= lastIndex ? lastVisibleIndex : lastIndex) - (firstIndex < 0 ? 0 : firstIndex);
        if ((firstIndex < 0 ? 0 : firstIndex) > 0) {
            count++;
            firstIndex--;
        }
        PointF[] points = new PointF[(count < 0 ? 0 : count) + 1];
        int baseIndex = firstIndex < 0 ? 0 : firstIndex;
        int endIndex = CollectionUtils.lastIndex(list);
        if (lastVisibleIndex > endIndex) {
            lastVisibleIndex = endIndex;
        }
        for (int index = baseIndex; index <= lastVisibleIndex; index++) {
            // Plot height scaled by (y - yMin) / yLength and measured up from the bottom. Example:
            // height 300, bottom padding 30, chartTop 45, y 20, yMin 10 and yLength 40 give 270 -
            // 225 * 10 / 40 = 213.75.
            float y = getHeight() - bottomPadding
                    - (getHeight() - chartTop - bottomPadding) * (list.get(index).getItemY() - yMin) / yLength;
            // Item x taken as a fraction of xLength and spread across the span between the first
            // and last point positions.
            float x = (contentWidth - edgeOffset - edgeOffsetEnd) * list.get(index).getItemX() / xLength
                    + edgeOffset + tableLeftWidth;
            if (isRtl) {
                x = totalWidth - x;
            }
            points[index - baseIndex] = new PointF(x, y);
        }
        return points;
    }

    /**
     * Rebuilds the main path and splits it by path length at the samples nearest startX and destX.
     * The parts before the start and after the destination are drawn dimmed, the part between them
     * brighter. It then fills bgPath and draws the two shading rectangles over the content outside
     * the start–destination window.
     */
    private final void drawCurve(Canvas canvas) {
        if (data == null || data.getCurveDataList() == null || data.getCurveDataList().size() == 0) {
            return;
        }
        this.curvePath1.reset();
        PointF[] pointF1 = buildPoints(data.getCurveDataList());
        buildSmoothPath(curvePath1, pointF1);
        curve1Y = getYForX(curvePath1, startX);
        getYForX(curvePath1, destX);

        linePaint.setColor(getContext().getColor(R.color.textColorgrey));
        // 使用PathMeasure进行精确分割
        PathMeasure pathMeasure = new PathMeasure(curvePath1, false);
        float totalLength = pathMeasure.getLength();
        //处理数据点的分割 为了使过去和未来数据不要重叠
        // 找到起始点sx对应的路径长度
        float startLength = 0;
        float minDistanceStart = Float.MAX_VALUE;
        float startY = getYForX(curvePath1, startX);
        float endY = getYForX(curvePath1, destX);
        float[] pos1 = new float[2];
        // Brute-force search that samples every 0.1 px of path length for the point closest to
        // startX and its curve height; the cost grows with the path length.
        for (float l = 0; l < pathMeasure.getLength(); l += 0.1f) {
            pathMeasure.getPosTan(l, pos1, null);
            float distance = (float) Math.hypot(pos1[0] - startX, pos1[1] - startY);
            if (distance < minDistanceStart) {
                minDistanceStart = distance;
                startLength = l;
            }
        }

        // 找到终点ex对应的路径长度
        float endLength = 0;
        float minDistanceEnd = Float.MAX_VALUE;
        float[] pos2 = new float[2];
        for (float l = 0; l < pathMeasure.getLength(); l += 0.1f) {
            pathMeasure.getPosTan(l, pos2, null);
            float distance = (float) Math.hypot(pos2[0] - destX, pos2[1] - endY);
            if (distance < minDistanceEnd) {
                minDistanceEnd = distance;
                endLength = l;
            }
        }
        // When startX lies at or near the right edge of the viewport or beyond it (the left edge
        // in RTL), the whole visible path counts as before-start and is drawn dimmed.
        boolean isOverFlow = false;
        if (isRtl) {
            isOverFlow = startX < scrollOffset;
        } else {
            isOverFlow = startX > getWidth() - tableRightWidth - tableLeftWidth + scrollOffset;
        }
        float sLength = isOverFlow ? totalLength : startLength;

        // 创建三个路径段 主曲线的长度
        Path shadowCurvePath = new Path();
        Path curvePath21 = new Path();
        Path curvePath22 = new Path();

        // When the nearest destination sample is at length 0, only the before-start and
        // after-start segments are cut.
        if (endLength > 0) {
            pathMeasure.getSegment(0, sLength, shadowCurvePath, true);
            // Equals endLength.
            float endSplit = totalLength - (totalLength - endLength);
            pathMeasure.getSegment(sLength, endSplit, curvePath21, true);
            pathMeasure.getSegment(endSplit, totalLength, curvePath22, true);
        } else {
            pathMeasure.getSegment(0, sLength, shadowCurvePath, true);
            pathMeasure.getSegment(sLength, totalLength, curvePath21, true);
        }
        // 第一段的曲线样式
        curvePaint.setColor(getContext().getColor(R.color.white_10_percent_color));
        canvas.drawPath(shadowCurvePath, curvePaint);

        // 第二段
        curvePaint.setColor(getContext().getColor(R.color.white_38_percent_color));
        canvas.drawPath(curvePath21, curvePaint);

        curvePaint.setColor(getContext().getColor(R.color.white_10_percent_color));
        canvas.drawPath(curvePath22, curvePaint);
        if (bgColorArray.length > 1) {
            // Vertical gradient running from height - chartTop up to chartTop.
            gradient = new LinearGradient(0, getHeight() - chartTop, 0, chartTop, bgColorArray, bgColorProportion != null
                    ? CollectionUtils.toFloatArray(bgColorProportion) : null, Shader.TileMode.CLAMP);
            // 渐变背景
            bgPaint.setColor(Color.WHITE);
            bgPaint.setShader(gradient);
        } else {
            bgPaint.setShader(null);
            bgPaint.setColor(Color.WHITE);
            bgPaint.setColor(bgColorArray[0]);
        }
        // Converts the percentage to 0-255. Full alpha is restored right after, for the shading
        // rectangles.
        bgPaint.setAlpha(((bgColorAlpha * maxAlpha) / 100));
        if (showBgColor) {
            canvas.drawPath(bgPath, bgPaint);
        }
        bgPaint.setAlpha(maxAlpha);
        bgPaint.setShader(null);
        bgPaint.setColor(bgColor);
        // The shading is drawn after the curves so that it covers them outside the window.
        canvas.drawPath(bgLeftPath, bgPaint);
        canvas.drawPath(bgRightPath, bgPaint);
    }

    /**
     * Splits the second curve the same way as drawCurve, with its own colours for the
     * start–destination part and the part after the destination, and draws no background. onDraw
     * calls it before drawCurve, so the main curve and the shading are drawn over it.
     */
    private final void drawSecondCurve(Canvas canvas) {
        if (data == null || data.getCurveDataList2() == null || data.getCurveDataList2().size() == 0) {
            return;
        }

        // 使用PathMeasure进行精确分割
        curvePath2.reset();
        PointF[] pointF2 = buildPoints(data.getCurveDataList2());
        buildSmoothPath(curvePath2, pointF2);
        curve2Y = getYForX(curvePath2, startX);
        getYForX(curvePath2, destX);
        PathMeasure pathMeasure = new PathMeasure(curvePath2, false);
        float totalLength = pathMeasure.getLength();
        //处理数据点的分割 为了使过去和未来数据不要重叠
        // 找到起始点sx对应的路径长度
        float startLength = 0;
        float minDistanceStart = Float.MAX_VALUE;
        float startY = getYForX(curvePath2, startX);
        float endY = getYForX(curvePath2, destX);
        float[] pos1 = new float[2];
        for (float l = 0; l < pathMeasure.getLength(); l += 0.1f) {
            pathMeasure.getPosTan(l, pos1, null);
            float distance = (float) Math.hypot(pos1[0] - startX, pos1[1] - startY);
            if (distance < minDistanceStart) {
                minDistanceStart = distance;
                startLength = l;
            }
        }

        // 找到终点ex对应的路径长度
        float endLength = 0;
        float minDistanceEnd = Float.MAX_VALUE;
        float[] pos2 = new float[2];
        for (float l = 0; l < pathMeasure.getLength(); l += 0.1f) {
            pathMeasure.getPosTan(l, pos2, null);
            float distance = (float) Math.hypot(pos2[0] - destX, pos2[1] - endY);
            if (distance < minDistanceEnd) {
                minDistanceEnd = distance;
                endLength = l;
            }
        }
        boolean isOverFlow = false;
        if (isRtl) {
            isOverFlow = startX < scrollOffset;
        } else {
            isOverFlow = startX > getWidth() - tableRightWidth - tableLeftWidth + scrollOffset;
        }
        float sLength = isOverFlow ? totalLength : startLength;

        // 创建三个路径段 主曲线的长度
        Path segment1 = new Path();
        Path segment2 = new Path();
        Path segment3 = new Path();
        if (endLength > 0) {
            pathMeasure.getSegment(0, sLength, segment1, true);
            float endSplit = totalLength - (totalLength - endLength);
            pathMeasure.getSegment(sLength, endSplit, segment2, true);
            pathMeasure.getSegment(endSplit, totalLength, segment3, true);
        } else {
            pathMeasure.getSegment(0, sLength, segment1, true);
            pathMeasure.getSegment(sLength, totalLength, segment2, true);
        }
        // 第一段的曲线样式
        curvePaint.setColor(getContext().getColor(R.color.white_10_percent_color));
        canvas.drawPath(segment1, curvePaint);

        // 第二段
        curvePaint.setColor(getContext().getColor(R.color.secondary_travel_chart_color));
        canvas.drawPath(segment2, curvePaint);

        curvePaint.setColor(getContext().getColor(R.color.secondary_travel_chart_future_color));
        canvas.drawPath(segment3, curvePaint);
    }

    // Y轴辅助线
    private final void drawGrid(Canvas canvas) {
        // Draws yLabelCount + 1 solid horizontal lines across the plot, from y = 0 down to height
        // - bottomPadding in steps of yStep. When a right column exists, it also draws the plot's
        // right border. The dash effect is cleared first because drawVerticalGrid leaves it on
        // gridPaint.
        gridPaint.setPathEffect(null);
        if (yLabelCount == 0) {
            return;
        }
        for (int i = 0; i <= yLabelCount; i++) {
            float y = i * yStep;
            canvas.drawLine(tableLeftWidth, y, getWidth() - tableRightWidth, y, gridPaint);
        }
        if (tableRightWidth != 0f) {
            // 最右侧 y值
            canvas.drawLine(getWidth() - tableRightWidth, 0, getWidth() - tableRightWidth, getHeight(), gridPaint);
        }
    }

    /**
     * Draws a dashed vertical line from the top to the plot bottom at each x-label position in
     * view. The dash effect is set before the early return, so it stays on gridPaint until
     * drawGrid or onDraw's border drawing clears it.
     */
    private final void drawVerticalGrid(Canvas canvas) {
        gridPaint.setPathEffect(dashEffect);
        if (data == null || data.getXBottomData() == null || data.getXBottomData().size() == 0) {
            return;
        }

        float offset = scrollOffset;

        int startVisibleIndex = (int) (offset / itemWidth);
        int endVisibleIndex = (int) ((contentRect.width() + offset) / itemWidth) + 1;
        data.getXBottomData().size();

        startVisibleIndex = Math.max(0, startVisibleIndex);
        endVisibleIndex = Math.min(CollectionUtils.lastIndex(data.getXBottomData()), endVisibleIndex);
        for (int i = startVisibleIndex; i <= endVisibleIndex; i++) {
            float baseX = i * itemWidth + edgeOffset + tableLeftWidth;
            float x = isRtl ? (totalWidth - baseX) : baseX;
            float y = getHeight() - bottomPadding;
            canvas.drawLine(x, 0, x, y, gridPaint);
        }
    }

    /**
     * Draws the x labels that are in view. The start and destination indices get a filled pill, a
     * fixed string and an icon instead of their data label; the start wins if both indices match.
     * All other labels pass through BidiUtils for RTL.
     */
    public final void drawXLabels(Canvas canvas) {
        Preconditions.checkParameterNotNull(canvas, "canvas");
        if (data == null) {
            return;
        }
        if (data.getXBottomData() == null || data.getXBottomData().size() == 0) {
            return;
        }

        List<String> labels = data.getXBottomData();
        Paint.FontMetrics metrics = labelPaint.getFontMetrics();
        // Baseline that centres the text in the bottom padding band. ascent is negative, so
        // subtracting (descent + ascent) / 2 moves the baseline below the band centre by about
        // half the text height.
        float startY = getHeight() - bottomPadding / 2 - (metrics.descent + metrics.ascent) / 2;
        float labelWidth = itemWidthInner;
        float scrollOffset = this.scrollOffset;
        if (isRtl) {
            // RTL模式下滚动偏移量取反向值
            scrollOffset = totalWidth - scrollOffset - getWidth();
        }
        int startVisibleIndex = (int) (scrollOffset / labelWidth);
        int endVisibleIndex = (int) ((contentRect.width() + scrollOffset) / labelWidth) + 1;
        startVisibleIndex = Math.max(0, startVisibleIndex);
        endVisibleIndex = Math.min(CollectionUtils.lastIndex(labels), endVisibleIndex);

        for (int i = startVisibleIndex; i <= endVisibleIndex; i++) {
            float baseX = i * itemWidth + edgeOffset + tableLeftWidth;
            float x = isRtl ? (totalWidth - baseX) : baseX;
            if (!noData && (i == startIndex)) {
                indicatorPath.reset();
                indicatorPath.addRoundRect(
                        x - indicatorHalfWidth,
                        startY - indicatorWidth / 3 * 2,
                        x + indicatorHalfWidth,
                        startY + indicatorWidth / 3,
                        indicatorRadius, indicatorRadius, Path.Direction.CW
                );
                indicatorPath.close();
                indicatorPaint.setColor(getContext().getColor(R.color.secondary_travel_chart_color));
                canvas.drawPath(indicatorPath, indicatorPaint);
                float textWidth = highlightLabelPaint.
                        measureText(getContext().getString(R.string.start_day));
                // Simplifies to x - (bitmapSize + 5) / 2. The centred text shifts left by half the
                // icon plus its 5 px gap, so text, gap and icon together are centred on x; with
                // bitmapSize 16 the shift is 10.5 px.
                float bitmapLeft = x - (textWidth / 2 -
                        (textWidth - (bitmapSize + textWidth + 5) / 2));
                drawLabel(canvas, getContext().getString(R.string.start_day), x, startY, bitmapLeft, true);
                float textEndX = bitmapLeft + textWidth / 2;
                Bitmap startBitmap = data != null ? data.getMStartBitmap() : null;
                if (startBitmap != null && !startBitmap.isRecycled()) {
                    // The icon sits 5 px right of the text end with its bottom on the baseline; a
                    // scaled copy is created on every draw.
                    canvas.drawBitmap(Bitmap.createScaledBitmap(startBitmap, (int) bitmapSize, (int) bitmapSize, true),
                            textEndX + 5, startY - bitmapSize, bitmapPaint);
                }
            } else if (!destHidden && !noData && (i == destIndex)) {
                indicatorPath.reset();
                indicatorPath.addRoundRect(
                        x - indicatorHalfWidth,
                        startY - indicatorWidth / 3 * 2,
                        x + indicatorHalfWidth,
                        startY + indicatorWidth / 3,
                        indicatorRadius, indicatorRadius, Path.Direction.CW
                );
                indicatorPath.close();
                indicatorPaint.setColor(getContext().getColor(R.color.secondary_travel_chart_color));
                canvas.drawPath(indicatorPath, indicatorPaint);
                float textWidth = highlightLabelPaint.
                        measureText(getContext().getString(R.string.dest_day));
                // Simplifies to x + (bitmapSize + 5) / 2, mirroring the start case so the icon
                // goes to the left of the text.
                float bitmapLeft = textWidth / 2 -
                        (textWidth - (bitmapSize + textWidth + 5) / 2) + x;
                drawLabel(canvas, getContext().getString(R.string.dest_day), x, startY, bitmapLeft, true);
                // Left edge of the icon: the text's left edge minus the icon size and the 5 px
                // gap.
                float textStartX = bitmapLeft - textWidth / 2 - bitmapSize - 5;
                Bitmap destBitmap = data != null ? data.getMDestBitmap() : null;
                if (destBitmap != null && !destBitmap.isRecycled()) {
                    canvas.drawBitmap(
                            Bitmap.createScaledBitmap(destBitmap, (int) bitmapSize, (int) bitmapSize, true),
                            textStartX, startY - bitmapSize, bitmapPaint);
                }
            } else {
                drawLabel(canvas, BidiUtils.applyBidi(labels.get(i), isRtl), x, startY, 0f, false);
            }
        }
    }

    /**
     * Draws centred text, using the highlight paint for pill labels and for labels whose x lies
     * between startX and destX. A non-zero indicatorWidth argument replaces x as the drawing
     * position; 0 keeps x.
     */
    private final void drawLabel(Canvas canvas, String label, float x, float y, float indicatorWidth, boolean isImportant) {
        Paint paintInner = isImportant || (x >= startX && x <= destX) ? highlightLabelPaint : labelPaint;
        if (indicatorWidth == 0f) {
            canvas.drawText(label, x, y, paintInner);
        } else {
            canvas.drawText(label, indicatorWidth, y, paintInner);
        }
    }

    /**
     * Erases a 4 dp strip above chartTop at the selected x, or at startX when nothing is selected,
     * so the grid and curves do not show there. It then draws a thin white line to the plot bottom
     * and a black-ringed dot on each curve. Heights not yet computed are resampled from the paths,
     * or without a selection taken from curve1Y and curve2Y, which were set earlier in the same
     * frame. The drag callback gets the dot position on every draw.
     */
    private final void drawSelectionIndicator(Canvas canvas) {
        if (data == null || data.getCurveDataList() == null || data.getCurveDataList().size() == 0) {
            return;
        }
        gridPaint.setPathEffect(null);
        clearPaint.setStrokeWidth(dpToPx(4f));
        if (selectedX > 0) {
            canvas.drawLine(selectedX, 0, selectedX, chartTop, clearPaint);
        } else {
            canvas.drawLine(startX, 0, startX, chartTop, clearPaint);
        }

        dotPaint.setColor(Color.WHITE);
        dotPaint.setStrokeWidth(indicatorLineWidth);
        if (selectedX > 0) {
            canvas.drawLine(selectedX, 0, selectedX, getHeight() - bottomPadding, dotPaint);
        } else {
            canvas.drawLine(startX, 0, startX, getHeight() - bottomPadding, dotPaint);
        }

        dotPaint.setStrokeWidth(dotStroke);
        float currentX = selectedX;
        float currentY1 = selectedY1;
        float currentY2 = selectedY2;
        if (currentY1 == 0f) {
            if (currentX > 0) {
                currentY1 = getYForX(curvePath1, currentX);
                currentY2 = getYForX(curvePath2, selectedX);
            } else {
                currentX = startX;
                currentY1 = curve1Y;
                currentY2 = curve2Y;
            }
        }

        dotPaint.setColor(Color.BLACK);
        // Black disc 2 dp larger than the dot, drawn first so it shows as an outline around the
        // coloured dot.
        canvas.drawCircle(currentX, currentY1, dotRadius + dpToPx(2f), dotPaint);
        dotPaint.setColor(dotColor);
        canvas.drawCircle(currentX, currentY1, dotRadius, dotPaint);

        dotPaint.setColor(Color.BLACK);
        canvas.drawCircle(currentX, currentY2, dotRadius + dpToPx(2f), dotPaint);
        dotPaint.setColor(dotColor);
        canvas.drawCircle(currentX, currentY2, dotRadius, dotPaint);

        if (selectedX == 0f) {
            ChartDragCallback draggableListener = this.draggableListener;
            if (draggableListener != null) {
                float l = currentX - this.scrollOffset;
                float t = currentY1 + this.bottomPadding;
                float r = currentY2 + this.bottomPadding;
                float b = tableLeftWidth;
                ((SecondTravelAssistantChartLineDraggableView) draggableListener).onDragMoved(l, t, r, b);
            }
        } else {
            ChartDragCallback draggableListener = this.draggableListener;
            if (draggableListener != null) {
                float l = currentX - this.scrollOffset;
                float t = currentY1 + this.bottomPadding;
                float r = currentY2 + this.bottomPadding;
                float b = tableLeftWidth;
                ((SecondTravelAssistantChartLineDraggableView) draggableListener).onDragMoved(l, t, r, b);
            }
        }
    }

    /**
     * Rebuilds the two shading rectangles for the current scrollOffset, startX and destX, then
     * refreshes yLabelCount, visibleItemCount, yStep and chartTop from the data. It runs from
     * setData and at the start of every onDraw.
     */
    private final void updateBackgroundPaths() {
        bgLeftPath.reset();
        float leftRadius = cornerRadius;
        float endX = getWidth() + scrollOffset;
        float screenRight = startX > endX ? endX : startX;
        float rightRadius = cornerRadius;
        float rightPathLeftRadius = 0f;
        // The left rectangle gets rounded right corners only when startX is within cornerRadius of
        // the viewport's right end, where the rectangle meets the border.
        if (!(endX - rightRadius < startX)) {
            rightRadius = 0;
        }
        float screenLeft = tableLeftWidth + scrollOffset;
        if (isRtl) {
            screenLeft = !(startX < scrollOffset) ? startX : scrollOffset;
            screenRight = getWidth() + scrollOffset - tableLeftWidth;
            leftRadius = cornerRadius;
            float rtlEndX = scrollOffset + leftRadius;
            rightRadius = leftRadius;
            if (!(rtlEndX > startX)) {
                leftRadius = 0;
            }
        }
        // Radii pairs run top-left, top-right, bottom-right, bottom-left, each given as x then y.
        bgLeftPath.addRoundRect(
                screenLeft,
                0f,
                screenRight,
                getHeight(),
                new float[]{leftRadius, leftRadius, rightRadius, rightRadius, rightRadius, rightRadius, leftRadius, leftRadius},
                Path.Direction.CW
        );
        bgLeftPath.close();
        bgRightPath.reset();
        float rightPathRightRadius = cornerRadius;
        float drawEndX = getWidth() + scrollOffset;
        // The right rectangle starts at destX, but never beyond the viewport's right end, where it
        // finishes.
        float clampedDestX = destX > drawEndX ? drawEndX : destX;
        float drawStartX;
        if (isRtl) {
            drawStartX = !(startX < scrollOffset) ? startX : scrollOffset;
            rightPathLeftRadius = cornerRadius;
            drawEndX = clampedDestX;
            rightPathRightRadius = 0;
        } else {
            drawStartX = clampedDestX;
        }
        bgRightPath.addRoundRect(
                drawStartX,
                0,
                drawEndX,
                getHeight(),
                new float[]{rightPathLeftRadius, rightPathLeftRadius, rightPathRightRadius, rightPathRightRadius,
                        rightPathRightRadius, rightPathRightRadius, rightPathLeftRadius, rightPathLeftRadius},
                Path.Direction.CW);
        bgRightPath.close();
        if (data != null && (data.getYRightData() != null)
                && (!data.getYRightData().isEmpty())) {
            yLabelCount = data.getYRightData().size();
        }
        // Checked after the right labels, so the left labels decide the row count when both exist.
        if (data != null && (data.getYLeftData() != null) && (!data.getYLeftData().isEmpty())) {
            yLabelCount = data.getYLeftData().size();
        }
        if (data != null && (data.getCurveDataList() != null)) {
            int maxVisible = compactTicks ? 8 : 4;
            int size = data.getCurveDataList().size();
            visibleItemCount = size > 0 && size <= maxVisible ? size : maxVisible;
        }
        // chartTop becomes one row height, so the curve area starts at the first grid line below
        // the top; e.g. (320 - 30) / 5 = 58.
        chartTop = yStep = (getHeight() - bottomPadding) / yLabelCount; // 计算右侧每个值的间距
        itemWidth = itemWidthInner;
    }

    /**
     * Maps scrollOffset linearly onto the span of point positions, so scrolling through the whole
     * overhang walks the selection from the first point to the last. Example: contentWidth 630,
     * viewport 360, overhang 270 and span 540; scrollOffset 135 gives 540 * 135 / 270 + 45 + left
     * = 315 + left. RTL mirrors the bounds through totalWidth, and the result is clamped to them.
     */
    private final float computeClampedScrollOffset() {
        float startBoundary = edgeOffset + tableLeftWidth;
        float endBoundary = contentWidth - edgeOffsetEnd + tableLeftWidth;
        float wPart = contentWidth;
        float scrollAvailableWidth = wPart - (getWidth() - tableRightWidth - tableLeftWidth);
        float raw = (contentWidth - edgeOffset - edgeOffsetEnd) * scrollOffset / scrollAvailableWidth + edgeOffset + tableLeftWidth;
        if (isRtl) {
            float temp = startBoundary;
            startBoundary = totalWidth - contentWidth + edgeOffsetEnd - tableLeftWidth;
            endBoundary = totalWidth - temp;
        }

        float clamped = Math.max(startBoundary, Math.min(raw, endBoundary));
        return clamped;
    }

    /**
     * Returns the item whose index is closest to the fractional position, or null for an empty
     * list. Ties keep the lower index because only a strictly smaller distance replaces the best
     * so far, so 2.5 picks index 2. Positions beyond either end resolve to the first or the last
     * item.
     */
    public static CurveTravelAssistantData findNearestItem(List<CurveTravelAssistantData> dataList, float indicatorPosition) {
        Preconditions.checkParameterNotNull(dataList, "list");
        if (dataList.isEmpty()) {
            return null;
        }
        Iterator iterator = CollectionUtils.indicesOf(dataList).iterator();
        Object nearest = null;
        if (iterator.hasNext()) {
            nearest = iterator.next();
            if (iterator.hasNext()) {
                float minDistance = Math.abs(((Number) nearest).intValue() - indicatorPosition);
                do {
                    Object candidate = iterator.next();
                    float distance = Math.abs(((Number) candidate).intValue() - indicatorPosition);
                    if (Float.compare(minDistance, distance) > 0) {
                        nearest = candidate;
                        minDistance = distance;
                    }
                } while (iterator.hasNext());
            }
        }

        Integer nearestIndex = (Integer) nearest;
        Preconditions.checkNotNull(nearestIndex);
        return (CurveTravelAssistantData) CollectionUtils.getOrNull(
                MathUtils.coerceAtMost(nearestIndex, CollectionUtils.lastIndex(dataList)), dataList);
    }

    /**
     * Walks the path in steps of min(length / 10, 5) px, e.g. 3 px for a 30 px path, until two
     * consecutive samples bracket targetX, then interpolates y linearly between them. Distances
     * run to length + 5.5 but are capped at the length, so the exact end point is always tested.
     * Returns NaN for a null or empty path.
     */
    public final float getYForX(Path path, float targetX) {
        if (path == null) return Float.NaN;

        PathMeasure pm = new PathMeasure(path, false);
        float length = pm.getLength();
        float dist = 0f;
        if (length <= 0) return Float.NaN;

        float[] pos = new float[2];

        float step = Math.min(pm.getLength() / 10f, 5f);  // 调整采样密度
        double maxDist = pm.getLength() + 5.5;

        float prevX = Float.NaN;
        float prevY = Float.NaN;

        // 找两个相邻采样点，使 targetX 位于其间
        while (dist <= maxDist) {
            pm.getPosTan(Math.min(dist, pm.getLength()), pos, null);
            float x = pos[0];
            float y = pos[1];

            // 判断 targetX 是否位于 prevX ~ x 之间
            boolean between = (prevX <= targetX && targetX <= x) ||
                    (x <= targetX && targetX <= prevX);

            if (dist < pm.getLength()) {
                // The first sample has no predecessor, and comparisons with NaN make between
                // false, so that sample only records its point.
                if (Float.isNaN(prevX) || !between) {
                    dist += step;
                    prevX = x;
                    prevY = y;
                    continue;
                }
            } else {
                // 到达末尾
                if (targetX == x) return y;
                if (Float.isNaN(prevX) || !between) {
                    break;
                }
            }
            // 线性插值
            return MathUtils.interpolate(y, prevY, (targetX - prevX) / (x - prevX), prevY);
        }

        // No bracket was found. When LTR content is scrolled fully to its end, the height of the
        // last data point is used, computed as in buildPoints.
        if (((int) (scrollOffset + getWidth())) == ((int) totalWidth) && (!isRtl)) {
            ArrayList<CurveTravelAssistantData> items = data.getCurveDataList();
            if (items != null) {
                CurveTravelAssistantData lastItem = (CurveTravelAssistantData) CollectionUtils.lastOrNull(items);
                if (lastItem != null) {
                    return (getHeight() - bottomPadding)
                            - (getHeight() - chartTop - bottomPadding) * (lastItem.getItemY() - yMin) / yLength;
                }
            }
        }
        // In RTL the same fallback applies only when targetX truncates to edgeOffset; every other
        // case returns NaN.
        if (!isRtl || ((int) targetX) != ((int) (edgeOffset))) {
            return Float.NaN;
        }
        ArrayList<CurveTravelAssistantData> items = data.getCurveDataList();
        CurveTravelAssistantData lastItem;
        if (items == null || (lastItem = (CurveTravelAssistantData) CollectionUtils.lastOrNull(items)) == null) {
            return Float.NaN;
        }
        return (getHeight() - bottomPadding)
                - (getHeight() - chartTop - bottomPadding) * (lastItem.getItemY() - yMin) / yLength;
    }

    // 触摸事件处理
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Touches are handled only when both curves have data. Every event goes into the velocity
        // tracker for the fling, and every action returns true, so the view keeps the whole
        // gesture.
        if (event == null) {
            return super.onTouchEvent(event);
        }

        List<CurveTravelAssistantData> items = null;
        if (data != null) {
            items = data.getCurveDataList();
        }
        List<CurveTravelAssistantData> items2 = null;
        if (data != null) {
            items2 = data.getCurveDataList2();
        }
        if (items == null || items.isEmpty() || items2 == null || items2.isEmpty()) {
            return super.onTouchEvent(event);
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        if (velocityTracker != null) {
            velocityTracker.addMovement(event);
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Parent interception is blocked at the start. handleDrag and ACTION_UP hand it
                // back when the drag is not horizontal or hits a scroll edge.
                getParent().requestDisallowInterceptTouchEvent(true);
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                // A new touch stops a running fling at once.
                scroller.abortAnimation();
                // With no scrolling possible, handleDrag runs with zero movement. It then changes
                // the selection only if horizontalDrag is still set from an earlier gesture.
                if (!isOverflowing()) {
                    handleDrag(event, items, items2);
                }

                ChartDragCallback draggableListener = this.draggableListener;
                if (draggableListener != null) {
                    event.getX();
                    event.getY();
                    ((SecondTravelAssistantChartLineDraggableView) draggableListener).reportExposure();
                }
                return true;

            case MotionEvent.ACTION_MOVE:
                handleDrag(event, items, items2);
                return true;

            case MotionEvent.ACTION_UP:
                if (isOverflowing()) {
                    horizontalDrag = false;
                    getParent().requestDisallowInterceptTouchEvent(false);
                    if (velocityTracker != null) {
                        // Velocity in px per second.
                        velocityTracker.computeCurrentVelocity(1000);
                    }
                    Float xVelocity = null;
                    if (velocityTracker != null) {
                        xVelocity = velocityTracker.getXVelocity();
                    }
                    if (xVelocity != null) {
                        Preconditions.checkNotNull(xVelocity);
                        // Negated because a leftward swipe has negative velocity and must increase
                        // scrollOffset. computeScroll narrows the fling range 0..contentWidth to
                        // the real overhang.
                        scroller.fling((int) scrollOffset, 0, (int) -xVelocity,
                                0, 0, (int) contentWidth, 0, 0, 0, 0);
                    } else {
                        LogUtils.logDebug(TAG, "TravelAssistantChart mVelocityTracker?.xVelocity = null");
                    }
                    invalidate();
                }
                return true;

            default:
                return true;
        }
    }

    /**
     * Until a drag is recognised as horizontal, lastTouchX is not advanced, so dx and dy are the
     * total movement since ACTION_DOWN. After that, dx is the movement since the previous event
     * while dy stays cumulative.
     */
    private final void handleDrag(MotionEvent event, List<CurveTravelAssistantData> itemListMain, List<CurveTravelAssistantData> itemListSub) {
        float dx = lastTouchX - event.getX();
        float dy = lastTouchY - event.getY();

        if (dx == 0f && dy == 0f && isOverflowing()) {
            return;
        }

        if (!horizontalDrag) {
            // The drag counts as horizontal once |dx| exceeds 1.8 * |dy|: 20 px across and 10 px
            // down qualifies (20 > 18), 15 px across does not.
            horizontalDrag = Math.abs(dx) > Math.abs(dy) * 1.8;
            // 如果判断为水平拖动，拦截父布局的事件
            getParent().requestDisallowInterceptTouchEvent(horizontalDrag);
        }
        boolean shouldDisallowIntercept;
        if (isOverflowing()) {
            // At a scroll end and still pushing outward: content at its right end while the finger
            // moves left (dx > 0), or at offset 0 while it moves right.
            shouldDisallowIntercept = (dx > 0 && scrollOffset + getWidth() == totalWidth) || (dx < 0 && scrollOffset == 0f);
        } else {
            // Without scrolling, a finger within half an item of the left plot edge or of the
            // right view edge releases the gesture.
            shouldDisallowIntercept = (event.getX() <= itemWidth / 2 + tableLeftWidth) || (event.getX() >= getWidth() - itemWidth / 2);
        }

        if (shouldDisallowIntercept) {
            // 如果到达边界，允许父布局拦截事件
            getParent().requestDisallowInterceptTouchEvent(false);
            horizontalDrag = false;
        }

        if (!horizontalDrag) {
            return;
        }
        scrolling = true;
        if (data != null && data.getCurveDataList() != null && data.getCurveDataList().size() != 0) {
            float scrollRange = this.contentWidth;
            if (scrollRange > this.contentRect.width()) {
                scrollRange = this.contentWidth - this.contentRect.width();
            }
            if (contentWidth <= this.contentRect.width()) {
                this.scrollOffset = 0;
            } else {
                // dx is added unscaled: moving the finger 10 px left scrolls the content 10 px
                // further.
                this.scrollOffset = MathUtils.clamp(this.scrollOffset + dx, 0f, scrollRange);
            }
        } else {
            LogUtils.logDebug(TAG, "TravelAssistantChart updateScrollOffset mLineChartSecondInfo = null");
        }
        // When the content scrolls, the selection is derived from scrollOffset; when everything
        // fits, it follows the finger.
        if (isOverflowing()) {
            selectedX = computeClampedScrollOffset();
        } else {
            selectedX = event.getX();
        }
        selectedY1 = getYForX(curvePath1, selectedX);
        selectedY2 = getYForX(curvePath2, selectedX);
        lastTouchX = event.getX();
        if (selectedY1 != 0f) {
            float adjustedX = isRtl ? totalWidth - selectedX : selectedX;
            float normalizedX = (adjustedX - edgeOffset - tableLeftWidth) * (float) (itemListMain.size() - 1) / (contentWidth - edgeOffset - edgeOffsetEnd);
            TriFunction listener = selectionListener;
            if (listener != null) {
                listener.invoke(findNearestItem(itemListMain, normalizedX), findNearestItem(itemListSub, normalizedX), normalizedX);
            }
            invalidate();

            ChartDragCallback draggableListener = this.draggableListener;
            if (draggableListener != null) {
                float l = this.selectedX - this.scrollOffset;
                float t = this.selectedY1 + this.bottomPadding;
                float r = this.selectedY2 + this.bottomPadding;
                float b = tableLeftWidth;
                ((SecondTravelAssistantChartLineDraggableView) draggableListener).onDragMoved(l, t, r, b);
            }
        }
    }

    // 重写生命周期方法
    // View附加到窗口时创建顶部图标 Bitmap
    @Override
    protected final void onAttachedToWindow() {
        // Each attach turns the drawable ids in data into bitmaps and stores them back on data. An
        // id that fails to load is logged and left out, and data set after attachment gets no
        // bitmaps here.
        super.onAttachedToWindow();
        ArrayList<Bitmap> list = new ArrayList<>();
        if (data != null) {
            List<Integer> validDrawableID = data.getXTopBitmapDrawnId();
            if (validDrawableID != null) {
                for (int drawableID : validDrawableID) {
                    try {
                        Drawable drawable = AppCompatResources.getDrawable(getContext(), drawableID);
                        Bitmap bitmap = AppUtils.drawableToBitmap(drawable);
                        list.add(bitmap);
                    } catch (Exception e) {
                        String concatStr = StringUtils.concat("Failed to create Bitmap ", e.getMessage());
                        LogUtils.logError(TAG, concatStr);
                    }
                }
            }
        }

        if (data != null) {
            data.setXTopBitmapData(list);
        }
    }

    // 确保在View从窗口分离时清理
    @Override
    protected final void onDetachedFromWindow() {
        // Releases the velocity tracker, recycles the top bitmaps and clears them from data.
        // onTouchEvent obtains a new tracker and onAttachedToWindow rebuilds the bitmaps if the
        // view is used again.
        try {
            if (velocityTracker != null) {
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                }
                velocityTracker = null;
            }
        } catch (Exception e) {
            String concatStr = StringUtils.concat("TravelAssistantChart onDetachedFromWindow  mVelocityTracker recycle error ", e.getMessage());
            LogUtils.logDebug(TAG, concatStr);
        }
        super.onDetachedFromWindow();
        // 回收顶部图标 Bitmap
        if (data != null && (data.getXTopBitmapData() != null)) {
            for (Bitmap bitmap : data.getXTopBitmapData()) {
                if (bitmap != null) {
                    if (bitmap.isRecycled()) {
                        // Bitmaps that are already recycled are skipped.
                        bitmap = null;
                    }
                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                }
            }
        }
        if (data != null) {
            data.setXTopBitmapData(null);
        }
    }

    /**
     * Draws into an offscreen layer so the CLEAR operations erase only this view's pixels. The
     * order is: shading geometry, fixed grid and border (mirrored in RTL), scrolled x labels,
     * scrolled grid, curves and indicator, cleared label columns, then y labels on top.
     * restoreToCount(layerId) composites the layer at the end.
     */
    @Override
    protected final void onDraw(Canvas canvas) {
        Preconditions.checkParameterNotNull(canvas, "canvas");
        int layerId = canvas.saveLayer(0f, 0f, getWidth(), getHeight(), null);
        updateBackgroundPaths();
        CanvasSaveScope saveScope = new CanvasSaveScope(canvas);
        try {
            int saveCount = canvas.save();
            if (isRtl) {
                // Mirrors the fixed grid horizontally around the view centre.
                canvas.scale(-1, 1, getWidth() / 2f, getHeight() / 2f);
            }
            drawGrid(canvas);
            // Plot border, inset by 1 px so the stroke is not cut at the view edges.
            RectF rect = new RectF(tableLeftWidth + 1, 1, getWidth() - 1, getHeight() - 1);
            gridPaint.setPathEffect(null);
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, gridPaint);
            canvas.restoreToCount(saveCount);
        } catch (Throwable throwable) {
            try {
                throw throwable;
            } finally {
                // closeFinally closes the scope and lets the original error propagate; the same
                // pattern wraps each drawing pass.
                AutoCloseableKt.closeFinally(saveScope, throwable);
            }
        }

        AutoCloseableKt.closeFinally(saveScope, null);
        saveScope = new CanvasSaveScope(canvas);
        try {
            int saveCount = canvas.save();
            // Content is laid out in unscrolled coordinates and shifted left by the scroll offset.
            canvas.translate(-scrollOffset, 0f);
            drawXLabels(canvas);
            canvas.restoreToCount(saveCount);
        } catch (Throwable throwable) {
            try {
                throw throwable;
            } finally {
                AutoCloseableKt.closeFinally(saveScope, throwable);
            }
        }

        AutoCloseableKt.closeFinally(saveScope, null);
        saveScope = (new CanvasSaveScope(canvas));

        try {
            int saveCount = canvas.save();
            canvas.translate(-scrollOffset, 0f);
            drawVerticalGrid(canvas);
            // The second curve goes first, so the main curve, its shading and the indicator are
            // drawn over it.
            drawSecondCurve(canvas);
            drawCurve(canvas);
            drawSelectionIndicator(canvas);
            canvas.restoreToCount(saveCount);
        } catch (Throwable throwable) {
            try {
                throw throwable;
            } finally {
                AutoCloseableKt.closeFinally(saveScope, throwable);
            }
        }

        AutoCloseableKt.closeFinally(saveScope, null);
        // Canvas.clipPath intersects with the current clip, so both column outlines narrow the
        // same clip before CLEAR erases the drawing inside it.
        if (tableRightWidth != 0f || (tableLeftWidth != 0f)) {
            canvas.save();
            if (!(tableRightWidth == 0f)) {
                clipPathLeft.reset();
                float leftStart = getWidth() - tableRightWidth - tableLeftWidth;
                float leftEnd = getWidth();
                float rt = leftEnd;
                if (isRtl) {
                    leftStart = totalWidth - leftStart;
                    leftEnd = totalWidth - rt;
                }
                clipPathLeft.moveTo(leftStart, 0f);
                clipPathLeft.lineTo(leftStart, getHeight());
                clipPathLeft.lineTo(leftEnd, getHeight());
                clipPathLeft.lineTo(leftEnd, 0f);
                clipPathLeft.close();
                canvas.clipPath(clipPathLeft);
            }

            if (!(tableLeftWidth == 0f)) {
                clipPathRight.reset();
                float rightStart = tableLeftWidth;
                float leftStart;
                if (isRtl) {
                    leftStart = getWidth() - 0f;
                    rightStart = getWidth() - rightStart;
                } else {
                    leftStart = 0f;
                }
                clipPathRight.moveTo(leftStart, 0f);
                clipPathRight.lineTo(leftStart, getHeight());
                clipPathRight.lineTo(rightStart, getHeight());
                clipPathRight.lineTo(rightStart, 0f);
                clipPathRight.close();
                canvas.clipPath(clipPathRight);
            }

            // CLEAR with a transparent colour empties the clipped area of the layer.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            canvas.restore();
        }
        if ((data != null) && (data.getYLeftData() != null) && (!data.getYLeftData().isEmpty())) {
            Paint.FontMetrics metrics = labelPaint.getFontMetrics();
            List<String> labels = data.getYLeftData();
            float x = tableLeftWidth - labelPadding;
            // The labels are centred horizontally in the left column minus its padding.
            float labelX = x / 2f;
            int size = labels.size();
            for (int index = 0; index < size; index++) {
                // Labels are drawn bottom-up: row index shows labels[last - index], centred
                // vertically on grid line index + 1, so the last label sits at the top.
                float startY = index * yStep + yStep - (metrics.descent + metrics.ascent) / 2f;
                canvas.drawText(labels.get(CollectionUtils.indicesOf(labels).getLast() - index), labelX, startY, labelPaint);
            }
        }
        if (data != null && ((data.getYRightData() != null)
                && (data.getYRightData().size() != 0))) {
            Paint.FontMetrics metrics = labelPaint.getFontMetrics();
            List<String> yRightData = data.getYRightData();
            float x = getWidth() - tableRightWidth - tableLeftWidth;
            // In RTL mode, draw right-side labels on the left
            float wRight = x;
            if (isRtl) {
                wRight = totalWidth - wRight;
            }
            int size = yRightData.size();
            for (int i = 0; i < size; i++) {
                // chartTop equals yStep here, so each right label is also centred on grid line i +
                // 1.
                float y = i * yStep + chartTop - (metrics.descent + metrics.ascent) / 2;
                canvas.drawText(BidiUtils.applyBidi(yRightData.get(CollectionUtils.indicesOf(yRightData).getLast() - i), isRtl),
                        wRight, y, labelPaint);
            }
        }
        canvas.restoreToCount(layerId);
    }

    // 尺寸变化时初始化
    @Override
    protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Spacing, content width and scroll all depend on the view size, so they are recomputed
        // and the selection is reset.
        super.onSizeChanged(w, h, oldw, oldh);
        updateLayoutMetrics();
    }
}
