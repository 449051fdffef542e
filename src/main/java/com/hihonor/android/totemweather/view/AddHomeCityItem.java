/*
 * Card that offers to make a candidate city the home city, with an add button and a cancel button.
 * onFinishInflate wires both buttons to this view's onClick, builds their accessibility
 * descriptions, and limits the hint to one line on some devices. setCityInfo stores the candidate
 * city and the caller's listener and fills in the hint. On add, onClick demotes the current home
 * city and then either flags a matching saved entry or inserts a new one through
 * WeatherDataManager and CityUtils. On cancel, it resets the first-set preference. In every case
 * with a non-null view, the caller's listener runs after this handling.
 */
package com.hihonor.android.totemweather.view;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.hihonor.android.fsm.HwFoldScreenManagerEx;
import com.hihonor.android.os.Build;
import com.hihonor.android.totemweather.AppConfig;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.WeatherApplication;
import com.hihonor.android.totemweather.WeatherDataManager;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

import logging.CommonUtil;
import com.hihonor.android.totemweather.Logger2;

import utils.CityUtils;
import utils.DeviceMode;
import utils.HomeCityPreference;

@NBSInstrumented
public class AddHomeCityItem extends LinearLayout implements View.OnClickListener {
    private static final String TAG = "AddHomeCityItem";
    private View cardView;
    /**
     * Starts as an empty CityInfo so that onClick has a non-null value even before setCityInfo is
     * called.
     */
    private CityInfo cityInfo = new CityInfo();
    /**
     * Called after this view's own click handling, whether or not the add path stopped early.
     */
    private OnClickListener clickListener;
    private HwTextView hintView;

    public AddHomeCityItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * weatherInfo must be non-null whenever cardView exists; its isDay result picks the day or
     * night translucent background.
     */
    public final void updateCardBackground(WeatherInfo weatherInfo) {
        if (cardView == null) {
            Logger2.error(TAG, "mCardView is null");
        } else if (weatherInfo.isDay()) {
            cardView.setBackgroundResource(R.drawable.card_layout_single_background_translucent_day_disableselect);
        } else {
            cardView.setBackgroundResource(R.drawable.card_layout_single_background_translucent_night_disableselect);
        }
    }

    public final void setCityInfo(OnClickListener listener, CityInfo cityInfo) {
        // A null or invalid city leaves the previously stored city and listener in place.
        if (cityInfo == null || cityInfo.isInvalid()) {
            Logger2.debug(TAG, "setCityInfo cityInfo is null");
            return;
        }
        this.cityInfo = cityInfo;
        this.clickListener = listener;
        if (hintView != null) {
            // The display name goes through Html.fromHtml, so markup in it is rendered in the hint
            // rather than shown literally.
            hintView.setText(getContext().getString(R.string.add_location_as_home_city,
                Html.fromHtml(cityInfo.getDisplayName(getContext()))));
        }
    }

