/*
 * Runs a shared-element transition between two activities. The real view in this window is moved
 * and scaled while a bitmap snapshot of the other side sits on the decor overlay and fades. On
 * enter, captureValuesFromBundle places the snapshot ahead of time; createAnimator then builds an
 * ElementInfo through createElementSnapshot and a 0-to-1 ValueAnimator whose frames go to
 * updateAnimationFrame. That method computes progress, calls updateElementTransform for the view
 * and fades the background and snapshot. Timing follows the remote side: the animator is shortened
 * by the delay already elapsed since remoteStartTime, and ElementAnimatorListener resets the view
 * when it ends or is cancelled.
 */
package com.hihonor.transitionengine.transition.widget;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.SystemClock;
import android.transition.TransitionValues;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOverlay;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.hihonor.android.totemweather.ExceptionLogger;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.WidgetSharedElementCallback;
import com.hihonor.transitionengine.transition.common.CommonSharedTransition;

/**
 * WidgetSharedTransition
 *
 */
public class WidgetSharedTransition extends CommonSharedTransition {
    private static final String TAG = "WidgetSharedTransition";

    /**
     * temp rect
     */
    protected final RectF tempRect = new RectF();

    /**
     * start play time
     */
    protected long startPlayTime = -1;

    /**
     * The constructor of the {@link WidgetSharedTransition} class
     *
     * @param activity the activity used to initialize
     */
    public WidgetSharedTransition(Activity activity) {
        super(activity);
    }

    /**
     * Builds the ElementInfo for the view in this window, or returns null when the activity is
     * gone, the view has no Bundle under R.id.share_element_info, or that Bundle has no start
     * position. The Bundle's rect is the view's screen position in the other activity. The
     * snapshot drawable is taken from overlayDrawables on enter and made here from snapshotBitmaps
     * on return.
     */
    private ElementInfo createElementSnapshot(View view) {
        ElementInfo info = new ElementInfo();
        // 1. 校验Activity是否存在
        final Activity activity = (Activity) activityRef.get();
        if (activity == null) {
            return null;
        }

        Object infoObj = view.getTag(R.id.share_element_info);
        // 2. 校验ShareElementInfo是否存在
        if (!(infoObj instanceof Bundle)) {
            Log.w(TAG, "addElementsSnapshot failed, info is null.");
            return null;
        }
        // 3. 记录执行动画的对象view
        info.view = view;
        info.view.getAlpha(); // result is unused
        final int direction = activity.getResources().getConfiguration().getLayoutDirection();
        // 4. 确定View在屏幕上的位置 rect
        RectF rect = new RectF();
        // computeGlobalRect fills rect with the view's current screen rect in this window; it
        // becomes endRect on enter and startRect on return.
        computeGlobalRect(view, rect);
        // 5. 确定前一个Activity中View在屏幕上的位置 bundleRect
        Bundle bundle = (Bundle) infoObj;
        final RectF bundleRect = bundle.getParcelable("honor.start_position");
        if (bundleRect == null) {
            Log.w(TAG, "addElementsSnapshot failed, bundleRect rect is null");
            return null;
        }
        // 5.1 根据方向确定startRect和endRect
        final RectF currentRect = rect; // 当前Activity中的View要到达的rect
        final RectF sharedRect = bundleRect; // 前一个Activity中View在屏幕上的位置
        info.startRect = isReturn ? currentRect : sharedRect;
        info.endRect = isReturn ? sharedRect : currentRect;
        // 6. 确定View的宽高
        info.width = info.view.getWidth();
        info.height = info.view.getHeight();
        // 7. 确定View的X/Y坐标和TranslationX/TranslationY
        info.view.getX();
        // The current translations become the resting offsets used when reachEnd is set in
        // updateElementTransform.
        info.translationX = info.view.getTranslationX();
        info.view.getY();
        info.translationY = info.view.getTranslationY();

        String transitionName = view.getTransitionName();
        // On enter the drawable was already placed on the overlay by captureValuesFromBundle;
        // removing it from the map hands it to this ElementInfo, and it is null if none was
        // stored.
        if (!isReturn) {
            // 进入时：取出已添加到overlay上的快照drawable
            info.snapshotDrawable = (RoundedBitmapDrawable) overlayDrawables.remove(transitionName);
            Log.i(TAG, "already add  " + transitionName + " to overlay drawable: "
                + info.snapshotDrawable + "; this = " + this + "; mSnapshotDrawableMap = "
                + overlayDrawables);
        } else {
            // 返回时执行动画
            // 6.1 取出已捕获的快照bitmap
            Bitmap bitmap = (Bitmap) snapshotBitmaps.remove(transitionName);
            if (bitmap != null) {
                // 6.2 将bitmap转换成RoundedBitmapDrawable
                info.snapshotDrawable = RoundedBitmapDrawableFactory.create(
                    activity.getResources(), bitmap);
                // Starts invisible; updateAnimationFrame raises its alpha from 0 to 255 together
                // with the background.
                info.snapshotDrawable.setAlpha(0);
                // 6.3 将前一个Activity中的View的屏幕位置bundleRect映射到Overlay的坐标中
                final RectF tempRect = new RectF();
                // Converts the other activity's screen rect into overlay coordinates before the
                // drawable is sized to it.
                mapRectToOverlay(bundleRect, tempRect);
                // 6.4 根据前一个Activity中数据设置info.snapshotDrawable的大小和位置
                moveDrawableToRect(info.snapshotDrawable, tempRect);
                // 6.5 将info.snapshotDrawable添加到activity.decorOverlay上
                activity.getWindow().getDecorView().getOverlay().add(info.snapshotDrawable);
                Log.i(TAG, "addElementsSnapshot for " + transitionName + "; drawable: "
                    + info.snapshotDrawable);
            } else {
                Log.w(TAG, "addElementsSnapshot failed, bitmap is null for "
                    + transitionName);
            }
        }

        return info;
    }

