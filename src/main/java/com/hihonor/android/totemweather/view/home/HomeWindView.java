/*
 * Draws a square wind dial: a ring of 5° ticks broken where four direction labels sit, an arrow
 * rotated to the wind direction, a glowing centre disc and the wind level text on it.
 * onSizeChanged derives every radius and arrow size from the view size. setWindInfo loads the
 * labels, shrinks their shared text size until each fits, and measures the centre text. onDraw
 * reads both sets of results, so setWindInfo has to run before the first draw, because fontMetrics
 * is only assigned there. A negative wind direction leaves the arrow out.
 */
package com.hihonor.android.totemweather.view.home;

import com.hihonor.android.totemweather.AppUtils;
import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.WeatherInfoUtils;

public class HomeWindView extends View {
    // 绘制刻度
    private static final float STEP_DEGREES = 5f;

    /**
     * 72 tick positions, one every 5° around the full circle.
     */
    private static final int ANGLE_RANGE = 360 / (int) STEP_DEGREES;

    private static final float HALF = 2f;

    private static final int BACKGROUND_ALPHA = 153;

    private static final int BACKGROUND_GLOW_ALPHA = 80;

    private static final int TITLE_TEXT_SIZE = 20;

    private static final int SUBTITLE_TEXT_SIZE = 10;

    /**
     * Canvas angle of the label drawn above centre; angles run from +x clockwise on screen because
     * y grows downward, so 90 is the label below centre.
     */
    private static final double CIRCLE_START_ANGLE = 270.0;

    private static final double CIRCLE_END_ANGLE = 90.0;

    /**
     * Divisor for fractions of radius: circleRadius is 3/5 of it and mArrowCenterOffset starts
     * from 2/5.
     */
    private static final float ELEMENT_HEIGHT = 5f;

    /**
     * Arrow width as a fraction of radius.
     */
    private static final float ELEMENT_WIDTH = 0.35f;

    /**
     * Cap, in dp, on the drawn width of each direction label.
     */
    private static final float PREFERRED_TEXT_SIZE = 30f;

    private static final int DEFAULT_BASE_TEXT_SIZE = 10;

    /**
     * Number of sp removed per shrink step in setWindInfo.
     */
    private static final int TEXT_SIZE_STEP = 2;

    private static final int STRAIGHT_ANGLE_DEGREES = 180;

    private static final int FULL_ANGLE_DEGREES = 360;

    private static final float UI_DIMEN_FLOAT_ONE = 1.0f;

    /**
     * Blur radius in pixels for the inner glow of the centre disc.
     */
    private static final float SLIME_BLUR_RADIUS = 100f;

    private static final String TAG = "HomeWindView";

    private String mLeftLabel;

    private float mLeftLabelWidth;

    private String textTopLabel;

    private float topLabelWidth = UI_DIMEN_FLOAT_ONE;

    private String mRightLabel;

    private float rightLabelWidth;

    private String bottomLabel;

    private float bottomLabelWidth = UI_DIMEN_FLOAT_ONE;

    private float textHeight;

    private Paint.FontMetrics fontMetrics;

    private float mTextBaseline;

    private Paint canvasPaint;

    private Paint textPaint;

    /**
     * Upper bound, in degrees, of the tick-free gap around 270° where bottomLabel is drawn;
     * recomputed on every draw.
     */
    private double mTopAngle;

    /**
     * Lower bound of that same gap around 270°.
     */
    private double mLeftAngle;

    /**
     * Gap widths in whole degrees, rounded up so each gap is at least as wide as its text plus
     * margins.
     */
    private double topAngleCeil;

    private double leftAngleCeil;

    private double bottomAngleCeil;

    private float centerX;

    private float centerY;

    /**
     * Outer radius of the tick ring: half the shorter side minus spacing.
     */
    private float radius;

    /**
     * Radius of the glow disc, and the distance from centre at which the arrow's inner parts end.
     */
    private float circleRadius;

    /**
     * Half-width a side label may take before onDraw pushes it outward.
     */
    private float mArrowCenterOffset;

    private float mArrowW;

    private float mArrowH;

    // 箭头半宽
    private float mHalfArrowW;

