package com.huawei.android.totemweather.aar.ad;

/**
 * Task of {@link GetFirstSucAdHelper} by code: 0 starts the banner ad load, 1 ends the request
 * on timeout, 2 reports a failed load to the helper's load listener.
 */
final class AdTaskRunnable implements Runnable {
    private final int mCode;

    private final Object mTarget;

    AdTaskRunnable(int code, Object target) {
        mCode = code;
        mTarget = target;
    }

    @Override
    public void run() {
        switch (mCode) {
            case 0:
                GetFirstSucAdHelper.startBannerAdLoad((GetFirstSucAdHelper) mTarget);
                break;
            case 1:
                GetFirstSucAdHelper.onRequestTimeout((GetFirstSucAdHelper) mTarget);
                break;
            case 2:
                GetFirstSucAdHelper.AdLoadListener.notifyLoadFailed((GetFirstSucAdHelper.AdLoadListener) mTarget);
                break;
            default:
                break;
        }
    }
}
