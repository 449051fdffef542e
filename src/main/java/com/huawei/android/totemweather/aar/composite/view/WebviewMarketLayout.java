/*
 * Shows a web page inside a vertical layout and caps the page's height at a multiple of the screen
 * height, with an expand button and a mask over the cut-off content. Callers pass the URL to a
 * constructor, which inflates the views, and then call loadWeb, which configures the WebView and
 * loads the page. The WebView client callbacks set shared flags: onPageStarted clears them, and a
 * delayed block after onPageFinished marks the page finished. That finished flag lets onLayout
 * clamp the height and stops this layout from taking touches. Until then, drags are handled here
 * as a damped pull that springs back. If the page holds a named iframe, its src is loaded in place
 * of the page, and only that later finish is reported to the load listener.
 */
package com.huawei.android.totemweather.aar.composite.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.huawei.android.totemweather.aar.R;
import com.huawei.android.totemweather.aar.composite.utils.SingleParamsInterface;
import com.huawei.android.totemweather.aarnoad.analytics.ReportHelper;
import com.huawei.android.totemweather.aarnoad.log.HwLog;
import com.huawei.android.totemweather.aarnoad.security.NoProguard;
import com.huawei.android.totemweather.aarnoad.utils.ContextHelper;
import com.huawei.android.totemweather.aarnoad.utils.NetUtil;
import com.huawei.android.totemweather.aarnoad.utils.ScreenUtil;
import com.huawei.android.totemweather.aarnoad.utils.secure.ErrorCode;
import com.huawei.android.totemweather.aarnoad.utils.secure.TrustWebViewClient;
import com.huawei.android.totemweather.aarnoad.utils.secure.WebViewLoadCallBack;

public class WebviewMarketLayout extends LinearLayout {
    /**
     * setExpandBtnPx divides its argument by this, so a value of 60 becomes the fraction 0.6,
     * meaning 60% of the screen height.
     */
    private static final float SCREEN_HEIGHT_CONFIG_NUMS = 100.0f;
    private static final String TAG = "WebviewMarketLayout";
    /**
     * Reads the src of the iframe named hwb-news__iframe and passes it to showIframeUrl on the
     * object registered under IFRAME_LISTENER; webViewClient runs it after every page finish.
     */
    public static final String CHECK_IFRAME_URL =
            "javascript:window.iframelistener.showIframeUrl(document.querySelector("
                + "'iframe[name=\"hwb-news__iframe\"]').getAttribute('src'));";
    /**
     * Gives every img element an onclick that calls window.imagelistener.openImage with the
     * image's src.
     */
    public static final String CHECK_IMG_URL =
            "javascript:(function(){var objs = document.getElementsByTagName("
                + "\"img\"); for(var i=0;i<objs.length;i++)  {    objs[i].onclick=function()      "
                + "{          window.imagelistener.openImage(this.src);      }  }})()";
    public static final String IFRAME_LISTENER = "iframelistener";
    /**
     * Sets pointer-events to none on each element with class hwb-img--placeholder, so taps on
     * those placeholders do nothing.
     */
    public static final String CLOSE_IMG_PARENT_DIV_CLICK =
            "javascript:(function(){var objs = document.getElementsByClassName("
                + "\"hwb-img--placeholder\"); for(var i=0;i<objs.length;i++)  {"
                + "objs[i].style['pointer-events'] = 'none';  }})()";
    boolean isCollect = false;
    /**
     * Set once a height clamp is posted; it stops onLayout from adjusting again until
     * onPageStarted clears it.
     */
    private boolean isAdjustSuccess = false;
    private CompositeScrollingWebView mCompositeScrollingWebView;
    private ImageView mMaskImage;
    /**
     * Collapsed height limit as a fraction of screenHeight. init replaces this 0.5 with
     * DEFAULT_SCREEN_HEIGHT, so without setExpandBtnPx a 2000 px screen gives a 6000 px limit.
     */
    private float expandBtnPosition = 0.5f;
    private String mWebUrl;
    /**
     * Read once in init; later screen size changes are not picked up.
     */
    private int screenHeight;
    private LinearLayout mWebExpand;

