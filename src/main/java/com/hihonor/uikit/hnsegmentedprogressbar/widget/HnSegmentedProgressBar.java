/*
 * Draws a horizontal progress bar made of coloured segments, with optional start, end and thumb
 * icons and any number of marker icons laid over it as child image views. Callers set segments,
 * icons and style first. A runnable posted from the constructor then attaches the icon views and
 * sets initialized. After that, progress changes move the thumb by rewriting its start margin and
 * trigger a redraw. onDraw computes the drawable span once, and drawContent chooses between a
 * gradient loading sweep, driven by an endlessly reversing animator, and the segment and
 * completed-track drawing. calcIconX uses the same span arithmetic so icons line up with the drawn
 * line.
 */
package com.hihonor.uikit.hnsegmentedprogressbar.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Shader;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.android.totemweather.AnimatorConfigParser;
import com.hihonor.android.totemweather.ConfigParseException;
import com.hihonor.uikit.hnlogger.widget.HnLogger;
import com.hihonor.uikit.hwcommon.anim.HwCubicBezierInterpolator;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

/**
 * 分段进度条
 */
public class HnSegmentedProgressBar extends FrameLayout {
    private static final String TAG = "HnSegmentedProgressBar";

    /**
     * Config name and keys passed to AnimatorConfigParser when startLoadingAnim reads the loading
     * duration; if parsing fails, DEFAULT_LOADING_DURATION is kept.
     */
    private static final String LOADING_ANIMATOR_CONFIG = "loading_animator";

    private static final String SEGMENTED_PROGRESS_BAR_CONFIG = "segmented_progress_bar";

    private static final String LOADING_KEY = "loading";

    /**
     * Default margin in dp between the view's padding and the bar or the start/end icons; it is
     * converted once in the constructor and can be replaced in pixels through setSafePadding.
     */
    private static final int DEFAULT_SAFE_PADDING_DP = 12;

    private static final int SIZE_32DP_DP = 32;

    private static final int SIZE_24DP_DP = 24;

    private static final int SIZE_16DP_DP = 16;

    /**
     * Default line thickness in dp. It is also subtracted from lineHeight to get the inner line
     * width when an outline is drawn, and it is the baseline when setLineHeight widens the dash
     * gap.
     */
    private static final int STROKE_WIDTH_DP = 6; // 考虑描边宽度

    private static final int DOTTED_OFFSET_DP = 6; // 考虑描边宽度

    /**
     * Animated progress changes scale their duration linearly with the fraction moved: a jump of
     * 0.2 or more takes 500 ms, 0.1 takes 250 ms, and anything under 0.02 gives less than
     * MIN_PROGRESS_ANIM_DURATION and is applied without animation.
     */
    private static final int MAX_PROGRESS_ANIM_DURATION = 500;

    private static final float PROGRESS_ANIM_FRACTION_LIMIT = 0.2f;

    private static final int MIN_PROGRESS_ANIM_DURATION = 50;

    private static final float DASH_LENGTH_DP = 15.0f;

    private static final float DASH_GAP_DP = 30.0f;

    private static final int INDEX_FIRST = 0;

    private static final int INDEX_SECOND = 1;

    private static final int DEFAULT_LOADING_DURATION = 1500;

    private static final int LOADING_COLOR_COUNT = 3;

    private static final int ALPHA_ANIM_DURATION = 250;

    /**
     * Control points of the cubic Bezier interpolator shared by the progress and loading
     * animators.
     */
    private static final float BEZIER_X1 = 0.33f;

    private static final float BEZIER_Y1 = 0.0f;

    private static final float BEZIER_X2 = 0.67f;

    private static final float BEZIER_Y2 = 1.0f;

    /**
     * 默认展示样式
     */
    public enum Style {
        /**
         * 展示剩余距离
         */
        SHOW_DISTANCE,

        /**
         * 只有进度条，无状态展示
         */
        BAR_ONLY,

        /**
         * 展示过程状态
         */
        SHOW_STATUS,

        /**
         * 默认类型
         */
        DEFAULT
    }

    /**
     * 进度条内容信息对象
     */
    public static class ProgressLine {
        /**
         * 分段线颜色列表
         */
        public int[] lineColors;

        /**
         * 分段线定位列表
         */
        public float[] gradientPos;

        /**
         * 进度条段颜色
         */
        public int lineColor;

        /**
         * 进度条段的百分比
         */
        public float percent;

        /**
         * 是否虚线展示
         */
        public boolean isNeedDottedLine = false;
    }

    /**
     * 调用方需要展示的icon对象
     */
    public static class Icon {
        /**
         * 16dp
         */
        public static final int SIZE_16DP = 0;

