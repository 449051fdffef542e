/*
 * Mutable holder of layout measurement values; width, height, start and end are exposed through
 * getters, while the other fields are package-private and accessed directly within the package.
 */
package com.hihonor.android.totemweather;

import java.util.ArrayList;

public final class MeasureState {
    LayoutParent parent;
    int height;
    int width;
    boolean isWrapped;
    int minIndex;
    int maxIndex;
    int anchor;
    int start;
    int end;
    /**
     * Null until assigned; readers must check before indexing.
     */
    int[] positions = null;
    final ArrayList items = new ArrayList();

    public final int getWidth() {
        return this.width;
    }

    public final int getHeight() {
        return this.height;
    }

    public final int getStart() {
        return this.start;
    }

    public final int getEnd() {
        return this.end;
    }
}
