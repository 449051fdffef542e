/*
 * Shows one web page full screen in a WebView that is built in code and added to a holder in the
 * inflated layout. The header is either a top bar with the page title and a back arrow, or a title
 * row with a close icon, chosen by the intent's showTopFitBar extra. onCreate reads the link and
 * title extras, binds views in initView, configures the WebView and calls loadWebPage. The custom
 * WebViewClient and WebChromeClient then pass titles and failures back, and showLoadError replaces
 * the WebView with the error layout. Leaving goes through finish plus a delayed message to
 * WebViewExitHandler, which detaches and destroys the WebView.
 */
package com.hihonor.android.totemweather;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowInsets;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hihonor.android.totemweather.receiver.DeviceStateListener;
import com.hihonor.android.totemweather.secondpage.activity.BaseFragmentActivity;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.lang.ref.WeakReference;

public class WeatherInfoFullWebViewActivity extends BaseFragmentActivity {
    public static final int DEFAULT_FLAG = 0;

    /**
     * Created with the activity and attached in onCreate; its only job is to route page titles to
     * the visible title view.
     */
    private final WebChromeClient chromeClient = new WeatherWebChromeClient();

    /**
     * Set true by onPageFinished; within this class only setPageLoaded changes it otherwise.
     */
    private boolean pageLoaded = false;

    /**
     * Receives the delayed exit message sent after finish; it holds the activity through a weak
     * reference, so a pending message does not keep the activity reachable.
     */
    private Handler handler = new WebViewExitHandler(this);

    /**
     * Stays null when onCreate gets a device protected storage context, and WebViewExitHandler
     * sets it back to null; the methods that use it check for null first.
     */
    private WebView webView;

    /**
     * URL to show, taken from the mobileLink extra or setUrl; loadWebPage does nothing while it is
     * null or empty.
     */
    private String mobileLink;

    private RelativeLayout errorLayout;

    private HwTextView errorText;

    private com.hihonor.uikit.hwimageview.widget.HwImageView errorImage;

    private HwButton settingButton;

    private HwButton refreshButton;

    private View backgroundView;

    private HwTextView titleText;

    private HwImageView closeButtonImage;

    private LinearLayout topFitBar;

    /**
     * Raised by onConfigurationChanged and lowered only through clearConfigChanged.
     */
    private boolean configChanged = false;

    /**
     * Starts true, is set true again by each loadWebPage call, and is cleared by onPageFinished.
     */
    private boolean loadPending = true;

    /**
     * From the showTopFitBar extra, default false; true shows topFitBar and hides the title row
     * and background view, false does the reverse.
     */
    private boolean showTopFitBar;

    /**
     * Holds the blur bitmap taken from CityListUtils; onPageFinished and hideWebViewImage hide it.
     */
    private ImageView webViewImage;

    private LinearLayout fitHolder;

    private HwImageView fitBackImage;

    private HwTextView fitTitleText;

    private RelativeLayout webViewHolder;

    private View contentView;

    /**
     * When non-empty it stays in titleText and page titles are not written there; the fit bar
     * title ignores it.
     */
    private String staticTitle;

    private LinearLayout titleHolder;

    /**
     * Attached to the whole error layout, so a tap anywhere on it retries the load.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            loadWebPage();
        }
    };

    /**
     * The error layout and buttons are hidden and the WebView revealed only when the network is
     * online. Offline, loadUrl is still called with the error views left in place, and the client
     * callbacks decide what shows next. loadPending is raised before loading so it covers the
     * whole request.
     */
    private void loadWebPage() {
        if (webView != null && !TextUtils.isEmpty(this.mobileLink)) {
            if (BuildersKt.isNetworkOnline(getApplicationContext())) {
                View view = this.errorLayout;
                if (view != null) {
                    view.setVisibility(8);
                }
                View view2 = this.settingButton;
                if (view2 != null) {
                    view2.setVisibility(8);
                }
                View view3 = this.refreshButton;
                if (view3 != null) {
                    view3.setVisibility(8);
                }
                this.webView.setVisibility(0);
            }
            this.loadPending = true;
            this.webView.loadUrl(this.mobileLink);
        }
    }

