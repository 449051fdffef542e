/*
 * Local form of an MCP request. The tool name is fixed at construction, and the parameter and
 * extras bundles are filled in only by fromRequest.
 */
package com.hihonor.internal.appmcp;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.android.mcp.ExecuteMcpRequest;

public final class McpRequest {
    private final String toolName;

    private Bundle parameters;

    private Bundle extras;

    /**
     * A request built with this public constructor has null parameters and extras, which is why
     * both getters are nullable.
     */
    public McpRequest(String toolName) {
        this.toolName = toolName;
    }

    /**
     * Returns null when MCP is unavailable or the request is null. Otherwise the tool name and
     * both bundles are taken from the platform request.
     */
    static McpRequest fromRequest(ExecuteMcpRequest request) {
        if (!McpCompatUtils.isAvailable()) {
            return null;
        }
        if (request == null) {
            return null;
        }
        request.getPackageName();
        McpRequest mRequest = new McpRequest(request.getToolName());
        request.getSessionId();
        request.getExecuteMaxTime();
        mRequest.parameters = request.getParameters();
        mRequest.extras = request.getExtras();
        return mRequest;
    }

    /**
     * getExtras
     * @return Bundle
     */
    @Nullable
    public final Bundle getExtras() {
        return this.extras;
    }

    /**
     * getParameters
     * @return Bundle
     */
    @Nullable
    public final Bundle getParameters() {
        return this.parameters;
    }

    /**
     * getToolName
     * @return String
     */
    @NonNull
    public final String getToolName() {
        return this.toolName;
    }
}