        /**
         * 24dp
         */
        public static final int SIZE_24DP = 1;

        /**
         * 32dp
         */
        public static final int SIZE_32DP = 2;

        /**
         * 距离左侧的位置
         */
        public float positionX;

        /**
         * 0-16dp，1-24dp，2-32dp
         */
        public int sizeMode = SIZE_16DP;

        /**
         * resId
         */
        public int resId;
    }

    /**
     * Segments drawn end to end from the bar's left edge in list order; each one takes its percent
     * of the available width.
     */
    private List<ProgressLine> lines;

    private Icon startIcon;

    private Icon endIcon;

    private Icon thumbIcon;

    /**
     * Marker icons keyed by Icon instance. Icon does not override equals or hashCode, so each
     * instance is its own key, and adding the same instance again replaces its view.
     */
    private Map<Icon, HwImageView> iconViews;

    private HwImageView startIconView;

    private HwImageView endIconView;

    private HwImageView thumbIconView;

    /**
     * Current value in min..max units. setProgress does not clamp it, so toFraction can return
     * values below 0 or above 1.
     */
    private float progress;

    private int min;

    private int max;

    /**
     * When true, the bar draws the loading gradient instead of the segments and the thumb is
     * hidden.
     */
    private boolean indeterminate;

    private int[] loadingColors = {Color.GRAY, Color.GREEN, Color.GRAY};

    private int safePadding;

    /**
     * Set by initIcons. Until then, thumb repositioning is skipped and indeterminate changes are
     * applied without the alpha animation.
     */
    private boolean initialized;

    private boolean completeNeedDottedLine;

    private int completedProgressColor;

    /**
     * Stroke width in pixels of the whole line, outline included; setLineHeight caps it at 16dp.
     */
    private float lineHeight;

    private PathEffect dashEffect;

    private Paint paint;

    private ValueAnimator loadingAnimator;

    /**
     * Latest value of the loading animator, from 0 to 1, used as the position of the middle
     * gradient colour.
     */
    private float loadingFraction;

    private boolean needStroke;

    private int strokeColor;

    private ValueAnimator progressAnimator;

    private AnimatorConfigParser loadingConfig;

    private Supplier<CharSequence> accessibilityNameSupplier;

    private AlphaAnimation alphaAnimation;

    /**
     * Record whether setMax and setMin have been called; each setter clamps against the other
     * bound only once that bound has been set explicitly.
     */
    private boolean maxSet;

    private boolean minSet;

    public HnSegmentedProgressBar(@NonNull Context context) {
        this(context, null);
    }

    public HnSegmentedProgressBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param attrs 属性类
     * @param defStyleAttr style 属性
     */
    public HnSegmentedProgressBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        lines = new ArrayList<>();
        iconViews = new HashMap<>();
        strokeColor = Color.WHITE;
        progress = 0;
        min = 0;
        max = 100;
        initialized = false;
        needStroke = false;
        completeNeedDottedLine = false;
        completedProgressColor = Color.GRAY;
        // The dash intervals are rebuilt in setLineHeight, so the gap widens for a thicker line.
        dashEffect = new DashPathEffect(new float[] {DASH_LENGTH_DP, DASH_GAP_DP}, 0);
        loadingFraction = 0.0f;

