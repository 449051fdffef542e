package com.huawei.android.totemweather.aarnoad.utils.sp;

/**
 * SP同步类型
 */
public enum SpSyncType {
    /**
     * SP的boolean类型
     */
    SYNC_BOOLEAN,

    /**
     * SP的Long类型
     */
    SYNC_LONG,

    /**
     * SP的int类型
     */
    SYNC_INT,

    /**
     * SP的Float类型
     */
    SYNC_FLOAT,

    /**
     * SP的String类型
     */
    SYNC_STRING;
}
