// Stands in for the device's system extension API (not served by any registry).
package com.hihonor.android.mcp;

import android.net.Uri;
import android.os.Bundle;
import android.widget.RemoteViews;

/**
 * The data a tool call returns: text, uri, views and extras.
 */
public final class ExecuteMcpData {
    private String data;
    private String dataMimeType;
    private Uri uri;
    private String uriMimeType;
    private RemoteViews remoteViews;
    private Bundle extras;
    private Bundle actionExtras;

    private ExecuteMcpData() {
    }

    public String getData() {
        return data;
    }

    public String getDataMimeType() {
        return dataMimeType;
    }

    public Uri getUri() {
        return uri;
    }

    public String getUriMimeType() {
        return uriMimeType;
    }

    public RemoteViews getRemoteViews() {
        return remoteViews;
    }

    public Bundle getExtras() {
        return extras;
    }

    public Bundle getActionExtras() {
        return actionExtras;
    }

    /** Builds the result data of a tool call. */
    public static final class Builder {
        private final ExecuteMcpData result = new ExecuteMcpData();

        public Builder setData(String data, String mimeType) {
            result.data = data;
            result.dataMimeType = mimeType;
            return this;
        }

        public Builder setUri(Uri uri, String mimeType) {
            result.uri = uri;
            result.uriMimeType = mimeType;
            return this;
        }

        public Builder setRemoteViews(RemoteViews views) {
            result.remoteViews = views;
            return this;
        }

        public Builder setExtra(Bundle extras) {
            result.extras = extras;
            return this;
        }

        public Builder setActionExtras(Bundle extras) {
            result.actionExtras = extras;
            return this;
        }

        public ExecuteMcpData build() {
            return result;
        }
    }
}
