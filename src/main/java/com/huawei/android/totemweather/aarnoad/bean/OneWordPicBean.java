/*
 * Mutable holder that pairs a Drawable with an int resource id and a boolean isCp flag. No field
 * is validated or derived from another, so unset values stay null, 0 and false.
 */
package com.huawei.android.totemweather.aarnoad.bean;

import android.graphics.drawable.Drawable;

public class OneWordPicBean {
    private Drawable drawable;
    private boolean isCp;
    private int resourceId;

    public Drawable getDrawable() {
        return this.drawable;
    }

    public int getResourceId() {
        return this.resourceId;
    }

    public boolean isCp() {
        return this.isCp;
    }

    public void setCp(boolean cp) {
        this.isCp = cp;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }
}
