/*
 * Pairs a payload with an int type code that tells readers such as ReportManager.addReportInfo how
 * to cast and use the payload.
 */
package com.hihonor.android.totemweather;

public final class TaggedValue2 implements MarkerInterface {
    public final int type;
    public final Object payload;

    public TaggedValue2(Object payload, int type) {
        this.type = type;
        this.payload = payload;
    }
}
