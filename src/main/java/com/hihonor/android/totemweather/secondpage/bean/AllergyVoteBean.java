/*
 * Carries the data for the allergy vote card as public fields that callers fill directly: title,
 * options, ratio details, listener, animation flag, city code and subtype. It reports layout
 * secondary_item_allergy_vote and model name "allergy_vote". @Keep keeps code shrinking from
 * removing or renaming the class.
 */
package com.hihonor.android.totemweather.secondpage.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.hihonor.android.totemweather.SecondItemData;
import com.hihonor.android.totemweather.PlaceholderMarker;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.datamodel.dto.vote.VoteOptions;
import com.hihonor.android.totemweather.datamodel.dto.vote.VoteRatioDetail;

import java.util.List;

@Keep
public class AllergyVoteBean extends SecondItemData {
    public String mVoteActivityTitles;
    public List<VoteOptions> voteOptions;
    public List<VoteRatioDetail> mVoteDetails;
    public PlaceholderMarker voteItemListener;
    public boolean isNeedAnimation = false;
    public String cityCodeDc;
    public String subAllergyType;

    @Override
    public int getLayoutResId() {
        return R.layout.secondary_item_allergy_vote;
    }

    @Override
    public boolean isEmptyView() {
        // Only a null option list or an empty title counts as empty; an empty but non-null option
        // list does not.
        return voteOptions == null || TextUtils.isEmpty(mVoteActivityTitles);
    }


    @Override
    public String getModelName() {
        return AllergyVoteBean.allergyVoteBean;
    }

    public static final String allergyVoteBean = "allergy_vote";

}
