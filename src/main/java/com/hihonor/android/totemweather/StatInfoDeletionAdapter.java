/*
 * Room adapter that deletes one stat_info row by primary key: createQuery supplies the DELETE
 * statement, and bind fills its only placeholder with the entity's id.
 */
package com.hihonor.android.totemweather;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.hihonor.hm.common.report.db.StatDatabase;
import com.hihonor.hm.common.report.db.entity.StatInfo;

final class StatInfoDeletionAdapter extends EntityDeletionOrUpdateAdapter {
    StatInfoDeletionAdapter(StatDatabase statDatabase) {
        super(statDatabase);
    }

    @Override
    protected final void bind(SupportSQLiteStatement supportSQLiteStatement, Object entity) {
        StatInfo statInfo = (StatInfo) entity;
        Long l = statInfo.id;
        // A null id binds NULL, and because `id = NULL` is never true in SQL, that delete removes
        // no row.
        if (l == null) {
            supportSQLiteStatement.bindNull(1);
        } else {
            supportSQLiteStatement.bindLong(1, l);
        }
    }

    @Override // androidx.room.SharedSQLiteStatement
    protected final String createQuery() {
        return "DELETE FROM `stat_info` WHERE `id` = ?";
    }
}
