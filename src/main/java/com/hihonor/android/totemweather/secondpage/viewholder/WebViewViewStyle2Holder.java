/*
 * Binds a full-page web card for a second-page tab and sizes its list item from the screen and any
 * cached ad. On the first bind with a URL it decodes the URL, computes the height left after the
 * toolbar, tab area, status bar and navigation bar, subtracts the cached ad height, registers
 * height and link callbacks and loads the page; later binds only switch visibility. onShown and
 * onAdInserted resize the web view to the ad height held by the ad view model. onHidden and
 * onShown toggle touch interception for the flower tab, and onRecycle collapses the card.
 */
package com.hihonor.android.totemweather.secondpage.viewholder;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.totemweather.AppUtils;
import com.hihonor.android.totemweather.WeatherUtils2;
import com.hihonor.android.totemweather.ExceptionLogger;
import com.hihonor.android.totemweather.LogUtils;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.WebviewStyle2Item;
import com.hihonor.android.totemweather.SecondItemData;
import com.hihonor.android.totemweather.secondpage.bean.AdsViewHeightBean;
import com.hihonor.android.totemweather.secondpage.viewmodel.SecondPageAdViewModel;
import com.hihonor.android.totemweather.secondpage.viewmodel.SecondPageWeatherViewModel;
import com.hihonor.android.totemweather.view.WeatherWebView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;

public class WebViewViewStyle2Holder extends BasicViewHolder {
    private WebviewStyle2Item dataItem;
    /**
     * Assigned only in bindItem, so it is null until the first bind.
     */
    private WeatherWebView webView;
    private FragmentActivity activity;
    private String tabTag;
    private SecondPageWeatherViewModel weatherViewModel;
    private SecondPageAdViewModel adViewModel;
    /**
     * Captured on the first bind and exposed through getItemLayoutParams, which returns null
     * before then.
     */
    private RecyclerView.LayoutParams layoutParams;

    /**
     * 仅在首次绑定时计算高度并加载页面
     */
    boolean firstBind = true;

    public WebViewViewStyle2Holder(FragmentActivity activity, View view, String activityTabTag, ViewModelStoreOwner viewModelProvider) {
        super(view);
        this.activity = activity;
        this.tabTag = activityTabTag;
        // The weather view model is scoped to the activity, while the ad view model is scoped to
        // the passed owner, so ad state is shared with whatever else uses that owner.
        weatherViewModel = new ViewModelProvider(activity).get(SecondPageWeatherViewModel.class);
        adViewModel = new ViewModelProvider(viewModelProvider).get(SecondPageAdViewModel.class);
    }

    /**
     * Package-level accessors that let helper classes read this holder's private state.
     */
    static RecyclerView.LayoutParams getItemLayoutParams(WebViewViewStyle2Holder holder) {
        return holder.layoutParams;
    }

    static FragmentActivity getActivity(WebViewViewStyle2Holder holder) {
        return holder.activity;
    }

