/*
 * Draws a daily sun track: a cosine-shaped arc spanning the view's width as 24 hours, a horizon
 * line, and a dot at the current time. setSunTimes stores sunrise, sunset and current millis, then
 * calls recalculate. recalculate derives the dot's x position, the arc's gradient stops, and the
 * wave's vertical offset, horizontal shift and fade weight; onSizeChanged reruns it when the size
 * changes. onMeasure sets the wave amplitude and horizon height from the measured height. onDraw,
 * mirrored in right-to-left layouts, passes the canvas to drawSunPath, which builds the arc column
 * by column and paints it in layered passes.
 */
package com.hihonor.android.totemweather.view.home;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.hihonor.android.totemweather.CollectionUtils;
import com.hihonor.android.totemweather.AppUtils;
import com.hihonor.android.totemweather.MathUtils;
import com.hihonor.android.totemweather.LogUtils;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.DateUtils2;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

public final class HomeWeatherSunView extends View {
    /**
     * Gradient stops for the arc while the sun is above the horizon, keyed by fraction of width in
     * ascending order; recalculate rebuilds it only when the width is non-zero.
     */
    private TreeMap sortedGradient;
    /**
     * The plain five-stop fill used once the dot is at or below the horizon, and the source of
     * sortedGradient's outer stops.
     */
    private LinkedHashMap gradientColors;
    /**
     * Vertical pixel offset added to every arc point; with the times set, it makes the unfaded
     * curve cross the horizon at sunrise and sunset. Positive values move the curve down.
     */
    private double waveOffset;
    /**
     * Horizontal pixel shift of the wave: the arc's lowest point sits at x = waveShift and its
     * highest half a width later.
     */
    private double waveShift;
    /**
     * Y of the horizon line, set in onMeasure to the wave's centre line.
     */
    private float horizonY;
    private int sunX;
    private int sunY;
    private double sunriseTime;
    private double sunsetTime;
    private double currentTime;
    private final String tag = "HomeWeatherSunView";
    private Paint arcPaint;
    private Paint linePaint;
    private Paint sunDotPaint;
    private Paint glowPaint;
    private Paint haloPaint;
    private float waveAmplitude;
    private float baseOffset;
    private Path arcPath;
    private Path clipPath;
    private int lineColor;
    private float lineWidth;
    private int arcColor;
    private float arcStrokeWidth;
    private int sunDotColor;
    private int passedDotColor;
    private float sunDotRadius;
    private TimeZone timeZone;
    /**
     * Weight passed to MathUtils.interpolate for every arc point; each value assigned here or in
     * recalculate is 0.5, 0.65 or 0.8, so the interpolation branch in drawSunPath runs for all of
     * them.
     */
    private float fadeFactor;
    private boolean showSun;
    private boolean isRtl;

