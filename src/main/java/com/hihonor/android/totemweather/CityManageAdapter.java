/*
 * Adapter for a list of cities in which a radio button marks the home city, with an optional "add
 * city" footer row after the cities. `getCount` and `getItem` count the footer as one extra last
 * position. `getView` branches on that same position: footer rows get a fixed title style and
 * click kind 1, and city rows get a display name, a location icon, the home-city check state,
 * click kind 0 and an accessibility description. Because row views are recycled, the city branch
 * restores the divider, radio button, typeface and text size that the footer branch changes. The
 * click listener reaches the selection callback through the static `getCallback`.
 */
package com.hihonor.android.totemweather;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;

import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.widget.card.HnCardGroupCallback;
import com.hihonor.uikit.phone.hwradiobutton.widget.HwRadioButton;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.List;
import java.util.Locale;

public final class CityManageAdapter extends BaseAdapter implements HnCardGroupCallback {
    /**
     * When the constructor receives a null context, every field keeps the default set here.
     */
    private Context context = null;

    private List cityList = null;

    /**
     * Set only when the system service really is a `LayoutInflater`.
     */
    private LayoutInflater inflater = null;

    private ForecastSelectionListener callback = null;

    private String singleButtonDescription = "";

    private String noPermanentSelectedText = "";

    private String noPermanentNotSelectedText = "";

    /**
     * Set by `showAddCityFooter` and never cleared in this class. When true, one extra row follows
     * the cities.
     */
    private boolean addCityFooterShown;

    /**
     * Captured from the title of each freshly inflated row and reapplied on city rows, undoing the
     * footer's custom typeface on a recycled view.
     */
    private Typeface defaultTitleTypeface = null;

    /**
     * Raw pixel size read from the title. It is restored with `COMPLEX_UNIT_PX` so no unit
     * conversion happens twice.
     */
    private float defaultTitleTextSize;

    public CityManageAdapter(Context context, List list, ForecastSelectionListener forecastSelectionListener) {
        if (context == null) {
            return;
        }
        this.context = context;
        Object systemService = context.getSystemService("layout_inflater");
        if (systemService instanceof LayoutInflater) {
            this.inflater = (LayoutInflater) systemService;
        }
        this.singleButtonDescription = this.context.getResources().getString(R.string.single_button_content_description);
        this.noPermanentSelectedText = this.context.getResources().getString(R.string.widget_setting_no_permanent_city_selected);
        this.noPermanentNotSelectedText = this.context.getResources().getString(R.string.widget_setting_no_permanent_city_not_selected);
        this.cityList = list;
        this.callback = forecastSelectionListener;
    }

    /**
     * Static accessor that lets the row click listener reach the selection callback held by this
     * adapter.
     */
    static ForecastSelectionListener getCallback(CityManageAdapter adapter) {
        return adapter.callback;
    }

    /**
     * Returns "" when there is no context, and the "no city" string for a null city or a city of
     * the no-string type. A location city with an empty display name falls back to the "current
     * city" string. Any other city returns its display name as is, even if it is empty.
     */
    public static String getCityDisplayName(Context context, CityInfo cityInfo) {
        if (context == null) {
            return "";
        }
        String string = context.getString(R.string.default_city_name_no);
        if (cityInfo != null) {
            String displayName = cityInfo.getDisplayName(context);
            if (cityInfo.isLocationCity()) {
                return TextUtils.isEmpty(displayName) ? context.getString(R.string.current_city) : displayName;
            } else if (cityInfo.isNoStrCityType()) {
                return context.getString(R.string.default_city_name_no);
            } else {
                Logger2.d("ManagerListAdapter", "getShowCityName");
                return displayName;
            }
        }
        return string;
    }

    public final void setCityList(List list) {
        this.cityList = list;
    }

    public final void showAddCityFooter() {
        this.addCityFooterShown = true;
    }

    /**
     * The same group id applies to every position: 1 with the footer shown, -1 without.
     */
    public final int getCardGroupId(int i) {
        return this.addCityFooterShown ? 1 : -1;
    }

