package com.huawei.android.totemweather.customtabs;

/**
 * Menu items the app asks the browser's custom tab to show, by the name sent in the intent extra.
 */
public enum MenuType {
    REFRESH("refresh");

    private final String value;

    MenuType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
