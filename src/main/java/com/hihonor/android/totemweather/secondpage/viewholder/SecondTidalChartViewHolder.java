/*
 * Binds a tidal chart card: a TidalChartBean loads today's data and is then passed, with
 * identifiers taken from its fields, to the cached SecondTidalChartDraggableView.
 */
package com.hihonor.android.totemweather.secondpage.viewholder;

import android.view.View;

import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.SecondItemData;
import com.hihonor.android.totemweather.TidalChartBean;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.view.second.SecondTidalChartDraggableView;

public final class SecondTidalChartViewHolder extends BasicViewHolder {
    public SecondTidalChartViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public final void bindItem(BasicViewHolder basicViewHolder, int position, SecondItemData item) {
        if (!(item instanceof TidalChartBean)) {
            return;
        }
        TidalChartBean data = (TidalChartBean) item;
        // Loading runs before the holder check below, so it happens for every tidal bean, whatever
        // holder is passed.
        data.loadTodayData();

        Preconditions.checkNotNull(basicViewHolder);
        SecondTidalChartDraggableView chartView = (SecondTidalChartDraggableView)basicViewHolder.findCachedView(R.id.second_chart_tidal);
        chartView.setTidalChartBean(data);
        // Location key and source tag both come from moduleName; the port id comes from
        // secondTabTag.
        chartView.setLocationKey(data.moduleName);
        chartView.setPortId(data.secondTabTag);
        chartView.setSourceTag(data.moduleName);
    }
}
