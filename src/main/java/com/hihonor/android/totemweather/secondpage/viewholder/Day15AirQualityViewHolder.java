/*
 * Shows a Day15AirQualityModel as a titled horizontal list. When items exist, the title carries
 * their count and a new AirQualityAdapter fills the RecyclerView. When the list is null or empty,
 * the title uses the number 15 and a no-data tip replaces the list.
 */
package com.hihonor.android.totemweather.secondpage.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.totemweather.AppContextHolder;
import com.hihonor.android.totemweather.Day15AirQualityModel;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.SecondItemData;
import com.hihonor.android.totemweather.BuildersKt;
import com.hihonor.android.totemweather.secondpage.adapter.AirQualityAdapter;

import java.util.List;

/**
 * 二级页Day15空气质量ViewHolder
 */
public class Day15AirQualityViewHolder extends BasicViewHolder {
    /**
     * Context from the constructor, used only to format the title strings.
     */
    private Context context;
    /**
     * Looked up again on every bind from the holder's cached views.
     */
    private RecyclerView recyclerView;

    /**
     * 对当前ViewHolder的绑定View
     *
     * @param context      ViewHolder绑定的Context
     * @param itemView     当前ViewHolder绑定的View
     */
    public Day15AirQualityViewHolder(final Context context, final View itemView) {
        super(itemView);
        this.context = context;
    }

    /**
     * 重写方法,进行UI数据绑定
     *
     * @param viewHolder 指定的ViewHolder
     * @param position   如果指定的数据在数据集中移动，由其报告的更新位置position的数据
     * @param itemData   更新的数据
     */
    @Override
    public final void bindItem(BasicViewHolder viewHolder, int position, SecondItemData itemData) {
        if (!(itemData instanceof Day15AirQualityModel)) {
            return;
        }

        TextView textView = (TextView) viewHolder.findCachedView(R.id.compare_daily_title);
        TextView textViewNoDataTip = (TextView) viewHolder.findCachedView(R.id.day15_air_quality_no_data_tip);
        recyclerView = (RecyclerView) viewHolder.findCachedView(R.id.day15_air_quality_recyclerview);

        List items = ((Day15AirQualityModel) itemData).getItems();
        if (items != null && !items.isEmpty()) {
            textViewNoDataTip.setVisibility(View.GONE);
            // The number in the title is the actual item count, for example 10 when ten days are
            // present.
            textView.setText(context.getString(R.string.api_day15_forecast_title, BuildersKt.formatIntegerBidi(items.size())));
            recyclerView.setVisibility(View.VISIBLE);
            // A new layout manager and adapter are created on each bind, so data from the previous
            // bind is not reused.
            recyclerView.setLayoutManager(new LinearLayoutManager(AppContextHolder.getAppContext(), LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setHasFixedSize(true);
            AirQualityAdapter adapter = new AirQualityAdapter(((Day15AirQualityModel) itemData).getItems());
            recyclerView.setAdapter(adapter);
        } else {
            // Without data, the title still reads as a 15-day forecast.
            textView.setText(context.getString(R.string.api_day15_forecast_title, BuildersKt.formatIntegerBidi(15)));
            textViewNoDataTip.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }
}
