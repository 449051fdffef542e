/*
 * Combines a forecast card and a list of up to four "beauty" articles into one
 * WeatherForecastBeautyView. The article list comes from the cached "recommend_new_list" response;
 * the forecast image and web URL and the beauty landing URL come from two child view models.
 * fillWeatherForecastBeautyData refreshes both child models, retries the cache if the list is
 * empty, and shows the view only when all four inputs are present. It then installs click handlers
 * that report each click and open the matching page. setMInfo must supply the city data first,
 * since the China check and the forecast URL depend on it.
 */
package com.huawei.android.totemweather.aarnoad.viewmodel;

import com.huawei.android.totemweather.customtabs.HwCustomTabsSelector;
import com.huawei.android.totemweather.aarnoad.utils.UrlUtils;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.huawei.android.totemweather.aarnoad.R;
import com.huawei.android.totemweather.aarnoad.WeatherForecastBeautyView;
import com.huawei.android.totemweather.aarnoad.analytics.ReportHelper;
import com.huawei.android.totemweather.aarnoad.bean.HwDataInfo;
import com.huawei.android.totemweather.aarnoad.bean.WeatherBeautyInfo;
import com.huawei.android.totemweather.aarnoad.log.HwLog;
import com.huawei.android.totemweather.aarnoad.model.RequestHelper;
import com.huawei.android.totemweather.aarnoad.model.bean.NewDataBean;
import com.huawei.android.totemweather.aarnoad.utils.ArrayUtils;
import com.huawei.android.totemweather.aarnoad.utils.BackgroundTaskUtils;
import com.huawei.android.totemweather.aarnoad.utils.CityUtils;
import com.huawei.android.totemweather.aarnoad.utils.DensityUtil;
import com.huawei.android.totemweather.aarnoad.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * WeatherForecastBeautyViewModel
 *
 */
public class WeatherForecastBeautyViewModel {
    private static final String TAG = "";

    private static final int SHOW_BEAUTY_NUM = 4;

    // waterMode 查询参数名
    private static final String WATER_MODE = "waterMode";

    private final WeatherForecastViewModel mWeatherForecastViewModel;

    private final WeatherBeautyViewModel mWeatherBeautyViewModel;

    /**
     * Filled at construction and on retry from the cache. It may also be set to null when the
     * cached response has no data.
     */
    private List<WeatherBeautyInfo> beautyInfoList = new ArrayList<>();

    private Context mContext;

    public WeatherForecastBeautyViewModel(Context context) {
        mContext = context;
        mWeatherForecastViewModel = new WeatherForecastViewModel(context);
        mWeatherBeautyViewModel = new WeatherBeautyViewModel(context);
        getBeautyListData(null);
    }

    /**
     * The list is assigned at once, so the caller can check it right away. The view update is
     * posted to the main thread and runs later. With a null view, as from the constructor, the
     * posted update does nothing.
     */
    private void getBeautyListData(WeatherForecastBeautyView beautyView) {
        NewDataBean newDataBean = RequestHelper.getNewListCache("recommend_new_list");
        if (newDataBean != null) {
            beautyInfoList = getWeatherBeautyInfoList(newDataBean);
            BackgroundTaskUtils.postInMainThread(() -> {
                updateBeautyListView(beautyView);
            });
        }
    }

    private List<WeatherBeautyInfo> getWeatherBeautyInfoList(NewDataBean newDataBean) {
        if (newDataBean == null) {
            HwLog.info(TAG, "getWeatherBeautyInfoList newDataBean is null.");
            return null;
        }
        NewDataBean.DataBean dataBean = newDataBean.getData();
        if (dataBean == null) {
            HwLog.info(TAG, "getWeatherBeautyInfoList data is null.");
            return null;
        }
        List<NewDataBean.DataBean.CardsBean> cardsBeanList = dataBean.getCards();
        // 初始化显示条数
        int showNum = Math.min(ArrayUtils.sizeOf(cardsBeanList), SHOW_BEAUTY_NUM);
        List<WeatherBeautyInfo> weatherBeautyInfoList = new ArrayList<>();
        for (int i = 0; i < showNum; i++) {
            NewDataBean.DataBean.CardsBean cardsBean = cardsBeanList.get(i);
            if (cardsBean == null) {
                continue;
            }
            WeatherBeautyInfo weatherBeautyInfo = new WeatherBeautyInfo();
            weatherBeautyInfo.setContentId(cardsBean.getNewsId());
            weatherBeautyInfo.setTitle(cardsBean.getNewsTitle());
            weatherBeautyInfo.setContentUrl(cardsBean.getNewsUrl());
            weatherBeautyInfo.setImageUrl(cardsBean.getImage());
            weatherBeautyInfo.setImageWebpUrl(cardsBean.getImageWebp());
            weatherBeautyInfo.setContentDesc(cardsBean.getNewsDigest());
            weatherBeautyInfoList.add(weatherBeautyInfo);
        }
        return weatherBeautyInfoList;
    }

