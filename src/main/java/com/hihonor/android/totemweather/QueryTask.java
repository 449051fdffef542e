/*
 * Defers one of two static QueryInterceptorDatabase methods as a Runnable. It holds the database,
 * the query and the program that the call needs until run.
 */
package com.hihonor.android.totemweather;

import androidx.room.QueryInterceptorDatabase;
import androidx.room.QueryInterceptorProgram;
import androidx.sqlite.db.SupportSQLiteQuery;

public final class QueryTask implements Runnable {
    public final int kind;
    public final QueryInterceptorDatabase database;
    public final SupportSQLiteQuery query;
    public final QueryInterceptorProgram program;

    /**
     * The constructor takes kind last even though it is the first field. A kind of 0 later selects
     * x; any other value selects a.
     */
    public QueryTask(QueryInterceptorDatabase queryInterceptorDatabase, SupportSQLiteQuery supportSQLiteQuery, QueryInterceptorProgram queryInterceptorProgram, int i) {
        this.kind = i;
        this.database = queryInterceptorDatabase;
        this.query = supportSQLiteQuery;
        this.program = queryInterceptorProgram;
    }

    @Override
    public final void run() {
        int i = kind;
        QueryInterceptorDatabase queryInterceptorDatabase = database;
        QueryInterceptorProgram queryInterceptorProgram = program;
        SupportSQLiteQuery supportSQLiteQuery = query;
        // Both branches pass the same three arguments in the same order; only the target method
        // differs.
        switch (i) {
            case 0:
                QueryInterceptorDatabase.x(queryInterceptorDatabase, supportSQLiteQuery, queryInterceptorProgram);
                return;
            default:
                QueryInterceptorDatabase.a(queryInterceptorDatabase, supportSQLiteQuery, queryInterceptorProgram);
                return;
        }
    }
}
