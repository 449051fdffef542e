/*
 * Dot indicator for a ViewPager2 banner whose selected position is kept in a shared
 * IndicatorState. onPageSelected records each position, and setCurrentPageImmediate copies it into
 * mCurrentPage before the superclass applies it. The attached flag, kept current by
 * AttachStateListener, decides whether the dots are updated in place or jump immediately.
 */
package com.hihonor.android.totemweather.weathermagic.banner.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.hihonor.android.totemweather.IndicatorState;
import com.hihonor.android.totemweather.NetworkCallbackListener;
import com.hihonor.uikit.hwdotspageindicator.widget.HnDotsIndicator;

public class WeatherIndicator extends HnDotsIndicator implements NetworkCallbackListener {

    protected IndicatorState dotState = new IndicatorState();
    private boolean isDragging;
    private boolean attached;

    public WeatherIndicator(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeatherIndicator(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSupportCycle(true);
        initData(super.getContext(), attrs, defStyleAttr);
        addOnAttachStateChangeListener(new AttachStateListener(this));
    }

    static void setAttached(WeatherIndicator indicator, boolean attached) {
        indicator.attached = attached;
    }

    /**
     * Once a drag is seen, every later state change is ignored until onPageSelected clears
     * isDragging, which it does only while attached. Settling without a prior drag starts the dots
     * animation.
     */
    @Override
    public final void onPageScrollStateChanged(int state) {
        if (isDragging) {
            return;
        }
        if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
            isDragging = true;
        } else if (state == ViewPager2.SCROLL_STATE_SETTLING) {
            startDotsAnimation();
        }
    }

    /**
     * The real pixel offset is used only to spot a fully settled page (offset 0 and 0 pixels),
     * which then selects that position.
     */
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, 1);
        if (positionOffset == 0 && positionOffsetPixels == 0) {
            setSelectedPage(position);
        }
    }

    /**
     * Always records the position. While attached, the first selection after a drag moves the dots
     * to it; any other selection only sets mCurrentPage, and not for position 0. While detached it
     * jumps at once to the stored position.
     */
    @Override
    public final void onPageSelected(int position) {
        dotState.setPosition(position);
        if (attached) {
            if (isDragging) {
                isDragging = false;
                setSelectedPage(position);
            } else if (position != 0) {
                mCurrentPage = position;
            }
        } else {
            setCurrentPageImmediate();
        }
    }

    @Override
    protected final void setCurrentPageImmediate() {
        mCurrentPage = dotState.getPosition();
        super.setCurrentPageImmediate();
    }

    public final IndicatorState getDotState() {
        return dotState;
    }

    public final WeatherIndicator applyMargins() {
        if (dotState.hasCustomMargins()) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = 81;
            layoutParams.leftMargin = dotState.getMargins().left;
            layoutParams.rightMargin = dotState.getMargins().right;
            layoutParams.topMargin = dotState.getMargins().top;
            layoutParams.bottomMargin = dotState.getMargins().bottom;
            setLayoutParams(layoutParams);
        }
        return this;
    }

    /**
     * Only a count of exactly 1 hides the indicator; 0 or more than 1 leaves it visible. The
     * position is reset to 0 in both the state and mCurrentPage before the count changes.
     */
    public final void resetPageCount(int count) {
        if (count == 1) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
        }
        dotState.setPosition(0);
        mCurrentPage = 0;
        setPageCount(count);
        setSelectedPage(0);
    }
}