    /**
     * Handles one animator frame: maps play time to a progress fraction, derives the scale and
     * moves the view through updateElementTransform. It then fades the background and snapshot and
     * keeps the snapshot over the view. progress is the startFraction fixed in createAnimator;
     * valueAnimator and animator are the same object when called from its update listener.
     */
    @SuppressWarnings({"checkstyle:MethodLength", "checkstyle:Indentation"})
    private void updateAnimationFrame(ViewOverlay overlay, ElementInfo info,
        ValueAnimator valueAnimator, float progress, ValueAnimator animator) {
        // When the widget callback reports cached during enter, the snapshot and background are
        // stripped and all listeners are dropped, so no later frame or end callback reaches this
        // element; the rest of this frame still runs.
        if (widgetCallback != null && widgetCallback.isCached() && !isReturn) {
            Log.d(TAG, "remove all listener cause transition break");
            removeWidgetBackground(overlay);
            if (info.snapshotDrawable != null) {
                overlay.remove(info.snapshotDrawable);
                info.snapshotDrawable = null;
            }
            valueAnimator.removeAllUpdateListeners();
            valueAnimator.removeAllListeners();
        }
        // On return with a cached callback, the end state uses the view's recorded translation and
        // the startRect-to-width scale instead of zero offset and scale 1.
        boolean reachEnd = (widgetCallback != null && widgetCallback.isCached() && isReturn);
        final long now = SystemClock.elapsedRealtime();
        final long realPlayTime;
        // Stored in info.playTime for the background timing further down.
        realPlayTime = info.playTime = animator.getCurrentPlayTime();
        // The first frame's play time becomes the origin, kept across frames through the -1
        // sentinel.
        if (startPlayTime == -1) {
            startPlayTime = realPlayTime;
        }
        // Share of the remaining time used since the first frame. For example, with
        // defaultDuration 400 and startPlayTime 16, a play time of 208 gives (208 - 16) / 384 =
        // 0.5. When the two are equal the division is skipped and p1 is 1.
        float p1 = defaultDuration == startPlayTime ? 1f : (realPlayTime - startPlayTime) / (float) (defaultDuration - startPlayTime);
        if (p1 < 0) {
            p1 = 0;
        } else if (p1 > 1) {
            p1 = 1;
        }

        final TimeInterpolator interpolator = this.interpolator;
        float fractionWithDelay;
        final float startFraction = progress;
        final float waitRate = interpolator.getInterpolation(startFraction);
        // startFraction is the share of the remote duration already gone before this animator
        // began; the eased fraction is renormalised so the remaining part runs from 0 to 1. With a
        // linear interpolator, startFraction 0.2 and p1 0.5 give cur 0.7 and (0.7 - 0.2) / 0.8 =
        // 0.625. A waitRate of exactly 1 would divide by zero, so that case yields 1.
        if (waitRate == 1) {
            Log.i(TAG, "getFractionWithDelay: startFraction == 1, return 1");
            fractionWithDelay = 1;
        } else {
            // startFraction + p1 can exceed 1; the result below is clamped to 0..1 either way.
            final float f = startFraction + p1;
            final float cur = interpolator.getInterpolation(f);
            fractionWithDelay = (cur - waitRate) / (1 - waitRate);
            if (fractionWithDelay < 0) {
                fractionWithDelay = 0;
            } else if (fractionWithDelay > 1) {
                fractionWithDelay = 1;
            }
        }
        info.interpolatedProgress = info.progress = fractionWithDelay;
        // 目标rect宽度与View宽度之比
        float scale = isReturn ? info.endRect.width() / info.width :
            info.startRect.width() / info.width;
        info.scale = scale;
        updateElementTransform(info, reachEnd);
        // The background fade waits 50 ms after the first frame, then ramps over 125 ms on return
        // or 50 ms on enter. On return an offset of 112 ms gives (112 - 50) / 125 = 0.496; on
        // enter 75 ms gives 25 / 50 = 0.5.
        if (!backgroundRemoved && backgroundDrawable != null) {
            long offset = info.playTime - startPlayTime;
            float bgProgress = 0;
            if (isReturn) {
                if (offset > 50) {
                    offset -= 50;
                    if (offset >= 125) {
                        bgProgress = 1;
                    } else {
                        bgProgress = offset / (float) 125;
                    }
                }
            } else {
                if (offset > 50) {
                    offset -= 50;
                    if (offset >= 50) {
                        bgProgress = 1;
                    } else {
                        bgProgress = offset / (float) 50;
                    }
                }
            }

            // Alpha rises from 0 to 255 on return and falls from 255 to 0 on enter, eased by
            // PATH_INTERPOLATOR and clamped in case the curve leaves 0..1.
            int start = isReturn ? 0 : 255;
            int target = isReturn ? 255 : 0;
            int curAlpha = Math.round(start + (target - start) * PATH_INTERPOLATOR.getInterpolation(bgProgress));

            curAlpha = Math.max(Math.min(curAlpha, 255), 0);
            backgroundDrawable.setAlpha(curAlpha);
            if (info.snapshotDrawable != null) {
                info.snapshotDrawable.setAlpha(curAlpha);
            }

            // While still visible, the snapshot follows the view each frame; a TextView is sized
            // by the text-size scale instead of the view's rect width.
            if (curAlpha != 0) {
                if (info.view instanceof TextView) {
                    scaleDrawableToText(info.snapshotDrawable, info.view, info);
                } else {
                    moveDrawableToView(info.snapshotDrawable, info.view);
                }
            }
            // Once an enter fade reaches alpha 0, the snapshot and background leave the overlay
            // and the snapshot reference is cleared, so later frames no longer touch it.
            if (!isReturn && curAlpha == 0) {
                if (info.snapshotDrawable != null) {
                    overlay.remove(info.snapshotDrawable);
                    info.snapshotDrawable = null;
                }
                removeWidgetBackground(overlay);
            }
        }

        // If the background is already gone, a remaining snapshot is taken off the overlay and the
        // real view is made fully opaque.
        if (backgroundRemoved && info.snapshotDrawable != null) {
            Log.d(TAG, "decorOverlay.remove sharedView = " + info.view);
            overlay.remove(info.snapshotDrawable);
            info.snapshotDrawable = null;
            info.view.setAlpha(1);
        }
    }

