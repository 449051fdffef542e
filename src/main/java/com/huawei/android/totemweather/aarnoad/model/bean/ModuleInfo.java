/*
 * Groups one ad module: its id, type, title, subtitle, a ModuleStyle, an ExtendInfo and a list of
 * DataInfo items. The class only stores these references; it builds nothing and checks nothing.
 */
package com.huawei.android.totemweather.aarnoad.model.bean;

import com.huawei.android.totemweather.aarnoad.security.NoProguard;

import java.util.List;

/**
 * 广告模块实体类对象
 */
@NoProguard
public class ModuleInfo {

    /**
     * Null until setData is called; getData returns this same list object, so callers that add or
     * remove items change the module's contents.
     */
    private List<DataInfo> data;

    /**
     * The style and extend objects are stored by reference and may be null, so readers must check
     * them before calling their getters.
     */
    private ExtendInfo extendInfo;

    private String moduleId;

    private ModuleStyle moduleStyle;

    private String moduleType;

    private String subTitle;

    private String title;

    public List<DataInfo> getData() {
        return data;
    }

    public ExtendInfo getExtendInfo() {
        return extendInfo;
    }

    public String getModuleId() {
        return moduleId;
    }

    public ModuleStyle getModuleStyle() {
        return moduleStyle;
    }

    public String getModuleType() {
        return moduleType;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setData(List<DataInfo> data) {
        this.data = data;
    }

    public void setExtendInfo(ExtendInfo extendInfo) {
        this.extendInfo = extendInfo;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public void setModuleStyle(ModuleStyle moduleStyle) {
        this.moduleStyle = moduleStyle;
    }

    public void setModuleType(String moduleType) {
        this.moduleType = moduleType;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