    /**
     * Hides the view when the list is empty. When no view is given, it does nothing.
     */
    private void updateBeautyListView(WeatherForecastBeautyView forecastBeautyView) {
        if (ArrayUtils.isEmpty(beautyInfoList) || forecastBeautyView == null) {
            if (forecastBeautyView != null) {
                forecastBeautyView.setVisibility(View.GONE);
            }
            return;
        }
        forecastBeautyView.updateWeatherBeautyInfo(beautyInfoList);
        forecastBeautyView.setVisibility(View.VISIBLE);
    }

    /**
     * fillWeatherForecastBeautyData
     *
     * @param forecastBeautyView forecastBeautyView
     */
    public void fillWeatherForecastBeautyData(WeatherForecastBeautyView forecastBeautyView) {
        HwDataInfo info = mWeatherForecastViewModel.getMInfo();
        if (!CityUtils.isChina(info)) {
            forecastBeautyView.setVisibility(View.GONE);
            return;
        }
        mWeatherForecastViewModel.getWeatherForecastData();
        mWeatherBeautyViewModel.getWeatherBeautyData();
        String forecastImageUrl = mWeatherForecastViewModel.getForecastImageUrl();
        String forecastWebUrl = mWeatherForecastViewModel.getForecastWebUrl();
        String beautyUrl = mWeatherBeautyViewModel.getWeatherBeautyUrl();
        // This retry also posts a later updateBeautyListView, which can set the list again and
        // change visibility after this method returns.
        if (ArrayUtils.isEmpty(beautyInfoList)) {
            // 如果是空的话再去缓存中取一次
            getBeautyListData(forecastBeautyView);
        }
        // All four values are required. If any one is missing, the whole view is hidden.
        if (TextUtils.isEmpty(forecastImageUrl) || TextUtils.isEmpty(forecastWebUrl)
                || ArrayUtils.isEmpty(beautyInfoList) || TextUtils.isEmpty(beautyUrl)) {
            forecastBeautyView.setVisibility(View.GONE);
            return;
        }
        forecastBeautyView.setVisibility(View.VISIBLE);
        forecastBeautyView.setWeatherBeautyInfo(mContext, beautyInfoList);
        forecastBeautyView.setForecastInfo(forecastImageUrl, R.drawable.ic_error_bg_drawable,
                R.drawable.ic_error_bg_drawable);
        // The handlers capture the URLs read during this call, so they keep these values until the
        // next fill.
        forecastBeautyView.setOnClickCallback(new WeatherForecastBeautyView.OnClickCallback() {
            @Override
            public void onClickForecast() {
                String title = DensityUtil.getString(mContext, R.string.weather_forecast);
                ReportHelper.getInstance().reportForecastClick(title, forecastWebUrl, forecastImageUrl);
                HwCustomTabsSelector.startWeatherUrlActivity(mContext, forecastWebUrl);
            }

            @Override
            public void onClickItem(int position, WeatherBeautyInfo beautyInfo) {
                if (beautyInfo != null) {
                    // Item clicks set waterMode to false and pass the item as JSON in the bundle.
                    // The "more" click below sets waterMode to true instead.
                    String beautyLink = UrlUtils.addOrChangeQueryParameter(beautyUrl, WATER_MODE,
                            "false");
                    ReportHelper.getInstance().reportBeautyBannerClick(beautyInfo, beautyLink);
                    Bundle bundle = new Bundle();
                    bundle.putString("key_bundle_beauty_item_data",
                            beautyInfo.convertWeatherBeautyInfoToJson());
                    Utils.startWeatherWebViewActivity(mContext, beautyLink, true, "", bundle);
                }
            }

            @Override
            public void onClickMore() {
                String beautyLink = UrlUtils.addOrChangeQueryParameter(beautyUrl, WATER_MODE, "true");
                ReportHelper.getInstance().reportBeautyMoreClick(beautyLink);
                Utils.startWeatherWebViewActivity(mContext, beautyLink, true);
            }
        });
    }

    /**
     * Forwards the same city data to both child models.
     */
    public void setMInfo(HwDataInfo mInfo) {
        if (mWeatherForecastViewModel != null) {
            mWeatherForecastViewModel.setMInfo(mInfo);
        }
        if (mWeatherBeautyViewModel != null) {
            mWeatherBeautyViewModel.setMInfo(mInfo);
        }
    }
}
