/*
 * Coroutine body that returns the current allergy vote activity. It uses the cache while the cache
 * is fresh and the network otherwise. The cache counts as stale when it is empty, when the first
 * activity has a zero update or valid time, or when that activity is older than its valid time.
 * With a fresh cache it returns the allergy activity if WeatherUtil judges it valid. With a stale
 * cache it deletes the cache and fetches the activities in a blocking call. It then saves them,
 * maps them to VoteActivityPo objects and searches them again. Every failure path returns null.
 */
package com.hihonor.android.totemweather;

import android.content.ContentResolver;
import android.text.TextUtils;

import com.hihonor.android.totemweather.datamodel.data.BaseResponse;
import com.hihonor.android.totemweather.datamodel.dto.vote.VoteActivitiesDto;
import com.hihonor.android.totemweather.datamodel.dto.vote.VoteActivityInfo;
import com.hihonor.android.totemweather.datamodel.dto.vote.VoteActivityRequestBody;
import com.hihonor.android.totemweather.datamodel.dto.vote.VoteActivityResult;
import com.hihonor.android.totemweather.datamodel.dto.vote.VoteOptions;
import com.hihonor.android.totemweather.datamodel.po.VoteActivityPo;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.TimeUnit;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

/**
 * A suspend lambda of arity two (scope and continuation). create builds a fresh instance that
 * carries the same use case.
 */
final class VoteActivityFetchTask extends SuspendLambda implements Function2 {

    VoteActivityFetchTask(WeatherUtil useCase, Continuation continuation) {
        super(2, continuation);
        this.useCase = useCase;
    }

