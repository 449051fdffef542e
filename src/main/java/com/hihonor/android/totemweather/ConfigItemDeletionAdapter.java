/*
 * Deletes one row of the RemoteConfigs table for each ConfigItem through Room: createQuery
 * supplies the delete statement keyed on configKey, and bind fills its single placeholder from the
 * item's key.
 */
package com.hihonor.android.totemweather;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.hihonor.hm.remoteconfigcore.db.ConfigItem;
import com.hihonor.hm.remoteconfigcore.db.RemoteConfigCoreDatabase;

final class ConfigItemDeletionAdapter extends EntityDeletionOrUpdateAdapter<ConfigItem> {
    ConfigItemDeletionAdapter(RemoteConfigCoreDatabase remoteConfigCoreDatabase) {
        super(remoteConfigCoreDatabase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `RemoteConfigs` WHERE `configKey` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, ConfigItem configItem) {
        ConfigItem item = configItem;
        // A null key is bound as SQL NULL, and `configKey = NULL` is never true, so no row is
        // deleted in that case.
        if (item.getKey() == null) {
            supportSQLiteStatement.bindNull(1);
        } else {
            supportSQLiteStatement.bindString(1, item.getKey());
        }
    }
}
