/*
 * Room insertion adapter that writes StatInfo rows into the stat_info table. createQuery supplies
 * the INSERT statement, and bind fills its eight placeholders in column order from a StatInfo. The
 * mode chosen at construction selects between the abort-on-conflict and the replace-on-conflict
 * statement; both modes bind the values the same way. The DAO is kept for its type converter, and
 * the StatDatabase is handed to Room's base class.
 */
package com.hihonor.android.totemweather;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.hihonor.hm.common.report.db.StatDatabase;
import com.hihonor.hm.common.report.db.entity.StatInfo;

import java.util.Locale;

final class StatInfoInsertionAdapter extends EntityInsertionAdapter<StatInfo> {
    /**
     * 0 selects INSERT OR ABORT and any other value selects INSERT OR REPLACE. Only the SQL text
     * depends on it, because both bind branches are identical.
     */
    public final int mode;
    final StatInfoDao dao;

    public StatInfoInsertionAdapter(StatInfoDao statInfoDao, StatDatabase statDatabase, int mode) {
        super(statDatabase);
        this.mode = mode;
        this.dao = statInfoDao;
    }

    /**
     * Parameter indexes start at 1 and must follow the column list in createQuery: id, date,
     * serviceTag, eventId, dimension, statObj, statMethod, statValue. Null fields are bound as SQL
     * NULL, so every placeholder is always set.
     */
    @Override // androidx.room.EntityInsertionAdapter
    protected final void bind(SupportSQLiteStatement statement, StatInfo value) {
        int mode = this.mode;
        StatInfoDao statInfoDao = this.dao;
        switch (mode) {
            case 0:
                if (value.id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, value.id.longValue());
                }
                statInfoDao.typeConverter.getClass();
                // The date is stored as yyyy-MM-dd text with the English locale, so the time of
                // day is dropped and all rows from the same day share one date string.
                String stringDate = CoroutineContextUtils.getSafeDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(value.date);
                if (stringDate == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, stringDate);
                }
                if (value.serviceTag == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.serviceTag);
                }
                if (value.eventId == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.eventId);
                }
                if (value.dimension == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.dimension);
                }
                if (value.statObj == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.statObj);
                }
                statInfoDao.typeConverter.getClass();
                // statMethod is stored as the text of its enum constant name.
                String name = value.statMethod.name();
                if (name == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, name);
                }
                if (value.statValue == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, value.statValue.longValue());
                }
                break;
            // Binds exactly as mode 0 does; only the statement from createQuery differs.
            default:
                if (value.id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, value.id.longValue());
                }
                statInfoDao.typeConverter.getClass();
                String stringDate2 = CoroutineContextUtils.getSafeDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(value.date);
                if (stringDate2 == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, stringDate2);
                }
                if (value.serviceTag == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.serviceTag);
                }
                if (value.eventId == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.eventId);
                }
                if (value.dimension == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.dimension);
                }
                if (value.statObj == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.statObj);
                }
                statInfoDao.typeConverter.getClass();
                String name2 = value.statMethod.name();
                if (name2 == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, name2);
                }
                if (value.statValue == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, value.statValue.longValue());
                }
                break;
        }
    }

    @Override // androidx.room.EntityInsertionAdapter
    protected final String createQuery() {
        switch (this.mode) {
            case 0:
                // A conflict on a primary or unique key fails the insert with an error.
                return "INSERT OR ABORT INTO `stat_info` (`id`,`date`,`serviceTag`,`eventId`,`dimension`,`statObj`,`statMethod`,`statValue`) VALUES (?,?,?,?,?,?,?,?)";
            default:
                // On a key conflict, the existing row is deleted and the new row is inserted in
                // its place.
                return "INSERT OR REPLACE INTO `stat_info` (`id`,`date`,`serviceTag`,`eventId`,`dimension`,`statObj`,`statMethod`,`statValue`) VALUES (?,?,?,?,?,?,?,?)";
        }
    }
}
