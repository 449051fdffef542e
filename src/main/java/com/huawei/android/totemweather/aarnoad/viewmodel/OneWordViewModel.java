/*
 * Builds the scrolling "one word" tip list and wires it to a OneWordView. getOneWordData reads the
 * "one_word" module, turns each entry into a WeatherOneTipBean, and triggers an ad load for PPS
 * entries instead of listing them. It then splices in a stored CP tip for the current city and
 * renumbers the items. fillOneWordComponentsData is the entry point: it clears the shared list,
 * rebuilds it and hands it to the view with a click handler. Clicks pass through a 500 ms debounce
 * before opening a link and reporting the click.
 */
package com.huawei.android.totemweather.aarnoad.viewmodel;

import com.huawei.android.totemweather.customtabs.HwCustomTabsSelector;
import com.huawei.android.totemweather.aarnoad.utils.UrlUtils;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.huawei.android.totemweather.aarnoad.OneWordView;
import com.huawei.android.totemweather.aarnoad.R;
import com.huawei.android.totemweather.aarnoad.WeatherComponentsNoAdSdk;
import com.huawei.android.totemweather.aarnoad.ad.PpsNativeAdHelper;
import com.huawei.android.totemweather.aarnoad.ad.SelfOperationHelper;
import com.huawei.android.totemweather.aarnoad.ad.advertising.bean.SelfOperationInfo;
import com.huawei.android.totemweather.aarnoad.analytics.ReportHelper;
import com.huawei.android.totemweather.aarnoad.bean.HwDataInfo;
import com.huawei.android.totemweather.aarnoad.bean.WeatherOneTipBean;
import com.huawei.android.totemweather.aarnoad.log.HwLog;
import com.huawei.android.totemweather.aarnoad.model.bean.DataInfo;
import com.huawei.android.totemweather.aarnoad.model.bean.ExtendInfo;
import com.huawei.android.totemweather.aarnoad.model.bean.ModuleStyle;
import com.huawei.android.totemweather.aarnoad.utils.ArrayUtils;
import com.huawei.android.totemweather.aarnoad.utils.BackgroundTaskUtils;
import com.huawei.android.totemweather.aarnoad.utils.CityUtils;
import com.huawei.android.totemweather.aarnoad.utils.GsonUtils;
import com.huawei.android.totemweather.aarnoad.utils.LanguageUtils;
import com.huawei.android.totemweather.aarnoad.utils.MathUtils;
import com.huawei.android.totemweather.aarnoad.utils.Utils;
import com.huawei.android.totemweather.aarnoad.utils.sp.Settings;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * OneWordViewModel
 *
 */
public class OneWordViewModel extends BaseViewModel {
    private static final String TAG = "OneWordViewModel";

    /**
     * Fallback width and height until module style values are parsed in getOneWordData.
     */
    private static final int DEFAULT_ICON_SIZE = 75;

    /**
     * Used in two ways: as the click debounce window in milliseconds, and as the margin added to
     * the scroll rate when the stay time is too small.
     */
    private static final long DEX_CURRENT = 500;

    // position where the cp item is inserted
    private static int cpPosition = 1;

    // 默认滚动时间
    private static final int DEFAULT_SCROLL_RATE = 1000;

    // 默认滑动速率
    private static final int DEFAULT_SLID_RATE = 2;

    // 一言曝光
    private static final String PV_ONE_WORD = "oneword";

    private int sOneWordWidth = DEFAULT_ICON_SIZE;

    private int sOneWordHeight = DEFAULT_ICON_SIZE;

    private int sScrollRate = DEFAULT_SCROLL_RATE;

    private int sSlideRate = DEFAULT_SLID_RATE;

    private int sStayTime = DEFAULT_SCROLL_RATE;

    private long mClickStartTime;

    private OneWordView switcher;

    // 一言最小值
    private static final int ICON_RECT_MIN = 40;

    // 一言最大值
    private static final int ICON_RECT_MAX = 120;

    private Context mContext;

    /**
     * Holds the state between fillOneWordComponentsData and getOneWordData. getOneWordData only
     * appends to it, so callers must clear it first or entries pile up. A copy-on-write list
     * tolerates being changed while something else iterates it.
     */
    private final List<WeatherOneTipBean> oneTipBeanList = new CopyOnWriteArrayList<>();

    public OneWordViewModel(Context context) {
        super(context);
        this.mContext = context;
        getModuleInfoByKey("one_word");
    }

