package com.hihonor.internal.appmcp;

import android.net.Uri;
import android.os.Bundle;
import android.widget.RemoteViews;

/**
 * Fills a single McpData in place. getData returns that same instance, so setter calls made after
 * getData also change data already handed out.
 */
public final class ResponseBuilder {
    private final McpData data;

    public ResponseBuilder() {
        this.data = new McpData();
    }

    /**
     * getData
     * @return McpData
     */
    public final McpData getData() {
        return this.data;
    }

    /**
     * setActionExtras
     * @param extras extras
     */
    public final void setActionExtras(Bundle extras) {
        this.data.actionExtras = extras;
    }

    /**
     * setData
     * @param data data
     * @param mimeType mimeType
     */
    public final void setData(String data, String mimeType) {
        // Each setter overwrites its fields, so the last call wins.
        this.data.data = data;
        this.data.dataMimeType = mimeType;
    }

    /**
     * setExtras
     * @param extras extras
     */
    public final void setExtras(Bundle extras) {
        this.data.extras = extras;
    }

    /**
     * setJsonData
     * @param data data
     */
    public final void setJsonData(String data) {
        // Same as setData(data, "application/json").
        this.data.data = data;
        this.data.dataMimeType = "application/json";
    }

    /**
     * setRemoteViews
     * @param views views
     */
    public final void setRemoteViews(RemoteViews views) {
        this.data.remoteViews = views;
    }

    /**
     * setUri
     * @param uri uri
     * @param mimeType mimeType
     */
    public final void setUri(Uri uri, String mimeType) {
        this.data.uri = uri;
        this.data.uriMimeType = mimeType;
    }
}
