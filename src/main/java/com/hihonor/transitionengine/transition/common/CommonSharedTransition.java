/*
 * Captures shared-element start and end values for an activity transition, using isReturn to
 * choose which side is read from the live view and which from an info Bundle tagged on the view,
 * and collects snapshot bitmaps along the way. The constructor builds the snapshot callback,
 * installs it as the activity's enter callback and reads the display size into screenRect, which
 * later sizes the widget background. updateTransitionValue should run before capture, since it
 * sets isReturn, the interpolator and the remote timing and rects. The widget background lives in
 * the decor view overlay: updateWidgetBackground supplies the bitmap, addBackground draws it, and
 * removeSnapshots, called directly or through RemoveSnapshotTask on the main handler, removes it
 * and every tracked overlay drawable.
 */
package com.hihonor.transitionengine.transition.common;

import android.animation.ArgbEvaluator;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.ColorSpace;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.HardwareBuffer;
import android.hardware.display.DisplayManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.TextUtils;
import android.transition.Transition;
import android.transition.TransitionValues;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewOverlay;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;

import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.EffectRegistry;
import com.hihonor.android.totemweather.ReboundInterpolator;
import com.hihonor.android.totemweather.TransitionSnapshotCallback;
import com.hihonor.android.totemweather.BitmapHolder;
import com.hihonor.android.totemweather.CoroutineContextUtils;
import com.hihonor.android.view.DisplayInfoEx;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.HashMap;

/**
 * Base transition for shared elements between activities. It captures transition
 * values from views or from bundles of shared element info, keeps the received
 * snapshot bitmaps and manages a widget background drawn in the decor view overlay.
 *
 * <p>Key features include:</p>
 * <ul>
 *   <li>Support for remote animation information and spring interpolator parameters</li>
 *   <li>Capture of TextView properties</li>
 *   <li>Management of widget backgrounds during transitions</li>
 * </ul>
 */
public class CommonSharedTransition extends Transition {

    /**
     * Shared by all instances; updateTransitionValue falls back to it when the bundle names no
     * spring or gives a negative or missing stiffness or damping.
     */
    protected static final ReboundInterpolator DEFAULT_INTERPOLATOR = new ReboundInterpolator(280, 33, 1, 0, 0.002f);

    /**
     * A cubic Bezier with control points (0.33, 0) and (0.67, 1), so it starts and ends slowly and
     * is symmetric about its midpoint.
     */
    protected static final PathInterpolator PATH_INTERPOLATOR = new PathInterpolator(0.33f, 0, 0.67f, 1);
    /**
     * 颜色过渡分配器
     */
    protected final ArgbEvaluator colorEvaluator = new ArgbEvaluator();
    /**
     * 参与转场的Activity
     */
    protected final WeakReference activityRef;
    /**
     * Keyed by transition name, so a later capture for the same name replaces the earlier bitmap;
     * removeSnapshots clears the map without recycling the bitmaps.
     */
    public final HashMap snapshotBitmaps;
    /**
     * hnShareElement的回调
     */
    protected BaseSharedElementCallback sharedElementCallback;
    /**
     * Holder for widget callback data
     */

    protected BitmapHolder widgetCallback;
    /**
     * 动画的插值器
     */
    protected ReboundInterpolator interpolator;
    /**
     * 记录下来的起始窗口矩形
     */
    protected RectF startWindowRect;
    /**
     * 记录下来的终点窗口矩形
     */
    protected RectF endWindowRect;
    /**
     * 是否有动画资讯
     */
    protected boolean hasRemoteInfo;
    /**
     * 远端动画资讯的开始时间
     */
    protected long remoteStartTime;
    /**
     * 默认的动画的时长
     */
    protected long defaultDuration;
    /**
     * 远端动画资讯的动画时长
     */
    protected long remoteDuration;
    /**
     * Scratch matrix for computeGlobalRect. It is reset on every call, so it carries no state
     * between calls, but two threads calling at once would corrupt each other's results.
     */
    protected final Matrix matrix;
    /**
     * Set by updateDisplaySize to the default display's logical size with origin 0,0.
     * addBackground uses it for the drawable bounds and updateWidgetBackground for the target
     * bitmap size. It stays empty if the activity was already gone when it was measured.
     */
    protected RectF screenRect;
    /**
     * Filled by updateWidgetBackground and emptied by removeWidgetBackground.
     */
    protected final RectF backgroundRect; //记录背景的矩形大小