    private WebViewClient webViewClient = new WeatherWebViewClient();

    /**
     * Turns WebView load outcomes into title updates and calls to showLoadError; only main-frame
     * failures are reported, so a failed image or script leaves the page visible.
     */
    private class WeatherWebViewClient extends WebViewClient {
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            if (request != null && request.isForMainFrame() && errorResponse != null) {
                showLoadError(WeatherInfoFullWebViewActivity.this, false, errorResponse.getStatusCode(),
                        errorResponse.getReasonPhrase());
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // WebView can call this after an error callback as well, so these two flags mean that
            // a load ended, not that it succeeded.
            WeatherInfoFullWebViewActivity.this.loadPending = false;
            WeatherInfoFullWebViewActivity.this.pageLoaded = true;
            if (WeatherInfoFullWebViewActivity.this.showTopFitBar) {
                WeatherInfoFullWebViewActivity.this.fitTitleText.setText(view.getTitle());
            } else if (TextUtils.isEmpty(WeatherInfoFullWebViewActivity.this.staticTitle)) {
                WeatherInfoFullWebViewActivity.this.titleText.setText(view.getTitle());
            }
            if (WeatherInfoFullWebViewActivity.this.webViewImage != null) {
                WeatherInfoFullWebViewActivity.this.webViewImage.setVisibility(8);
            }
            // If the device is offline when the load ends, Integer.MAX_VALUE is passed as the code
            // so showLoadError appends no code, and the url goes in place of a message; isNetError
            // is false here, so the settings and refresh buttons stay hidden.
            if (!BuildersKt.isNetworkOnline(WeatherInfoFullWebViewActivity.this.getApplicationContext())) {
                showLoadError(WeatherInfoFullWebViewActivity.this, false, Integer.MAX_VALUE, url);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // isNetError comes from current connectivity, not from the error code: a failure while
            // online shows the unresponsive-page text with both buttons hidden, the same failure
            // offline shows the network text and buttons.
            if (request != null && request.isForMainFrame() && error != null) {
                showLoadError(WeatherInfoFullWebViewActivity.this,
                        !BuildersKt.isNetworkOnline(WeatherInfoFullWebViewActivity.this.getApplicationContext()),
                        error.getErrorCode(),
                        error.getDescription() != null ? error.getDescription().toString() : "");
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The request is always cancelled, so the page never continues past a certificate
            // problem; the error code only chooses how the failure is shown.
            handler.cancel();
            if (error != null) {
                int primaryError = error.getPrimaryError();
                // Codes 2, 3 and 4 get the network-error image, text and buttons; any other code,
                // for example 1, gets the unresponsive-page variant.
                if (primaryError == 2 || primaryError == 3 || primaryError == 4) {
                    showLoadError(WeatherInfoFullWebViewActivity.this, true, primaryError, error.getUrl());
                } else {
                    showLoadError(WeatherInfoFullWebViewActivity.this, false, primaryError, error.getUrl());
                }
            }
        }
    }

    /**
     * Follows the same title rule as onPageFinished: the fit bar always shows the page title, and
     * titleText shows it only when no staticTitle was given.
     */
    private class WeatherWebChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (WeatherInfoFullWebViewActivity.this.showTopFitBar) {
                WeatherInfoFullWebViewActivity.this.fitTitleText.setText(title);
            } else if (TextUtils.isEmpty(WeatherInfoFullWebViewActivity.this.staticTitle)) {
                WeatherInfoFullWebViewActivity.this.titleText.setText(title);
            }
        }
    }

