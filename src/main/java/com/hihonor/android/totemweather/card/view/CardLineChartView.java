/*
 * Draws a bar chart of intensity values on a time axis, with a baseline, ticks, dashed lines at
 * thirds of the height, the size labels 大/中/小 and half-hour time labels. setPointsValue builds the
 * labels from the model's epoch time and parses its intensity string. It normalises the values
 * with resizeDataList to 60, or 30 in card mode 1, then posts a redraw. Each onDraw reruns
 * initDashPath and then initMeasures, because the second uses the offsets, sizes and labels the
 * first sets. The draw helpers share one Paint, and each of them overwrites its settings.
 */
package com.hihonor.android.totemweather.card.view;

import com.hihonor.android.totemweather.StringBuildLog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;

import com.hihonor.android.totemweather.AppUtils;
import com.hihonor.android.totemweather.ApplyFunction;
import com.hihonor.android.totemweather.ExceptionLogger;
import com.hihonor.android.totemweather.LogUtils;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.PolicyState;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.StyleableAttrs;
import com.hihonor.android.totemweather.card.base.MinuteForecastModel;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

/**
 * The RemoteView annotation lets this view be inflated inside RemoteViews layouts such as app
 * widgets.
 */
@RemoteViews.RemoteView
public class CardLineChartView extends View {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Twenty placeholder values. resizeDataList repeats each one three times to get 60, and a
     * value of 0.1 draws every bar at 10% of the chart height.
     */
    private static final Float[] DEFAULT_DATA = new Float[]{0.1f, 0.1f, 0.1f, 0.1f, 0.1f, 0.1f, 0.1f, 0.1f,
        0.1f, 0.1f, 0.1f, 0.1f, 0.1f, 0.1f, 0.1f, 0.1f, 0.1f, 0.1f, 0.1f, 0.1f};

    float labelPadding;

    float bottomOffset;

    float topOffset;

    float horizontalSpaceStop;

    int sizeTextSize;

    float sizeLabelWidth;

    float sizeLabelHeight;

    float rightLabelMargin;

    int captionTextSize;

    float timeLabelHeight;

    float timeLabelWidth;

    float lineViewHeight;

    float lineViewWidth;

    float lineViewStart;

    /**
     * Horizontal distance between adjacent ticks and time labels. It is lineViewWidth divided by
     * the number of label intervals.
     */
    float stepWidth;

    float bottomLineUnitLength;

    float bottomLineWidth;

    float bottomLineUnitWidth;

    /**
     * Width of one bar. The chart width is split into 119 units, or 59 in card mode 1.
     */
    float barWidth;

    private final String[] sizeLabels = {"大", "中", "小"};

    private String[] timeLabels = {"01:00", "01:30", "02:00", "02:30"};

    /**
     * Null only until the constructor's initDashPath call. After that it holds the resized values
     * drawn as bars, and it is empty when the input could not be resized.
     */
    private List dataItems;

    /**
     * Read from the first styled attribute, default 2. Mode 1 selects three time labels, half the
     * data and 59 width units. Any other mode selects five labels and 119 units, and mode 3 also
     * uses the caption text size on large screens.
     */
    private int cardMode = 2;

    /**
     * True when the system font scale exceeds 1.0. It widens the right margin and puts every time
     * label on its tick.
     */
    private boolean isLargeFontScale = false;

    /**
     * Set by enableSimpleMode. It removes the size labels, the left start and the right margins,
     * and restyles the time labels.
     */
    private boolean isSimpleMode = false;

    private Paint paint;

    private float selfHeight;

    private float selfWidth;

    private DashPathEffect dashPathEffect;

