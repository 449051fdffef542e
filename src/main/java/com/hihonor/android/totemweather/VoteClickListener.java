/*
 * A click listener for a vote item that passes its adapter and VoteVo to one of two static
 * VoteRecyclerAdapter handlers.
 */
package com.hihonor.android.totemweather;

import android.view.View;

import com.hihonor.android.totemweather.entity.vo.VoteVo;
import com.hihonor.android.totemweather.secondpage.adapter.VoteRecyclerAdapter;

public final class VoteClickListener implements View.OnClickListener {

    public final int type;
    public final VoteRecyclerAdapter adapter;

    public final VoteVo vote;

    public VoteClickListener(VoteRecyclerAdapter voteRecyclerAdapter, VoteVo voteVo, int i) {
        this.type = i;
        this.adapter = voteRecyclerAdapter;
        this.vote = voteVo;
    }

    @Override
    public final void onClick(View view) {
        // Type 0 calls the plain vote handler. Any other value calls the animated one, with the
        // same captured vote.
        switch (this.type) {
            case 0:
                VoteRecyclerAdapter.onVoteClick(this.adapter, this.vote);
                return;
            default:
                VoteRecyclerAdapter.onVoteAnimatedClick(this.adapter, this.vote);
                return;
        }
    }
}
