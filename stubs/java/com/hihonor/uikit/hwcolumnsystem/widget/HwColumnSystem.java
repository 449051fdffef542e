// Stands in for the device's UI kit (not served by any registry).
package com.hihonor.uikit.hwcolumnsystem.widget;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The UI kit column grid: columns, gutters and margins by window width.
 */
public class HwColumnSystem {
    private static final float MARGIN_DP = 24.0f;
    private static final float GUTTER_DP = 12.0f;

    private final int type;
    private int totalColumnCount;
    private float columnWidth;
    private float gutter;
    private int contentWidth;

    /** The column grid of the context's window for the layout type. */
    public HwColumnSystem(Context context, int type) {
        this.type = type;
        update(context);
    }

    /** Recomputes the grid: 4 columns under 600 dp, 8 under 840 dp, else 12. */
    private void update(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float widthDp = dm.widthPixels / dm.density;
        totalColumnCount = widthDp < 600.0f ? 4 : widthDp < 840.0f ? 8 : 12;
        float margin = MARGIN_DP * dm.density;
        gutter = GUTTER_DP * dm.density;
        contentWidth = Math.max(0, Math.round(dm.widthPixels - 2 * margin));
        columnWidth = Math.max(0.0f, (contentWidth - (totalColumnCount - 1) * gutter) / totalColumnCount);
    }

    public int getTotalColumnCount() {
        return totalColumnCount;
    }

    /** The width of that many columns with the gutters between them. */
    public float getColumnWidth(int columns) {
        int count = Math.max(0, Math.min(columns, totalColumnCount));
        return count == 0 ? 0.0f : count * columnWidth + (count - 1) * gutter;
    }

    /** The width suggested for the layout type: the full content width of the grid. */
    public int getSuggestWidth() {
        return contentWidth;
    }

    /** The suggested width after recomputing the grid for that context and type. */
    public int getSuggestWidth(Context context, int newType) {
        update(context);
        return getSuggestWidth();
    }
}