    /**
     * moveDrawableToRect
     *
     * @param drawable drawable
     * @param rect rect
     */
    protected static void moveDrawableToRect(RoundedBitmapDrawable drawable, RectF rect) {
        // 校验RoundedBitmapDrawable和RectF参数
        if (drawable == null) {
            Log.d(TAG, "moveDrawableToRect error cause drawable is null");
            return;
        }
        // An empty target rect leaves the drawable's previous bounds unchanged.
        if (rect.isEmpty()) {
            Log.d(TAG, "moveDrawableToRect error cause tempRect is null or empty tempRect = " + rect);
            return;
        }
        // 根据RectF设置RoundedBitmapDrawable的位置和大小
        Bitmap drawableBitmap = drawable.getBitmap();
        // The bitmap is fitted to the rect's width, and its height follows the bitmap's aspect
        // ratio, centred on the rect's vertical middle. A 100x40 bitmap placed into a 200-wide
        // rect centred at y 50 gets scale 2 and bounds top 10, bottom 90.
        if (drawableBitmap != null) {
            float bitmapScale = rect.width() / (float) drawableBitmap.getWidth();
            int l = (int) rect.left;
            int t = (int) (rect.centerY() - drawableBitmap.getHeight() * bitmapScale / 2);
            int r = (int) rect.right;
            int b = (int) (rect.centerY() + drawableBitmap.getHeight() * bitmapScale / 2);
            drawable.setBounds(l, t, r, b);
        } else {
            // Without a bitmap, the drawable simply fills the rect.
            drawable.setBounds((int) rect.left, (int) rect.top, (int) rect.right,
                (int) rect.bottom);
        }
    }

