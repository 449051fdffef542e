/*
 * Keeps pixels in one flat int array of 1080-int rows; allocate must run before fillRows, which
 * records each row's start and has DeviceUtils fill it.
 */
package com.hihonor.android.totemweather;

final class ScanlineBuffer {
    private int sourceId;
    int[] pixels;
    int[] rowOffsets;

    static void fillRows(ScanlineBuffer buffer, RowRenderer renderer) {
        int index = 0;
        for (int i = 0; i < buffer.rowOffsets.length; i++) {
            buffer.rowOffsets[i] = index;
            DeviceUtils.fillRow(buffer.sourceId, buffer.pixels, index, renderer);
            // Height 3 gives offsets 0, 1080 and 2160.
            index += 1080;
        }
    }

    static void allocate(ScanlineBuffer buffer, int sourceId, int height) {
        buffer.sourceId = sourceId;
        buffer.pixels = new int[1080 * height];
        buffer.rowOffsets = new int[height];
    }
}
