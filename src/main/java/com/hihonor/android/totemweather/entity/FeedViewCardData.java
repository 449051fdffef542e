/*
 * Pairs a feed card type string with the WeatherInfo it shows and, optionally, a Feed. Equality
 * depends on the type. Two cards must share the type and the city code, then radar cards compare
 * minute forecasts, alarm cards compare their first alarm and all other cards compare their Feed.
 * hashCode uses only the type and the city code, so it agrees with every branch of equals.
 */
package com.hihonor.android.totemweather.entity;

import com.hihonor.android.totemweather.AppUtils;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.android.totemweather.WeatherInfoUtils;
import com.hihonor.android.totemweather.push.Feed;

import java.util.Objects;

public class FeedViewCardData {
    private Feed feed;
    private String cardType;
    private WeatherInfo weatherInfo;

    public FeedViewCardData(String cardType, WeatherInfo weatherInfo) {
        this.cardType = cardType;
        this.weatherInfo = weatherInfo;
    }

    public FeedViewCardData(String cardType, WeatherInfo weatherInfo, Feed feed) {
        this.cardType = cardType;
        this.weatherInfo = weatherInfo;
        this.feed = feed;
    }

    /**
     * 对比卡片类型
     *
     * @param type 卡片类型
     * @return 是否为同一卡片
     */
    public boolean checkTopicFeedViewByType(String type) {
        return TextUtils.equals(type, cardType);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        FeedViewCardData other = (FeedViewCardData) obj;
        if (!TextUtils.equals(cardType, other.cardType)) {
            return false;
        }
        // Two distinct cards where either WeatherInfo is null are never equal, even if both are
        // null.
        if (weatherInfo == null || other.weatherInfo == null) {
            return false;
        }
        if (!Objects.equals(weatherInfo.mCityCode, other.weatherInfo.mCityCode)) {
            return false;
        }
        // A radar card is equal when its minute forecast lists match. An alarm card is equal when
        // its first alarm from WeatherInfoUtils matches, whatever else changed in the weather
        // data.
        if ("radar".equals(cardType)) {
            return AppUtils.listEquals(weatherInfo.mMinuteForecastInfos, other.weatherInfo.mMinuteForecastInfos);
        } else if ("alarm".equals(cardType)) {
            return TextUtils.equals(weatherInfo.mCityCode, other.weatherInfo.mCityCode)
                    && Objects.equals(WeatherInfoUtils.getFirstAlarm(weatherInfo), WeatherInfoUtils.getFirstAlarm(other.weatherInfo));
        } else {
            return Objects.equals(feed, other.feed);
        }
    }

    @Override
    public int hashCode() {
        // Hashes only fields that equals always requires to match, so equal cards hash alike.
        return Objects.hash(cardType, weatherInfo == null ? null : weatherInfo.mCityCode);
    }

    public String getCardType() {
        return cardType;
    }

    public Feed getFeed() {
        return feed;
    }

    public WeatherInfo getWeatherInfo() {
        return weatherInfo;
    }

    /**
     * 是否是专题
     *
     * @return 是否是专题
     */
    public boolean isThematicFeedView() {
        // Only the flowers, sunset and typhoon types count as thematic; any other type, or null,
        // does not.
        return "flowers".equals(cardType)
                || "sunset".equals(cardType)
                || "typhoon".equals(cardType);
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setFeed(Feed feed) {
        this.feed = feed;
    }

    public void setWeatherInfo(WeatherInfo weatherInfo) {
        this.weatherInfo = weatherInfo;
    }

    @NonNull
    @Override
    public String toString() {
        return "cardType: " + cardType;
    }
}
