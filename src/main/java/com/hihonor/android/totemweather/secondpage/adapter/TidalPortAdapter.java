/*
 * Lists tide stations by name and marks the row at the selected index with a brighter text colour
 * and a visible select icon. setPorts replaces the list reference and the selected index together
 * and redraws every row. It must be called before the RecyclerView asks for the item count,
 * because getItemCount reads the list directly. Each row gets an ActionClickListener2 built from
 * the adapter, its position and the value 2. dispatchChartSelection forwards a position to the
 * listener registered through setPortSelectListener.
 */
package com.hihonor.android.totemweather.secondpage.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.totemweather.ActionClickListener2;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.WeatherMarker3;
import com.hihonor.android.totemweather.entity.secondview.WeatherTidalInfo;
import com.hihonor.android.totemweather.view.second.SecondTidalChartDraggableView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.List;

/**
 * TidalPortAdapter
 *
 */
public class TidalPortAdapter extends
        RecyclerView.Adapter {

    /**
     * Held by reference, not copied, so the caller's later changes appear on the next rebind.
     */
    private List mPortList;

    /**
     * Position of the highlighted row; an index outside the list highlights nothing.
     */
    private int mSelectPort;

    private WeatherMarker3 mPortSelectListener;
    /**
     * Fixed at construction; it decides which row layout onCreateViewHolder inflates.
     */
    private boolean isMirrorMode = false;

    /**
     * Construction method
     */
    public TidalPortAdapter(boolean isMirrorMode) {
        this.isMirrorMode = isMirrorMode;
    }

    /**
     *
     * @param mSelectPort mSelectPort
     * @param mPortList   mPortList
     */
    public final void setPorts(int mSelectPort, List mPortList) {
        this.mPortList = mPortList;
        this.mSelectPort = mSelectPort;
        notifyDataSetChanged();
    }

    public final void setPortSelectListener(WeatherMarker3 portSelectListener) {
        this.mPortSelectListener = portSelectListener;
    }

    @Override
    public final int getItemCount() {
        return mPortList.size();
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,
            final int position) {
        final TideViewHolder viewHolder = (TideViewHolder) holder;
        WeatherTidalInfo portBean = (WeatherTidalInfo) mPortList.get(position);
        viewHolder.portNameView.setText(portBean.mStationName);
        // Both branches set colour and icon visibility, so a recycled row that was selected is
        // reset when bound to another port.
        if (position == mSelectPort) {
            viewHolder.portNameView.setTextColor(viewHolder.portNameView.getContext()
                    .getResources().getColor(
                            R.color.white_85_percent_color));
            viewHolder.selectIconView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.portNameView.setTextColor(viewHolder.portNameView.getContext()
                    .getResources().getColor(
                            R.color.white_60_percent_color_static));
            viewHolder.selectIconView.setVisibility(View.GONE);
        }
        // A new listener is attached on each bind so that it carries the row's current position.
        viewHolder.itemView.setOnClickListener(
                new ActionClickListener2(this, position, 2));
    }


    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored; only the mirror flag chooses the layout.
        if (isMirrorMode){
            return new TideViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tide_port_mirror_mode,
                            parent, false));

        }
        return new TideViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tide_port,
                        parent, false));
    }


    /**
     * TideViewHolder
     *
     */
    public static class TideViewHolder extends RecyclerView.ViewHolder {
        HwTextView portNameView;

        HwImageView selectIconView;

        View lineView;

        /**
         * Construction method
         *
         * @param itemView itemView
         */
        public TideViewHolder(@NonNull View itemView) {
            super(itemView);
            portNameView = itemView.findViewById(R.id.tv_port_name);
            selectIconView = itemView.findViewById(R.id.iv_select);
            lineView = itemView.findViewById(R.id.view_line);
        }
    }

    /**
     * Casts the registered listener to SecondTidalChartDraggableView, so a listener of another
     * type throws ClassCastException and an unset one throws NullPointerException; otherwise the
     * position goes to onPortSelected.
     */
    public static void dispatchChartSelection(TidalPortAdapter provider, int position) {
        ((SecondTidalChartDraggableView) provider.mPortSelectListener).onPortSelected(position);
    }
}
