/*
 * SDK settings built through the nested Builder and read through the IAttributionConfig getters.
 * Builder fields start with defaults: terminal type "0", version code 0, both recommend flags and
 * half-area reporting false, and priority GC download true. build copies every field into a new
 * config, and no method here changes a config afterwards. Some IAttributionConfig answers are
 * fixed in code rather than configured: host package and host version are always null, and
 * attribution reporting is always off.
 */
package com.hihonor.gamecenter.attributionsdk.base;

import androidx.annotation.Keep;

import com.hihonor.gamecenter.attributionsdk.recordreport.IAttributionConfig;

@Keep
public class HnGWConfig implements IAttributionConfig {
    /**
     * Null unless the builder was given a controller.
     */
    private final HnCustomController customController;
    private boolean debug;
    private final String engineVersion;
    private final boolean halfAreaReport;
    private final String hType;
    private final boolean isAdRecommend;
    private boolean isPriorityUseGcDownload;
    private final boolean isPersonalRecommend;
    private final String mediaType;
    private final String mediaVersion;
    private final int mediaVersionCode;
    private final String oaidHw;
    private final String oaidRy;
    private final String openId;
    private final String pName;
    /**
     * These four fields are not final, but no method in this class reassigns them after
     * construction.
     */
    private String secret;
    private String terminalType;
    private final String udid;
    private final String uid;

    /**
     * Copies each builder field. terminalType is first set to "0" and then overwritten by the
     * builder's value, which is also "0" by default; after setTerminalType(null) it ends up null.
     */
    private HnGWConfig(Builder builder) {
        this.terminalType = "0";
        this.customController = builder.customController;
        this.secret = builder.secret;
        this.mediaType = builder.mediaType;
        this.mediaVersion = builder.mediaVersion;
        this.hType = builder.hType;
        this.terminalType = builder.terminalType;
        this.engineVersion = builder.engineVersion;
        this.isAdRecommend = builder.isAdRecommend;
        this.isPersonalRecommend = builder.isPersonalRecommend;
        this.pName = builder.pName;
        this.udid = builder.udid;
        this.oaidHw = builder.oaidHw;
        this.oaidRy = builder.oaidRy;
        this.openId = builder.openId;
        this.uid = builder.uid;
        this.debug = builder.debug;
        this.mediaVersionCode = builder.mediaVersionCode;
        this.isPriorityUseGcDownload = builder.isPriorityUseGcDownload;
        this.halfAreaReport = builder.halfAreaReport;
    }

    /**
     * Used by Builder.build with a null tag; the tag is ignored and all work is done by the
     * private constructor.
     */
    public HnGWConfig(Builder builder, ConfigCtorTag configCtorTag) {
        this(builder);
    }

    /**
     * Returns the same controller object that was set on the builder, or null.
     */
    public HnCustomController getCustomController() {
        return this.customController;
    }

    @Override // com.hihonor.gamecenter.attributionsdk.recordreport.IAttributionConfig
    public String getEngineVersion() {
        return this.engineVersion;
    }

    /**
     * False unless the builder enabled it.
     */
    public boolean getHalfAreaReport() {
        return this.halfAreaReport;
    }

    @Override // com.hihonor.gamecenter.attributionsdk.recordreport.IAttributionConfig
    public String getHostPkg() {
        // Always null, whatever the builder was given.
        return null;
    }

    @Override // com.hihonor.gamecenter.attributionsdk.recordreport.IAttributionConfig
    public String getHostVersion() {
        // Always null; the builder has no field for a host version.
        return null;
    }

    @Override // com.hihonor.gamecenter.attributionsdk.recordreport.IAttributionConfig
    public String getMediaType() {
        return this.mediaType;
    }

    @Override // com.hihonor.gamecenter.attributionsdk.recordreport.IAttributionConfig
    public String getMediaVersion() {
        return this.mediaVersion;
    }

    @Override // com.hihonor.gamecenter.attributionsdk.recordreport.IAttributionConfig
    public int getMediaVersionCode() {
        // 0 when the builder never set it.
        return this.mediaVersionCode;
    }

    @Override // com.hihonor.gamecenter.attributionsdk.recordreport.IAttributionConfig
    public String getOaidHw() {
        return this.oaidHw;
    }

    @Override // com.hihonor.gamecenter.attributionsdk.recordreport.IAttributionConfig
    public String getOaidRy() {
        return this.oaidRy;
    }

    @Override // com.hihonor.gamecenter.attributionsdk.recordreport.IAttributionConfig
    public String getOpenId() {
        return this.openId;
    }

    @Override // com.hihonor.gamecenter.attributionsdk.recordreport.IAttributionConfig
    public String getSecret() {
        return this.secret;
    }

    @Override // com.hihonor.gamecenter.attributionsdk.recordreport.IAttributionConfig
    public String getTerminalType() {
        // "0" by default, or whatever setTerminalType last stored, null included.
        return this.terminalType;
    }

