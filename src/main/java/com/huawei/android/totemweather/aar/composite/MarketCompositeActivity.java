/*
 * Runs a landing page as a single RecyclerView driven by a vlayout delegate adapter, where each
 * section is its own adapter: an empty header, a web article, middle ad cards, and a titled
 * waterfall feed with loading and end footers. onCreate reads the intent extras, builds every
 * view, then startShowView shows the network-error, disappear or loading view and asks
 * MarketCompositePersenter to sync data. The public methods addWebView, loadMiddleAd, addWaterFall
 * and addMoreWaterFall build sections from module data, and dataResponse reveals the finished
 * page. Web and ad outcomes go to the presenter through its emitter setters followed by
 * emitterDeal. A countdown timer and stay timestamps measure reading time, which is reported when
 * the activity stops.
 */
package com.huawei.android.totemweather.aar.composite;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.huawei.android.totemweather.aar.R;
import com.huawei.android.totemweather.aar.ad.GetFirstSucAdHelper;
import com.huawei.android.totemweather.aar.ad.SelfOperationHelper;
import com.huawei.android.totemweather.aar.ad.advertising.AdvertisingManager;
import com.huawei.android.totemweather.aar.ad.advertising.bean.AdvertisingBean;
import com.huawei.android.totemweather.aar.composite.bean.AdImgBean;
import com.huawei.android.totemweather.aar.composite.bean.EntryParamsBean;
import com.huawei.android.totemweather.aar.composite.bean.MarketModuleBean;
import com.huawei.android.totemweather.aar.composite.bean.NewsMultiBean;
import com.huawei.android.totemweather.aar.composite.bean.PpsMultiBean;
import com.huawei.android.totemweather.aar.composite.bean.ShownReportBean;
import com.huawei.android.totemweather.aar.composite.bean.SinglePaperBean;
import com.huawei.android.totemweather.aar.composite.bean.ViewShowMode;
import com.huawei.android.totemweather.aar.composite.exposure.ClickPathHelper;
import com.huawei.android.totemweather.aar.composite.multi.ItemTypeFactory;
import com.huawei.android.totemweather.aar.composite.multi.MultiListAdapter;
import com.huawei.android.totemweather.aar.composite.multi.OnMultipleItemClickListener;
import com.huawei.android.totemweather.aar.composite.multi.Visitable;
import com.huawei.android.totemweather.aar.composite.view.WebviewMarketLayout;
import com.huawei.android.totemweather.aar.composite.vlayout.BaseDelegateAdapter;
import com.huawei.android.totemweather.aar.composite.vlayout.NetErrorMainView;
import com.huawei.android.totemweather.aar.composite.vlayout.VBaseActivity;
import com.huawei.android.totemweather.aar.composite.vlayout.VDelegateAdapter;
import com.huawei.android.totemweather.aar.composite.vlayout.VRecyclerView;
import com.huawei.android.totemweather.aar.composite.vlayout.ViewAdapter;
import com.huawei.android.totemweather.aar.utils.NavigationBarUtils;
import com.huawei.android.totemweather.aarnoad.analytics.ReportHelper;
import com.huawei.android.totemweather.aarnoad.common.Constants;
import com.huawei.android.totemweather.aarnoad.log.HwLog;
import com.huawei.android.totemweather.aarnoad.model.bean.DataSource;
import com.huawei.android.totemweather.aarnoad.utils.ArrayUtils;
import com.huawei.android.totemweather.aarnoad.utils.BackgroundTaskUtils;
import com.huawei.android.totemweather.aarnoad.utils.ContextHelper;
import com.huawei.android.totemweather.aarnoad.utils.DensityUtil;
import com.huawei.android.totemweather.aarnoad.utils.LanguageUtils;
import com.huawei.android.totemweather.aarnoad.utils.NetUtil;
import com.huawei.android.totemweather.aarnoad.utils.ScreenUtil;
import com.huawei.android.totemweather.aarnoad.utils.Utils;
import com.huawei.android.totemweather.aarnoad.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 公共市场页面
 */
