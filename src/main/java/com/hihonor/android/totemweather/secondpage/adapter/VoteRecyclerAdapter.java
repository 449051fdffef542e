/*
 * Shows a list of VoteVo options, each in one WeatherProgressView, and routes taps to the allergy
 * view model held by the option. Binding clears the old click listener first and skips incomplete
 * items. Otherwise it either sets the vote state at once or animates it, and attaches a
 * VoteClickListener in both cases. Both click entry points end in dispatchVote, which chooses
 * between submitVote and checkAndVote.
 */
package com.hihonor.android.totemweather.secondpage.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.totemweather.CoroutineContextUtils;
import com.hihonor.android.totemweather.PlaceholderMarker;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.VoteClickListener;
import com.hihonor.android.totemweather.entity.vo.VoteVo;
import com.hihonor.android.totemweather.secondpage.viewmodel.AllergyDataViewModel;
import com.hihonor.android.totemweather.view.second.WeatherProgressView;

import java.util.ArrayList;
import java.util.List;

public final class VoteRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * May be null; getItemCount and onBindViewHolder treat null as an empty list.
     */
    private List<VoteVo> voteList;

    public VoteRecyclerAdapter() {
        this(null);
    }

    public VoteRecyclerAdapter(List<VoteVo> voteList) {
        this.voteList = voteList;
    }

    /**
     * Replaces the list reference without notifying observers, so the caller must trigger the
     * refresh itself.
     */
    public final void setVoteList(ArrayList<VoteVo> voteList) {
        this.voteList = voteList;
    }

    @Override
    public final int getItemCount() {
        return voteList != null ? voteList.size() : 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Preconditions.checkParameterNotNull(holder, "holder");
        VoteViewHolder voteViewHolder = (VoteViewHolder) holder;
        VoteVo voteVo = voteList != null ? voteList.get(position) : null;
        // A recycled holder may still carry the listener of the item it showed before. Clearing it
        // first means an item skipped below is left with no click action.
        View boundView = voteViewHolder.getProgressView();
        if (boundView != null) {
            boundView.setOnClickListener(null);
        }
        if (voteVo == null) {
            return;
        }

        // Items without a name or code, or without a city code, keep whatever progress state the
        // view already shows and stay unclickable.
        if (TextUtils.isEmpty(voteVo.getOptionName()) || TextUtils.isEmpty(voteVo.getOptionCode())) {
            return;
        }

        if (voteVo.getCityCodeDc() == null || TextUtils.isEmpty(voteVo.getCityCodeDc())) {
            return;
        }

        // Without the animation flag the state is applied immediately. The two ifs test the same
        // flag, so exactly one of them runs.
        if (!voteVo.isNeedAnimation()) {
            WeatherProgressView voteProgressView = voteViewHolder.getProgressView();
            if (voteProgressView != null) {
                voteProgressView.setVote(voteVo.getVoted() != 0, voteVo.getRatio(), voteVo.getOptionName());
            }

            View view = voteViewHolder.getProgressView();
            if (view != null) {
                view.setOnClickListener(new VoteClickListener(this, voteVo, 0));
            }
        }
        if (voteVo.isNeedAnimation()) {
            // 执行动画逻辑

            WeatherProgressView voteProgressView = voteViewHolder.getProgressView();
            if (voteProgressView != null) {
                voteProgressView.animateVote(voteVo.getVoted() != 0, voteVo.getRatio(),
                        voteVo.getOptionName());
            }

            View view = voteViewHolder.getProgressView();
            if (view != null) {
                view.setOnClickListener(new VoteClickListener(this, voteVo, 1));
            }
        }

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Preconditions.checkParameterNotNull(parent, "parent");
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_vote_detail, parent, false);
        Preconditions.checkNotNull(view);
        return new VoteViewHolder(view);
    }

    /**
     * Both click entry points behave identically and act only on the data argument.
     */
    public static void onVoteClick(VoteRecyclerAdapter adapter, VoteVo data) {
        dispatchVote(data);
    }


    public static void onVoteAnimatedClick(VoteRecyclerAdapter adapter, VoteVo data) {
        dispatchVote(data);
    }


    private static void dispatchVote(VoteVo data) {

        // Without a city code the tap does nothing.
        if (data.getCityCodeDc() !=null && !TextUtils.isEmpty(data.getCityCodeDc())) {
            // A subtype that is set and has no vote recorded today for this city goes straight to
            // submitVote. A missing subtype, or a vote already recorded today, goes to
            // checkAndVote with the same option code. The listener must be an
            // AllergyDataViewModel, otherwise the cast throws ClassCastException.
            if(data.getSubAllergyType() != null && !TextUtils.isEmpty(data.getSubAllergyType())
             && !CoroutineContextUtils.isAllergyVoteToday(data.getSubAllergyType(), data.getCityCodeDc())) {
                PlaceholderMarker listener = data.getListener();
                if (listener != null) {
                    ((AllergyDataViewModel) listener).submitVote(
                            data.getOptionCode(), data.getSubAllergyType());
                }
            } else {
                PlaceholderMarker listener = data.getListener();
                if (listener != null) {
                    ((AllergyDataViewModel) listener).checkAndVote(
                            data.getOptionCode(), data.getSubAllergyType());
                }
            }

        }
    }
}
