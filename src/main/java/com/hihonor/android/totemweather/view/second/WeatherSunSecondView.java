/*
 * Draws a day's sun path as a cosine-shaped curve over a dashed grid, with a horizon line, a dot
 * for the sun's current position, time labels, and a two-column table of sun facts below the
 * chart. A horizontal drag shows a vertical indicator and passes positions to a listener. Callers
 * supply data through setSunInfo, setTableInfos, setRowCount and setTimeZone. onSizeChanged turns
 * the times into pixel values (currentX, phaseOffset, timeOffset, scaleFactor, baselineY), and
 * drawChart reads them. drawChart also writes currentY and indicatorY, which the sun and indicator
 * circles use. In right-to-left layouts the chart is mirrored on the canvas and touch x is
 * mirrored to match, while the text is positioned by hand.
 */
package com.hihonor.android.totemweather.view.second;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.hihonor.android.totemweather.BuildersKt;
import com.hihonor.android.totemweather.AppUtils;
import com.hihonor.android.totemweather.BidiUtils;
import com.hihonor.android.totemweather.DateUtils2;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.MathUtils;
import com.hihonor.android.totemweather.StyleableAttrs;
import com.hihonor.android.totemweather.ZoomListener;
import com.hihonor.android.totemweather.entity.secondview.SecondSunInfo;
import com.hihonor.android.totemweather.entity.secondview.SecondSunTableInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.TimeZone;

/**
 * Chart of the sun's path over the day, with time labels and a sun info table below it.
 */
public final class WeatherSunSecondView extends View {
    /**
     * Log tag, used only when onSizeChanged finds no current time.
     */
    private final String tag = "WeatherSunSecondView";

    private Paint curvePaint = new Paint();

    private Paint areaPaint = new Paint();

    private Paint gridPaint = new Paint();

    private Paint sunPaint = new Paint();

    private Paint glowPaint = new Paint();

    /**
     * Uses the CLEAR transfer mode, so whatever it draws erases pixels. This works only inside the
     * layer that drawChart saves.
     */
    private Paint clearPaint = new Paint();

    private TextPaint textPaint = new TextPaint();

    private Paint tablePaint = new Paint();

    /**
     * Times are epoch milliseconds, compared against the day start from DateUtils2. In
     * onSizeChanged a sunrise or sunset of 0 or -1 selects a flattened fallback curve.
     */
    private double sunriseTime;

    private double sunsetTime;

    private double currentTime;

    /**
     * Label strings placed at column boundaries; drawLabels draws at most five of them.
     */
    private ArrayList xLabels;

    private Path areaPath = new Path();

    /**
     * Base vertical unit of the chart. The curve swings 2·amplitude either side of its centre, the
     * horizon sits at 3.25·amplitude, and the chart area is 6.25·amplitude tall.
     */
    private float amplitude = dpToPx(32.0f);

    private Path curvePath = new Path();

    private float cornerRadius = 20.0f;

    /**
     * Vertical shift in pixels added to every curve point; onSizeChanged sets it from the daylight
     * length.
     */
    private double phaseOffset;

    /**
     * Horizontal shift in pixels that places the curve's lowest point. The highest point falls
     * half a width later.
     */
    private double timeOffset;

    private int horizontalLineCount = 7;

    private int columnCount = 4;

    /**
     * Grid lines with index up to this value are spaced by amplitude in the chart area. Higher
     * indices are table row borders counted up from the bottom.
     */
    private int midRowIndex = 6;

    private float topPadding = dpToPx(28.0f);

    private float rowHeight = dpToPx(56.0f);

    /**
     * getWidth()/columnCount, set in onSizeChanged; both the dashed columns and the label
     * positions use it.
     */
    private int columnWidth;

    private int columnsPerRow = 2;

    private ArrayList tableInfos;

    private int lineColor = -1;

    private float lineWidth = 1.0f;

    private float indicatorWidth = dpToPx(1.0f);

    private int curveColor = -1;

    private float curveStrokeWidth = dpToPx(4.0f);

    private int sunColor = -1;

    private int sunDimColor = -1;

    private float sunRadius = dpToPx(6.0f);

