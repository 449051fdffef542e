/*
 * Suspendable lookup of a weather vote record for an activity. It continues only when the activity
 * has a scene and an activity code and the allergy vote check passes for the sub type and scene.
 * It first looks in the repository's vote info map for a record that matches and is still fresh
 * and complete. Otherwise it queries votes and picks the match from the results. A null result
 * means no usable record was found.
 */
package com.hihonor.android.totemweather;

import android.text.TextUtils;

import com.hihonor.android.totemweather.datamodel.dto.vote.VoteQueryBody;
import com.hihonor.android.totemweather.datamodel.po.VoteActivityPo;
import com.hihonor.android.totemweather.datamodel.po.WeatherVoteInfoPo;

import java.util.HashMap;
import java.util.List;

import kotlin.Pair;

final class VoteInfoLookupCoroutine extends SuspendTask implements TwoArgFunction {
    final VoteActivityPo activity;
    final String scene;
    final WeatherUtil repository;
    final int voteType;
    final int voteCategory;
    final String subType;

    VoteInfoLookupCoroutine(VoteActivityPo activity, String subType,
            String scene, WeatherUtil repository, int voteType,
            int voteCategory, ResumeCallback completion) {
        super(completion);
        this.activity = activity;
        this.scene = scene;
        this.subType = subType;
        this.repository = repository;
        this.voteType = voteType;
        this.voteCategory = voteCategory;
    }

    @Override
    public final ResumeCallback create(Object value, ResumeCallback completion) {
        // Builds a new instance with the same captured arguments and the given completion, and
        // invoke then runs it. The first argument is not used.
        return new VoteInfoLookupCoroutine(activity, subType,
                scene, repository, voteType, voteCategory, completion);
    }

    @Override
    public final Object invoke(Object first, Object second) {
        return ((VoteInfoLookupCoroutine) this
                .create((ValueProvider) first, (ResumeCallback) second)).invokeSuspend(Unit2.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineState suspended = CoroutineState.COROUTINE_SUSPENDED;
        // A failed result passed in rethrows here before any lookup happens.
        Preconditions.throwOnFailure(result);
        if (!TextUtils.isEmpty(
                activity.getScene()) && !TextUtils.isEmpty(activity.getActivityCode())) {
            boolean matched;
            // If the allergy vote check for subType and scene fails, the lookup ends with null and
            // no query is made.
            if (CoroutineContextUtils.isAllergyVoteToday(subType, scene)) {
                Object found;
                // The labelled do-while runs once: found becomes the first map entry that matches,
                // or null after a full pass without a match.
                search:
                do {
                    for (Object element : (Iterable<?>) MapUtils.toPairList(
                            WeatherUtil.getVoteInfoMap(repository))) {
                        Pair it = (Pair) ((Pair<?, ?>) element);
                        // An entry matches when its scene and activity code equal the activity's,
                        // its weatherId equals voteCategory, and its ext string equals the JSON of
                        // a map holding only allergySubType to subType.
                        if (Preconditions.areEqual(((WeatherVoteInfoPo) it.getSecond()).getScene(),
                                activity.getScene())
                                && ((WeatherVoteInfoPo) it.getSecond()).getWeatherId() == voteCategory
                                && Preconditions.areEqual(
                                ((WeatherVoteInfoPo) it.getSecond()).getActivityCode(),
                                activity.getActivityCode())) {
                            String ext = ((WeatherVoteInfoPo) it.getSecond()).getExt();
                            HashMap<String, String> extMap = new HashMap<>();
                            extMap.put("allergySubType", subType);
                            String extJson = WeatherJsonUtils.toJsonString(extMap);
                            matched = Preconditions.areEqual(ext, extJson);
                        } else {
                            matched = false;
                        }

                        if (matched) {
                            found = element;
                            break search;
                        }
                    }

                    found = null;
                    break;
                } while (true);

                Pair<?, ?> cached = (Pair<?, ?>) found;
                // A cached record is used only while it is fresh and complete. For example, with
                // updateTime 1000 and validTime 500, at 1400 the age 400 is within 500 and the
                // cache is returned, but at 1600 a new query is made.
                if (cached != null && System.currentTimeMillis() - ((WeatherVoteInfoPo) cached.getSecond())
                        .getUpdateTime() <= ((WeatherVoteInfoPo) cached.getSecond()).getValidTime()
                        && WeatherUtil.isVoteComplete((WeatherVoteInfoPo) cached.getSecond())) {
                    return cached.getSecond();
                } else {
                    String activityCode = activity.getActivityCode();
                    Preconditions.checkNotNull(activityCode);
                    String queryScene = scene;
                    // The query body uses the lookup's scene, while the repository call and the
                    // match below use the activity's own scene.
                    VoteQueryBody requestCommon = new VoteQueryBody(voteType, queryScene, activityCode);
                    String activityScene = activity.getScene();
                    Preconditions.checkNotNull(activityScene);
                    List voteList = WeatherUtil.queryVotes(repository, voteCategory, activityScene,
                            requestCommon);
                    if (voteList != null && !voteList.isEmpty()) {
                        List<WeatherVoteInfoPo> votes = (List<WeatherVoteInfoPo>) voteList;
                        WeatherUtil voteRepository = repository;
                        String matchScene = activity.getScene();
                        Preconditions.checkNotNull(matchScene);
                        String matchActivityCode = activity.getActivityCode();
                        Preconditions.checkNotNull(matchActivityCode);
                        WeatherVoteInfoPo match = WeatherUtil.findVoteInfo(voteRepository, votes, matchScene,
                                voteCategory, matchActivityCode, subType);
                        // A fetched record is returned only if it is complete; an empty list, a
                        // null list or an incomplete match all end in null.
                        if (WeatherUtil.isVoteComplete(match)) {
                            return match;
                        }
                    }
                    return null;
                }
            } else {
                return null;
            }
        } else {
            Logger2.log("VoteUseCase", "getVoteInfoPo scene or activityCode is null");
            return null;
        }
    }
}