    /**
     * 是否是返回转场
     */
    public boolean isReturn;

    /**
     * The background bitmap is owned here: removeWidgetBackground recycles it, so no other
     * drawable may keep using it after removal.
     */
    protected Bitmap snapshot;
    protected BitmapDrawable backgroundDrawable; // 背景
    /**
     * Makes removeWidgetBackground act once per added background; addBackground sets it back to
     * false.
     */
    protected boolean backgroundRemoved; // 是否已经Remove背景
    /**
     * Bound to the main looper, so the delayed removal runs on the UI thread wherever this object
     * was built.
     */
    protected final Handler handler;
    /**
     * One instance that is posted again by each forward addBackground call.
     */
    protected final RemoveSnapshotTask removeSnapshotTask;
    /**
     * Its values must be RoundedBitmapDrawable, because removeSnapshots casts them to that type
     * when it removes them from the overlay.
     */
    public final HashMap overlayDrawables;

    /**
     * Starts at 1; only the value 0 changes behaviour, making addBackground clamp the drawable
     * vertically.
     */
    protected int tileMode;

    /**
     * Interpolator instances that are created but not stored.
     */
    static {
        new ReboundInterpolator(275.0f, 32.0f, 1.0f, 0.0f, 0.001f);
        new ReboundInterpolator(194.0f, 26.0f, 1.0f, 0.0f, 0.001f);
        new PathInterpolator(0.2f, 0f, 0.2f, 1f);
        new LinearInterpolator();
    }

    /**
     * Constructor that initializes the shared element transition
     * @param activity The activity that will participate in the transition
     */
    public CommonSharedTransition(Activity activity) {
        snapshotBitmaps = new HashMap();
        startWindowRect = new RectF();
        endWindowRect = new RectF();
        hasRemoteInfo = false;
        remoteStartTime = 0L;
        defaultDuration = 500L;
        remoteDuration = 0L;
        matrix = new Matrix();
        screenRect = new RectF();
        backgroundRect = new RectF();
        isReturn = false;
        backgroundRemoved = false;
        handler = new Handler(Looper.getMainLooper());
        removeSnapshotTask = new RemoveSnapshotTask(this);
        overlayDrawables = new HashMap();
        tileMode = 1;
        // Held weakly so the transition does not keep a finished activity alive; each later use
        // fetches it and returns early when it is null.
        activityRef = new WeakReference(activity);
        // Must run before the next line, or a null callback would be registered. A subclass
        // override also runs here, before that subclass's own field initialisers have run.
        createSharedElementCallback();
        activity.setEnterSharedElementCallback(sharedElementCallback);
        // Kept last because it needs activityRef, which is set above.
        updateDisplaySize();
    }

