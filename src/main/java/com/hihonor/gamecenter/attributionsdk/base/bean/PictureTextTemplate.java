/*
 * A picture-and-text template whose More part holds deep links, channel info, extra JSON and
 * tracking URLs. onClick launches the game or market deep link, using the package name and
 * download-priority flag from HnGW's config. It then reports a ClickEvent whose URL comes from
 * getClickTrackUrl("03"). That method rebuilds the click tracking URL and swaps known macro values
 * in its query for runtime values.
 */
package com.hihonor.gamecenter.attributionsdk.base.bean;

import com.hihonor.android.totemweather.LogUtils;
import android.content.Context;
import android.net.Uri;

import androidx.annotation.Keep;

import com.hihonor.android.totemweather.ClickEvent;
import com.hihonor.android.totemweather.ErrorLog;
import com.hihonor.gamecenter.attributionsdk.base.HnGW;
import com.hihonor.gamecenter.attributionsdk.base.api.BaseTemplate;
import com.hihonor.gamecenter.attributionsdk.download.deeplink.DeeplinkManage;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Set;

@Keep
public class PictureTextTemplate extends BaseTemplate implements Serializable {
    public static final String TAG = "PictureTextTemplate";

    private More more;

    private Title title;

    public String getClickTrackUrl(String paramString) {
        String str;
        String clickTrackUrl;
        // Returns "" unless more is set and the code is exactly "03". paramString must not be
        // null, because equals is called on it.
        if (this.more == null || !paramString.equals("03"))
            return "";
        clickTrackUrl = this.more.getCommonTrackUrl().getClickTrackUrl();
        Uri uri = Uri.parse(clickTrackUrl);
        Set<String> set;
        try {
            // Android's Uri throws UnsupportedOperationException for non-hierarchical URIs, so in
            // that case the raw URL is returned unchanged.
            set = uri.getQueryParameterNames();
        } catch (Exception exception) {
            ErrorLog.logErrorFormat(TAG, LogUtils.appendMessage(exception, new StringBuilder("processUri error: ")));
            return clickTrackUrl;
        }
        // A URL without query parameters has nothing to substitute and is returned as is.
        if (set == null || set.isEmpty()) {
            str = "parameterNames is null or empty";
            ErrorLog.logErrorFormat(TAG, str);
            return clickTrackUrl;
        }
        // The query is cleared and every name is re-added once, using the first value that
        // getQueryParameter returns, so repeated names collapse to one. Example:
        // "?t=__EVENT_TIME__&e=__EVENT_ID__&x=y" becomes t=current millis, e=40003, x=y.
        Uri.Builder builder = uri.buildUpon().clearQuery();
        // Replace macro placeholders in the query with their actual values
        for (Iterator<String> iterator = set.iterator(); iterator.hasNext(); ) {
            String str1 = iterator.next();
            str = uri.getQueryParameter(str1);
            if ("__EVENT_TIME__".equals(str)) {
                str = Long.toString(System.currentTimeMillis());
            } else if ("__EVENT_ID__".equals(str)) {
                str = "40003";
            } else if ("__CHANNEL_INFO__".equals(str)) {
                str = this.more.getChannelInfo();
            } else if ("__EXTRA_JSON__".equals(str)) {
                if (this.more.getExtraJson() == null) {
                    str = "";
                } else {
                    str = this.more.getExtraJson();
                }
            } else if ("__RESULT_CODE__".equals(str)) {
                str = "0";
            } else if ("__RESULT_REASON__".equals(str)) {
                str = "SUCCESS";
            }
            // Values are matched after getQueryParameter decodes them. appendQueryParameter
            // encodes them again, so values that are not placeholders survive unchanged.
            builder.appendQueryParameter(str1, str);
        }
        return builder.toString();
    }

    public More getMore() {
        return this.more;
    }

    public Title getTitle() {
        return this.title;
    }

    /**
     * Does nothing when more is null. The deep link is started before the click is reported.
     */
    public void onClick(Context paramContext) {
        if (this.more != null) {
            DeeplinkManage.startDeeplink(paramContext, this.more.getGameDplink(), this.more.getMarketDplink(), HnGW.get().getCfg().getpName(), HnGW.get().getCfg().isPriorityUseGcDownload());
            new ClickEvent(getHnEventBean(), getClickTrackUrl("03")).report();
            return;
        }
    }

    @Keep
    public static class More implements Serializable {
        private String channelInfo;

        private CommonTrackUrl commonTrackUrl;

        private String extraJson;

        private String gameDplink;

        private String marketDplink;

        public String getChannelInfo() {
            return this.channelInfo;
        }

        public CommonTrackUrl getCommonTrackUrl() {
            return this.commonTrackUrl;
        }

        /**
         * Turns a missing value into "", so callers never get null.
         */
        public String getExtraJson() {
            String str;
            if (this.extraJson == null) {
                str = "";
            } else {
                str = this.extraJson;
            }
            return str;
        }

        public String getGameDplink() {
            return this.gameDplink;
        }

        public String getMarketDplink() {
            return this.marketDplink;
        }
    }

    @Keep
    public static class Title implements Serializable {
        private String name;

        public String getName() {
            return this.name;
        }
    }
}
