/*
 * Binds a second-page map card (air quality, rain map or typhoon, chosen by the tab tag) into a
 * WeatherWebView and handles falling back to other map suppliers. The constructor reads the cached
 * supplier list and the view models. bindItem sets the title, accessibility text, map scale and ad
 * flag, clears the loaded flag of every listed supplier, marks the bound URL's supplier as loaded,
 * and then makes the first load through loadNextVendor. loadNextVendor picks the first listed
 * supplier not yet loaded and passes its tab-specific link along with the URL. onVendorLoadFailed
 * counts failures, reports the switch and loads the next URL through the same method.
 */
package com.hihonor.android.totemweather.secondpage.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.hihonor.android.totemweather.AnalyticsUtils;
import com.hihonor.android.totemweather.ApiInfoCache;
import com.hihonor.android.totemweather.AppContext;
import com.hihonor.android.totemweather.AppUtils;
import com.hihonor.android.totemweather.DeviceEnv;
import com.hihonor.android.totemweather.ExceptionLogger;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.PolicyState;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.SubscribeTask;
import com.hihonor.android.totemweather.AbstractWeatherParser;
import com.hihonor.android.totemweather.WeatherUtils;
import com.hihonor.android.totemweather.WebViewStyle1Item;
import com.hihonor.android.totemweather.SecondItemData;
import com.hihonor.android.totemweather.entity.ApiInfo;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.secondpage.viewmodel.SecondPageAdViewModel;
import com.hihonor.android.totemweather.secondpage.viewmodel.SecondPageWeatherViewModel;
import com.hihonor.android.totemweather.view.WeatherWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * 二级页面-地图
 */
public class WebViewViewStyle1Holder extends BasicViewHolder {
    private FragmentActivity activity;
    /**
     * Kept as fields so that a fallback load in onVendorLoadFailed reuses the scale, ad flag and
     * title chosen in bindItem.
     */
    private float mapScale;
    private String tabTag;
    private SecondPageWeatherViewModel weatherViewModel;
    private SecondPageAdViewModel adViewModel;
    /**
     * True unless the tab is typhoon and the ad view model holds no cached ad for it.
     */
    private boolean hasAd;
    private String title;

    /**
     * 是否跳过数据绑定
     */
    boolean skipBinding = false;

    /**
     * 降级加载的次数，达到上限后不再降级加载
     */
    private int loadCount = 0;
    /**
     * 降级加载次数上限
     */
    private int maxLoadCount = 2;

    /**
     * 当前地图服务商ID
     */
    int vendorId = 0;
    /**
     * 地图服务商列表
     */
    List apiInfos = new ArrayList();
    /**
     * zm地图是否加载过
     */
    private boolean zmLoaded = true;
    /**
     * 和风地图是否加载过
     */
    private boolean hfLoaded = true;
    /**
     * 墨迹地图是否加载过
     */
    private boolean mjLoaded = true;
    /**
     * 彩云地图是否加载过
     */
    private boolean cyLoaded = true;

