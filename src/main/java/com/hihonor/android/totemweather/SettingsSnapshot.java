package com.hihonor.android.totemweather;

import java.util.function.Supplier;

/**
 * Immutable set of int settings plus a supplier, copied from a SettingsSnapshotBuilder when
 * constructed; every field is final.
 */
final class SettingsSnapshot {

    private final int anchor;
    private final int alpha;
    private final int bias;
    private final int bottom;
    private final int colorMode;
    private final int columnCount;
    private final int delay;
    private final int duration;
    private final int endIndex;
    private final int flags;
    private final int frameCount;
    private final int gravity;
    private final int height;
    private final int index;
    private final int layoutType;
    private final int left;
    private final int limit;
    private final int maxWidth;
    private final int minWidth;
    private final int offset;
    private final int padding;
    private final int pivot;
    private final int radius;
    private final int ratio;
    private final int repeatCount;
    private final int right;
    private final int rowCount;
    private final int scale;
    private final int shadowColor;
    private final int sortMode;
    private final int spacing;
    private final int startIndex;
    private final int strokeWidth;
    private final Supplier supplier;
    private final int tintColor;
    private final int top;
    private final int total;
    private final int weight;
    private final int width;
    private final int stepSize;

    /**
     * Each value is read from the builder exactly once. The ints are copied by value, so later
     * builder changes never reach this snapshot. Only the supplier reference is stored, so the
     * object it points to is shared with any other holder.
     */
    public SettingsSnapshot(SettingsSnapshotBuilder builder) {
        this.sortMode = SettingsSnapshotBuilder.getSortMode(builder);
        this.colorMode = SettingsSnapshotBuilder.getColorMode(builder);
        this.layoutType = SettingsSnapshotBuilder.getLayoutType(builder);
        this.rowCount = SettingsSnapshotBuilder.getRowCount(builder);
        this.columnCount = SettingsSnapshotBuilder.getColumnCount(builder);
        this.spacing = SettingsSnapshotBuilder.getSpacing(builder);
        this.padding = SettingsSnapshotBuilder.getPadding(builder);
        this.radius = SettingsSnapshotBuilder.getRadius(builder);
        this.alpha = SettingsSnapshotBuilder.getAlpha(builder);
        this.supplier = SettingsSnapshotBuilder.getSupplier(builder);
        this.weight = SettingsSnapshotBuilder.getWeight(builder);
        this.minWidth = SettingsSnapshotBuilder.getMinWidth(builder);
        this.maxWidth = SettingsSnapshotBuilder.getMaxWidth(builder);
        this.offset = SettingsSnapshotBuilder.getOffset(builder);
        this.scale = SettingsSnapshotBuilder.getScale(builder);
        this.gravity = SettingsSnapshotBuilder.getGravity(builder);
        this.flags = SettingsSnapshotBuilder.getFlags(builder);
        this.startIndex = SettingsSnapshotBuilder.getStartIndex(builder);
        this.endIndex = SettingsSnapshotBuilder.getEndIndex(builder);
        this.stepSize = SettingsSnapshotBuilder.getStepSize(builder);
        this.tintColor = SettingsSnapshotBuilder.getTintColor(builder);
        this.shadowColor = SettingsSnapshotBuilder.getShadowColor(builder);
        this.strokeWidth = SettingsSnapshotBuilder.getStrokeWidth(builder);
        this.duration = SettingsSnapshotBuilder.getDuration(builder);
        this.delay = SettingsSnapshotBuilder.getDelay(builder);
        this.repeatCount = SettingsSnapshotBuilder.getRepeatCount(builder);
        this.frameCount = SettingsSnapshotBuilder.getFrameCount(builder);
        this.limit = SettingsSnapshotBuilder.getLimit(builder);
        this.total = SettingsSnapshotBuilder.getTotal(builder);
        this.index = SettingsSnapshotBuilder.getIndex(builder);
        this.width = SettingsSnapshotBuilder.getWidth(builder);
        this.height = SettingsSnapshotBuilder.getHeight(builder);
        this.left = SettingsSnapshotBuilder.getLeft(builder);
        this.right = SettingsSnapshotBuilder.getRight(builder);
        this.top = SettingsSnapshotBuilder.getTop(builder);
        this.bottom = SettingsSnapshotBuilder.getBottom(builder);
        this.bias = SettingsSnapshotBuilder.getBias(builder);
        this.ratio = SettingsSnapshotBuilder.getRatio(builder);
        this.pivot = SettingsSnapshotBuilder.getPivot(builder);
        this.anchor = SettingsSnapshotBuilder.getAnchor(builder);
    }

