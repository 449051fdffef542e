/*
 * Records three show flags, one for the main item and one for each of two later parts. All three
 * are false until their setters change them, and nothing here requires the parts to follow the
 * main item.
 */
package com.huawei.android.totemweather.aar.composite.bean;

/** 用来标记主项以及后续各部分是否已显示
 *
 */
public class ViewShowMode {
    private boolean mianIsShow = false; // 主项
    private boolean partOneIsShow = false; // 第一步
    private boolean partTwoIsShow = false; // 第二步

    public ViewShowMode() {
    }

    public boolean isMianIsShow() {
        return mianIsShow;
    }

    public boolean isPartOneIsShow() {
        return partOneIsShow;
    }

    public boolean isPartTwoIsShow() {
        return partTwoIsShow;
    }

    public void setMianIsShow(boolean mianIsShow) {
        this.mianIsShow = mianIsShow;
    }

    public void setPartOneIsShow(boolean partOneIsShow) {
        this.partOneIsShow = partOneIsShow;
    }

    public void setPartTwoIsShow(boolean partTwoIsShow) {
        this.partTwoIsShow = partTwoIsShow;
    }

    @Override
    public String toString() {
        // Renders all three flags, for example ViewShowMode{mianIsShow=true, partOneIsShow=false,
        // partTwoIsShow=false}.
        return "ViewShowMode{" + "mianIsShow=" + mianIsShow + ", partOneIsShow=" + partOneIsShow + ", partTwoIsShow="
            + partTwoIsShow + '}';
    }
}
