/*
 * Routes clicks from several weather cards through one listener: the kind chosen at construction
 * picks a branch, and the three stored objects are cast to whatever that branch expects. Each
 * branch either hands off to a static handler on the owning view or builds a Bundle and opens a
 * page through WeatherValidator or a fragment.
 */
package com.hihonor.android.totemweather;

import android.os.Bundle;
import android.view.View;

import com.hihonor.android.totemweather.city.adapter.CityListRecycleViewAdapter;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherAlarm;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.push.Feed;
import com.hihonor.android.totemweather.view.AlarmInfoView;
import com.hihonor.android.totemweather.view.FeedInfoView;
import com.hihonor.android.totemweather.view.ThematicFeedView;
import com.hihonor.android.totemweather.view.TravelAssistantView;
import com.hihonor.android.totemweather.weathermagic.MagicWeatherFragment;
import com.hihonor.android.totemweather.weathermagic.viewholder.AdSuggestViewHolder;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public final class CardClickHandler implements View.OnClickListener {
    /**
     * Selects the branch in onClick; 0 to 5 have their own cases, and any other value, including a
     * negative one, falls to the tab-detail branch.
     */
    public final int kind;
    /**
     * target, payload and extra have no fixed type; objects that don't match the casts for the
     * chosen kind throw ClassCastException on click.
     */
    public final Object target;
    public final Object payload;
    public final Object extra;

    public CardClickHandler(Object obj, int i, Object obj2, Object obj3) {
        kind = i;
        target = obj;
        payload = obj2;
        extra = obj3;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                CityListRecycleViewAdapter.onAddCityClick((CityListRecycleViewAdapter) this.target, (CityInfo) this.payload, (View) this.extra);
                return;
            case 1:
                AlarmInfoView alarmInfoView = (AlarmInfoView) this.target;
                WeatherAlarm weatherAlarm = (WeatherAlarm) this.payload;
                WeatherInfo alarmWeatherInfo = (WeatherInfo) this.extra;
                // Only the alarm id goes in the bundle; the link comes from the WeatherInfo passed
                // as extra, which must be non-null.
                Bundle bundle = new Bundle();
                bundle.putString("alarm_id", weatherAlarm.mAlarmId);
                WeatherValidator.navigate(19, alarmInfoView.getContext(), bundle, null, alarmWeatherInfo, alarmWeatherInfo.mAlarmMobileLink);
                return;
            case 2:
                FeedInfoView feedInfoView = (FeedInfoView) this.target;
                Feed feed = (Feed) this.payload;
                // The click is reported before navigation, so it is counted whichever tab then
                // opens.
                AnalyticsUtils.reportCardPushClick("feed", feed.messageId, feed.mobileLink);
                // Day-forecast feeds open the current_weather tab and any other feed opens news;
                // both pass the feed's original link as feed_url and use the same navigation code.
                if (feed.isDayForecastFeed()) {
                    Bundle forecast = new Bundle();
                    forecast.putString("tabTag", "current_weather");
                    forecast.putString("feed_url", feed.originalLink);
                    WeatherValidator.navigateToUrl(feedInfoView.getContext(), feed.mobileLink, feed.originalLink, feed.cityCode, 16, (WeatherInfo) this.extra, forecast, WeatherValidator.fetchValidCityInfo((WeatherInfo) this.extra));
                } else {
                    Bundle forecast2 = new Bundle();
                    forecast2.putString("tabTag", "news");
                    forecast2.putString("feed_url", feed.originalLink);
                    WeatherValidator.navigateToUrl(feedInfoView.getContext(), feed.mobileLink, feed.originalLink, feed.cityCode, 16, (WeatherInfo) this.extra, forecast2, WeatherValidator.fetchValidCityInfo((WeatherInfo) this.extra));
                }
                return;
            case 3:
                ThematicFeedView.onCardClick((ThematicFeedView) this.target, (WeatherInfo) this.payload, (String) this.extra);
                return;
            case 4:
                TravelAssistantView.onCardClick((TravelAssistantView) this.target, (Feed) this.payload, (WeatherInfo) this.extra);
                return;
            case 5:
                AdSuggestViewHolder.onItemClick((BaseCard) this.target, (AdSuggestViewHolder) this.payload, (HwTextView) this.extra);
                return;
            default:
                // Here target is the tab tag and extra is the detail text.
                String tabTag = (String) this.target;
                WeatherNotifyMarker marker = (WeatherNotifyMarker) this.payload;
                String extraText = (String) this.extra;
                Bundle tabBundle = new Bundle();
                tabBundle.putString("tabTag", tabTag);
                // With a null marker the click does nothing; otherwise the marker must be a
                // MagicWeatherFragment or the cast fails.
                if (marker != null) {
                    String text = extraText == null ? "" : extraText;
                    // For tabTag humidity and a null extra, the fragment gets page type 36, an
                    // empty string and a bundle whose tabTag is humidity; any other tag gets 35.
                    int pageType = "humidity".equals(tabTag) ? 36 : 35;
                    ((MagicWeatherFragment) marker).openDetailPage(pageType, text, tabBundle);
                }
                return;
        }
    }
}
