/*
 * Room data access for StatDatabase's stat_info table. insertStats and deleteStats each wrap a
 * batch adapter call in a transaction that commits only if the adapter returns normally.
 * queryStatsOnDate and queryStatsNotOnDate select rows for one eventId whose date text equals, or
 * differs from, the given date, and map each row to a StatInfo column by column. Every method
 * asserts that it is not inside a suspending transaction before touching the database.
 */
package com.hihonor.android.totemweather;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.hihonor.hm.common.report.db.StatDatabase;
import com.hihonor.hm.common.report.db.entity.StatInfo;
import com.hihonor.hm.common.report.db.entity.StatMethod;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public final class StatInfoDao {
    /**
     * Converter instance held by the DAO. The query loops call getClass on it for each row, while
     * the date text itself is parsed through CoroutineContextUtils.
     */
    final CoroutineErrorHandler typeConverter = new CoroutineErrorHandler();

    /**
     * Batch delete adapter used by deleteStats.
     */
    private final EntityDeletionOrUpdateAdapter deletionOrUpdateAdapter;

    /**
     * Batch insert adapter used by insertStats; it is the instance built with 1.
     */
    private final EntityInsertionAdapter insertionAdapter;

    private final RoomDatabase database;

    public StatInfoDao(StatDatabase statDatabase) {
        this.database = statDatabase;
        new StatInfoInsertionAdapter(this, statDatabase, 0);
        this.insertionAdapter = new StatInfoInsertionAdapter(this, statDatabase, 1);
        this.deletionOrUpdateAdapter = new StatInfoDeletionAdapter(statDatabase);
    }

    /**
     * delete stats
     */
    public final void deleteStats(ArrayList<StatInfo> list) {
        // The assertion runs before beginTransaction, so a misplaced call fails before any write.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.deletionOrUpdateAdapter.handleMultiple(list);
            // Marking success commits on endTransaction. If handleMultiple throws, finally ends
            // the transaction uncommitted and no rows are deleted.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * query stats not on date
     *
     * @param date date
     * @param eventId eventId
     * @return ArrayList<StatInfo>
     */
    public final ArrayList queryStatsNotOnDate(String date, String eventId) {
        CoroutineErrorHandler typeConverter = this.typeConverter;
        // Acquires a pooled query with two bind slots, which finally must release.
        RoomSQLiteQuery sQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM stat_info WHERE date <> ? AND eventId = ?", 2);
        // Bind indexes start at 1. A null date binds NULL, and because date <> NULL is never true
        // in SQL, the query then returns no rows; the same holds for a null eventId.
        if (date == null) {
            sQLiteQuery.bindNull(1);
        } else {
            sQLiteQuery.bindString(1, date);
        }
        if (eventId == null) {
            sQLiteQuery.bindNull(2);
        } else {
            sQLiteQuery.bindString(2, eventId);
        }
        this.database.assertNotSuspendingTransaction();
        // The cursor is not copied and has no cancellation signal. finally closes it even if
        // mapping a row throws.
        Cursor query = DBUtil.query(this.database, sQLiteQuery, false, null);
        try {
            // Each column index is looked up by name once, before the loop. A missing column makes
            // getColumnIndexOrThrow throw IllegalArgumentException.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "date");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "serviceTag");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "eventId");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "dimension");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "statObj");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "statMethod");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "statValue");
            // The list is presized to the row count; an empty result returns an empty list.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                String str = null;
                String string = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                String string2 = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                // serviceTag and eventId go through the constructor, and every other field is set
                // afterwards. NULL columns become null rather than failing.
                StatInfo statInfo = new StatInfo(string, string2);
                if (query.isNull(columnIndexOrThrow)) {
                    statInfo.id = null;
                } else {
                    // id is boxed, so a NULL column stays null instead of reading as 0.
                    statInfo.id = Long.valueOf(query.getLong(columnIndexOrThrow));
                }
                if (!query.isNull(columnIndexOrThrow2)) {
                    str = query.getString(columnIndexOrThrow2);
                }
                typeConverter.getClass();
                // Date text is read with a yyyy-MM-dd pattern in the English locale.
                DateFormat format = CoroutineContextUtils.getSafeDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                Date parseTime = null;
                // A null or unparseable date leaves statInfo.date null, because the exception from
                // parse is caught and dropped.
                try {
                    parseTime = format.parse(str);
                } catch (Exception unused) {
                }
                statInfo.date = parseTime;
                if (query.isNull(columnIndexOrThrow5)) {
                    statInfo.dimension = null;
                } else {
                    statInfo.dimension = query.getString(columnIndexOrThrow5);
                }
                if (query.isNull(columnIndexOrThrow6)) {
                    statInfo.statObj = null;
                } else {
                    statInfo.statObj = query.getString(columnIndexOrThrow6);
                }
                // statMethod comes from StatMethod.valueOf applied to the stored text, which is
                // null when the column is NULL.
                statInfo.statMethod = StatMethod.valueOf(query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7));
                if (query.isNull(columnIndexOrThrow8)) {
                    statInfo.statValue = null;
                } else {
                    // statValue is boxed like id, so NULL stays null.
                    statInfo.statValue = Long.valueOf(query.getLong(columnIndexOrThrow8));
                }
                arrayList.add(statInfo);
            }
            return arrayList;
        } finally {
            query.close();
            // The query is released only after the cursor is closed, so the pooled instance is not
            // reused while its cursor is open.
            sQLiteQuery.release();
        }
    }

    /**
     * queryStatsOnDate
     *
     * @param date date
     * @param eventId eventId
     * @return ArrayList<StatInfo>
     */
    public final ArrayList queryStatsOnDate(String date, String eventId) {
        CoroutineErrorHandler typeConverter = this.typeConverter;
        // The mapping matches queryStatsNotOnDate; only the WHERE clause differs, keeping rows
        // whose date equals the given text.
        RoomSQLiteQuery sQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM stat_info WHERE date = ? AND eventId = ?", 2);
        if (date == null) {
            sQLiteQuery.bindNull(1);
        } else {
            sQLiteQuery.bindString(1, date);
        }
        if (eventId == null) {
            sQLiteQuery.bindNull(2);
        } else {
            sQLiteQuery.bindString(2, eventId);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, sQLiteQuery, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "date");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "serviceTag");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "eventId");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "dimension");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "statObj");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "statMethod");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "statValue");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                String str = null;
                String string = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                String string2 = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                StatInfo statInfo = new StatInfo(string, string2);
                if (query.isNull(columnIndexOrThrow)) {
                    statInfo.id = null;
                } else {
                    statInfo.id = Long.valueOf(query.getLong(columnIndexOrThrow));
                }
                if (!query.isNull(columnIndexOrThrow2)) {
                    str = query.getString(columnIndexOrThrow2);
                }
                typeConverter.getClass();
                DateFormat format = CoroutineContextUtils.getSafeDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                Date parseTime = null;
                try {
                    parseTime = format.parse(str);
                } catch (Exception unused) {
                }
                statInfo.date = parseTime;
                if (query.isNull(columnIndexOrThrow5)) {
                    statInfo.dimension = null;
                } else {
                    statInfo.dimension = query.getString(columnIndexOrThrow5);
                }
                if (query.isNull(columnIndexOrThrow6)) {
                    statInfo.statObj = null;
                } else {
                    statInfo.statObj = query.getString(columnIndexOrThrow6);
                }
                statInfo.statMethod = StatMethod.valueOf(query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7));
                if (query.isNull(columnIndexOrThrow8)) {
                    statInfo.statValue = null;
                } else {
                    statInfo.statValue = Long.valueOf(query.getLong(columnIndexOrThrow8));
                }
                arrayList.add(statInfo);
            }
            return arrayList;
        } finally {
            query.close();
            sQLiteQuery.release();
        }
    }

    /**
     * insert stats
     */
    public final void insertStats(ArrayList<StatInfo> list) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The whole list is inserted as one batch, and it is committed only if insert returns
            // normally.
            this.insertionAdapter.insert(list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
