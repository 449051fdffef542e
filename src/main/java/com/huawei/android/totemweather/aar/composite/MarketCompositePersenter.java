/*
 * Drives a composite landing page shown by MarketCompositeActivity. It builds the launch intent,
 * asks a cloud config service which modules to show, and falls back to a built-in three-module
 * layout when that fails. Modules are MarketModuleBean items sorted by index and routed by style
 * code to the web article view, the middle ad, or the news waterfall, whose pages come from a
 * second HTTP service. Three emitter fields track each module's load state, and emitterDeal
 * reports the combined result to the activity once none is still UNLOAD. The remaining methods
 * turn news cards, ad data sources and report data into Visitable items and set vlayout helper
 * margins for orientation and tablet.
 */
package com.huawei.android.totemweather.aar.composite;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.google.gson.Gson;
import com.huawei.android.totemweather.aar.ad.SelfOperationHelper;
import com.huawei.android.totemweather.aar.ad.advertising.AdvertisingManager;
import com.huawei.android.totemweather.aar.ad.advertising.bean.AdvertisingBean;
import com.huawei.android.totemweather.aar.bean.BannerItemInfo;
import com.huawei.android.totemweather.aar.composite.bean.AdImgBean;
import com.huawei.android.totemweather.aar.composite.bean.EntryParamsBean;
import com.huawei.android.totemweather.aar.composite.bean.MarketModuleBean;
import com.huawei.android.totemweather.aar.composite.bean.NewsMultiBean;
import com.huawei.android.totemweather.aar.composite.bean.PpsMultiBean;
import com.huawei.android.totemweather.aar.composite.bean.ShownReportBean;
import com.huawei.android.totemweather.aar.composite.bean.SinglePaperBean;
import com.huawei.android.totemweather.aar.composite.bean.ViewShowMode;
import com.huawei.android.totemweather.aar.composite.exposure.OpExpHelper;
import com.huawei.android.totemweather.aar.composite.multi.CustomStaggeredHelper;
import com.huawei.android.totemweather.aar.composite.multi.OnMultipleItemClickListener;
import com.huawei.android.totemweather.aar.composite.multi.Visitable;
import com.huawei.android.totemweather.aarnoad.R;
import com.huawei.android.totemweather.aarnoad.common.Constants;
import com.huawei.android.totemweather.aarnoad.http.HttpClientHelper;
import com.huawei.android.totemweather.aarnoad.log.HwLog;
import com.huawei.android.totemweather.aarnoad.model.CloudHttpManager;
import com.huawei.android.totemweather.aarnoad.model.bean.DataInfo;
import com.huawei.android.totemweather.aarnoad.model.bean.DataSource;
import com.huawei.android.totemweather.aarnoad.model.bean.ExtendInfo;
import com.huawei.android.totemweather.aarnoad.model.bean.Image;
import com.huawei.android.totemweather.aarnoad.model.bean.LandingPage;
import com.huawei.android.totemweather.aarnoad.model.bean.ModuleInfo;
import com.huawei.android.totemweather.aarnoad.model.bean.ModuleStyle;
import com.huawei.android.totemweather.aarnoad.model.bean.NewDataBean;
import com.huawei.android.totemweather.aarnoad.model.bean.PageResult;
import com.huawei.android.totemweather.aarnoad.model.bean.Result;
import com.huawei.android.totemweather.aarnoad.utils.ArrayUtils;
import com.huawei.android.totemweather.aarnoad.utils.BackgroundTaskUtils;
import com.huawei.android.totemweather.aarnoad.utils.CommonUtils;
import com.huawei.android.totemweather.aarnoad.utils.ContextHelper;
import com.huawei.android.totemweather.aarnoad.utils.DensityUtil;
import com.huawei.android.totemweather.aarnoad.utils.MathUtils;
import com.huawei.android.totemweather.aarnoad.utils.MobileInfoHelper;
import com.huawei.android.totemweather.aarnoad.utils.SafeIntent;
import com.huawei.android.totemweather.aarnoad.utils.Utils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Holds per-page state: the module list, the current waterfall module, the page number and the
 * three emitters. This state is written both from BackgroundTaskUtils background tasks and from
 * runnables posted to the main thread.
 */
public class MarketCompositePersenter {
    public static final String ENTRY_TYPE_H5 = "h5";
    /**
     * 出现异常时使用新闻的渠道id
     */
    public static final String DEFAULT_CHANNEL_ID = "101122";
    /**
     * Extra key under which the whole EntryParamsBean travels in the intent, next to the
     * individual extras copied from it.
     */
    public static final String ENTRY_PARAMS_BEAN_KEY = "entry_params_bean_key";
    /**
     * Appended to the NEW_LIST_URL string resource to form the URL for waterfall page requests.
     */
    public static final String URL_END = "/getNewList/v2";
    public static final String TAG = "MarketCompositePersenter";
    /**
     * Sent as newsCount on every waterfall page request, not only on the first one.
     */
    public static final int PAGE_ONE_COUNT = 20;

    public static final int BOTTOM_MORE_ADAPTER_INDEX = Integer.MAX_VALUE;

    /**
     * 标记请求成功
     */
    public static final int LOAD_SUCCESS = 0;

    /**
     * 标记请求失败
     */
    public static final int LOAD_ERROR = 1;

    /**
     * -1 未加载或正在加载
     */
    public static final int UNLOAD = -1;

    /**
     * 网络错误页面
     */
    public static final int SHOW_TYPE_NET_ERROR = 1;

    /**
     * 消失错误页面
     */
    public static final int SHOW_TYPE_DISAPEAR_ERROR = SHOW_TYPE_NET_ERROR + 1;

    /**
     * 加载过程
     */
    public static final int SHOW_TYPE_LOADING = SHOW_TYPE_DISAPEAR_ERROR + 1;

    /**
     * 正常
     */
    public static final int SHOW_TYPE_NORMAL = SHOW_TYPE_LOADING + 1;

    /**
     * Value that buildMaeketComposite writes into every EntryParamsBean it turns into an intent.
     */
    public static final int WATER_FALL_SHOW_TYPE_ONE_LINE = 1;
    /**
     * Defined next to ONE_LINE but never written by this class.
     */
    public static final int WATER_FALL_SHOW_TYPE_TWO_LINE = 0;

    /**
     * Weak so the presenter never keeps a finished activity alive. Every use resolves it with
     * get() and stops on null, and the callbacks do the same.
     */
    public final WeakReference<MarketCompositeActivity> mView;
    /**
     * 当前页面的来源参数
     */
    private EntryParamsBean entryParamsBean;

    /**
     * 页面加载是否完成
     */
    private boolean isLoadingFinish;

    /**
     * 当前应该显示的逻辑类型
     */
    private int currentShowType;

    /**
     * 分页码
     */
    int pageNum = 1;

    /**
     * json 转化器
     */
    private Gson gson;

    /**
     * 渲染bean
     */
    private List<MarketModuleBean> viewModuleList = new ArrayList<>();

    /**
     * 瀑布流
     */
    private MarketModuleBean waterFallModuleBean;

    /**
     * 当前漫动流传输进来的 链接
     */
    private String url;

    /**
     * 文章网页
     */
    private int mainEmitter = UNLOAD;

    /**
     * 中间广告
     */
    private int partOneEmitter = UNLOAD;

    /**
     * 瀑布流
     */
    int partTwoEmitter = UNLOAD;

    /**
     * The activity passes itself in, so results can be pushed back through dataResponse,
     * loadMiddleAd, addWebView and addWaterFall.
     */
    public MarketCompositePersenter(MarketCompositeActivity view) {
        mView = new WeakReference<>(view);
    }