        // FrameLayout skips onDraw by default; this turns drawing back on so the bar appears.
        setWillNotDraw(false);
        setFocusable(true);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        lineHeight = dpToPx(STROKE_WIDTH_DP);
        paint.setStrokeWidth(lineHeight);
        safePadding = dpToPx(DEFAULT_SAFE_PADDING_DP);
        // 初始化时机较晚，放在主线程最后需要执行调用方设置icon、progressline的操作
        post(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                // The icons configured through setStartIcon, setEndIcon, setThumbIcon or addIcon
                // before this runs are attached here; only addIconAfterDraw attaches icons after
                // this point.
                initIcons();
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    /**
     * Maps a value to its position along the bar: with min 0 and max 100, a value of 25 gives
     * 0.25. When min equals max it returns 1, so the bar reads as full instead of dividing by
     * zero. Values outside min..max are not clamped.
     */
    private float toFraction(float value) {
        if (max == min) {
            return 1.0f;
        }

        return ((float) (value - min)) / (max - min);
    }

    /**
     * Rounds to the nearest pixel: 6dp at density 2.75 gives 16.5 + 0.5, truncated to 17.
     */
    private int dpToPx(float dpValue) {
        return (int) (getContext().getResources().getDisplayMetrics().density * dpValue + 0.5f);
    }

    /**
     * Unknown size modes fall back to 16dp.
     */
    private int sizeToPx(int sizeMode) {
        switch (sizeMode) {
            case Icon.SIZE_16DP:
                return dpToPx(SIZE_16DP_DP);
            case Icon.SIZE_24DP:
                return dpToPx(SIZE_24DP_DP);
            case Icon.SIZE_32DP:
                return dpToPx(SIZE_32DP_DP);
            default:
                return dpToPx(SIZE_16DP_DP);
        }
    }

    public boolean isLayoutRtl() {
        return getLayoutDirection() == LAYOUT_DIRECTION_RTL;
    }

    private int calcIconX(Icon icon, float fraction) {
        return calcIconX(icon, fraction, false);
    }

    /**
     * Returns the start margin that centres an icon at the given fraction of the bar. With width
     * 400, no padding, safePadding 36, lineHeight 18 and a visible 48px start icon: availableWidth
     * = 400 - 72 - 18 - 24 = 286 and xBase = 36 + 9 + 24 = 69. A fraction of 0.5 gives 69 + 143 =
     * 212, and subtracting half the 48px icon gives 188. The thumb skips the lineHeight step, so
     * its centre spans the wider range that starts at safePadding.
     */
    private int calcIconX(Icon icon, float fraction, boolean isThumb) {
        int availableWidth = getWidth() - getPaddingStart() - getPaddingEnd() - 2 * safePadding;
        availableWidth -= isThumb ? 0 : (int) lineHeight;
        int xBase = isThumb ? safePadding : safePadding + (int) lineHeight / 2;
        // Start and end icons shrink the span only when their views exist and are VISIBLE; onDraw
        // checks isShown instead.
        if (startIcon != null && startIconView != null && startIconView.getVisibility() == VISIBLE) {
            availableWidth -= sizeToPx(startIcon.sizeMode) / 2;
            xBase += sizeToPx(startIcon.sizeMode) / 2;
        }

        if (endIcon != null && endIconView != null && endIconView.getVisibility() == VISIBLE) {
            availableWidth -= sizeToPx(endIcon.sizeMode) / 2;
        }

        int availableXBegin = xBase;
        int x = availableXBegin + (int) (availableWidth * fraction);
        // Subtracting half the icon size turns the centre position into a start margin.
        return x - sizeToPx(icon.sizeMode) / 2;
    }

    @SuppressWarnings("PMD.AccessorMethodGeneration")
    public void initIcons() {
        if (startIconView != null) {
            addView(startIconView);
            LayoutParams iconParams = (LayoutParams) startIconView.getLayoutParams();
            iconParams.width = iconParams.height = sizeToPx(startIcon.sizeMode);
            iconParams.setMarginStart(safePadding);
            iconParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        }

        if (endIconView != null) {
            addView(endIconView);
            LayoutParams iconParams = (LayoutParams) endIconView.getLayoutParams();
            iconParams.width = iconParams.height = sizeToPx(endIcon.sizeMode);
            iconParams.setMarginEnd(safePadding);
            iconParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        }

        for (Icon key : iconViews.keySet()) {
            HwImageView view = iconViews.get(key);
            if (view == null) {
                continue;
            }
            addView(view);
            LayoutParams iconParams = (LayoutParams) view.getLayoutParams();
            iconParams.width = iconParams.height = sizeToPx(key.sizeMode);
            iconParams.setMarginStart(calcIconX(key, key.positionX));
            iconParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        }

        if (thumbIconView != null) {
            addView(thumbIconView);
            LayoutParams iconParams = (LayoutParams) thumbIconView.getLayoutParams();
            iconParams.width = iconParams.height = sizeToPx(thumbIcon.sizeMode);
            iconParams.setMarginStart(calcIconX(thumbIcon, toFraction(progress), true));
            iconParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
            // The thumb stays hidden while the loading sweep is shown.
            thumbIconView.setVisibility(indeterminate ? INVISIBLE : VISIBLE);
        }

        initialized = true;
    }

    /**
     * Only changes fields read at draw time and does not invalidate, so the change shows on the
     * next redraw. DEFAULT changes nothing, and no style clears completeNeedDottedLine once
     * SHOW_STATUS has set it.
     */
    public void setStyle(Style style) {
        switch (style) {
            case BAR_ONLY:
                completedProgressColor = Color.WHITE;
                break;
            case SHOW_STATUS:
                completedProgressColor = Color.GRAY;
                completeNeedDottedLine = true;
                break;
            case SHOW_DISTANCE:
                completedProgressColor = Color.GRAY;
                break;
            default:
                break;
        }
    }

    public int getMin() {
        return min;
    }

    @SuppressWarnings("PMD.AvoidPrintStackTrace")
    public void setMin(int min) {
        if (maxSet && min > max) {
            min = max;
        }
        minSet = true;
        if (maxSet && min != this.min) {
            this.min = min;
            postInvalidate();
            if (this.progress < min) {
                this.progress = min;
            }
        } else {
            this.min = min;
        }
    }

    public int getMax() {
        return max;
    }

    @SuppressWarnings("PMD.AvoidPrintStackTrace")
    public void setMax(int max) {
        if (minSet && max < min) {
            max = min;
        }
        maxSet = true;
        if (minSet && (max != this.max)) {
            this.max = max;
            postInvalidate();
            if (this.progress > max) {
                this.progress = max;
            }
        } else {
            this.max = max;
        }
    }

    public boolean isIndeterminate() {
        return indeterminate;
    }

    /**
     * 设置是否为不确定型进度模式
     *
     * @param indeterminate true为不确定型进度条模式，隐藏thumb icon，无进度，false为确定型进度条模式
     */
    public void setIndeterminate(boolean indeterminate) {
        setIndeterminate(indeterminate, false);
    }

    /**
     * 设置是否为不确定型进度模式
     *
     * @param indeterminate true为不确定型进度条模式，隐藏thumb icon，无进度，false为确定型进度条模式
     * @param needAnim 是否需要动画
     */
    public void setIndeterminate(boolean indeterminate, boolean needAnim) {
        if (indeterminate == this.indeterminate) {
            return;
        }
        this.indeterminate = indeterminate;
        if (this.indeterminate) {
            startLoadingAnim();
        } else {
            stopLoadingAnim();
        }
        if (!initialized || !needAnim) {
            setIndeterminateDirectly(indeterminate);
        } else {
            setIndeterminateWithAnim(indeterminate);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // Only the progress value is saved; min, max, segments and icons are not part of the saved
        // state.
        Parcelable superState = super.onSaveInstanceState();
        ProgressSavedState ss = new ProgressSavedState(superState);
        ss.progress = progress;
        return ss;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Expects the ProgressSavedState produced by onSaveInstanceState; progress is restored
        // without animation.
        ProgressSavedState ss = (ProgressSavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        setProgressInternal(ss.progress);
    }

    /**
     * 设置当前进度
     *
     * @param progress 传入的进度
     */
    public void setProgress(float progress) {
        setProgress(progress, false);
    }

    /**
     * 设置当前进度
     *
     * @param progress 传入的进度
     * @param needAnim 是否需要进度条动画
     */
    public void setProgress(float progress, boolean needAnim) {
        if (!needAnim) {
            setProgressInternal(progress);
            return;
        }
        int duration;
        // With min 0 and max 100, moving from 30 to 40 is a fraction of 0.1, which gives 0.1 / 0.2
        // * 500 = 250 ms. Moving 1 unit gives 25 ms, which is below the 50 ms minimum, so it is
        // applied at once.
        if (Math.abs(toFraction(progress) - toFraction(this.progress)) > PROGRESS_ANIM_FRACTION_LIMIT) {
            duration = MAX_PROGRESS_ANIM_DURATION;
        } else {
            duration = (int) (Math.abs(toFraction(progress) - toFraction(this.progress))
                / PROGRESS_ANIM_FRACTION_LIMIT * MAX_PROGRESS_ANIM_DURATION);
        }
        if (duration < MIN_PROGRESS_ANIM_DURATION) {
            HnLogger.info(TAG, "progress anim duration = " + duration + ", set progress directly");
            setProgressInternal(progress);
            return;
        }

        HnLogger.info(TAG, "setProgress duration = " + duration + " progress = " + progress);
        if (progressAnimator == null) {
            progressAnimator = ValueAnimator.ofFloat(this.progress, progress);
            progressAnimator.setInterpolator(new HwCubicBezierInterpolator(BEZIER_X1, BEZIER_Y1, BEZIER_X2, BEZIER_Y2));
            progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @SuppressWarnings("PMD.AccessorMethodGeneration")
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    float animatorProgress = (float) valueAnimator.getAnimatedValue();
                    setProgressInternal(animatorProgress);
                }
            });
        } else {
            if (progressAnimator.isRunning()) {
                progressAnimator.cancel();
            }
            progressAnimator.setFloatValues(this.progress, progress);
        }
        progressAnimator.setDuration(duration);
        progressAnimator.start();
    }

