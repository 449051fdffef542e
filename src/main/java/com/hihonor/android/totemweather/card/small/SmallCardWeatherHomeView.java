/*
 * A small home-screen weather card that can swap its main weather panel (weatherCardView22) for
 * one of four extra panels: alert, dress/tomorrow temperature, flow and a configured operation
 * panel. updateWeatherStatus first resets any running slide through stopCarouselAnim, then fills
 * each eligible panel via showCardLayout and finally runs the base update. startCarouselAnim picks
 * one enabled, eligible panel and starts a slide between it and the main panel through a layout
 * listener; stopCarouselAnim cancels it and restores the resting layout. Lifecycle and desktop
 * callbacks pass carousel state to the shared SmallCardCarouselManager, but only for the location
 * city.
 */
package com.hihonor.android.totemweather.card.small;

import com.hihonor.android.totemweather.AppUtils;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.hihonor.android.totemweather.ActionRunnable2;
import com.hihonor.android.totemweather.BuildersKt;
import com.hihonor.android.totemweather.ExceptionLogger;
import com.hihonor.android.totemweather.FloatFormatter;
import com.hihonor.android.totemweather.LifeIndexHelper2;
import com.hihonor.android.totemweather.LogUtils;
import com.hihonor.android.totemweather.LruDrawableCache;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.WeatherIconResolver;
import com.hihonor.android.totemweather.WeatherInfoUtils;
import com.hihonor.android.totemweather.WidgetUtils;
import com.hihonor.android.totemweather.card.base.WeatherCardDataModel;
import com.hihonor.android.totemweather.card.view.CardWeatherHomeView;
import com.hihonor.android.totemweather.datamodel.data.configvalue.CardRotationPlayConfigValue;
import com.hihonor.android.totemweather.datamodel.data.configvalue.OperationCardConfig;
import com.hihonor.android.totemweather.entity.DressSuggestInfo;
import com.hihonor.android.totemweather.entity.WeatherAlarm;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.entity.alarm.WeatherAlarmBitmaps;
import com.hihonor.android.totemweather.view.IconImageView;
import com.hihonor.android.totemweather.widget.controller.SmallCardCarouselManager;
import com.hihonor.android.totemweather.widget.controller.WidgetDataManager;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.Objects;

/**
 * Several checks compare getClass() with this exact class, so a subclass never gets the alert
 * panel, the operation panel or the sunny-day fallback background.
 */
public class SmallCardWeatherHomeView extends CardWeatherHomeView {
    private static final String TAG = "SmallCardWeatherHomeView";

    /**
     * The four panel containers are looked up lazily in showCardLayout (the operation panel also
     * in updateWeatherStatus) and stay null until then; every later use checks them for null.
     */
    private LinearLayout mAlarmCard;
    private LinearLayout mDressCard;
    private LinearLayout mFlowCard;
    private LinearLayout mOperationCard;
    private HwImageView mAlarmBackground;
    private HwImageView mAlarmIcon;
    private HwImageView mDressIcon;
    private HwTextView mTempDiffText;
    private HwTextView mDressSuggestionText;
    private LinearLayout mAlarmLevelLayout;
    private HwImageView mOperationIcon;
    private HwTextView mOperationClickText;
    /**
     * Set only by onConfigChange; while it is null, isOperationCardShowable returns false, so no
     * operation panel is shown.
     */
    private OperationCardConfig mOperationConfig;
    /**
     * True from the moment startCarouselAnim picks a panel until the end of stopCarouselAnim;
     * isCarouselAniming reports it.
     */
    private Boolean mIsCarouselAniming = false;

    public SmallCardWeatherHomeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SmallCardWeatherHomeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Package-level static setter, so code in this package that holds the view can change the flag
     * that isCarouselAniming returns.
     */
    static void setCarouselAniming(SmallCardWeatherHomeView view, Boolean isCarouselAniming) {
        view.mIsCarouselAniming = isCarouselAniming;
    }

