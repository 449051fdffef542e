// Stand-in for the report SDK's Room database (com.hihonor.hm.common.report.db.StatDatabase): rows live in the app's own database.
package com.hihonor.hm.common.report.db;

import androidx.room.RoomDatabase;

/**
 * The Room database of statistic rows, kept in the app's own storage; the app's StatInfoDao
 * reads and writes it.
 */
public abstract class StatDatabase extends RoomDatabase {
}
