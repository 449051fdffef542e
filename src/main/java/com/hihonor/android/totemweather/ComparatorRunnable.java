/*
 * A Runnable that defers a width update on a DataComparator. The opType given at construction
 * chooses which of two static DataComparator methods runs.
 */
package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.view.second.DataComparator;

public final class ComparatorRunnable implements Runnable {
    public final int opType;
    public final DataComparator comparator;

    public ComparatorRunnable(DataComparator dataComparator, int i) {
        this.opType = i;
        this.comparator = dataComparator;
    }

    @Override
    public final void run() {
        int opType = this.opType;
        DataComparator comparator = this.comparator;
        // Both modes re-run the comparator's width update (mode 0 after a value change, others after layout).
        switch (opType) {
            // Only opType 0 selects refreshWidthsOf. Every other value, including negative ones,
            // falls through to updateWidthsOf.
            case 0:
                DataComparator.refreshWidthsOf(comparator);
                break;
            default:
                DataComparator.updateWidthsOf(comparator);
                break;
        }
    }
}