    /**
     * This setter and the stroke-colour, dotted-line and completed-colour setters below only
     * change fields read at draw time; none of them invalidates.
     */
    public void setIsNeedStroke(boolean needStroke) {
        this.needStroke = needStroke;
    }

    /**
     * 设置描边色
     *
     * @param color 描边色
     */
    public void setStrokeColor(int color) {
        strokeColor = color;
    }

    public void setIsCompleteNeedDottedLine(boolean completeNeedDottedLine) {
        this.completeNeedDottedLine = completeNeedDottedLine;
    }

    public void setCompletedProgressColor(int completedProgressColor) {
        this.completedProgressColor = completedProgressColor;
    }

    /**
     * 新增ProgressLine
     *
     * @param line 进度条线的对象
     */
    public void addLine(ProgressLine line) {
        if (line == null) {
            HnLogger.error(TAG, "addLine progressLine cannot be null!!!");
            return;
        }
        lines.add(line);
    }

    /**
     * 新增Icon
     *
     * @param icon 需要展示的icon
     * @return ImageView img view
     */
    public HwImageView addIcon(Icon icon) {
        if (icon == null) {
            HnLogger.error(TAG, "addIcon icon cannot be null!!!");
            return null;
        }
        HwImageView view = new HwImageView(getContext());
        if (icon.resId != 0) {
            view.setImageResource(icon.resId);
        }
        iconViews.put(icon, view);
        return view;
    }