public class MarketCompositeActivity extends VBaseActivity implements NetErrorMainView.ReloadListener {
    /**
     * Index keys handed to mDelegateAdapter.addVAdapter for the waterfall title, loading footer,
     * end footer and feed adapters; WATER_FALL_INDEX_LOADING is also the key that addMoreWaterFall
     * passes to removeVAdapter to drop the loading footer.
     */
    public static final int WATER_FALL_INDEX_TITLE = 2147483643;
    public static final int WATER_FALL_INDEX_LOADING = 2147483645;
    public static final int WATER_FALL_INDEX_FINSH = 2147483646;
    public static final int WATER_FALL_INDEX = 2147483644;
    public static final String ENTER_TYPE = "enter_Type";
    public static final String WEB_TITLE = "web_title";
    public static final String WEB_URL = "webURL";
    public static final String IS_GO_HOME_KEY = "is_go_home_key";
    public static final String NEWS_ID = "news_id";
    /**
     * Created in onCreate before initData runs, because initData already calls setUrl and
     * setEntryParamsBean on it; nearly every other method depends on it too.
     */
    public MarketCompositePersenter persenter;
    public static final String TAG = "MarketCompositeActivity";
    private VirtualLayoutManager mLayoutManager;
    private VDelegateAdapter mDelegateAdapter;
    private LinearLayoutManager mLinearManager;
    private VRecyclerView mRecyclerView;
    private NetErrorMainView netErrorConstainView;
    /**
     * Created in addWaterFall just before multiListAdapter, so whenever multiListAdapter is
     * non-null this adapter exists as well, which onConfigurationChanged relies on.
     */
    private ViewAdapter gussYouLikAdapter;
    /**
     * The waterfall feed adapter; it stays null until addWaterFall receives a non-empty list, and
     * while it is null addMoreWaterFall and the rotation handling skip the feed.
     */
    private MultiListAdapter multiListAdapter;
    private ViewAdapter webViewAdapter;
    private View loadingView;
    private View pageDisappearView;
    private String mLikeNum;
    private View titleView;
    private TextView titleTv;
    private View barBackBtn;
    private String url;
    private String enterType;
    private String webTitle;
    /**
     * Read from IS_GO_HOME_KEY with a default of true; in the code shown it is only logged when
     * the page is left.
     */
    private boolean isGoHome = true;
    private WebviewMarketLayout webviewMarketLayout;
    private View contentView;
    private View toolBarContent;
    /**
     * Position of the web article section, taken from the module index in addWebView; scroll
     * progress reporting and the reading timer both compare against it.
     */
    private int newsItemIndex;
    /**
     * Refreshed only when scrolling goes idle, so between scrolls they keep the last idle values
     * (zero before the first scroll).
     */
    private int mFirstVisiblePosition;
    private int mLastVisiblePosition;

    /**
     * Every middle ad adapter that was added, kept so that expanding the web view and rotating the
     * screen can refresh all of them.
     */
    private List<MultiListAdapter> middleAdAdapterList = new ArrayList<>();

    /**
     * Both timestamps are set in initToolBar; stayStartTime is reset again in each onResume so
     * that onStop measures only the latest visible stretch.
     */
    private long startTime;
    private long stayStartTime;
    /**
     * Created once in startTiming; startTime restarts or cancels it according to whether the
     * article is on screen, and onStop and onDestroy cancel it.
     */
    private CountDownTimer countDownTimer;
    /**
     * Incremented by one on each one-second tick while the timer runs.
     */
    private int newsStayDuration;

    /**
     * Forwards item clicks to handleItemClick; kept as a public field so the item views can be
     * given this listener.
     */
    public OnMultipleItemClickListener<Visitable> mOnMultipleItemClickListener =
        (view, position, index, visitable) -> handleItemClick(view, position, index, visitable);

    /**
     * Defers the insertion with post, so it runs later on the RecyclerView's message queue rather
     * than during the current call. Calls made one after another are applied in the order they
     * were posted. Nothing is added if initRecyclerView has not yet created the view and delegate
     * adapter.
     */
    private void addAdapterInDelegate(int index, BaseDelegateAdapter adapter) {
        if (mRecyclerView != null && mDelegateAdapter != null) {
            mRecyclerView.post(() -> mDelegateAdapter.addVAdapter(index, adapter));
        }
    }

    /**
     * Adds the "no more" footer under the end-footer key; addMoreWaterFall calls this only after
     * an empty page arrives while the feed already holds data.
     */
    private void addBottomEnd() {
        addAdapterInDelegate(WATER_FALL_INDEX_FINSH,
            new ViewAdapter(R.layout.item_no_more, new LinearLayoutHelper(), this));
    }

    private void addBottomLoading() {
        // 添加底部加载更多view
        addAdapterInDelegate(WATER_FALL_INDEX_LOADING,
            new ViewAdapter(R.layout.item_loading_more, new LinearLayoutHelper(), this));
    }

    /**
     * Uses -1 as its index key, in contrast to the large constants used for the waterfall parts.
     */
    private void addEmptyHead() {
        // 添加空白头部view
        addAdapterInDelegate(-1, new ViewAdapter(R.layout.item_water_fall_header_layout, new LinearLayoutHelper(), this));
    }

    /**
     * Adds the waterfall's title section and, when the module has a non-empty title, puts it into
     * the gess_like_tv text view; with no module or an empty title, the layout's own text stays.
     */
    private void addGuessYouLike(MarketModuleBean marketModuleBean) {
        HwLog.info(TAG, "addGuessYouLike");
        gussYouLikAdapter = new ViewAdapter(R.layout.item_guess_you_like, new LinearLayoutHelper(), this);
        addAdapterInDelegate(WATER_FALL_INDEX_TITLE, gussYouLikAdapter);

        // On a tablet in landscape the title gets side padding from the presenter;
        // onConfigurationChanged later sets or clears this same padding when the orientation
        // changes.
        if (Constants.IS_TABLET && Utils.isLand(this)) {
            ViewUtils.setViewPadding(gussYouLikAdapter.getContainView(), persenter.getMangrinValueInPadLand(this), 0,
                persenter.getMangrinValueInPadLand(this), 0);
        }

        // 设置title
        if (marketModuleBean != null && !TextUtils.isEmpty(marketModuleBean.getTitle())) {
            // The instanceof check also rejects null, so the title is only set when the view
            // exists and is a TextView.
            View gussLikView = gussYouLikAdapter.getContainView().findViewById(R.id.gess_like_tv);
            if (gussLikView != null && gussLikView instanceof TextView) {
                TextView tv = (TextView)gussLikView;
                ViewUtils.setText(tv, marketModuleBean.getTitle());
            }
        }
    }

