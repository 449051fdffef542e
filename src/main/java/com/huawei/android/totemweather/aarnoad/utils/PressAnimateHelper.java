/*
 * Gives a group of views a press effect: on touch down they scale to targetScaleRatio while a
 * foreground drawable on the first view fades in, and on release they scale back while it fades
 * out. The first registered view is targetView; its screen center is the reference that the other
 * views are shifted toward as they shrink. Each ACTION_DOWN rebuilds both animator sets from the
 * current layout, and a release that arrives mid-press is deferred until the press set ends.
 * Events come either from setOnTouchViewListener or by forwarding through getOnTouchListener, and
 * neither path consumes them. clear detaches the helper and drops its views; clearStatus cancels
 * running sets and resets the flags and the foreground alpha.
 */
package com.huawei.android.totemweather.aarnoad.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import com.hihonor.android.totemweather.CubicBezierInterpolator;
import com.huawei.android.totemweather.aarnoad.R;
import com.huawei.android.totemweather.aarnoad.log.HwLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * 点击动画辅助类
 *
 */
public class PressAnimateHelper implements View.OnTouchListener {
    private static final String TAG = "PressAnimateHelper";
    /**
     * Durations in milliseconds for the release and press sets, passed to AnimatorSet.setDuration.
     */
    private int upAnimalTime = 200;
    private int downAnimalTime = 200;
    /**
     * Scale reached at full press; at 0.97 a 300 px wide view shrinks to 291 px.
     */
    private float targetScaleRatio = 0.97F;
    /**
     * The four values are passed in order to CubicBezierInterpolator for the release set;
     * downSharpcurve does the same for the press set.
     */
    private float[] upSharpcurve = new float[]{0.2F, 0.0F, 0.2F, 1.0F};
    private float[] downSharpcurve = new float[]{0.33F, 0.0F, 0.67F, 1.0F};
    /**
     * Installed as the target's foreground only when it has none; once loaded into
     * foregroundDrawable it is reused, so a later setBackground does not change a drawable that is
     * already cached.
     */
    private int backgroundResource = R.drawable.press_bg;
    private Drawable foregroundDrawable;
    private boolean needBg = true;
    private AnimatorSet downAnimatorSet;
    /**
     * The target view's own press and release animators; only these get the alpha and completion
     * listeners, while the other views' animators have none.
     */
    private ObjectAnimator downAnimator;
    private ObjectAnimator upAnimator;
    private AnimatorSet upAnimatorSet;
    private PropertyValuesHolder downAnimaterX;
    private PropertyValuesHolder downAnimaterY;
    private PropertyValuesHolder upAnimaterX;
    private PropertyValuesHolder upAnimaterY;
    /**
     * isPreUpAnimal marks a release that came while the press set was still running.
     * downAnimalCompleted starts true so that a release before any press is handled at once.
     */
    private boolean isPreUpAnimal = false;
    private boolean downAnimalCompleted = true;
    private boolean settedTouchListener;
    /**
     * The add and remove methods keep targetView equal to the first entry of this list.
     */
    private List<View> animalViews = new ArrayList<>();
    private boolean canPressAnimate = true;
    private PropertyValuesHolder downTranslationX;
    private PropertyValuesHolder downTranslationY;
    private PropertyValuesHolder upTranslationX;
    private PropertyValuesHolder upTranslationY;
    private View targetView;
    /**
     * Typed as this class's own OnTouchListener, not View's, so a caller must forward events to
     * it; it returns false so events still reach other handlers.
     */
    private OnTouchListener onTouchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            onTouchHandler(event);
            return false;
        }
    };

    /**
     * 添加需要执行动画的view集合
     *
     * @param views 需要执行动画的view集合
     * @return PressAnimateHelper
     */
    public PressAnimateHelper addTargetAnimateViews(List<View> views) {
        // Keeps the given list itself rather than a copy, so clear() later empties the caller's
        // list too; the varargs overload copies into a new ArrayList.
        if (views != null && views.size() > 0) {
            this.targetView = views.get(0);
            this.animalViews = views;
        }
        return this;
    }

    /**
     * 添加需要执行动画的view数组
     *
     * @param arrays 需要执行动画的view数组
     * @return PressAnimateHelper
     */
    public PressAnimateHelper addTargetAnimateViews(View... arrays) {
        if (arrays != null && arrays.length > 0) {
            this.targetView = arrays[0];
            this.animalViews = new ArrayList<>(Arrays.asList(arrays));
        }
        return this;
    }

    private void addBackgroundView() {
        if (targetView != null) {
            // Adds the foreground only if the view has none and needBg is set, and hides it with
            // alpha 0 until a press fades it in.
            if (targetView.getForeground() == null && needBg) {
                targetView.setForeground(getForegroundDrawable(targetView.getContext()));
                targetView.getForeground().setAlpha(0);
            }
        }
    }

    private void createDownUpAnimatorSet() {
        downAnimatorSet = new AnimatorSet();
        upAnimatorSet = new AnimatorSet();
        downAnimaterX = PropertyValuesHolder.ofFloat("scaleX", new float[]{1.0F, targetScaleRatio});
        downAnimaterY = PropertyValuesHolder.ofFloat("scaleY", new float[]{1.0F, targetScaleRatio});
        upAnimaterX = PropertyValuesHolder.ofFloat("scaleX", new float[]{targetScaleRatio, 1.0F});
        upAnimaterY = PropertyValuesHolder.ofFloat("scaleY", new float[]{targetScaleRatio, 1.0F});
        List<Animator> animators = new ArrayList<>();
        List<Animator> antiAanimators = new ArrayList<>();
        int[] location = new int[2];
        if (targetView != null) {
            targetView.getLocationOnScreen(location);
        } else {
            HwLog.error(TAG, "createDownUpAnimatorSet targetView is null.");
        }
        // Screen-space center of the target, which getViewAnimalSet compares against each other
        // view's center to choose the shift direction.
        int centerX = location[0] + targetView.getWidth() / 2;
        int centerY = location[1] + targetView.getHeight() / 2;
        getViewAnimalSet(animators, antiAanimators, centerX, centerY);
        downAnimatorSet.setDuration(downAnimalTime);
        downAnimatorSet.setInterpolator(new CubicBezierInterpolator(downSharpcurve[0], downSharpcurve[1],
                downSharpcurve[2], downSharpcurve[3]));
        downAnimatorSet.playTogether(animators);

        upAnimatorSet.setDuration(upAnimalTime);
        upAnimatorSet.setInterpolator(new CubicBezierInterpolator(upSharpcurve[0], upSharpcurve[1], upSharpcurve[2],
                upSharpcurve[3]));
        upAnimatorSet.playTogether(antiAanimators);
    }

    public static PressAnimateHelper get() {
        return new PressAnimateHelper();
    }

    private Drawable getForegroundDrawable(Context context) {
        if (foregroundDrawable == null) {
            foregroundDrawable = context.getDrawable(backgroundResource);
        }
        return foregroundDrawable;
    }

    /**
     * Fills downs and ups with one animator per view in list order: the target only scales, and
     * every other view also translates so that it stays close to the shrinking target.
     */
    private void getViewAnimalSet(Collection<Animator> downs, Collection<Animator> ups, int cx, int cy) {
        if (targetView == null || animalViews == null) {
            HwLog.info(TAG, "getViewAnimalSet targetView is null");
            return;
        }
        ObjectAnimator viewUpAnimator;
        ObjectAnimator viewDownAnimator;
        int animalSize = animalViews.size();
        for (int i = 0; i < animalSize; i++) {
            View view = animalViews.get(i);
            if (i == 0) {
                viewUpAnimator = ObjectAnimator.ofPropertyValuesHolder(view, upAnimaterX, upAnimaterY);
                viewDownAnimator = ObjectAnimator.ofPropertyValuesHolder(view, downAnimaterX, downAnimaterY);
                downAnimator = viewDownAnimator;
                downs.add(downAnimator);
                upAnimator = viewUpAnimator;
                ups.add(upAnimator);
            } else {
                // Shift equals the target's shrink margin minus the view's own: with ratio 0.97,
                // target width 300 and view width 100, 0.03 * 200 / 2 = 3 px.
                float addValue = (1 - targetScaleRatio) * (targetView.getWidth() - view.getWidth()) / 2;
                // Despite its name this value comes from the heights and drives the Y shift.
                float widthAddValue = (1 - targetScaleRatio) * (targetView.getHeight() - view.getHeight()) / 2;
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                int currentCenterX = location[0] + view.getWidth() / 2;
                int currentCenterY = location[1] + view.getHeight() / 2;
                // Gone views and views centered on the target horizontally get a zero shift.
                if (view.getVisibility() == View.GONE || currentCenterX == cx) {
                    downTranslationX = PropertyValuesHolder.ofFloat("translationX", new float[]{0, 0});
                    upTranslationX = PropertyValuesHolder.ofFloat("translationX", new float[]{0, 0});
                } else if (currentCenterX > cx) {
                    downTranslationX =
                            PropertyValuesHolder.ofFloat("translationX", new float[]{0, -addValue});
                    upTranslationX =
                            PropertyValuesHolder.ofFloat("translationX", new float[]{-addValue, 0});
                } else if (currentCenterX < cx) {
                    downTranslationX = PropertyValuesHolder.ofFloat("translationX", new float[]{0, addValue});
                    upTranslationX = PropertyValuesHolder.ofFloat("translationX", new float[]{addValue, 0});
                }

                if (view.getVisibility() == View.GONE || currentCenterY == cy) {
                    downTranslationY = PropertyValuesHolder.ofFloat("translationY", new float[]{0, 0});
                    upTranslationY = PropertyValuesHolder.ofFloat("translationY", new float[]{0, 0});
                } else if (currentCenterY > cy) {
                    downTranslationY = PropertyValuesHolder.ofFloat("translationY", new float[]{0, -widthAddValue});
                    upTranslationY = PropertyValuesHolder.ofFloat("translationY", new float[]{-widthAddValue, 0});
                } else if (currentCenterY < cy) {
                    downTranslationY = PropertyValuesHolder.ofFloat("translationY", new float[]{0, widthAddValue});
                    upTranslationY = PropertyValuesHolder.ofFloat("translationY", new float[]{widthAddValue, 0});
                }

                viewUpAnimator =
                        ObjectAnimator.ofPropertyValuesHolder(view, upTranslationX, upTranslationY,
                                upAnimaterX, upAnimaterY);
                viewDownAnimator =
                        ObjectAnimator.ofPropertyValuesHolder(view, downTranslationX, downTranslationY,
                                downAnimaterX, downAnimaterY);
                downs.add(viewDownAnimator);
                ups.add(viewUpAnimator);
            }
        }
    }

    private void initAnimal() {
        // Listeners on the previous pair are removed before rebuilding, so that pair no longer
        // drives the alpha or the completion flags.
        if (downAnimatorSet != null && upAnimatorSet != null) {
            if (downAnimator != null) {
                downAnimator.removeAllListeners();
                downAnimator.removeAllUpdateListeners();
            }
            if (upAnimator != null) {
                upAnimator.removeAllListeners();
                upAnimator.removeAllUpdateListeners();
            }
        }

        // Rebuilt on every press so positions, sizes and targetScaleRatio are read fresh.
        createDownUpAnimatorSet();
        initDownAnimal();
        initUpAnimal();
    }

    private void initDownAnimal() {
        if (downAnimator == null) {
            return;
        }
        downAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                if (targetView != null && targetView.getForeground() != null && needBg) {
                    // Fades in with the press: at fraction 0.5 the alpha is (int) 127.5 = 127.
                    int alpha = (int) (255.0F * animation.getAnimatedFraction());
                    targetView.getForeground().setAlpha(alpha);
                }
            }
        });
        downAnimator.addListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animation) {
                downAnimalCompleted = true;
                // Plays a release that was deferred while the press ran.
                if (isPreUpAnimal) {
                    startUpAnimal();
                }
            }

            public void onAnimationCancel(Animator animation) {
                // A cancelled press is marked complete but does not start the release and leaves
                // isPreUpAnimal unchanged.
                downAnimalCompleted = true;
            }
        });
    }

    private void initUpAnimal() {
        if (upAnimator == null) {
            HwLog.info(TAG, "upAnimator is null");
            return;
        }
        upAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                if (targetView != null && targetView.getForeground() != null && needBg) {
                    int alpha = (int) (255.0F * animation.getAnimatedFraction());
                    // Inverse of the press fade: at fraction 0.25 the alpha is 255 - 63 = 192.
                    targetView.getForeground().setAlpha(255 - alpha);
                }
            }
        });
        upAnimator.addListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animation) {
                // Whether the release ends or is cancelled, the foreground ends fully transparent.
                setBgInvisible(targetView);
            }

            public void onAnimationCancel(Animator animation) {
                setBgInvisible(targetView);
            }
        });
    }

    private boolean onTouchHandler(MotionEvent event) {
        if (targetView == null) {
            HwLog.info(TAG, "targetView is null");
            return false;
        }
        // With press animation disabled every event is ignored, releases included.
        if (!canPressAnimate) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                initAnimal();
                startDownAnimal(targetView);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Cleared first so that a pending flag from an earlier release does not linger; it
                // is set again only if the press is still running.
                isPreUpAnimal = false;
                if (downAnimalCompleted) {
                    startUpAnimal();
                } else {
                    isPreUpAnimal = true;
                }
                break;
            default:
                break;
        }
        // Always false, so the view's own click handling still receives the gesture.
        return false;
    }

    private void setBgInvisible(View view) {
        if (needBg && view != null && view.getForeground() != null) {
            view.getForeground().setAlpha(0);
        }
    }

    private void startDownAnimal(View target) {
        addBackgroundView();
        downAnimalCompleted = false;
        downAnimatorSet.start();
    }

    private void startUpAnimal() {
        // Cleared before starting so a later press end does not replay the release.
        isPreUpAnimal = false;
        if (upAnimatorSet != null) {
            upAnimatorSet.start();
        } else if (animalViews.size() > 0) {
            initAnimal();
            downAnimatorSet.reverse();
        } else {
            HwLog.info(TAG, "no set animal view.");
        }
    }

    /**
     * 添加一个需要做动画的view
     *
     * @param view 添加的view
     * @return PressAnimateHelper
     */
    public PressAnimateHelper addTargetAnimateView(View view) {
        if (view == null) {
            return this;
        }
        // The first view added becomes the target; a view already in the list is not added twice.
        if (animalViews.size() == 0) {
            targetView = view;
        }
        if (!animalViews.contains(view)) {
            animalViews.add(view);
        }
        return this;
    }

    public void clear() {
        // Only the listener installed through setOnTouchViewListener is removed, and only from the
        // current targetView.
        if (settedTouchListener && targetView != null) {
            targetView.setOnTouchListener(null);
        }
        if (downAnimator != null) {
            downAnimator.removeAllUpdateListeners();
            downAnimator.removeAllListeners();
        }
        if (upAnimator != null) {
            upAnimator.removeAllUpdateListeners();
            upAnimator.removeAllListeners();
        }
        animalViews.clear();
        targetView = null;
    }

    public void clearStatus() {
        // Cancelling fires the cancel listeners, which reset the press flag and the foreground
        // alpha of the old animators.
        if (downAnimatorSet != null && downAnimatorSet.isRunning()) {
            downAnimatorSet.cancel();
        }
        if (upAnimatorSet != null && upAnimatorSet.isRunning()) {
            upAnimatorSet.cancel();
        }
        if (targetView != null) {
            setBgInvisible(targetView);
            downAnimalCompleted = true;
            isPreUpAnimal = false;
        }
    }

    public OnTouchListener getOnTouchListener() {
        return onTouchListener;
    }

    /**
     * Installs the foreground before the first press so it is already present when that press
     * begins.
     */
    public PressAnimateHelper init() {
        addBackgroundView();
        return this;
    }

    public boolean onTouch(View view, MotionEvent event) {
        return onTouchHandler(event);
    }

    /**
     * 移除view
     *
     * @param view 移除的view
     */
    public void removeView(View view) {
        if (view != null && animalViews.size() > 0) {
            if (animalViews.contains(view)) {
                animalViews.remove(view);
                if (view == targetView) {
                    // The next view in the list takes over as target, or none if the list is now
                    // empty.
                    targetView = animalViews.isEmpty() ? null : animalViews.get(0);
                }
            }
        }
    }

    /**
     * 用户设置点击的背景
     *
     * @param resId 背景图
     * @return PressAnimateHelper
     */
    public PressAnimateHelper setBackground(int resId) {
        backgroundResource = resId;
        return this;
    }

    /**
     * 设置是否可以点击
     *
     * @param canPressAnimate boolean
     * @return PressAnimateHelper
     */
    public PressAnimateHelper setCanPressAnimate(boolean canPressAnimate) {
        this.canPressAnimate = canPressAnimate;
        return this;
    }

    /**
     * 设置是否需要点击背景
     *
     * @param needBg boolean
     * @return PressAnimateHelper
     */
    public PressAnimateHelper setNeedBackground(boolean needBg) {
        this.needBg = needBg;
        return this;
    }

    /**
     * 设置view的touch监听
     *
     * @param target View
     * @return PressAnimateHelper
     */
    public PressAnimateHelper setOnTouchViewListener(View target) {
        if (target != null) {
            // Registers this helper as the view's View.OnTouchListener, so events reach onTouch
            // directly.
            target.setOnTouchListener(this);
            settedTouchListener = true;
        }
        return this;
    }

    public PressAnimateHelper setTargetScaleRatio(float ratio) {
        // Takes effect at the next ACTION_DOWN, when the sets are rebuilt.
        targetScaleRatio = ratio;
        return this;
    }

    public interface OnTouchListener {
        boolean onTouch(View view, MotionEvent event);
    }
}