    @Override
    public final void onClick(View view) {
        // Every path that leaves this method calls onClickEventExit to pair with this enter call.
        NBSActionInstrumentation.onClickEventEnter(view);
        if (view == null) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        switch (view.getId()) {
            case R.id.add_btn : {
                Context context = getContext();
                CityInfo selectedCity = this.cityInfo;
                HomeCityPreference.initHomeCityPreference(WeatherApplication.getAppContext());
                Logger2.debug(TAG, "checkToSaveAsHomeCity firstSetHomeCity :"
                    + HomeCityPreference.getFirstSetHomeCity(getContext()));
                // The first-set flag is written as 1 before any check, so it stays set even when a
                // later check stops the save.
                HomeCityPreference.setFirstSetHomeCity(1, context);
                String cityCode = CityUtils.getCityCode(context, selectedCity);
                if (cityCode == null) {
                    // This break, like the ones below, skips the rest of the add, but control
                    // still reaches the caller's listener.
                    break;
                }
                CityInfo homeCity = WeatherDataManager.getInstance(context).queryHomeCityInfo();
                if (cityCode.equals(CommonUtil.getCityCode(homeCity))) {
                    Logger2.debug(TAG, "location is homecity");
                    break;
                }
                List<CityInfo> cityList = WeatherDataManager.getInstance(context).queryCityInfoList(2);
                // A list of ten or more cities blocks the add; for example, ten saved cities stop
                // here before the old home city is touched.
                if (cityList.size() >= 10) {
                    Logger2.debug(TAG, "we has too many city,can't add home city,return");
                    break;
                }
                // The previous home city loses its flag and is saved before the new one is
                // flagged.
                if (homeCity != null) {
                    CommonUtil.setHomeCity(homeCity, false);
                    WeatherDataManager.getInstance(context).updateCityInfo(homeCity);
                }
                // Reuse an already saved entry of the same city if there is one
                CityInfo savedCity = null;
                if (selectedCity != null) {
                    for (CityInfo item : cityList) {
                        // Location-city entries are skipped, so a match that is only a located
                        // entry still leads to inserting a new city.
                        if (item.isSameCity(selectedCity) && !item.isLocationCity()) {
                            savedCity = item;
                            break;
                        }
                    }
                }
                if (savedCity == null) {
                    // The new entry gets the code resolved above and the home flag before it is
                    // inserted.
                    CityInfo newHomeCity = selectedCity.clone();
                    CommonUtil.setCityCode(newHomeCity, cityCode);
                    CommonUtil.setHomeCity(newHomeCity, true);
                    CityUtils.insertCity(context, newHomeCity);
                } else {
                    savedCity.setHomeCity(true);
                    WeatherDataManager.getInstance(context).updateCityInfo(savedCity);
                }
                // Clears the set_as_home_city preference once a home city has been saved.
                HomeCityPreference.putBoolean(context, "set_as_home_city", false);
                break;
            }
            case R.id.cancel_btn :
                // Cancel stores 0 as the first-set flag.
                HomeCityPreference.setFirstSetHomeCity(0, getContext());
                HomeCityPreference.initHomeCityPreference(WeatherApplication.getAppContext());
                Logger2.debug(TAG, "cancel_btn firstSetHomeCity :"
                    + HomeCityPreference.getFirstSetHomeCity(getContext()));
                break;
        }
        if (this.clickListener != null) {
            this.clickListener.onClick(view);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected final void onFinishInflate() {
        super.onFinishInflate();
        cardView = this.findViewById(R.id.add_home_city_card_layout);
        hintView = findViewById(R.id.add_home_city_hint);
        HwTextView addBtn = findViewById(R.id.add_btn);
        addBtn.setOnClickListener(this);
        HwTextView cancelBtn = findViewById(R.id.cancel_btn);
        cancelBtn.setOnClickListener(this);
        cancelBtn.setText(getResources().getString(R.string.not_add_home_city));
        String postfix = getContext().getResources().getString(R.string.button_content_description);
        // Each button's description is its visible text, the separator, then the shared
        // button-description suffix.
        addBtn.setContentDescription(addBtn.getText() + AppConfig.DESCRIPTION_SEPARATOR + postfix);
        cancelBtn.setContentDescription(cancelBtn.getText() + AppConfig.DESCRIPTION_SEPARATOR + postfix);
        // With MAGIC_SDK_INT 38 or above, tablets whose device type is not 2 get a single
        // ellipsized hint line; on lower versions, foldable devices get it instead.
        if (Build.VERSION.MAGIC_SDK_INT >= 38) {
            if (DeviceMode.getInstance().getDeviceType() != 2
                && DeviceMode.getInstance().isTablet() && hintView != null) {
                hintView.setEllipsize(TextUtils.TruncateAt.END);
                hintView.setMaxLines(1);
                hintView.setSingleLine(true);
            }
        } else if (HwFoldScreenManagerEx.isFoldable()
            && DeviceMode.getInstance().isFoldDevice() && hintView != null) {
            hintView.setEllipsize(TextUtils.TruncateAt.END);
            hintView.setMaxLines(1);
            hintView.setSingleLine(true);
        }
    }
}
