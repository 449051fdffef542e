/*
 * Holds a single `BaseHnInfoDaoImpl`, built with argument 1, and returns that same instance on
 * each call.
 */
package com.hihonor.android.totemweather;

public final class ConfigHolder2 {
    private BaseHnInfoDaoImpl config = new BaseHnInfoDaoImpl(1);

    public final BaseHnInfoDaoImpl getConfig() {
        return this.config;
    }
}