    /**
     * Icon改变位置，且不重绘进度条
     *
     * @param icon icon对象
     * @param positionX 更新后的位置
     * @return true为更新成功
     */
    public boolean changeIconPosition(Icon icon, float positionX) {
        if (icon == null) {
            HnLogger.error(TAG, "changeIconPosition icon cannot be null!!!");
            return false;
        }
        icon.positionX = positionX;
        HwImageView iconView = iconViews.get(icon);
        if (iconView != null) {
            LayoutParams iconParams = (LayoutParams) iconView.getLayoutParams();
            iconParams.setMarginStart(calcIconX(icon, positionX));
            iconView.setLayoutParams(iconParams);
            return true;
        }
        return false;
    }

    /**
     * 新增Icon，可动态添加
     *
     * @param icon 需要展示的icon
     * @return ImageView img view
     */
    public HwImageView addIconAfterDraw(Icon icon) {
        if (icon == null) {
            HnLogger.error(TAG, "addIconAfterDraw icon cannot be null!!!");
            return null;
        }
        HwImageView view = new HwImageView(getContext());
        if (icon.resId != 0) {
            view.setImageResource(icon.resId);
        }
        iconViews.put(icon, view);
        addView(view);
        LayoutParams iconParams = (LayoutParams) view.getLayoutParams();
        iconParams.width = iconParams.height = sizeToPx(icon.sizeMode);
        iconParams.setMarginStart(calcIconX(icon, icon.positionX));
        iconParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        view.setLayoutParams(iconParams);
        return view;
    }

    /**
     * 清空线
     */
    public void resetLines() {
        lines.clear();
    }

    /**
     * 删除Icon
     *
     * @param icon 需要删除的icon
     */
    public void removeIcon(Icon icon) {
        if (iconViews.get(icon) != null) {
            removeView(iconViews.get(icon));
            iconViews.remove(icon);
        }
    }

    /**
     * 设置开始等待时载入颜色
     *
     * @param loadingColors 颜色列表，必须为3个
     */
    public void setLoadingColors(int[] loadingColors) {
        if (loadingColors == null) {
            HnLogger.error(TAG, "setLoadingColors loadingColors cannot be null!!!");
            return;
        }
        if (loadingColors.length != LOADING_COLOR_COUNT) {
            HnLogger.warning(TAG, "loadingColors.length must equals 3 !!!");
            return;
        }
        this.loadingColors = loadingColors;
    }

    /**
     * 配置进度条距离左右的安全间距
     *
     * @param safePadding 安全间距
     */
    public void setSafePadding(int safePadding) {
        this.safePadding = safePadding;
    }

    public float getProgress() {
        return progress;
    }

    /**
     * 配置进度头icon
     *
     * @param icon start icon
     * @return ImageView start icon view
     */
    public HwImageView setStartIcon(Icon icon) {
        if (icon == null) {
            HnLogger.error(TAG, "setStartIcon icon cannot be null!!!");
            return null;
        }
        startIcon = icon;
        startIconView = new HwImageView(getContext());
        if (icon.resId != 0) {
            startIconView.setImageResource(icon.resId);
        }
        return startIconView;
    }

