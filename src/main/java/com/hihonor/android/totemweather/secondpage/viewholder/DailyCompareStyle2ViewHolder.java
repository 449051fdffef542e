/*
 * Binds a WeatherSummaryItem to a comparison card: the title, the subtitle or a dimmed centred
 * no-data tip, and a DataComparator given the minimum and maximum temperatures and the weather
 * code. The comparator is updated only when all three of those values are non-null.
 */
package com.hihonor.android.totemweather.secondpage.viewholder;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hihonor.android.totemweather.AppContextHolder;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.SecondItemData;
import com.hihonor.android.totemweather.WeatherApplication;
import com.hihonor.android.totemweather.WeatherSummaryItem;
import com.hihonor.android.totemweather.view.second.DataComparator;

/**
 * 功能描述：对比风格2 -- 带有数据对比视图的面板
 *
 */
public class DailyCompareStyle2ViewHolder extends BasicViewHolder {
    /**
     * 功能描述：DailyCompareStyle2ViewHolder构造器
     * @param itemView     参数：当前ViewHolder绑定的View
     *
     */
    public DailyCompareStyle2ViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * 功能描述：当前ViewHolder绑定的View
     * @param viewHolder         参数：目标ViewHolder
     * @param position     参数：目标ViewHolder的当前位置
     * @param itemData     参数：目标ViewHolder的当前数据
     *
     */
    @Override
    public final void bindItem(BasicViewHolder viewHolder, int position, SecondItemData itemData) {
        // Items that are not WeatherSummaryItem are ignored, and the views keep earlier contents.
        if (!(itemData instanceof WeatherSummaryItem)) {
            return;
        }

        TextView textViewTitle = (TextView) viewHolder.findCachedView(R.id.compare_daily_title);
        TextView textViewDescribe = (TextView) viewHolder.findCachedView(R.id.compare_daily_describe);
        DataComparator dataComparator = (DataComparator) viewHolder.findCachedView(R.id.dc_comparator_view);

        textViewTitle.setText(((WeatherSummaryItem) itemData).getTitle());

        // Both branches set text, gravity and colour, so a recycled holder shows no leftover
        // style.
        if (!TextUtils.isEmpty(((WeatherSummaryItem) itemData).getSubtitle())) {
            textViewDescribe.setText(((WeatherSummaryItem) itemData).getSubtitle());
            textViewDescribe.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            textViewDescribe.setTextColor(WeatherApplication.getContext().getResources().getColor(R.color.magic_text_primary_inverse_translucent, null));
        } else {
            textViewDescribe.setText(AppContextHolder.getAppContext().getString(R.string.no_data_tip));
            textViewDescribe.setTextColor(WeatherApplication.getContext().getResources().getColor(R.color.white_38_percent_color, null));
            textViewDescribe.setGravity(Gravity.CENTER);
        }

        // Any missing value skips the comparator update, which then keeps its earlier values.
        if (((WeatherSummaryItem) itemData).getMinTemp() == null
            || ((WeatherSummaryItem) itemData).getMaxTemp() == null
            || ((WeatherSummaryItem) itemData).getWeatherCode() == null) {
            return;
        }

        // Multiplying by 1F turns each temperature into a float for setValues.
        dataComparator.setValues(
                ((WeatherSummaryItem) itemData).getMinTemp() * 1F,
                ((WeatherSummaryItem) itemData).getMaxTemp() * 1F,
                ((WeatherSummaryItem) itemData).getWeatherCode());
    }
}
