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

import java.util.List;
import java.util.Objects;

/**
 * 城市天气页面适配器
 *
 */
public final class MagicWeatherFragmentPagerAdapter extends FragmentStateAdapter {
    private final String logTag;

    private final FragmentManager fragmentManager;

    private List cities;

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
        for (Object city : cities) {
            if (itemIdOf((CityInfo) city) == itemId) {
                return true;
            }
        }
        return false;
    }

    public MagicWeatherFragmentPagerAdapter(FragmentManager fm, Lifecycle lifeCycle) {
        super(fm, lifeCycle);
        Preconditions.checkParameterNotNull(fm, "fm");
        Preconditions.checkParameterNotNull(lifeCycle, "lifeCycle");
        fragmentManager = fm;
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
        // Stores a converted list rather than the caller's list. Ids of cities missing from it go
        // with them, and the base adapter discards their fragments.
        cities = CollectionUtils.toList(cities1);
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return cities.size();
    }

    @Override
    public final long getItemId(int position) {
        // Gives -1 for an empty list.
        return cities.isEmpty() ? -1 : itemIdOf((CityInfo) cities.get(position));
    }

    /**
     * The city's stored id in the high half and the hash of its city code in the low half. Both
     * stay with a city, so a home made anew puts each saved page back at its own city; a row that
     * comes to hold another city (the located city after a move) gets a new page.
     */
    private static long itemIdOf(CityInfo city) {
        return city.getCityId() << 32 | Objects.hashCode(city.getCityCode()) & 0xffffffffL;
    }
}
