/*
 * Hosts a web page inside a card-shaped layout and adapts the card's size, URL and error display
 * to one of four display types (0 to 3) chosen when the card is bound. bindCard must run first: it
 * stores the city, type and activity, computes the maximum height, builds a new WebView and posts
 * a type-specific runnable. resolveUrl then adds each map vendor's query parameters, keeps a card
 * URL and a full-screen URL, and loads the card URL. While the page loads, the client classes
 * report content height, errors and clicks back through the package-level static accessors at the
 * bottom. updateLayoutHeight turns those heights into expanded and displayed heights and passes
 * them on through heightListener, so that listener must be set before dynamic height is used.
 */
package com.hihonor.android.totemweather.view;

import com.hihonor.android.totemweather.AppUtils;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.WeatherDataManager;
import com.hihonor.android.totemweather.WeatherUtils;
import com.hihonor.android.totemweather.DeviceEnv;
import com.hihonor.android.totemweather.WeatherUtils2;
import com.hihonor.android.totemweather.entity.BaseInfo;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.SubscribeTask;
import com.hihonor.android.totemweather.CommonHelper;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.AbstractWeatherParser;
import com.hihonor.android.totemweather.BuildersKt;
import com.hihonor.android.totemweather.GeoHash;
import com.hihonor.android.totemweather.IndexBeanFactory;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.StringCallback;
import com.hihonor.android.totemweather.WeatherCallback4;
import com.hihonor.android.totemweather.AppContextHolder;
import com.hihonor.android.totemweather.IntValueListener;
import com.hihonor.android.totemweather.EmptyMarker2;
import com.hihonor.android.totemweather.receiver.DeviceStateListener;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwcardview.widget.HwCardView;
import com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;

/**
 * 内嵌webview视图
 */
public class WeatherWebView extends LinearLayout implements EmptyMarker2 {
    private static final String TAG = "WeatherWebView";
    //根布局
    private View rootView;
    /**
     * View references, all looked up once in initViews; display types 0, 1 and 3 show
     * rectangleStyle and hide expandableStyle, while type 2 leaves both as the layout defines
     * them.
     */
    private ConstraintLayout rectangleStyle;
    private LinearLayout expandableStyle;
    private RelativeLayout webViewHolder;
    private ConstraintLayout holderLayout;
    private HwCardView cardView;
    private RelativeLayout showFullLayout;
    private HwTextView showMoreText;
    private com.hihonor.uikit.phone.hwimageview.widget.HwImageView showMoreIcon;
    /**
     * Error overlay container, clickable through the listener built with code 6; resolveUrl hides
     * it when online, and reloadWebView and showLoadError make it visible.
     */
    private RelativeLayout errorLayout2;
    private LinearLayout errorTips;
    private HwTextView errorText;
    private HwImageView errorImage;
    /**
     * Replaced by a new instance on each successful bindCard and null until then; resolveUrl and
     * reloadWebView act on whichever instance the last bind created.
     */
    private WebView webView;
    private LinearLayout webHolder;
    //全屏地址与卡片地址
    private String bigUrl;
    /**
     * Written only by resolveUrl for display type 1: smallUrl carries showStyle=rectangle and
     * bigUrl carries showStyle=fullScreen for known vendors, while both hold the raw URL for an
     * unknown host.
     */
    private String smallUrl;
    //地图当前地址
    private String currentUrl;
    //拦截标记
    private boolean pendingFlag;
    //进度加载动画
    private HwProgressBar progressBar;
    /**
     * Shown only by updateLayoutHeight when content is taller than the space available;
     * collapseCard uses its visibility to decide whether there is anything to collapse.
     */
    private LinearLayout showMoreLayout;
    //显示方式：0、1、2、3
    private int errorLayout;
    //父级activity
    private Activity activity;
    //是否是全屏模式
    private boolean fullScreenMode = false;
    //网页的contentHeight高度
    private int contentHeight = 0;
    //额外增加的高度
    private int extraHeight = 0;
    //使用网页返回高度
    private boolean dynamicHeight = false;
    /**
     * Stays 0 until setWebViewHeight receives its first positive value, after which it holds that
     * value plus topBottomMargin and never changes; the full-screen branch of updateLayoutHeight
     * runs only while it is above 0.
     */
    private int webViewHeight = 0;
    //屏幕高度
    int screenHeight = AppUtils.getRealScreenSize()[1];
    //上下间距
    int topBottomMargin = (int) AppUtils.getDimension(R.dimen.magic_dimens_element_vertical_middle);
    //最大可显示高度
    private int maxItemHeight = 0;
    //顶部高度
    private int topHeight;
    /**
     * Device-protected storage context of the application context, set in bindCard; the WebView
     * and the card background colours are created from it.
     */
    private Context appContext;
    //按钮监听
    private View.OnClickListener clickListener = new WebViewClickListener(this, 6);
    //网页类型
    private String webType;
    /**
     * Passed into bindCard and subtracted from the screen height when maxItemHeight is derived.
     */
    private int navigationBarHeight;
    /**
     * showLoadError shows at most one of these two buttons: the horizontal one for sunrise_sunset
     * pages and the vertical one for all other types, and only when checkValue is true.
     */
    private HwButton settingButtonVer;
    private HwButton settingButtonHor;
    /**
     * Containers for the settings and refresh buttons; showLoadError and reloadWebView toggle them
     * as a pair, so at most one of them is visible at a time.
     */
    private LinearLayout verticalSettingsHolder;
    private LinearLayout horizontalSettingsHolder;
    //缩放比例
    private float scale = 1.0f;
    //源id
    private String sourceId;
    //展开监听
    private StringCallback expandListener;
    //城市经纬度
    private String cityLat = "";
    /**
     * Both start as empty strings and are only overwritten when bindCard gets a city with
     * coordinates; resolveUrl tests them for emptiness before building any coordinate parameter.
     */
    private String cityLon = "";
    //是否是定位城市
    private boolean isLocationCity = false;
    //webview加载失败标识
    boolean hasLoadError = false;
    /**
     * Created once per view and reused by every WebView that a later bindCard builds.
     */
    private final WebViewClient webViewClient = new WeatherWebViewClient(this);
    //webview内容变化监听
    private final WebChromeClient chromeClient = new WeatherWebChromeClient(this);
    /**
     * Starts true; updateLayoutHeight sets it false when it collapses overflowing full-screen
     * content and true when it shows overflowing content in full, but only when updateUi is true.
     */
    private boolean isExpanded = true;
    /**
     * expandedHeight is the height the card takes when fully open and displayHeight is the height
     * it takes when collapsed; both are recomputed by each pass through updateLayoutHeight.
     */
    private int expandedHeight = 0;
    private int displayHeight = 0;
    //目标高度
    private int targetHeight = (int) AppUtils.getDimension(R.dimen.dimen_340dp);
    //加载失败标记
    private boolean loadFailed = false;
    //需要重新加载标记
    private boolean needsReload = true;
    /**
     * Refresh buttons, wired to the shared click listener with codes 4 and 5.
     */
    private HwButton refreshButtonVer;
    private HwButton refreshButtonHor;
    private SubscribeTask dataListener;
    /**
     * Set by bindCard and then replaced by the callback that resolveUrl receives, so the later
     * call wins.
     */
    private WeatherCallback4 cardInfo;
    private String sourceTag;
    /**
     * Written only through setLastRefreshTime; bindCard hands its own lastRefreshTime argument
     * straight to the posted runnables instead of storing it here.
     */
    private Long lastRefreshTime;
    //高度监听
    private IntValueListener heightListener;

