/*
 * A process-wide singleton entry point for the no-ad weather cards. initSdk stores the application
 * context first, then starts HTTPS setup on a background task, requests the URL allow-list, starts
 * analytics and binds the custom tabs service. The addReportView overloads turn on fifty-percent
 * exposure tracking and pass a RecyclerView or ListView to the exposure helpers.
 * loadComponentsData passes a request to RequestHelper according to its concrete type. The
 * remaining setters store the page number, icon visibility and vendor name.
 */
package com.huawei.android.totemweather.aarnoad;

import android.app.Application;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.android.totemweather.aarnoad.analytics.ExposureReportHelper;
import com.huawei.android.totemweather.aarnoad.analytics.ExposureReportListViewHelper;
import com.huawei.android.totemweather.aarnoad.analytics.HwWeatherStat;
import com.huawei.android.totemweather.aarnoad.http.HttpClientConnection;
import com.huawei.android.totemweather.aarnoad.http.ParamQueryHelper;
import com.huawei.android.totemweather.aarnoad.log.HwLog;
import com.huawei.android.totemweather.aarnoad.model.BaseRequest;
import com.huawei.android.totemweather.aarnoad.model.CloudHomeModuleRequest;
import com.huawei.android.totemweather.aarnoad.model.NewListRequest;
import com.huawei.android.totemweather.aarnoad.model.RequestHelper;
import com.huawei.android.totemweather.aarnoad.utils.BackgroundTaskUtils;
import com.huawei.android.totemweather.aarnoad.utils.ContextHelper;
import com.huawei.android.totemweather.aarnoad.utils.DensityUtil;
import com.huawei.android.totemweather.aarnoad.utils.sp.SpUtils;
import com.huawei.android.totemweather.customtabs.HwCustomTabsHelper;
import com.huawei.android.totemweather.customtabs.HwCustomTabsSelector;

public class WeatherComponentsNoAdSdk {
    private static final String TAG = WeatherComponentsNoAdSdk.class.getSimpleName();

    /**
     * volatile, so the double-checked locking in getInstances publishes a fully built instance to
     * other threads.
     */
    private static volatile WeatherComponentsNoAdSdk mInstance;

    /**
     * Preference key under which setVendor stores the vendor name.
     */
    private static final String SP_VENDOR_KEY = "sp_vendor_key";

    /**
     * Page number returned by getCurrentPage. It stays 0 until setCurrentPage is called.
     */
    private int currentPage = 0;

    /**
     * 是否显示一句话卡片图标
     */
    public static boolean isOneWordImgVisible = true;

    /**
     * 是否要计算百分之五十曝光
     */
    public static boolean isNeedFiftyPer;

    private WeatherComponentsNoAdSdk() {
    }

    /**
     * Binds at most once after a success: the bind is skipped when an earlier one succeeded or the
     * device lacks custom tab support, and the bind result is stored as the success flag.
     * Exceptions and NoClassDefFoundError are logged rather than thrown, so initSdk carries on
     * when binding fails or a class cannot be loaded.
     */
    private void bindCustomTabsService() {
        try {
            if (!HwCustomTabsSelector.getIsBindCctSuccess()
                    && HwCustomTabsHelper.isSupportCustomTab(ContextHelper.getContext())) {
                HwCustomTabsSelector.setIsBindCctSuccess(HwCustomTabsHelper.getInstance()
                        .bindCustomTabsService(ContextHelper.getContext()));
            }
        } catch (IllegalStateException e) {
            HwLog.error(TAG, "bind customTabs Service IllegalStateException");
        } catch (Exception e) {
            HwLog.error(TAG, "bind customTabs Service Exception");
        } catch (NoClassDefFoundError e) {
            HwLog.error(TAG, "bind customTabs Service error");
        }
    }

    public static WeatherComponentsNoAdSdk getInstances() {
        // Double-checked locking: the lock is taken only while no instance exists, and the second
        // check stops two threads from each creating one.
        if (mInstance == null) {
            synchronized (WeatherComponentsNoAdSdk.class) {
                if (mInstance == null) {
                    mInstance = new WeatherComponentsNoAdSdk();
                }
            }
        }
        return mInstance;
    }