    final WeatherUtil useCase;

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new VoteActivityFetchTask(useCase, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((VoteActivityFetchTask) create((CoroutineScope) obj,
            (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // z means the cache is stale and must be refreshed. It starts true and is cleared only
        // when the first activity is still within its valid time.
        boolean z = true;
        CoroutineState coroutineState = CoroutineState.COROUTINE_SUSPENDED;
        Preconditions.throwOnFailure(obj);
        WeatherUtil useCase = this.useCase;
        WeatherCacheManager instance = WeatherCacheManager.getInstance();
        WeatherApplication context = WeatherApplication.getInstance();
        ArrayList voteActivities = WeatherCacheManager.getVoteActivities(context);
        // Looked up before the staleness check, so the fresh-cache path can return it directly.
        VoteActivityPo allergyActivity = WeatherUtil.findAllergyActivity(
            voteActivities);
        if (voteActivities.isEmpty()) {
            Logger2.d("VoteUseCase", "checkVoteActivityTimeout activityPo is null true");
        } else {
            // Freshness is judged from the first cached activity alone.
            VoteActivityPo firstActivity = (VoteActivityPo) CollectionUtils.first(voteActivities);
            if (firstActivity.getUpdateTime() == 0 || firstActivity.getValidTime() == 0) {
                Logger2.d("VoteUseCase", "checkVoteActivityTimeout activityPo time is 0 true");
            } else if (System.currentTimeMillis() - firstActivity.getUpdateTime() <= firstActivity.getValidTime()) {
                z = false;
            } else {
                Logger2.d("VoteUseCase", "checkVoteActivityTimeout activityPo time invalid true");
            }
        }
        if (!z) {
            if (allergyActivity != null && WeatherUtil.isActivityValid(allergyActivity)) {
                return allergyActivity;
            }
            return null;
        }
        WeatherCacheManager instance2 = WeatherCacheManager.getInstance();
        WeatherApplication context2 = WeatherApplication.getInstance();
        ContentResolver contentResolver = WeatherApplication.getInstance().getContentResolver();
        // Cached activities are deleted before the request, so a failed or rejected response
        // leaves the cache empty.
        WeatherCacheManager.deleteAllVoteActivity(context2, contentResolver);
        // Blocks the current thread for up to 15 seconds. Errors, including the timeout, are
        // mapped through VoteActivitiesErrorFallback, so blockingFirst returns a value rather than
        // the error.
        Object blockingFirst = ((WeatherApi) RetrofitHolder.getInstance().create(WeatherApi.class)).queryVoteActivities(
            new VoteActivityRequestBody()).timeout(15, TimeUnit.SECONDS).onErrorReturn(
            VoteActivitiesErrorFallback.INSTANCE).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).blockingFirst();
        Preconditions.checkNotNullParam(blockingFirst, "blockingFirst(...)");
        BaseResponse baseResponse = (BaseResponse) blockingFirst;
        VoteActivitiesDto voteActivitiesDto = null;
        // Data is read only from a successful response. Otherwise the dto stays null and null is
        // returned.
        if (baseResponse.isSuccessful()) {
            voteActivitiesDto = (VoteActivitiesDto) baseResponse.getData();
        }
        if (voteActivitiesDto == null) {
            Logger2.c("VoteUseCase", "requestActivities return null");
            return null;
        }
        // A response is accepted only if its update time is positive and it has not yet expired.
        // Example: updateTime 5,000 with validTime 1,000 is rejected once the clock reads 6,001.
        if (voteActivitiesDto.getUpdateTime() > 0 && System.currentTimeMillis() <= voteActivitiesDto.getUpdateTime() + voteActivitiesDto.getValidTime()) {
            WeatherCacheManager instance3 = WeatherCacheManager.getInstance();
            WeatherApplication context3 = WeatherApplication.getInstance();
            // The response is stored before mapping, and the mapped list below serves only as this
            // call's result.
            WeatherCacheManager.saveVoteActivities(context3, voteActivitiesDto);
            // Map the response into persistable activities, skipping incomplete entries
            ArrayList voteActivityPos = new ArrayList();
            if (voteActivitiesDto.getUpdateTime() <= 0) {
                Logger2.c("VoteUseCase", "mapVoteActivityDtoToVoteActivityPo updateTime < 0");
            } else {
                long updateTime = voteActivitiesDto.getUpdateTime();
                long validTime = voteActivitiesDto.getValidTime();
                Collection<VoteActivityResult> activityResults = (Collection) voteActivitiesDto.getActivityResult();
                if (activityResults != null && !activityResults.isEmpty()) {
                    // A result needs a non-empty scene and a non-empty activity list. An info
                    // needs a title, a code and at least one vote option, or it is dropped without
                    // a log entry.
                    for (VoteActivityResult result : voteActivitiesDto.getActivityResult()) {
                        if (!TextUtils.isEmpty(result.getScene())) {
                            Collection<VoteActivityInfo> activityInfoList = (Collection) result.getActivityInfoList();
                            if (activityInfoList != null && !activityInfoList.isEmpty()) {
                                String scene = result.getScene();
                                for (VoteActivityInfo info : result.getActivityInfoList()) {
                                    if (!TextUtils.isEmpty(info.getActivityTitle())
                                        && !TextUtils.isEmpty(info.getActivityCode())) {
                                        Collection<VoteOptions> voteOptions = (Collection) info.getVoteOptions();
                                        if (voteOptions == null || voteOptions.isEmpty()) {
                                            continue;
                                        }
                                        // Each mapped activity carries the response-wide valid and
                                        // update times, plus its ext data serialised to JSON.
                                        voteActivityPos.add(new VoteActivityPo(scene, info.getActivityCode(),
                                            info.getActivityTitle(), info.getStartTime(), info.getEndTime(),
                                            info.getVoteOptions(), JsonUtils.toJson(info.getExt()), validTime,
                                            updateTime));
                                    }
                                }
                                // Skips the log below, which is reached only for results with an
                                // empty scene or an empty activity list.
                                continue;
                            }
                        }
                        Logger2.c("VoteUseCase",
                            "mapVoteActivityDtoToVoteActivityPo scene or activityInfoList wrong scene: "
                                + result.getScene() + " ");
                    }
                }
            }
            // Searches the newly mapped list, not the cache, for the allergy activity.
            VoteActivityPo allergyActivity2 = WeatherUtil.findAllergyActivity(voteActivityPos);
            if (allergyActivity2 != null && WeatherUtil.isActivityValid(allergyActivity2)) {
                return allergyActivity2;
            }
            return null;
        }
        // Reached when the update time is not positive or the response has already passed its
        // valid time.
        Logger2.c("VoteUseCase", "requestActivities return time error updateTime " + voteActivitiesDto.getUpdateTime());
        return null;
    }
}