    /**
     * Appends a page of feed items to the existing waterfall. An empty page ends paging: the
     * loading footer goes and the end footer comes in, but only if the feed already shows items.
     * Otherwise ads are mixed into the new items and they are queued for exposure reporting before
     * being appended.
     */
    public void addMoreWaterFall(List<Visitable> visitables, MarketModuleBean marketModuleBean) {
        HwLog.info(TAG, " addMoreWaterFall visitables:" + ArrayUtils.sizeOf(visitables));
        if (multiListAdapter == null) {
            return;
        }
        // removeVAdapter is called directly here, while adding the end footer goes through post,
        // so the footer swap completes on a later loop pass.
        if (ArrayUtils.isEmpty(visitables)) {
            // 删除底部加载更多View
            mDelegateAdapter.removeVAdapter(WATER_FALL_INDEX_LOADING);
            if (!ArrayUtils.isEmpty(multiListAdapter.getData())) {
                addBottomEnd();
            }
            return;
        }

        // Passed true here; what this flag does to the layout helper is decided inside the
        // presenter.
        persenter.setNeedIntercept(multiListAdapter.getLayoutHelper(), true);
        // 初始化数据
        List<Visitable> beans = new ArrayList<>();
        // Only the count of existing items is used: with 10 items shown, ads for the new page are
        // placed starting from offset 10, and report numbering starts at 11 (one-based).
        beans.addAll(multiListAdapter.getData());
        persenter.waterFallAddAd(marketModuleBean, beans.size(), visitables);
        persenter.setWaterFallDataReport(beans.size() + 1, visitables);
        multiListAdapter.addAllData(visitables, false);
    }

    /**
     * Called by the base activity's scroll listener when more data should be fetched; the
     * presenter's answer is expected to arrive through addMoreWaterFall.
     */
    @Override
    protected void preLoadingMore() {
        HwLog.info(TAG, "loading more data");
        persenter.requestMoreFallWaterData(this);
    }

    /**
     * Builds the first waterfall page. An empty list returns early, so no title, footer or feed
     * adapter is created and later pages are ignored because multiListAdapter stays null.
     */
    public void addWaterFall(List<Visitable> visitables, MarketModuleBean marketModuleBean) {
        HwLog.info(TAG, "addWaterFall visitables:" + ArrayUtils.sizeOf(visitables));
        if (ArrayUtils.isEmpty(visitables)) {
            return;
        }

        // 初始化数据
        List<Visitable> beans = new ArrayList<>();
        beans.addAll(visitables);
        // Offsets 0 and 1 mark this as the first page, matching how addMoreWaterFall uses the
        // current size and size plus one for later pages.
        persenter.waterFallAddAd(marketModuleBean, 0, beans);
        persenter.setWaterFallDataReport(1, beans);
        // The title and loading footer are posted before the feed adapter; all three are queued
        // with post and are applied in that order.
        addGuessYouLike(marketModuleBean);
        addBottomLoading();
        multiListAdapter = new MultiListAdapter(beans, this, persenter.getWaterFallLayoutHelper(this, null),
            new ItemTypeFactory());
        addAdapterInDelegate(WATER_FALL_INDEX, multiListAdapter);
    }

    /**
     * Builds the web article section from the activity's url and title, registers expand, finish
     * and error callbacks, adds it at the module's index and starts loading. Any exception during
     * setup is reported to the presenter as a main failure (1) instead of being thrown.
     */
    public void addWebView(MarketModuleBean marketModuleBean) {
        HwLog.info(TAG, "addWebView");
        try {
            webviewMarketLayout = new WebviewMarketLayout(this, url);
            // 加载标题
            webviewMarketLayout.setTitle(webTitle);
            webviewMarketLayout.setEntryType(enterType);
            // 动态计算高度
            if (marketModuleBean.getHeight() > 0) {
                webviewMarketLayout.setExpandBtnPx(marketModuleBean.getHeight());
            } else {
                // 使用默认的高度
                HwLog.info(TAG, "addWebView use default height");
            }

            webviewMarketLayout.setOnViewClick(new WebviewMarketLayout.OnCollect2FavorClick() {
                @Override
                public void onFavorClick(boolean focus, ImageView favorIconView) {
                }

                @Override
                public void onCollectClick(boolean collected, ImageView collectIconView) {
                }
            });
            // When the article is expanded, every middle ad adapter is told to redraw.
            webviewMarketLayout.setOpenExpandListener(aVoid -> notifyMiddleAdAdapters(aVoid));
            webviewMarketLayout.setOnWebLoadFinishListener((view, loadedUrl) -> onWebPageFinished(view, loadedUrl));
            webviewMarketLayout.setErrorListener((view, haveSslError) -> onWebLoadError(view, haveSslError));

            webViewAdapter = new ViewAdapter(webviewMarketLayout, R.layout.webview_market_composite,
                persenter.getWebLayoutHelper(this, null));
            addAdapterInDelegate(marketModuleBean.getIndex(), webViewAdapter);
            // Recorded here so scroll handling can locate the article's child view and the timer
            // can check whether it is visible.
            newsItemIndex = marketModuleBean.getIndex();
            webviewMarketLayout.loadWeb();
        } catch (Exception e) {
            persenter.setMainEmitter(1);
            persenter.emitterDeal();
            HwLog.error(TAG, "addWebView exception = " + e.getMessage());
        }
    }

