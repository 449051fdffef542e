/*
 * Holds the result of a successful allergy page load in two final fields, set once in the
 * constructor. equals, hashCode and toString all work from those same two fields, so two states
 * built from equal parts are equal.
 */
package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.datamodel.data.configvalue.SecondaryAdsValue;
import com.hihonor.android.totemweather.secondpage.bean.AllergyVoteBean;

/**
 * Loaded state of the allergy page: the vote data and the ad config fetched with it. Either may be
 * null; equality and hash depend on both.
 */
public final class SuccessUiState extends WeatherBaseHolder {
    private final AllergyVoteBean voteBean;
    private final SecondaryAdsValue secondaryAdsValue;

    public SuccessUiState(AllergyVoteBean voteBean, SecondaryAdsValue secondaryAdsValue) {
        this.voteBean = voteBean;
        this.secondaryAdsValue = secondaryAdsValue;
    }

    public AllergyVoteBean getVoteBean() {
        return voteBean;
    }

    public SecondaryAdsValue getSecondaryAdsValue() {
        return secondaryAdsValue;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof also rejects null, so equals(null) returns false without a separate check.
        if (!(obj instanceof SuccessUiState)) {
            return false;
        }
        SuccessUiState other = (SuccessUiState) obj;
        return Preconditions.equalsNullable(voteBean, other.voteBean)
                && Preconditions.equalsNullable(secondaryAdsValue, other.secondaryAdsValue);
    }

    @Override
    public int hashCode() {
        // A null part counts as 0, so with a null voteBean and an ad config hashing to 7 the
        // result is 0 * 31 + 7 = 7.
        int result = voteBean == null ? 0 : voteBean.hashCode();
        return result * 31 + (secondaryAdsValue == null ? 0 : secondaryAdsValue.hashCode());
    }

    @Override
    public String toString() {
        return "Success(voteBean=" + voteBean + ", secondaryAdsValue=" + secondaryAdsValue + ')';
    }
}
