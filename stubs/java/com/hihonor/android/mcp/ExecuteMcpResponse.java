// Stands in for the device's system extension API (not served by any registry).
package com.hihonor.android.mcp;

import android.os.Bundle;

/**
 * A successful tool call: its data, session and extras.
 */
public final class ExecuteMcpResponse {
    private final ExecuteMcpData data;
    private final String sessionId;
    private final Bundle extras;

    public ExecuteMcpResponse(ExecuteMcpData data, String sessionId, Bundle extras) {
        this.data = data;
        this.sessionId = sessionId;
        this.extras = extras;
    }

    public ExecuteMcpData getData() {
        return data;
    }

    public String getSessionId() {
        return sessionId;
    }

    public Bundle getExtras() {
        return extras;
    }
}