    /**
     * Refreshes the web section once the page has loaded and reports a main success (0) to the
     * presenter.
     */
    private void onWebPageFinished(WebView view, String url) {
        // 显示webview
        webViewAdapter.notifyDataSetChanged();
        persenter.setMainEmitter(0);
        persenter.emitterDeal();
        HwLog.info(TAG, "loading web success");
    }

    /**
     * Any load error, with or without an SSL problem, is reported as a main failure (1); the
     * haveSSLError flag does not change the outcome.
     */
    private void onWebLoadError(WebView view, boolean haveSSLError) {
        persenter.setMainEmitter(1);
        persenter.emitterDeal();
        HwLog.info(TAG, "loading web error");
    }

    /**
     * Runs every time the web view opens its expand area; null entries in the list are skipped.
     */
    private void notifyMiddleAdAdapters(Void aVoid) {
        for (MultiListAdapter multiListAdapter : middleAdAdapterList) {
            if (multiListAdapter != null) {
                multiListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Requests a middle ad for the module's position on the "page_landing_page" page, using the
     * module's data sources after the presenter filters them by source code. The result arrives in
     * onMiddleAdLoaded. If building the request throws, a part-one failure (1) is reported right
     * away.
     */
    public void loadMiddleAd(MarketModuleBean marketModuleBean) {
        HwLog.info(TAG, "LoadMiddleAd");
        try {
            AdvertisingBean advertisingBean = new AdvertisingBean();
            advertisingBean.setDataResource(persenter.filterListBySourceCode(marketModuleBean.getDataSource(), false));
            advertisingBean.setPageName("page_landing_page");
            advertisingBean.setEntryType(persenter.getEntryParamsBean().getEntryType());
            advertisingBean.setPosition(marketModuleBean.getIndex());
            // The callback captures marketModuleBean, so onMiddleAdLoaded fills in and places that
            // same module object.
            GetFirstSucAdHelper helper = new GetFirstSucAdHelper(
                (loadedBean, requestType) -> onMiddleAdLoaded(marketModuleBean, loadedBean, requestType),
                advertisingBean, this);
            helper.setTimeOut(-1);
            helper.startReqeustAd();
        } catch (Exception e) {
            persenter.setPartOneEmitter(1);
            persenter.emitterDeal();
            HwLog.info(TAG, "LoadMiddleAd exception = " + HwLog.printException(e));
        }
    }

    /**
     * Turns the ad result into a single-item adapter at the module's index. A requestType other
     * than -1 copies the ad fields into the module and builds either a PPS card or an image card.
     * With -1 it converts the module through transformPcInfo and builds an image card from its
     * first data source. Success reports part-one 0, and a missing card reports part-one 1.
     */
    private void onMiddleAdLoaded(final MarketModuleBean marketModuleBean, AdvertisingBean advertisingBean,
        int requestType) {
        Visitable visitable = null;
        if (requestType != -1) {
            marketModuleBean.setAdId(advertisingBean.getResourceId());
            marketModuleBean.setResourceCode(advertisingBean.getResourceCode());
            marketModuleBean.setResourceType(advertisingBean.getResourceType());
            marketModuleBean.setImgUrl(advertisingBean.getImage());
            marketModuleBean.setNativeAd(advertisingBean.getNativeAd());
            marketModuleBean.setAd(true);
            marketModuleBean.setWaterFallAd(false);
            marketModuleBean.setJumpUrl(advertisingBean.getResourceUrl());

            // The resource code copied just above decides the card type: codes that
            // AdvertisingManager treats as PPS get a PPS bean, and all other codes get an image
            // bean.
            if (AdvertisingManager.isPpsAdType(marketModuleBean.getResourceCode())) {
                visitable = persenter.getPpsAdBean(marketModuleBean, advertisingBean);
            } else {
                visitable = persenter.getImageAdBean(marketModuleBean, advertisingBean);
            }
        } else {
            MarketModuleBean pcMarketModuleBean = persenter.transformPcInfo(marketModuleBean);
            DataSource dataSource = ArrayUtils.getItem(pcMarketModuleBean.getDataSource(), 0);
            // Both an image URL and at least one data source are needed; ArrayUtils.getItem gives
            // null for an empty list, which leads to the failure log.
            if (!TextUtils.isEmpty(pcMarketModuleBean.getImgUrl()) && dataSource != null) {
                AdvertisingBean selfOperationBean = new AdvertisingBean();
                selfOperationBean.setSelfOperationInfo(
                    SelfOperationHelper.getInstance().convertSelfOperationInfo(dataSource));
                visitable = persenter.getImageAdBean(pcMarketModuleBean, selfOperationBean);
            } else {
                HwLog.error(TAG, "middle pc load fail");
            }
        }
        if (visitable != null) {
            List<Visitable> visitables = new ArrayList<>();
            visitables.add(visitable);
            MultiListAdapter multiListAdapter = new MultiListAdapter(visitables, this,
                persenter.getMiddleAdLayoutHelper(this, null), new ItemTypeFactory());
            addAdapterInDelegate(marketModuleBean.getIndex(), multiListAdapter);
            // Tracking the adapter here is what lets notifyMiddleAdAdapters and
            // onConfigurationChanged reach it later.
            middleAdAdapterList.add(multiListAdapter);
            persenter.setPartOneEmitter(0);
            persenter.emitterDeal();
        } else {
            persenter.setPartOneEmitter(1);
            persenter.emitterDeal();
        }
    }

    private void onToolBarBackClick(View view) {
        onBackClick();
    }

    /**
     * Final step that reveals the page. If the main part is not shown, the disappear view (2) is
     * used instead. Otherwise it sets the toolbar title, opens the web view's expand area when
     * needed, refreshes every section and switches to the content view (4).
     */
    public void dataResponse(ViewShowMode viewShowMode) {
        if (viewShowMode == null) {
            HwLog.warn(TAG, "view show mode is null");
            return;
        }

        if (!viewShowMode.isMianIsShow()) {
            showView(2);
            return;
        }
        HwLog.info(TAG, "show nomorl");
        // 设置title
        MarketModuleBean marketModuleBean = persenter.getArticleModule();
        // 设置title
        ViewUtils.setVisibility(titleView, true);
        // The title comes from the first available source: the article module's title, then the
        // entry params' web title, then the default string resource.
        if (marketModuleBean == null) {
            ViewUtils.setText(titleTv, DensityUtil.getString(this, R.string.market_defalut_title));
        } else {
            if (!TextUtils.isEmpty(marketModuleBean.getTitle())) {
                ViewUtils.setText(titleTv, marketModuleBean.getTitle());
            } else if (persenter.getEntryParamsBean() != null
                && !TextUtils.isEmpty(persenter.getEntryParamsBean().getWebTitle())) {
                ViewUtils.setText(titleTv, persenter.getEntryParamsBean().getWebTitle());
            } else {
                ViewUtils.setText(titleTv, DensityUtil.getString(this, R.string.market_defalut_title));
            }
        }

        // 配置展开
        if (!viewShowMode.isPartOneIsShow() && !viewShowMode.isPartTwoIsShow() && viewShowMode.isMianIsShow()) {
            // The article expands when neither part one nor part two is shown, or when the module
            // asks for it; the isMianIsShow test in the condition is always true here because of
            // the early return above. Either branch calls webviewMarketLayout directly, so it
            // needs addWebView to have run.
            webviewMarketLayout.openExpandView();
        } else if (marketModuleBean != null && marketModuleBean.isExpend()) {
            webviewMarketLayout.openExpandView();
        }

        // 刷新页面
        mDelegateAdapter.notifyDataSetChanged();
        // Showing type 4 also turns on ad exposure reporting through startEnableExposure.
        showView(4);
    }

    /**
     * The toolbar back button and the system back key both end up here, so the back report is sent
     * exactly once per exit from either path.
     */
    private void onBackClick() {
        finish();
        HwLog.info(TAG, "isGoHome = " + isGoHome);
        ReportHelper.getInstance().reportLandingPageBackBtnClick(enterType, webTitle, "back");
    }

    @Override
    public void onBackPressed() {
        onBackClick();
    }

    /**
     * The init order matters: the presenter must exist before initData, and the loading, error and
     * disappear views must be found before startShowView calls showView. The timer starts last so
     * the first onResume can restart it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ContextHelper.setContext(getApplication());
        setContentView(R.layout.activity_market_composite);
        // Phones other than the device type checked by Utils.isTahDevice are locked to portrait;
        // tablets may rotate, which onConfigurationChanged handles.
        if (!Constants.IS_TABLET && !Utils.isTahDevice()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        persenter = new MarketCompositePersenter(this);
        initData();
        setFullScreenShowType();
        setNetworkListener();
        initRecyclerView();
        initToolBar();
        initLoding();
        initNetError();
        initPagerDisappear();

        // 开始显示view，比如请求数据显示loadingview或者请求数据显示的view
        startShowView();
        startTiming();
    }

    /**
     * Picks the first screen: no network shows the error view (1), an empty url shows the
     * disappear view (2), and otherwise the loading view (3) is shown while the presenter syncs
     * data and requests cloud info. reloadView and onNetAvailable repeat this same check.
     */
    private void startShowView() {
        if (!NetUtil.isNetworkAvaialble(getApplicationContext())) {
            showView(1);
            return;
        }

        if (TextUtils.isEmpty(url)) {
            showView(2);
            return;

        }
        showView(3);
        persenter.startRxSyncData();
        persenter.requestCloudInfo();
    }

    private void initLoding() {
        loadingView = findViewById(R.id.loading_page_layout);
        ViewUtils.setVisibility(loadingView, true);
        persenter.setPaddingToolBarTop(loadingView);
    }

    /**
     * Sets up the RecyclerView with the vlayout manager and delegate adapter. It adds the base
     * activity's scroll listener for loading more pages and a second listener that reports reading
     * progress and restarts the timer. The empty header is queued last.
     */
    private void initRecyclerView() {
        contentView = findViewById(R.id.market_composite_content);
        persenter.setStartEndSafemagrin(contentView);
        mLayoutManager = new VirtualLayoutManager(this);
        mDelegateAdapter = new VDelegateAdapter(mLayoutManager, true);
        mRecyclerView = (VRecyclerView)findViewById(R.id.market_composite_main);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setClipToPadding(false);

        // 处理焦点
        mRecyclerView.setFocusable(false);
        mRecyclerView.setFocusableInTouchMode(false);
        // Item animations are turned off and the size is fixed, so inserted or refreshed sections
        // appear without animating.
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mDelegateAdapter);
        mRecyclerView.addOnScrollListener(getPrepareScrollListener(mLayoutManager));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Work happens only when scrolling stops; the cast assumes the vlayout manager is
                // a LinearLayoutManager and is done once, then cached.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (mLinearManager == null) {
                        mLinearManager = (LinearLayoutManager)recyclerView.getLayoutManager();
                    }
                    mFirstVisiblePosition = mLinearManager.findFirstVisibleItemPosition();
                    mLastVisiblePosition = mLinearManager.findLastVisibleItemPosition();
                    // 上报用户浏览文章的最大进度
                    View view = recyclerView.getChildAt(newsItemIndex);
                    if (view != null) {
                        int newsItemHeight = view.getMeasuredHeight();
                        int newsItemTop = view.getTop();
                        int newsItemBottom = view.getBottom();
                        // 用户的阅读新闻的进度
                        int visitProgress = Math.min(newsItemBottom, recyclerView.getHeight()) - Math.max(newsItemTop, 0);
                        // 当屏幕显示正文部分超过一半上报阅读信息
                        if (visitProgress > newsItemHeight / 2) {
                            // Example: top -200, bottom 1800, list height 1600 and item height
                            // 2000 give min(1800, 1600) - max(-200, 0) = 1600 visible pixels, more
                            // than 1000, so the action becomes "6". getEntryParamsBean must not be
                            // null here.
                            persenter.getEntryParamsBean().setAction("6");
                        }
                        // 屏幕高度减去正文显示高度即为用户阅读文章高度
                        int visitMaxHeight = ScreenUtil.getScreenHeight() - newsItemTop;
                        // Example: a screen height of 2400 and item top -200 report 2400 - (-200)
                        // = 2600 as the furthest height read.
                        ClickPathHelper.reportLandingPageInfoProgress(webTitle, newsItemHeight, visitMaxHeight);
                    }
                    // Runs on every idle, even when the article view is not attached, so the timer
                    // follows the latest visible range.
                    startTime();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        ViewUtils.setVisibility(mRecyclerView, true);
        addEmptyHead();
    }

    /**
     * Reads the url, go-home flag, title, entry type and entry params bean from the intent. A
     * missing url becomes an empty string, so later isEmpty checks send the page to the disappear
     * view. A bad parcelable is caught and logged, but the presenter calls that already ran keep
     * their effect.
     */
    private void initData() {
        try {
            Intent intent = getIntent();
            url = intent.getStringExtra(WEB_URL);
            if (TextUtils.isEmpty(url)) {
                HwLog.warn(TAG, "initData url is null");
                url = "";
            }
            persenter.setUrl(url);
            isGoHome = intent.getBooleanExtra(IS_GO_HOME_KEY, true);
            webTitle = intent.getStringExtra(WEB_TITLE);
            enterType = intent.getStringExtra(ENTER_TYPE);
            // A missing extra leaves the presenter with null entry params, and code such as
            // handleItemClick and the scroll listener then read from it.
            persenter.setEntryParamsBean((EntryParamsBean)intent.getParcelableExtra("entry_params_bean_key"));
        } catch (BadParcelableException e) {
            HwLog.error(TAG, "initData BadParcelableException");
        } catch (Exception e) {
            HwLog.error(TAG, "initData Exception");
        }
    }

    /**
     * Hides the start icon, keeps the title hidden until dataResponse, mirrors the back arrow for
     * right-to-left locales, wires the back button and records the page start times.
     */
    private void initToolBar() {
        View toolBarStart = findViewById(R.id.tool_bar_start_ic);
        ViewUtils.setVisibility(toolBarStart, false);

        View toolBackView = findViewById(R.id.tool_bar_back_ic);
        titleView = findViewById(R.id.tool_bar_title);
        View titleTvView = findViewById(R.id.tool_bar_title_tv);
        if (titleTvView != null && titleTvView instanceof TextView) {
            titleTv = (TextView)titleTvView;
        }
        ViewUtils.setVisibility(titleView, false);

        // Rotating by 180 degrees flips the back arrow so it points the right way in right-to-left
        // layouts.
        if (LanguageUtils.isRtlLocale()) {
            toolBackView.setRotation(180);
        }

        barBackBtn = findViewById(R.id.tool_bar_back);
        barBackBtn.setOnClickListener(view -> onToolBarBackClick(view));

        toolBarContent = findViewById(R.id.tool_bar_content);
        persenter.setStartEndSafemagrin(toolBarContent);
        startTime = System.currentTimeMillis();
        stayStartTime = System.currentTimeMillis();
        NavigationBarUtils.changeStatusContentColor(this, true);
    }

    /**
     * Binds the error view's reload callback to this activity; when the layout's view is not a
     * NetErrorMainView, no listener is set and reloadView cannot be reached from it.
     */
    private void initNetError() {
        View view = findViewById(R.id.net_error_layout);
        persenter.setPaddingToolBarTop(view);
        if (view instanceof NetErrorMainView) {
            netErrorConstainView = (NetErrorMainView)view;
        }
        if (netErrorConstainView == null) {
            HwLog.info(TAG, "initNetError view is null");
            return;
        }
        netErrorConstainView.setListener(this);
    }

    /**
     * Runs the full start check again, so a reload while still offline just shows the error view
     * once more.
     */
    @Override
    public void reloadView() {
        startShowView();
    }

    /**
     * Only finds the view and pads it; showView later controls when it is visible.
     */
    private void initPagerDisappear() {
        pageDisappearView = findViewById(R.id.pager_disappear_layout);
        // 将文本框向下移动toolbar的高度
        persenter.setPaddingToolBarTop(pageDisappearView);
    }

    /**
     * Shows one of four states and hides the others: 1 error view, 2 disappear view, 3 loading
     * view, 4 content. The type is stored in the presenter first, so onNetAvailable can tell
     * whether the error view is up. Unknown types are logged, and visibility stays as it was.
     */
    public void showView(int showType) {
        if (persenter != null) {
            persenter.setCurrentShowType(showType);
        }
        switch (showType) {
            case 4:
                ViewUtils.setVisibility(mRecyclerView, true);
                ViewUtils.setVisibility(pageDisappearView, false);
                ViewUtils.setVisibility(loadingView, false);
                ViewUtils.setVisibility(netErrorConstainView, false);
                startEnableExposure();
                break;
            case 2:
                ViewUtils.setVisibility(mRecyclerView, false);
                ViewUtils.setVisibility(pageDisappearView, true);
                ViewUtils.setVisibility(loadingView, false);
                ViewUtils.setVisibility(netErrorConstainView, false);
                break;
            case 3:
                // In states 1 and 3 the list is INVISIBLE rather than gone, so it keeps its layout
                // while the overlay shows.
                ViewUtils.setVisibility(mRecyclerView, View.INVISIBLE);
                ViewUtils.setVisibility(pageDisappearView, false);
                ViewUtils.setVisibility(loadingView, true);
                ViewUtils.setVisibility(netErrorConstainView, false);
                break;
            case 1:
                ViewUtils.setVisibility(mRecyclerView, View.INVISIBLE);
                ViewUtils.setVisibility(pageDisappearView, false);
                ViewUtils.setVisibility(loadingView, false);
                ViewUtils.setVisibility(netErrorConstainView, true);
                break;
            default:
                HwLog.warn(TAG, "showView error type is " + showType);
                break;
        }
    }

    /**
     * Rebuilds layout helpers after a rotation or resize: the waterfall title padding and feed
     * helper follow the orientation, each middle ad helper is rebuilt, and the web helper is
     * rebuilt when it is a LinearLayoutHelper.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        HwLog.info(TAG, "onConfigurationChanged");
        if (multiListAdapter != null) {
            // Unlike addGuessYouLike, this branch sets the landscape padding without a tablet
            // check; portrait clears all padding to zero.
            if (Utils.isLand(this)) {
                ViewUtils.setViewPadding(gussYouLikAdapter.getContainView(),
                    persenter.getMangrinValueInPadLand(this), 0,
                    persenter.getMangrinValueInPadLand(this), 0);
                multiListAdapter
                    .notifySetChanged(persenter.getWaterFallLayoutHelper(this, multiListAdapter.getLayoutHelper()));
            } else {
                ViewUtils.setViewPadding(gussYouLikAdapter.getContainView(),
                    0, 0,
                    0, 0);
                multiListAdapter
                    .notifySetChanged(persenter.getWaterFallLayoutHelper(this, multiListAdapter.getLayoutHelper()));
            }
        }

        // Each middle ad adapter passes its current helper to the presenter so the rebuilt one can
        // be based on it.
        for (MultiListAdapter adapter : middleAdAdapterList) {
            if (adapter != null) {
                adapter.notifySetChanged(persenter.getMiddleAdLayoutHelper(this, adapter.getLayoutHelper()));
            }
        }

        if (webViewAdapter != null) {
            LayoutHelper layoutHelper = webViewAdapter.getLayoutHelper();
            // The web layout helper is rebuilt only when it is an LinearLayoutHelper.
            if (layoutHelper instanceof LinearLayoutHelper) {
                LinearLayoutHelper linearLayoutHelper = (LinearLayoutHelper)layoutHelper;
                webViewAdapter.setLayoutHelper(persenter.getWebLayoutHelper(this,
                    linearLayoutHelper));
                webViewAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Turns on exposure reporting for every PPS, image ad, single paper and news item held by any
     * MultiListAdapter in the delegate adapter. Items of other types, and adapters of other types,
     * are skipped. Items added after this runs are not turned on here.
     */
    private void startEnableExposure() {
        if (mDelegateAdapter == null || ArrayUtils.isEmpty(mDelegateAdapter.getCurrentAdapters())) {
            return;
        }
        for (DelegateAdapter.Adapter adapterObserver : mDelegateAdapter.getCurrentAdapters()) {
            if (!(adapterObserver instanceof MultiListAdapter)) {
                continue;
            }
            MultiListAdapter multiListAdapter = (MultiListAdapter)adapterObserver;
            List<Visitable> data = multiListAdapter.getData();
            // getShownReportBean is assumed to give a non-null bean for each of the four types.
            for (Visitable adData : data) {
                if (adData instanceof PpsMultiBean) {
                    ShownReportBean shownReportBean = ((PpsMultiBean)adData).getShownReportBean();
                    if (!shownReportBean.isExposureEnable()) {
                        shownReportBean.setExposureEnable(true);
                    }
                } else if (adData instanceof AdImgBean) {
                    ShownReportBean shownReportBean = ((AdImgBean)adData).getShownReportBean();
                    if (!shownReportBean.isExposureEnable()) {
                        shownReportBean.setExposureEnable(true);
                    }
                } else if (adData instanceof SinglePaperBean) {
                    ShownReportBean shownReportBean = ((SinglePaperBean)adData).getShownReportBean();
                    if (!shownReportBean.isExposureEnable()) {
                        shownReportBean.setExposureEnable(true);
                    }
                } else if (adData instanceof NewsMultiBean) {
                    ShownReportBean shownReportBean = ((NewsMultiBean)adData).getShownReportBean();
                    if (!shownReportBean.isExposureEnable()) {
                        shownReportBean.setExposureEnable(true);
                    }
                }
            }
        }
    }

    /**
     * Opens a new landing page for a clicked feed item. Only single paper and news items are
     * handled, each tagged with its own model name; any other type is logged and ignored. The new
     * page reuses the current page id. The click is reported, and the current entry params get
     * action "1".
     */
    private void handleItemClick(View view, int position, int index, Visitable visitable) {
        if (visitable == null) {
            HwLog.info(TAG, "data is null");
            return;
        }
        String url;
        String title;
        String newsId;
        String model;
        if (visitable instanceof SinglePaperBean) {
            // 处理点击事件
            SinglePaperBean singlePaperBean = (SinglePaperBean)visitable;
            url = singlePaperBean.getJumpUrl();
            title = singlePaperBean.getHeadName();
            newsId = singlePaperBean.getCpId();
            model = "water_fall_news";
        } else if (visitable instanceof NewsMultiBean) {
            NewsMultiBean newsMultiBean = ((NewsMultiBean)visitable);
            url = newsMultiBean.getJumpUrl();
            title = newsMultiBean.getHeadName();
            newsId = newsMultiBean.getCpId();
            model = "informationFlow_news";
        } else {
            HwLog.info(TAG, "bean type erro");
            return;
        }
        HwLog.info(TAG, " onMultipleClick data:" + TextUtils.isEmpty(url));

        // The clicked item's url, title, cp id, model and position are passed along, and the enter
        // type is kept from this page.
        EntryParamsBean entryParamsBean = new EntryParamsBean(this, url, false, enterType, model,
            newsId, title, position);
        entryParamsBean.setPageId(persenter.getEntryParamsBean().getPageId());
        MarketCompositePersenter.inStartMarketCompositeAct(entryParamsBean);
        // The reported position is one-based: a click at position 0 is reported as "1".
        ReportHelper.getInstance().reportLandingPageInfoClick(enterType, webTitle, title, model, "" + (position + 1));

        // Unlike the page id lookup above, this read is guarded against null.
        EntryParamsBean sendFenceBean = persenter.getEntryParamsBean();
        if (sendFenceBean != null) {
            sendFenceBean.setAction("1");
        }
    }

    /**
     * Restarts the reading timer when the article index is inside the last idle visible range and
     * stops it otherwise. Example: first 0, last 3 and index 2 restart it, while index 5 cancels
     * it. Cancelling before start resets the countdown each time.
     */
    private void startTime() {
        if (mFirstVisiblePosition <= newsItemIndex && mLastVisiblePosition >= newsItemIndex) {
            countDownTimer.cancel();
            countDownTimer.start();
        } else {
            countDownTimer.cancel();
        }
    }

    /**
     * 访问页面计时
     */
    private void startTiming() {
        // A 24-hour countdown with one-second ticks, so the timer acts as a seconds counter for up
        // to a day each time it is restarted.
        int millisInFuture = 24 * 60 * 60 * 1000;
        int countDownInterval = 1000;
        countDownTimer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                newsStayDuration++;
            }

            @Override
            public void onFinish() {
            }
        };

