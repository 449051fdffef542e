/*
 * Binds the daily forecast card in one of two styles read from the stored
 * "home_day_forecast_style" value: 1 gives a vertical list and any other value a horizontal strip
 * with chart values. The constructor wires the two style toggles to ClickHandler3 and, when
 * DeviceEnv.enabled holds, sizes the more-link area. The static select methods write the new style
 * and ask the hosting context to redraw through ForecastStyleChanger. bind works out how many days
 * are visible when collapsed, picks the layout manager, decoration and adapter for the style, and
 * sets the more-link click. On tablets the vertical style shows a reordered subset chosen by
 * procPadData.
 */
package com.hihonor.android.totemweather.weathermagic.viewholder;

import com.hihonor.android.totemweather.AppUtils;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.hihonor.android.totemweather.AppContextHolder;
import com.hihonor.android.totemweather.BaseCard;
import com.hihonor.android.totemweather.ChartValue;
import com.hihonor.android.totemweather.ClickHandler;
import com.hihonor.android.totemweather.ClickHandler3;
import com.hihonor.android.totemweather.FloatFormatter;
import com.hihonor.android.totemweather.DeviceEnv;
import com.hihonor.android.totemweather.EventTracker;
import com.hihonor.android.totemweather.ForecastStyleChanger;
import com.hihonor.android.totemweather.ForwardingCallback;
import com.hihonor.android.totemweather.HomeDailyBean;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.StringBuildLog;
import com.hihonor.android.totemweather.StyleButtonClickListener;
import com.hihonor.android.totemweather.WeatherData;
import com.hihonor.android.totemweather.WeatherNotifyMarker;
import com.hihonor.android.totemweather.WeatherUtils2;
import com.hihonor.android.totemweather.view.home.BlurConstraintCardLayout;
import com.hihonor.android.totemweather.weathermagic.DailyVerticalStyleDecoration;
import com.hihonor.android.totemweather.weathermagic.adapter.DailyHorizontalStyleAdapter;
import com.hihonor.android.totemweather.weathermagic.adapter.DailyVerticalStyleAdapter;
import com.hihonor.android.totemweather.weathermagic.view.CustomRecyclerView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DailyViewHolder extends BaseViewHolder {
    /**
     * Row n lists which of the first n days to take, and in what order, for n from 1 to 10. Row 0
     * is null because procPadData returns before indexing when the list is empty. For 7 days the
     * order is 0, 5, 1, 6, 2, 3, 4, which alternates the first five days with the later ones.
     */
    private static final int[][] SAMPLE_INDICES = {
            null,
            new int[]{0},
            new int[]{0, 1},
            new int[]{0, 1, 2},
            new int[]{0, 1, 2, 3},
            new int[]{0, 1, 2, 3, 4},
            new int[]{0, 5, 1, 2, 3, 4},
            new int[]{0, 5, 1, 6, 2, 3, 4},
            new int[]{0, 5, 1, 6, 2, 7, 3, 4},
            new int[]{0, 5, 1, 6, 2, 7, 3, 8, 4},
            new int[]{0, 5, 1, 6, 2, 7, 3, 8, 4, 9}
    };

    private CustomRecyclerView recyclerView;

    private View verticalClickLayout;

    private View horizontalClickLayout;

    private HwImageView horizontalStyleIcon;

    private HwImageView verticalStyleIcon;

    private HwImageView titleIcon;

    private View moreLayout;

    /**
     * Last style read from storage: 1 means vertical and 0, the default, horizontal. The select
     * methods leave the value read before they write the new one.
     */
    private int forecastStyle = 0;

    public static final int DEFAULT_STYLE = 0;

    public DailyViewHolder(Context context, View view) {
        super(view);
        recyclerView = (CustomRecyclerView) view.findViewById(R.id.daily_recyclerview);
        titleIcon = view.findViewById(R.id.title_icon);
        verticalStyleIcon = view.findViewById(R.id.style_vertical_iv);
        horizontalStyleIcon = view.findViewById(R.id.style_horizontal_iv);

        moreLayout = view.findViewById(R.id.click_more_layout);

        // 获取水平与垂直布局点击事件布局
        horizontalClickLayout = view.findViewById(R.id.style_horizontal_click_Layout);
        verticalClickLayout = view.findViewById(R.id.style_vertical_click_Layout);

        view.findViewById(R.id.btn_style_layout).setOnClickListener(new StyleButtonClickListener(1));

        // The two toggle layouts share ClickHandler3 and differ only in its last argument.
        verticalClickLayout.setOnClickListener(new ClickHandler3(this, view, 0));

        // 水平布局点击
        horizontalClickLayout.setOnClickListener(new ClickHandler3(this, view, 1));

        // The width comes from the medium column width in pixels. When that is not positive, half
        // the value of getWindowWidthDp is used, so a window width of 720 gives 360.
        if (DeviceEnv.enabled) {
            ViewGroup.LayoutParams layoutParams = moreLayout.getLayoutParams();
            int columnPixelWidth = AppUtils.getMediumColumnWidth(context);
            if (columnPixelWidth <= 0) {
                layoutParams.width = (int) (AppUtils.getWindowWidthDp(context) / 2.0f);
            } else {
                layoutParams.width = columnPixelWidth;
            }
            moreLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * Switches to the vertical style only if it is not already stored and the view's context
     * implements ForecastStyleChanger; otherwise nothing is written or redrawn. The icon
     * backgrounds are swapped after the host is asked to change style.
     */
    public static void selectVerticalStyle(DailyViewHolder holder, View view) {
        EventTracker tracker = EventTracker.INSTANCE;
        holder.forecastStyle = EventTracker.getInt(tracker, "home_day_forecast_style", 0);
        if (holder.forecastStyle != 1) {
            Context context = view.getContext();
            if (context instanceof ForecastStyleChanger) {
                ForecastStyleChanger styleChanger = (ForecastStyleChanger) context;
                tracker.putInt(1, "home_day_forecast_style");
                styleChanger.changeDailyForecastStyle();
                holder.verticalStyleIcon.setBackgroundResource(R.drawable.ic_blur_cicle_bg);
                holder.horizontalStyleIcon
                        .setBackgroundColor(view.getContext().getColor(R.color.transparent_color));
            }
        }
    }

    /**
     * Mirror of selectVerticalStyle for style 0, with the icon backgrounds swapped the other way.
     */
    public static void selectHorizontalStyle(DailyViewHolder holder, View view) {
        EventTracker tracker = EventTracker.INSTANCE;
        holder.forecastStyle = EventTracker.getInt(tracker, "home_day_forecast_style", 0);
        if (holder.forecastStyle != 0) {
            Context context = view.getContext();
            if (context instanceof ForecastStyleChanger) {
                ForecastStyleChanger styleChanger = (ForecastStyleChanger) context;
                tracker.putInt(0, "home_day_forecast_style");
                styleChanger.changeDailyForecastStyle();
                holder.horizontalStyleIcon.setBackgroundResource(R.drawable.ic_blur_cicle_bg);
                holder.verticalStyleIcon
                        .setBackgroundColor(view.getContext().getColor(R.color.transparent_color));
            }
        }
    }

    public final void bind(View view, WeatherNotifyMarker weatherNotifyMarker, BaseCard baseCard) {
        LinearLayoutManager nonScrollingGridLayoutManager;
        if (baseCard instanceof HomeDailyBean) {
            HomeDailyBean homeDailyBean = (HomeDailyBean) baseCard;
            if (view instanceof BlurConstraintCardLayout) {
                ((BlurConstraintCardLayout) view).setBackgroundFrom(homeDailyBean.config);
            }
            // The style is reread on every bind, so a change written by the select methods takes
            // effect on the next bind.
            int j = EventTracker.getInt(EventTracker.INSTANCE, "home_day_forecast_style", 0);
            this.forecastStyle = j;
            this.titleIcon.setImageResource(R.drawable.ic_home_day_forecast);
            CopyOnWriteArrayList dataList = homeDailyBean.getItems();
            view.setOnClickListener(new DispatchClickListener(weatherNotifyMarker, dataList, 0));
            // Ends as one past the last day whose isBefore is true, or 0 when none is: if days 0
            // and 1 are before, it becomes 2.
            int indexOfLastDayTime = 0;
            for (int i2 = 0; i2 < dataList.size(); i2++) {
                if (((WeatherData) dataList.get(i2)).isBefore()) {
                    indexOfLastDayTime = i2 + 1;
                }
            }
            // The collapsed view shows up to three days after that point, capped at the list size.
            // With a before-index of 2 and 4 days, 5 is capped to 4.
            int lastIndexWhenBaseMode = indexOfLastDayTime + 3;
            int dataSize = dataList.size();
            int i3 = lastIndexWhenBaseMode < dataSize ? lastIndexWhenBaseMode : dataSize;
            Logger2.d("DailyViewHolder",
                    "style:" + j + ", data size:" + dataList.size() + ", " + "beforeIndex:"
                            + indexOfLastDayTime + ", " + "lastIndexWhenBaseMode: " + i3);

            if (j == 1) {
                this.verticalStyleIcon.setBackgroundResource(R.drawable.ic_blur_cicle_bg);
                this.horizontalStyleIcon
                        .setBackgroundColor(view.getContext().getColor(R.color.transparent_color));

                DailyVerticalStyleAdapter dailyVerticalStyleAdapter;
                // Tablets with DeviceEnv.enabled get a grid, a divider decoration and the
                // procPadData subset. Other devices get a vertical list of every day.
                if (DeviceEnv.isTablet && DeviceEnv.enabled) {
                    nonScrollingGridLayoutManager = new NonScrollingGridLayoutManager(
                            view.getContext());
                    Context context = this.itemView.getContext();
                    if (context != null) {
                        Resources resources = context.getResources();
                        if (resources != null) {
                            int dimension = (int) resources
                                    .getDimension(R.dimen.dimen_0_5dp);
                            float dimension2;
                            if (AppUtils.isMedium(context)) {
                                float windowWidth = AppUtils.getWindowWidthDp(context);
                                // Medium-width windows use 20dp spacing when the window width is 0
                                // or less or above 1600, and 12dp otherwise; other windows use
                                // 60dp.
                                dimension2 = (windowWidth <= 0.0f || windowWidth > 1600.0f)
                                        ? resources.getDimension(R.dimen.dimen_20dp)
                                        : resources.getDimension(R.dimen.dimen_12dp);
                            } else {
                                dimension2 = resources.getDimension(R.dimen.dimen_60dp);
                            }
                            DailyVerticalStyleDecoration dailyVerticalStyleDecoration = new DailyVerticalStyleDecoration(
                                    dimension, (int) dimension2,
                                    resources.getColor(R.color.white_10_percent_color),
                                    (int) resources
                                            .getDimension(R.dimen.dimen_14dp));
                            // Added only when no decoration is present. The same RecyclerView is
                            // rebound, and a second add would stack decorations.
                            if (this.recyclerView.getItemDecorationCount() == 0) {
                                this.recyclerView
                                        .addItemDecoration(dailyVerticalStyleDecoration);
                            }
                        }
                    }
                    List<WeatherData> displayData = procPadData(dataList);
                    // An empty subset, which procPadData also returns for empty input or a failure
                    // before any day was added, falls back to the full day list.
                    if (displayData.isEmpty()) {
                        dailyVerticalStyleAdapter = new DailyVerticalStyleAdapter(view.getContext(),
                                dataList, homeDailyBean.getLowTemperature(),
                                homeDailyBean.getHighTemperature(),
                                homeDailyBean.getCurrentTemperature(), weatherNotifyMarker);
                    } else {
                        dailyVerticalStyleAdapter = new DailyVerticalStyleAdapter(view.getContext(),
                                displayData, homeDailyBean.getLowTemperature(),
                                homeDailyBean.getHighTemperature(),
                                homeDailyBean.getCurrentTemperature(), weatherNotifyMarker);
                    }
                } else {
                    nonScrollingGridLayoutManager = new NonScrollingLinearLayoutManager(
                            view.getContext());
                    dailyVerticalStyleAdapter = new DailyVerticalStyleAdapter(view.getContext(),
                            dataList, homeDailyBean.getLowTemperature(),
                            homeDailyBean.getHighTemperature(),
                            homeDailyBean.getCurrentTemperature(), weatherNotifyMarker);
                }
                // i3 sets the collapsed day count, and the card's enabled flag is passed with it
                // to the adapter.
                dailyVerticalStyleAdapter.setVisibleRange(i3, baseCard.enabled);
                this.recyclerView.setInterceptEnabled(false);
                this.recyclerView.setLayoutManager(nonScrollingGridLayoutManager);
                this.recyclerView.enablePhysicalFling(false);
                this.recyclerView.setAdapter(dailyVerticalStyleAdapter);
            } else {
                // Removes the vertical style's decoration when the horizontal style is bound; only
                // the first decoration is removed.
                if (this.recyclerView.getItemDecorationCount() > 0) {
                    this.recyclerView.removeItemDecorationAt(0);
                }
                this.verticalStyleIcon
                        .setBackgroundColor(view.getContext().getColor(R.color.transparent_color));
                this.horizontalStyleIcon.setBackgroundResource(R.drawable.ic_blur_cicle_bg);

                // An enabled card shows every day; otherwise at most i3 days are shown, so 8 days
                // with i3 of 5 gives 5.
                int size = baseCard.enabled ? dataList.size() : Math.min(dataList.size(), i3);
                int size2 = dataList.size();
                float[] fArr = new float[dataList.size()];
                // The item width is derived from the day count, and fArr holds each item's center
                // x. With a width of 100, the centers are 50, 150, 250 and so on.
                int recyclerItemWidth = AppUtils.getRecyclerItemWidth(size2,
                        AppContextHolder.getAppContext());
                Logger2.d("DailyViewHolder",
                        "dimensionPixelSize: " + recyclerItemWidth
                                + " weatherSize: " + size2);
                for (int i5 = 0; i5 < size2; i5++) {
                    fArr[i5] = (recyclerItemWidth / 2.0f) + (recyclerItemWidth * i5);
                }
                List<ChartValue> chartValueList = new ArrayList<>();
                // One chart point per day, with highs and lows rounded half away from zero, so
                // 21.5 becomes 22 and -3.5 becomes -4.
                for (WeatherData weatherData : (CopyOnWriteArrayList<WeatherData>) dataList) {
                    ChartValue chartValue = new ChartValue();
                    chartValue.setHighValue(FloatFormatter
                            .roundHalfAwayFromZero(weatherData.getHighTemperature()));
                    chartValue.setLowValue(FloatFormatter
                            .roundHalfAwayFromZero(weatherData.getLowTemperature()));
                    chartValueList.add(chartValue);
                }
                DailyHorizontalStyleAdapter dailyHorizontalStyleAdapter = new DailyHorizontalStyleAdapter(
                        view.getContext(), dataList, chartValueList,
                        recyclerItemWidth, indexOfLastDayTime, size, fArr,
                        weatherNotifyMarker, homeDailyBean.getMobileLink());
                dailyHorizontalStyleAdapter.setExpandAll(baseCard.enabled);
                // Orientation 0 is LinearLayoutManager.HORIZONTAL, and false means not reversed.
                nonScrollingGridLayoutManager = new LinearLayoutManager(view.getContext(), 0,
                        false);
                this.recyclerView.setLayoutManager(nonScrollingGridLayoutManager);
                this.recyclerView.setInterceptEnabled(true);
                this.recyclerView.setAdapter(dailyHorizontalStyleAdapter);
                this.recyclerView.enablePhysicalFling(false);
                this.recyclerView.setEndReachedHolder(
                        new ForwardingCallback(14, weatherNotifyMarker, homeDailyBean));
            }
            this.moreLayout.setOnClickListener(
                    new ClickHandler(15, weatherNotifyMarker, homeDailyBean));
            // The accessibility delegate is attached only while touch exploration is on.
            if (AppUtils.isTouchExplorationEnabled2(view.getContext())) {
                this.moreLayout
                        .setAccessibilityDelegate(new DescriptionAccessibilityDelegate(view));
            }
        }
    }

    // Picks at most 10 days in the order given by SAMPLE_INDICES for the pad layout
    private List<WeatherData> procPadData(List<WeatherData> weatherDayInfoList) {
        // Returned as it stands on empty input or on failure, so callers get an empty or partly
        // filled list rather than an exception.
        List<WeatherData> selectedDayData = new ArrayList<>();
        try {
            if (weatherDayInfoList.isEmpty()) {
                Logger2.w("DailyViewHolder", "procPadData: weatherDayInfoList 输入列表为空");
            } else {
                int sourceListSize = weatherDayInfoList.size();
                // Lists longer than 10 keep only their first 10 days. Since the input is not empty
                // here, targetCount lies between 1 and 10 and always names an existing row.
                int targetCount = Math.min(sourceListSize, 10);
                int[] indicesToSample = SAMPLE_INDICES[targetCount];
                selectedDayData = new ArrayList<>(targetCount);
                for (int index : indicesToSample) {
                    // Guards against a row naming a day at or beyond targetCount; such an index is
                    // logged and skipped instead of throwing.
                    if (index < 0 || index >= targetCount) {
                        Logger2.e("DailyViewHolder",
                                "Invalid index " + index + " for list size " + targetCount);
                    } else {
                        selectedDayData.add(weatherDayInfoList.get(index));
                    }
                }
            }
        } catch (Throwable th) {
            // Any Throwable is logged, including the NullPointerException from a null list, and
            // the days collected so far are kept.
            StringBuildLog.appendErrorAndWarn(th, new StringBuilder("procPadData failed: "),
                    "DailyViewHolder");
        }
        return selectedDayData;
    }
}
