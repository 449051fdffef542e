/*
 * RecyclerView that can cap its measured height and optionally skip the default window-inset
 * handling. It logs exceptions thrown while detaching instead of passing them on.
 */
package com.huawei.android.totemweather.aar.composite.vlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowInsets;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.android.totemweather.aarnoad.log.HwLog;

public class VRecyclerView extends RecyclerView {
    public static final String TAG = "VRecyclerView";
    private boolean mInterceptOverScroll;
    private int mMaxHeight = 0;
    private boolean onlyOverScrollAtBottom;
    private boolean safeInsetEnable = true;

    public VRecyclerView(Context context) {
        this(context, null);
    }

    public VRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void interceptOverScroll(boolean intercept) {
        mInterceptOverScroll = intercept;
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        // When disabled, the insets are returned untouched and skip the base View handling, so no
        // fitsSystemWindows padding is applied from them.
        if (safeInsetEnable) {
            return  super.onApplyWindowInsets(insets);
        } else {
            return insets;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        try {
            // Exceptions from the base detach are logged by message only and not rethrown.
            super.onDetachedFromWindow();
        } catch (Exception exception) {
            HwLog.error(TAG, "onDetachedFromWindow: " + exception.getMessage());
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int heightMeasureSpecNew = heightSpec;
        // A positive cap replaces the parent's height spec entirely: a parent EXACTLY 800 with a
        // cap of 500 becomes AT_MOST 500, so the content can measure shorter. Zero or a negative
        // value leaves the spec as given.
        if (mMaxHeight > 0) {
            heightMeasureSpecNew = MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightMeasureSpecNew);
    }

    public void setMaxHeight(int maxHeight) {
        mMaxHeight = maxHeight;
        // Re-measures so that the new cap takes effect.
        requestLayout();
    }

    public void setOnlyOverScrollBottom(boolean isOnlyOverScrollBottom) {
        onlyOverScrollAtBottom = isOnlyOverScrollBottom;
    }

    public void setSafeInsetEnable(boolean safeInsetEnable) {
        this.safeInsetEnable = safeInsetEnable;
    }
}
