/*
 * Combines the results of two ad loads into one list of AdState entries for the current city. The
 * first argument, a list of PictureTextExpressAd, is used whenever it is non-empty. The second, a
 * list of BaseGW, is used only when the first is empty, and two empty inputs give a new empty
 * ArrayList. Every entry is tagged with the model's city code, read again for each item, or ""
 * when there is no city or code.
 */
package com.hihonor.android.totemweather.viewmodel;

import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd;
import com.hihonor.android.totemweather.entity.BaseInfo;
import com.hihonor.android.totemweather.CollectionUtils;
import com.hihonor.android.totemweather.AdState;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.gamecenter.attributionsdk.base.api.BaseGW;

import io.reactivex.rxjava3.functions.BiFunction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

final class AdListMerger implements BiFunction {
    final AdvertiseViewModel model;

    AdListMerger(AdvertiseViewModel viewModel) {
        this.model = viewModel;
    }

    @Override
    public final Object apply(Object pteAds, Object bgwAds) {
        List list = (List) pteAds;
        List list2 = (List) bgwAds;
        Preconditions.checkParameterNotNull(list, "pteAdList");
        Preconditions.checkParameterNotNull(list2, "bgwAdList");
        // Express ads take priority: when both lists are non-empty, every BaseGW entry is dropped
        // and none reaches the result.
        if (!list.isEmpty()) {
            Iterable iterable = list;
            // The source size is only a capacity hint for the new list.
            Collection arrayList2 = new ArrayList(CollectionUtils.sizeOrDefault(iterable));
            Iterator it = iterable.iterator();
            while (it.hasNext()) {
                PictureTextExpressAd pictureTextExpressAd = (PictureTextExpressAd) it.next();
                BaseInfo cityInfo = AdvertiseViewModel.getCityInfo(model);
                String code;
                if (cityInfo == null || (code = cityInfo.getCityCode()) == null) {
                    code = "";
                }
                String adId = pictureTextExpressAd.getAdId();
                // The ad id must be non-null here because it becomes the last AdState argument.
                Preconditions.checkNotNullParam(adId, "getAdId(...)");

                // The express ad fills the second slot and the BaseGW slot stays null; the BaseGW
                // branch below mirrors this with the slots swapped.
                AdState adState = new AdState(code, pictureTextExpressAd, null, true, false, adId);
                arrayList2.add(adState);
            }
            return CollectionUtils.toArrayList((Collection) arrayList2);
        } else if (!list2.isEmpty()) {
            Iterable iterable2 = list2;
            Collection arrayList3 = new ArrayList(CollectionUtils.sizeOrDefault(iterable2));
            for (Object next : iterable2) {
                BaseGW adData = (BaseGW) next;
                BaseInfo cityInfo = AdvertiseViewModel.getCityInfo(model);
                String code;
                if (cityInfo == null || (code = cityInfo.getCityCode()) == null) {
                    code = "";
                }
                String requestId = adData.getRequestId();
                // For game ads the request id, not an ad id, is the value that must be non-null
                // and is passed as the last argument.
                Preconditions.checkNotNullParam(requestId, "getRequestId(...)");
                AdState adState2 = new AdState(code, null, adData, true, false, requestId);
                arrayList3.add(adState2);
            }
            return CollectionUtils.toArrayList((Collection) arrayList3);
        } else {
            return new ArrayList();
        }
    }
}