    /**
     * 配置进度结尾icon
     *
     * @param icon end icon
     * @return ImageView end icon view
     */
    public HwImageView setEndIcon(Icon icon) {
        if (icon == null) {
            HnLogger.error(TAG, "setEndIcon icon cannot be null!!!");
            return null;
        }
        endIcon = icon;
        endIconView = new HwImageView(getContext());
        if (icon.resId != 0) {
            endIconView.setImageResource(icon.resId);
        }
        return endIconView;
    }

    /**
     * 配置thumb icon
     *
     * @param icon thumb icon
     * @return ImageView thumb icon view
     */
    public HwImageView setThumbIcon(Icon icon) {
        if (icon == null) {
            HnLogger.error(TAG, "setThumbIcon icon cannot be null!!!");
            return null;
        }
        thumbIcon = icon;
        thumbIconView = new HwImageView(getContext());
        if (icon.resId != 0) {
            thumbIconView.setImageResource(icon.resId);
        }
        return thumbIconView;
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        if (accessibilityNameSupplier != null) {
            return accessibilityNameSupplier.get();
        }
        return HnSegmentedProgressBar.class.getName();
    }

    public String getHonorWidgetName() {
        return HnSegmentedProgressBar.class.getName();
    }

    public void setAccessibilityCallback(Supplier<CharSequence> callback) {
        this.accessibilityNameSupplier = callback;
    }

