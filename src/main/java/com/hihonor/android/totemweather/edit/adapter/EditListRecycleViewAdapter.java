/*
 * Binds a list of CityInfo rows for the city-edit screen, each with a display name, a radio button
 * and a divider line. onCreateViewHolder inflates edit_city_item and ViewHolder caches the child
 * views once per row. onBindViewHolder fills them, sets the checked state from the current city or
 * from EditCityActivity's search state, and attaches an EditListItemClickListener for that
 * position. That listener reads itemClickListener back through the static accessor, so
 * setItemClickListener can be called before or after rows are bound.
 */
package com.hihonor.android.totemweather.edit.adapter;

import com.hihonor.android.totemweather.AppUtils;
import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.edit.EditCityActivity;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.uikit.hwradiobutton.widget.HwRadioButton;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * EditListRecycleViewAdapter 列表更新adapter
 *
 */
public class EditListRecycleViewAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;

    /**
     * Keeps the caller's list object itself rather than a copy; a null list is replaced by an
     * empty one.
     */
    private List cityList;

    private CityInfo currentCity;

    private Activity activity;

    private HwRecyclerView.OnItemClickListener itemClickListener;

    /**
     * EditListRecycleViewAdapter 构造函数
     *
     * @param activity     所在Activity
     * @param data         数据源
     * @param currentCityT 当前选中城市
     */
    public EditListRecycleViewAdapter(Activity activity, List data, CityInfo currentCityT) {
        this.activity = activity;
        if (data == null) {
            cityList = new ArrayList<CityInfo>(10);
        } else {
            cityList = data;
        }
        this.inflater = LayoutInflater.from(activity);
        // Constructing the adapter also switches the hosting activity's theme to ThemeDark.
        this.activity.setTheme(R.style.ThemeDark);
        this.currentCity = currentCityT;
    }

    /**
     * Package-level static accessor that EditListItemClickListener calls when a row is clicked.
     */
    static HwRecyclerView.OnItemClickListener getItemClickListener(EditListRecycleViewAdapter adapter) {
        return adapter.itemClickListener;
    }

    public final void setItemClickListener(HwRecyclerView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * get方法 获取当前行数
     *
     * @return 行数
     */
    @Override
    public final int getItemCount() {
        return cityList == null ? 0 : cityList.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        // An out-of-range position returns early and leaves the holder exactly as it was.
        if (cityList == null || position < 0 || position >= cityList.size()) {
            return;
        }
        CityInfo city = (CityInfo) cityList.get(position);
        if (activity != null && city != null) {
            if (holder.cityNameView != null) {
                holder.cityNameView.setText(city.getDisplayName(activity));
                holder.cityNameView.setVisibility(View.VISIBLE);
                // The text color is the same in both branches; only the divider differs, white at
                // 30 percent in dark mode and black at 20 percent otherwise.
                if (AppUtils.isDarkMode(activity.getApplicationContext())) {
                    holder.cityNameView
                            .setTextColor(activity.getResources().getColor(R.color.magic_color_text_primary));
                    holder.lineView.setBackgroundColor(activity.getResources().getColor(R.color.white_30_percent_color));
                } else {
                    holder.cityNameView
                            .setTextColor(activity.getResources().getColor(R.color.magic_color_text_primary));
                    holder.lineView.setBackgroundColor(activity.getResources().getColor(R.color.black_20_percent_color));
                }
            }
        }
        // The radio state is only touched when both the row's city and the current city are
        // present.
        if (city != null && currentCity != null) {
            // 搜索状态为-1时，按城市ID与城市编码判断是否选中
            if (EditCityActivity.getSearchState() == -1) {
                // A row with a different ID but the same city code as the current city counts as
                // selected. For example, current ID 5 with code A checks a row with ID 9 and code
                // A, while a row with ID 9 and code B falls through to the plain ID comparison and
                // stays unchecked.
                boolean isSameInPositioning =
                        currentCity.getCityId() != city.getCityId() && TextUtils.equals(currentCity.getCityCode(),
                                city.getCityCode());
                if (isSameInPositioning) {
                    holder.checkButton.setChecked(true);
                } else {
                    holder.checkButton.setChecked(city.getCityId() == currentCity.getCityId());
                }
            } else {
                // Any other search state is treated as the selected row index, so a state of 2
                // checks only the row at position 2.
                holder.checkButton.setChecked(EditCityActivity.getSearchState() == position);
            }
        }
        // 列表最后一条不显示分割线
        if (position == cityList.size() - 1) {
            holder.lineView.setVisibility(View.GONE);
        } else {
            holder.lineView.setVisibility(View.VISIBLE);
        }
        // A new listener is created on every bind so it captures this row's current position.
        holder.cityLayout.setOnClickListener(new EditListItemClickListener(this, position));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.edit_city_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * View容器类
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        HwTextView cityNameView;

        HwRadioButton checkButton;

        View lineView;

        LinearLayout cityLayout;

        /**
         * The child views are looked up once per inflated row and reused across later binds.
         */
        ViewHolder(View view) {
            super(view);
            cityNameView = view.findViewById(R.id.cityName);
            checkButton = view.findViewById(R.id.rb_check_button);
            lineView = view.findViewById(R.id.view_line);
            cityLayout = view.findViewById(R.id.city_layout);
        }
    }
}