    /**
     * Starts the page from the bean's own context. It returns silently when buildMaeketComposite
     * rejects the bean, so the repeated null checks below never reach startActivity with a null
     * context.
     */
    public static void inStartMarketCompositeAct(EntryParamsBean bean) {
        SafeIntent intent = buildMaeketComposite(bean);
        if (intent == null) {
            return;
        }
        if (bean == null) {
            return;
        }
        if (bean.getContext() == null) {
            return;
        }
        bean.getContext().startActivity(intent);
    }

    /**
     * Behaves exactly like inStartMarketCompositeAct: same intent, same checks, launched from the
     * bean's context.
     */
    public static void externalStartMarketCompositeAct(EntryParamsBean bean) {
        SafeIntent intent = buildMaeketComposite(bean);
        if (intent == null) {
            return;
        }
        if (bean == null) {
            return;
        }
        if (bean.getContext() == null) {
            return;
        }
        bean.getContext().startActivity(intent);
    }

    /**
     * Returns null, after logging, when the bean, its context or its URL is missing. Both launch
     * methods rely on that null to do nothing.
     */
    private static SafeIntent buildMaeketComposite(EntryParamsBean bean) {
        if (bean == null) {
            HwLog.warn(TAG, "startMarketCompositeAct context is null");
            return null;
        }
        if (bean.getContext() == null) {
            HwLog.warn(TAG, "startMarketCompositeAct context is null");
            return null;
        }
        if (TextUtils.isEmpty(bean.getUrl())) {
            HwLog.warn(TAG, "startMarketCompositeAct url is null");
            return null;
        }
        // SafeIntent wraps a fresh Intent, and the target activity is set explicitly on it.
        SafeIntent intent = new SafeIntent(new Intent());

        // 构建一个 Intent
        intent.setClass(bean.getContext(), MarketCompositeActivity.class);
        // The bean's fields are copied to flat string and boolean extras, and the bean itself is
        // also stored under ENTRY_PARAMS_BEAN_KEY.
        intent.putExtra("webURL", bean.getUrl());
        intent.putExtra("is_go_home_key", bean.isGoHome());
        intent.putExtra("web_title", bean.getWebTitle());
        intent.putExtra("enter_Type", bean.getEntryType());
        intent.putExtra("news_id", bean.getNewsId());
        intent.putExtra("pageId", bean.getPageId());
        intent.putExtra("cpId", bean.getCpId());
        intent.putExtra(ENTRY_PARAMS_BEAN_KEY, bean);
        // Side effect on the caller's bean: its waterfall show type is forced to one-line every
        // time an intent is built.
        bean.setWaterFallShowType(WATER_FALL_SHOW_TYPE_ONE_LINE);
        return intent;
    }

    /**
     * 将显示模式回调给页面
     */
    private void sendEmitterDeal(ViewShowMode showMode) {
        HwLog.info(TAG, "onNext: " + showMode);
        // mView is final and set in the constructor, so only the get() check below can actually
        // stop the callback.
        if (mView == null) {
            HwLog.warn(TAG, "startRxSyncData view is null");
            return;
        }

        MarketCompositeActivity activity = mView.get();
        if (activity == null) {
            HwLog.warn(TAG, "startRxSyncData activity is null");
            return;
        }
        activity.dataResponse(showMode);
    }

    /**
     * Combines the three emitters into one ViewShowMode. It is called after every emitter change,
     * whether that change ends in success or error.
     */
    public void emitterDeal() {
        HwLog.info(TAG, "emitterDeal " + mainEmitter + ", " + partOneEmitter + ", " + partTwoEmitter);

        // An emitter counts as finished at LOAD_SUCCESS (0) or LOAD_ERROR (1). Any UNLOAD (-1)
        // means still loading, so nothing is sent yet.
        if (mainEmitter >= LOAD_SUCCESS && partOneEmitter >= LOAD_SUCCESS && partTwoEmitter >= LOAD_SUCCESS) {
            // isLoadingFinish makes the report one-shot. Nothing in this class clears it, so a
            // later LOAD_ERROR from a further page request does not resend.
            if (!isLoadingFinish) {
                isLoadingFinish = true;
                ViewShowMode showMode = new ViewShowMode();
                // Each part is shown only when it succeeded. For example, main=0, partOne=1,
                // partTwo=0 shows the article and the waterfall but hides the middle ad.
                showMode.setMianIsShow(mainEmitter == LOAD_SUCCESS);
                showMode.setPartOneIsShow(partOneEmitter == LOAD_SUCCESS);
                showMode.setPartTwoIsShow(partTwoEmitter == LOAD_SUCCESS);
                // The result is delivered on the main thread after 100 ms. showMode is built now,
                // so later emitter changes do not alter it.
                BackgroundTaskUtils.postDelayedInMainThread(() -> sendEmitterDeal(showMode), 100L);
            }
        }
    }

    public void startRxSyncData() {
        HwLog.info(TAG, "startRxSyncData ");
        setMainEmitter(UNLOAD);
        setPartOneEmitter(UNLOAD);
        setPartTwoEmitter(UNLOAD);
    }

    /**
     * Replaces whatever was in the list with the three default modules (article, middle ad,
     * waterfall), with indices 1, 2 and 3.
     */
    public void initViewModule() {
        HwLog.warn(TAG, "default init module data");
        viewModuleList.clear();
        viewModuleList.add(createArticleBean());
        viewModuleList.add(createMiddleAd());
        viewModuleList.add(createWaterFall());
    }

    /**
     * 分发根据云侧数据 配置View
     */
    public void loadViewByCloudData() {
        //如果当前没有模块数据，加载默认布局
        if (ArrayUtils.isEmpty(viewModuleList)) {
            // Runs only when the list is empty, so a successful cloud parse is kept and any
            // failure path ends up with the defaults.
            initViewModule();
        }

        if (mView == null) {
            HwLog.warn(TAG, "loadViewByCloudData view is null");
            return;
        }

        MarketCompositeActivity activity = mView.get();
        if (activity == null) {
            HwLog.warn(TAG, "loadViewByCloudData activity is null");
            return;
        }
        // Sorts ascending by index. Cloud modules get dense indices 1..n and the defaults get
        // 1..3, so subtracting the indices cannot overflow.
        Collections.sort(viewModuleList, (bean, t1) -> bean.getIndex() - t1.getIndex());
        // Module dispatch runs on the main thread because it calls activity view methods directly.
        BackgroundTaskUtils.postInMainThread(() -> loadViewModules(activity));
    }

    /**
     * 云侧数据接口请求，若请求失败则使用默认布局
     */
    public void requestCloudInfo() {
        // Without an entry bean or a pageId there is nothing to query, so the page goes straight
        // to the default or current layout.
        if (entryParamsBean == null) {
            HwLog.warn(TAG, "requestCloudInfo entryParamsBean is null");
            loadViewByCloudData();
            return;
        }
        String pageId = entryParamsBean.getPageId();
        if (TextUtils.isEmpty(pageId)) {
            HwLog.warn(TAG, "requestCloudInfo pageId is null");
            loadViewByCloudData();
            return;
        }
        // The HTTP request is built and sent off the main thread. pageId is captured now, so a
        // later setEntryParamsBean does not affect it.
        BackgroundTaskUtils.submit(() -> requestCloudInfoAsync(pageId));
    }

