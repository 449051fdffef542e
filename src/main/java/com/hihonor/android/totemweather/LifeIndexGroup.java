package com.hihonor.android.totemweather;

/**
 * A user group of the life-index settings and the id of the life index it stands for.
 */
public final class LifeIndexGroup {
    public final String groupName;
    public final int lifeIndexId;

    public LifeIndexGroup(String groupName, int lifeIndexId) {
        this.groupName = groupName;
        this.lifeIndexId = lifeIndexId;
    }
}