    /**
     * onOneWordClick
     *
     * @param oneWordViewModel view model handling the click
     * @param oneTipBean clicked item
     */
    public static void onOneWordClick(OneWordViewModel oneWordViewModel, WeatherOneTipBean oneTipBean) {
        oneWordViewModel.handleOneWordClick(oneTipBean);
    }

    /**
     * Returns null when the module or its data is missing. Otherwise it returns the shared list,
     * which may be empty, with the CP tip inserted and indexes renumbered from 0.
     */
    private List<WeatherOneTipBean> getOneWordData() {
        getModuleInfoByKey("one_word");
        if (moduleInfo == null) {
            return null;
        }
        ModuleStyle moduleStyle = moduleInfo.getModuleStyle();
        ExtendInfo extendInfo = moduleInfo.getExtendInfo();

        if (moduleStyle != null) {
            // An unparseable or missing width or height becomes 0, replacing the default of 75.
            sOneWordWidth = MathUtils.parseInt(moduleStyle.getWidth(), 0);
            sOneWordHeight = MathUtils.parseInt(moduleStyle.getHeight(), 0);
            HwLog.info(TAG, "getOneWordData sOneWordWidth = " + sOneWordWidth + " ; sOneWordHeight = " +
                    sOneWordHeight);
        }
        if (extendInfo != null) {
            // 轮循时间间隔
            sScrollRate = MathUtils.parseInt(extendInfo.getScrollRate(), 0);

            // A parsed value of 1 or less, including 0 from bad input, gives 1000. For example,
            // "3" stays 3, while "1" or "" becomes 1000.
            if (sScrollRate * 1000 <= DEFAULT_SCROLL_RATE) {
                sScrollRate = DEFAULT_SCROLL_RATE;
            }

            // 切换每屏Item时申请卡片时间
            sSlideRate = MathUtils.parseInt(extendInfo.getSlideRate(), 0);
            if (sSlideRate <= DEFAULT_SLID_RATE) {
                sSlideRate = DEFAULT_SLID_RATE;
            }

            // 每屏滚动轮询时间
            sStayTime = MathUtils.parseInt(extendInfo.getStayTime(), 0);
            // Keeps the stay time longer than the scroll rate. For example, with scroll rate 1000
            // a stay time of "1" gives 1000 ≤ 1500, so it becomes 1500, while "2" gives 2000 and
            // is kept.
            if ((sStayTime * 1000) <= (sScrollRate + DEX_CURRENT)) {
                sStayTime = sScrollRate + (int) DEX_CURRENT;
            }
        }


        List<DataInfo> data = moduleInfo.getData();
        if (ArrayUtils.isEmpty(data)) {
            return null;
        }
        // 遍历数据，加入集合
        for (DataInfo dataInfo : data) {
            // The source code decides below whether the entry is a CP item, a PPS ad slot, or a
            // normal tip.
            String dataSourceCodeStr = getDataSourceCode(dataInfo, 0);
            WeatherOneTipBean weatherOneTipBean = new WeatherOneTipBean();
            weatherOneTipBean.setOneTip(dataInfo.getTitle());
            SelfOperationInfo selfOperationInfo = new SelfOperationInfo();
            selfOperationInfo.setOperationDeeplink(getDeepLink(dataInfo));
            selfOperationInfo.setPackageName(getPackageName(dataInfo));
            selfOperationInfo.setWebUrl(getUrl(dataInfo));
            selfOperationInfo.setQuickLink(getQuickLink(dataInfo));
            weatherOneTipBean.setSelfOperationInfo(selfOperationInfo);
            weatherOneTipBean.setCPInfo(false);
            weatherOneTipBean.setIsPps(false);
            // Entries without an image URL fall back to the bundled sound icon.
            if (TextUtils.isEmpty(getImage(dataInfo))) {
                weatherOneTipBean.setDefaultIcon(R.drawable.ic_public_sound);
            } else {
                weatherOneTipBean.setUrlIcon(getImage(dataInfo));
            }
            weatherOneTipBean.setmResourceType(dataInfo.getType());
            // This index from the raw data is temporary. The loop after addCpInfo overwrites it
            // with the final list position.
            int currentPos = data.indexOf(dataInfo);
            weatherOneTipBean.setIndex(String.valueOf(currentPos));

            // cp and pps items are not added to the list
            if (isPcType(dataSourceCodeStr)) {
                HwLog.info(TAG, "is cp position:" + currentPos);
                weatherOneTipBean.setCPInfo(true);
                continue;
            } else if (isPpsAdType(dataSourceCodeStr)) {
                HwLog.info(TAG, "is pps position:" + currentPos);
                weatherOneTipBean.setIsPps(true);
                String ppsSlotId = getUniqueId(dataInfo, 0);
                // A PPS entry without a unique id is skipped without loading an ad.
                if (!TextUtils.isEmpty(ppsSlotId) && currentPos > -1) {
                    loadPpsInfo(ppsSlotId);
                }
                continue;
            }
            oneTipBeanList.add(weatherOneTipBean);
        }

        // For example, with two normal tips the CP item lands at index 1, between them. With none,
        // it becomes the only item at index 0.
        cpPosition = oneTipBeanList.size() == 0 ? 0 : 1;
        addCpInfo(oneTipBeanList);
        if (ArrayUtils.isEmpty(oneTipBeanList)) {
            HwLog.info(TAG, "one word list is null");
            return oneTipBeanList;
        }
        // Items with an empty title are dropped after the CP insert, so the renumbering below
        // keeps indexes contiguous. For example, ["a", "", "cp", "b"] becomes indexes 0, 1 and 2.
        oneTipBeanList.removeIf((item) -> TextUtils.isEmpty(item.getOneTip()));
        for (int i = 0; i < oneTipBeanList.size(); i++) {
            WeatherOneTipBean item = oneTipBeanList.get(i);
            if (item == null) {
                continue;
            }
            item.setIndex(String.valueOf(i));
        }
        return oneTipBeanList;
    }

