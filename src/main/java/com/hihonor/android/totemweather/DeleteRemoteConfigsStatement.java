/*
 * Room shared statement whose query deletes every row of the RemoteConfigs table. Room compiles it
 * once and hands the same compiled statement to callers that acquire it while it is free.
 */
package com.hihonor.android.totemweather;

import androidx.room.SharedSQLiteStatement;

import com.hihonor.hm.remoteconfigcore.db.RemoteConfigCoreDatabase;

final class DeleteRemoteConfigsStatement extends SharedSQLiteStatement {
    DeleteRemoteConfigsStatement(RemoteConfigCoreDatabase remoteConfigCoreDatabase) {
        super(remoteConfigCoreDatabase);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "DELETE FROM RemoteConfigs";
    }
}
