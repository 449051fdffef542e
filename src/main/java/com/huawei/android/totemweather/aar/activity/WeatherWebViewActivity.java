/*
 * Shows one web page in a SafeWebView inside an activity that also has a toolbar, an error panel,
 * a progress indicator and a share entry. onCreate reads the link, origin and flags from the
 * intent, builds the toolbar and views, configures the WebView and its JavaScript bridges, and
 * chooses a full-screen or normal layout from markers in the link. Pages load through
 * reloadWebView, which checks the whitelist first. The WebViewClient and WebChromeClient callbacks
 * then drive shared state: mIsReceivedError, mIsNeedRedirect, webViewLoadStatus, shareUrl and the
 * error panel's visibility. A main-thread Handler runs three delayed jobs: destroying the web view
 * after finishing, refreshing the share entry, and turning JavaScript off a second after onStop
 * unless a resume cancels it. The back key, onBackPressed and the options item all lead to
 * finishing, and the first two go through goBack, which steps back in web history when it can.
 */
package com.huawei.android.totemweather.aar.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.ConsoleMessage;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.android.totemweather.aar.R;
import com.huawei.android.totemweather.aar.WeatherComponentsSdk;
import com.huawei.android.totemweather.aar.impl.PersonalizedAdInterface;
import com.huawei.android.totemweather.aarnoad.common.SafeBaseActivity;
import com.huawei.android.totemweather.aarnoad.log.HwLog;
import com.huawei.android.totemweather.aarnoad.utils.CommonUtils;
import com.huawei.android.totemweather.aarnoad.utils.ContextHelper;
import com.huawei.android.totemweather.aarnoad.utils.DensityUtil;
import com.huawei.android.totemweather.aarnoad.utils.NetUtil;
import com.huawei.android.totemweather.aarnoad.utils.ScreenUtil;
import com.huawei.android.totemweather.aarnoad.utils.Utils;
import com.huawei.android.totemweather.aarnoad.utils.ViewUtils;
import com.huawei.android.totemweather.aarnoad.utils.WhiteListUtils;
import com.huawei.android.totemweather.aarnoad.utils.secure.SafeWebView;
import com.huawei.android.totemweather.aarnoad.utils.systeminterface.SystemSDKHelper;
import com.huawei.hms.ads.jsb.JsbConfig;
import com.huawei.hms.ads.jsb.PPSJsBridge;

import org.json.JSONException;
import org.json.JSONObject;

