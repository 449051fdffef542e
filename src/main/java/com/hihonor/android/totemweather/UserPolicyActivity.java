/*
 * Shows the user agreement in a WebView that is built from the device-protected storage context
 * and placed inside a scroll container whose custom scrollbar is bound to an HwScrollView.
 * onCreate builds and configures the WebView and wires its client, long-click and scroll
 * listeners, passing each this activity and 1; the static accessors let those listeners read or
 * reset the saved scroll offset and reach the views. onResume loads a local HTML asset only when
 * mIsFromOobe is set. onSaveInstanceState and onCreate carry the container's scroll offset across
 * recreation under "LastScrollY", and onDestroy tears the WebView down before the superclass runs.
 */
package com.hihonor.android.totemweather;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.hihonor.uikit.hwscrollbarview.widget.HwScrollbarHelper;
import com.hihonor.uikit.hwscrollview.widget.HwScrollView;
import com.hihonor.uikit.phone.hwscrollbarview.widget.HwScrollbarView;

import java.io.File;

public class UserPolicyActivity extends HwPrivacyPolicyBaseActivity {
    private HwScrollView scrollView;
    private WebView webView;
    private LinearLayout webViewContainer;
    protected PolicyState privacyHelper;
    /**
     * Container scroll offset restored from saved state; 0 means nothing was saved. The listeners
     * read and clear it through the accessors.
     */
    private int lastScrollY = 0;

    // Accessors used by the page's WebView listeners
    static int getLastScrollY(UserPolicyActivity activity) {
        return activity.lastScrollY;
    }

    static HwScrollView getScrollView(UserPolicyActivity activity) {
        return activity.scrollView;
    }

    static WebView getWebView(UserPolicyActivity activity) {
        return activity.webView;
    }