    /**
     * Pixel x of the current time of day, computed in onSizeChanged.
     */
    private int currentX;

    /**
     * Curve y at currentX. It is captured while drawChart samples the curve, so it is always from
     * the latest draw.
     */
    private int currentY;

    private int indicatorY;

    private float indicatorX;

    private boolean indicatorVisible;

    private float baselineY;

    private float labelTextSize = dpToPx(10.0f);

    private int labelColor = -1;

    private float tableTextSize = dpToPx(14.0f);

    private float minTableTextSize = dpToPx(10.0f);

    private float thinTextSize = dpToPx(12.0f);

    private int thinTextColor = -1;

    private int rowCount = 1;

    /**
     * Curve points where the sampled y equals the horizon in whole pixels. Both are recreated at
     * the start of every drawChart call.
     */
    private float[] firstCrossPoint = new float[2];

    private float[] secondCrossPoint = new float[2];

    private boolean disabled;

    private float horizontalPadding = dpToPx(12.0f);

    private float sidePadding = dpToPx(4.0f);

    private TimeZone timeZone = TimeZone.getDefault();

    /**
     * Vertical squeeze applied about the horizon line. The fallback curves and long-daylight
     * curves use 0.5 or 0.75, which keeps the horizon crossings in place.
     */
    private float scaleFactor = 1.0f;

    /**
     * Chart area above the table. Touches outside it hide the indicator.
     */
    private final RectF touchBounds = new RectF();

    private ZoomListener seekListener;

    private boolean isDragging;

    private boolean isRtl;

    private DashPathEffect dashEffect;

    /**
     * Unit 1 is TypedValue.COMPLEX_UNIT_DIP. Field initialisers can call this because the View
     * superconstructor has already set the resources.
     */
    private float dpToPx(float v) {
        return TypedValue.applyDimension(1, v, getResources().getDisplayMetrics());
    }