    /**
     * Posts the common cloud parameters plus pageId as JSON to the page query endpoint. Success
     * rebuilds viewModuleList from the response; any failure or empty result lets
     * loadViewByCloudData apply the defaults.
     */
    private void requestCloudInfoAsync(String pageId) {
        Map<String, String> headerParams = new HashMap<>();
        String url = ContextHelper.getSafeContext().getResources().getString(R.string.NEW_LIST_URL)
                + "/configservice/v2/service/weather/page/query";

        // Starts from the shared cloud request parameters and adds the page id before serializing
        // the map with a throwaway Gson.
        Map<String, Object> params = CloudHttpManager.getCloudCommonParams();
        params.put("pageId", pageId);
        String paramsJson = new Gson().toJson(params);

        Map<String, String> configParams = getConfigParams();

        // Header parameters are generated fresh, so the timestamp matches this call. The response
        // is parsed into PageResult.
        HttpClientHelper.getSelf().startRequest(url, getHeaderParams(), paramsJson, configParams,
                new HttpClientHelper.OnCallBack<PageResult>() {
                    @Override
                    public void onSuccess(PageResult cloudBean) {
                        try {
                            HwLog.info(TAG, "cloudBean onSuccess.");
                            // A null body or an empty module list keeps the existing list. If that
                            // list is empty, loadViewByCloudData falls back to the defaults.
                            if (cloudBean == null) {
                                HwLog.info(TAG, "cloudBean is null.");
                                loadViewByCloudData();
                                return;
                            }
                            Result result = cloudBean.getResult();
                            if (result == null || ArrayUtils.isEmpty(result.getModuleList())) {
                                HwLog.info(TAG, "requestCloudInfo result is null or module list is empty.");
                                loadViewByCloudData();
                                return;
                            }
                            // The old modules are dropped only after a non-empty module list
                            // arrived. If every entry is skipped below, the list ends empty and
                            // the defaults load.
                            viewModuleList.clear();
                            // index counts only the modules actually added, so skipped entries
                            // leave no gaps. With 4 modules where the 2nd is unknown, the others
                            // get 1, 2 and 3.
                            int index = 1;
                            for (ModuleInfo bean : result.getModuleList()) {
                                // Entries without a style code cannot be routed by
                                // loadViewModules, so they are dropped.
                                if (bean == null || bean.getModuleStyle() == null || TextUtils.isEmpty(
                                        bean.getModuleStyle().getStyleCode())) {
                                    HwLog.warn(TAG, "requestCloudInfo bean is null");
                                    continue;
                                }

                                ModuleStyle beanModuleStyle = bean.getModuleStyle();
                                if (beanModuleStyle == null || TextUtils.isEmpty(beanModuleStyle.getStyleCode())) {
                                    HwLog.warn(TAG, "requestCloudInfo beanModuleStyle is null");
                                    continue;
                                }
                                MarketModuleBean marketModuleBean = new MarketModuleBean();
                                marketModuleBean.setStyleCode(beanModuleStyle.getStyleCode());
                                marketModuleBean.setTitle(bean.getTitle());
                                marketModuleBean.setData(bean.getData());
                                marketModuleBean.setIndex(index);
                                HwLog.info(TAG, "cloudBean style = " + beanModuleStyle.getStyleCode());

                                // A module without extendInfo is dropped whatever its style,
                                // including the ad style that never reads extendInfo.
                                ExtendInfo extendInfo = bean.getExtendInfo();
                                if (extendInfo == null) {
                                    HwLog.info(TAG, "requestCloudInfo extendInfo is null");
                                    continue;
                                }
                                // Only the three style families that loadViewModules understands
                                // are kept. Each branch reads only the size fields that its view
                                // uses.
                                switch (beanModuleStyle.getStyleCode()) {
                                    case "1000011001":
                                        // The cloud sends the expand button flag as a string. The
                                        // value "0" sets expend to true; anything else, including
                                        // null, sets false.
                                        marketModuleBean.setExpend(TextUtils.equals(extendInfo.getShowExpandButton(),
                                                "0"));
                                        // Heights and widths arrive as strings; MathUtils.parseInt
                                        // yields 0 when the text cannot be parsed.
                                        marketModuleBean.setHeight(MathUtils.parseInt(beanModuleStyle.getHeight(), 0));
                                        break;
                                    case "1000005001":
                                    case "1000005004":
                                    case "1000005007":
                                        // All three codes are waterfall modules. Only "1000005004"
                                        // marks the single-column style, the same rule
                                        // isSingleWaterFall applies.
                                        marketModuleBean.setSingleStyle(TextUtils.equals(beanModuleStyle.getStyleCode(),
                                                "1000005004"));
                                        // The waterfall's news channel comes from the first
                                        // landing page id in the module data, or
                                        // DEFAULT_CHANNEL_ID.
                                        marketModuleBean.setWaterFallDataId(getWaterFallId(bean));
                                        marketModuleBean.setWidth(
                                                MathUtils.parseInt(extendInfo.getFeedImageWidth(), 0));
                                        marketModuleBean.setHeight(
                                                MathUtils.parseInt(extendInfo.getFeedImageHeight(), 0));
                                        marketModuleBean.setImageWidth(
                                                MathUtils.parseInt(extendInfo.getImageWidth(), 0));
                                        marketModuleBean.setImageHeight(MathUtils.parseInt(extendInfo.getImageHeight(),
                                                0));
                                        // insertPosition is later used by waterFallAddAd as a
                                        // 1-based position for inserting ad cards into the news
                                        // list.
                                        marketModuleBean.setInsertPosition(
                                                MathUtils.parseInt(extendInfo.getInsertPosition(), 0));
                                        break;
                                    case "1000004001":
                                        // The middle ad is an ad module but not a waterfall ad,
                                        // which later decides its report position code and module
                                        // type.
                                        marketModuleBean.setAd(true);
                                        marketModuleBean.setWaterFallAd(false);

                                        marketModuleBean.setWidth(MathUtils.parseInt(beanModuleStyle.getWidth(), 0));
                                        marketModuleBean.setHeight(MathUtils.parseInt(beanModuleStyle.getHeight(), 0));
                                        List<DataSource> dataSources = new ArrayList<>();
                                        // Only the data sources of the first DataInfo are used.
                                        // Without them the module gets an empty, non-null list.
                                        if (!ArrayUtils.isEmpty(bean.getData()) && bean.getData().get(0) != null
                                                && !ArrayUtils.isEmpty(bean.getData().get(0).getDataSources())) {
                                            dataSources = bean.getData().get(0).getDataSources();
                                        }
                                        marketModuleBean.setDataSource(dataSources);
                                        break;
                                    // continue skips the add and the index++ below, so unknown
                                    // styles never occupy an index.
                                    default:
                                        HwLog.info(TAG, "unknow type = " + beanModuleStyle.getStyleCode());
                                        continue;
                                }
                                viewModuleList.add(marketModuleBean);
                                index++;
                            }
                            // Reached with the rebuilt list. loadViewByCloudData sorts it and
                            // dispatches on the main thread, or loads defaults if nothing
                            // survived.
                            loadViewByCloudData();
                        } catch (RuntimeException e) {
                            HwLog.error(TAG, "requestCloudInfo RuntimeException = " + HwLog.printException(e));
                            loadViewByCloudData();
                        } catch (Exception exception) {
                            HwLog.error(TAG, "requestCloudInfo exception = " + exception.getMessage());
                            loadViewByCloudData();
                        }
                    }

                    @Override
                    public void onError() {
                        HwLog.error(TAG, "requestCloudInfo is failed.");
                        loadViewByCloudData();
                    }
                }, PageResult.class);
    }

