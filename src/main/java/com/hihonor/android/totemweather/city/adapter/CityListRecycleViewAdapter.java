/*
 * Shows a selectable list of usual cities when adding a city, dimming and disabling any row whose
 * city is already added. The constructor resolves two text colours from the dark theme and stores
 * the display list and the already-added list. onBindViewHolder uses those to set each row's added
 * state, text, touch handling and accessibility. Rows that are not yet added get a click handler
 * built with this adapter and the city. onAddCityClick reports an event and forwards the click to
 * the CityAddActivity registered through setAddCityListener, so no click reaches the activity
 * until that listener is set.
 */
package com.hihonor.android.totemweather.city.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.AccessibilityDelegate;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.totemweather.AppUtils;
import com.hihonor.android.totemweather.CityListUtils;
import com.hihonor.android.totemweather.DeviceEnv;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.CardClickHandler;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.TouchConsumer;
import com.hihonor.android.totemweather.TyphoonMarker;
import com.hihonor.android.totemweather.WeatherUtil;
import com.hihonor.android.totemweather.BuildersKt;
import com.hihonor.android.totemweather.city.CityAddActivity;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * usual city列表Adapter
 */
public class CityListRecycleViewAdapter extends RecyclerView.Adapter {
    /**
     * Cities already added; a row whose city is found here is drawn dimmed and made unclickable.
     * The constructor replaces this default with its third argument.
     */
    private List addedCities = new ArrayList(10);

    /**
     * Cities shown as rows, in display order, taken from the constructor's second argument or an
     * empty list when that argument is null.
     */
    private List cities;

    private Context context;

    /**
     * Receives add clicks; onAddCityClick casts it to CityAddActivity before calling it.
     */
    private TyphoonMarker addCityListener;

    private LayoutInflater inflater;

    /**
     * Country name that each city's country is compared against, ignoring case, in
     * onBindViewHolder.
     */
    private String currentStateName = "";

    /**
     * Text colour for rows that can still be added, resolved from the dark theme in the
     * constructor.
     */
    private int primaryTextColor;

    /**
     * Dimmed text colour for rows whose city is already added.
     */
    private int tertiaryTextColor;

    /**
     * inner class，holder
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        HwTextView cityNameView;

        HwTextView cityStateView;

        ViewHolder(View itemView) {
            super(itemView);
            // Both text views are looked up once per inflated row, so binding does not search the
            // view tree again.
            cityNameView = (HwTextView) itemView.findViewById(R.id.cityName);
            cityStateView = (HwTextView) itemView.findViewById(R.id.cityState);
        }
    }

    /**
     * Constructor
     *
     * @param context Context
     * @param vies    view list
     * @param cities  city list
     */
    public CityListRecycleViewAdapter(Context context, List vies, ArrayList cities) {
        // Without a context the adapter stays empty: cities remains null, so getItemCount returns
        // 0, and the inflater is never created.
        if (context == null) {
            return;
        }
        this.context = context;
        if (vies == null) {
            this.cities = new ArrayList(10);
        } else {
            this.cities = vies;
        }
        this.inflater = LayoutInflater.from(context);
        // The dark theme is applied to the passed context before the colour lookups below, so both
        // colours come from that theme; the change stays on the caller's context.
        this.context.setTheme(R.style.ThemeDark);
        int alphalowLightTheme = AppUtils.getMappedThemeResource(
                R.color.android_attr_text_color_primary_inverse, this.context);
        int disableDarkLightTheme = AppUtils.getThemeResourceId(
                android.R.attr.textColorTertiary, this.context);
        this.tertiaryTextColor = this.context.getResources()
                .getColor(disableDarkLightTheme);
        this.primaryTextColor = this.context.getResources().getColor(alphalowLightTheme);
        // Whatever is passed as the third argument, including null, is handed to
        // CityListUtils.containsCity on every bind.
        this.addedCities = cities;
    }

    /**
     * 添加事件回掉
     *
     * @param listener 事件监听
     */
    public final void setAddCityListener(TyphoonMarker listener) {
        this.addCityListener = listener;
    }

    public final void setCurrentStateName(String currentSateName) {
        // A null or empty name is ignored, so the last non-empty name stays in effect.
        if (!TextUtils.isEmpty(currentSateName)) {
            this.currentStateName = currentSateName;
        }
    }

