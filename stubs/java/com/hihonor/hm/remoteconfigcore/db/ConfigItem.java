// Stand-in for the remote config SDK's row (com.hihonor.hm.remoteconfigcore.db.ConfigItem).
package com.hihonor.hm.remoteconfigcore.db;

/**
 * One remote config row: key, value and group name.
 */
public class ConfigItem {
    private String key;

    private String value;

    private String groupName;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