    /**
     * Only stores the link; it takes effect on the next loadWebPage call.
     */
    public final void setUrl(String mUrl) {
        this.mobileLink = mUrl;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only records the change for package code to read through isConfigChanged; nothing is
        // reloaded here.
        this.configChanged = true;

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        UikitModeBuilder uikitModeBuilder = new UikitModeBuilder(this);
        uikitModeBuilder.setListener(UikitModeType.MODE_FULLSCREEN);
        uikitModeBuilder.setCancelable();
        uikitModeBuilder.setCardColor(getColor(R.color.transparent_color));
        uikitModeBuilder.setSecondaryColor(getColor(R.color.transparent_color));
        uikitModeBuilder.setMode(MaskMode.MODE_MASK_LIGHT);
        setMUikitModeCompat(uikitModeBuilder.build());

        super.onCreate(savedInstanceState);
        // Network changes reach this page through the device state listener's reporter, as in
        // WeatherWebViewActivity; a page that shows its error layout is loaded again.
        DeviceStateListener.getInstance(getApplicationContext()).setReporter(new NetworkChangeListener() {
            @Override
            public void onNetworkError() {
                // Losing the network only logs; an error page already shown stays until
                // connectivity returns.
                Logger2.d("WeatherInfoFullWebViewActivity", "onNetworkError: keep error page");
            }

            @Override
            public void onNetworkUnknown() {
                reloadIfErrorShown();
            }

            @Override
            public void onNetworkValid() {
                reloadIfErrorShown();
            }

            // Reloads only when the error layout is visible, so a working page is not reloaded on
            // every network change.
            private void reloadIfErrorShown() {
                RelativeLayout layout = getErrorLayout(WeatherInfoFullWebViewActivity.this);
                if (layout != null && layout.getVisibility() == View.VISIBLE) {
                    reloadPage(WeatherInfoFullWebViewActivity.this);
                }
            }
        });
        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras leave showTopFitBar false and the link and title null.
            this.showTopFitBar = intent.getBooleanExtra("showTopFitBar", false);
            this.mobileLink = intent.getStringExtra("mobileLink");
            this.staticTitle = intent.getStringExtra("staticTitle");
        }
        try {
            View inflate = LayoutInflater.from(this)
                    .inflate(R.layout.activity_weather_full_info_layout, null);
            this.contentView = inflate;
            setContentView(inflate);

            try {
                // The listener returns the insets unchanged in place of the view's default
                // handling; a failure to set it is ignored.
                contentView.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                    @Override
                    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                        return insets;
                    }
                });
            } catch (Exception e) {

            }
            initView();

        } catch (Exception e) {
            ExceptionLogger.appendMessageAndLog(e, new StringBuilder("initView Error : "),
                    "WeatherInfoFullWebViewActivity");
        }
        // The status bar height becomes the top margin of both the fit holder and the title row,
        // so whichever header is shown starts below the status bar.
        int statusHeight = AppUtils.getStatusBarHeight(this);
        if (showTopFitBar) {
            backgroundView.setVisibility(View.GONE);
            topFitBar.setVisibility(View.VISIBLE);
            titleHolder.setVisibility(View.GONE);
        } else {
            backgroundView.setVisibility(View.VISIBLE);
            titleHolder.setVisibility(View.VISIBLE);
            topFitBar.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(staticTitle)) {
                titleText.setText(staticTitle);
            }
        }

        // The casts assume fitHolder sits in a LinearLayout and titleHolder in a ConstraintLayout
        // in the inflated layout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) fitHolder.getLayoutParams();
        layoutParams.topMargin = statusHeight;
        fitHolder.setLayoutParams(layoutParams);

        ConstraintLayout.LayoutParams titleParam = (ConstraintLayout.LayoutParams) titleHolder.getLayoutParams();
        titleParam.topMargin = statusHeight;
        titleHolder.setLayoutParams(titleParam);
        topFitBar.setVisibility(showTopFitBar ? View.VISIBLE : View.GONE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The WebView is built on the context from WeatherUtils2; when that context is device
        // protected storage none is created, webView stays null and the loadWebPage call below has
        // no effect.
        Context context = WeatherUtils2.getDeviceProtectedContext(getApplicationContext());
        if (context.isDeviceProtectedStorage()) {
            Logger2.warn("WeatherInfoFullWebViewActivity",
                    "the context is device protected storage, return");
        } else {
            this.webView = new WebView(context);
            this.webView.setLayoutParams(params);
            // The same card colour goes on the WebView and its holder so the page area and its
            // surround match while loading.
            int colorId = getResources().getColor(R.color.bg_card_custom_white, getTheme());
            this.webView.setBackgroundColor(colorId);
            webViewHolder.setBackgroundColor(colorId);
            this.webViewHolder.addView(this.webView);
            if (this.webView != null) {
                // LOAD_NO_CACHE sends every load, including retries from the error page, to the
                // network.
                this.webView.getSettings().setCacheMode(
                        WebSettings.LOAD_NO_CACHE);
                this.webView.getSettings().setJavaScriptEnabled(true);
                // Exposes this activity to page script under the name
                // WeatherInfoFullWebViewPrivate.
                this.webView.addJavascriptInterface(this, "WeatherInfoFullWebViewPrivate");
                this.webView.requestFocus();
                this.webView.setWebViewClient(this.webViewClient);
                this.webView.setWebChromeClient(this.chromeClient);
                this.webView.getSettings().setBlockNetworkImage(false);
                WebSettings settings = this.webView.getSettings();
                settings.setJavaScriptCanOpenWindowsAutomatically(false);
                this.webView.removeJavascriptInterface("accessibility");
                this.webView.removeJavascriptInterface("accessibilityTraversal");
                this.webView.removeJavascriptInterface("searchBoxJavaBridge_");
                // A page loaded over HTTPS cannot load HTTP resources.
                settings.setMixedContentMode(
                        WebSettings.MIXED_CONTENT_NEVER_ALLOW);
                this.webView.getSettings().setSupportZoom(false);
                this.webView.getSettings().setBuiltInZoomControls(false);
                this.webView.getSettings().setDisplayZoomControls(false);
                // Wide viewport and overview mode are off and zoom is disabled, so the page keeps
                // the device width and cannot be zoomed.
                this.webView.getSettings().setUseWideViewPort(false);
                this.webView.getSettings()
                        .setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
                this.webView.getSettings().setLoadWithOverviewMode(false);
                this.webView.getSettings().setAllowFileAccess(false);
                this.webView.getSettings().setAllowContentAccess(false);
                this.webView.getSettings().setGeolocationEnabled(false);
                this.webView.getSettings().setDomStorageEnabled(true);
                this.webView.getSettings().setSavePassword(false);
            }
        }
        // Also runs when no WebView exists; loadWebPage then returns at once.
        loadWebPage();
        closeButtonImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish is followed by a 300 ms delayed message; WebViewExitHandler then detaches
                // and destroys the WebView.
                finish();
                handler.sendEmptyMessageDelayed(0, 300L);
            }
        });
        fitBackImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same exit path as the close icon.
                finish();
                handler.sendEmptyMessageDelayed(0, 300L);
            }
        });
    }

    /**
     * Binds views by id and wires the error-layout buttons. The blur bitmap held by CityListUtils
     * is shown once and then cleared there, so a later page opened without a new bitmap shows
     * none.
     */
    private void initView() {
        this.webViewImage = findViewById(R.id.weather_webview_image);
        this.fitHolder = findViewById(R.id.ll_fit_holder);
        this.fitBackImage = findViewById(R.id.iv_fit_back);
        this.fitTitleText = findViewById(R.id.tv_fit_title);
        Bitmap bitmap = CityListUtils.getBlurBitmap();
        if (bitmap != null) {
            Logger2.info("WeatherInfoFullWebViewActivity", "bitmap not null");
            webViewImage.setImageBitmap(bitmap);
            CityListUtils.setBlurBitmap(null);
        }
        this.webViewHolder = findViewById(R.id.weather_webview_holder);
        this.errorLayout = findViewById(R.id.error_layout);
        this.errorLayout.setOnClickListener(this.clickListener);
        this.errorText = findViewById(R.id.error_text);
        this.errorImage = findViewById(R.id.error_image);
        this.settingButton = findViewById(R.id.setting_button);
        this.settingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WeatherInfoFullWebViewActivity.this
                        .startActivityForResult(new Intent("android.settings.WIFI_SETTINGS"), 0);
            }
        });
        this.refreshButton = findViewById(R.id.refresh_button);
        this.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WeatherInfoFullWebViewActivity.this.loadWebPage();
            }
        });
        this.backgroundView = findViewById(R.id.view_bg);
        this.closeButtonImage = findViewById(R.id.iv_close);
        this.topFitBar = findViewById(R.id.top_fit_bar);
        this.titleText = findViewById(R.id.tv_title);
        this.titleHolder = findViewById(R.id.ll_title_holder);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != 4) {
            return super.onKeyDown(keyCode, event);
        }
        if (this.webView != null && this.webView.canGoBack() &&
                BuildersKt.isNetworkOnline(getApplicationContext())) {
            View view = this.errorLayout;
            if (view != null) {
                view.setVisibility(8);
            }
            View view2 = this.settingButton;
            if (view2 != null) {
                view2.setVisibility(8);
            }
            View view3 = this.refreshButton;
            if (view3 != null) {
                view3.setVisibility(8);
            }
            this.webView.setVisibility(0);
            this.webView.goBack();
        } else {
            try {
                finish();
                // The slide direction is mirrored for right-to-left languages.
                if (BuildersKt.isRtlLanguage()) {
                    overridePendingTransition(R.anim.webview_activity_slide_in_right,
                            R.anim.webview_activity_slide_out_left);
                } else {
                    overridePendingTransition(R.anim.webview_activity_slide_in_left,
                            R.anim.webview_activity_slide_out_right);
                }
                this.handler.sendEmptyMessageDelayed(0, 300L);
            } catch (Exception e) {
                Logger2.error("WeatherInfoFullWebViewActivity",
                        "finish activity error");
            }
        }
        return true;
    }

    /**
     * Tears the WebView down after the activity is finished. The clients are cleared first so no
     * callback reaches the activity, then the view is removed from its parent, destroyed and
     * nulled. Any message other than 0 is only logged.
     */
    private static class WebViewExitHandler extends Handler {

        private WeakReference<WeatherInfoFullWebViewActivity> viewReference;

        public WebViewExitHandler(WeatherInfoFullWebViewActivity view) {
            this.viewReference = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            WeatherInfoFullWebViewActivity activity = this.viewReference.get();
            if (activity == null) {
                Logger2.info("WeatherInfoFullWebViewActivity",
                        "handleMessage activityReference is null");
            } else if (msg.what == 0) {
                if (activity.webView != null) {
                    activity.webView.setWebViewClient(null);
                    activity.webView.setWebChromeClient(null);
                    ViewParent parent = activity.webView.getParent();
                    if (parent instanceof ViewGroup) {
                        ViewGroup parentView = (ViewGroup) parent;
                        parentView.removeView(activity.webView);
                    }
                    activity.webView.removeAllViews();
                    activity.webView.destroy();
                    activity.webView = null;
                }
                // webView is null here whether or not one existed, so the test depends only on
                // isDestroyed; pending messages are dropped before finish is called a second time.
                if (!activity.isDestroyed() &&
                        activity.webView == null) {
                    activity.handler.removeCallbacksAndMessages(null);
                    activity.finish();
                }
            } else {
                Logger2.info("WeatherInfoFullWebViewActivity",
                        "msg.what is not EXIT_WEBVIEW_ACTIVITY.");
            }
        }
    }

    /**
     * These static getters and setters give package code access to the private page state and
     * views, taking the activity as an argument.
     */
    static boolean isConfigChanged(WeatherInfoFullWebViewActivity activity) {
        return activity.configChanged;
    }

    static RelativeLayout getErrorLayout(WeatherInfoFullWebViewActivity activity) {
        return activity.errorLayout;
    }

    static boolean isLoadPending(WeatherInfoFullWebViewActivity activity) {
        return activity.loadPending;
    }

    static boolean isPageLoaded(WeatherInfoFullWebViewActivity activity) {
        return activity.pageLoaded;
    }

    static boolean isShowTopFitBar(WeatherInfoFullWebViewActivity activity) {
        return activity.showTopFitBar;
    }

    static HwTextView getFitTitleText(WeatherInfoFullWebViewActivity activity) {
        return activity.fitTitleText;
    }

    static String getUrl(WeatherInfoFullWebViewActivity activity) {
        return activity.mobileLink;
    }

    static WebView getWebView(WeatherInfoFullWebViewActivity activity) {
        return activity.webView;
    }

    static HwTextView getTitleText(WeatherInfoFullWebViewActivity activity) {
        return activity.titleText;
    }

    static void clearConfigChanged(WeatherInfoFullWebViewActivity activity) {
        activity.configChanged = false;
    }

    static void setLoadPending(WeatherInfoFullWebViewActivity activity, boolean pending) {
        activity.loadPending = pending;
    }

    static void setPageLoaded(WeatherInfoFullWebViewActivity activity, boolean pending) {
        activity.pageLoaded = pending;
    }

    /**
     * The null check covers a call made before initView has run or after it failed.
     */
    static void hideWebViewImage(WeatherInfoFullWebViewActivity activity) {
        if (activity.webViewImage != null){
            activity.webViewImage.setVisibility(View.GONE);
        }
    }

    /**
     * Same as a tap on the error layout: runs loadWebPage, which leaves the error views in place
     * while offline.
     */
    static void reloadPage(WeatherInfoFullWebViewActivity activity) {
        activity.loadWebPage();
    }

    /**
     * 加载错误
     *
     * @param isNetError 是否网络错误
     * @param errorCode  错误码
     * @param errorMsg   错误信息
     */
    static void showLoadError(WeatherInfoFullWebViewActivity activity, boolean isNetError, int errorCode, String errorMsg) {
        // Hides the WebView, then logs and reports the failure with the WebView's current URL, or
        // an empty string when none is known, and fills the error layout. isNetError picks the
        // wifi image and network-error text and shows both buttons; otherwise the other image and
        // the unresponsive-page text are used and both buttons are hidden.
        String currentUrl = "";
        if (activity.webView != null) {
            activity.webView.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(activity.webView.getUrl())) {
                currentUrl = activity.webView.getUrl();
            }
        }

        LogUtils.appendAndDebug(
                ExceptionLogger.appendFields("webview加载失败上报：errorCode:", errorCode, "---errorMsg:", errorMsg,
                        "---url："),
                currentUrl, "WeatherInfoFullWebViewActivity");

        // A report is sent on every call, so repeated failures for one load are each reported.
        ExposureManager.reportError("" + errorCode, errorMsg, currentUrl);

        if (activity.errorLayout != null) {
            activity.errorLayout.setVisibility(View.VISIBLE);
        }

        if (activity.errorImage != null) {
            activity.errorImage.setBackground(isNetError
                    ? activity.getDrawable(R.drawable.second_weather_ic_wifi)
                    : activity.getDrawable(33751107));
        }

        if (activity.errorText != null) {
            StringBuilder message = new StringBuilder(isNetError
                    ? activity.getResources().getString(R.string.network_connection_error)
                    : activity.getResources().getString(R.string.web_page_unresponsive_can_not_load));
            // Outside the Chinese locale, the link and code are added on a second line: for code
            // 404 the text is followed by a line break and then the link, a comma and 404.
            // Integer.MAX_VALUE, passed by onPageFinished, suppresses this line.
            if (!DeviceEnv.isChineseLocale && errorCode != Integer.MAX_VALUE) {
                message.append(System.lineSeparator())
                        .append(activity.mobileLink).append(", ").append(errorCode);
            }
            activity.errorText.setText(message);
        }

        if (activity.settingButton != null) {
            activity.settingButton.setVisibility(isNetError ? View.VISIBLE : View.GONE);
        }

        if (activity.refreshButton != null) {
            activity.refreshButton.setVisibility(isNetError ? View.VISIBLE : View.GONE);
        }
    }
}
