/*
 * Binds a DailyCompareItem to a card with a title, a description line and a temperature comparison
 * panel. When the content is empty, the description shows a no-data tip in a dimmer colour,
 * centred. The five temperatures reach TempComparedContainer only when every one of them is
 * non-null.
 */
package com.hihonor.android.totemweather.secondpage.viewholder;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hihonor.android.totemweather.AppContextHolder;
import com.hihonor.android.totemweather.DailyCompareItem;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.SecondItemData;
import com.hihonor.android.totemweather.WeatherApplication;
import com.hihonor.android.totemweather.view.second.TempComparedContainer;

/**
 * 功能描述：对比风格1 -- 带有平均温度，最高气温和最低气温面板
 *
 */
public class DailyCompareStyle1ViewHolder extends BasicViewHolder {
    /**
     * 功能描述：DailyCompareStyle1ViewHolder构造器
     * @param itemView     参数：当前ViewHolder绑定的View
     *
     */
    public DailyCompareStyle1ViewHolder(View itemView) {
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
        // Any other data type is ignored, and the views keep earlier contents.
        if (!(itemData instanceof DailyCompareItem)) {
            return;
        }

        TextView textViewTitle = (TextView) viewHolder.findCachedView(R.id.compare_daily_title);
        TextView textViewDescribe = (TextView) viewHolder.findCachedView(R.id.compare_daily_describe);
        TempComparedContainer dataComparator = (TempComparedContainer) viewHolder.findCachedView(R.id.temperature_container);

        textViewTitle.setText(((DailyCompareItem) itemData).getTitle());
        // Gravity and colour are set on both branches, so a recycled view never keeps the other
        // state's style.
        if (!TextUtils.isEmpty(((DailyCompareItem) itemData).getContent())) {
            textViewDescribe.setText(((DailyCompareItem) itemData).getContent());
            textViewDescribe.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            textViewDescribe.setTextColor(WeatherApplication.getContext().getResources().getColor(R.color.magic_text_primary_inverse_translucent, null));
        } else {
            textViewDescribe.setText(AppContextHolder.getAppContext().getString(R.string.no_data_tip));
            textViewDescribe.setTextColor(WeatherApplication.getContext().getResources().getColor(R.color.white_38_percent_color, null));
            textViewDescribe.setGravity(Gravity.CENTER);
        }

        // If any of the five values is null, the comparison panel is not updated and keeps
        // whatever it showed before.
        if (((DailyCompareItem) itemData).getHighTemp() == null
            || ((DailyCompareItem) itemData).getLowTemp() == null
            || ((DailyCompareItem) itemData).getHighTempDiff() == null
            || ((DailyCompareItem) itemData).getLowTempDiff() == null
            || ((DailyCompareItem) itemData).getAvgTemp() == null) {
            return;
        }

        dataComparator.setTemperatures(
                ((DailyCompareItem) itemData).getHighTemp(), ((DailyCompareItem) itemData).getLowTemp(),
                ((DailyCompareItem) itemData).getHighTempDiff(), ((DailyCompareItem) itemData).getLowTempDiff(), ((DailyCompareItem) itemData).getAvgTemp());
    }
}