    /**
     * Walks the module's DataInfo list and returns the first non-empty landing page id. Null
     * entries and missing pages are skipped, and DEFAULT_CHANNEL_ID comes back when none
     * qualifies.
     */
    private String getWaterFallId(ModuleInfo moduleInfo) {
        if (moduleInfo == null) {
            HwLog.warn(TAG, "getWaterFallId bean is null return default id");
            return DEFAULT_CHANNEL_ID;
        }

        List<DataInfo> dataInfos = moduleInfo.getData();
        if (ArrayUtils.isEmpty(dataInfos)) {
            HwLog.warn(TAG, "getWaterFallId DataInfo list is null return default id");
            return DEFAULT_CHANNEL_ID;
        }

        // The first usable id wins. For data [null, page without id, page "A", page "B"], the
        // result is "A".
        for (DataInfo info : dataInfos) {
            if (info == null) {
                HwLog.warn(TAG, "getWaterFallId DataInfo is null return default id");
                continue;
            }
            LandingPage landingPage = info.getLandingPage();
            if (landingPage == null) {
                HwLog.warn(TAG, "getWaterFallId LandingPage is null return default id");
                continue;
            }
            String waterFallId = landingPage.getPageId();
            if (TextUtils.isEmpty(waterFallId)) {
                continue;
            }
            HwLog.info(TAG, "getWaterFallId get waterFallId success ");
            return waterFallId;
        }
        HwLog.warn(TAG, "getWaterFallId waterFallId is null return default id");
        return DEFAULT_CHANNEL_ID;
    }

    /**
     * 加载一二模块 View
     */
    private void loadViewModules(MarketCompositeActivity activity) {
        // Every part starts as LOAD_ERROR and only modules present in the list reset theirs to
        // UNLOAD. A layout without, say, a middle ad therefore counts that part as
        // finished-but-hidden in emitterDeal.
        mainEmitter = LOAD_ERROR;
        partOneEmitter = LOAD_ERROR;
        partTwoEmitter = LOAD_ERROR;

        // The list was sorted by index just before this post, so the activity receives the modules
        // in display order.
        for (MarketModuleBean marketModuleBean : viewModuleList) {
            switch (marketModuleBean.getStyleCode()) {
                case "1000004001":
                    partOneEmitter = UNLOAD;
                    activity.loadMiddleAd(marketModuleBean);
                    break;
                case "1000005001":
                case "1000005004":
                case "1000005007":
                    partTwoEmitter = UNLOAD;
                    // If several waterfall modules exist, each is requested, but
                    // waterFallModuleBean keeps only the last one for paging and layout decisions.
                    waterFallModuleBean = marketModuleBean;
                    // The activity is passed as the Context for the request; its results update
                    // partTwoEmitter.
                    requestFallWaterData(activity, marketModuleBean);
                    break;
                case "1000011001":
                    mainEmitter = UNLOAD;
                    activity.addWebView(marketModuleBean);
                    break;
                default:
                    HwLog.info(TAG, "unknow type = " + marketModuleBean.getStyleCode());
                    break;
            }
        }
    }

    /**
     * 获取瀑布流信息
     */
    public void requestFallWaterData(Context context, MarketModuleBean marketModuleBean) {
        // Both validation failures finish the waterfall part immediately as LOAD_ERROR, so
        // emitterDeal is not left waiting on it.
        if (marketModuleBean == null) {
            HwLog.error(TAG, "requestFallWaterData marketModuleBean error bean is null");
            partTwoEmitter = LOAD_ERROR;
            emitterDeal();
            return;
        }
        if (TextUtils.isEmpty(marketModuleBean.getWaterFallDataId())) {
            HwLog.error(TAG, "requestFallWaterData marketModuleBean error water data id is null");
            partTwoEmitter = LOAD_ERROR;
            emitterDeal();
            return;
        }
        // The request itself is built and sent on a background task.
        BackgroundTaskUtils.submit(() -> requestFallWaterDataAsync(context, marketModuleBean));
    }

    /**
     * Builds the news page request from the module's channel id and the current pageNum. On the
     * first page it sets partTwoEmitter from the result; later pages are only appended to the
     * activity's list.
     */
    private void requestFallWaterDataAsync(Context context, MarketModuleBean marketModuleBean) {
        if (context == null) {
            HwLog.warn(TAG, "requestFallWaterData context is null");
            partTwoEmitter = LOAD_ERROR;
            emitterDeal();
            return;
        }

        // The Gson instance is created lazily and reused for every page request.
        if (gson == null) {
            gson = new Gson();
        }
        //配置请求头参数
        String url = ContextHelper.getSafeContext().getResources().getString(R.string.NEW_LIST_URL) + URL_END;
        // The same timestamp is sent in the header and as ts in the body, so both always agree.
        String timeStamp1 = "" + System.currentTimeMillis();
        Map<String, String> headerParams = new HashMap<>();
        headerParams.put("timestamp", timeStamp1);
        headerParams.put("Content-Type", "application/json");
        //配置请求体参数
        Map<String, String> params = new HashMap<>();
        params.put("appId", "Weather");
        params.put("version", Utils.getVersionName(context));
        params.put("from", "weather");
        params.put("ts", timeStamp1);
        params.put("channelId", marketModuleBean.getWaterFallDataId());
        params.put("net", "1");
        params.put("newsCount", PAGE_ONE_COUNT + "");
        // pageNum as read when the request is built. The callback below reads it again when the
        // response arrives.
        params.put("pageNumber", pageNum + "");
        // The first page is sent as a refresh and every later page as a slide-up load.
        if (pageNum == 1) {
            params.put("cmdId", "refresh");
        } else {
            params.put("cmdId", "slideup");
        }
        params.put("deviceId", MobileInfoHelper.fetchDeviceID());
        params.put("region", CommonUtils.getRegionCountroyCode());
        params.put("locale", MobileInfoHelper.getCommonIsoCode());
        params.put("refreshTimes", "2");
        params.put("serviceToken", "");
        params.put("lang", MobileInfoHelper.getLanguageCountryParams());
        params.put("phoneModel", Build.MODEL);
        params.put("oaid", MobileInfoHelper.getOAIDInSubThread(context));
        params.put("sysVer", MobileInfoHelper.getEmuiVersion());
        // A new random transaction id is generated for every page request.
        params.put("transId", UUID.randomUUID().toString());
        String paramsJson = gson.toJson(params);
        //配置config参数
        Map<String, String> configParams = getConfigParams();

        HttpClientHelper.getSelf().startRequest(url, headerParams, paramsJson, configParams,
                new HttpClientHelper.OnCallBack<NewDataBean>() {
                    @Override
                    public void onSuccess(NewDataBean newDataBean) {
                        // Conversion and view updates happen on the main thread. The activity is
                        // resolved again there because it may have gone while the request ran.
                        BackgroundTaskUtils.postInMainThread(() -> {
                            MarketCompositeActivity activity = mView.get();
                            if (activity == null) {
                                partTwoEmitter = LOAD_ERROR;
                                emitterDeal();
                                return;
                            }
                            // Decided by pageNum at response time. Only page 1 affects
                            // partTwoEmitter and uses addWaterFall; later pages use
                            // addMoreWaterFall.
                            if (pageNum == 1) {
                                HwLog.info(TAG, "requestFallWaterData first request");
                                List<Visitable> multiList = transformNewDataBean(newDataBean, marketModuleBean,
                                        activity.mOnMultipleItemClickListener);
                                // A first page with no usable cards counts as an error, so
                                // emitterDeal hides the waterfall part.
                                partTwoEmitter = ArrayUtils.isEmpty(multiList) ? LOAD_ERROR : LOAD_SUCCESS;
                                emitterDeal();
                                // The emitter is settled before the items reach the activity. The
                                // showMode itself is delivered 100 ms later by emitterDeal.
                                activity.addWaterFall(multiList, marketModuleBean);
                            } else {
                                // Later pages never change partTwoEmitter on success, even when
                                // they yield no items.
                                activity.addMoreWaterFall(transformNewDataBean(newDataBean, marketModuleBean,
                                        activity.mOnMultipleItemClickListener), marketModuleBean);
                            }
                        });
                    }

                    @Override
                    public void onError() {
                        HwLog.error(TAG, "requestFallWaterData error");
                        // Any failed page, not only the first, marks the waterfall part as
                        // LOAD_ERROR. After the one-shot report this only changes the field.
                        partTwoEmitter = LOAD_ERROR;
                        emitterDeal();
                    }
                }, NewDataBean.class);
    }