    /**
     * Writes the view's translation and scale for the current data.progress, computed in this
     * window's unscaled coordinates. windowScale is the window rect width over the screen width: a
     * 540-wide window on a 1080-wide screen gives 0.5. Screen positions are shifted by the
     * window's left and top, then divided by windowScale. The two end values of each property are
     * passed with data.progress to ExceptionLogger.interpolate.
     */
    @SuppressWarnings({"checkstyle:Indentation", "checkstyle:RepetitiveLineBreaks"})
    private void updateElementTransform(ElementInfo data, boolean reachEnd) {
        if (!(data.view instanceof TextView)) {
            // 缩放的目标值是窗口rect和screenRect的比例
            final RectF tempRect = isReturn ? endWindowRect : startWindowRect;
            final float windowScale = tempRect.width() / screenRect.width();
            // data.scale is the on-screen width ratio; dividing by windowScale turns it into the
            // ratio in this window's coordinates.
            final float bitmapDrawableScale = data.scale / windowScale;
            final float targetScale = reachEnd ? data.startRect.width() / data.width : 1;
            final float backScale = isReturn ? bitmapDrawableScale : 1;
            final float frontScale = isReturn ? targetScale : bitmapDrawableScale;
            float scale = 0;
            scale = ExceptionLogger.interpolate(backScale, frontScale, data.progress, frontScale);

            // 以窗口左上角为参考点计算元素中心点
            final float centerX = ((isReturn ? data.endRect : data.startRect).centerX()
                - (isReturn ? endWindowRect : startWindowRect).left) / windowScale;
            // The vertical centre adds half the gap between the screen height times windowScale
            // and the window height, the same offset mapRectToOverlay applies, before dividing by
            // windowScale.
            final float centerY = ((screenRect.height() * windowScale
                - (isReturn ? endWindowRect : startWindowRect).height()) / 2.0f
                + (isReturn ? data.endRect.centerY() - endWindowRect.top
                : data.startRect.centerY() - startWindowRect.top)) / windowScale;

            // 以缩放后图片的左上角为起始点进行偏移
            final float baseTranslationX = reachEnd ? data.translationX : 0;
            final float baseTranslationY = reachEnd ? data.translationY : 0;
            // dx and dy become the translation that puts the view's centre on that point, measured
            // from the view's layout position. On return startRect is the view's current rect, so
            // the base translation is subtracted from its left and top.
            float dx = centerX - data.width / 2;
            float dy = centerY - data.height / 2;
            dx = dx - ((isReturn ? data.startRect.left - baseTranslationX : data.endRect.left));
            dy = dy - ((isReturn ? data.startRect.top - baseTranslationY : data.endRect.top));

            // On return the two ends are the computed offset and the base translation; on enter
            // they are zero and the computed offset. The same progress is used as for the scale.
            dx = ExceptionLogger.interpolate(isReturn ? dx : 0, isReturn ? baseTranslationX : dx, data.progress,
                isReturn ? baseTranslationX : dx);
            dy = ExceptionLogger.interpolate(isReturn ? dy : 0, isReturn ? baseTranslationY : dy, data.progress,
                isReturn ? baseTranslationY : dy);

            data.view.setTranslationX(dx);
            data.view.setTranslationY(dy);
            data.view.setScaleX(scale);
            data.view.setScaleY(scale);
        } else {
            TextView textView = (TextView) data.view;
            // Text color is evaluated at interpolatedProgress between the start and end colors,
            // while size and position use progress; updateAnimationFrame sets both to the same
            // value.
            textView.setTextColor((Integer) colorEvaluator.evaluate(data.interpolatedProgress, data.startTextColor, data.endTextColor));

            final float windowScale = (isReturn ? endWindowRect : startWindowRect).width() / screenRect.width();
            float backSize = isReturn ? data.startTextSize : data.startTextSize / windowScale;
            float frontSize = isReturn ? data.endTextSize / windowScale : data.endTextSize;
            // Scale compares text sizes rather than rect widths. On enter with startTextSize 10,
            // endTextSize 40 and windowScale 0.5, the ends are 20 and 40 and the divisor is 40,
            // giving ratios 0.5 and 1.
            float scale = ExceptionLogger.interpolate(frontSize, backSize, data.progress, backSize) / (isReturn ? data.startTextSize : data.endTextSize);

            textView.setScaleX(scale);
            textView.setScaleY(scale);

            final float centerX;
            final float centerY = ((screenRect.height() * windowScale
                - (isReturn ? endWindowRect : startWindowRect).height()) / 2
                + (isReturn ? data.endRect.centerY() - endWindowRect.top
                : data.startRect.centerY() - startWindowRect.top)) / windowScale;
            // Unlike the non-text branch, the horizontal reference is the rect's left edge. dx
            // below aligns the scaled text's left edge, the target centre minus half the scaled
            // width, with that point.
            centerX = ((isReturn ? data.endRect : data.startRect).left - (isReturn ? endWindowRect : startWindowRect).left) / windowScale;

            final float baseTranslationX = reachEnd ? data.translationX : 0;
            final float baseTranslationY = reachEnd ? data.translationY : 0;
            float dx = centerX - ((isReturn ? data.startRect.centerX() - baseTranslationX : data.endRect.centerX())
                - (isReturn ? data.width : data.endRect.width()) * scale / 2);
            float dy = centerY - data.height / 2 - ((isReturn ? data.startRect.top - baseTranslationY : data.endRect.top));

            dx = ExceptionLogger.interpolate(isReturn ? dx : 0, isReturn ? baseTranslationX : dx, data.progress,
                isReturn ? baseTranslationX : dx);
            dy = ExceptionLogger.interpolate(isReturn ? dy : 0, isReturn ? baseTranslationY : dy, data.progress,
                isReturn ? baseTranslationY : dy);

            data.view.setTranslationX(dx);
            data.view.setTranslationY(dy);
        }
    }