    public CardLineChartView(Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public CardLineChartView(Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Logger2.logDebug("CardLineChartView", "CardLineChartView Constructor");
        if (attributeSet != null) {
            // Only the card mode is read. The array is recycled in finally even if reading throws.
            TypedArray obtainedAttributes = context.obtainStyledAttributes(attributeSet, StyleableAttrs.CHART_ATTRS);
            try {
                cardMode = obtainedAttributes.getInt(0, 2);
            } finally {
                obtainedAttributes.recycle();
            }
        }
        // initDashPath must run before initMeasures, which uses its text sizes, offsets and
        // labels. The view has no size yet, so onDraw repeats both calls.
        initDashPath();
        initMeasures();
    }

    /**
     * Normalises a list to 60 values. 20 values are each repeated three times, and 120 values are
     * reduced to the larger of each adjacent pair. Any other size, empty included, yields an empty
     * list, so no bars are drawn.
     */
    public static ArrayList resizeDataList(List list) {
        ArrayList arrayList = new ArrayList();
        if (list.size() == 20) {
            Logger2.logDebug("CardLineChartView", "resizeDataList DATA_HF size = 20");
            Iterator<?> iterator = list.iterator();
            while (iterator.hasNext()) {
                Object next = iterator.next();
                for (int i = 0; i < 3; i++) {
                    arrayList.add(next);
                }
            }
        } else if (list.size() == 120) {
            Logger2.logDebug("CardLineChartView", "resizeDataList DATA_ZM size = 120");
            for (int i = 0; i < list.size(); i += 2) {
                // i is even and the size is even, so i + 1 stays in range. Elements must be Floats
                // or the cast throws.
                arrayList.add(Float.valueOf(Math.max(((Float) list.get(i)).floatValue(),
                    ((Float) list.get(i + 1)).floatValue())));
            }
        }
        return arrayList;
    }

    /**
     * Draws the baseline, one downward tick per time label and the dashed band lines. Outside
     * simple mode it also draws a size label centred beside each band.
     */
    private void drawBottomLine(Canvas canvas) {
        float f = lineViewStart;
        float f2 = selfWidth - horizontalSpaceStop;
        Logger2.logInfo("CardLineChartView", "drawBottomLine bottomLineStartX = " + f + ", bottomLineStopX = "
            + f2 + ", mSelfWidth = " + selfWidth + ", horizontalSpaceStop = " + horizontalSpaceStop);
        // Baseline y: the chart area runs down from topOffset by lineViewHeight.
        float f3 = this.topOffset + lineViewHeight;
        paint.setColor(getResources().getColor(R.color.chart_bottom_line_color));
        paint.setStrokeWidth(bottomLineWidth);
        float f4 = f3;
        canvas.drawLine(f, f4, f2, f4, this.paint);
        float f5 = f;
        float f6 = f3 + bottomLineUnitLength;
        paint.setColor(getResources().getColor(R.color.chart_bottom_line_unit_color));
        paint.setStrokeWidth(bottomLineUnitWidth);
        // Ticks start at lineViewStart and advance by stepWidth. With five labels the fifth tick
        // lands at lineViewStart + 4 × stepWidth, the right end of the chart.
        for (int i = 0; i < timeLabels.length; i++) {
            canvas.drawLine(f5, f3, f5, f6, this.paint);
            f5 += stepWidth;
        }
        paint.setColor(getResources().getColor(R.color.widget_rain_view_line_color));
        paint.setPathEffect(dashPathEffect);
        // Dashed lines at two thirds, one third and the top of the height bound the small, medium
        // and large bands.
        float f9 = topOffset + (lineViewHeight * 0.6666667f);
        canvas.drawLine(f, topOffset + (lineViewHeight * 0.6666667f), f2, f9, this.paint);
        canvas.drawLine(f, topOffset + (lineViewHeight * 0.33333334f), f2, topOffset + (lineViewHeight * 0.33333334f),
            this.paint);
        canvas.drawLine(f, topOffset, f2, topOffset, this.paint);
        paint.setTextSize((float) getResources().getDimensionPixelSize(R.dimen.dimen_10dp));
        paint.setColor(getResources().getColor(R.color.magic_text_primary_inverse_translucent));
        paint.setTextAlign(Paint.Align.CENTER);
        if (!isSimpleMode) {
            // Each label is centred labelPadding left of the chart start. Its baseline sits half a
            // text height below the band's midpoint so the glyph looks vertically centred. For
            // example, 中 is centred on topOffset + lineViewHeight / 2.
            canvas.drawText("小", (lineViewStart - labelPadding) - (sizeLabelWidth / 2.0f),
                (((topOffset + (lineViewHeight * 0.6666667f)) + f3) / 2.0f) + (sizeLabelHeight / 2.0f), this.paint);
            canvas.drawText("中",
                (lineViewStart - labelPadding) - (sizeLabelWidth / 2.0f),
                (((lineViewHeight * 0.6666667f) + ((lineViewHeight * 0.33333334f) + topOffset)
                    + topOffset) / 2.0f) + (sizeLabelHeight / 2.0f), this.paint);
            canvas.drawText("大",
                (lineViewStart - labelPadding) - (sizeLabelWidth / 2.0f),
                (((topOffset + (lineViewHeight * 0.33333334f)) + topOffset)
                    / 2.0f) + (sizeLabelHeight / 2.0f), this.paint);
        }
        // Clears the dash so the shared paint does not carry it into the next draw pass.
        paint.setPathEffect(null);
    }

    /**
     * Draws the time labels centred horizontally, on a baseline 1dp above the view's bottom edge.
     */
    private void drawTimeLabels(Canvas canvas) {
        float paddingEnd = lineViewStart;
        float f2 = selfHeight - getResources().getDimensionPixelSize(R.dimen.dimen_1dp);
        paint.setTypeface(AppUtils.getTypeface("textFontFamilyMedium"));
        paint.setTextSize(captionTextSize);
        paint.setColor(isSimpleMode
                ? getContext().getColor(R.color.magic_color_text_primary_dark)
                : getContext().getColor(R.color.magic_text_primary_inverse_translucent));
        paint.setTextAlign(Paint.Align.CENTER);
        // Simple mode has no start offset, so the first label is shifted right by half its width
        // to stay inside the view. The last label's right edge meets selfWidth - rightLabelMargin.
        if (isSimpleMode) {
            paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.magic_text_size_caption));
            paint.setTypeface(AppUtils.fontMedium);
            for (int i3 = 0; i3 < timeLabels.length - 1; i3++) {
                if (i3 == 0) {
                    canvas.drawText(timeLabels[i3], timeLabelWidth / 2.0f,
                        f2, paint);
                } else {
                    canvas.drawText(timeLabels[i3], paddingEnd,
                        f2, paint);
                }
                paddingEnd += stepWidth;
            }
            // timeLabelWidth was measured in initMeasures from the first label.
            canvas.drawText(timeLabels[timeLabels.length - 1],
                (selfWidth - rightLabelMargin) - (timeLabelWidth / 2.0f), f2, paint);
            return;
        }
        // With a large font scale every label is centred on its tick, inside the wider right
        // margin set by initDashPath. Otherwise the last label is pulled in so its right edge
        // meets selfWidth - rightLabelMargin.
        if (isLargeFontScale) {
            for (int i4 = 0; i4 < timeLabels.length; i4++) {
                canvas.drawText(timeLabels[i4], paddingEnd, f2,
                    paint);
                paddingEnd += stepWidth;
            }
        } else {
            for (int i5 = 0; i5 < timeLabels.length - 1; i5++) {
                canvas.drawText(timeLabels[i5], paddingEnd, f2,
                    paint);
                paddingEnd += stepWidth;
            }
            canvas.drawText(timeLabels[timeLabels.length - 1],
                (selfWidth - rightLabelMargin) - (timeLabelWidth / 2.0f), f2, paint);
        }
    }

    /**
     * Measures the label text and derives the chart geometry from the current view size. getWidth
     * and getHeight are 0 before layout, so the results only fit the view when this is called from
     * onDraw.
     */
    private void initMeasures() {
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        paint = new Paint(1);
        Path path = new Path();
        Path path2 = new Path();
        Rect rect = new Rect();
        paint.setTextSize(captionTextSize);
        paint.setTypeface(Typeface.create("textFontFamilyRegular", 0));
        // An empty first label falls back to the sample "01:00" so the label size is not measured
        // from empty text.
        if (TextUtils.isEmpty(timeLabels[0])) {
            Logger2.logDebug("CardLineChartView", "mMinutes data is empty");
            paint.getTextBounds("01:00", 0, 5, rect);
        } else {
            String[] strArr = timeLabels;
            paint.getTextBounds(strArr[0], 0, strArr[0].length(), rect);
        }
        timeLabelWidth = rect.width();
        timeLabelHeight = rect.height();
        paint.setTextSize(sizeTextSize);
        paint.setTypeface(Typeface.create("sans-serif-light", 0));
        String[] strArr2 = sizeLabels;
        paint.getTextBounds(strArr2[0], 0, strArr2[0].length(), rect);
        sizeLabelWidth = rect.width();
        sizeLabelHeight = rect.height();
        selfWidth = getWidth();
        float height = getHeight();
        selfHeight = height;
        // Chart height is what remains after the time-label row and the bottom and top offsets.
        lineViewHeight = (height - timeLabelHeight) - bottomOffset - topOffset;
        lineViewWidth = (selfWidth - lineViewStart) - horizontalSpaceStop;
        // For example, a 238 px chart in the default mode gives 2 px bars.
        barWidth = lineViewWidth / (cardMode == 1 ? 59 : 119);
        Logger2.logInfo("CardLineChartView",
                "mBarWidth = " + barWidth + ", mLineViewHeight = " + lineViewHeight + ", mLineViewWidth = "
                        + lineViewWidth);
        // Five labels give four intervals and three labels give two, so the first and last ticks
        // mark the chart's two ends.
        stepWidth = lineViewWidth / (timeLabels.length - 1);
    }

    /**
     * Loads sizes from resources into the layout fields and builds a dash of 1dp on and 2dp off.
     * On the first call it also fills default data and labels. It changes nothing when there are
     * no resources.
     */
    private void initDashPath() {
        int length;
        Logger2.logDebug("CardLineChartView", "initDashPath");
        Resources resources = getResources();
        if (resources == null) {
            return;
        }
        Configuration configuration = resources.getConfiguration();
        if (configuration != null) {
            isLargeFontScale = configuration.fontScale > 1.0f;
        }
        float dimensionPixelSize = resources.getDimensionPixelSize(R.dimen.dimen_1dp);
        float dimensionPixelSize2 = resources.getDimensionPixelSize(R.dimen.dimen_2dp);
        dashPathEffect = new DashPathEffect(new float[]{dimensionPixelSize, dimensionPixelSize2}, 0.0f);
        if (cardMode == 3) {
            Typeface typeface = AppUtils.fontLight;
            if (PolicyState.getInstance().isLargeScreen()) {
                length = resources.getDimensionPixelSize(R.dimen.widget_textSizeCaption);
            } else {
                length = resources.getDimensionPixelSize(R.dimen.widget_textSizeBody3);
            }
        } else {
            length = resources.getDimensionPixelSize(R.dimen.widget_textSizeBody3);
        }
        captionTextSize = length;
        sizeTextSize = resources.getDimensionPixelSize(R.dimen.dimen_8dp);
        labelPadding = resources.getDimensionPixelSize(R.dimen.dimen_4dp);
        resources.getDimensionPixelSize(R.dimen.dimen_12dp);
        // The right margin is 0 in simple mode, 24dp with a large font scale and 16dp otherwise.
        horizontalSpaceStop = isSimpleMode ? 0.0f : isLargeFontScale ? resources
            .getDimensionPixelSize(R.dimen.dimen_24dp) : resources.getDimensionPixelSize(R.dimen.dimen_16dp);
        rightLabelMargin = isSimpleMode ? 0.0f : resources.getDimensionPixelSize(R.dimen.dimen_12dp);
        bottomLineWidth = getResources().getDimensionPixelSize(R.dimen.dimen_1dp);
        bottomLineUnitLength = resources.getDimensionPixelSize(R.dimen.dimen_3dp);
        bottomLineUnitWidth = resources.getDimensionPixelSize(R.dimen.dimen_1dp);
        topOffset = isSimpleMode ? (float) resources.getDimensionPixelSize(R.dimen.dimen_1dp)
                : (float) resources.getDimensionPixelSize(R.dimen.dimen_6dp);
        bottomOffset = (float) resources.getDimensionPixelSize(R.dimen.dimen_5dp);
        lineViewStart = isSimpleMode ? 0.0f : resources.getDimensionPixelSize(R.dimen.dimen_30dp);
        // True only on the constructor's call, since this block fills dataItems. Later calls keep
        // what setPointsValue stored.
        if (dataItems == null) {
            ArrayList arrayList = new ArrayList();
            dataItems = arrayList;
            arrayList.addAll(Arrays.asList(DEFAULT_DATA));
            Logger2.logWarn("CardLineChartView", "resizeDataList default data");
            ArrayList arrayList2 = resizeDataList(dataItems);
            dataItems = arrayList2;
            if (cardMode == 1) {
                // subList is a view of the first half, so 60 values become 30 in card mode 1.
                dataItems = arrayList2.subList(0, arrayList2.size() / 2);
            }
            // Labels start at the current time and step by 30 minutes, e.g. 10:00 through 12:00
            // for five labels. 4 × 30 × 60 × 1000 fits in an int.
            int i = cardMode == 1 ? 3 : 5;
            timeLabels = new String[i];
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.CHINESE);
            timeLabels[0] = simpleDateFormat.format(new Date(System.currentTimeMillis()));
            for (int i2 = 1; i2 < i; i2++) {
                timeLabels[i2] = simpleDateFormat.format(new Date(System.currentTimeMillis() + (i2 * 30 * 60 * 1000)));
            }
        }
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            initDashPath();
            initMeasures();
            drawTimeLabels(canvas);
            drawBottomLine(canvas);
            if (!dataItems.isEmpty()) {
                drawBarChart(canvas, dataItems);
            } else {
                Logger2.logDebug("CardLineChartView", "---> onDraw mDataItems isEmpty");
            }
        } catch (Throwable th) {
            Logger2.appendErrorAndWarn(th, new StringBuilder("---> onDraw exception, msg:"), "CardLineChartView");
        }
    }

    /**
     * Draws one top-rounded bar per value, starting at lineViewStart, with each bar followed by a
     * gap of equal width.
     */
    public final void drawBarChart(Canvas canvas, List list) {
        Logger2.logInfo("CardLineChartView", "drawBarChart");
        float f = barWidth;
        float f2 = lineViewStart;
        float f3 = f * (cardMode == 1 ? 59.0f : 119.0f);
        Logger2.logInfo("CardLineChartView",
                "drawBarChart totalWidth = " + selfWidth + ", totalBarWidth = " + f3
                        + ", mLineViewStart = " + lineViewStart + ", horizontalSpaceStop = "
                        + horizontalSpaceStop + ", bottomLineStopX = "
                        + (selfWidth - horizontalSpaceStop));
        // Floor height for small positive values: 10% of the chart height.
        float f4 = (float) (lineViewHeight * 0.1d);
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            float floatValue = ((Float) iterator.next()).floatValue();
            // Worked values: 0.3 maps to 0.05 / 0.1 / 3 + 1/3 = 0.5 of the height, 0.675 maps to
            // 5/6, and anything at or above 1.0 gets the full height.
            float f5 = lineViewHeight;
            // Intensity maps piecewise onto the small, medium and large thirds of the chart height
            float f6 = floatValue <= 0.0f ? 0.0f
                    : ((floatValue <= 0.1f) ? f4
                            : ((floatValue <= 0.25f) ? (floatValue / 0.25f / 3.0f)
                                    * f5
                                    : ((floatValue <= 0.35f)
                                            ? ((floatValue - 0.25f) / 0.1f / 3.0f
                                                    + 0.33333334f) * f5
                                            : ((floatValue >= 1.0f) ? f5
                                                    : ((floatValue - 0.35f)
                                                            / 0.65f / 3.0f
                                                            + 0.6666667f) * f5))));
            float f7 = barWidth;
            float bottom = f5 + topOffset;
            Paint barPaint = new Paint();
            barPaint.setColor(getResources().getColor(R.color.card_line_bar_chart_color));
            barPaint.setStyle(Paint.Style.FILL);
            barPaint.setAntiAlias(true);
            Path path = new Path();
            // Bars grow upward from the baseline at topOffset + lineViewHeight.
            RectF rectF = new RectF(f2, bottom - f6, f2 + f7, bottom);
            float radius = f7 / 2.0f;
            // Only the first four radii, the top-left and top-right corners, are rounded. Half the
            // bar width makes the top a semicircle while the bottom stays square.
            path.addRoundRect(rectF, new float[]{radius, radius, radius, radius, 0.0f, 0.0f, 0.0f, 0.0f},
                Path.Direction.CW);
            canvas.drawPath(path, barPaint);
            // Advances by one bar plus one gap. 60 bars and 59 gaps take 119 bar widths, and 30
            // and 29 take 59, exactly the chart width.
            f2 += barWidth + f;
        }
    }

    /**
     * invalidate makes the next onDraw recompute the offsets with the simple-mode values.
     */
    public final void enableSimpleMode() {
        isSimpleMode = true;
        invalidate();
    }

    /**
     * Stores the mode, rebuilds the time labels and data, then posts an invalidate, which works
     * from any thread. A null model gives labels from the current time and default data.
     */
    public final void setPointsValue(boolean isDay, MinuteForecastModel minuteForecastModel, int mode) {
        int size = 5;
        ExceptionLogger.logDebugWithInt("setPointsValue cardMode = ", mode, "CardLineChartView");
        if (mode == 1) {
            size = 3;
        }
        cardMode = mode;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.CHINESE);
        if (minuteForecastModel == null) {
            timeLabels = new String[size];
            Logger2.logWarn("CardLineChartView", "setValue mDayForecastWeather is null isDay = " + isDay);
            timeLabels[0] = simpleDateFormat.format(new Date(System.currentTimeMillis()));
            for (int i2 = 1; i2 < size; i2++) {
                timeLabels[i2] = simpleDateFormat.format(new Date(System.currentTimeMillis() + (i2 * 30 * 60 * 1000)));
            }
            Logger2.logWarn("CardLineChartView", "resizeDataList default data");
            dataItems = resizeDataList(Arrays.asList(DEFAULT_DATA));
        } else {
            // Cleared first, so the early returns below leave no bars. Those returns also skip
            // postInvalidate, so no redraw is requested.
            dataItems = new ArrayList();
            String minuteIntensity = minuteForecastModel.getIntensity();
            if (TextUtils.isEmpty(minuteIntensity)) {
                return;
            }
            timeLabels = new String[size];
            StringBuildLog.debugConcatenated("minuteIntensity = ", minuteIntensity, "CardLineChartView");
            timeLabels[0] = simpleDateFormat.format(new Date(minuteForecastModel.getEpochtime()));
            for (int i3 = 1; i3 < size; i3++) {
                timeLabels[i3] = simpleDateFormat.format(new Date(
                    minuteForecastModel.getEpochtime() + (i3 * 30 * 60 * 1000)));
            }
            // Fewer than three characters leaves nothing between the first and last characters.
            if (minuteIntensity.length() < 3) {
                return;
            }
            // Drops the first and last characters and splits on commas, e.g. "[0.1,0.3]" gives
            // "0.1" and "0.3".
            String[] split = minuteIntensity.substring(1, minuteIntensity.length() - 1).split(",");
            if (split.length == 0) {
                return;
            }
            // ApplyFunction(1) maps each token to a list element. resizeDataList and drawBarChart
            // later cast these elements to Float.
            dataItems = (List) Arrays.stream(split).map(new ApplyFunction(1)).collect(Collectors.toList());
            Logger2.logDebug("CardLineChartView", "setPointsValue mDataItems = " + dataItems);
            // Only 20 or 120 tokens survive resizing. Other counts leave an empty list.
            dataItems = resizeDataList(dataItems);
        }
        // Card mode 1 keeps the first half of the values, matching its three labels that span one
        // hour instead of two.
        if (mode == 1) {
            List list = dataItems;
            dataItems = list.subList(0, list.size() / 2);
        }
        postInvalidate();
    }
}