    @Override // com.hihonor.gamecenter.attributionsdk.recordreport.IAttributionConfig
    public String getUdid() {
        return this.udid;
    }

    @Override // com.hihonor.gamecenter.attributionsdk.recordreport.IAttributionConfig
    public String getUid() {
        return this.uid;
    }

    @Override // com.hihonor.gamecenter.attributionsdk.recordreport.IAttributionConfig
    public String gethType() {
        return this.hType;
    }

    @Override // com.hihonor.gamecenter.attributionsdk.recordreport.IAttributionConfig
    public String getpName() {
        return this.pName;
    }

    @Override // com.hihonor.gamecenter.attributionsdk.recordreport.IAttributionConfig
    public boolean isAdRecommend() {
        return this.isAdRecommend;
    }

    @Override // com.hihonor.gamecenter.attributionsdk.recordreport.IAttributionConfig
    public boolean isDebug() {
        return this.debug;
    }

    @Override // com.hihonor.gamecenter.attributionsdk.recordreport.IAttributionConfig
    public boolean isOpenAttributionReport() {
        // Always false; the builder has no setting that can turn it on.
        return false;
    }

    @Override // com.hihonor.gamecenter.attributionsdk.recordreport.IAttributionConfig
    public boolean isPersonalRecommend() {
        return this.isPersonalRecommend;
    }

    public boolean isPriorityUseGcDownload() {
        // True unless the builder turned it off; this is the only flag that defaults to true.
        return this.isPriorityUseGcDownload;
    }

    @Keep
    public static class Builder {
        /**
         * These three fields are public, so callers can assign them directly instead of using the
         * setters; build reads them the same way either way.
         */
        public HnCustomController customController;
        public boolean debug;
        public String secret;
        private String mediaType;
        private String mediaVersion;
        /**
         * Default used when setMediaVersionCode is never called.
         */
        private int mediaVersionCode = 0;
        private String engineVersion;
        private String hType;
        /**
         * Default terminal type, which build carries into the config unless a setter replaces it.
         */
        private String terminalType = "0";
        private boolean isAdRecommend = false;
        private boolean isPersonalRecommend = false;
        private String pName;
        private String udid;
        private String oaidHw;
        private String oaidRy;
        private String openId;
        private String uid;
        private boolean halfAreaReport = false;
        /**
         * Defaults to true, unlike the other boolean settings.
         */
        private boolean isPriorityUseGcDownload = true;

        /**
         * Passes a null tag; the config constructor ignores it.
         */
        public HnGWConfig build() {
            return new HnGWConfig(this, null);
        }

        /**
         * Each setter stores its argument unchanged and returns this builder for chaining; string
         * setters also accept null.
         */
        public Builder setAdRecommend(boolean isAdRecommend) {
            this.isAdRecommend = isAdRecommend;
            return this;
        }

        public Builder setCustomController(HnCustomController customController) {
            this.customController = customController;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setEngineVersion(String engineVersion) {
            this.engineVersion = engineVersion;
            return this;
        }

        public Builder setHalfAreaReport(boolean halfAreaReport) {
            this.halfAreaReport = halfAreaReport;
            return this;
        }

        public Builder setIsPersonalRecommend(boolean isPersonalRecommend) {
            this.isPersonalRecommend = isPersonalRecommend;
            return this;
        }

        public Builder setMediaType(String mediaType) {
            this.mediaType = mediaType;
            return this;
        }

        public Builder setMediaVersion(String mediaVersion) {
            this.mediaVersion = mediaVersion;
            return this;
        }

        public Builder setMediaVersionCode(int mediaVersionCode) {
            this.mediaVersionCode = mediaVersionCode;
            return this;
        }

        public Builder setOaidHw(String oaidHw) {
            this.oaidHw = oaidHw;
            return this;
        }

        public Builder setOaidRy(String oaidRy) {
            this.oaidRy = oaidRy;
            return this;
        }

        public Builder setOpenId(String openId) {
            this.openId = openId;
            return this;
        }

        public Builder setPriorityUseGcDownload(boolean priorityUseGcDownload) {
            this.isPriorityUseGcDownload = priorityUseGcDownload;
            return this;
        }

        public Builder setSecret(String secret) {
            this.secret = secret;
            return this;
        }

        /**
         * A null argument here replaces the "0" default with null.
         */
        public Builder setTerminalType(String terminalType) {
            this.terminalType = terminalType;
            return this;
        }

        public Builder setUdid(String udid) {
            this.udid = udid;
            return this;
        }

        public Builder setUid(String uid) {
            this.uid = uid;
            return this;
        }

        public Builder sethType(String hType) {
            this.hType = hType;
            return this;
        }

        public Builder setpName(String pName) {
            this.pName = pName;
            return this;
        }
    }
}
