/*
 * Holds a module's style code, picture URL and size; width and height are strings, so any caller
 * that sizes a view from them must parse them and handle null or bad text.
 */
package com.huawei.android.totemweather.aarnoad.model.bean;

import com.huawei.android.totemweather.aarnoad.security.NoProguard;

/**
 * 模块的Style实体类
 */
@NoProguard
public class ModuleStyle {

    private String height;

    private String picUrl;

    /**
     * Left as free text; this class enforces no set of allowed codes.
     */
    private String styleCode;

    private String width;

    public String getHeight() {
        return height;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getStyleCode() {
        return styleCode;
    }

    public String getWidth() {
        return width;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setStyleCode(String styleCode) {
        this.styleCode = styleCode;
    }

    public void setWidth(String width) {
        this.width = width;
    }
}