    /**
     * Reuses the given helper or creates a linear one. It adds side margins only in landscape on
     * devices where Utils.isTahDevice is false; otherwise the margins are zero.
     */
    public LayoutHelper getWebLayoutHelper(Context context, LinearLayoutHelper layoutHelper) {
        if (layoutHelper == null) {
            layoutHelper = new LinearLayoutHelper();
        }

        // The 12dp landscape margin becomes getMangrinValueInPadLand on tablets, which currently
        // yields 0.
        if (Utils.isLand(context)) {
            if (!Utils.isTahDevice()) {
                int margin = DensityUtil.getDimen(com.huawei.android.totemweather.aar.R.dimen.dimen_12dp);
                if (Constants.IS_TABLET) {
                    margin = getMangrinValueInPadLand(context);
                }
                layoutHelper.setMargin(margin, 0, margin, 0);
            } else {
                layoutHelper.setMargin(0, 0, 0, 0);
            }
        } else {
            layoutHelper.setMargin(0, 0, 0, 0);
        }
        return layoutHelper;
    }

    /**
     * The column count follows waterFallModuleBean: two columns unless its style is the
     * single-column code. With no bean, or no style code, a linear list is used.
     */
    public LayoutHelper getWaterFallLayoutHelper(Context context, LayoutHelper layoutHelper) {
        //支持切换双列单列
        boolean isTwoWaterFallItem = waterFallModuleBean != null && waterFallModuleBean.getStyleCode() != null && !isSingleWaterFall(
                waterFallModuleBean.getStyleCode());

        HwLog.info(TAG, "isTwoWaterFallItem = " + isTwoWaterFallItem);
        // A new helper is chosen only when none was passed in. A caller's existing helper keeps
        // its type, and the branches below configure it by type.
        if (layoutHelper == null) {
            if (isTwoWaterFallItem) {
                layoutHelper = new CustomStaggeredHelper(2);
            } else {
                layoutHelper = new LinearLayoutHelper();
            }
        }

        if (layoutHelper instanceof CustomStaggeredHelper) {
            int margin;
            int crossGap;
            int mainGap;
            // Landscape uses 16dp for both gaps and 12dp side margins, or the tablet value.
            if (Utils.isLand(context)) {
                crossGap = DensityUtil.getDimen(com.huawei.android.totemweather.aar.R.dimen.dimen_16dp);
                mainGap = crossGap;
                margin = DensityUtil.getDimen(com.huawei.android.totemweather.aar.R.dimen.dimen_12dp);
                if (Constants.IS_TABLET) {
                    margin = getMangrinValueInPadLand(context);
                }
            } else {
                // Portrait uses an 8dp gap between columns, 24dp between rows, and a 24dp side
                // margin equal to the row gap.
                crossGap = DensityUtil.getDimen(com.huawei.android.totemweather.aar.R.dimen.dimen_8dp);
                mainGap = DensityUtil.getDimen(com.huawei.android.totemweather.aar.R.dimen.dimen_24dp);
                margin = mainGap;
            }
            CustomStaggeredHelper gridLayoutHelper = (CustomStaggeredHelper) layoutHelper;
            gridLayoutHelper.setVGap(mainGap);
            gridLayoutHelper.setHGap(crossGap);
            gridLayoutHelper.setNeedIntercept(true);
            // The main gap is applied as both top and bottom margin as well as between rows.
            gridLayoutHelper.setMargin(margin, mainGap, margin, mainGap);
            return gridLayoutHelper;
        } else if (layoutHelper instanceof LinearLayoutHelper) {
            LinearLayoutHelper linearLayoutHelper = (LinearLayoutHelper) layoutHelper;
            if (Utils.isLand(context)) {
                int margin = DensityUtil.getDimen(com.huawei.android.totemweather.aar.R.dimen.dimen_12dp);
                if (Constants.IS_TABLET) {
                    margin = getMangrinValueInPadLand(context);
                }
                linearLayoutHelper.setMargin(margin, 0, margin, 0);
            } else {
                int margin = DensityUtil.getDimen(com.huawei.android.totemweather.aar.R.dimen.margin_xl);
                linearLayoutHelper.setMargin(margin, 0, margin, 0);
            }
            return linearLayoutHelper;
        } else {
            HwLog.warn(TAG, "layoutHelper is error type");
            return layoutHelper;
        }
    }

    /**
     * Same margin rules as the single-column waterfall. A helper of any other type is returned
     * untouched.
     */
    public LayoutHelper getMiddleAdLayoutHelper(Context context, LayoutHelper layoutHelper) {
        if (layoutHelper == null) {
            layoutHelper = new LinearLayoutHelper();
        }

        if (layoutHelper instanceof LinearLayoutHelper) {
            LinearLayoutHelper linearLayoutHelper = (LinearLayoutHelper) layoutHelper;
            if (Utils.isLand(context)) {
                int margin = DensityUtil.getDimen(com.huawei.android.totemweather.aar.R.dimen.dimen_12dp);
                if (Constants.IS_TABLET) {
                    margin = getMangrinValueInPadLand(context);
                }
                linearLayoutHelper.setMargin(margin, 0, margin, 0);
            } else {
                int margin = DensityUtil.getDimen(com.huawei.android.totemweather.aar.R.dimen.margin_xl);
                linearLayoutHelper.setMargin(margin, 0, margin, 0);
            }
        }
        return layoutHelper;
    }

    /**
     * Returns 0 in every case; a null context is only logged.
     */
    public int getMangrinValueInPadLand(Context context) {
        if (context == null) {
            HwLog.warn(TAG, "getMangrinValueInPadLand context is null");
        }

        return 0;
    }

    /**
     * 获取请求通用配置参数
     *
     * @return 配置请求参数
     */
    public Map<String, String> getConfigParams() {
        // A new map is built on every call, so callers may change it freely.
        Map<String, String> configParams = new HashMap<>();
        configParams.put("request_type", "post");
        return configParams;
    }

