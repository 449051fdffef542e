package com.hihonor.transitionengine.transition;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorSpace;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.HardwareBuffer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.transition.Transition;
import android.transition.TransitionValues;
import android.util.ArrayMap;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOverlay;
import android.view.animation.PathInterpolator;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.AnimationInterpolators;
import com.hihonor.android.totemweather.AnimationMode;
import com.hihonor.android.totemweather.DelayedEngineTask;
import com.hihonor.android.totemweather.EffectRegistry;
import com.hihonor.android.totemweather.MathUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * ActivityTransition for shared elements animation in Activity switching.
 */
public class SharedTransition extends Transition {
    private static final PathInterpolator positionInterpolator = new PathInterpolator(0.2f, 0.0f, 0.2f, 1.0f);

    /**
     * Symmetric ease-in-out curve; it drives state.radius, which fades the main element's children
     * in and, in FIRST_FRAME without a corner pair, the snapshot alpha, over the first 200 ms of
     * play time.
     */
    private static final PathInterpolator fadeInterpolator = new PathInterpolator(0.33f, 0.0f, 0.67f, 1.0f);

    /**
     * Static, so corner radius pairs set through setRoundCornerChange are shared by every
     * SharedTransition instance and stay until removeRoundCornerChange; keyed by transition name,
     * first is the start radius and second the end radius, read once per element in
     * createAnimator.
     */
    private static final ArrayMap<String, Pair<Float, Float>> roundCornerChanges = new ArrayMap<>();

    /**
     * Start of the remote window animation on the SystemClock.elapsedRealtime clock, which is what
     * createAnimator and every frame compare it with; stays 0 until updateTransitionValue accepts
     * a bundle.
     */
    private long remoteStartTime = 0;

    /**
     * Length in ms of the remote window animation; divisor for the remote linear progress computed
     * each frame.
     */
    private long remoteDuration = 500;

    /**
     * Remote window rect at the start of its animation; updateTransitionValue copies into this
     * instance rather than replacing it, so references taken elsewhere stay current.
     */
    private RectF startWindowRect = new RectF(0, 0, 0, 0);

    /**
     * Remote window rect at the end; its width is the reference for every window scale, so a
     * near-zero width is rejected in updateTransitionValue.
     */
    private RectF endWindowRect = new RectF(0, 0, 0, 0);

    /**
     * Curve looked up by name in updateTransitionValue and used for both remote window progress
     * and element progress; it is null until that method has run.
     */
    private PathInterpolator interpolator;

    /**
     * Gate for updateAnimatorFrame: while false, each frame only hides the end view and computes
     * nothing else.
     */
    private boolean hasReceivedRemoteInfo = false;

    /**
     * Total local duration in ms; createAnimator subtracts the time already passed since
     * remoteStartTime to get the animator's own length, and the frame update measures linear
     * progress against it.
     */
    private long duration = 500;

    /**
     * Play time of the first frame that ran with remote info, -1 meaning none yet. It is shared by
     * all element animators, so the earliest frame of any element sets it, and both linear
     * progress and the background fade are measured from it.
     */
    private long firstCurrentPlayTime = -1;

    /**
     * Pixels subtracted from the top and bottom of every start rect in addElementsSnapshot.
     */
    private int statusBarHeight = 0;

    private final ArgbEvaluator argbEvaluator = new ArgbEvaluator();

    private boolean debugLogEnabled = false;

    /**
     * Set to true by isWindowActivityTransition and reported by isTransitionCoordinatorCreate;
     * nothing here sets it back to false.
     */
    private boolean windowActivityTransition = false;

    int runningAnimatorCount = 0;

    /**
     * When false, addElementsSnapshot shifts start rects up by the platform status_bar_height
     * dimension in addition to statusBarHeight.
     */
    private boolean fullScreen = true;

    private AnimationMode animationMode = AnimationMode.FIRST_FRAME;

    /**
     * Weak reference to the activity; each method here that needs it checks get() for null and
     * returns early.
     */
    private final WeakReference activityRef;

    private final HnSharedElementEnterCallback enterCallback;

    /**
     * Transition name of the main element: the frame update never moves or scales it, in
     * FIRST_FRAME its ViewGroup children fade in instead, and its snapshot is inset instead of
     * fitted to the view.
     */
    private String mainTransitionName;

    /**
     * Screen rect of the notification background; drawRejectSnapshot offsets drawing by its origin
     * and refuses to draw while it is empty.
     */
    private final RectF notificationRect = new RectF();

    /**
     * Snapshots keyed by transition name, filled in captureStartValues and removed one at a time
     * by addElementsSnapshot, so each bitmap reaches the overlay at most once; onTimeout clears
     * what is left.
     */
    final HashMap snapshotBitmaps = new HashMap();

    private BitmapDrawable notificationDrawable;

    /**
     * Bitmap behind both backgroundCanvas and notificationDrawable; addNotificationBackground
     * replaces it with a scaled copy and removeNotificationBackground recycles it.
     */
    private Bitmap notificationScreenshot;

    /**
     * Canvas drawing into notificationScreenshot; created by updateBackground and set to null
     * whenever that bitmap is replaced or recycled, which disables drawRejectSnapshot.
     */
    private Canvas backgroundCanvas;

    /**
     * True once removeNotificationBackground has run; it makes that method run at most once per
     * background and stops the per-frame fade block, and addNotificationBackground sets it back to
     * false.
     */
    private boolean backgroundRemoved = false;

    /**
     * Number of frames, across all elements, whose computed fade alpha reached zero; the third one
     * removes the notification background.
     */
    private int removedSnapshotCount = 0;

    /**
     * Scratch objects reused by mapViewToGlobalRect and fitDrawableToView; their contents are only
     * meaningful until the next call.
     */
    private final RectF tempRect = new RectF();

    private final Matrix tempMatrix = new Matrix();

    /**
     * Posted on the main-thread handler 100 ms after addNotificationBackground and cancelled when
     * createAnimator builds an animator.
     */
    private final DelayedEngineTask timeoutRunnable = new DelayedEngineTask(this, 0);

    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Constructor
     *
     * @param activity The Activity that uses this transition
     */
    public SharedTransition(Activity activity) {
        // The enter callback receives this transition and is installed on the activity straight
        // away; setMainTransitionName and setNeedAddBackground forward their values to it.
        enterCallback = new HnSharedElementEnterCallback(this);
        activity.setEnterSharedElementCallback(enterCallback);
        activityRef = new WeakReference(activity);
    }

