/*
 * Handles a tap on the radar weather view's more-weather text. It logs the tap, submits an
 * analytics event with position 12 in the background, and reports a default event. It then
 * navigates with code 18, passing the rain map link in a bundle along with the view's weather info
 * and mobile link.
 */
package com.hihonor.android.totemweather.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.hihonor.android.totemweather.AnalyticsEvent;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.SafeClickListener;
import com.hihonor.android.totemweather.WeatherValidator;

/**
 * 雷达图点击监听
 *
 */
final class RadarClickListener extends SafeClickListener {
	final RadarWeatherView radarWeatherView;

	RadarClickListener(RadarWeatherView radarWeatherView) {
		this.radarWeatherView = radarWeatherView;
	}

	private static final String TAG = "RadarWeatherView";

	@Override
	public final void onSafeClick(View view) {
		Logger2.info(TAG, " MoreWeatherViewText onClick.");
		Logger2.debug("WeatherEventHelper", "reportEvent position: 12");
		AnalyticsEvent event = new AnalyticsEvent("8007000001");
		event.putInt(12, "position");
		event.withCommonParams().submitInBackground();
        RadarWeatherView radarWeatherViewLocal = this.radarWeatherView;
		Preconditions.reportDefaultEvent(79, radarWeatherViewLocal.getContext());
		Bundle bundle = new Bundle();
		// The weather info is read through the view on each click, so the link reflects the data
		// bound at tap time; a null weather info throws here.
		bundle.putString("rain_map_url", RadarWeatherView.getWeatherInfo(radarWeatherViewLocal).mRainMapLink);
		Context context = radarWeatherViewLocal.getContext();
		String mobileLink = RadarWeatherView.getMobileLink(radarWeatherViewLocal);
		WeatherValidator.navigate(18, context, bundle, null, RadarWeatherView.getWeatherInfo(radarWeatherViewLocal),
				mobileLink);
	}
}
