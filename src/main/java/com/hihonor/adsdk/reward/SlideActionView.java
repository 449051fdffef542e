/*
 * Shows a sliding action hint for an ad: a double-triangle icon that moves upward and repeats,
 * plus action and target tip texts. bindAd shows the view only for action types that support
 * sliding, releases any earlier ad and starts a fresh animator. SlideAnimationListener loops that
 * animator after each run ends. The package-visible animator, icon and windowFocused fields are
 * shared with that listener. The attach, detach and focus callbacks keep windowFocused current and
 * pass it to the animator through updateAnimationState.
 */
package com.hihonor.adsdk.reward;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.api.Releasable;
import com.hihonor.adsdk.base.widget.action.ActionTypeUtil;
import com.hihonor.adsdk.common.log.Logger2;
import com.hihonor.adsdk.common.util.ConsumerUtil;
import com.hihonor.adsdk.common.util.DensityUtil;
import com.hihonor.adsdk.common.util.TextViewUtil;
import com.hihonor.android.totemweather.AnimatorFlagConsumer;
import com.hihonor.android.totemweather.DispatchAdapter;

public class SlideActionView extends RelativeLayout implements Releasable {

    private static final String TAG = "SlideActionView";

    View doubleTriangleView;

    ObjectAnimator animator;

    private TextView tipsView;

    private TextView targetTipsView;

    boolean windowFocused;

    private BaseAd baseAd;

    public SlideActionView(Context context) {
        this(context, null);
    }

    public SlideActionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Every shorter constructor ends here, so the layout is inflated exactly once per instance,
     * however the view is created.
     */
    public SlideActionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    /**
     * Cancels the animator and removes its listeners.
     *
     * @param animator animator
     */
    public static void cancelAnimatorAction(ObjectAnimator animator) {
        cancelAnimator(animator);
    }

    /**
     * Resumes or pauses the animator.
     *
     * @param start    true to resume, false to pause
     * @param animator animator
     */
    public static void resumeOrPauseAction(boolean start, ObjectAnimator animator) {
        resumeOrPause(start, animator);
    }

    /**
     * Inflates the layout into this view itself. If a resource is missing, the error is only
     * logged and the child view fields stay null.
     */
    private void initViews(@NonNull Context context) {
        try {
            inflate(context, R.layout.honor_ads_reward_action_slide, this);
            this.doubleTriangleView = findViewById(R.id.ads_reward_double_triangle);
            this.tipsView = findViewById(R.id.ads_reward_action_tips);
            this.targetTipsView = findViewById(R.id.ads_reward_action_target_tips);
        } catch (Throwable e) {
            Logger2.error(TAG, "Resource not found in initialize.");
        }
    }

    /**
     * Bind ad.
     *
     * @param baseAd ad to bind
     */
    public void bindAd(BaseAd baseAd) {
        // A null ad leaves visibility and animation untouched. An unsupported action type hides
        // the view with GONE but keeps any earlier bound ad and its animator.
        if (baseAd == null) {
            Logger2.error(TAG, "baseAd is null.");
            return;
        }
        boolean isSupportSlide = ActionTypeUtil.isSupportSlide(baseAd.getActionType());
        Logger2.info(TAG, "bindAd isSupportSlide " + isSupportSlide);
        setVisibility(isSupportSlide ? VISIBLE : GONE);
        if (!isSupportSlide) {
            return;
        }
        BaseAd tempBaseAd = this.baseAd;
        // Binding an equal ad again keeps the current state instead of restarting the animation.
        if (baseAd.equals(tempBaseAd)) {
            Logger2.warn(TAG, "The ad displayed is the same as the previous ad.");
            return;
        }
        // release here only drops the animator; the ad reference is replaced just below.
        if (tempBaseAd != null) {
            Logger2.info(TAG, "The previous ad is released.");
            release();
        }
        this.baseAd = baseAd;
        updateActionViews(baseAd);
    }

    private void updateActionViews(@NonNull BaseAd baseAd) {
        String actionType = baseAd.getActionType();
        // Drops the old animator first, so startSlideAnimation always builds a new one that
        // carries a single SlideAnimationListener.
        releaseAnimator();
        if (ActionTypeUtil.isSupportSlide(actionType)) {
            startSlideAnimation();
        }
        // The tip texts are set on every successful bind, after the animation has started.
        TextViewUtil.setText(this.tipsView, baseAd.getActionTips());
        TextViewUtil.setText(this.targetTipsView, baseAd.getTargetTips());
    }

    private void startSlideAnimation() {
        setVisibility(View.VISIBLE);
        if (animator == null) {
            // The target is 60 dp converted to pixels and negated, so the icon moves upward from
            // its laid-out position. Each run lasts one second with an ease-in-out curve.
            animator = ObjectAnimator.ofFloat(doubleTriangleView, "translationY",
                    -DensityUtil.dp2px(getContext(), 60.0F));
        }
        animator.setDuration(1000);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        // The listener hides the icon after each uncancelled end and schedules the next run.
        animator.addListener(new SlideAnimationListener(this));
        animator.start();
    }

    /**
     * Hands the focus flag to AnimatorFlagConsumer only when an animator exists, so it does
     * nothing before the first bind or after release.
     */
    void updateAnimationState(boolean windowFocused) {
        ConsumerUtil.acceptIfNotNull(this.animator, new AnimatorFlagConsumer(windowFocused, 1));
    }

    /**
     * The caller must pass a non-null animator. true resumes a paused run and false pauses the
     * current run.
     */
    public static void resumeOrPause(boolean start, ObjectAnimator view) {
        if (start) {
            view.resume();
        } else {
            view.pause();
        }
    }

    /**
     * The animator goes through DispatchAdapter only if one exists. The reference is then cleared
     * so the next start creates a new animator.
     */
    private void releaseAnimator() {
        ConsumerUtil.acceptIfNotNull(this.animator, new DispatchAdapter(27));
        this.animator = null;
    }

    /**
     * Cancel comes before removing listeners, so the current listeners still receive the cancel
     * and end callbacks for this run.
     */
    public static void cancelAnimator(ObjectAnimator animator) {
        animator.cancel();
        animator.removeAllListeners();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Logger2.info(TAG, "onAttachedToWindow ,");
        // Takes the window's focus at attach time, so windowFocused and the animator state are set
        // before any focus-change callback arrives.
        boolean currentFocused = hasWindowFocus();
        this.windowFocused = currentFocused;
        updateAnimationState(currentFocused);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Logger2.info(TAG, "onDetachedFromWindow ,");
        // A detached view is treated as unfocused, so the flag and the animator get the same state
        // as when focus is lost.
        this.windowFocused = false;
        updateAnimationState(false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        Logger2.info(TAG, "onWindowFocusChanged , hasWindowFocus = " + hasWindowFocus);
        this.windowFocused = hasWindowFocus;
        updateAnimationState(hasWindowFocus);
    }

    /**
     * Only the animator is released; the bound ad and tip texts stay. Binding an equal ad
     * afterwards therefore returns early without starting a new animation.
     */
    @Override
    public void release() {
        releaseAnimator();
    }
}
