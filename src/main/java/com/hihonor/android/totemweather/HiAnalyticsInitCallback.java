package com.hihonor.android.totemweather;

import android.content.Context;

import com.hihonor.framework.network.grs.IQueryUrlCallBack;
import com.hihonor.gamecenter.attributionsdk.recordreport.IAttributionConfig;

/**
 * Answer of the router lookup of the analytics collect URL: a found URL sets up analytics for the
 * attribution SDK, a failed lookup is only logged and leaves analytics off.
 */
public final class HiAnalyticsInitCallback implements IQueryUrlCallBack {
    private final HiAnalyticsManager manager;
    private final Context context;
    private final IAttributionConfig config;

    public HiAnalyticsInitCallback(HiAnalyticsManager manager, Context context, IAttributionConfig config) {
        this.manager = manager;
        this.context = context;
        this.config = config;
    }

    @Override
    public void onCallBackSuccess(String url) {
        manager.init(context, config, url);
    }

    @Override
    public void onCallBackFail(int code) {
        ErrorLog.logWarnFormat("HiAnalyticsManage", "query hianalytics url fail, code: %d", code);
    }
}
