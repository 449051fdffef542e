/*
 * Builds an event id from a fixed prefix, three settable parts and a fixed suffix, and logs each
 * id as it is built.
 */
package com.hihonor.android.totemweather;

public final class EventIdBuilder {
    private String category;
    private String subCode;
    private String eventType;

    public final String buildEventId() {
        // The layout is "8861" + category + eventType + subCode + "01". For example, after
        // resetCategory with eventType "02" and subCode "03", it yields "886101020301". Any part
        // that was never set appends "null".
        StringBuilder sb = new StringBuilder("8861");
        sb.append(this.category);
        sb.append(this.eventType);
        sb.append(this.subCode);
        sb.append("01");
        StringBuilder logBuilder = new StringBuilder(" event_id ");
        logBuilder.append((Object) sb);
        String logMessage = logBuilder.toString();
        ErrorLog.logDebugObject("EventTypeID", logMessage);
        return sb.toString();
    }

    public final void setEventType(String str) {
        this.eventType = str;
    }

    public final void setSubCode(String str) {
        this.subCode = str;
    }

    public final void resetCategory() {
        this.category = "01";
    }
}