    /**
     * Captures values from a view at the start or end of a transition
     * @param values The container for transition values to be captured
     */
    private void captureValuesFromView(TransitionValues values) {
        View view = values.view;
        RectF viewRect = new RectF();
        // The position is the view's local bounds mapped through its full transform to global
        // coordinates, so scale, rotation and translation on the view or its parents are included.
        computeGlobalRect(view, viewRect);
        float alpha = view.getAlpha();
        values.values.put("position", viewRect);
        values.values.put("alpha", alpha);
        // Only named shared elements are logged.
        if (!TextUtils.isEmpty(view.getTransitionName())) {
            StringBuilder sb = new StringBuilder();
            sb.append("captureValuesFromView: position: ");
            sb.append(viewRect);
            sb.append(", alpha: ");
            sb.append(alpha);
            sb.append(", name: ");
            sb.append(view.getTransitionName());
            sb.append("; mIsReturn = ");
            sb.append(isReturn);
            Log.i("CommonSharedTransition", sb.toString());
        }
        // TextView
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            float textSize = textView.getTextSize();
            int gravity = textView.getGravity();
            int textColor = textView.getCurrentTextColor();
            CharSequence charSequence = textView.getText();
            values.values.put("textView_textSize", textSize);
            values.values.put("textView_gravity", gravity);
            values.values.put("textView_textColor", textColor);
            values.values.put("textView_textContent", charSequence);
        }
    }
    /**
     * Adds the widget background unless the widget callback reports a return transition.
     */
    public final void addWidgetBackground() {
        // While the holder reports loaded, the call is refused. Otherwise the forward variant
        // runs, which also schedules the delayed removal.
        if (widgetCallback != null && widgetCallback.isLoaded()) {
            Log.e("CommonSharedTransition", "return transition, cannot addWidgetBackground");
            return;
        }
        addBackground(false);
    }

    /**
     * Captures values from a bundle of transition data
     * @param values The container for transition values to be captured
     */
    protected void captureValuesFromBundle(TransitionValues values) {
        // The info Bundle must be a tag on the view under share_element_info. Any other tag, or
        // none, leaves values untouched, so no position key is written.
        Object hnShareElementInfo = values.view.getTag(R.id.share_element_info);
        if (hnShareElementInfo instanceof Bundle) {
            Bundle shareElementInfo = (Bundle) hnShareElementInfo;
            // May be null; it is stored anyway, so the position key can map to null.
            RectF viewRect = shareElementInfo.getParcelable("honor.start_position");
            StringBuilder sb = new StringBuilder();
            sb.append("captureValuesFromBundle: position: ");
            sb.append(viewRect);
            sb.append("; mIsReturn = ");
            sb.append(isReturn);
            Log.i("CommonSharedTransition", sb.toString());
            values.values.put("position", viewRect);
            // TextView
            if (values.view instanceof TextView) {
                // Missing keys read as the Bundle defaults: 0 for the numbers and null for the
                // text.
                float textSize = shareElementInfo.getFloat("honor.textview_textsize");
                int gravity = shareElementInfo.getInt("honor.textview_gravity");
                int textColor = shareElementInfo.getInt("honor.textview_textcolor");
                CharSequence charSequence = shareElementInfo.getCharSequence("honor.textview_textcontent");
                values.values.put("textView_textSize", textSize);
                values.values.put("textView_gravity", gravity);
                values.values.put("textView_textColor", textColor);
                values.values.put("textView_textContent", charSequence);
                Parcelable parcelable = shareElementInfo.getParcelable("honor.original_data");
                // For text views only a plain Bitmap is kept, and it goes into snapshotBitmaps but
                // not into values.
                if (parcelable instanceof Bitmap) {
                    Bitmap bitmap = (Bitmap) parcelable;
                    snapshotBitmaps.put(values.view.getTransitionName(), bitmap);
                }
            } else {
                Parcelable parcelable = shareElementInfo.getParcelable("honor.original_data");
                StringBuilder sb2 = new StringBuilder();
                sb2.append("captureValuesFromBundle: parcel: ");
                sb2.append(parcelable);
                sb2.append("; mIsReturn = ");
                sb2.append(isReturn);
                Log.i("CommonSharedTransition", sb2.toString());
                Bitmap remoteBitmap = null;
                // Two layouts are accepted: a Bundle holding either a bitmap or a hardware buffer
                // with a colour space id, or a plain Bitmap.
                if (parcelable instanceof Bundle) {
                    Bundle bundleParcelable = (Bundle) parcelable;
                    remoteBitmap = (Bitmap) bundleParcelable.getParcelable("sharedElement:snapshot:bitmap");
                    if (remoteBitmap != null) {
                        Log.i("CommonSharedTransition", "captureValuesFromBundle: bitmap: " + remoteBitmap);
                    } else {
                        HardwareBuffer hb = (HardwareBuffer) bundleParcelable.getParcelable("sharedElement:snapshot:hardwareBuffer");
                        int id = bundleParcelable.getInt("sharedElement:snapshot:colorSpace");
                        ColorSpace colorSapce = null;
                        // The id indexes ColorSpace.Named. A missing id reads as 0 and selects the
                        // first named space, and an out-of-range id leaves the colour space null.
                        if (id >= 0 && id < ColorSpace.Named.values().length) {
                            colorSapce = ColorSpace.get(ColorSpace.Named.values()[id]);
                        }
                        if (hb != null) {
                            remoteBitmap = Bitmap.wrapHardwareBuffer(hb, colorSapce);
                        }
                        Log.i("CommonSharedTransition", "captureValuesFromBundle: hardwareBuffer: " + hb + ", colorSpaceId: " + id + "; bitmap = " + remoteBitmap);
                    }
                    // In the Bundle form the bitmap is kept only when a position was also read.
                    // The plain Bitmap branch below keeps it without that check.
                    if (remoteBitmap != null && viewRect != null) {
                        values.values.put("imageView_bitmap", remoteBitmap);
                        snapshotBitmaps.put(values.view.getTransitionName(), remoteBitmap);
                    }
                } else if (parcelable instanceof Bitmap) {
                    remoteBitmap = (Bitmap) parcelable;
                    values.values.put("imageView_bitmap", remoteBitmap);
                    snapshotBitmaps.put(values.view.getTransitionName(), remoteBitmap);
                }
            }
        }
    }

    /**
     * Captures values at the end of the transition
     * @param endValues The container for capturing values at the end state
     */
    @Override
    public void captureEndValues(TransitionValues endValues) {
        // Going forward, the end comes from the live view and the start from the other side's
        // Bundle; on return the roles swap. isReturn must therefore already be set, as
        // updateTransitionValue does, before either capture runs.
        if (!isReturn) {
            captureValuesFromView(endValues);
        } else {
            captureValuesFromBundle(endValues);
        }
    }

    /**
     * Captures values at the start of the transition
     * @param startValues The container for capturing values at the start state
     */
    @Override
    public void captureStartValues(TransitionValues startValues) {
        // Mirror of captureEndValues: the Bundle side and the view side are swapped.
        if (!isReturn) {
            captureValuesFromBundle(startValues);
        } else {
            captureValuesFromView(startValues);
        }
    }

    /**
     * Adds a background to the decor view overlay
     * @param isReturn Whether this is for a return transition
     */
    protected final void addBackground(boolean isReturn) {
        Activity activity = (Activity) activityRef.get();
        if (activity == null) {
            Log.e("CommonSharedTransition", "activity is null, cannot addWidgetBackground");
            return;
        }
        // On return the bitmap comes from the holder and replaces snapshot. Going forward,
        // snapshot must already have been set by updateWidgetBackground.
        if (isReturn && widgetCallback != null) {
            snapshot = widgetCallback.getBitmap();
        }
        if (snapshot == null) {
            Log.e("CommonSharedTransition", "widget screenshot is null, cannot addWidgetBackground");
            return;
        }
        Resources windowResource = activity.getResources();
        ViewOverlay overlay = activity.getWindow().getDecorView().getOverlay();
        // A return call keeps an existing drawable instead of adding a second one.
        if (isReturn && backgroundDrawable != null) {
            return;
        }
        backgroundDrawable = new BitmapDrawable(windowResource, snapshot);
        // CLAMP on Y repeats the bitmap's edge pixels if the bounds are taller than the bitmap.
        if (tileMode == 0) {
            backgroundDrawable.setTileModeY(Shader.TileMode.CLAMP);
        }
        // The bounds cover the whole screen from 0,0 whatever the bitmap size, with float sizes
        // truncated; for example, a 1080 by 2400 screen gives 0,0,1080,2400.
        backgroundDrawable.setBounds(0, 0, (int) screenRect.width(), (int) screenRect.height());
        overlay.add(backgroundDrawable);
        // A return background starts at alpha 0, invisible until something raises its alpha.
        if (isReturn) {
            backgroundDrawable.setAlpha(0);
        }
        backgroundRemoved = false;
        if (!isReturn) {
            // A forward background is removed, along with all snapshots and overlay drawables, 200
            // ms later on the main thread.
            handler.postDelayed(removeSnapshotTask, 200L);
        }
        StringBuilder sb = new StringBuilder();
        sb.append("create And Add Background isReturn = ");
        sb.append(isReturn);
        Log.i("CommonSharedTransition", sb.toString());
    }

    /**
     * Computes the global rectangle of a view
     * @param view The view to compute the rectangle for
     * @param outRect The rectangle to store the result
     */
    protected final void computeGlobalRect(View view, RectF outRect) {
        // The rect starts as the view's local 0,0,width,height, and mapRect stores the
        // axis-aligned box around the transformed corners. For example, a 100 by 50 view scaled 2x
        // about its top-left at global 10,20 maps to 10,20,210,120, and a rotated view gets a
        // larger enclosing box.
        Matrix mat = matrix;
        mat.reset();
        view.transformMatrixToGlobal(mat);
        outRect.set(0.0f, 0.0f, (float) view.getWidth(), (float) view.getHeight());
        mat.mapRect(outRect);
    }

    /**
     * Gets the shared element callback
     * @return The shared element callback
     */
    public final BaseSharedElementCallback getSharedElementCallback() {
        return sharedElementCallback;
    }

    /**
     * Creates a shared element callback for the transition
     */
    protected void createSharedElementCallback() {
        // Overridable, but it is called from the constructor; see the note there.
        sharedElementCallback = new TransitionSnapshotCallback(this);
    }

    /**
     * Removes all snapshots and background drawables
     */
    protected final void removeSnapshots() {
        Log.w("CommonSharedTransition", "remove snapshots and widgetBackground");
        // The bitmap map is cleared even when the activity is gone, but overlayDrawables is
        // cleared only while the activity is still reachable.
        snapshotBitmaps.clear();
        Activity activity = (Activity) activityRef.get();
        if (activity != null) {
            ViewOverlay overlay = activity.getWindow().getDecorView().getOverlay();
            removeWidgetBackground(overlay);
            // The raw map is cast here, so a value of any other type would throw
            // ClassCastException during removal.
            for (RoundedBitmapDrawable drawable : (Collection<RoundedBitmapDrawable>) overlayDrawables.values()) {
                overlay.remove(drawable);
            }
            overlayDrawables.clear();
        }
    }

    /**
     * Removes the widget background from the overlay
     * @param overlay The overlay to remove the background from
     */
    protected final void removeWidgetBackground(ViewOverlay overlay) {
        // Later calls do nothing until addBackground clears the flag again.
        if (!backgroundRemoved) {
            StringBuilder sb = new StringBuilder();
            sb.append("remove Widget background mBackgroundDrawable = ");
            sb.append(backgroundDrawable);
            Log.i("CommonSharedTransition", sb.toString());
            if (backgroundDrawable != null) {
                overlay.remove(backgroundDrawable);
                backgroundDrawable = null;
            }
            if (snapshot != null) {
                // Recycled here, so the holder or anything else that still refers to this Bitmap
                // must not draw it afterwards.
                snapshot.recycle();
                this.snapshot = null;
            }
            backgroundRect.setEmpty();
            backgroundRemoved = true;
        }
    }

    /**
     * Sets the widget callback for the transition
     * @param widgetCallback The widget callback to set
     */
    public final void setWidgetCallback(BitmapHolder widgetCallback) {
        this.widgetCallback = widgetCallback;
    }

    /**
     * Updates the display size information
     */
    public final void updateDisplaySize() {
        Activity activity = (Activity) activityRef.get();
        if (activity == null) {
            return;
        }
        // Always measures the default display, through DisplayInfoEx, using its logical width and
        // height.
        DisplayManager displayManager = (DisplayManager) activity.getSystemService(DisplayManager.class);
        Display display = displayManager.getDisplay(Display.DEFAULT_DISPLAY);
        DisplayInfoEx displayInfo = new DisplayInfoEx();
        DisplayInfoEx.getDisplayInfo(display, displayInfo);
        screenRect.set(0.0f, 0.0f, (float) displayInfo.getLogicalWidth(), (float) displayInfo.getLogicalHeight());
    }

    /**
     * Updates the widget background with a new snapshot and rectangle
     * @param newBackground The new background bitmap
     * @param newBackgroundRect The new background rectangle
     */
    public final void updateWidgetBackground(Bitmap newBackground, RectF newBackgroundRect) {
        // Both values are stored before the check, so a null or recycled bitmap still replaces
        // snapshot and the rect.
        snapshot = newBackground;
        backgroundRect.set(newBackgroundRect);
        if (snapshot != null && !snapshot.isRecycled()) {
            // Resize to the screen size
            Bitmap scaledbitmap = CoroutineContextUtils.extendBitmap(this.snapshot, (int) screenRect.width(), (int) screenRect.height());
            // The bitmap passed in is recycled right after extendBitmap, so the caller must not
            // use it again.
            snapshot.recycle();
            this.snapshot = scaledbitmap;

            // A loaded holder receives the screen-sized bitmap, which is the one addBackground
            // reads on return.
            if (widgetCallback != null && widgetCallback.isLoaded()) {
                widgetCallback.setBitmap(snapshot);
                Log.i("CommonSharedTransition", "update background in exit transition");
            }
            StringBuilder sb = new StringBuilder();
            sb.append("update background: ");
            sb.append(snapshot);
            sb.append(", ");
            sb.append(backgroundRect);
            Log.i("CommonSharedTransition", sb.toString());
        } else {
            Log.w("CommonSharedTransition", "WidgetBackground is null or WidgetBackground recycled");
        }
    }

    /**
     * Updates transition values with remote animation information
     * @param transitionValues The bundle containing transition values from remote
     */
    @Keep
    public void updateTransitionValue(Bundle transitionValues) {
        // Missing longs read as 0. These values take effect only if both rects pass the checks
        // below.
        long remoteStartTime = transitionValues.getLong("hn_shared_element:startMillis");
        long remoteDuration = transitionValues.getLong("hn_shared_element:duration");
        RectF remoteStartRect = transitionValues.getParcelable("hn_shared_element:startRect");
        RectF remoteEndRect = transitionValues.getParcelable("hn_shared_element:endRect");
        // Set before validation, so even a rejected bundle changes which side each capture reads
        // from.
        isReturn = transitionValues.getBoolean("hn_shared_element:return_transition");

        ReboundInterpolator interpolator = DEFAULT_INTERPOLATOR; // use default interpolator

        String type = transitionValues.getString("hn_shared_element:interpolator");
        if ("SpringInterpolator".equals(type)) {
            float stiffness = transitionValues.getFloat("hn_shared_element:stiffness", -1.f);
            float damping = transitionValues.getFloat("hn_shared_element:damping", -1.f);
            float endValue = transitionValues.getFloat("hn_shared_element:endPos", -1.f);
            float initialVelocity = transitionValues.getFloat("hn_shared_element:velocity", -1.f);
            float valueThreshold = transitionValues.getFloat("hn_shared_element:valueThreshold", -1.f);
            // A negative or missing stiffness or damping, which defaults to -1, keeps the default.
            // Otherwise the first negative among endPos, velocity and valueThreshold picks the
            // constructor, and later values are ignored. For example, endPos 1, velocity -1 and
            // threshold 0.01 select the three-argument form and drop the threshold.
            if (!(stiffness < 0.f) && !(damping < 0.f)) {
                if (endValue < 0.f) {
                    interpolator = new ReboundInterpolator(stiffness, damping);
                } else if (initialVelocity < 0.f) {
                    interpolator = new ReboundInterpolator(stiffness, damping, endValue);
                } else if (valueThreshold < 0.f) {
                    interpolator = new ReboundInterpolator(stiffness, damping, endValue, initialVelocity);
                } else {
                    interpolator = new ReboundInterpolator(stiffness, damping, endValue, initialVelocity, valueThreshold);
                }
            }
        }

        // Stored even when the rects are rejected below.
        this.interpolator = interpolator;
        // Validate received parameters
        if (remoteStartRect == null || remoteEndRect == null) {
            hasRemoteInfo = false;
            Log.w("CommonSharedTransition", "updateTransitionValue startRect or endRect is null.");
            return;
        }
        // A near-zero width on either rect rejects the whole update in the same way.
        if (EffectRegistry.isNearZero(remoteStartRect.width()) || EffectRegistry.isNearZero(remoteEndRect.width())) {
            hasRemoteInfo = false;
            Log.w("CommonSharedTransition", "updateTransitionValue startRect width or endRect width is null.");
            return;
        }

        startWindowRect.set(remoteStartRect);
        endWindowRect.set(remoteEndRect);

        this.remoteStartTime = remoteStartTime;
        this.remoteDuration = remoteDuration;
        hasRemoteInfo = true;
        // Only after a valid bundle: the holder is made visible on return and hidden going
        // forward.
        if (widgetCallback != null) {
            widgetCallback.setVisible(isReturn);
        }
        StringBuilder sb = new StringBuilder();
        sb.append("onReceiveRemoteAnimationInfo: mRemoteStartTime: ");
        sb.append(this.remoteStartTime);
        sb.append(", mRemoteDuration: ");
        sb.append(this.remoteDuration);
        sb.append(", mStartWindowRect: ");
        sb.append(startWindowRect);
        sb.append(", mEndWindowRect: ");
        sb.append(endWindowRect);
        sb.append("; mIsReturn = ");
        sb.append(isReturn);
        sb.append("; mInterpolator = ");
        sb.append(this.interpolator);
        sb.append("; transitionValues = ");
        sb.append(transitionValues);
        Log.d("CommonSharedTransition", sb.toString());
    }
}