    /**
     * Despite the name, this also fills the sky gradient above the horizon. It then draws the x
     * labels and the strong and thin table texts, all in unmirrored coordinates.
     */
    private void drawLabels(Canvas canvas) {
        if (!disabled) {
            // Vertical gradient from the horizon up to the top edge, clipped to the rounded
            // areaPath.
            LinearGradient gradient = new LinearGradient(0.0F, baselineY, 0.0F, 0.0F, new int[]{234881023, 452984831}, null, Shader.TileMode.CLAMP);
            areaPaint.setShader(gradient);
            canvas.drawPath(areaPath, areaPaint);
        }
        if (xLabels == null) {
            return;
        }
        // Places the labels halfway through the topPadding band just above the table.
        float labelY = getHeight() - topPadding / (float) 2 - rowHeight * (float) rowCount;
        textPaint.setColor(labelColor);
        textPaint.setTextSize(labelTextSize);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // ascent is negative, so subtracting half of (descent+ascent) moves the baseline down and
        // centres the glyphs on labelY.
        labelY -= (metrics.descent + metrics.ascent) / (float) 2;
        Collection xLabelsCollection = xLabels;
        int labelCount = xLabelsCollection.size();
        // Label i starts at i·columnWidth + sidePadding. With columnCount 4 and width 400 px,
        // label 2 starts at 200 px plus padding. In RTL the x is mirrored from the right edge and
        // moved left by the text width, so the text ends there.
        for (int i = 0; i < labelCount && i <= 4; i++) {
            float labelX = columnWidth * i + sidePadding;
            if (isRtl) {
                labelX = getWidth() - i * columnWidth - sidePadding;
                Paint paint = textPaint;
                ArrayList xLabelsList = xLabels;
                labelX -= paint.measureText((String) xLabelsList.get(i));
            }
            boolean labelRtl = this.isRtl;
            ArrayList xLabelsList = this.xLabels;
            Object labelText = xLabelsList.get(i);
            canvas.drawText(BidiUtils.wrapForDirection((String) labelText, labelRtl), labelX, labelY, textPaint);
        }
        if (rowCount == 0) {
            return;
        }
        if (tableInfos == null) {
            return;
        }
        // -1 is opaque white; the strong table text always uses it, whatever colours are set in
        // XML.
        textPaint.setColor(-1);
        textPaint.setTextSize(tableTextSize);
        textPaint.setTypeface(Typeface.create("HONOR Sans Design", 0));
        Paint.FontMetrics strongMetrics = textPaint.getFontMetrics();
        Paint.FontMetrics thinMetrics = tablePaint.getFontMetrics();
        Collection tableCollection = tableInfos;
        int tableCount = tableCollection.size();
        // Cells fill row by row, two per row: index 3 goes to row 1, column 1. Items beyond
        // rowCount·columnsPerRow are not drawn.
        for (int i = 0; i < tableCount; i++) {
            if (i >= rowCount * columnsPerRow) {
                return;
            }
            int row = i / 2;
            int column = i % 2;
            // Centres the strong-plus-thin text pair in its row: row top + half rowHeight − half
            // of both line heights. Subtracting the negative ascent then turns that top into a
            // text baseline.
            float dy = getHeight() - rowCount * rowHeight + rowHeight * (float) row + (rowHeight / (float) 2) - (strongMetrics.descent - strongMetrics.ascent + thinMetrics.descent - thinMetrics.ascent) / (float) 2 - strongMetrics.ascent;
            float x = getWidth() / columnsPerRow * (float) column + horizontalPadding;
            ArrayList tableInfosList = tableInfos;
            SecondSunTableInfo tableInfoItem;
            String strongText;
            // A null list, null item or null strong text is drawn as an empty string, so measuring
            // never sees null.
            if (tableInfosList == null || (tableInfoItem = (SecondSunTableInfo) tableInfosList.get(i)) == null || (strongText = tableInfoItem.getTableStrong()) == null) {
                strongText = "";
            }
            float strongTextWidth = textPaint.measureText(strongText);
            if (isRtl) {
                x = getWidth() - getWidth() / columnsPerRow * (float) column - horizontalPadding - strongTextWidth;
            }
            // Each cell gets half the view width, minus horizontalPadding on both sides.
            float maxWidth = getWidth() / 2 - horizontalPadding * (float) 2;
            // The size scales by maxWidth/width. For example, a 150 px text in a 120 px cell is
            // drawn at 0.8 of its size.
            if (strongTextWidth > maxWidth) {
                // Shrink the text to fit; below the minimum size, wrap it over several lines instead
                textPaint.setTextSize(textPaint.getTextSize() * (maxWidth / strongTextWidth));
                if (textPaint.getTextSize() < minTableTextSize) {
                    textPaint.setTextSize(minTableTextSize);
                    float lineHeight = textPaint.getFontSpacing();
                    // Counts how many characters fit on the first line; every later line takes the
                    // same count.
                    int breakTextCount = textPaint.breakText(strongText, 0, strongText.length(), true, maxWidth, null);
                    // Lifting the first line by half a line height keeps two lines roughly centred
                    // where a single line would sit.
                    dy -= lineHeight / (float) 2;
                    int startPos = 0;
                    int lineIndex = 0;
                    // Loop ends once startPos reaches the text length. lineIndex then equals the
                    // number of lines drawn.
                    for (; startPos < strongText.length(); lineIndex++) {
                        int endPos = strongText.length() < startPos + breakTextCount ? strongText.length() : startPos + breakTextCount;
                        boolean lineIsRtl = this.isRtl;
                        String substring = strongText.substring(startPos, endPos);
                        String displayText = BidiUtils.wrapForDirection(substring, lineIsRtl);
                        if (this.isRtl) {
                            x = getWidth() - getWidth() / columnsPerRow * (float) column - horizontalPadding - textPaint.measureText(displayText);
                        }
                        canvas.drawText(displayText, x, dy + (float) lineIndex * lineHeight, textPaint);
                        startPos = endPos;
                    }
                    // Moves dy to the last drawn line, so the thin text goes under the last line,
                    // not the first.
                    dy += lineHeight * ((float) (lineIndex - 1));
                } else {
                    strongTextWidth = textPaint.measureText(strongText);
                    if (isRtl) {
                        x = getWidth() - getWidth() / columnsPerRow * (float) column - horizontalPadding - strongTextWidth;
                    }
                    canvas.drawText(BidiUtils.wrapForDirection(strongText, this.isRtl), x, dy, textPaint);
                }
                // Restores the base size so the shrinking does not carry over to the next cell.
                textPaint.setTextSize(tableTextSize);
            } else {
                canvas.drawText(BidiUtils.wrapForDirection(strongText, this.isRtl), x, dy, textPaint);
            }
            float thinX = getWidth() / columnsPerRow * (float) column + horizontalPadding;
            if (isRtl) {
                thinX = getWidth() - getWidth() / columnsPerRow * (float) column - horizontalPadding;
                Paint paint = tablePaint;
                ArrayList rtlInfosList = this.tableInfos;
                thinX -= paint.measureText(((SecondSunTableInfo) rtlInfosList.get(i)).getTableThin());
            }
            // The thin text baseline sits one strong line height below the strong text baseline.
            float thinOffset = (strongMetrics.descent - strongMetrics.ascent) + dy;
            // Tibetan script needs extra room, so the thin text gets 4 dp more gap.
            if (BuildersKt.isTibetanLocale(getContext())) {
                thinOffset += AppUtils.dpToPx(getContext(), 4.0f);
            }
            float thinY = thinOffset;
            boolean thinRtl = this.isRtl;
            ArrayList thinInfosList = this.tableInfos;
            canvas.drawText(BidiUtils.wrapForDirection(((SecondSunTableInfo) thinInfosList.get(i)).getTableThin(), thinRtl), thinX, thinY, tablePaint);
        }
    }

