/*
 * Shows terms and conditions from a URL passed in the launching intent, inside a WebView, with a
 * progress bar and an error panel that offers refresh and settings buttons. onCreate reads the
 * extras and creates the WebView on a device-protected context inside a container that starts
 * invisible. It then restricts and configures the WebView settings, exposes a PrivacyJsInterface
 * to page scripts as hicareJsInterface, and starts the first load. A non-empty sign-info list in
 * the intent also opens an agreement dialog. Static package-level helpers expose the views and the
 * error flag, show or hide the error views, and reload through loadConditionsUrl, which is the
 * single load path.
 */
package com.hihonor.android.totemweather;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.hihonor.android.totemweather.ams.PrivacyJsInterface;
import com.hihonor.android.totemweather.secondpage.activity.BaseFragmentActivity;
import com.hihonor.android.widget.HwToolbar;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;

public class TermsConditionsNewActivity extends BaseFragmentActivity {
    public static final int DEFAULT_ID = 0;
    /**
     * Error flag read and written only through hasError and setHasError by other classes in the
     * package.
     */
    private boolean mHasError = false;

    private RelativeLayout mErrorLayout;

    private HwImageView mErrorImage;

    private HwTextView mErrorText;

    private WebView mWebView;

    private LinearLayout mWebViewContainer;

    private HwButton mRefreshButton;

    private HwButton mSettingButton;

    private HwProgressBar mProgressBar;

    /**
     * Starts empty and is overwritten with the conditions_url extra. If that extra is missing it
     * becomes null, and loadConditionsUrl then returns without loading.
     */
    private String mConditionsUrl = "";

    /**
     * Click, page and chrome handlers are each built once with this activity and shared by the
     * buttons and the WebView.
     */
    private final View.OnClickListener mClickListener = new ActionClickListener(this, 2);

    private WebViewClient mWebViewClient = new PageWebViewClient(this, 0);

    private WebChromeClient mWebChromeClient = new WebChromeHandler(this, 0);

    /**
     * Raw list taken from the amsSignInfoList extra. It stays null when the extra is missing or
     * reading it throws.
     */
    private ArrayList mSignInfoList;

