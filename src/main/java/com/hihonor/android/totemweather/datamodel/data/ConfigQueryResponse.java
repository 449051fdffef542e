/*
 * Ad configuration query reply: an expired value as a long and a list of AdRule entries, each
 * naming a position, its AppSuggestionParams and a display style.
 */
package com.hihonor.android.totemweather.datamodel.data;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class ConfigQueryResponse {
    private long expired; // 过期时间
    private List<AdRule> adRule; // 广告配置信息

    public List<AdRule> getAdRule() {
        return this.adRule;
    }

    public long getExpired() {
        return this.expired;
    }

    public void setAdRule(List<AdRule> adRule) {
        this.adRule = adRule;
    }

    public void setExpired(long expired) {
        this.expired = expired;
    }

    @Keep
    public static class AdRule {
        private String position;

        /**
         * Gson reads either key spelling, AppSuggestionParams or appSuggestionParams, and writes
         * the first.
         */
        @SerializedName(value = "AppSuggestionParams", alternate = "appSuggestionParams")
        private AppSuggestionParams AppSuggestionParams;

        /**
         * Boxed Integer, so an absent style stays null instead of 0.
         */
        private Integer style; // 0：小图，1：大图

        public AppSuggestionParams getAppSuggestionParams() {
            return this.AppSuggestionParams;
        }

        public String getPosition() {
            return this.position;
        }

        public Integer getStyle() {
            return this.style;
        }

        public boolean isBigAdsStyle() {
            // The null check comes first so unboxing cannot throw; only 1 means big style, while
            // null, 0 and other values do not.
            return this.style != null && this.style == 1;
        }

        public void setAppSuggestionParams(AppSuggestionParams appSuggestionParams) {
            this.AppSuggestionParams = appSuggestionParams;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public void setStyle(Integer style) {
            this.style = style;
        }
    }
}
