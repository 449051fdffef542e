/*
 * Shows travel advice as rows of icon, title and description taken from CardInfo2 items, which the
 * constructor copies into the adapter's own list. Binding uses each item's code as a drawable
 * resource id, with a fixed travel icon when the code is null. The description is centred only at
 * the default font scale and left-aligned otherwise.
 */
package com.hihonor.android.totemweather.secondpage.adapter;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.totemweather.CardInfo2;
import com.hihonor.android.totemweather.R;

import java.util.ArrayList;

/**
 * 出行注意模块adapter
 *
 */

public class TravelAttentionAdapter extends RecyclerView.Adapter {

    /**
     * Own copy of the constructor's list, so later changes to the caller's list do not change the
     * row count.
     */
    private ArrayList mAttentionList = new ArrayList();

    /**
     * 构造函数
     *
     * @param list mAttentionList
     */
    public TravelAttentionAdapter(ArrayList list) {
        mAttentionList.clear();
        mAttentionList.addAll(list);
    }

    @Override
    public final int getItemCount() {
        return mAttentionList.size();
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AttentionViewHolder viewHolder = (AttentionViewHolder) holder;
        CardInfo2 attentionBean = (CardInfo2) mAttentionList.get(position);
        // getCode goes straight to setImageResource, so it must be a drawable resource id; null
        // selects spring_travel_aqi_icon.
        if (attentionBean.getCode() != null) {
            viewHolder.iconView.setImageResource(attentionBean.getCode());
        } else {
            viewHolder.iconView.setImageResource(
                    R.drawable.spring_travel_aqi_icon);
        }
        viewHolder.titleView.setText(attentionBean.getTitle());
        viewHolder.descView.setText(attentionBean.getContent());
        // Exact float comparison: only a font scale of exactly 1.0 centres the text, and any other
        // scale, larger or smaller, aligns it left. Both branches set gravity, so recycled rows
        // are reset.
        if (viewHolder.itemView.getContext().getResources().getConfiguration().fontScale
                == 1.0f) {
            viewHolder.descView.setGravity(Gravity.CENTER);
        } else {
            viewHolder.descView.setGravity(Gravity.LEFT);
        }
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
            int viewType) {
        return new AttentionViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_travel_attention,
                        parent, false));
    }

    /**
     * AttentionViewHolder
     */
    public static class AttentionViewHolder extends RecyclerView.ViewHolder {
        View itemView;

        ImageView iconView;

        TextView titleView;

        TextView descView;

        /**
         * 构造函数
         *
         * @param attentionView attentionView
         */
        public AttentionViewHolder(@NonNull View attentionView) {
            super(attentionView);
            // This field hides the inherited itemView; both refer to the same view, and
            // viewHolder.itemView in onBindViewHolder reads this field.
            this.itemView = attentionView;
            iconView = attentionView.findViewById(R.id.attention_icon_iv);
            titleView = attentionView.findViewById(R.id.attention_title_tv);
            descView = attentionView.findViewById(R.id.attention_desc_tv);
        }
    }
}
