/*
 * Chooses, builds and binds the weather banner card for each FeedViewCardData, and reports which
 * cards were shown. getItemViewType maps a card's type string to a view type. createCardView
 * inflates the matching view and hands it the touch callback. bindCardView fills that view from
 * the card's WeatherInfo and feed, and onPageSelected repeats the same exposure reports for the
 * page the user lands on. Reports go two ways: recordCityEvent asks the exposure manager for a
 * per-city event, and reportCardExposed sends one analytics event per message id, which is
 * remembered in the shared WeatherHome.reportedCardList set.
 */
package com.hihonor.android.totemweather.weathermagic.banner.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.hihonor.android.totemweather.AdTouchListener;
import com.hihonor.android.totemweather.AnalyticsEvent;
import com.hihonor.android.totemweather.IndexBeanFactory;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.PageChangeListener2;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.WeatherHome;
import com.hihonor.android.totemweather.WeatherNotifyMarker;
import com.hihonor.android.totemweather.entity.FeedViewCardData;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.entity.WeatherMinuteForecast;
import com.hihonor.android.totemweather.view.AlarmInfoView;
import com.hihonor.android.totemweather.view.FeedInfoView;
import com.hihonor.android.totemweather.view.RadarWeatherView;
import com.hihonor.android.totemweather.view.ThematicFeedView;
import com.hihonor.android.totemweather.view.TravelAssistantView;

import java.util.HashSet;

/**
 * 天气卡片 bannerAdapter
 */
