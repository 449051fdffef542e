/*
 * Shows one web view card whose content is a typhoon map link. The link comes from the weather
 * info when present, otherwise from a fixed link chosen by the vendor id in the arguments. The
 * visibility flags drive a delayed exposure check and a one-time observeViewModels call through
 * dispatchShow. Those checks are posted on a shared main-looper handler with the fragment as
 * token, and onDestroy removes them.
 */
package com.hihonor.android.totemweather.secondpage.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.hihonor.android.totemweather.AppContext;
import com.hihonor.android.totemweather.SecondItemData;
import com.hihonor.android.totemweather.CheckExposureRunnable;
import com.hihonor.android.totemweather.ForecastData;
import com.hihonor.android.totemweather.LogUtils;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.AbstractWeatherParser;
import com.hihonor.android.totemweather.WebViewStyle1Item;
import com.hihonor.android.totemweather.entity.WeatherInfo;

import java.util.ArrayList;
import java.util.List;

public class TyphoonFragment extends BaseContentFragment {
    /**
     * The handler is static and shared by all instances, so each callback is posted with its
     * fragment as token and removed by that token.
     */
    private static final Handler uiHandler = new Handler(Looper.getMainLooper());

    /**
     * The call does nothing unless the fragment is visible. observeViewModels runs only on the
     * first call that finds it visible, and later calls only keep hasShown set.
     */
    public static void dispatchShow(TyphoonFragment fragment) {
        if (fragment.isVisible) {
            if (!fragment.hasShown) {
                // 只处理一次
                fragment.observeViewModels();
            }
            fragment.hasShown = true;
        }
    }

    private int mVendorId = 0;
    /**
     * Set in onVisible, cleared in onInvisible, and read by dispatchShow.
     */
    private volatile boolean isVisible = false;
    private boolean hasShown = false;


    @Override
    public final void initData() {
        if (getArguments() != null) {
            // A missing key gives 0, which selects no fixed link in buildDataList.
            mVendorId = getArguments().getInt("mVendorId", 0);
        }
    }

    @Override
    public final boolean isAirQualityTab() {
        return true;
    }

    @Override
    public final void onInvisible() {
        // The flag is cleared before the superclass runs, while onVisible sets it only after.
        isVisible = false;
        super.onInvisible();
    }

    @Override
    public final void onVisible() {
        super.onVisible();
        isVisible = true;
        // The exposure check runs 150 ms after becoming visible, on uptime, tokened by this
        // fragment so onDestroy can cancel it.
        uiHandler.postAtTime(new CheckExposureRunnable(this, 6), this, SystemClock.uptimeMillis() + 150L);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            if (uiHandler != null) {
                // Removes every callback and message posted with this fragment as token; any error
                // is logged instead of thrown.
                uiHandler.removeCallbacksAndMessages(this);
            }
        } catch (Throwable tr) {
            LogUtils.appendErrorAndWarn(tr, new StringBuilder("TyphoonFragmentremove error >"), "TyphoonFragment");
        }
    }

    @Override
    public final List<SecondItemData> buildDataList(ForecastData forecastData) {
        List<SecondItemData> dataSrc = new ArrayList<>();

        WeatherInfo weatherInfo = forecastData.getWeatherInfo();
        String linkUrl = null;

        WebViewStyle1Item item = new WebViewStyle1Item();
        // A map link in the weather data always takes priority over the vendor defaults.
        if (weatherInfo != null && !TextUtils.isEmpty(weatherInfo.mTyphoonMapLink)) {
            linkUrl = weatherInfo.mTyphoonMapLink;
        } else {
            // A vendor id of 0 or less, or one that matches no check, leaves linkUrl null; the
            // card is still added with null content.
            if (mVendorId > 0) {
                if (AbstractWeatherParser.isCode10001Or20001(mVendorId)) {
                    linkUrl = AppContext.getInstance().getResources().getString(R.string.hf_typhoon_normal_link);
                } else if (AbstractWeatherParser.isCode10002(mVendorId)) {
                    linkUrl = AppContext.getInstance().getResources().getString(R.string.zm_typhoon_normal_link);
                } else if (AbstractWeatherParser.isCode10003(mVendorId)) {
                    linkUrl = AppContext.getInstance().getResources().getString(R.string.mj_typhoon_normal_link);
                } else if (AbstractWeatherParser.isCode10004(mVendorId)) {
                    linkUrl = AppContext.getInstance().getResources().getString(R.string.cy_typhoon_normal_link_release);
                }
            }
        }

        // The vendor id is stored as the item's position.
        item.setPosition(mVendorId);
        item.setContent(linkUrl);
        dataSrc.add(item);
        return dataSrc;
    }

    @Override
    public final void initBeforeView() {
    }
}
