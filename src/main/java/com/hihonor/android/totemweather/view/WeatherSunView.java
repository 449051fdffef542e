/*
 * Draws a sunrise-to-sunset dial: a dashed arc from 200° to 340° on a circle of sunRadius, a
 * horizontal baseline through the arc's ends, two labels below it, and a sun image placed on the
 * arc at currentAngle. onLayout precomputes the arc points into the inherited position array, and
 * every draw step reads its coordinates there, with the baseline y in position[1]. updateAnimation
 * steps currentAngle one degree at a time, and onDraw asks for another frame while the angle is
 * below maxAngle. When flipped is set, x values and the two labels are mirrored.
 */
package com.hihonor.android.totemweather.view;

import com.hihonor.android.totemweather.AppUtils;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.hihonor.android.totemweather.LruDrawableCache;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.R;

public class WeatherSunView extends BaseDialView {

    private static final String TAG = "WeatherSunView";

    /**
     * With screen y pointing down, angles between 180 and 360 lie above the circle's center, so
     * 270 is the top of the arc.
     */
    private static final float INIT_ANGLE = 200.0F;

    private static final float END_ANGLE = 340.0F;

    /**
     * Paint alphas out of 255: faint for the track and baseline, half for the sun parked at an
     * end, and full for the moving sun.
     */
    private static final int BACKGROUND_ALPHA = 0X27;

    private static final int FOREGROUND_ALPHA = 0X7F;

    private static final int SUN_ALPHA = 0XFF;

    private Drawable sunDrawable;

    private boolean showText = true;

    private String leftText = "";

    private String rightText = "";

    private float sunRadius;

    private float arcLineWidth;

    private float horizontalLineHeight;

    private float horizontalLineWidth;

    private float textPaddingTop;

    private float textSize;

    /**
     * Angle of the sun in degrees, stepped by updateAnimation. It also decides how much of the
     * colored arc drawForeground draws.
     */
    private float currentAngle;

    private float maxAngle;

    /**
     * Set to the current time on each layout. drawForeground and the moving sun in drawOverlay run
     * only while it is exactly zero; otherwise drawOverlay parks a faded sun at the start end when
     * it is negative, or at the finish end when it is positive.
     */
    private long startTime2;

    private int textColor;

    public WeatherSunView(Context context, AttributeSet attrs) {
        super(context, attrs);
        currentAngle = INIT_ANGLE;
        maxAngle = END_ANGLE;
        super.initSizes();
        textSize = getResources().getDimension(R.dimen.magic_text_size_body3);
        textColor =
                getResources().getColor(
                        AppUtils.getMappedThemeResource(R.color.android_attr_text_color_secondary_inverse, getContext()));
        textPaddingTop = getResources().getDimension(R.dimen.sun_rise_set_text_padding_top);
        sunRadius = getResources().getDimension(R.dimen.dimen_127dp);
        arcLineWidth = getResources().getDimension(R.dimen.sun_line_height);
        horizontalLineHeight = getResources().getDimension(R.dimen.sun_horizontal_line_height);
        horizontalLineWidth = getResources().getDimension(R.dimen.sun_horizontal_line_width);

        getResources().getDimension(R.dimen.weather_sun_line_height);
        sunDrawable = LruDrawableCache.getInstance().getDrawable2(R.drawable.weather_sun, getContext());
        frameDelay = 0L;
    }

    private void setupStrokePaint(float lineHeight) {
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(lineHeight);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
    }

    /**
     * Draws the sun with its left edge at startX and its top at startY, clipped to a rect that
     * ends at the baseline y, so any part below the baseline is hidden. position[0] plus the last
     * x equals the view width, so the flipped left edge is width − startX − drawable width.
     */
    private void drawSunImage(Canvas canvas, float startX, float startY, int sunAlpha) {
        canvas.save();
        final int sunDrawWidth = sunDrawable.getIntrinsicWidth();
        final int sunDrawHeight = sunDrawable.getIntrinsicHeight();
        if (flipped) {
            startX = position[0] + position[position.length - 2] - startX - sunDrawWidth;
        }
        Rect rect = new Rect((int) startX, (int) startY, sunDrawWidth + (int) startX, (int) position[1]);
        canvas.clipRect(rect);
        sunDrawable.setBounds((int) startX, (int) startY, (int) (startX + sunDrawWidth), (int) (startY + sunDrawHeight));
        sunDrawable.setAlpha(sunAlpha);
        sunDrawable.draw(canvas);
        canvas.restore();
    }