    /**
     * cityInfo must be set. The card is shown only for the location city, only in this exact
     * class, only with a non-empty image url and text, and only inside the configured date and
     * time window.
     */
    private boolean isOperationCardShowable(OperationCardConfig config) {
        if (!cityInfo.isLocationCity()) {
            return false;
        }

        // Exact class match, so subclasses are excluded even when every other condition holds.
        if (getClass() != SmallCardWeatherHomeView.class) {
            return false;
        }

        if (config == null) {
            return false;
        }

        // 如果url或text为空，则不展示
        if (config.getImgUrl() == null || config.getImgUrl().isEmpty()
                || config.getText() == null || config.getText().isEmpty()) {
            return false;
        }

        // The date and the time windows are tested separately, so the time window applies on each
        // day of the date range rather than as one span from begin date-time to end date-time.
        boolean dateInRange;
        boolean timeInRange;
        try {
            // 时间转换
            DateTimeFormatter dateFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
            // The strings must match the patterns exactly; a missing or malformed value makes
            // parse throw, and the catch below turns that into false.
            LocalDate beginDate = LocalDate.parse(config.getPushBeginDate(), dateFormatter);
            LocalDate endDate = LocalDate.parse(config.getPushEndDate(), dateFormatter);
            DateTimeFormatter timeFormatter = DateTimeFormatter.ofPattern("HH:mm:ss");
            LocalTime beginTime = LocalTime.parse(config.getPushBeginTime(), timeFormatter);
            LocalTime endTime = LocalTime.parse(config.getPushEndTime(), timeFormatter);

            // 日期和时间比较
            LocalDate todayDate = LocalDate.now();
            LocalTime localTime = LocalTime.now();
            // Both bounds are inclusive: with begin time 08:00:00 and end time 20:00:00, 20:00:00
            // itself counts, while 20:00:01 fails.
            dateInRange = !todayDate.isBefore(beginDate) && !todayDate.isAfter(endDate);
            timeInRange = !localTime.isBefore(beginTime) && !localTime.isAfter(endTime);
        } catch (Throwable throwable) {
            // Any parse error hides the card instead of propagating from a layout update.
            Logger2.appendErrorAndWarn(throwable, new StringBuilder("parser config time error: "), TAG);
            return false;
        }
        if (!dateInRange || !timeInRange) {
            return false;
        }
        return true;
    }

