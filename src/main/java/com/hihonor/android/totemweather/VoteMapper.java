/*
 * Function that maps one input according to `kind`. Kinds 0 and 1 turn a VoteActivityInfo into a
 * VoteActivityPo, combining the result's scene, the activity's own fields and the DTO's valid and
 * update times. Any other kind delegates to `WVendorParser.buildLifeIndexDTO` with the parser, a
 * Bundle and an Index. `first` and `second` hold the fixed context objects for the chosen kind,
 * and `input` is the element being mapped.
 */
package com.hihonor.android.totemweather;

import android.os.Bundle;

import com.hihonor.android.totemweather.datamodel.dto.vote.VoteActivitiesDto;
import com.hihonor.android.totemweather.datamodel.dto.vote.VoteActivityInfo;
import com.hihonor.android.totemweather.datamodel.dto.vote.VoteActivityResult;
import com.hihonor.android.totemweather.datamodel.dto.vote.VoteOptions;
import com.hihonor.android.totemweather.datamodel.po.VoteActivityPo;
import com.hihonor.android.totemweather.parser.moji.bean.Index;

import java.util.List;
import java.util.function.Function;

public final class VoteMapper
        implements Function {
    public final int kind;
    public final Object first;

    public final Object second;

    public VoteMapper(
            int type, Object obj1, Object obj2) {
        this.kind = type;
        this.first = obj1;
        this.second = obj2;
    }

    @Override
    public final Object apply(Object input) {
        int fixedOrdinal = this.kind;
        Object secondObj = this.second;
        Object firstObj = this.first;
        switch (fixedOrdinal) {
            case 0:
            case 1:
                // Here `first` must be a VoteActivityResult, `second` a VoteActivitiesDto and
                // `input` a VoteActivityInfo; any other type throws ClassCastException.
                VoteActivityResult voteActivityResult = (VoteActivityResult) firstObj;
                VoteActivitiesDto voteActivitiesDto = (VoteActivitiesDto) secondObj;
                VoteActivityInfo voteActivityInfo = (VoteActivityInfo) input;
                String scene = voteActivityResult.getScene();
                String activityCode = voteActivityInfo.getActivityCode();
                String activityTitle = voteActivityInfo.getActivityTitle();
                long startTime = voteActivityInfo.getStartTime();
                long endTime = voteActivityInfo.getEndTime();
                List<VoteOptions> voteOptions = voteActivityInfo.getVoteOptions();
                // The ext value is turned into a JSON string so the Po holds it as text.
                String ext = WeatherJsonUtils.toJsonString(voteActivityInfo.getExt());
                // Valid and update times come from the one DTO shared by every activity mapped
                // with this instance, so all resulting rows carry the same values.
                long validTime = voteActivitiesDto.getValidTime();
                long updateTime = voteActivitiesDto.getUpdateTime();
                return new VoteActivityPo(scene, activityCode, activityTitle, startTime, endTime, voteOptions, ext, validTime, updateTime);
            default:
                // In this branch `first` must be the WVendorParser and `second` the Bundle, with
                // the Index as input.
                return WVendorParser.buildLifeIndexDTO((WVendorParser) firstObj, (Bundle) secondObj, (Index) input);
        }
    }
}