    /**
     * captureValuesFromBundle
     *
     * @param transitionValues transitionValues
     */
    @Override
    protected void captureValuesFromBundle(TransitionValues transitionValues) {
        // Runs the base capture first. On enter it then puts the other activity's snapshot on the
        // decor overlay at the mapped start position, so the snapshot shows before the animator
        // exists.
        super.captureValuesFromBundle(transitionValues);
        // 返回时不在此处添加快照drawable
        if (isReturn) {
            return;
        }
        Object infoObj = transitionValues.view.getTag(R.id.share_element_info);
        if (infoObj instanceof Bundle) {
            Bundle info = (Bundle) infoObj;
            String transitionName = transitionValues.view.getTransitionName();
            Log.d(TAG, "addElementDrawable for " + transitionName + "; mIsReturn = " + isReturn);
            final Activity activity = (Activity) activityRef.get();
            if (activity != null) {
                final RectF bundleRect = info.getParcelable("honor.start_position");
                if (bundleRect == null) {
                    Log.w(TAG, "addElementDrawable failed, bundleRect rect is null");
                    return;
                }
                // Both maps lose their entry for this name here. A new drawable is created only
                // when a bitmap was stored and no drawable was, and it is put into
                // overlayDrawables for createElementSnapshot to take.
                Bitmap bitmap = (Bitmap) snapshotBitmaps.remove(transitionName);
                RoundedBitmapDrawable dr = (RoundedBitmapDrawable) overlayDrawables.remove(transitionName);
                if (bitmap != null && dr == null) {
                    dr = RoundedBitmapDrawableFactory.create(activity.getResources(), bitmap);
                    final RectF tempRect = new RectF();
                    mapRectToOverlay(bundleRect, tempRect);
                    moveDrawableToRect(dr, tempRect);
                    activity.getWindow().getDecorView().getOverlay().add(dr);
                    overlayDrawables.put(transitionName, dr);
                    Log.i(TAG, "addElementDrawable for " + transitionName + "; drawable: " + dr);
                } else {
                    Log.w(TAG, "addElementDrawable failed, bitmap is null or already add for " + transitionName);
                }
            } else {
                Log.e(TAG, "addElementDrawable error");
            }
        }
    }

