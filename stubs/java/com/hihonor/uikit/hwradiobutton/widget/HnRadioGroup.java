// Stands in for the device's UI kit (not served by any registry).
package com.hihonor.uikit.hwradiobutton.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.RadioGroup;

/**
 * The UI kit radio group: a RadioGroup with an underline under the checked item.
 */
public class HnRadioGroup extends RadioGroup {
    public HnRadioGroup(Context context) {
        super(context);
    }

    public HnRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int indicatorLeft;
    private int indicatorRight;

    /** Moves the underline indicator to span left to right. */
    public void updateIndicator(int left, int right) {
        indicatorLeft = left;
        indicatorRight = right;
        invalidate();
    }

    /** One animation step of the indicator between two positions, by the animator's fraction. */
    public static void a(HnRadioGroup view, int startLeft, int endLeft, int startRight, int endRight,
            ValueAnimator animator) {
        if (animator == null) {
            return;
        }
        float fraction = animator.getAnimatedFraction();
        view.updateIndicator(Math.round((endLeft - startLeft) * fraction) + startLeft,
                Math.round((endRight - startRight) * fraction) + startRight);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (indicatorRight > indicatorLeft) {
            float height = 2.0f * getResources().getDisplayMetrics().density;
            indicatorPaint.setColor(0xFF256FFF);
            canvas.drawRect(indicatorLeft, getHeight() - height, indicatorRight, getHeight(), indicatorPaint);
        }
    }
}
