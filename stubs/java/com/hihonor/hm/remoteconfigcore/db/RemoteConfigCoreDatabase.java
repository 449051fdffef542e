// Stand-in for the remote config SDK's Room database (com.hihonor.hm.remoteconfigcore.db.RemoteConfigCoreDatabase): rows live in the app's own database.
package com.hihonor.hm.remoteconfigcore.db;

import androidx.room.RoomDatabase;

/**
 * The Room database of remote config rows (table RemoteConfigs), kept in the app's own storage;
 * the app's RemoteConfigDao reads and writes it.
 */
public abstract class RemoteConfigCoreDatabase extends RoomDatabase {
}