    /**
     * 设置降级地图loadUrl
     */
    private void loadNextVendor(String nextUrl, WeatherWebView target, float mapScale, boolean hasAd, CityInfo cityInfo,
        String title, boolean mNeedLoadUrl, int capsuleHeight) {
        // Chooses a fallback supplier and binds nextUrl into the web view, passing that supplier's
        // link for the current tab; shared by the first load in bindItem and every fallback.
        Logger2.logDebug("WebViewViewStyle1Holder", "二级页降级需求加入墨迹--getNextVendorUrl------zmLoaded:"
            + zmLoaded + "--hfLoaded:" + hfLoaded + "--mjLoaded:" + mjLoaded);
        // normalLink stays empty when no unloaded supplier is found or the tab tag is none of the
        // three handled ones, and it is passed to bindCard either way.
        String normalLink = "";
        int nextVendorId = 0;
        // Scans the supplier list in order and stops at the first entry whose flag is still false,
        // so list order is the fallback priority; for example, with a zm entry followed by an mj
        // entry and a bound zm URL, bindItem has already set zmLoaded, so the loop stops at the mj
        // entry. Null entries are skipped, and nextVendorId stays 0 when nothing qualifies.
        if (null != apiInfos && apiInfos.size() > 0) {
            for (int i = 0; i < apiInfos.size(); i++) {
                if (null != (ApiInfo) apiInfos.get(i)) {
                    if (AbstractWeatherParser.isCode10002(((ApiInfo) apiInfos.get(i)).getVenderId()) && !zmLoaded) {
                        nextVendorId = ((ApiInfo) apiInfos.get(i)).getVenderId();
                        break;
                    } else if (AbstractWeatherParser.isCode10001Or20001(((ApiInfo) apiInfos.get(i)).getVenderId()) && !hfLoaded) {
                        nextVendorId = ((ApiInfo) apiInfos.get(i)).getVenderId();
                        break;
                    } else if (AbstractWeatherParser.isCode10003(((ApiInfo) apiInfos.get(i)).getVenderId()) && !mjLoaded) {
                        nextVendorId = ((ApiInfo) apiInfos.get(i)).getVenderId();
                        break;
                    } else if (AbstractWeatherParser.isCode10004(((ApiInfo) apiInfos.get(i)).getVenderId()) && !cyLoaded) {
                        nextVendorId = ((ApiInfo) apiInfos.get(i)).getVenderId();
                        break;
                    }
                }
            }
        }
        // Maps the chosen supplier to its link resource for this tab and sets its flag, so a later
        // failure does not pick the same supplier again.
        if (TextUtils.equals(tabTag, "air_quality")) {
            if (AbstractWeatherParser.isCode10002(nextVendorId) && !zmLoaded) {
                normalLink = AppContext.getContext().getString(R.string.zm_aqi_normal_link);
                zmLoaded = true;
            } else if (AbstractWeatherParser.isCode10001Or20001(nextVendorId) && !hfLoaded) {
                normalLink = AppContext.getContext().getString(R.string.hf_aqi_normal_link);
                hfLoaded = true;
            } else if (AbstractWeatherParser.isCode10003(nextVendorId) && !mjLoaded) {
                normalLink = AppContext.getContext().getString(R.string.mj_aqi_normal_link);
                mjLoaded = true;
            } else if (AbstractWeatherParser.isCode10004(nextVendorId) && !cyLoaded) {
                normalLink = AppContext.getContext().getString(R.string.cy_aqi_normal_link_release);
                cyLoaded = true;
            }
        } else if (TextUtils.equals(tabTag, "rainMap")) {
            if (AbstractWeatherParser.isCode10002(nextVendorId) && !zmLoaded) {
                normalLink = AppContext.getContext().getString(R.string.zm_rain_normal_link);
                zmLoaded = true;
            } else if (AbstractWeatherParser.isCode10001Or20001(nextVendorId) && !hfLoaded) {
                normalLink = AppContext.getContext().getString(R.string.hf_rain_normal_link);
                hfLoaded = true;
            } else if (AbstractWeatherParser.isCode10003(nextVendorId) && !mjLoaded) {
                normalLink = AppContext.getContext().getString(R.string.mj_rain_normal_link);
                mjLoaded = true;
            } else if (AbstractWeatherParser.isCode10004(nextVendorId) && !cyLoaded) {
                normalLink = AppContext.getContext().getString(R.string.cy_rain_normal_link_release);
                cyLoaded = true;
            }
        } else if (TextUtils.equals(tabTag, "typhoon")) {
            if (AbstractWeatherParser.isCode10002(nextVendorId) && !zmLoaded) {
                normalLink = AppContext.getContext().getString(R.string.zm_typhoon_normal_link);
                zmLoaded = true;
            } else if (AbstractWeatherParser.isCode10001Or20001(nextVendorId) && !hfLoaded) {
                normalLink = AppContext.getContext().getString(R.string.hf_typhoon_normal_link);
                hfLoaded = true;
            } else if (AbstractWeatherParser.isCode10003(nextVendorId) && !mjLoaded) {
                normalLink = AppContext.getContext().getString(R.string.mj_typhoon_normal_link);
                mjLoaded = true;
            } else if (AbstractWeatherParser.isCode10004(nextVendorId) && !cyLoaded) {
                normalLink = AppContext.getContext().getString(R.string.cy_typhoon_normal_link_release);
                cyLoaded = true;
            }
        }
        // The web view is bound only for a non-empty nextUrl; the flag updates above happen either
        // way.
        if (!TextUtils.isEmpty(nextUrl)) {
            // The page loaded is nextUrl itself; normalLink only travels with it as the chosen
            // supplier's link.
            target.bindCard(capsuleHeight, activity, 1, mapScale, hasAd, nextUrl, 0L,
                normalLink, mNeedLoadUrl, tabTag, cityInfo, title,
                new HolderFlagCallback(this, 1));
        }
    }

