/*
 * Captures a source, a level and a flag at construction and, when apply runs, passes them to one
 * of two static a3 methods, chosen by kind.
 */
package com.hihonor.android.totemweather;

import com.hihonor.hianalytics.hnha.a3;
import com.hihonor.hianalytics.threads.Function1;

public final class DeferredValueSupplier implements Function1 {
    public final int kind;
    public final a3 source;
    public final int level;
    public final boolean enabled;

    /**
     * The kind comes last in the argument list; 0 selects a3.a and any other value selects a3.f.
     */
    public DeferredValueSupplier(a3 analytics, int levelValue, boolean enabledValue, int kindValue) {
        kind = kindValue;
        source = analytics;
        level = levelValue;
        enabled = enabledValue;
    }

    @Override // com.hihonor.hianalytics.threads.Function1
    public final Object apply() {
        switch (this.kind) {
            case 0:
                return a3.a(this.source, this.level, this.enabled);
            default:
                return a3.f(this.source, this.level, this.enabled);
        }
    }
}
