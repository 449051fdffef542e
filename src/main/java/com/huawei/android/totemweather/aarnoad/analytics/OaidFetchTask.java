package com.huawei.android.totemweather.aarnoad.analytics;

import android.content.Context;

import com.huawei.android.totemweather.aarnoad.utils.MobileInfoHelper;

/**
 * Background task of {@link MobileInfoHelper} by code: 1 fetches the OAID again and caches it.
 */
public final class OaidFetchTask implements Runnable {
    private final Context mContext;

    private final int mCode;

    public OaidFetchTask(Context context, int code) {
        mContext = context;
        mCode = code;
    }

    @Override
    public void run() {
        if (mCode == 1) {
            MobileInfoHelper.refreshOaid(mContext);
        }
    }
}
