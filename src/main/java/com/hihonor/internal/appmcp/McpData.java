/*
 * Holds the data, URI, remote views and extras of an MCP reply in package-private fields, filled
 * through ResponseBuilder. toExecuteMcpData copies every field into the platform's ExecuteMcpData
 * builder.
 */
package com.hihonor.internal.appmcp;

import android.net.Uri;
import android.os.Bundle;
import android.widget.RemoteViews;

import com.hihonor.android.mcp.ExecuteMcpData;

/**
 * mcp 响应数据类，用于承载mcp响应中的data部分。
 */
public final class McpData {

    String data;

    String dataMimeType;

    Uri uri;

    String uriMimeType;

    RemoteViews remoteViews;

    Bundle extras;

    Bundle actionExtras;

    /**
     * Returns null when MCP is unavailable or data is null. Null fields are passed to the builder
     * as they are.
     */
    static ExecuteMcpData toExecuteMcpData(McpData data) {
        if (!McpCompatUtils.isAvailable()) {
            return null;
        }
        if (data == null) {
            return null;
        }
        ExecuteMcpData.Builder builder = new ExecuteMcpData.Builder();
        builder.setData(data.data, data.dataMimeType)
                .setUri(data.uri, data.uriMimeType)
                .setRemoteViews(data.remoteViews)
                .setExtra(data.extras)
                .setActionExtras(
                        data.actionExtras);
        return builder.build();
    }


}