    /**
     * createAnimator
     *
     * @param sceneRoot sceneRoot
     * @param startValues startValues
     * @param endValues endValues
     * @return ValueAnimator
     */
    @Override
    public Animator createAnimator(ViewGroup sceneRoot, TransitionValues startValues, TransitionValues endValues) {
        // 1. 校验开始和结束TransitionValues
        if (startValues == null || endValues == null) {
            // Each early return yields null, so no animator is made for this pair; the same
            // applies below for a missing position, remote data, activity or ElementInfo.
            Log.w(TAG, "createAnimator: startValues == null || endValues == null, return null");
            return null;
        }
        Object startRectObject = startValues.values.get("position");
        Object endRectObject = endValues.values.get("position");
        // 2. 校验开始和结束TransitionValues中的"position"数据
        if (startRectObject == null || endRectObject == null) {
            Log.w(TAG, "createAnimator: startRectObject == null || endRectObject == null, return null");
            return null;
        }

        // Without remote data there is nothing to time against, so the pending removeSnapshotTask
        // is cancelled and the snapshots are removed at once.
        if (!hasRemoteInfo) {
            Log.w(TAG, "createAnimator: mReceived is false, return null");
            handler.removeCallbacks(removeSnapshotTask);
            removeSnapshots();
            return null;
        }
        final Activity activity = (Activity) activityRef.get();
        // 3. 校验activityRef中是否存在activity
        if (activity == null) {
            Log.e(TAG, "Activity is null! It's impossible to do transition.");
            return null;
        }

        // On return the background is added before createElementSnapshot adds the snapshot
        // drawable to the overlay.
        if (isReturn) {
            // 添加背景
            addBackground(true);
        }

        // The animated view is the one in this window: the start view on return, the end view on
        // enter.
        final View startView = isReturn ? startValues.view : endValues.view;
        // 4. 构建动画用数据 ElementInfo
        ElementInfo info = createElementSnapshot(startView);
        if (info == null) {
            Log.e(TAG, "Animation data is null.");
            return null;
        }
        // Cancelled only once an ElementInfo exists; after the earlier null returns that follow
        // the remote check, the task stays scheduled.
        handler.removeCallbacks(removeSnapshotTask);
        final String startTransitionName = startView.getTransitionName();
        Log.d(TAG, "createAnimator: " + "startTransitionName: " + startTransitionName + ", startRect: " + info.startRect + ", endRect: " + info.endRect + ", mCurrentDuration: " + defaultDuration + ", mIsReturn: " + isReturn + ", IS_TEST_LOG_ENABLE: false");
        Object startTextSize = startValues.values.get("textView_textSize");
        // Missing text sizes fall back to 1, which keeps the size ratios in updateElementTransform
        // and scaleDrawableToText finite.
        info.startTextSize = startTextSize == null ? 1 : (float)startTextSize;

        Object endTextSize = endValues.values.get("textView_textSize");
        info.endTextSize = endTextSize == null ? 1 : (float)endTextSize;

        Object startGravity = startValues.values.get("textView_gravity");
        if (startGravity != null) {
            int gravity = (int)startGravity;
        }

        Object endGravity = endValues.values.get("textView_gravity");
        if (endGravity != null) {
            int gravity = (int)endGravity;
        }

        Object startTextColor = startValues.values.get("textView_textColor");
        info.startTextColor = startTextColor == null ? 1 : (int)startTextColor;

        Object endTextColor = endValues.values.get("textView_textColor");
        info.endTextColor = endTextColor == null ? 1 : (int)endTextColor;

        Object startTextContent = startValues.values.get("textView_textContent");
        if (startTextContent != null) {
            CharSequence textContent = (CharSequence)startTextContent;
        }

        Object endTextContent = endValues.values.get("textView_textContent");
        if (endTextContent != null) {
            CharSequence textContent = (CharSequence)endTextContent;
        }

        boolean isTextView = info.view instanceof TextView;

        // The remote side started its clock at remoteStartTime, so the delay already elapsed is
        // cut from the duration and becomes startFraction. With remoteDuration 400 and 100 ms
        // gone, startFraction is 0.25 and the animator runs 300 ms. Once the delay reaches the
        // duration, the animator still gets 1 ms.
        final long currentTime = SystemClock.elapsedRealtime();
        final long recordedDelay = currentTime - remoteStartTime;
        defaultDuration = remoteDuration;
        float startFraction = (float) recordedDelay / (float) defaultDuration;

        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setDuration(Math.max(1, defaultDuration - recordedDelay));

        final ViewOverlay overlay = activity.getWindow().getDecorView().getOverlay();

        // Every frame recomputes the element from play time; the captured startFraction and
        // overlay stay fixed for the animator's life.
        valueAnimator.addUpdateListener(animation -> {
            updateAnimationFrame(overlay, info, valueAnimator, startFraction, animation);
        });

        // Resets the view when the animator ends or is cancelled, unless updateAnimationFrame has
        // removed all listeners first.
        valueAnimator.addListener(new ElementAnimatorListener(this, info));
        Log.i(TAG, "createAnimator: end, return animator");

        return valueAnimator;
    }

