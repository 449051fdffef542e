package com.huawei.android.totemweather.aarnoad.model.bean;

import com.huawei.android.totemweather.aarnoad.security.NoProguard;

import java.util.List;

/**
 * Result part of a cloud page answer: the page's modules.
 */
@NoProguard
public class Result {
    private List<ModuleInfo> moduleList;

    public List<ModuleInfo> getModuleList() {
        return moduleList;
    }
}