    public HomeWeatherSunView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeWeatherSunView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        arcPaint = new Paint();
        linePaint = new Paint();
        sunDotPaint = new Paint();
        glowPaint = new Paint();
        haloPaint = new Paint();
        waveAmplitude = dpToPx(6.5f);
        baseOffset = dpToPx(8.0f);
        arcPath = new Path();
        clipPath = new Path();
        lineColor = -1;
        lineWidth = dpToPx(1.0f);
        arcColor = -1;
        arcStrokeWidth = dpToPx(4.0f);
        sunDotColor = -1;
        passedDotColor = -1;
        sunDotRadius = dpToPx(6.0f);
        timeZone = TimeZone.getDefault();
        fadeFactor = 0.8f;
        showSun = true;
        // Layout direction 1 is View.LAYOUT_DIRECTION_RTL; onDraw mirrors the canvas in that case.
        isRtl = getResources().getConfiguration().getLayoutDirection() == 1;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(lineWidth);
        linePaint.setAntiAlias(true);
        arcPaint.setColor(arcColor);
        arcPaint.setStrokeWidth(arcStrokeWidth);
        arcPaint.setStyle(Paint.Style.STROKE);
        new DashPathEffect(new float[]{5.0f, 5.0f}, 0.0f);
        // Flag 1 is Paint.ANTI_ALIAS_FLAG; this replaces the paint built earlier in the
        // constructor.
        sunDotPaint = new Paint(1);
        sunDotPaint.setColor(sunDotColor);
        sunDotPaint.setStrokeWidth(sunDotRadius);
        glowPaint = new Paint(1);
        glowPaint.setColor(sunDotColor);
        glowPaint.setMaskFilter(new BlurMaskFilter(dpToPx(8.0f), BlurMaskFilter.Blur.NORMAL));
        glowPaint.setStrokeWidth(15.0f);
        haloPaint = new Paint(1);
        // With CLEAR, haloPaint erases pixels in the layer instead of adding colour, cutting a gap
        // around the dot.
        haloPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        haloPaint.setStrokeWidth(15.0f);
        passedDotColor = getContext().getColor(R.color.white_20_percent_color);
    }

    private final float dpToPx(float dp) {
        return AppUtils.dpToPx(getContext(), dp);
    }

    public final void recalculate() {
        double currentTime = this.currentTime;
        // A current time of 0 means none has been supplied; all derived fields keep their prior
        // values.
        if (currentTime == 0.0) {
            LogUtils.e(tag, "mCurrentTime == 0.0");
            return;
        }
        Long dayStart = DateUtils2.getDayStartMillis((long) currentTime, this.timeZone);
        double percent = 100;
        // Fraction of the day elapsed since the value DateUtils2 returns, scaled to the width; the
        // percent multiply and divide cancel. Example: 43,200,000 ms after the day start on a 1000
        // px view gives sunX = 0.5 × 1000 = 500.
        this.sunX = (int) (((this.currentTime - dayStart.longValue()) * percent) / 86400000 * getWidth() / percent);
        // Without a width the stop fractions can't be computed, so the previous sortedGradient
        // stays; onSizeChanged reruns this once a size exists.
        if (!(getWidth() == 0)) {
            TreeMap tempGradient;
            if (getWidth() == 0) {
                tempGradient = new TreeMap(new LinkedHashMap());
            } else {
                float initalSunTime = (float) this.sunX / getWidth();
                LinkedHashMap newGradient = new LinkedHashMap();
                // Three highlight stops around the sun, e.g. 0.4, 0.5 and 0.6 for sunX/width =
                // 0.5; lower bounds are clamped at 0.
                if (this.showSun) {
                    newGradient.put(Float.valueOf(Math.max(0.0f, initalSunTime - 0.1f)), Integer.valueOf(getContext().getColor(R.color.home_sun_path_color_60)));
                    newGradient.put(Float.valueOf(Math.max(0.0f, initalSunTime)), Integer.valueOf(getContext().getColor(R.color.home_sun_path_color_70)));
                    newGradient.put(Float.valueOf(Math.max(0.0f, initalSunTime + 0.1f)), Integer.valueOf(getContext().getColor(R.color.home_sun_path_color_60)));
                }
                LinkedHashMap fillStops = new LinkedHashMap();
                fillStops.put(Float.valueOf(0.0f), Integer.valueOf(getContext().getColor(R.color.transparent_color)));
                fillStops.put(Float.valueOf(0.35f), Integer.valueOf(getContext().getColor(R.color.white_30_percent_color)));
                fillStops.put(Float.valueOf(0.5f), Integer.valueOf(getContext().getColor(R.color.white_60_percent_color)));
                fillStops.put(Float.valueOf(0.65f), Integer.valueOf(getContext().getColor(R.color.white_30_percent_color)));
                fillStops.put(Float.valueOf(1.0f), Integer.valueOf(getContext().getColor(R.color.transparent_color)));
                this.gradientColors = fillStops;
                Collection keys = newGradient.keySet();
                Preconditions.checkNotNullParameter(keys, "<this>");
                Iterator iterator1 = keys.iterator();
                Float minKey = null;
                if (iterator1.hasNext()) {
                    float man = ((Number) iterator1.next()).floatValue();
                    while (iterator1.hasNext()) {
                        man = Math.min(man, ((Number) iterator1.next()).floatValue());
                    }
                    minKey = Float.valueOf(man);
                }
                // With showSun false the highlight map is empty and both bounds fall back to 0.
                float minStop = minKey != null ? minKey.floatValue() : 0.0f;
                Iterator iterator2 = newGradient.keySet().iterator();
                Float maxKey = null;
                if (iterator2.hasNext()) {
                    float mazx = ((Number) iterator2.next()).floatValue();
                    while (iterator2.hasNext()) {
                        mazx = Math.max(mazx, ((Number) iterator2.next()).floatValue());
                    }
                    maxKey = Float.valueOf(mazx);
                }
                float maxStop = maxKey != null ? maxKey.floatValue() : 0.0f;
                LinkedHashMap fillColor = this.gradientColors;
                Preconditions.checkNotNull(fillColor);
                // Keep only the fill stops lying outside the sun highlight range
                LinkedHashMap outsideStops = new LinkedHashMap();
                Iterator iterator4 = fillColor.entrySet().iterator();
                while (iterator4.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator4.next();
                    float key = ((Number) entry.getKey()).floatValue();
                    // Drops fill stops within 0.05 of the highlight span. For a span of 0.4–0.6
                    // the 0.0 and 1.0 stops survive and 0.5 is removed; with no highlight the
                    // range is 0 to 0.05, so 0.35, 0.5, 0.65 and 1.0 are kept.
                    if (key < Math.max(0.0f, minStop - 0.05f)
                            || key > Math.max(0.0f, maxStop + 0.05f)) {
                        outsideStops.put(entry.getKey(), entry.getValue());
                    }
                }
                LinkedHashMap coverMap = new LinkedHashMap((Map) outsideStops);
                coverMap.putAll((Map) newGradient);
                // TreeMap orders stops by ascending key, as LinearGradient positions require; a
                // highlight key equal to a fill key replaces it through putAll.
                tempGradient = new TreeMap(coverMap);
            }
            this.sortedGradient = tempGradient;
        }
        // Zero sunrise or sunset lifts the whole curve by 2.5 amplitudes (y grows downward), past
        // its ±2 amplitude swing, so before fading it never reaches the horizon; waveShift keeps
        // its previous value.
        if (this.sunsetTime == 0.0 || this.sunriseTime == 0.0) {
            this.waveOffset = (-1) * (this.waveAmplitude * 2.5d);
            this.fadeFactor = 0.5f;
            return;
        }
        // A value of -1 lowers the curve by 2.5 amplitudes instead, so before fading it stays
        // entirely below the horizon.
        if (this.sunsetTime == -1 || this.sunriseTime == -1) {
            this.waveOffset = this.waveAmplitude * 2.5d;
            this.fadeFactor = 0.5f;
            return;
        }
        // Daylight length L as a percentage of 24 hours; when sunset is earlier in the day than
        // sunrise the span wraps past midnight and 100 is added.
        double waveLength = ((this.sunsetTime - this.sunriseTime) * 100) / 86400000;
        if (this.sunsetTime < this.sunriseTime) {
            waveLength += 100;
        }
        // Angle π/2 − πL/100, so the offset 2A·sin of it equals 2A·cos(πL/100), placing the
        // horizon crossings L% of the width apart. Example: L = 50 gives angle 0 and offset 0; L =
        // 75 gives −π/4 and offset ≈ −1.41A, so the curve rises.
        double bottomPeaksHeight = (3.141592653589793 - ((2 * waveLength) * 3.141592653589793) / 100) / 2;
        double waveOffset = Math.sin(bottomPeaksHeight) * this.waveAmplitude * 2;
        this.waveOffset = waveOffset;
        // Offsets beyond one amplitude, meaning daylight far from 12 hours, get weight 0.65
        // instead of 0.8.
        if (Math.abs(waveOffset) > this.waveAmplitude) {
            // Otherwise fadeFactor returns to its default.
            this.fadeFactor = 0.65f;
        } else {
            this.fadeFactor = 0.8f;
        }
        // The daylight span is centred half a width after waveShift, so subtracting half the night
        // width from sunrise's x puts the first crossing at sunrise. Example: 1000 px, sunrise 250
        // px into the day, L = 50 → shift = 250 − 250 = 0, so the low point is at x = 0, the peak
        // at 500 and the crossings at 250 and 750.
        this.waveShift = ((((this.sunriseTime - dayStart.longValue()) * 100) / 86400000) * getWidth()) / 100
                - (getWidth() - (waveLength * getWidth()) / 100) / 2;
    }

    public final void drawSunPath(Canvas canvas) {
        Preconditions.checkNotNullParameter(canvas, "canvas");
        // An offscreen layer confines the CLEAR operations below to this view's own drawing
        // instead of erasing what lies beneath the view.
        int saveLayer = canvas.saveLayer(0.0f, 0.0f, getWidth(), getHeight(), null);
        this.arcPath.reset();
        this.clipPath.reset();
        this.arcPaint.setColor(-1);
        int i = 0;
        int width = getWidth();
        while (i < width) {
            // One sample per pixel column; sine plus π/2 gives a wave with period equal to the
            // width, centred on 3A + baseOffset, which equals horizonY after onMeasure.
            float angle = (float) ((i - this.waveShift) * 6.283185307179586 / getWidth()) + ((float) Math.toRadians(90.0d));
            double d = this.waveAmplitude * 2;
            float waveY = (float) (Math.sin(angle) * d);
            float waveMid = this.waveAmplitude * 3;
            float waveY2 = waveY + waveMid + this.baseOffset + ((float) this.waveOffset);
            if (!(this.fadeFactor == 1.0f)) {
                float base = waveMid + this.baseOffset;
                // The sample is passed through MathUtils.interpolate with the horizon height as
                // reference, weighted by fadeFactor.
                waveY2 = MathUtils.interpolate(waveY2, base, this.fadeFactor, base);
            }
            // sunY changes only when a column equals sunX; otherwise the previous value remains.
            if (this.sunX == i) {
                this.sunY = (int) waveY2;
            }
            float lineY = waveY2 + (this.lineWidth * 0.5f);
            if (i != 0) {
                this.arcPath.lineTo(i, lineY);
            } else {
                this.arcPath.moveTo(i, lineY);
            }
            i++;
        }
        this.linePaint.setPathEffect(null);
        this.linePaint.setColor(getContext().getColor(R.color.white_10_percent_color));
        this.linePaint.setStrokeWidth(this.lineWidth);
        canvas.drawLine(0.0f, this.horizonY, getWidth(), this.horizonY, this.linePaint);
        // A smaller sunY means the dot is above the horizon, so the arc gets the highlighted
        // gradient; otherwise the plain fill. If the chosen map is empty, the shader from an
        // earlier draw stays on arcPaint.
        if (this.sunY < this.horizonY) {
            TreeMap map = this.sortedGradient;
            boolean isNotEmpty = map != null && !map.isEmpty();
            if (isNotEmpty) {
                this.arcPaint.setShader(new LinearGradient(0.0f, 0.0f, getWidth(), 0.0f, CollectionUtils.toIntArray(this.sortedGradient.values()), CollectionUtils.toFloatArray(this.sortedGradient.keySet()), Shader.TileMode.CLAMP));
            }
        } else {
            Map paint = this.gradientColors;
            boolean isNotEmpty = paint != null && !paint.isEmpty();
            if (isNotEmpty) {
                this.arcPaint.setShader(new LinearGradient(0.0f, 0.0f, getWidth(), 0.0f, CollectionUtils.toIntArray(this.gradientColors.values()), CollectionUtils.toFloatArray(this.gradientColors.keySet()), Shader.TileMode.CLAMP));
            }
        }
        canvas.save();
        // First pass paints the arc with the gradient; the clear that follows removes the part
        // under the horizon, so the gradient survives only above it.
        canvas.drawPath(this.arcPath, this.arcPaint);
        // Clear everything drawn below the horizon line
        Path clearer = this.clipPath;
        // The cleared region starts half a line width below horizonY, which leaves the horizon
        // stroke drawn earlier intact.
        clearer.moveTo(0.0f, (float) (this.lineWidth * 0.5 + this.horizonY));
        clearer.lineTo(0.0f, getHeight());
        clearer.lineTo(getWidth(), getHeight());
        clearer.lineTo(getWidth(), (float) (this.lineWidth * 0.5 + this.horizonY));
        clearer.close();
        canvas.clipPath(this.clipPath);
        // Colour 0 with CLEAR makes the clipped region fully transparent within the layer.
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        canvas.restore();
        canvas.save();
        this.arcPaint.setShader(null);
        this.arcPaint.setColor(getContext().getColor(R.color.white_20_percent_color));
        // Second pass redraws the whole arc in translucent white without a shader: below the
        // horizon it forms a dim track, above it tints over the gradient.
        canvas.drawPath(this.arcPath, this.arcPaint);
        if (this.showSun) {
            // Above the horizon a blurred glow sits under the dot; below it the CLEAR halo cuts a
            // gap in the arc slightly wider than the dot, which is then drawn in passedDotColor.
            if (this.sunY < this.horizonY) {
                this.glowPaint.setColor(getContext().getColor(R.color.secondary_day_forecast_high_line_color_60));
                canvas.drawCircle(this.sunX, this.sunY, this.sunDotRadius + 3.0f, this.glowPaint);
                this.sunDotPaint.setColor(this.sunDotColor);
            } else {
                this.haloPaint.setStrokeWidth(this.sunDotRadius + 3.0f);
                canvas.drawCircle(this.sunX, this.sunY, this.sunDotRadius + 2.0f, this.haloPaint);
                this.sunDotPaint.setColor(this.passedDotColor);
            }
            canvas.drawCircle(this.sunX, this.sunY, this.sunDotRadius, this.sunDotPaint);
        }
        canvas.restore();
        // Restoring to the saved count composites the layer onto the canvas and undoes any saves
        // made after it.
        canvas.restoreToCount(saveLayer);
    }

    public final void setSunTimes(long sunriseTime, long sunsetTime, long currentTime, TimeZone timeZone, boolean showSun) {
        Preconditions.checkNotNullParameter(timeZone, "timeZone");
        this.sunriseTime = sunriseTime;
        this.sunsetTime = sunsetTime;
        this.currentTime = currentTime;
        this.timeZone = timeZone;
        this.showSun = showSun;
        // Recalculating before invalidate lets the next onDraw use values derived from the new
        // times.
        recalculate();
        invalidate();
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        Preconditions.checkNotNullParameter(canvas, "canvas");
        if (this.isRtl) {
            canvas.save();
            // Mirrors horizontally around the centre so the day runs right to left.
            canvas.scale(-1.0f, 1.0f, getWidth() / 2.0f, getHeight() / 2.0f);
            super.onDraw(canvas);
            drawSunPath(canvas);
            canvas.restore();
            return;
        }
        super.onDraw(canvas);
        drawSunPath(canvas);
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        float measuredHeight = getMeasuredHeight();
        float f = this.baseOffset;
        float effectiveHeight = measuredHeight - f;
        // Six amplitudes fill the height above baseOffset, and the horizon sits three amplitudes
        // down. Example: 100 px height with 24 px baseOffset gives A ≈ 12.67 and horizonY ≈ 62.
        // The constructor's 6.5 dp amplitude is replaced here.
        this.waveAmplitude = effectiveHeight / 6;
        this.horizonY = (this.waveAmplitude * 3) + f;
    }

    @Override
    protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Rerun because sunX, the stop fractions and waveShift all scale with the width.
        recalculate();
    }
}
