// Stands in for the device's system extension API (not served by any registry).
package com.hihonor.android.mcp;

import android.os.Bundle;

/**
 * A tool call: the tool, its parameters, session and time limit.
 */
public final class ExecuteMcpRequest {
    private final String packageName;
    private final String toolName;
    private final String sessionId;
    private final long executeMaxTime;
    private final Bundle parameters;
    private final Bundle extras;

    public ExecuteMcpRequest(String packageName, String toolName, String sessionId, long executeMaxTime,
            Bundle parameters, Bundle extras) {
        this.packageName = packageName;
        this.toolName = toolName;
        this.sessionId = sessionId;
        this.executeMaxTime = executeMaxTime;
        this.parameters = parameters;
        this.extras = extras;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getToolName() {
        return toolName;
    }

    public String getSessionId() {
        return sessionId;
    }

    public long getExecuteMaxTime() {
        return executeMaxTime;
    }

    public Bundle getParameters() {
        return parameters;
    }

    public Bundle getExtras() {
        return extras;
    }
}
