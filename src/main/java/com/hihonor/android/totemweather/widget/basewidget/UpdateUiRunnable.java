/*
 * Performs one UI refresh of a single-city dual view from a data model. It sets the view's config
 * flag and transparency, rechecks wallpaper types, refreshes the time zone, fills weather and city
 * data, and builds the time model. It then posts the model to the view's handler, which applies
 * the remaining updates. Any throwable in these steps is logged and swallowed, so a failure
 * part-way leaves the view partly updated.
 */
package com.hihonor.android.totemweather.widget.basewidget;

import com.hihonor.android.totemweather.AppUtils;
import android.os.Message;

import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.CityListUtils;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.StringBuildLog;
import com.hihonor.android.totemweather.AppContextHolder;
import com.hihonor.android.totemweather.WeatherSettings;
import com.hihonor.android.totemweather.widget.aodwidget.AodDualWidgetSingleCityView;
import com.hihonor.android.totemweather.widget.controller.WidgetDataManager;
import com.hihonor.android.totemweather.widget.view.DateTimeView;

final class UpdateUiRunnable implements Runnable {
    final WeatherWidgetDataModel model;

    final DualWidgetSingleCityView view;

    UpdateUiRunnable(DualWidgetSingleCityView view, WeatherWidgetDataModel model) {
        this.view = view;
        this.model = model;
    }

    public final void run() {
        WeatherWidgetDataModel model = this.model;
        try {
            boolean isChinaAds = Preconditions.isChinaAds();
            DualWidgetSingleCityView view = this.view;
            // Only an AOD view with isChinaAds false reads the flag from the secure setting. Every
            // other view gets 0, which skips the blank-temperature placeholder in the handler.
            if (!isChinaAds && view instanceof AodDualWidgetSingleCityView) {
                view.configFlag = WeatherSettings.getSettingSecure("WEATHER_OVERSEA_CLASSIC_TOOL_SWITCH");
            } else {
                view.configFlag = 0;
            }

            view.transparentMode = AppUtils.isInTransparentMode();
            WidgetDataManager.getInstance().checkWallPaperType(AppContextHolder.getAppContext());
            int viewModeTag = view.mViewModeTag;
            // The blur wallpaper type is rechecked only for tags 6142 and 6242, and only when blur
            // is enabled for the view's context.
            if ((viewModeTag == 6142 || viewModeTag == 6242) && CityListUtils.isBlurAbilityOn(view.getContext())) {
                WidgetDataManager.getInstance().checkBlurWallpaperType(AppContextHolder.getAppContext());
            }

            DualWidgetSingleCityView.refreshTimeZone(view);
            DualWidgetSingleCityView.fillWeatherData(view, model);
            DualWidgetSingleCityView.fillCityData(view, model);
            // The time view is looked up once and cached on the view. If the layout has no such
            // view it stays null and the time model is not built.
            if (view.timeDisplayView == null) {
                view.timeDisplayView = view.findViewById(R.id.time_display);
            }

            DateTimeView timeDisplayView = view.timeDisplayView;
            if (timeDisplayView != null) {
                timeDisplayView.buildTimeModel(model);
            }

            // The rest of the update runs on the view's handler
            Message message = Message.obtain();
            message.obj = model;
            // Without a handler nothing is posted, so the click bindings and placeholders from the
            // handler step are not applied for this model.
            if (DualWidgetSingleCityView.getTicker(view) != null) {
                DualWidgetSingleCityView.getTicker(view).sendMessage(message);
            }
        } catch (Throwable e) {
            StringBuildLog.appendErrorAndWarn(e, new StringBuilder("updateUI error "), "DualWidgetSingleCityView");
        }
    }
}
