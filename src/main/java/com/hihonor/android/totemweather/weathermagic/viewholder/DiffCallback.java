/*
 * Tells DiffUtil how two lists of ad suggestion items relate, so RecyclerView updates can be
 * dispatched. The constructor takes the old list first and the new list second, each passed
 * through CollectionUtils.toArrayList. Items count as the same when SecondaryAdsManager.buildAdKey
 * gives equal keys, compared null-aware, for their express ads; an item without ad state
 * contributes null. Contents count as the same when the items are equal.
 */
package com.hihonor.android.totemweather.weathermagic.viewholder;

import androidx.recyclerview.widget.DiffUtil;

import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd;
import com.hihonor.android.totemweather.AdState;
import com.hihonor.android.totemweather.AdSuggestUiBean;
import com.hihonor.android.totemweather.CollectionUtils;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.secondpage.viewmodel.SecondaryAdsManager;

import java.util.ArrayList;

public final class DiffCallback extends DiffUtil.Callback {
    private final ArrayList newList;

    private final ArrayList oldList;

    public DiffCallback(ArrayList arrayList, ArrayList arrayList2) {
        this.oldList = CollectionUtils.toArrayList(arrayList);
        this.newList = CollectionUtils.toArrayList(arrayList2);
    }

    @Override // androidx.recyclerview.widget.DiffUtil.Callback
    public final boolean areContentsTheSame(int i, int i2) {
        // Elements must be AdSuggestUiBean, or the casts here and in areItemsTheSame fail with
        // ClassCastException.
        return ((AdSuggestUiBean) this.oldList.get(i)).equals(this.newList.get(i2));
    }

    @Override // androidx.recyclerview.widget.DiffUtil.Callback
    public final boolean areItemsTheSame(int i, int i2) {
        SecondaryAdsManager secondaryAdsManager = SecondaryAdsManager.instance;
        AdState oldAdState = ((AdSuggestUiBean) this.oldList.get(i)).getAd();
        PictureTextExpressAd expressAd = oldAdState != null
                ? oldAdState.getExpressAd()
                : null;
        secondaryAdsManager.getClass();
        String adKey = SecondaryAdsManager.buildAdKey(expressAd);
        AdState newAdState = ((AdSuggestUiBean) this.newList.get(i2)).getAd();
        return Preconditions.equalsNullable(adKey,
                SecondaryAdsManager.buildAdKey(newAdState != null ? newAdState
                        .getExpressAd() : null));
    }

    @Override // androidx.recyclerview.widget.DiffUtil.Callback
    public final int getNewListSize() {
        return this.newList.size();
    }

    @Override // androidx.recyclerview.widget.DiffUtil.Callback
    public final int getOldListSize() {
        return this.oldList.size();
    }
}
