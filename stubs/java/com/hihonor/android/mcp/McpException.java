// Stands in for the device's system extension API (not served by any registry).
package com.hihonor.android.mcp;

import android.os.Bundle;

/**
 * A failed tool call: code, message, session and extras.
 */
public class McpException extends Exception {
    private static final long serialVersionUID = 1L;

    private final int errorCode;
    private final String sessionId;
    private final transient Bundle extras;

    public McpException(int errorCode, String message, String sessionId, Bundle extras) {
        super(message);
        this.errorCode = errorCode;
        this.sessionId = sessionId;
        this.extras = extras;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return getMessage();
    }

    public String getSessionId() {
        return sessionId;
    }

    public Bundle getExtras() {
        return extras;
    }
}
