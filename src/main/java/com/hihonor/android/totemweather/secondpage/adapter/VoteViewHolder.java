/*
 * Holds the single WeatherProgressView of a vote row, found once by id, which VoteRecyclerAdapter
 * both renders the vote into and uses as the tap target.
 */
package com.hihonor.android.totemweather.secondpage.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.view.second.WeatherProgressView;

final class VoteViewHolder extends RecyclerView.ViewHolder {
    private WeatherProgressView progressView;

    public VoteViewHolder(View itemView) {
        super(itemView);
        progressView = itemView.findViewById(R.id.weather_vote_progress);
    }

    public WeatherProgressView getProgressView() {
        return progressView;
    }
}