    /**
     * createSharedElementCallback
     */
    @Override
    protected final void createSharedElementCallback() {
        sharedElementCallback = new WidgetSharedElementCallback(this);
    }

    /**
     * isWidgetTransition
     *
     * @return true if is, Otherwise false
     */
    @Keep
    public boolean isWidgetTransition() {
        // @Keep keeps this method through code shrinking.
        return true;
    }

    /**
     * mapRectToOverlay
     *
     * @param rect rect
     * @param ret ret
     */
    protected final void mapRectToOverlay(RectF rect, RectF ret) {
        // 根据mIsReturn选择endWindowRect或者startWindowRect
        final RectF tempRect = isReturn ? endWindowRect : startWindowRect;
        // 未收到远端数据时使用backgroundRect
        if (!hasRemoteInfo) {
            // tempRect is the window rect field itself, so without remote data this overwrites
            // startWindowRect or endWindowRect with backgroundRect for all later readers.
            tempRect.set(backgroundRect);
        }
        // 缩放计算：windows到屏幕的缩放 = windowRect宽度 / 屏幕宽度
        final float windowScale = tempRect.width() / screenRect.width();
        final float offsetX = (rect.left - tempRect.left) / windowScale;
        final float offsetY = ((screenRect.height() * windowScale - tempRect.height()) / 2
            + (rect.top - tempRect.top)) / windowScale;

        ret.set(offsetX, offsetY, offsetX + rect.width() / windowScale, offsetY + rect.height() / windowScale);
    }