public class BannerWeatherAdapter extends BannerAdapter<FeedViewCardData, CardViewHolder>
        implements PageChangeListener2 {
    /**
     * 雨雪临近降水view
     */
    private static final String RADAR = "radar";
    /**
     * 预警
     */
    private static final String ALARM = "alarm";
    /**
     * Not used for view-type selection. It is checked only for thematic cards, to take the message
     * id from the first typhoon entry instead of from the feed.
     */
    private static final String TYPHOON = "typhoon";
    /**
     * 温度突变 card
     */
    private static final String TEMP_RAISE_OR_FALL = "tempRaiseOrFall";
    private static final String TRAVEL = "travel";
    /**
     * Given to every created card view as its touch or click listener.
     */
    private AdTouchListener callback;
    /**
     * Passed to thematic and travel views through setFragment.
     */
    private WeatherNotifyMarker config;

    public BannerWeatherAdapter(AdTouchListener callback, WeatherNotifyMarker config) {
        this.callback = callback;
        this.config = config;
    }

    /**
     * Returns null when the minute forecast list is null or empty. Callers test for null before
     * reading the epoch time, which is used as the radar card's message id.
     */
    private static WeatherMinuteForecast getFirstMinuteForecast(WeatherInfo weatherInfo) {
        if (weatherInfo.mMinuteForecastInfos != null
                && !weatherInfo.mMinuteForecastInfos.isEmpty()) {
            return weatherInfo.mMinuteForecastInfos.get(0);
        }
        return null;
    }

    /**
     * Reports each message id at most once, across every adapter, because the set is static on
     * WeatherHome. The id is added before the event is sent, so a second call with "123" returns
     * at once. The msgId field is left out when the id is empty or is the text "null", but that id
     * still goes into the set.
     */
    private static void reportCardExposed(String business, String messageId) {
        HashSet<String> reportedCardList = WeatherHome.reportedCardList;
        if (!reportedCardList.contains(messageId)) {
            Logger2.debug("BannerWeatherAdapter", "reportCardExposed messageId:" + messageId);
            reportedCardList.add(messageId);
            AnalyticsEvent event = new AnalyticsEvent("800701010004");
            event.putString("from", "card");
            event.putString("business", business);
            if (!TextUtils.isEmpty(messageId) && !TextUtils.equals(messageId, "null")) {
                event.putString("msgId", messageId);
            }
            event.withCommonParams().submitInBackground();
        }
    }

    /**
     * Maps the card type to an event id and a business name: typhoon gives 21 and "typhoon",
     * sunset gives 24 and "glow", flowers gives 23 and "flowers". Any other type keeps event id 0
     * and an empty business, and both are still passed on.
     */
    private static void reportBannerCardType(String cardType, String messageId, WeatherInfo info) {
        String business = "";
        int cityEventType = 0;
        switch (cardType) {
            case "typhoon":
                cityEventType = 21;
                business = "typhoon";
                break;
            case "sunset":
                cityEventType = 24;
                business = "glow";
                break;
            case "flowers":
                cityEventType = 23;
                business = "flowers";
                break;
            default:
                break;
        }
        recordCityEvent(info, cityEventType);
        reportCardExposed(business, messageId);
    }

    /**
     * A location of type 2 is keyed by its parent code, and any other location by its own city
     * code. The exposure is reported only if the manager has not yet marked that event id as
     * exposed for that key.
     */
    private static void recordCityEvent(WeatherInfo weatherInfo, int eventId) {
        // 定位城市使用上级城市编码
        String locationKey =
                weatherInfo.getLocationType() == 2
                        ? weatherInfo.getParentCode()
                        : weatherInfo.getCityCode();
        String zRLocationCode = locationKey;
        if (!IndexBeanFactory.getExposureManager().isExposed(eventId, locationKey)) {
            IndexBeanFactory.getExposureManager().reportExposure(eventId, zRLocationCode);
        }
    }

    /***
     * 设置页面的卡片类型
     */
    @Override
    public final int getItemViewType(int position) {
        // The real index is checked against the list size, and an out-of-range index falls back to
        // type 4. Radar, alarm, temperature and travel are tested before isThematicFeedView, so a
        // card that matches both gets its specific type. Types 0, 1, 2, 3 and 5 pick the views
        // built in createCardView, and type 4 is the plain feed view.
        int truePosition = getRealPosition(position);
        FeedViewCardData cardData =
                truePosition > (items.size() - 1) ? null : (FeedViewCardData) items.get(
                        truePosition); // 从零开始的
        if (cardData != null) {
            if (RADAR.equals(cardData.getCardType())) {
                return 0;
            }
            if (ALARM.equals(cardData.getCardType())) {
                return 1;
            }
            if (TEMP_RAISE_OR_FALL.equals(cardData.getCardType())) {
                return 2;
            }
            if (TRAVEL.equals(cardData.getCardType())) {
                return 5;
            }
            if (cardData.isThematicFeedView()) {
                return 3;
            }
        }
        return 4;
    }

    /***
     * 绑定不同的view
     */
    public final void bindCardView(int position, Object holder, Object data) {
        // Each branch needs both the card type and the holder's view class to match. When they do
        // not match, the card falls through to the later class-only branches or to the error log.
        // Exposure reports are sent only for real position 0, the first card. Other cards are
        // reported when their page is selected.
        CardViewHolder cardViewHolder = (CardViewHolder) holder;
        FeedViewCardData cardData = (FeedViewCardData) data;
        WeatherInfo weatherInfo = cardData.getWeatherInfo();
        if (RADAR.equals(cardData.getCardType())
                && cardViewHolder.view instanceof RadarWeatherView) {
            RadarWeatherView radarRainSnowWeatherView = (RadarWeatherView) cardViewHolder.view;
            if (weatherInfo != null) {
                radarRainSnowWeatherView.updateWeather(weatherInfo);
                if (position == 0) {
                    recordCityEvent(weatherInfo, 18);
                    if (getFirstMinuteForecast(weatherInfo) != null) {
                        reportCardExposed(
                                "short_term", getFirstMinuteForecast(weatherInfo).getEpochtime());
                    }
                }
            }
            // Padding is set from the total item count even when there is no weather info.
            radarRainSnowWeatherView.updateBottomPadding(getDataSize());
        } else if (ALARM.equals(cardData.getCardType())
                && cardViewHolder.view instanceof AlarmInfoView) {
            AlarmInfoView alarmView = (AlarmInfoView) cardViewHolder.view;
            if (weatherInfo != null) {
                alarmView.bindAlarm(weatherInfo);
                if (position == 0) {
                    recordCityEvent(weatherInfo, 19);
                }
            }
            alarmView.setContentPadding(getDataSize());
        } else if (TEMP_RAISE_OR_FALL.equals(cardData.getCardType())
                && cardViewHolder.view instanceof ThematicFeedView) {
            ThematicFeedView thematicFeedView = (ThematicFeedView) cardViewHolder.view;
            if (weatherInfo != null) {
                thematicFeedView.bind(cardData.getCardType(), weatherInfo, cardData.getFeed());
                if (position == 0) {
                    recordCityEvent(weatherInfo, 22);
                    if (weatherInfo.mDayForecastInfos != null
                            && weatherInfo.mDayForecastInfos.size() > 0) {
                        reportCardExposed("temp_raise_or_fall_card", String.valueOf(
                                weatherInfo.mDayForecastInfos.valueAt(0).mObsDate));
                    }
                }
            }
            thematicFeedView.setContentTopPadding(getDataSize());
            // The temperature card gets config after binding, while the general thematic branch
            // below sets it before binding.
            thematicFeedView.setFragment(config);
        } else if (cardData.isThematicFeedView()
                && cardViewHolder.view instanceof ThematicFeedView) {
            ThematicFeedView thematicFeedView = (ThematicFeedView) cardViewHolder.view;
            thematicFeedView.setFragment(config);
            if (weatherInfo != null) {
                thematicFeedView.bind(cardData.getCardType(), weatherInfo, cardData.getFeed());
                thematicFeedView.setContentTopPadding(getDataSize());
                if (position == 0) {
                    // Holds the message id for the report: the first typhoon's code for typhoon
                    // cards, otherwise the feed's messageId, and an empty string when neither is
                    // available.
                    String typhoonCode = "";
                    if (TYPHOON.equals(cardData.getCardType())) {
                        if (weatherInfo.mWeatherTyphoons != null
                                && !weatherInfo.mWeatherTyphoons.isEmpty()) {
                            typhoonCode = weatherInfo.mWeatherTyphoons.get(0).mTyphoonCode;
                        }
                    } else if (cardData.getFeed() != null) {
                        typhoonCode = String.valueOf(cardData.getFeed().messageId);
                    }
                    reportBannerCardType(cardData.getCardType(), typhoonCode, weatherInfo);
                }
            }
        } else if (cardViewHolder.view instanceof FeedInfoView) {
            FeedInfoView feedInfoView = (FeedInfoView) cardViewHolder.view;
            if (weatherInfo != null) {
                feedInfoView.setFeedInfo(weatherInfo, cardData.getFeed());
                feedInfoView.setContentPadding(getDataSize());
                if (position == 0) {
                    reportCardExposed("feed", String.valueOf(cardData.getFeed().messageId));
                    recordCityEvent(weatherInfo, 16);
                }
            }
        } else if (cardViewHolder.view instanceof TravelAssistantView) {
            TravelAssistantView travelAssistantView = (TravelAssistantView) cardViewHolder.view;
            if (weatherInfo != null) {
                travelAssistantView.setFeedInfo(cardData.getFeed(), weatherInfo, getDataSize());
                if (position == 0) {
                    reportCardExposed("travel", String.valueOf(cardData.getFeed().messageId));
                    recordCityEvent(weatherInfo, 46);
                }
            }
            travelAssistantView.setFragment(config);
        } else {
            Logger2.error("BannerWeatherAdapter", "onBindView viewType is error");
        }
    }

    /***
     * 创建不同的view
     */
    public final Object createCardView(int viewType, ViewGroup parent) {
        CardViewHolder viewHolder;
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        if (viewType == 0) {
            RadarWeatherView radarRainSnowWeatherView = (RadarWeatherView)
                    layoutInflater.inflate(R.layout.radar_rain_snow_weather, parent, false);
            radarRainSnowWeatherView.setTouchListener(callback);
            viewHolder = new CardViewHolder(radarRainSnowWeatherView);
        } else if (1 == viewType) {
            AlarmInfoView alarmView = (AlarmInfoView) layoutInflater
                    .inflate(R.layout.alarm_info_view, parent, false);
            alarmView.setCardTouchListener(callback);
            viewHolder = new CardViewHolder(alarmView);
        } else if (2 == viewType) {
            ThematicFeedView thematicFeedView = (ThematicFeedView) layoutInflater
                    .inflate(R.layout.thematic_feed_info_view, parent, false);
            thematicFeedView.setCardTouchListener(callback);
            viewHolder = new CardViewHolder(thematicFeedView);
        } else if (3 == viewType) {
            ThematicFeedView thematicFeedView = (ThematicFeedView) layoutInflater
                    .inflate(R.layout.thematic_feed_info_view, parent, false);
            thematicFeedView.setCardTouchListener(callback);
            viewHolder = new CardViewHolder(thematicFeedView);
        } else if (5 == viewType) {
            TravelAssistantView assistantView = (TravelAssistantView) layoutInflater
                    .inflate(R.layout.travel_assistant_view, parent, false);
            assistantView.setCardTouchListener(callback);
            viewHolder = new CardViewHolder(assistantView);
        } else {
            FeedInfoView feedInfoView = (FeedInfoView) layoutInflater
                    .inflate(R.layout.feed_info_view, parent, false);
            feedInfoView.setCardClickListener(callback);
            viewHolder = new CardViewHolder(feedInfoView);
        }
        return viewHolder;
    }

    /**
     * Scroll progress and scroll state are ignored. Only page selection triggers reporting.
     */
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    /**
     * Sends the same exposure reports as bindCardView's position-0 branches, but picks the branch
     * by card type string alone, with no view check. It returns early when the card or its weather
     * info is null. Repeated selections of the same page do not send the analytics event again,
     * because reportCardExposed skips ids it has already seen.
     */
    @Override
    public final void onPageSelected(int position) {
        FeedViewCardData cardData = (FeedViewCardData) items.get(position);
        if (cardData == null) {
            return;
        }
        WeatherInfo weatherInfo = cardData.getWeatherInfo();
        if (weatherInfo == null) {
            return;
        }
        if (RADAR.equals(cardData.getCardType())) {
            recordCityEvent(weatherInfo, 18);
            if (getFirstMinuteForecast(weatherInfo) != null) {
                reportCardExposed(
                        "short_term", getFirstMinuteForecast(weatherInfo).getEpochtime());
            }
        } else if (ALARM.equals(cardData.getCardType())) {
            recordCityEvent(weatherInfo, 19);
        } else if (TEMP_RAISE_OR_FALL.equals(cardData.getCardType())) {
            recordCityEvent(weatherInfo, 22);
            if (weatherInfo.mDayForecastInfos != null
                    && weatherInfo.mDayForecastInfos.size() > 0) {
                reportCardExposed("temp_raise_or_fall_card", String.valueOf(
                        weatherInfo.mDayForecastInfos.valueAt(0).mObsDate));
            }
        } else if (cardData.isThematicFeedView()) {
            String typhoonCode = "";
            if (TYPHOON.equals(cardData.getCardType())) {
                if (weatherInfo.mWeatherTyphoons != null &&
                        !weatherInfo.mWeatherTyphoons.isEmpty()) {
                    typhoonCode = weatherInfo.mWeatherTyphoons.get(0).mTyphoonCode;
                }
            } else if (cardData.getFeed() != null) {
                typhoonCode = String.valueOf(cardData.getFeed().messageId);
            }
            reportBannerCardType(cardData.getCardType(), typhoonCode, weatherInfo);
        } else if ("commonFeed".equals(cardData.getCardType())) {
            reportCardExposed("feed", String.valueOf(cardData.getFeed().messageId));
            recordCityEvent(weatherInfo, 16);
        } else if (TRAVEL.equals(cardData.getCardType())) {
            reportCardExposed("travel", String.valueOf(cardData.getFeed().messageId));
            recordCityEvent(weatherInfo, 46);
        }
    }
}