    static void resetLastScrollY(UserPolicyActivity activity) {
        activity.lastScrollY = 0;
    }

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.about_terms_conditions_layout_new);
        // With mIsFromOobe set, the navigation bar is hidden in sticky immersive mode, so a swipe
        // shows it only briefly before it hides again.
        if (mIsFromOobe) {
            Window window = getWindow();
            if (window != null) {
                View decorView = window.getDecorView();
                if (decorView != null) {
                    decorView.setSystemUiVisibility(
                            decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                }
            }
        }
        initActionBar(R.string.weather_user_agreement_title);
        HwScrollView scrollText = findViewById(R.id.private_declare_text);
        HwScrollbarView scrollbarView = findViewById(R.id.scrollbar);
        // The scrollbar is padded and bound only when both views exist in the layout.
        if (scrollText != null && scrollbarView != null) {
            AppUtils.sidePaddingAdapter(scrollbarView);
            HwScrollbarHelper.bindScrollView(scrollText, scrollbarView);
        }
        // -1 is MATCH_PARENT, so the WebView fills its container in both directions.
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -1);
        // The WebView is created from this protected context rather than from the activity, so the
        // theme set on the next lines applies to the context the WebView uses.
        Context protectedContext = WeatherUtils2.getDeviceProtectedContext(getApplicationContext());
        final int themeResId = 33947656;
        protectedContext.setTheme(themeResId);
        // The bundle is non-null only when the activity is recreated. A missing key restores 0.
        if (bundle != null) {
            this.lastScrollY = bundle.getInt("LastScrollY", 0);
            Logger2.debug("TermsConditionsActivity", "===onCreate-Restore-lastScrollY: " + this.lastScrollY);
        }
        // The same view id as scrollText, so the offset that is saved and restored is the
        // container's scroll, not the WebView's own.
        this.scrollView = findViewById(R.id.private_declare_text);
        this.webView = new WebView(protectedContext);
        this.webView.setLayoutParams(layoutParams);
        this.webView.setBackgroundColor(getColor(R.color.settings_background_color));
        this.webView.setWebViewClient(new PolicyWebViewClient(this, 1));
        // Check if the activity is created during OOBE process
        if (mIsFromOobe) {
            this.webView.setOnLongClickListener(new PolicyLongClickListener(this, 1));
        }
        // Add the WebView to the layout
        this.webViewContainer = (LinearLayout) findViewById(R.id.webview);
        this.webViewContainer.addView(this.webView);
        // If the WebView is initialized
        if (this.webView != null) {
            this.webView.requestFocus();
            // Set the WebView's JavaScript interfaces and scrollbar behavior
            this.webView.removeJavascriptInterface("accessibility");
            this.webView.removeJavascriptInterface("accessibilityTraversal");
            this.webView.addJavascriptInterface(this, "privacy");
            // 0 is SCROLLBARS_INSIDE_OVERLAY. The WebView's own bars are then turned off, leaving
            // the bound HwScrollbarView as the visible scroll indicator.
            this.webView.setScrollBarStyle(0);
            this.webView.setVerticalScrollBarEnabled(false);
            this.webView.setHorizontalScrollBarEnabled(false);
            this.webView.setOnScrollChangeListener(new PolicyScrollListener(this, 1));
            // Set the WebView's settings
            WebSettings settings = this.webView.getSettings();
            settings.setJavaScriptEnabled(true);
            // On API 33 and later, algorithmic darkening follows the night bit of the current
            // uiMode. Below that level the WebView keeps its default.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                boolean isNightModeOn =
                        (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
                settings.setAlgorithmicDarkeningAllowed(isNightModeOn);
            }
        }
        // onResume dereferences privacyHelper, which is safe because onCreate always runs first.
        this.privacyHelper = PolicyState.getInstance();
    }

    @Override
    protected final void onDestroy() {
        // The WebView is detached from its container before it is stopped, cleared and destroyed.
        // It is then nulled, so the null checks elsewhere treat it as gone.
        if (this.webView != null) {
            ViewGroup viewGroup = this.webViewContainer;
            if (viewGroup != null) {
                viewGroup.removeView(this.webView);
            }
            this.webView.stopLoading();
            this.webView.getSettings().setJavaScriptEnabled(false);
            this.webView.clearHistory();
            this.webView.clearCache(true);
            this.webView.removeAllViews();
            this.webView.removeAllViewsInLayout();
            this.webView.setWebChromeClient(null);
            this.webView.destroy();
            this.webView = null;
        }
        super.onDestroy();
    }

    @Override
    protected final void onResume() {
        super.onResume();
        if (this.webView == null) {
            return;
        }
        // The asset path is html/1654/<group>/agrFile-<lang>.html. For example, language "fr" and
        // group G give html/1654/G/agrFile-fr.html.
        if (mIsFromOobe) {
            Context applicationContext = getApplicationContext();
            String assetUrl;
            if (applicationContext == null) {
                Logger2.error("TermsConditionsActivity", "getAssetPath context or fileName is null");
                // With no application context, an empty URL is loaded.
                assetUrl = "";
            } else {
                String fileName = "agrFile-" + AmsUtils.getLanguage() + ".html";
                String separator = File.separator;
                String assetPath = "html/1654" + separator + Preconditions.getIssueCountryGroupId() + separator + fileName;
                AssetManager assets = applicationContext.getAssets();
                boolean exists;
                try {
                    // Opening and immediately closing the asset is the existence test. Any
                    // exception counts as the file being missing.
                    assets.open(assetPath).close();
                    exists = true;
                } catch (Exception e) {
                    ExceptionLogger.logException(e, new StringBuilder("isAssetFileExists error, msg:"), "TermsConditionsActivity");
                    exists = false;
                }
                if (!exists) {
                    Logger2.error("TermsConditionsActivity", "checkPath file not exist, fileName:" + fileName);
                    // Fall back to the English agreement for this region
                    if ("DR1".equals(Preconditions.getIssueCountryGroupId())) {
                        fileName = "agrFile-en-gb.html";
                    }
                }
                String urlSeparator = File.separator;
                assetUrl = "file:///android_asset/html/1654" + urlSeparator + Preconditions.getIssueCountryGroupId() + urlSeparator
                        + fileName;
            }
            this.webView.loadUrl(assetUrl);
        }
        // Safe-inset padding is applied to the root view only on fold devices. Failures are logged
        // and swallowed, so the resume still completes.
        if (this.privacyHelper.isFoldDevice()) {
            try {
                View decorView = getWindow().getDecorView();
                View rootView = decorView.getRootView();
                AppUtils.setSafeInsetPadding(AppUtils.getDecoSafeInset(), rootView);
            } catch (NullPointerException e) {
                Logger2.error("TermsConditionsActivity", "NullPointerException occurred: " + e.getMessage());
            } catch (Exception e) {
                ExceptionLogger.logException(e, new StringBuilder("unexpected exception occurred: "), "TermsConditionsActivity");
            }
        }
    }

    @Override
    protected final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Nothing is saved when the container is missing, so the next onCreate restores 0.
        if (this.scrollView != null) {
            int scrollY = this.scrollView.getScrollY();
            bundle.putInt("LastScrollY", scrollY);
            Logger2.debug("TermsConditionsActivity", "==onSaveInstanceState--lastScrollY: " + scrollY);
        }
    }
}
