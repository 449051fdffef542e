/*
 * Hands a sun-chart item to the sun draggable view, passing tabTag as the city name, secondTabTag
 * as the date and moduleName as the date tag.
 */
package com.hihonor.android.totemweather.secondpage.viewholder;

import android.view.View;

import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.SecondItemData;
import com.hihonor.android.totemweather.SunChartItem;
import com.hihonor.android.totemweather.view.second.SecondSunDraggableView;

public class ChartSunViewHolder extends BasicViewHolder {
    public ChartSunViewHolder(View view) {
        super(view);
    }

    @Override
    public final void bindItem(BasicViewHolder basicViewHolder, int i, SecondItemData secondItemData) {
        // Any other item type leaves the view unchanged.
        if (secondItemData instanceof SunChartItem) {
            SecondSunDraggableView secondSunDraggableView = (SecondSunDraggableView) basicViewHolder.findCachedView(R.id.second_chart_sun);
            secondSunDraggableView.setChartData((SunChartItem) secondItemData);
            secondSunDraggableView.setCityName(secondItemData.tabTag);
            secondSunDraggableView.setDate(secondItemData.secondTabTag);
            secondSunDraggableView.setDateTag(secondItemData.moduleName);
        }
    }
}
