/*
 * Shows the web page whose address arrives in the mobileLink intent extra, inside a WebView built
 * in code, with an error overlay, a progress bar and a dialog for SSL errors. The WebViewClient,
 * the WebChromeClient and the network listener all drive the same two flags, loadPending and
 * hasError. These flags decide whether progress moves the bar and whether errors show, while
 * showErrors and hideErrors switch the overlay. Pages load through loadPageUrl on every onResume,
 * after an SSL error is accepted, and through reloadPage. An accepted SSL error is remembered by
 * host and certificate, so later errors matching both proceed without asking.
 */
package com.hihonor.android.totemweather;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.hihonor.android.totemweather.receiver.DeviceStateListener;
import com.hihonor.android.view.WindowManagerEx;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * Weather Web View
 *
 */
public class WeatherWebViewActivity extends Activity {
    private static final String TAG = "WeatherWebViewActivity";
    /**
     * The intent extra read in onCreate for the page address; if it is absent or unreadable, url
     * stays null and no page loads.
     */
    private static final String MOBILE_LINK_KEY = "mobileLink";
    private static final int MSG_EXIT_WEBVIEW = 0;
    /**
     * Delay in milliseconds for the empty message posted to delayedHandler after finish.
     */
    private static final int DELAY_TIME_MS = 300;

    private WebView webView;
    private String url;
    private RelativeLayout errorLayout;
    private HwTextView errorText;
    private HwImageView errorImage;
    private HwButton settingButton;
    private HwButton refreshButton;
    private HwProgressBar progressBar;
    private HwTextView titleText;
    private AlertDialog sslErrorDialog;
    /**
     * Set when the user accepts an SSL error in the dialog and never reset for the activity's
     * life; it is only consulted together with acceptedSslError.
     */
    private boolean sslProceeded = false;
    /**
     * The SSL error the open dialog was raised for. It is only overwritten while no dialog exists,
     * so the user's answer applies to the first error.
     */
    private SslError promptedSslError;
    /**
     * Takes the value of promptedSslError when the user presses continue; isAcceptedSslError
     * compares later errors against it.
     */
    private SslError acceptedSslError;
    /**
     * True after a main-frame error until the next onPageStarted; it blocks progress updates and
     * keeps the bar visible in onPageFinished.
     */
    private boolean hasError = false;
    /**
     * True while a load is in progress; progress updates apply only while it holds.
     */
    private boolean loadPending = true;

    /**
     * Static, so one value is shared by all instances and outlives any single activity; it is read
     * and written only through getSharedConfig and setSharedConfig.
     */
    private static RemoteCallbackService sharedConfig;
    /**
     * Main-looper handler; MSG_EXIT_WEBVIEW is posted to it DELAY_TIME_MS after each finish.
     */
    private Handler delayedHandler = new Handler(Looper.getMainLooper());

    private WebChromeClient chromeClient =
        new WebChromeClient() {
            // Moves the bar only while a load is pending and no error was seen, so a late callback
            // after an error leaves the bar as the error path set it. At 100 the bar turns
            // INVISIBLE (4); otherwise it is made VISIBLE (0) if hidden.
            @Override
            public void onProgressChanged(WebView view, int progress) {
                HwProgressBar tempProgressBar = progressBar;
                if (tempProgressBar != null && loadPending && !hasError) {
                    tempProgressBar.setProgress(progress);
                    if (progress == 100) {
                        tempProgressBar.setVisibility(4);
                    } else if (tempProgressBar.getVisibility() != 0) {
                        tempProgressBar.setVisibility(0);
                    }
                }
            }
        };

    /**
     * Registered with DeviceStateListener in onCreate and cleared in onDestroy. Integer.MAX_VALUE
     * means no status code, so the hint appears without the url and code. Error and unknown states
     * show the network-error overlay with its buttons, while a valid network shows the overlay in
     * its unresponsive-page form with both buttons gone.
     */
    private NetworkChangeListener networkListener =
        new NetworkChangeListener() {
            @Override
            public void onNetworkError() {
                showErrors(true, Integer.MAX_VALUE);
            }

            @Override
            public void onNetworkUnknown() {
                showErrors(true, Integer.MAX_VALUE);
            }

            @Override
            public void onNetworkValid() {
                showErrors(false, Integer.MAX_VALUE);
            }
        };