    private boolean isShowExpendButton;
    private SingleParamsInterface<Void> openExpandListener;
    /**
     * Set only by openExpandView; it makes updateExpandButton keep the button hidden.
     */
    private boolean isOpenExpend;
    private static final float DEFAULT_SCREEN_HEIGHT = 3;

    private boolean isLoadFinish = false;
    /**
     * False from onPageStarted until the delayed finish block or a load-check error sets it. It
     * gates both the height adjustment and touch interception.
     */
    private boolean isH5LoadingFinish;

    private static final int DELAYED_LOADING_TIME = 50;

    private String mTitle;
    private String entryType = "activity";
    /**
     * True from the moment the iframe src is loaded until the next delayed finish block consumes
     * it, so the outer page's finish is not reported.
     */
    boolean isIframeLoad = false;

    private boolean isContinuousClicks;
    /**
     * Raw Y of the ACTION_DOWN that starts a self-handled drag; raw coordinates stay valid while
     * this view scrolls itself.
     */
    private float startY;
    private boolean scrollBySelf;
    /**
     * Animates the spring-back to scrollY 0 after a self-handled drag, stepped by computeScroll.
     */
    private Scroller scroller;


    /**
     * Each constructor only stores the URL before init; nothing loads until loadWeb.
     */
    public WebviewMarketLayout(Context context, String webUrl) {
        super(context);
        mWebUrl = webUrl;
        init(context);
    }

    public WebviewMarketLayout(Context context, AttributeSet attr, String webUrl) {
        super(context, attr);
        mWebUrl = webUrl;
        init(context);
    }

    public WebviewMarketLayout(Context context, AttributeSet attributeSet, int defStyleAttr, String webUrl) {
        super(context, attributeSet, defStyleAttr);
        mWebUrl = webUrl;
        init(context);
    }

    /**
     * With a null context every view field stays null, so the null checks in the other methods
     * turn them into no-ops.
     */
    private void init(Context context) {
        if (context == null) {
            return;
        }
        expandBtnPosition = DEFAULT_SCREEN_HEIGHT;

        scroller = new Scroller(context);
        screenHeight = ScreenUtil.getScreenHeight();
        View view = LayoutInflater.from(context)
                .inflate(R.layout.webview_market_composite, this);

        // WRAP_CONTENT lets the WebView first lay out at its full content height, which onLayout
        // then reads through getHeight.
        mCompositeScrollingWebView = view.findViewById(R.id.web_market);
        ViewGroup.LayoutParams itemParam = mCompositeScrollingWebView.getLayoutParams();
        itemParam.height = LayoutParams.WRAP_CONTENT;
        mCompositeScrollingWebView.setLayoutParams(itemParam);

        mMaskImage = view.findViewById(R.id.web_mask);
        mWebExpand = view.findViewById(R.id.web_market_expand);
        // 展开按钮事件
        mWebExpand.setOnClickListener(view1 -> onExpandButtonClicked(view1));
    }