    @Override
    protected final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_conditions);
        Preconditions.isChinaAds();

        // The extras and the toolbar setup all depend on a non-null intent. Without one,
        // mConditionsUrl keeps its empty initial value.
        Intent intent = getIntent();
        if (intent != null) {
            mConditionsUrl = intent.getStringExtra("conditions_url");
            intent.getIntExtra("title_string_id", R.string.user_agreement_title_new);
            try {
                // Reading parcelables can throw on malformed extras, so a failure is logged and
                // the list stays null.
                mSignInfoList = intent.getParcelableArrayListExtra("amsSignInfoList");
            } catch (Exception e) {
                Logger2.warn("TermsConditionsNewActivity", "mAmsSignLocalInfoList 解析异常");
            }
            intent.getBooleanExtra("fromInformationCollect", false);
            setActionBar((HwToolbar) findViewById(R.id.tool_bar));
            ActionBar actionBar = getActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setDisplayShowHomeEnabled(false);
                // The action bar shows the up arrow but no title text.
                actionBar.setTitle("");
                actionBar.show();
            }
        }

        mWebViewContainer = findViewById(R.id.conditions_webView);
        mProgressBar = findViewById(R.id.conditions_webView_progress_bar);

        mErrorLayout = findViewById(R.id.error_layout);
        mErrorText = findViewById(R.id.error_text);
        mErrorImage = findViewById(R.id.error_image);
        mSettingButton = findViewById(R.id.setting_button);
        mRefreshButton = findViewById(R.id.refresh_button);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        Context deviceContext = WeatherUtils2.getDeviceProtectedContext(getApplicationContext());
        deviceContext.setTheme(33947656);
        mWebView = new WebView(deviceContext);
        mWebView.setLayoutParams(params);
        // DEFAULT_ID is 0, which as a color is fully transparent.
        mWebView.setBackgroundColor(DEFAULT_ID);
        mWebViewContainer.addView(mWebView);
        // The container stays invisible here. getWebViewContainer lets other classes change its
        // visibility.
        mWebViewContainer.setVisibility(View.INVISIBLE);

        mSettingButton.setOnClickListener(mClickListener);
        mRefreshButton.setOnClickListener(mClickListener);
        // The error layout itself is clickable along with both buttons, and all three go to the
        // same listener.
        mErrorLayout.setOnClickListener(mClickListener);

        // The list travels in the arguments with needForceSign false and from aboutPage. Id 26 is
        // both stored in the arguments and passed as the dialog id.
        if (mSignInfoList != null && !mSignInfoList.isEmpty()) {
            Bundle bundle = new Bundle();
            bundle.putInt("dialogId", 26);
            bundle.putParcelableArrayList("signAgrList", mSignInfoList);
            bundle.putBoolean("needForceSign", false);
            bundle.putString("from", "aboutPage");
            AlertDialogFragment.showDialogWithArgsAndId(getFragmentManager(), bundle, 26);
        }

        if (mWebView != null) {
            // The two accessibility bridge names are removed before the app's own interface is
            // added.
            mWebView.removeJavascriptInterface("accessibility");
            mWebView.removeJavascriptInterface("accessibilityTraversal");
            PrivacyJsInterface pji = new PrivacyJsInterface(this);
            // 设置js调用原生代码
            mWebView.addJavascriptInterface(pji, "hicareJsInterface");
            mWebView.setVerticalScrollBarEnabled(true);
            mWebView.setHorizontalScrollBarEnabled(false);
            WebSettings webSettings = mWebView.getSettings();
            // web安全设置
            webSettings.setSupportZoom(false);
            webSettings.setBuiltInZoomControls(false);
            webSettings.setDisplayZoomControls(false);
            webSettings.setUseWideViewPort(true);
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
            webSettings.setLoadWithOverviewMode(true);
            // File and content access are off, so page scripts cannot read local files or content
            // providers. DOM storage and JavaScript stay on for the page itself.
            webSettings.setAllowFileAccess(false);
            webSettings.setAllowContentAccess(false);
            webSettings.setGeolocationEnabled(false);
            webSettings.setDomStorageEnabled(true);
            webSettings.setSavePassword(false);
            // LOAD_NO_CACHE fetches from the network on every load. MIXED_CONTENT_NEVER_ALLOW
            // stops an https page from loading http resources.
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setBlockNetworkImage(false);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

            // 开启夜间模式
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // Darkening is allowed only on API 33 or later and only when the night bits of
                // uiMode equal UI_MODE_NIGHT_YES.
                webSettings.setAlgorithmicDarkeningAllowed(
                        (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                                == Configuration.UI_MODE_NIGHT_YES);
            }

            mWebView.setWebViewClient(mWebViewClient);
            mWebView.setWebChromeClient(mWebChromeClient);
            // Both clients are set before the first load so that its progress and errors reach
            // them.
            loadConditionsUrl();
        }
    }

    static RelativeLayout getErrorLayout(TermsConditionsNewActivity activity) {
        return activity.mErrorLayout;
    }

    static boolean hasError(TermsConditionsNewActivity activity) {
        return activity.mHasError;
    }

    static HwProgressBar getProgressBar(TermsConditionsNewActivity activity) {
        return activity.mProgressBar;
    }

    static String getConditionsUrl(TermsConditionsNewActivity activity) {
        return activity.mConditionsUrl;
    }

    static WebView getWebView(TermsConditionsNewActivity activity) {
        return activity.mWebView;
    }

    static LinearLayout getWebViewContainer(TermsConditionsNewActivity activity) {
        return activity.mWebViewContainer;
    }

    static void setHasError(TermsConditionsNewActivity activity,
                                    boolean hasError) {
        activity.mHasError = hasError;
    }

    /**
     * Hides the panel and both buttons, checking each view for null first.
     */
    static void hideErrorViews(TermsConditionsNewActivity activity) {
        if (activity.mErrorLayout != null) {
            activity.mErrorLayout.setVisibility(View.GONE);
        }
        if (activity.mSettingButton != null) {
            activity.mSettingButton.setVisibility(View.GONE);
        }
        if (activity.mRefreshButton != null) {
            activity.mRefreshButton.setVisibility(View.GONE);
        }
    }

    static void hideProgressBar(TermsConditionsNewActivity activity, HwProgressBar progressBar) {
        if (progressBar != null) {
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Lets other classes in the package retry the load through the same path onCreate uses.
     */
    static void reload(TermsConditionsNewActivity activity) {
        activity.loadConditionsUrl();
    }

    /**
     * Does nothing when the WebView or the URL is null. Error views are hidden only when the
     * network is online; offline, any visible error panel stays while the load is still attempted.
     */
    private void loadConditionsUrl() {
        if (mWebView == null || mConditionsUrl == null) {
            return;
        }
        if (BuildersKt.isNetworkOnline(getApplicationContext())) {
            hideErrorViews(this);
        }
        mWebView.loadUrl(mConditionsUrl);
    }


    /**
     * hasNetError picks the variant. True shows the wifi image, the network error text and both
     * the settings and refresh buttons. False shows the other image and the unresponsive-page
     * text, with both buttons gone. Either way the panel becomes visible and the progress bar is
     * hidden.
     */
    static void showErrorView(TermsConditionsNewActivity activity, boolean hasNetError) {
        String message;
        boolean isShowSettingButton;
        if (activity.mErrorLayout != null) {
            activity.mErrorLayout.setVisibility(View.VISIBLE);
        }
        if (activity.mErrorImage != null) {
            if (hasNetError) {
                activity.mErrorImage.setBackground(activity.getDrawable(R.drawable.ic_wifi));
            } else {
                activity.mErrorImage.setBackground(activity.getDrawable(33751107));
            }
        }
        if (activity.mErrorText != null) {
            StringBuilder sb = new StringBuilder();
            if (hasNetError) {
                message = activity.getResources().getString(R.string.network_connection_error);
            } else {
                message = activity.getResources().getString(R.string.web_page_unresponsive_can_not_load);
            }
            sb.append(message);
            activity.mErrorText.setText(sb);
        }
        if (activity.mSettingButton != null) {
            if (hasNetError) {
                isShowSettingButton = true;
            } else {
                isShowSettingButton = false;
            }
            activity.mSettingButton.setVisibility(isShowSettingButton ? View.VISIBLE : View.GONE);
        }
        if (activity.mRefreshButton != null) {
            activity.mRefreshButton.setVisibility(hasNetError ? View.VISIBLE : View.GONE);
        }
        if (activity.mProgressBar != null) {
            activity.mProgressBar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // On fold devices, each resume pads the root view by the decor safe inset. Any exception
        // is logged and the layout is left as it was.
        if (PolicyState.getInstance().isFoldDevice()) {
            try {
                final View decorView = getWindow().getDecorView();
                final View rootView = decorView.getRootView();
                AppUtils.setSafeInsetPadding(AppUtils.getDecoSafeInset(), rootView);
            } catch (NullPointerException exception) {
                Logger2.error("TermsConditionsNewActivity", "NullPointerException occurred: " + exception.getMessage());
            } catch (Exception exception) {
                ExceptionLogger.logExceptionMessage(exception,
                        new StringBuilder("unexpected exception occurred: "), "TermsConditionsNewActivity");
            }
        }
    }

    @Override
    public void onDestroy() {
        // The page is stopped and the JavaScript interface removed before the view is detached and
        // destroyed, and all of this happens before super.onDestroy.
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.removeJavascriptInterface("hicareJsInterface");
            if (mWebViewContainer != null) {
                mWebViewContainer.removeView(mWebView);
            }
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
