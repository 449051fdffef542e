// Stands in for the device's UI kit (not served by any registry).
package com.hihonor.uikit.hnblurbasepattern.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.graphics.drawable.Drawable;
import android.view.WindowInsets;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import com.hihonor.uikit.hnblurswitch.widget.HnBlurSwitch;
import com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurTopContainer;

/**
 * The UI kit blur pattern: a page whose top and bottom bars may blur the content under them.
 */
public class HnBlurBasePattern extends FrameLayout {
    private HnBlurCallBack blurCallBack;
    private BottomInsetsHeightCallback insetsCallback;
    private Drawable topOriginalBackground;
    private Drawable bottomOriginalBackground;
    private int blurMaskColor;
    private boolean topBlur;
    private boolean bottomBlur;
    private ScrollView scrollView;
    private int scrollViewTopPadding;

    public HnBlurBasePattern(Context context) {
        super(context);
    }

    public HnBlurBasePattern(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HnBlurBasePattern(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBlurCallBack(HnBlurCallBack callBack) {
        this.blurCallBack = callBack;
        d(this, topBlur);
        c(this, bottomBlur);
    }

    public void setBottomInsetsHeightCallback(BottomInsetsHeightCallback callback) {
        this.insetsCallback = callback;
        requestApplyInsets();
    }

    /** The top bar background while the top blur is off. */
    public void setTopOriginalBackground(Drawable drawable) {
        this.topOriginalBackground = drawable;
    }

    public Drawable getTopOriginalBackground() {
        return topOriginalBackground;
    }

    /** The bottom bar background while the bottom blur is off. */
    public void setBottomOriginalBackground(Drawable drawable) {
        this.bottomOriginalBackground = drawable;
    }

    public Drawable getBottomOriginalBackground() {
        return bottomOriginalBackground;
    }

    /** The colour laid over the blurred area. */
    public void setBlurMaskColor(int color) {
        this.blurMaskColor = color;
    }

    public int getBlurMaskColor() {
        return blurMaskColor;
    }

    /**
     * Turns the top blur on or off and tells the callback. Blur is only turned on where the device
     * can blur; elsewhere the bars keep their original backgrounds.
     */
    public static void d(HnBlurBasePattern pattern, boolean enabled) {
        pattern.topBlur = enabled && HnBlurSwitch.isDeviceBlurAbilityOn(pattern.getContext());
        if (pattern.blurCallBack != null) {
            if (pattern.topBlur) {
                pattern.blurCallBack.topBlurEnabled();
            } else {
                pattern.blurCallBack.topBlurDisabled();
            }
        }
    }

    /** Turns the bottom blur on or off, as d does for the top. */
    public static void c(HnBlurBasePattern pattern, boolean enabled) {
        pattern.bottomBlur = enabled && HnBlurSwitch.isDeviceBlurAbilityOn(pattern.getContext());
        if (pattern.blurCallBack != null) {
            if (pattern.bottomBlur) {
                pattern.blurCallBack.bottomBlurEnabled();
            } else {
                pattern.blurCallBack.bottomBlurDisabled();
            }
        }
    }

    /** Turns both blurs on or off. */
    public static void a(HnBlurBasePattern pattern, boolean enabled) {
        d(pattern, enabled);
        c(pattern, enabled);
    }

    /** The page's scroll view, which starts below the top bar and scrolls under it (HnPatternHelper.bindScrollView). */
    void setScrollView(ScrollView view) {
        this.scrollView = view;
        this.scrollViewTopPadding = view.getPaddingTop();
        view.setClipToPadding(false);
        requestLayout();
    }

    /** The top bar lies over the page: the bound scroll view's content begins below the bar's height. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int barHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof HnBlurTopContainer) {
                barHeight = getChildAt(i).getMeasuredHeight();
            }
        }
        if (scrollView != null && scrollView.getPaddingTop() != scrollViewTopPadding + barHeight) {
            scrollView.setPadding(scrollView.getPaddingLeft(), scrollViewTopPadding + barHeight,
                scrollView.getPaddingRight(), scrollView.getPaddingBottom());
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        if (insetsCallback != null) {
            int keyboard = insets.getInsets(WindowInsets.Type.ime()).bottom;
            int navigation = insets.getInsets(WindowInsets.Type.navigationBars()).bottom;
            insetsCallback.onKeyboardHeightReceived(keyboard);
            insetsCallback.onNavigationHeightReceived(navigation);
            insetsCallback.onTotalBottomHeightReceived(Math.max(keyboard, navigation));
        }
        return super.onApplyWindowInsets(insets);
    }
}
