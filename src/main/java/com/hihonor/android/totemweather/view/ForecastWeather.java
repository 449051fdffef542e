/*
 * Turns a WeatherInfo into a horizontal chart of daily forecast cells. bindWeatherInfo builds a
 * fresh list of DayForecastItem: an optional yesterday, an optional today, then forecast days.
 * bindDayView fills each item with icon, text, date label, temperatures and talkback. It then
 * sizes the cells for the device, creates DayListAdapter and ForecastRecyclerAdapter, and scrolls
 * to today. The package-static accessors take the instance explicitly, so the adapter (whose
 * forecastWeather field points back here) and the listener and task classes can read and write the
 * private state. onFinishInflate must run before bindWeatherInfo, and weatherInfo must be set
 * before refreshData.
 */
package com.hihonor.android.totemweather.view;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.hihonor.android.fsm.HwFoldScreenManagerEx;
import com.hihonor.android.totemweather.AppConfig;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.chart.WeatherChartRecycleView;
import com.hihonor.android.totemweather.entity.WeatherDayInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.parser.ParserCacheManager;
import com.hihonor.uikit.hwcolumnsystem.widget.HwColumnSystem;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import adapter.DayListAdapter;
import common.CommonUtil;
import common.DateFormatter;
import com.hihonor.android.totemweather.Logger2;
import common.TempUtils;
import common.WeatherTextUtils;
import config.OneWordConfig;
import function.ItemConsumer;
import model.DayForecastItem;
import report.ReportConfig;
import utils.CityUtils;
import utils.DeviceMode;
import utils.HomeCityPreference;
import utils.OneWordTouchListener;
import utils.WeatherIconHelper;
import utils.WeatherTypeMapper;

import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;

public class ForecastWeather extends BaseExposureLinearLayout {
    /**
     * Index 0, used as the starting scan index and as the default scroll position.
     */
    public static final int DEFAULT_INDEX;

    static {
        DEFAULT_INDEX = 0;
    }

    /**
     * Fallback scroll position, used when no item's timestamp marks it as today; written through
     * setLastIndex.
     */
    private int lastIndex;

    /**
     * Looked up in onFinishInflate and again in bindWeatherInfo; left null if the layout has no
     * recycler_view.
     */
    public WeatherChartRecycleView chartRecyclerView;

    /**
     * Link passed to MoreWeatherView: moreLink when it is non-empty, otherwise mobileLink.
     */
    private String cityName;

    private MoreWeatherView moreWeatherView;

    private DayListAdapter dayAdapter;

    /**
     * Raw list of DayForecastItem, replaced on every bind; it stays null until the first
     * successful bindWeatherInfo.
     */
    private ArrayList dayItems;

    private View cardView;

    private ForecastRecyclerAdapter recyclerAdapter;

    private WeatherInfo weatherInfo;

    /**
     * Zone used for date text and day offsets; it is the device default until setTimeZone is
     * called.
     */
    private TimeZone timeZone = TimeZone.getDefault();

    /**
     * Becomes true while binding in an RTL layout, is never set back to false here, and is handed
     * to DayListAdapter.
     */
    private boolean reversed = false;

    private long updateTime = 0L;

    /**
     * Kept so that bindWeatherInfo can remove the previous listener before adding a new one.
     */
    private ScrollListener scrollListener;

