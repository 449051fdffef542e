/*
 * Rebuilds the list of ad suggestions held by the view holder's adapter with new enabled flags,
 * and animates the change through DiffUtil. Both public methods follow the same steps. They
 * snapshot the adapter's non-null items and build a new list of copies with the enabled flag set.
 * They then compute the diff between old and new, install the new list, and dispatch the diff to
 * the adapter. When the holder has no adapter, neither method does anything.
 */
package com.hihonor.android.totemweather.weathermagic.viewholder;

import androidx.recyclerview.widget.DiffUtil;

import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd;
import com.hihonor.android.totemweather.AdState;
import com.hihonor.android.totemweather.AdSuggestUiBean;
import com.hihonor.android.totemweather.CollectionUtils;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.WeatherMarker;
import com.hihonor.android.totemweather.adapter.AdAppSuggestionAdapter;
import com.hihonor.android.totemweather.secondpage.viewmodel.SecondaryAdsManager;

import java.util.ArrayList;
import java.util.Iterator;

public final class AdSuggestRefresher implements WeatherMarker {
    /**
     * View holder whose adapter both methods read and update. The adapter is fetched through
     * AdSuggestViewHolder.getAdapter on each use and is never cached here.
     */
    final AdSuggestViewHolder holder;

    AdSuggestRefresher(AdSuggestViewHolder holder) {
        this.holder = holder;
    }

    /**
     * Marks every suggestion enabled. An empty item list produces an empty diff, and the adapter
     * receives an empty list.
     */
    public final void selectAll() {
        AdSuggestViewHolder adSuggestViewHolder = holder;
        if (AdSuggestViewHolder.getAdapter(adSuggestViewHolder) != null) {
            AdAppSuggestionAdapter adapter = AdSuggestViewHolder.getAdapter(adSuggestViewHolder);
            Preconditions.checkNotNull(adapter);
            // Snapshot of the current non-null items. It is the old side of the diff, so it must
            // be taken before setItems replaces the adapter's list.
            ArrayList copyList =
                    CollectionUtils.copyList(CollectionUtils.filterNonNull(adapter.getItems()));
            ArrayList arrayList = CollectionUtils.copyList(copyList);
            ArrayList arrayList2 = new ArrayList(CollectionUtils.sizeOf(arrayList));
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                // setEnabled is applied to the result of AdSuggestUiBean.copy, not to the item in
                // the snapshot, so the old list handed to DiffCallback keeps its previous flags.
                AdSuggestUiBean copy = AdSuggestUiBean.copy((AdSuggestUiBean) it.next());
                copy.setEnabled(true);
                arrayList2.add(copy);
            }
            DiffUtil.DiffResult calculateDiff =
                    DiffUtil.calculateDiff(new DiffCallback(copyList, arrayList2));
            Preconditions.checkNotNullParam(calculateDiff, "calculateDiff(...)");
            copyList.clear();
            copyList.addAll(arrayList2);
            AdAppSuggestionAdapter adapter2 = AdSuggestViewHolder.getAdapter(adSuggestViewHolder);
            Preconditions.checkNotNull(adapter2);
            // The adapter must hold the new list before dispatchUpdatesTo runs, because the change
            // notifications make the RecyclerView rebind rows from the adapter's current data.
            adapter2.setItems(arrayList2);
            AdAppSuggestionAdapter adapter3 = AdSuggestViewHolder.getAdapter(adSuggestViewHolder);
            Preconditions.checkNotNull(adapter3);
            calculateDiff.dispatchUpdatesTo(adapter3);
        }
    }

    /**
     * Enables only the matching suggestions. Example: items holding ads A, B and C, with a given
     * bean holding B, come out disabled, enabled, disabled. A null bean, or a bean without an ad,
     * compares against the key built from a null ad.
     */
    public final void onFeedbackShow(AdSuggestUiBean adSuggestUiBean) {
        AdSuggestViewHolder adSuggestViewHolder = holder;
        if (AdSuggestViewHolder.getAdapter(adSuggestViewHolder) != null) {
            AdAppSuggestionAdapter adapter = AdSuggestViewHolder.getAdapter(adSuggestViewHolder);
            Preconditions.checkNotNull(adapter);
            ArrayList copyList =
                    CollectionUtils.copyList(CollectionUtils.filterNonNull(adapter.getItems()));
            ArrayList arrayList = new ArrayList(CollectionUtils.sizeOf(copyList));
            Iterator it = copyList.iterator();
            while (it.hasNext()) {
                AdSuggestUiBean item = (AdSuggestUiBean) it.next();
                AdSuggestUiBean copy = AdSuggestUiBean.copy(item);
                SecondaryAdsManager secondaryAdsManager = SecondaryAdsManager.instance;
                AdState ad = item.getAd();
                PictureTextExpressAd expressAd = ad != null ? ad.getExpressAd() : null;
                secondaryAdsManager.getClass();
                String buildAdKey = SecondaryAdsManager.buildAdKey(expressAd);
                PictureTextExpressAd obj = null;
                AdState ad2 = adSuggestUiBean != null ? adSuggestUiBean.getAd() : null;
                if (ad2 != null) {
                    obj = ad2.getExpressAd();
                }
                // Only the item holding the same ad as the given one stays enabled.
                copy.setEnabled(Preconditions.equalsNullable(
                        buildAdKey, SecondaryAdsManager.buildAdKey(obj)));
                arrayList.add(copy);
            }
            // Uses the same order as selectAll: diff the snapshot against the new copies, install
            // the new list, then dispatch.
            DiffUtil.DiffResult calculateDiff =
                    DiffUtil.calculateDiff(new DiffCallback(copyList, arrayList));
            Preconditions.checkNotNullParam(calculateDiff, "calculateDiff(...)");
            copyList.clear();
            copyList.addAll(arrayList);
            AdAppSuggestionAdapter adapter2 = AdSuggestViewHolder.getAdapter(adSuggestViewHolder);
            Preconditions.checkNotNull(adapter2);
            adapter2.setItems(arrayList);
            AdAppSuggestionAdapter adapter3 = AdSuggestViewHolder.getAdapter(adSuggestViewHolder);
            Preconditions.checkNotNull(adapter3);
            calculateDiff.dispatchUpdatesTo(adapter3);
        }
    }
}
