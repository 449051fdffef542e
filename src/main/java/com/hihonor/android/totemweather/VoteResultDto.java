/*
 * Gson data object for a vote result: the vote info list plus valid and update timestamps.
 * Equality, hash and string form all use these three fields.
 */
package com.hihonor.android.totemweather;

import com.google.gson.annotations.SerializedName;
import com.hihonor.android.totemweather.datamodel.dto.vote.VoteInfo;

import java.util.List;

public final class VoteResultDto {

    @SerializedName("voteInfoList")
    private List<VoteInfo> voteInfoList;

    @SerializedName("validTime")
    private long validTime;

    @SerializedName("updateTime")
    private long updateTime;

    public final long getUpdateTime() {
        return this.updateTime;
    }

    public final long getValidTime() {
        return this.validTime;
    }

    public final List getVoteInfoList() {
        return this.voteInfoList;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof VoteResultDto)) {
            return false;
        }
        VoteResultDto dto = (VoteResultDto) other;
        if (!Preconditions.equalsNullable(this.voteInfoList, dto.voteInfoList) || this.validTime != dto.validTime || this.updateTime != dto.updateTime) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        List list = this.voteInfoList;
        int hash = list == null ? 0 : list.hashCode();
        // The list hash (0 when the list is null) is multiplied by 31 and combined with validTime
        // through hashScaled, and then updateTime's hash is added. Objects that are equal by these
        // three fields therefore get equal hashes.
        return Long.hashCode(this.updateTime) + StringBuildLog.hashScaled(this.validTime, hash * 31, 31);
    }

    @Override
    public final String toString() {
        return "VoteResultDto(voteInfoList=" + this.voteInfoList + ", validTime=" + this.validTime + ", updateTime=" + this.updateTime + ")";
    }
}