    @Override
    public final int getItemCount() {
        // This is null only when the constructor returned early for a null context.
        if (this.cities == null) {
            return 0;
        }
        return this.cities.size();
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int pos) {
        ViewHolder manageHolder = (ViewHolder) holder;
        boolean isAdd = false;
        // A position outside the list leaves the holder untouched, so it keeps whatever an earlier
        // bind set on it.
        if (this.cities != null && pos >= 0 && pos < this.cities.size()) {
            CityInfo city = (CityInfo) this.cities.get(pos);
            if (city == null) {
                return;
            }
            isAdd = CityListUtils.containsCity(city, addedCities);
            // 定位城市以自身的添加状态为准
            if (city.isLocationCity()) {
                isAdd = city.isAddCity();
            }
            // 获取常用城市列表UI对象
            if (context != null) {
                if (city.isLocationCity()) {
                    // Overwrites the native name on the shared CityInfo object with the
                    // current-city label, so getDisplayName below and any other holder of this
                    // object see that label.
                    city.mCityNativeName = context.getResources()
                            .getString(R.string.current_city);
                    isAdd = city.isAddCity();
                }
                if (manageHolder.cityNameView != null) {
                    manageHolder.cityNameView.setText(city.getDisplayName(context));
                    manageHolder.cityNameView.setVisibility(View.VISIBLE);
                    // An already-added city is drawn in tertiaryTextColor and any other city in
                    // primaryTextColor.
                    manageHolder.cityNameView.setTextColor(isAdd ? tertiaryTextColor : primaryTextColor);
                }
            }
            if (manageHolder == null || manageHolder.cityStateView == null) {
                Logger2.c("CityListRecycleViewAdapter"
                        , "updateStateName->usualCityState in holder is null");
            } else {
                // 以下为国家名称显示规则
                boolean isCnFlag = true;
                String countryName = BuildersKt.getCountryName(city);
                // A city counts as foreign (isCnFlag false) only when its country name is
                // non-empty and differs from currentStateName ignoring case, and the city is
                // neither of the no-string type nor the located city. For example, country
                // "France" against state "China" gives false.
                if (!currentStateName.equalsIgnoreCase(countryName) && !TextUtils.isEmpty(countryName)
                        && !city.isNoStrCityType() && !city.isLocationCity()) {
                    isCnFlag = false;
                }
                // When BuildersKt.isZh() is true and DeviceEnv.isChineseLocale is false, the state
                // view is hidden without resolving any name.
                if (BuildersKt.isZh() && !DeviceEnv.isChineseLocale) {
                    manageHolder.cityStateView.setVisibility(View.GONE);
                } else {
                    if (!isCnFlag) {
                        String newCountryName = null;
                        // 如果是其他国家，需要根据语言环境处理
                        if (!TextUtils.isEmpty(countryName)) {
                            // Looks up a localized string by the country name; an empty result
                            // keeps the raw name.
                            newCountryName = WeatherUtil.Companion
                                    .getStringByName(context,
                                    countryName);
                            if (!TextUtils.isEmpty(newCountryName)) {
                                countryName = newCountryName;
                            }
                        }
                        // 设置国家名称，国家名称控件保持隐藏
                        if (!TextUtils.isEmpty(countryName)) {
                            // Every branch leaves the state view GONE; this branch also stores the
                            // localized text on it.
                            manageHolder.cityStateView.setText(countryName);
                            manageHolder.cityStateView.setVisibility(View.GONE);
                        } else {
                            manageHolder.cityStateView.setVisibility(View.GONE);
                        }
                    } else {
                        manageHolder.cityStateView.setVisibility(View.GONE);
                    }
                }
            }
            if (manageHolder != null && manageHolder.itemView != null) {
                // 如果已经添加，设置不可响应
                if (!isAdd) {
                    // Re-enables clicks and removes any TouchConsumer left from an earlier bind,
                    // because holders are reused across positions.
                    manageHolder.itemView.setClickable(true);
                    manageHolder.itemView.setOnTouchListener(null);
                    // 注册点击事件
                    manageHolder.itemView.setOnClickListener(new CardClickHandler(this, 0,
                            city, manageHolder.itemView));
                } else {
                    // Added rows stop taking clicks, and a TouchConsumer receives their touches.
                    manageHolder.itemView.setClickable(false);
                    manageHolder.itemView.setOnTouchListener(new TouchConsumer());
                    manageHolder.itemView.setOnClickListener(null);
                }

                // 无障碍播报描述
                if (AppUtils.isTouchExplorationEnabled2(context)) {
                    // The spoken description is set only while touch exploration is on. It is the
                    // display name, then DeviceEnv.commaSeparator, then a hint that differs
                    // between added and unadded rows.
                    String buttonDes;
                    if (isAdd) {
                        buttonDes = context.getResources()
                                .getString(R.string.toast_add_more_city);
                    } else {
                        buttonDes = context.getResources()
                                .getString(R.string.button_content_description);
                    }
                    String contentDes = city.getDisplayName(context)
                            + DeviceEnv.commaSeparator + buttonDes;
                    manageHolder.itemView.setContentDescription(contentDes);
                }
                // 通过控制delegate处理无障碍播报
                if (!isAdd) {
                    // Unadded rows get a delegate built from the add-city menu label, and added
                    // rows get a NonClickAccessibilityDelegate. The delegate is set on every bind
                    // so a reused holder does not keep the other kind.
                    AccessibilityDelegate accessiDelegate = AppUtils
                            .createAccessibilityDelegate(context
                            .getResources().getString(R.string.menu_add_city));
                    manageHolder.itemView.setAccessibilityDelegate(accessiDelegate);
                } else {
                    AccessibilityDelegate accessiDelegate = new NonClickAccessibilityDelegate();
                    manageHolder.itemView.setAccessibilityDelegate(accessiDelegate);
                }

            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int type) {
        // Every row uses the same single-item layout and holder, whatever view type is requested.
        View cItemView = inflater.inflate(R.layout.city_add_item_single, null, false);
        return new ViewHolder(cItemView);
    }

    /**
     * onAddClick 常用城市添加，添加事件回调
     *
     * @param adapter 本地实例
     * @param city    城市对象
     * @param view    view对象
     */
    public static void onAddCityClick(CityListRecycleViewAdapter adapter, CityInfo city, View view) {
        // Does nothing when no listener is set. Otherwise it reports default event 10 with the
        // adapter's context, then forwards the city and the tapped view to
        // CityAddActivity.onUsualCityClick.
        if (adapter.addCityListener != null) {
            Preconditions.reportDefaultEvent(10, adapter.context);
            ((CityAddActivity) adapter.addCityListener).onUsualCityClick(city,
                    view);
        }
    }
}
