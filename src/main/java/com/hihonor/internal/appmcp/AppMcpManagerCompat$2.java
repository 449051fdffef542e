/*
 * Adapts the platform's MCP execution callback to the weather app's types. On error it reads the
 * code, message, extras and session id from the McpException and builds a WeatherException from
 * the message. On success it copies the response's data, URI, remote views and both extras bundles
 * into a ResponseBuilder.
 */
package com.hihonor.internal.appmcp;

import com.hihonor.android.mcp.ExecuteMcpCallback;
import com.hihonor.android.mcp.ExecuteMcpData;
import com.hihonor.android.mcp.ExecuteMcpResponse;
import com.hihonor.android.mcp.McpException;
import com.hihonor.android.totemweather.McpResultCallback;
import com.hihonor.android.totemweather.WeatherException;

class AppMcpManagerCompat$2 implements ExecuteMcpCallback {
    McpResultCallback callback;

    AppMcpManagerCompat$2(McpResultCallback callback) {
    }

    public void onError(McpException e) {
        int errorCode = WeatherException.ERROR_CODE;
        // The exception's fields are read only when the MCP platform is present and the exception
        // is non-null.
        if (McpCompatUtils.isAvailable() && e != null) {
            e.getErrorCode();
            String errorMessage = e.getErrorMessage();
            e.getExtras();
            new WeatherException(errorMessage);
            e.getSessionId();
        }
        throw null;
    }

    public void onSuccess(ExecuteMcpResponse response) {
        if (McpCompatUtils.isAvailable() && response != null) {
            ExecuteMcpData data = response.getData();
            // The data block is copied only when the response carries non-null data; the session
            // id and extras are read either way.
            if (McpCompatUtils.isAvailable() && data != null) {
                ResponseBuilder builder = new ResponseBuilder();
                builder.setData(data.getData(), data.getDataMimeType());
                builder.setUri(data.getUri(), data.getUriMimeType());
                builder.setRemoteViews(data.getRemoteViews());
                builder.setExtras(data.getExtras());
                builder.setActionExtras(data.getActionExtras());
            }
            response.getSessionId();
            response.getExtras();
        }
        throw null;
    }
}
