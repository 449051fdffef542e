// Stands in for the device's system extension API (not served by any registry).
package com.hihonor.android.interaction;

import com.hihonor.android.interaction.display.InteractionResult;

/**
 * Display requests of the interaction service.
 */
public final class InteractionDisplayManager {
    private InteractionDisplayManager() {
    }

    /** Told the result of a display request. */
    public interface DisplayCallback {
        void onResult(InteractionResult result);
    }
}