    private float mLineDashOffset;

    // 箭头颈部半宽
    private float mArrowNeckHalfW;

    // 箭头颈部纵坐标
    private float mArrowNeckY;

    /**
     * Rotation in degrees applied to the arrow; a negative value means no arrow is drawn.
     */
    private float windDirection = -1;

    /**
     * The 30 dp limit that setWindInfo shrinks every direction label under.
     */
    private final float maxLabelWidthInit = AppUtils.dpToPx(getContext(), PREFERRED_TEXT_SIZE);

    /**
     * Scratch values for the tick currently being drawn.
     */
    private double mRadian;

    private double mSin;

    private Paint glowPaint;

    private final float strokeW = AppUtils.dpToPx(getContext(), UI_DIMEN_FLOAT_ONE);

    /**
     * Tick length and the gap left between the ring and the view edge, 6 dp.
     */
    private final float spacing = AppUtils.dpToPx(getContext(), 6f);

    /**
     * Arc length of one 5° step at radius; used as the margin on each side of a label when sizing
     * its gap.
     */
    private float mDegreeSpace;

    private Paint arrowPaint;

    private Path elementPath;

    private Path circlePath;

    /**
     * Reused arrow points, set fresh on every draw rather than allocated inside onDraw.
     */
    private PointF tPointF;

    private PointF lPointF;

    private PointF rPointF;

    private PointF btlPointF;

    private PointF btrPointF;

    private PointF polt;

    private PointF poltII;

    /**
     * Rounds the corners of the arrow head only; it is cleared for the other arrow shapes.
     */
    private CornerPathEffect cornerPathEffect;

    private String main;

    /**
     * Subtitle drawn under the wind level value.
     */
    private final String windLevelTitle = getResources().getString(R.string.weather_home_wind_level);

    /**
     * Bounds of main at title size and of windLevelTitle at subtitle size, measured in setWindInfo
     * and used to stack the two lines in onDraw.
     */
    private final Rect mTitleBounds = new Rect();

    private final Rect mSubtitleBounds = new Rect();

    // 箭头内侧矩形的偏移量
    int offset = AppUtils.dpToPx(getContext(), 2f);

    // 主标题距离数值底部的距离
    private int gap;

    // 标题大小
    int mainSize = AppUtils.spToPxRound(TITLE_TEXT_SIZE, getContext());

    // 副标题字号
    int minorSize = AppUtils.spToPxRound(SUBTITLE_TEXT_SIZE, getContext());

    // 刻度字号
    private int textSize = DEFAULT_BASE_TEXT_SIZE;

    /**
     * Paints and paths are built once here; geometry waits for onSizeChanged and labels for
     * setWindInfo.
     */
    public HomeWindView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public HomeWindView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {

        // Tick and direction-label paint: white at alpha 153 of 255 (60%), with centred text
        // starting at the base text size.
        canvasPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvasPaint.setStyle(Paint.Style.FILL);
        canvasPaint.setColor(Color.WHITE);
        canvasPaint.setAlpha(BACKGROUND_ALPHA);
        canvasPaint.setStrokeWidth(strokeW);
        canvasPaint.setTextSize(AppUtils.spToPxRound(textSize, getContext()));
        canvasPaint.setTextAlign(Paint.Align.CENTER);

        // Faint white fill whose INNER blur softens the disc only inside its edge.
        glowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        glowPaint.setStyle(Paint.Style.FILL);
        glowPaint.setColor(Color.WHITE);
        glowPaint.setAlpha(BACKGROUND_GLOW_ALPHA);

        // 发光背景模糊效果
        BlurMaskFilter lightBg = new BlurMaskFilter(SLIME_BLUR_RADIUS, BlurMaskFilter.Blur.INNER);
        glowPaint.setMaskFilter(lightBg);

        arrowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arrowPaint.setColor(Color.WHITE);
        arrowPaint.setStyle(Paint.Style.FILL);
        arrowPaint.setStrokeWidth(strokeW);

        elementPath = new Path();
        circlePath = new Path();

        // 4 dp corner rounding for the arrow head, kept in a field so onDraw can reapply it after
        // clearing it.
        cornerPathEffect = new CornerPathEffect(AppUtils.dpToPx(getContext(), 4f));
        arrowPaint.setPathEffect(cornerPathEffect);

        tPointF = new PointF();
        lPointF = new PointF();
        rPointF = new PointF();
        btlPointF = new PointF();
        btrPointF = new PointF();
        polt = new PointF();
        poltII = new PointF();

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.WHITE);