    /**
     * Reads the JSON that addOneWordCpData stored under the city code and inserts a CP bean built
     * from it at cpPosition. It returns without changes if there is no context or city code, or if
     * the stored JSON does not parse.
     */
    private void addCpInfo(List<WeatherOneTipBean> data) {
        if (mContext == null) {
            return;
        }
        String citCode = getCityCode();
        if (TextUtils.isEmpty(citCode)) {
            return;
        }
        String cpStr = Settings.getStringFromSharedPrefs(mContext, citCode, "");
        WeatherOneTipBean tipBean = GsonUtils.fromJson(cpStr, WeatherOneTipBean.class);
        if (tipBean == null) {
            return;
        }
        int resIcon = R.drawable.ic_public_sound;
        String link = tipBean.getOneTipLinkUrl();
        // The link gets "partner" and "openType=cct" query parameters set, replacing any existing
        // values.
        if (!TextUtils.isEmpty(link)) {
            link = UrlUtils.addOrChangeQueryParameter(link, "partner", "PARTNER_ID_PLACEHOLDER");
            link = UrlUtils.addOrChangeQueryParameter(link, "openType", "cct");
            // Rewrites a leading "http:" scheme to https. The rest of the link is kept as is.
            if (link.startsWith("http:")) {
                link = "https:" + link.substring("http:".length());
            }
        }

        // A fresh bean is built rather than reusing the parsed one, so only the title, link and
        // icon carry over, and the CP flag and index are forced.
        WeatherOneTipBean newTipBean = new WeatherOneTipBean();
        newTipBean.setCPInfo(true);
        newTipBean.setIsPps(false);
        newTipBean.setOneTip(tipBean.getOneTip());
        newTipBean.setOneTipLinkUrl(link);
        newTipBean.setDefaultIcon(resIcon);
        newTipBean.setIndex(String.valueOf(cpPosition));
        newTipBean.setUrlIcon(tipBean.getUrlIcon());

        data.add(cpPosition, newTipBean);
    }

    /**
     * An empty result makes both addCpInfo and addOneWordCpData return early.
     */
    private String getCityCode() {
        HwDataInfo info = getMInfo();
        if (info == null) {
            return "";
        }
        return info.getCityCode();
    }

