/*
 * Wraps the platform's McpExecuteContext so that app code can read the caller and the request and
 * reply through local types. error passes the code and message straight through, while success
 * first converts McpData to the platform's ExecuteMcpData.
 */
package com.hihonor.internal.appmcp;

import com.hihonor.android.mcp.ExecuteMcpData;
import com.hihonor.android.mcp.McpExecuteContext;

public final class ExecuteContext {
    private final McpExecuteContext context;

    private ExecuteContext(McpExecuteContext context) {
        this.context = context;
    }

    /**
     * Returns null when MCP is unavailable or the context is null, so the result must be checked
     * before use.
     */
    static ExecuteContext wrap(McpExecuteContext context) {
        if (!McpCompatUtils.isAvailable()) {
            return null;
        }
        if (context == null) {
            return null;
        }
        return new ExecuteContext(context);
    }

    /**
     * getCallingPackage
     * @return String
     */
    public final String getCallingPackage() {
        return context.getCallingPackage();
    }

    /**
     * getRequest
     * @return McpRequest
     */
    public final McpRequest getRequest() {
        // Yields null when MCP is unavailable or the platform request is null.
        return McpRequest.fromRequest(context.getRequest());
    }

    /**
     * error
     * @param code code
     * @param message message
     */
    public final void error(int code, String message) {
        context.onError(code, message);
    }

    /**
     * success
     * @param data data
     */
    public final void success(McpData data) {
        // The conversion gives null for null data or when MCP is unavailable, and that null is
        // what reaches onSuccess.
        ExecuteMcpData wrap = McpData.toExecuteMcpData(data);
        context.onSuccess(wrap);
    }
}