    /**
     * Drawing into a saved layer lets clearPaint punch holes in the chart only, leaving the window
     * background visible through them. restoreToCount at the end composites the layer.
     */
    public final void drawChart(Canvas canvas) {
        int saveCount = canvas.saveLayer(0.0F, 0.0F, getWidth(), getHeight(), null);
        gridPaint.setStrokeWidth(lineWidth);
        int lineIndex = 1;
        int lineCount = (horizontalLineCount + rowCount) - 1;
        if (1 <= lineCount) {
            while (true) {
                if (lineIndex != 3) {
                    float lineY = lineIndex <= midRowIndex ? (float) lineIndex * amplitude + amplitude / (float) 4 : getHeight() - rowHeight * (float) (lineIndex - midRowIndex);
                    canvas.drawLine(0.0F, lineY, getWidth(), lineY, gridPaint);
                }
                if (lineIndex == lineCount) {
                    break;
                }
                lineIndex++;
            }
        }
        // Vertical divider between the two table columns, spanning the table height only.
        canvas.drawLine(getWidth() / (float) 2, getHeight() - rowHeight * (float) rowCount, getWidth() / (float) 2, getHeight(), gridPaint);
        gridPaint.setColor(lineColor);
        gridPaint.setPathEffect(dashEffect);
        // Dashed column lines run from the top down to the table. columnCount 4 gives three lines.
        for (int columnIndex = 1; columnIndex < columnCount; columnIndex++) {
            float columnX = (float) columnIndex * columnWidth;
            canvas.drawLine(columnX, 0.0F, columnX, getHeight() - rowHeight * (float) rowCount, gridPaint);
        }
        curvePath.reset();
        curvePaint.setColor(-1);
        firstCrossPoint = new float[2];
        secondCrossPoint = new float[2];
        int width = getWidth();
        // One sample per pixel. The y value is 3.25·amplitude +
        // 2·amplitude·cos(2π(x−timeOffset)/width) + phaseOffset, so the lowest point is at x =
        // timeOffset and the peak is half a width later. scaleFactor then pulls each point toward
        // the horizon: at 0.5, a point 2·amplitude below the horizon ends 1·amplitude below.
        for (int x = 0; x < width; x++) {
            float angle = (float) ((x - timeOffset) * 6.283185307179586 / getWidth()) + (float) Math.toRadians(90.0);
            float waveOffset = (float) (2 * amplitude * Math.sin(angle));
            float yBase = (amplitude * 3);
            float yValue = yBase + waveOffset + amplitude / (float) 4 + (float) phaseOffset;
            float yScaled = (yValue - (amplitude * 3 + amplitude / (float) 4)) * scaleFactor + (amplitude * 3 + amplitude / (float) 4);
            if (currentX == x) {
                currentY = (int) yScaled;
            }
            if ((int) indicatorX == x) {
                indicatorY = (int) yScaled;
            }
            if (x == 0) {
                curvePath.moveTo(x, yScaled);
            } else {
                curvePath.lineTo(x, yScaled);
            }
            // Record where the curve crosses the horizon line
            if (baselineY > 0.0f && (int) baselineY == (int) yScaled) {
                // An x of 0 counts as "unset", so later matches overwrite secondCrossPoint while
                // the first one stays.
                if ((int) firstCrossPoint[0] == 0) {
                    firstCrossPoint[0] = x;
                    firstCrossPoint[1] = yScaled;
                } else {
                    secondCrossPoint[0] = x;
                    secondCrossPoint[1] = yScaled;
                }
            }
        }
        if (!disabled) {
            // Radial gradient centred at the top middle with a 300 px radius: white in the centre,
            // fading to curveColor.
            RadialGradient radialGradient = new RadialGradient(getWidth() / (float) 2, amplitude, 300.0F, new int[]{-1, curveColor}, new float[]{0.0F, 1.0F}, Shader.TileMode.CLAMP);
            curvePaint.setShader(radialGradient);
            canvas.drawPath(curvePath, curvePaint);
        }
        // Erases a curve-width band along the horizon, then draws the horizon line in that gap.
        // The line is thin when disabled and as wide as the curve otherwise.
        clearPaint.setStrokeWidth(curveStrokeWidth);
        canvas.drawLine(0.0F, baselineY, getWidth(), baselineY, clearPaint);
        gridPaint.setPathEffect(null);
        gridPaint.setColor(lineColor);
        if (disabled) {
            gridPaint.setStrokeWidth(lineWidth);
        } else {
            gridPaint.setStrokeWidth(curveStrokeWidth);
        }
        canvas.drawLine(0.0F, baselineY, getWidth(), baselineY, gridPaint);
        if (!disabled) {
            // Before sunrise or after sunset, the sun is dimmed inside an erased ring. During the
            // day, or when sunset is 0, it gets a blurred glow instead.
            if ((currentTime <= sunriseTime || currentTime >= sunsetTime) && sunsetTime != 0.0d) {
                clearPaint.setStrokeWidth(sunRadius + 5.0f);
                canvas.drawCircle(currentX, currentY, sunRadius + 5.0f, clearPaint);
                sunPaint.setColor(sunDimColor);
            } else {
                glowPaint.setColor(getContext().getColor(R.color.secondary_day_forecast_high_line_color_60));
                canvas.drawCircle(currentX, currentY, sunRadius + 10.0f, glowPaint);
                sunPaint.setColor(sunColor);
            }
            canvas.drawCircle(currentX, currentY, sunRadius, sunPaint);
        }
        gridPaint.setStrokeWidth(lineWidth);
        // Inset by one pixel so the border stroke is not clipped at the view's edges.
        RectF rect = new RectF(1.0f, 1.0f, getWidth() - 1.0f, getHeight() - 1.0f);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, gridPaint);
        // Indicator line stops topPadding above the table. The dot is a black ring (-16777216 is
        // opaque black) under a white centre, placed on the curve at indicatorY.
        if (indicatorVisible) {
            gridPaint.setColor(-1);
            gridPaint.setPathEffect(null);
            gridPaint.setStrokeWidth(indicatorWidth);
            canvas.drawLine(indicatorX, 0.0F, indicatorX, getHeight() - topPadding - rowHeight * (float) rowCount, gridPaint);
            gridPaint.setColor(lineColor);
            gridPaint.setStrokeWidth(lineWidth);
            sunPaint.setColor(-16777216);
            canvas.drawCircle(indicatorX, indicatorY, sunRadius + 5, sunPaint);
            sunPaint.setColor(-1);
            canvas.drawCircle(indicatorX, indicatorY, sunRadius, sunPaint);
        }
        canvas.restoreToCount(saveCount);
    }

    /**
     * sunInfo is dereferenced without a check, so it must not be null.
     */
    public final void setSunInfo(SecondSunInfo sunInfo) {
        // currentX, phaseOffset and timeOffset are computed in onSizeChanged, which is rerun here
        // when the view has already been laid out.
        sunriseTime = sunInfo.getSunriseTime();
        sunsetTime = sunInfo.getSunsetTime();
        currentTime = sunInfo.getCurrentTime();
        xLabels = sunInfo.getXData();
        if (getWidth() > 0) {
            onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
        }
        invalidate();
    }

    /**
     * Hides the sky gradient, curve and sun, thins the horizon, and makes touches fall through to
     * View. It neither redraws nor re-enables.
     */
    public final void disable() {
        disabled = true;
    }

    /**
     * Does not request a layout. Height and touch bounds change only after the next measure and
     * size change.
     */
    public final void setRowCount(int count) {
        rowCount = count;
    }

    public final void setTableInfos(ArrayList tableInfos) {
        this.tableInfos = tableInfos;
    }

    /**
     * Read only in onSizeChanged to find the day start, so a later setSunInfo or resize is needed
     * to apply it.
     */
    public final void setTimeZone(TimeZone timeZone) {
        this.timeZone = timeZone;
    }

    public final void setSeekListener(ZoomListener listener) {
        seekListener = listener;
    }

    /**
     * In RTL the labels are drawn first on the plain canvas. The chart is then mirrored about the
     * centre, so time runs from right to left. In LTR the chart comes first and the labels and sky
     * fill go over it.
     */
    @Override
    protected final void onDraw(Canvas canvas) {
        if (isRtl) {
            drawLabels(canvas);
            canvas.save();
            canvas.scale(-1.0f, 1.0f, getWidth() / 2.0f, getHeight() / 2.0f);
            super.onDraw(canvas);
            drawChart(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
            drawChart(canvas);
            drawLabels(canvas);
        }
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is forced with MeasureSpec.EXACTLY (1073741824): table rows + 6.25·amplitude
        // + topPadding. With the dp defaults and one row this gives 56 + 200 + 28 = 284 dp. The
        // width follows the parent's spec.
        float contentHeight = rowHeight * (float) rowCount + amplitude * (float) 6 + amplitude / (float) 4;
        float totalHeight = contentHeight + topPadding;
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec((int) totalHeight, 1073741824));
    }

    @Override
    protected final void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        columnWidth = getWidth() / columnCount;
        touchBounds.set(0.0f, 0.0f, getWidth(), getHeight() - rowHeight * (float) rowCount);
        // The horizon sits at the curve's resting centre, 3.25·amplitude (104 dp by default).
        baselineY = amplitude * (float) 3 + amplitude / (float) 4;
        // With no current time, only an error is logged; currentX and the curve offsets keep their
        // earlier values.
        if (currentTime == 0.0d) {
            Logger2.e(tag, "mCurrentTime == 0.0");
        } else {
            // The fraction of the day elapsed maps straight to x. At 18:00 the fraction is 0.75,
            // so a 400 px view gives currentX 300.
            Number dayStart = DateUtils2.getDayStartMillis((long) currentTime, timeZone);
            double timeInDay = (currentTime - dayStart.doubleValue()) * 100;
            double normalizedTime = timeInDay / (double) 86400000L;
            currentX = (int) (normalizedTime * (double) getWidth() / 100);
            double dayOffset = 100.0d;
            scaleFactor = 1.0f;
            // phaseOffset −2.5·amplitude with scale 0.5 keeps the whole curve between 0.25 and
            // 2.25 amplitude above the horizon. The +2.5 case below keeps it the same distance
            // below.
            if (sunsetTime == 0.0d || sunriseTime == 0.0d) {
                phaseOffset = -(amplitude * 2.5d);
                scaleFactor = 0.5f;
            } else if (sunsetTime == -1.0d || sunriseTime == -1.0d) {
                phaseOffset = amplitude * 2.5d;
                scaleFactor = 0.5f;
            } else {
                // Shift and flatten the curve so that it crosses the horizon at sunrise and sunset
                double sunDuration = (sunsetTime - sunriseTime) * dayOffset;
                double sunDurationMs = sunDuration / (double) 86400000L;
                if (sunsetTime < sunriseTime) {
                    sunDurationMs += 100;
                }
                double durationRatio = sunDurationMs;
                double angle = ((3.141592653589793d - (2 * durationRatio * 3.141592653589793d) / (double) 100) / (double) 2);
                double wavePhase = Math.sin(angle);
                phaseOffset = 2 * amplitude * wavePhase;
                if (Math.abs(phaseOffset) > amplitude) {
                    scaleFactor = 0.75f;
                }
                // Centres the daylight span on the curve's peak: timeOffset = sunrisePx − (width −
                // daylightPx)/2. For width 400, sunrise at 06:00 and 12 h of daylight: 100 − (400
                // − 200)/2 = 0, which puts the peak at 200 px, noon.
                double sunStartOffset = dayOffset * (sunriseTime - dayStart.doubleValue()) / (double) 86400000L;
                double sunStartPx = getWidth() * sunStartOffset / (double) 100;
                double sunEndPx = getWidth() * durationRatio / (double) 100;
                double sunOffsetPx = (double) (getWidth() - sunEndPx);
                double sunStartAdjusted = (double) 2;
                timeOffset = sunStartPx - (sunOffsetPx / sunStartAdjusted);
            }
        }
        int areaBottom = (int) baselineY;
        areaPath.reset();
        // The radii array rounds only the top-left and top-right corners; the sky area ends square
        // at the horizon.
        areaPath.addRoundRect(0.0f, 0.0f, w, areaBottom, new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0.0f, 0.0f, 0.0f, 0.0f}, Path.Direction.CW);
        areaPath.close();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (event == null) {
            return super.onTouchEvent(event);
        }
        if (disabled) {
            return super.onTouchEvent(event);
        }
        // Mirroring x puts touches into the same coordinates as the mirrored chart, so indicatorX
        // and touchBounds need no RTL cases.
        if (isRtl) {
            event.setLocation(getWidth() - event.getX(), event.getY());
        }
        // Touches over the table cancel any indicator. The parent gets interception back only when
        // the gesture ends.
        if (!touchBounds.contains(event.getX(), event.getY())) {
            if (seekListener != null) {
                event.getX();
                event.getY();
                seekListener.reset();
            }
            indicatorVisible = false;
            invalidate();
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                isDragging = false;
                getParent().requestDisallowInterceptTouchEvent(false);
            }
            return super.onTouchEvent(event);
        }
        // Claims the gesture at once, so a scrolling parent cannot take the down event before the
        // direction is known.
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                float deltaX = downX - event.getX();
                float deltaY = downY - event.getY();
                if (deltaX != 0.0f || deltaY != 0.0f) {
                    // Only take over the gesture when it is mostly horizontal
                    if (!isDragging) {
                        // The drag is decided once per gesture, when |dx| exceeds 1.7·|dy|. It
                        // stays set until ACTION_UP or ACTION_CANCEL.
                        isDragging = Math.abs(deltaX) > Math.abs(deltaY) * 1.7;
                        getParent().requestDisallowInterceptTouchEvent(isDragging);
                    }
                    if (!isDragging) {
                        return true;
                    }
                    // zoomIn gets the chart-space x. zoomOut gets x mapped back to screen space,
                    // which in RTL is getWidth() minus the mirrored x.
                    boolean inBounds = event.getX() >= 0.0f && event.getX() <= getWidth();
                    indicatorVisible = inBounds;
                    if (inBounds) {
                        float clampedX = MathUtils.clamp(event.getX(), 0.0f, getWidth());
                        if (seekListener != null) {
                            event.getY();
                            seekListener.zoomIn(clampedX);
                        }
                        indicatorVisible = true;
                        indicatorX = clampedX;
                        invalidate();
                        float zoomValue = isRtl ? getWidth() - event.getX() : event.getX();
                        if (seekListener != null) {
                            event.getY();
                            seekListener.zoomOut(zoomValue);
                        }
                        indicatorX = event.getX();
                    }
                    invalidate();
                    return true;
                } else {
                    return true;
                }
            // Ends the gesture: resets the listener, hides the indicator, clears the drag decision
            // and lets the parent intercept again.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (seekListener != null) {
                    event.getX();
                    event.getY();
                    seekListener.reset();
                }
                indicatorVisible = false;
                invalidate();
                isDragging = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
        }
        return true;
    }

    /**
     * Position of ACTION_DOWN, already mirrored in RTL. Move deltas are measured from it.
     */
    private float downX;

    private float downY;

    /**
     * Inflation constructor; passes no default style attribute.
     */
    public WeatherSunSecondView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeatherSunSecondView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Layout direction is read once here; a later configuration change does not update it.
        isRtl = getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, StyleableAttrs.weatherSunSecondView);
        lineColor = typedArray.getColor(2, getContext().getColor(R.color.white_35_percent_color));
        lineWidth = typedArray.getDimension(3, 1.0f);
        typedArray.getColor(0, getContext().getColor(R.color.white_35_percent_color));
        curveColor = typedArray.getColor(0, getContext().getColor(R.color.white_20_percent_color));
        curveStrokeWidth = typedArray.getDimensionPixelSize(1, (int) curveStrokeWidth);
        sunColor = typedArray.getColor(4, getContext().getColor(R.color.secondary_day_forecast_high_line_color));
        sunDimColor = typedArray.getColor(6, getContext().getColor(R.color.white_20_percent_color));
        sunRadius = typedArray.getDimensionPixelSize(5, (int) sunRadius);
        labelTextSize = typedArray.getDimensionPixelSize(14, (int) labelTextSize);
        labelColor = typedArray.getColor(13, getContext().getColor(R.color.white_60_percent_color_static));
        tableTextSize = typedArray.getDimensionPixelSize(9, (int) tableTextSize);
        thinTextSize = typedArray.getDimensionPixelSize(9, (int) thinTextSize);
        typedArray.getColor(8, -1);
        thinTextColor = typedArray.getColor(10, getContext().getColor(R.color.white_60_percent_color_static));
        typedArray.getColor(12, getContext().getColor(R.color.white_10_percent_color));
        // Number of table rows. It defaults to 1 and affects the measured height, the touch bounds
        // and the grid.
        rowCount = typedArray.getInteger(7, 1);
        typedArray.recycle();
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setColor(lineColor);
        gridPaint.setStrokeWidth(lineWidth);
        gridPaint.setAntiAlias(true);
        curvePaint.setColor(curveColor);
        curvePaint.setStrokeWidth(curveStrokeWidth);
        curvePaint.setStyle(Paint.Style.STROKE);
        areaPaint.setStyle(Paint.Style.FILL);
        // Dashes 10 px on, 10 px off; the pattern is used only for the vertical column lines.
        dashEffect = new DashPathEffect(new float[]{10.0f, 10.0f}, 0.0f);
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        sunPaint = new Paint(1);
        sunPaint.setColor(sunColor);
        sunPaint.setStrokeWidth(sunRadius);
        glowPaint = new Paint(1);
        glowPaint.setColor(sunColor);
        // An 8 dp blur turns the circle drawn behind the daytime sun into a soft halo.
        glowPaint.setMaskFilter(new BlurMaskFilter(dpToPx(8.0f), BlurMaskFilter.Blur.NORMAL));
        glowPaint.setStrokeWidth(20.0f);
        TextPaint textPaint = new TextPaint();
        textPaint.setSubpixelText(true);
        textPaint.setColor(labelColor);
        textPaint.setTextSize((float) labelTextSize);
        this.textPaint = textPaint;
        TextPaint textPaint1 = new TextPaint();
        textPaint1.setSubpixelText(true);
        textPaint1.setColor(thinTextColor);
        textPaint1.setTextSize(thinTextSize);
        textPaint1.setTypeface(Typeface.create("HONOR Sans Design", 0));
        this.tablePaint = textPaint1;
        // Replaces the field's initial paint so that it has anti-aliasing as well as the CLEAR
        // mode.
        clearPaint = new Paint(1);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        clearPaint.setStrokeWidth(20.0f);
    }
}