    /**
     * Runs on every update of one element's animator. It stores four progress values in the
     * element's state: remote linear and curved progress from wall-clock time since
     * remoteStartTime, and local linear and curved progress from animator play time since the
     * first frame. It then moves, scales, recolours or fades the end view depending on animation
     * mode, TextView or not, and main element or not, and finally fades snapshots and background.
     * startLinearFraction is the share of duration already gone when the animator was created,
     * startRectWidth the start rect's width.
     */
    public static void updateAnimatorFrame(SharedTransition transition, SharedElementState state,
                                           float startLinearFraction, long animDuration, float startRectWidth,
                                           boolean isMainTransition, ViewOverlay overlay, ValueAnimator animator) {
        // Without the remote window geometry there is nothing to align to, so the end view is only
        // hidden for this frame.
        if (!transition.hasReceivedRemoteInfo) {
            state.view.setAlpha(0.0f);
            if (transition.debugLogEnabled) {
                Log.i("SharedTransition", "createAnimator: animator.addUpdateListener, !mReceived, return");
            }
            return;
        }
        // state.startTime holds this frame's wall-clock time and state.duration the animator's
        // play time.
        state.startTime = SystemClock.elapsedRealtime();
        state.duration = animator.getCurrentPlayTime();
        // Only the very first frame with remote info, from any element, records the reference play
        // time.
        if (transition.firstCurrentPlayTime == -1) {
            transition.firstCurrentPlayTime = state.duration;
            if (transition.debugLogEnabled) {
                Log.i("SharedTransition",
                        "createAnimator: mFirstCurrentPlayTime: " + transition.firstCurrentPlayTime);
            }
        }
        // state.delay is the time since the remote animation started and state.scaleX its linear
        // fraction: with remoteDuration 500 and 250 ms elapsed it is 0.5; before the start or
        // after the end it clamps to 0 or 1.
        state.delay = state.startTime - transition.remoteStartTime;
        state.scaleX = clamp01((float) state.delay / transition.remoteDuration);

        // state.scaleY keeps the curved remote progress, used to place the remote window rect.
        float remoteProgress = transition.interpolator.getInterpolation(state.scaleX);
        state.scaleY = remoteProgress;

        RectF startWindowRect = transition.startWindowRect;
        RectF endWindowRect = transition.endWindowRect;
        RectF remoteWindowRect = state.endBounds;

        // The remote window keeps its center and scales its width around it.
        float startCenterX = (startWindowRect.left + startWindowRect.right) / 2.0f;
        // Center X moves from the start window's center to the end window's by remote progress:
        // start center 270, end center 540 and progress 0.5 give 405.
        float remoteCenterX =
                ((endWindowRect.left + endWindowRect.right) / 2.0f - startCenterX) * remoteProgress + startCenterX;
        float startWidth = startWindowRect.width();
        // Width grows the same way: start width 540, end width 1080 and progress 0.5 give 810, so
        // a half width of 405 and, with center 405, a rect from 0 to 810.
        float remoteHalfWidth = ((endWindowRect.width() - startWidth) * remoteProgress + startWidth) / 2.0f;
        float remoteTop = MathUtils.interpolate(endWindowRect.top, startWindowRect.top, remoteProgress,
                startWindowRect.top);
        float remoteBottom = MathUtils.interpolate(endWindowRect.bottom, startWindowRect.bottom, remoteProgress,
                startWindowRect.bottom);
        // state.endBounds is reused every frame to hold the remote window's current rect.
        remoteWindowRect.set(remoteCenterX - remoteHalfWidth, remoteTop, remoteCenterX + remoteHalfWidth,
                remoteBottom);
        // state.width is the element's linear progress from the first frame to the full duration:
        // duration 500, first frame at 16 and play time 258 give 242 / 484 = 0.5. When duration
        // equals the first play time the division would be by zero, so the value is 1.
        state.width =
                transition.duration == transition.firstCurrentPlayTime ? 1.0f
                        : clamp01((float) (state.duration - transition.firstCurrentPlayTime)
                        / (transition.duration - transition.firstCurrentPlayTime));

        // Progress of the interpolated curve, starting from the already elapsed fraction.
        PathInterpolator interpolator = transition.interpolator;
        float startFraction = interpolator.getInterpolation(startLinearFraction);
        float currentProgress = 1.0f;
        // If the already elapsed fraction sits at the top of the curve, the rescaling below would
        // divide by zero, so progress stays 1.
        if (startFraction == 1.0f) {
            Log.i("SharedTransition", "getFractionWithDelay: startFraction == 1, return 1");
        } else {
            // The curve is read at the elapsed fraction plus local progress and rescaled so it
            // runs from 0 to 1 over what is left: a curve value of 0.4 at the start and 0.7 now
            // gives (0.7 - 0.4) / 0.6 = 0.5.
            currentProgress = clamp01(
                    (interpolator.getInterpolation(state.width + startLinearFraction) - startFraction)
                    / (1.0f - startFraction));
        }
        state.height = currentProgress;

        // state.startBounds receives the element's current global rect, each edge moved from
        // state.startRect toward state.endRect by linear progress, not by the curved one.
        RectF stateStartRect = state.startRect;
        RectF stateEndRect = state.endRect;
        float linearProgress = state.width;
        RectF currentRect = state.startBounds;
        float currentTop = MathUtils.interpolate(stateEndRect.top, stateStartRect.top, linearProgress,
                stateStartRect.top);
        float currentBottom = MathUtils.interpolate(stateEndRect.bottom, stateStartRect.bottom, linearProgress,
                stateStartRect.bottom);
        float currentLeft = MathUtils.interpolate(stateEndRect.left, stateStartRect.left, linearProgress,
                stateStartRect.left);
        // Right edge worked through: start 100, end 500 and linear progress 0.25 give 100 + 400 *
        // 0.25 = 200.
        float currentRight = (stateEndRect.right - stateStartRect.right) * linearProgress + stateStartRect.right;
        currentRect.set(currentLeft, currentTop, currentRight, currentBottom);
        // For animators longer than 150 ms, state.alpha, the text colour blend in FIRST_FRAME, is
        // the curve read at play time over 150, so 75 ms reads it at 0.5 and 150 ms reaches full;
        // shorter animators reuse the curved progress.
        float alphaLimitTime = 150.0f;
        if (animDuration > alphaLimitTime) {
            state.alpha =
                    transition.interpolator.getInterpolation(clamp01(state.duration / alphaLimitTime));
        } else {
            state.alpha = state.height;
        }
        // state.radius follows fadeInterpolator over the first 200 ms of play time the same way;
        // shorter animators again reuse the curved progress.
        float radiusLimitTime = 200.0f;
        if (animDuration > radiusLimitTime) {
            state.radius =
                    fadeInterpolator.getInterpolation(clamp01(state.duration / radiusLimitTime));
        } else {
            state.radius = state.height;
        }

        if (transition.debugLogEnabled) {
            Log.v("SharedTransition",
                    "createAnimator: currentTime: " + state.startTime + ", currentPlayTime: " + state.duration
                    + ", remotePlayTime: " + state.delay + ", startLinearFraction: " + startLinearFraction
                    + ", currentLinearProgress: " + state.width + ", currentProgress: " + state.height
                    + ", remoteLinearProgress: " + state.scaleX + ", remoteProgress: " + state.scaleY
                    + ", currentRect: " + currentRect + ", remoteWindowRect; " + remoteWindowRect);
        }
        // Start scale is the start rect width over the end view width, e.g. 100 / 400 = 0.25, the
        // factor the end view needs to cover the start rect.
        state.startScale = startRectWidth / state.endWidth;
        positionInterpolator.getInterpolation(state.width);
        float startScale = state.startScale;
        float scale = MathUtils.interpolate(1.0f, startScale, state.height, startScale);
        state.endWindowWidth = transition.endWindowRect.width();
        // Current window scale is the remote window's current width over its final width, e.g. 810
        // / 1080 = 0.75, stored in state.translationZ. Dividing the element scale by it gives
        // state.currentRealScale, the scale inside a window that is itself drawn scaled.
        float currentWindowScale = remoteWindowRect.width() / state.endWindowWidth;
        state.translationZ = currentWindowScale;
        state.currentRealScale = scale / currentWindowScale;
        // FIRST_FRAME derives positions from the start rect and start window rect only, not from
        // the remote window's current rect.
        if (transition.animationMode == AnimationMode.FIRST_FRAME) {
            if (!(state.view instanceof TextView)) {
                if (!isMainTransition) {
                    // The start rect is mapped into end-window coordinates: a start window at left
                    // 100 and 540 wide, against an end window 1080 wide, gives startWindowScale
                    // 0.5, so a start center X of 200 becomes (200 - 100) / 0.5 = 200.
                    float startWindowWidth = transition.startWindowRect.width();
                    float startWindowScale = startWindowWidth / state.endWindowWidth;
                    float startRealScale = state.startScale / startWindowScale;
                    float currentScale = MathUtils.interpolate(1.0f, startRealScale, state.height, startRealScale);
                    float startRealCenterX =
                            (state.startRect.centerX() - transition.startWindowRect.left) / startWindowScale;
                    float startRealCenterY =
                            (state.startRect.centerY() - transition.startWindowRect.top) / startWindowScale;
                    // An end-sized view centered on that point is converted from screen to parent
                    // coordinates, minus endRect.left plus the view's own x, giving the position
                    // the view starts from before moving toward endX and endY.
                    float startRealLeft = startRealCenterX - state.endWidth / 2.0F;
                    float startRealTop = startRealCenterY - state.endHeight / 2.0F;
                    float startXOnEndWindow = startRealLeft - state.endRect.left + state.endX;
                    float startYOnEndWindow = startRealTop - state.endRect.top + state.endY;
                    float x = MathUtils.interpolate(state.endX, startXOnEndWindow, state.height, startXOnEndWindow);
                    float y = MathUtils.interpolate(state.endY, startYOnEndWindow, state.height, startYOnEndWindow);
                    state.view.setX(x);
                    state.view.setY(y);
                    state.view.setScaleX(currentScale);
                    state.view.setScaleY(currentScale);
                    if (transition.debugLogEnabled) {
                        Log.v("SharedTransition",
                                "startWindowWidth: " + startWindowWidth + ", startWindowScale: " + startWindowScale
                                + ", startRealScale: " + startRealScale + ", startRealCenterX: " + startRealCenterX
                                + ", startRealCenterY: " + startRealCenterY + ", startRealLeft: " + startRealLeft
                                + ", startRealTop: " + startRealTop + ", startRealScale: " + startRealScale);
                    }
                } else {
                    // The main element stays in place; only the children recorded in
                    // createAnimator fade, each scaled from its own starting alpha by
                    // state.radius.
                    applyAlphaToViews(state.extras, state.radius);
                }
                // When both radii from setRoundCornerChange are non-negative the snapshot's corner
                // radius follows curved progress; otherwise the snapshot alpha is driven from
                // state.radius instead.
                if (state.drawable != null) {
                    if (state.startProgress >= 0.0F && state.endProgress >= 0.0F) {
                        state.drawable.setCornerRadius(
                                (int) MathUtils.interpolate(state.endProgress, state.startProgress, state.height,
                                        state.startProgress));
                    } else {
                        state.drawable.setAlpha(
                                (int) MathUtils.interpolate(1.0f, state.radius, 255.0f, 0.0f));
                    }
                }
            } else {
                // Colour blends from state.textColor, the start colour, to state.paddingLeft, the
                // end colour, by state.alpha; ArgbEvaluator returns an Integer that is unboxed
                // here.
                TextView view = (TextView) state.view;
                int color = (Integer) transition.argbEvaluator.evaluate(
                        state.alpha, state.textColor, state.paddingLeft);
                if (transition.debugLogEnabled) {
                    Log.v("SharedTransition",
                            "updateAnimatorFirstFrameMode: text: " + view.getText()
                            + ", data.currentTextViewColorProgress: " + state.alpha
                            + ", color: " + formatColor(color)
                            + ", data.startTextColor: " + formatColor(state.textColor)
                            + ", data.endTextColor: " + formatColor(state.paddingLeft));
                }
                view.setTextColor(color);
                float startWindowScale = transition.startWindowRect.width() / state.endWindowWidth;
                // Start text size as seen inside the end window.
                float startRealTextSize = state.textSize / startWindowScale;
                float currentTextSize = MathUtils.interpolate(state.lineSpacing, startRealTextSize, state.height,
                        startRealTextSize);
                // Text is scaled by current size over end size: a 20 px start size in a window at
                // scale 0.5 is 40 px in end-window terms, which against a 40 px end size means a
                // scale of 1 at the start; the main element keeps its scale.
                if (!isMainTransition) {
                    float textScale = currentTextSize / state.lineSpacing;
                    view.setScaleX(textScale);
                    view.setScaleY(textScale);
                }
                // FIRST_FRAME uses the gravity captured on the start side, whereas EACH_FRAME
                // reads the end view's current gravity.
                int gravity = state.gravity;
                // 8388611 / 8388659: start (and top), 8388613: end, 17: center
                boolean isStartGravity = gravity == 8388611 || gravity == 8388659;
                // Left-anchored text: start gravity in LTR or end gravity in RTL, with
                // state.isCaptured holding the RTL flag set in addElementsSnapshot; the left edge
                // of the text tracks the start rect's left edge.
                if (isStartGravity && !state.isCaptured || gravity == 8388613 && state.isCaptured) {
                    if (!isMainTransition) {
                        float startRealLeft =
                                (state.startRect.left - transition.startWindowRect.left) / startWindowScale;
                        float startRealTop =
                                (state.startRect.centerY() - transition.startWindowRect.top) / startWindowScale
                                - state.endHeight * startWindowScale / 2.0F;
                        // setScaleX scales around the view's pivot, by default its center, so text
                        // scaled by r moves its left edge inward by (1 - r) * width / 2;
                        // subtracting that keeps the scaled text's left edge on the start rect's,
                        // e.g. r 0.5 and width 200 shift by 50.
                        float startXOnEndWindow = startRealLeft - state.endRect.left + state.endX
                                                  - (1.0F - startRealTextSize / state.lineSpacing)
                                                    * state.endWidth / 2.0F;
                        float startYOnEndWindow = startRealTop - state.endRect.top + state.endY;
                        float x = MathUtils.interpolate(state.endX, startXOnEndWindow, state.height,
                                startXOnEndWindow);
                        float y = MathUtils.interpolate(state.endY, startYOnEndWindow, state.height,
                                startYOnEndWindow);
                        state.view.setX(x);
                        state.view.setY(y);
                        if (transition.debugLogEnabled) {
                            Log.v("SharedTransition",
                                    "updateAnimatorFirstFrameMode: TextView on the left, startXOnEndWindow: "
                                    + startXOnEndWindow + ", startYOnEndWindow: " + startYOnEndWindow
                                    + ", data.endX: " + state.endX + ", data.endY: " + state.endY
                                    + ", currentLinearProgress: " + state.width + ", currentProgress: "
                                    + state.height + ", x: " + x + ", y: " + y
                                    + ", startWindowScale: " + startWindowScale + ", startRealTextSize: "
                                    + startRealTextSize);
                        }
                    }
                } else if (!isStartGravity && gravity != 8388613) {
                    if (gravity == 17) {
                        if (!isMainTransition) {
                            float startRealCenterX =
                                    (state.startRect.centerX() - transition.startWindowRect.left) / startWindowScale;
                            float startRealCenterY =
                                    (state.startRect.centerY() - transition.startWindowRect.top) / startWindowScale;
                            float startRealLeft = startRealCenterX - state.endWidth / 2.0F;
                            float startRealTop = startRealCenterY - state.endHeight * startWindowScale / 2.0F;
                            float startXOnEndWindow = startRealLeft - state.endRect.left + state.endX;
                            float startYOnEndWindow = startRealTop - state.endRect.top + state.endY;
                            float x = MathUtils.interpolate(state.endX, startXOnEndWindow, state.height,
                                    startXOnEndWindow);
                            float y = MathUtils.interpolate(state.endY, startYOnEndWindow, state.height,
                                    startYOnEndWindow);
                            state.view.setX(x);
                            state.view.setY(y);
                            if (transition.debugLogEnabled) {
                                Log.v("SharedTransition",
                                        "updateAnimatorFirstFrameMode: TextView in the center, startXOnEndWindow: "
                                        + startXOnEndWindow + ", startYOnEndWindow: " + startYOnEndWindow
                                        + ", data.endX: " + state.endX + ", data.endY: " + state.endY
                                        + ", currentLinearProgress: " + state.width + ", currentProgress: "
                                        + state.height + ", x: " + x + ", y: " + y);
                            }
                        }
                    } else if (transition.debugLogEnabled) {
                        Log.v("SharedTransition",
                                "updateAnimatorFirstFrameMode: gravity: " + gravity + ", isRtl: " + state.isCaptured);
                    }
                } else if (!isMainTransition) {
                    float startRealLeft =
                            (state.startRect.right - transition.startWindowRect.left) / startWindowScale
                            - state.endWidth;
                    float startRealTop =
                            (state.startRect.centerY() - transition.startWindowRect.top) / startWindowScale
                            - state.endHeight * startWindowScale / 2.0F;
                    float startXOnEndWindow =
                            (1.0F - startRealTextSize / state.lineSpacing) * state.endWidth / 2.0F
                            + (startRealLeft - state.endRect.left + state.endX);
                    float startYOnEndWindow = startRealTop - state.endRect.top + state.endY;
                    float x = MathUtils.interpolate(state.endX, startXOnEndWindow, state.height, startXOnEndWindow);
                    float y = MathUtils.interpolate(state.endY, startYOnEndWindow, state.height, startYOnEndWindow);
                    state.view.setX(x);
                    state.view.setY(y);
                    if (transition.debugLogEnabled) {
                        Log.v("SharedTransition",
                                "updateAnimatorFirstFrameMode: TextView on the right, startXOnEndWindow: "
                                + startXOnEndWindow + ", startYOnEndWindow: " + startYOnEndWindow
                                + ", data.endX: " + state.endX + ", data.endY: " + state.endY
                                + ", currentLinearProgress: " + state.width + ", currentProgress: "
                                + state.height + ", x: " + x + ", y: " + y);
                    }
                }
            }
        } else if (transition.animationMode == AnimationMode.EACH_FRAME) {
            if (!(state.view instanceof TextView)) {
                float currentCenterX = 0;
                float currentCenterY = 0;
                float currentRealLeft = 0;
                float currentRealTop = 0;
                float x = 0;
                float y = 0;
                if (!isMainTransition) {
                    currentCenterX = (currentRect.left + currentRect.right) / 2.0f;
                    currentCenterY = (currentRect.top + currentRect.bottom) / 2.0f;
                    // Example: a remote window at left 0 with scale 0.75 and a current center X of
                    // 300 give an end-window center of 400.
                    float currentRealCenterX = (currentCenterX - remoteWindowRect.left) / currentWindowScale;
                    float currentRealCenterY = (currentCenterY - remoteWindowRect.top) / currentWindowScale;
                    currentRealLeft = currentRealCenterX - state.endWidth / 2.0f;
                    currentRealTop = currentRealCenterY - state.endHeight / 2.0f;
                    y = state.endY + (currentRealTop - state.endRect.top);
                    x = currentRealLeft - state.endRect.left + state.endX;
                    // Once play time reaches the full duration the view is placed at exactly its
                    // laid-out endX and endY instead of the mapped value.
                    state.view.setX(state.duration >= transition.duration ? state.endX : x);
                    state.view.setY(state.duration >= transition.duration ? state.endY
                            : currentRealTop - state.endRect.top + state.endY);
                    state.view.setScaleX(state.currentRealScale);
                    state.view.setScaleY(state.currentRealScale);
                }
                if (state.drawable != null) {
                    if (state.startProgress >= 0.0F && state.endProgress >= 0.0F) {
                        state.drawable.setCornerRadius(
                                (int) MathUtils.interpolate(state.endProgress, state.startProgress, state.height,
                                        state.startProgress));
                    } else {
                        // Without a corner pair the snapshot alpha follows curved progress in this
                        // mode rather than state.radius.
                        state.drawable.setAlpha(
                                (int) MathUtils.interpolate(1.0F, state.height, 255.0F, 0.0F));
                    }
                }
                if (transition.debugLogEnabled) {
                    Log.i("SharedTransition",
                            "createAnimator: remoteStartTime: " + transition.remoteStartTime + ", currentTime: "
                            + state.startTime + ", currentPlayTime: " + state.duration
                            + ", remotePlayTime: " + state.delay + ", currentProgress: "
                            + state.height + ", remoteLinearProgress: " + state.scaleX
                            + ", remoteProgress: " + state.scaleY + ", currentRect: " + currentRect
                            + ", remoteWindowRect; " + remoteWindowRect
                            + ", currentWindowScale: " + state.translationZ
                            + ", currentRealScale: " + state.currentRealScale
                            + ", currentRealLeft: " + currentRealLeft + ", currentRealTop: "
                            + currentRealTop + ", x: " + x + ", y: " + y + ", endX: "
                            + state.endX + ", endY: " + state.endY + ", currentCenterX: "
                            + currentCenterX + ", currentCenterY: " + currentCenterY);
                }
            } else {
                TextView view = (TextView) state.view;
                // In this mode the text colour blends by curved progress rather than by the 150 ms
                // alpha ramp.
                int color =
                        (Integer) transition.argbEvaluator.evaluate(
                                state.height, state.textColor, state.paddingLeft);
                if (transition.debugLogEnabled) {
                    Log.i("SharedTransition",
                            "updateAnimatorEachFrameMode: text: " + view.getText() + ", data.currentProgress: "
                            + state.height + ", color: " + formatColor(color)
                            + ", data.startTextColor: " + formatColor(state.textColor)
                            + ", data.endTextColor: " + formatColor(state.paddingLeft));
                }
                // Text size moves linearly from start size to end size and is expressed as a scale
                // of the end size: start 20, end 40 and linear progress 0.5 give 30 / 40 = 0.75.
                float textScale =
                        ((state.lineSpacing - state.textSize) * state.width + state.textSize) / state.lineSpacing;
                if (!isMainTransition) {
                    view.setScaleX(textScale);
                    view.setScaleY(textScale);
                }
                int gravity = view.getGravity();
                boolean isStartGravity = gravity == 8388611 || gravity == 8388659;
                if (isStartGravity && !state.isCaptured || gravity == 8388613 && state.isCaptured) {
                    if (!isMainTransition) {
                        // The left offset inside the remote window is divided by its current scale
                        // to get the left edge in end-window coordinates.
                        float currentLeftOffset = currentRect.left - remoteWindowRect.left;
                        float currentRealTop =
                                ((currentRect.top + currentRect.bottom) / 2.0f - remoteWindowRect.top)
                                / state.translationZ - state.endHeight / 2.0f;
                        state.view.setX(
                                state.duration >= transition.duration ? state.endX
                                        : currentLeftOffset / state.translationZ - state.endRect.left + state.endX);
                        state.view.setY(
                                state.duration >= transition.duration ? state.endY
                                        : state.endY + (currentRealTop - state.endRect.top));
                    }
                } else if (!isStartGravity && gravity != 8388613) {
                    if (gravity == 17) {
                        if (!isMainTransition) {
                            float currentCenterX = (currentRect.left + currentRect.right) / 2.0f;
                            float currentCenterY = (currentRect.top + currentRect.bottom) / 2.0f;
                            float currentRealCenterY = (currentCenterY - remoteWindowRect.top) / state.translationZ;
                            float currentRealLeft =
                                    (currentCenterX - remoteWindowRect.left) / state.translationZ
                                    - state.endWidth / 2.0f;
                            float currentRealTop = currentRealCenterY - state.endHeight / 2.0f;
                            state.view.setX(
                                    state.duration >= transition.duration ? state.endX
                                            : currentRealLeft - state.endRect.left + state.endX);
                            state.view.setY(
                                    state.duration >= transition.duration ? state.endY
                                            : state.endY + (currentRealTop - state.endRect.top));
                        }
                    } else if (transition.debugLogEnabled) {
                        Log.i("SharedTransition",
                                "updateAnimatorEachFrameMode: gravity: " + gravity + ", isRtl: " + state.isCaptured);
                    }
                } else if (!isMainTransition) {
                    // For right-anchored text the view's own laid-out width is subtracted from the
                    // mapped right edge.
                    float currentRealLeft =
                            (currentRect.right - remoteWindowRect.left) / state.translationZ - view.getWidth();
                    float currentRealTop =
                            ((currentRect.top + currentRect.bottom) / 2.0f - remoteWindowRect.top)
                            / state.translationZ - state.endHeight / 2.0f;
                    state.view.setX(
                            state.duration >= transition.duration ? state.endX
                                    : currentRealLeft - state.endRect.left + state.endX);
                    state.view.setY(
                            state.duration >= transition.duration ? state.endY
                                    : currentRealTop - state.endRect.top + state.endY);
                }
            }
        }
        // Non-main snapshots follow their view every frame; the main snapshot keeps the inset
        // bounds set in addElementsSnapshot.
        if (!isMainTransition) {
            transition.fitDrawableToView(state.drawable, state.view);
        }
        if (!transition.backgroundRemoved) {
            // Fade out the background and snapshots within 100 ms after the first frame.
            int alpha = Math.max(Math.min(Math.round(
                    (1.0f - (state.duration - transition.firstCurrentPlayTime) / 100.0f) * 255.0f), 255), 0);
            if (transition.notificationDrawable != null) {
                transition.notificationDrawable.setAlpha(alpha);
            }
            if (state.drawable != null) {
                state.drawable.setAlpha(alpha);
            }
            // Each frame with zero alpha bumps the shared counter and drops this element's
            // snapshot from the overlay; the third such frame removes the notification background,
            // which sets backgroundRemoved and ends this block for all elements.
            if (alpha == 0) {
                transition.removedSnapshotCount++;
                if (state.drawable != null) {
                    overlay.remove(state.drawable);
                    state.drawable = null;
                }
                if (transition.removedSnapshotCount >= 3) {
                    transition.removeNotificationBackground(overlay);
                }
            }
        }
    }