    /**
     * updateTransitionValue
     *
     * @param configuration configuration
     */
    @Override
    public final void updateTransitionValue(Bundle configuration) {
        // On return the base state is applied first, then the background drawable and snapshot
        // references are dropped.
        super.updateTransitionValue(configuration);
        if (isReturn) {
            backgroundDrawable = null;
            snapshot = null;
        }
    }

    /**
     * moveDrawableToView
     *
     * @param drawable drawable
     * @param view view
     */
    protected final void moveDrawableToView(RoundedBitmapDrawable drawable, View view) {
        if (drawable != null && view != null) {
            // Reuses the shared tempRect field instead of allocating per frame, so this and
            // scaleDrawableToText must run on one thread. Placement is the same width fit and
            // vertical centring as moveDrawableToRect, but against the view's current screen rect,
            // so the snapshot tracks the moving view.
            final RectF tempRect = this.tempRect;
            computeGlobalRect(view, tempRect);

            Bitmap drawableBitmap = drawable.getBitmap();
            if (drawableBitmap != null) {
                float bitmapScale = tempRect.width() / (float) drawableBitmap.getWidth();
                int l = (int) tempRect.left;
                int t = (int) (tempRect.centerY() - drawableBitmap.getHeight() * bitmapScale / 2);
                int r = (int) tempRect.right;
                int b = (int) (tempRect.centerY() + drawableBitmap.getHeight() * bitmapScale / 2);
                drawable.setBounds(l, t, r, b);
            } else {
                drawable.setBounds((int) tempRect.left, (int) tempRect.top, (int) tempRect.right, (int) tempRect.bottom);
            }
        }
    }

    /**
     * scaleDrawableToText
     *
     * @param drawable drawable
     * @param view view
     * @param data data
     */
    @SuppressWarnings("checkstyle:LineLength")
    protected void scaleDrawableToText(RoundedBitmapDrawable drawable, View view, ElementInfo data) {
        if (drawable != null && view != null) {
            final RectF tempRect = this.tempRect;
            computeGlobalRect(view, tempRect);

            Bitmap drawableBitmap = drawable.getBitmap();
            if (drawableBitmap != null) {
                // The scale comes from the same text-size ends as updateElementTransform. The
                // bounds are the bitmap's own width and height times that scale, anchored at the
                // view's left edge and centred vertically. A 200x40 bitmap at scale 0.5 over a
                // rect with left 10 and centre y 100 gets bounds (10, 90, 110, 110).
                final float windowScale = (isReturn ? endWindowRect : startWindowRect).width() / screenRect.width();
                float backSize = isReturn ? data.startTextSize : data.startTextSize / windowScale;
                float frontSize = isReturn ? data.endTextSize / windowScale : data.endTextSize;
                float scale = ExceptionLogger.interpolate(frontSize, backSize, data.progress, backSize) / (isReturn ? data.endTextSize : data.startTextSize);

                int l = (int) tempRect.left;
                int t = (int) (tempRect.centerY() - drawableBitmap.getHeight() * scale / 2);
                int r = (int) (tempRect.left + drawableBitmap.getWidth() * scale);
                int b = (int) (tempRect.centerY() + drawableBitmap.getHeight() * scale / 2);
                drawable.setBounds(l, t, r, b);
            } else {
                drawable.setBounds((int) tempRect.left, (int) tempRect.top, (int) tempRect.right, (int) tempRect.bottom);
            }
        }
    }
}