    /**
     * 获取文章
     */
    public MarketModuleBean getArticleModule() {
        // Returns the first module with the article style code, or null when the list is empty or
        // has none.
        if (ArrayUtils.isEmpty(viewModuleList)) {
            return null;
        }

        for (MarketModuleBean bean : viewModuleList) {
            if (bean == null) {
                continue;
            }

            if (TextUtils.equals(bean.getStyleCode(), "1000011001")) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Default article module at index 1. It is marked default, has an empty title and is not
     * expanded.
     */
    public MarketModuleBean createArticleBean() {
        MarketModuleBean marketModuleBean = new MarketModuleBean();
        marketModuleBean.setStyleCode("1000011001");
        marketModuleBean.setDefalut(true);
        marketModuleBean.setTitle("");
        marketModuleBean.setIndex(1);
        marketModuleBean.setExpend(false);
        return marketModuleBean;
    }

    /**
     * Default middle ad at index 2. Its single data source and fixed 1080x607 size stand in for
     * cloud data when the config request fails.
     */
    public MarketModuleBean createMiddleAd() {
        MarketModuleBean marketModuleBean = new MarketModuleBean();
        marketModuleBean.setStyleCode("1000004001");
        marketModuleBean.setDefalut(true);
        marketModuleBean.setIndex(2);
        marketModuleBean.setAd(true);
        List<DataSource> dataSources = new ArrayList<>();
        DataSource dataSource = new DataSource();
        dataSource.setUniqueId("YOUR_AD_SLOT_ID");
        dataSource.setDataSourceCode("2");
        dataSources.add(dataSource);
        marketModuleBean.setDataSource(dataSources);

        marketModuleBean.setWidth(1080);
        marketModuleBean.setHeight(607);
        marketModuleBean.setWaterFallAd(false);
        return marketModuleBean;
    }

    /**
     * Default waterfall at index 3 with a two-column style, the 160x258 card size that
     * transformNewDataBean also falls back to, and the default news channel.
     */
    public MarketModuleBean createWaterFall() {
        MarketModuleBean marketModuleBean = new MarketModuleBean();
        marketModuleBean.setStyleCode("1000005001");
        marketModuleBean.setDefalut(true);
        marketModuleBean.setIndex(3);
        marketModuleBean.setWidth(160);
        marketModuleBean.setHeight(258);
        marketModuleBean.setWaterFallDataId(DEFAULT_CHANNEL_ID);
        return marketModuleBean;
    }

    /**
     * 将新闻数据转换为瀑布流条目
     */
    public List<Visitable> transformNewDataBean(NewDataBean newDataBean, MarketModuleBean marketModuleBean,
                                                OnMultipleItemClickListener onMultipleItemClickListener) {
        // Never returns null. A missing response, data block or card list yields an empty list,
        // which the first page treats as LOAD_ERROR.
        List<Visitable> visitables = new ArrayList<>();

        if (newDataBean == null) {
            HwLog.info(TAG, "transformNewDataBean newDataBean is null");
            return visitables;
        }

        //获取data
        NewDataBean.DataBean data = newDataBean.getData();
        if (data == null) {
            HwLog.info(TAG, "transformNewDataBean data is null");
            return visitables;
        }
        //获取本次加载的图文卡片数据
        List<NewDataBean.DataBean.CardsBean> cards = data.getCards();
        if (ArrayUtils.isEmpty(cards)) {
            HwLog.info(TAG, "transformNewDataBean cards is null");
            return visitables;
        }

        // Without a usable module the result is two-column with 160x258 cards. Otherwise the
        // module's style and size apply.
        boolean isMultiType = true;
        int smallImageWidth = 160;
        int smallImageHeight = 258;
        if (marketModuleBean != null && marketModuleBean.getStyleCode() != null) {
            // Two-column styles produce SinglePaperBean items, and the single-column style
            // produces NewsMultiBean items.
            isMultiType = !isSingleWaterFall(marketModuleBean.getStyleCode());
            smallImageWidth = marketModuleBean.getWidth();
            smallImageHeight = marketModuleBean.getHeight();
        }

        //一组一组解析数据
        for (int i = 0; i < cards.size(); i++) {
            NewDataBean.DataBean.CardsBean cardsBean = cards.get(i);
            if (cardsBean == null) {
                continue;
            }
            SinglePaperBean singlePaperBean = new SinglePaperBean();
            NewsMultiBean multiBean = new NewsMultiBean();

            String imgUrl = cardsBean.getImage();
            // Cards lacking an image URL or a title are dropped, so the output may be shorter than
            // the card list.
            if (TextUtils.isEmpty(imgUrl) || TextUtils.isEmpty(cardsBean.getNewsTitle())) {
                continue;
            }
            multiBean.setmImgUrl(imgUrl);
            multiBean.setmTitle(cardsBean.getNewsTitle());
            multiBean.setSubTitle(cardsBean.getSource());
            multiBean.setJumpUrl(cardsBean.getNewsUrl());
            multiBean.setCpId(cardsBean.getCpId());
            multiBean.setHeadName(cardsBean.getNewsTitle());
            multiBean.setNewsId(cardsBean.getNewsId());

            singlePaperBean.setImageUrl(imgUrl);
            singlePaperBean.setJumpUrl(cardsBean.getNewsUrl());
            singlePaperBean.setHeadName(cardsBean.getNewsTitle());
            singlePaperBean.setPublishTime(cardsBean.getPublishTime());
            singlePaperBean.setSource(cardsBean.getSource());
            singlePaperBean.setNewsId(cardsBean.getNewsId());
            singlePaperBean.setCpId(cardsBean.getCpId());
            singlePaperBean.setWidth(smallImageWidth);
            singlePaperBean.setHeight(smallImageHeight);
            singlePaperBean.setNewsDigest(cardsBean.getNewsDigest());
            // Both beans are filled, but only the one that matches the column mode gets the click
            // listener and is added.
            if (isMultiType) {
                singlePaperBean.setOnMultipleItemClickListener(onMultipleItemClickListener);
                visitables.add(singlePaperBean);
            } else {
                multiBean.setOnMultipleItemClickListener(onMultipleItemClickListener);
                visitables.add(multiBean);
            }
        }
        return visitables;
    }

    /**
     * PC信息转换
     */
    public MarketModuleBean transformPcInfo(MarketModuleBean singleBean) {
        // Narrows an ad module to one data source whose code is "0" and that has an image URL, and
        // copies that image onto the module. The module is returned unchanged whenever no such
        // source exists.
        if (singleBean == null) {
            return singleBean;
        }
        if (ArrayUtils.isEmpty(singleBean.getDataSource())) {
            return singleBean;
        }

        DataSource dataSource = null;
        // Only sources with code "0" survive the filter, so the loop below reassigns dataSource on
        // every non-null entry and ends on the last one. For sources [A:"2", B:"0", C:"0"], C is
        // picked.
        List<DataSource> dataSources = filterListBySourceCode(singleBean.getDataSource(), true);
        dataSource = ArrayUtils.getItem(dataSources, 0);
        for (DataSource data : dataSources) {
            if (data == null) {
                continue;
            }
            if (TextUtils.equals(data.getDataSourceCode(), "0")) {
                dataSource = data;
            }
        }

        if (dataSource == null) {
            return singleBean;
        }
        // A source without an image URL leaves the module unchanged, even though another source
        // might have had one.
        Image image = dataSource.getImage();
        if (image == null || TextUtils.isEmpty(image.getImageUrl())) {
            return singleBean;
        }
        singleBean.setImgUrl(image.getImageUrl());

        // The image and resource code are set before the landing page check, so they stay on the
        // module even when that check returns early.
        singleBean.setResourceCode("0");
        singleBean.setStyleCode(singleBean.getStyleCode());
        if (dataSource.getLandingPage() == null) {
            return singleBean;
        }

        // With a landing page present, the module's sources shrink to just the chosen one and its
        // code becomes the resource type.
        List<DataSource> dataSourcesNew = new ArrayList<>();
        dataSourcesNew.add(dataSource);
        singleBean.setDataSource(dataSourcesNew);
        singleBean.setResourceType(dataSource.getDataSourceCode());
        return singleBean;
    }

    /**
     * 根据是否为 0 返回数据源
     */
    public List<DataSource> filterListBySourceCode(List<DataSource> dataSources, boolean isWithCode) {
        // Keeps sources with code "0" when isWithCode is true, and all other codes when false.
        // Null entries are dropped, and an empty list comes back for empty input.
        List<DataSource> target = new ArrayList<>();
        if (ArrayUtils.isEmpty(dataSources)) {
            return target;
        }
        for (DataSource source : dataSources) {
            if (source == null) {
                continue;
            }
            // TextUtils.equals treats a null code as not "0", so such sources land in the false
            // branch.
            boolean equals = TextUtils.equals("0", source.getDataSourceCode());
            if (isWithCode && equals) {
                target.add(source);
            } else if (!isWithCode && !equals) {
                target.add(source);
            }
        }
        return target;
    }

    /**
     * Inserts one image ad card per DataInfo with an image into the news items. It does this only
     * when the module's insertPosition falls within the page that starts at startIndex.
     */
    public void waterFallAddAd(MarketModuleBean singleBean, int startIndex, List<Visitable> multiList) {
        if (singleBean == null || ArrayUtils.isEmpty(multiList) || ArrayUtils.isEmpty(singleBean.getData())) {
            return;
        }

        // The page must reach the insert position: startIndex + size >= insertPosition. With
        // startIndex 0 and 20 items, position 25 is skipped.
        if (multiList.size() + startIndex < singleBean.getInsertPosition()) {
            return;
        }

        // The page must not start past it either. With startIndex 20, position 5 was already
        // handled on an earlier page and is skipped.
        if (startIndex > singleBean.getInsertPosition()) {
            return;
        }

        for (DataInfo info : singleBean.getData()) {
            if (info == null) {
                continue;
            }
            MarketModuleBean moduleBean = new MarketModuleBean();
            Image image = info.getImage();
            if (image == null || TextUtils.isEmpty(image.getImageUrl())) {
                continue;
            }

            moduleBean.setWidth(singleBean.getImageWidth());
            moduleBean.setHeight(singleBean.getImageHeight());
            moduleBean.setImgUrl(image.getImageUrl());

            moduleBean.setResourceCode("0");
            moduleBean.setStyleCode(singleBean.getStyleCode());
            moduleBean.setWaterFallAd(true);
            if (TextUtils.isEmpty(moduleBean.getImgUrl())) {
                continue;
            }
            AdvertisingBean advertisingBean = new AdvertisingBean();
            advertisingBean.setSelfOperationInfo(SelfOperationHelper.getInstance().convertSelfOperationInfo(info));
            advertisingBean.setTitle(info.getTitle());
            // insertPosition is 1-based and clamped at 0, and it counts from the start of
            // multiList. With startIndex 0 and insertPosition 5, the card goes to index 4.
            int insertIndex = singleBean.getInsertPosition() - 1;
            if (insertIndex < 0) {
                insertIndex = 0;
                HwLog.warn(TAG, "waterFallAddAd index < 0");
            }
            moduleBean.setIndex(insertIndex + 1);
            // Every qualifying DataInfo is inserted at the same index, so later ones push earlier
            // ones down. Ads X then Y end as Y at 4 and X at 5.
            multiList.add(insertIndex, getImageAdBean(moduleBean, advertisingBean));
        }
    }

    /**
     * 设置瀑布流条目的曝光上报信息
     */
    public void waterFallAddReport(int position, Visitable visitable) {
        // Attaches a fresh ShownReportBean to a waterfall news item, carrying the entry bean,
        // entry type and list position.
        if (visitable == null) {
            return;
        }
        ShownReportBean shownReportBean = new ShownReportBean();
        shownReportBean.setEntryParamsBean(this.entryParamsBean);
        shownReportBean.setAloneRequestResport(false);
        shownReportBean.setIndex(position);

        if (entryParamsBean != null) {
            shownReportBean.setEnterType(entryParamsBean.getEntryType());
        }

        // 上报埋点数据增加视图是否曝光的参数
        if (visitable instanceof NewsMultiBean) {
            NewsMultiBean newsMultiBean = (NewsMultiBean) visitable;
            shownReportBean.setModuleType("informationFlow_news");
            shownReportBean.setContentId("informationFlow_news");
            shownReportBean.setName(newsMultiBean.getmTitle());
            // Exposure is enabled only if the page is in SHOW_TYPE_NORMAL when the report bean is
            // built. It is a snapshot and is not updated later.
            shownReportBean.setExposureEnable(getCurrentShowType() == SHOW_TYPE_NORMAL);
            newsMultiBean.setShownReportBean(shownReportBean);
        }

        // SinglePaperBean items share the news module type but report a different content id than
        // NewsMultiBean items.
        if (visitable instanceof SinglePaperBean) {
            SinglePaperBean singlePaperBean = (SinglePaperBean) visitable;
            shownReportBean.setModuleType("informationFlow_news");
            shownReportBean.setContentId("water_fall_news");
            shownReportBean.setName(singlePaperBean.getHeadName());
            shownReportBean.setExposureEnable(getCurrentShowType() == SHOW_TYPE_NORMAL);
            singlePaperBean.setShownReportBean(shownReportBean);
        }
    }

    /**
     * 设置瀑布流上报信息
     *
     * @param startPosition 起始位置
     * @param data          数据
     */
    public void setWaterFallDataReport(int startPosition, List<Visitable> data) {
        // Positions continue from startPosition, so a second page with startPosition 20 and 3
        // items reports indices 20, 21 and 22.
        if (ArrayUtils.isEmpty(data)) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            waterFallAddReport(startPosition + i, data.get(i));
        }
    }

    /**
     * 增加图片广告部分内容
     */
    public Visitable getImageAdBean(MarketModuleBean marketModuleBean, AdvertisingBean advertisingBean) {
        // The ad bean is first filled from the module and created if null, so the fields below are
        // never read from a null bean.
        advertisingBean = tranformtAdBean(marketModuleBean, advertisingBean);

        AdImgBean adImgBean = new AdImgBean();
        adImgBean.setHeight(advertisingBean.getHeight());
        adImgBean.setWidth(advertisingBean.getWidth());
        adImgBean.setImageUrl(advertisingBean.getImage());
        adImgBean.setNativeAd(advertisingBean.getNativeAd());
        adImgBean.setResourceCode(advertisingBean.getResourceCode());
        // The resource type is turned into a string by concatenation.
        adImgBean.setResourceType(advertisingBean.getResourceType() + "");
        adImgBean.setStyleCode(marketModuleBean.getStyleCode());
        adImgBean.setWaterFallAd(marketModuleBean.isWaterFallAd());
        adImgBean.setOriginData(advertisingBean);
        adImgBean.setShownReportBean(getShowReportBean(marketModuleBean, advertisingBean));
        return adImgBean;
    }

    /**
     * 获取上报bean
     */
    public ShownReportBean getShowReportBean(MarketModuleBean marketModuleBean, AdvertisingBean advertisingBean) {
        // Returns an empty report bean when either input is null. Otherwise it builds one banner
        // entry whose source depends on whether the module's resource code is a PPS ad type.
        ShownReportBean shownReportBean = new ShownReportBean();
        if (marketModuleBean == null || advertisingBean == null) {
            return shownReportBean;
        }

        // 上报埋点数据增加视图是否曝光的参数
        BannerItemInfo info = null;
        // PPS ads report their resource id and native ad object. Other ads are reported from the
        // cloud H5 data, with the module title used when the data has no name.
        if (AdvertisingManager.isPpsAdType(marketModuleBean.getResourceCode())) {
            info = OpExpHelper.buildReportPpsBannerInfo(advertisingBean.getResourceId(), advertisingBean.getNativeAd());
        } else {
            info = OpExpHelper.buildReportCloudH5BannerInfo(advertisingBean);
            if (TextUtils.isEmpty(info.getName())) {
                info.setName(marketModuleBean.getTitle());
            }
            info.setResource("DM");
        }
        // Waterfall ads report under the news flow position and all other ads under the middle ad
        // position.
        if (marketModuleBean.isWaterFallAd()) {
            info.setPosCode("informationFlow_news");
        } else {
            info.setPosCode("ppsAd_ad");
        }
        // The index is copied from the module, which for waterfall ads is the 1-based slot set in
        // waterFallAddAd.
        info.setIndex(marketModuleBean.getIndex());
        info.setAdType("0");
        info.setContentType("2");
        info.setIndex(marketModuleBean.getIndex());

        List<BannerItemInfo> infos = new ArrayList<>();
        infos.add(info);
        shownReportBean.setBannerInfoList(infos);

        //上下传递 entryParamsBean
        shownReportBean.setPageName("page_landing_page");
        // As with news items, exposure reflects only the show type at the moment the bean is
        // built.
        boolean isExposure = getCurrentShowType() == SHOW_TYPE_NORMAL;
        shownReportBean.setExposureEnable(isExposure);
        if (entryParamsBean != null) {
            shownReportBean.setEnterType(entryParamsBean.getEntryType());
        }

        //广告样式
        if (TextUtils.equals(marketModuleBean.getStyleCode(), "1000004001")) {
            // The middle ad style wins over the waterfall flag. Modules with neither keep no
            // module type.
            shownReportBean.setModuleType("middle_banner");
        } else if (marketModuleBean.isWaterFallAd()) {
            shownReportBean.setModuleType("informationFlow_ad");
        }

        return shownReportBean;
    }

    /**
     * Builds a PPS item the same way getImageAdBean does, but without style code, resource type or
     * waterfall-related data beyond the flag.
     */
    public Visitable getPpsAdBean(MarketModuleBean marketModuleBean, AdvertisingBean advertisingBean) {
        advertisingBean = tranformtAdBean(marketModuleBean, advertisingBean);

        PpsMultiBean ppsMultiBean = new PpsMultiBean();
        ppsMultiBean.setWaterFallAd(marketModuleBean.isWaterFallAd());
        ppsMultiBean.setHeight(advertisingBean.getHeight());
        ppsMultiBean.setWidth(advertisingBean.getWidth());
        ppsMultiBean.setImageUrl(advertisingBean.getImage());
        ppsMultiBean.setNativeAd(advertisingBean.getNativeAd());
        ppsMultiBean.setResourceCode(advertisingBean.getResourceCode());
        ppsMultiBean.setOriginData(advertisingBean);
        ppsMultiBean.setShownReportBean(getShowReportBean(marketModuleBean, advertisingBean));
        return ppsMultiBean;
    }

    /**
     * 将模块信息写入广告bean
     */
    public AdvertisingBean tranformtAdBean(MarketModuleBean marketModuleBean, AdvertisingBean advertisingBean) {
        // Overwrites the ad bean's size, image, jump URL, native ad and resource code with the
        // module's values, and creates the bean when null. marketModuleBean must not be null.
        if (advertisingBean == null) {
            advertisingBean = new AdvertisingBean();
        }
        advertisingBean.setHeight(marketModuleBean.getHeight());
        advertisingBean.setWidth(marketModuleBean.getWidth());
        advertisingBean.setImage(marketModuleBean.getImgUrl());
        advertisingBean.setResourceUrl(marketModuleBean.getJumpUrl());
        advertisingBean.setNativeAd(marketModuleBean.getNativeAd());
        advertisingBean.setResourceCode(marketModuleBean.getResourceCode());
        advertisingBean.setResourceType(advertisingBean.getResourceType());
        advertisingBean.setSelfOperationInfo(advertisingBean.getSelfOperationInfo());
        advertisingBean.setTitle(advertisingBean.getTitle());
        return advertisingBean;
    }

    /**
     * 请求瀑布流更多数据
     */
    public void requestMoreFallWaterData(Context context) {
        // Advances the page first, so the request goes out with pageNum 2, 3 and so on. The
        // response is then routed to addMoreWaterFall.
        pageNum++;
        requestFallWaterData(context, waterFallModuleBean);
    }

    /**
     * 设置左右安全边距
     */
    public void setStartEndSafemagrin(View view) {
        if (view == null) {
            HwLog.warn(TAG, "setStartEndSafemagrin view is null");
            return;
        }

        // Only the left safe inset is read, and it is applied to both sides.
        int safeMagrin = Utils.getDisplaySafeInsets().left;
        HwLog.info(TAG, "safeMagrin = " + safeMagrin);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutParams;
            // The inset is added to the existing left margin. With inset 40 and leftMargin 16,
            // start and end both become 56; views without LinearLayout params are left unchanged.
            int magrin = safeMagrin + params.leftMargin;
            params.setMarginStart(magrin);
            params.setMarginEnd(magrin);
            view.setLayoutParams(params);
        }
    }

