/*
 * Holds the MCP permission configuration value as a list of McpPermissionsData entries, one per
 * app.
 */
package com.hihonor.android.totemweather.datamodel.data.configvalue;

import androidx.annotation.Keep;

import java.util.List;

/**
 * @desc Config中MCP权限配置项的配置值
 */
@Keep
public class McpPermissionConfigValue {
    private List<McpPermissionsData> configList;

    /**
     * Returns null when the configuration had no list; callers must check before iterating.
     */
    public List<McpPermissionsData> getConfigList() {
        return configList;
    }

    public void setConfigList(List<McpPermissionsData> configList) {
        this.configList = configList;
    }
}
