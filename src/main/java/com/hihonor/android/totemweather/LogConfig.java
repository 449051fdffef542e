/*
 * Collects logging settings (detail level, printer, filter, reporter and four on/off switches),
 * then hands itself to LogOptions through build. The constructor reads its defaults from a newly
 * created, empty JSONObject, so level always starts at 1 and every switch at false; the enable and
 * set methods then raise them. Settings should be changed before build, which copies reportEnabled
 * into the reporter.
 */
package com.hihonor.android.totemweather;

import java.util.Locale;

import org.json.JSONObject;

public final class LogConfig {
    int level;
    Logger3 printer;
    WeatherUtils5 filter;
    LogReporter reporter;
    boolean requestEnabled;
    boolean responseEnabled;
    boolean errorEnabled;
    boolean reportEnabled;

    public LogConfig() {
        JSONObject jSONObject = new JSONObject();
        level = 1;
        printer = new TimeUtils2();
        filter = new WeatherUtils5();
        reporter = new LogReporter();
        // Mapping: BODY 4, HEADERS 3, BASIC 2, anything else 1; upper-casing with Locale.ENGLISH
        // keeps the match independent of the device locale.
        String upperCase = jSONObject.optString("level", "NONE").toUpperCase(Locale.ENGLISH);
        switch (upperCase) {
            case "BODY":
                level = 4;
                break;
            case "BASIC":
                level = 2;
                break;
            case "HEADERS":
                level = 3;
                break;
            default:
                level = 1;
                break;
        }
        requestEnabled = jSONObject.optBoolean("requestEnabled", false);
        responseEnabled = jSONObject.optBoolean("responseEnabled", false);
        errorEnabled = jSONObject.optBoolean("errorEnabled", false);
        reportEnabled = jSONObject.optBoolean("reportEnabled", false);
    }

    public final LogOptions build() {
        LogReporter reporter = this.reporter;
        // A null reporter is skipped; otherwise it is switched to match reportEnabled each time
        // build runs.
        if (reporter != null) {
            reporter.setEnabled(reportEnabled);
        }
        return new LogOptions(this);
    }

    public final void enableErrors() {
        errorEnabled = true;
    }

    public final void setBodyLevel() {
        level = 4;
    }

    public final void setPrinter(Logger3 printer) {
        this.printer = printer;
    }

    public final void enableReport() {
        reportEnabled = true;
    }

    public final void enableRequest() {
        requestEnabled = true;
    }

    public final void enableResponse() {
        responseEnabled = true;
    }
}