    /**
     * 设置视图顶部内边距
     */
    public void setPaddingToolBarTop(View rldCotaineriner) {
        if (rldCotaineriner == null) {
            return;
        }

        Context context = rldCotaineriner.getContext();

        int paddingLeft = rldCotaineriner.getPaddingLeft();
        // Only the top padding changes, to the 89dp dimension. Left, right and bottom padding are
        // kept as they are.
        int paddingTop = DensityUtil.getDimen(context, com.huawei.android.totemweather.aar.R.dimen.dimen_89dp);
        int paddingRight = rldCotaineriner.getPaddingRight();
        int paddingBottom = rldCotaineriner.getPaddingBottom();
        rldCotaineriner.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    /**
     * 设置当前显示类型
     *
     * @param currentShowType 显示类型
     */
    public void setCurrentShowType(int currentShowType) {
        // The value here decides, at build time, whether report beans enable exposure (only
        // SHOW_TYPE_NORMAL does).
        this.currentShowType = currentShowType;
    }

    public int getCurrentShowType() {
        return currentShowType;
    }

    public EntryParamsBean getEntryParamsBean() {
        return entryParamsBean;
    }

    public void setEntryParamsBean(EntryParamsBean entryParamsBean) {
        this.entryParamsBean = entryParamsBean;
    }

    public boolean isH5Type() {
        if (entryParamsBean == null || TextUtils.isEmpty(entryParamsBean.getEntryType())) {
            return false;
        }
        // Prefix match, so any entry type that starts with "h5" counts as an H5 entry.
        return entryParamsBean.getEntryType().startsWith(ENTRY_TYPE_H5);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    //文章网页
    public void setMainEmitter(int mainEmitter) {
        // Write-once guard: a value is taken only while the emitter is still UNLOAD. After
        // setMainEmitter(LOAD_SUCCESS), a later setMainEmitter(LOAD_ERROR) is ignored.
        // loadViewModules and the waterfall callbacks assign the fields directly and bypass this
        // guard.
        if (this.mainEmitter != UNLOAD) {
            return;
        }
        this.mainEmitter = mainEmitter;
    }

    //文章网页
    public int getMainEmitter() {
        return mainEmitter;
    }

    //中间广告
    public void setPartOneEmitter(int partOneEmitter) {
        // Same write-once guard for the middle ad emitter.
        if (this.partOneEmitter != UNLOAD) {
            return;
        }
        this.partOneEmitter = partOneEmitter;
    }

    //瀑布流
    public void setPartTwoEmitter(int partTwoEmitter) {
        // Same write-once guard for the waterfall emitter.
        if (this.partTwoEmitter != UNLOAD) {
            return;
        }
        this.partTwoEmitter = partTwoEmitter;
    }

    //中间广告
    public int getPartOneEmitter() {
        return partOneEmitter;
    }

    //瀑布流
    public int getPartTwoEmitter() {
        return partTwoEmitter;
    }

    /**
     * Only "1000005004" counts as single column. Null and the other waterfall codes return false.
     */
    public static boolean isSingleWaterFall(String singleWaterFallTypeCode) {
        if (TextUtils.equals(singleWaterFallTypeCode, "1000005004")) {
            return true;
        }
        return false;
    }

    public void setNeedIntercept(LayoutHelper layoutHelper, boolean isNeedIntercept) {
        // Only the staggered waterfall helper supports this flag; any other helper, including
        // null, is ignored.
        if (layoutHelper != null && layoutHelper instanceof CustomStaggeredHelper) {
            CustomStaggeredHelper helper = (CustomStaggeredHelper) layoutHelper;
            helper.setNeedIntercept(isNeedIntercept);
        }
    }

    /**
     * A new map with the current timestamp is built on each call, so every request carries its own
     * time.
     */
    public Map<String, String> getHeaderParams() {
        //配置请求头参数
        Map<String, String> headerParams = new HashMap<>();
        headerParams.put("Content-Type", "application/json; charset=UTF-8");
        headerParams.put("timestamp", "" + System.currentTimeMillis());
        return headerParams;
    }
}