    public ForecastWeather(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    /**
     * These accessors do no checks; a null instance throws NullPointerException.
     */
    static int getLastIndex(ForecastWeather forecastWeather) {
        return forecastWeather.lastIndex;
    }

    static boolean isReversed(ForecastWeather forecastWeather) {
        return forecastWeather.reversed;
    }

    static long getUpdateTime(ForecastWeather forecastWeather) {
        return forecastWeather.updateTime;
    }

    static String getCityName(ForecastWeather forecastWeather) {
        return forecastWeather.cityName;
    }

    static ArrayList getDayItems(ForecastWeather forecastWeather) {
        return forecastWeather.dayItems;
    }

    static WeatherInfo getWeatherInfo(ForecastWeather forecastWeather) {
        return forecastWeather.weatherInfo;
    }

    static DayListAdapter getDayAdapter(ForecastWeather forecastWeather) {
        return forecastWeather.dayAdapter;
    }

    static void setLastIndex(ForecastWeather forecastWeather, int lastIndex) {
        forecastWeather.lastIndex = lastIndex;
    }

    static void setUpdateTime(ForecastWeather forecastWeather, long updateTime) {
        forecastWeather.updateTime = updateTime;
    }

    /**
     * Does nothing until both the adapter and the recycler exist, that is, until bindWeatherInfo
     * has built them.
     */
    private void scrollToTodayPosition() {
        if (recyclerAdapter == null || chartRecyclerView == null) {
            return;
        }

        int position = DEFAULT_INDEX;
        // Reads the item list through the adapter's back reference, which bindWeatherInfo sets to
        // this view.
        ForecastWeather forecastWeather = recyclerAdapter.forecastWeather;
        if (getDayItems(forecastWeather) != null) {
            boolean found = false;
            // Example: with now = T, an item stamped T - 3,600,000 gives a difference of 1 hour,
            // inside (0, 86,400,000), so it is chosen.
            long now = System.currentTimeMillis();
            int i;
            for (i = DEFAULT_INDEX; i < getDayItems(forecastWeather).size(); ++i) {
                if (getDayItems(forecastWeather).get(i) != null) {
                    // the item whose time lies within the last 24 hours is today
                    found = now - ((DayForecastItem) getDayItems(forecastWeather).get(i)).getTimestamp() < 86400000L
                            && now - ((DayForecastItem) getDayItems(forecastWeather).get(i)).getTimestamp() > 0L;
                    if (found) {
                        position = i;
                        break;
                    }
                }
            }

            // A null list keeps position 0; a list with no match uses lastIndex.
            if (!(found)) {
                position = getLastIndex(forecastWeather);
            }
        }

        // Scroll first, then refresh the cells, then update the chart, so the chart reflects the
        // new position.
        chartRecyclerView.scrollToPosition(position);
        recyclerAdapter.notifyDataSetChanged();
        chartRecyclerView.updateChartState(false);
    }

    /**
     * Fills forecastDay from dataInfo; timestamp is that day's time, title its link, and isDay the
     * weather type to use if the day is today.
     */
    private void bindDayView(DayForecastItem forecastDay, WeatherDayInfo.WeatherDayDataInfo dataInfo, long timestamp,
                             String title, int isDay) {
        if (getContext() == null) {
            return;
        }
        int dayType = isDay;
        // DateUtils.isToday compares against the device's current zone, not the timeZone field;
        // for other days the type comes from the day's own weatherType.
        if (!DateUtils.isToday(timestamp)) {
            dayType = CommonUtil.getDayTypeIndex(dataInfo.weatherType, true);
        }

        String weatherText = WeatherTextUtils.getWeatherText(dayType, getContext());
        forecastDay.setIcon(WeatherIconHelper.getInstance().getIconRes(WeatherTypeMapper.mapType(dayType),
                getContext()));
        forecastDay.setWeatherText(weatherText);
        String text = DateFormatter.formatDate(8, timestamp, getContext(), timeZone);
        // The day label, the date and the past/today flags are set only when format 8 produces
        // non-empty text.
        if (!TextUtils.isEmpty(text)) {
            String dayLabel = DateFormatter.formatDate(getResources().getInteger(R.integer.forecast_weekformat),
                    timestamp, getContext(), timeZone);
            // Offsets are counted in timeZone: -1 gives "yesterday" and past = true, 0 gives
            // "today", 1 gives "tomorrow", and any other value keeps the weekday label from
            // forecast_weekformat.
            int dayOffset = CityUtils.getDayOffset(timestamp, System.currentTimeMillis(),
                    timeZone);
            forecastDay.setPast(dayOffset <= -1);
            forecastDay.setToday(dayOffset == 0);
            if (dayOffset == -1) {
                dayLabel = getResources().getString(R.string.yesterday);
            } else if (dayOffset == 0) {
                dayLabel = getResources().getString(R.string.today);
            } else if (dayOffset == 1) {
                dayLabel = getResources().getString(R.string.tomorrow);
            }

            forecastDay.setDayLabel(dayLabel);
            forecastDay.setDate(text);
        }

        forecastDay.setTitle(title);
        // If the date was never set, this concatenates whatever the item already held.
        String dateAndDay = forecastDay.getDate() + forecastDay.getDayLabel();
        String temperatureInfo = "";
        if (getContext() != null) {
            float high = dataInfo.highTemperature;
            float low = dataInfo.lowTemperature;
            // Both values are converted before rounding, so the talkback text and the numeric
            // values share one unit.
            if (HomeCityPreference.isFahrenheit()) {
                high = TempUtils.convertTemp(high);
                low = TempUtils.convertTemp(low);
            }

            String tempUnit1 = TempUtils.getTempUnit(getContext());
            int highTemp = TempUtils.roundTemp(high);
            int lowTemp = TempUtils.roundTemp(low);
            if (getContext() == null) {
                Logger2.debug("ForecastWeatherGroup", "getContext is null");
            } else {
                String highText = TempUtils.formatTemp(highTemp);
                String lowText = TempUtils.formatTemp(lowTemp);
                String tempUnit2 = TempUtils.getTempUnit(getContext());
                temperatureInfo = getResources().getString(R.string.weather_high_low_temp_talkback,
                        highText, tempUnit2, lowText, tempUnit2);
                // In LTR layouts the high and low texts are not set here; only the numeric values
                // below are.
                if (!CommonUtil.isLtr()) {
                    if (CommonUtil.isRtl()) {
                        reversed = true;
                        temperatureInfo = getResources().getString(R.string.weather_high_low_temp_talkback,
                                highText, tempUnit1, lowText, tempUnit1);
                        // RTL swaps the two texts before splitTemp and marks reversed, so the
                        // split parts are then read in swapped order.
                        String swapText = lowText;
                        lowText = highText;
                        highText = swapText;
                    }

                    // The result must contain a "/" with text on both sides; with fewer than two
                    // parts, index 1 throws ArrayIndexOutOfBoundsException.
                    String[] highText1 = TempUtils.splitTemp(getContext(), highText, lowText).split("/");
                    if (reversed) {
                        forecastDay.setHighText(highText1[1]);
                        forecastDay.setLowText(highText1[0]);
                    } else {
                        forecastDay.setHighText(highText1[0]);
                        forecastDay.setLowText(highText1[1]);
                    }
                }
            }

            // Same rounding as highTemp and lowTemp, taken from the possibly converted values.
            forecastDay.setHighValue(TempUtils.roundTemp(high));
            forecastDay.setLowValue(TempUtils.roundTemp(low));
        }

        // Joins date plus label, weather text and the temperature sentence; the temperature part
        // stays "" when the context is missing.
        forecastDay.setTalkback(getResources().getString(R.string.forecast_weather_talkback, dateAndDay,
                weatherText, temperatureInfo));
    }

    private void updateTitle() {
        HwTextView titleTv = findViewById(R.id.hwsubheader_title_left);
        // Upper-casing with Locale.ENGLISH makes the case mapping independent of the device
        // locale.
        titleTv.setText(getResources().getString(R.string.totemweather_recent_weather).toUpperCase(Locale.ENGLISH));
    }

    /**
     * Adds a today item only when flag is true and current-day data exists; it uses the current
     * day's time and the current weather type.
     */
    private void addCurrentDay(WeatherInfo info, boolean flag) {
        DayForecastItem forecastDay = new DayForecastItem();
        WeatherDayInfo.WeatherDayDataInfo todayInfo = info.getCurrentDayData();
        if (flag && todayInfo != null) {
            bindDayView(forecastDay, todayInfo, info.getDayTime(info.getCurrentDayIndex()), info.mobileLink,
                    info.getCurrentWeatherType());
            dayItems.add(forecastDay);
        }
    }

    /**
     * Reports exposure at most once per city code in cache category 3: the first call adds the
     * code and reports, and later calls skip it. A locationType of 2 uses the parent code, and
     * weatherInfo must be non-null.
     */
    @Override
    protected final void refreshData() {
        String cityCode;
        if (weatherInfo.getLocationType() == 2) {
            cityCode = weatherInfo.getParentCode();
        } else {
            cityCode = weatherInfo.getCityCode();
        }

        int cardType = ReportConfig.cardType;
        if (!ParserCacheManager.getInstance()
                .contains(3, cityCode)) {
            ParserCacheManager.getInstance().add(3, cityCode);
            exposureReporter.report();
        }
    }

    public final void scrollToToday() {
        scrollToTodayPosition();
    }

    /**
     * info must be non-null; isDayTime picks the day or the night translucent card.
     */
    public final void updateCardBackground(WeatherInfo info) {
        if (cardView == null) {
            Logger2.error("ForecastWeatherGroup", "mCardView is null");
            return;
        }

        if (info.isDayTime()) {
            cardView.setBackgroundResource(R.drawable.card_layout_single_background_translucent_day);
        } else {
            cardView.setBackgroundResource(R.drawable.card_layout_single_background_translucent_night);
        }
    }

    public final void setTimeZone(TimeZone timeZone) {
        this.timeZone = timeZone;
    }

    public final void setWeatherInfo(WeatherInfo weatherInfo) {
        this.weatherInfo = weatherInfo;
    }

    @Override
    protected final void onFinishInflate() {
        super.onFinishInflate();
        Logger2.debug("ForecastWeatherGroup", "initRes");
        cardView = findViewById(R.id.recycleLayout);
        chartRecyclerView = findViewById(R.id.recycler_view);
        // Pads get an 8dp top margin above the chart.
        if (AppConfig.isPad) {
            ViewGroup.MarginLayoutParams layoutParams =
                    (ViewGroup.MarginLayoutParams) chartRecyclerView.getLayoutParams();
            layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.dimen_8dp);
            chartRecyclerView.setLayoutParams(layoutParams);
        }

        // Large screens narrow the card's start and end margins to 2dp.
        if (CityUtils.isLargeScreen() && cardView != null) {
            MarginLayoutParams recycleLayoutParams = (MarginLayoutParams) cardView.getLayoutParams();
            recycleLayoutParams.setMarginStart(getResources().getDimensionPixelSize(R.dimen.dimen_2dp));
            recycleLayoutParams.setMarginEnd(getResources().getDimensionPixelSize(R.dimen.dimen_2dp));
            cardView.setLayoutParams(recycleLayoutParams);
        }

        if (chartRecyclerView != null) {
            // This listener is removed and replaced on the first bindWeatherInfo.
            scrollListener = new ScrollListener(this, 1);
            chartRecyclerView.addOnScrollListener(scrollListener);
        }

        moreWeatherView = findViewById(R.id.more_weather);
        HwTextView tenDayView = findViewById(R.id.more_weather_text);
        if (DeviceMode.getInstance().isSimpleMode()) {
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, matching the pixel size read from the
            // dimension.
            tenDayView.setTextSize(0, getResources().getDimensionPixelSize(R.dimen.widget_textSizeBody2));
        }
    }

