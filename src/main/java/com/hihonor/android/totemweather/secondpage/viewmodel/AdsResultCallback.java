package com.hihonor.android.totemweather.secondpage.viewmodel;

import com.hihonor.android.totemweather.AdRequestParams;
import com.hihonor.android.totemweather.AdsRequestResult;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.datamodel.data.configvalue.SecondaryAdsValue;

/**
 * Receives an ad request result, finds the ads config for the result's own tag and publishes that
 * config through the view model's loading state.
 */
public final class AdsResultCallback {
    final AdRequestParams tab;
    final SecondPageAdViewModel viewModel;

    AdsResultCallback(AdRequestParams adRequestParams, SecondPageAdViewModel secondPageAdViewModel) {
        this.tab = adRequestParams;
        this.viewModel = secondPageAdViewModel;
    }

    public final void onAdsResult(AdsRequestResult adsRequestResult) {
        Preconditions.checkParameterNotNull(adsRequestResult, "result");
        // The stored tab is only logged next to the result's tag. All later lookups use the
        // result's tag, even when the two differ.
        AdRequestParams tag = adsRequestResult.getTag();
        StringBuilder sb = new StringBuilder("onAdsRequestResult===tabFlag: ");
        sb.append(this.tab);
        sb.append(", resultTab:");
        sb.append(tag);
        Logger2.info("SecondPageAdViewModel", sb.toString());
        SecondaryAdsValue checkAndGetAdsConfigCache = SecondaryAdsManager.checkAndGetAdsConfigCache(adsRequestResult.getTag(), false);
        // Without a cached config, an empty one for this tab is used.
        if (checkAndGetAdsConfigCache == null) {
            checkAndGetAdsConfigCache = new SecondaryAdsValue(null, adsRequestResult.getTag().getTabTag(), 0, "", "");
            checkAndGetAdsConfigCache.setSecondTabTag(adsRequestResult.getTag().getSecondTabTag());
        }
        // This runs before setValue, so anything notified by setValue sees the config as changed
        // by preMatchAdsPosToAds.
        SecondaryAdsManager.preMatchAdsPosToAds(adsRequestResult.getTag(), checkAndGetAdsConfigCache);
        this.viewModel.getLoadingState().setValue(checkAndGetAdsConfigCache);
    }
}
