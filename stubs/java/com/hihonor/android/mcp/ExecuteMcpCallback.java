// Stands in for the device's system extension API (not served by any registry).
package com.hihonor.android.mcp;

/**
 * Result of a tool call made by this app.
 */
public interface ExecuteMcpCallback {
    void onError(McpException e);

    void onSuccess(ExecuteMcpResponse response);
}