    /**
     * Returns the width in pixels of one chart cell for itemCount items.
     */
    private int getRecyclerItemWidth(int itemCount) {
        // few items are stretched over the available width on pads and near-square fold screens
        if (itemCount <= 6) {
            int margin = getResources().getDimensionPixelSize(R.dimen.dimen_24dp);
            int availableWidth = CityUtils.getScreenWidth() - margin;
            int[] screenSize = CityUtils.getScreenSize();
            if (AppConfig.isPad) {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    Context context = getContext();
                    int totalColumnCount = new HwColumnSystem(context, 11).getTotalColumnCount();
                    // In pad landscape the width is reduced by two more margins, then set to 8 of
                    // the column system's columns. Example: 2000 - 48 = 1952, minus 96 gives 1856;
                    // 1856 / 12 = 154 after integer division, times 8 = 1232; six items then get
                    // 205 each.
                    availableWidth -= margin * 2;
                    if (totalColumnCount > 0) {
                        availableWidth = availableWidth / totalColumnCount * 8;
                    }
                }
                if (availableWidth > 0) {
                    return availableWidth / itemCount;
                }
            } else if (HwFoldScreenManagerEx.isFoldable()) {
                int width = screenSize[0];
                int height = screenSize[1];
                boolean isSquareScreen;
                // Multi-window is never treated as square. Fold state 1 counts as square and state
                // 2 does not; any other state decides by the long side divided by the short side.
                if (!DeviceMode.getInstance().isMultiWindowMode()) {
                    int foldableState = HwFoldScreenManagerEx.getFoldableState();
                    if (foldableState == 1) {
                        isSquareScreen = true;
                    } else if (foldableState == 2) {
                        isSquareScreen = false;
                    } else {
                        float ratio;
                        if (height > width) {
                            ratio = (float) height / width;
                        } else {
                            ratio = (float) width / height;
                        }
                        // Example: 2200 x 2480 gives 2480 / 2200 ≈ 1.127, which falls in [1.0,
                        // 1.33], so the screen counts as square.
                        isSquareScreen = ratio >= 1.0F && ratio <= 1.33F;
                    }
                } else {
                    isSquareScreen = false;
                }
                if (isSquareScreen) {
                    if (availableWidth > 0) {
                        return availableWidth / itemCount;
                    }
                } else {
                    Logger2.debug("ForecastWeatherGroup", "getRecyclerItemWidth return default itemWidth");
                }
            } else {
                Logger2.debug("ForecastWeatherGroup", "getRecyclerItemWidth return default itemWidth");
            }
        }

