/*
 * Holds a code, name, key and value that are set once by the package-private constructor. No
 * setters exist, and only same-package code can read the values.
 */
package com.hihonor.android.totemweather;

public final class ConfigHolder {
    private int code;

    private String name;

    private String key;

    private String value;

    ConfigHolder(int code, String name, String key, String value) {
        this.code = code;
        this.name = name;
        this.key = key;
        this.value = value;
    }

    final int getCode() {
        return this.code;
    }

    final String getKey() {
        return this.key;
    }

    final String getValue() {
        return this.value;
    }

    final String getName() {
        return this.name;
    }
}
