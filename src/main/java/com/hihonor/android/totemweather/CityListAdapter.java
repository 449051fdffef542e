/*
 * Supplies the rows of the widget home-setting dialog list, one per CityInfo, each with a name, an
 * optional GPS icon and a radio button checked for the home city. The constructor reads the
 * inflater, colours and description strings from the context once. getView reuses row views
 * through a TextRadioHolder kept in the view tag and rebinds the row on each call. Row clicks go
 * to a CityItemClickListener built with this adapter, and the static getListener exposes the
 * private listener within the package. setCities only replaces the list reference and does not
 * call notifyDataSetChanged.
 */
package com.hihonor.android.totemweather;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;

import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.uikit.phone.hwradiobutton.widget.HwRadioButton;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class CityListAdapter extends BaseAdapter {
    private Context context;

    private List<CityInfo> cities;

    private CityItemListener listener;

    private int textColor;

    private int splitLineColor;

    /**
     * Set only after a non-null context was seen; getView applies textColor and splitLineColor
     * only when it is true.
     */
    private boolean colorsReady;

    private LayoutInflater inflater;

    private String singleButtonDescription = "";

    private String noPermanentSelectedDescription = "";

    public CityListAdapter(Context context, List<CityInfo> cities, CityItemListener listener) {
        // A null context returns before any field is set, so cities stays null, getCount reports 0
        // and the descriptions stay "".
        if (null == context) {
            return;
        }
        this.context = context;

        Object service = context.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
        // The instanceof check also covers a null service; in either case inflater is left null.
        if (service instanceof LayoutInflater) {
            inflater = (LayoutInflater) service;
        }

        singleButtonDescription = this.context.getResources().getString(R.string.single_button_content_description);
        noPermanentSelectedDescription = this.context.getResources()
                .getString(R.string.widget_setting_no_permanent_city_selected);
        noPermanentNotSelectedDescription = this.context.getResources()
                .getString(R.string.widget_setting_no_permanent_city_not_selected);
        this.cities = cities;
        this.listener = listener;
        colorsReady = true;
        textColor = this.context.getResources().getColor(R.color.black_color);
        splitLineColor = this.context.getResources().getColor(R.color.black_10_percent_color);
    }

    static CityItemListener getListener(CityListAdapter adapter) {
        return adapter.listener;
    }

    public void setCities(ArrayList<CityInfo> cities) {
        this.cities = cities;
    }

    @Override
    public int getCount() {
        return (null == cities) ? 0 : cities.size();
    }

    @Override
    public Object getItem(int pos) {
        // Out-of-range positions give null instead of an exception, for example pos 3 with three
        // cities, or any pos when cities is null.
        if (pos < 0 || pos >= getCount()) {
            return null;
        }
        return cities.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        // The id is the position itself, so it follows the row's place in the list, not the city.
        return pos;
    }

    private String noPermanentNotSelectedDescription = "";

    // the job of getView function is to draw the view of the list item when
    // UI redraw
    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        TextRadioHolder holder;
        View result = convertView;
        // A fresh row is inflated, and its title, split line and radio are found once and cached
        // in the holder tag.
        if (null == result) {
            holder = new TextRadioHolder();
            result = inflater.inflate(R.layout.widget_home_setting_dialog_item, parent, false);
            holder.titleView = (HwTextView) result.findViewById(R.id.city_manage_name);
            if (colorsReady) {
                holder.titleView.setTextColor(textColor);
            }
            View splitLine = result.findViewById(R.id.split_line);
            if (null != splitLine && colorsReady) {
                splitLine.setBackgroundColor(splitLineColor);
            }

            holder.radioButton = (HwRadioButton) result.findViewById(R.id.city_manage_home);

            result.setTag(holder);
        } else {
            if (result.getTag() instanceof TextRadioHolder) {
                holder = (TextRadioHolder) result.getTag();
            } else {
                // A recycled view without a TextRadioHolder tag is returned as is, because the
                // binding below needs a holder.
                holder = null;
            }
        }
        CityInfo city = null;
        if (pos >= 0 && pos < getCount()) {
            city = cities.get(pos);
        }
        if (null != city && null != holder) {
            boolean noWeatherData = false;
            // For the location city, missing or invalid weather data switches the title to the
            // "current city" string instead of the display name.
            if (city.isLocationCity()) {
                WeatherInfo info = WeatherDataManager.getInstance(context).queryWeatherInfo(city);
                if (null == info || info.isInvalid()) {
                    noWeatherData = true;
                }
            }
            String cityName;
            if (noWeatherData) {
                holder.titleView.setText(R.string.current_city);
                Logger2.d("ManagerListAdapter", "my current cityInfo=" + city);
            } else {
                if (context == null) {
                    cityName = "";
                } else {
                    context.getString(R.string.default_city_name_no);
                    cityName = city.getDisplayName(context);
                    // A location city with an empty display name shows "current city", a city of
                    // the no-string type always shows the default city name, and any other city
                    // shows its display name.
                    if (city.isLocationCity()) {
                        // if is a location city, while location failed or location
                        // city is not be choosed it will display "current city"
                        if (TextUtils.isEmpty(cityName)) {
                            cityName = context.getString(R.string.current_city);
                        }
                    } else if (city.isNoStrCityType()) {
                        // if no city, display "default city name"
                        cityName = context.getString(R.string.default_city_name_no);
                    } else {
                        Logger2.d("ManagerListAdapter", "getShowCityName");
                    }
                }
                holder.titleView.setText(cityName);
            }
            if (city.isLocationCity()) {
                // Density is truncated to int, so 2.75 becomes 2 and the icon padding is 2 * 4 = 8
                // px.
                int density = (int) context.getResources().getDisplayMetrics().density;
                Drawable compoundDrawables = context.getResources().getDrawable(R.drawable.gps_home_selected);
                // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set
                // to its intrinsic size first.
                compoundDrawables.setBounds(0, 0, compoundDrawables.getIntrinsicWidth(),
                        compoundDrawables.getIntrinsicHeight());
                // In right-to-left locales the GPS icon sits after the text; otherwise it sits
                // before it.
                if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
                    holder.titleView.setCompoundDrawables(null, null, compoundDrawables, null);
                } else {
                    holder.titleView.setCompoundDrawables(compoundDrawables, null, null, null);
                }
                holder.titleView.setCompoundDrawablePadding(density * DRAWABLE_PADDING_DP);
            } else {
                // Clearing is needed because a recycled row may still carry the icon from a
                // location-city row.
                holder.titleView.setCompoundDrawables(null, null, null, null);
            }
            // Read back from the view so the description uses whichever title was set above,
            // including the "current city" text.
            cityName = holder.titleView.getText().toString();
            if (null != holder.radioButton) {
                holder.radioButton.setChecked(city.isHomeCity());
                // A new click listener is bound on every call with the current position, so a
                // recycled row does not keep its old position.
                result.setOnClickListener(new CityItemClickListener(this, result, pos, 0));

                StringBuilder sb = new StringBuilder();
                sb.append(cityName);
                sb.append(",");
                CompoundButton radioButton = holder.radioButton;
                // Starts as the not-selected text. The branches below pick the selected text for a
                // home city; for the no-string type this happens only when the radio also reads as
                // checked, which it was just set from isHomeCity. For example, home city "Paris"
                // gives "Paris," + selected text + separator + single-button text.
                String radioContentDescription = noPermanentNotSelectedDescription + DeviceEnv.commaSeparator + singleButtonDescription;
                if (radioButton != null) {
                    if (city.isNoStrCityType()) {
                        if (city.isHomeCity()) {
                            if (radioButton.isChecked()) {
                                radioContentDescription = noPermanentSelectedDescription + DeviceEnv.commaSeparator + singleButtonDescription;
                            } else {
                                radioContentDescription = noPermanentNotSelectedDescription + DeviceEnv.commaSeparator + singleButtonDescription;
                            }
                        } else {
                            Logger2.d("ManagerListAdapter", "getRadioButtonContentDescriptin");
                        }
                    } else {
                        if (city.isHomeCity()) {
                            radioContentDescription = noPermanentSelectedDescription + DeviceEnv.commaSeparator + singleButtonDescription;
                        } else {
                            radioContentDescription = noPermanentNotSelectedDescription + DeviceEnv.commaSeparator + singleButtonDescription;
                        }
                    }
                }
                sb.append(radioContentDescription);
                result.setContentDescription(sb.toString());

                // With touch exploration on, the row carries a "set as resident" accessibility
                // action, and the radio is made non-clickable and non-focusable so the screen
                // reader treats the row as one control.
                boolean isScreenReaderOpen = AppUtils.isTouchExplorationEnabled2(context);
                if (isScreenReaderOpen) {
                    String controlDescription = context.getResources()
                            .getString(R.string.set_city_as_resident);
                    result.setAccessibilityDelegate(AppUtils.createAccessibilityDelegate(controlDescription));
                    holder.radioButton.setClickable(false);
                    holder.radioButton.setFocusable(false);
                }
            }
        }
        return result;
    }

    /**
     * Gap between the GPS icon and the title, in dp, scaled by the truncated density in getView.
     */
    private static final int DRAWABLE_PADDING_DP = 4;
}
