/*
 * Room insertion adapter that writes ConfigItem rows into the RemoteConfigs table.
 * conflictStrategy picks the SQL: 0 aborts the insert when a row conflicts with an existing one,
 * and any other value replaces the existing row. Room prepares the statement from createQuery and
 * calls bind once per item to fill the three placeholders.
 */
package com.hihonor.android.totemweather;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.hihonor.hm.remoteconfigcore.db.ConfigItem;
import com.hihonor.hm.remoteconfigcore.db.RemoteConfigCoreDatabase;

final class RemoteConfigInsertAdapter extends EntityInsertionAdapter {
    /**
     * Changes only the INSERT text; every strategy binds the same way.
     */
    public final int conflictStrategy;

    public RemoteConfigInsertAdapter(RemoteConfigCoreDatabase remoteConfigCoreDatabase, int conflictStrategy) {
        super(remoteConfigCoreDatabase);
        this.conflictStrategy = conflictStrategy;
    }

    @Override
    public final String createQuery() {
        switch (conflictStrategy) {
            case 0:
                return "INSERT OR ABORT INTO `RemoteConfigs` (`configKey`,`configValue`,`groupName`) VALUES (?,?,?)";
            default:
                return "INSERT OR REPLACE INTO `RemoteConfigs` (`configKey`,`configValue`,`groupName`) VALUES (?,?,?)";
        }
    }

    /**
     * Placeholders 1, 2 and 3 take the key, the value and the group name in that order, matching
     * the column list in createQuery; a null field is bound as SQL NULL rather than skipped, so
     * every placeholder is set.
     */
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, ConfigItem configItem) {
        switch (conflictStrategy) {
            case 0:
                if (configItem.getKey() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, configItem.getKey());
                }
                if (configItem.getValue() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, configItem.getValue());
                }
                if (configItem.getGroupName() == null) {
                    supportSQLiteStatement.bindNull(3);
                    return;
                } else {
                    supportSQLiteStatement.bindString(3, configItem.getGroupName());
                    return;
                }
            default:
                if (configItem.getKey() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, configItem.getKey());
                }
                if (configItem.getValue() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, configItem.getValue());
                }
                if (configItem.getGroupName() == null) {
                    supportSQLiteStatement.bindNull(3);
                    return;
                } else {
                    supportSQLiteStatement.bindString(3, configItem.getGroupName());
                    return;
                }
        }
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object value) {
        switch (conflictStrategy) {
            case 0:
                bind(statement, (ConfigItem) value);
                return;
            default:
                bind(statement, (ConfigItem) value);
                return;
        }
    }
}