    /**
     * The static accessors take the snapshot as an argument rather than acting on this. A null
     * argument throws NullPointerException.
     */
    static int getRepeatCount(final SettingsSnapshot settingsSnapshot) {
        return settingsSnapshot.repeatCount;
    }

    static int getTop(final SettingsSnapshot settingsSnapshot) {
        return settingsSnapshot.top;
    }

    static int getBias(final SettingsSnapshot settingsSnapshot) {
        return settingsSnapshot.bias;
    }

    static int getRatio(final SettingsSnapshot settingsSnapshot) {
        return settingsSnapshot.ratio;
    }

    static int getBottom(final SettingsSnapshot settingsSnapshot) {
        return settingsSnapshot.bottom;
    }

    static int getPivot(final SettingsSnapshot settingsSnapshot) {
        return settingsSnapshot.pivot;
    }

    static int getAnchor(final SettingsSnapshot settingsSnapshot) {
        return settingsSnapshot.anchor;
    }

    static int getFrameCount(final SettingsSnapshot settingsSnapshot) {
        return settingsSnapshot.frameCount;
    }

    static int getTotal(final SettingsSnapshot settingsSnapshot) {
        return settingsSnapshot.total;
    }

    static int getIndex(final SettingsSnapshot settingsSnapshot) {
        return settingsSnapshot.index;
    }

    static int getLimit(final SettingsSnapshot settingsSnapshot) {
        return settingsSnapshot.limit;
    }

    static int getWidth(final SettingsSnapshot settingsSnapshot) {
        return settingsSnapshot.width;
    }

    static int getHeight(final SettingsSnapshot settingsSnapshot) {
        return settingsSnapshot.height;
    }

    static int getLeft(final SettingsSnapshot settingsSnapshot) {
        return settingsSnapshot.left;
    }

    static int getRight(final SettingsSnapshot settingsSnapshot) {
        return settingsSnapshot.right;
    }

    static int getOffset(final SettingsSnapshot settingsSnapshot) {
        return settingsSnapshot.offset;
    }

    static int getGravity(final SettingsSnapshot settingsSnapshot) {
        return settingsSnapshot.gravity;
    }

    static int getFlags(final SettingsSnapshot settingsSnapshot) {
        return settingsSnapshot.flags;
    }

    static int getScale(final SettingsSnapshot settingsSnapshot) {
        return settingsSnapshot.scale;
    }

    static int getStartIndex(final SettingsSnapshot settingsSnapshot) {
        return settingsSnapshot.startIndex;
    }

    static int getEndIndex(final SettingsSnapshot settingsSnapshot) {
        return settingsSnapshot.endIndex;
    }

    static int getStepSize(final SettingsSnapshot settingsSnapshot) {
        return settingsSnapshot.stepSize;
    }

    static int getShadowColor(final SettingsSnapshot settingsSnapshot) {
        return settingsSnapshot.shadowColor;
    }

    static int getStrokeWidth(final SettingsSnapshot settingsSnapshot) {
        return settingsSnapshot.strokeWidth;
    }

    static int getTintColor(final SettingsSnapshot settingsSnapshot) {
        return settingsSnapshot.tintColor;
    }

    static int getDuration(final SettingsSnapshot settingsSnapshot) {
        return settingsSnapshot.duration;
    }

    static int getDelay(final SettingsSnapshot settingsSnapshot) {
        return settingsSnapshot.delay;
    }

    /**
     * Returned as stored, with no copy made.
     */
    public final Supplier getSupplier() {
        return this.supplier;
    }

    /**
     * Maps a numeric id to only a subset of the settings. Ids 1, 3, 5 to 11 and 13 to 15 are
     * defined. Ids 2, 4, 12 and any other value return 0, so a result of 0 cannot tell an unknown
     * id apart from a stored zero. Fields such as width, duration or flags are reachable only
     * through the static getters.
     */
    public final int getValue(final int id) {
        switch (id) {
            case 1:
                return this.sortMode;
            case 3:
                return this.layoutType;
            case 5:
                return this.rowCount;
            case 6:
                return this.columnCount;
            case 7:
                return this.spacing;
            case 8:
                return this.padding;
            case 9:
                return this.radius;
            case 10:
                return this.alpha;
            case 11:
                return this.colorMode;
            case 13:
                return this.weight;
            case 14:
                return this.minWidth;
            case 15:
                return this.maxWidth;
            // Unlisted ids return 0 rather than throwing.
            default:
                return 0;
        }
    }
}
