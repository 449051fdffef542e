/*
 * Holds one BaseHnInfoDaoImpl, built with argument 2 when the class loads, and shares it through
 * getPool.
 */
package com.hihonor.android.totemweather;

public abstract class PoolHolder {
    private static final BaseHnInfoDaoImpl pool = new BaseHnInfoDaoImpl(2);

    public static BaseHnInfoDaoImpl getPool() {
        return pool;
    }
}
