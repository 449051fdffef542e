/*
 * Shows one day's tide events as rows, each with a low or high tide label and a line combining
 * tide height and time. The constructor copies the items into the adapter's own list, and setItems
 * replaces them wholesale and redraws every row. Binding reformats the time only when the device
 * is not in 24-hour mode and formats the height when it parses as a number. It then hides the
 * row's root layout and posts a TideDescSplitTask for the holder, which runs after the bind
 * returns.
 */
package com.hihonor.android.totemweather.secondpage.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.totemweather.AppContextHolder;
import com.hihonor.android.totemweather.DateUtils2;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.BuildersKt;
import com.hihonor.android.totemweather.entity.secondview.TidalDayDetailInfo;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * tidal conditions adapter
 *
 */
public class TidalConditionsAdapter extends
        RecyclerView.Adapter {

    private static final String TAG = "TidalConditionsAdapter";

    /**
     * Application context from AppContextHolder, used for strings and the 24-hour check in place
     * of the parent's context.
     */
    private Context mContext;

    private ArrayList mTidalAdapterList;

    /**
     * Construction method
     *
     * @param tidalAdapterItemList mTidalAdapterItemList
     */
    public TidalConditionsAdapter(List tidalAdapterItemList) {
        mContext = AppContextHolder.getContext();
        // The field has no initializer, so this branch always runs in the constructor; setItems
        // keeps the same guard.
        if (mTidalAdapterList == null) {
            mTidalAdapterList = new ArrayList();
        }
        mTidalAdapterList.clear();
        mTidalAdapterList.addAll(tidalAdapterItemList);
    }

    @Override
    public final int getItemCount() {
        return mTidalAdapterList.size();
    }

    public final void setItems(@NonNull List itemList) {
        if (mTidalAdapterList == null) {
            mTidalAdapterList = new ArrayList();
        }
        mTidalAdapterList.clear();
        mTidalAdapterList.addAll(itemList);
        // Reports a full change, so every visible row is rebound.
        notifyDataSetChanged();
    }
    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TideViewHolder viewHolder = (TideViewHolder) holder;
        TidalDayDetailInfo tidalBean = (TidalDayDetailInfo) mTidalAdapterList.get(position);
        if (tidalBean == null) {
            return;
        }
        // Type "1" is low tide and "3" is high tide. Any other code clears the label.
        if ("1".equalsIgnoreCase(tidalBean.getmType())) {
            viewHolder.tidalTypeView.setText(mContext.getString(R.string.tide_low));
        } else if ("3".equalsIgnoreCase(tidalBean.getmType())) {
            viewHolder.tidalTypeView.setText(AppContextHolder.getContext().getString(
                    R.string.tide_high));
        } else {
            viewHolder.tidalTypeView.setText("");
        }
        String timeText;
        // In 24-hour mode mPredictDate is shown as stored; otherwise it is turned into today's
        // milliseconds in the default time zone and reformatted by DateUtils2.formatDateTimeText.
        if (DateFormat.is24HourFormat(mContext)) {
            timeText = tidalBean.mPredictDate;
        } else {
            timeText = DateUtils2.formatDateTimeText(
                    DateUtils2.convertTimeToTodayMillis(tidalBean.mPredictDate,
                            TimeZone.getDefault()),
                    mContext, TimeZone.getDefault());
        }
        String levelText = tidalBean.mLevel;
        // Any Throwable from parsing or formatting, such as a non-numeric level or a null one from
        // parseDouble, is logged, and the raw mLevel string is shown instead.
        try {
            levelText = BuildersKt.formatDecimal(2, 2,
                    Double.parseDouble(levelText));
        } catch (Throwable e) {
            Logger2.error(TAG, "format tidalBean.mLevel error");
        }
        viewHolder.tidalInfoView.setText(mContext.getString(R.string.tide_height_time,
                levelText, timeText));
        // The root layout is hidden before the task is queued. post defers TideDescSplitTask until
        // the view's message queue reaches it, after this bind has returned and the text above has
        // been set.
        viewHolder.rootLayout.setVisibility(View.GONE);
        viewHolder.tidalInfoView.post(new TideDescSplitTask(viewHolder));
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent's context and attachToRoot false.
        return new TideViewHolder(
                LayoutInflater.from(
                        parent.getContext()).inflate(R.layout.item_perday_tidal_conditions,
                        parent, false));
    }


    /**
     * The view of each ITIM
     *
     */
    public static class TideViewHolder extends RecyclerView.ViewHolder {
        HwTextView tidalTypeView;

        HwTextView tidalInfoView;

        HwTextView tidalInfoSubView;

        HwTextView tidalInfoSubSecView;

        RelativeLayout rootLayout;

        /**
         * TideViewHolder Construction method
         *
         * @param itemView itemView
         */
        public TideViewHolder(@NonNull View itemView) {
            super(itemView);
            // The four text views and the root layout are resolved once per holder, and this
            // holder is what the bind hands to TideDescSplitTask.
            tidalTypeView = itemView.findViewById(R.id.tidal_conditions);
            tidalInfoView = itemView.findViewById(R.id.tidal_conditions_info);
            tidalInfoSubView = itemView.findViewById(R.id.tidal_conditions_info_sub);
            tidalInfoSubSecView = itemView.findViewById(R.id.tidal_conditions_info_sub_sec);
            rootLayout = itemView.findViewById(R.id.rl_parent);
        }
    }
}