        textPaint.setTextSize(AppUtils.spToPxRound(TITLE_TEXT_SIZE, getContext()));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Converts a chord length on the tick circle into the central angle it spans, 2·asin(width /
     * 2r) in degrees; for example, radius 100 and width 100 give 2·30° = 60°. A width above 2r
     * yields NaN, and every gap comparison against NaN is false, so no ticks are skipped for that
     * label.
     */
    public final double computeArcAngle(double width) {
        double radianAngle = Math.asin(width / (radius * 2)) * HALF;
        return Math.toDegrees(radianAngle);
    }

    /**
     * 根据风向，风力，刷新文案显示
     *
     * @param windDir 风向角度，小于0表示无风
     * @param windLevel level
     */
    public final void setWindInfo(int windDir, String windLevel) {
        // The four labels come from fixed indices 2, 4, 6 and 8 and do not depend on windDir.
        this.mLeftLabel = WeatherInfoUtils.getSecondWindDirectionText(2, getContext());
        this.textTopLabel = WeatherInfoUtils.getSecondWindDirectionText(4, getContext());
        this.mRightLabel = WeatherInfoUtils.getSecondWindDirectionText(6, getContext());
        this.bottomLabel = WeatherInfoUtils.getSecondWindDirectionText(8, getContext());

        mLeftLabelWidth = canvasPaint.measureText(mLeftLabel);

        // One text size is shared by all four labels and only ever decreases. Each loop drops it 2
        // sp at a time until its own label is within 30 dp, and later labels start from wherever
        // earlier loops left it. For example, if the top label needs 8 sp, the right and bottom
        // labels are drawn at 8 sp or less too.
        int exactTextSize = textSize;
        canvasPaint.setTextSize(AppUtils.spToPxRound(exactTextSize, getContext()));
        while (mLeftLabelWidth > maxLabelWidthInit) {
            exactTextSize = exactTextSize - TEXT_SIZE_STEP;
            canvasPaint.setTextSize(AppUtils.spToPxRound(exactTextSize, getContext()));
            mLeftLabelWidth = canvasPaint.measureText(mLeftLabel);
        }
        topLabelWidth = canvasPaint.measureText(textTopLabel);
        while (topLabelWidth > maxLabelWidthInit) {
            exactTextSize = exactTextSize - TEXT_SIZE_STEP;
            canvasPaint.setTextSize(AppUtils.spToPxRound(exactTextSize, getContext()));
            topLabelWidth = canvasPaint.measureText(textTopLabel);
        }
        rightLabelWidth = canvasPaint.measureText(mRightLabel);
        while (rightLabelWidth > maxLabelWidthInit) {
            exactTextSize = exactTextSize - TEXT_SIZE_STEP;
            canvasPaint.setTextSize(AppUtils.spToPxRound(exactTextSize, getContext()));
            rightLabelWidth = canvasPaint.measureText(mRightLabel);
        }
        bottomLabelWidth = canvasPaint.measureText(bottomLabel);
        while (bottomLabelWidth > maxLabelWidthInit) {
            exactTextSize = exactTextSize - TEXT_SIZE_STEP;
            canvasPaint.setTextSize(AppUtils.spToPxRound(exactTextSize, getContext()));
            bottomLabelWidth = canvasPaint.measureText(bottomLabel);
        }

        // All four are remeasured at the final size, since labels checked early were measured at a
        // larger one.
        mLeftLabelWidth = canvasPaint.measureText(mLeftLabel);
        topLabelWidth = canvasPaint.measureText(textTopLabel);
        rightLabelWidth = canvasPaint.measureText(mRightLabel);
        bottomLabelWidth = canvasPaint.measureText(bottomLabel);
        fontMetrics = canvasPaint.getFontMetrics();
        // Full line height from the top to the bottom metric; used to centre label baselines and
        // as the chord of the side gaps.
        textHeight = Math.abs(fontMetrics.top - fontMetrics.bottom);

        windDirection = windDir;
        main = windLevel;

        // 主副文本绘制区域获取
        textPaint.setTextSize(AppUtils.spToPxRound(SUBTITLE_TEXT_SIZE, getContext()));
        textPaint.getTextBounds(windLevelTitle, 0, windLevelTitle.length(), mSubtitleBounds);
        textPaint.setTextSize(AppUtils.spToPxRound(TITLE_TEXT_SIZE, getContext()));
        textPaint.getTextBounds(main, 0, main.length(), mTitleBounds);
        invalidate();
    }

