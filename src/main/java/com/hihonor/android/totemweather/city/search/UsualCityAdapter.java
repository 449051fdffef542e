/*
 * Feeds a RecyclerView with one flat list of UsualCityGroupBean entries that mixes group headers
 * and city rows, using each bean's type directly as its view type. The list given to the
 * constructor is kept by reference, and setGroups, removeHistoryGroup and updateLocation change it
 * in place before notifying the RecyclerView. A city row shows a location entry with its status
 * and a permission-dependent icon, a "more" entry, or a plain city name. A group header shows a
 * title chosen by group type and, when the bean allows it, delete controls. Click listeners are
 * stored on the adapter and read back through the static getters.
 */
package com.hihonor.android.totemweather.city.search;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.totemweather.AppUtils;
import com.hihonor.android.totemweather.FloatFormatter;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.location.LocationBean;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter showing city groups and city items on the search page
 *
 */
public class UsualCityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Raw list that must hold only UsualCityGroupBean objects, since every read casts its elements
     * to that type.
     */
    private List dataList;

    private View.OnClickListener clickListener;

    private HwRecyclerView.OnItemClickListener itemClickListener;

    public UsualCityAdapter(ArrayList<UsualCityGroupBean> list) {
        // The caller's list itself is stored, so later changes made by this adapter are visible to
        // the caller and the other way round.
        dataList = list;
    }

    /**
     * get the click listener of the adapter
     */
    static View.OnClickListener getClickListener(UsualCityAdapter adapter) {
        // Returns whatever setClickListener last stored, or null if it was never called.
        return adapter.clickListener;
    }

    /**
     * get the item click listener of the adapter
     */
    static HwRecyclerView.OnItemClickListener getItemClickListener(UsualCityAdapter adapter) {
        return adapter.itemClickListener;
    }

    /**
     * set item click listener
     *
     * @param listener item click listener
     */
    public void setItemClickListener(HwRecyclerView.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * set click listener
     *
     * @param listener click listener
     */
    public void setClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    /**
     * replace the history groups with the given ones at the head
     */
    public void setGroups(ArrayList<UsualCityGroupBean> add) {
        // History groups are removed first and the new ones inserted at index 0, so they end up at
        // the head; for example [usual, A, history-old] with add [history-new] becomes
        // [history-new, usual, A]. The whole list is then refreshed, because positions shift.
        removeHistoryGroup();
        dataList.addAll(0, add);
        notifyDataSetChanged();
    }

    /**
     * remove history record
     */
    public final void removeHistoryGroup() {
        // Walks from the end so that removing an entry never shifts an index that is still to be
        // visited.
        for (int first = dataList.size()-1; first >= 0; first--) {
            UsualCityGroupBean cur = (UsualCityGroupBean)dataList.get(first);
            if (cur.isGroupTypeHistory()) {
                dataList.remove(cur);
            }
        }
    }

    /**
     * get group
     *
     * @param position group position
     */
    public UsualCityGroupBean getGroup(int position) {
        // Out-of-range positions, including any position on an empty list, yield null instead of
        // throwing.
        if (position < 0 || position >= dataList.size()) {
            return null;
        }
        return (UsualCityGroupBean)dataList.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        // The bean's own type code doubles as the RecyclerView view type that onCreateViewHolder
        // switches on.
        return ((UsualCityGroupBean)dataList.get(position)).getType();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // view type 2 is a group header
        if (viewType == 2) {
            View groupView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.search_item_usual_group_layout, null, false);
            return new GroupViewHolder(groupView);
        }
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.search_city_item_city_item, null, false);
        return new CityViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof CityViewHolder) {
            ((CityViewHolder)viewHolder).bind((UsualCityGroupBean)dataList.get(position), position);
        } else if (viewHolder instanceof GroupViewHolder) {
            GroupViewHolder groupViewHolder = (GroupViewHolder) viewHolder;
            UsualCityGroupBean data = (UsualCityGroupBean)dataList.get(position);
            if (groupViewHolder.groupNameText == null) {
                return;
            }
            // History and usual groups get fixed string resources; any other group shows its own
            // name.
            if (data.isGroupTypeHistory()) {
                groupViewHolder.groupNameText.setText(R.string.history_record);
            } else if (data.isGroupTypeUsual()) {
                groupViewHolder.groupNameText.setText(R.string.history_city);
            } else {
                groupViewHolder.groupNameText.setText(data.getGroupName());
            }
            // Both branches set visibility and listeners explicitly, because recycled holders
            // would otherwise keep the delete controls and click handlers of the header they
            // showed before.
            if (data.isHasDelete()) {
                groupViewHolder.rightText.setVisibility(View.VISIBLE);
                groupViewHolder.rightIcon.setVisibility(View.VISIBLE);
                groupViewHolder.rightIcon.setOnClickListener(new GroupArrowClickListener(groupViewHolder));
                groupViewHolder.rightText.setOnClickListener(new GroupClickListener(groupViewHolder));
            } else {
                groupViewHolder.rightText.setVisibility(View.GONE);
                groupViewHolder.rightText.setOnClickListener(null);
                groupViewHolder.rightIcon.setVisibility(View.GONE);
                groupViewHolder.rightIcon.setOnClickListener(null);
            }
        }
    }

    /**
     * update location
     */
    public void updateLocation(LocationBean value, CityInfo info) {
        // Scans from the end for the last city entry of location type, updates only that one entry
        // and stops; group headers and other city types are skipped.
        int pos = -1;
        for (int i = dataList.size() - 1; i >= 0; i--) {
            UsualCityGroupBean data = (UsualCityGroupBean)dataList.get(i);
            if (data.isTypeGroup() || !data.isCityTypeLocation()) {
                continue;
            }
            CityInfo cityInfo = data.getCityInfo();
            // The stored city is overwritten from info only when info is itself a location city
            // and already has a location attached.
            if (cityInfo != null && info != null && info.isLocationCity()
                    && info.findLocation() != null) {
                cityInfo.copyCityFrom(info);
            }
            data.setLocationStatus(value.getLocationState());
            if (value.hasSuccess() && cityInfo != null) {
                // Coordinates are stored only after a successful fix, converted to strings by
                // concatenation with an empty string.
                cityInfo.setCityLocation("" + value.getLat(), "" + value.getLng());
            }
            pos = i;
            break;
        }
        // Only the changed row is redrawn; if no location entry exists nothing is notified.
        if (pos >= 0) {
            notifyItemChanged(pos);
        }
    }

    /**
     * city ViewHolder
     */
    public class CityViewHolder extends RecyclerView.ViewHolder {
        /**
         * The adapter that holds this view holder, read by CityItemClickListener.
         */
        final UsualCityAdapter adapter = UsualCityAdapter.this;

        HwTextView cityNameText;

        HwImageView cityNameIcon;

        CityViewHolder(View itemView) {
            super(itemView);
            cityNameText = itemView.findViewById(R.id.cityName);
            cityNameIcon = itemView.findViewById(R.id.city_name_icon);
        }

        /**
         * set ui
         *
         * @param data cityInfo
         */
        public void bind(UsualCityGroupBean data, int position) {
            if (itemView == null) {
                return;
            }
            CityInfo cityInfo = data.getCityInfo();
            if (cityInfo == null) {
                // A bean without a CityInfo is left unbound, so the row keeps whatever the
                // recycled view last displayed.
                return;
            }
            // The listener captures the position at bind time, so a later insert or removal
            // without rebinding leaves it pointing at the old index.
            itemView.setOnClickListener(new CityItemClickListener(this, position));
            if (data.isCityTypeLocation()) {
                // Both values feed the icon choice through isAuth & isOpen: only when location
                // permissions are granted and location is available is the normal location icon
                // used.
                boolean isAuth = FloatFormatter.hasAllLocationPermissions(itemView.getContext());
                boolean isOpen = AppUtils.isLocationAvailable(itemView.getContext());
                Logger2.d("UsualCityAdapter", "locationPermission:" + isAuth + ", hasGpsOpen: " + isOpen);
                cityNameIcon.setVisibility(View.VISIBLE);
                // location status codes: 21 locating, 22 failed, 23 and 20 located
                if (data.getLocationStatus() == 21) {
                    cityNameText.setText(R.string.location_ing);
                    // While locating, the row is not clickable and is drawn dimmed.
                    updateStyle(false, false, isAuth & isOpen);
                } else if (data.getLocationStatus() == 22) {
                    cityNameText.setText(R.string.location_fail);
                    // On failure the row is clickable but still dimmed.
                    updateStyle(true, false, isAuth & isOpen);
                } else if (data.getLocationStatus() == 23
                        || data.getLocationStatus() == 20) {
                    if (cityInfo.isLocationCity() && !TextUtils.isEmpty(cityInfo.mCityNativeName)) {
                        cityNameText.setText(cityInfo.mCityNativeName);
                    } else {
                        cityNameText.setText(R.string.current_city);
                    }
                    // Once located, the row is clickable and drawn at full colour.
                    updateStyle(true, true, isAuth & isOpen);
                }
            } else if (data.isCityTypeMore()) {
                cityNameIcon.setVisibility(View.GONE);
                cityNameText.setText(R.string.more);
                applyNormalStyle();
            } else {
                cityNameIcon.setVisibility(View.GONE);
                applyNormalStyle();
                cityNameText.setText(cityInfo.getDisplayName(cityNameText.getContext()));
            }
        }

        /**
         * The first argument sets clickability. The second chooses primary text at full icon
         * alpha, or 38 percent colour with 0.38 icon alpha. The third picks the normal location
         * icon or the location-failure icon.
         */
        private void updateStyle(boolean clickable, boolean textColor, boolean gpsOpen) {
            itemView.setClickable(clickable);
            Context context = itemView.getContext();
            Resources res = itemView.getContext().getResources();
            int color;
            if (textColor) {
                color = res.getColor(R.color.magic_color_text_primary_dark);
                cityNameText.setTextColor(color);
                cityNameIcon.setAlpha(1.0f);
            } else {
                color = res.getColor(R.color.white_38_percent_color);
                cityNameText.setTextColor(color);
                cityNameIcon.setAlpha(0.38f);
            }
            if (gpsOpen) {
                cityNameIcon.setImageDrawable(
                        ResourcesCompat.getDrawable(res,
                                R.drawable.ic_location_indicate, context.getTheme()));
            } else {
                cityNameIcon.setImageDrawable(
                        ResourcesCompat.getDrawable(res,
                                R.drawable.ic_widget_gps_location_fail, context.getTheme()));
            }
        }

        /**
         * Resets clickability, colour and icon alpha that updateStyle may have changed on a
         * recycled holder that last showed the location row.
         */
        private void applyNormalStyle() {
            itemView.setClickable(true);
            int color = itemView.getContext().getResources().getColor(
                    R.color.magic_color_text_primary_dark);
            cityNameText.setTextColor(color);
            cityNameIcon.setAlpha(1.0f);
        }
    }

    /**
     * group ViewHolder
     */
    public class GroupViewHolder extends RecyclerView.ViewHolder {
        HwTextView groupNameText;

        HwTextView rightText;

        HwImageView rightIcon;

        final UsualCityAdapter adapter = UsualCityAdapter.this;

        public GroupViewHolder(View itemView) {
            super(itemView);
            groupNameText = itemView.findViewById(R.id.tv_group_name);
            rightText = itemView.findViewById(R.id.tv_right);
            rightIcon = itemView.findViewById(R.id.iv_right);
        }
    }
}