    /**
     * With the footer shown, 3 cities give 4 rows and a null list gives 1 row (just the footer).
     * Without it, a null list gives 0 rows.
     */
    @Override
    public final int getCount() {
        int size;
        if (this.addCityFooterShown) {
            List list = this.cityList;
            size = list != null ? list.size() + 1 : 1;
        } else {
            List list = this.cityList;
            size = list == null ? 0 : list.size();
        }
        return size;
    }

    public final int getDividerPaddingEnd(int i) {
        return -1;
    }

    public final int getDividerPaddingStart(int i) {
        return -1;
    }

    @Override
    public final Object getItem(int i) {
        // The footer position returns a fresh placeholder, not a CityInfo, so callers must not
        // cast it.
        if (this.addCityFooterShown && i == getCount() - 1) {
            return new Object();
        }
        // Out-of-range positions return null. With a null list and no footer, `getCount` is 0, so
        // the list is never touched.
        return i >= 0 && i < getCount() ? this.cityList.get(i) : null;
    }

    /**
     * The position doubles as the id, so an id follows the position, not the city, when the list
     * changes.
     */
    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        ItemViewHolder itemViewHolder;
        // A new view gets a holder stored as its tag, and a recycled view reuses that holder. A
        // view with any other tag leaves the holder null, and the row is then returned unbound.
        if (view == null) {
            itemViewHolder = new ItemViewHolder();
            view = this.inflater.inflate(R.layout.widget_home_setting_item, viewGroup, false);
            itemViewHolder.title = (HwTextView) view.findViewById(R.id.city_manage_name);
            this.defaultTitleTypeface = itemViewHolder.title.getTypeface();
            this.defaultTitleTextSize = itemViewHolder.title.getTextSize();
            itemViewHolder.divider = view.findViewById(R.id.split_line);
            itemViewHolder.radioButton = (HwRadioButton) view.findViewById(R.id.city_manage_home);
            view.setTag(itemViewHolder);
        } else if (view.getTag() instanceof ItemViewHolder) {
            itemViewHolder = (ItemViewHolder) view.getTag();
        } else {
            itemViewHolder = null;
        }
        // The last position is the footer only while `addCityFooterShown` is true.
        if (this.addCityFooterShown && i == getCount() - 1) {
            if (itemViewHolder != null && i >= getCount() - 1) {
                // Click kind 1 marks the footer row, while city rows pass 0.
                view.setOnClickListener(new CityItemClickListener(this, view, i, 1));
                // With touch exploration on, the whole row is announced as "add city", and the
                // radio button is taken out of focus and clicks so the row is one accessibility
                // target.
                if (AppUtils.isTouchExplorationEnabled2(this.context)) {
                    view.setContentDescription(this.context.getResources().getString(R.string.menu_add_city));
                    view.setAccessibilityDelegate(AppUtils.createAccessibilityDelegate(this.context.getResources().getString(R.string.add_city_as_resident)));
                    itemViewHolder.radioButton.setFocusable(false);
                    itemViewHolder.radioButton.setClickable(false);
                }
                // 8 is `View.GONE`: the footer shows neither a divider nor a radio button, and the
                // title drops any location icon left from recycling.
                itemViewHolder.divider.setVisibility(8);
                itemViewHolder.radioButton.setVisibility(8);
                itemViewHolder.title.setCompoundDrawables(null, null, null, null);
                itemViewHolder.title.setTypeface(AppUtils.getTypeface("HnChinese-medium"));
                itemViewHolder.title.setText(this.context.getResources().getString(R.string.menu_add_city));
                Context context = this.context;
                // The footer text size comes from a theme-mapped button text dimension rather than
                // the default size captured from the layout.
                itemViewHolder.title.setTextSize(AppUtils.spToPx(context.getResources().getDimensionPixelSize(AppUtils.getMappedThemeResource(R.dimen.androidhnext_attr_text_size_button1, this.context)), context));
            }
            return view;
        } else {
            // At this point the position is below the footer index, so a valid index is a real
            // city entry.
            CityInfo cityInfo = null;
            if (i >= 0 && i < getCount()) {
                List list = this.cityList;
                cityInfo = (CityInfo) list.get(i);
            }
            if (!(cityInfo == null || itemViewHolder == null)) {
                boolean showCurrentCity = false;
                // Resets what the footer branch may have changed on a recycled view: the divider
                // is hidden, the radio button is made visible (0 is `View.VISIBLE`), and the
                // default typeface and size are restored.
                itemViewHolder.divider.setVisibility(8);
                itemViewHolder.radioButton.setVisibility(0);
                itemViewHolder.title.setTypeface(this.defaultTitleTypeface);
                itemViewHolder.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.defaultTitleTextSize);
                // A location city whose weather is missing or invalid shows the "current city"
                // label instead of its name.
                if (cityInfo.isLocationCity()) {
                    WeatherInfo weatherInfo = WeatherDataManager.getInstance(this.context).queryWeatherInfo(cityInfo);
                    // a location city without valid weather yet is shown as the current city
                    if (weatherInfo == null || weatherInfo.isInvalid()) {
                        showCurrentCity = true;
                    }
                }
                if (showCurrentCity) {
                    itemViewHolder.title.setText(R.string.current_city);
                    String message = "my current cityInfo=" + cityInfo;
                    Logger2.d("ManagerListAdapter", message);
                } else {
                    itemViewHolder.title.setText(getCityDisplayName(this.context, cityInfo));
                }
                if (cityInfo.isLocationCity()) {
                    // Density is truncated to an int before scaling. For example, density 2.75
                    // becomes 2, giving 8 px of icon padding.
                    int density = (int) this.context.getResources().getDisplayMetrics().density;
                    int padding = (int) (4 * density);
                    Drawable drawable = this.context.getResources().getDrawable(R.drawable.gps_home_selected);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    // Layout direction 1 is right-to-left, so the location icon goes on the right
                    // there and on the left otherwise.
                    if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == 1) {
                        itemViewHolder.title.setCompoundDrawables(null, null, drawable, null);
                    } else {
                        itemViewHolder.title.setCompoundDrawables(drawable, null, null, null);
                    }
                    itemViewHolder.title.setCompoundDrawablePadding(padding);
                } else {
                    itemViewHolder.title.setCompoundDrawables(null, null, null, null);
                }
                // The name is read back from the title, so the spoken description matches the
                // shown text, including the "current city" label.
                String cityName = itemViewHolder.title.getText().toString();
                HwRadioButton radioButton = itemViewHolder.radioButton;
                if (radioButton != null) {
                    radioButton.setChecked(cityInfo.isHomeCity());
                    view.setOnClickListener(new CityItemClickListener(this, view, i, 0));
                    StringBuilder builder = new StringBuilder().append(cityName).append(",");
                    CompoundButton compoundButton = itemViewHolder.radioButton;
                    String separator = DeviceEnv.commaSeparator;
                    // The description defaults to "not selected". A normal city switches to
                    // "selected" when it is the home city. A no-string-type city switches only
                    // when it is home and its radio button is checked, which `setChecked` above
                    // has just made true. For home city "Paris", the result is "Paris," + selected
                    // text + separator + single-button text.
                    String radioDescription = this.noPermanentNotSelectedText + separator + this.singleButtonDescription;
                    if (compoundButton != null) {
                        String selectedDescription = this.noPermanentSelectedText + separator + this.singleButtonDescription;
                        if (!cityInfo.isNoStrCityType()) {
                            if (cityInfo.isHomeCity()) {
                                radioDescription = selectedDescription;
                            }
                        } else if (!cityInfo.isHomeCity()) {
                            Logger2.d("ManagerListAdapter", "getRadioButtonContentDescriptin");
                        } else if (compoundButton.isChecked()) {
                            radioDescription = selectedDescription;
                        }
                    }
                    view.setContentDescription(builder.append(radioDescription).toString());
                    // As on the footer, the row becomes the single accessibility target, and its
                    // action is announced as setting the city as resident.
                    if (AppUtils.isTouchExplorationEnabled2(this.context)) {
                        view.setAccessibilityDelegate(AppUtils.createAccessibilityDelegate(this.context.getResources().getString(R.string.set_city_as_resident)));
                        itemViewHolder.radioButton.setClickable(false);
                        itemViewHolder.radioButton.setFocusable(false);
                    }
                }
            }
            return view;
        }
    }
}
