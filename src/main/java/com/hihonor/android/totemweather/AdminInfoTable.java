/*
 * Keeps administrative-level records in a SparseArray keyed by level. addAdminInfo fills the array
 * and getAdminInfo reads it, falling back to level + 1 when the asked level has no entry; the
 * array is the only state they share.
 */
package com.hihonor.android.totemweather;

import android.text.TextUtils;
import android.util.SparseArray;

/**
 * 管理级别数据临时记录
 */
public final class AdminInfoTable {
    /**
     * Keyed by level; adding a level that already exists replaces its earlier record.
     */
    private SparseArray adminInfos = new SparseArray();

    public AdminInfoTable() {
    }

    /**
     * 添加管理级别数据信息
     * 
     * @param level
     *            级别
     * @param id
     *            编号
     * @param name
     *            名称
     * @param tag
     *            标签
     */
    public final void addAdminInfo(int level, String id, String name, String tag) {
        // Negative levels and null or empty names are dropped with an error log, so nothing is
        // stored for them.
        if (level < 0 || TextUtils.isEmpty(name)) {
            Logger2.logError("ParsedAdminInfos", "addAdminInfo->level is negative " + "or admin name is empty, level:" + level);
            return;
        }
        adminInfos.put(level, new ConfigHolder(level, id, name, tag));
    }

    /**
     * 根据级别获取对应的管理级别数据
     * 
     * @param level
     *            级别
     * @return 管理级别数据
     */
    public final ConfigHolder getAdminInfo(int level) {
        ConfigHolder info;

        if (level < 0) {
            Logger2.logDebug("ParsedAdminInfos", "getAdminInfo->should use current own name");
            return null;
        }

        info = (ConfigHolder) adminInfos.get(level);

        /* 该级别无数据时取 level + 1 级别的数据 */
        if (info == null) {
            // Only one fallback step is tried: with records at levels 2 and 3, asking for 1
            // returns the level-2 record, while asking for 0 returns null.
            info = (ConfigHolder) adminInfos.get(level + 1);
        }

        return info;
    }
}