        // 启动倒计时
        countDownTimer.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting here means that each onStop reports only the time since the latest resume.
        stayStartTime = System.currentTimeMillis();
        startTime();
    }

    /**
     * Reports the time since the latest resume in seconds and stops the reading timer. Example:
     * 12500 ms gives 12.5, sent as "12.5".
     */
    @Override
    protected void onStop() {
        super.onStop();
        double stayDuration = (System.currentTimeMillis() - stayStartTime) / 1000.0;
        ReportHelper.getInstance().reportLandingPageTime(enterType, webTitle, String.valueOf(stayDuration));
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * When the network comes back, the page retries only if the error view (1) is showing. It then
     * follows the same path as startShowView and also reloads an existing web view. The work is
     * posted to the main thread because it changes views.
     */
    @Override
    protected void onNetAvailable() {
        BackgroundTaskUtils.postInMainThread(new Runnable() {
            @Override
            public void run() {
                if (persenter == null) {
                    return;
                }

                if (persenter.getCurrentShowType() != 1) {
                    return;
                }
                if (TextUtils.isEmpty(url)) {
                    showView(2);
                    return;

                }
                showView(3);
                persenter.startRxSyncData();
                persenter.requestCloudInfo();
                if (webviewMarketLayout != null) {
                    webviewMarketLayout.loadWeb();
                }
            }
        });
    }

    /**
     * Releases the web view and stops the timer; both are null-checked because setup may not have
     * created them.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webviewMarketLayout != null) {
            webviewMarketLayout.releaseWebView();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
