/*
 * Collects divider settings and hands them to a new RecycleDividerItemDecoration in build(). The
 * setters read the color and size from app resources, and build() copies only the values held at
 * that moment, so call the setters first.
 */
package com.hihonor.android.totemweather.city.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.hihonor.android.totemweather.R;

/**
 * 城市列表管理页分割线构建器
 *
 */
public final class RecycleDividerBuilder {

    private Context context;

    private Resources resources;

    // 划分线尺寸，单位像素
    private int dividerSize;

    // 外间距
    private int dividerSpacing;

    // 划分线的颜色
    private int dividerColor;

    private boolean includeEdge;

    /**
     * 构造
     *
     * @param context 上下文
     */
    public RecycleDividerBuilder(Context context) {
        // The resource-reading setters need context and resources, so they need a builder made
        // with a non-null context.
        if (context != null) {
            this.context = context;
            resources = context.getResources();
        }
        // Without setter calls the decoration gets zero size and spacing, a white color and edge
        // dividers on.
        includeEdge = true;
        dividerSize = 0;
        dividerSpacing = 0;
        dividerColor = Color.WHITE;
    }


    public RecycleDividerItemDecoration build() {
        RecycleDividerItemDecoration itemDecoration =
            new RecycleDividerItemDecoration(dividerSize, dividerSpacing, dividerColor, includeEdge);
        return itemDecoration;
    }


    public void setColor() {
        dividerColor = ContextCompat.getColor(context, R.color.white_15_percent_color);
    }


    public void  setSize() {
        dividerSize = resources.getDimensionPixelSize(R.dimen.magic_horizontal_divider_height);
    }


    public void  enableEdges() {
        includeEdge = true;
    }


    /**
     * Spacing reads the same dimension as setSize, so the two come out equal.
     */
    public void  setSpacing() {
        dividerSpacing = resources.getDimensionPixelSize(R.dimen.magic_horizontal_divider_height);
    }
}