    /**
     * Tapping the overlay or the setting button opens network settings. Refresh reloads the
     * current url directly, skipping loadPageUrl's online check, so the overlay stays until a
     * started page finds the network online.
     */
    private View.OnClickListener errorClickListener =
        new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // click this error view area, open network setting
                if (view.getId() == R.id.error_layout) {
                    AppContext.openSettings(WeatherWebViewActivity.this);
                } else if (view.getId() == R.id.setting_button) {
                    AppContext.openSettings(WeatherWebViewActivity.this);
                } else if (view.getId() == R.id.refresh_button) {
                    if (webView != null && url != null) {
                        loadPending = true;
                        webView.loadUrl(url);
                    }
                }
            }
        };

    private WebViewClient webViewClient =
        new WebViewClient() {
            // Clears the error flag for the new load; the overlay is hidden only when the network
            // is online, so an offline error stays visible.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                hasError = false;
                loadPending = true;
                if (BuildersKt.isNetworkOnline(getApplicationContext())) {
                    hideErrors();
                }
            }

            // Ends the pending load; the bar is hidden after a clean load and left VISIBLE when
            // hasError is set.
            @Override
            public void onPageFinished(WebView view, String url) {
                loadPending = false;
                HwProgressBar tempProgressBar = progressBar;
                if (tempProgressBar != null) {
                    if (!hasError) {
                        tempProgressBar.setVisibility(4);
                    } else {
                        tempProgressBar.setVisibility(0);
                    }
                }
            }

            // Only main-frame failures change the views; failed subresources are just logged. The
            // real status code is passed on, so outside a Chinese locale the hint gets the url and
            // code appended.
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request,
                WebResourceResponse errorResponse) {
                Logger2.info(TAG, "onReceivedHttpError Failure " + errorResponse.toString());
                super.onReceivedHttpError(view, request, errorResponse);

                if (request.isForMainFrame()) {
                    loadPending = false;
                    hasError = true;
                    HwProgressBar tempProgressBar = progressBar;
                    if (tempProgressBar != null) {
                        tempProgressBar.setVisibility(0);
                    }
                    // The WebView is forced visible only when there is history to go back to.
                    if (webView != null && webView.canGoBack()) {
                        webView.setVisibility(View.VISIBLE);
                    }
                    showErrors(true, errorResponse.getStatusCode());
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                Logger2.info(TAG, "onReceivedError Failure");
                super.onReceivedError(view, request, error);
                if (request.isForMainFrame()) {
                    int errorCode = error.getErrorCode();
                    // under these error codes, not necessary to update views
                    if (errorCode == ERROR_UNSUPPORTED_SCHEME || errorCode == ERROR_BAD_URL
                        || errorCode == ERROR_TOO_MANY_REQUESTS) {
                        Logger2.d(TAG, "the error code[" + errorCode + "] does not update views");
                        return;
                    }

                    loadPending = false;
                    hasError = true;
                    HwProgressBar tempProgressBar = progressBar;
                    if (tempProgressBar != null) {
                        tempProgressBar.setVisibility(0);
                    }
                    if (webView != null && webView.canGoBack()) {
                        webView.setVisibility(View.VISIBLE);
                    }
                    // These errors carry no HTTP status, so showErrors gets Integer.MAX_VALUE and
                    // the hint appears alone.
                    showErrors(true, Integer.MAX_VALUE);
                }
            }

            // Proceeds silently only after an earlier acceptance for the same host and
            // certificate; any other error opens the dialog. If a dialog already exists, the new
            // handler is passed in, but the dialog's buttons still hold the handler of the error
            // that created it.
            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                if (sslProceeded && isAcceptedSslError(error)) {
                    Logger2.d(TAG, "ssl error will proceed");
                    handler.proceed();
                } else {
                    if (sslErrorDialog == null) {
                        promptedSslError = error;
                    }
                    showSslErrorDialog(handler);
                }
            }
        };

    /**
     * Connection to the fold screen not-support service.
     */
    protected ServiceConnection notSupportConnection = new WeatherServiceConnection(this, 2);

    /**
     * Callback from the fold screen not-support service.
     */
    protected AdCallback2 serviceCallback = new ConnectionExitHandler(this, 2);

    /**
     * Window display modes, the slide transition and the theme are applied before super.onCreate
     * and setContentView, so the layout inflates with that theme.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        if (PolicyState.getInstance().isDisplayDecoEnabled()) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            new WindowManagerEx.LayoutParamsEx(lp).setDisplayDecoMode(1);
        }

        applyTransition();
        setTheme(33947656);
        // set full screen mode display in curved side
        if (AppUtils.isCurvedSideDisplay) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            WindowManagerEx.LayoutParamsEx lpEx = new WindowManagerEx.LayoutParamsEx(lp);
            lpEx.setDisplaySideMode(1);
        }

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_webview);

        DeviceStateListener.getInstance(getApplicationContext()).setReporter(networkListener);

        // Any failure reading the extra is logged and leaves url null, which makes every later
        // load do nothing.
        try {
            Intent intent = getIntent();
            if (intent != null) {
                url = intent.getStringExtra(MOBILE_LINK_KEY);
            }
        } catch (ClassCastException | IllegalArgumentException ignore) {
            Logger2.error(TAG, "get url from intent error");
        } catch (BadParcelableException ignore) {
            Logger2.error(TAG, "onCreate getStringExtra BadParcelableException.");
        } catch (Exception ignore) {
            Logger2.error(TAG, "onCreate getStringExtra Exception:" + String.valueOf(getClass()));
        }
        // show action bar title
        ActionBar actionBar = getActionBar();
        // The privacy-policy address gets a string title, and every other page, a null url
        // included, gets a custom title view whose text view is kept in titleText. For the privacy
        // page titleText stays null.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // the privacy policy page keeps the plain title
            if (AppUtils.getConsumerPolicyUrl().equalsIgnoreCase(url)) {
                setTitle(R.string.privacypolicy_entry_1);
            } else {
                View customView = getLayoutInflater().inflate(R.layout.custom_action_bar_title, null);
                actionBar.setCustomView(customView);
                titleText = (HwTextView) customView.findViewById(R.id.action_bar_title);
                actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_CUSTOM);
            }
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        // With a device-protected-storage context the method returns before any WebView, error
        // view or progress bar exists, so those fields stay null and the null checks elsewhere
        // skip their work.
        Context context = WeatherUtils2.getDeviceProtectedContext(getApplicationContext());
        if (context.isDeviceProtectedStorage()) {
            Logger2.e(TAG, "the context is device protected storage, return");
            AppUtils.setDisplayCutoutMode(this);
            return;
        }
        // The WebView is created in code on the context returned above, not inflated, and is added
        // to the webview container at match-parent size.
        webView = new WebView(context);

        webView.setLayoutParams(params);
        int magicColorBgColor = getResources().getColor(R.color.magic_color_bg, getTheme());
        webView.setBackgroundColor(magicColorBgColor);

        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.webview);
        relativeLayout.setBackgroundColor(magicColorBgColor);
        relativeLayout.addView(webView);
        // add error layout and its button
        errorLayout = (RelativeLayout) findViewById(R.id.error_layout);
        // The whole overlay and both buttons share errorClickListener, which tells them apart by
        // view id.
        errorLayout.setOnClickListener(errorClickListener);
        errorText = (HwTextView) findViewById(R.id.error_text);
        errorImage = (HwImageView) findViewById(R.id.error_image);
        settingButton = (HwButton) findViewById(R.id.setting_button);
        settingButton.setOnClickListener(errorClickListener);
        refreshButton = (HwButton) findViewById(R.id.refresh_button);
        refreshButton.setOnClickListener(errorClickListener);

        // set a touch listener unless the privacy policy page is shown
        if (!AppUtils.getConsumerPolicyUrl().equalsIgnoreCase(url)) {
            // While the page has not reached 100 percent, a finished touch is replayed as a long
            // click if it lasted past the system long-press timeout, and as a click otherwise.
            // Returning false lets the WebView still handle the event.
            webView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (webView != null) {
                            Logger2.info(TAG, "webView ProgressBar Visibility: " + webView.getProgress());
                            if (webView.getProgress() != 100) {
                                // forward the gesture as a click or long click while the page is loading
                                if (event.getEventTime() - event.getDownTime()
                                    > ViewConfiguration.getLongPressTimeout()) {
                                    view.performLongClick();
                                } else {
                                    view.performClick();
                                }
                            }
                        }
                    }
                    return false;
                }
            });
        }
        progressBar = (HwProgressBar) findViewById(R.id.progress_bar);

        if (webView != null) {
            WebSettings webSettings = webView.getSettings();
            // don't use the cache, always load from the network
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            // JavaScript is switched on here and again in onResume, and switched off in onStop.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.requestFocus();
            // Prevent open other apps
            webView.setWebViewClient(webViewClient);
            // work to 100% then hide
            webView.setWebChromeClient(chromeClient);
            // allow image load
            webView.getSettings().setBlockNetworkImage(false);

            // Accessibility vulnerabilities
            WebSettings setting = webView.getSettings();
            setting.setJavaScriptCanOpenWindowsAutomatically(false);
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            // A secure page may not load insecure subresources.
            setting.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

            webView.getSettings().setSupportZoom(false);
            webView.getSettings().setBuiltInZoomControls(false);
            webView.getSettings().setDisplayZoomControls(false);
            webView.getSettings().setUseWideViewPort(false);
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
            webView.getSettings().setLoadWithOverviewMode(false);

            // File and content URL access, geolocation and password saving are off, while DOM
            // storage stays on.
            webView.getSettings().setAllowFileAccess(false);
            webView.getSettings().setAllowContentAccess(false);
            webView.getSettings().setGeolocationEnabled(false);
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setSavePassword(false);
        }
        AppUtils.setDisplayCutoutMode(this);
    }

    /**
     * Child views are removed before destroy, and a showing SSL dialog is dismissed so its window
     * does not outlive the activity.
     */
    @Override
    public final void onDestroy() {
        if (webView != null) {
            ViewGroup ggGroup = (ViewGroup) webView;
            ggGroup.removeAllViews();
            webView.destroy();
        }
        if (sslErrorDialog != null && sslErrorDialog.isShowing()) {
            sslErrorDialog.dismiss();
        }
        sslErrorDialog = null;
        super.onDestroy();
        Logger2.e(TAG, "weather webview on destroy");

        // Clearing the reporter stops network callbacks from reaching this destroyed activity.
        DeviceStateListener.getInstance(getApplicationContext()).setReporter(null);
        if (!AppUtils.isFoldableCached() || isFinishing()) {
            Logger2.d(TAG, "exit weather webview process in ondestroy");
        }
    }

    /**
     * Back always consumes the event. With the SSL dialog showing, it dismisses the dialog and
     * finishes; with history and an online network, it hides the overlay and goes back a page;
     * otherwise it finishes with the slide transition.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (sslErrorDialog != null && sslErrorDialog.isShowing()) {
                // dismiss, unlike cancel, does not run the dialog's cancel listener, so the finish
                // here is done explicitly.
                sslErrorDialog.dismiss();
                try {
                    finish();
                    applyTransition();
                    delayedHandler.sendEmptyMessageDelayed(MSG_EXIT_WEBVIEW, DELAY_TIME_MS);
                } catch (Exception e) {
                    Logger2.error(TAG, "finish activity error");
                }
            } else if (webView != null && webView.canGoBack() && BuildersKt.isNetworkOnline(getApplicationContext())) {
                hideErrors();
                webView.setVisibility(View.VISIBLE);
                webView.goBack();
            } else {
                try {
                    finish();
                    applyTransition();
                    delayedHandler.sendEmptyMessageDelayed(MSG_EXIT_WEBVIEW, DELAY_TIME_MS);
                } catch (Exception e) {
                    Logger2.error(TAG, "finish activity error");
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Every non-null item, the up arrow included, finishes the activity; the event is still passed
     * to the superclass.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        try {
            if (item != null) {
                finish();
                applyTransition();
                delayedHandler.sendEmptyMessageDelayed(MSG_EXIT_WEBVIEW, DELAY_TIME_MS);
            }
        } catch (Exception e) {
            Logger2.error(TAG, "finish activity error");
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reloads the url on every resume, so returning from network settings or any other pause
     * fetches the page again.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (webView != null) {
            webView.getSettings().setJavaScriptEnabled(true);
        }
        // The not-support service is bound only when the config asks for it. A bind failure is
        // logged and the page still loads.
        // As WeatherBackgroundActivity: the not-supported page is for the external screen.
        if (PolicyState.isExternalScreen()) {
            // The component and the action name the same service, so the intent is explicit.
            Logger2.d(TAG, "showNotSupportPage");
            ComponentName name = new ComponentName("com.hihonor.systemserver",
                    "com.hihonor.systemserver.foldscreen.uinifiedtips.ExtScreenNotSupportService");
            String action = "com.hihonor.systemserver.foldscreen.uinifiedtips.ExtScreenNotSupportService";
            Intent intent = new Intent(action);
            intent.setComponent(name);
            try {
                bindService(intent, notSupportConnection, Context.BIND_AUTO_CREATE);
            } catch (Exception e) {
                Logger2.error(TAG, "bind showNotSupportPage " + String.valueOf(getClass()));
            }
        }
        loadPageUrl();
    }

    /**
     * JavaScript is disabled while the activity is not visible and turned back on in onResume.
     */
    @Override
    public final void onStop() {
        super.onStop();
        if (webView != null) {
            webView.getSettings().setJavaScriptEnabled(false);
        }
    }

    /**
     * Only stores the address; it loads at the next loadPageUrl, such as on resume or after SSL
     * acceptance.
     */
    public final void setUrl(String url) {
        this.url = url;
    }

    /**
     * GONE, not INVISIBLE, so hidden items take no layout space; null items are skipped.
     */
    private void hideItem(View item) {
        if (item != null) {
            item.setVisibility(View.GONE);
        }
    }

    private void hideErrors() {
        hideItem(errorLayout);
        hideItem(settingButton);
        hideItem(refreshButton);
    }

    /**
     * Right-to-left languages get the mirrored pair of slide animations; it is called at creation
     * and right after each finish so both directions match.
     */
    private void applyTransition() {
        if (BuildersKt.isRtlLanguage()) {
            overridePendingTransition(R.anim.webview_activity_slide_in_right, R.anim.webview_activity_slide_out_left);
        } else {
            overridePendingTransition(R.anim.webview_activity_slide_in_left, R.anim.webview_activity_slide_out_right);
        }
    }

    /**
     * isErrorLayout picks between two forms: the network form (wifi image, connection hint, both
     * buttons) and the unresponsive form (other image, load-failure hint, no buttons). Outside a
     * Chinese locale a real code is appended, so a 404 shows the hint, a line break, then the url,
     * a comma and 404; Integer.MAX_VALUE means no code. The progress bar is always made invisible.
     */
    private void showErrors(final boolean isErrorLayout, final int resCode) {
        if (errorLayout != null) {
            errorLayout.setVisibility(View.VISIBLE);
        }
        if (errorImage != null) {
            if (isErrorLayout) {
                errorImage.setBackground(this.getDrawable(R.drawable.ic_wifi));
            } else {
                errorImage.setBackground(this.getDrawable(33751107));
            }
        }
        if (errorText != null) {
            String errorHint = isErrorLayout ? getResources().getString(R.string.network_connection_error)
                : getResources().getString(R.string.web_page_unresponsive_can_not_load);
            if (DeviceEnv.isChineseLocale || resCode == Integer.MAX_VALUE) {
                errorText.setText(errorHint);
            } else {
                errorText.setText(errorHint + System.lineSeparator() + url + ", " + resCode);
            }
        }
        if (settingButton != null) {
            settingButton.setVisibility(isErrorLayout ? View.VISIBLE : View.GONE);
        }
        if (refreshButton != null) {
            refreshButton.setVisibility(isErrorLayout ? View.VISIBLE : View.GONE);
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    private void showSslErrorDialog(SslErrorHandler handler) {
        // The dialog is built once and reused while it exists; onDismiss clears the field, so the
        // next SSL error builds a fresh dialog bound to its own handler.
        if (sslErrorDialog == null) {
            sslErrorDialog = new AlertDialog.Builder(this).setMessage(R.string.ssl_normal_error_msg)
                        .setPositiveButton(R.string.ssl_error_diag_continue_btn, new SslDialogButtonListener(handler))
                        .setNegativeButton(android.R.string.cancel, new SslDialogButtonListener(handler))
                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                sslErrorDialog = null;
                            }
                        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                // Cancelling the dialog finishes the activity and then rejects the
                                // SSL error through handler.cancel.
                                if (handler != null) {
                                    finish();
                                    applyTransition();
                                    handler.cancel();
                                }
                            }
                        }).create();
        }
        // The dialog is shown only when not already visible and while the activity is not
        // finishing. The positive button is recoloured red after show, once it exists.
        if (sslErrorDialog != null && !sslErrorDialog.isShowing() && !isFinishing()) {
            sslErrorDialog.show();
            if (sslErrorDialog.getButton(DialogInterface.BUTTON_POSITIVE) != null) {
                sslErrorDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.RED);
            }
        }
    }

    private boolean isAcceptedSslError(SslError error) {
        SslError accepted = acceptedSslError;
        // A match needs both errors to carry a certificate and a url. Hosts are compared ignoring
        // case, and certificates by their toString text. Accepting an error and then meeting
        // another error on the same host with the same certificate proceeds; a different host, or
        // a null host in the accepted url, prompts again.
        if (accepted == null || error == null || accepted.getCertificate() == null
            || error.getCertificate() == null || accepted.getUrl() == null || error.getUrl() == null) {
            return false;
        }
        String acceptedHost = Uri.parse(accepted.getUrl()).getHost();
        String host = Uri.parse(error.getUrl()).getHost();
        return acceptedHost != null && acceptedHost.equalsIgnoreCase(host)
            && accepted.getCertificate().toString().equals(error.getCertificate().toString());
    }

    /**
     * These static accessors give other classes in the package access to the activity's private
     * fields and methods.
     */
    static WebView getWebView(WeatherWebViewActivity activity) {
        return activity.webView;
    }

    static HwProgressBar getProgressBar(WeatherWebViewActivity activity) {
        return activity.progressBar;
    }

    static HwTextView getTitleText(WeatherWebViewActivity activity) {
        return activity.titleText;
    }

    /**
     * Setting loadPending to false makes later progress callbacks ignored until a new load starts.
     */
    static void setLoadPending(WeatherWebViewActivity activity, boolean pending) {
        activity.loadPending = pending;
    }

    /**
     * Forgets the SSL dialog once it is dismissed, so the next SSL error builds a new one.
     */
    static void clearSslDialog(WeatherWebViewActivity activity) {
        activity.sslErrorDialog = null;
    }

    /**
     * Takes the same arguments as showErrors, so Integer.MAX_VALUE as resCode suppresses the url
     * and code.
     */
    static void showErrorState(WeatherWebViewActivity activity, boolean isErrorLayout, int resCode) {
        activity.showErrors(isErrorLayout, resCode);
    }

    /**
     * Loads the page again (ConnectionExitHandler, after the fold-screen service answered).
     */
    static void reloadPage(WeatherWebViewActivity activity) {
        activity.loadPageUrl();
    }

    static RemoteCallbackService getSharedConfig() {
        return sharedConfig;
    }

    static void setSharedConfig(RemoteCallbackService config) {
        sharedConfig = config;
    }

    /**
     * SslDialogButtonListener
     */
    private class SslDialogButtonListener implements DialogInterface.OnClickListener {
        /**
         * The handler of the SSL error the dialog was built for; it may be null, which both click
         * branches check.
         */
        SslErrorHandler sslHandler;
        SslDialogButtonListener(SslErrorHandler handler) {
            this.sslHandler = handler;
        }

        @Override
        public void onClick(DialogInterface dialog, int option) {
            switch (option) {
                // Continue marks the prompted error as accepted, loads the url again, dismisses
                // the dialog, then lets the held handler proceed. Later errors for the same host
                // and certificate then proceed without a dialog.
                case DialogInterface.BUTTON_POSITIVE:
                    acceptedSslError = promptedSslError;
                    sslProceeded = true;
                    loadPageUrl();
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    if (sslHandler != null) {
                        sslHandler.proceed();
                    }
                    break;
                // Cancel dismisses the dialog, finishes with the slide, then rejects the SSL
                // error; a failure while finishing is logged and the rejection still runs.
                case DialogInterface.BUTTON_NEGATIVE:
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    try {
                        finish();
                        applyTransition();
                    } catch (Exception e) {
                        Logger2.error(TAG, "finish activity error");
                    }
                    if (sslHandler != null) {
                        sslHandler.cancel();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Shared load path for resume, SSL acceptance and reloadPage. It does nothing without a
     * WebView or url, and it hides the overlay first only when online, so an offline error stays
     * visible.
     */
    private void loadPageUrl() {
        if (webView != null && url != null) {
            if (BuildersKt.isNetworkOnline(getApplicationContext())) {
                hideErrors();
            }
            loadPending = true;
            webView.loadUrl(url);
        }
    }
}