    /**
     * 设置线条高度
     *
     * @param lineHeight 行高
     */
    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight < dpToPx(SIZE_16DP_DP) ? lineHeight : dpToPx(SIZE_16DP_DP);
        dashEffect = new DashPathEffect(
            new float[] {DASH_LENGTH_DP, DASH_GAP_DP + this.lineHeight - dpToPx(STROKE_WIDTH_DP)}, 0);
    }

    /**
     * Stores the value unclamped, moves the thumb by rewriting its start margin, and invalidates.
     * thumbIcon and thumbIconView are set together in setThumbIcon, so checking the Icon covers
     * the view.
     */
    private void setProgressInternal(float progress) {
        this.progress = progress;
        if (initialized && thumbIcon != null) {
            LayoutParams lp = (LayoutParams) thumbIconView.getLayoutParams();
            lp.setMarginStart(calcIconX(thumbIcon, toFraction(this.progress), true));
            thumbIconView.setLayoutParams(lp);
        }
        invalidate();
    }

    private void setIndeterminateDirectly(boolean indeterminate) {
        if (thumbIconView != null) {
            thumbIconView.setVisibility(indeterminate ? INVISIBLE : VISIBLE);
        }
        invalidate();
    }

    /**
     * Visibility switches immediately, while the alpha animation fades the view over 250 ms. A
     * fade that is still running is cancelled first, so two fades never overlap.
     */
    private void setIndeterminateWithAnim(boolean indeterminate) {
        if (thumbIconView != null) {
            thumbIconView.setVisibility(indeterminate ? INVISIBLE : VISIBLE);
            if (alphaAnimation != null && !alphaAnimation.hasEnded()) {
                alphaAnimation.cancel();
            }
            if (indeterminate) {
                alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
            } else {
                alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
            }
            alphaAnimation.setDuration(ALPHA_ANIM_DURATION);
            thumbIconView.startAnimation(alphaAnimation);
        }
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (indeterminate) {
            startLoadingAnim();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (indeterminate) {
            stopLoadingAnim();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        if (isLayoutRtl()) {
            canvas.scale(-1, 1, getWidth() / 2, getHeight() / 2);
        }
        int availableWidth = getWidth() - getPaddingStart() - getPaddingEnd() - safePadding * 2 - (int) lineHeight;
        int availableXBegin = getPaddingStart() + safePadding + (int) (lineHeight / 2);
        if (startIcon != null && startIconView != null && startIconView.isShown()) {
            availableWidth -= sizeToPx(startIcon.sizeMode) / 2;
            availableXBegin += sizeToPx(startIcon.sizeMode) / 2;
        }

        if (endIcon != null && endIconView != null && endIconView.isShown()) {
            availableWidth -= sizeToPx(endIcon.sizeMode) / 2;
        }
        drawContent(canvas, availableXBegin, availableWidth);
        canvas.restore();
    }

    /**
     * Does nothing unless indeterminate is set. The animator is built once: it runs from 0 to 1
     * and back forever, storing loadingFraction and invalidating on each frame. The duration is
     * read from the animator config only while building it, falling back to 1500 ms on
     * ConfigParseException.
     */
    public void startLoadingAnim() {
        if (!indeterminate) {
            HnLogger.info(TAG, "startLoadingAnim: current state is not loading, return");
            return;
        }
        if (loadingAnimator == null) {
            loadingAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
            loadingAnimator.setInterpolator(new HwCubicBezierInterpolator(BEZIER_X1, BEZIER_Y1, BEZIER_X2, BEZIER_Y2));
            int duration = DEFAULT_LOADING_DURATION;
            if (loadingConfig == null) {
                try {
                    loadingConfig = new AnimatorConfigParser(getContext(), LOADING_ANIMATOR_CONFIG);
                    duration = (Integer) loadingConfig.getValue(SEGMENTED_PROGRESS_BAR_CONFIG, LOADING_KEY,
                        "duration", 2);
                } catch (ConfigParseException modalException) {
                    HnLogger.warning(TAG,
                        "get loading anim duration error:" + modalException.getMessage() + ", use default duration "
                            + DEFAULT_LOADING_DURATION);
                }
            }
            loadingAnimator.setDuration(duration);
            loadingAnimator.setRepeatCount(ValueAnimator.INFINITE);
            loadingAnimator.setRepeatMode(ValueAnimator.REVERSE);
            loadingAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @SuppressWarnings("PMD.AccessorMethodGeneration")
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    loadingFraction = (float) valueAnimator.getAnimatedValue();
                    invalidate();
                }
            });
        }
        if (loadingAnimator.isRunning()) {
            HnLogger.info(TAG, "startLoadingAnim: animation is running, return");
            return;
        }
        loadingAnimator.start();
        HnLogger.info(TAG, "startLoadingAnim: start the loading animation");
    }

    /**
     * Cancels without resetting loadingFraction; determinate drawing does not read that value.
     */
    public void stopLoadingAnim() {
        if (loadingAnimator != null && loadingAnimator.isRunning()) {
            HnLogger.info(TAG, "stopLoadingAnim: stop the loading animation");
            loadingAnimator.cancel();
        } else {
            HnLogger.info(TAG, "stopLoadingAnim: loading animation is not running, return");
        }
    }

    private void drawContent(Canvas canvas, int left, int availableWidth) {
        if (indeterminate) {
            drawIndeterminate(canvas, left, availableWidth);
        } else {
            drawProgress(canvas, left, availableWidth);
        }
    }

    /**
     * When needStroke is set, a full-width line in strokeColor is drawn first, and the gradient
     * line, thinner by STROKE_WIDTH_DP, is drawn over it to leave an outline. The gradient runs
     * from half a line thickness before the start to half after the end, so the end colours cover
     * the round caps. The middle colour sits at loadingFraction, so it sweeps across the bar as
     * the animator runs.
     */
    private void drawIndeterminate(Canvas canvas, int left, int availableWidth) {
        // Guards the fixed indexes below; setLoadingColors only accepts three colours.
        if (loadingColors.length != LOADING_COLOR_COUNT) {
            return;
        }
        paint.setPathEffect(null);
        paint.setShader(null);
        paint.setStrokeCap(Paint.Cap.ROUND);
        float availableYBegin = getHeight() / 2;
        if (needStroke) {
            paint.setShader(null);
            paint.setColor(strokeColor);
            paint.setStrokeWidth(lineHeight);
            canvas.drawLine(left, availableYBegin, left + availableWidth, availableYBegin, paint);
        }
        paint.setStrokeWidth(needStroke ? lineHeight - STROKE_WIDTH_DP : lineHeight);
        float start = left - lineHeight / 2;
        float end = left + availableWidth + lineHeight / 2;
        int[] colors = {
            loadingColors[INDEX_FIRST], loadingColors[INDEX_SECOND], loadingColors[LOADING_COLOR_COUNT - 1]};
        float[] positions = {0.0f, loadingFraction, 1.0f};

        Shader shader =
            new LinearGradient(start, availableYBegin, end, availableYBegin, colors, positions, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        canvas.drawLine(left, availableYBegin, left + availableWidth, availableYBegin, paint);
    }

    /**
     * Segments are drawn before the completed track, so the track covers them from the start up to
     * progressX.
     */
    private void drawProgress(Canvas canvas, int left, int availableWidth) {
        paint.setPathEffect(null);
        paint.setShader(null);
        float availableYBegin = getHeight() / 2;
        float realLineStroke = needStroke ? lineHeight - STROKE_WIDTH_DP : lineHeight;
        // For example, left 45, a span of 310 and progress 25 on 0..100 give 45 + 77.5, truncated
        // to 122.
        int progressX = (int) (left + availableWidth * toFraction(progress));
        drawLines(canvas, left, availableWidth, availableYBegin, realLineStroke, progressX);
        drawTrack(canvas, left, availableYBegin, realLineStroke, progressX);
    }

    /**
     * Nothing is drawn when progress is exactly 0. The completed part uses completedProgressColor,
     * is dashed when completeNeedDottedLine is set, and gets the same outline treatment as the
     * segments.
     */
    private void drawTrack(Canvas canvas, int left, float availableYBegin, float realLineStroke, int progressX) {
        if (progress == 0) {
            return;
        }
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setShader(null);
        if (completeNeedDottedLine) {
            paint.setPathEffect(dashEffect);
        } else {
            paint.setPathEffect(null);
        }
        if (needStroke) {
            paint.setColor(strokeColor);
            paint.setStrokeWidth(lineHeight);
            canvas.drawLine(left, availableYBegin, progressX, availableYBegin, paint);
        }
        paint.setColor(completedProgressColor);
        paint.setStrokeWidth(realLineStroke);
        canvas.drawLine(left, availableYBegin, progressX, availableYBegin, paint);
    }

    /**
     * When needStroke is set, a single outline from progressX to the end is drawn beneath every
     * segment. Each segment starts where the previous one ended, truncated to a whole pixel, and
     * uses a gradient only when both lineColors and gradientPos are given; otherwise it uses its
     * solid lineColor.
     */
    private void drawLines(
        Canvas canvas, int left, int availableWidth, float availableYBegin, float realLineStroke, int progressX) {
        float startX = left;
        int count = lines.size();
        if (needStroke) {
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setColor(strokeColor);
            paint.setStrokeWidth(lineHeight);
            canvas.drawLine(progressX, availableYBegin, left + availableWidth, availableYBegin, paint);
        }
        paint.setStrokeWidth(realLineStroke);
        for (int i = INDEX_FIRST; i < count; i++) {
            ProgressLine line = lines.get(i);
            float lineWidth = line.percent * availableWidth;
            Shader shader;
            if (line.lineColors == null || line.gradientPos == null) {
                shader = null;
            } else {
                shader = new LinearGradient(
                    startX, availableYBegin, startX + lineWidth, availableYBegin, line.lineColors, line.gradientPos,
                    Shader.TileMode.CLAMP);
            }
            // A dashed completed track leaves gaps, so segments wholly before progressX are
            // skipped and a segment crossing it is clipped to start there. With left 45, two
            // segments of 155px and progressX 122, the first segment draws from 122 to 200 and the
            // second from 200 to 355.
            if (completeNeedDottedLine) {
                if (startX + lineWidth <= progressX) {
                    startX = (int) (startX + lineWidth);
                    continue;
                }
                if (startX < progressX && startX + lineWidth > progressX) {
                    lineWidth -= (progressX - startX);
                    startX = progressX;
                }
            }
            // Only the first segment and dashed segments get round caps; butt caps keep adjoining
            // segments from overlapping at their joins.
            paint.setStrokeCap((i == 0 || line.isNeedDottedLine) ? Paint.Cap.ROUND : Paint.Cap.BUTT);
            paint.setPathEffect(line.isNeedDottedLine ? dashEffect : null);
            if (shader != null) {
                paint.setShader(shader);
            } else {
                paint.setShader(null);
                paint.setColor(line.lineColor);
            }
            canvas.drawLine(startX, availableYBegin, startX + lineWidth, availableYBegin, paint);
            startX = (int) (startX + lineWidth);
            // After the last of several segments, a 1px round-capped dot in that segment's end
            // colour is drawn, giving the bar a rounded right end. A lone segment is index 0 and
            // already has a round cap.
            if (count > 1 && i == count - 1) {
                paint.setColor(shader == null ? line.lineColor : line.lineColors[line.lineColors.length - 1]);
                paint.setStrokeCap(Paint.Cap.ROUND);
                canvas.drawLine(startX, availableYBegin, startX + 1, availableYBegin, paint);
            }
        }
    }

    /**
     * 保存进度信息
     */
    static class ProgressSavedState extends BaseSavedState {
        float progress;

        ProgressSavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Reads the progress after the parent state, matching the write order in writeToParcel.
         */
        private ProgressSavedState(Parcel in) {
            super(in);
            this.progress = in.readFloat();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeFloat(progress);
        }

        /**
         * Parcelable uses this to rebuild the saved state when the view's state is restored.
         */
        @SuppressWarnings({"checkstyle:AnonInnerLength", "PMD.CommentRequired"})
        public static final Parcelable.Creator<ProgressSavedState> CREATOR =
            new Parcelable.Creator<ProgressSavedState>() {
                @Override
                public ProgressSavedState createFromParcel(Parcel in) {
                    return new ProgressSavedState(in);
                }

                @Override
                public ProgressSavedState[] newArray(int size) {
                    return new ProgressSavedState[size];
                }
            };
    }
}
