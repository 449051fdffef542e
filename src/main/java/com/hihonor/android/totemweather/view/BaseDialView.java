/*
 * Draws a circular dial made of a background arc, a progress arc, min and max labels at the arc
 * ends, and centre text. A global simple-mode policy chooses between two layouts. initSizes sets
 * sizes, colours and label widths, and onLayout works out the centre, radius and arc bounds.
 * onDraw then runs a fixed sequence of paint-setup and draw hooks on one shared TextPaint, so each
 * draw hook relies on the setup step called just before it. A main-looper handler drives the
 * animation, with messages queued from setAnimationEnabled, onDraw and scheduleNextFrame.
 * Subclasses override the empty hooks and setup methods to add content.
 */
package com.hihonor.android.totemweather.view;

import com.hihonor.android.totemweather.AppUtils;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import com.hihonor.android.totemweather.ConfigManager2;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.PolicyState;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.BuildersKt;

import java.text.NumberFormat;

public class BaseDialView extends View {
    private static final String ELLIPSIS;

    /**
     * Arc bounds set in onLayout. They are null until the first layout with a non-zero size, and
     * calcChordHeight and arc drawing depend on them.
     */
    private RectF circleBounds;
    /**
     * Set only outside simple mode; it moves the max label inward from the right end of the ring.
     */
    private float labelOffset;
    private final Handler handler;
    protected float progress;
    protected float radius;
    protected long startTime;
    protected float strokeWidth;
    protected float angleStep;
    protected float bgStrokeWidth;
    protected int bgColor;
    protected float centerX;
    protected float centerY;
    protected float dialSize;
    protected int dialColor;
    protected Interpolator interpolator;
    /**
     * True in right-to-left layouts; it swaps which end each of the min and max labels sits at.
     */
    protected boolean flipped;
    protected String maxText;
    protected float maxValueWidth;
    protected String minText;
    protected float minValueWidth;
    protected float primaryTextSize;
    protected TextPaint paint;
    protected float[] position;
    protected float secondaryTextSize;
    protected float subTextOffset;
    protected String text;
    /**
     * Starts at -1. drawForeground draws the progress arc for 1, draws a zero-sweep arc for 2, and
     * only logs for any other value.
     */
    protected int state;
    protected long frameDelay;
    protected Typeface typeface;
    protected SweepGradient gradient;
    protected int secondaryColor;

