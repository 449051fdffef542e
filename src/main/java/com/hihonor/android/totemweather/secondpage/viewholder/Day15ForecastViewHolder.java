/*
 * Binds a ForecastModel to a horizontal daily forecast list. Each day's high and low temperatures
 * become ChartValue entries for the adapter's curve. The adapter also receives each column's
 * centre x, the item width and the index of the first day that is not past. The title text is set
 * once the model reports it is loaded; without days, a no-data tip replaces the list.
 */
package com.hihonor.android.totemweather.secondpage.viewholder;

import com.hihonor.android.totemweather.AppUtils;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.totemweather.AppContextHolder;
import com.hihonor.android.totemweather.ChartValue;
import com.hihonor.android.totemweather.DayForecastItem;
import com.hihonor.android.totemweather.ForecastModel;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.SecondItemData;
import com.hihonor.android.totemweather.secondpage.adapter.SecondaryDayForecastAdapter;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 二级页Day15天气条目ViewHolder
 */
public class Day15ForecastViewHolder extends BasicViewHolder {
    /**
     * 对当前ViewHolder的绑定View
     *
     * @param itemView     当前ViewHolder绑定的View
     */
    public Day15ForecastViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * 重写方法,进行UI数据绑定
     *
     * @param holder   指定的ViewHolder
     * @param position 如果指定的数据在数据集中移动，由其报告的更新位置position的数据
     * @param itemData 更新的数据
     */
    @Override
    public final void bindItem(BasicViewHolder holder, int position, SecondItemData itemData) {
        if (!(itemData instanceof ForecastModel)) {
            return;
        }
        Context mContext = AppContextHolder.getAppContext();
        List<DayForecastItem> mDayList = ((ForecastModel) itemData).getDays();
        RecyclerView recyclerView = (RecyclerView) holder.findCachedView(R.id.secondary_day_forecast_recyclerview);
        TextView textView = (TextView) holder.findCachedView(R.id.day_forecast_no_data_tip);
        HwTextView forecastTitle = (HwTextView) holder.findCachedView(R.id.day_forecast_title);
        // The title is set and shown only for loaded models; otherwise it keeps its current text
        // and visibility.
        if (((ForecastModel) itemData).isLoaded()) {
            Context titleContext = forecastTitle.getContext();
            if (titleContext != null) {
                Resources resources = titleContext.getResources();
                if (resources != null) {
                    forecastTitle.setText(resources.getString(R.string.tab_weather_forecast));
                }
            }
            forecastTitle.setVisibility(View.VISIBLE);
        }
        if (mDayList != null && !mDayList.isEmpty()) {
            ArrayList<ChartValue> chartValues = new ArrayList<>();
            // One ChartValue per day, in list order, holding that day's high and low temperatures.
            for (DayForecastItem dailyForecastInfo : mDayList) {
                ChartValue chartValue = new ChartValue();
                chartValue.setHighValue(dailyForecastInfo.getHighTemp());
                chartValue.setLowValue(dailyForecastInfo.getLowTemp());
                chartValues.add(chartValue);
            }
            // 计算每项的中心位置以及当前日期的index
            int dateCurrentIndex = 0;
            int itemSize = mDayList.size();
            float[] dateDivide = new float[mDayList.size()];
            // Column width comes from the item count and the context and is shared by the adapter
            // and the centre points.
            int width = AppUtils.getRecyclerItemWidth(itemSize, mContext);
            for (int i = 0; i < itemSize; i++) {
                // Centre x of column i; with width 100 the centres are 50, 150, 250.
                dateDivide[i] = i * width + width / 2F;
                // Ends as one past the last past day: if days 0 and 1 are past it is 2, and it
                // stays 0 when none are past.
                if (mDayList.get(i).isPast()) {
                    dateCurrentIndex = i + 1;
                }
            }
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            SecondaryDayForecastAdapter dayForecastAdapter = new SecondaryDayForecastAdapter(mDayList, chartValues, width,
                    dateCurrentIndex, itemSize, dateDivide);
            recyclerView.setAdapter(dayForecastAdapter);
            recyclerView.setVisibility(View.VISIBLE);
            textView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
        }
    }
}
