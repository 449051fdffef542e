/*
 * Tries the ad data sources of an AdvertisingBean in list order and passes the first one that
 * loads to the AdInfoCallBack. The result goes out at most once, because sendCallBackInfo clears
 * the callback after the first delivery. startReqeustAd checks its inputs, starts loading on a
 * background task and can arm an overall timeout. loadBannerAdInfo starts at index 0. Each source
 * gets its own Timer, and a timeout or empty result moves currentPosition forward. Moving past the
 * end of the list reports failure as (null, -1). currentPosition and timer are shared by the
 * listener, the timer tasks and the main-thread posts, and are guarded by this instance's lock.
 */
package com.huawei.android.totemweather.aar.ad;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.android.totemweather.aar.ad.advertising.AdvertisingManager;
import com.huawei.android.totemweather.aar.ad.advertising.LoadAdvertisionCallBack;
import com.huawei.android.totemweather.aar.ad.advertising.bean.AdvertisingBean;
import com.huawei.android.totemweather.aarnoad.log.HwLog;
import com.huawei.android.totemweather.aarnoad.model.bean.DataSource;
import com.huawei.android.totemweather.aarnoad.utils.ArrayUtils;
import com.huawei.android.totemweather.aarnoad.utils.BackgroundTaskUtils;
import com.huawei.android.totemweather.aarnoad.utils.ContextHelper;
import com.huawei.android.totemweather.aarnoad.utils.MathUtils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class GetFirstSucAdHelper {

    public static final String TAG = "GetFirstSucAdHelper";

    private final Context context;

    /**
     * Set to null after the first result, so any later success, failure or timeout is dropped.
     */
    private AdvertisingManager.AdInfoCallBack infoCallBack;

    private final AdvertisingBean srcAdBean;

    /**
     * 当前请求广告layout中的位置索引
     */
    private int currentPosition = 0;

    /**
     * -1 means no overall timeout. It must be set through setTimeOut before startReqeustAd to take
     * effect.
     */
    private int timeOut = -1;

    /**
     * Null whenever no per-source timeout is pending.
     */
    private Timer timer;

    /**
     * 请求广告layout构造方法
     *
     * @param infoCallBack 回调接口
     * @param adBean 接口广告队列
     * @param context 上下文
     */
    public GetFirstSucAdHelper(AdvertisingManager.AdInfoCallBack infoCallBack, AdvertisingBean adBean, Context context) {
        this.infoCallBack = infoCallBack;
        this.srcAdBean = adBean;
        // If this resolves to null, startReqeustAd reports a failure instead of loading.
        this.context = ContextHelper.tryGetAppContext(context);
    }

    /**
     * 启动请求
     *
     */
    public void startReqeustAd() {
        // With no callback nothing can be reported, so this case alone returns without sending a
        // result.
        if (infoCallBack == null) {
            HwLog.warn(TAG, "startReqeustAd info call back is null");
            return;
        }

        if (srcAdBean == null) {
            HwLog.warn(TAG, "startReqeustAd info srcAdBeans is null");
            sendCallBackInfo(null, -1);
            return;
        }

        if (context == null) {
            HwLog.warn(TAG, "startReqeustAd context is null");
            sendCallBackInfo(null, -1);
            return;
        }

        // 0: 启动广告加载
        AdTaskRunnable adTaskRunnable = new AdTaskRunnable(0, this);
        // The loading task and the overall timeout below race each other. Whichever reaches
        // sendCallBackInfo first decides the result.
        BackgroundTaskUtils.submit(adTaskRunnable);
        // 广告请求超时监听
        if (timeOut != -1) {
            // 1: 超时通知
            AdTaskRunnable timeOutRunnable = new AdTaskRunnable(1, this);
            BackgroundTaskUtils.postDelayedInMainThread(timeOutRunnable, timeOut);
        }

    }

    /**
     * 启动Banner广告请求
     *
     * @param sucAdHelper 拉取banner广告的helper
     */
    public static void startBannerAdLoad(GetFirstSucAdHelper sucAdHelper) {
        // Always restarts the source chain from index 0.
        sucAdHelper.loadBannerAdInfo();
    }

    /**
     * 添加广告请求的超时监听
     *
     * @param timeDelay 延迟的时间
     * @param callBack 回调接口
     */
    private synchronized void addTimeoutSubscribe(long timeDelay, LoadAdvertisionCallBack callBack) {
        // A per-source timeout counts as a failure and moves on to the next source. Passing -1
        // skips the stale-position check in loadNextAdvertising.
        // One timer is reused. setDispose cancels and drops it, so a new one is created after each
        // dispose.
        if (timer == null) {
            timer = new Timer();
        }
        final Timer owner = timer;
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                synchronized (GetFirstSucAdHelper.this) {
                    if (timer != owner) {
                        return;
                    }
                    // 监听到timeout后发送一个错误的信号
                    callBack.loadNextAdvertising(-1);
                }
            }
        };
        timer.schedule(task, timeDelay);
    }

    /**
     * 超时通知
     *
     * @param sucAdHelper 拉取广告的helper
     */
    public static void onRequestTimeout(GetFirstSucAdHelper sucAdHelper) {
        // If a result was already delivered, infoCallBack is null and this does nothing.
        sucAdHelper.sendEmptyCallBack();
    }

    /**
     * A null entry skips to the next index. An empty or unknown source code ends the chain through
     * loadAdvertisingError instead of trying the next source. Each helper receives
     * currentPosition, so its reply can be checked for staleness.
     */
    private void choiceAdvertising(DataSource dataSource, LoadAdvertisionCallBack callBack) {
        if (dataSource == null) {
            requestAdvertising(++currentPosition, callBack);
            return;
        }
        String dataSourceCode = dataSource.getDataSourceCode();
        String uniqueId = dataSource.getUniqueId();
        HwLog.info(TAG, "dataSourceCode: " + dataSourceCode);
        if (TextUtils.isEmpty(dataSourceCode)) {
            if (callBack != null) {
                callBack.loadAdvertisingError();
            }
            return;
        }
        switch (dataSourceCode) {
            case "3":
                AgdAdHelper.requestAgdAdInfo(context, dataSource, srcAdBean, uniqueId, callBack, currentPosition);
                break;
            case "2":
                new PpsNativeAdHelper().loadPPSInfo(context, dataSource, srcAdBean, uniqueId, callBack, currentPosition);
                break;
            default:
                if (callBack != null) {
                    callBack.loadAdvertisingError();
                }
                break;
        }
    }

    /**
     * 返回一个空的回调
     */
    private void sendEmptyCallBack() {
        sendCallBackInfo(null, -1);
    }

    private void loadBannerAdInfo() {
        // 自有广告不需要请求接口
        if (srcAdBean.isSelfAd()) {
            return;
        }
        // Resets the index so that both the staleness checks and the list lookup start from the
        // first source.
        currentPosition = 0;
        LoadAdvertisionCallBack adCallBackListener = new AdLoadListener();
        requestAdvertising(0, adCallBackListener);
    }

    /**
     * 广告加载回调
     */
    class AdLoadListener implements LoadAdvertisionCallBack{

        private AdLoadListener() {
        }

        /**
         * 加载失败通知
         *
         * @param listener 广告加载回调
         */
        public static void notifyLoadFailed(AdLoadListener listener) {
            listener.sendFailureCallBack();
        }

        @Override
        public void loadAdvertisingSuccess(AdvertisingBean adInfos, int position) {
            synchronized (GetFirstSucAdHelper.this) {
                // Drops replies from sources already given up on. For example, if source 0 timed
                // out and currentPosition is now 1, a late success with position 0 is ignored.
                if (position < currentPosition) {
                    return;
                }
                setDispose();
            }
            BackgroundTaskUtils.postInMainThread(()-> {
                        if (infoCallBack == null) {
                            return;
                        }
                        if (adInfos != null) {
                            // currentPosition is read when the posted task runs on the main
                            // thread, and the resource id and position code come from that entry.
                            DataSource dataSource = ArrayUtils.getItem(adInfos.getDataResource(), currentPosition);
                            if (dataSource != null) {
                                adInfos.setResourceId(dataSource.getUniqueId());
                            }
                            // The position code is the index as text, for example "1" for the
                            // second source.
                            adInfos.setPosCode("" + currentPosition);
                            sendCallBackInfo(adInfos, currentPosition);
                        } else {
                            // A success with no bean counts as a miss and moves on to the next
                            // source.
                            loadNextAdvertising(position);
                        }
                    }
                    );
        }

        @Override
        public void loadNextAdvertising(int position) {
            synchronized (GetFirstSucAdHelper.this) {
                if (position != -1 && position < currentPosition) {
                    return;
                }
                // Cancels this source's timer before requestAdvertising arms one for the next
                // source.
                setDispose();
                HwLog.info(TAG, "get net Ad info");
                requestAdvertising(++currentPosition, this);
            }
        }

        @Override
        public void loadAdvertisingError() {
            // Not taken under the instance lock, but setDispose synchronizes on its own.
            setDispose();
            HwLog.warn(TAG, "get Ad info is failed.");
            // 2: 加载失败通知
            BackgroundTaskUtils.postInMainThread(new AdTaskRunnable(2, this));
        }

        /**
         * Reports failure only if no result has been delivered yet.
         */
        private void sendFailureCallBack() {
            if (infoCallBack != null) {
                sendCallBackInfo(null, -1);
            }
        }
    }

    private void requestAdvertising(int adPosition, LoadAdvertisionCallBack callBack) {
        List<DataSource> dataSource = srcAdBean.getDataResource();
        // Ends the chain once the index passes the list. With 3 sources, reaching index 3 reports
        // an error.
        if (!ArrayUtils.isSafeIndex(dataSource, adPosition)) {
            if (callBack != null) {
                callBack.loadAdvertisingError();
            }
            return;
        }
        // Every caller passes the current value of currentPosition, so this reads the same entry
        // that was just bounds-checked.
        DataSource datasource = ArrayUtils.getItem(dataSource, currentPosition);
        if (datasource != null) {
            HwLog.info(TAG, "adTimeout = " + datasource.getAdTimeout());
            // The timer is armed before the request, so a source that never answers still moves
            // the chain on.
            addTimeoutSubscribe(MathUtils.parseLong(datasource.getAdTimeout(), 1000L), callBack);
        }
        choiceAdvertising(datasource, callBack);
    }

    private void sendCallBackInfo(AdvertisingBean callBackBean, int position) {
        if (infoCallBack != null) {
            // Position -1 together with a null bean marks failure or timeout.
            infoCallBack.onLoadAdCompletion(callBackBean, position);
            infoCallBack = null;
        }
    }

    /**
     * 取消倒计时
     */
    public synchronized void setDispose() {

        // Does nothing when no timer is pending, so the listener can call it repeatedly.
        if (timer == null) {
            return;
        }

        timer.cancel();
        timer.purge();
        // Clearing the field also makes any task that still runs see timer != owner and return
        // without acting.
        timer = null;
    }

    /**
     * This value is the delay passed to postDelayedInMainThread for the overall timeout, and -1
     * disables it.
     */
    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }
}