    /**
     * Detaches the WebView from its parent, stops it, turns off script and clears history and
     * cache before destroy. Nulling the field makes every other method a no-op afterwards, and
     * init is not run again.
     */
    public void releaseWebView() {
        if (mCompositeScrollingWebView != null) {
            ViewParent parent = mCompositeScrollingWebView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(mCompositeScrollingWebView);
            }
            mCompositeScrollingWebView.stopLoading();
            mCompositeScrollingWebView.getSettings().setJavaScriptEnabled(false);
            mCompositeScrollingWebView.clearHistory();
            mCompositeScrollingWebView.clearCache(true);
            mCompositeScrollingWebView.removeAllViews();
            mCompositeScrollingWebView.destroy();
            mCompositeScrollingWebView = null;
            HwLog.info(TAG, "releaseWebView");
        }
    }

    /**
     * Runs the two scripts in the current page. The delayed finish block calls it right after the
     * first reported load.
     */
    @JavascriptInterface
    public void addImageClickListner() {
        if (mCompositeScrollingWebView != null) {
            mCompositeScrollingWebView.loadUrl(CHECK_IMG_URL);
            mCompositeScrollingWebView.loadUrl(CLOSE_IMG_PARENT_DIV_CLICK);
        }
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    /**
     * Compares the measured height with the limit. With screen 2000 and fraction 0.6 the limit is
     * 1200: a height of 1800 posts a clamp to 1200 and shows the button, while 900 hides the
     * button and mask and reports 900 as the content height. It does nothing once the view is
     * expanded.
     */
    private void adjustWebViewHeight(int webViewContentHeight) {
        if (mWebExpand == null || isWebViewExpend || mCompositeScrollingWebView == null) {
            return;
        }
        int maxHeight = (int) (screenHeight * expandBtnPosition);
        if (webViewContentHeight > maxHeight) {
            isShowExpendButton = true;
            isAdjustSuccess = true;
            // Posted so the layout params change after the current layout pass instead of inside
            // onLayout.
            mCompositeScrollingWebView.post(() -> setWebViewHeight(maxHeight));
        } else {
            isShowExpendButton = false;
            mWebExpand.setVisibility(GONE);
            mMaskImage.setVisibility(GONE);
            mCompositeScrollingWebView.setWebContentHeight(webViewContentHeight);
        }
    }

    /**
     * Set by both expand paths and cleared in onPageStarted; while true the height is never
     * clamped and the expand button stays hidden.
     */
    private boolean isWebViewExpend;

    public void setOnViewClick(OnCollect2FavorClick onCollect2FavorClick) {
        this.onCollect2FavorClick = onCollect2FavorClick;
    }


    private OnCollect2FavorClick onCollect2FavorClick;

    /**
     * Fixes the WebView to the limit and shows the button and mask over the hidden part. The
     * content height is set to the same value, which updateExpandButton later compares against.
     */
    private void setWebViewHeight(int expandHeight) {
        if (mCompositeScrollingWebView == null || mWebExpand == null || mMaskImage == null) {
            return;
        }

        ViewGroup.LayoutParams layoutParams = mCompositeScrollingWebView.getLayoutParams();
        if (layoutParams == null) {
            return;
        }

        layoutParams.height = expandHeight;
        mWebExpand.setVisibility(View.VISIBLE);
        mMaskImage.setVisibility(View.VISIBLE);
        mCompositeScrollingWebView.setLayoutParams(layoutParams);
        mCompositeScrollingWebView.setWebContentHeight(expandHeight);
    }

    public void setErrorListener(OnLoadErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    private OnLoadErrorListener errorListener;

    /**
     * Scroll listener. The button stays visible only while the reported content height equals the
     * clamp limit and the view is not expanded, that is, while the view is clamped; in every other
     * state it is hidden.
     */
    private void updateExpandButton(View webView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (mCompositeScrollingWebView == null) {
            return;
        }

        int expandHeight = (int) (screenHeight * expandBtnPosition);
        int webViewContentHeight = mCompositeScrollingWebView.getWebViewContentHeight();

        if (isWebViewExpend || webViewContentHeight != expandHeight) {
            if (mWebExpand.getVisibility() != View.GONE) {
                mWebExpand.setVisibility(View.GONE);
            }
            return;
        }

        //满足展开条件
        if (mWebExpand.getVisibility() != View.VISIBLE) {
            // After openExpandView this keeps the button GONE even in the clamped state.
            mWebExpand.setVisibility(isOpenExpend ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Expands from code. Unlike the button click, it leaves the button and mask visibility as they
     * are, does not notify openExpandListener and sends no report.
     */
    public void openExpandView() {
        if (mCompositeScrollingWebView == null) {
            HwLog.info(TAG, "openExpandView mCompositeScrollingWebView is null");
            return;
        }

        isOpenExpend = true;
        isWebViewExpend = true;
        ViewGroup.LayoutParams layoutParams = mCompositeScrollingWebView.getLayoutParams();
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        mCompositeScrollingWebView.setLayoutParams(layoutParams);
        mCompositeScrollingWebView.setExpand(true);
    }

    /**
     * Releases the height back to WRAP_CONTENT and hides the button and mask. It then notifies
     * openExpandListener with null and reports the click with entryType, mTitle and "more".
     */
    private void onExpandButtonClicked(View view) {
        if (mCompositeScrollingWebView == null) {
            return;
        }

        isWebViewExpend = true;
        ViewGroup.LayoutParams layoutParams = mCompositeScrollingWebView.getLayoutParams();
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        mCompositeScrollingWebView.setLayoutParams(layoutParams);
        mCompositeScrollingWebView.setExpand(true);
        mWebExpand.setVisibility(View.GONE);
        mMaskImage.setVisibility(View.GONE);

        if (openExpandListener != null) {
            openExpandListener.onResult(null);
        }

        ReportHelper.getInstance().reportLandingPageBackBtnClick(
                entryType, mTitle, "more");
    }

    /**
     * When the content fits, isAdjustSuccess stays false, so every later layout pass checks the
     * height again.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mCompositeScrollingWebView == null) {
            return;
        }
        // Under WRAP_CONTENT the laid-out height is the page's content height.
        int webViewContentHeight = mCompositeScrollingWebView.getHeight();
        if (isH5LoadingFinish && !isAdjustSuccess) {
            adjustWebViewHeight(webViewContentHeight);
        }
    }

    /**
     * Until the page is finished, every gesture is taken from the WebView and handled in
     * onTouchEvent.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // 页面未加载完成时由自身处理滑动
        if (!isH5LoadingFinish) {
            scrollBySelf = true;
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (scrollBySelf) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    startY = event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A downward drag is clamped to 0, so only upward pulls move the view, and
                    // only by a fifth of the finger's travel: moving up 100 px gives scrollTo(0,
                    // 20).
                    float offsetY = event.getRawY() - startY;
                    offsetY = offsetY > 0 ? 0 : offsetY;
                    //阻尼区
                    scrollTo(0, (int) (-offsetY * 0.2));
                    return true;
                // On release or cancel, ownership of the gesture ends and the spring-back
                // animation starts.
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    scrollBySelf = false;
                    startReset();
                    break;
                default:
                    break;
            }
            // Consuming every event keeps the rest of the gesture coming to this view.
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * startReset's invalidate triggers this; each frame moves to the scroller's current Y and
     * invalidates again until the animation ends.
     */
    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            invalidate();
        }
    }

    private void startReset() {
        //setScrollY开始的位置  dx 水平滑动距离 dy 垂直滑动距离
        scroller.startScroll(0, getScrollY(), 0, -getScrollY());
        //刷新界面
        invalidate();
    }

    /**
     * Must run before the first load; loadWeb calls it. It installs the two clients and the iframe
     * bridge that CHECK_IFRAME_URL calls.
     */
    @SuppressLint("JavascriptInterface")
    private void initWebViewSettings() {
        if (mCompositeScrollingWebView == null) {
            return;
        }
        WebSettings webSettings = mCompositeScrollingWebView.getSettings();

        // 不使用缓存：
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 与js交互
        webSettings.setJavaScriptEnabled(true);
        mCompositeScrollingWebView.requestFocus();
        mCompositeScrollingWebView.setWebViewClient(webViewClient, false);
        mCompositeScrollingWebView.setWebChromeClient(webChromeClient);
        mCompositeScrollingWebView.addJavascriptInterface(new IframeScriptInterface(),
                IFRAME_LISTENER);
        // Network images stay blocked until onPageFinished unblocks them, so the page text loads
        // first.
        webSettings.setBlockNetworkImage(true);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        // 设置自动弹窗,js中的alert等
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        // 混合模式
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // 设置支持缩放
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        // 自适应屏幕
        webSettings.setUseWideViewPort(false);
        // 自动适应字号
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        webSettings.setLoadWithOverviewMode(false);
        // 设置设置webview不能访问文件
        webSettings.setAllowFileAccess(false);
        // 设置ContentProvider不能访问
        webSettings.setAllowContentAccess(false);
        // 不使用geo定位
        webSettings.setGeolocationEnabled(false);
        // 设置webview缓存
        webSettings.setDomStorageEnabled(true);
        // h5页面上所有的密码输入框均禁用了自动保存密码功能
        webSettings.setSavePassword(false);
        // A failed load check also marks the page finished, which ends touch interception and lets
        // onLayout adjust the height.
        mCompositeScrollingWebView.setWebViewLoadCallBack(new WebViewLoadCallBack() {
            @Override
            public void onCheckError(String accessUrl, ErrorCode errorCode) {
                isH5LoadingFinish = true;
            }
        });
        // Every scroll of the WebView re-evaluates the expand button.
        mCompositeScrollingWebView.setOnScrollChangeListener(this::updateExpandButton);
    }

    /**
     * Calling reloadWebView without this first would load the URL with no clients or bridge
     * installed.
     */
    public void loadWeb() {
        initWebViewSettings();
        reloadWebView();
    }

    /**
     * A null or empty URL loads about:blank instead. For a real URL the WebView's expansion is
     * reset first; this layout's flags are reset in onPageStarted.
     */
    public void reloadWebView() {
        if (mCompositeScrollingWebView == null) {
            return;
        }

        if (TextUtils.isEmpty(mWebUrl)) {
            loadBlankUrl();
            return;
        }
        mCompositeScrollingWebView.setExpand(false);
        mCompositeScrollingWebView.loadUrl(mWebUrl);
    }

    public void loadBlankUrl() {
        if (mCompositeScrollingWebView != null) {
            mCompositeScrollingWebView.loadUrl("about:blank");
        }
    }

    /**
     * Page lifecycle handler; it sets the flags that layout and touch handling read.
     */
    private final TrustWebViewClient webViewClient = new TrustWebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            HwLog.info(TAG, "onPageFinished.");
            if (view != null) {
                view.getSettings().setBlockNetworkImage(false);
                view.loadUrl(CHECK_IFRAME_URL);
            }

            // The 50 ms delay gives showIframeUrl, which posts from the script thread, time to set
            // isIframeLoad. If an iframe load has started, this finish is swallowed and the iframe
            // page's own finish is reported instead.
            postDelayed(() -> {
                if (isIframeLoad) {
                    HwLog.info(TAG, "onPageFinished. return");
                    isIframeLoad = false;
                    return;
                }
                // isLoadFinish is never reset, so the finish listener fires at most once per
                // layout, even after reloadWebView. isH5LoadingFinish is set on every finish.
                isH5LoadingFinish = true;
                if (onWebLoadFinishListener != null && !isLoadFinish) {
                    HwLog.info(TAG, "onPageFinished: onWebLoadFinishListener");
                    onWebLoadFinishListener.onLoadFinish(view, url);
                    isLoadFinish = true;
                    addImageClickListner();
                }
            }, DELAYED_LOADING_TIME);
            super.onPageFinished(view, url);
        }

        @Override

        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            HwLog.info(TAG, "webViewClient onPageStarted ");
            // Each new page clears these flags so its content is measured, clamped and collapsed
            // afresh.
            isH5LoadingFinish = false;
            isWebViewExpend = false;
            isAdjustSuccess = false;
        }

        // Any certificate error is reported to errorListener as a load error.
        @Override
        public void onReceivedSslError(WebView view, SslError error) {
            HwLog.info(TAG, "WebViewLayout webViewClient onReceivedSslError");
            if (errorListener != null) {
                errorListener.onLoadError(view, true);
            }
        }

        // When the network is unavailable, every resource error is reported. When it is available,
        // only main-frame errors are reported, and sub-resource errors are ignored.
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (!NetUtil.isNetworkAvaialble(ContextHelper.tryGetAppContext(WebviewMarketLayout.this.getContext()))) {
                super.onReceivedError(view, request, error);
                if (errorListener != null) {
                    errorListener.onLoadError(view, true);
                }
                return;
            }

            if (request != null && request.isForMainFrame()) {
                if (error != null) {
                    HwLog.warn(TAG, "onReceivedError error code :" + error.getErrorCode());
                }
                super.onReceivedError(view, request, error);
                if (errorListener != null) {
                    errorListener.onLoadError(view, true);
                }
            }
        }
    };
    /**
     * Only forwards progress to onLoadProgressChangedListener.
     */
    private final WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (onLoadProgressChangedListener != null) {
                onLoadProgressChangedListener.onProgressChanged(view, newProgress);
            }
        }
    };

    public void setOnLoadProgressChangedListener(OnLoadProgressChangedListener onLoadProgressChangedListener) {
        this.onLoadProgressChangedListener = onLoadProgressChangedListener;
    }

    public void setOnWebLoadFinishListener(OnWebLoadFinishListener onWebLoadFinishListener) {
        this.onWebLoadFinishListener = onWebLoadFinishListener;
    }

    private OnWebLoadFinishListener onWebLoadFinishListener;
    private OnLoadProgressChangedListener onLoadProgressChangedListener;

    public void setOpenExpandListener(SingleParamsInterface<Void> openExpandListener) {
        this.openExpandListener = openExpandListener;
    }

    /**
     * Takes a percentage of screen height and ignores zero or negative values, keeping the
     * previous fraction. To take effect it must be called before onLayout adjusts the height.
     */
    public void setExpandBtnPx(int screenHeight) {
        if (screenHeight <= 0) {
            return;
        }
        expandBtnPosition = screenHeight / SCREEN_HEIGHT_CONFIG_NUMS;
    }

    public void setEntryType(String entryType) {
        this.entryType = entryType;
    }

    public interface OnLoadErrorListener {
        void onLoadError(WebView webView, boolean isError);
    }


    /**
     * Bridge object registered under IFRAME_LISTENER; CHECK_IFRAME_URL calls its showIframeUrl.
     */
    @NoProguard
    public final class IframeScriptInterface {
        /**
         * Loads only non-empty http or https URLs, setting isIframeLoad first so the pending
         * delayed finish block sees it.
         */
        private void loadUrlIfPresent(String url) {
            if (!TextUtils.isEmpty(url) && URLUtil.isNetworkUrl(url) && mCompositeScrollingWebView != null) {
                isIframeLoad = true;
                mCompositeScrollingWebView.loadUrl(url);
            }
        }

        /**
         * Bridge calls arrive off the UI thread, so the WebView is touched only inside the posted
         * runnable.
         */
        @JavascriptInterface
        public void showIframeUrl(String iframeUrl) {
            HwLog.info(TAG, "showIframeUrl");
            post(() -> loadUrlIfPresent(iframeUrl));
        }
    }

    /**
     * Called at most once per layout, from the delayed finish block.
     */
    public interface OnWebLoadFinishListener {
        /**
         * Web Load Finish
         */
        void onLoadFinish(WebView webView, String url);
    }

    public interface OnLoadProgressChangedListener {
        /**
         * Web onProgress Changed
         */
        void onProgressChanged(WebView webView, int newProgress);
    }

    /**
     * Collect and favor click callbacks stored through setOnViewClick.
     */
    public interface OnCollect2FavorClick {
        /**
         * 点击了收藏或者功能
         */
        void onCollectClick(boolean isCollect, ImageView collectImg);

        /**
         * 点击了收藏或者功能
         */
        void onFavorClick(boolean isFavor, ImageView favorImg);
    }
}
