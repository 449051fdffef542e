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
        // Mode 0 uses the post-based relayout; any other value relayouts directly.
        switch (opType) {
            case 0:
                DataComparator.relayoutWidthsOnPost(comparator);
                break;
            default:
                DataComparator.relayoutWidths(comparator);
                break;
        }
    }
}
