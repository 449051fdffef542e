/*
 * Process-wide entry point that sets up the SDK. init stores the application context and config,
 * registers a default network callback and sets up DNS in the HTTP client. It then starts an
 * asynchronous URL lookup whose callback initializes analytics, and finally clears download
 * resources. isInitialized turns true once both context and config are stored; HnManager checks it
 * before any load. Resource reads the stored config when it is built without a media type, so init
 * must have run first.
 */
package com.hihonor.gamecenter.attributionsdk.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.hihonor.android.totemweather.AppContext;
import com.hihonor.android.totemweather.AdDownloadManager;
import com.hihonor.android.totemweather.HiAnalyticsInitCallback;
import com.hihonor.android.totemweather.HiAnalyticsManager;
import com.hihonor.android.totemweather.HttpClientManager;
import com.hihonor.android.totemweather.NetworkMonitor;
import com.hihonor.android.totemweather.NetworkMonitorCallback;
import com.hihonor.android.totemweather.CoroutineErrorHandler;
import com.hihonor.android.totemweather.WarmUpHelper;
import com.hihonor.android.totemweather.WeatherSettings;
import com.hihonor.framework.network.grs.GrsBaseInfo;
import com.hihonor.framework.network.grs.GrsClient;
import com.hihonor.gamecenter.attributionsdk.base.init.InitCallback;

import java.util.Objects;

@Keep
public class HnGW {
    private static final String MARKET_APK_PACKAGE_NAME = "com.hihonor.appmarket";
    private static final String TAG = "HnGW";
    private HnGWConfig hnGWConfig;
    private InitCallback mCallback;
    private Context mContext;

    /**
     * HnGWHolder calls this with a null tag; the tag is ignored and construction goes to the empty
     * private constructor.
     */
    public HnGW(PrivateCtorTag privateCtorTag) {
        this();
    }

    private HnGW() {
    }

    /**
     * Returns the instance HnGWHolder creates when its class loads, so every caller shares the
     * same context and config.
     */
    public static HnGW get() {
        return HnGWHolder.getInstance();
    }

    public HnGWConfig getCfg() {
        return this.hnGWConfig;
    }

    public Context getContext() {
        return this.mContext;
    }

    /**
     * The context is checked before the config, so with both null the message names the context.
     * Either check failing throws before any field is written, leaving an earlier init's state as
     * it was.
     */
    public void init(Context context, HnGWConfig cfg) throws IllegalArgumentException {
        if (context != null) {
            if (cfg != null) {
                // Keeps the application context rather than the caller's, so this long-lived
                // instance does not hold on to an activity or service.
                this.mContext = context.getApplicationContext();
                this.hnGWConfig = cfg;
                AppContext instance = AppContext.getInstance();
                Context appContext = this.mContext;
                instance.setContext(appContext);
                // read only for its side effect of loading NetworkMonitor
                int networkState = NetworkMonitor.currentState;
                // "connectivity" is the value of Context.CONNECTIVITY_SERVICE. If the service is
                // unavailable, init goes on without a network callback.
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
                if (connectivityManager != null) {
                    connectivityManager.registerDefaultNetworkCallback(new NetworkMonitorCallback());
                }
                // The debug flag is read once here, so a later updateConfig does not change this
                // DNS setup.
                HttpClientManager.getInstance().initDns(cfg.isDebug());
                HiAnalyticsManager analyticsManager = HiAnalyticsManager.getInstance();
                // Throws NullPointerException if no analytics manager is available, before the URL
                // lookup that would hand it to the callback.
                Objects.requireNonNull(analyticsManager);
                GrsBaseInfo grsBaseInfo = new GrsBaseInfo(context);
                String country = CoroutineErrorHandler.getCountryCode();
                // TextUtils.isEmpty treats both null and "" as missing, so either one falls back
                // to the base info's issue country.
                if (TextUtils.isEmpty(country)) {
                    country = grsBaseInfo.getIssueCountry();
                }
                grsBaseInfo.setSerCountry(country);
                GrsClient grs = new GrsClient(context, grsBaseInfo);
                // The lookup returns at once; analytics setup happens later in the callback, so it
                // may not be done when init returns.
                grs.ayncGetGrsUrl("com.hihonor.gamecenter.attributionsdk.hianalytics", "ROOT", new HiAnalyticsInitCallback(analyticsManager, context, cfg));
                releaseAllDownloadResource();
                return;
            }
            throw new IllegalArgumentException("SDK init HnAdConfig must not be null");
        }
        throw new IllegalArgumentException("SDK init context must not be null");
    }

    /**
     * A failed init stores nothing, so this stays false after one. updateConfig(null) makes it
     * false again.
     */
    public boolean isInitialized() {
        return this.mContext != null && this.hnGWConfig != null;
    }

    /**
     * True only when the package named by MARKET_APK_PACKAGE_NAME is installed on the device.
     */
    public boolean isSupport(Context context) {
        if (!WeatherSettings.isAppInstalled(context, MARKET_APK_PACKAGE_NAME)) {
            return false;
        }
        return true;
    }

    /**
     * Runs at the end of every successful init, so each init starts with the download manager
     * cleared.
     */
    public void releaseAllDownloadResource() {
        AdDownloadManager.getInstance().clearAll();
        WarmUpHelper.warmUp();
    }

    /**
     * Swaps only the stored config. The network callback, DNS and analytics setup from init are
     * not redone, and a null argument is stored as given.
     */
    public void updateConfig(HnGWConfig hnGWConfig) throws IllegalArgumentException {
        this.hnGWConfig = hnGWConfig;
    }
}
