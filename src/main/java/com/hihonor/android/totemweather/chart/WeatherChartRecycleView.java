/*
 * Chart list view that, on each touch event it receives, asks the nearest HwViewPager ancestor not
 * to intercept touches, so gestures inside the chart stay with the list instead of paging.
 */
package com.hihonor.android.totemweather.chart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.hwviewpager.widget.HwViewPager;

/**
 *
 * 中文注释： 天气 图表
 */
public class WeatherChartRecycleView extends HwRecyclerView{

    public WeatherChartRecycleView(@NonNull Context context, @Nullable AttributeSet attributeSet)
    {
        super(context, attributeSet);
    }

    public WeatherChartRecycleView(@NonNull Context context, @Nullable AttributeSet attributeSet, int i)
    {
        super(context, attributeSet, i);
    }

    // 向上查找最近的HwViewPager父容器，找不到时返回null
    private static ViewParent findViewPagerParent(ViewParent viewParent) {
        // Recursion stops at the top of the hierarchy, where getParent returns null, so a view
        // outside any pager yields null.
        if (viewParent == null) {
            return viewParent;
        }
        if (viewParent instanceof HwViewPager) {
            return viewParent;
        }
        return findViewPagerParent(viewParent.getParent());
    }

    // 触摸时禁止外层HwViewPager拦截事件
    @Override
    public final boolean dispatchTouchEvent( MotionEvent motionEvent) {
        ViewParent findViewPagerParent = findViewPagerParent(getParent());
        if (findViewPagerParent != null) {
            // A ViewGroup clears this flag at the start and end of each gesture, so the request is
            // repeated for every event; it also passes up to the pager's own ancestors.
            findViewPagerParent.requestDisallowInterceptTouchEvent(true);
        }
        return  super.dispatchTouchEvent(motionEvent);
    }
}
