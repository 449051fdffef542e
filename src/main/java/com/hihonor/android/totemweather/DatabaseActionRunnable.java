/*
 * Runnable that runs one of six static QueryInterceptorDatabase helpers on a captured database. An
 * integer code fixed at construction picks the helper.
 */
package com.hihonor.android.totemweather;

import androidx.room.QueryInterceptorDatabase;

public final class DatabaseActionRunnable implements Runnable {

    /**
     * Picks which helper run calls, and never changes after construction.
     */
    public final int operation;

    public final QueryInterceptorDatabase database;

    public DatabaseActionRunnable(QueryInterceptorDatabase database, int operationType) {
        this.operation = operationType;
        this.database = database;
    }

    @Override
    public final void run() {
        int opType = this.operation;
        QueryInterceptorDatabase db = this.database;
        // Codes 0 to 4 each map to one helper. Any other code, negatives included, falls through
        // to e.
        switch (opType) {
            case 0:
                QueryInterceptorDatabase.G(db);
                return;
            case 1:
                QueryInterceptorDatabase.r(db);
                return;
            case 2:
                QueryInterceptorDatabase.n(db);
                return;
            case 3:
                QueryInterceptorDatabase.j(db);
                return;
            case 4:
                QueryInterceptorDatabase.q(db);
                return;
            default:
                QueryInterceptorDatabase.e(db);
                return;
        }
    }
}