    /**
     * Returns the left edge that puts the sun's center on the arc: radius·cos(degree) from the
     * view's horizontal center, minus half the drawable width. At 270° cos is 0, so a 60 px wide
     * sun in a 400 px view starts at x 170.
     */
    private float computeSunCenterX(float degree) {
        float sumCenterX = 0.0F;
        sumCenterX = sumCenterX +
                sunRadius * (float) Math.cos(Math.toRadians(degree));
        sumCenterX = sumCenterX - sunDrawable.getIntrinsicWidth() / 2.0F;
        sumCenterX = sumCenterX + getWidth() / 2.0F;
        return sumCenterX;
    }

    @Override
    protected final boolean updateAnimation() {
        state = 1;
        // Uses <= so the last step lifts currentAngle one degree past maxAngle, e.g. 340 to 341,
        // after which it returns false.
        if (Float.compare(currentAngle, maxAngle) <= 0) {
            currentAngle += 1.0F;
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected final void drawBackground(Canvas canvas) {
        if (canvas == null) {
            return;
        }
        // drawLines takes four values per segment, so points are joined in pairs (0–1, 2–3, …)
        // with gaps between them, which makes the track dashed. Of the 142 values, 140 form 35
        // segments and the last point is left over.
        canvas.drawLines(position, 0, position.length, paint);
    }

    @Override
    protected final void drawForeground(Canvas canvas) {
        float angle = currentAngle;
        if (Long.compare(0L, startTime2) <= 0 &&
                Long.compare(startTime2, 0L) <= 0) {
            paint.reset();
            paint.setAntiAlias(true);
            paint.setStrokeWidth(arcLineWidth);
            paint.setStyle(Paint.Style.STROKE);
            Shader sloarArcShader =
                    new LinearGradient(position[0], 0, position[position.length - 2],
                            getHeight(), Color.argb(SUN_ALPHA, 247, 107, 28),
                            Color.argb(SUN_ALPHA, 250, 217, 79), Shader.TileMode.MIRROR);
            paint.setShader(sloarArcShader);
            // index1 and index2 are the even degrees just below and just above angle, matching the
            // 2° spacing of the points built in onLayout.
            int index1 = (int) (Math.floor(angle / 2.0F) * 2);
            int index2 = (int) (Math.ceil(angle / 2.0F) * 2);
            // offset in position of the point nearest to the current angle, counted from INIT_ANGLE
            int index = (int) (((Math.abs(index1 - angle) > Math.abs(index2 -
                    angle) ? index2 : index1) - INIT_ANGLE) / 2.0F) * 2;
            // Ties go to index1. Angle 250.6 picks 250, giving (250 − 200) / 2 = 25 points and
            // index 50 values, so end = 50 draws the first 12 segments from the sunrise end.
            int start = 0;
            int end = index;
            if (flipped) {
                // A flipped view draws the same count from the far end of the array, moving start
                // forward by 2 when needed so the count is a multiple of 4. With 142 values and
                // index 50, start goes from 92 to 94 and 48 values are drawn.
                start = position.length - index;
                if ((position.length - start) % 4 != 0 && start < position.length) {
                    start = start + 2;
                }
                end = position.length;
            }
            if (start < end && end != 0) {
                canvas.drawLines(position, start, end - start, paint);
            }
        }
    }

    @Override
    protected final void drawOverlay(Canvas canvas) {
        float angle = currentAngle;
        boolean angleInvisible = true;
        if (Long.compare(0L, startTime2) <= 0 &&
                Long.compare(startTime2, 0L) <= 0) {
            angleInvisible = false;
        } else {
            float sumStartY = 0.0F;
            float visibleAngle;
            sumStartY = sumStartY + 0.0F;
            sumStartY = sumStartY - sunDrawable.getIntrinsicHeight() / 2;
            sumStartY = sumStartY + position[1];
            visibleAngle = (startTime2 < 0L ? INIT_ANGLE : END_ANGLE);
            float centerX = computeSunCenterX(visibleAngle);
            drawSunImage(canvas, centerX, sumStartY, FOREGROUND_ALPHA);
        }
        if (!angleInvisible) {
            float startX = computeSunCenterX(angle);
            float startY = 0.0F;
            // Top edge of the moving sun. It leaves out the half-height that onLayout added, so
            // the sun is centered on its arc point.
            startY = startY + sunRadius * (float) Math.sin(Math.toRadians(angle));
            startY = startY + sunRadius;
            startY = startY + 0.0F;
            boolean drawSun = true;
            // quadrant is the distance in whole pixels from the sun's top edge to the baseline; at
            // either end it is set to half the drawable height. With a 60 px drawable, 60 or more
            // means the whole sun is above the baseline and is drawn rotated instead, and a value
            // under 30 is raised to 30.
            int quadrant = (int) Math.abs(position[1] - Math.abs(startY));
            if ((Float.compare(INIT_ANGLE, angle) != 0 && Float.compare(END_ANGLE, angle) != 0)) {
                if (quadrant >= sunDrawable.getIntrinsicHeight()) {
                    drawSun = false;
                } else if (quadrant < sunDrawable.getIntrinsicHeight() / 2) {
                    Logger2.d(TAG, "drawPartSumImage");
                    quadrant = sunDrawable.getIntrinsicHeight() / 2;
                }
            } else {
                quadrant = sunDrawable.getIntrinsicHeight() / 2;
            }
            if (drawSun) {
                // When the raised quadrant would push the sun further below the baseline, its top
                // is moved up to position[1] − quadrant, which keeps at least half of it above the
                // clip line.
                float realStartY = (Float.compare(quadrant + startY, position[1]) > 0 ? position[1] - quadrant : startY);
                drawSunImage(canvas, startX, realStartY, SUN_ALPHA);
            }
            if (!drawSun) {
                startX = computeSunCenterX(angle);
                startY = 0.0F;
                startY = startY + sunRadius * (float) Math.sin(Math.toRadians(angle));
                startY = startY + sunRadius;
                startY = startY + 0.0F;
                canvas.save();
                final int intrinsicWidth = sunDrawable.getIntrinsicWidth();
                final int intrinsicHeight = sunDrawable.getIntrinsicHeight();
                if (flipped) {
                    startX = position[0] + position[position.length - 2] - startX - intrinsicWidth;
                }
                // Turns the image by the arc angle around its own center as it travels over the
                // top of the arc, and keeps its bottom edge from going below the baseline.
                canvas.rotate(angle, startX + (float) intrinsicWidth / 2,
                        startY + (float) intrinsicHeight / 2);
                float drawStartY = startY;
                if (Float.compare(startY + intrinsicHeight, position[1]) > 0) {
                    drawStartY = position[1] - intrinsicHeight;
                }
                sunDrawable.setBounds((int) startX, (int) drawStartY, (int) (startX + intrinsicWidth),
                        (int) (drawStartY + intrinsicHeight));
                sunDrawable.setAlpha(SUN_ALPHA);
                sunDrawable.draw(canvas);
                canvas.restore();
            }
        }
    }

    @Override
    protected final void drawHumidity(Canvas canvas) {
        return;
    }

    @Override
    protected final void drawValues(Canvas canvas) {
        if (!showText) {
            return;
        }
        if (canvas == null) {
            return;
        }
        String sunleftText = leftText;
        String sunrightText = rightText;
        if (flipped) {
            String temp = sunleftText;
            sunleftText = sunrightText;
            sunrightText = temp;
        }
        float leftPadding = 0.0F;
        float rightPadding = 0.0F;
        // Centers a span of horizontalLineWidth, clamped to [0, width]. Labels start at its left
        // end and end at its right end, so a width of 400 and a line width of 300 give 50 and 350.
        leftPadding =
                leftPadding + (getWidth() - horizontalLineWidth) / 2.0F;
        if (leftPadding < 0.0F) {
            leftPadding = 0.0F;
        }
        rightPadding += leftPadding + horizontalLineWidth;
        if (rightPadding > getWidth()) {
            rightPadding = getWidth();
        }
        float xStart = 0.0F + leftPadding;
        float xEnd = 0.0F + rightPadding;
        float yStart = 0.0F;
        yStart += position[1];
        // Labels sit three text paddings below the first and last arc points, which share a y
        // value because sin 200° equals sin 340°.
        yStart += textPaddingTop * 3.0F;
        canvas.drawText(sunleftText, xStart, yStart, paint);
        yStart = 0.0F;
        yStart += position[position.length - 1];
        yStart += textPaddingTop * 3.0F;
        canvas.drawText(sunrightText, xEnd - paint.measureText(sunrightText), yStart, paint);
    }

    @Override
    protected final void drawExtra(Canvas canvas) {
        paint.setAlpha(BACKGROUND_ALPHA);
        // Clamps the baseline length to the view width and keeps the clamped value, which
        // drawValues also uses.
        if (horizontalLineWidth < 0.0F || horizontalLineWidth > getWidth()) {
            horizontalLineWidth = getWidth();
        }
        float startX = 0.0F;
        startX = startX + (getWidth() - horizontalLineWidth) / 2.0F;
        float yStart = position[1];
        canvas.drawLine(startX, yStart, startX + horizontalLineWidth, yStart, paint);
    }

    @Override
    protected final void onPreDraw() {
        currentAngle = maxAngle;
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (Float.compare(currentAngle, maxAngle) < 0) {
            Logger2.d(TAG, "onDraw -> sendMsgNextValue");
            scheduleNextFrame();
        }
    }

    @Override
    protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        centerY = getHeight() / 2.0f;
        float startX;
        float startY;
        int pointIndex = 0;
        if (getWidth() > 0 && getHeight() > 0) {
            // Holds 71 points from 200° to 340° in 2° steps, two floats each. Adding the radius
            // and half the sun height puts the top of the arc half a sun below the view's top
            // edge. A view with no size gets an empty array.
            position = new float[142];
            for (double angle = INIT_ANGLE; angle <= END_ANGLE; angle += 2) {
                startX = 0.0F;
                startX = startX + sunRadius * (float) Math.cos(Math.toRadians(angle));
                startX = startX + getWidth() / 2.0F;
                position[pointIndex++] = startX;
                startY = 0.0F;
                startY = startY + sunRadius * (float) Math.sin(Math.toRadians(angle));
                startY = startY + sunRadius;
                startY = startY + 0.0F;
                startY += sunDrawable.getIntrinsicHeight() / 2f;
                position[pointIndex++] = startY;
            }
        } else {
            position = new float[0];
        }
        // Any non-zero time here turns drawForeground off and switches drawOverlay to the parked
        // sun.
        startTime2 = System.currentTimeMillis();
    }

    @Override
    protected final void onPostDraw() {
        currentAngle = INIT_ANGLE;
    }

    @Override
    protected final void drawBackgroundRing() {
        setupStrokePaint(arcLineWidth);
        paint.setAlpha(BACKGROUND_ALPHA);
    }

    @Override
    protected final void drawProgressRing() {
        setRingPaint(this.dialColor, this.bgStrokeWidth, this.gradient);
    }

    @Override
    protected final void drawPrimaryText() {
        return;
    }

    @Override
    protected final void drawExtras() {
        setupStrokePaint(horizontalLineHeight);
    }

    @Override
    protected final void setSecondaryPaint() {
        float textSizeT = textSize;
        int textColorT = textColor;
        paint.reset();
        paint.setTypeface(AppUtils.getTypeface("sans-serif-zhunhei"));
        paint.setAntiAlias(true);
        paint.setTextSize(textSizeT);
        paint.setColor(textColorT);
    }
}
