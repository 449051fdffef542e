/*
 * Renders a home-screen weather card as a RelativeLayout subclass and acts as the shared base for
 * the small, medium, large, mini and folding card views. onAttachedToWindow resolves the hosting
 * widget id, registers the view with WidgetDataManager and creates the message handler that
 * refreshWeather requires. onWeatherChange stores the city and weather and calls refreshWeather,
 * which sets accessibility state, chooses between data, no-data and permission views, binds
 * clicks, and hands cloned weather and city to a CardDataLoadTask on an executor. The
 * package-private static helpers give the loading and delegate classes access to private state and
 * to the forecast, alarm-tip and layout-sizing steps.
 */
package com.hihonor.android.totemweather.card.view;

import com.hihonor.android.totemweather.AppUtils;
import com.hihonor.android.totemweather.LogUtils;
import android.app.Application;
import android.appwidget.AppWidgetHostView;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.LocaleList;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ExploreByTouchHelper;

import com.hihonor.android.content.pm.ActivityInfoEx;
import com.hihonor.android.content.res.ConfigurationEx;
import com.hihonor.android.fsm.HwFoldScreenManagerEx;
import com.hihonor.android.os.Build;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.WidgetUtils;
import com.hihonor.android.totemweather.CardBgCache;
import com.hihonor.android.totemweather.DeviceEnv;
import com.hihonor.android.totemweather.WeatherUtils2;
import com.hihonor.android.totemweather.DispatchingCallback;
import com.hihonor.android.totemweather.card.base.DayForecastModel;
import com.hihonor.android.totemweather.card.base.HourForecastModel;
import com.hihonor.android.totemweather.card.base.WeatherCardDataModel;
import com.hihonor.android.totemweather.card.large.LargeCardWeatherHomeView;
import com.hihonor.android.totemweather.card.medium.MediumCardWeatherHomeView;
import com.hihonor.android.totemweather.card.medium.MediumDesCardWeatherHomeView;
import com.hihonor.android.totemweather.card.medium.MediumRadarCardWeatherHomeView;
import com.hihonor.android.totemweather.card.medium.MediumTyphoonCardWeatherHomeView;
import com.hihonor.android.totemweather.card.mini.MiniCardWeatherHomeView;
import com.hihonor.android.totemweather.card.small.SmallCardWeatherHomeView;
import com.hihonor.android.totemweather.card.small.SmallDesCardWeatherHomeView;
import com.hihonor.android.totemweather.card.small.SmallRadarCardWeatherHomeView;
import com.hihonor.android.totemweather.card.small.SmallTomorrowCardWeatherHomeView;
import com.hihonor.android.totemweather.card.smallFolding.LyraCardWeatherHomeView;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.DressSuggestInfo;
import com.hihonor.android.totemweather.entity.WeatherAlarm;
import com.hihonor.android.totemweather.entity.WeatherDayInfo;
import com.hihonor.android.totemweather.entity.WeatherHourForecast;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.CommonHelper;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.WeatherUtils4;
import com.hihonor.android.totemweather.BuildersKt;
import com.hihonor.android.totemweather.LocaleUtils;
import com.hihonor.android.totemweather.StringBuildLog;
import com.hihonor.android.totemweather.StringUtils;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.LruDrawableCache;
import com.hihonor.android.totemweather.WeatherChangeListener;
import com.hihonor.android.totemweather.FloatFormatter;
import com.hihonor.android.totemweather.DateUtils2;
import com.hihonor.android.totemweather.WeatherIconResolver;
import com.hihonor.android.totemweather.IconCodeMapper2;
import com.hihonor.android.totemweather.ForwardingCallback;
import com.hihonor.android.totemweather.PolicyState;
import com.hihonor.android.totemweather.view.IconImageView;
import com.hihonor.android.totemweather.widget.basewidget.WidgetBinderDataModel;
import com.hihonor.android.totemweather.widget.controller.WidgetDataManager;
import com.hihonor.android.totemweather.WeatherSettings;
import com.hihonor.android.totemweather.WeatherExecutors;
import com.hihonor.android.totemweather.LifeIndexHelper2;
import com.hihonor.android.totemweather.WeatherInfoUtils;
import com.hihonor.android.widget.LauncherLifecycleObserver;
import com.hihonor.android.widget.LauncherLifecycleObserverMgr;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.text.SimpleDateFormat;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.Formatter;
import java.util.FormatterClosedException;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import com.hihonor.android.totemweather.CommonUtils2;

/**
 * A weather card view that RemoteViews can inflate. Size families are told apart in two ways.
 * Checks of the form getClass() == X.class match only that exact class and exclude subclasses.
 * Checks with instanceof also match subclasses. Keep this difference in mind when you add a card
 * variant. The same view receives WeatherChangeListener callbacks from WidgetDataManager and
 * LauncherLifecycleObserver callbacks when it runs inside the launcher process.
 */
