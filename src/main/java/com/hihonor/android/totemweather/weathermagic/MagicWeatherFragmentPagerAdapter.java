package com.hihonor.android.totemweather.weathermagic;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.hihonor.android.totemweather.EmptyLists;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.CollectionUtils;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.SetOpsKt;

import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 城市天气页面适配器
 *
 */
public final class MagicWeatherFragmentPagerAdapter extends FragmentStateAdapter {
    private final String logTag;

    private final FragmentManager fragmentManager;

    private List cities;

    private long nextItemId;

    /**
     * Maps each CityInfo to a long item id. nextItemId only grows, so an id is never handed out
     * twice.
     */
    private ConcurrentHashMap itemIds;

    public final Fragment findFragmentAt(int position) {
        try {
            // Relies on FragmentStateAdapter tagging its fragments as "f" plus the item id. Any
            // failure, including a bad position, returns null.
            return fragmentManager.findFragmentByTag("f" + getItemId(position));
        } catch (Throwable e) {
            return null;
        }
    }

    @Override
    public final boolean containsItem(long itemId) {
        // Checks ids, not cities. Ids dropped in updateCities make the base adapter discard their
        // fragments.
        return itemIds.containsValue(itemId);
    }

    public MagicWeatherFragmentPagerAdapter(FragmentManager fm, Lifecycle lifeCycle) {
        super(fm, lifeCycle);
        Preconditions.checkParameterNotNull(fm, "fm");
        Preconditions.checkParameterNotNull(lifeCycle, "lifeCycle");
        fragmentManager = fm;
        itemIds = new ConcurrentHashMap();
        cities = EmptyLists.EMPTY;
        logTag = "MagicWeatherFragmentPagerAdapter";
    }

    @Override
    public final Fragment createFragment(int position) {
        // The city reaches the fragment only through the "cityInfo" argument.
        CityInfo cityInfo = (CityInfo) cities.get(position);
        Logger2.debug("MagicWeather-Fragment", "city:" + cityInfo);
        MagicWeatherFragment fragment = new MagicWeatherFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("cityInfo", cityInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    public final void updateCities(List cities1) {
        // An equal list keeps every id and skips the refresh.
        if (Preconditions.equalsNullable(cities1, cities)) {
            Logger2.info(logTag, "city list is same ,no need refresh");
            return;
        }
        Set keySet = itemIds.keySet();
        Preconditions.checkNotNullParam(keySet, "<get-keys>(...)");
        // Ids of cities missing from the new list are removed first. A city that returns later
        // gets a fresh id and a new fragment.
        Set<CityInfo> deleteCityInfoList = SetOpsKt.minusSet(keySet, CollectionUtils.toSet(cities1));
        itemIds.keySet().removeAll(deleteCityInfoList);
        Iterator it = cities1.iterator();
        while (it.hasNext()) {
            CityInfo cityInfo = (CityInfo) it.next();
            if (!itemIds.containsKey(cityInfo)) {
                // Ids are given in order of first appearance, and duplicates in cities1 share one
                // id.
                itemIds.put(cityInfo, nextItemId++);
            }
        }
        // Stores a converted list rather than the caller's list.
        cities = CollectionUtils.toList(cities1);
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return cities.size();
    }

    @Override
    public final long getItemId(int position) {
        // Gives -1 for an empty list or a city with no id.
        return cities.isEmpty() ? -1 : ((Number) itemIds.getOrDefault(cities.get(position), -1L)).longValue();
    }
}
