/*
 * Callback contract for changes to weather, time, wallpaper, configuration, edit mode, location
 * and carousel state. Implementers must supply four methods: the two onWeatherChange overloads,
 * onTimeChanged and onLightWallPaperChanged. The other eight have defaults that do nothing, and
 * isCarouselAniming returns false.
 */
package com.hihonor.android.totemweather;

import android.os.Parcelable;

import com.hihonor.android.totemweather.datamodel.data.configvalue.CardRotationPlayConfigValue;
import com.hihonor.android.totemweather.datamodel.data.configvalue.OperationCardConfig;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.widget.basewidget.WidgetBinderDataModel;

import java.util.List;

public interface WeatherChangeListener {
        void onTimeChanged(String timeStr);
	
        /**
         * This overload also receives another WeatherChangeListener as widgetProxy, alongside the
         * card and info lists.
         */
        void onWeatherChange(List weatherCards, List weatherInfoList, int layoutResId,
			WeatherChangeListener widgetProxy, WidgetBinderDataModel innerModel);
	
	void onLightWallPaperChanged();
	
	void onWeatherChange(
			CityInfo cityInfo, WeatherInfo weatherInfo, int adSource, int progress);

	default void onWallPaperChange() {}
	
	default void onConfigChange(OperationCardConfig operationCardConfig){};
	
	default void onEditMode(boolean isEdit) {}
	
	default void onLocationChange() {};
	
	default void onConfigChangeData(Parcelable data) {};
	
	default void startCarouselAnim(CardRotationPlayConfigValue data, WeatherInfo weatherInfo) {};
	
	default void stopCarouselAnim() {};
	
	/**
	 * An implementer that overrides startCarouselAnim but not this method still reports false.
	 */
	default boolean isCarouselAniming() {
		return false;
	};
}