@RemoteViews.RemoteView
public class CardWeatherHomeView extends RelativeLayout
        implements WeatherChangeListener, LauncherLifecycleObserver {
    /**
     * A public constant that the static initializer sets to 0.
     */
    public static final int DEFAULT_STATE;

    /**
     * The hover-event helper that initAccessHelper creates, and only when touch exploration is
     * enabled. dispatchHoverEvent offers each hover event to it first.
     */
    private DayForecastAccessHelper accessHelper;

    /**
     * The model for the current render. refreshWeather sets it to null before it starts a new
     * load. The static setCardDataModel stores a new one. In onConfigurationChanged, the large
     * card redraws its day forecast from this model, or shows the empty chart when the model is
     * null.
     */
    private WeatherCardDataModel cardDataModel;

    /**
     * The typeface used only by folding (Lyra) cards. It is set in onAttachedToWindow and applied
     * to the temperature text only when font-feature settings are unsupported.
     */
    private Typeface typeface;

    /**
     * The PolicyState value seen on the last call to updateTransparentState. It lets one extra
     * call after the policy turns off still report the transparent state.
     */
    private boolean policyActive;

    /**
     * The alarm or tip row. updateAlarmLayout finds it lazily and caches it here.
     */
    protected LinearLayout alarmLayout;

    /**
     * The level icon for a real weather alarm. It is hidden whenever a temperature or rain tip
     * uses the row instead.
     */
    protected IconImageView alarmLevelIcon;

    /**
     * The icon shown for temperature-change, rain, snow and range tips. An alarm hides it.
     */
    protected IconImageView temperatureRainIcon;

    /**
     * The text of the alarm or tip. Its selected state is set to true after each update.
     */
    protected HwTextView alarmText;

    /**
     * Fetched in onAttachedToWindow and set back to null in onDetachedFromWindow after the
     * observer is unregistered, so a later attach fetches and registers again.
     */
    protected WidgetDataManager widgetDataManager;

    /**
     * The id of the nearest AppWidgetHostView ancestor, or -1 when there is no such ancestor.
     * onWeatherChange treats -1 as "accept updates for any widget id".
     */
    protected int appWidgetId;

    /**
     * The city bound to this card. It is replaced on each accepted onWeatherChange, and
     * refreshWeather passes a clone of it to the loader.
     */
    public CityInfo cityInfo;

    /**
     * It is volatile so that a write from one thread is visible to reads on another.
     * refreshWeather passes the loader a clone rather than this field.
     */
    protected volatile WeatherInfo weatherInfo;

    /**
     * The accessibility click-action flag shared by the card's delegates (see isInitialized).
     */
    private boolean accessibilityInitialized;

    /**
     * The city index from the last accepted onWeatherChange. It is also passed to
     * WidgetUtils.setMode.
     */
    protected int currentIndex;

    /**
     * The data container of the 2x1 layout. The size containers below are looked up once in
     * onAttachedToWindow and stay null when the inflated layout has no such id, so every user
     * checks for null.
     */
    protected LinearLayout weatherCardView21;

    /**
     * The no-data counterpart of weatherCardView21. showDataViews and showNoDataViews switch
     * between the two.
     */
    protected LinearLayout noDataView21;

    /**
     * The 2x2 data container. Its parent carries the alarm tag, and many small-card routines
     * return early when it is null.
     */
    protected RelativeLayout weatherCardView22;

    /**
     * The no-data view of the 2x2 layout.
     */
    protected RelativeLayout noDataView22;

    /**
     * The 4x2 data container. adjustMediumLayoutByHeight looks up its children through this field.
     */
    protected ViewGroup weatherCardView42;

    /**
     * The no-data view of the 4x2 layout.
     */
    protected RelativeLayout noDataView42;

    /**
     * The 4x4 data container.
     */
    protected LinearLayout weatherCardView44;

    /**
     * The no-data view of the 4x4 layout. When it is shown, showNoDataViews also draws the empty
     * day forecast.
     */
    protected LinearLayout noDataView44;

    /**
     * The no-data view of the card-min layout. It takes part in data and no-data switching but not
     * in the permission views or click binding.
     */
    private RelativeLayout noDataCarMinView;

    /**
     * The data container of the card-min layout.
     */
    private LinearLayout weatherCardViewCardMin;

    /**
     * The 2x2 description-card container. updateCardClickTags tags it and its parent with "des"
     * and binds a second-page click.
     */
    private RelativeLayout desCardView22;

    /**
     * The 4x2 description-card container, handled the same way as desCardView22.
     */
    private ViewGroup desCardView42;

    /**
     * The 2x2 view shown to a location city when the location permission is missing.
     * refreshWeather shows it, and showWeatherCardViews or showNoDataViews hide it.
     */
    private RelativeLayout noLocationPermissionView22;

    /**
     * The 2x1 location-permission view, switched together with the 2x2 one.
     */
    private RelativeLayout noLocationPermissionView21;

    /**
     * The 4x2 location-permission view.
     */
    private RelativeLayout noLocationPermissionView42;

    /**
     * The 4x4 location-permission view.
     */
    private RelativeLayout noLocationPermissionView44;

    /**
     * The tip text on the no-data view. updateNoDataViews picks either the no-data tip or the
     * add-city tip.
     */
    protected HwTextView noDataCityNameText;

    /**
     * The card background image. Several methods look it up lazily, and onWeatherChange refreshes
     * it on every call.
     */
    public HwImageView backgroundImage;

    /**
     * Read by callers only so that this class is loaded; it is never written and stays 0.
     */
    public static int initState;

    /**
     * Created once in onAttachedToWindow. Message 110 is posted 3 seconds after a transparency
     * change and removed at the start of refreshWeather. onDetachedFromWindow clears every pending
     * message.
     */
    private CardMessageHandler messageHandler;

    /**
     * True until the first visible or focus refresh has been scheduled. Only that first
     * CardRefreshTask receives true as its third argument.
     */
    protected boolean firstShow = true;

    /**
     * The mapped icon code whose background was applied last, or -1 before any. updateBackground
     * sets it. updateNoDataViews resets it to 0 after drawing the placeholder.
     */
    protected int lastWeatherIcon = -1;

    /**
     * The orientation from the last refresh or configuration change. The non-foldable large card
     * uses it to skip redrawing when the orientation is unchanged.
     */
    private int lastOrientation = -1;

    /**
     * Set to true at the end of onAttachedToWindow. Only the static resetAttached sets it back to
     * false.
     */
    private boolean attached = false;

    /**
     * The last alarm or tip code. updateAlarmLayout computes it and pushes it as the tag through
     * setAlarmTag. It starts at 2200.
     */
    private int alarmCode = 2200;

    /**
     * Derived from the configuration in onConfigurationChanged. When it is false, updateBackground
     * restores full alpha to a background that has none.
     */
    public boolean transparentMode = false;

    /**
     * A private copy of the last configuration, so that onConfigurationChanged can compute a diff
     * against the previous state.
     */
    protected Configuration lastConfiguration;

    /**
     * A flag for other classes in the package, read and written only through the static
     * isRefreshEnabled and setRefreshEnabled. Both constructors set it to true.
     */
    private boolean refreshEnabled;

    static {
        // DEFAULT_STATE is assigned in a static initializer rather than inline.
        DEFAULT_STATE = 0;
    }

    /**
     * Copies the current resource configuration into lastConfiguration at construction, so the
     * first onConfigurationChanged has a baseline to diff against.
     */
    public CardWeatherHomeView(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        Configuration configuration = lastConfiguration = new Configuration();
        refreshEnabled = true;
        configuration.setTo(getResources().getConfiguration());
    }

    /**
     * Updates that carry a list of cities are ignored here. Only the single-city overload below
     * drives a refresh.
     */
    @Override
    public void onWeatherChange(List cityInfoList, List cityErrors, int index, WeatherChangeListener listener,
            WidgetBinderDataModel model) {
    }

    /**
     * Accepts a single-city update only when widgetId matches this card's appWidgetId, or when the
     * card has no host (-1). For example, an update for widget 17 is applied by the card bound to
     * 17 or by an unbound card, and ignored by the card bound to 12. Before that check, and when
     * touch exploration is on, a SettingTitleDelegate is attached to the background on every call.
     */
    @Override
    public void onWeatherChange(CityInfo cityInfo, WeatherInfo weatherInfo, int currentIndex, int widgetId) {
        // The assignment inside the condition runs on every call, so backgroundImage is refreshed
        // even when touch exploration is off.
        if ((backgroundImage = (HwImageView) findViewById(R.id.weather_background)) != null
                && AppUtils.isTouchExplorationEnabled2(getContext())) {
            backgroundImage.setAccessibilityDelegate(new SettingTitleDelegate(this));
        }
        LogUtils.appendAndLogInfo(LogUtils.newBuilder("widgetId = ", widgetId, ", mAppWidgetId = "), appWidgetId,
                "CardWeatherHomeView");
        int boundWidgetId = appWidgetId;
        // When the ids match, all three fields are stored before refreshWeather runs, because that
        // method reads cityInfo and weatherInfo directly.
        if (widgetId == boundWidgetId || boundWidgetId == -1) {
            this.cityInfo = cityInfo;
            this.weatherInfo = weatherInfo;
            this.currentIndex = currentIndex;
            // Passes the city index to WidgetUtils.setMode before the refresh.
            WidgetUtils.setMode(currentIndex);
            refreshWeather();
        }
    }

    /**
     * Same setup as the two-argument constructor: it copies the configuration and enables refresh.
     */
    public CardWeatherHomeView(Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Configuration configuration = lastConfiguration = new Configuration();
        refreshEnabled = true;
        configuration.setTo(getResources().getConfiguration());
    }

    /**
     * True only for these four exact classes. A subclass of any of them returns false because
     * getClass() is compared with ==. The result decides the high/low string format, alarm
     * eligibility and two-part text.
     */
    private boolean isSupportedCardClass() {
        return this.getClass() == SmallCardWeatherHomeView.class
                || this.getClass() == MiniCardWeatherHomeView.class
                || this.getClass() == LargeCardWeatherHomeView.class
                || this.getClass() == MediumCardWeatherHomeView.class;
    }

    /**
     * Returns true while PolicyState is active, and once more on the first call after it becomes
     * inactive. Callers skip their height-based resizing when it returns true. Trace: active, so
     * the result is true and the saved flag becomes true. Next call is inactive with the saved
     * flag still true, so the result is true and the flag becomes false. The call after that
     * returns false.
     */
    private boolean updateTransparentState() {
        if (!PolicyState.getInstance().isActive() && !this.policyActive) {
            return false;
        }
        // Remembering the new state here is what limits the extra true to a single call.
        this.policyActive = PolicyState.getInstance().isActive();
        return true;
    }

    /**
     * Places the alarm row above the status collection. adjustSmallLayoutByHeight calls it in the
     * shorter height tiers when an alarm or tip is present.
     */
    private void adjustAlarmLayoutRule() {
        View alarmLl = findViewById(R.id.widget_alarm_ll);
        if (alarmLl != null) {
            RelativeLayout.LayoutParams layoutParams =
                    (RelativeLayout.LayoutParams) alarmLl.getLayoutParams();
            // The rule only takes effect when the row's parent is a RelativeLayout, as the cast
            // requires.
            layoutParams.addRule(RelativeLayout.ABOVE, R.id.weather_status_collection);
            alarmLl.setLayoutParams(layoutParams);
        }
    }

    /**
     * Builds hour entries for the cards. It starts at getHourForecastStartIndex and stops at
     * whichever comes first: the hours left in the forecast or the number of children in
     * dayForecast. Each entry holds a time label, a past-time flag, an icon, a temperature string
     * and a talkback text. The talkback texts are also joined into one string for the model.
     * hasTimeRange selects the formatChinaDate path with its fallback instead of
     * formatDateTimeText.
     */
    private void fillHourForecastModels(
            WeatherCardDataModel cardDataModel, WeatherInfo weatherInfo,
            DayForecastWeather dayForecast, boolean hasTimeRange) {
        // Without hour data or a target view the model is left untouched, not even cleared.
        if (weatherInfo == null || weatherInfo.mHourForecastInfos == null
                || dayForecast == null) {
            return;
        }
        ArrayList<HourForecastModel> hourForecastModels = new ArrayList<>(10);
        // This can be negative when fewer than five hours exist, for example -2 for three hours.
        // In that case the loop is skipped and the model receives an empty list and an empty
        // talkback string.
        int hourForecastIndex = getHourForecastStartIndex();
        StringBuilder hourTalkback = new StringBuilder();
        if (hourForecastIndex >= 0) {
            // Example: 24 hours, start index 20 and 5 child views give min(4, 5) = 4 entries.
            int hourCardCount = Math.min(
                    weatherInfo.getHoursForecastCount() - hourForecastIndex,
                    dayForecast.getChildCount());
            for (int position = 0; position < hourCardCount; position++) {
                HourForecastModel hourForecastModel = new HourForecastModel();
                WeatherHourForecast hourForecastInfo =
                        weatherInfo.mHourForecastInfos.get(hourForecastIndex + position);
                // Null hour entries are skipped, so the list can hold fewer than hourCardCount
                // items.
                if (hourForecastInfo != null) {
                    TimeZone timeZone = weatherInfo.getTimeZone();
                    long currentTime = System.currentTimeMillis();
                    String tempUnit = "";
                    // With no time zone, both the time label and the past-time flag are left unset
                    // for this entry.
                    if (timeZone != null) {
                        // Only fillSmallHourForecast passes true. The generic fillHourForecast
                        // passes false and uses formatDateTimeText.
                        if (hasTimeRange) {
                            long forecastDateTime = hourForecastInfo.mForecastDateTime;
                            Context context = getContext();
                            DateTimeFormatter hourFormatter = DateUtils2.TIME_FORMATTER;
                            // A new Formatter with the default locale and a 50-character buffer
                            // for each hour. Only the fallback below closes it.
                            Formatter formatter = new Formatter(new StringBuilder(50), Locale.getDefault());
                            String timeRange =
                                    DateUtils2.formatChinaDate(context, forecastDateTime, timeZone, formatter);
                            // When the primary format yields nothing, the fallback formats a
                            // zero-length range that shows only the time, in the forecast's zone.
                            // If it throws AssertionError or FormatterClosedException, the error
                            // is logged and timeRange keeps its empty value.
                            if (TextUtils.isEmpty(timeRange)) {
                                try {
                                    timeRange = DateUtils.formatDateRange(context, formatter, forecastDateTime,
                                            forecastDateTime, DateUtils.FORMAT_SHOW_TIME, timeZone.getID()).toString();
                                } catch (AssertionError e) {
                                    Logger2.error("DateInfoUtils",
                                            "DateUtils formatDateRange has an error: AssertionError");
                                } catch (FormatterClosedException e) {
                                    Logger2.error("DateInfoUtils",
                                            "DateUtils formatDateRange has an error: FormatterClosedException");
                                } finally {
                                    // Closed in finally, so the formatter is released whether or
                                    // not the fallback threw.
                                    formatter.close();
                                }
                            }
                            // In 12-hour mode the label is reduced by the pattern below, so an
                            // AM/PM marker is dropped. For example "9:00 AM" becomes "9:00". The
                            // inner check reads the setting again through a fresh context.
                            if (!DateFormat.is24HourFormat(getContext())) {
                                Context formatContext = getContext();
                                // When the context or the label is null in 12-hour mode, the label
                                // becomes an empty string instead of null.
                                if (formatContext != null && timeRange != null) {
                                    if (!DateFormat.is24HourFormat(formatContext)) {
                                        Logger2.info("DateInfoUtils",
                                                "changeTimeDisplayFor12HourFormat: ".concat(timeRange));
                                        // keep only digits and time separators
                                        timeRange = timeRange.replaceAll("[^\\p{N}:.\uff1a]", "");
                                    }
                                } else {
                                    timeRange = "";
                                }
                            }
                            hourForecastModel.setHourForecastTime(timeRange);
                        } else {
                            hourForecastModel.setHourForecastTime(DateUtils2
                                    .formatDateTimeText(hourForecastInfo.mForecastDateTime, getContext(),
                                            timeZone));
                        }

                        // Marks hours that have already begun. For example, a 10:00 entry read at
                        // 10:20 is flagged true.
                        boolean isObsTime = currentTime
                                > hourForecastInfo.mForecastDateTime;
                        hourForecastModel.setLessCurrentTime(isObsTime);
                    }

                    // The raw hour code is first converted together with the entry's day or night
                    // flag, then resolved to a resource and loaded through the shared LRU drawable
                    // cache.
                    int iconFid = hourForecastInfo.mWeatherIcon;
                    LruDrawableCache drawableCache = LruDrawableCache.getInstance();
                    Context context = getContext();
                    hourForecastModel.setHourWeatherIcon(drawableCache
                            .getDrawable2(WeatherIconResolver.getIconResource(
                                    IconCodeMapper2.convertCodeWithFlag(iconFid, hourForecastInfo.isDayTime())),
                                    context));
                    // Uses the same conversion and rounding as every other temperature on the
                    // card, so hour and day values stay consistent.
                    int hour = convertTemperature(hourForecastInfo.mTemperature);

                    // When there is no context the unit stays an empty string and the temperature
                    // shows only its number.
                    Context unitContext = getContext();
                    if (unitContext != null) {
                        tempUnit = unitContext.getString(R.string.temperature_unit);
                    }

                    String tempStr;
                    // Languages that put the unit first get unit + number, except under RTL.
                    // Everyone else gets number + unit. With unit u and 23, the results are "u23"
                    // or "23u".
                    if (WeatherUtils4.isUnitPrefixLanguage()
                            && !BuildersKt.isRtl()) {
                        tempStr = StringUtils.builderOf(tempUnit)
                                .append(FloatFormatter.formatNumber(hour, 0)).toString();
                    } else {
                        tempStr = FloatFormatter.formatNumber(hour, 0) + tempUnit;
                    }
                    // The label and temperature are stored first and then read back from the
                    // model, so the talkback uses exactly what the card displays.
                    hourForecastModel.setHourWeatherTemp(tempStr);
                    String hourStr = hourForecastModel.getHourForecastTime();
                    String hourTemp = hourForecastModel.getHourWeatherTemp();
                    String hourTxt = WeatherInfoUtils
                            .getWeatherDescription(hourForecastInfo.mWeatherIcon,
                                    getContext());
                    // The hour24_view_talkback string receives time, description and temperature
                    // in that order.
                    String hourTalkbackUnit = getContext().getResources()
                            .getString(R.string.hour24_view_talkback, hourStr, hourTxt, hourTemp);
                    hourForecastModel.setHourContentDescription(hourTalkbackUnit);
                    // Each hour's text is followed by a comma, so the joined string ends with a
                    // trailing comma.
                    hourTalkback.append(hourTalkbackUnit);
                    hourTalkback.append(",");
                    hourForecastModels.add(hourForecastModel);
                }
            }

        }

        // With a null model the computed list is dropped. Otherwise both the talkback string and
        // the list are replaced together.
        if (cardDataModel != null) {
            cardDataModel.setHourForecastAccess(hourTalkback.toString());
            cardDataModel.setHourForecastModels(hourForecastModels);
        }
    }

    /**
     * Pushes the model's day and hour data into the forecast views. The medium description card
     * (MediumDesCardWeatherHomeView, or any subclass, since instanceof is used) uses a
     * DesDayForecastWeather with no chart and no callback. Every other card pairs
     * DayForecastWeather with the chart view and a DispatchingCallback. Both paths need a bound
     * city and at least one child view. An empty container only logs.
     */
    private void updateCardHourAndDay(WeatherCardDataModel cardDataModel) {
        // This is an instanceof check, so subclasses of the description card also take this branch
        // and return without reaching the chart path.
        if (this instanceof MediumDesCardWeatherHomeView) {
            DesDayForecastWeather dayForecastWeather = findViewById(R.id.constraint_layout);
            if (dayForecastWeather != null && this.cityInfo != null) {
                dayForecastWeather.setFocusable(true);
                // The city's time zone is set before updateItems so the items are labelled in the
                // city's local time.
                dayForecastWeather.setTimeZone(cityInfo.getTimeZone());
                Logger2.debug("DesDayForecastWeather", "updateCardHourAndDay");
                int itemCount = dayForecastWeather.getChildCount();
                // A container with no children is skipped with a debug log. A null model is also
                // skipped, and shares the same log message.
                if (itemCount != 0 && cardDataModel != null) {
                    dayForecastWeather.updateItems(cardDataModel, null, null, itemCount);
                    Logger2.debug("DesDayForecastWeather", "updateCardHourAndDay end");
                } else {
                    Logger2.debug("DesDayForecastWeather", "updateCardHourAndDay itemCount is 0 or is updating");
                }
            }
            return;
        }
        // Both the container and the chart are looked up by fixed ids. A layout without the chart
        // passes null as the chart argument.
        DayForecastWeather dayForecastWeather = findViewById(R.id.constraint_layout);
        DayCardChartView dayCardChartView = findViewById(R.id.card_chart_view);

        if (this.cityInfo != null && dayForecastWeather != null) {
            dayForecastWeather.setFocusable(true);
            dayForecastWeather.setTimeZone(cityInfo.getTimeZone());
            // A fresh callback is created for each update. The medium and large path uses argument
            // 6, and showEmptyDayForecast uses 5.
            DispatchingCallback dispatchingCallback = new DispatchingCallback(6);
            int itemCount = dayForecastWeather.getChildCount();
            if (itemCount != 0 && cardDataModel != null) {
                dayForecastWeather.updateItems(cardDataModel, dayCardChartView, dispatchingCallback, itemCount);
            } else {
                Logger2.debug("DayForecastWeather", "updateCardHourAndDay itemCount is 0 or is updating");
            }
        }
    }

    /**
     * Sizes the 4x2 card's texts and icon by measured height. Below 140dp it uses compact sizes
     * and margins. From 140dp up to but not including 150dp it uses a middle set. At 150dp and
     * above it only sets the temperature base to 46dp. For example, at density 3 a height of 430px
     * is not below 420px (140dp) but is below 450px (150dp), so the middle set applies.
     * weatherCardView42 must be non-null.
     */
    private void adjustMediumLayoutByHeight(String weatherStatusContent) {
        // The whole adjustment is skipped while updateTransparentState reports the policy, or on
        // its first call after it turns off.
        if (updateTransparentState()) {
            return;
        }
        View staticData =
                (RelativeLayout) weatherCardView42.findViewById(R.id.widget_alarm_status);
        DigitTextView currentTemperature =
                (DigitTextView) weatherCardView42.findViewById(R.id.current_temprature);
        DigitTextView currentTempUnit =
                (DigitTextView) weatherCardView42.findViewById(R.id.temprature_unit);
        HwTextView currentCityName =
                (HwTextView) weatherCardView42.findViewById(R.id.city_name);
        LinearLayout currentWeatherIcon =
                (LinearLayout) weatherCardView42.findViewById(R.id.weather_icon_layout);
        HwTextView currentWeatherStatus =
                (HwTextView) weatherCardView42.findViewById(R.id.weather_status);
        HwTextView currentPolution =
                (HwTextView) weatherCardView42.findViewById(R.id.air_pollution);
        HwImageView weatherIcon =
                (HwImageView) weatherCardView42.findViewById(R.id.weather_icon);
        DigitTextView currentRangeOfTemp =
                (DigitTextView) weatherCardView42.findViewById(R.id.high_low_temp);

        // The measured height comes from the last measure pass. Before any layout it is 0, which
        // falls into the most compact tier.
        int measuredHeight = getMeasuredHeight();
        if (measuredHeight
                < (int) getResources().getDimension(R.dimen.dimen_140dp)) {
            // The status row is shifted down 8dp here and 10dp in the middle tier, with the dp
            // value converted through the display metrics.
            if (staticData != null) {
                staticData.setTranslationY(
                        (int) TypedValue
                                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.0F,
                                        getResources().getDisplayMetrics()));
            }
            // The base size passed here is adjusted again by the number of visible characters in
            // the temperature (see setTemperatureTextSize).
            setTemperatureTextSize(currentTemperature, weatherStatusContent, R.dimen.dimen_37dp);
            setTopMargin(-8, currentTemperature);
            setTemperatureTextSize(currentTempUnit, weatherStatusContent, R.dimen.dimen_32dp);
            setTopMargin(11, currentTempUnit);
            setTextSizeSp(currentCityName, 10);
            setTopMargin(14, currentWeatherIcon);
            setTextSizeSp(currentWeatherStatus, 10);
            setTopMargin(1, currentWeatherStatus);
            setTextSizeSp(currentPolution, 10);
            setTopMargin(1, currentPolution);
            setIconSize(weatherIcon, 28, 28);
            setTextSizeSp(currentRangeOfTemp, 10);
            return;
        }
        // This second tier is reached only when the height is at least 140dp.
        if (measuredHeight
                < (int) getResources().getDimension(R.dimen.dimen_150dp)) {
            if (staticData != null) {
                staticData.setTranslationY(
                        (int) TypedValue
                                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0F,
                                        getResources().getDisplayMetrics()));
            }
            setTemperatureTextSize(currentTemperature, weatherStatusContent, R.dimen.dimen_40dp);
            setTopMargin(-4, currentTemperature);
            setTemperatureTextSize(currentTempUnit, weatherStatusContent, R.dimen.dimen_36dp);
            setTopMargin(13, currentTempUnit);
            setTextSizeSp(currentCityName, 11);
            setTopMargin(14, currentWeatherIcon);
            setTextSizeSp(currentWeatherStatus, 11);
            setTopMargin(1, currentWeatherStatus);
            setTextSizeSp(currentPolution, 11);
            setTopMargin(1, currentPolution);
            setIconSize(weatherIcon, 28, 28);
            setTextSizeSp(currentRangeOfTemp, 11);
            return;
        }
        // Heights of 150dp and above keep the layout's other sizes and margins and set only the
        // temperature base.
        setTemperatureTextSize(currentTemperature, weatherStatusContent, R.dimen.dimen_46dp);
    }

    /**
     * Sizes the 2x2 card's temperature and right-hand column by measured height when it is below
     * 150dp. Without an alarm, morning tip or tomorrow card, the temperature uses 46dp and the
     * unit an 8dp top margin. With any of those, the height tiers below 136dp, below 148dp and
     * below 150dp choose progressively larger sizes and move the alarm row above the status
     * collection. weatherCardView22 must be non-null.
     */
    private void adjustSmallLayoutByHeight(String weatherStatusContent) {
        if (updateTransparentState()) {
            return;
        }
        int measuredHeight = getMeasuredHeight();
        Logger2.debug("CardWeatherHomeView",
                "measured height = " + measuredHeight);
        // Heights of 150dp and above keep the layout's default sizes entirely.
        if (measuredHeight >= (int) getResources().getDimension(R.dimen.dimen_150dp)) {
            return;
        }
        DigitTextView currentTemperature =
                (DigitTextView) weatherCardView22.findViewById(R.id.current_temprature);
        DigitTextView currentTempUnit =
                (DigitTextView) weatherCardView22.findViewById(R.id.temprature_unit);
        LinearLayout alarmLl =
                (LinearLayout) weatherCardView22.findViewById(R.id.widget_alarm_ll);
        HwImageView tempRightWeatherIcon =
                (HwImageView) weatherCardView22.findViewById(R.id.weather_icon_right);
        HwTextView tempRightWeatherStatus =
                (HwTextView) weatherCardView22.findViewById(R.id.weather_status_right);
        DigitTextView tempRightWeatherRange =
                (DigitTextView) weatherCardView22.findViewById(R.id.high_low_temp_right);
        // Alarm state is read from the live weatherInfo, and the tip checks depend on the current
        // clock and the card class.
        if (!WeatherInfoUtils.hasActiveAlarm(this.weatherInfo)
                && !isShowMorningTip()
                && !isShowTomorrowCard()) {
            setTemperatureTextSize(currentTemperature, weatherStatusContent, R.dimen.dimen_46dp);
            setTopMargin(8, currentTempUnit);
            return;
        }
        // Below 136dp the right-hand icon shrinks to 20dp and its texts to 10sp.
        if (measuredHeight < (int) getResources().getDimension(R.dimen.dimen_136dp)) {
            CityInfo city = this.cityInfo;
            // A location city gets a 36dp temperature base, and any other city gets 40dp.
            setTemperatureTextSize(currentTemperature, weatherStatusContent,
                    city != null && city.isLocationCity() ? R.dimen.dimen_36dp : R.dimen.dimen_40dp);
            setTopMargin(4, currentTempUnit);
            setIconSize(tempRightWeatherIcon, 20, 20);
            setTextSizeSp(tempRightWeatherStatus, 10);
            setTextSizeSp(tempRightWeatherRange, 10);
            adjustAlarmLayoutRule();
            return;
        }
        // The 136dp to 148dp tier keeps the right-hand column sizes and changes only the
        // temperature and unit margin.
        if (measuredHeight < (int) getResources().getDimension(R.dimen.dimen_148dp)) {
            setTemperatureTextSize(currentTemperature, weatherStatusContent, R.dimen.dimen_44dp);
            setTopMargin(6, currentTempUnit);
            adjustAlarmLayoutRule();
            return;
        }
        // Heights from 148dp up to 150dp use the full 46dp temperature but still move the alarm
        // row above the status collection.
        if (measuredHeight < (int) getResources().getDimension(R.dimen.dimen_150dp)) {
            setTemperatureTextSize(currentTemperature, weatherStatusContent, R.dimen.dimen_46dp);
            adjustAlarmLayoutRule();
            return;
        }
        setTemperatureTextSize(currentTemperature, weatherStatusContent, R.dimen.dimen_46dp);
    }

    /**
     * Installs the hover helper only when touch exploration is on and the base-info layout exists.
     * Both offsets are extended by that layout's current height. For example, topOffset 10,
     * bottomOffset 20 and a height of 100 give 110 and 120. The helper is stored on the view so
     * dispatchHoverEvent can reach it.
     */
    public static void initAccessHelper(
            CardWeatherHomeView view, WeatherCardDataModel model, int topOffset,
            int bottomOffset) {
        if (AppUtils.isTouchExplorationEnabled2(view.getContext())) {
            View baseinfoView = view.findViewById(R.id.current_weather_layout);
            if (baseinfoView != null) {
                // getHeight is 0 before the first layout, in which case the offsets are passed
                // unchanged.
                int baseinfoHeight = baseinfoView.getHeight();
                ViewCompat.setAccessibilityDelegate(view,
                        view.accessHelper = new DayForecastAccessHelper(view, model,
                                topOffset + baseinfoHeight, baseinfoHeight + bottomOffset));
            }
        }
    }

    /**
     * Sets a size in scaled pixels, so the result follows the user's font scale. A null view is
     * ignored.
     */
    private static void setTextSizeSp(HwTextView textView, int size) {
        if (textView != null) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
    }

    /**
     * Package-private static accessors like this one give other classes in the package access to
     * private fields without making them public.
     */
    static boolean isRefreshEnabled(CardWeatherHomeView view) {
        return view.refreshEnabled;
    }

    /**
     * Picks the temperature text size from the number of visible characters. Two characters use
     * the given size, one uses it plus 20dp, and three or more use it minus 20dp. Format and
     * control characters are removed first, so invisible direction marks are not counted. For
     * example, "-5" counts 2, "7" counts 1 and "-12" counts 3. An empty string leaves the size
     * unchanged.
     */
    private void setTemperatureTextSize(
            DigitTextView currentTemperature, String currentTempStr, int sizeDimen) {
        // A null view or a null string leaves the size as it is.
        if (currentTemperature == null || currentTempStr == null) {
            return;
        }
        // Characters of the Unicode "other" category (control, format and similar) are removed
        // before counting, for example direction marks added by bidi wrapping.
        String visibleTempStr = currentTempStr.replaceAll("\\p{C}", "");
        if (visibleTempStr.length() == 2) {
            WidgetUtils.setTextSizePx(
                    currentTemperature, getResources().getDimensionPixelSize(sizeDimen));
        } else if (visibleTempStr.length() == 1) {
            WidgetUtils.setTextSizePx(currentTemperature,
                    getResources().getDimensionPixelSize(sizeDimen)
                            + getResources().getDimensionPixelSize(R.dimen.dimen_20dp));
        } else if (visibleTempStr.length() >= 3) {
            int dimen = getResources().getDimensionPixelSize(sizeDimen);
            WidgetUtils.setTextSizePx(currentTemperature,
                    dimen - getResources().getDimensionPixelSize(R.dimen.dimen_20dp));
        }
    }

    /**
     * Returns the handler created in onAttachedToWindow. It is null before the first attach.
     */
    static CardMessageHandler getMessageHandler(CardWeatherHomeView view) {
        return view.messageHandler;
    }

    /**
     * Moves the given margin to one side of the view while keeping the top and bottom margins. In
     * RTL the value becomes the left margin and the old left margin moves to the right. In LTR the
     * value becomes the right margin and the left margin is kept. RelativeLayout params also get
     * ALIGN_PARENT_START, and LinearLayout params get START gravity. Other parameter types and a
     * null view are left alone.
     */
    private void setStartMargin(int dimenResId, View view) {
        if (view == null) {
            return;
        }
        // The resource id is converted to whole pixels. For example, 35dp at density 3 gives
        // 105px.
        int dimension = getResources().getDimensionPixelSize(dimenResId);

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // The direction is read from the view itself, so a view with a forced direction is handled
        // by its own setting.
        boolean isRtl = ViewCompat.getLayoutDirection(view)
                == ViewCompat.LAYOUT_DIRECTION_RTL;
        // RelativeLayout.LayoutParams is tested first. It is not a subclass of
        // LinearLayout.LayoutParams, so the two branches cannot overlap.
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams relativeLayoutParams =
                    (RelativeLayout.LayoutParams) layoutParams;
            if (isRtl) {
                relativeLayoutParams.setMargins(
                        dimension, relativeLayoutParams.topMargin,
                        relativeLayoutParams.leftMargin, relativeLayoutParams.bottomMargin);
                // -1 is RelativeLayout.TRUE, which turns the alignment rule on.
                relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_START, -1);
            } else {
                relativeLayoutParams.setMargins(
                        relativeLayoutParams.leftMargin, relativeLayoutParams.topMargin,
                        dimension, relativeLayoutParams.bottomMargin);
                relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_START, -1);
            }
            view.setLayoutParams(relativeLayoutParams);
        } else if (layoutParams instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams linearLayoutParams =
                    (LinearLayout.LayoutParams) layoutParams;
            if (isRtl) {
                linearLayoutParams.setMargins(
                        dimension, linearLayoutParams.topMargin,
                        linearLayoutParams.leftMargin, linearLayoutParams.bottomMargin);
                // A LinearLayout child has no parent-alignment rule, so START gravity stands in
                // for it.
                linearLayoutParams.gravity = Gravity.START;
            } else {
                linearLayoutParams.setMargins(
                        linearLayoutParams.leftMargin, linearLayoutParams.topMargin,
                        dimension, linearLayoutParams.bottomMargin);
                linearLayoutParams.gravity = Gravity.START;
            }
            view.setLayoutParams(linearLayoutParams);
        }
    }

    /**
     * True after onAttachedToWindow completes, until resetAttached clears it.
     */
    static boolean isAttached(CardWeatherHomeView view) {
        return view.attached;
    }

    /**
     * Converts dp to pixels with the display metrics and overwrites only the top margin. A
     * negative value pulls the view up. For example, -8dp at density 3 is -24px. The view's
     * parameters must be MarginLayoutParams, as the cast requires.
     */
    private void setTopMargin(int topMarginDp, View view) {
        if (view != null) {
            ViewGroup.MarginLayoutParams layoutParams =
                    (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            // The (int) cast truncates toward zero, so 2.75 × 11 = 30.25 becomes 30px.
            layoutParams.topMargin = (int) TypedValue
                    .applyDimension(TypedValue.COMPLEX_UNIT_DIP, topMarginDp,
                            getResources().getDisplayMetrics());
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * Read by other package classes, including the configuration path, to redraw from the last
     * built model.
     */
    static WeatherCardDataModel getCardDataModel(CardWeatherHomeView view) {
        return view.cardDataModel;
    }

    /**
     * Overwrites both dimensions with dp values converted to pixels. For example, 28dp at density
     * 2.75 is 77px. A null view is ignored.
     */
    private void setIconSize(HwImageView iconView, int widthDp, int heightDp) {
        if (iconView != null) {
            ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
            layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    widthDp, getResources().getDisplayMetrics());
            layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    heightDp, getResources().getDisplayMetrics());
            iconView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Writes the flag that isRefreshEnabled reads. No method in this class reads it directly.
     */
    static void setRefreshEnabled(CardWeatherHomeView view, boolean enabled) {
        view.refreshEnabled = enabled;
    }

    /**
     * The only way the attached flag returns to false. onDetachedFromWindow does not clear it.
     */
    static void resetAttached(CardWeatherHomeView view) {
        view.attached = false;
    }

    /**
     * Stores a loaded model so that later calls, such as the large card's configuration redraw,
     * can use it.
     */
    static void setCardDataModel(CardWeatherHomeView view, WeatherCardDataModel model) {
        view.cardDataModel = model;
    }

    /**
     * Fills the right-hand column of the 2x2 card. It sets the status text, the icon and the
     * high/low range, each with an accessibility delegate, and offsets the city name by 35dp. When
     * the visible temperature is three or more characters, the icon layout is hidden and the city
     * margin is reset to 0 to make room. The model must be non-null whenever the views and
     * weatherInfo exist.
     */
    private void updateRightWeatherInfo(WeatherCardDataModel cardDataModel) {
        View smallCardView = this.weatherCardView22;
        if (smallCardView == null) {
            return;
        }
        View cityNameBg = smallCardView.findViewById(R.id.lyt_city_name);
        // The 35dp offset is applied before the checks below, which may set it back to 0.
        setStartMargin(R.dimen.dimen_35dp, cityNameBg);

        // Everything that follows requires the icon layout. Without it, the column is not filled.
        View cardContent = (LinearLayout) this.findViewById(R.id.weather_icon_layout);
        if (cardContent != null) {
            HwTextView weatherStatusRight = (HwTextView) findViewById(R.id.weather_status_right);
            if (weatherStatusRight != null && weatherInfo != null) {
                Context context = getContext();
                String weatherStatus = WeatherInfoUtils.getWeatherDescription(weatherInfo.mWeatherIcon, context);
                // An empty or null description falls back to the description for code -1.
                if (weatherStatus == null || weatherStatus.length() == 0) {
                    weatherStatus = WeatherInfoUtils.getWeatherDescription(-1, getContext());
                }
                WidgetUtils.setTextIfChanged(weatherStatusRight, weatherStatus);
                // The number given to each TalkbackDelegate and ContentDescDelegate differs from
                // call to call across the class.
                weatherStatusRight.setAccessibilityDelegate(new TalkbackDelegate(this, weatherStatus, 6));
            }
            HwImageView weatherIconRight = (HwImageView) findViewById(R.id.weather_icon_right);
            if (weatherIconRight != null && weatherInfo != null) {
                // The current icon index is read from weatherInfo only for the description. The
                // drawable itself comes from the model.
                int currentWeatherIcon = weatherInfo.getCurrentWeatherIcon();
                weatherIconRight.setImageDrawable(cardDataModel.getCurrentWeatherIcon());
                String desc = weatherInfo != null
                        ? WeatherInfoUtils.getWeatherDescription(currentWeatherIcon, getContext()) : "";
                weatherIconRight.setAccessibilityDelegate(new ContentDescDelegate(desc, 1));
            }
            HwTextView rangeRight = (HwTextView) findViewById(R.id.high_low_temp_right);
            // The range is filled only when weatherInfo has a day to show high and low for, and
            // the text comes from the model.
            if (rangeRight != null && weatherInfo != null
                    && weatherInfo.getDayDataInfoOfShowHighLowTemp() != null) {
                String rangeOfTemp = cardDataModel.getHighLowTemperature();
                WidgetUtils.setTwoPartText(rangeRight, rangeOfTemp);
                String desc = WidgetUtils.getHighLowTempDescription(getContext(), rangeOfTemp);
                rangeRight.setAccessibilityDelegate(new TalkbackDelegate(this, desc, 7));
            }
            // The layout is made visible before the width check so a previously hidden layout
            // comes back when the temperature gets shorter.
            cardContent.setVisibility(View.VISIBLE);
            // Example: "-12" has 3 visible characters, so the layout is hidden. "-5" has 2, so it
            // stays visible.
            String currentTempStr = cardDataModel.getCurrentTempStr();
            if (!TextUtils.isEmpty(currentTempStr)
                    && currentTempStr.replaceAll("\\p{C}", "").length() >= 3) {
                cardContent.setVisibility(View.GONE);
                setStartMargin(R.dimen.dimen_0dp, cityNameBg);
            }
        }
    }

    /**
     * Builds the day list of the model from the first day that has a forecast. Normally it walks
     * five days (positions 0 to 4). In the domestic version, for a Chinese city whose vendor id is
     * not 20001 and for which a yesterday exists, it first adds yesterday and today and then
     * starts at position 2. startPosition becomes 2 even when yesterday's data is missing, and
     * then only three entries come from the loop.
     */
    static void fillDayForecastModels(
            CardWeatherHomeView view,
            WeatherCardDataModel cardDataModel, WeatherInfo weatherInfo,
            CityInfo cityInfo) {
        DayForecastWeather dayForecastWeather =
                view.findViewById(R.id.constraint_layout);
        // A missing city, container or weather object, or an empty day forecast, leaves the
        // model's day list unchanged.
        if (cityInfo == null || dayForecastWeather == null
                || weatherInfo == null
                || weatherInfo.getDayForecastCount() <= 0) {
            return;
        }

        // Day indexing starts at the first day the weather data marks for display, not necessarily
        // today.
        int dayIndex = weatherInfo.getDayIndexOfFirstShowForecast();
        WeatherDayInfo.WeatherDayDataInfo todayInfo =
                weatherInfo.getWeatherDayDataInfo(dayIndex, true);
        boolean isChineseCity = cityInfo.isChineseCity();
        ArrayList<DayForecastModel> dayForecastModels =
                new ArrayList<>(10);
        int preDayIndex;
        int startPosition;
        // The assignment inside the condition runs only after the earlier parts pass, so
        // preDayIndex is set only on this path.
        if (Preconditions.isDomesticVersion() && isChineseCity && weatherInfo.mVenderId != 20001
                && (preDayIndex = weatherInfo.getDayIndexByRelativeDayCount(-1)) != -1) {
            WeatherDayInfo.WeatherDayDataInfo yesterdayDataInfo =
                    weatherInfo.getWeatherDayDataInfo(preDayIndex, true);
            WeatherDayInfo yesterdayInfo = weatherInfo.getWeatherDayInfoByDayIndex(preDayIndex);
            if (yesterdayDataInfo != null && yesterdayInfo != null) {
                dayForecastWeather.addDayForecast(yesterdayDataInfo,
                        weatherInfo.getForecastTimeByIndex(preDayIndex),
                        false, view.cityInfo, dayForecastModels);
                // "Today" here is the day chosen for high and low display, dated by the day of the
                // observation time.
                WeatherDayInfo.WeatherDayDataInfo weatherDayData = weatherInfo.getDayDataInfoOfShowHighLowTemp();
                long currDayStartTime = weatherInfo
                        .getForecastTimeByIndex(weatherInfo.getDayIndexOfObsTimeAtForecast());
                if (weatherDayData != null) {
                    // Overwrites that day entry's icon in place with the current observed icon.
                    // The change is visible to anything else that later reads the same
                    // WeatherInfo.
                    weatherDayData.mWeatherIcon = weatherInfo.getCurrentWeatherIcon();
                    dayForecastWeather.addDayForecast(
                            weatherDayData, currDayStartTime,
                            false, cityInfo, dayForecastModels);
                }
            }
            // Two slots are counted as used whether or not both entries were added.
            startPosition = 2;
        } else {
            startPosition = 0;
        }

        // addDayForecast's return value is passed back as its next isFirst argument, so each call
        // sees the state left by the previous one.
        boolean isFirst = false;
        // Example: starting at 0 adds the days at indices dayIndex to dayIndex + 4. Starting at 2
        // adds dayIndex to dayIndex + 2.
        for (; startPosition < 5; startPosition++) {
            isFirst = dayForecastWeather
                    .addDayForecast(todayInfo,
                            weatherInfo.getForecastTimeByIndex(dayIndex), isFirst, cityInfo, dayForecastModels);
            dayIndex++;
            todayInfo = weatherInfo.getWeatherDayDataInfo(dayIndex, true);
        }
        // The list replaces any earlier day list. fillDayTalkback later builds the spoken summary
        // from it.
        cardDataModel.setDayForecastModels(dayForecastModels);
    }

    /**
     * The generic hour path. It targets the main forecast container and uses formatDateTimeText
     * rather than time ranges.
     */
    static void fillHourForecast(CardWeatherHomeView view, WeatherCardDataModel cardDataModel,
            WeatherInfo weatherInfo) {
        view.fillHourForecastModels(cardDataModel, weatherInfo,
                (DayForecastWeather) view.findViewById(R.id.constraint_layout), false);
    }

    /**
     * Draws the forecast chart of the no-data 4x4 layout with its placeholder chart and a
     * DispatchingCallback with argument 5. It does nothing when that layout lacks the container.
     */
    private void showEmptyDayForecast() {
        DayForecastWeather dayForecast = this.findViewById(R.id.constraint_layout_null);
        if (dayForecast != null) {
            dayForecast.refreshChart((DayCardChartView) this.findViewById(R.id.card_chart_view_null),
                    new DispatchingCallback(5));
        }
    }

    /**
     * Only the exact SmallCardWeatherHomeView class fills the 2x2 hour strip. Its labels use the
     * time-range path of fillHourForecastModels.
     */
    static void fillSmallHourForecast(CardWeatherHomeView view, WeatherCardDataModel cardDataModel,
            WeatherInfo weatherInfo) {
        if (view.getClass() == SmallCardWeatherHomeView.class) {
            view.fillHourForecastModels(cardDataModel, weatherInfo,
                    (DayForecastWeather) view.findViewById(R.id.constraint_layout22), true);
        }
    }

    /**
     * Shows the 2x2, 2x1, 4x2 and 4x4 data containers and hides all four location-permission
     * views. The card-min container is not handled here.
     */
    private void showWeatherCardViews() {
        RelativeLayout smallWeatherCardView = this.weatherCardView22;
        if (smallWeatherCardView != null) {
            WidgetUtils.setVisibilityIfChanged(View.VISIBLE, smallWeatherCardView);
        }
        LinearLayout mediumWeatherCardView = this.weatherCardView21;
        if (mediumWeatherCardView != null) {
            WidgetUtils.setVisibilityIfChanged(View.VISIBLE, mediumWeatherCardView);
        }
        ViewGroup largeWeatherCardView = this.weatherCardView42;
        if (largeWeatherCardView != null) {
            WidgetUtils.setVisibilityIfChanged(View.VISIBLE, largeWeatherCardView);
        }
        LinearLayout miniWeatherCardView = this.weatherCardView44;
        if (miniWeatherCardView != null) {
            WidgetUtils.setVisibilityIfChanged(View.VISIBLE, miniWeatherCardView);
        }

        // hide the location permission views
        RelativeLayout smallCardPermission22View = this.noLocationPermissionView22;
        // The permission views are hidden in the same pass that shows the data, so the two never
        // stay visible together.
        if (smallCardPermission22View != null) {
            WidgetUtils.setVisibilityIfChanged(View.GONE, smallCardPermission22View);
        }
        RelativeLayout smallCardPermission21View = this.noLocationPermissionView21;
        if (smallCardPermission21View != null) {
            WidgetUtils.setVisibilityIfChanged(View.GONE, smallCardPermission21View);
        }
        RelativeLayout smallCardPermission42View = this.noLocationPermissionView42;
        if (smallCardPermission42View != null) {
            WidgetUtils.setVisibilityIfChanged(View.GONE, smallCardPermission42View);
        }
        RelativeLayout smallCardPermission44View = this.noLocationPermissionView44;
        if (smallCardPermission44View != null) {
            WidgetUtils.setVisibilityIfChanged(View.GONE, smallCardPermission44View);
        }
    }

    /**
     * Balances header widths after layout. A new-style card measures its city, status and
     * pollution texts. If they do not fit, the last two are merged into one view, and the city
     * name gets a maximum width. A 2x2 tomorrow card shrinks its temperature text until both title
     * and temperature pairs fit. The new-style path assumes all its views are present, since it
     * uses them without null checks.
     */
    static void adjustTextWidths(CardWeatherHomeView view) {
        if (Preconditions.isNewStyleCard(view)) {
            View locationLayout =
                    (ConstraintLayout) view.findViewById(R.id.lyt_city_name);
            TextView cityNameTV =
                    (HwTextView) view.findViewById(R.id.city_name);
            HwTextView weatherStatusTV =
                    (HwTextView) view.findViewById(R.id.tomo_weather_status);
            HwTextView airPollutionTV =
                    (HwTextView) view.findViewById(R.id.tomo_air_pollution);
            HwTextView weatherStatusTVV2 =
                    (HwTextView) view.findViewById(R.id.tomo_weather_status_v2);
            // getWidth is only meaningful after layout. At 0, the overflow test below always
            // triggers the merged status view.
            int locationLayoutWidth = locationLayout.getWidth();
            View cityNameIcon =
                    (HwImageView) view.findViewById(R.id.city_name_icon);
            // With resources of 12, 4 and 8 px, iconSpace is 16, marginSpace 24 and staticWidth
            // 28. iconSpace drops to 0 when the location icon is not visible.
            float iconWidth = AppUtils.getDimension(R.dimen.dimen_12dp);
            float iconSpace = AppUtils.getDimension(R.dimen.dimen_4dp) + iconWidth;
            if (cityNameIcon != null
                    && cityNameIcon.getVisibility() != View.VISIBLE) {
                iconSpace = 0.0F;
            }
            float marginSpace = AppUtils.getDimension(R.dimen.dimen_8dp) + iconSpace;
            float staticWidth = AppUtils.getDimension(R.dimen.dimen_4dp) + marginSpace;
            int allTextViewWidth = (int) cityNameTV.getPaint()
                    .measureText(cityNameTV.getText().toString(), 0, cityNameTV.getText().toString().length())
                    + (int) weatherStatusTV.getPaint()
                    .measureText(weatherStatusTV.getText().toString(), 0,
                            weatherStatusTV.getText().toString().length())
                    + (int) airPollutionTV.getPaint()
                    .measureText(airPollutionTV.getText().toString(), 0,
                            airPollutionTV.getText().toString().length());

            // When the life holder is hidden, the card's width minus 15dp is used as the available
            // width. isShowLifeHolder returns true unless a subclass overrides it.
            if (!view.isShowLifeHolder()) {
                locationLayoutWidth = (int) (view.getWidth() - AppUtils.getDimension(R.dimen.dimen_15dp));
            }
            Logger2.error("CardWeatherHomeView",
                    LogUtils.newBuilder("YOYO\u5361\u7247\u6837\u5f0f\u4fee\u6539---allTvViewWidth\uff1a",
                            allTextViewWidth, "---holderWidht:", locationLayoutWidth, "---staticWidth:")
                            .append(staticWidth).append("---showLifeHolder:").append(view.isShowLifeHolder())
                            .append("---cardWidth:").append(view.getWidth()).toString());
            float holderWidth = locationLayoutWidth;
            // Example: a 300px holder gives 300 - 12 - 16 = 272px for the city name. The limit
            // applies only when it is positive and smaller than the holder.
            int cityNameTVMaxWidth = (int) (holderWidth - AppUtils.getDimension(R.dimen.dimen_12dp) - iconSpace);
            if (cityNameTVMaxWidth > 0 && cityNameTVMaxWidth < locationLayoutWidth) {
                cityNameTV.setMaxWidth(cityNameTVMaxWidth);
            }
            // Example: text widths totalling 280px plus 28px of fixed space exceed a 300px holder
            // by 8, so status and pollution are merged into the v2 view with a space between them.
            if (allTextViewWidth + staticWidth - holderWidth > 0.0F) {
                weatherStatusTVV2.setVisibility(View.VISIBLE);
                weatherStatusTV.setVisibility(View.GONE);
                airPollutionTV.setVisibility(View.GONE);
                StringBuilder combinedStatus = new StringBuilder();
                combinedStatus.append(weatherStatusTV.getText().toString());
                if (!TextUtils.isEmpty(airPollutionTV.getText().toString())) {
                    combinedStatus.append(" ");
                    combinedStatus.append(airPollutionTV.getText().toString());
                }
                weatherStatusTVV2.setText(combinedStatus.toString());
            } else {
                weatherStatusTVV2.setVisibility(View.GONE);
                weatherStatusTV.setVisibility(View.VISIBLE);
                airPollutionTV.setVisibility(View.VISIBLE);
                weatherStatusTVV2.setText("");
            }
            LinearLayout tempToolbarLayout =
                    (LinearLayout) view.findViewById(R.id.weather_temp_layout);
            HwTextView dayCardHighTempTV =
                    (HwTextView) view.findViewById(R.id.tv_high_temp);
            HwTextView dayCardLowTempTV =
                    (HwTextView) view.findViewById(R.id.tv_low_temp);
            // The high/low title and value row is handled separately through
            // Preconditions.adjustTempLayout.
            Preconditions.adjustTempLayout(view.findViewById(R.id.tv_high_temp_title),
                    view.findViewById(R.id.tv_low_temp_title),
                    tempToolbarLayout, dayCardHighTempTV, dayCardLowTempTV);
            cityNameTV.getText().toString();
            airPollutionTV.getText().toString();
            weatherStatusTV.getText().toString();
        } else if (view instanceof SmallTomorrowCardWeatherHomeView) {
            View root = (LinearLayout) view.findViewById(R.id.weather_temp_layout);
            TextView highTitle = (HwTextView) view.findViewById(R.id.tv_high_temp_title);
            TextView highTemp = (DigitTextView) view.findViewById(R.id.tv_high_temp);
            TextView lowTitle = (HwTextView) view.findViewById(R.id.tv_low_temp_title);
            TextView lowTemp = (DigitTextView) view.findViewById(R.id.tv_low_temp);
            // The width of the temperature row as of the last layout. It is the limit in the
            // fitting loop below.
            int rootWidth = root.getWidth();
            AppUtils.getDimension(R.dimen.dimen_4dp);
            AppUtils.getDimension(R.dimen.dimen_12dp);
            AppUtils.getDimension(R.dimen.dimen_4dp);
            // Both title sizes resolve from the same 12dp resource, so the loop changes only the
            // temperature size.
            float titleTextSize =
                    view.getContext().getResources().getDimensionPixelSize(R.dimen.dimen_12dp);
            float smallTitleTextSize =
                    view.getContext().getResources().getDimensionPixelSize(R.dimen.dimen_12dp);
            highTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
            lowTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
            float tempTextSize =
                    view.getContext().getResources().getDimensionPixelSize(R.dimen.dimen_12dp);
            highTemp.setTextSize(TypedValue.COMPLEX_UNIT_PX, tempTextSize);
            lowTemp.setTextSize(TypedValue.COMPLEX_UNIT_PX, tempTextSize);
            // shrink the temperature text until all four texts fit into the layout
            while (true) {
                // Each pass measures all four texts. The temperature paints are first set to the
                // candidate size, so their widths reflect it before the view size changes.
                int highTitleWidth = (int) highTitle.getPaint()
                        .measureText(highTitle.getText().toString(), 0, highTitle.getText().toString().length());
                String highTempText = highTemp.getText().toString();
                Paint highTempPaint;
                int highTempWidth;
                // An empty temperature measures as 0 width.
                if (!TextUtils.isEmpty(highTempText) && (highTempPaint = highTemp.getPaint()) != null) {
                    highTempPaint.setTextSize(tempTextSize);
                    highTempWidth = (int) highTempPaint.measureText(highTempText, 0, highTempText.length());
                } else {
                    highTempWidth = 0;
                }
                int lowTitleWidth = (int) lowTitle.getPaint()
                        .measureText(lowTitle.getText().toString(), 0, lowTitle.getText().toString().length());
                String lowTempText = lowTemp.getText().toString();
                Paint lowTempPaint;
                int lowTempWidth;
                if (!TextUtils.isEmpty(lowTempText) && (lowTempPaint = lowTemp.getPaint()) != null) {
                    lowTempPaint.setTextSize(tempTextSize);
                    lowTempWidth = (int) lowTempPaint.measureText(lowTempText, 0, lowTempText.length());
                } else {
                    lowTempWidth = 0;
                }
                boolean tooWide;
                // Example: root width 200 and measured widths 50 + 60 + 50 + 60 = 220 means the
                // texts do not fit, so the size drops by 1px and the row is measured again. When
                // the sum fits, that size is applied to both temperature views and the loop ends.
                if (StringUtils.sum(highTitleWidth, highTempWidth, lowTitleWidth, lowTempWidth) > rootWidth) {
                    highTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTitleTextSize);
                    lowTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTitleTextSize);
                    tooWide = true;
                } else {
                    highTemp.setTextSize(TypedValue.COMPLEX_UNIT_PX, tempTextSize);
                    lowTemp.setTextSize(TypedValue.COMPLEX_UNIT_PX, tempTextSize);
                    tooWide = false;
                }
                // The loop also stops when both temperatures measure 0, since shrinking cannot
                // help in that case.
                if (!tooWide || highTempWidth + lowTempWidth == 0) {
                    return;
                }
                // The size is reduced one pixel per pass.
                tempTextSize -= 1.0F;
            }
        }
    }

    /**
     * Records whether the observation time falls in daytime (false when info is null), then joins
     * each day's description into the model's day talkback, each followed by a comma. A null or
     * empty day list leaves the previous talkback string in place.
     */
    static void fillDayTalkback(CardWeatherHomeView cardWeatherHomeView, WeatherCardDataModel cardDataModel,
            WeatherInfo info) {
        // The day or night flag is set even when the talkback below is skipped.
        cardDataModel.setDayTime(info != null && info.isDayTimeAtObsTimeDay());
        ArrayList<DayForecastModel> dayForecastModels = cardDataModel.getDayForecastModels();
        if (dayForecastModels != null && dayForecastModels.size() > 0) {
            StringBuilder dayForecastStr = new StringBuilder();
            for (DayForecastModel dayForecastModel : dayForecastModels) {
                dayForecastStr.append(dayForecastModel.getDayContentDescription());
                dayForecastStr.append(",");
            }
            cardDataModel.setDayForecastAccess(dayForecastStr.toString());
        }
    }

    /**
     * Lets package classes run the private hour and day update with a given model.
     */
    static void updateHourAndDay(CardWeatherHomeView cardWeatherHomeView, WeatherCardDataModel cardDataModel) {
        cardWeatherHomeView.updateCardHourAndDay(cardDataModel);
    }

    static void adjustMediumLayout(CardWeatherHomeView cardWeatherHomeView, String weatherStatusContent) {
        cardWeatherHomeView.adjustMediumLayoutByHeight(weatherStatusContent);
    }

    /**
     * Arranges the 2x2 card's extra content after data loads. For the exact small class it first
     * resets to the default state: the hour strip and the tomorrow rows are hidden and the status
     * and icon are shown. It then shows the rain-radar hour strip, or the tomorrow and day-after
     * rows when isShowTomorrowCard allows. Both variants fill the right-hand column through
     * updateRightWeatherInfo.
     */
    static void updateSmallCardExtra(CardWeatherHomeView cardWeatherHomeView, WeatherCardDataModel cardDataModel) {
        View smallCardView = cardWeatherHomeView.weatherCardView22;
        if (smallCardView == null) {
            return;
        }
        // The city margin is reset to 0 before anything else. updateRightWeatherInfo may set it to
        // 35dp later.
        cardWeatherHomeView.setStartMargin(R.dimen.dimen_0dp, smallCardView.findViewById(R.id.lyt_city_name));
        // Without weather data, only the margin reset happens.
        if (cardWeatherHomeView.weatherInfo == null) {
            return;
        }
        // Exact class match, so small-card subclasses skip this reset and keep their own layout
        // state.
        if (cardWeatherHomeView.getClass() == SmallCardWeatherHomeView.class) {
            View leftConstraintLayout =
                    (DayForecastWeather) cardWeatherHomeView.findViewById(R.id.constraint_layout22);
            if (leftConstraintLayout != null) {
                leftConstraintLayout.setVisibility(View.GONE);
            }
            View rightWeatherStatusCollection =
                    (LinearLayout) cardWeatherHomeView.findViewById(R.id.weather_status_collection);
            View rightWeatherIcon =
                    (HwImageView) cardWeatherHomeView.findViewById(R.id.weather_icon);
            if (rightWeatherStatusCollection != null && rightWeatherIcon != null) {
                rightWeatherStatusCollection.setVisibility(View.VISIBLE);
                rightWeatherIcon.setVisibility(View.VISIBLE);
            }
            View tomorrowLayoutLinearLayout =
                    (LinearLayout) cardWeatherHomeView.findViewById(R.id.tomorrow_two_day);
            if (tomorrowLayoutLinearLayout != null) {
                tomorrowLayoutLinearLayout.setVisibility(View.GONE);
            }
            View dayCardLayout = (LinearLayout) cardWeatherHomeView.findViewById(R.id.weather_icon_layout);
            if (dayCardLayout != null) {
                dayCardLayout.setVisibility(View.GONE);
            }
        }
        // The radar branch takes precedence over the tomorrow card when both would apply.
        if (cardWeatherHomeView.isShowRainRadar()) {
            DayForecastWeather dayForecast =
                    cardWeatherHomeView.findViewById(R.id.constraint_layout22);
            DayCardChartView smallCardChartView =
                    cardWeatherHomeView.findViewById(R.id.card_chart_view);
            if (cardWeatherHomeView.cityInfo != null && dayForecast != null) {
                dayForecast.setFocusable(true);
                dayForecast.setTimeZone(cardWeatherHomeView.cityInfo.getTimeZone());
                // This path uses a ForwardingCallback that carries the view and the model, instead
                // of the DispatchingCallback of updateCardHourAndDay.
                ForwardingCallback forwardingCallback =
                        new ForwardingCallback(10, cardWeatherHomeView, cardDataModel);
                int itemCount = dayForecast.getChildCount();
                // An empty hour container only logs, but the container is still made visible
                // below.
                if (itemCount != 0) {
                    dayForecast.updateItems(cardDataModel, smallCardChartView, forwardingCallback, itemCount);
                } else {
                    Logger2.debug("DayForecastWeather", "updateCardHourAndDay itemCount is 0 or is updating");
                }
                dayForecast.setVisibility(View.VISIBLE);
            }
            // INVISIBLE keeps the status column's space in the layout, while GONE removes the
            // centre icon entirely.
            View rightWeatherStatusCollection =
                    (LinearLayout) cardWeatherHomeView.findViewById(R.id.weather_status_collection);
            View rightWeatherIcon =
                    (HwImageView) cardWeatherHomeView.findViewById(R.id.weather_icon);
            if (rightWeatherStatusCollection != null && rightWeatherIcon != null) {
                rightWeatherStatusCollection.setVisibility(View.INVISIBLE);
                rightWeatherIcon.setVisibility(View.GONE);
            }

            // The three hour cells show only time and icon in radar mode. Their temperatures are
            // hidden and the times are drawn in translucent white.
            int[] hourViewIds = {R.id.card_hour_view1, R.id.card_hour_view2, R.id.card_hour_view3};
            for (int position = 0; position < 3; position++) {
                View hourViewItem = (LinearLayout) cardWeatherHomeView.findViewById(hourViewIds[position]);
                if (hourViewItem != null) {
                    View hourWeatherTemp = (HwTextView) hourViewItem.findViewById(R.id.hour_weather_temp);
                    if (hourWeatherTemp != null) {
                        hourWeatherTemp.setVisibility(View.GONE);
                    }
                    TextView hourTime = (HwTextView) hourViewItem.findViewById(R.id.hour_time);
                    if (hourTime != null) {
                        // The ARGB literal has an alpha of 0x99, which is about 60% opacity.
                        hourTime.setTextColor(Color.parseColor("#99FFFFFF"));
                    }
                }
            }
            // The right-hand column is refreshed last, after the centre views have been hidden.
            cardWeatherHomeView.updateRightWeatherInfo(cardDataModel);
        } else if (cardWeatherHomeView.isShowTomorrowCard()) {
            // Today's index must lie between 1 and the forecast count. Otherwise the tomorrow rows
            // are not drawn.
            int dayIndex = cardWeatherHomeView.weatherInfo
                    .getDayIndexOfCurrentTimeAtForecast(System.currentTimeMillis());
            if (dayIndex <= 0 || dayIndex > cardWeatherHomeView.weatherInfo.getDayForecastCount()) {
                CommonHelper.logDebugWithInt("isShowTempHighOrLowCard getTodayIndex is error return, dayIndex: ",
                        dayIndex, "CardWeatherHomeView");
                return;
            }
            WeatherInfo tomorrowWeatherInfo = cardWeatherHomeView.weatherInfo;
            // Tomorrow and the day after are read at today + 1 and today + 2. For example, day
            // index 3 gives entries 4 and 5. The relative-day lookups below serve only as a check
            // that those days exist.
            int tomorrowOffset = dayIndex + 1;
            int tomorrowIndex = tomorrowWeatherInfo.getDayIndexByRelativeDayCount(1);
            WeatherInfo dayAfterWeatherInfo = cardWeatherHomeView.weatherInfo;
            int dayAfterTomoOffset = dayIndex + 2;
            int dayAfterTomoIndex = dayAfterWeatherInfo.getDayIndexByRelativeDayCount(2);
            // Either lookup returning -1 stops the update with a debug log.
            if (tomorrowIndex == -1 || dayAfterTomoIndex == -1) {
                Logger2.debug("CardWeatherHomeView",
                        "isShowTempHighOrLowCard getTomoIndex is error return");
                return;
            }
            // The third argument (true) matches the other day lookups of this class.
            WeatherDayInfo.WeatherDayDataInfo info1 =
                    cardWeatherHomeView.weatherInfo.getWeatherDayDataInfo(tomorrowOffset, true);
            WeatherDayInfo.WeatherDayDataInfo info2 =
                    cardWeatherHomeView.weatherInfo.getWeatherDayDataInfo(dayAfterTomoOffset, true);
            // Both days must have data, otherwise neither row nor the right-hand column is
            // updated.
            if (info1 != null && info2 != null) {
                View tomorrowTwoDayLayout =
                        (LinearLayout) cardWeatherHomeView.findViewById(R.id.tomorrow_two_day);

                if (tomorrowTwoDayLayout != null) {
                    View tomoLayout = (RelativeLayout) tomorrowTwoDayLayout.findViewById(R.id.tomo_layout);
                    if (tomoLayout != null) {
                        // Each row gets its own delegate for how accessibility services read it.
                        tomoLayout.setAccessibilityDelegate(new TomorrowDelegate());
                    }
                    View dayAfterTomoLayout =
                            (RelativeLayout) tomorrowTwoDayLayout.findViewById(R.id.day_after_tomo_layout);
                    if (dayAfterTomoLayout != null) {
                        dayAfterTomoLayout.setAccessibilityDelegate(new DayAfterTomorrowDelegate());
                    }
                    TextView tomoTextTomo = (HwTextView) tomorrowTwoDayLayout.findViewById(R.id.tomo_text_tomo);
                    if (tomoTextTomo != null && cardWeatherHomeView.cityInfo != null) {
                        Context context = cardWeatherHomeView.getContext();
                        String tomoDate = DateUtils2.formatDateRangeCapitalized(
                                DateUtils.FORMAT_ABBREV_WEEKDAY | DateUtils.FORMAT_SHOW_WEEKDAY,
                                cardWeatherHomeView.weatherInfo.getForecastTimeByIndex(tomorrowOffset),
                                context, cardWeatherHomeView.cityInfo.getTimeZone());
                        // In the China region the first row shows a fixed "tomorrow" string.
                        // Elsewhere it shows an abbreviated weekday in the city's time zone.
                        if (Preconditions.isChinaRegion()) {
                            tomoTextTomo.setText(R.string.tomorrow);
                        } else {
                            tomoTextTomo.setText(tomoDate);
                        }
                    }

                    TextView tomoTextDayAfterTomo =
                            (HwTextView) tomorrowTwoDayLayout.findViewById(R.id.tomo_text_day_after_tomo);
                    if (tomoTextDayAfterTomo != null && cardWeatherHomeView.cityInfo != null) {
                        Context context = cardWeatherHomeView.getContext();
                        tomoTextDayAfterTomo.setText(DateUtils2.formatDateRangeCapitalized(
                                DateUtils.FORMAT_ABBREV_WEEKDAY | DateUtils.FORMAT_SHOW_WEEKDAY,
                                cardWeatherHomeView.weatherInfo.getForecastTimeByIndex(dayAfterTomoOffset),
                                context, cardWeatherHomeView.cityInfo.getTimeZone()));
                    }
                    // Uses the day icon of each entry, with no day or night conversion, loaded
                    // through the shared drawable cache.
                    HwImageView tomorrowWeatherIcon =
                            (HwImageView) tomorrowTwoDayLayout.findViewById(R.id.tomo_weather_icon_tomo);
                    if (tomorrowWeatherIcon != null) {
                        LruDrawableCache drawableCache = LruDrawableCache.getInstance();
                        Context context = cardWeatherHomeView.getContext();
                        tomorrowWeatherIcon.setImageDrawable(drawableCache.getDrawable2(
                                WeatherIconResolver.getIconResource(info1.getDayWeatherIcon()), context));
                        Context descContext = cardWeatherHomeView.getContext();
                        tomorrowWeatherIcon.setContentDescription(
                                WeatherInfoUtils.getWeatherDescription(info1.getDayWeatherIcon(), descContext));
                    }

                    HwImageView dayAfterTomoWeatherIcon =
                            (HwImageView) tomorrowTwoDayLayout.findViewById(R.id.tomo_weather_icon_day_after_tomo);
                    if (dayAfterTomoWeatherIcon != null) {
                        LruDrawableCache drawableCache = LruDrawableCache.getInstance();
                        Context context = cardWeatherHomeView.getContext();
                        dayAfterTomoWeatherIcon.setImageDrawable(drawableCache.getDrawable2(
                                WeatherIconResolver.getIconResource(info2.getDayWeatherIcon()), context));
                        Context descContext = cardWeatherHomeView.getContext();
                        dayAfterTomoWeatherIcon.setContentDescription(
                                WeatherInfoUtils.getWeatherDescription(info2.getDayWeatherIcon(), descContext));
                    }

                    // A five-column launcher layout gives both day icons a 24dp start margin.
                    if (WidgetUtils.getWidgetCellX(cardWeatherHomeView.getContext()) == 5) {
                        View tomoIconView =
                                (HwImageView) cardWeatherHomeView.findViewById(R.id.tomo_weather_icon_tomo);
                        if (tomoIconView != null) {
                            ViewGroup.MarginLayoutParams layoutParams =
                                    (ViewGroup.MarginLayoutParams) tomoIconView.getLayoutParams();
                            layoutParams.setMarginStart(
                                    (int) cardWeatherHomeView.getResources().getDimension(R.dimen.dimen_24dp));
                            tomoIconView.setLayoutParams(layoutParams);
                        }
                        View dayAfterIconView = (HwImageView) cardWeatherHomeView
                                .findViewById(R.id.tomo_weather_icon_day_after_tomo);
                        if (dayAfterIconView != null) {
                            ViewGroup.MarginLayoutParams layoutParams =
                                    (ViewGroup.MarginLayoutParams) dayAfterIconView.getLayoutParams();
                            layoutParams.setMarginStart(
                                    (int) cardWeatherHomeView.getResources().getDimension(R.dimen.dimen_24dp));
                            dayAfterIconView.setLayoutParams(layoutParams);
                        }
                    }

                    // Temperatures go through the card-wide conversion before formatting, so they
                    // match the main display.
                    int highTomo = cardWeatherHomeView.convertTemperature(info1.mHighTemperature);
                    int lowTomo = cardWeatherHomeView.convertTemperature(info1.mLowTemperature);
                    int highDayAfterTomo = cardWeatherHomeView.convertTemperature(info2.mHighTemperature);
                    int lowDayAfterTomo = cardWeatherHomeView.convertTemperature(info2.mLowTemperature);
                    TextView tomoTextTomoMin = (HwTextView) tomorrowTwoDayLayout.findViewById(R.id.temp_low_tomo);
                    TextView tomoTextTomoMax = (HwTextView) tomorrowTwoDayLayout.findViewById(R.id.temp_high_tomo);
                    if (tomoTextTomoMin != null) {
                        tomoTextTomoMin.setText(cardWeatherHomeView.formatTemperature(lowTomo));
                    }
                    if (tomoTextTomoMax != null) {
                        tomoTextTomoMax.setText(cardWeatherHomeView.formatTemperature(highTomo));
                    }

                    TextView tomoTextDayAfterTomoMin =
                            (HwTextView) tomorrowTwoDayLayout.findViewById(R.id.temp_low_day_after_tomo);
                    TextView tomoTextDayAfterTomoMax =
                            (HwTextView) tomorrowTwoDayLayout.findViewById(R.id.temp_high_day_after_tomo);
                    if (tomoTextDayAfterTomoMin != null) {
                        tomoTextDayAfterTomoMin.setText(cardWeatherHomeView.formatTemperature(lowDayAfterTomo));
                    }
                    if (tomoTextDayAfterTomoMax != null) {
                        tomoTextDayAfterTomoMax.setText(cardWeatherHomeView.formatTemperature(highDayAfterTomo));
                    }

                    // The separator width depends on the character count of the two highs.
                    // Example: highs 9 and 7 (1 character each) give 16dp. 25 and 9 give 23dp. -10
                    // (3 characters) gives 29dp. A minus sign counts, so -5 is treated as 2
                    // characters and gives 23dp.
                    int highTomoLength = Integer.toString(highTomo).length();
                    int highDayAfterTomoLength = Integer.toString(highDayAfterTomo).length();
                    int separatorViewMargin;
                    // 16dp applies only when neither high has two or more characters.
                    if (highTomoLength < 3 && highDayAfterTomoLength < 3) {
                        if (highTomoLength != 2 && highDayAfterTomoLength != 2) {
                            separatorViewMargin = cardWeatherHomeView.getResources()
                                    .getDimensionPixelSize(R.dimen.dimen_16dp);
                        } else {
                            separatorViewMargin = cardWeatherHomeView.getResources()
                                    .getDimensionPixelSize(R.dimen.dimen_23dp);
                        }
                    } else {
                        separatorViewMargin = cardWeatherHomeView.getResources()
                                .getDimensionPixelSize(R.dimen.dimen_29dp);
                    }
                    // The same width is applied to both separator views so the two rows line up.
                    View separatorViewDayAfterTomo =
                            (HwImageView) cardWeatherHomeView.findViewById(R.id.right_margin_view_day_after_tomo);
                    if (separatorViewDayAfterTomo != null) {
                        ViewGroup.LayoutParams layoutParams = separatorViewDayAfterTomo.getLayoutParams();
                        layoutParams.width = separatorViewMargin;
                        separatorViewDayAfterTomo.setLayoutParams(layoutParams);
                    }
                    View separatorViewTomo =
                            (HwImageView) cardWeatherHomeView.findViewById(R.id.right_margin_view_tomo);
                    if (separatorViewTomo != null) {
                        ViewGroup.LayoutParams layoutParams = separatorViewTomo.getLayoutParams();
                        layoutParams.width = separatorViewMargin;
                        separatorViewTomo.setLayoutParams(layoutParams);
                    }

                    // The rows are shown only after every field has been filled.
                    tomorrowTwoDayLayout.setVisibility(View.VISIBLE);

                    View temperatureLayout =
                            (LinearLayout) cardWeatherHomeView.findViewById(R.id.weather_status_collection);
                    View weatherIcon =
                            (HwImageView) cardWeatherHomeView.findViewById(R.id.weather_icon);
                    // As in radar mode, the status column becomes INVISIBLE and the centre icon
                    // GONE.
                    if (temperatureLayout != null && weatherIcon != null) {
                        temperatureLayout.setVisibility(View.INVISIBLE);
                        weatherIcon.setVisibility(View.GONE);
                    }
                }
                // Runs only when both day entries exist, including when the tomorrow container
                // itself is missing.
                cardWeatherHomeView.updateRightWeatherInfo(cardDataModel);
            }
        }
    }

    static void adjustSmallLayout(CardWeatherHomeView cardWeatherHomeView, String weatherStatusContent) {
        cardWeatherHomeView.adjustSmallLayoutByHeight(weatherStatusContent);
    }

    /**
     * Fills the alarm row. It takes the first case that applies, in this order: a real weather
     * alarm; a tomorrow temperature-change tip; a morning storm or rain tip; a change against
     * yesterday's high; a large range between today's high and low. If none applies, the row is
     * hidden. Each case records a code in alarmCode and tags the small card's parent with it.
     * Codes are built by string concatenation, for example "2201" + "21" gives 220121.
     */
    static void updateAlarmLayout(CardWeatherHomeView view) {
        // The tag is reset to 2200 before any case is evaluated. If nothing else sets it, that
        // value remains.
        view.setAlarmTag(2200);
        // The row view is required. Without it, nothing below runs and the tag stays 2200.
        if (view.alarmLayout == null) {
            view.alarmLayout = (LinearLayout) view.findViewById(R.id.widget_alarm_ll);
        }
        if (view.alarmLayout == null) {
            return;
        }
        // Alarms show only on eligible cards with a valid first alarm in the China region (see
        // isShowAlarm).
        boolean showAlarm = view.isShowAlarm();
        boolean tipShown = true;
        // In the alarm case the row is made visible even when the alarm details cannot be filled.
        if (showAlarm) {
            view.alarmLayout.setVisibility(View.VISIBLE);
            view.alarmLayout.setBackgroundResource(R.drawable.weather_desk_card_alarm_bg);
            if (view.weatherInfo != null) {
                WeatherAlarm alarm = WeatherInfoUtils.getFirstAlarm(view.weatherInfo);
                if (alarm != null) {
                    if (view.alarmLevelIcon == null) {
                        view.alarmLevelIcon = (IconImageView) view.findViewById(R.id.widget_alarm_level);
                    }
                    if (view.alarmText == null) {
                        view.alarmText = (HwTextView) view.findViewById(R.id.widget_alarm_text);
                    }
                    if (view.temperatureRainIcon == null) {
                        view.temperatureRainIcon = (IconImageView) view.findViewById(R.id.widget_temperate_rain);
                    }
                    if (view.alarmLevelIcon != null && view.alarmText != null) {
                        // The rain icon must exist for the alarm to render. It is hidden so only
                        // the level icon and text show.
                        View rainIcon = view.temperatureRainIcon;
                        if (rainIcon != null) {
                            rainIcon.setVisibility(View.GONE);
                            ViewGroup.LayoutParams layoutParams = view.alarmLevelIcon.getLayoutParams();
                            layoutParams.width = (int) view.getResources().getDimension(R.dimen.dimen_12dp);
                            layoutParams.height = (int) view.getResources().getDimension(R.dimen.dimen_12dp);
                            view.alarmLayout.setBackgroundResource(R.drawable.weather_desk_card_alarm_bg);
                            view.alarmLevelIcon.setLayoutParams(layoutParams);
                            ViewGroup.LayoutParams alarmLayoutParams = view.alarmLayout.getLayoutParams();
                            view.alarmLayout.setLayoutParams(alarmLayoutParams);
                            int padding = (int) view.getResources().getDimension(R.dimen.padding_xs);
                            view.alarmLayout.setPadding(padding, 0, padding, 0);
                            AppCompatImageView levelIcon = view.alarmLevelIcon;
                            int level = alarm.mLevel;
                            // Levels at or below 1 use the blue drawable, 2 yellow, 3 orange, and
                            // anything above 3 red. The same ordering is used by
                            // getAlarmLevelColor.
                            levelIcon.setBackgroundResource(level <= 1 ? R.drawable.widget_card_alarm_blue_16
                                    : level == 2 ? R.drawable.widget_card_alarm_yellow_16
                                    : level == 3 ? R.drawable.widget_card_alarm_orange_16
                                    : R.drawable.widget_card_alarm_red_16);
                            view.alarmLevelIcon.setVisibility(View.VISIBLE);
                            StringBuilder alarmContent = new StringBuilder();
                            // The text is the alarm type name, followed by the fixed string for
                            // the level and then a fixed suffix.
                            String levelColor = getAlarmLevelColor(alarm.mLevel);
                            alarmContent.append(alarm.mAlarmTypeName);
                            alarmContent.append(levelColor);
                            alarmContent.append("\u9884\u8b66");
                            // The exact small class sets only the text. The medium and large
                            // classes also cap it at 120dp. For the mini card, which isShowAlarm
                            // also accepts, neither branch sets the text.
                            if (view.getClass() == SmallCardWeatherHomeView.class) {
                                view.alarmText.setText(alarmContent.toString());
                            } else if (view.getClass() == MediumCardWeatherHomeView.class
                                    || view.getClass() == LargeCardWeatherHomeView.class) {
                                view.alarmText.setText(alarmContent.toString());
                                view.alarmText.setMaxWidth((int) TypedValue.applyDimension(
                                        TypedValue.COMPLEX_UNIT_DIP, 120.0F,
                                        view.getResources().getDisplayMetrics()));
                            }
                            // Selected state lets a marquee-ellipsized TextView scroll. The same
                            // call follows every tip below.
                            view.alarmText.setSelected(true);
                            // The delegate is attached only under touch exploration and receives
                            // the same text as the display.
                            if (AppUtils.isTouchExplorationEnabled2(view.getContext())) {
                                view.alarmLayout.setAccessibilityDelegate(new AlarmDelegate(view, 0, alarmContent));
                            }
                        } else {
                            Logger2.debug("CardWeatherHomeView", "show weather alarm, but widget is null");
                        }
                    } else {
                        Logger2.debug("CardWeatherHomeView", "show weather alarm, but widget is null");
                    }
                }
            }
            // Radar gives 220121, the tomorrow card 220122, and any other card 2201.
            try {
                if (view.isShowRainRadar()) {
                    view.alarmCode = Integer.parseInt(String.valueOf(2201) + String.valueOf(21));
                } else if (view.isShowTomorrowCard()) {
                    view.alarmCode = Integer.parseInt(String.valueOf(2201) + String.valueOf(22));
                } else {
                    view.alarmCode = 2201;
                }
                view.setAlarmTag(view.alarmCode);
            } catch (NumberFormatException e) {
                Logger2.debug("CardWeatherHomeView", " Integer parseInt error: " + e.getMessage());
            }
            // Returning here keeps every tip from replacing an alarm.
            return;
        }
        // The lookups are repeated because the tip paths below need all three views. The row was
        // already checked above.
        if (view.alarmLayout == null) {
            view.alarmLayout = (LinearLayout) view.findViewById(R.id.widget_alarm_ll);
        }
        if (view.alarmLayout == null) {
            return;
        }
        if (view.temperatureRainIcon == null) {
            view.temperatureRainIcon = (IconImageView) view.findViewById(R.id.widget_temperate_rain);
        }
        if (view.alarmLevelIcon == null) {
            view.alarmLevelIcon = (IconImageView) view.findViewById(R.id.widget_alarm_level);
        }
        if (view.alarmText == null) {
            view.alarmText = (HwTextView) view.findViewById(R.id.widget_alarm_text);
        }
        Boolean tomorrowTipShown;
        // The labeled block lets the "no raise or fall" case leave early while still setting
        // tomorrowTipShown.
        tomorrowTip:
        {
            // The tomorrow tip needs the tomorrow card conditions (see isShowTomorrowCard) and
            // weather data.
            if (view.isShowTomorrowCard() && view.weatherInfo != null) {
                // Called before mDressSuggestInfo is read below.
                view.weatherInfo.parseTemperatureRaiseOrFallData();
                DressSuggestInfo dressSuggestInfo = view.weatherInfo.mDressSuggestInfo;
                if (dressSuggestInfo == null) {
                    Logger2.debug("CardWeatherHomeView", "dressSuggestInfo is null");
                    tomorrowTipShown = Boolean.FALSE;
                } else {
                    // Dress values are 1-based. For example, value 3 selects item 2 of the
                    // dressing string array.
                    int dressInfoValue = dressSuggestInfo.getDressInfoValue();
                    String dressSuggestion = LifeIndexHelper2.getStringArrayItem(view.getContext(),
                            R.array.weather_life_index_dressing, dressInfoValue - 1);
                    // Highs are truncated to int before they are subtracted. Example: 28.7 and
                    // 21.2 give |28 - 21| = 7.
                    int tempDiff = Math.abs((int) (dressSuggestInfo.getTodayHighTemp())
                            - (int) (dressSuggestInfo.getTomorrowHighTemp()));
                    int tipResId;
                    int iconResId;
                    // Tag 1 shows a warming tip and tag 2 a cooling tip. Any other tag shows no
                    // tomorrow tip and sets 220021 (radar) or 220022.
                    if (dressSuggestInfo.getTempRaiseOrFallViewTag() == 1) {
                        if (Preconditions.isChinaRegion()) {
                            tipResId = R.string.tomo_suggest_heating;
                        } else {
                            tipResId = R.string.tomo_suggest_heating_oversea;
                        }
                        iconResId = R.drawable.temp_raise;
                    } else {
                        // This path breaks out after setting the code. The morning checks still
                        // run and may replace both row and code.
                        if (dressSuggestInfo.getTempRaiseOrFallViewTag() != 2) {
                            try {
                                if (view.isShowRainRadar()) {
                                    view.alarmCode = Integer.parseInt(String.valueOf(2200) + String.valueOf(21));
                                } else {
                                    view.alarmCode = Integer.parseInt(String.valueOf(2200) + String.valueOf(22));
                                }
                                view.setAlarmTag(view.alarmCode);
                            } catch (NumberFormatException e) {
                                Logger2.debug("CardWeatherHomeView", " Integer parseInt error: " + e.getMessage());
                            }
                            tomorrowTipShown = Boolean.FALSE;
                            break tomorrowTip;
                        }
                        // Each tip has a China-region string and an overseas string. Only the
                        // China string also receives the dress suggestion.
                        if (Preconditions.isChinaRegion()) {
                            tipResId = R.string.tomo_suggest_cooling;
                        } else {
                            tipResId = R.string.tomo_suggest_cooling_oversea;
                        }
                        iconResId = R.drawable.temp_diminish;
                    }
                    // The tip layout: the row is visible, the level icon is hidden and the tip
                    // icon is shown with the chosen drawable.
                    view.alarmLayout.setVisibility(View.VISIBLE);
                    view.temperatureRainIcon.setVisibility(View.VISIBLE);
                    view.alarmLayout.setBackgroundResource(R.drawable.weather_desk_card_alarm_bg);
                    view.alarmLevelIcon.setVisibility(View.GONE);
                    view.temperatureRainIcon.setBackgroundResource(iconResId);
                    // Example: a difference of 7 becomes "7" plus the unit string, passed as the
                    // first format argument.
                    String tipText = Preconditions.isChinaRegion()
                            ? view.getResources().getString(tipResId,
                            tempDiff + view.getContext().getString(R.string.temperature_unit), dressSuggestion)
                            : view.getResources().getString(tipResId,
                            tempDiff + view.getContext().getString(R.string.temperature_unit));
                    view.alarmText.setText(tipText);
                    view.alarmText.setSelected(true);
                    // A tomorrow tip sets 221521 in radar mode and 221522 otherwise.
                    try {
                        if (view.isShowRainRadar()) {
                            view.alarmCode = Integer.parseInt(String.valueOf(2215) + String.valueOf(21));
                        } else {
                            view.alarmCode = Integer.parseInt(String.valueOf(2215) + String.valueOf(22));
                        }
                        view.setAlarmTag(view.alarmCode);
                    } catch (NumberFormatException e) {
                        Logger2.debug("CardWeatherHomeView", " Integer parseInt error: " + e.getMessage());
                    }
                    // A shown tomorrow tip ends the method before the morning checks.
                    tomorrowTipShown = Boolean.TRUE;
                }
            } else {
                tomorrowTipShown = Boolean.FALSE;
            }
        }
        // The Boolean is unboxed here. Every path through the block above assigns it.
        if (tomorrowTipShown) {
            return;
        }
        Boolean morningTipShown;
        // The morning tips run only in the 6:00 to 9:00 window for a located city on the exact
        // small card (see isShowMorningTip).
        if (view.isShowMorningTip() && view.weatherInfo != null) {
            // The index comes from the current time against the forecast days.
            int todayIndex = view.weatherInfo.getDayIndexOfCurrentTimeAtForecast(System.currentTimeMillis());
            WeatherDayInfo.WeatherDayDataInfo todayDataInfo = view.weatherInfo.getWeatherDayDataInfo(todayIndex);
            if (todayDataInfo == null) {
                morningTipShown = Boolean.FALSE;
            } else {
                if (view.temperatureRainIcon == null) {
                    view.temperatureRainIcon = (IconImageView) view.findViewById(R.id.widget_temperate_rain);
                }
                if (view.alarmText == null) {
                    view.alarmText = (HwTextView) view.findViewById(R.id.widget_alarm_text);
                }
                // isStormWeatherCode picks the rain_suggestion icon with the morning_post_rain
                // text. Otherwise isRainWeatherCode picks the snow_suggest icon with the
                // morning_post_snow text.
                if (FloatFormatter.isStormWeatherCode(todayDataInfo.mWeatherIcon)) {
                    view.alarmLayout.setVisibility(View.VISIBLE);
                    view.alarmLayout.setBackgroundResource(R.drawable.weather_desk_card_alarm_bg);
                    view.temperatureRainIcon.setVisibility(View.VISIBLE);
                    view.alarmLevelIcon.setVisibility(View.GONE);
                    view.temperatureRainIcon.setBackgroundResource(R.drawable.rain_suggestion);
                    if (Preconditions.isChinaRegion()) {
                        view.alarmText.setText(R.string.morning_post_rain);
                    } else {
                        view.alarmText.setText(R.string.morning_post_rain_oversea);
                    }
                    view.alarmText.setSelected(true);
                    try {
                        if (view.isShowRainRadar()) {
                            view.alarmCode = Integer.parseInt(String.valueOf(2211) + String.valueOf(21));
                        } else {
                            view.alarmCode = 2211;
                        }
                        view.setAlarmTag(view.alarmCode);
                    } catch (NumberFormatException e) {
                        Logger2.debug("CardWeatherHomeView", " Integer parseInt error: " + e.getMessage());
                    }
                    morningTipShown = Boolean.TRUE;
                } else if (FloatFormatter.isRainWeatherCode(todayDataInfo.mWeatherIcon)) {
                    view.alarmLayout.setVisibility(View.VISIBLE);
                    view.temperatureRainIcon.setVisibility(View.VISIBLE);
                    view.alarmLayout.setBackgroundResource(R.drawable.weather_desk_card_alarm_bg);
                    view.alarmLevelIcon.setVisibility(View.GONE);
                    // The second weather tip follows the same layout with its own icon and
                    // strings.
                    view.temperatureRainIcon.setBackgroundResource(R.drawable.snow_suggest);
                    if (Preconditions.isChinaRegion()) {
                        view.alarmText.setText(R.string.morning_post_snow);
                    } else {
                        view.alarmText.setText(R.string.morning_post_snow_oversea);
                    }
                    view.alarmText.setSelected(true);
                    try {
                        if (view.isShowRainRadar()) {
                            view.alarmCode = Integer.parseInt(String.valueOf(2212) + String.valueOf(21));
                        } else {
                            view.alarmCode = 2212;
                        }
                        view.setAlarmTag(view.alarmCode);
                    } catch (NumberFormatException e) {
                        Logger2.debug("CardWeatherHomeView", " Integer parseInt error: " + e.getMessage());
                    }
                    morningTipShown = Boolean.TRUE;
                } else {
                    // If no storm or rain tip applies, two temperature tips are tried in turn.
                    boolean tempChangeShown;
                    // Two nested labels: leaving dressParseFailed falls through to tempChangeShown
                    // = false, and leaving tempChangeTip carries true.
                    tempChangeTip:
                    {
                        // Any failed check inside this block simply falls through to the false
                        // assignment below.
                        dressParseFailed:
                        {
                            if (view.weatherInfo != null) {
                                int currentDayIndex = view.weatherInfo
                                        .getDayIndexOfCurrentTimeAtForecast(System.currentTimeMillis());
                                // The same 1-to-count bounds check as the tomorrow card. Out of
                                // range only logs.
                                if (currentDayIndex > 0
                                        && currentDayIndex <= view.weatherInfo.getDayForecastCount()) {
                                    WeatherDayInfo.WeatherDayDataInfo currentDayData =
                                            view.weatherInfo.getWeatherDayDataInfo(currentDayIndex);
                                    WeatherDayInfo currentDayInfo =
                                            view.weatherInfo.getWeatherDayInfoByDayIndex(currentDayIndex);
                                    if (currentDayData != null && currentDayInfo != null) {
                                        int yesterdayIndex = view.weatherInfo.getDayIndexByRelativeDayCount(-1);
                                        if (yesterdayIndex == -1) {
                                            Logger2.debug("CardWeatherHomeView",
                                                    "isShowTempHighOrLowCard getYesterdayIndex is error return");
                                        } else {
                                            WeatherDayInfo.WeatherDayDataInfo yesterdayData =
                                                    view.weatherInfo.getWeatherDayDataInfo(yesterdayIndex, true);
                                            WeatherDayInfo yesterdayInfo =
                                                    view.weatherInfo.getWeatherDayInfoByDayIndex(yesterdayIndex);
                                            if (yesterdayData != null && yesterdayInfo != null) {
                                                int dressValue;
                                                try {
                                                    // mDressInfo must parse as an integer. A non-numeric
                                                    // value logs an error and skips the change tip, and
                                                    // the range tip may still apply.
                                                    dressValue = Integer.parseInt(currentDayInfo.mDressInfo);
                                                } catch (NumberFormatException e) {
                                                    Logger2.error("CardWeatherHomeView",
                                                            "getDressSug categoryValue is not int");
                                                    break dressParseFailed;
                                                }
                                                // As above, the dress value is 1-based when it
                                                // indexes the array.
                                                String dressSuggestion = LifeIndexHelper2.getStringArrayItem(
                                                        view.getContext(), R.array.weather_life_index_dressing,
                                                        dressValue - 1);
                                                // Today's truncated high is compared with
                                                // yesterday's.
                                                int tempDiff = Math.abs((int) (currentDayData.mHighTemperature)
                                                        - (int) (yesterdayData.mHighTemperature));
                                                // The threshold is 5 when
                                                // WidgetUtils.isDefaultMode() and 9 otherwise.
                                                // Example: highs 30.4 and 24.9 give |30 - 24| = 6,
                                                // which shows a tip only in default mode.
                                                if (tempDiff >= (WidgetUtils.isDefaultMode() ? 5 : 9)) {
                                                    int tipResId;
                                                    int iconResId;
                                                    // Equal highs cannot reach this point because the
                                                    // difference is at least 5, so one branch is always
                                                    // warmer and the other cooler.
                                                    if (currentDayData.mHighTemperature
                                                            > yesterdayData.mHighTemperature) {
                                                        if (Preconditions.isChinaRegion()) {
                                                            tipResId = R.string.today_suggest_heating;
                                                        } else {
                                                            tipResId = R.string.today_suggest_heating_oversea;
                                                        }
                                                        iconResId = R.drawable.temp_raise;
                                                    } else {
                                                        if (Preconditions.isChinaRegion()) {
                                                            tipResId = R.string.today_suggest_cooling;
                                                        } else {
                                                            tipResId = R.string.today_suggest_cooling_oversea;
                                                        }
                                                        iconResId = R.drawable.temp_diminish;
                                                    }
                                                    // Same tip layout as the tomorrow tip, with the
                                                    // warming or cooling icon chosen above.
                                                    view.alarmLayout.setVisibility(View.VISIBLE);
                                                    view.alarmLayout.setBackgroundResource(
                                                            R.drawable.weather_desk_card_alarm_bg);
                                                    view.temperatureRainIcon.setVisibility(View.VISIBLE);
                                                    view.alarmLevelIcon.setVisibility(View.GONE);
                                                    view.temperatureRainIcon.setBackgroundResource(iconResId);
                                                    String tipText = Preconditions.isChinaRegion()
                                                            ? view.getResources().getString(tipResId,
                                                            tempDiff + view.getContext()
                                                                    .getString(R.string.temperature_unit),
                                                            dressSuggestion)
                                                            : view.getResources().getString(tipResId,
                                                            tempDiff + view.getContext()
                                                                    .getString(R.string.temperature_unit));
                                                    view.alarmText.setText(tipText);
                                                    view.alarmText.setSelected(true);
                                                    // A change against yesterday sets 221321 in radar
                                                    // mode and 2213 otherwise.
                                                    try {
                                                        if (view.isShowRainRadar()) {
                                                            view.alarmCode = Integer.parseInt(String.valueOf(2213)
                                                                    + String.valueOf(21));
                                                        } else {
                                                            view.alarmCode = 2213;
                                                        }
                                                        view.setAlarmTag(view.alarmCode);
                                                    } catch (NumberFormatException e) {
                                                        Logger2.debug("CardWeatherHomeView",
                                                                " Integer parseInt error: " + e.getMessage());
                                                    }
                                                    // Leaves both labeled blocks with the tip marked as
                                                    // shown.
                                                    tempChangeShown = true;
                                                    break tempChangeTip;
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    CommonHelper.logDebugWithInt(
                                            "isShowTempHighOrLowCard getTodayIndex is error return, dayIndex: ",
                                            currentDayIndex, "CardWeatherHomeView");
                                }
                            }
                        }
                        // Reached by every path that does not show a change tip, including a dress
                        // parse failure.
                        tempChangeShown = false;
                    }
                    // The day-range tip runs only when no change tip was shown.
                    if (!tempChangeShown) {
                        if (view.weatherInfo != null) {
                            int currentDayIndex = view.weatherInfo
                                    .getDayIndexOfCurrentTimeAtForecast(System.currentTimeMillis());
                            if (currentDayIndex > 0 && currentDayIndex
                                    <= view.weatherInfo.getDayForecastCount()) {
                                WeatherDayInfo.WeatherDayDataInfo currentDayData =
                                        view.weatherInfo.getWeatherDayDataInfo(currentDayIndex);
                                // The range threshold is 8 when WidgetUtils.isDefaultMode() and 14
                                // otherwise. Example: high 31 and low 20 give 11, which qualifies
                                // only in default mode.
                                if (currentDayData != null
                                        && Math.abs((int) (currentDayData.mHighTemperature)
                                        - (int) (currentDayData.mLowTemperature))
                                        >= (WidgetUtils.isDefaultMode() ? 8 : 14)) {
                                    view.alarmLayout.setVisibility(View.VISIBLE);
                                    view.alarmLayout.setBackgroundResource(R.drawable.weather_desk_card_alarm_bg);
                                    view.temperatureRainIcon.setVisibility(View.VISIBLE);
                                    view.alarmLevelIcon.setVisibility(View.GONE);
                                    view.temperatureRainIcon.setBackgroundResource(R.drawable.temp_diff);
                                    if (Preconditions.isChinaRegion()) {
                                        view.alarmText.setText(R.string.morning_post_temp_diff);
                                    } else {
                                        view.alarmText.setText(R.string.morning_post_temp_diff_oversea);
                                    }
                                    view.alarmText.setSelected(true);
                                    // A range tip sets 221421 in radar mode and 2214 otherwise.
                                    try {
                                        if (view.isShowRainRadar()) {
                                            view.alarmCode = Integer.parseInt(String.valueOf(2214)
                                                    + String.valueOf(21));
                                        } else {
                                            view.alarmCode = 2214;
                                        }
                                        view.setAlarmTag(view.alarmCode);
                                    } catch (NumberFormatException e) {
                                        Logger2.debug("CardWeatherHomeView",
                                                " Integer parseInt error: " + e.getMessage());
                                    }
                                } else {
                                    // tipShown started as true and each branch that fails clears
                                    // it.
                                    tipShown = false;
                                }
                            } else {
                                CommonHelper.logDebugWithInt(
                                        "isShowTempHighOrLowCard getTodayIndex is error return, dayIndex: ",
                                        currentDayIndex, "CardWeatherHomeView");
                                tipShown = false;
                            }
                        } else {
                            tipShown = false;
                        }
                        // Only the range-tip outcome decides here. A shown change tip takes the
                        // else branch and sets true.
                        morningTipShown = tipShown;
                    } else {
                        morningTipShown = Boolean.TRUE;
                    }
                }
            }
        } else {
            morningTipShown = Boolean.FALSE;
        }
        // With nothing shown, the row is hidden. In radar mode the code becomes 220021. Otherwise
        // the tag stays at the 2200 set at the start, while alarmCode keeps the value it last
        // held.
        if (!morningTipShown) {
            view.alarmLayout.setVisibility(View.GONE);
            try {
                // The parsed value is written to alarmCode and tagged in one expression.
                if (view.isShowRainRadar()) {
                    view.setAlarmTag(view.alarmCode = Integer.parseInt(String.valueOf(2200) + String.valueOf(21)));
                }
            } catch (NumberFormatException e) {
                Logger2.debug("CardWeatherHomeView", " Integer parseInt error: " + e.getMessage());
            }
        }
    }

    /**
     * True only for the exact small card, with both city and weather present and a location city,
     * during the morning window.
     */
    private Boolean isShowMorningTip() {
        LocalTime now = LocalTime.now();
        // only shown between 6:00 and 9:00
        LocalTime begin = LocalTime.of(6, 0);
        // The window is closed at both ends in device local time. 9:00:00 is inside and 9:00:01 is
        // not.
        LocalTime end = LocalTime.of(9, 0);

        // The time test runs first, so outside the window the city and weather fields are never
        // read.
        boolean inShowTime = (!now.isBefore(begin) && !now.isAfter(end));

        if (!inShowTime) {
            return false;
        }

        // A missing city or missing weather means no tip.
        if (cityInfo == null || weatherInfo == null) {
            return false;
        }

        // Only a located city gets the morning tip.
        if (!cityInfo.isLocationCity()) {
            return false;
        }

        // Exact class match: subclasses of the small card do not get the morning tip.
        if (this.getClass() != SmallCardWeatherHomeView.class) {
            return false;
        }

        return true;
    }

    /**
     * Decides the small card's radar mode. It requires weather, a location city and the exact
     * small class. Outside the China region the mode turns on when any of the next three hours,
     * from getHourForecastStartIndex, is a rain or storm code. Inside the region it follows
     * weatherInfo.shouldShowWeatherRadar.
     */
    private Boolean isShowRainRadar() {
        if (weatherInfo == null || cityInfo == null || !cityInfo.isLocationCity()) {
            return false;
        }
        if (this.getClass() != SmallCardWeatherHomeView.class) {
            return false;
        }
        // The region comes from Preconditions.isChinaRegion, not from the city.
        if (!Preconditions.isChinaRegion()) {
            if (weatherInfo == null || weatherInfo.mHourForecastInfos == null) {
                return false;
            }
            // A negative start index means fewer than five hours of forecast, so radar stays off.
            int hourIndex = getHourForecastStartIndex();
            if (hourIndex < 0) {
                return false;
            }
            // Checks at most three hour entries starting at the start index. Null entries are
            // skipped.
            for (int offset = 0; offset < 3; offset++) {
                // The scan stops at the end of the list when fewer than three entries remain.
                if (hourIndex + offset >= weatherInfo.mHourForecastInfos.size()) {
                    break;
                }
                WeatherHourForecast hourInfo = weatherInfo.mHourForecastInfos.get(hourIndex + offset);
                if (hourInfo == null) {
                    continue;
                }
                int iconCode = hourInfo.mWeatherIcon;
                // A single rainy or stormy hour is enough to turn radar on.
                if (FloatFormatter.isRainWeatherCode(iconCode) || FloatFormatter.isStormWeatherCode(iconCode)) {
                    return true;
                }
            }
            return false;
        }
        // Inside the China region the decision rests entirely on the weather data's own radar
        // flag.
        if (!weatherInfo.shouldShowWeatherRadar()) {
            return false;
        }

        return true;
    }

    /**
     * Returns one of four fixed strings used in the alarm text. Levels at or below 1 get the first
     * and levels above 3 the last, so 0 and 5 are also handled.
     */
    protected static String getAlarmLevelColor(int alarmLevel) {
        if (alarmLevel <= 1) {
            return "\u84dd\u8272";
        }
        if (alarmLevel == 2) {
            return "\u9ec4\u8272";
        }
        if (alarmLevel == 3) {
            return "\u6a59\u8272";
        }
        return "\u7ea2\u8272";
    }

    /**
     * Returns the city's display name, or the add-city label when there is no city, the city is
     * not a real one, or the name is empty. hasValidWeather compares against that label to detect
     * the no-data state.
     */
    protected String getCityDisplayName(Context context) {
        CityInfo city = cityInfo;
        // For a city marked as not real, the add-city label is used even when it has a name.
        if (city != null && !city.isNotRealCity()) {
            String cityName = cityInfo.getDisplayName(context);
            return TextUtils.isEmpty(cityName) ? context.getString(R.string.menu_add_city) : cityName;
        }
        return context.getString(R.string.menu_add_city);
    }

    public final CityInfo getCityInfo() {
        return this.cityInfo;
    }

    /**
     * Whether the card shows the located city; false while no city is bound.
     */
    public final boolean isLocationCity() {
        CityInfo city = this.cityInfo;
        return city != null && city.isLocationCity();
    }

    /**
     * The click-action flag the accessibility delegates share: EditModeDelegate writes it each
     * time it initializes its node, and SettingTitleDelegate reads it.
     */
    static boolean isInitialized(CardWeatherHomeView view) {
        return view.accessibilityInitialized;
    }

    /**
     * Written by the accessibility delegates to share their state through this view.
     */
    static void setInitialized(CardWeatherHomeView view, boolean initialized) {
        view.accessibilityInitialized = initialized;
    }

    public final int getAppWidgetId() {
        return this.appWidgetId;
    }

    /**
     * Chooses the first hour to show. It finds the first entry starting within the next hour
     * (strictly after now and less than an hour away), then makes sure five entries remain.
     * Example: 24 entries from 08:00 hourly at 10:30 pick 11:00, index 3. If no entry starts
     * within the hour and the first is already past, the last five are used (24 gives 19). Fewer
     * than five entries give a negative index, for example 3 gives -2. Missing weather or an empty
     * forecast returns 0.
     */
    public final int getHourForecastStartIndex() {
        if (weatherInfo == null) {
            return 0;
        }
        int hourForecastNumber = weatherInfo.getHoursForecastCount();
        if (hourForecastNumber == 0) {
            Logger2.debug("CardWeatherHomeView",
                    "hour forecast item info is null");
            return 0;
        }

        // One timestamp is used for the whole scan so every entry is compared against the same
        // instant.
        long currTime = System.currentTimeMillis();
        int index = 0;
        // getHoursForecastCount is used as the bound, and entries are read by position from
        // mHourForecastInfos.
        for (int position = 0; position < hourForecastNumber; position++) {
            boolean isCurrHour = false;
            if (weatherInfo.mHourForecastInfos != null) {
                long currForeTime =
                        weatherInfo.mHourForecastInfos.get(position).mForecastDateTime;
                // An entry exactly at now does not count, and neither does one exactly an hour
                // ahead.
                isCurrHour = ((currForeTime - currTime < 1 * 60 * 60 * 1000L)
                        && (currForeTime - currTime > 0));
            }
            if (isCurrHour) {
                index = position;
                break;
            }
        }
        // Example: 10 entries with a match at position 7 leave only 3, so the index becomes 10 - 5
        // = 5.
        if (hourForecastNumber - index < 5) {
            index = hourForecastNumber - 5;
        } else if (index == 0 && weatherInfo.mHourForecastInfos != null
                && currTime > weatherInfo.mHourForecastInfos.get(0).mForecastDateTime) {
            // This also applies when index 0 is simply the last entry found in the past. A future
            // first entry keeps index 0.
            index = hourForecastNumber - 5;
        }
        return index;
    }

    /**
     * Stores the current weather icon in the model. The icon comes from getCurrentWeatherIcon with
     * no day or night conversion, and is loaded through the shared drawable cache. A null
     * weatherInfo or a null model leaves the model as it is.
     */
    protected void loadWeatherIcon(
            WeatherCardDataModel cardDataModel, WeatherInfo weatherInfo, CityInfo cityInfo) {
        if (weatherInfo == null) {
            return;
        }
        // Unlike the background, this index is not combined with the day or night flag.
        int weatherIndex = weatherInfo.getCurrentWeatherIcon();
        LruDrawableCache drawableCache = LruDrawableCache.getInstance();
        Context context = getContext();
        Drawable drawable = drawableCache.getDrawable2(WeatherIconResolver.getIconResource(weatherIndex), context);

        // The log prints mWeatherIcon, which may differ from the index the icon is loaded for.
        LogUtils.appendAndLogInfo(new StringBuilder("weatherIndex = "),
                weatherInfo.mWeatherIcon, "CardWeatherHomeView");
        if (cardDataModel != null) {
            cardDataModel.setCurrentWeatherIcon(drawable);
        }

    }

    /**
     * Stores the formatted high and low for the display day, and stores the same day entry through
     * setTomorrowWeatherInfo. updateHighLowTemperature later reads it back for the separate high
     * and low views. The model must be non-null whenever a day entry exists.
     */
    protected void loadHighLowTemperature(WeatherCardDataModel cardDataModel, WeatherInfo weatherInfo,
            CityInfo cityInfo) {
        if (weatherInfo == null) {
            return;
        }
        // The day chosen for high and low display, the same one updateRightWeatherInfo checks.
        WeatherDayInfo.WeatherDayDataInfo dayInfo = weatherInfo.getDayDataInfoOfShowHighLowTemp();
        if (dayInfo != null) {
            int high = convertTemperature(dayInfo.mHighTemperature);
            // The low value is passed first, matching the parameter order of
            // formatHighLowTemperature.
            cardDataModel.setHighLowTemperature(formatHighLowTemperature(convertTemperature(dayInfo.mLowTemperature), high));
            cardDataModel.setTomorrowWeatherInfo(dayInfo);
        }

    }

    /**
     * Formats both values with no decimals and places them in a localized pattern. The four exact
     * supported classes use the 2x2 pattern, or its RTL form in unit-first languages. Other cards
     * use the out-card pattern. The result is wrapped with StringUtils.wrapBidi. With no context
     * or resources it returns an empty string.
     */
    protected String formatHighLowTemperature(int low, int high) {
        String lowTemp = FloatFormatter.formatNumber(low, 0);
        String highTemp = FloatFormatter.formatNumber(high, 0);

        if (getContext() == null) {
            Logger2.debug("CardWeatherHomeView", "Context is null");
            return "";
        }
        Resources res = getContext().getResources();
        if (res == null) {
            Logger2.debug("CardWeatherHomeView", "Resources is null");
            return "";
        }

        // A subclass of the supported classes gets the out-card pattern, since
        // isSupportedCardClass compares classes exactly.
        if (isSupportedCardClass()) {
            if (WeatherUtils4.isUnitPrefixLanguage()) {
                return StringUtils.wrapBidi(
                        res.getString(R.string.weather_temp_current_temp_2x2_rtl, lowTemp, highTemp));
            }
            return StringUtils.wrapBidi(res.getString(R.string.weather_temp_current_temp_2x2, lowTemp, highTemp));
        }
        return StringUtils.wrapBidi(res.getString(R.string.out_card_weather_high_low_temp, lowTemp, highTemp));
    }

    /**
     * The number is followed by the unit string, then wrapped. For example, 23 becomes "23" plus
     * the unit, inside bidi wrapping.
     */
    protected final String formatTemperature(int temp) {
        return StringUtils.wrapBidi(
                temp + getContext().getString(R.string.temperature_unit));
    }

    /**
     * Chooses the background for the current weather and stores its drawable in the model,
     * returning the resource id. It returns -1 without touching the model when there is no
     * weather, or when a card outside the four standard families sees the same mapped icon as last
     * time. It does not update lastWeatherIcon, so it must run before updateBackground records the
     * new code.
     */
    protected int loadBackground(WeatherCardDataModel cardDataModel, WeatherInfo weatherInfo) {
        if (weatherInfo == null) {
            return -1;
        }
        boolean isDayTime = weatherInfo.isDayTimeAtObsTimeDay();
        int weatherIndex =
                IconCodeMapper2.convertCodeWithFlag(weatherInfo.getCurrentWeatherIcon(), isDayTime);
        // -1 means no background applied yet, so the first call always continues.
        int lastIcon = this.lastWeatherIcon;
        if (lastIcon != -1) {
            Typeface defaultTypeface = WeatherUtils2.defaultTypeface;
            if (!(this instanceof MiniCardWeatherHomeView)
                    && !(this instanceof SmallCardWeatherHomeView)
                    && !(this instanceof MediumCardWeatherHomeView)
                    && !(this instanceof LargeCardWeatherHomeView)
                    && lastIcon == weatherIndex) {
                return -1;
            }
        }
        // The tomorrow card and new-style cards request the faded variant. Only the medium
        // resolver uses this flag.
        boolean isFaded = this instanceof SmallTomorrowCardWeatherHomeView
                || Preconditions.isNewStyleCard(this);
        // getBackgroundResId picks the card-family resolver.
        int resId = getBackgroundResId(isFaded, isDayTime, weatherIndex, weatherInfo);
        // A cached drawable is preferred. On a cache miss the resource is loaded directly from the
        // context.
        Drawable bitmap = CardBgCache.getInstance().getCardBg(resId);
        cardDataModel.setWeatherBackgroundIcon(bitmap == null ? getContext().getDrawable(resId) : bitmap);
        return resId;
    }

    /**
     * instanceof, so radar-card subclasses also count. The result is passed on when the observer
     * is unregistered.
     */
    public boolean isRadarCard() {
        return this instanceof MediumRadarCardWeatherHomeView;
    }

    /**
     * A hook for subclasses. Nothing in this class calls it.
     */
    protected void updateCustomViews(WeatherCardDataModel cardDataModel) {
    }

    /**
     * Applies focus, accessibility importance and clickability in one call, then runs the
     * onFocusStateUpdated hook. The hook therefore runs once per view updated.
     */
    protected final void setAccessibilityState(View view, boolean isFocusable, int importantForAccessibility,
            boolean isClickable) {
        view.setFocusable(isFocusable);
        view.setImportantForAccessibility(importantForAccessibility);
        view.setClickable(isClickable);
        // Subclasses can override the hook to react after each change.
        onFocusStateUpdated();
    }

    /**
     * Shows the city name and, for a real location city, the location icon from the model, sized
     * to 12dp. Any other city hides the icon and, on new-style cards, sets the name's start margin
     * to 0. Under touch exploration, the name layout receives a description made of the "current
     * city" label (only when the icon is visible) and the name, joined by the comma separator.
     */
    protected void updateCityName(WeatherCardDataModel model) {
        HwTextView cityNameTextView = (HwTextView) this.findViewById(R.id.city_name);
        HwImageView cityNameIcon = (HwImageView) this.findViewById(R.id.city_name_icon);
        if (cityNameTextView != null) {
            String displayName = getCityDisplayName(getContext());
            WidgetUtils.setTextIfChanged(cityNameTextView, displayName);
            Logger2.info("CardWeatherHomeView", "setCityName displayName:" + displayName);

            // A missing city is treated as a default CityInfo, so the checks below run on its
            // defaults.
            CityInfo info = this.cityInfo;
            if (info == null) {
                info = new CityInfo();
            }
            // The icon logic runs only when both the name view and the icon view exist.
            if (cityNameIcon != null) {
                View cityName = (HwTextView) this.findViewById(R.id.city_name);
                boolean isNewStyle = Preconditions.isNewStyleCard(this);
                Drawable drawable = null;
                ViewGroup.MarginLayoutParams cityNameParams;
                if (isNewStyle) {
                    // New-style layouts must place city_name inside a ConstraintLayout, as the
                    // cast requires.
                    cityNameParams = (ConstraintLayout.LayoutParams) cityName.getLayoutParams();
                } else {
                    cityNameParams = null;
                }
                Logger2.info("CardWeatherHomeView", "setLocationDrawable isLocationCity:"
                        + info.isLocationCity() + ", isNotRealCity:" + info.isNotRealCity());
                // The icon appears only for a location city that is also a real city.
                if (info.isLocationCity() && !info.isNotRealCity()) {
                    cityNameIcon.setVisibility(View.VISIBLE);
                    if (Preconditions.isNewStyleCard(this)
                            && cityNameParams != null) {
                        // The same parameters are set back on the name view.
                        cityName.setLayoutParams(cityNameParams);
                    }
                    if (model != null) {
                        drawable = model.getLocationIcon();
                    }
                    if (drawable != null) {
                        // Bounds are set to a 12dp square before the drawable becomes the icon's
                        // background.
                        drawable.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.dimen_12dp),
                                getResources().getDimensionPixelSize(R.dimen.dimen_12dp));
                        cityNameIcon.setBackground(drawable);
                    } else {
                        Logger2.debug("CardWeatherHomeView", "location drawable is null");
                    }
                } else {
                    // Hiding the icon also sets the name's start margin to 0 on new-style cards.
                    if (Preconditions.isNewStyleCard(this)
                            && cityNameParams != null) {
                        cityNameParams.setMarginStart(0);
                        cityName.setLayoutParams(cityNameParams);
                    }
                    cityNameIcon.setVisibility(View.GONE);
                }
            }
        }

        // The city layout is cast to ConstraintLayout on new-style cards and to LinearLayout
        // otherwise, so its type must match the card style.
        boolean isNewStyle = Preconditions.isNewStyleCard(this);
        String categoryStatus = "";
        if (isNewStyle) {
            View cityNameLayout = (ConstraintLayout) findViewById(R.id.lyt_city_name);
            if (cityNameLayout != null && AppUtils.isTouchExplorationEnabled2(getContext())) {
                String cityName = getCityDisplayName(getContext());
                // With the icon hidden, the description starts with the empty categoryStatus,
                // followed by the separator and the name.
                String desc = StringUtils.concat(StringUtils.builderOf(cityNameIcon != null
                        && cityNameIcon.getVisibility() == View.VISIBLE
                        ? getContext().getResources().getString(R.string.current_city) : categoryStatus),
                        DeviceEnv.commaSeparator, cityName);
                cityNameLayout.setAccessibilityDelegate(new TalkbackDelegate(this, desc, 8));
            }
        } else {
            View cityNameLayout = (LinearLayout) this.findViewById(R.id.lyt_city_name);
            if (cityNameLayout != null && AppUtils.isTouchExplorationEnabled2(getContext())) {
                String cityName = getCityDisplayName(getContext());
                String desc = StringUtils.concat(StringUtils.builderOf(cityNameIcon != null
                        && cityNameIcon.getVisibility() == View.VISIBLE
                        ? getContext().getResources().getString(R.string.current_city) : categoryStatus),
                        DeviceEnv.commaSeparator, cityName);
                cityNameLayout.setAccessibilityDelegate(new TalkbackDelegate(this, desc, 9));
            }
        }
    }

    protected void updateCurrentTemperature(WeatherCardDataModel model) {
        HwTextView currentTemperatureTextView =
                (HwTextView) this.findViewById(R.id.current_temprature);
        HwTextView tempUnitTexView =
                (HwTextView) this.findViewById(R.id.temprature_unit);

        convertTemperature(weatherInfo.getCurrentTemperature());

        if (currentTemperatureTextView != null && weatherInfo != null) {
            String currentTempStr;
            // The model's pre-built string is preferred. Without a model the number is formatted
            // from weatherInfo with no decimals.
            if (model != null) {
                currentTempStr = model.getCurrentTempStr();
            } else {
                currentTempStr = FloatFormatter.formatNumber(convertTemperature(weatherInfo.getCurrentTemperature()), 0);
            }

            // An empty temperature string only logs a warning, and the views keep their old text.
            if (TextUtils.isEmpty(currentTempStr)) {
                Logger2.warn("CardWeatherHomeView", "setCurrentTemperature currentTempStr = " + currentTempStr);
                return;
            }
            // The same bidi-wrapped string is used for the displayed text and for the talkback.
            String tempTalkBack = StringUtils.wrapBidi(currentTempStr);
            if (Preconditions.isNewStyleCard(this)) {
                LinearLayout weatherStatusCollection =
                        (LinearLayout) this.findViewById(R.id.weather_temp_layout);
                // Layout adjustment happens before the text is set, and it may resize the
                // temperature for the small and medium cards.
                adjustTemperatureLayout(weatherStatusCollection, currentTemperatureTextView, tempUnitTexView,
                        tempTalkBack);
                if (getResources() != null && weatherStatusCollection != null
                        && AppUtils.isTouchExplorationEnabled2(getContext())) {
                    weatherStatusCollection.setAccessibilityDelegate(
                            new TalkbackDelegate(this, tempTalkBack, 0));
                }
            } else {
                LinearLayout weatherStatusCollection =
                        (LinearLayout) this.findViewById(R.id.weather_temp_layout);
                adjustTemperatureLayout(weatherStatusCollection, currentTemperatureTextView, tempUnitTexView,
                        tempTalkBack);
                if (getResources() != null && weatherStatusCollection != null
                        && AppUtils.isTouchExplorationEnabled2(getContext())) {
                    weatherStatusCollection.setAccessibilityDelegate(
                            new TalkbackDelegate(this, tempTalkBack, 1));
                }
            }
            WidgetUtils.setTextIfChanged(currentTemperatureTextView, tempTalkBack);
        }

    }

    /**
     * Sets the main weather icon from the model and, under touch exploration, a content
     * description from the model's icon index. It requires a non-null model whenever the view and
     * weatherInfo exist.
     */
    protected void updateWeatherIcon(WeatherCardDataModel model) {
        HwImageView weatherIconImageView =
                (HwImageView) this.findViewById(R.id.weather_icon);
        if (weatherIconImageView != null && weatherInfo != null) {
            // The description uses the model's index, so text and drawable come from the same
            // load.
            int weatherIcon = model.getCurrentWeatherIconIndex();

            weatherIconImageView.setImageDrawable(model.getCurrentWeatherIcon());
            String desc = WeatherInfoUtils.getWeatherDescription(weatherIcon, getContext());

            if (AppUtils.isTouchExplorationEnabled2(getContext())) {
                weatherIconImageView.setAccessibilityDelegate(new ContentDescDelegate(desc, 0));
            }
        }
    }

    /**
     * Fills the high and low values in one of two layouts. If separate high and low text views
     * exist, they show the day entry stored by loadHighLowTemperature, or placeholders when there
     * is none. Otherwise the single range view gets the model's range text, or a "-"/"-" pattern
     * when the weather has no day to show.
     */
    protected void updateHighLowTemperature(WeatherCardDataModel model) {
        HwTextView currentRangeOfTemp =
                (HwTextView) this.findViewById(R.id.high_low_temp);
        TextView currentHightTempTextView =
                (HwTextView) this.findViewById(R.id.tv_high_temp);
        TextView currentLowTempTextView =
                (HwTextView) this.findViewById(R.id.tv_low_temp);
        // The separate-view layout takes precedence when both layouts exist.
        if (currentHightTempTextView != null && currentLowTempTextView != null) {
            // This is the entry stored in the model by loadHighLowTemperature.
            WeatherDayInfo.WeatherDayDataInfo dayInfo = model.getTomorrowWeatherInfo();
            if (dayInfo != null) {
                String hightTemp = FloatFormatter.formatNumber(convertTemperature(dayInfo.mHighTemperature), 0);
                String lowTemp = FloatFormatter.formatNumber(convertTemperature(dayInfo.mLowTemperature), 0);
                if (getContext() == null) {
                    Logger2.debug("CardWeatherHomeView", "Context is null");
                    return;
                }
                currentHightTempTextView.setText(StringUtils
                        .wrapBidi(getContext().getResources().getString(R.string.weather_temp_short,
                                hightTemp)));
                currentLowTempTextView.setText(StringUtils
                        .wrapBidi(getContext().getResources().getString(R.string.weather_temp_short,
                                lowTemp)));
            } else {
                if (getContext() == null) {
                    Logger2.debug("CardWeatherHomeView", "Context is null");
                    return;
                }
                if (getContext().getResources() == null) {
                    Logger2.debug("CardWeatherHomeView", "Resources is null");
                    return;
                }
                // New-style cards show "--" and return before the talkback step. Other cards show
                // "-" and continue.
                if (Preconditions.isNewStyleCard(this)) {
                    currentHightTempTextView.setText("--");
                    currentLowTempTextView.setText("--");
                    return;
                }
                currentHightTempTextView.setText("-");
                currentLowTempTextView.setText("-");
            }
            // The talkback description is rebuilt from the texts currently shown, so it also
            // covers placeholders.
            if (AppUtils.isTouchExplorationEnabled2(getContext())) {
                View talkBackView = (LinearLayout) findViewById(R.id.weather_temp_layout);
                if (talkBackView != null) {
                    // dress_suggestion_content receives the high text first and the low text
                    // second.
                    String dressSuggestionContent = getContext().getResources()
                            .getString(R.string.dress_suggestion_content,
                                    currentHightTempTextView.getText(),
                                    currentLowTempTextView.getText());
                    talkBackView.setContentDescription(
                            AppUtils.getTemperatureContentDescription(getContext(), dressSuggestionContent));
                }
            }
        } else if (currentRangeOfTemp != null && weatherInfo != null) {

            // The medium description card, including its subclasses, uses 30sp above normal font
            // scale and 38sp otherwise.
            if (this instanceof MediumDesCardWeatherHomeView) {
                if (getResources().getConfiguration().fontScale > 1.0f) {
                    currentRangeOfTemp.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30.0F);
                } else {
                    currentRangeOfTemp.setTextSize(TypedValue.COMPLEX_UNIT_SP, 38.0F);
                }
            }

            // The day entry is checked on weatherInfo, while the text comes from the model.
            if (weatherInfo.getDayDataInfoOfShowHighLowTemp() != null) {
                String rangeOfTemp = null;
                if (model != null) {
                    rangeOfTemp = model.getHighLowTemperature();
                }
                // The four supported card classes get the two-part text. All other cards get the
                // bidi-wrapped string set directly.
                if (isSupportedCardClass()) {
                    WidgetUtils.setTwoPartText(currentRangeOfTemp, rangeOfTemp);
                } else {
                    WidgetUtils.setTextIfChanged(currentRangeOfTemp, StringUtils.wrapBidi(rangeOfTemp));
                }
                if (AppUtils.isTouchExplorationEnabled2(getContext())) {
                    String desc = WidgetUtils.getHighLowTempDescription(getContext(), rangeOfTemp);
                    currentRangeOfTemp.setAccessibilityDelegate(new TalkbackDelegate(this, desc, 2));
                }
            } else {
                if (getContext() == null) {
                    Logger2.debug("CardWeatherHomeView", "Context is null");
                    return;
                }
                Resources res = getContext().getResources();
                if (res == null) {
                    Logger2.debug("CardWeatherHomeView", "Resources is null");
                    return;
                }

                // The placeholder uses the out-card pattern for every card class.
                String rangOfTemp = StringUtils.wrapBidi(
                        res.getString(R.string.out_card_weather_high_low_temp, "-", "-"));
                WidgetUtils.setTextIfChanged(currentRangeOfTemp, rangOfTemp);
                if (AppUtils.isTouchExplorationEnabled2(getContext())) {
                    currentRangeOfTemp.setAccessibilityDelegate(
                            new TalkbackDelegate(this, rangOfTemp, 3));
                }
            }
        }
    }

    /**
     * A hook that runs after each accessibility state change. It is empty here.
     */
    protected void onFocusStateUpdated() {
    }

    /**
     * Tags the parent of the 2x2 container with the alarm code as an Integer. When the container
     * or its parent is missing, no tag is set.
     */
    protected final void setAlarmTag(int alarmCode) {
        View smallCardView = this.weatherCardView22;
        if (smallCardView != null) {
            // The tag goes on the parent, not on the container itself.
            View parent = (View) smallCardView.getParent();
            if (parent != null) {
                parent.setTag(Integer.valueOf(alarmCode));
            }
        }
    }

    /**
     * Aligns the temperature row and then runs the size-specific height adjustments. The row must
     * already be laid out, with a width above 0. In RTL the row is forced to LTR with END gravity,
     * so number and unit keep their order. Mini cards also get a 16dp margin and a temperature
     * width limit. Example: a 300px row, 40px unit text and a 2dp (6px) gap give a limit of 254px.
     */
    protected final void adjustTemperatureLayout(LinearLayout linearLayout,
            HwTextView currentTemperatureTextView,
            HwTextView tempUnitTextView, String currentTempStr) {
        // Before the first layout the width is 0, so nothing is adjusted, including the
        // height-based sizing below.
        if (linearLayout == null || linearLayout.getWidth() <= 0) {
            Logger2.error("CardWeatherHomeView", "linearLayout is null or width is 0");
            return;
        }
        // Direction comes from BuildersKt.isRtl, not from the view.
        boolean isRTL = BuildersKt.isRtl();
        if (isRTL) {
            linearLayout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }

        // END in an LTR row pushes the content to the right, which is where RTL readers expect it.
        linearLayout.setGravity(isRTL ? Gravity.END : Gravity.START);

        // instanceof, so subclasses of the mini card also get the margin and limit.
        if (this instanceof MiniCardWeatherHomeView) {
            ViewGroup.LayoutParams layoutParams = linearLayout.getLayoutParams();
            if (layoutParams instanceof LinearLayout.LayoutParams) {
                ViewGroup.MarginLayoutParams linearParams =
                        (LinearLayout.LayoutParams) layoutParams;
                if (isRTL) {
                    linearParams
                            .setMarginStart(getResources().getDimensionPixelOffset(R.dimen.dimen_16dp));
                    linearParams.setMarginEnd(0);
                } else {
                    linearParams.setMarginStart(0);
                    linearParams
                            .setMarginEnd(getResources().getDimensionPixelOffset(R.dimen.dimen_16dp));
                }
                linearLayout.setLayoutParams(linearParams);
            }
            // The mini card requires the unit view, since it is measured without a null check.
            CharSequence charSequence = tempUnitTextView.getText();
            float tempUnitTextWidth
                    = tempUnitTextView.getPaint()
                    .measureText(charSequence, 0, charSequence.length());
            tempUnitTextView.getPaint()
                    .measureText(currentTempStr, 0, currentTempStr.length());
            // The limit is the row width minus the unit's measured width and a 2dp gap.
            currentTemperatureTextView.setMaxWidth((int) (linearLayout.getWidth() - tempUnitTextWidth
                    - getResources().getDimensionPixelSize(R.dimen.dimen_2dp)));
        }
        // Height tuning is limited to the exact small and medium classes whose containers were
        // found.
        if (weatherCardView22 != null && this.getClass() == SmallCardWeatherHomeView.class) {
            adjustSmallLayoutByHeight(currentTempStr);
        }
        if (weatherCardView42 != null && this.getClass() == MediumCardWeatherHomeView.class) {
            adjustMediumLayoutByHeight(currentTempStr);
        }
    }

    /**
     * Hover events go to the day-forecast helper first. Only events it does not consume reach the
     * default dispatch.
     */
    @Override
    public final boolean dispatchHoverEvent(MotionEvent event) {
        // The helper exists only after initAccessHelper ran with touch exploration on.
        ExploreByTouchHelper helper = accessHelper;
        if (helper != null && helper.dispatchHoverEvent(event)) {
            return true;
        }
        return super.dispatchHoverEvent(event);
    }

    /**
     * Applies the model's background to the image. It records the mapped icon code in
     * lastWeatherIcon and stores the drawable in CardBgCache under resId. The skip check mirrors
     * loadBackground: only cards outside the four standard families skip an unchanged icon. The
     * model must hold a background drawable.
     */
    protected void updateBackground(WeatherCardDataModel cardDataModel, int resId) {
        if (backgroundImage == null) {
            backgroundImage = (HwImageView) this.findViewById(R.id.weather_background);
        }
        if (weatherInfo == null || backgroundImage == null) {
            return;
        }
        boolean isDayTime = weatherInfo.isDayTimeAtObsTimeDay();
        int weatherIndex =
                IconCodeMapper2.convertCodeWithFlag(weatherInfo.getCurrentWeatherIcon(), isDayTime);
        // The code is compared before being recorded, so the first call (-1) always applies.
        int lastIcon = this.lastWeatherIcon;
        if (lastIcon != -1) {
            Typeface defaultTypeface = WeatherUtils2.defaultTypeface;
            if (!(this instanceof MiniCardWeatherHomeView)
                    && !(this instanceof SmallCardWeatherHomeView)
                    && !(this instanceof MediumCardWeatherHomeView)
                    && !(this instanceof LargeCardWeatherHomeView)
                    && lastIcon == weatherIndex) {
                return;
            }
        }
        // Recorded here, not in loadBackground, so both methods see the previous value during one
        // refresh.
        this.lastWeatherIcon = weatherIndex;
        // A drawable with zero alpha outside transparent mode is restored to full alpha (255)
        // before display.
        if (!this.transparentMode && cardDataModel.getWeatherBackgroundIcon().getAlpha() == 0.0) {
            cardDataModel.getWeatherBackgroundIcon().setAlpha(255);
        }
        backgroundImage.setImageDrawable(cardDataModel.getWeatherBackgroundIcon());
        // The cache key is the resource id returned by loadBackground, so the next load for that
        // id finds this drawable.
        CardBgCache bgCache = CardBgCache.getInstance();
        Integer cacheKey = resId;
        bgCache.putCardBg(cardDataModel.getWeatherBackgroundIcon(), cacheKey);
    }

    /**
     * Shows the weather description and the pollution level. A missing weatherInfo is replaced by
     * a new default WeatherInfo, so both views still get text.
     */
    protected void updateWeatherStatus() {
        WeatherInfo info;
        // A local instance stands in for missing data so the field reads below need no null
        // checks.
        if (weatherInfo == null) {
            info = new WeatherInfo();
        } else {
            info = weatherInfo;
        }
        HwTextView weatherStatusTextView =
                (HwTextView) this.findViewById(R.id.weather_status);
        if (weatherStatusTextView != null) {
            Context context = getContext();
            // An empty description falls back to the one for code -1, the same fallback as in
            // updateRightWeatherInfo.
            String weatherStatus = WeatherInfoUtils.getWeatherDescription(info.mWeatherIcon, context);
            if (weatherStatus == null || weatherStatus.length() == 0) {
                weatherStatus = WeatherInfoUtils.getWeatherDescription(-1, getContext());
            }
            WidgetUtils.setTextIfChanged(weatherStatusTextView, weatherStatus);
            if (AppUtils.isTouchExplorationEnabled2(getContext())) {
                weatherStatusTextView.setAccessibilityDelegate(
                        new TalkbackDelegate(this, weatherStatus, 4));
            }
        }

        HwTextView polutionTextView =
                (HwTextView) this.findViewById(R.id.air_pollution);
        // Only a positive mPnum produces a level. Zero or negative gives an empty string, and the
        // view is hidden.
        if (polutionTextView != null) {
            int polution = info.mPnum;
            String polutionLevel;
            // Preconditions.getPollutionStatus maps the number to a level string.
            if (polution > 0) {
                polutionLevel = Preconditions.getPollutionStatus(polution, getContext());
            } else {
                polutionLevel = "";
            }
            WidgetUtils.setTextIfChanged(polutionTextView, polutionLevel);
            // The view is shown only when the level text is non-empty.
            WidgetUtils.setVisibilityIfChanged(polutionLevel.isEmpty() ? View.GONE : View.VISIBLE, polutionTextView);

            if (AppUtils.isTouchExplorationEnabled2(getContext())) {
                polutionTextView.setAccessibilityDelegate(
                        new TalkbackDelegate(this, polutionLevel, 5));
            }
        }

    }

    /**
     * True only when weatherInfo has an active alarm, the first alarm's level is between 1 and 4,
     * the card is one of the four exact supported classes, and the default locale's country is in
     * the China region.
     */
    protected final boolean isShowAlarm() {
        if (!WeatherInfoUtils.hasActiveAlarm(this.weatherInfo)) {
            return false;
        }
        WeatherAlarm alarmInfo = WeatherInfoUtils.getFirstAlarm(this.weatherInfo);
        // A null alarm, or a level outside 1 to 4, suppresses the alarm entirely.
        boolean isAlarmValid = (alarmInfo != null
                && alarmInfo.mLevel >= 1
                && alarmInfo.mLevel <= 4);
        if (!isAlarmValid || !isSupportedCardClass()) {
            return false;
        }

        // The country comes from the device locale, not from the city being shown.
        String ctryCode = Locale.getDefault().getCountry();
        if (!LocaleUtils.isChinaRegion(ctryCode)) {
            return false;
        }
        return true;
    }

    /**
     * Subclasses can return false so that adjustTextWidths uses the card width instead of the
     * holder width.
     */
    protected boolean isShowLifeHolder() {
        return true;
    }

    /**
     * Switches every size to its no-data state. Data containers and permission views are hidden,
     * and no-data views are shown. Each missing view is skipped.
     */
    protected void showNoDataViews() {
        LinearLayout cardView21 = this.weatherCardView21;
        if (cardView21 != null) {
            WidgetUtils.setVisibilityIfChanged(View.GONE, cardView21);
        }
        RelativeLayout cardView22 = this.weatherCardView22;
        if (cardView22 != null) {
            WidgetUtils.setVisibilityIfChanged(View.GONE, cardView22);
        }
        ViewGroup cardView42 = this.weatherCardView42;
        if (cardView42 != null) {
            WidgetUtils.setVisibilityIfChanged(View.GONE, cardView42);
        }
        LinearLayout cardView44 = this.weatherCardView44;
        if (cardView44 != null) {
            WidgetUtils.setVisibilityIfChanged(View.GONE, cardView44);
        }
        LinearLayout cardViewCardMin = this.weatherCardViewCardMin;
        if (cardViewCardMin != null) {
            WidgetUtils.setVisibilityIfChanged(View.GONE, cardViewCardMin);
        }
        RelativeLayout permissionView21 = this.noLocationPermissionView21;
        if (permissionView21 != null) {
            WidgetUtils.setVisibilityIfChanged(View.GONE, permissionView21);
        }
        RelativeLayout permissionView22 = this.noLocationPermissionView22;
        if (permissionView22 != null) {
            WidgetUtils.setVisibilityIfChanged(View.GONE, permissionView22);
        }
        RelativeLayout permissionView42 = this.noLocationPermissionView42;
        if (permissionView42 != null) {
            WidgetUtils.setVisibilityIfChanged(View.GONE, permissionView42);
        }
        RelativeLayout permissionView44 = this.noLocationPermissionView44;
        if (permissionView44 != null) {
            WidgetUtils.setVisibilityIfChanged(View.GONE, permissionView44);
        }

        // The no-data views are shown after all data and permission views are hidden.
        LinearLayout noDataView21Layout = this.noDataView21;
        if (noDataView21Layout != null) {
            WidgetUtils.setVisibilityIfChanged(View.VISIBLE, noDataView21Layout);
        }
        RelativeLayout noDataView22Layout = this.noDataView22;
        if (noDataView22Layout != null) {
            WidgetUtils.setVisibilityIfChanged(View.VISIBLE, noDataView22Layout);
        }
        RelativeLayout noDataView42Layout = this.noDataView42;
        if (noDataView42Layout != null) {
            WidgetUtils.setVisibilityIfChanged(View.VISIBLE, noDataView42Layout);
        }
        LinearLayout noDataView44Layout = this.noDataView44;
        // Only the 4x4 no-data view also draws a forecast chart, with the empty placeholders.
        if (noDataView44Layout != null) {
            WidgetUtils.setVisibilityIfChanged(View.VISIBLE, noDataView44Layout);
            showEmptyDayForecast();
        }
        RelativeLayout noDataCarMin = this.noDataCarMinView;
        if (noDataCarMin != null) {
            WidgetUtils.setVisibilityIfChanged(View.VISIBLE, noDataCarMin);
        }
    }

    /**
     * True only with both city and weather present, a non-empty city code, and a display name
     * other than the add-city label.
     */
    protected final boolean hasValidWeather() {
        if (this.cityInfo == null || this.weatherInfo == null) {
            return false;
        }
        // An empty city code counts as no data even when other fields are present.
        if (TextUtils.isEmpty(this.weatherInfo.getCityCode())) {
            return false;
        }
        // Comparing against the add-city label also covers a city that is not real or has an empty
        // name.
        return !getCityDisplayName(getContext()).equals(getContext().getString(R.string.menu_add_city));
    }

    /**
     * Shows every data container and hides the no-data views. The location-permission views are
     * left untouched, because refreshWeather decides them afterwards.
     */
    protected void showDataViews() {
        LinearLayout cardView21 = this.weatherCardView21;
        if (cardView21 != null) {
            WidgetUtils.setVisibilityIfChanged(View.VISIBLE, cardView21);
        }
        RelativeLayout cardView22 = this.weatherCardView22;
        if (cardView22 != null) {
            WidgetUtils.setVisibilityIfChanged(View.VISIBLE, cardView22);
        }
        ViewGroup cardView42 = this.weatherCardView42;
        if (cardView42 != null) {
            WidgetUtils.setVisibilityIfChanged(View.VISIBLE, cardView42);
        }
        LinearLayout cardView44 = this.weatherCardView44;
        if (cardView44 != null) {
            WidgetUtils.setVisibilityIfChanged(View.VISIBLE, cardView44);
        }
        LinearLayout cardViewCardMin = this.weatherCardViewCardMin;
        if (cardViewCardMin != null) {
            WidgetUtils.setVisibilityIfChanged(View.VISIBLE, cardViewCardMin);
        }

        // The no-data views are hidden after the data containers are shown.
        LinearLayout noDataView21Layout = this.noDataView21;
        if (noDataView21Layout != null) {
            WidgetUtils.setVisibilityIfChanged(View.GONE, noDataView21Layout);
        }
        RelativeLayout noDataView22Layout = this.noDataView22;
        if (noDataView22Layout != null) {
            WidgetUtils.setVisibilityIfChanged(View.GONE, noDataView22Layout);
        }
        RelativeLayout noDataView42Layout = this.noDataView42;
        if (noDataView42Layout != null) {
            WidgetUtils.setVisibilityIfChanged(View.GONE, noDataView42Layout);
        }
        LinearLayout noDataView44Layout = this.noDataView44;
        if (noDataView44Layout != null) {
            WidgetUtils.setVisibilityIfChanged(View.GONE, noDataView44Layout);
        }
        RelativeLayout noDataCarMin = this.noDataCarMinView;
        if (noDataCarMin != null) {
            WidgetUtils.setVisibilityIfChanged(View.GONE, noDataCarMin);
        }
    }

    /**
     * Runs on every attach. It finds the widget id, registers the view with WidgetDataManager,
     * caches the container views, sets up the folding card's font, registers with the launcher
     * lifecycle manager when running in the launcher process, and creates the message handler.
     * refreshWeather needs that handler, so it may only run after this method.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Logger2.debug("CardWeatherHomeView",
                "onAttachedToWindow = ".concat(this.getClass().getSimpleName()));

        // find the id of the hosting app widget
        View parent = (View) getParent();
        // Walks up the parents and stops at the first AppWidgetHostView. If the chain reaches a
        // parent that is not a View first, the id becomes -1.
        while (true) {
            if (parent != null) {
                if (parent instanceof AppWidgetHostView) {
                    this.appWidgetId = ((AppWidgetHostView) parent).getAppWidgetId();
                    break;
                }
                // getParent can return a non-View at the root, which ends the walk.
                if (parent.getParent() instanceof View) {
                    parent = (View) parent.getParent();
                    continue;
                }
            }
            // Reached when there is no parent at all, or when the chain ends without a host.
            this.appWidgetId = -1;
            break;
        }

        // Kept across attaches until onDetachedFromWindow clears it.
        if (widgetDataManager == null) {
            widgetDataManager = WidgetDataManager.getInstance();
        }
        // The privacy and location flags are copied from settings into WidgetDataManager before
        // registering.
        WidgetDataManager.setPrivacyNotifyNeeded(WeatherSettings.getPrivacyStatus(getContext()));
        WidgetDataManager.setAutoLocationEnabled(WeatherSettings.isLocationVisibleAlways(getContext()));
        // Registration makes this view receive onWeatherChange and the other listener callbacks.
        widgetDataManager.registerDataObserver(getContext(), this);

        // Each lookup runs only while the field is null, so a second attach keeps the first
        // references.
        if (this.weatherCardView21 == null) {
            this.weatherCardView21 = (LinearLayout) this.findViewById(R.id.weather_card_view_21);
        }
        if (this.noDataView21 == null) {
            this.noDataView21 = (LinearLayout) this.findViewById(R.id.weather_card_no_data_21);
        }
        if (this.weatherCardView22 == null) {
            this.weatherCardView22 = (RelativeLayout) this.findViewById(R.id.weather_card_view_22);
        }
        if (this.noDataView22 == null) {
            this.noDataView22 = (RelativeLayout) this.findViewById(R.id.weather_card_no_data_22);
        }
        if (this.weatherCardView42 == null) {
            this.weatherCardView42 = (ViewGroup) this.findViewById(R.id.weather_card_view_42);
        }
        if (this.noDataView42 == null) {
            this.noDataView42 = (RelativeLayout) this.findViewById(R.id.weather_card_no_data_42);
        }
        if (this.weatherCardView44 == null) {
            this.weatherCardView44 = (LinearLayout) this.findViewById(R.id.weather_card_view_44);
        }
        if (this.noDataView44 == null) {
            this.noDataView44 = (LinearLayout) this.findViewById(R.id.weather_card_no_data_44);
        }
        if (this.noDataCarMinView == null) {
            this.noDataCarMinView = (RelativeLayout) this.findViewById(R.id.weather_card_no_data_car_min);
        }
        if (this.weatherCardViewCardMin == null) {
            this.weatherCardViewCardMin = (LinearLayout) this.findViewById(R.id.weather_card_view_card_min);
        }
        if (this.desCardView22 == null) {
            this.desCardView22 = (RelativeLayout) this.findViewById(R.id.weather_des_card_view_22);
        }
        if (this.desCardView42 == null) {
            this.desCardView42 = (ViewGroup) this.findViewById(R.id.weather_des_card_view_42);
        }
        // The no-data city text uses its own id, separate from the data view's city name.
        if (this.noDataCityNameText == null) {
            this.noDataCityNameText =
                    (HwTextView) this.findViewById(R.id.city_name_null);
        }
        if (this.noLocationPermissionView22 == null) {
            this.noLocationPermissionView22 =
                    (RelativeLayout) this.findViewById(R.id.weather_card_no_location_permission_22);
        }
        if (this.noLocationPermissionView21 == null) {
            this.noLocationPermissionView21 =
                    (RelativeLayout) this.findViewById(R.id.weather_card_no_location_permission_21);
        }
        if (this.noLocationPermissionView42 == null) {
            this.noLocationPermissionView42 =
                    (RelativeLayout) this.findViewById(R.id.weather_card_no_location_permission_42);
        }
        if (this.noLocationPermissionView44 == null) {
            this.noLocationPermissionView44 =
                    (RelativeLayout) this.findViewById(R.id.weather_card_no_location_permission_44);
        }

        // Only the folding (Lyra) card, or a subclass, changes the temperature's font below.
        TextView weatherCardTitle =
                (HwTextView) this.findViewById(R.id.current_temprature);
        // The asset font is used only when WidgetDataManager.PD_FONT_ENABLE is set. If loading it
        // throws, the default typeface is used.
        if (this instanceof LyraCardWeatherHomeView) {
            try {
                // Typeface.createFromAsset reads a font file bundled in the app's assets.
                if (WidgetDataManager.PD_FONT_ENABLE) {
                    this.typeface = Typeface.createFromAsset(getContext().getAssets(), "PorscheDesignFont.ttf");
                } else {
                    this.typeface = WeatherUtils2.defaultTypeface;
                }
            } catch (Throwable e) {
                LogUtils.appendMessageAndLogError(e,
                        new StringBuilder("createFromAsset throw an exception = "),
                        "CardWeatherHomeView");
                this.typeface = WeatherUtils2.defaultTypeface;
            }
            // Where font features are supported, the OpenType stylistic set "ss01" or "ss04" is
            // applied and the typeface is not changed. Otherwise the typeface is set directly.
            if (WeatherUtils2.isFontFeatureSupported()) {
                if (WeatherUtils4.useLatestFontFeature()) {
                    if (weatherCardTitle != null) {
                        weatherCardTitle.setFontFeatureSettings("ss01");
                    }
                } else if (weatherCardTitle != null) {
                    weatherCardTitle.setFontFeatureSettings("ss04");
                }
            } else if (weatherCardTitle != null) {
                // The loaded typeface is applied only on this path, when font features are
                // unsupported.
                weatherCardTitle.setTypeface(this.typeface);
            }
        }

        // Registered only when running inside the launcher process. The key built from hashCode
        // must match the one removed on detach.
        if ("com.hihonor.android.launcher".equalsIgnoreCase(Application.getProcessName())) {
            LauncherLifecycleObserverMgr.getInstance().addObserver(
                    "weather_card_" + hashCode(), this);
        }

        // Created once and kept across attaches. onDetachedFromWindow only clears its messages.
        if (messageHandler == null) {
            messageHandler = new CardMessageHandler(this);
        }
        // Set last, after all lookups and registrations.
        attached = true;
    }

    /**
     * On supported systems, when the transparent flag differs from the previous configuration,
     * transparentMode is recomputed. Leaving it clears the background cache, and message 110 is
     * posted after 3 seconds. The new configuration is then saved. The large card redraws its day
     * forecast when the orientation changes, or always on foldables. The small and medium cards
     * post a DelayedRefreshTask after 200ms.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        // Any Throwable from the vendor API calls is logged, and the configuration is still saved
        // below.
        try {
            // Only systems with MAGIC_SDK_INT of at least 42 are checked. The flag bit comes from
            // ActivityInfoEx.getConfigFlag.
            if (Build.VERSION.MAGIC_SDK_INT >= 42
                    && (lastConfiguration.diff(newConfig)
                    & ActivityInfoEx.getConfigFlag("CONFIG_TRANSPARENT_KEY")) != 0) {
                // transparentMode is true only when the bits masked by 0x300000 equal 0x200000
                // exactly.
                this.transparentMode =
                        (new ConfigurationEx(newConfig).getTransparentMode() & 0x300000) == 0x200000;
                Logger2.debug("CardWeatherHomeView",
                        "onConfiguration transparentMode " + this.transparentMode);
                // When leaving transparent mode, cached backgrounds are dropped so later loads
                // start fresh.
                if (!this.transparentMode) {
                    CardBgCache.getInstance().clearCardBgCache();
                }
                // refreshWeather removes this message if it runs before the 3 seconds are up.
                messageHandler.sendEmptyMessageDelayed(110, 3000L);
            }
        } catch (Throwable e) {
            Logger2.error("CardWeatherHomeView", "onConfigurationChanged error");
        }
        // Saved after the check so the next diff compares against this configuration.
        lastConfiguration.setTo(newConfig);
        super.onConfigurationChanged(newConfig);
        // instanceof, so large-card subclasses also redraw here.
        if (this instanceof LargeCardWeatherHomeView) {
            if (HwFoldScreenManagerEx.isFoldable()) {
                int previousOrientation = lastOrientation;
                int orientation = newConfig.orientation;
            }
            // A non-foldable device returns when the orientation is unchanged, which also skips
            // the small and medium refresh below.
            if (!HwFoldScreenManagerEx.isFoldable() && lastOrientation == newConfig.orientation) {
                return;
            }
            // The orientation is recorded before redrawing. refreshWeather also records it.
            lastOrientation = newConfig.orientation;
            // The last model is used when present. Without one, the empty chart is drawn.
            WeatherCardDataModel model = this.cardDataModel;
            if (model != null) {
                updateCardHourAndDay(model);
            } else {
                showEmptyDayForecast();
            }
        }
        // Small and medium cards refresh after a 200ms delay posted on their own container.
        // Nothing is posted without a container.
        if (this.getClass() == SmallCardWeatherHomeView.class) {
            View smallCardView = this.weatherCardView22;
            if (smallCardView != null) {
                // The second argument of DelayedRefreshTask is 0 here and 1 for the medium card.
                smallCardView.postDelayed(new DelayedRefreshTask(this, 0), 200L);
            }
        }
        if (this.getClass() == MediumCardWeatherHomeView.class) {
            View mediumCardView = this.weatherCardView42;
            if (mediumCardView != null) {
                mediumCardView.postDelayed(new DelayedRefreshTask(this, 1), 200L);
            }
        }
    }

    /**
     * Schedules a CardRefreshTask 700ms later. Its third argument is true only the first time,
     * after which firstShow becomes false. Both branches use the same delay.
     */
    public void onDeskVisible() {
        boolean isFirstShow;
        // firstShow is captured before it is cleared, so the task receives the old value.
        CardRefreshTask refreshTask = new CardRefreshTask(this, true, isFirstShow = firstShow);
        if (isFirstShow) {
            WeatherExecutors.scheduleDelayed(refreshTask, 700L, TimeUnit.MILLISECONDS);
            firstShow = false;
        } else {
            WeatherExecutors.scheduleDelayed(refreshTask, 700L, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Undoes the attach registrations. It unregisters from WidgetDataManager and clears the field,
     * drops every pending handler message, and removes the launcher observer under the same
     * hashCode key. The attached flag is left as it is.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Logger2.debug("CardWeatherHomeView", "onDetachedFromWindow = " + this);
        WidgetDataManager manager = widgetDataManager;
        // The radar flag is passed on when unregistering.
        if (manager != null) {
            getContext();
            manager.unregisterDataObserver(this, isRadarCard());
            // Cleared so the next attach fetches and registers again.
            widgetDataManager = null;
        }
        // A null argument removes all callbacks and messages, including a pending message 110.
        Handler handler = this.messageHandler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // Mirrors the registration in onAttachedToWindow, and only in the launcher process.
        if ("com.hihonor.android.launcher".equalsIgnoreCase(Application.getProcessName())) {
            LauncherLifecycleObserverMgr.getInstance().removeObserver("weather_card_" + hashCode());
        }
    }

    /**
     * Under touch exploration, makes the background focusable, important for accessibility and
     * clickable, with an EditModeDelegate carrying the edit flag. Otherwise turns all three off.
     * With no background image nothing changes.
     */
    @Override
    public void onEditMode(boolean isEditMode) {
        if (backgroundImage != null) {
            // The hook runs after the state change in both branches.
            if (AppUtils.isTouchExplorationEnabled2(getContext())) {
                backgroundImage.setFocusable(true);
                backgroundImage.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                backgroundImage.setClickable(true);
                onFocusStateUpdated();
                backgroundImage.setAccessibilityDelegate(new EditModeDelegate(this, isEditMode));
            } else {
                // When touch exploration is off, no delegate is set and any earlier one stays
                // attached.
                backgroundImage.setFocusable(false);
                backgroundImage.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                backgroundImage.setClickable(false);
                onFocusStateUpdated();
            }
        }
    }

    /**
     * Only the default inflate handling. Views are looked up later, in onAttachedToWindow.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * Wallpaper changes are ignored. refreshWeather reads the wallpaper state on each refresh
     * instead.
     */
    @Override
    public final void onLightWallPaperChanged() {
    }

    /**
     * A location change triggers a full refresh with the stored city and weather.
     */
    @Override
    public final void onLocationChange() {
        Logger2.info("CardWeatherHomeView", "onLocationChange");
        refreshWeather();
    }

    /**
     * Nothing to do on pause.
     */
    public final void onPause() {
    }

    /**
     * Refreshes on TIME_SET, and on TIME_TICK only when the minute is "00", so once per hour.
     * Example: a tick at 14:00 refreshes, and ticks at 14:01 and 14:59 do not. Empty actions only
     * log, and other actions are ignored.
     */
    @Override
    public void onTimeChanged(String action) {
        Logger2.info("CardWeatherHomeView",
                "onTimeChanged : /mAppWidgetId : " + this.appWidgetId
                        + "/action : " + action);
        // A null or empty action returns early.
        if (TextUtils.isEmpty(action)) {
            Logger2.debug("CardWeatherHomeView", "action is empty");
            return;
        }
        // TIME_TICK is broadcast every minute.
        if ("android.intent.action.TIME_TICK".equals(action)) {
            Date date = new Date();
            // The minute is formatted with the default locale's digits before comparing with "00".
            if ("00".equals(new SimpleDateFormat("mm", Locale.getDefault()).format(date))) {
                refreshWeather();
            }
        } else if ("android.intent.action.TIME_SET".equals(action)) {
            // A manual time change always refreshes, whatever the minute.
            refreshWeather();
        }
    }

    /**
     * Outside the launcher process, gaining focus schedules a CardRefreshTask after 700ms, with
     * the first-show flag as in onDeskVisible. Losing focus schedules one with both flags false
     * after 100ms and clears all three background caches.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);

        // Inside the launcher process this returns at once, since that process registers with
        // LauncherLifecycleObserverMgr in onAttachedToWindow instead.
        if ("com.hihonor.android.launcher".equalsIgnoreCase(Application.getProcessName())) {
            return;
        }

        // The same scheduling as onDeskVisible.
        if (hasWindowFocus) {
            boolean isFirstShow;
            CardRefreshTask refreshTask = new CardRefreshTask(this, true, isFirstShow = firstShow);
            if (isFirstShow) {
                WeatherExecutors.scheduleDelayed(refreshTask, 700L, TimeUnit.MILLISECONDS);
                firstShow = false;
            } else {
                WeatherExecutors.scheduleDelayed(refreshTask, 700L, TimeUnit.MILLISECONDS);
            }
        } else {
            // The focus-loss task is created with both flags false and a shorter delay.
            WeatherExecutors.scheduleDelayed(new CardRefreshTask(this, false, false), 100L, TimeUnit.MILLISECONDS);
            // Every background cache is cleared, so the next load fetches the drawables again.
            CardBgCache.getInstance().clearCardBgCache();
            CardBgCache.getInstance().clearMediumCardBgCache();
            CardBgCache.getInstance().clearMiniCardBgCache();
        }
    }

    /**
     * Sets the no-data tip and shows the placeholder background once. The tip asks for data when
     * location is always visible and not restricted, and asks to add a city otherwise. The
     * placeholder is drawn only while lastWeatherIcon is above 0, and lastWeatherIcon is then
     * reset to 0 so the placeholder is not set again until a real background is applied.
     */
    protected void updateNoDataViews() {
        if (noDataCityNameText != null) {
            // Both conditions must hold for the no-data tip. Otherwise the add-city tip is shown.
            if (WeatherSettings.isLocationVisibleAlways(getContext())
                    && !WeatherUtils4.isLocationRestricted(getContext())) {
                WidgetUtils.setTextIfChanged(noDataCityNameText,
                        getResources().getString(R.string.weather_card_no_data_tip));
            } else {
                WidgetUtils.setTextIfChanged(noDataCityNameText,
                        getResources().getString(R.string.weather_card_add_city_tip));
            }
        }

        // A value of -1 (never set) or 0 (placeholder already shown) skips the background step.
        if (lastWeatherIcon > 0) {
            boolean isDayTime = weatherInfo == null ? true : weatherInfo.isDayTimeAtObsTimeDay();
            boolean isFaded = (this instanceof SmallTomorrowCardWeatherHomeView)
                    || Preconditions.isNewStyleCard(this);
            // -3 makes getBackgroundResId return the small sunny-day drawable, whatever the card
            // class.
            int startResId = getBackgroundResId(isFaded, isDayTime, -3, weatherInfo);

            Drawable drawable = getContext().getDrawable(startResId);
            if (backgroundImage == null) {
                backgroundImage = (HwImageView) this.findViewById(R.id.weather_background);
            }
            // The background view must exist here, since it is used without a null check.
            backgroundImage.setImageDrawable(drawable);
            // Reset to 0 instead of -1, so a later real icon differs from this value and is
            // applied.
            lastWeatherIcon = 0;
        }
    }

    /**
     * Runs one refresh. It cancels a pending message 110, records the orientation, clears the
     * model, and sets accessibility state on a fixed set of views. It then switches between data
     * and no-data views and binds clicks. With data, location cards missing permission may show
     * the permission views instead. Finally the hour list is sorted and cloned weather and city go
     * to a CardDataLoadTask. The message handler must exist, so this may only run after
     * onAttachedToWindow.
     */
    protected final void refreshWeather() {
        // Message 110 comes from onConfigurationChanged. A refresh that runs first makes it
        // unnecessary.
        if (this.messageHandler.hasMessages(110)) {
            this.messageHandler.removeMessages(110);
        }
        // Recorded so the next configuration change can tell whether the orientation changed.
        lastOrientation = getResources().getConfiguration().orientation;
        // Cleared so no other code uses the previous model until a new one is stored.
        this.cardDataModel = null;
        if (this.backgroundImage == null) {
            this.backgroundImage = (HwImageView) this.findViewById(R.id.weather_background);
        }
        // Looked up on every refresh so accessibility state reaches each view that exists in this
        // layout.
        HwImageView weatherIcon = (HwImageView) this.findViewById(R.id.weather_icon);
        HwImageView weatherStatusRightIcon = (HwImageView) this.findViewById(R.id.weather_icon_right);
        HwTextView weatherStatusRightText = (HwTextView) this.findViewById(R.id.weather_status_right);
        DigitTextView weatherStatusRightRange = (DigitTextView) this.findViewById(R.id.high_low_temp_right);
        LinearLayout alarmLl = (LinearLayout) this.findViewById(R.id.widget_alarm_ll);
        View weatherStatus = (HwTextView) this.findViewById(R.id.weather_status);
        HwTextView airPollution = (HwTextView) this.findViewById(R.id.air_pollution);
        DigitTextView rangeOfTemp = (DigitTextView) this.findViewById(R.id.high_low_temp);
        RelativeLayout tomorrowLayout =
                (RelativeLayout) this.findViewById(R.id.tomo_layout);
        RelativeLayout dayAfterTomorrowLayout =
                (RelativeLayout) this.findViewById(R.id.day_after_tomo_layout);

        // instanceof, so folding-card subclasses also get the changes below.
        boolean isLyra = this instanceof LyraCardWeatherHomeView;

        // Under touch exploration each view becomes focusable, important and clickable. Otherwise
        // each becomes none of those. The view lists match, except the folding card's weather
        // icon, which is left alone when enabling.
        if (AppUtils.isTouchExplorationEnabled2(getContext())) {
            HwImageView background = this.backgroundImage;
            if (background != null) {
                setAccessibilityState(background, true, View.IMPORTANT_FOR_ACCESSIBILITY_YES, true);
            }
            if (Preconditions.isNewStyleCard(this)) {
                ConstraintLayout cityNameLayout = (ConstraintLayout) this.findViewById(R.id.lyt_city_name);
                if (cityNameLayout != null) {
                    setAccessibilityState(cityNameLayout, true, View.IMPORTANT_FOR_ACCESSIBILITY_YES, true);
                }
            } else {
                LinearLayout cityNameLayout =
                        (LinearLayout) this.findViewById(R.id.lyt_city_name);
                if (cityNameLayout != null) {
                    setAccessibilityState(cityNameLayout, true, View.IMPORTANT_FOR_ACCESSIBILITY_YES, true);
                }
            }
            if (Preconditions.isNewStyleCard(this)) {
                LinearLayout weatherStatusCollection =
                        (LinearLayout) this.findViewById(R.id.weather_temp_layout);
                if (weatherStatusCollection != null) {
                    setAccessibilityState(weatherStatusCollection, true, View.IMPORTANT_FOR_ACCESSIBILITY_YES, true);
                }
            } else {
                LinearLayout weatherStatusCollection =
                        (LinearLayout) this.findViewById(R.id.weather_temp_layout);
                if (weatherStatusCollection != null) {
                    setAccessibilityState(weatherStatusCollection, true, View.IMPORTANT_FOR_ACCESSIBILITY_YES, true);
                }
            }
            // On folding cards the weather icon is skipped when enabling but still disabled in the
            // other branch.
            if (weatherIcon != null && !isLyra) {
                setAccessibilityState(weatherIcon, true, View.IMPORTANT_FOR_ACCESSIBILITY_YES, true);
            }
            if (weatherStatusRightIcon != null) {
                setAccessibilityState(weatherStatusRightIcon, true, View.IMPORTANT_FOR_ACCESSIBILITY_YES, true);
            }
            if (weatherStatusRightText != null) {
                setAccessibilityState(weatherStatusRightText, true, View.IMPORTANT_FOR_ACCESSIBILITY_YES, true);
            }
            if (weatherStatusRightRange != null) {
                setAccessibilityState(weatherStatusRightRange, true, View.IMPORTANT_FOR_ACCESSIBILITY_YES, true);
            }
            if (alarmLl != null) {
                setAccessibilityState(alarmLl, true, View.IMPORTANT_FOR_ACCESSIBILITY_YES, true);
            }
            if (weatherStatus != null) {
                setAccessibilityState(weatherStatus, true, View.IMPORTANT_FOR_ACCESSIBILITY_YES, true);
                // Folding cards keep the status text important for accessibility but not focusable
                // or clickable.
                if (isLyra) {
                    weatherStatus.setFocusable(false);
                    weatherStatus.setClickable(false);
                    onFocusStateUpdated();
                }
            }
            if (airPollution != null) {
                setAccessibilityState(airPollution, true, View.IMPORTANT_FOR_ACCESSIBILITY_YES, true);
            }
            if (rangeOfTemp != null) {
                setAccessibilityState(rangeOfTemp, true, View.IMPORTANT_FOR_ACCESSIBILITY_YES, true);
            }
            if (tomorrowLayout != null) {
                setAccessibilityState(tomorrowLayout, true, View.IMPORTANT_FOR_ACCESSIBILITY_YES, true);
            }
            if (dayAfterTomorrowLayout != null) {
                setAccessibilityState(dayAfterTomorrowLayout, true, View.IMPORTANT_FOR_ACCESSIBILITY_YES, true);
            }
        } else {
            // The disabling branch covers the same views.
            HwImageView background = this.backgroundImage;
            if (background != null) {
                setAccessibilityState(background, false, View.IMPORTANT_FOR_ACCESSIBILITY_NO, false);
            }
            if (Preconditions.isNewStyleCard(this)) {
                ConstraintLayout cityNameLayout = (ConstraintLayout) this.findViewById(R.id.lyt_city_name);
                if (cityNameLayout != null) {
                    setAccessibilityState(cityNameLayout, false, View.IMPORTANT_FOR_ACCESSIBILITY_NO, false);
                }
            } else {
                LinearLayout cityNameLayout =
                        (LinearLayout) this.findViewById(R.id.lyt_city_name);
                if (cityNameLayout != null) {
                    setAccessibilityState(cityNameLayout, false, View.IMPORTANT_FOR_ACCESSIBILITY_NO, false);
                }
            }
            if (Preconditions.isNewStyleCard(this)) {
                LinearLayout weatherStatusCollection =
                        (LinearLayout) this.findViewById(R.id.weather_temp_layout);
                if (weatherStatusCollection != null) {
                    setAccessibilityState(weatherStatusCollection, false, View.IMPORTANT_FOR_ACCESSIBILITY_NO, false);
                }
            } else {
                LinearLayout weatherStatusCollection =
                        (LinearLayout) this.findViewById(R.id.weather_temp_layout);
                if (weatherStatusCollection != null) {
                    setAccessibilityState(weatherStatusCollection, false, View.IMPORTANT_FOR_ACCESSIBILITY_NO, false);
                }
            }
            if (weatherIcon != null) {
                setAccessibilityState(weatherIcon, false, View.IMPORTANT_FOR_ACCESSIBILITY_NO, false);
            }
            if (weatherStatusRightIcon != null) {
                setAccessibilityState(weatherStatusRightIcon, false, View.IMPORTANT_FOR_ACCESSIBILITY_NO, false);
            }
            if (weatherStatusRightText != null) {
                setAccessibilityState(weatherStatusRightText, false, View.IMPORTANT_FOR_ACCESSIBILITY_NO, false);
            }
            if (weatherStatusRightRange != null) {
                setAccessibilityState(weatherStatusRightRange, false, View.IMPORTANT_FOR_ACCESSIBILITY_NO, false);
            }
            if (alarmLl != null) {
                setAccessibilityState(alarmLl, false, View.IMPORTANT_FOR_ACCESSIBILITY_NO, false);
            }
            if (weatherStatus != null) {
                setAccessibilityState(weatherStatus, false, View.IMPORTANT_FOR_ACCESSIBILITY_NO, false);
            }
            if (airPollution != null) {
                setAccessibilityState(airPollution, false, View.IMPORTANT_FOR_ACCESSIBILITY_NO, false);
            }
            if (rangeOfTemp != null) {
                setAccessibilityState(rangeOfTemp, false, View.IMPORTANT_FOR_ACCESSIBILITY_NO, false);
            }
            if (tomorrowLayout != null) {
                setAccessibilityState(tomorrowLayout, false, View.IMPORTANT_FOR_ACCESSIBILITY_NO, false);
            }
            if (dayAfterTomorrowLayout != null) {
                setAccessibilityState(dayAfterTomorrowLayout, false, View.IMPORTANT_FOR_ACCESSIBILITY_NO, false);
            }
        }
        // A city and weather with a code and a real name count as data (see hasValidWeather).
        boolean validLoc = hasValidWeather();
        if (validLoc) {
            showDataViews();
        } else {
            showNoDataViews();
            updateNoDataViews();
        }
        // Clicks are bound in both cases, so no-data cards are clickable too.
        updateCardClickTags();
        // Without data the onNoWeatherData hook runs and the load is not started.
        if (!validLoc) {
            onNoWeatherData();
            Logger2.warn("CardWeatherHomeView", "no weather data");
            return;
        }
        // Read once for the permission decision below.
        boolean isLightWall = WidgetUtils.isLightWallpaper(getContext());
        // Exact class matches only. Other cards skip the permission check and leave the containers
        // as showDataViews set them.
        boolean isCardShowLocCity = (this.getClass() == SmallCardWeatherHomeView.class
                || this.getClass() == MediumCardWeatherHomeView.class
                || this.getClass() == LargeCardWeatherHomeView.class
                || this.getClass() == MiniCardWeatherHomeView.class);
        // Only a location city can show the permission views. Any other city shows data.
        if (isCardShowLocCity) {
            CityInfo currentCity = cityInfo;
            if (currentCity != null && currentCity.isLocationCity()) {
                WidgetDataManager.getInstance();
                // getInstance is called first, and the permission flag is then read statically.
                if (WidgetDataManager.isLocationPermissionMissing()) {
                    // On a light wallpaper the data views stay visible even when the permission is
                    // missing.
                    if (isLightWall) {
                        showWeatherCardViews();
                    } else {
                        // Otherwise the four data containers are hidden and the four permission
                        // views are shown.
                        RelativeLayout smallWeatherCardView = this.weatherCardView22;
                        if (smallWeatherCardView != null) {
                            WidgetUtils.setVisibilityIfChanged(View.GONE, smallWeatherCardView);
                        }
                        LinearLayout mediumWeatherCardView = this.weatherCardView21;
                        if (mediumWeatherCardView != null) {
                            WidgetUtils.setVisibilityIfChanged(View.GONE, mediumWeatherCardView);
                        }
                        ViewGroup largeWeatherCardView = this.weatherCardView42;
                        if (largeWeatherCardView != null) {
                            WidgetUtils.setVisibilityIfChanged(View.GONE, largeWeatherCardView);
                        }
                        LinearLayout miniWeatherCardView = this.weatherCardView44;
                        if (miniWeatherCardView != null) {
                            WidgetUtils.setVisibilityIfChanged(View.GONE, miniWeatherCardView);
                        }
                        RelativeLayout smallCardPermission22View = this.noLocationPermissionView22;
                        if (smallCardPermission22View != null) {
                            WidgetUtils.setVisibilityIfChanged(View.VISIBLE, smallCardPermission22View);
                            // Above normal font scale, the 2x2 permission text is limited to 3
                            // lines and the 2x1 text to 1. Both must exist inside their views,
                            // since the casts are used without null checks.
                            if (getContext().getResources().getConfiguration().fontScale > 1.0f) {
                                ((HwTextView) this.noLocationPermissionView22
                                        .findViewById(R.id.location_permission_text)).setMaxLines(3);
                            }
                            LocaleList locales = getContext().getResources().getConfiguration().getLocales();
                            // When the first locale is English, the 2x2 permission text is set to
                            // 12dp in pixels. An empty locale list skips this.
                            if (locales.isEmpty() ? false : "en".equals(locales.get(0).getLanguage())) {
                                ((HwTextView) this.noLocationPermissionView22
                                        .findViewById(R.id.location_permission_text))
                                        .setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                                getResources().getDimensionPixelSize(R.dimen.dimen_12dp));
                            }
                        }
                        RelativeLayout smallCardPermission21View = this.noLocationPermissionView21;
                        if (smallCardPermission21View != null) {
                            WidgetUtils.setVisibilityIfChanged(View.VISIBLE, smallCardPermission21View);
                            // The 2x1 view only limits its lines and keeps its text size.
                            if (getContext().getResources().getConfiguration().fontScale > 1.0f) {
                                ((HwTextView) this.noLocationPermissionView21
                                        .findViewById(R.id.location_permission_text)).setMaxLines(1);
                            }
                        }
                        RelativeLayout smallCardPermission42View = this.noLocationPermissionView42;
                        if (smallCardPermission42View != null) {
                            WidgetUtils.setVisibilityIfChanged(View.VISIBLE, smallCardPermission42View);
                        }
                        RelativeLayout smallCardPermission44View = this.noLocationPermissionView44;
                        if (smallCardPermission44View != null) {
                            WidgetUtils.setVisibilityIfChanged(View.VISIBLE, smallCardPermission44View);
                        }
                    }
                } else {
                    showWeatherCardViews();
                }
            } else {
                showWeatherCardViews();
            }
        }

        // Reached for every card with data. For location cards missing permission, it runs even
        // while the permission views are shown.
        WeatherInfo weatherInfoCopy;
        if (this.weatherInfo != null) {
            // The hour list is sorted in place on the shared object, before the clone.
            WeatherHourForecast.sort(this.weatherInfo.mHourForecastInfos);
            weatherInfoCopy = this.weatherInfo.clone();
        } else {
            weatherInfoCopy = null;
        }

        // A new, empty model that the loader fills. The cardDataModel field stays null until
        // setCardDataModel is called.
        WeatherCardDataModel newCardDataModel = new WeatherCardDataModel();

        CityInfo city = this.cityInfo;
        CityInfo cityCopy = city != null ? city.clone() : null;
        // The loader receives clones of weather and city, not the fields themselves, and runs on
        // WeatherExecutors.executeCached.
        WeatherExecutors.executeCached(new CardDataLoadTask(this, newCardDataModel, weatherInfoCopy, cityCopy));
    }

    /**
     * Binds the card's click targets. The parent of each present data or no-data container gets a
     * group click with the city id (0 without a city) and the current icon index. The description
     * containers and their parents are tagged "des" and get a second-page click. If none of those
     * ten containers exist, the view itself gets the group click.
     */
    protected void updateCardClickTags() {
        int currentWeatherIndex;
        if (this.weatherInfo != null) {
            // The index comes from BuildersKt.getWeatherIcon, or 0 without weather.
            currentWeatherIndex = BuildersKt.getWeatherIcon(this.weatherInfo);
        } else {
            currentWeatherIndex = 0;
        }
        // Used only for the fallback binding on the view itself.
        long cityId = 0L;
        // The binding goes on each container's parent, not on the container.
        if (this.weatherCardView21 != null) {
            WidgetDataManager.bindGroupClick(getContext(), (ViewGroup) this.weatherCardView21.getParent(),
                    this.cityInfo != null ? this.cityInfo.getCityId() : 0L, currentWeatherIndex);
        }
        if (this.noDataView21 != null) {
            WidgetDataManager.bindGroupClick(getContext(), (ViewGroup) this.noDataView21.getParent(),
                    this.cityInfo != null ? this.cityInfo.getCityId() : 0L, currentWeatherIndex);
        }
        if (this.weatherCardView22 != null) {
            WidgetDataManager.bindGroupClick(getContext(), (ViewGroup) this.weatherCardView22.getParent(),
                    this.cityInfo != null ? this.cityInfo.getCityId() : 0L, currentWeatherIndex);
        }
        if (this.noDataView22 != null) {
            WidgetDataManager.bindGroupClick(getContext(), (ViewGroup) this.noDataView22.getParent(),
                    this.cityInfo != null ? this.cityInfo.getCityId() : 0L, currentWeatherIndex);
        }
        if (this.weatherCardView42 != null) {
            WidgetDataManager.bindGroupClick(getContext(), (ViewGroup) this.weatherCardView42.getParent(),
                    this.cityInfo != null ? this.cityInfo.getCityId() : 0L, currentWeatherIndex);
        }
        if (this.noDataView42 != null) {
            WidgetDataManager.bindGroupClick(getContext(), (ViewGroup) this.noDataView42.getParent(),
                    this.cityInfo != null ? this.cityInfo.getCityId() : 0L, currentWeatherIndex);
        }
        if (this.weatherCardView44 != null) {
            WidgetDataManager.bindGroupClick(getContext(), (ViewGroup) this.weatherCardView44.getParent(),
                    this.cityInfo != null ? this.cityInfo.getCityId() : 0L, currentWeatherIndex);
        }
        if (this.noDataView44 != null) {
            WidgetDataManager.bindGroupClick(getContext(), (ViewGroup) this.noDataView44.getParent(),
                    this.cityInfo != null ? this.cityInfo.getCityId() : 0L, currentWeatherIndex);
        }
        // Both the container and its parent carry the "des" tag. The click is bound on the parent,
        // which may be null.
        View desView22 = this.desCardView22;
        if (desView22 != null) {
            desView22.setTag("des");
            View view = (View) this.desCardView22.getParent();
            if (view != null) {
                view.setTag("des");
            }
            // The second-page click also receives the live city and weather, not clones.
            WidgetDataManager.bindSecondPageClick(currentWeatherIndex, getContext(), view, this.cityInfo,
                    this.weatherInfo);
        }
        View desView42 = this.desCardView42;
        if (desView42 != null) {
            desView42.setTag("des");
            View view = (View) this.desCardView42.getParent();
            if (view != null) {
                view.setTag("des");
            }
            WidgetDataManager.bindSecondPageClick(currentWeatherIndex, getContext(), view, this.cityInfo,
                    this.weatherInfo);
        }
        // The card-min container and the permission views are not part of this check, so a layout
        // with only those still binds on the view itself.
        if (weatherCardView21 == null && noDataView21 == null && weatherCardView22 == null && noDataView22 == null
                && weatherCardView42 == null && noDataView42 == null && weatherCardView44 == null
                && noDataView44 == null && desCardView22 == null && desCardView42 == null) {
            WidgetDataManager.bindGroupClick(getContext(), this,
                    this.cityInfo != null ? this.cityInfo.getCityId() : cityId, currentWeatherIndex);
        }
    }

    /**
     * Ignored by this class. Subclasses can override it.
     */
    public void swipeDesk(int direction) {
    }

    /**
     * True only with the tomorrow-card feature enabled, a location city with weather, the exact
     * small card class, and a tomorrow entry present. Today's index must be between 1 and the
     * forecast count, and today + 1 must not exceed it. Example: 7 days with today at 7 gives
     * tomorrow 8, which exceeds 7, so it is false and logged.
     */
    protected final Boolean isShowTomorrowCard() {
        if (!CommonUtils2.isTomorrowCardEnabled()) {
            return false;
        }

        if (cityInfo == null || weatherInfo == null) {
            return false;
        }

        if (!cityInfo.isLocationCity()) {
            return false;
        }

        if (this.getClass() != SmallCardWeatherHomeView.class) {
            return false;
        }

        // The index comes from the current time against the forecast days.
        int dayIndex = weatherInfo.getDayIndexOfCurrentTimeAtForecast(System.currentTimeMillis());
        if (dayIndex > 0 && dayIndex <= weatherInfo.getDayForecastCount()) {
            int tomorrowIndex = dayIndex + 1;
            // The day after today must also be within the forecast, and its entry must not be
            // null.
            if (tomorrowIndex <= weatherInfo.getDayForecastCount()) {
                if (weatherInfo.getWeatherDayInfoByDayIndex(tomorrowIndex) == null) {
                    return false;
                }
                return true;
            }
        }
        CommonHelper.logDebugWithInt("isShowTempHighOrLowCard getTomorrowIndex is error return, dayIndex: ",
                dayIndex, "CardWeatherHomeView");
        return false;
    }

    /**
     * In default mode the value goes through FloatFormatter.fahrenheitToCelsius first. The result
     * is then rounded by FloatFormatter.roundHalfAwayFromZero. Every temperature on the card goes
     * through this method.
     */
    public final int convertTemperature(float temperatureValue) {
        return FloatFormatter.roundHalfAwayFromZero(WidgetUtils.isDefaultMode()
                ? FloatFormatter.fahrenheitToCelsius(temperatureValue) : temperatureValue);
    }

    /**
     * Runs when a refresh finds no valid weather. It is empty here.
     */
    protected void onNoWeatherData() {
    }

    /**
     * Chooses a background resource for the card family. The generic resolver result (style 1) is
     * the default and stays in place for an unknown class, which is logged. -3 maps to the small
     * sunny-day drawable for every class. The checks run in order, so an instance of several of
     * these types gets the first matching resolver.
     */
    protected int getBackgroundResId(
            boolean isFaded, boolean isDayTime, int weatherIndex, WeatherInfo weatherInfo) {
        int resId =
                WeatherIconResolver.getBackgroundResource(weatherIndex, 1, isDayTime);
        // -3 is the index updateNoDataViews uses for the placeholder background.
        if (weatherIndex == -3) {
            resId = R.drawable.card_bg_sunny_day_small;
        } else if (this instanceof MiniCardWeatherHomeView) {
            // Mini cards also pass the sun times from the weather data.
            resId = WeatherIconResolver.getMiniCardBackground(
                    weatherIndex, WeatherIconResolver.getSunTimes(weatherInfo), isDayTime);
        } else if (this instanceof SmallCardWeatherHomeView) {
            // Small description and radar cards call the resolver overload with an extra 0. Other
            // small cards use the shorter one.
            if (!(this instanceof SmallDesCardWeatherHomeView)
                    && !(this instanceof SmallRadarCardWeatherHomeView)) {
                resId = WeatherIconResolver.getSmallCardBackground(isDayTime, weatherIndex, weatherInfo);
            } else {
                resId = WeatherIconResolver.getSmallCardBackground(isDayTime, weatherIndex, 0, weatherInfo);
            }
        } else if (this instanceof MediumCardWeatherHomeView) {
            // Medium typhoon and radar cards are never faded and pass 0. Other medium cards pass
            // isFaded and 2.
            if (!(this instanceof MediumTyphoonCardWeatherHomeView)
                    && !(this instanceof MediumRadarCardWeatherHomeView)) {
                resId = WeatherIconResolver.getMediumCardBackground(
                        isFaded, isDayTime, weatherIndex, 2, weatherInfo);
            } else {
                // isFaded is ignored on this path.
                resId = WeatherIconResolver.getMediumCardBackground(
                        false, isDayTime, weatherIndex, 0, weatherInfo);
            }
        } else if (this instanceof LargeCardWeatherHomeView) {
            resId = WeatherIconResolver.getLargeCardBackground(isDayTime, weatherIndex, weatherInfo);
        } else if (this instanceof LyraCardWeatherHomeView) {
            // Folding cards use the generic resolver with style 10 instead of 1.
            resId = WeatherIconResolver.getBackgroundResource(weatherIndex, 10, isDayTime);
        } else {
            // An unknown class keeps the default resource.
            Logger2.error("CardWeatherHomeView", "not valid cardView");
        }

        return resId;
    }
}
