/*
 * Wraps one AllergyVoteBean as an immutable event value; equality (through
 * Preconditions.equalsNullable), hash and string form all derive from that single bean, so the
 * event carries no identity of its own.
 */
package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.secondpage.bean.AllergyVoteBean;

public final class AllergyVoteEvent extends WeatherBaseHolder {
    private final AllergyVoteBean voteBean;

    public AllergyVoteEvent(AllergyVoteBean voteBean) {
        this.voteBean = voteBean;
    }

    public final AllergyVoteBean getVoteBean() {
        return this.voteBean;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AllergyVoteEvent)) {
            return false;
        }
        AllergyVoteEvent allergyVoteEvent = (AllergyVoteEvent) obj;
        return Preconditions.equalsNullable(this.voteBean, allergyVoteEvent.voteBean);
    }

    @Override
    public final int hashCode() {
        AllergyVoteBean allergyVoteBean = this.voteBean;
        // A null bean hashes to 0 rather than throwing.
        return allergyVoteBean == null ? 0 : allergyVoteBean.hashCode();
    }

    @Override
    public final String toString() {
        // The label reads UpdateAllergyVote, not the class name.
        return "UpdateAllergyVote(voteBean=" + this.voteBean + ')';
    }
}
