/*
 * Shows the user agreement page from app assets in a WebView, but only when opened from the setup
 * flow. Otherwise it calls jumpToUserAgreement and finishes at once. In the setup path, onCreate
 * builds the WebView on a device-protected context, adds it to a placeholder layout, and enables
 * JavaScript with this activity exposed as privacy. Each onResume then loads the asset URL that
 * getAssetPath picks from the current language and country group. The outer scroll view's offset
 * is saved in onSaveInstanceState and restored into mLastScrollY. Static package-level accessors
 * expose that value and the views to other classes in the package.
 */
package com.hihonor.android.totemweather;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.hihonor.uikit.hwscrollbarview.widget.HwScrollbarHelper;
import com.hihonor.uikit.hwscrollview.widget.HwScrollView;
import com.hihonor.uikit.phone.hwscrollbarview.widget.HwScrollbarView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class TermsConditionsActivity extends HwPrivacyPolicyBaseActivity {
    private static final String TAG = "TermsConditionsActivity";
    /**
     * Bundle key under which the scroll view's Y offset is saved and read back.
     */
    private static final String LAST_SCROLL_Y = "LastScrollY";
    private static final String PRIVACY_HTML_DIR = "html/";
    private static final String HTML_JAVASCRIPT_NAME = "privacy";
    private WebView mWebView;
    private LinearLayout mLayout;
    private HwScrollView mScrollView;
    protected PolicyState mFoldDeviceManager;
    /**
     * Restored scroll offset in pixels. It is 0 until a saved state supplies one, and
     * resetLastScrollY sets it back to 0.
     */
    private int mLastScrollY = 0;

    /**
     * Links the custom scrollbar to the scroll view only when both are found in the layout;
     * otherwise it does nothing.
     */
    private void bindScrollbarView() {
        HwScrollView scrollView = findViewById(R.id.private_declare_text);
        HwScrollbarView scrollbarView = findViewById(R.id.scrollbar);
        if (null != scrollView && null != scrollbarView) {
            AppUtils.sidePaddingAdapter(scrollbarView);
            HwScrollbarHelper.bindScrollView(scrollView, scrollbarView);
        }
    }

    /**
     * hideSystemBars - hideSystemBars
     *
     * @param window
     */
    public static void hideSystemBars(Window window) {
        if (window == null) {
            return;
        }
        View decorView = window.getDecorView();
        if (decorView == null) {
            return;
        }
        // Existing visibility bits are kept and the hide-navigation and sticky immersive bits are
        // OR-ed in. The navigation bar hides, and after a swipe reveals it, it hides again.
        int flags = decorView.getSystemUiVisibility();
        flags = flags | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

        decorView.setSystemUiVisibility(flags);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebViewSettings() {
        View webView = mWebView;
        if (webView == null) {
            return;
        }
        // WebView初始化
        // 激活WebView为活跃状态，能正常执行网页的响应
        mWebView.requestFocus();
        // 移除默认accessbility协议的addJavascriptInterface
        mWebView.removeJavascriptInterface("accessibility");
        mWebView.removeJavascriptInterface("accessibilityTraversal");
        // 设置js调用原生代码
        mWebView.addJavascriptInterface(this, HTML_JAVASCRIPT_NAME);
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // The WebView's own scrollbars are off, and scroll changes go to a PolicyScrollListener
        // built with this activity and 0.
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setOnScrollChangeListener(new PolicyScrollListener(this, 0));
        final WebSettings s = mWebView.getSettings();
        s.setJavaScriptEnabled(true);

        // 开启夜间模式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // setAlgorithmicDarkeningAllowed exists only on API 33 and later, so older versions
            // keep the default. The flag follows isNightMode.
            s.setAlgorithmicDarkeningAllowed(isNightMode());
        }
    }

    private boolean isAssetFileExists(Context context, String fileName) {
        // The asset-relative path is html/, then a fixed numbered folder, then the country group
        // id, then the file name, joined with the platform separator.
        String path = PRIVACY_HTML_DIR + "1654" + File.separator
                + Preconditions.getIssueCountryGroupId() + File.separator + fileName;
        InputStream inputStream = null;
        AssetManager assetManager = context.getAssets();
        try {
            // Opening the stream serves as the existence test. Any exception, such as a missing
            // file, returns false, and the finally block closes the stream after a successful
            // open.
            inputStream = assetManager.open(path);
            return true;
        } catch (Exception e) {
            Logger2.error(TAG, "isAssetFileExists error, msg:" + e.getMessage());
            return false;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Logger2.error(TAG, "Failed to close InputStream: " + e.getMessage());
                }
            }
        }
    }

    private boolean isNightMode() {
        // uiMode packs night mode into masked bits, so only those bits are compared with
        // UI_MODE_NIGHT_YES.
        int currentMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return currentMode == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * These accessors take the activity as an argument so that other classes in the package can
     * read and reset its private state.
     */
    static int getLastScrollY(TermsConditionsActivity activity) {
        return activity.mLastScrollY;
    }

    static HwScrollView getScrollView(TermsConditionsActivity activity) {
        return activity.mScrollView;
    }

    static WebView getWebView(TermsConditionsActivity activity) {
        return activity.mWebView;
    }

    static void resetLastScrollY(TermsConditionsActivity activity) {
        activity.mLastScrollY = 0;
    }

    public String getAssetPath(Context context) {
        if (context == null) {
            Logger2.error(TAG, "getAssetPath context or fileName is null");
            return "";
        }

        // The name comes from the current language; if getLanguage returns fr, the name is
        // agrFile-fr.html.
        String fileName = "agrFile-" + AmsUtils.getLanguage() + ".html";
        if (!isAssetFileExists(context, fileName)) {
            Logger2.error(TAG, "checkPath file not exist, fileName:" + fileName);
            // The English fallback applies only to the DR1 country group. For any other group the
            // name that failed the check is returned unchanged.
            if ("DR1".equals(Preconditions.getIssueCountryGroupId())) {
                fileName = "agrFile-en-gb.html";
            }
        }
        // The URL uses the same directory layout as isAssetFileExists, so the checked file and the
        // loaded file are the same asset.
        return "file:///android_asset/" + PRIVACY_HTML_DIR + "1654" + File.separator
                + Preconditions.getIssueCountryGroupId() + File.separator + fileName;
    }

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.about_terms_conditions_layout_new);
        // All WebView setup happens in this branch. In the other branch mWebView stays null, so
        // onResume returns early and onDestroy skips the teardown.
        if (mIsFromOobe) {
            hideSystemBars(getWindow());
            initActionBar(R.string.user_agreement_title_new);
            bindScrollbarView();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // The WebView is created on a device-protected context with a theme applied to it, not
            // on the activity itself.
            Context deviceContext = WeatherUtils2.getDeviceProtectedContext(getApplicationContext());
            deviceContext.setTheme(33947656);
            // 取出被系统回收activity状态数据，如lastScrollY
            if (savedInstanceState != null) {
                // The saved offset is restored here, with 0 when the key is absent.
                mLastScrollY = savedInstanceState.getInt(LAST_SCROLL_Y, 0);
                Logger2.info(TAG, "===onCreate-Restore-lastScrollY: " + mLastScrollY);
            }
            mScrollView = findViewById(R.id.private_declare_text);
            mWebView = new WebView(deviceContext);
            mWebView.setLayoutParams(params);
            mWebView.setBackgroundColor(getColor(R.color.settings_background_color));
            mWebView.setWebViewClient(new PolicyWebViewClient(this, 0));
            if (mIsFromOobe) {
                mWebView.setOnLongClickListener(new PolicyLongClickListener(this, 0));
            }
            mLayout = findViewById(R.id.webview);
            // The WebView is created in code and placed in the placeholder layout; onDestroy
            // removes it from there.
            mLayout.addView(mWebView);
            initWebViewSettings();

            mFoldDeviceManager = PolicyState.getInstance();
        } else {
            CoroutineContextUtils.jumpToUserAgreement();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // 移除mWebView从布局里
            if (mLayout != null) {
                mLayout.removeView(mWebView);
            }
            mWebView.stopLoading();
            // 禁用WebView的JavaScript支持
            mWebView.getSettings().setJavaScriptEnabled(false);
            // 清除WebView的历史记录
            mWebView.clearHistory();
            // 清除WebView的缓存
            mWebView.clearCache(true);
            // 移除WebView中的所有子视图
            mWebView.removeAllViews();
            mWebView.removeAllViewsInLayout();
            // 解除WebView与WebChromeClient的绑定
            mWebView.setWebChromeClient(null);
            // 销毁WebView
            mWebView.destroy();
            // 避免内存泄露，确保对象可以被垃圾收集
            mWebView = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        View webView = mWebView;
        if (webView == null) {
            return;
        }
        if (mIsFromOobe) {
            String loadUrl = getAssetPath(getApplicationContext());
            // Loading in onResume rather than onCreate means the page is fetched again each time
            // the activity returns to the foreground.
            mWebView.loadUrl(loadUrl);
        }
        // On fold devices the root view is padded by the decor safe inset. A NullPointerException
        // or any other exception is logged, and the padding is left as it was.
        if (mFoldDeviceManager.isFoldDevice()) {
            try {
                final View decorView = getWindow().getDecorView();
                final View rootView = decorView.getRootView();
                AppUtils.setSafeInsetPadding(AppUtils.getDecoSafeInset(), rootView);
            } catch (NullPointerException exception) {
                Logger2.error(TAG, "NullPointerException occurred: " + exception.getMessage());
            } catch (Exception exception) {
                ExceptionLogger.logExceptionMessage(exception,
                        new StringBuilder("unexpected exception occurred: "), TAG);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // 保存activity状态数据， 例如页面等
        if (mScrollView != null) {
            // The outer scroll view's offset is saved, not the WebView's. Nothing is saved when
            // the scroll view was never found.
            int scrollY = mScrollView.getScrollY();
            outState.putInt(LAST_SCROLL_Y, scrollY);
            Logger2.info(TAG, "==onSaveInstanceState--lastScrollY: " + scrollY);
        }
    }
}