    public BaseDialView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        angleStep = 3.0f;
        text = "";
        // The labels are locale-formatted 0 and 100, so their digits follow the current locale.
        minText = NumberFormat.getInstance().format(0L);
        maxText = NumberFormat.getInstance().format(100L);
        position = new float[2];
        paint = new TextPaint();
        state = -1;
        frameDelay = 16L;
        handler = new RadarWeatherHandler(this, Looper.getMainLooper(), 0);
    }

    /**
     * Arcs with a zero or negative sweep are not drawn, so an empty range produces no stroke.
     */
    private void drawArc(final Canvas canvas, final float n, final float n2) {
        if (n2 > 0.0f) {
            canvas.drawArc(circleBounds, n, n2, false, paint);
        }
    }

    private void drawLabel(final String s, final Canvas canvas, final float n, final boolean b) {
        if (TextUtils.isEmpty(s)) {
            return;
        }
        if (isSimpleMode()) {
            // With the default angleStep of 3, -120 % 3 is -0.0, so subtend is 0 and cos(0) = 1
            // puts the label start at centerX + radius.
            final float subtend = 0.0f - -120.0f % angleStep;
            float offset;
            // The max label is moved left by 4/5 of its width and the min label by 1/5. In simple
            // mode both use the view's bottom edge as their baseline.
            if (b) {
                offset = n * 4.0f / 5.0f;
            } else {
                offset = n / 5.0f;
            }
            canvas.drawText(s, radius * (float) Math.cos(Math.toRadians(subtend)) + centerX - offset, (float) getHeight(), paint);
        } else {
            float n2 = centerX;
            // The max label starts labelOffset inside the right end of the ring and the min label
            // at its left end, both 13dp above the bottom.
            if (b) {
                n2 += radius - labelOffset;
            } else {
                n2 -= radius;
            }
            canvas.drawText(s, n2, getHeight() - getContext().getResources().getDimension(R.dimen.dimen_13dp), paint);
        }
    }

    /**
     * The global policy is read on every call, so layout, paint setup and drawing each use its
     * current value.
     */
    protected static boolean isSimpleMode() {
        return PolicyState.getInstance().isEnabled();
    }

    /**
     * Fits s into width n. It first tries text size n2, then shrinks one density step at a time
     * down to n3, and truncates with a trailing ellipsis only when even n3 is too wide. The chosen
     * size stays on paint, so callers measure and draw with it afterwards.
     */
    public final String ellipsize(final String s, final float n, final float n2, final float n3) {
        final float displayDensity = AppUtils.getDensity();
        // Example at density 3: n2 = 42px gives 14 and n3 = 27px gives 9, so after the first try
        // at 42px the sizes 39, 36 and so on down to 27px are tried.
        final int n4 = (int) (n2 / displayDensity);
        final int n5 = (int) (n3 / displayDensity);
        paint.setTextSize(n2);
        if (paint.measureText(s) <= n) {
            return s;
        }
        // shrink the text size step by step down to the minimum before truncating
        int i = n4 - 1;
        boolean b2;
        while (true) {
            b2 = true;
            if (i < n5) {
                break;
            }
            paint.setTextSize(i * displayDensity);
            if (paint.measureText(s) <= n) {
                b2 = false;
                break;
            }
            --i;
        }
        if (!b2) {
            return s;
        }
        // When n2 is not above n3, no smaller size is tried and truncation uses n2. The prefix
        // grows one character at a time, and the last one still narrower than n with the ellipsis
        // added is kept. An empty string comes back if even one character plus the ellipsis is too
        // wide.
        int j = 1;
        String substring = "";
        while (j < s.length()) {
            final String candidate = s.substring(0, j) + BaseDialView.ELLIPSIS;
            if (paint.measureText(candidate) >= n) {
                break;
            }
            substring = candidate;
            ++j;
        }
        return substring;
    }

    /**
     * Called once per animation frame. It sets state to 1 and invalidates, then returns false once
     * more than 1520 ms have passed since startTime, so the caller can stop requesting frames.
     */
    protected boolean updateAnimation() {
        boolean b = true;
        state = 1;
        final long n = SystemClock.elapsedRealtime() - startTime;
        if (n <= 1520L) {
            if (n > 360L && n < 1360L) {
                progress = interpolator.getInterpolation((n - 360L) / 1000.0f) * 0.0f + 0.0f;
            } else if (n <= 360L) {
                progress = 0.0f;
            } else {
                progress = 0.0f;
            }
            invalidate();
        } else {
            b = false;
        }
        return b;
    }

    protected void drawBackground(final Canvas canvas) {
        // The background ring starts at 120 degrees and sweeps 300, leaving a 60-degree gap at the
        // bottom.
        drawArc(canvas, 120.0f, 300.0f);
    }

    protected void drawForeground(final Canvas canvas) {
        if (state == 1) {
            final float n = progress - 0.0f;
            float n2;
            if (flipped) {
                n2 = 0.0f - n;
            } else {
                n2 = 0.0f;
            }
            drawArc(canvas, n2, n);
        } else if (state == 2) {
            drawArc(canvas, 0.0f, 0.0f);
        } else {
            Logger2.d("BaseDialView", "drawCirleForeground");
        }
    }

    protected void drawOverlay(final Canvas canvas) {
    }

    protected void drawHumidity(final Canvas canvas) {
        // Nothing is drawn without a canvas or when text is empty.
        if (canvas == null) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            return;
        }
        final Resources resources = getResources();
        if (isSimpleMode()) {
            final float centerX = this.centerX;
            // In simple mode the text is shown only when the config flag is enabled, and a
            // placeholder string is shown otherwise. The paint then switches to caption size for
            // the humidity label, which is drawn 18dp below the centre.
            canvas.drawText(ConfigManager2.getInstance().isEnabled() ? text : getResources().getString(R.string.weather_data_replace_holder), centerX - 0.0f, this.centerY + resources.getDimensionPixelSize(R.dimen.dimen_4dp), paint);
            setTextPaint(getResources().getDimensionPixelSize(R.dimen.magic_text_size_caption), getResources().getColor(R.color.android_attr_text_color_secondary_inverse));
            final float dimension = getResources().getDimension(R.dimen.androidhnext_attr_text_size_body2);
            final float dimension2 = getResources().getDimension(R.dimen.text_size_9sp);
            // The label's available width is the half-chord 4dp from the centre. It may shrink
            // from body2 size down to 9sp before it is cut.
            final String ellipsize = ellipsize(getResources().getString(R.string.totemweather_air_humidity), calcChordHeight(getResources().getDimensionPixelSize(R.dimen.dimen_4dp)), dimension, dimension2);
            // Centred by subtracting half its measured width, using the text size that ellipsize
            // left on paint.
            canvas.drawText(ellipsize, centerX - paint.measureText(ellipsize) / 2.0f, this.centerY + getResources().getDimensionPixelSize(R.dimen.dimen_18dp), paint);
        } else {
            canvas.drawText(text, centerX - 0.0f, this.centerY + subTextOffset, paint);
        }
    }

    protected void drawValues(final Canvas canvas) {
        // In right-to-left mode the max value goes to the left end and the min value to the right,
        // each keeping its own width.
        String s = minText;
        float minValueWidth = this.minValueWidth;
        if (flipped) {
            s = maxText;
            minValueWidth = this.maxValueWidth;
        }
        drawLabel(s, canvas, minValueWidth, false);
        String s2 = maxText;
        float maxValueWidth = this.maxValueWidth;
        if (flipped) {
            s2 = minText;
            maxValueWidth = this.minValueWidth;
        }
        drawLabel(s2, canvas, maxValueWidth, true);
    }

    protected void drawExtra(final Canvas canvas) {
    }

    /**
     * Half the length of the chord at distance n from the arc centre, minus 2dp. With a 100px
     * bound radius and n = 12, sqrt(10000 - 144) ≈ 99.3 before the margin. It needs circleBounds
     * from onLayout, and an n larger than the radius gives NaN.
     */
    public final float calcChordHeight(final float n) {
        final float n2 = circleBounds.width() / 2.0f;
        return (float) Math.sqrt(n2 * n2 - n * n) - getResources().getDimensionPixelSize(R.dimen.dimen_2dp);
    }

    /**
     * Full line height, from the top to the bottom of the font metrics, at the paint's current
     * settings.
     */
    public final float getTextHeight() {
        final Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        return fontMetrics.bottom - fontMetrics.top;
    }

    /**
     * Must run before drawing. The label widths are measured after setSecondaryPaint, so they
     * match the secondary size that drawValues uses.
     */
    protected void initSizes() {
        final Resources resources = getContext().getResources();

        // labelOffset, typeface and dialSize are set only outside simple mode; in simple mode
        // setTextPaint uses a fixed typeface instead.
        if (isSimpleMode()) {
            strokeWidth = resources.getDimension(R.dimen.dimen_8dp);
            primaryTextSize = resources.getDimensionPixelSize(R.dimen.magic_text_size_headline8);

        } else {
            strokeWidth = resources.getDimension(R.dimen.weather_circlr_stroke_width);
            primaryTextSize = resources.getDimensionPixelSize(R.dimen.text_size_currenttext);
            labelOffset = resources.getDimension(R.dimen.dimen_16dp);
            typeface = Typeface.create(resources.getString(R.string.magic_text_font_family_medium), Typeface.NORMAL);
            dialSize = resources.getDimension(R.dimen.dimen_107dp);
        }
        bgStrokeWidth = resources.getDimension(R.dimen.weather_circlr_stroke_width);
        dialColor = resources.getColor(AppUtils.getMappedThemeResource(R.color.android_attr_text_color_primary_inverse, getContext()));

        subTextOffset = resources.getDimension(R.dimen.text_in_small_circle_Top);

        final Context context = getContext();
        final int n;
        if (isSimpleMode()) {
            n = R.dimen.androidhnext_attr_text_size_body3;
        } else {
            n = R.dimen.androidhnext_attr_text_size_body2;
        }
        secondaryTextSize = resources.getDimensionPixelSize(AppUtils.getMappedThemeResource(n, context));

        secondaryColor = resources.getColor(AppUtils.getMappedThemeResource(R.color.android_attr_text_color_secondary_inverse, getContext()));
        bgColor = resources.getColor(R.color.white_40_percent_color);

        setSecondaryPaint();
        minValueWidth = paint.measureText(minText);
        maxValueWidth = paint.measureText(maxText);

        interpolator = AnimationUtils.loadInterpolator(getContext(), R.anim.cubic_bezier_interpolator_type_a);
        flipped = BuildersKt.isRtl();
    }

    protected void onPreDraw() {
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pending frame requests are removed so no redraw stays queued for a detached view.
        handler.removeMessages(1);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        // A zero-size view is skipped, since circleBounds may not exist yet.
        if (getWidth() <= 0 || getHeight() <= 0) {
            return;
        }

        // Each setup call resets the shared paint for the draw hook that follows it, so these
        // pairs must stay in this order.
        drawBackgroundRing();
        drawBackground(canvas);
        drawExtras();
        drawExtra(canvas);
        setSecondaryPaint();
        drawValues(canvas);
        drawProgressRing();
        drawForeground(canvas);
        drawOverlay(canvas);
        drawPrimaryText();
        drawHumidity(canvas);

        // progress 为 0f 的情况下，不需要动画直接展示就行
        if (Float.compare(progress, 0.0f) != 0) {
            // At most one frame request is kept in the queue at a time.
            if (!handler.hasMessages(1)) {
                handler.sendEmptyMessage(1);
            }
        }


    }

    @Override
    protected void onLayout(final boolean b, final int n, final int n2, final int n3, final int n4) {
        super.onLayout(b, n, n2, n3, n4);
        if (getWidth() <= 0 || getHeight() <= 0) {
            return;
        }

        // centerY is half the height in simple mode but half the width otherwise, which puts the
        // ring in the top square of a taller view.
        centerX = getWidth() / 2.0f;
        if (isSimpleMode()) {
            centerY = getHeight() / 2.0f;
        } else {
            centerY = getWidth() / 2.0f;
        }
        radius = getWidth() / 2.0f;

        // The radius is capped at half of (half the screen width minus the start padding). A
        // 1080px screen and 24px padding give max 516 and a cap of 258, so a 600px-wide view draws
        // a 258px radius.
        int max = AppUtils.getScreenWidthPixels() / 2 - getResources().getDimensionPixelSize(AppUtils.getMappedThemeResource(R.dimen.androidhnext_attr_max_padding_start, getContext()));
        final float n5 = max * 1.0f / 2.0f;
        if (radius > n5) {
            radius = n5;
        }

        // Insetting by half the stroke keeps the stroked arc inside the radius. The RectF is
        // updated in place rather than reallocated on each layout.
        final float n6 = radius - strokeWidth / 2.0f;
        if (circleBounds == null) {
            circleBounds = new RectF(centerX - n6, centerY - n6, centerX + n6, centerY + n6);
        } else {
            circleBounds.left = centerX - n6;
            circleBounds.top = centerY - n6;
            circleBounds.right = centerX + n6;
            circleBounds.bottom = centerY + n6;
        }
    }


    protected void onPostDraw() {
    }

    protected void drawBackgroundRing() {
        setRingPaint(bgColor, bgStrokeWidth, null);
    }

    protected void drawProgressRing() {
        setRingPaint(dialColor, strokeWidth, gradient);
    }

    protected void drawPrimaryText() {
        setTextPaint(primaryTextSize, dialColor);
    }

    protected void setSecondaryPaint() {
        setTextPaint(secondaryTextSize, secondaryColor);
    }

    /**
     * The paint is reset first. A non-null gradient is set as the shader instead of the colour.
     */
    protected final void setRingPaint(final int color, final float strokeWidth, final SweepGradient gradient) {
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.STROKE);
        if (gradient != null) {
            paint.setShader(gradient);
        } else {
            paint.setColor(color);
        }
    }

    protected void drawExtras() {
    }


    protected final void setTextPaint(final float textSize, final int color) {
        // The reset clears any stroke, cap or shader left over from a ring setup.
        paint.reset();
        if (isSimpleMode()) {
            paint.setTypeface(Typeface.create("HnChinese-medium", Typeface.NORMAL));
        } else {
            paint.setTypeface(typeface);
        }
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setTextSize(textSize);
    }

    /**
     * True starts the dial animation (message 0); false drops the pending start and frame messages
     * and finishes it (message 2), leaving the dial at its final state.
     */
    public final void setAnimationEnabled(boolean enabled) {
        // Any pending start is cleared first, so repeated calls queue at most one start.
        handler.removeMessages(0);
        if (enabled) {
            handler.sendEmptyMessage(0);
            return;
        }
        handler.removeMessages(1);
        handler.sendEmptyMessage(2);
    }

    protected final void scheduleNextFrame() {
        // Another frame is requested only when none is already pending.
        if (!handler.hasMessages(1)) {
            Logger2.d("BaseDialView", "sendMsgNextValue");
            handler.sendEmptyMessage(1);
        }
    }

    static {
        ELLIPSIS = new String(new char[]{'\u2026'});
    }
}
