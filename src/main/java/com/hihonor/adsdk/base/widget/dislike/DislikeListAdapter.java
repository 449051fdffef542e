/*
 * Binds a list of DislikeInfo entries to a RecyclerView, one 48dp-high text row per entry, and
 * routes row taps to a DislikeItemClickListener. onBindViewHolder tags the row for instrumentation
 * and hands off to bindItem, which sets the text and installs a click handler. A tap on the entry
 * whose code matches the reason of NegativeFeedback.POOR_CANCEL calls onCancel, and every other
 * entry calls onFeedItemClick. The listener can be set at any time, because it is read only when a
 * row is tapped.
 */
package com.hihonor.adsdk.base.widget.dislike;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.adsdk.base.NegativeFeedback;
import com.hihonor.adsdk.base.R;
import com.hihonor.adsdk.base.bean.DislikeInfo;
import com.hihonor.adsdk.base.callback.DislikeItemClickListener;
import com.hihonor.adsdk.common.util.DisplayUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
public class DislikeListAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference exactly as passed to the constructor, with no copy made.
     */
    private final List<DislikeInfo> dislikeInfos;

    private DislikeItemClickListener itemClickListener;

    public DislikeListAdapter(List<DislikeInfo> dislikeInfos) {
        this.dislikeInfos = dislikeInfos;
    }

    public void setItemClickListener(DislikeItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.honor_ads_dislike_item_text, parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * The click lambda captures the position given at bind time, so onItemClick reads the entry at
     * that index when the row is tapped.
     */
    public void bindItem(@NonNull ViewHolder holder, final int position) {
        holder.bindInfo(dislikeInfos.get(position));
        holder.itemView.setOnClickListener(v -> onItemClick(position, v));
    }

    @Override
    public int getItemCount() {
        // Returns 0 for both a null and an empty list, so an adapter built with null shows no
        // rows.
        return dislikeInfos != null && !dislikeInfos.isEmpty() ? dislikeInfos.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,
            int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        // The cast holds because onCreateViewHolder only ever creates this ViewHolder type.
        bindItem((ViewHolder) holder, position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView textView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.dislike_item_text);
            // Forces the text view to full width and a fixed 48dp height, overriding whatever the
            // inflated layout declared.
            ViewGroup.LayoutParams lp =
                    new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            DisplayUtil.dp2px(textView.getContext(), 48.0F));
            textView.setLayoutParams(lp);
        }

        public void bindInfo(@NonNull DislikeInfo dislikeInfo) {
            textView.setText(dislikeInfo.getText());
        }
    }

    /**
     * With no listener set the tap is ignored, but the instrumentation exit call still runs.
     */
    private void onItemClick(final int position, View v) {
        if (itemClickListener != null) {
            if (dislikeInfos.get(position).getCode() == NegativeFeedback.POOR_CANCEL
                    .getReason()) {
                itemClickListener.onCancel();
            } else {
                itemClickListener.onFeedItemClick(position, dislikeInfos.get(position), v);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
