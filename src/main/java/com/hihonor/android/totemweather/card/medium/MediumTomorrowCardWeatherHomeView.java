/*
 * Renders the medium "tomorrow" weather card: it picks one forecast slot of the current weather
 * data and fills the date, weather text, air quality, a blurred background and, when the card is
 * wide enough, four life-index rows. The slot is 2 for a non-Chinese city whose vendor passes
 * AbstractWeatherParser.isCode10001Or20001, and 3 otherwise. Slot 2 also switches the life rows to
 * self-driving, motion, cold and flight-delay values. lastWeatherIcon is shared by loadBackground,
 * updateBackground and resetWeatherBackground so an unchanged background is not set again.
 * showDressTemp is set by updateWeatherStatus and reset by setDressSuggestText. onFinishInflate
 * must capture the baseline ConstraintSet before applyLayoutLogic, reached through posted tasks
 * and the static bridges at the end, rearranges the header for long city names.
 */
package com.hihonor.android.totemweather.card.medium;

import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.ExceptionLogger;

import com.hihonor.android.totemweather.IconCodeMapper2;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import com.hihonor.android.totemweather.DeviceEnv;
import com.hihonor.android.totemweather.AppUtils;
import com.hihonor.android.totemweather.CardBgCache;
import com.hihonor.android.totemweather.DateUtils2;
import com.hihonor.android.totemweather.DressResult;
import com.hihonor.android.totemweather.FloatFormatter;
import com.hihonor.android.totemweather.LanguageUtils;
import com.hihonor.android.totemweather.LifeIndexHelper2;
import com.hihonor.android.totemweather.LogUtils;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.WeatherExecutors;
import com.hihonor.android.totemweather.TaskRunnable;
import com.hihonor.android.totemweather.WeatherIconResolver;
import com.hihonor.android.totemweather.WeatherInfoUtils;
import com.hihonor.android.totemweather.AbstractWeatherParser;
import com.hihonor.android.totemweather.WidgetUtils;
import com.hihonor.android.totemweather.card.base.WeatherCardDataModel;
import com.hihonor.android.totemweather.card.small.SmallTomorrowCardWeatherHomeView;
import com.hihonor.android.totemweather.card.view.DigitTextView;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.DressSuggestInfo;
import com.hihonor.android.totemweather.entity.WeatherDayInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class MediumTomorrowCardWeatherHomeView extends SmallTomorrowCardWeatherHomeView {
    private static final String TAG = "MediumTomorrowCardWeatherHomeView";
    /**
     * Kept apart from getContext() and used for the LifeIndexHelper2 lookups and the
     * touch-exploration check.
     */
    private Context context;

    /**
     * The data layout and the no-data layout; showDataViews and showNoDataViews keep exactly one
     * of them visible when both are found.
     */
    private ConstraintLayout tomoCardLayout;
    private ConstraintLayout noDataCardLayout;

    // 卡片布局的初始约束
    private ConstraintSet cardConstraintSet;
    // 是否尚未完成首次布局调整
    private boolean initialLayoutPending = true;

    /**
     * Set to 0.5 when the life-index half of the card is shown and to 1 when it is hidden, which
     * gives the left content the whole width.
     */
    private Guideline midGuideline;
    /**
     * Holds the life-index views; it is shown or hidden as a unit by updateWeatherStatus,
     * hideLifeGroup and showNoDataViews.
     */
    private Group lifeGroup;

    /**
     * These view references are looked up once in onFinishInflate and are only filled while they
     * are still null.
     */
    private HwImageView dressIcon;
    private HwTextView tomoDressText;
    private HwTextView lifeDressText;
    private HwTextView tomoMotionText;
    private HwTextView lifeMotionText;
    /**
     * Holds the isWide result of the last applyLayoutLogic call; the constraints are rebuilt only
     * when a new result differs from it.
     */
    private boolean lastLayoutNarrow = false;
    /**
     * Becomes true only when updateWeatherStatus fills the dressing row (slot 3 with the life
     * section shown); setDressSuggestText reads it and always clears it.
     */
    private boolean showDressTemp = false;

    /**
     * Delegates with defStyleAttr 0, so no default style attribute is applied.
     */
    public MediumTomorrowCardWeatherHomeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediumTomorrowCardWeatherHomeView(Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The superclass constructor runs first, so this field is still null during any superclass
        // work triggered from it.
        this.context = context;
    }

    @Override
    protected final void onFocusStateUpdated() {
        super.onFocusStateUpdated();
    }

    /**
     * Hides the life-index group, and does nothing if onFinishInflate has not yet found the group.
     */
    protected final void hideLifeGroup() {
        if (lifeGroup != null) {
            lifeGroup.setVisibility(GONE);
        }
    }

    /**
     * @param cardModel model
     * @param weatherInfo weatherInfo
     * @return drawable
     */
    @Override
    protected final int loadBackground(WeatherCardDataModel cardModel, WeatherInfo weatherInfo) {
        // A blank CityInfo stands in when no city is set, so isChineseCity() can still be called
        // without a null check.
        CityInfo city = cityInfo != null ? cityInfo : new CityInfo();
        // A return of -1 means there is no new background; updateBackground then keeps the current
        // image once one has been set.
        if (weatherInfo == null) {
            return -1;
        }

        // The forecast slot depends on the city and vendor. This test is the same as the one
        // that picks dayIdx in updateWeatherStatus, so the two read the same slot.
        int forecastIndex = city.isChineseCity()
                || !AbstractWeatherParser.isCode10001Or20001(weatherInfo.mVenderId) ? 3 : 2;
        // Example: a Chinese city always reads slot 3, whatever the vendor id; only a non-Chinese
        // city with a matching vendor reads slot 2.
        WeatherDayInfo dayInfoOfTomorrow = weatherInfo
                .getWeatherDayInfoByDayIndex(forecastIndex);
        // Both day and night parts must exist, although only the daytime icon is used below.
        if (dayInfoOfTomorrow == null || dayInfoOfTomorrow.mDayTimeInfo == null
                || dayInfoOfTomorrow.mNightTimeInfo == null) {

            return -1;
        }

        // The day/night flag comes from the observation time, and the icon code is today's current
        // icon combined with tomorrow's daytime icon. Both feed the blurred-background lookup. The
        // chosen variant also depends on isShowLifeHolder, so a width change can change the
        // resource for the same weather.
        boolean isTodayDay = weatherInfo.isDayTimeAtObsTimeDay();
        int rawIcon = weatherInfo.getCurrentWeatherIconWithBaseIcon(
                dayInfoOfTomorrow.mDayTimeInfo.getDayWeatherIcon());
        int codeWithFlag = IconCodeMapper2.convertCodeWithFlag(rawIcon, isTodayDay);
        int iconResId = WeatherIconResolver.getBlurBackgroundResource(
                isTodayDay, codeWithFlag, isShowLifeHolder());

        // Returns -1 when the resolved resource equals the one already shown, so the drawable is
        // neither fetched nor loaded again.
        if (lastWeatherIcon != -1 && lastWeatherIcon == iconResId) {
            return -1;
        }

        // The cache is keyed by resource id and is filled by updateBackground; on a miss the
        // drawable is loaded from resources.
        Drawable bgDrawable = CardBgCache.getInstance().getMediumCardBg(iconResId);
        if (bgDrawable == null) {
            bgDrawable = getContext().getDrawable(iconResId);
        }
        // The drawable goes to the model and the id goes to the caller; updateBackground later
        // uses both.
        cardModel.setWeatherBackgroundIcon(bgDrawable);
        return iconResId;
    }

    /**
     * 刷新城市名称的绘制
     *
     * @param cardModel WeatherCardDataModel
     */
    @Override
    protected final void updateCityName(WeatherCardDataModel cardModel) {
        // The old text is read before super.updateCityName replaces it, so the two can be compared
        // afterwards.
        HwTextView cityNameTextView = findViewById(R.id.city_name);
        CharSequence ancientCityName = cityNameTextView != null
                ? cityNameTextView.getText()
                : "";
        super.updateCityName(cardModel);

        // 只有当文本真的需要更新时才重新布局
        if (tomoCardLayout != null && cityNameTextView != null) {
            // The relayout is posted only when the displayed name actually changed. Posting lets
            // the measurement run later on the UI thread instead of during this update.
            String currentCityName = getCityDisplayName(getContext());
            if (!TextUtils.equals(ancientCityName, currentCityName)) {
                // The task carries the new name, and applyLayoutForText lets such a task measure a
                // given string instead of the view's current text.
                tomoCardLayout.post(new TomorrowTextWithStringUpdater(this,
                        cityNameTextView, currentCityName));
            }
        }
    }

    /**
     * 更新天气背景
     *
     * @param cardModel WeatherCardDataModel
     */
    @Override
    protected final void updateBackground(WeatherCardDataModel cardModel, int iconDrawable) {
        // The background view is looked up lazily, because this method can run before any earlier
        // lookup stored it.
        if (backgroundImage == null) {
            backgroundImage = findViewById(R.id.weather_background);
        }
        // A drawable with alpha 0 is made fully opaque again unless the card is in transparent
        // mode.
        if (!transparentMode && cardModel.getWeatherBackgroundIcon() != null && cardModel
                .getWeatherBackgroundIcon().getAlpha() == 0) {
            cardModel.getWeatherBackgroundIcon().setAlpha(255);
        }

        // The image is mirrored horizontally for right-to-left locales. Both branches set scaleX,
        // so switching back to a left-to-right locale undoes the mirroring.
        int direction = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault());
        if (direction == View.LAYOUT_DIRECTION_RTL) {
            backgroundImage.setScaleX(-1f);
        } else {
            backgroundImage.setScaleX(1f);
        }

        // The && binds before the ||. The method returns when there is no weather data or no image
        // view. It also returns when a background is already set (lastWeatherIcon is not -1) and
        // the new id is -1 or the same as before. On the first call, when lastWeatherIcon is -1,
        // it proceeds even with an id of -1.
        if (weatherInfo == null || backgroundImage == null || lastWeatherIcon != -1
                && (iconDrawable == -1 || lastWeatherIcon == iconDrawable)) {
            return;
        }

        // Recording the id lets loadBackground and this method skip the same resource next time.
        lastWeatherIcon = iconDrawable;
        backgroundImage.setImageDrawable(cardModel.getWeatherBackgroundIcon());
        // The drawable is stored under its resource id, so loadBackground can fetch it from the
        // cache next time instead of loading it.
        CardBgCache.getInstance().putMediumCardBg(cardModel.getWeatherBackgroundIcon(), iconDrawable);
    }

    @Override
    protected final void updateWeatherStatus() {
        // The flag starts false on every update and becomes true only in the dressing branch
        // below.
        showDressTemp = false;
        // Blank objects stand in for missing data, so an absent WeatherInfo ends up in
        // resetWeatherBackground through the forecast-count check instead of a null dereference.
        WeatherInfo info = weatherInfo != null ? weatherInfo : new WeatherInfo();
        CityInfo city = cityInfo != null ? cityInfo : new CityInfo();
        Logger2.error(TAG, "weatherInfo.mVenderId:" + info.mVenderId);
        // dayIdx is 2 only for a non-Chinese city whose vendor id passes
        // AbstractWeatherParser.isCode10001Or20001, and 3 otherwise. The value 2 also switches every life
        // index below to the self-driving, flight-delay and overseas arrays.
        final int dayIdx = city.isChineseCity()
                || !AbstractWeatherParser.isCode10001Or20001(info.mVenderId)
                ? 3 : 2;
        // With no forecasts, or no entry for the chosen slot, the card falls back to the no-data
        // background.
        if (info.getDayForecastCount() > 0) {
            WeatherDayInfo dayInfo = info.getWeatherDayInfoByDayIndex(dayIdx);
            if (dayInfo != null) {
                HwTextView dateTextView = findViewById(R.id.widget_tomo_date);
                // The timestamp of the chosen slot drives both the date text and the weekday
                // abbreviation.
                long obsTime = info.getForecastTimeByIndex(dayIdx);
                // The "E" pattern gives the short weekday name in the default locale, formatted in
                // the weather's own time zone instead of the device's zone.
                TimeZone localTimeZone = TimeZone.getTimeZone(info.mTimeZone);
                Date date = new Date(obsTime);

                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("E", Locale.getDefault());
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone(localTimeZone.toZoneId()));
                String sDate = simpleDateFormat.format(date);
                // The date part is formatted by DateUtils2 in the same time zone, and the text is
                // joined as date, two spaces, weekday. Nothing is written when the date string is
                // empty.
                String time = DateUtils2.formatDateTimeCapitalized(16, obsTime,
                        getContext(), info.getTimeZone());
                if (!TextUtils.isEmpty(time) && dateTextView != null) {
                    WidgetUtils.setTextIfChanged(dateTextView, time + "  " + sDate);
                }
                // The life section appears only when isShowLifeHolder finds enough width, so the
                // same data can render with or without it.
                if (isShowLifeHolder()) {
                    if (midGuideline != null) {
                        midGuideline.setGuidelinePercent(0.5F);
                    }
                    if (lifeGroup != null) {
                        lifeGroup.setVisibility(VISIBLE);
                    }

                    AppCompatImageView imgTomo1 = findViewById(R.id.dress_or_self_driving_tour);
                    AppCompatImageView imgTomo2 = findViewById(R.id.car_wash_or_flight_delay);
                    TextView tomoTextView1 = findViewById(R.id.tomo_dress);
                    TextView tomoTextView2 = findViewById(R.id.tomo_car_wash);
                    // Slot 2 relabels the first and second rows as self-driving and flight delay.
                    // Only the dressing branch enables the temperature prefix that
                    // setDressSuggestText may add.
                    if (dayIdx == 2) {
                        imgTomo1.setImageResource(R.drawable.ic_car);
                        imgTomo2.setImageResource(R.drawable.ic_flight_delay_info);
                        tomoTextView1.setText(R.string.self_driving_tour);
                        showDressTemp = false;
                        tomoTextView2.setText(R.string.flight_delay);
                    } else {
                        imgTomo1.setImageResource(R.drawable.dress_short_sleeves);
                        imgTomo2.setImageResource(R.drawable.ic_car_info);
                        tomoTextView1.setText(R.string.dressing);
                        showDressTemp = true;
                        tomoTextView2.setText(R.string.car_wash);
                    }
                    // 着装建议
                    HwImageView ivRightBg = findViewById(R.id.iv_right_bg);
                    // This id is the same view as imgTomo1, so the dress-level icon chosen below
                    // replaces the short-sleeve icon set above.
                    HwImageView imgDress = findViewById(R.id.dress_or_self_driving_tour);
                    HwTextView tomoDress = findViewById(R.id.tomo_dress);
                    HwTextView lifeDress = findViewById(R.id.life_suggest_dress);
                    String dressStatus = dayInfo.mDressInfo;
                    String drivingInfo = dayInfo.mSelfDrivingInfo;
                    // Index -1 is the fallback passed whenever no value is parsed. Every life
                    // index below follows the same pattern: parse the number, subtract 1, and read
                    // that array item.
                    String dressSuggest = LifeIndexHelper2.getStringArrayItem(context,
                            R.array.weather_life_index_dressing, -1);
                    // Slot 2 reads the self-driving value into the first row. Example: "3" gives
                    // index 2 of the overseas self-driving array. A non-numeric value leaves 0,
                    // which gives index -1, the same as the default.
                    if (dayIdx == 2) {
                        if (drivingInfo != null && !drivingInfo.isEmpty()) {
                            int travelInfoValue = 0;
                            try {
                                travelInfoValue = Integer.parseInt(dayInfo.mSelfDrivingInfo);
                            } catch (NumberFormatException e) {
                                Logger2.debug(TAG, "getDressSug mSelfDrivingInfo is not int");
                            }
                            dressSuggest = LifeIndexHelper2.getStringArrayItem(context,
                                    R.array.weather_life_index_overseas_city_self_driving,
                                    travelInfoValue - 1);
                        }
                    } else {
                        // Example: "4" gives index 3 of the dressing array, the thin_coat label
                        // and the dress_coat icon. A value outside 1 to 7, or an unparsable one,
                        // keeps the short-sleeve icon and the not_available label. The label is
                        // stored in DressResult, but only its resource id is used here.
                        if (dressStatus != null && !dressStatus.isEmpty()) {
                            int dressInfoValue = 0;
                            try {
                                dressInfoValue = Integer.parseInt(dayInfo.mDressInfo);
                            } catch (NumberFormatException e) {
                                Logger2.debug(TAG, "getDressSug dressInfo is not int");
                            }
                            dressSuggest = LifeIndexHelper2.getStringArrayItem(context,
                                    R.array.weather_life_index_dressing, dressInfoValue - 1);
                            int dressIconResId = R.drawable.dress_short_sleeves;
                            String dressSuggestLabel = getResources()
                                    .getString(R.string.not_available);
                            DressResult dressResult;
                            switch (dressInfoValue) {
                                case 1:
                                case 2:
                                    dressSuggestLabel = getResources().getString(R.string.short_sleeve);
                                    dressIconResId = R.drawable.dress_short_sleeves;
                                    break;
                                case 3:
                                    dressSuggestLabel = getResources().getString(R.string.long_sleeve);
                                    dressIconResId = R.drawable.dress_long_sleeves;
                                    break;
                                case 4:
                                    dressSuggestLabel = getResources().getString(R.string.thin_coat);
                                    dressIconResId = R.drawable.dress_coat;
                                    break;
                                case 5:
                                    dressSuggestLabel = getResources().getString(R.string.coat);
                                    dressIconResId = R.drawable.dress_thin_coat;
                                    break;
                                case 6:
                                case 7:
                                    dressSuggestLabel = getResources().getString(R.string.down_jacket);
                                    dressIconResId = R.drawable.dress_down_jacket;
                                    break;
                                default:
                                    break;
                            }
                            dressResult = new DressResult(dressIconResId, "", dressSuggestLabel);
                            if (dressResult.getResId() > 0) {
                                imgDress.setImageResource(dressResult.getResId());
                            }
                        }
                    }


                    // tomoDress wraps its content only when the raise/fall display is allowed and
                    // the language is Chinese; otherwise it gets the fixed widget_honor_50_dp
                    // width. This reads the weatherInfo field directly, not the local fallback.
                    if (tomoDress != null) {
                        ViewGroup.LayoutParams layoutParams = tomoDress.getLayoutParams();
                        if (layoutParams instanceof ConstraintLayout.LayoutParams) {
                            ConstraintLayout.LayoutParams params =
                                    (ConstraintLayout.LayoutParams) layoutParams;
                            if (weatherInfo.canShowTemperatureRaiseOrFallCardForYoYo()) {
                                if (LanguageUtils.isZh()) {
                                    params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                                } else {
                                    params.width = getResources().getDimensionPixelSize(
                                            R.dimen.widget_honor_50_dp);
                                }
                            } else {
                                params.width = getResources().getDimensionPixelSize(
                                        R.dimen.widget_honor_50_dp);
                            }

                            tomoDress.setLayoutParams(params);

                            // The dress text and its target view are handed to a TaskRunnable
                            // posted on tomoDress, so it runs after this method returns, once the
                            // new width has been requested.
                            tomoDress.post(new TaskRunnable(this, 15, dressSuggest, lifeDress));
                        }
                    }

                    // 运动建议
                    TextView lifeSuggestMotion = findViewById(R.id.life_suggest_motion);
                    // Slot 2 reads the overseas sport value, and the other slots read the regular
                    // one, each through its own motion array.
                    String motionInfo = dayInfo.mSportInfo;
                    String travelInfo = dayInfo.mSportInfoOvs;
                    String motionSuggest = LifeIndexHelper2.getStringArrayItem(context,
                            R.array.weather_life_index_motion, -1);
                    if (dayIdx == 2) {
                        if (travelInfo != null && !travelInfo.isEmpty()) {
                            int travelInfoValue = 0;
                            try {
                                travelInfoValue = Integer.parseInt(dayInfo.mSportInfoOvs);
                            } catch (NumberFormatException e) {
                                Logger2.debug(TAG, "getDressSug mSelfDrivingInfo is not int");
                            }
                            motionSuggest = LifeIndexHelper2.getStringArrayItem(context,
                                    R.array.weather_life_index_overseas_city_motion,
                                    travelInfoValue - 1);
                        }
                    } else {
                        if (motionInfo != null && !motionInfo.isEmpty()) {
                            int motionInfoValue = 0;
                            try {
                                motionInfoValue = Integer.parseInt(dayInfo.mSportInfo);
                            } catch (NumberFormatException e) {
                                Logger2.debug(TAG, "getDressSug dressInfo is not int");
                            }
                            motionSuggest = LifeIndexHelper2.getStringArrayItem(context,
                                    R.array.weather_life_index_motion, motionInfoValue - 1);
                        }
                    }
                    lifeSuggestMotion.setText(motionSuggest);

                    // 感冒指数
                    TextView lifeSuggestCold = findViewById(R.id.life_suggest_cold);
                    // Same pattern for the cold index: overseas value and array for slot 2,
                    // regular value and array otherwise.
                    String coldInfo = dayInfo.mColdInfo;
                    String coldTravelInfo = dayInfo.mColdInfoOvs;
                    String coldSuggest = LifeIndexHelper2.getStringArrayItem(context,
                            R.array.weather_life_index_clod, -1);
                    if (dayIdx == 2) {
                        if (coldTravelInfo != null && !coldTravelInfo.isEmpty()) {
                            int coldTravelInfoValue = 0;
                            try {
                                coldTravelInfoValue = Integer.parseInt(dayInfo.mColdInfoOvs);
                            } catch (NumberFormatException e) {
                                Logger2.debug(TAG, "getColdSug mColdInfoOvs is not int");
                            }
                            coldSuggest = LifeIndexHelper2.getStringArrayItem(context,
                                    R.array.weather_life_index_overseas_city_clod,
                                    coldTravelInfoValue - 1);
                        }
                    } else {
                        if (coldInfo != null && !coldInfo.isEmpty()) {
                            int coldInfoValue = 0;
                            try {
                                coldInfoValue = Integer.parseInt(dayInfo.mColdInfo);
                            } catch (NumberFormatException e) {
                                Logger2.debug(TAG, "getColdSug coldInfo is not int");
                            }
                            coldSuggest = LifeIndexHelper2.getStringArrayItem(context,
                                    R.array.weather_life_index_clod, coldInfoValue - 1);
                        }
                    }
                    lifeSuggestCold.setText(coldSuggest);

                    // 洗车指数
                    TextView lifeSuggestCarWash = findViewById(R.id.life_suggest_car_wash);
                    String washCarInfo = dayInfo.mWashCarInfo;
                    // In slot 2 the fourth row shows the flight-delay value from mFlightDelayInfo,
                    // matching the flight_delay label set above, instead of the car-wash value.
                    String carWashTravelInfo = dayInfo.mFlightDelayInfo;
                    String carWashSuggest = LifeIndexHelper2.getStringArrayItem(context,
                            R.array.weather_life_index_car_wash, -1);
                    if (dayIdx == 2) {
                        if (carWashTravelInfo != null && !carWashTravelInfo.isEmpty()) {
                            int carWashTravelInfoValue = 0;
                            try {
                                carWashTravelInfoValue = Integer.parseInt(dayInfo.mFlightDelayInfo);
                            } catch (NumberFormatException e) {
                                Logger2.debug(TAG, "getCarWashSug mFlightDelayInfo is not int");
                            }
                            carWashSuggest = LifeIndexHelper2.getStringArrayItem(context,
                                    R.array.weather_life_index_overseas_city_flight_delay,
                                    carWashTravelInfoValue - 1);
                        }
                    } else {
                        if (washCarInfo != null && !washCarInfo.isEmpty()) {
                            int washCarInfoValue = 0;
                            try {
                                washCarInfoValue = Integer.parseInt(dayInfo.mWashCarInfo);
                            } catch (NumberFormatException e) {
                                Logger2.debug(TAG, "getCarWashSug washCarInfo is not int");
                            }
                            carWashSuggest = LifeIndexHelper2.getStringArrayItem(context,
                                    R.array.weather_life_index_car_wash,
                                    washCarInfoValue - 1);
                        }
                    }
                    lifeSuggestCarWash.setText(carWashSuggest);
                } else {
                    // Hiding the life section moves the guideline to the far edge, so the left
                    // content takes the whole card.
                    if (midGuideline != null) {
                        midGuideline.setGuidelinePercent(1);
                    }
                    if (lifeGroup != null) {
                        lifeGroup.setVisibility(GONE);
                    }
                }
                // Air quality is shown only for Chinese cities and is blanked otherwise. The value
                // is cast to int, which drops any fraction before the pollution status is looked
                // up.
                HwTextView airTextView = findViewById(R.id.tomo_air_pollution);
                if (city.isChineseCity()) {
                    WidgetUtils.setTextIfChanged(airTextView,
                            Preconditions.getPollutionStatus(
                                    (int) dayInfo.mAirQualityValue, getContext()));
                } else {
                    WidgetUtils.setTextIfChanged(airTextView, "");
                }
                HwTextView weatherStatusTextView = findViewById(R.id.tomo_weather_status);
                if (weatherStatusTextView != null) {
                    // A missing daytime part gives -1, which is also the code passed for the
                    // default description when the lookup returns nothing.
                    final int currentWeatherIcon = dayInfo.mDayTimeInfo == null ? -1
                            : info.getCurrentWeatherIconWithBaseIcon(
                            dayInfo.mDayTimeInfo.getDayWeatherIcon());
                    String weatherDescription = WeatherInfoUtils.getWeatherDescription(
                            currentWeatherIcon,
                            getContext());
                    // 拿不到天气文字描述时使用默认文字描述
                    if (weatherDescription == null || weatherDescription.length() == 0) {
                        weatherDescription = WeatherInfoUtils.getWeatherDescription(-1, getContext());
                    }

                    WidgetUtils.setTextIfChanged(weatherStatusTextView, weatherDescription);
                }
            } else {
                // Runs when the chosen slot has no entry, even though other forecasts exist.
                resetWeatherBackground();
            }
        } else {
            resetWeatherBackground();
        }

        // 无障碍处理
        try {
            // Builds one spoken description for the whole data card, and only when AppUtils
            // reports touch exploration as enabled. The status, air and second status texts are
            // included only when their views are visible.
            if (AppUtils.isTouchExplorationEnabled2(context)) {
                TextView tomoNameTextView = findViewById(R.id.tomo_name);
                String tomoName = tomoNameTextView != null ? tomoNameTextView.getText().toString()
                        : "";
                HwImageView currentCityImageView = findViewById(R.id.city_name_icon);
                String currentCityName = "";
                if (currentCityImageView != null
                        && currentCityImageView.getVisibility() == VISIBLE) {
                    currentCityName = getResources().getString(R.string.current_city);
                }
                TextView cityNameTextView = findViewById(R.id.city_name);
                String cityName = cityNameTextView != null ? cityNameTextView.getText().toString()
                        : "";
                HwTextView weatherStatusTv = findViewById(R.id.tomo_weather_status);
                String weatherStatus = "";
                if (weatherStatusTv != null && weatherStatusTv.getVisibility() == VISIBLE) {
                    weatherStatus = weatherStatusTv.getText().toString();
                }
                HwTextView airPollutionTv = findViewById(R.id.tomo_air_pollution);
                String airPollution = "";
                if (airPollutionTv != null && airPollutionTv.getVisibility() == VISIBLE) {
                    airPollution = airPollutionTv.getText().toString();
                }
                HwTextView weatherStatusTv2 = findViewById(R.id.tomo_weather_status_v2);
                String weatherStatus2 = "";
                if (weatherStatusTv2 != null && weatherStatusTv2.getVisibility() == VISIBLE) {
                    weatherStatus2 = weatherStatusTv2.getText().toString();
                }
                // The icon, the temperature block and the background are taken out of
                // accessibility focus, so the card's content description is read as a single item.
                HwImageView weatherIcon = findViewById(R.id.weather_icon);
                if (weatherIcon != null) {
                    weatherIcon.setFocusable(false);
                    weatherIcon.setImportantForAccessibility(
                            View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                    weatherIcon.setClickable(false);
                }
                LinearLayout temperatureLayout = findViewById(R.id.weather_temp_layout);
                TextView highTempDesc = findViewById(R.id.tv_high_temp_title);
                TextView lowTempDesc = findViewById(R.id.tv_low_temp_title);
                DigitTextView highNum = findViewById(R.id.tv_high_temp);
                DigitTextView lowNum = findViewById(R.id.tv_low_temp);
                // Every part of the description is joined with DeviceEnv.commaSeparator, and empty
                // parts still add a separator.
                String separator = DeviceEnv.commaSeparator;
                // Reads the high-temperature title and value, then the low-temperature title and
                // value.
                String tempInfo = highTempDesc.getText().toString() + separator
                        + highNum.getText().toString() + separator
                        + lowTempDesc.getText().toString() + separator
                        + lowNum.getText().toString();
                if (temperatureLayout != null) {
                    temperatureLayout.setFocusable(false);
                    temperatureLayout
                            .setImportantForAccessibility(
                                    View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                    temperatureLayout.setClickable(false);
                }
                TextView tomoDress = findViewById(R.id.tomo_dress);
                TextView lifeSuggestDress = findViewById(R.id.life_suggest_dress);
                TextView tomoMotion = findViewById(R.id.tomo_motion);
                TextView lifeSuggestMotion = findViewById(R.id.life_suggest_motion);
                TextView tomoCold = findViewById(R.id.tomo_cold);
                TextView lifeSuggestCold = findViewById(R.id.life_suggest_cold);
                TextView tomoCarWash = findViewById(R.id.tomo_car_wash);
                TextView lifeSuggestCarWash = findViewById(R.id.life_suggest_car_wash);
                String accessibilityDressSuggest;
                // distance is today's converted high minus tomorrow's. Example: 25 and 20 give 5,
                // so the fall title is used. Equal highs, or a warmer tomorrow, use the raise
                // title. Each title is formatted with an empty argument and placed before the
                // dress text.
                if (weatherInfo.canShowTemperatureRaiseOrFallCardForYoYo()) {
                    int preDayHigh = convertTemperature(
                            weatherInfo.mDressSuggestInfo.getTodayHighTemp());
                    int today = convertTemperature(
                            weatherInfo.mDressSuggestInfo.getTomorrowHighTemp());
                    int distance = preDayHigh - today;
                    if (distance > 0) {
                        accessibilityDressSuggest =
                                getResources().getString(R.string.temperature_fall_title, "")
                                        + lifeSuggestDress.getText().toString();
                    } else {
                        accessibilityDressSuggest =
                                getResources().getString(R.string.temperature_raise_title, "")
                                        + lifeSuggestDress.getText().toString();
                    }
                } else {
                    accessibilityDressSuggest = lifeSuggestDress.getText().toString();
                }
                // The suggestions are read as label then value for each of the four rows, in the
                // same order as on screen.
                String suggestInfo = tomoDress.getText().toString() + separator
                        + accessibilityDressSuggest + separator
                        + tomoMotion.getText().toString() + separator
                        + lifeSuggestMotion.getText().toString() + separator
                        + tomoCold.getText().toString() + separator
                        + lifeSuggestCold.getText().toString() + separator
                        + tomoCarWash.getText().toString() + separator
                        + lifeSuggestCarWash.getText().toString();
                // The description is set only when the data layout is visible and passes through
                // AppUtils.formatTemperatureRange first. A visible no-data layout gets an empty
                // description instead.
                if (tomoCardLayout != null && tomoCardLayout.getVisibility() == VISIBLE) {
                    String str = tomoName + separator
                            + currentCityName + separator
                            + cityName + separator
                            + weatherStatus + separator
                            + airPollution + separator
                            + weatherStatus2 + separator
                            + tempInfo + separator
                            + suggestInfo;
                    tomoCardLayout.setContentDescription(
                            AppUtils.formatTemperatureRange(getContext(), str));
                }
                if (noDataCardLayout != null && noDataCardLayout.getVisibility() == VISIBLE) {
                    noDataCardLayout.setContentDescription("");
                }
                if (backgroundImage != null) {
                    backgroundImage.setFocusable(false);
                    backgroundImage.setImportantForAccessibility(
                            View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                    backgroundImage.setClickable(false);
                }
            }
        } catch (Throwable e) {
            ExceptionLogger.logError(e, new StringBuilder("setAccessibility error"), TAG);
        }
    }

    /**
     * loadBackground, updateWeatherStatus and resetWeatherBackground all use this to choose
     * between the full and the narrower card variants.
     */
    @Override
    protected final boolean isShowLifeHolder() {
        // 右侧区域宽度大于卡片高度的4/5时显示生活指数
        try {
            // Example: an 800×400 card gives 400 > 320, so the section is shown; 600×400 gives 300
            // < 320, so it is hidden. Before the first layout both sizes are 0, which gives false.
            // Any exception gives true.
            int cardWidth = getWidth();
            int cardHeight = getHeight();
            float rightWidth = cardWidth * 0.5F;
            float rightWidthMin = cardHeight / 5.0F * 4.0F;
            Logger2.debug(TAG, "showLifeHolder:cardWidth:" + cardWidth
                    + "---cardHeight:" + cardHeight
                    + "---rightWidth:" + rightWidth
                    + "---rightWidthMin:" + rightWidthMin);
            return rightWidth > rightWidthMin;
        } catch (Exception e) {
            return true;
        }
    }

    @Override
    protected final void showNoDataViews() {
        // The inverse of showDataViews; the life group is also hidden here.
        if (tomoCardLayout != null) {
            WidgetUtils.setVisibilityIfChanged(GONE, tomoCardLayout);
        }

        if (noDataCardLayout != null) {
            WidgetUtils.setVisibilityIfChanged(VISIBLE, noDataCardLayout);
        }

        if (lifeGroup != null) {
            lifeGroup.setVisibility(GONE);
        }

        // The card action runs on WeatherExecutors, off this call's stack, with whichCard 1 passed
        // unchanged to CardActionRunnable.
        final int whichCard = 1;
        WeatherExecutors.post(new CardActionRunnable(this, whichCard));
    }

    /**
     * Decides whether the city name is too wide for the left half and switches the header
     * constraints when that decision changes. isWide is true when the measured text is wider than
     * half the parent's width minus twice the dimen_12dp value held in margin16dp. Example: a 600
     * px parent with dimen_12dp at 36 px gives 300 - 72 = 228, so a 250 px name counts as wide. A
     * wide name is restricted to the space before the mid guideline, and the weather status and
     * air quality lines move beneath it. A narrow name restores the baseline from onFinishInflate.
     * The start margin is set on every call: dimen_16dp for a narrow name and dimen_4dp for a wide
     * one. Any failure, such as city params of another type, is only logged.
     */
    private void applyLayoutLogic(ConstraintLayout parent, HwTextView city, String text) {
        try {
            final float margin16dp = getResources()
                    .getDimensionPixelSize(R.dimen.dimen_12dp);
            final float margin4dp = getResources()
                    .getDimensionPixelSize(R.dimen.dimen_8dp);
            final float paddingEnd = getResources()
                    .getDimensionPixelSize(R.dimen.dimen_4dp);
            float fullWidth = 0.5F * parent.getWidth();
            float textWidth = city.getPaint().measureText(text);
            ConstraintSet constraintSet = new ConstraintSet();

            ConstraintSet backConstraintSet = new ConstraintSet();
            backConstraintSet.clone(tomoCardLayout);
            boolean isWide = textWidth > fullWidth - (margin16dp + margin16dp);
            // 更新约束
            ConstraintLayout.LayoutParams cityParams =
                    (ConstraintLayout.LayoutParams) city.getLayoutParams();
            // The constraint set is filled only when the decision flips and a baseline exists; on
            // other calls it is applied while still empty.
            if (isWide != lastLayoutNarrow) {
                if (cardConstraintSet != null) {
                    if (isWide) {
                        constraintSet.clone(cardConstraintSet);
                        // Using ConstraintSet's side constants (3 top, 4 bottom, 6 start, 7 end)
                        // and width 0 (match constraint), the name stretches between the location
                        // icon and the mid guideline, directly under tomo_name.
                        constraintSet.constrainWidth(R.id.city_name, 0);
                        constraintSet.connect(R.id.city_name, 6,
                                R.id.city_name_icon, 7);
                        constraintSet.connect(R.id.city_name, 7,
                                R.id.guide_line_mid, 7);
                        constraintSet.connect(R.id.city_name, 3,
                                R.id.tomo_name, 4);
                        // The status moves under the name, aligned to guide_line_start with the
                        // dimen_8dp value held in margin4dp. The air quality text follows it on
                        // the same row, and the cleared sides stop the old anchors from pulling
                        // them back.
                        constraintSet.connect(R.id.tomo_weather_status, 3,
                                R.id.city_name, 4);
                        constraintSet.clear(R.id.tomo_weather_status, 4);
                        constraintSet.connect(R.id.tomo_weather_status, 6,
                                R.id.guide_line_start, 6, (int) margin4dp);
                        constraintSet.clear(R.id.tomo_weather_status, 7);
                        constraintSet.connect(R.id.tomo_air_pollution, 3,
                                R.id.city_name, 4);
                        constraintSet.clear(R.id.tomo_air_pollution, 4);
                        constraintSet.connect(R.id.tomo_air_pollution, 6,
                                R.id.tomo_weather_status, 7, (int) paddingEnd);
                        constraintSet.clear(R.id.tomo_air_pollution, 7);
                        // Top and bottom are tied to the name, so the location icon stays
                        // vertically centred on the name even when it wraps.
                        constraintSet.connect(R.id.city_name_icon, 3,
                                R.id.city_name, 3);
                        constraintSet.connect(R.id.city_name_icon, 4,
                                R.id.city_name, 4);
                    } else {
                        // A narrow name returns to the baseline captured in onFinishInflate, which
                        // undoes every change made in the wide branch.
                        constraintSet.clone(cardConstraintSet);
                    }
                }
            }

            constraintSet.applyTo(parent); // 应用新的约束到当前界面
            if (cityParams != null) {
                if (!isWide) {
                    cityParams.setMarginStart(getResources()
                            .getDimensionPixelSize(R.dimen.dimen_16dp));
                } else if (isWide) {
                    cityParams.setMarginStart(getResources()
                            .getDimensionPixelSize(R.dimen.dimen_4dp));
                }
            }
            // Setting the params requests a new layout with the new start margin.
            city.setLayoutParams(cityParams);

            // The decision is stored so the next call rebuilds the constraints only when it
            // changes.
            lastLayoutNarrow = isWide;
        } catch (Throwable e) {
            Logger2.error(TAG, "applyLayoutLogic error: " + e.getMessage());
        }
    }

    @Override
    protected final void showDataViews() {
        // The inverse of showNoDataViews; it leaves the life group to updateWeatherStatus.
        if (tomoCardLayout != null) {
            WidgetUtils.setVisibilityIfChanged(VISIBLE, tomoCardLayout);
        }

        if (noDataCardLayout != null) {
            WidgetUtils.setVisibilityIfChanged(GONE, noDataCardLayout);
        }
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected final void onFinishInflate() {
        super.onFinishInflate();
        // The baseline ConstraintSet is cloned here, before any posted layout task can change the
        // constraints; applyLayoutLogic goes back to this set for narrow names.
        if (tomoCardLayout == null) {
            tomoCardLayout = findViewById(R.id.weather_tomo_card_view);
            if (initialLayoutPending || cardConstraintSet == null) {
                cardConstraintSet = new ConstraintSet();
                cardConstraintSet.clone(tomoCardLayout);
            }
        }

        if (noDataCardLayout == null) {
            noDataCardLayout = findViewById(R.id.weather_tomo_card_view_42_no_data);
        }

        HwTextView city = findViewById(R.id.city_name);
        if (tomoCardLayout != null && city != null) {
            // The first layout check is posted so it runs after the card has been measured;
            // parent.getWidth() would still be 0 during inflation.
            tomoCardLayout.post(new TomorrowTextUpdater(this, city));
        }

        if (midGuideline == null) {
            midGuideline = findViewById(R.id.guide_line_mid);
        }

        if (lifeGroup == null) {
            lifeGroup = findViewById(R.id.group_life);
        }

        if (dressIcon == null) {
            dressIcon = findViewById(R.id.dress_or_self_driving_tour);
        }
        if (tomoDressText == null) {
            tomoDressText = findViewById(R.id.tomo_dress);
        }
        if (lifeDressText == null) {
            lifeDressText = findViewById(R.id.life_suggest_dress);
        }
        if (tomoMotionText == null) {
            tomoMotionText = findViewById(R.id.tomo_motion);
        }
        if (lifeMotionText == null) {
            lifeMotionText = findViewById(R.id.life_suggest_motion);
        }
        TextView higherTemDescView = findViewById(R.id.tv_high_temp_title);
        TextView lowerTemDescView = findViewById(R.id.tv_low_temp_title);
        TextView lowerTemElseDescView = findViewById(R.id.tv_low_temp_title_else);
        TextView higherTemElseDescView = findViewById(R.id.tv_high_temp_title_else);
        // Fallback line spacing is turned off for Tibetan and on for every other language, for all
        // four temperature titles.
        if (higherTemDescView != null) {
            higherTemDescView.setFallbackLineSpacing(!LanguageUtils.isTibetan());
        }

        if (lowerTemDescView != null) {
            lowerTemDescView.setFallbackLineSpacing(!LanguageUtils.isTibetan());
        }

        if (lowerTemElseDescView != null) {
            lowerTemElseDescView.setFallbackLineSpacing(!LanguageUtils.isTibetan());
        }

        if (higherTemElseDescView != null) {
            higherTemElseDescView.setFallbackLineSpacing(!LanguageUtils.isTibetan());
        }
    }

    @Override
    protected final void resetWeatherBackground() {
        // A positive value means a real background was shown, so all four life texts are reset to
        // their index -1 fallbacks before the no-data background replaces it.
        if (lastWeatherIcon > 0) {
            HwTextView lifeSuggestDress = findViewById(R.id.life_suggest_dress);
            lifeSuggestDress.setText(LifeIndexHelper2.getStringArrayItem(context,
                    R.array.weather_life_index_dressing, -1));

            TextView lifeSuggestMotion = findViewById(R.id.life_suggest_motion);
            lifeSuggestMotion.setText(LifeIndexHelper2.getStringArrayItem(context,
                    R.array.weather_life_index_motion, -1));

            TextView lifeSuggestCold = findViewById(R.id.life_suggest_cold);
            lifeSuggestCold.setText(LifeIndexHelper2.getStringArrayItem(context,
                    R.array.weather_life_index_clod, -1));

            TextView lifeSuggestCarWash = findViewById(R.id.life_suggest_car_wash);
            lifeSuggestCarWash.setText(LifeIndexHelper2.getStringArrayItem(context,
                    R.array.weather_life_index_car_wash, -1));

            // Zero marks that the data background has been cleared, and the comparison below is
            // made against this value.
            lastWeatherIcon = 0;
        }

        if (null == backgroundImage) {
            backgroundImage = findViewById(R.id.weather_background);
        }

        // The no-data image comes in two variants: the full one when the life section fits and the
        // narrower one otherwise.
        int drawableId = R.drawable.tomo_weather_bg_medium_sunny_no_data;
        if (!isShowLifeHolder()) {
            drawableId = R.drawable.tomo_weather_bg_medium_unfull_sunny;
        }

        if (lastWeatherIcon != -1 && lastWeatherIcon == drawableId) {
            return;
        }

        // The no-data resource id is stored, so loadBackground's next comparison is made against
        // it.
        lastWeatherIcon = drawableId;
        Drawable drawable = getContext().getDrawable(drawableId);
        backgroundImage.setImageDrawable(drawable);
    }

    /**
     * 设置穿衣建议，宽度足够时在前面附加升降温信息
     *
     * @param view 卡片
     * @param dressInfo 显示穿衣建议的控件
     * @param dressSug 穿衣建议
     */
    public static void setDressSuggestText(MediumTomorrowCardWeatherHomeView view,
            HwTextView dressInfo, String dressSug) {
        // The prefix is built only when dress-suggestion data exists: the heating text for tag 1,
        // the cooling text for any other positive tag, then the degree difference and a unit. A
        // tag of 0 or below leaves the builder empty.
        StringBuilder tempContent = null;
        DressSuggestInfo mDressSuggestInfo = view.weatherInfo.mDressSuggestInfo;
        if (mDressSuggestInfo != null) {
            int tempRaiseOrFall = mDressSuggestInfo.getTempRaiseOrFallViewTag();
            // The difference is absolute, so the direction comes only from the tag. Example: highs
            // of 20 and 26 give 6.
            int degreeNum = Math.abs(
                    view.convertTemperature(mDressSuggestInfo.getTodayHighTemp())
                            - view.convertTemperature(mDressSuggestInfo.getTomorrowHighTemp()));
            tempContent = new StringBuilder();

            if (tempRaiseOrFall > 0) {
                Resources res = view.getResources();
                if (tempRaiseOrFall == 1) {
                    tempContent.append(res.getString(
                            R.string.tomorrow_card_temperature_heating));
                } else {
                    tempContent.append(res.getString(
                            R.string.tomorrow_card_temperature_cooling));
                }
                tempContent.append(degreeNum);

                Context context = view.getContext();
                // With no context the unit is empty. Languages other than Chinese and English use
                // the generic unit string; Chinese and English use Celsius in WidgetUtils' default
                // mode and Fahrenheit otherwise.
                String shortUnit = context == null ? "" :
                        !FloatFormatter.isZhOrEnLanguage() ?
                                context.getString(R.string.temperature_unit) :
                                WidgetUtils.isDefaultMode() ?
                                        context.getString(
                                                R.string.temperature_unit_C)
                                        : context.getString(R.string.temperature_unit_F);
                tempContent.append(shortUnit);
            }
        }

        // The plain suggestion is shown when the dressing row is not active, the raise/fall
        // display is not allowed, or there is no prefix.
        if (!view.showDressTemp || !view.weatherInfo.canShowTemperatureRaiseOrFallCardForYoYo()
                || tempContent == null
                || TextUtils.isEmpty(tempContent.toString())) {
            dressInfo.setText(dressSug);
            view.showDressTemp = false;
            return;
        }

        tempContent.append(" ");
        StringBuilder sugDetail = new StringBuilder();
        sugDetail.append(tempContent).append(dressSug);
        // The combined text is measured at the dimen_9dp size, which is set on the view's own
        // paint, and then compared with the view's current width.
        float textSize = view.getContext().getResources()
                .getDimensionPixelSize(R.dimen.dimen_9dp);
        dressInfo.getPaint().setTextSize(textSize);
        float total = dressInfo.getPaint().measureText(sugDetail, 0, sugDetail.length());
        int width = dressInfo.getWidth();
        Logger2.debug(TAG, "getDressSugInfo---tempContent:" + tempContent
                + "---sugDetail：" + sugDetail
                + "---sugDetailWidth:" + total
                + "---组件宽度：" + width
                + "---展示升降温：" + (total < width));
        // The prefix is added only when the whole string fits strictly inside the view's width;
        // otherwise only the plain suggestion is shown.
        if (total < width) {
            dressInfo.setText(sugDetail);
        } else {
            dressInfo.setText(dressSug);
        }
        // The flag is cleared after every call, so the prefix can appear again only after
        // updateWeatherStatus fills the dressing row again.
        view.showDressTemp = false;
    }

    // 以下方法供布局任务访问本卡片的状态
    static boolean isInitialLayoutPending(MediumTomorrowCardWeatherHomeView view) {
        // Returns true until clearInitialLayoutPending is called, and onFinishInflate re-clones
        // the baseline while it is true.
        return view.initialLayoutPending;
    }

    static ConstraintLayout getTomoCardLayout(MediumTomorrowCardWeatherHomeView view) {
        // May be null before onFinishInflate has run, or if the layout has no such view.
        return view.tomoCardLayout;
    }

    static void clearInitialLayoutPending(MediumTomorrowCardWeatherHomeView view) {
        // Once cleared, onFinishInflate re-clones the baseline only if none exists yet.
        view.initialLayoutPending = false;
    }

    static void applyLayoutForCurrentText(MediumTomorrowCardWeatherHomeView view,
            ConstraintLayout layout, HwTextView city) {
        // The city view's current text is measured, and null text counts as an empty string, which
        // always gives a narrow layout.
        if (city != null) {
            CharSequence cityName = city.getText();
            view.applyLayoutLogic(layout, city, cityName != null ? cityName.toString() : "");
        }
    }

    static void applyLayoutForText(MediumTomorrowCardWeatherHomeView view,
            ConstraintLayout layout, HwTextView city, String text) {
        // Measures the given text instead of the view's text, for a name that has just been set
        // but may not be laid out yet.
        view.applyLayoutLogic(layout, city, text);
    }
}