    public WebViewViewStyle1Holder(FragmentActivity activity, View view, String activityTabTag) {
        super(view);
        this.activity = activity;
        // The supplier list is read once per holder; every later bind and fallback reuses it.
        this.apiInfos = ApiInfoCache.readSupplierList(activity);
        // Both view models come from the activity's ViewModelProvider, so their state is shared
        // with other users of the same activity.
        weatherViewModel = new ViewModelProvider(this.activity).get(SecondPageWeatherViewModel.class);
        adViewModel = new ViewModelProvider(this.activity).get(
            SecondPageAdViewModel.class);
        this.tabTag = activityTabTag;
    }

    @Override
    public final void bindItem(BasicViewHolder holder, final int position, SecondItemData data) {
        if (data instanceof WebViewStyle1Item) {
            WebViewStyle1Item dataItem = (WebViewStyle1Item) data;
            View titleLayout = holder.findCachedView(R.id.air_quality_title_layout);
            // Only an explicit Boolean.TRUE shows the title bar; false or null hides it.
            if (Boolean.TRUE.equals(dataItem.isHighlighted())) {
                titleLayout.setVisibility(View.VISIBLE);
            } else {
                titleLayout.setVisibility(View.GONE);
            }
            TextView titleView = (TextView) holder.findCachedView(R.id.air_quality_title);
            titleView.setText(dataItem.getContent());
            ImageView titleIcon = (ImageView) holder.findCachedView(R.id.air_quality_icon);
            AppUtils.alignIconToText(titleIcon, dataItem.getContent(), AppContext.getContext()
                .getResources().getDimensionPixelOffset(R.dimen.androidhnext_attr_text_size_body2),
                AppContext.getContext().getResources().getDimensionPixelOffset(R.dimen.dimen_16dp));
            titleIcon.setImageDrawable(WeatherUtils.mirrorDrawable(activity,
                titleIcon.getDrawable()));
            WeatherWebView style1Webview = (WeatherWebView) holder.findCachedView(R.id.weather_webview);
            // The tab tag is compared ignoring case here, but exactly in the scale checks and
            // title switch below.
            if ("rainMap".equalsIgnoreCase(tabTag)) {
                style1Webview.setContentDescription(
                    AppContext.getContext().getResources().getString(R.string.rainfall_map));
            } else if ("air_quality".equalsIgnoreCase(tabTag)) {
                style1Webview.setContentDescription(
                    AppContext.getContext().getResources().getString(R.string.air_quality_map));
            } else if ("typhoon".equalsIgnoreCase(tabTag)) {
                style1Webview.setContentDescription(
                    AppContext.getContext().getResources().getString(R.string.typhoon_path_map));
            }
            // The item's title field carries the map URL.
            String url = dataItem.getTitle();
            // Ads are assumed present except on the typhoon tab, where the ad view model's cache
            // decides.
            hasAd = true;
            if (!TextUtils.isEmpty(url)) {
                // Reset first because getVendorIdWithUrl falls back to this field, so an
                // unrecognised URL yields 0 rather than the previous bind's supplier.
                vendorId = 0;
                vendorId = getVendorIdWithUrl(url);
                final CityInfo cityInfo = weatherViewModel.getCityInfoLive().getValue();
                final int bottomNavHeight = weatherViewModel.getTabPositionLive().getValue();
                Logger2.logDebug("WebViewViewStyle1Holder", "style1_url:" + url + "----tabTag:"
                    + tabTag + "----bottomNavHeight:" + bottomNavHeight);
                // Scale is 1 by default and 0.8 for the rain map; an active policy state or a
                // tablet in landscape overrides both with 2.0.
                mapScale = 1f;
                if (tabTag.equals("rainMap")) { // 降雨图
                    mapScale = 0.8f;
                }
                if (PolicyState.getInstance().isActive()
                        || (DeviceEnv.isTablet && AppUtils.isLandscape(AppContext.getContext()))) {
                    mapScale = 2.0f;
                }
                if (tabTag.equals("typhoon")) {
                    hasAd = adViewModel.hasCachedAd(tabTag);
                }
                // The title is recomputed on each bind and stays empty for tabs outside the three
                // handled ones.
                title = "";
                if (!TextUtils.isEmpty(tabTag)) {
                    switch (tabTag) {
                        case "air_quality":
                            title = AppUtils.getResString(R.string.Other_MoreDetails_AirQuality);
                            break;
                        case "rainMap":
                            title = AppUtils.getResString(R.string.rainfall_map);
                            break;
                        case "typhoon":
                            title = AppUtils.getResString(R.string.weather_typhoon_path);
                            break;
                        default:
                            break;
                    }
                }
                // When skipping, the views, title, scale and ad flag are already updated, but
                // supplier flags are not reset and nothing is loaded.
                if (skipBinding) {
                    return;
                }

                // Each bind makes every listed supplier a fallback candidate again. Suppliers
                // missing from the list keep their flag, which starts true, so they are never
                // chosen.
                if (!apiInfos.isEmpty()) {
                    for (ApiInfo apiInfo : (List<ApiInfo>) apiInfos) {
                        Logger2.logVerbose("WebViewViewStyle1Holder", "二级页降级需求加入墨迹--vendorId:"
                                + apiInfo.getVenderId());
                        if (AbstractWeatherParser.isCode10002(apiInfo.getVenderId())) {
                            zmLoaded = false;
                        } else if (AbstractWeatherParser.isCode10001Or20001(apiInfo.getVenderId())) {
                            hfLoaded = false;
                        } else if (AbstractWeatherParser.isCode10003(apiInfo.getVenderId())) {
                            mjLoaded = false;
                        } else if (AbstractWeatherParser.isCode10004(apiInfo.getVenderId())) {
                            cyLoaded = false;
                        }
                    }
                }

                style1Webview.setDataListener(new SubscribeTask(this, style1Webview, cityInfo, bottomNavHeight, 0));
                // Marks the bound URL's supplier as loaded so it is not picked as its own
                // fallback; vendorId 0 (unrecognised URL) and negative ids leave all flags
                // unchanged.
                switch (vendorId) {
                    case 0:
                        break;
                    default:
                        if (vendorId > 0) {
                            if (AbstractWeatherParser.isCode10002(vendorId)) {
                                zmLoaded = true;
                            } else if (AbstractWeatherParser.isCode10001Or20001(vendorId)) {
                                hfLoaded = true;
                            } else if (AbstractWeatherParser.isCode10003(vendorId)) {
                                mjLoaded = true;
                            } else if (AbstractWeatherParser.isCode10004(vendorId)) {
                                cyLoaded = true;
                            }
                        }
                        break;
                }
                Logger2.logDebug("地图降级排查Log", "二级页--" + title + "--初始--加载：" + url);
                // The first load takes the same path as a fallback, with mNeedLoadUrl false; it
                // also preselects the first remaining supplier's link and marks that supplier as
                // loaded.
                loadNextVendor(url, style1Webview, mapScale, hasAd, cityInfo, title, false, bottomNavHeight);
            } else {
                // Without a URL the web view is hidden and no supplier state changes.
                style1Webview.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Handles a failed map load for the given holder: it counts the failure, reports the supplier
     * change, and loads nextUrl with mNeedLoadUrl true.
     */
    public static void onVendorLoadFailed(WebViewViewStyle1Holder webViewViewStyle1Holder, WeatherWebView target, CityInfo cityInfo, int bottomNavHeight, String url,
                         String nextUrl, String errorCode, String errorDesc) {
        webViewViewStyle1Holder.loadCount = webViewViewStyle1Holder.loadCount + 1;
        // Reaching the limit of 2 sets every flag, so the following loadNextVendor finds no
        // candidate and passes an empty link, though nextUrl is still loaded. Example: the first
        // failure makes loadCount 1 and the chain continues; the second makes it 2 and ends it.
        if (webViewViewStyle1Holder.loadCount == webViewViewStyle1Holder.maxLoadCount) {
            webViewViewStyle1Holder.zmLoaded = true;
            webViewViewStyle1Holder.hfLoaded = true;
            webViewViewStyle1Holder.mjLoaded = true;
            webViewViewStyle1Holder.cyLoaded = true;
        }
        // Reporting errors are caught so they cannot stop the fallback load below.
        try {
            // Supplier ids for both URLs are derived from their hosts, and appending an empty
            // string turns them into text.
            AnalyticsUtils.reportSupplierMapResultChange(webViewViewStyle1Holder.tabTag, url, nextUrl,
                webViewViewStyle1Holder.getVendorIdWithUrl(url) + "",
                webViewViewStyle1Holder.getVendorIdWithUrl(nextUrl) + "", errorCode, errorDesc);
        } catch (Exception e) {
            ExceptionLogger.logExceptionMessage(e, new StringBuilder("reportSupplierWeatherMapResultBySecond error:"),
                "WebViewViewStyle1Holder");
        }
        Logger2.logDebug("地图降级排查Log", "二级页--" + webViewViewStyle1Holder.title
                + "--降级--加载：" + nextUrl + "--原因：" + errorCode + "+" + errorDesc);
        webViewViewStyle1Holder.loadNextVendor(nextUrl, target, webViewViewStyle1Holder.mapScale, webViewViewStyle1Holder.hasAd,
                cityInfo, webViewViewStyle1Holder.title, true, bottomNavHeight);
    }

    /**
     * @param url Url
     * @return vendor_id
     */
    private int getVendorIdWithUrl(String url) {
        // Starts from the holder's current vendorId, which is returned unchanged for an empty URL,
        // an unrecognised one, or one whose parsing throws.
        int vendorId = this.vendorId;
        if (!TextUtils.isEmpty(url)) {
            try {
                String host = AppUtils.getUrlHost(url);
                // Checks run in order and the first match wins: either hf host resource gives
                // 10001, AppUtils.isZmUrl gives 10002, either mj host resource gives 10003, and
                // AppUtils.isCyMapUrl gives 10004.
                if (!TextUtils.isEmpty(host)
                    && (TextUtils.equals(host, AppContext.getContext().getString(R.string.hf_map_test_host))
                    || TextUtils.equals(host, AppContext.getContext().getString(R.string.hf_map_host)))) {
                    vendorId = 10001;
                } else if (AppUtils.isZmUrl(url)) {
                    vendorId = 10002;
                } else {
                    String mjHost = AppUtils.getUrlHost(url);
                    if (!TextUtils.isEmpty(mjHost)
                        && (TextUtils.equals(mjHost, AppContext.getContext().getString(R.string.mj_map_test_host))
                        || TextUtils.equals(mjHost, AppContext.getContext().getString(R.string.mj_map_host)))) {
                        vendorId = 10003;
                    } else if (AppUtils.isCyMapUrl(url)) {
                        vendorId = 10004;
                    }
                }
            } catch (Exception ex) {
                // A parsing failure falls back to the current vendorId and is logged.
                vendorId = this.vendorId;
                ExceptionLogger.logExceptionMessage(ex, new StringBuilder("getVendorIdWithUrl失败: "),
                    "WebViewViewStyle1Holder");
            }
        }
        return vendorId;
    }
}
