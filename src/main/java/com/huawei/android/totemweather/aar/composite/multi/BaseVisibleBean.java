/*
 * Base for list items that need outer margins, optional click and long-click listeners,
 * exposure-report data and the source object they were built from. BaseViewHolder reads the
 * ShownReportBean to tag the item view and to register exposure tracking.
 */
package com.huawei.android.totemweather.aar.composite.multi;

import com.huawei.android.totemweather.aar.composite.bean.ShownReportBean;
import com.huawei.android.totemweather.aarnoad.utils.DensityUtil;

/**
 * BaseVisibleBean.
 *
 */
public class BaseVisibleBean {
    private int marginLeft;

    private int marginRight;

    private int marginBottom;

    private int marginTop;

    private OnMultipleItemClickListener onMultipleItemClickListener;

    private OnMultipleItemLongClickListener onMultipleItemLongClickListener;

    private ShownReportBean shownReportBean;

    private Object originData;

    public int getMarginBottom() {
        return marginBottom;
    }

    public int getMarginLeft() {
        return marginLeft;
    }

    public int getMarginRight() {
        return marginRight;
    }

    public int getMarginTop() {
        return marginTop;
    }

    public OnMultipleItemClickListener getOnMultipleItemClickListener() {
        return onMultipleItemClickListener;
    }

    public OnMultipleItemLongClickListener getOnMultipleItemLongClickListener() {
        return onMultipleItemLongClickListener;
    }

    public Object getOriginData() {
        return originData;
    }

    public ShownReportBean getShownReportBean() {
        return shownReportBean;
    }

    /**
     * Each margin setter stores DensityUtil.getDimen of its argument, not the argument itself. A
     * getter therefore returns the converted value, and passing a getter's result back into a
     * setter converts it a second time.
     */
    public void setMarginBottom(int marginBottom) {
        this.marginBottom = DensityUtil.getDimen(marginBottom);
    }

    public void setMarginLeft(int marginLeft) {
        this.marginLeft = DensityUtil.getDimen(marginLeft);
    }

    public void setMarginRight(int marginRight) {
        this.marginRight = DensityUtil.getDimen(marginRight);
    }

    public void setMarginTop(int marginTop) {
        this.marginTop = DensityUtil.getDimen(marginTop);
    }

    /**
     * The listener fields use raw types, so the bean does not tie a listener to the item type it
     * will receive.
     */
    public void setOnMultipleItemClickListener(OnMultipleItemClickListener onMultipleItemClickListener) {
        this.onMultipleItemClickListener = onMultipleItemClickListener;
    }

    public void setOnMultipleItemLongClickListener(OnMultipleItemLongClickListener onMultipleItemLongClickListener) {
        this.onMultipleItemLongClickListener = onMultipleItemLongClickListener;
    }

    public void setOriginData(Object originData) {
        this.originData = originData;
    }

    /**
     * A null report bean makes BaseViewHolder.report skip exposure registration for this item.
     */
    public void setShownReportBean(ShownReportBean shownReportBean) {
        this.shownReportBean = shownReportBean;
    }
}