    /**
     * 响应主题颜色
     *
     * @param isDarkMode 是否暗黑模式
     */
    public final void setTextColorTheme(boolean isDarkMode) {
        // Only the centre text paint changes, and no invalidate is issued, so the new colour
        // appears on the next redraw.
        if (isDarkMode) {
            textPaint.setColor(Color.WHITE);
        } else {
            textPaint.setColor(getContext().getColor(R.color.white_60_percent_color_static));
        }
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 风向部分
        canvas.save();
        // Everything until restore is drawn relative to the centre, with y growing downward.
        canvas.translate(centerX, centerY);
        float textBaseLine = textHeight / HALF;
        // This baseline centres a text line vertically on y = 0: half the line height minus the
        // descent.
        mTextBaseline = textBaseLine - fontMetrics.descent;

        // 文字超出内侧区域时向外偏移
        float leftOffset = mLeftLabelWidth / HALF > mArrowCenterOffset ? mLeftLabelWidth / HALF
                - mArrowCenterOffset : 0;
        // Like leftOffset, this shifts a label outward by however much its half-width exceeds
        // mArrowCenterOffset; for example, a 60 px label against a 24 px limit moves 6 px.
        float rightOffset = rightLabelWidth / HALF > mArrowCenterOffset ? rightLabelWidth / HALF
                - mArrowCenterOffset : 0;

        // mLeftLabel goes to the right of centre and mRightLabel to the left, each just inside the
        // ring at radius minus half the spacing; the offsets push them further out on their own
        // side.
        canvas.drawText(mLeftLabel, radius - spacing / HALF + leftOffset, mTextBaseline,
                canvasPaint);
        canvas.drawText(mRightLabel, spacing / HALF - radius - rightOffset, mTextBaseline,
                canvasPaint);
        // textTopLabel sits below centre and bottomLabel above it, since positive y points down.
        canvas.drawText(textTopLabel, 0, radius - spacing / HALF + mTextBaseline,
                canvasPaint);
        canvas.drawText(bottomLabel, 0, spacing / HALF - radius + mTextBaseline,
                canvasPaint);

        // Each gap is sized by the label that sits there: text width for the labels above and
        // below centre, line height for the side labels, plus one step's arc length of margin on
        // each side.
        double topAngle = computeArcAngle(bottomLabelWidth + mDegreeSpace * HALF);
        double leftAngle = computeArcAngle(topLabelWidth + mDegreeSpace * HALF);
        double rightaAgle = computeArcAngle(textHeight + mDegreeSpace * HALF);

        // With radius 200 and a 40 px chord, the raw angle is about 11.5°, ceiled to 12, so each
        // side gap spans ±6°: ticks at 0°, 5° and 355° (and 175°, 180°, 185°) are skipped.
        topAngleCeil = Math.ceil(topAngle);
        leftAngleCeil = Math.ceil(leftAngle);
        bottomAngleCeil = Math.ceil(rightaAgle);
        // mLeftAngle to mTopAngle is the gap centred on 270°, the top of the dial.
        mTopAngle = topAngleCeil / HALF + CIRCLE_START_ANGLE;
        mLeftAngle = CIRCLE_START_ANGLE - topAngleCeil / HALF;
        // leftAngle2 to leftAngle1 bounds the gap centred on 90°, below centre.
        double leftAngle1 = leftAngleCeil / HALF + CIRCLE_END_ANGLE;
        double leftAngle2 = CIRCLE_END_ANGLE - leftAngleCeil / HALF;
        double bottomAngle = bottomAngleCeil / HALF;
        // The gap at 0° wraps around, so it is split into [0, b/2] and [360 − b/2, 360];
        // bottomAngle5 to bottomAngle4 is the gap at 180°.
        double bottomAngle1 = FULL_ANGLE_DEGREES - bottomAngleCeil / HALF;
        double bottomAngle4 = STRAIGHT_ANGLE_DEGREES + bottomAngleCeil / HALF;
        double bottomAngle5 = STRAIGHT_ANGLE_DEGREES - bottomAngleCeil / HALF;

        for (int i = 0; i < ANGLE_RANGE; i++) {
            // 文字所在角度范围内不绘制刻度
            boolean inRightStart = i * STEP_DEGREES >= 0 && i * STEP_DEGREES <= bottomAngle;
            boolean inTop =
                    i * STEP_DEGREES >= mLeftAngle && i * STEP_DEGREES <= mTopAngle;
            boolean inLeft =
                    i * STEP_DEGREES >= bottomAngle5 && i * STEP_DEGREES <= bottomAngle4;
            boolean inBottom =
                    i * STEP_DEGREES >= leftAngle2 && i * STEP_DEGREES <= leftAngle1;
            boolean inRightEnd =
                    i * STEP_DEGREES >= bottomAngle1 && i * STEP_DEGREES <= FULL_ANGLE_DEGREES;

            if (inRightStart || inTop || inLeft || inBottom || inRightEnd) {
                continue;
            }

            mRadian = Math.toRadians(i * STEP_DEGREES);
            mSin = Math.sin(mRadian);
            double cosAngle = Math.cos(mRadian);
            // Each tick is a radial segment spacing long, running from radius − spacing out to
            // radius.
            canvas.drawLine((float) ((radius - spacing) * cosAngle),
                    (float) ((radius - spacing) * mSin),
                    (float) (radius * cosAngle), (float) (radius * mSin), canvasPaint);

        }
        canvas.restore();

        // 箭头部分
        if (windDirection < 0) {
            Logger2.d(TAG, "no wind");
        } else {
            // Arrow points store y as distance outward and are negated when added to the path, so
            // before rotation the head points up; rotate then turns it clockwise by windDirection
            // degrees.
            canvas.save();
            canvas.translate(centerX, centerY);
            canvas.rotate(windDirection, 0, 0);
            elementPath.reset();

            // Reapplied every draw because the square parts below clear it on the same paint.
            arrowPaint.setPathEffect(cornerPathEffect);
            //top point
            tPointF.set(0, mArrowH + circleRadius);
            mHalfArrowW = mArrowW / HALF;

            // The head's wing points sit a quarter of mArrowH beyond the disc edge.
            mLineDashOffset = mArrowH / HALF / HALF + circleRadius;
            // left point
            lPointF.set(-mHalfArrowW, mLineDashOffset);
            // right point
            rPointF.set(mHalfArrowW, mLineDashOffset);
            // bottom points
            mArrowNeckHalfW = mHalfArrowW / 4;
            // Neck points lie an eighth of mArrowH further out than the wings and a quarter of the
            // half-width from the axis, so the back of the head is notched inward.
            mArrowNeckY = mArrowH / 8 + mLineDashOffset;
            btrPointF.set(mArrowNeckHalfW, mArrowNeckY);
            btlPointF.set(-mArrowNeckHalfW, mArrowNeckY);
            //Most inner point
            polt.set(mArrowNeckHalfW, circleRadius);
            poltII.set(-mArrowNeckHalfW, circleRadius);

            // 箭头尖
            elementPath.moveTo(tPointF.x, -tPointF.y);
            // The outline runs tip, right wing, right neck, left neck, left wing, and the corner
            // effect rounds all five corners.
            elementPath.lineTo(rPointF.x, -rPointF.y);
            elementPath.lineTo(btrPointF.x, -btrPointF.y);
            elementPath.lineTo(btlPointF.x, -btlPointF.y);
            elementPath.lineTo(lPointF.x, -lPointF.y);
            elementPath.close();
            canvas.drawPath(elementPath, arrowPaint);
            elementPath.reset();

            // 取消圆角效果
            arrowPaint.setPathEffect(null);
            // 尖部和圆点
            elementPath.moveTo(btrPointF.x, -(btrPointF.y + offset));
            // A square-cornered bar from the disc edge to just inside the head; extending it by
            // offset makes it overlap the head with no seam.
            elementPath.lineTo(btlPointF.x, -(btlPointF.y + offset));
            elementPath.lineTo(poltII.x, -poltII.y);
            elementPath.lineTo(polt.x, -polt.y);
            elementPath.close();
            canvas.drawPath(elementPath, arrowPaint);

            // 圆
            circlePath.reset();
            // The same bar mirrored below centre (y not negated), plus a dot of radius 0.4 × arrow
            // width whose near edge lies at the neck distance, so it overlaps the bar's far end.
            circlePath.moveTo(poltII.x, poltII.y);
            circlePath.lineTo(polt.x, polt.y);
            circlePath.lineTo(btrPointF.x, btrPointF.y + offset);
            circlePath.lineTo(btlPointF.x, btlPointF.y + offset);
            double dotRadius = mArrowW / 5 * 2;
            circlePath.addCircle(0, (float) (btlPointF.y + dotRadius), (float) dotRadius, Path.Direction.CW);
            circlePath.close();
            canvas.drawPath(circlePath, arrowPaint);
            canvas.restore();
        }

        // 中心发光圆
        canvas.drawCircle(centerX, centerY, circleRadius, glowPaint);

        // 风级文字及其描述
        canvas.save();
        canvas.translate(centerX, centerY);
        // 主副标题高度获取
        float mainH = mTitleBounds.height();
        float minorH = mSubtitleBounds.height();
        gap = AppUtils.dpToPx(getContext(), 1f);
        // Shift down by half the two-line block so subtitle and title together are centred on the
        // disc; the subtitle baseline sits at the new origin and the title baseline minorH + gap
        // above it.
        float paddingSmall = (mainH + minorH + gap) / HALF;
        canvas.translate(0, paddingSmall);

        // 字号调整
        textPaint.setTextSize(minorSize);
        canvas.drawText(windLevelTitle, 0, 0, textPaint);
        // 字号调整
        float recomDis = minorH + gap;
        textPaint.setTextSize(mainSize);
        canvas.drawText(main, 0, -recomDis, textPaint);
        canvas.restore();
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int dimens;
        // The view is always square. Exact sides win, the smaller if both are exact; otherwise the
        // smaller offered size is used. For example, EXACTLY 300 wide and AT_MOST 500 high gives
        // 300 × 300.
        if (widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) {
            dimens = Math.min(widthSize, heightSize);
        } else if (widthMode == MeasureSpec.EXACTLY) {
            dimens = widthSize;
        } else if (heightMode == MeasureSpec.EXACTLY) {
            dimens = heightSize;
        } else {
            dimens = Math.min(widthSize, heightSize);
        }
        setMeasuredDimension(dimens, dimens);
    }

    @Override
    protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / HALF;
        centerY = h / HALF;

        // Worked for a 300 px square with 6 px spacing: radius 144, circleRadius 86.4, arrow width
        // 50.4 and mArrowH 63.6, so the tip at circleRadius + mArrowH = 150 reaches the edge of
        // the view.
        radius = Math.min(w, h) / HALF - spacing;
        circleRadius = radius / ELEMENT_HEIGHT * 3;
        // 2/5 of radius less spacing and stroke; at density 1 with radius 144 that is 57.6 − 6 − 1
        // = 50.6.
        mArrowCenterOffset = radius / ELEMENT_HEIGHT * 2 - spacing - strokeW;
        mArrowW = ELEMENT_WIDTH * radius;
        mArrowH = spacing + radius - circleRadius;
        // Arc length of one 5° step: the circumference divided by 72, about 12.6 px at radius 144.
        mDegreeSpace = (float) (radius * Math.PI * HALF / ANGLE_RANGE);
    }
}