    /**
     * Discards snapshots that were never attached and removes the notification background from the
     * decor overlay, the latter only while the activity is still reachable.
     */
    public static void onTimeout(SharedTransition transition) {
        Log.w("SharedTransition", "timed out, remove snapshots");
        transition.snapshotBitmaps.clear();
        Activity activity = (Activity) transition.activityRef.get();
        if (activity != null) {
            transition.removeNotificationBackground(activity.getWindow().getDecorView().getOverlay());
        }
    }

    /**
     * NaN passes through unchanged, since both comparisons are false for it.
     */
    private static float clamp01(float value) {
        if (value < 0.0f) {
            return 0.0f;
        }
        return value > 1.0f ? 1.0f : value;
    }

    /**
     * Prints the colour as eight uppercase hex digits with Locale.ROOT, so the digits stay ASCII
     * in any locale, e.g. -1 becomes 0xFFFFFFFF.
     */
    private static String formatColor(int color) {
        return String.format(Locale.ROOT, "0x%08X", color);
    }

    /**
     * Maps the view's local bounds through its full transform to screen space, so the view's own
     * translation and scale and those of its ancestors all show in outRect.
     */
    private void mapViewToGlobalRect(View view, RectF outRect) {
        tempMatrix.reset();
        view.transformMatrixToGlobal(tempMatrix);
        outRect.set(0f, 0f, view.getWidth(), view.getHeight());
        tempMatrix.mapRect(outRect);
    }

