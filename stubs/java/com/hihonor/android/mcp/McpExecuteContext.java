// Stands in for the device's system extension API (not served by any registry).
package com.hihonor.android.mcp;

import android.util.Log;

/**
 * One tool call in progress: who called, the request, and the answer back.
 */
public class McpExecuteContext {
    private static final String TAG = "McpExecuteContext";

    private final String callingPackage;
    private final ExecuteMcpRequest request;
    private final ExecuteMcpCallback callback;

    public McpExecuteContext(String callingPackage, ExecuteMcpRequest request, ExecuteMcpCallback callback) {
        this.callingPackage = callingPackage;
        this.request = request;
        this.callback = callback;
    }

    public String getCallingPackage() {
        return callingPackage;
    }

    public ExecuteMcpRequest getRequest() {
        return request;
    }

    /** Answers the caller with the data. */
    public void onSuccess(ExecuteMcpData data) {
        if (callback != null) {
            callback.onSuccess(new ExecuteMcpResponse(data, request.getSessionId(), null));
        } else {
            Log.i(TAG, "success of " + request.getToolName());
        }
    }

    /** Answers the caller with an error. */
    public void onError(int code, String message) {
        if (callback != null) {
            callback.onError(new McpException(code, message, request.getSessionId(), null));
        } else {
            Log.w(TAG, request.getToolName() + " failed " + code + ": " + message);
        }
    }
}
