// Stands in for the device's system extension API (not served by any registry).
package com.hihonor.android.mcp;

/**
 * Receives the tool calls that the system sends to the app's service.
 */
public interface McpExecuteCallback {
    /** Runs one tool call that the system sent to this app. */
    void onExecute(McpExecuteContext context);
}