    /**
     * Places the snapshot at the view's screen rect, matching its height and keeping the bitmap's
     * aspect ratio: a 50 px tall rect and a 200 x 100 bitmap give scale 0.5 and a drawable 100 px
     * wide, whatever the view's width. Without a bitmap the full rect is used; null arguments do
     * nothing.
     */
    private void fitDrawableToView(RoundedBitmapDrawable drawable, View view) {
        if (drawable == null || view == null) return;

        RectF rect = tempRect;
        mapViewToGlobalRect(view, rect);

        Bitmap bitmap = drawable.getBitmap();
        if (bitmap != null) {
            float scale = rect.height() / bitmap.getHeight();
            drawable.setBounds(
                    (int) rect.left,
                    (int) rect.top,
                    (int) (bitmap.getWidth() * scale + rect.left),
                    (int) rect.bottom);
        } else {
            drawable.setBounds(
                    (int) rect.left,
                    (int) rect.top,
                    (int) rect.right,
                    (int) rect.bottom);
        }
    }

    /**
     * Remove notification background and free resource.
     */
    final void removeNotificationBackground(ViewOverlay overlay) {
        // Runs at most once per background; it also recycles the screenshot, after which
        // addNotificationBackground finds no screenshot and drawRejectSnapshot no canvas until
        // updateBackground supplies new ones.
        if (backgroundRemoved) {
            return;
        }
        Log.i("SharedTransition", "remove notification background.");

        if (notificationDrawable != null) {
            overlay.remove(notificationDrawable);
            notificationDrawable = null;
        }
        backgroundCanvas = null;
        if (notificationScreenshot != null) {
            notificationScreenshot.recycle();
            notificationScreenshot = null;
        }
        notificationRect.setEmpty();
        backgroundRemoved = true;
    }