    /**
     * mClickStartTime starts at 0, so the first click always passes. A click within 500 ms of the
     * last accepted one is ignored.
     */
    private void handleOneWordClick(WeatherOneTipBean oneTipBean) {
        // 一言点击防抖
        long currentTime = System.currentTimeMillis();
        if ((currentTime - mClickStartTime) < DEX_CURRENT) {
            return;
        }
        mClickStartTime = System.currentTimeMillis();
        SelfOperationInfo selfOperationInfo = oneTipBean.getSelfOperationInfo();
        String linkUrl = oneTipBean.getOneTipLinkUrl();
        String resourceType = oneTipBean.getmResourceType();
        String jumpType = "jump_to_H5";
        String from = "Weather";
        // Beans from getOneWordData always carry a SelfOperationInfo, so they take this branch.
        // The CP bean from addCpInfo is given a link URL instead.
        if (selfOperationInfo != null) {
            startOperationLink(mContext, selfOperationInfo);
            jumpType = SelfOperationHelper.getInstance().getJumpType(selfOperationInfo);
            ReportHelper.getInstance().reportOneWordClick(oneTipBean, jumpType, from);
        } else if (!TextUtils.isEmpty(linkUrl)) {
            // Deep-link resource types open the URI directly and keep "Weather" as the source.
            // Other links open in a custom tab and are reported as coming from "CP". In both cases
            // the jump type stays "jump_to_H5".
            if (hasDeepLinkResourceType(resourceType)) {
                Utils.startActivityByUri(mContext, linkUrl);
            } else {
                HwCustomTabsSelector.startWeatherUrlActivity(mContext, linkUrl);
                from = "CP";
            }
            ReportHelper.getInstance().reportOneWordClick(oneTipBean, jumpType, from);
        }
    }

    /**
     * Creates a new helper per PPS slot under the "oneword" position code. Both callbacks only
     * log, and the list is not changed here.
     */
    private void loadPpsInfo(String postId) {
        HwLog.info(TAG, "one word load pps");
        final PpsNativeAdHelper ppsAdHelper = new PpsNativeAdHelper();
        ppsAdHelper.setPosCode(PV_ONE_WORD);
        ppsAdHelper.initNativeAd(mContext, postId);

        ppsAdHelper.loadPpsAd(new PpsNativeAdHelper.PpsResultCallback() {
            @Override
            public void success() {
                BackgroundTaskUtils.postInMainThread(() -> HwLog.info(TAG,
                        "one word load pps success,viewFlipper is null ? "));
            }

            @Override
            public void finish() {
                HwLog.info(TAG, "one word load pps finish");
            }
        });
    }

    /**
     * addOneWordCpData
     *
     * @param cpData cpData
     */
    public void addOneWordCpData(WeatherOneTipBean cpData) {
        // The stored JSON is keyed by city code, and addCpInfo reads it on the next fill. A null
        // cpData leaves any earlier value in place.
        if (mContext == null) {
            return;
        }
        String cityCode = getCityCode();
        if (TextUtils.isEmpty(cityCode)) {
            return;
        }
        if (cpData != null) {
            Settings.syncSpSaveString(mContext, cityCode, new Gson().toJson(cpData));
        }

    }

    /**
     * fillOneWordComponentsData
     *
     * @param viewFlipper view showing the one word list
     */
    public void fillOneWordComponentsData(OneWordView viewFlipper) {
        // The module shows only for Chinese language and a China city. Otherwise the view is
        // hidden and nothing is loaded.
        HwDataInfo info = getMInfo();
        if (!LanguageUtils.isZhLanguage() || !CityUtils.isChina(info)) {
            viewFlipper.setVisibility(View.GONE);
            return;
        }
        switcher = viewFlipper;
        HwLog.info(TAG, "fillOneWordComponentsData switcher is null ? " + (switcher == null));
        // Must come before getOneWordData, which appends to this list.
        oneTipBeanList.clear();
        List<WeatherOneTipBean> oneWordList = getOneWordData();
        if (ArrayUtils.isEmpty(oneWordList)) {
            switcher.setVisibility(View.GONE);
            return;
        }

        switcher.setVisibility(View.VISIBLE);
        if (!WeatherComponentsNoAdSdk.isOneWordImgVisible) {
            viewFlipper.setImgVisible(View.GONE);
        } else {
            viewFlipper.setImgVisible(View.VISIBLE);
        }
        viewFlipper.setTextList(oneWordList);

        viewFlipper.setTextColor(Color.WHITE);
        viewFlipper.setBackgroundColor(Color.TRANSPARENT);
        // The lambda's parameter is the clicked WeatherOneTipBean, which is routed through the
        // debounced click handler.
        viewFlipper.setOnItemClickListener(onOneWordClickListener -> {
            onOneWordClick(this, onOneWordClickListener);
        });
        viewFlipper.startAutoScroll();
    }

    /**
     * setOneWordPosTag
     *
     * @param pos current position
     */
    public void setOneWordPosTag(int pos) {
        // This does nothing until fillOneWordComponentsData has stored the view.
        if (switcher == null) {
            return;
        }
        switcher.setTag(R.id.one_word_current_position, pos);
        HwLog.info(TAG, "setOneWordPosTag pos = " + pos);
    }

}
