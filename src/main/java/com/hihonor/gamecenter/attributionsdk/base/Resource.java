/*
 * Describes one resource request: id, template, jump, render and load types, paging and media
 * type. It is built through the nested Builder and nothing changes after construction. A missing
 * media type is filled from the config stored in HnGW, so building without one needs HnGW.init to
 * have stored a config. renderType and loadType are transient, so Gson skips them by default when
 * converting to or from JSON. toString prints every field except the paging ones.
 */
package com.hihonor.gamecenter.attributionsdk.base;

import com.hihonor.android.totemweather.LogUtils;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.hihonor.android.totemweather.StringBuildLog;

@Keep
public class Resource {
    private final int jumpType;
    private final transient int loadType;
    private final String mediaType;
    private final int pageIndex;
    private final int pageSize;
    private final transient int renderType;
    private final String resourceId;
    private final String templateType;

    @Keep
    public static final class Builder {
        private int pageIndex;
        private int pageSize;
        private String resourceId;
        private String templateType;
        private int jumpType = 1;
        private int renderType = 0;
        private int loadType = 0;
        /**
         * An empty default means "take the media type from the SDK config" when the Resource is
         * built.
         */
        private String mediaType = "";

        public Resource build() {
            return new Resource(this);
        }

        public Builder setJumpType(int jumpType) {
            this.jumpType = jumpType;
            return this;
        }

        public Builder setLoadType(int loadType) {
            this.loadType = loadType;
            return this;
        }

        /**
         * Passing null or "" makes the Resource fall back to the config's media type.
         */
        public Builder setMediaType(String mediaType) {
            this.mediaType = mediaType;
            return this;
        }

        public Builder setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
            return this;
        }

        public Builder setPageSize(int pageSize) {
            this.pageSize = pageSize;
            return this;
        }

        public Builder setRenderType(int renderType) {
            this.renderType = renderType;
            return this;
        }

        public Builder setResourceId(String resourceId) {
            this.resourceId = resourceId;
            return this;
        }

        public Builder setTemplateType(String templateType) {
            this.templateType = templateType;
            return this;
        }
    }

    /**
     * Copies the builder's values. Only the media type is derived rather than copied.
     */
    public Resource(Builder builder) {
        this.resourceId = builder.resourceId;
        this.renderType = builder.renderType;
        this.loadType = builder.loadType;
        this.templateType = builder.templateType;
        this.jumpType = builder.jumpType;
        this.pageSize = builder.pageSize;
        this.pageIndex = builder.pageIndex;
        // With the default "" the else branch runs. The config's media type is used even when it
        // is null or empty itself.
        if (!TextUtils.isEmpty(builder.mediaType)) {
            this.mediaType = builder.mediaType;
        } else {
            // getCfg() returns null until init stores a config; in that case this line throws
            // NullPointerException.
            this.mediaType = HnGW.get().getCfg().getMediaType();
        }
    }

    public int getJumpType() {
        return this.jumpType;
    }

    public int getLoadType() {
        return this.loadType;
    }

    public String getMediaType() {
        return this.mediaType;
    }

    public int getPageIndex() {
        return this.pageIndex;
    }

    public int getPageSize() {
        return this.pageSize;
    }

    public int getRenderType() {
        return this.renderType;
    }

    public String getResourceId() {
        return this.resourceId;
    }

    public String getTemplateType() {
        return this.templateType;
    }

    @Override
    @NonNull
    public String toString() {
        // Strings are wrapped in single quotes and ints are not; a null id prints as
        // resourceId='null'.
        StringBuilder sb = new StringBuilder("Resource{resourceId='");
        sb.append(this.resourceId);
        sb.append("', templateType='");
        sb.append(this.templateType);
        sb.append("', jumpType=");
        sb.append(this.jumpType);
        sb.append(", mediaType='");
        sb.append(this.mediaType);
        sb.append("', renderType=");
        sb.append(this.renderType);
        sb.append(", loadType=");
        return LogUtils.appendIntAndChar(sb, this.loadType, '}');
    }
}
