/*
 * Scrolls a single line of text sideways. setTextContent doubles any text at least as wide as the
 * scroll width, joining the copies with five ideographic spaces, and records how far to shift it
 * in mSpaceLength. setTranslationXAmin builds an AnimatorSet that slides translationX from 0 to
 * minus that distance, and startAnim, pauseAnim, resumeAnim and stopAnim drive that set. The
 * expected order is setScrollWidth, then setTextContent, then setTranslationXAmin, then startAnim;
 * detaching from the window cancels the set.
 */
package com.huawei.android.totemweather.aarnoad.view.oneword;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;


public class OneWordTextView extends TextView {
    private static final String ANIM_TRANSLATION_X = "translationX";
    private static final int MIN_ANIM_TIME = 2000;
    private static final int SPACE_COUNT = 5;
    private static final int SPEED_DEFAULT = 2;
    private static final int SPEED_MAX = 5;
    private static final int SPEED_MIN = 1;
    private static final int SPEED_UNIT = 10;
    private static final float TEXT_SIZE = 14.0f;
    /**
     * Divisor for the animation duration, kept in 1..5; a larger value makes the scroll faster.
     */
    private int sPeed;
    /**
     * Start delay of the scroll in milliseconds; the fraction is dropped when it is applied.
     */
    private float mStayTime;
    private AnimatorSet sAnimSet;
    /**
     * Text narrower than this width is shown as is. While it is still 0, every non-empty text is
     * doubled, because no width is below 0.
     */
    private int sScrollWidth;
    /**
     * Distance in pixels the doubled text travels, so that the second copy ends where the first
     * one started.
     */
    private int mSpaceLength;

    public OneWordTextView(Context context) {
        this(context, null);
    }

    public OneWordTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OneWordTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.sPeed = 2;
        this.mStayTime = 0.0f;
        this.sAnimSet = null;
        this.mSpaceLength = 0;
        this.sScrollWidth = 0;
        initStyle();
    }

    private int dipToPx(float value) {
        // Converts dp to px and rounds half away from zero: at density 2.75, a value of 14 gives
        // 38.5 + 0.5, which becomes 39.
        return (int) (getContext().getResources().getDisplayMetrics().density * value + (value >= 0.0f ? 0.5f : -0.5f));
    }

    private int getContentWidth(String content) {
        if (TextUtils.isEmpty(content)) {
            return 0;
        }
        return (int) getPaint().measureText(content);
    }

    private String getTextContent(String content) {
        int currentWidth = getContentWidth(content);
        if (currentWidth < this.sScrollWidth) {
            return content;
        }
        // For example, content 300 px wide with spaces 70 px wide measures 670 px, which gives a
        // mSpaceLength of 370.
        String newContent = content + initSpace() + content;
        this.mSpaceLength = getContentWidth(newContent) - currentWidth;
        return newContent;
    }

    private String initSpace() {
        StringBuilder blankSpace = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            blankSpace.append("\u3000");
        }
        return blankSpace.toString();
    }

    private void initStyle() {
        setEllipsize(TextUtils.TruncateAt.END);
        Paint paint = getPaint();
        if (paint != null) {
            paint.setTextSize(dipToPx(TEXT_SIZE));
        }
        this.sPeed = 2;
    }

    public boolean isPaused() {
        AnimatorSet animatorSet = this.sAnimSet;
        return animatorSet != null && animatorSet.isPaused();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnim();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Forces the height to 36 dp (unit 1 is dip) after every measure pass, whatever the layout
        // requested.
        getLayoutParams().height = (int) TypedValue.applyDimension(1, 36.0f, getResources().getDisplayMetrics());
    }

    public void pauseAnim() {
        AnimatorSet animatorSet = this.sAnimSet;
        if (animatorSet != null) {
            animatorSet.pause();
        }
    }

    public void resumeAnim() {
        AnimatorSet animatorSet = this.sAnimSet;
        if (animatorSet != null) {
            animatorSet.resume();
        }
    }

    public void setScrollWidth(int scrollWidth) {
        if (scrollWidth > 0) {
            this.sScrollWidth = scrollWidth;
        }
    }

    public void setSpeedTime(int speedTime) {
        // Values outside 1..5 fall back to the default speed of 2 instead of being clamped.
        if (speedTime < 1 || speedTime > 5) {
            this.sPeed = 2;
        } else {
            this.sPeed = speedTime;
        }
    }

    public void setStayTime(float stayTime) {
        this.mStayTime = stayTime;
    }

    public void setTextContent(String content) {
        // Null or empty text goes straight to setText, and mSpaceLength keeps its last value.
        setText(TextUtils.isEmpty(content) ? content : getTextContent(content));
    }

    @Override
    public void setTextSize(float size) {
        // Treats size as dp rather than TextView's sp, and sets it on the paint without calling
        // super.
        Paint paint = getPaint();
        if (paint != null) {
            paint.setTextSize(dipToPx(size));
        }
    }

    public void setTranslationXAmin(Animator.AnimatorListener listener) {
        // Cancels any previous set first, so that two animators never drive translationX at once.
        stopAnim();
        int i = this.mSpaceLength;
        // Integer math in milliseconds with a 2000 ms floor. At speed 2, 370 px gives 185 × 10 =
        // 1850, which is raised to 2000. At speed 1, 600 px gives 6000.
        int animTime = (i / this.sPeed) * 10;
        if (animTime <= 2000) {
            animTime = 2000;
        }
        ObjectAnimator animInX = ObjectAnimator.ofFloat(this, ANIM_TRANSLATION_X, 0.0f, (float) (-i));
        this.sAnimSet = new AnimatorSet();
        this.sAnimSet.playTogether(animInX);
        this.sAnimSet.addListener(listener);
        this.sAnimSet.setDuration((long) animTime);
        this.sAnimSet.setStartDelay((long) this.mStayTime);
    }

    public void startAnim() {
        AnimatorSet animatorSet = this.sAnimSet;
        if (animatorSet != null) {
            animatorSet.start();
        }
    }

    public void stopAnim() {
        AnimatorSet animatorSet = this.sAnimSet;
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        clearAnimation();
    }
}