    /**
     * The URL is not downloaded: WeatherAlarmBitmaps maps it to a bundled drawable resource id,
     * which is decoded here and posted to the view's message queue through an ActionRunnable2.
     */
    private void loadImageFromUrl(HwImageView hwImageView, String url) {
        if (hwImageView == null || TextUtils.isEmpty(url)) {
            return;
        }
        try {
            // When no resource is mapped to the URL, requireNonNull throws; the catch logs it and
            // the image view keeps its previous content.
            int bitmapId = Objects.requireNonNull(
                    WeatherAlarmBitmaps.INSTANCE.getDrawableByUrl(url)
            );
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), bitmapId);
            if (bitmap != null) {
                hwImageView.post(new ActionRunnable2(4, hwImageView, bitmap));
            }
        } catch (Throwable throwable) {
            ExceptionLogger.logError(throwable, new StringBuilder("getBitmapFromUrl error: "), TAG);
        }
    }

    /**
     * Card types are 1 alert, 2 dress, 3 flow and 4 operation. Visibility is not changed here: the
     * method only finds the panel and its child views and fills the city name, weather icon and
     * current temperature that every panel may contain.
     */
    private void showCardLayout(int cardType) {
        View cardToShow = null;

        switch (cardType) {
            case 1:
                if (mAlarmCard == null) {
                    mAlarmCard = findViewById(R.id.card_weather_alarm_2x2);
                }
                cardToShow = mAlarmCard;
                if (cardToShow == null) {
                    mAlarmCard = findViewById(R.id.card_weather_alarm_2x2);
                }
                // Child views of the alert and dress panels are cached after the first lookup and
                // reused on later updates.
                if (mAlarmBackground == null) {
                    mAlarmBackground = mAlarmCard.findViewById(R.id.weather_background_alarm);
                }

                if (mAlarmIcon == null) {
                    mAlarmIcon = mAlarmCard.findViewById(R.id.alarm_icon);
                }

                if (mAlarmLevelLayout == null) {
                    mAlarmLevelLayout = mAlarmCard.findViewById(R.id.widget_alarm_ll);
                }
                break;
            case 2:
                if (mDressCard == null) {
                    mDressCard = findViewById(R.id.card_weather_dress_2x2);
                }
                cardToShow = mDressCard;
                if (cardToShow == null) {
                    mDressCard = findViewById(R.id.card_weather_dress_2x2);
                }
                if (mDressIcon == null) {
                    mDressIcon = mDressCard.findViewById(R.id.dress_icon);
                }
                if (mTempDiffText == null) {
                    mTempDiffText = mDressCard.findViewById(R.id.temp_diff_text);
                }
                if (mDressSuggestionText == null) {
                    mDressSuggestionText = mDressCard.findViewById(R.id.dress_suggestion_text);
                }
                break;
            case 3:
                if (mFlowCard == null) {
                    mFlowCard = findViewById(R.id.card_weather_flow_2x2);
                }
                cardToShow = mFlowCard;
                break;
            case 4:
                if (mOperationCard == null) {
                    mOperationCard = findViewById(R.id.card_weather_operation_2x2);
                }
                cardToShow = mOperationCard;
                break;
            default:
                break;
        }

        // An unknown type leaves cardToShow null and returns. Without weather data the method also
        // returns, but only after the child view lookups above have run.
        if (cardToShow == null || weatherInfo == null) {
            return;
        }

        // Each panel holds its own copy of these ids; a panel that lacks one simply skips that
        // field.
        HwTextView cityNameTextView = (HwTextView) cardToShow.findViewById(R.id.city_name_carousel);
        if (cityNameTextView != null) {
            WidgetUtils.setTextIfChanged(cityNameTextView, getCityDisplayName(getContext()));
        }

        HwImageView weatherIcon = (HwImageView) cardToShow.findViewById(R.id.current_weather_icon_right);
        if (weatherIcon != null) {
            LruDrawableCache instance = LruDrawableCache.getInstance();
            Context context = getContext();
            // The icon resource is resolved from the current weather code and served through the
            // shared LRU drawable cache.
            weatherIcon.setImageDrawable(instance.getDrawable2(
                    WeatherIconResolver.getIconResource(weatherInfo.getCurrentWeatherIcon()), context));
        }

        HwTextView currentTempTextView = cardToShow.findViewById(R.id.current_weather_current_temp);
        if (currentTempTextView != null) {
            // The raw value goes through the base class's convertTemperature first, and the result
            // is then formatted for display.
            WidgetUtils.setTextIfChanged(currentTempTextView,
                    formatTemperature(convertTemperature(weatherInfo.getCurrentTemperature())));
        }
    }

    /**
     * Resetting translationY returns a panel that was slid away to its resting position, so the
     * next slide starts from zero offset. A panel that was never looked up is ignored.
     */
    private static void hideLayout(LinearLayout viewGroup) {
        if (viewGroup != null) {
            viewGroup.setVisibility(View.GONE);
            viewGroup.setTranslationY(0f);
        }
    }

    @Override
    public final boolean isCarouselAniming() {
        return mIsCarouselAniming;
    }

    /**
     * Carousel playback is enabled on attach, when the desk becomes visible, when window focus is
     * gained and on desk swipe. It is disabled on detach and when focus is lost. Only cards for
     * the location city report this.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (cityInfo == null || !cityInfo.isLocationCity()) {
            return;
        }
        SmallCardCarouselManager.getInstance(getContext()).onCarouselEnabled(true);
    }

    /**
     * The config is only stored; it takes effect at the next updateWeatherStatus or
     * startCarouselAnim.
     */
    @Override
    public final void onConfigChange(OperationCardConfig config) {
        mOperationConfig = config;
    }

    @Override
    public final void onDeskVisible() {
        super.onDeskVisible();
        if (cityInfo == null || !cityInfo.isLocationCity()) {
            return;
        }
        SmallCardCarouselManager.getInstance(getContext()).onCarouselEnabled(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (cityInfo == null || !cityInfo.isLocationCity()) {
            return;
        }
        SmallCardCarouselManager.getInstance(getContext()).onCarouselEnabled(false);
    }

    @Override
    public final void onEditMode(boolean editMode) {
        super.onEditMode(editMode);
        if (cityInfo == null || !cityInfo.isLocationCity()) {
            return;
        }
        // Edit mode is forwarded so the shared manager can react to it. Cards for other cities
        // forward nothing.
        SmallCardCarouselManager.getInstance(getContext()).updateEditMode(editMode);
    }

    @Override
    public final void onTimeChanged(String action) {
        super.onTimeChanged(action);
        if (cityInfo == null || !cityInfo.isLocationCity()) {
            return;
        }
        // A time change is forwarded to the shared manager, and only for the location city.
        SmallCardCarouselManager.getInstance(getContext()).onTimeChanged();
    }

    @Override
    public final void onWindowFocusChanged(boolean focused) {
        super.onWindowFocusChanged(focused);
        if (cityInfo == null || !cityInfo.isLocationCity()) {
            return;
        }
        SmallCardCarouselManager.getInstance(getContext()).onCarouselEnabled(focused);
    }

    @Override
    protected void updateBackground(WeatherCardDataModel model, int weatherStyle) {
        // The base background is applied first, so this override only replaces it in the
        // permission case below.
        super.updateBackground(model, weatherStyle);

        if (backgroundImage == null) {
            backgroundImage = findViewById(R.id.weather_background);
        }
        // Same condition as in startCarouselAnim and stopCarouselAnim: location permission is
        // missing for the location city while WidgetDataManager reports the permission setting as
        // on. In that case this exact class shows the small sunny-day background instead of the
        // weather-based one.
        if (!WidgetUtils.checkLocationPermission(getContext()) && cityInfo != null
                && cityInfo.isLocationCity()) {
            if (WidgetDataManager.getInstance().isLocationPermissionOn()) {
                if (getClass() != SmallCardWeatherHomeView.class) {
                    return;
                }
                if (backgroundImage == null) {
                    return;
                }
                backgroundImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.card_bg_sunny_day_small));
                lastWeatherIcon = 0;
            }
        }
    }

    @Override
    protected void updateWeatherStatus() {
        if (weatherInfo == null) {
            return;
        }
        // Stopping first hides every extra panel and shows the main panel again, so a refresh
        // never fills views that are part-way through a slide.
        stopCarouselAnim();
        boolean isWeatherSecretOn = WidgetDataManager.getInstance().isWeatherSecretOn();
        SmallCardCarouselManager.getInstance(getContext()).onVisibilityChanged(isWeatherSecretOn);
        // Only the first alarm is shown, even when the weather carries several.
        WeatherAlarm weatherAlarm = WeatherInfoUtils.getFirstAlarm(weatherInfo);

        // cityInfo must be set here. Subclasses never show the alarm card, because the class has
        // to match exactly.
        if (isShowAlarm() && cityInfo.isLocationCity() && weatherAlarm != null && getClass()
                == SmallCardWeatherHomeView.class) {
            showCardLayout(1);
            String mBgUrl = weatherAlarm.mBgUrl;
            loadImageFromUrl(mAlarmBackground, mBgUrl);

            // The main illustration URL is preferred; the left illustration is used only when the
            // main one is null or empty.
            String mIllustrationUrl = TextUtils.isEmpty(weatherAlarm.mIllustrationUrl)
                    ? weatherAlarm.mLeftIllustrationUrl : weatherAlarm.mIllustrationUrl;
            loadImageFromUrl(mAlarmIcon, mIllustrationUrl);

            // 更新预警标题文本
            if (weatherInfo != null && mAlarmLevelLayout != null) {
                // The badge size, background and horizontal padding are set again on every update,
                // so the layout's own values for these views are always overridden.
                IconImageView wiCard22AlarmLevelIv = mAlarmLevelLayout.findViewById(R.id.widget_alarm_level);
                ViewGroup.LayoutParams layoutParams = wiCard22AlarmLevelIv.getLayoutParams();
                layoutParams.width = (int) getResources().getDimension(R.dimen.dimen_12dp);
                layoutParams.height = (int) getResources().getDimension(R.dimen.dimen_12dp);
                wiCard22AlarmLevelIv.setLayoutParams(layoutParams);
                mAlarmLevelLayout.setBackgroundResource(R.drawable.weather_desk_card_alarm_bg);
                int horMargin = (int) getResources().getDimension(R.dimen.padding_xs);
                mAlarmLevelLayout.setPadding(horMargin, 0, horMargin, 0);

                // Level mapping: 1 or lower (including 0 and negatives) is blue, 2 yellow, 3
                // orange, 4 and above red. For example, level 5 falls through to red.
                int level = weatherAlarm.mLevel;
                int drawableId = R.drawable.widget_card_alarm_blue_16;
                if (level <= 1) {
                    drawableId = R.drawable.widget_card_alarm_blue_16;
                } else if (level == 2) {
                    drawableId = R.drawable.widget_card_alarm_yellow_16;
                } else if (level == 3) {
                    drawableId = R.drawable.widget_card_alarm_orange_16;
                } else {
                    drawableId = R.drawable.widget_card_alarm_red_16;
                }
                wiCard22AlarmLevelIv.setBackgroundResource(drawableId);
                wiCard22AlarmLevelIv.setVisibility(View.VISIBLE);

                String mAlarmTypeName = weatherAlarm.mAlarmTypeName;
                String mLevelText = CardWeatherHomeView.getAlarmLevelColor(weatherAlarm.mLevel);
                HwTextView wiCard22AlarmTv = mAlarmLevelLayout.findViewById(R.id.widget_alarm_text);
                // The type name, the level word from getAlarmLevelColor and the fixed suffix are
                // joined with no separator. Selecting the text view is what lets a marquee
                // ellipsize scroll, if the layout sets one.
                wiCard22AlarmTv.setText(mAlarmTypeName + mLevelText + "预警");
                wiCard22AlarmTv.setSelected(true);
            }
        }

        if (isShowTomorrowCard()) {
            showCardLayout(2);
            if (weatherInfo != null) {
                // Called before mDressSuggestInfo and its raise-or-fall tag are read below.
                weatherInfo.parseTemperatureRaiseOrFallData();
                DressSuggestInfo dressSuggestInfo = weatherInfo.mDressSuggestInfo;
                if (dressSuggestInfo == null) {
                    Logger2.d(TAG, "dressSuggestInfo is null");
                } else {
                    // 获取穿衣建议
                    int dressIndex = dressSuggestInfo.getDressInfoValue();
                    // The dress index is 1-based while the string array is 0-based. For example,
                    // value 3 reads array item 2.
                    String dressSuggest = LifeIndexHelper2.getStringArrayItem(getContext(), R.array.weather_life_index_dressing, dressIndex - 1);

                    // Both highs are converted to display temperatures before subtracting, and the
                    // absolute value drops the sign, so direction comes only from the tag. For
                    // example, today 30 and tomorrow 25 give 5; with tag 2 the fall string
                    // receives 5 and 25.
                    int tempDiff = Math.abs(FloatFormatter.toDisplayTempAlt(dressSuggestInfo.getTodayHighTemp()) - FloatFormatter.toDisplayTempAlt(dressSuggestInfo.getTomorrowHighTemp()));
                    int tempStringId = 0;
                    if (dressSuggestInfo.getTempRaiseOrFallViewTag() == 1) {
                        tempStringId = R.string.temp_raise_small_card;
                    } else if (dressSuggestInfo.getTempRaiseOrFallViewTag() == 2) {
                        tempStringId = R.string.temp_fall_small_card;
                    }

                    // Any tag other than 1 or 2 leaves both texts and the icon as they were from
                    // the last update.
                    if (tempStringId != 0) {
                        String modifiedDressString = getResources().getString(R.string.dress_suggest_small_card, dressSuggest);
                        String modifiedTempString = getResources().getString(tempStringId, tempDiff, FloatFormatter
                                .toDisplayTempAlt(dressSuggestInfo.getTomorrowHighTemp()));
                        // These text views were found by the showCardLayout(2) call above.
                        mDressSuggestionText.setText(modifiedDressString);
                        mTempDiffText.setText(modifiedTempString);

                        // 获取对应的穿衣图标
                        int dressInfoValue = dressSuggestInfo.getDressInfoValue();
                        int dressIconId = 0;
                        // Values 1 and 2 share the short-sleeve icon, and 6 and 7 share the
                        // down-jacket icon. Any value outside 1 to 7 leaves dressIconId at 0, so
                        // the current icon stays.
                        switch (dressInfoValue) {
                            case 1:
                            case 2:
                                dressIconId = R.drawable.dress_short_sleeves;
                                break;
                            case 3:
                                dressIconId = R.drawable.dress_long_sleeves;
                                break;
                            case 4:
                                dressIconId = R.drawable.dress_coat;
                                break;
                            case 5:
                                dressIconId = R.drawable.dress_thin_coat;
                                break;
                            case 6:
                            case 7:
                                dressIconId = R.drawable.dress_down_jacket;
                                break;
                            default:
                                break;
                        }
                        LogUtils.logWithValue("getDressIconResId, index:", dressInfoValue, "CardWeatherHomeView");
                        if (dressIconId > 0) {
                            mDressIcon.setImageResource(dressIconId);
                        }
                    }
                }
            }
        }
        // The flow panel has no content of its own beyond the shared fields that showCardLayout
        // fills.
        if (cityInfo.isLocationCity() && weatherInfo.canShowGlowCardForWidget(cityInfo)) {
            showCardLayout(3);
        }

        if (isOperationCardShowable(mOperationConfig)) {
            showCardLayout(4);

            // showCardLayout(4) has normally set this already; the lookup only repeats when it
            // found nothing.
            if (mOperationCard == null) {
                mOperationCard = findViewById(R.id.card_weather_operation_2x2);
            }

            // Unlike the alert and dress children, these two views are looked up again on every
            // update.
            mOperationIcon = mOperationCard.findViewById(R.id.operation_icon);
            mOperationClickText = mOperationCard.findViewById(R.id.operation_click_text);
            
            // 设置运营卡片内容
            if (mOperationConfig != null) {
                String imgUrl = mOperationConfig.getImgUrl();
                loadImageFromUrl(mOperationIcon, imgUrl);
                mOperationClickText.setText(mOperationConfig.getText());
            }
        }
        
        final View constraintLayout = findViewById(R.id.constraint_layout22);
        if (constraintLayout != null) {
            constraintLayout.setFocusable(true);
            constraintLayout.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
        }

        // The base update runs only after this class has prepared its panels.
        super.updateWeatherStatus();
    }

    @Override
    protected void updateCardClickTags() {
        // Radar cards use only the base binding. When AppUtils.canTransition is true, nothing is
        // bound here.
        if (isRadarCard()) {
            super.updateCardClickTags();
            return;
        }
        if (AppUtils.canTransition(getContext())) {
            return;
        }
        // When there is no weather, icon 0 is passed; likewise, city id 0 is passed when cityInfo
        // is null.
        int weatherIcon = weatherInfo != null ? BuildersKt.getWeatherIcon(weatherInfo) : 0;
        if (AppUtils.isTouchExplorationEnabled2(getContext())) {
            // 无障碍状态下不支持翻转，需要整体绑定
            if (backgroundImage != null) {
                WidgetDataManager.bindDefaultWeatherClick(getContext(), backgroundImage, cityInfo != null ? cityInfo.getCityId() : 0L, weatherIcon);
            }
        } else {
            // The click is bound on each panel's parent, not on the panel, so the target stays the
            // same whichever panel is visible. Panels that have not been looked up yet are
            // skipped, which is why binding depends on an earlier updateWeatherStatus.
            if (weatherCardView22 != null) {
                WidgetDataManager.bindDefaultWeatherClick(getContext(), (View) weatherCardView22.getParent(), cityInfo != null ? cityInfo.getCityId() : 0L, weatherIcon);
            }
            if (noDataView22 != null) {
                WidgetDataManager.bindDefaultWeatherClick(getContext(), (View) noDataView22.getParent(), cityInfo != null ? cityInfo.getCityId() : 0L, weatherIcon);
            }
            if (mFlowCard != null) {
                WidgetDataManager.bindDefaultWeatherClick(getContext(), (View) mFlowCard.getParent(), cityInfo != null ? cityInfo.getCityId() : 0L, weatherIcon);
            }
            if (mAlarmCard != null) {
                WidgetDataManager.bindDefaultWeatherClick(getContext(), (View) mAlarmCard.getParent(), cityInfo != null ? cityInfo.getCityId() : 0L, weatherIcon);
            }
            if (mDressCard != null) {
                WidgetDataManager.bindDefaultWeatherClick(getContext(), (View) mDressCard.getParent(), cityInfo != null ? cityInfo.getCityId() : 0L, weatherIcon);
            }
            if (mOperationCard != null) {
                WidgetDataManager.bindDefaultWeatherClick(getContext(), (View) mOperationCard.getParent(), cityInfo != null ? cityInfo.getCityId() : 0L, weatherIcon);
            }
        }
    }

    @Override
    public final void startCarouselAnim(CardRotationPlayConfigValue cardTypeConfig,
                                        WeatherInfo weatherInfo) {
        // The gates below run in order, and each returns before any view changes: launcher
        // animation, accessibility, hosting package, region and language, location city,
        // permission and required views.
        if (AppUtils.isLauncherAnimationDoing(this)) {
            Logger2.d(TAG, "launcher animation is doing");
            return;
        }
        if (AppUtils.isTouchExplorationEnabled2(getContext())) {
            Logger2.d(TAG, "accessibility is enabled");
            return;
        }
        
        // When the view runs under the package named in the literal, the log calls this the
        // weather-home case and no carousel runs. If reading the package name throws, the error is
        // logged and the checks continue.
        if (getContext() != null) {
            try {
                String opPackageName = getContext().getOpPackageName();
                if ("com.hihonor.android.totemweather".equals(opPackageName)) {
                    Logger2.d(TAG, "weatherHome add small card, do not carousel anim");
                    return;
                }
            } catch (Throwable th) {
                ExceptionLogger.logError(th, new StringBuilder("Error getting OpPackageName:"), TAG);
            }
        }
        Locale defaultLocale = Locale.getDefault();
        String countryCode = defaultLocale.getCountry();
        // All three of the China ads build, a China country code and Chinese language must hold;
        // if any one is false, the device counts as overseas and there is no carousel.
        boolean isOverSeas = !Preconditions.isChinaAds() || !BuildersKt.isChinaRegion(countryCode) || !BuildersKt.isZh();
        if (isOverSeas) {
            Logger2.d(TAG, "is multiple languages");
            return;
        }
        // From here the weatherInfo parameter shadows the field; the eligibility checks below read
        // the parameter, while cityInfo is still the field.
        if (cityInfo == null || weatherInfo == null || !cityInfo.isLocationCity()) {
            Logger2.d(TAG, "is not current city");
            return;
        }
        // The carousel is blocked in the same permission state in which updateBackground falls
        // back to the sunny background.
        if (!WidgetUtils.checkLocationPermission(getContext()) && cityInfo != null && cityInfo.isLocationCity()) {
            if (WidgetDataManager.getInstance().isLocationPermissionOn()) {
                Logger2.d(TAG, "no location permission");
                return;
            }
        }
        if (weatherCardView22 == null || cardTypeConfig == null) {
            Logger2.d(TAG, "mWeatherCardView22 is null or carouselCardType is null");
            return;
        }
        if (cityInfo == null || !cityInfo.isLocationCity()) {
            Logger2.d(TAG, "cityInfo is null or not location city");
            return;
        }
        // Priority runs alert, then dress, then flow, then operation. The first type that is both
        // enabled in the config and eligible wins; if its panel field is still null, the method
        // returns without trying the later types.
        LinearLayout toShowView = null;
        if (SmallCardCarouselManager.isCardTypeEnabled(cardTypeConfig, "1") && WeatherInfoUtils.hasActiveAlarm(weatherInfo)) {
            toShowView = mAlarmCard;
            if (toShowView != null) {
                setAlarmTag(2231);
            }
            if (mAlarmLevelLayout != null) {
                mAlarmLevelLayout.setVisibility(View.VISIBLE);
            }

        } else if (SmallCardCarouselManager.isCardTypeEnabled(cardTypeConfig, "2") && weatherInfo.canShowTemperatureRaiseOrFallCardForWidget(cityInfo)) {
            toShowView = mDressCard;
            if (toShowView != null) {
                setAlarmTag(2232);
            }

        } else if (SmallCardCarouselManager.isCardTypeEnabled(cardTypeConfig, "3") && weatherInfo.canShowGlowCardForWidget(cityInfo)) {
            toShowView = mFlowCard;
            if (toShowView != null) {
                setAlarmTag(2233);
            }

        } else if (SmallCardCarouselManager.isCardTypeEnabled(cardTypeConfig, "4") && isOperationCardShowable(mOperationConfig)) {
            toShowView = mOperationCard;
            if (toShowView != null) {
                setAlarmTag(2234);
            }
        }
        if (toShowView == null) return;

        // The flag is raised before the listener is registered, so isCarouselAniming already
        // reports true while layout is pending.
        mIsCarouselAniming = true;
        // Whichever view is being made visible gets the listener, so the slide starts only after
        // that view has been laid out. The second view passed to the listener is the other side of
        // the slide.
        if (weatherCardView22.getVisibility() == VISIBLE) {
            final ViewGroup visiblePlan = weatherCardView22;
            toShowView.setVisibility(VISIBLE);
            toShowView.getViewTreeObserver().addOnGlobalLayoutListener(new SlideAnimationLayoutListener(this,
                    toShowView, visiblePlan));
        } else {
            final ViewGroup visiblePlan = toShowView;
            weatherCardView22.setVisibility(VISIBLE);
            weatherCardView22.getViewTreeObserver().addOnGlobalLayoutListener(new SlideAnimationLayoutListener(this,
                    weatherCardView22, visiblePlan));
        }
    }

    @Override
    public final void stopCarouselAnim() {
        // Without valid weather nothing is reset, and the flag keeps its current value.
        if (!hasValidWeather()) {
            return;
        }
        // Animations on all five views are cancelled before visibility changes, so no running
        // animation can move them again afterwards.
        if (weatherCardView22 != null) {
            weatherCardView22.animate().cancel();
        }
        if (mAlarmCard != null) {
            mAlarmCard.animate().cancel();
        }
        if (mFlowCard != null) {
            mFlowCard.animate().cancel();
        }
        if (mDressCard != null) {
            mDressCard.animate().cancel();
        }
        if (mOperationCard != null) {
            mOperationCard.animate().cancel();
        }
        // Without city or weather, the no-data view replaces the main panel.
        if (cityInfo == null || weatherInfo == null) {
            Logger2.d(TAG, "stopCarouselAnim: cityInfo is empty");
            if (weatherCardView22 != null) {
                weatherCardView22.setVisibility(View.GONE);
            }
            if (noDataView22 != null) {
                noDataView22.setVisibility(View.VISIBLE);
            }
            hideLayout(mAlarmCard);
            hideLayout(mFlowCard);
            hideLayout(mDressCard);
            hideLayout(mOperationCard);
        } else {
            if (weatherCardView22 != null) {
                weatherCardView22.setVisibility(View.VISIBLE);
                // With the same missing-permission condition as updateBackground, the main panel
                // is hidden again right after being shown.
                if (!WidgetUtils.checkLocationPermission(getContext()) && cityInfo != null
                        && cityInfo.isLocationCity()) {
                    if (WidgetDataManager.getInstance().isLocationPermissionOn()) {
                        weatherCardView22.setVisibility(View.GONE);
                    }
                }
                // Clearing the offset puts the main panel back in place after a slide.
                weatherCardView22.setTranslationY(0f);
            }
            hideLayout(mAlarmCard);
            hideLayout(mFlowCard);
            hideLayout(mDressCard);
            hideLayout(mOperationCard);
        }

        mIsCarouselAniming = false;
    }

    @Override
    public final void swipeDesk(int screenNum) {
        // screenNum is not used; any swipe on a location-city card re-enables the carousel.
        if (cityInfo == null || !cityInfo.isLocationCity()) {
            return;
        }
        SmallCardCarouselManager.getInstance(getContext()).onCarouselEnabled(true);
    }
}
