/*
 * Wraps a loaded reward ad so it can be shown full screen. The constructor keeps the ad info and
 * builds a RewardItem only when the reward is usable. show registers the caller's status listener
 * under the ad id and hands the ad listener to RewardActivity. It then reports a show event and
 * starts RewardActivity with this ad and the item, which stays null when no valid reward was
 * given.
 */
package com.hihonor.adsdk.reward;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.api.BaseExpressAdImpl;
import com.hihonor.adsdk.base.api.reward.RewardExpressAd;
import com.hihonor.adsdk.base.api.reward.RewardItem;
import com.hihonor.adsdk.base.bean.BaseAdInfo;
import com.hihonor.adsdk.base.callback.AdListener;
import com.hihonor.adsdk.base.report.hianalytics.event.bean.EventParams;
import com.hihonor.adsdk.base.report.hianalytics.event.reporter.AdEventReporter;
import com.hihonor.adsdk.base.report.hianalytics.util.ReportUtil;
import com.hihonor.adsdk.base.widget.base.BaseAdView;

public class RewardExpressAdImpl extends BaseExpressAdImpl implements RewardExpressAd {

    private AdListener adListener;

    private BaseAdInfo baseAdInfo;

    private RewardItem rewardItem;

    /**
     * construct.
     *
     * @param adView       adView.
     * @param adInfo       adInfo.
     * @param rewardAmount rewardAmount.
     * @param rewardName   rewardName.
     */
    public RewardExpressAdImpl(BaseAdView adView, @NonNull BaseAdInfo adInfo, double rewardAmount,
                               String rewardName) {
        super(adView, adInfo);
        baseAdInfo = adInfo;
        // For example, amount 10 with name "coins" creates an item. Amount 0, a negative amount,
        // or a null or all-space name leaves rewardItem null, and that null is passed to
        // startRewardActivity as is.
        boolean isValidRewardValue = rewardName != null && !rewardName.trim().isEmpty()
                && rewardAmount > 0;
        if (isValidRewardValue) {
            rewardItem = new RewardItem(rewardAmount, rewardName);
        }
    }

    @Override
    public void show(Activity activity) {
        show(activity, null);
    }

    @Override
    public void show(Activity activity, RewardAdStatusListener rewardAdStatusListener) {
        // The listener is stored in the RewardAdManager singleton under this ad's id before the
        // activity starts. It is null when coming from the one-argument show.
        RewardAdManager.getInstance().putStatusListener(getAdId(), rewardAdStatusListener);
        RewardActivity.setAdListener(getAdListener());
        // Falls back to an empty unit id if no ad info is held.
        String adUnitId = "";
        if (baseAdInfo != null) {
            adUnitId = baseAdInfo.getAdUnitId();
        }
        reportShowEvent(adUnitId);
        RewardActivity.startRewardActivity(activity, this, rewardItem);
    }

    private void reportShowEvent(String adUnitId) {
        EventParams eventParams = ReportUtil.createEventBean(baseAdInfo);
        // The event carries the fixed params type "2" and stage "0" on top of the fields built
        // from the ad info.
        new AdEventReporter(adUnitId, eventParams)
                .addParam("type", "2")
                .addParam("stage", "0")
                .report();
    }

    @Override
    public void release() {
        super.release();
    }
}