    /**
     * 返回当前页面页码
     *
     * @return 页码
     */
    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * 初始化sdk
     *
     * @param application Application，务必保证该值传入正确
     */
    public void initSdk(Application application) {
        // Must come first, because the steps below read the context back through ContextHelper.
        ContextHelper.setContext(application);
        DensityUtil.initScaleFontSize();
        // 初始化https
        BackgroundTaskUtils.submit(new InitHttpsRunnable());

        // 初始化白名单
        ParamQueryHelper.getInstance(ContextHelper.getSafeContext()).getUrlWhiteList();

        // 数据埋点初始化
        HwWeatherStat.initHiAnalytics(ContextHelper.getSafeContext());
        bindCustomTabsService();
    }

    /**
     * 设置当前分页的页码，若不调用则使用默认值0
     *
     * @param page 需要展示的页面页码
     */
    public void setCurrentPage(int page) {
        currentPage = page;
    }

    public void setOneWordImgVisible(boolean isVisible) {
        isOneWordImgVisible = isVisible;
    }

    /**
     * 设置厂商的名称
     *
     * @param vendor 厂商名称
     */
    public void setVendor(String vendor) {
        // Written to the named preferences file, so the vendor name persists across launches.
        SpUtils.putString(ContextHelper.getSafeContext(),
                SP_VENDOR_KEY, vendor, "com.huawei.android.totemweather_preferences");
    }

    /**
     * 传入卡片所在的 RecyclerView，记录其中可见的卡片用于曝光上报
     *
     * @param recyclerView 卡片所在的RecyclerView，务必传入正确的值
     */
    public void addReportView(RecyclerView recyclerView) {
        if (recyclerView == null) {
            HwLog.info(TAG, "addReportView get recyclerView is null");
            return;
        }
        // The flag is set only when a container is given, so a null argument leaves fifty-percent
        // tracking unchanged.
        isNeedFiftyPer = true;
        ExposureReportHelper.getInstance().recordVisibleViews(recyclerView);
    }

    /**
     * 传入卡片所在的 ListView，记录其中可见的卡片用于曝光上报
     *
     * @param listView 卡片所在的listView，务必传入正确的值
     */
    public void addReportView(ListView listView) {
        if (listView == null) {
            HwLog.info(TAG, "addReportView get recyclerView is null");
            return;
        }
        isNeedFiftyPer = true;
        ExposureReportListViewHelper.getInstance().recordVisibleViews(listView);
    }

    /**
     * 传入卡片所在的 ListView 及起止位置，记录该范围内可见的卡片用于曝光上报
     *
     * @param listView 卡片所在的listView，务必传入正确的值
     */
    public void addReportView(ListView listView, int start, int end) {
        if (listView == null) {
            HwLog.info(TAG, "addReportViewByPos get recyclerView is null");
            return;
        }
        isNeedFiftyPer = true;
        // start and end are passed through unchanged to the list-view helper, which records
        // visible views in that position range.
        ExposureReportListViewHelper.getInstance().recordVisibleViewsByPos(listView, start, end);
    }

    /**
     * 获取无广告cp配置的卡片数据
     *
     * @param requestBase 对应不同卡片的参数，继承自RequestBase
     */
    public void loadComponentsData(BaseRequest requestBase) {
        // Two separate instanceof checks route the request. A request of any other type sends
        // nothing, and this overload passes no callback.
        if (requestBase instanceof CloudHomeModuleRequest) {
            RequestHelper.requestHomeCloudModuleInfo((CloudHomeModuleRequest) requestBase, null);
        }
        if (requestBase instanceof NewListRequest) {
            RequestHelper.requestNewList((NewListRequest) requestBase, null);
        }
    }

    /**
     * 获取数据完成后，设置回调
     *
     * @param requestBase    对应不同卡片的参数，继承自RequestBase
     * @param infoCallBack 回调
     */
    public void loadComponentsData(BaseRequest requestBase, RequestHelper.CloudModuleInfoCallBack infoCallBack) {
        // Same routing as above, but the given callback is passed through to RequestHelper.
        if (requestBase instanceof CloudHomeModuleRequest) {
            RequestHelper.requestHomeCloudModuleInfo((CloudHomeModuleRequest) requestBase, infoCallBack);
        }
        if (requestBase instanceof NewListRequest) {
            RequestHelper.requestNewList((NewListRequest) requestBase, infoCallBack);
        }
    }

    /**
     * Runs on a background task from initSdk and skips HTTPS setup when the connection class
     * already reports it as done.
     */
    private static class InitHttpsRunnable implements Runnable {
        @Override
        public void run() {
            if (!HttpClientConnection.getInitHttpsStatus()) {
                HttpClientConnection.initHttps();
            }
        }
    }
}