    @Override
    public final void bindItem(BasicViewHolder holder, int position, SecondItemData data) {
        if (data instanceof WebviewStyle2Item) {
            dataItem = (WebviewStyle2Item) data;
            String url = dataItem.getWebviewUrl();
            Long lastModify = dataItem.getTimestamp();
            webView = (WeatherWebView) holder.findCachedView(R.id.weather_webview);
            if (!TextUtils.isEmpty(url)) {
                webView.setVisibility(View.VISIBLE);
                String decodeUrl = url;
                // Runs once per holder; a later bind with a URL only keeps the web view visible
                // and reuses the page and size already set.
                if (firstBind) {
                    try {
                        // If decoding fails, the raw URL is used as is.
                        decodeUrl = URLDecoder.decode(url, "UTF-8");
                    } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                        Logger2.logDebug("WebViewViewStyle2Holder", e.getMessage());
                    }
                    // The tab position value is what bindCard receives as the bottom navigation
                    // height.
                    final int bottomNavHeight = weatherViewModel.getTabPositionLive().getValue();
                    // 根据屏幕高度扣除工具栏、标签栏、状态栏和导航栏的高度，得到内容高度
                    int webFinishHeight = 0;
                    int navBarHeight = webView.getNavigationBarHeight();
                    Logger2.logInfo("WebViewViewStyle2Holder", "屏幕高度测量调整-导航栏高度2Holder:" + navBarHeight);
                    int[] size = AppUtils.getRealScreenSize();
                    int mScreenHeight = size[1]; // 屏幕高度
                    Logger2.logInfo("WebViewViewStyle2Holder", "屏幕高度测量调整-mScreenHeight:" + mScreenHeight);
                    int topBottomMargin = (int) AppUtils.getDimension(R.dimen.magic_dimens_element_vertical_middle);
                    ExceptionLogger.logDebugWithInt("屏幕高度测量调整-topBottomMargin:", topBottomMargin, "WebViewViewStyle2Holder");
                    int toolBarHeight = WeatherUtils2.toolbarHeight; // toolBar高度
                    int tabLayoutHeight = WeatherUtils2.tabAreaHeight; // tabLayout高度
                    int statusHeight = WeatherUtils2.statusBarHeight; // status高度
                    Logger2.logInfo("WebViewViewStyle2Holder", "屏幕高度测量调整-ToolBarHeight:" + toolBarHeight);
                    Logger2.logInfo("WebViewViewStyle2Holder", "屏幕高度测量调整-TabLayoutHeight:" + tabLayoutHeight);
                    Logger2.logInfo("WebViewViewStyle2Holder", "屏幕高度测量调整-StatusHeight:" + statusHeight);
                    // Content height is the real screen height minus toolbar, tab area, status bar
                    // and navigation bar; for example 2400 - (150 + 120 + 90) - 100 = 1940 px.
                    webFinishHeight = mScreenHeight - (toolBarHeight + tabLayoutHeight + statusHeight) - navBarHeight;

                    // Unlike the map holder, every tab here asks the ad cache, and the result also
                    // goes to bindCard.
                    boolean hasAd = adViewModel.hasCachedAd(tabTag);
                    LogUtils.debugConcatBool("屏幕高度测量调整-hasAd:", hasAd, "WebViewViewStyle2Holder");
                    int adPreHeight = 0;
                    if (hasAd) {
                        LinkedHashMap<String, AdsViewHeightBean> adsHeightMap = adViewModel.getAdsHeightMap();
                        if (adsHeightMap.containsKey(tabTag)) {
                            AdsViewHeightBean bean = adsHeightMap.get(tabTag);
                            // A positive measured ad height replaces the preliminary one, and then
                            // the vertical margin is added once; for example preliminary 280,
                            // measured 300 and margin 24 give 324.
                            adPreHeight = bean != null ? bean.getPreHeight() : 0;
                            int adHeight = bean != null ? bean.getHeight() : 0;
                            if (adHeight > 0) {
                                adPreHeight = adHeight;
                            }
                        }
                        ExceptionLogger.logDebugWithInt("屏幕高度测量调整-初始化占位的广告高度：", adPreHeight, "WebViewViewStyle2Holder");
                        if (adPreHeight > 0) { // 有广告高度时加上间距
                            adPreHeight = adPreHeight + topBottomMargin;
                        }
                    }
                    layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
                    // With an ad height the item shrinks by it, for example 1940 - 324 = 1616 px;
                    // without one it grows by 314 px, for example 1940 + 314 = 2254 px.
                    if (adPreHeight > 0) {
                        layoutParams.height = webFinishHeight - adPreHeight + 0;
                    } else {
                        layoutParams.height = webFinishHeight - adPreHeight + 314; // 无广告高度时额外加高314
                    }
                    itemView.setLayoutParams(layoutParams);
                    // WebHeightCallback receives the full content height from before the ad
                    // deduction.
                    webView.setHeightListener(new WebHeightCallback(this, webFinishHeight));
                    firstBind = false;
                    Logger2.logInfo("WebViewViewStyle2Holder", "style2_url:" + decodeUrl + "----tabTag:" + tabTag);
                    // The page is loaded from the decoded URL, and the expand listener is
                    // registered only when bindCard reports success; each listener is a separate
                    // WebLinkCallback on this holder.
                    if (!TextUtils.isEmpty(decodeUrl) && webView.bindCard(bottomNavHeight, activity, 2,
                            0.5f, hasAd,
                            decodeUrl, lastModify, null,
                            false, tabTag,
                            null, null, new WebLinkCallback(this))) {
                        webView.setExpandListener(new WebLinkCallback(this));
                    }
                }
            } else {
                // With no URL the web view is hidden; this happens on every bind, not only the
                // first.
                webView.setVisibility(View.GONE);
            }
        }
    }

    public final void onHidden() {
        // Only the flower tab changes touch handling; for other tabs this call does nothing.
        if (TextUtils.equals(tabTag, "flower")) {
            Logger2.logInfo("WebViewViewStyle2Holder", "赏花页面展示状态：隐藏");
            webView.setInterceptTouch(false);
        }
    }

    public final void onShown() {
        LinkedHashMap<String, AdsViewHeightBean> adsHeightMap = adViewModel.getAdsHeightMap();
        // Resizes the web view only while the ad view model still holds an ad and a height entry
        // for this tab, preferring the measured height over the preliminary one; for example
        // preliminary 280 with measured 300 gives 300, and measured 0 gives 280.
        if (!TextUtils.isEmpty(tabTag) && adViewModel.hasCachedAd(tabTag)
            && adsHeightMap.containsKey(tabTag)) {
            AdsViewHeightBean bean = adsHeightMap.get(tabTag);
            int adPreHeight = bean != null ? bean.getPreHeight() : 0;
            int adHeight = bean != null ? bean.getHeight() : 0;
            if (adHeight > 0) {
                adPreHeight = adHeight;
            }
            if (adPreHeight > 0 && adViewModel.hasCachedAd(tabTag)) {
                ExceptionLogger.logDebugWithInt("屏幕高度测量调整-fragmentVisible-广告高度：", adPreHeight,
                    "WebViewViewStyle2Holder");
                webView.setWebViewHeight(adPreHeight);
            }
        }
        // For the flower tab the web view intercepts touches while shown; onHidden turns this off.
        if (TextUtils.equals(tabTag, "flower")) {
            Logger2.logInfo("WebViewViewStyle2Holder", "赏花页面展示状态：展示");
            webView.setInterceptTouch(true);
        }
    }

    public final void onAdInserted() {
        Logger2.logInfo("WebViewViewStyle2Holder", "广告插入成功，可以通过viewModel来查数据");
        LinkedHashMap<String, AdsViewHeightBean> adsHeightMap = adViewModel.getAdsHeightMap();
        // Uses the same sizing rule as onShown when an ad has been inserted; the null check below
        // covers an ad arriving before any bind.
        if (!TextUtils.isEmpty(tabTag) && adViewModel.hasCachedAd(tabTag)
            && adsHeightMap.containsKey(tabTag)) {
            AdsViewHeightBean bean = adsHeightMap.get(tabTag);
            int adPreHeight = bean != null ? bean.getPreHeight() : 0;
            int adHeight = bean != null ? bean.getHeight() : 0;
            if (adHeight > 0) {
                adPreHeight = adHeight;
            }
            if (adPreHeight > 0 && adViewModel.hasCachedAd(tabTag)) {
                ExceptionLogger.logDebugWithInt("屏幕高度测量调整-insertAdSucc-广告高度：", adPreHeight,
                    "WebViewViewStyle2Holder");
                if (null != webView) {
                    webView.setWebViewHeight(adPreHeight);
                }
            }
        }
    }

    public final void onRecycle() {
        // Collapses the card when the holder is recycled, and does nothing if it was never bound.
        if (null != webView) {
            webView.collapseCard();
        }
    }
}