    /**
     * Set the alpha for view and its sub views.
     *
     * @param extras             The views to be applied the alpha.
     * @param calculatedProgress The progress to calculate the alpha.
     */
    static void applyAlphaToViews(ArrayMap<View, Float> extras, float calculatedProgress) {
        // Worked example: a child recorded with alpha 0.8 and progress 0.5 ends up at 0.4; null
        // keys are skipped.
        if (extras == null) {
            return;
        }
        for (Map.Entry<View, Float> entry : extras.entrySet()) {
            View view = entry.getKey();
            float initAlpha = entry.getValue();
            if (view != null) {
                view.setAlpha(initAlpha * calculatedProgress);
            }
        }
    }

    /**
     * Capture the position and alpha for an end scene.
     *
     * @param values The TransitionValues contains the properties data
     */
    @Override
    public void captureEndValues(TransitionValues values) {
        // Records the end view's screen rect and alpha, plus text size, gravity and current colour
        // for a TextView; these keys mirror the ones captureStartValues fills.
        View view = values.view;
        RectF endRect = new RectF();
        mapViewToGlobalRect(view, endRect);
        float alpha = view.getAlpha();
        if (!TextUtils.isEmpty(view.getTransitionName())) {
            Log.i("SharedTransition",
                    "captureEndValues: position: " + endRect + ", alpha: " + alpha + ", name: "
                    + view.getTransitionName());
        }
        values.values.put("position", endRect);
        values.values.put("alpha", alpha);
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            float endTextSize = textView.getTextSize();
            int endGravity = textView.getGravity();
            int endTextColor = textView.getCurrentTextColor();
            values.values.put("textView_textSize", endTextSize);
            values.values.put("textView_gravity", endGravity);
            values.values.put("textView_textColor", endTextColor);
        }
    }

    /**
     * Capture the position and snapshot data for a start scene.
     *
     * @param values The TransitionValues contains the properties data
     */
    @Override
    public void captureStartValues(TransitionValues values) {
        // Only views carrying a Bundle under R.id.share_element_info record anything; for the rest
        // no position is stored and createAnimator returns null.
        Object infoObj = values.view.getTag(R.id.share_element_info);
        if (!(infoObj instanceof Bundle)) {
            return;
        }
        Bundle info = (Bundle) infoObj;
        RectF startRect = (RectF) info.getParcelable("honor.start_position");
        Log.i("SharedTransition", "captureStartValues: position: " + startRect);
        values.values.put("position", startRect);
        View view = values.view;
        if (view instanceof TextView) {
            float startTextSize = info.getFloat("honor.textview_textsize");
            int startTextGravity = info.getInt("honor.textview_gravity");
            int startTextColor = info.getInt("honor.textview_textcolor");
            Parcelable originalData = info.getParcelable("honor.original_data");
            values.values.put("textView_textSize", startTextSize);
            values.values.put("textView_gravity", startTextGravity);
            values.values.put("textView_textColor", startTextColor);
            // keep the TextView snapshot for the overlay drawable
            if (originalData instanceof Bitmap) {
                snapshotBitmaps.put(view.getTransitionName(), (Bitmap) originalData);
            }
        } else {
            Parcelable parcelable = info.getParcelable("honor.original_data");
            Log.i("SharedTransition", "captureStartValues: parcel: " + parcelable);
            // A bitmap in the nested Bundle wins; otherwise a hardware buffer is wrapped, with a
            // colour space picked by its index in ColorSpace.Named, or null when that index is out
            // of range.
            if (parcelable instanceof Bundle) {
                Bundle imageInfo = (Bundle) parcelable;
                Bitmap bitmap = (Bitmap) imageInfo.getParcelable("sharedElement:snapshot:bitmap");
                if (bitmap != null) {
                    Log.i("SharedTransition", "captureStartValues: bitmap: " + bitmap);
                } else {
                    HardwareBuffer enterHardwareBuffer =
                            (HardwareBuffer) imageInfo.getParcelable("sharedElement:snapshot:hardwareBuffer");
                    int enterColorSpace = imageInfo.getInt("sharedElement:snapshot:colorSpace");
                    Log.i("SharedTransition",
                            "captureStartValues: hardwareBuffer: " + enterHardwareBuffer
                            + ", colorSpaceId: " + enterColorSpace);
                    ColorSpace colorSpace = null;
                    if (enterColorSpace >= 0 && enterColorSpace < ColorSpace.Named.values().length) {
                        colorSpace = ColorSpace.get(ColorSpace.Named.values()[enterColorSpace]);
                    }
                    if (enterHardwareBuffer != null) {
                        bitmap = Bitmap.wrapHardwareBuffer(enterHardwareBuffer, colorSpace);
                    }
                }
                // A snapshot from the nested Bundle is kept only when the start rect exists,
                // whereas a plain Bitmap below is kept without that check.
                if (bitmap != null && startRect != null) {
                    values.values.put("imageView_bitmap", bitmap);
                    snapshotBitmaps.put(view.getTransitionName(), bitmap);
                }
            } else if (parcelable instanceof Bitmap) {
                Bitmap originBitmap = (Bitmap) parcelable;
                values.values.put("imageView_bitmap", originBitmap);
                snapshotBitmaps.put(view.getTransitionName(), originBitmap);
            }
        }
    }

    /**
     * Create an animator to execute the transition for using {@link ValueAnimator}
     *
     * @param sceneRoot   The root of the transition hierarchy.
     * @param startValues The TransitionValues captured from start scene.
     * @param endValues   The TransitionValues captured from end scene.
     * @return An animator to run the transition
     */
    @Override
    public Animator createAnimator(ViewGroup sceneRoot, TransitionValues startValues,
                                   TransitionValues endValues) {
        // Builds the animator in steps: validate both captures, build the element state and its
        // overlay snapshot, cancel the background timeout, collect text attributes and corner
        // radii, then size the animator to the time left of the remote animation. Any missing
        // capture, state or activity returns null, which means no animator for this element.
        if (startValues == null || endValues == null) {
            Log.w("SharedTransition", "createAnimator: startValues == null || endValues == null, return null");
            return null;
        }
        Object startPositionObject = startValues.values.get("position");
        Object endPositionObject = endValues.values.get("position");
        if (startPositionObject == null || endPositionObject == null) {
            Log.w("SharedTransition",
                    "createAnimator: startRectObject == null || endRectObject == null, return null");
            return null;
        }
        View view = startValues.view;
        View sharedView = endValues.view;
        SharedElementState data = addElementsSnapshot(view, sharedView);
        if (data == null) {
            Log.e("SharedTransition", "Animation data is null.");
            return null;
        }
        Log.d("SharedTransition",
                "createAnimator: mAnimationMode: " + animationMode + ", mCurrentDuration: " + duration
                + ", mIsDebugLogEnable: " + debugLogEnabled);
        Activity activity = (Activity) activityRef.get();
        if (activity == null) {
            Log.e("SharedTransition", "Activity is null! It's impossible to do transition.");
            return null;
        }
        // An animator is about to run, so the pending timeout posted by addNotificationBackground
        // is cancelled.
        handler.removeCallbacks(timeoutRunnable);

        float startWidth = data.startRect.width();
        String startTransitionName = startValues.view.getTransitionName();
        String endTransitionName = data.view.getTransitionName();
        Object endAlphaObj = endValues.values.get("alpha");
        float endAlpha = 1.0F;
        if (endAlphaObj != null) {
            endAlpha = (Float) endAlphaObj;
        }

        Log.i("SharedTransition",
                "createAnimator: startTransitionName: " + startTransitionName + ", endTransitionName: "
                + endTransitionName + ", startRect: " + data.startRect + ", endRect: " + data.endRect
                + ", alpha: " + endAlpha);

        // The main element is matched on the start view's transition name here, while
        // addElementsSnapshot matches on the end view's name.
        boolean isMainTransition =
                !TextUtils.isEmpty(mainTransitionName) && TextUtils.equals(mainTransitionName, startTransitionName);

        // Each child's current alpha is stored as its full value, so applyAlphaToViews can fade it
        // in up to that level.
        if (isMainTransition && data.view instanceof ViewGroup) {
            data.extras = new ArrayMap<>();
            ViewGroup viewGroup = (ViewGroup) data.view;
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                data.extras.put(viewGroup.getChildAt(i), viewGroup.getChildAt(i).getAlpha());
            }
        }

        ViewOverlay overlay = activity.getWindow().getDecorView().getOverlay();
        String btmView = data.view.getTransitionName();

        // A corner pair is picked up only if setRoundCornerChange ran for this name before the
        // animator is created.
        Pair<Float, Float> corners = roundCornerChanges.get(btmView);
        if (corners != null) {
            data.startProgress = corners.first;
            data.endProgress = corners.second;
        }

        // Missing attributes fall back to 1; a missing end size of 1 keeps the divisions by
        // state.lineSpacing in the frame update finite.
        Object startTextSizeObj = startValues.values.get("textView_textSize");
        data.textSize = startTextSizeObj == null ? 1.0F : (Float) startTextSizeObj;

        Object endTextSizeObj = endValues.values.get("textView_textSize");
        data.lineSpacing = endTextSizeObj == null ? 1.0f : (Float) endTextSizeObj;

        Object startGravityObj = startValues.values.get("textView_gravity");
        data.gravity = startGravityObj == null ? 1 : (Integer) startGravityObj;

        Object endGravityObj = endValues.values.get("textView_gravity");
        data.paddingTop = endGravityObj == null ? 1 : (Integer) endGravityObj;

        Object startTextColorObj = startValues.values.get("textView_textColor");
        data.textColor = startTextColorObj == null ? 1 : (Integer) startTextColorObj;

        Object endTextColorObj = endValues.values.get("textView_textColor");
        data.paddingLeft = endTextColorObj == null ? 1 : (Integer) endTextColorObj;

        if (data.view instanceof TextView && debugLogEnabled) {
            Log.i("SharedTransition",
                    "createAnimator: text: " + ((TextView) data.view).getText() + ", startTextSize: "
                    + data.textSize + ", endTextSize: " + data.lineSpacing + ", startTextGravity: "
                    + data.gravity + ", endTextGravity: " + data.paddingTop + ", data.startTextColor: "
                    + formatColor(data.textColor) + ", data.endTextColor: "
                    + formatColor(data.paddingLeft));
        }
        long curPlayTime = SystemClock.elapsedRealtime();
        long delay = curPlayTime - remoteStartTime;
        // Worked example: the remote animation started 100 ms ago and duration is 500, so
        // startLinearFraction is 0.2 and the animator runs for 400 ms; at or past the full
        // duration it runs for 1 ms.
        float startLinearFraction = (float) delay / duration;
        if (debugLogEnabled) {
            Log.i("SharedTransition",
                    "createAnimator: SystemClock.elapsedRealtime(): " + curPlayTime + ", mRemoteStartTime: "
                    + remoteStartTime + ", delayTime: " + delay + ", startLinearFraction: "
                    + startLinearFraction);
        }
        // The animator only runs for the part of the duration that has not elapsed yet.
        long dialogDuration = Math.max(1, duration - delay);
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setDuration(dialogDuration);
        // Each update passes the values fixed here together with the shared state, so all elements
        // read the same transition fields.
        animator.addUpdateListener(animation -> {
            updateAnimatorFrame(this, data, startLinearFraction, dialogDuration, startWidth, isMainTransition, overlay, animation);
        });
        // The end listener gets the overlay, the element state and the alpha captured from the end
        // scene.
        animator.addListener(new AnimatorEndListener(this, overlay, data, endAlpha));
        if (debugLogEnabled) {
            Log.i("SharedTransition", "createAnimator: end, return animator");
        }
        return animator;
    }

    private SharedElementState addElementsSnapshot(View startView, View endView) {
        // Creates the per-element state: start rect from the end view's tag, end rect from the
        // view's current screen bounds, laid-out x and y, and the RTL flag; then attaches the
        // snapshot drawable to the decor overlay when one is waiting. Without activity, tag or
        // start rect it returns null; without a snapshot it returns the state with no drawable.
        Activity activity = (Activity) activityRef.get();
        if (activity == null) {
            return null;
        }
        Object info = endView.getTag(R.id.share_element_info);
        if (!(info instanceof Bundle)) {
            Log.w("SharedTransition", "addElementsSnapshot failed, info is null.");
            return null;
        }
        RectF startRect = (RectF) ((Bundle) info).getParcelable("honor.start_position");
        if (startRect == null) {
            Log.w("SharedTransition", "addElementsSnapshot failed, start rect is null");
            return null;
        }
        RectF endRect = new RectF();
        mapViewToGlobalRect(endView, endRect);

        ViewOverlay overlay = activity.getWindow().getDecorView().getOverlay();

        SharedElementState data = new SharedElementState();
        data.view = endView;
        // The RTL flag is stored in state.isCaptured, which the frame update uses to pick the
        // anchored edge of text.
        boolean isRtl = activity.getResources().getConfiguration().getLayoutDirection()
                        == View.LAYOUT_DIRECTION_RTL;
        data.isCaptured = isRtl;
        data.startRect = startRect;
        data.endRect = endRect;
        // The start rect taken from the Bundle is shifted in place, so the same object is moved
        // again if it is read a second time.
        startRect.top -= statusBarHeight;
        startRect.bottom -= statusBarHeight;
        data.endWidth = endRect.width();
        data.endHeight = data.endRect.height();
        if (!fullScreen) {
            int statusBarHeightBase = 0;
            int resourceId;
            Context context = (Context) activityRef.get();
            if (context != null
                && (resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android")) > 0) {
                statusBarHeightBase = context.getResources().getDimensionPixelSize(resourceId);
            }
            Log.i("SharedTransition", "addElementsSnapshot: statusBarHeight: " + statusBarHeightBase);
            startRect.top -= statusBarHeightBase;
            startRect.bottom -= statusBarHeightBase;
        }
        // endX and endY are the view's position in its parent, the targets the frame update moves
        // toward.
        data.endX = data.view.getX();
        data.endY = data.view.getY();

        String btmView = data.view.getTransitionName();
        Log.i("SharedTransition", "addElementsSnapshot for " + data.view.getTransitionName());
        String endTransitionName = endView.getTransitionName();
        boolean isMainTransition = false;
        if (!TextUtils.isEmpty(mainTransitionName) && TextUtils.equals(mainTransitionName, endTransitionName)) {
            isMainTransition = true;
        }
        // The snapshot is removed from the map as it is taken, so it cannot be attached twice.
        Bitmap btm = (Bitmap) snapshotBitmaps.remove(btmView);
        if (!(startView instanceof TextView) && !(data.view instanceof TextView)) {
            if (btm == null) {
                Log.w("SharedTransition", "addElementsSnapshot failed, bitmap is null for " + data.view.getTransitionName());
                return data;
            }
            RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(activity.getResources(), btm);
            data.drawable = drawable;
            if (isMainTransition) {
                // Inset the snapshot so it matches the start rect scaled into the end window.
                float currentWindowScale = startWindowRect.width() / endWindowRect.width();
                // Worked example: start window 540 wide and end window 1080 give scale 0.5; an end
                // width of 400 and a start width of 100 give (400 - 100 / 0.5) / 2 = 100 px inset
                // on each side, and the same is done vertically with heights.
                int btmMove = (int) ((data.endWidth - data.startRect.width() / currentWindowScale) / 2.0F);
                int leftMove = (int) ((data.endHeight - data.startRect.height() / currentWindowScale) / 2.0F);
                drawable = data.drawable;
                View view = data.view;
                if (drawable != null && view != null) {
                    RectF rect = tempRect;
                    mapViewToGlobalRect(view, rect);
                    drawable.setBounds(
                            Math.round(rect.left + btmMove),
                            Math.round(rect.top + leftMove),
                            Math.round(rect.right - btmMove),
                            Math.round(rect.bottom - leftMove));
                }
            } else {
                fitDrawableToView(drawable, data.view);
            }
            // The main snapshot is attached with the inset bounds; the frame update never refits
            // it.
            overlay.add(data.drawable);
        } else if (btm != null) {
            data.drawable = RoundedBitmapDrawableFactory.create(activity.getResources(), btm);
            fitDrawableToView(data.drawable, data.view);
            overlay.add(data.drawable);
        } else {
            Log.w("SharedTransition", "addElementsSnapshot failed: bitmap is null for " + data.view.getTransitionName());
            return data;
        }
        return data;
    }

    /**
     * Whether any shared element animator is running.
     *
     * @return There is animator is running
     */
    public boolean getIsAnimatorRunning() {
        // Reports whether runningAnimatorCount is positive.
        return runningAnimatorCount > 0;
    }

    final void addNotificationBackground() {
        // Scales the screenshot from updateBackground to the display width and shows it over the
        // decor view, then arms the 100 ms timeout. It needs the activity and a screenshot,
        // otherwise it logs and returns.
        Activity activity = (Activity) activityRef.get();
        if (activity == null) {
            Log.e("SharedTransition", "activity is null, cannot addNotificationBackground");
            return;
        }
        if (notificationScreenshot == null) {
            Log.e("SharedTransition", "notification screenshot is null, cannot addNotificationBackground");
            return;
        }

        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        // The height keeps the aspect ratio: a 1080 px wide display and a 540 x 200 screenshot
        // give scale 2 and a 1080 x 400 bitmap.
        float scale = (float) dm.widthPixels / notificationScreenshot.getWidth();
        final int width = dm.widthPixels;
        final int height = Math.round(notificationScreenshot.getHeight() * scale);
        Bitmap temp = Bitmap.createScaledBitmap(notificationScreenshot, width, height, false);
        // recycle previous notification screenshot
        notificationScreenshot.recycle();
        backgroundCanvas = null;
        notificationScreenshot = temp;

        Resources res = activity.getResources();
        ViewOverlay overlay = activity.getWindow().getDecorView().getOverlay();
        notificationDrawable = new BitmapDrawable(res, notificationScreenshot);
        // The drawable covers the whole display; with CLAMP tiling, any area below the scaled
        // bitmap repeats its edge pixels.
        notificationDrawable.setTileModeY(Shader.TileMode.CLAMP);
        notificationDrawable.setBounds(0, 0, dm.widthPixels, dm.heightPixels);
        Log.i("SharedTransition", "add notification background.");
        overlay.add(notificationDrawable);

        // Clearing the flag re-enables the per-frame fade and lets removeNotificationBackground
        // run again.
        backgroundRemoved = false;
        handler.postDelayed(timeoutRunnable, 100);
    }

    public boolean isTransitionCoordinatorCreate() {
        // Reports whether isWindowActivityTransition has been called on this instance.
        return windowActivityTransition;
    }

    @Keep
    public boolean isWindowActivityTransition() {
        Log.d("SharedTransition", "return WindowActivityTransition true ");
        windowActivityTransition = true;
        return true;
    }

    /**
     * draw reject element snapshot to background
     */
    final void drawRejectSnapshot(View view, RectF startRect) {
        // Draws a view into the background bitmap at its start position relative to the
        // notification rect: notificationRect at (0, 100) and a start rect at (40, 160) translate
        // by (40, 60). It needs updateBackground to have run and must come before
        // addNotificationBackground, which drops the canvas.
        if (backgroundCanvas == null) {
            Log.w("SharedTransition", "drawRejectSnapshotToBackground failed, canvas is null");
            return;
        }

        RectF rect = notificationRect;
        if (rect.isEmpty()) {
            Log.w("SharedTransition", "drawRejectSnapshotToBackground failed, notification position is empty");
            return;
        }

        backgroundCanvas.save();
        backgroundCanvas.translate(startRect.left - rect.left, startRect.top - rect.top);
        view.draw(backgroundCanvas);
        backgroundCanvas.restore();
    }

    /**
     * update background canvas
     */
    final void updateBackground(Bitmap notificationScreenshot, RectF position) {
        // Stores the background bitmap and its screen rect for drawRejectSnapshot and
        // addNotificationBackground; Canvas needs a mutable bitmap, so an immutable one throws
        // here.
        this.notificationScreenshot = notificationScreenshot;
        if (notificationScreenshot != null) {
            backgroundCanvas = new Canvas(notificationScreenshot);
        }
        notificationRect.set(position);
        Log.i("SharedTransition", "update background: " + notificationScreenshot + ", " + notificationRect);
    }

    public void removeRoundCornerChange(String transitionName) {
        // Removes the static corner pair for this name for every instance.
        roundCornerChanges.remove(transitionName);
        Log.i("SharedTransition", "removeRoundCornerChange: TransitionName: " + transitionName);
    }

    public void setAnimationMode(AnimationMode animationMode) {
        this.animationMode = animationMode;
    }

    public void setDebugLogSwitch(boolean enable) {
        debugLogEnabled = enable;
    }

    public void setDuration(int millis) {
        // Sets the local duration; it has to be set before createAnimator, which fixes the
        // animator length from it.
        duration = millis;
    }

    public void setIsFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public void setMainTransitionName(String transitionName) {
        // The name goes both to the enter callback and to the field checked in createAnimator and
        // addElementsSnapshot.
        enterCallback.setMainTransitionName(transitionName);
        this.mainTransitionName = transitionName;
    }

    public void setNeedAddBackground(boolean needBackGround) {
        Log.i("SharedTransition", "Transition set need add background is " + needBackGround);
        enterCallback.setIsNeedAddBackground(needBackGround);
    }

    public void setRoundCornerChange(String transitionName, float start, float end) {
        // Stored statically by transition name, so it also reaches elements of other
        // SharedTransition instances with that name.
        Pair<Float, Float> pair = new Pair<>(start, end);
        roundCornerChanges.put(transitionName, pair);
        Log.i("SharedTransition",
                "setRoundCornerChange: TransitionName: " + transitionName + ", startRoundCorner: "
                + start + ", endRoundCorner: " + end);
    }

    public void setStatusBarHeight(int statusBarHeight) {
        this.statusBarHeight = statusBarHeight;
    }

    @Keep
    public void updateTransitionValue(Bundle bundle) {
        long startTime = bundle.getLong("hn_shared_element:startMillis");
        long duration = bundle.getLong("hn_shared_element:duration");
        RectF startRect = (RectF) bundle.getParcelable("hn_shared_element:startRect");
        RectF endRect = (RectF) bundle.getParcelable("hn_shared_element:endRect");
        // The interpolator is replaced before validation, so even a rejected bundle changes it.
        interpolator = AnimationInterpolators.getInterpolator(bundle.getString("hn_shared_element:interpolator"));

        if (startRect == null || endRect == null) {
            hasReceivedRemoteInfo = false;
            Log.w("SharedTransition", "updateTransitionValue startRect or endRect is null.");
            return;
        }
        if (EffectRegistry.isNearZero(startRect.width()) || EffectRegistry.isNearZero(endRect.width())) {
            hasReceivedRemoteInfo = false;
            Log.w("SharedTransition", "updateTransitionValue startRect width or endRect width is null.");
            return;
        }
        startWindowRect.set(startRect);
        endWindowRect.set(endRect);
        remoteStartTime = startTime;
        remoteDuration = duration;
        hasReceivedRemoteInfo = true;
        Log.d("SharedTransition",
                "onReceiveRemoteAnimationInfo: mRemoteStartTime: " + remoteStartTime
                + ", mRemoteDuration: " + remoteDuration + ", mStartWindowRect: " + startWindowRect
                + ", mEndWindowRect: " + endWindowRect);
    }
}