        // This is the fallback when itemCount > 6, when no stretch applies, or when the available
        // width is not positive. It picks a fixed dimension by multi-window (simple or normal),
        // fold state (1 or 3 use the fold widths by orientation), or pad size and orientation.
        // CityUtils.getItemWidth then gives the final value.
        Context context = getContext();
        return CityUtils.getItemWidth(DeviceMode.getInstance().isMultiWindowMode()
                ? DeviceMode.getInstance().isSimpleMode()
                        ? getResources().getDimensionPixelSize(R.dimen.fold_day_forecast_width_simple)
                        : getResources().getDimensionPixelSize(R.dimen.day_forecast_item_width)
                : HwFoldScreenManagerEx.isFoldable()
                        ? HwFoldScreenManagerEx.getFoldableState() != 1
                                && HwFoldScreenManagerEx.getFoldableState() != 3
                                ? getResources().getDimensionPixelSize(R.dimen.day_forecast_item_width)
                                : getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                                        ? getResources().getDimensionPixelSize(R.dimen.fold_day_forecast_width_land)
                                        : getResources().getDimensionPixelSize(R.dimen.fold_day_forecast_width)
                        : AppConfig.isPad
                                ? CityUtils.isBigPad(getContext())
                                        ? getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                                                ? getResources().getDimensionPixelSize(R.dimen.day_forecast_table_width_big_pad_land)
                                                : getResources().getDimensionPixelSize(R.dimen.day_forecast_table_width_big_pad)
                                        : getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                                                ? getResources().getDimensionPixelSize(R.dimen.day_forecast_table_width_land)
                                                : getResources().getDimensionPixelSize(R.dimen.day_forecast_table_width)
                                : getResources().getDimensionPixelSize(R.dimen.day_forecast_item_width),
                context);
    }

    public final void bindWeatherInfo(WeatherInfo weatherInfo, boolean flag) {
        // Hides the whole card when there is no data, zero days, or no context.
        if (weatherInfo == null || weatherInfo.getDayCount() == 0 || getContext() == null) {
            Logger2.error("ForecastWeatherGroup", "weatherInfo or context is null");
            setVisibility(GONE);
            return;
        }

        this.weatherInfo = weatherInfo;
        String cityName;
        if (TextUtils.isEmpty(weatherInfo.moreLink)) {
            cityName = weatherInfo.mobileLink;
        } else {
            cityName = weatherInfo.moreLink;
        }

        this.cityName = cityName;
        // moreWeatherView comes from onFinishInflate; binding before inflation finishes would
        // dereference null.
        moreWeatherView.initData(getContext(), this.cityName, weatherInfo);
        if (!DeviceMode.getInstance().isSimpleMode()) {
            moreWeatherView.setOnTouchListener(new OneWordTouchListener(cardView));
        }

        setVisibility(VISIBLE);
        dayItems = new ArrayList();
        updateTitle();
        DayForecastItem forecastDay = new DayForecastItem();
        int dayIndex = weatherInfo.getYesterdayIndex();
        Logger2.debug("ForecastWeatherGroup",
                "isZhrCNVersion:" + TempUtils.isCnVersion + ", index:" + dayIndex + ", isCNCity:" + flag
                        + ", vendorId:" + weatherInfo.mVenderId);
        // && binds tighter than ||, so pads always try yesterday. Phones need a CN version, a
        // yesterday index other than -1, flag true and a vendor other than 20001.
        if (AppConfig.isPad || TempUtils.isCnVersion && dayIndex != -1 && flag && weatherInfo.mVenderId != 20001) {
            WeatherDayInfo.WeatherDayDataInfo dayInfo = weatherInfo.getDayDataInfo(dayIndex, true);
            WeatherDayInfo weatherInfoData = weatherInfo.getDayInfo(dayIndex);
            if (dayInfo != null && weatherInfoData != null) {
                // Yesterday is added first, then today, which keeps the items in date order.
                bindDayView(forecastDay, dayInfo, weatherInfo.getDayTime(dayIndex),
                        weatherInfoData.mobileLink, weatherInfo.getCurrentWeatherType());
                dayItems.add(forecastDay);
                addCurrentDay(weatherInfo, true);
            } else {
                // When yesterday's data is missing, only pads still add today.
                addCurrentDay(weatherInfo, AppConfig.isPad);
            }
        } else {
            // In this branch no yesterday or today item is added; the list starts at the forecast
            // start index.
            addCurrentDay(weatherInfo, false);
        }

        int dayIndexTemp = weatherInfo.getForecastStartIndex();
        WeatherDayInfo.WeatherDayDataInfo dayInfoTemp = weatherInfo.getDayDataInfo(dayIndexTemp, true);
        WeatherDayInfo weatherInfoDataTemp = weatherInfo.getDayInfo(dayIndexTemp);
        // Loop counts 2 to 7 on phones (6 passes) and 2 to 9 on pads (8 passes). Once a day's data
        // is null the index stops advancing, so the remaining passes add nothing.
        int dayLimit = AppConfig.isPad ? 10 : 8;
        for (int dayNumber = 2; dayNumber < dayLimit; ++dayNumber) {
            forecastDay = new DayForecastItem();
            if (dayInfoTemp != null && weatherInfoDataTemp != null) {
                bindDayView(forecastDay, dayInfoTemp, weatherInfo.getDayTime(dayIndexTemp),
                        weatherInfoDataTemp.mobileLink, weatherInfo.getCurrentWeatherType());
                dayItems.add(forecastDay);
                ++dayIndexTemp;
                dayInfoTemp = weatherInfo.getDayDataInfo(dayIndexTemp, true);
                weatherInfoDataTemp = weatherInfo.getDayInfo(dayIndexTemp);
            }
        }

        // Only the today item gets a timestamp here: the current day's time.
        // scrollToTodayPosition matches on these timestamps.
        long timestamp = weatherInfo.getDayTime(weatherInfo.getCurrentDayIndex());
        if (dayItems != null) {
            for (int i = 0; i < dayItems.size(); ++i) {
                if (((DayForecastItem) dayItems.get(i)).isToday()) {
                    ((DayForecastItem) dayItems.get(i)).setTimestamp(timestamp);
                    break;
                }
            }
        }

        updateTitle();
        if (getContext() != null && dayItems != null && dayItems.size() != 0) {
            // Shallow copy: the adapter gets its own list but shares the same item objects.
            ArrayList dayItemsTemp = (ArrayList) dayItems.clone();
            int itemCount = dayItemsTemp.size();
            float[] positions = new float[itemCount];
            int cellWidth = getRecyclerItemWidth(itemCount);

            int todayIndex = 0;
            for (int i = 0; i < itemCount; ++i) {
                // Cell centres, for example 50, 150, 250 for a cell width of 100.
                positions[i] = (float) cellWidth / 2.0f + cellWidth * i;
                if (((DayForecastItem) dayItemsTemp.get(i)).isToday()) {
                    // todayIndex is 1-based, or 0 when no item is today; for example yesterday
                    // then today gives 2.
                    todayIndex = i + 1;
                }
            }

            chartRecyclerView = findViewById(R.id.recycler_view);
            if (chartRecyclerView != null) {
                int endIndex;
                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext().getApplicationContext(),
                        LinearLayoutManager.HORIZONTAL, false);
                // Children are returned to the recycled pool when the recycler detaches.
                layoutManager.setRecycleChildrenOnDetach(true);
                chartRecyclerView.setLayoutManager(layoutManager);
                boolean showAllDays = OneWordConfig.getInstance().isShowAllDays();
                int dayItemSize = dayItems.size();
                if (!showAllDays) {
                    // Without show-all, at most todayIndex + 3 items are counted. Example:
                    // todayIndex 2 gives min(size, 5), which is yesterday, today and three more.
                    dayItemSize = Math.min(dayItemSize, todayIndex + 3);
                }

                endIndex = dayItemSize - 1;
                DayForecastItem lastItem = (DayForecastItem) dayItemsTemp.get(endIndex);
                if (lastItem != null) {
                    // Applies ItemConsumer, built from 2 and lastItem, to every item at endIndex
                    // or later in the copy.
                    dayItemsTemp.stream().skip(endIndex).forEach(new ItemConsumer(2, lastItem));
                }

                dayAdapter = new DayListAdapter(getContext(), dayItemsTemp, positions, reversed);
                // The adapter receives this view, cell width, today position, visible count and
                // the show-all flag.
                recyclerAdapter = new ForecastRecyclerAdapter(this, cellWidth, todayIndex,
                        dayItemSize, showAllDays);
                chartRecyclerView.setAdapter(recyclerAdapter);
                if (chartRecyclerView != null) {
                    // Posted, so it runs later on the UI thread after the adapter is attached; the
                    // direct call at the end of this method scrolls immediately as well.
                    chartRecyclerView.post(new TodayScrollTask(this, 1));
                }

                chartRecyclerView.enablePhysicalFling(false);
                if (chartRecyclerView.getLayoutManager() != null
                        && chartRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    chartRecyclerView.getLayoutManager().getWidth();
                }
            }
        }

        if (chartRecyclerView != null) {
            // Removing the previous listener keeps repeated binds from stacking duplicate scroll
            // listeners.
            if (scrollListener != null) {
                chartRecyclerView.removeOnScrollListener(scrollListener);
            }
            scrollListener = new ScrollListener(this, 1);
            chartRecyclerView.addOnScrollListener(scrollListener);
        }

        scrollToTodayPosition();
    }
}