public class WeatherWebViewActivity extends SafeBaseActivity
        implements View.OnClickListener {
    private static final String AGRATTR = "agrattr";

    private static final float ALPHA_VALUE = 0.3F;

    private static final int ANIMATION_TIME_DELAY = 800;

    private static final String CHECKMORE = "checkMore";

    /**
     * Sentinel meaning "no specific error code"; when showErrorViewPage receives it, the
     * URL-and-code suffix is left off the error text.
     */
    private static final int DEFAULT_ERROR_CODE = Integer.MAX_VALUE;

    private static final String HIDE_SHARE_FLAG = "1";

    private static final int HTTP_ERROR_CODE_500 = 500;

    private static final String HWPPS_PRIVACY = "HwPPSPrivacy";

    private static final String HW_BR_NATIVE = "_hwbrNative";

    private static final String JSBACK_BKLOGIN = "javascript:JsBack.bkLogin()";

    private static final String JS_NAME = "JSInterface";

    private static final int JS_TIME_DELAY = 1000;

    public static final String PICTURE_URL = "pictureUrl";

    private static final int PROCESS_EXIT = 0;

    private static final int PROGRESS_FULL = 100;

    private static final int PROGRESS_HALF = 50;

    public static final String SHARE_DESCRIPTION = "shareDescription";

    public static final String SHARE_PICTURE_BASE64 = "pictureBase64Data";

    private static final int SHARE_TIME_DELAY = 300;

    public static final String SHARE_TITLE = "shareTitle";

    public static final String SHARE_URL = "shareUrl";

    public static final String SHOW_SHARE_FLAG = "showShareFlag";

    private static final String SHOW_SHARE_ICON = "0";

    private static final String TAG = "WeatherWebViewActivity";

    /**
     * Same values as the literal 2 and 1 that mHandler and its senders use as message codes.
     */
    private static final int UPDATE_JS = 2;

    private static final int UPDATE_SHARE = 1;

    /**
     * Query marker checked on each progress tick; once it is seen, mHideLoading stays true for the
     * life of the activity, because nothing sets it back to false.
     */
    private static final String URL_HIDE_LOADING = "hideLoading=true";

    private static final String USE_EMUI_UI = "use_emui_ui";

    /**
     * These three values are stored in webViewLoadStatus: -1 before any load, 0 once a page starts
     * and 1 once it finishes; the share click only goes ahead at 1.
     */
    public static final int WEB_VIEW_LOAD_DEFAULTS = -1;

    public static final int WEB_VIEW_LOAD_FINISH = 1;

    public static final int WEB_VIEW_LOAD_START = 0;

    public static final String WEB_VIEW_URL = "web_view_url";

    /**
     * Set by updateToolbarStatus when the link contains "fullScreen=true"; it keeps the toolbar
     * hidden after pages finish and stops the share entry from reappearing on preference changes.
     */
    private boolean isNeedFullScreen;

    private LinearLayout linearLayoutShare;

    private ImageView mErrorImage;

    private RelativeLayout mErrorLayout;

    private TextView mErrorText;

    private String mFrom;

    private boolean mIsNeedIgnoreSslError = false;

    /**
     * Raised when a main-frame load fails; onPageFinished reads it to keep the web view hidden
     * behind the error panel, then clears it for the next load.
     */
    private boolean mIsReceivedError = false;

    /**
     * Read from the "isSelfCodePage" extra; it decides whether the first load happens in onCreate
     * or in onResume, whether http(s) links stay in the view, and whether JsInterface hears the
     * back press.
     */
    private boolean mIsSelfCodePage;

    private boolean mIsShowTitle;

    private PPSJsBridge mJsBridge;

    private JsInterface mJsInterface;

    private String mPageName;

    private ProgressBar mProgressBar;

    /**
     * While true, shouldOverrideUrlLoading lets navigations load in place as redirects. Each page
     * start sets it, and it is cleared when a page finishes (if the toolbar exists) or when the
     * user touches the view after progress reaches 50.
     */
    private boolean mIsNeedRedirect = true;

    public boolean shareIsDarkTheme = false;

    private Button mRefreshButton;

    private Button mSettingButton;

    private ImageView mShareImageView;

    private ImageView mToolbarBack;

    private View mToolbarParent;

    private TextView mToolbarTitle;

    private View mToolbarView;

    private String mUrl;

    private SafeWebView mWebView;

    private RelativeLayout mWebPos;

    private RelativeLayout mWebPosRl;

    /**
     * From the "isOpenFullService" extra; when false, handler message 1 always hides the share
     * entry.
     */
    private boolean openFullService;

    private boolean personalizeSwitch;

    private String pictureBase64Data;

    private String pictureUrl;

    private RelativeLayout rlRoot;

    private long secondFloorTime;

    private LinearLayout selectArea;

    private String shareDescription;

    private String shareTitle;

    private String shareUrl;

    private String shareWebTitle;

    private AlertDialog whiteDialog;

    /**
     * Holds one of the WEB_VIEW_LOAD_* values; it starts at -1 in onCreate.
     */
    private int webViewLoadStatus;

    private String showShareFlag = "0";

    /**
     * Last failure reason from the error callbacks or the whitelist check; each new failure
     * overwrites it.
     */
    private String description = "";

    /**
     * Overwritten in onCreate from the "isAgreePrivacy" extra, which defaults to false there; when
     * false, share clicks do nothing and each finished page dims the share icon to ALPHA_VALUE.
     */
    private boolean isAgreePrivacy = true;

    /**
     * Called from onPageStarted so that share data supplied by the previous page never carries
     * over to the next one; the flag returns to SHOW_SHARE_ICON.
     */
    private void cleanShareData() {
        HwLog.info(TAG, "cleanShareData");
        shareTitle = null;
        pictureUrl = null;
        shareDescription = null;
        shareUrl = null;
        showShareFlag = SHOW_SHARE_ICON;
    }

    private String getAddedUrl(String addedUrl) {
        if (TextUtils.isEmpty(addedUrl)) {
            return null;
        }
        return "";
    }

    private boolean isShowShareIcon() {
        if (TextUtils.isEmpty(shareUrl)) {
            return false;
        }
        return false;
    }

    private void showShareView() {
    }

    private boolean isStatement(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return false;
    }

    /**
     * A direct share needs the title, description and picture URL all non-empty; if any one is
     * missing, it falls back to showShareView.
     */
    private void shareWeather() {
        if (TextUtils.isEmpty(shareTitle) || TextUtils.isEmpty(shareDescription)
                || TextUtils.isEmpty(pictureUrl)) {
            showShareView();
        } else {
            startSecondaryShareActivity(shareTitle, shareDescription, pictureUrl);
        }
    }

    private void startSecondaryShareActivity(String shareTitle, String shareDescription, String pictureUrl) {
    }

    private SharedPreferences mSharedPreferences;

    private AlertDialog mSslErrorDialog;

    private boolean mHideLoading = false;

    /**
     * Built with the no-argument constructor during field initialisation, so it binds to the main
     * looper the activity is constructed on; all three message codes therefore run on the UI
     * thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message message) {
            int i = message.what;
            // 0: tear down the web view, 1: refresh share entry, 2: disable JavaScript while stopped
            if (i == 0) {
                HwLog.info("WeatherWebViewActivity", "weather webview process exit");
                if (mWebView != null) {
                    mWebView.removeAllViews();
                    mWebView.destroy();
                }
            } else if (i == 1) {
                // No known share URL or no full service means the entry is hidden; otherwise its
                // visibility follows isShowShareIcon.
                if (TextUtils.isEmpty(shareUrl) || !openFullService) {
                    ViewUtils.setVisibility(linearLayoutShare, false);
                } else {
                    ViewUtils.setVisibility(linearLayoutShare, isShowShareIcon());
                }
            } else if (i == 2 && mWebView != null) {
                // Queued 1000 ms after onStop; onResume and onActivityResult remove it, so a short
                // trip to another screen leaves JavaScript running.
                mWebView.getSettings().setJavaScriptEnabled(false);
            }
            super.handleMessage(message);
        }
    };

    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        // Returning true marks console messages as handled, so page console output is not passed
        // on by the default handling.
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return true;
        }

        public void onProgressChanged(WebView webView, int i) {
            if (webView != null) {
                String url = webView.getUrl();
                if (!TextUtils.isEmpty(url) && url.contains(URL_HIDE_LOADING)) {
                    mHideLoading = true;
                }
            }
            if (mProgressBar != null && mWebPos != null && mWebPosRl != null) {
                mProgressBar.setProgress(i);
                // The bar is VISIBLE (0) below 100 and INVISIBLE (4) at 100, which keeps its
                // layout space. The loading overlays go GONE (8) at 100 or once the hide marker
                // was seen. Example: at 60 without the marker both the bar and the overlays show;
                // with the marker only the bar shows.
                mProgressBar.setVisibility(i >= 100 ? 4 : 0);
                int i2 = (i >= 100 || mHideLoading) ? 8 : 0;
                mWebPos.setVisibility(i2);
                mWebPosRl.setVisibility(i2);
            }
            // Connectivity is checked on every progress tick. Losing it hides the page, clears the
            // title and shows the network panel with the sentinel code, so no URL or code is
            // appended.
            if (!NetUtil.isNetworkAvaialble(getApplicationContext())) {
                mWebView.setVisibility(8);
                setHwToolbarTitle("");
                showErrorViewPage(true, DEFAULT_ERROR_CODE);
            }
        }

        public void onReceivedTitle(WebView webView, String str) {
            // Routed through setHwToolbarTitle, which keeps the toolbar blank when titles are
            // disabled but still records the title for getShareWebTitle.
            setHwToolbarTitle(str);
        }
    };

    private View.OnClickListener mErrorLayoutClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            // A tap on the error panel retries only when the network is available; offline taps do
            // nothing.
            if (NetUtil.isNetworkAvaialble(getApplicationContext())) {
                reloadWebView();
            }
        }
    };

    /**
     * Hides the error panel and both of its buttons; each view is null-checked, so the call does
     * nothing for views not yet bound.
     */
    private void hideNoNetworkErrorViewPage() {
        RelativeLayout relativeLayout = mErrorLayout;
        if (relativeLayout != null) {
            relativeLayout.setVisibility(8);
        }
        Button button = mSettingButton;
        if (button != null) {
            button.setVisibility(8);
        }
        Button button2 = mRefreshButton;
        if (button2 != null) {
            button2.setVisibility(8);
        }
    }

    private SharedPreferences.OnSharedPreferenceChangeListener listener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
            isAgreePrivacy = true;
            // Restores the icon to full opacity and shows the share entry unless the page is in
            // full-screen mode.
            if (isAgreePrivacy && isShowShareIcon()) {
                WeatherWebViewActivity.this.mShareImageView.setAlpha(1.0F);
                ViewUtils.setVisibility(linearLayoutShare, !isNeedFullScreen);
            }
        }
    };

    /**
     * Public entry to sharing that skips the loading-state, privacy and double-click checks made
     * by the share button.
     */
    public void clientShare() {
        shareWeather();
    }

    private WebViewClient mWebViewClient = new WebViewClient() {
        public void onPageFinished(WebView webView, String str) {
            HwLog.info("WeatherWebViewActivity", "onPageFinished");
            // Network images are explicitly allowed again once the page has finished.
            mWebView.getSettings().setBlockNetworkImage(false);
            // The page becomes visible only if the error panel is GONE and no main-frame error was
            // seen during this load; otherwise it stays hidden behind the panel.
            if (mErrorLayout.getVisibility() == 8 && !mIsReceivedError) {
                mWebView.setVisibility(0);
            }
            if (mToolbarView != null) {
                HwLog.info("WeatherWebViewActivity", "mIsReceivedError : " + mIsReceivedError);
                // The toolbar stays hidden after an error and in full-screen mode. Clearing
                // mIsNeedRedirect sends later link taps through the whitelist and browser rules
                // instead of loading them in place; this whole step runs only when the toolbar
                // view exists.
                if (mIsReceivedError) {
                    ViewUtils.setVisibility(mToolbarView, false);
                } else if (isNeedFullScreen) {
                    ViewUtils.setVisibility(mToolbarView, false);
                } else {
                    ViewUtils.setVisibility(mToolbarView, true);
                }
                mIsNeedRedirect = false;
            }
            hideProgress(mProgressBar);
            // Resetting the flag gives the next load a clean start, status 1 enables share clicks,
            // and shareUrl becomes the finished URL until setShareData supplies one of its own.
            mIsReceivedError = false;
            webViewLoadStatus = 1;
            shareUrl = str;
            if (!isAgreePrivacy) {
                mShareImageView.setAlpha(ALPHA_VALUE);
            }
            // The hasMessages guard merges repeated finishes, such as redirect chains or
            // setShareData calls, into a single share refresh 300 ms later.
            if (!mHandler.hasMessages(1)) {
                mHandler.sendEmptyMessageDelayed(1, 300);
            }
        }

        public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
            HwLog.info("WeatherWebViewActivity", "onPageStarted");
            super.onPageStarted(webView, str, bitmap);
            // Each start re-allows in-place redirects, marks the page as loading and hides the
            // share entry until the new page finishes. mUrl follows the current address so that a
            // reload targets it.
            mIsNeedRedirect = true;
            webViewLoadStatus = 0;
            cleanShareData();
            ViewUtils.setVisibility(linearLayoutShare, false);
            setUrl(str);
        }

        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest,
                                    WebResourceError webResourceError) {
            if (webResourceError != null) {
                HwLog.error("WeatherWebViewActivity", "onReceivedError:error " + webResourceError.getErrorCode());
                description = "onReceivedError:error " + webResourceError.getErrorCode();
            } else {
                description = "onReceivedError";
            }
            // When offline, any failure shows the network panel. When online, only main-frame
            // failures hide the page and show the error panel with the error code. Subresource
            // errors are only logged and recorded in description.
            if (!NetUtil.isNetworkAvaialble(getApplicationContext())) {
                setHwToolbarTitle("");
                showErrorViewPage(true, DEFAULT_ERROR_CODE);
                if (webResourceError != null) {
                    HwLog.error("WeatherWebViewActivity", "onReceivedError:error " + webResourceError.getErrorCode());
                    description = "onReceivedError:error " + webResourceError.getErrorCode();
                }
            } else if (webResourceRequest != null && webResourceRequest.isForMainFrame()) {
                mIsReceivedError = true;
                mWebView.setVisibility(8);
                if (webResourceError != null) {
                    showErrorViewPage(false, webResourceError.getErrorCode());
                }
            }
        }

        public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest,
                                        WebResourceResponse webResourceResponse) {
            if (webResourceResponse != null) {
                HwLog.error("WeatherWebViewActivity", "onReceivedHttpError: " + webResourceResponse.getStatusCode());
                description = "onReceivedHttpError: " + webResourceResponse.getStatusCode();
            } else {
                description = "onReceivedHttpError";
            }
            if (!NetUtil.isNetworkAvaialble(getApplicationContext())) {
                setHwToolbarTitle("");
                showErrorViewPage(true, DEFAULT_ERROR_CODE);
            } else if (webResourceRequest != null && webResourceRequest.isForMainFrame() && webResourceResponse != null && webResourceResponse.getStatusCode() >= 500) {
                mIsReceivedError = true;
                mWebView.setVisibility(8);
                showErrorViewPage(false, webResourceResponse.getStatusCode());
            }
        }

        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            HwLog.error("WeatherWebViewActivity", "onReceivedSslError ");
            description = "onReceivedSslError";
            if (sslErrorHandler != null) {
                // Cancelling aborts the load that hit the certificate error; no dialog is shown
                // from this callback.
                sslErrorHandler.cancel();
            }
        }

        // Checks run in this order: a null view or empty URL is blocked; a URL outside the
        // whitelist opens the tips dialog and is blocked; during a redirect the URL loads in
        // place; on a self-code page http(s) URLs load in place; anything else is handed to an
        // external activity.
        public boolean shouldOverrideUrlLoading(WebView webView, String str) {
            HwLog.info("WeatherWebViewActivity", "shouldOverrideUrlLoading");
            if (webView == null || TextUtils.isEmpty(str)) {
                return true;
            }
            if (WhiteListUtils.isNotWhiteListUrl(str)) {
                // If a tips dialog is already showing, the navigation is blocked without stacking
                // a second dialog.
                if (whiteDialog != null && whiteDialog.isShowing()) {
                    return true;
                }
                whiteDialog = WhiteListUtils.createWhiteListTipsDialog(WeatherWebViewActivity.this,
                        (dialogInterface, which) -> {
                            // -1 is DialogInterface.BUTTON_POSITIVE, which opens the URL outside
                            // this view. Any other button dismisses the dialog and steps back in
                            // history if it can.
                            if (which == -1) {
                                WhiteListUtils.startWebUrlActivity(getBaseContext(), str, 1);
                            } else {
                                dialogInterface.dismiss();
                                if (webView.canGoBack()) {
                                    webView.goBack();
                                }
                            }
                        });
                WhiteListUtils.safetyShowDialog(WeatherWebViewActivity.this, whiteDialog);
                return true;
            } else if (mIsNeedRedirect) {
                HwLog.info("WeatherWebViewActivity", "url need redirect");
                // Returning false lets the WebView load the redirect itself, and recording it in
                // mUrl means a reload goes to the redirected address.
                setUrl(str);
                return false;
            } else if (mIsSelfCodePage && URLUtil.isNetworkUrl(str)) {
                // The base String overload returns false here, so the URL loads inside this view.
                return super.shouldOverrideUrlLoading(webView, str);
            } else {
                HwLog.info("WeatherWebViewActivity", "load url in browser");
                WhiteListUtils.startWebUrlActivity(getBaseContext(), str, 1);
                return true;
            }
        }
    };

    /**
     * Needs both the web view and mUrl. The error panel is hidden only when online, and the
     * redirect flag is reset so the reloaded page's redirects stay in place. A URL outside the
     * whitelist shows the reused tips dialog instead of loading, and onWhiteListDialogClick
     * finishes the activity after either choice.
     */
    private void reloadWebView() {
        if (mWebView != null && mUrl != null) {
            if (NetUtil.isNetworkAvaialble(getApplicationContext())) {
                hideNoNetworkErrorViewPage();
            }
            mIsNeedRedirect = true;
            if (WhiteListUtils.isNotWhiteListUrl(mUrl)) {
                if (this.whiteDialog == null) {
                    this.whiteDialog = WhiteListUtils.createWhiteListTipsDialog(this, this::onWhiteListDialogClick);
                }
                WhiteListUtils.safetyShowDialog(this, this.whiteDialog);
                this.description = "url is not in whitelist";
                return;
            }
            mWebView.loadUrl(mUrl);
        }
    }

    /**
     * Passing true also reloads the current URL at once.
     */
    private void setIsNeedIgnoreSslError(boolean isNeedIgnoreSslError) {
        this.mIsNeedIgnoreSslError = isNeedIgnoreSslError;
        if (isNeedIgnoreSslError) {
            reloadWebView();
        }
    }

    /**
     * The image and message depend on the error kind, and the settings and refresh buttons appear
     * only for network errors. For a page error outside zh-CN builds, with a code other than the
     * sentinel, the text becomes the message, a line break, mUrl, ", " and the code, for example
     * "... , -2".
     */
    private void showErrorViewPage(boolean isNetWorkError, int errorCode) {
        RelativeLayout relativeLayout = mErrorLayout;
        if (relativeLayout != null) {
            relativeLayout.setVisibility(View.VISIBLE);
        }

        ImageView imageView = mErrorImage;
        if (imageView != null) {
            imageView.setBackground(getDrawable(isNetWorkError
                    ? R.drawable.ic_wifi
                    : 33751107));
        }

        if (mErrorText != null) {
            StringBuilder strBuilder = new StringBuilder();
            strBuilder.append(getResources().getString(isNetWorkError
                    ? R.string.network_connection_error
                    : R.string.web_page_unresponsive_can_not_load));

            if (!CommonUtils.isZhrCNVersion() && errorCode != DEFAULT_ERROR_CODE) {
                strBuilder.append(System.lineSeparator());
                strBuilder.append(mUrl);
                strBuilder.append(", ");
                strBuilder.append(errorCode);
            }
            mErrorText.setText(strBuilder);
        }

        Button settingButton = mSettingButton;
        if (settingButton != null) {
            settingButton.setVisibility(isNetWorkError ? View.VISIBLE : View.GONE);
        }

        Button refreshButton = mRefreshButton;
        if (refreshButton != null) {
            refreshButton.setVisibility(isNetWorkError ? View.VISIBLE : View.GONE);
        }

        hideProgress(mProgressBar);
    }

    /**
     * INVISIBLE rather than GONE, so the bar keeps its place in the layout.
     */
    private void hideProgress(ProgressBar progressBar) {
        if (progressBar != null) {
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Nothing changes when there is no window; otherwise the share entry and the toolbar container
     * are hidden along with the full-screen window mode.
     */
    private void setFullScreenShowType() {
        HwLog.info("WeatherWebViewActivity", "setFullScreenShowType");
        Window window = getWindow();
        if (window != null) {
            ScreenUtil.setFullScreenModel(window);
            ViewUtils.setVisibility(linearLayoutShare, false);
            ViewUtils.setVisibility(mToolbarParent, false);
        }
    }

    /**
     * The toolbar's top margin is set to the status bar height so it sits below the status bar;
     * the other three arguments are passed as -1.
     */
    private void setNormalShowType() {
        HwLog.info("WeatherWebViewActivity", "setNormalShowType");
        int windowsStatusHeight = DensityUtil.getWindowsStatusHeight(getApplicationContext());

        ViewUtils.setViewMargin(mToolbarView, -1, windowsStatusHeight, -1, -1);

        ViewUtils.setVisibility(mToolbarView, true);
    }

    /**
     * The parameter shadows the field and receives the intent link. Both flags are reset first, so
     * an empty link gives the normal layout with titles. The checks are plain substring tests on
     * the trimmed link: for example, "...?fullScreen=true&isShowTitle=false" gives full screen
     * with titles hidden, and a link containing the ADS_LEARN_MORE string also hides titles.
     */
    private void updateToolbarStatus(String mUrl) {
        String str = mUrl;
        isNeedFullScreen = false;
        mIsShowTitle = true;
        if (!TextUtils.isEmpty(str)) {
            String trim = str.trim();
            if (trim.contains("fullScreen=true")) {
                isNeedFullScreen = true;
            }
            if (trim.contains("isShowTitle=false")) {
                mIsShowTitle = false;
            }
            if (trim.contains(Utils.getString(R.string.ADS_LEARN_MORE))) {
                mIsShowTitle = false;
            }
        }
        if (isNeedFullScreen) {
            setFullScreenShowType();
        } else {
            setNormalShowType();
        }
        // Bar colours are applied only in normal mode; full-screen mode leaves the window to
        // ScreenUtil.
        if (!isNeedFullScreen) {
            initNavigationBarAndStatusBar();
            setTitleColor();
        }
    }

    /**
     * At night the toolbar is 0xFF000000 with a white (-1) title and the dark back icon. By day it
     * uses color_subbg with a black title and the user back icon. Nothing changes unless all three
     * views are bound.
     */
    private void setTitleColor() {
        if (mToolbarView != null && mToolbarTitle != null && mToolbarBack != null) {
            if (Utils.isNightMode(ContextHelper.getSafeContext())) {
                mToolbarView.setBackgroundColor(-16777216);
                mToolbarTitle.setTextColor(-1);
                mToolbarBack.setImageResource(R.drawable.ic_back_black);
                return;
            }
            mToolbarView.setBackgroundColor(getColor(R.color.color_subbg));
            mToolbarTitle.setTextColor(-16777216);
            mToolbarBack.setImageResource(R.drawable.ic_user_back);
        }
    }

    /**
     * The status bar takes the same colour as the toolbar background chosen in setTitleColor, so
     * the two match.
     */
    private void initNavigationBarAndStatusBar() {
        Window mWindow = getWindow();
        if (mWindow == null) return;
        int color;
        if (Utils.isNightMode(ContextHelper.getSafeContext())) {
            color = 0xFF000000;
        } else {
            color = getColor(R.color.color_subbg);
        }
        mWindow.setStatusBarColor(color);
    }

    private void initCurvedSideDisp() {
        // Applies only on devices that Utils flags as curved-side displays, and only when a window
        // exists.
        if (Utils.IS_CURVED_SIDE_DISP && getWindow() != null) {
            SystemSDKHelper.setDisplaySideMode(getWindow().getAttributes(), 1);
        }
    }

    /**
     * The settings are applied only for self-code pages or when the origin is not "faFrom";
     * otherwise the WebView keeps its defaults, with no clients, no JavaScript and no bridges.
     * Cache mode 2 is LOAD_NO_CACHE, so each load goes to the network. The global PPSJsBridge
     * configuration is set before the bridge is attached to this view.
     */
    @SuppressLint({"JavascriptInterface"})
    private void initWebViewSettings() {
        final boolean z = false;
        if (mWebView != null) {
            if (mIsSelfCodePage || !"faFrom".equals(mFrom)) {
                WebSettings settings = mWebView.getSettings();
                settings.setCacheMode(2);
                settings.setJavaScriptEnabled(true);
                mWebView.requestFocus();
                mWebView.setWebViewClient(mWebViewClient, false);
                mWebView.setWebChromeClient(mWebChromeClient);
                settings.setBlockNetworkImage(false);
                settings.setMediaPlaybackRequiresUserGesture(false);
                settings.setJavaScriptCanOpenWindowsAutomatically(false);
                mJsInterface = new JsInterface(this, true);
                mJsInterface.setWebView(mWebView);
                mWebView.addJavascriptInterface(mJsInterface, JS_NAME);
                PPSJsBridge.init(new JsbConfig.Builder().enableUserInfo(true).enableLog(true).build());

                mJsBridge = new PPSJsBridge(mWebView);
                setAgdPluginInfo();
                if (isStatement(mUrl)) {
                    if (mJsInterface == null) {
                        mJsInterface = new JsInterface(this);
                        mJsInterface.setWebView(mWebView);
                    }
                    mWebView.addJavascriptInterface(mJsInterface, CHECKMORE);
                    mWebView.addJavascriptInterface(mJsInterface, AGRATTR);
                }
                if (!TextUtils.isEmpty(mUrl)) {
                    // Ads "learn more" pages also get a HwPPSPrivacy bridge bound to the current
                    // URL.
                    if (mUrl.contains(Utils.getString(R.string.ADS_LEARN_MORE))) {
                        AdsLearnJsInterface adsLearnJsInterface = new AdsLearnJsInterface(this, this.mUrl);
                        mWebView.addJavascriptInterface(adsLearnJsInterface, HWPPS_PRIVACY);
                    }
                }
                // Mode 2 is MIXED_CONTENT_COMPATIBILITY_MODE. Zoom, wide viewport, file and
                // content access, geolocation and password saving are turned off, while DOM
                // storage is turned on.
                settings.setMixedContentMode(2);
                settings.setSupportZoom(false);
                settings.setBuiltInZoomControls(false);
                settings.setDisplayZoomControls(false);
                settings.setUseWideViewPort(false);
                settings.setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
                settings.setLoadWithOverviewMode(z);
                settings.setAllowFileAccess(z);
                settings.setAllowContentAccess(z);
                settings.setGeolocationEnabled(z);
                settings.setDomStorageEnabled(true);
                settings.setSavePassword(z);
            }
        }
    }

    /**
     * Must run before initView and updateToolbarStatus, which use mToolbarView. When mUrl matches
     * Utils.connectUrl(), ignoring case, a fixed privacy title is set. The back arrow finishes the
     * activity directly, without walking web history.
     */
    private void initToolbar() {
        mToolbarView = findViewById(R.id.toolbar_view);
        mToolbarTitle = mToolbarView.findViewById(R.id.toolbar_title);
        mToolbarBack = mToolbarView.findViewById(R.id.toolbar_back);
        mToolbarParent = mToolbarView.findViewById(R.id.toolbar_container);
        if (Utils.connectUrl().equalsIgnoreCase(mUrl)) {
            setTitle(R.string.privacypolicy_entry_1);
        } else {
            mToolbarTitle.setText("");
        }
        mToolbarBack.setOnClickListener(this::onToolbarTitleBackClick);
    }

    /**
     * The WebView is created in code on the context that Utils.getCeContext returns for the
     * application context, fills its parent, and shares that parent's theme background colour.
     */
    private void initView() {
        rlRoot = findViewById(R.id.rl_root);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        Context ceContext = Utils.getCeContext(getApplicationContext());


        mWebView = new SafeWebView(ceContext);
        mWebView.setLayoutParams(layoutParams);
        int webViewBackgroudColor = getResources().getColor(R.color.emui_color_bg, getTheme());
        mWebView.setBackgroundColor(webViewBackgroudColor);
        RelativeLayout webViewParent = findViewById(R.id.webview);
        webViewParent.setBackgroundColor(webViewBackgroudColor);
        webViewParent.addView(mWebView);
        Utils.setNotchEnable(this);
        mErrorLayout = findViewById(R.id.error_layout);
        mErrorLayout.setOnClickListener(mErrorLayoutClickListener);
        mErrorText = findViewById(R.id.error_text);
        mErrorImage = findViewById(R.id.error_image);
        mSettingButton = findViewById(R.id.setting_button);
        // Opens the system wireless settings; if no activity handles the action, the error is only
        // logged.
        mSettingButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    Intent intent = new Intent();
                    intent.setAction("android.settings.WIRELESS_SETTINGS");
                    intent.putExtra(USE_EMUI_UI, true);
                    startActivity(intent);
                } catch (ActivityNotFoundException unused) {
                    HwLog.error("WeatherWebViewActivity", "wireless setting activity not found");
                }
            }
        });
        mRefreshButton = findViewById(R.id.refresh_button);
        mRefreshButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                reloadWebView();
            }
        });
        // On any page other than the privacy link, a touch after progress reaches 50 ends the
        // redirect phase, so links the user triggers follow the whitelist and browser rules.
        // Returning false leaves the touch to the WebView.
        if (!Utils.connectUrl().equalsIgnoreCase(mUrl)) {
            mWebView.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (mProgressBar != null && mProgressBar.getProgress() >= 50) {
                        mIsNeedRedirect = false;
                    }
                    return false;
                }
            });
        }
        mShareImageView = findViewById(R.id.iv_share);

        mProgressBar = findViewById(R.id.progress_bar);
        mWebPos = findViewById(R.id.web_pos);
        mWebPosRl = findViewById(R.id.web_pos_rl);
        linearLayoutShare = findViewById(R.id.linearLayout_share);
        linearLayoutShare.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // A share goes ahead only after privacy agreement, on a fully loaded page, and not
                // on a rapid second tap.
                if (isAgreePrivacy) {
                    if (webViewLoadStatus != 1) {
                        HwLog.info("WeatherWebViewActivity", "webView is loading");
                    } else if (ViewUtils.isFastDoubleClick(view)) {
                        HwLog.info("WeatherWebViewActivity", "isFastDoubleClick.");
                    } else {
                        shareWeather();
                    }
                }
            }
        });
        // Runs last because it needs the WebView created above and mUrl set by onCreate.
        initWebViewSettings();
    }

    /**
     * If ContextHelper yields no context, whether it returns null or throws, the SDK is
     * initialised with the application so that later helper calls have one.
     */
    private void initWebContext() {
        Context context = null;
        try {
            context = ContextHelper.getSafeContext();
        } catch (IllegalStateException e) {
            HwLog.error("WeatherWebViewActivity", "initWebContext IllegalStateException = " + HwLog.printException(e));
        }
        if (context == null) {
            WeatherComponentsSdk.getInstances().initSdk(getApplication());
        }
    }

    public void finish() {
        super.finish();
        // The slide-down transition applies only when the activity was opened from the weather
        // home second floor; it is set right after super.finish() so it replaces the default exit
        // animation.
        if (TextUtils.equals(mFrom, "from_where_weather_home_second_floor")) {
            overridePendingTransition(R.anim.activity_slide_sf_in_down, R.anim.activity_sf_slide_out_down);
        }
    }

    public boolean isSelfCodePage() {
        return mIsSelfCodePage;
    }

    public void onBackPressed() {
        goBack();
    }

    public void onClick(View view) {
        if (view == null) {
            return;
        }
        if (ViewUtils.isFastDoubleClick(view)) {
            HwLog.info("WeatherWebViewActivity", "isFastDoubleClick.");
            return;
        }
        // When no share URL is known yet, the page's own URL is used.
        boolean isEmpty = TextUtils.isEmpty(shareUrl);
        String str2 = mUrl;
        if (isEmpty) {
            shareUrl = str2;
        }

        String addedUrl = getAddedUrl(shareUrl);
        if (TextUtils.isEmpty(addedUrl)) {
            HwLog.info("WeatherWebViewActivity", "shareUrl is null");
        }
    }

    public void onCreate(Bundle bundle) {
        String mobileLink = "";
        HwLog.info("WeatherWebViewActivity", "aar web oncreate");
        super.onCreate(bundle);

        // Runs before anything that relies on ContextHelper having a context.
        initWebContext();

        boolean z = false;
        initCurvedSideDisp();
        ScreenUtil.setScreenFeature(this, getWindow());
        setContentView(R.layout.activity_webview_aar);
        secondFloorTime = System.currentTimeMillis();
        webViewLoadStatus = -1;
        try {
            // Gives this process its own WebView data directory, keyed by process id. This must
            // happen before any WebView is created in the process, and the platform throws if it
            // is too late or the suffix is invalid; both cases are only logged.
            android.webkit.WebView.setDataDirectorySuffix(android.os.Process.myPid() + "");
        } catch (IllegalStateException | IllegalArgumentException e) {
            HwLog.error("WeatherWebViewActivity", "WebView setDataDirectorySuffix exception, ");
        }
        PersonalizedAdInterface perAdImpl = WeatherComponentsSdk.getInstances().perAdImpl;
        // The personalised-ad dialog is shown at most once per creation, and only while the
        // feature is off, the SDK asks for it, and the activity is still alive; personalizeSwitch
        // records whether the feature was on at creation.
        if (perAdImpl != null && !perAdImpl.isOpen() && perAdImpl.isShowDialog()) {
            Dialog dialog = perAdImpl.getDialog(this);
            if (dialog != null && !dialog.isShowing() && !isFinishing() && !isDestroyed()) {
                dialog.show();
                perAdImpl.dialogIsShow();
            }
        }
        if (perAdImpl != null && perAdImpl.isOpen()) {
            z = true;
        }
        personalizeSwitch = z;
        // Malformed intent extras are logged and the defaults kept. mobileLink may still be "" or
        // null here, and updateToolbarStatus handles both as empty.
        try {
            Intent intent = getIntent();
            mIsSelfCodePage = intent.getBooleanExtra("isSelfCodePage", false);
            mobileLink = intent.getStringExtra("mobileLink");
            mFrom = intent.getStringExtra("from");
            openFullService = intent.getBooleanExtra("isOpenFullService", false);
            isAgreePrivacy = intent.getBooleanExtra("isAgreePrivacy", false);
            HwLog.info("WeatherWebViewActivity", "openFullService=" + openFullService);
            HwLog.info("WeatherWebViewActivity", "isAgreePrivacy=" + isAgreePrivacy);
            HwLog.info("WeatherWebViewActivity", " onCreate mFrom:" + mFrom);
            HwLog.info("WeatherWebViewActivity", " onCreate personalizeSwitch:" + personalizeSwitch);
            setUrl(mobileLink);
        } catch (ClassCastException | IllegalArgumentException unused) {
            HwLog.error("WeatherWebViewActivity", "get url from intent error");
        } catch (BadParcelableException e2) {
            HwLog.error("WeatherWebViewActivity", "onCreate getStringExtra BadParcelableException.");
        } catch (Exception e3) {
            HwLog.error("WeatherWebViewActivity", "onCreate getStringExtra Exception:" + getClass());
        }
        initToolbar();
        initView();
        updateToolbarStatus(mobileLink);
        // Self-code pages load here. Other pages are loaded by onResume, which follows onCreate
        // and runs again on every later resume.
        if (mIsSelfCodePage) {
            reloadWebView();
        }
        // Remote debugging of page contents is enabled only when the app is built debuggable.
        android.webkit.WebView.setWebContentsDebuggingEnabled(
                (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }

    private void onToolbarTitleBackClick(View view) {
        finish();
    }

    private void onToolbarBackClick(View view) {
        HwLog.error("WeatherWebViewActivity", "toolbarBackClickListener onClick");
        onBackPressed();
    }

    private void setAgdPluginInfo() {
    }

    /**
     * Tears down the WebView first, then dismisses both dialogs, destroys the JS bridges,
     * unregisters the preference listener, and removes all handler messages so that delayed codes
     * 0, 1 and 2 never reach a destroyed view.
     */
    public void onDestroy() {
        WebView webView = mWebView;
        if (webView != null) {
            webView.removeAllViews();
            mWebView.destroy();
        }
        AlertDialog alertDialog = mSslErrorDialog;
        if (alertDialog != null && alertDialog.isShowing()) {
            mSslErrorDialog.dismiss();
        }
        AlertDialog alertDialog2 = whiteDialog;
        if (alertDialog2 != null && alertDialog2.isShowing()) {
            whiteDialog.dismiss();
            whiteDialog = null;
        }
        mSslErrorDialog = null;
        JsInterface jsInterface = mJsInterface;
        if (jsInterface != null) {
            jsInterface.destroy();
        }
        super.onDestroy();
        HwLog.warn("WeatherWebViewActivity", "weather webview on destroy");
        if (!Utils.isTahDevice() || isFinishing()) {
            HwLog.info("WeatherWebViewActivity", "exit weather webview process in ondestroy");
        }
        PPSJsBridge pPSJsBridge = mJsBridge;
        if (pPSJsBridge != null) {
            pPSJsBridge.destroy();
        }
        SharedPreferences sharedPreferences = mSharedPreferences;
        if (sharedPreferences != null) {
            sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener);
        }
        Handler handler = mHandler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // 4 is KeyEvent.KEYCODE_BACK; it is consumed and sent through goBack, and all other keys
        // keep their default handling.
        if (i != 4) {
            return super.onKeyDown(i, keyEvent);
        }
        goBack();
        return true;
    }

    /**
     * Any non-null item finishes the activity and schedules the web view teardown 800 ms later;
     * the item is still passed to the base class.
     */
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem != null) {
            try {
                finish();
                mHandler.sendEmptyMessageDelayed(0, 800);
            } catch (Exception e) {
                HwLog.error("WeatherWebViewActivity", "finish activity error");
            }
        }
        return super.onOptionsItemSelected(menuItem);
    }

    public void onResume() {
        super.onResume();

        Handler handler = mHandler;
        if (handler != null) {
            // Cancels a pending JavaScript shutdown from onStop and turns JavaScript back on
            // before any reload.
            handler.removeMessages(2);
        }
        WebView webView = mWebView;
        if (webView != null) {
            webView.getSettings().setJavaScriptEnabled(true);
        }
        // Non-self-code pages reload their current mUrl on every resume, including when returning
        // from another activity.
        if (!mIsSelfCodePage) {
            reloadWebView();
        }
        int i = 0;
        if (mWebView != null) {
            if (Utils.isNightMode(ContextHelper.getSafeContext())) {
                i = 2;
            }
            // Force dark 2 (FORCE_DARK_ON) at night and 0 (FORCE_DARK_OFF) otherwise; the bar
            // colours are refreshed as well in case the theme changed while the activity was away.
            mWebView.getSettings().setForceDark(i);
        }
        if (!isNeedFullScreen) {
            initNavigationBarAndStatusBar();
            setTitleColor();
        }
    }

    public void reportPageName(String str) {
        mPageName = str;
    }

    protected void onActivityResult(int i, int i2, Intent intent) {
        Handler handler = mHandler;
        if (handler != null) {
            // Matches onResume: a result coming back cancels the delayed JavaScript shutdown and
            // turns JavaScript on again.
            handler.removeMessages(2);
        }
        WebView webView = mWebView;
        if (webView != null) {
            webView.getSettings().setJavaScriptEnabled(true);
        }
        super.onActivityResult(i, i2, intent);
    }

    public void onStop() {
        super.onStop();
        Handler handler = mHandler;
        if (handler != null) {
            // JavaScript is turned off 1000 ms after the activity stops, unless onResume or
            // onActivityResult removes the message first.
            handler.sendEmptyMessageDelayed(2, 1000);
        }
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void setHwToolbarTitle(String str) {
        if (mToolbarTitle == null) {
            return;
        }

        // The toolbar shows the title only when titles are enabled, but shareWebTitle always keeps
        // the raw title for sharing.
        mToolbarTitle.setText(mIsShowTitle ? str : "");
        shareWebTitle = str;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getShareWebTitle() {
        return shareWebTitle;
    }

    public void setShareConfing(String text) {
        try {
            // Only a "themeDark" value of "0" selects the dark share theme. For example,
            // {"themeDark":"0"} gives true, while "1" or a missing key gives false. Invalid JSON
            // is logged and the flag keeps its earlier value.
            shareIsDarkTheme = TextUtils.equals(new JSONObject(text).optString("themeDark"), SHOW_SHARE_ICON);
            HwLog.info("WeatherWebViewActivity", "setShareConfing shareIsDarkTheme = " + shareIsDarkTheme);
        } catch (JSONException unused) {
            HwLog.error("WeatherWebViewActivity", HwLog.printException(unused));
        }
    }

    public void setShareData(String text) {
        try {
            // The JSONObject is parsed before any field is touched, so invalid JSON leaves the
            // share state unchanged. optString turns missing keys into "", which sends
            // shareWeather to its fallback; shareUrl is replaced only by a non-empty value, and
            // the share refresh is queued with the same merging guard as onPageFinished.
            JSONObject rootJson = new JSONObject(text);
            shareTitle = rootJson.optString(SHARE_TITLE);
            pictureUrl = rootJson.optString(PICTURE_URL);
            shareDescription = rootJson.optString(SHARE_DESCRIPTION);
            pictureBase64Data = rootJson.optString(SHARE_PICTURE_BASE64);
            String tempUrl = rootJson.optString(SHARE_URL);
            if (!TextUtils.isEmpty(tempUrl)) {
                shareUrl = tempUrl;
            }
            showShareFlag = rootJson.optString(SHOW_SHARE_FLAG);
            if (!mHandler.hasMessages(1)) {
                mHandler.sendEmptyMessageDelayed(1, 300);
            }
        } catch (JSONException unused) {
            HwLog.error("WeatherWebViewActivity", HwLog.printException(unused));
        }
    }

    private final View.OnClickListener toolbarBackClickListener = new View.OnClickListener() {
        public final void onClick(View view) {
            WeatherWebViewActivity.this.onToolbarBackClick(view);
        }
    };

    /**
     * A showing SSL dialog is dismissed and the activity finishes. Otherwise history steps back
     * only when online and canGoBack is true, which also hides the error panel and shows the page.
     * In every other case a self-code page first tells JsInterface, then the activity finishes.
     * Message 0 destroys the web view 800 ms later, unless onDestroy has already removed it.
     */
    void goBack() {
        AlertDialog alertDialog = mSslErrorDialog;
        if (alertDialog == null || !alertDialog.isShowing()) {
            WebView webView = mWebView;
            if (webView == null || !webView.canGoBack() || !NetUtil.isNetworkAvaialble(getApplicationContext())) {
                try {
                    if (mIsSelfCodePage) {
                        JsInterface jsInterface = mJsInterface;
                        if (jsInterface != null) {
                            jsInterface.onBackPressed();
                        }
                    }
                    finish();
                    mHandler.sendEmptyMessageDelayed(0, 800);
                } catch (Exception e) {
                    HwLog.error("WeatherWebViewActivity", "finish activity error");
                }
            } else {
                hideNoNetworkErrorViewPage();
                mWebView.setVisibility(0);
                mWebView.goBack();
            }
        } else {
            mSslErrorDialog.dismiss();
            try {
                finish();
                mHandler.sendEmptyMessageDelayed(0, 800);
            } catch (Exception e2) {
                HwLog.error("WeatherWebViewActivity", "finish activity error");
            }
        }
    }

    /**
     * The positive button opens mUrl outside this view; either choice then finishes the activity.
     */
    private void onWhiteListDialogClick(DialogInterface dialogInterface, int i) {
        if (i == -1) {
            WhiteListUtils.startWebUrlActivity(getBaseContext(), mUrl, 1);
        } else {
            dialogInterface.dismiss();
        }
        finish();
    }

    /**
     * Continuing sets the flag and reloads; dismissing then fires onSslDialogDismiss, which clears
     * the stored dialog.
     */
    private void onSslContinueClick(DialogInterface dialogInterface, int i) {
        setIsNeedIgnoreSslError(true);
        if (dialogInterface != null) {
            dialogInterface.dismiss();
        }
    }

    private void onSslCancelClick(DialogInterface dialogInterface, int i) {
        if (dialogInterface != null) {
            dialogInterface.dismiss();
        }
        try {
            finish();
        } catch (Exception e) {
            HwLog.error("WeatherWebViewActivity", "finish activity error");
        }
    }

    private void onSslDialogDismiss(DialogInterface dialogInterface) {
        // Clearing the field lets goBack see that no SSL dialog is showing and lets
        // showSslErrorDialog build a fresh dialog next time.
        mSslErrorDialog = null;
    }

    /**
     * The dialog is built once and reused while the field holds it. It is shown only if it is not
     * already visible and the activity is not finishing. Its positive button is recoloured to
     * -65536 after show(), because getButton returns null until the dialog has been shown.
     * Cancelling with back or an outside tap finishes the activity.
     */
    private void showSslErrorDialog() {
        int i = R.string.ssl_normal_error_msg;
        int i2 = R.string.ssl_error_diag_continue_btn;
        if (mSslErrorDialog == null) {
            mSslErrorDialog = new AlertDialog.Builder(this).setMessage(i).setPositiveButton(i2, this::onSslContinueClick).setNegativeButton(android.R.string.cancel, this::onSslCancelClick).setOnDismissListener(this::onSslDialogDismiss).setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialogInterface) {
                    if (dialogInterface != null) {
                        dialogInterface.dismiss();
                    }
                    try {
                        finish();
                    } catch (Exception unused) {
                        HwLog.error("WeatherWebViewActivity", "finish activity error");
                    }
                }
            }).create();
        }
        AlertDialog alertDialog = mSslErrorDialog;
        if (alertDialog != null && !alertDialog.isShowing() && !isFinishing()) {
            mSslErrorDialog.show();
            if (mSslErrorDialog.getButton(-1) != null) {
                mSslErrorDialog.getButton(-1).setTextColor(-65536);
            }
        }
    }
}