    /**
     * Both constructors inflate and wire the layout at once, so every view field is non-null
     * before any other method runs.
     */
    public WeatherWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(getContext());
    }

    public WeatherWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(getContext());
    }

    /**
     * inflate with attachToRoot true returns this view itself, so rootView.findViewById and the
     * plain findViewById calls below search the same tree; each control gets its own
     * WebViewClickListener with a different integer code.
     */
    private void initViews(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.item_layout_weather_webview, this, true);
        webViewHolder = (RelativeLayout) rootView.findViewById(R.id.rl_webview_holder);
        webHolder = (LinearLayout) rootView.findViewById(R.id.ll_web_holder);
        cardView = rootView.findViewById(R.id.card_view);
        showFullLayout = rootView.findViewById(R.id.rr_show_full);
        showMoreText = rootView.findViewById(R.id.tv_show_more);
        showMoreIcon = rootView.findViewById(R.id.iv_show_more);
        showMoreLayout = rootView.findViewById(R.id.ll_show_more);
        progressBar = rootView.findViewById(R.id.progress_bar);
        expandableStyle = rootView.findViewById(R.id.ll_expandable_style);
        rectangleStyle = rootView.findViewById(R.id.cl_rectangle_style);
        holderLayout = rootView.findViewById(R.id.cl_holder);
        errorLayout2 = rootView.findViewById(R.id.error_layout);
        errorLayout2.setOnClickListener(clickListener);
        errorTips = rootView.findViewById(R.id.ll_error_tips);
        errorText = rootView.findViewById(R.id.error_text);
        errorImage = rootView.findViewById(R.id.error_image);
        verticalSettingsHolder = rootView.findViewById(R.id.ll_set_vertical_holder);
        horizontalSettingsHolder = rootView.findViewById(R.id.ll_set_horizontal_holder);
        settingButtonVer = rootView.findViewById(R.id.setting_button_ver);
        settingButtonHor = rootView.findViewById(R.id.setting_button_hor);
        settingButtonVer.setOnClickListener(new WebViewClickListener(this, 1));
        settingButtonHor.setOnClickListener(new WebViewClickListener(this, 3));
        refreshButtonVer = findViewById(R.id.refresh_button_ver);
        refreshButtonHor = findViewById(R.id.refresh_button_hor);
        refreshButtonVer.setOnClickListener(new WebViewClickListener(this, 4));
        refreshButtonHor.setOnClickListener(new WebViewClickListener(this, 5));
        // Keeps the "show full" overlay out of accessibility services.
        showFullLayout.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    //更新布局高度
    private void updateLayoutHeight(boolean updateUi) {
        if (this.dynamicHeight) {
            if (this.fullScreenMode && this.webViewHeight > 0) {
                // webViewHeight already includes one topBottomMargin from setWebViewHeight, so
                // this line removes the margin a second time.
                int webViewHolderHeight = maxItemHeight - this.webViewHeight - topBottomMargin;
                Logger2.info(TAG, "屏幕高度测量调整-" + "webViewHolderHeight：" + webViewHolderHeight);
                if (contentHeight > webViewHolderHeight) {
                    this.showMoreLayout.setVisibility(View.VISIBLE);
                    if (updateUi) {
                        this.showMoreText.setText(AppUtils.getResString(R.string.alarm_view_all));
                        this.showMoreIcon.setImageResource(R.drawable.web_info_more_arrowdown);
                    }
                    this.expandedHeight = this.contentHeight + extraHeight;
                    this.displayHeight = webViewHolderHeight;
                    // Flower pages in display type 2 collapse to half the content height,
                    // truncated by the int cast, so content 1801 gives 900 instead of the holder
                    // height.
                    if (errorLayout == 2 && TextUtils.equals(this.webType, "flower")) {
                        this.displayHeight = (int) ((float) contentHeight / 2.0);
                    }
                    // When updateUi is false, the heights are recomputed but nothing is reported,
                    // and the arrow, text and isExpanded are left untouched.
                    if (updateUi) {
                        heightListener.onValue(this.displayHeight);
                        isExpanded = false;
                    }
                } else {
                    // The content fits, so the card is reported at the full holder height (1460 in
                    // the example) instead of at the content height, and this happens whatever
                    // updateUi is.
                    this.showMoreLayout.setVisibility(View.GONE);
                    this.expandedHeight = webViewHolderHeight;
                    heightListener.onValue(this.expandedHeight);
                }
                return;
            } else if (contentHeight > maxItemHeight) {
                // This branch also runs in full-screen mode while webViewHeight is still 0,
                // because the first condition then fails.
                this.showMoreLayout.setVisibility(View.VISIBLE);
                if (updateUi) {
                    this.showMoreText.setText(AppUtils.getResString(R.string.alarm_retract));
                    this.showMoreIcon.setImageResource(R.drawable.web_info_more_arrowup);
                }
                this.expandedHeight = this.contentHeight + extraHeight;
                this.displayHeight = maxItemHeight - this.extraHeight;
                if (updateUi) {
                    heightListener.onValue(this.expandedHeight);
                    isExpanded = true;
                }
            } else {
                // The content fits under maxItemHeight, so the card takes the content height plus
                // one margin: 1200 becomes 1240 with a 40 margin.
                this.showMoreLayout.setVisibility(View.GONE);
                this.expandedHeight = this.contentHeight + topBottomMargin;
                heightListener.onValue(this.expandedHeight);
            }
        }
    }

    /**
     * Does nothing when the layout has no progress bar.
     */
    private void setProgressVisible(boolean visible) {
        if (progressBar != null) {
            progressBar.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    //重新加载网页
    private void reloadWebView() {
        if (this.webView != null && this.currentUrl != null) {
            setProgressVisible(true);
            this.webView.setVisibility(View.VISIBLE);
            if (BuildersKt.isNetworkOnline(this.activity.getApplicationContext()) && this.errorLayout2 != null) {
                this.errorLayout2.setVisibility(View.VISIBLE);
                this.errorTips.setVisibility(View.GONE);
                this.verticalSettingsHolder.setVisibility(View.GONE);
                this.horizontalSettingsHolder.setVisibility(View.GONE);
            }
            this.loadFailed = false;
            this.needsReload = true;
            this.webView.reload();
        }
    }

    /**
     * checkValue selects the network variant (wifi icon, connection-error text, settings button
     * shown) over the unresponsive-page variant. Each call also sets hasLoadError, hides the "show
     * full" overlay and reports the code, description and current WebView URL to the exposure
     * manager.
     */
    private void showLoadError(boolean checkValue, int errorCode, String description) {
        this.errorTips.setVisibility(View.VISIBLE);
        //标记加载失败
        this.hasLoadError = true;
        if (this.showFullLayout != null) {
            this.showFullLayout.setVisibility(View.GONE);
        }
        String url = "";
        // Falls back to an empty string when there is no WebView or it has no URL yet, so the
        // report and the log never receive null.
        if (this.webView != null && !TextUtils.isEmpty(this.webView.getUrl())) {
            url = this.webView.getUrl();
        }
        Logger2.info(TAG, "webview加载失败上报：errorCode:" + errorCode + "---errorMsg:" + description + "---url：" + url);
        IndexBeanFactory.getExposureManager().reportError(errorCode + "", description, url);
        if (this.errorLayout2 != null) {
            this.errorLayout2.setVisibility(View.VISIBLE);
        }
        if (errorImage != null) {
            errorImage.setBackground(checkValue ? this.activity.getDrawable(R.drawable.second_weather_ic_wifi)
                    : this.activity.getDrawable(R.drawable.second_weather_ic_load_faild));
        }
        if (errorText != null) {
            // Outside a Chinese locale, any code other than Integer.MAX_VALUE appends a new line
            // with "currentUrl, code", so error -2 gives the message followed by "<url>, -2".
            StringBuilder errorMessage = new StringBuilder(checkValue ?
                    getResources().getString(R.string.network_connection_error)
                    : getResources().getString(R.string.web_page_unresponsive_can_not_load));
            if (!DeviceEnv.isChineseLocale && errorCode != Integer.MAX_VALUE) {
                errorMessage.append(System.lineSeparator());
                errorMessage.append(this.currentUrl).append(", ").append(errorCode);
            }
            errorText.setText(errorMessage);
        }

        // sunrise_sunset pages use the horizontal button and holder and every other type uses the
        // vertical ones; the opposite holder is always hidden.
        if (TextUtils.equals(this.webType, "sunrise_sunset")) {
            if (settingButtonHor != null) {
                settingButtonHor.setVisibility(checkValue ? View.VISIBLE : View.GONE);
            }
        } else {
            if (settingButtonVer != null) {
                settingButtonVer.setVisibility(checkValue ? View.VISIBLE : View.GONE);
            }
        }

        if (TextUtils.equals(this.webType, "sunrise_sunset")) {
            verticalSettingsHolder.setVisibility(GONE);
            if (checkValue) {
                horizontalSettingsHolder.setVisibility(VISIBLE);
            } else {
                horizontalSettingsHolder.setVisibility(GONE);
            }
        } else {
            horizontalSettingsHolder.setVisibility(GONE);
            if (checkValue) {
                verticalSettingsHolder.setVisibility(VISIBLE);
            } else {
                verticalSettingsHolder.setVisibility(GONE);
            }
        }
        // In display type 2 the error state resizes the card to targetHeight, which defaults to
        // 340dp and can be changed with setTargetHeight.
        if (this.errorLayout == 2 && this.heightListener != null) {
            this.heightListener.onValue(this.targetHeight);
        }
    }

    //判断是否是hf地图地址
    private static boolean isHfMapUrl(String src) {
        String src2 = AppUtils.getUrlHost(src);
        if (TextUtils.isEmpty(src2)) {
            return false;
        }
        return (TextUtils.equals(src2, AppContextHolder.getAppContext().getString(R.string.hf_map_test_host)) || TextUtils.equals(src2, AppContextHolder.getAppContext().getString(R.string.hf_map_host)));
    }

    //判断是否是zm地图地址
    private static boolean isZmMapUrl(String src) {
        String src2 = AppUtils.getUrlHost(src);
        if (TextUtils.isEmpty(src2)) {
            return false;
        }
        return (TextUtils.equals(src2, AppContextHolder.getAppContext().getString(R.string.zm_map_test_host))
                || TextUtils.equals(src2, AppContextHolder.getAppContext().getString(R.string.zm_map_host))
                || TextUtils.equals(src2, AppContextHolder.getAppContext().getString(R.string.zm_news_test_host))
                || TextUtils.equals(src2, AppContextHolder.getAppContext().getString(R.string.zm_news_host))
                || src2.contains(AppContextHolder.getAppContext().getString(R.string.zm_host_main)));
    }

    /**
     * Returns the city code field directly, or null for a null city; the catch only logs.
     */
    private static String getVendorCityCode(CityInfo value) {
        try {
            if (value != null) {
                return value.mCityCode;
            }
        } catch (Exception e) {
            Logger2.error(TAG, "cityInfo获取cityCode异常");
        }
        return null;
    }

    //设置触摸拦截
    public final void setInterceptTouch(boolean value) {
        if (value) {
            this.pendingFlag = value;
        } else {
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
    }

    public final int getNavigationBarHeight() {
        return this.navigationBarHeight;
    }

    /**
     * 初始化卡片信息
     *
     * @param navBarHeight   navBarHeight
     * @param activity       activity
     * @param errorLayout    errorLayout
     * @param scale          scale
     * @param fullScreenMode fullScreenMode
     * @param url            url
     * @param lastRefreshTime   lastRefreshTime
     * @param sourceTag      sourceTag
     * @param isLocationCity isLocationCity
     * @param webType        webType
     * @param cityInfo       cityInfo
     * @param sourceId       sourceId
     * @param cardInfo       cardInfo
     * @return 是否初始化成功
     */
    public final boolean bindCard(int navBarHeight, FragmentActivity activity, int errorLayout, float scale, boolean fullScreenMode, String url, Long lastRefreshTime, String sourceTag, boolean isLocationCity, String webType, CityInfo cityInfo, String sourceId, WeatherCallback4 cardInfo) {
        //设备加密存储上下文时直接返回
        if (WeatherUtils2.getDeviceProtectedContext(getContext().getApplicationContext()).isDeviceProtectedStorage()) {
            // Returns before any field is written, so on this path webView is not created and the
            // caller should not go on to resolveUrl.
            return false;
        }
        //根据屏幕高度、导航栏高度调整webview容器高度
        this.navigationBarHeight = navBarHeight;
        Logger2.info(TAG, "屏幕高度测量调整-" + "topBottomMargin:" + topBottomMargin);
        Logger2.info(TAG, "屏幕高度测量调整-" + "导航栏高度:" + this.navigationBarHeight);
        // Example: a 2400 screen with toolbar 150, tab area 120 and status bar 80 gives a
        // topHeight of 350, and a 100 navigation bar then leaves a maxItemHeight of 1950.
        topHeight = WeatherUtils2.toolbarHeight + WeatherUtils2.tabAreaHeight + WeatherUtils2.statusBarHeight;
        //maxItemHeight：最大允许高度
        maxItemHeight = screenHeight - topHeight - this.navigationBarHeight;
        Logger2.info(TAG, "屏幕高度测量调整:" + "----mScreenHeight:" + screenHeight + "----mTopHeight:" + topHeight + "----mNavigationBarHeight:" + this.navigationBarHeight + "-----mItemMaxHeight:" + maxItemHeight);
        // These values feed the later resolveUrl, error and height logic, so a rebind overwrites
        // them all.
        this.sourceId = sourceId;
        this.isLocationCity = isLocationCity;
        this.sourceTag = sourceTag;
        this.activity = activity;
        this.errorLayout = errorLayout;
        this.fullScreenMode = fullScreenMode;
        this.webType = webType;
        this.cardInfo = cardInfo;
        // A null city, or a location city with no stored row, leaves the coordinates from an
        // earlier bind in place.
        if (cityInfo != null) {
            //定位城市
            if (cityInfo.isLocationCity()) {
                //查询库中的城市信息
                BaseInfo baseInfo = WeatherDataManager.getInstance(AppContextHolder.getAppContext()).queryLocationCityInfo();
                if (baseInfo != null) {
                    this.cityLat = baseInfo.mCityLat;
                    this.cityLon = baseInfo.mCityLon;
                }
            } else {
                this.cityLat = cityInfo.mCityLat;
                this.cityLon = cityInfo.mCityLon;
            }
        }

        //缩放比例
        if (this.errorLayout == 1) {
            // Scale is updated only for display type 1, and a value of 0 or below falls back to
            // 1.0; type 3 passes its scale argument straight to its runnable instead.
            if (scale > 0) {
                this.scale = scale;
            } else {
                this.scale = 1.0f;
            }
        }
        this.appContext = WeatherUtils2.getDeviceProtectedContext(getContext().getApplicationContext());
        // A new WebView is created on the application context (its device-protected storage context
        // while the device is locked) on every bind, not on the activity.
        this.webView = new WebView(this.appContext);
        //透明背景
        this.webView.setBackgroundColor(Color.TRANSPARENT);
        //隐藏滚动条
        this.webView.setHorizontalScrollBarEnabled(false);
        // Together with the transparent background, this lets the page blend into the card without
        // scroll bars.
        this.webView.setVerticalScrollBarEnabled(false);
        //默认缓存策略
        this.webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        //开启JavaScript
        this.webView.getSettings().setJavaScriptEnabled(true);

        //flower类型注入JS接口
        if (TextUtils.equals(this.webType, "flower")) {
            // Only flower pages get this bridge: page JavaScript can reach a
            // WeatherWebViewRefresher for this view under the name weatherWebViewInterface.
            this.webView.addJavascriptInterface(new WeatherWebViewRefresher(this), "weatherWebViewInterface");
        }
        //用于处理网页加载的各个环节（如页面开始加载、加载完成、加载错误等）
        this.webView.setWebViewClient(this.webViewClient);
        //设置WebChromeClient
        this.webView.setWebChromeClient(this.chromeClient);
        //允许加载图片
        this.webView.getSettings().setBlockNetworkImage(false);
        //禁止JS自动打开窗口
        this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
        //混合内容模式:禁止https页面加载http内容
        this.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        // Zoom, its built-in controls and the wide viewport are all off, so the page renders at
        // the WebView's own width.
        this.webView.getSettings().setSupportZoom(false);
        this.webView.getSettings().setBuiltInZoomControls(false);
        this.webView.getSettings().setDisplayZoomControls(false);
        this.webView.getSettings().setUseWideViewPort(false);
        // TEXT_AUTOSIZING lets WebView enlarge text on its own.
        this.webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        //不缩放显示
        this.webView.getSettings().setLoadWithOverviewMode(false);
        //禁止访问本地文件
        this.webView.getSettings().setAllowFileAccess(false);
        // Content-provider URLs are blocked along with file access.
        this.webView.getSettings().setAllowContentAccess(false);
        //禁用地理位置访问
        this.webView.getSettings().setGeolocationEnabled(false);
        // DOM storage stays enabled so pages can use localStorage and sessionStorage.
        this.webView.getSettings().setDomStorageEnabled(true);
        // The page is hidden from accessibility services.
        this.webView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

        // Type 0 fills its holder: transparent, square corners, no card margins and a holder
        // height of MATCH_PARENT.
        if (this.errorLayout == 0) {
            setProgressVisible(true);
            this.cardView.setCardBackgroundColor(ContextCompat.getColor(this.appContext, R.color.transparent_color));
            this.rectangleStyle.setVisibility(View.VISIBLE);
            this.expandableStyle.setVisibility(View.GONE);
            this.showFullLayout.setVisibility(View.GONE);
            this.cardView.setRadius(0.0f);
            // The cast assumes the card's parent is a ConstraintLayout; any other parent throws
            // ClassCastException here.
            ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.cardView.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            this.cardView.setLayoutParams(layoutParams);

            // This cast in turn assumes a FrameLayout parent for the holder.
            FrameLayout.LayoutParams l = (FrameLayout.LayoutParams) this.webViewHolder.getLayoutParams();
            l.height = ViewGroup.LayoutParams.MATCH_PARENT;
            this.webViewHolder.setLayoutParams(l);

            // The load is queued with post instead of run inline; onDetachedFromWindow clears this
            // holder's handler, so a pending load is dropped when the view detaches first.
            this.webViewHolder.post(new FullScreenLoadRunnable(this, url, cityInfo, lastRefreshTime));
        } else if (this.errorLayout == 1) {
            Logger2.info(TAG, "屏幕高度测量调整-initWebView-----:" + "----mScreenHeight:" + screenHeight + "----mTopHeight:" + topHeight + "----mNavigationBarHeight:" + this.navigationBarHeight + "-----mItemMaxHeight:" + maxItemHeight);
            // Rain maps and hf-hosted typhoon maps get a transparent card and no spinner; every
            // other type-1 page gets the 8% white card and shows progress.
            if (TextUtils.equals(this.webType, "rainMap")
                    || (TextUtils.equals(this.webType, "typhoon")
                    && !TextUtils.isEmpty(url) && isHfMapUrl(url))) {
                this.cardView.setCardBackgroundColor(ContextCompat.getColor(this.appContext, R.color.transparent_color));
            } else {
                this.cardView.setCardBackgroundColor(ContextCompat.getColor(this.appContext, R.color.white_8_percent_color));
                setProgressVisible(true);
            }

            this.rectangleStyle.setVisibility(View.VISIBLE);
            this.expandableStyle.setVisibility(View.GONE);
            this.showFullLayout.setVisibility(View.GONE);
            this.cardView.setRadius(AppUtils.getDimension(R.dimen.dimen_16dp));
            // Margins on the error container's params are set below but only the card's params are
            // applied here; the error container's params go to the runnable.
            ConstraintLayout.LayoutParams l = (ConstraintLayout.LayoutParams) this.errorLayout2.getLayoutParams();
            ViewGroup.MarginLayoutParams l2 = (ConstraintLayout.LayoutParams) this.cardView.getLayoutParams();
            // sunrise_sunset gets 12dp on every side of both the card and the error container;
            // other pages get zero margins.
            if (TextUtils.equals(this.webType, "sunrise_sunset")) {
                l2.topMargin = (int) AppUtils.getDimension(R.dimen.dimen_12dp);
                l2.bottomMargin = (int) AppUtils.getDimension(R.dimen.dimen_12dp);
                l2.rightMargin = (int) AppUtils.getDimension(R.dimen.dimen_12dp);
                l2.leftMargin = (int) AppUtils.getDimension(R.dimen.dimen_12dp);

                this.cardView.setLayoutParams(l2);

                l.topMargin = (int) AppUtils.getDimension(R.dimen.dimen_12dp);
                l.bottomMargin = (int) AppUtils.getDimension(R.dimen.dimen_12dp);
                l.rightMargin = (int) AppUtils.getDimension(R.dimen.dimen_12dp);
                l.leftMargin = (int) AppUtils.getDimension(R.dimen.dimen_12dp);
            } else {
                l2.topMargin = 0;
                l2.bottomMargin = 0;
                l2.rightMargin = 0;
                l2.leftMargin = 0;
                this.cardView.setLayoutParams(l2);

                l.topMargin = 0;
                l.bottomMargin = 0;
                l.rightMargin = 0;
                l.leftMargin = 0;
            }

            // Runs once the card is queued and receives the error params, URL, city and refresh
            // time.
            this.cardView.post(new TyphoonLoadRunnable(this, l, url, cityInfo, lastRefreshTime));
        } else if (this.errorLayout == 2) {
            // Removes any children left from an earlier bind before the holder is reused.
            if (webHolder.getChildCount() > 0) {
                this.webHolder.removeAllViews();
            }
            ViewGroup.LayoutParams ctl = this.holderLayout.getLayoutParams();
            ctl.height = ViewGroup.LayoutParams.MATCH_PARENT;
            this.holderLayout.setLayoutParams(ctl);
            setProgressVisible(true);
            this.holderLayout.post(new PaddedWidthRunnable(this, url, cityInfo, lastRefreshTime));
        } else if (this.errorLayout == 3) {
            // Type 3 uses a 20dp corner radius and passes the raw scale argument, not this.scale,
            // to its runnable.
            setProgressVisible(true);
            this.rectangleStyle.setVisibility(View.VISIBLE);
            this.expandableStyle.setVisibility(View.GONE);
            this.showFullLayout.setVisibility(View.GONE);
            this.cardView.setRadius(AppUtils.getDimension(R.dimen.dimen_20dp));
            ConstraintLayout.LayoutParams l = (ConstraintLayout.LayoutParams) this.errorLayout2.getLayoutParams();
            ConstraintLayout.LayoutParams l2 = (ConstraintLayout.LayoutParams) this.cardView.getLayoutParams();

            this.cardView.post(new AspectRatioRunnable(this, scale, l, url, cityInfo, lastRefreshTime));
        }
        // Every successful bind gives the shared device-state listener a new refresher built on
        // this view.
        DeviceStateListener.getInstance(this.activity.getApplicationContext()).setReporter(new WeatherWebViewRefresher(this));
        return true;
    }

    /**
     * Accepts only the first positive value, so later calls are ignored: 300 with a 40 margin is
     * stored as 340 and triggers one updateLayoutHeight(true).
     */
    public final void setWebViewHeight(int value) {
        if (value > 0 && this.webViewHeight == 0) {
            this.webViewHeight = value + topBottomMargin;
            updateLayoutHeight(true);
        }
    }

    /**
     * Requires a prior successful bindCard, because webView and activity are used without checks
     * further down. A null or empty URL skips all vendor handling. Display types 0 and 3 load the
     * URL unchanged and leave bigUrl and smallUrl as they were.
     */
    public final void resolveUrl(String url, CityInfo cityInfo, WeatherCallback4 callBack) {
        //分别处理各厂家h5动态参数
        if (!TextUtils.isEmpty(url)) {
            if (this.errorLayout == 1) {
                Logger2.info(TAG, "开始处理_url:" + url);
                // The hf vendor gets two parameter sets from the same base URL: params for the
                // card (rectangle) and paramsB for full screen (fullScreen). Which partner value
                // goes into both depends on Preconditions.isChinaAds().
                if (isHfMapUrl(url)) {
                    //hf地图
                    String partner;
                    if (Preconditions.isChinaAds()) {
                        partner = "your_partner_id_1";
                    } else {
                        partner = "your_partner_id_2";
                    }
                    HashMap<String, String> params = new HashMap<>();
                    HashMap<String, String> paramsB = new HashMap<>();

                    // A non-empty vendor city code becomes both id and cpoikey in both maps.
                    if (cityInfo != null) {
                        String cityCode = getVendorCityCode(cityInfo);
                        if (!TextUtils.isEmpty(cityCode)) {
                            paramsB.put("id", cityCode);
                            paramsB.put("cpoikey", cityCode);
                            params.put("id", cityCode);
                            params.put("cpoikey", cityCode);
                        }
                    }

                    Logger2.info(TAG, "定位城市：lon:" + this.cityLon + "----lat:" + this.cityLat);
                    // For a location city, id and cpoikey are overwritten with empty strings even
                    // if a code was added above, and the position travels as a geohash in "z"
                    // instead.
                    if (this.isLocationCity) {
                        //定位城市：id、cpoikey传空串，改用经纬度geoHash
                        paramsB.put("id", "");
                        paramsB.put("cpoikey", "");
                        params.put("id", "");
                        params.put("cpoikey", "");
                        if (!TextUtils.isEmpty(cityLon) && !TextUtils.isEmpty(cityLat)) {
                            Double lat2 = null;
                            Double lng2 = null;
                            try {
                                lat2 = Double.parseDouble(cityLat);
                                lng2 = Double.parseDouble(cityLon);
                            } catch (Exception e) {
                                // If either coordinate fails to parse, both are nulled, so no "z"
                                // parameter is added.
                                CommonHelper.logExceptionMessage(e, new StringBuilder("double转换异常："), TAG);
                                lat2 = null;
                                lng2 = null;
                            }
                            if (lat2 != null && lng2 != null) {
                                //生成geoHash
                                String geoHash = GeoHash.encode(lat2, lng2);
                                if (!TextUtils.isEmpty(geoHash)) {
                                    paramsB.put("z", geoHash);
                                    params.put("z", geoHash);
                                }
                            }
                        }
                    }
                    params.put("partner", partner);
                    params.put("pure", "true");
                    params.put("nav", "0");
                    params.put("background", "false");

                    paramsB.put("partner", partner);
                    paramsB.put("pure", "true");
                    paramsB.put("nav", "0");
                    paramsB.put("background", "false");
                    // tabShow=0 goes to both maps; only showStyle differs between them.
                    params.put("tabShow", "0");
                    paramsB.put("tabShow", "0");
                    params.put("showStyle", "rectangle");
                    paramsB.put("showStyle", "fullScreen");
                    //rainMap类型拼接mapType=rain
                    if (!TextUtils.isEmpty(this.webType) && TextUtils.equals(this.webType, "rainMap")) {
                        params.put("mapType", "rain");
                        paramsB.put("mapType", "rain");
                    }
                    // Example for a non-location city with code C: the card URL gets id=C,
                    // cpoikey=C, partner, pure=true, nav=0, background=false, tabShow=0 and
                    // showStyle=rectangle, plus mapType=rain on rain maps.
                    this.bigUrl = AppUtils.cleanAddUrlParam(url, paramsB);
                    url = AppUtils.cleanAddUrlParam(url, params);
                    this.smallUrl = url;
                } else if (isZmMapUrl(url)) {
                    //zm地图
                    HashMap<String, String> paramsF = new HashMap<>();
                    HashMap<String, String> paramsG = new HashMap<>();
                    paramsF.put("tabShow", "0");
                    paramsG.put("tabShow", "0");
                    if (this.isLocationCity) {
                        if (!TextUtils.isEmpty(cityLat) && !TextUtils.isEmpty(cityLon)) {
                            String value = cityLon + "," + cityLat;
                            paramsF.put("lnglat", value);
                            paramsG.put("lnglat", value);
                        }
                    } else {
                        //链接中没有cityId时拼接经纬度
                        Uri uri = Uri.parse(url);
                        String valueCityId = null;
                        try {
                            valueCityId = uri.getQueryParameter("cityId");
                        } catch (Exception e) {
                            Logger2.error(TAG, "valueCityId解析异常");
                        }
                        if (TextUtils.isEmpty(valueCityId) && !TextUtils.isEmpty(cityLat) && !TextUtils.isEmpty(cityLon)) {
                            String value = cityLon + "," + cityLat;
                            paramsF.put("lnglat", value);
                            paramsG.put("lnglat", value);
                        }
                    }
                    paramsF.put("showStyle", "rectangle");
                    paramsG.put("showStyle", "fullScreen");
                    this.bigUrl = AppUtils.cleanAddUrlParam(url, paramsG);
                    url = AppUtils.cleanAddUrlParam(url, paramsF);
                    this.smallUrl = url;
                } else {
                    // The mj vendor is recognised by an exact match against its test or production
                    // host.
                    String host = AppUtils.getUrlHost(url);
                    if (!TextUtils.isEmpty(host)
                            && (TextUtils.equals(host, AppContextHolder.getAppContext().getString(R.string.mj_map_test_host))
                            || TextUtils.equals(host, AppContextHolder.getAppContext().getString(R.string.mj_map_host)))) {
                        //mj地图
                        HashMap<String, String> paramsD = new HashMap<>();
                        HashMap<String, String> paramsE = new HashMap<>();
                        if (this.isLocationCity) {
                            if (!TextUtils.isEmpty(cityLat) && !TextUtils.isEmpty(cityLon)) {
                                // A parse failure resets the latitude to 0, so the check below
                                // skips it; "lonlat" is added only when both values parse to
                                // positive numbers.
                                double lat = 0.0;
                                double lon = 0.0;
                                try {
                                    lat = Double.parseDouble(cityLat);
                                    lon = Double.parseDouble(cityLon);
                                } catch (Exception e) {
                                    lat = 0.0;
                                }
                                if (lat > 0 && lon > 0) {
                                    // createGpsLocation takes longitude first, and the parameter
                                    // is written as longitude,latitude.
                                    Location location = WeatherUtils.createGpsLocation(lon, lat);
                                    paramsD.put("lonlat", location.getLongitude() + "," + location.getLatitude());
                                    paramsE.put("lonlat", location.getLongitude() + "," + location.getLatitude());
                                }
                            }
                        } else {
                            Uri uri = Uri.parse(url);
                            String valueCityCode = null;
                            try {
                                valueCityCode = uri.getQueryParameter("cityCode");
                            } catch (Exception e) {
                                Logger2.error(TAG, "cityCode解析异常");
                            }
                            //链接中没有cityCode时拼接城市cityCode
                            if (TextUtils.isEmpty(valueCityCode) && !TextUtils.isEmpty(getVendorCityCode(cityInfo))) {
                                paramsD.put("cityCode", getVendorCityCode(cityInfo));
                                paramsE.put("cityCode", getVendorCityCode(cityInfo));
                            }
                        }
                        paramsD.put("showStyle", "rectangle");
                        paramsE.put("showStyle", "fullScreen");
                        this.smallUrl = AppUtils.cleanAddUrlParam(url, paramsD);
                        this.bigUrl = AppUtils.cleanAddUrlParam(url, paramsE);
                        url = this.smallUrl;
                    } else if (AppUtils.isCyMapUrl(url)) {
                        //cy地图
                        HashMap<String, String> paramsH = new HashMap<>();
                        HashMap<String, String> paramsI = new HashMap<>();
                        if (this.isLocationCity) {
                            if (!TextUtils.isEmpty(cityLat) && !TextUtils.isEmpty(cityLon)) {
                                // The transform returns [longitude, latitude]; each is rounded
                                // HALF_UP to three decimals, so 116.40449 becomes 116.404 and
                                // 39.9155 becomes 39.916.
                                double[] bdLonLat = WeatherUtils.transformLocationIfNeeded(AppContextHolder.getAppContext(), Double.parseDouble(cityLon), Double.parseDouble(cityLat));
                                double lonBD = bdLonLat[0];
                                double latBD = bdLonLat[1];

                                double lonBdScaled = BigDecimal.valueOf(lonBD).setScale(3, RoundingMode.HALF_UP).doubleValue();
                                double latBdScaled = BigDecimal.valueOf(latBD).setScale(3, RoundingMode.HALF_UP).doubleValue();

                                paramsH.put("longitude", String.valueOf(lonBdScaled));
                                paramsH.put("latitude", String.valueOf(latBdScaled));

                                paramsI.put("longitude", String.valueOf(lonBdScaled));
                                paramsI.put("latitude", String.valueOf(latBdScaled));
                            }
                        } else {
                            // For a fixed city, citycode is sent only when the city has a code and
                            // its vendor id passes AbstractWeatherParser.isCode10004.
                            if (cityInfo != null && !TextUtils.isEmpty(cityInfo.mCityCode)) {
                                if (AbstractWeatherParser.isCode10004(cityInfo.mVenderId)) {
                                    paramsH.put("citycode", cityInfo.mCityCode);
                                    paramsI.put("citycode", cityInfo.mCityCode);
                                }
                            }
                        }
                        paramsH.put("showStyle", "rectangle");
                        paramsI.put("showStyle", "fullScreen");
                        this.smallUrl = AppUtils.cleanAddUrlParam(url, paramsH);
                        this.bigUrl = AppUtils.cleanAddUrlParam(url, paramsI);
                        url = this.smallUrl;
                    } else {
                        // Unknown hosts load as given, with the card and full-screen URLs
                        // identical.
                        Logger2.info(TAG, "开始处理_url:" + "未匹配到供应商，直接使用原链接加载:" + url);
                        this.smallUrl = url;
                        this.bigUrl = url;
                    }
                }
                Logger2.info(TAG, "开始处理_url:" + "smallUrl:" + this.smallUrl);
                Logger2.info(TAG, "开始处理_url:" + "mBigUrl:" + this.bigUrl);

            } else if (this.errorLayout == 2) {
                // In type 2, background=false is added whenever webType is non-empty. News pages
                // on the hf host also get nav=0, pure=true and showAll=true, and news pages on the
                // zm host get showStyle=fullScreen.
                HashMap<String, String> params = new HashMap<>();
                if (!TextUtils.isEmpty(this.webType)) {
                    //news类型区分hf地址和zm地址
                    if (TextUtils.equals(this.webType, "news")) {
                        if (isHfMapUrl(url)) {
                            params.put("nav", "0");
                            params.put("pure", "true");
                            params.put("background", "false");
                            params.put("showAll", "true");
                        } else if (isZmMapUrl(url)) {
                            params.put("showStyle", "fullScreen");
                        }
                    }
                    params.put("background", "false");
                }
                url = AppUtils.cleanAddUrlParam(url, params);
            }
        }
        Logger2.info(TAG, "供应商地图加载url:" + url);
        // This is the URL the WebView loads and reloadWebView reuses; it may be null or empty when
        // no URL was passed.
        this.currentUrl = url;
        //源数据
        this.cardInfo = callBack;

        //禁用触感反馈
        webView.setHapticFeedbackEnabled(false);
        //拦截长按
        webView.setOnLongClickListener(new WebViewLongClickBlocker());

        // Gesture handling is installed only for type-1 cards (mode 0) and type-2 flower pages
        // (mode 1).
        if (this.errorLayout == 1) {
            //监听手势
            this.webView.setOnTouchListener(new WebViewTouchListener(this, 0));
        }

        if (this.errorLayout == 2 && TextUtils.equals(this.webType, "flower")) {
            this.webView.setOnTouchListener(new WebViewTouchListener(this, 1));
        }

        this.showFullLayout.setOnClickListener(new WebViewClickListener(this, 0));
        this.showMoreLayout.setOnClickListener(new WebViewClickListener(this, 2));

        // Offline, the error container keeps its current state; online, it is hidden before the
        // load starts. needsReload is raised so the clients treat this as a fresh load.
        if (this.webView != null && this.currentUrl != null) {
            setProgressVisible(true);
            this.webView.setVisibility(View.VISIBLE);
            if (BuildersKt.isNetworkOnline(this.activity.getApplicationContext()) && this.errorLayout2 != null) {
                this.errorLayout2.setVisibility(View.GONE);
            }
            this.needsReload = true;
            Logger2.info(TAG, "实际加载地址reloadWebViewUrl:" + this.currentUrl);
            this.webView.loadUrl(this.currentUrl);
        }
    }

    /**
     * Acts only when the "show more" control is visible. It turns full-screen mode off until the
     * next bind and recomputes the heights without reporting the overflowing case or touching the
     * arrow.
     */
    public final void collapseCard() {
        if (this.showMoreLayout.getVisibility() == View.VISIBLE) {
            this.fullScreenMode = false;
            updateLayoutHeight(false);
        }
    }

    public final void setExpandListener(StringCallback value) {
        this.expandListener = value;
    }

    public final void setDataListener(SubscribeTask value) {
        this.dataListener = value;
    }

    public final void setCurrentUrl(String value) {
        this.currentUrl = value;
    }

    /**
     * Must be set before dynamic height is applied or setWebViewHeight is called, because
     * updateLayoutHeight calls it without a null check.
     */
    public final void setHeightListener(IntValueListener valueListener) {
        this.heightListener = valueListener;
    }

    @Override
    protected final void onDetachedFromWindow() {
        // removeCallbacksAndMessages(null) drops everything queued on each handler, including the
        // bind runnables posted to the card and the holder; a view with no handler is skipped.
        super.onDetachedFromWindow();
        //清除runnable
        if (this.cardView != null && this.cardView.getHandler() != null) {
            this.cardView.getHandler().removeCallbacksAndMessages(null);
        }

        if (this.webViewHolder != null && this.webViewHolder.getHandler() != null) {
            this.webViewHolder.getHandler().removeCallbacksAndMessages(null);
        }
    }

    // Accessors for the page's listeners and runnables, which live outside this class.

    static Activity getActivity(WeatherWebView view) {
        return view.activity;
    }

    static Context getAppContext(WeatherWebView view) {
        return view.appContext;
    }

    static String getBigUrl(WeatherWebView view) {
        return view.bigUrl;
    }

    static WeatherCallback4 getCardInfo(WeatherWebView view) {
        return view.cardInfo;
    }

    static HwCardView getCardView(WeatherWebView view) {
        return view.cardView;
    }

    static String getCurrentUrl(WeatherWebView view) {
        return view.currentUrl;
    }

    static SubscribeTask getDataListener(WeatherWebView view) {
        return view.dataListener;
    }

    static int getDisplayHeight(WeatherWebView view) {
        return view.displayHeight;
    }

    /**
     * Exposes the display type stored in the errorLayout field (0 to 3).
     */
    static int getDisplayType(WeatherWebView view) {
        return view.errorLayout;
    }

    /**
     * Returns the error overlay view, not the display type.
     */
    static RelativeLayout getErrorLayout(WeatherWebView view) {
        return view.errorLayout2;
    }

    static StringCallback getExpandListener(WeatherWebView view) {
        return view.expandListener;
    }

    static LinearLayout getExpandableStyle(WeatherWebView view) {
        return view.expandableStyle;
    }

    static int getExpandedHeight(WeatherWebView view) {
        return view.expandedHeight;
    }

    static IntValueListener getHeightListener(WeatherWebView view) {
        return view.heightListener;
    }

    static ConstraintLayout getHolderLayout(WeatherWebView view) {
        return view.holderLayout;
    }

    static Long getLastRefreshTime(WeatherWebView view) {
        return view.lastRefreshTime;
    }

    static int getMaxItemHeight(WeatherWebView view) {
        return view.maxItemHeight;
    }

    /**
     * Reflects only setInterceptTouch(true); false does not reset it.
     */
    static boolean getPendingFlag(WeatherWebView view) {
        return view.pendingFlag;
    }

    static ConstraintLayout getRectangleStyle(WeatherWebView view) {
        return view.rectangleStyle;
    }

    static float getScale(WeatherWebView view) {
        return view.scale;
    }

    static RelativeLayout getShowFullLayout(WeatherWebView view) {
        return view.showFullLayout;
    }

    static com.hihonor.uikit.phone.hwimageview.widget.HwImageView getShowMoreIcon(WeatherWebView view) {
        return view.showMoreIcon;
    }

    static LinearLayout getShowMoreLayout(WeatherWebView view) {
        return view.showMoreLayout;
    }

    static HwTextView getShowMoreText(WeatherWebView view) {
        return view.showMoreText;
    }

    static String getSourceId(WeatherWebView view) {
        return view.sourceId;
    }

    static String getSourceTag(WeatherWebView view) {
        return view.sourceTag;
    }

    static LinearLayout getWebHolder(WeatherWebView view) {
        return view.webHolder;
    }

    static String getWebType(WeatherWebView view) {
        return view.webType;
    }

    static WebView getWebView(WeatherWebView view) {
        return view.webView;
    }

    static RelativeLayout getWebViewHolder(WeatherWebView view) {
        return view.webViewHolder;
    }

    static boolean isExpanded(WeatherWebView view) {
        return view.isExpanded;
    }

    static boolean isFullScreenMode(WeatherWebView view) {
        return view.fullScreenMode;
    }

    static boolean isLoadFailed(WeatherWebView view) {
        return view.loadFailed;
    }

    static boolean needsReload(WeatherWebView view) {
        return view.needsReload;
    }

    static void setContentHeight(WeatherWebView view, int value) {
        view.contentHeight = value;
    }

    static void setDynamicHeight(WeatherWebView view, boolean value) {
        view.dynamicHeight = value;
    }

    /**
     * Writes the same dynamicHeight flag that setDynamicHeight writes.
     */
    static void setDynamicHeightApplied(WeatherWebView view, boolean value) {
        view.dynamicHeight = value;
    }

    static void setExpanded(WeatherWebView view, boolean value) {
        view.isExpanded = value;
    }

    static void setExtraHeight(WeatherWebView view, int value) {
        view.extraHeight = value;
    }

    static void setLastRefreshTime(WeatherWebView view, Long value) {
        view.lastRefreshTime = value;
    }

    static void setLoadFailed(WeatherWebView view, boolean value) {
        view.loadFailed = value;
    }

    static void setTargetHeight(WeatherWebView view, int value) {
        view.targetHeight = value;
    }

    static void markNeedsReload(WeatherWebView view) {
        view.needsReload = true;
    }

    /**
     * Hides the spinner through the same null-guarded path used during binding.
     */
    static void hideProgressBar(WeatherWebView view) {
        view.setProgressVisible(false);
    }

    /**
     * Does nothing while dynamicHeight is false; otherwise recomputes the heights and updates the
     * "show more" UI.
     */
    static void applyDynamicHeight(WeatherWebView view) {
        view.updateLayoutHeight(true);
    }

    /**
     * The view argument is ignored; only the URL's host decides the result.
     */
    static boolean isHfMapUrlStatic(WeatherWebView view, String url) {
        return isHfMapUrl(url);
    }

    /**
     * Lets the click and device-state helpers retry the current URL with the same online and
     * offline handling.
     */
    static void reloadWebView(WeatherWebView view) {
        view.reloadWebView();
    }

    /**
     * Passes the client's error straight to the instance method, where checkValue picks between
     * the network and the unresponsive-page display.
     */
    static void showLoadError(WeatherWebView view, boolean checkValue, int errorCode, String description) {
        view.showLoadError(checkValue, errorCode, description);
    }
}
