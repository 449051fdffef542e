/*
 * Adapts IntentSanitizer's static string handlers to a Consumer: kind 0 sends each accepted key to
 * b, and any other kind sends it to a.
 */
package com.hihonor.android.totemweather;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Consumer;

public final class IntentSanitizerConsumer implements Consumer {
    public final int kind;

    public IntentSanitizerConsumer(int kind) {
        this.kind = kind;
    }

    /**
     * Keys must be Strings, otherwise the cast throws.
     */
    @Override
    public final void accept(Object key) {
        switch (kind) {
            case 0:
                IntentSanitizer.b((String) key);
                break;
            default:
                IntentSanitizer.a((String) key);
                break;
        }
    }
}
