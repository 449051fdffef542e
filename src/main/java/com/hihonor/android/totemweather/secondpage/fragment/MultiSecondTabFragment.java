/*
 * Hosts a sub-tab strip and inner view pager for either weather alerts or life indexes, chosen by
 * the "tab_tag" argument. onCreate reads the tag and the requested life-index type. onViewCreated
 * binds the activity-scoped SecondPageWeatherViewModel and observes network errors. setupTabs
 * builds one sub-tab per alarm or per displayable life index, selects the starting tab, and hides
 * the strip when at most one tab exists. Static helpers take the fragment explicitly and change
 * its private fields. tabCount is raised by each add helper and cleared only through
 * resetTabCount.
 */
package com.hihonor.android.totemweather.secondpage.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.AllergyHelper;
import com.hihonor.android.totemweather.AllergyPagerAdapter;
import com.hihonor.android.totemweather.AppUtils;
import com.hihonor.android.totemweather.DayForecastConsumer;
import com.hihonor.android.totemweather.FragmentIntConsumer;
import com.hihonor.android.totemweather.FragmentIntPredicate;
import com.hihonor.android.totemweather.ForecastData;
import com.hihonor.android.totemweather.ItemFilter;
import com.hihonor.android.totemweather.LifeIndexAccumulator;
import com.hihonor.android.totemweather.LifeIndexBeanMapper;
import com.hihonor.android.totemweather.LifeIndexHelper2;
import com.hihonor.android.totemweather.ResourceSupplier;
import com.hihonor.android.totemweather.SubTabItem;
import com.hihonor.android.totemweather.WeatherUtils;
import com.hihonor.android.totemweather.entity.WeatherAlarm;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.hnsubtab.HnSubTabWidget;
import com.hihonor.android.totemweather.secondpage.bean.LifeIndexStyle2Bean;
import com.hihonor.android.totemweather.secondpage.view.HnWeatherInnerViewPager;
import com.hihonor.android.totemweather.secondpage.viewmodel.SecondPageWeatherViewModel;
import com.hihonor.uikit.hwviewpager.widget.HwViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

public class MultiSecondTabFragment extends BaseFragment {
    public static final int DEFAULT_POSITION;
    public SecondPageWeatherViewModel viewModel;

    /**
     * Requested life-index type from the arguments; a positive pending index from the view model
     * replaces it. A matching bean picks the starting tab.
     */
    private int lifeIndexTypeId = 0;
    private String tabTag;
    private HnSubTabWidget subTabWidget;
    private AllergyPagerAdapter tabPagerAdapter;
    /**
     * Cleared by setupTabs when the weather zone fails AppUtils.isChinaTimeZone. It picks the
     * display id list and limits which ids get a tag.
     */
    private boolean useLocalTime = true;
    /**
     * Read from the view model and reset to 0 in setupTabs when it is past the last alarm.
     */
    private int selectedAlarmIndex;
    private int tabCount = 0;
    /**
     * Rebuilt by setupTabs, so positions here line up with life-index sub-tabs.
     */
    private ArrayList<LifeIndexStyle2Bean> tabBeans = new ArrayList<>();

    static {
        DEFAULT_POSITION = 0;
    }

    /**
     * position must be a valid index into tabBeans, or get throws.
     */
    public static boolean isCurrentLifeIndexType(MultiSecondTabFragment fragment, int position) {
        if (fragment.tabBeans.get(position).getLifeIndexType() == fragment.lifeIndexTypeId) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Creates a LifeIndexFragment whose arguments carry the page tag, the second-tab tag and the
     * bean. Only the tab at currentPosition is marked prepared.
     */
    public static void addLifeIndexTab(MultiSecondTabFragment fragment, int currentPosition, int index) {
        LifeIndexStyle2Bean bean = fragment.tabBeans.get(index);
        SubTabItem item = new SubTabItem(fragment.subTabWidget, bean.getTitle());
        LifeIndexFragment f = new LifeIndexFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tab_tag", fragment.tabTag);
        bundle.putString("second_tab_tag",
                getSecondTabTag(bean.getLifeIndexType(), fragment.useLocalTime));
        bundle.putParcelable("key_life_index", bean);
        boolean prepared = index == currentPosition;
        fragment.tabPagerAdapter.addSubTab(item, f, bundle, prepared);
        fragment.tabCount++;
    }

    /**
     * The list element must be a WeatherAlarm, or the cast fails. The title combines alarm type
     * and level names through a string resource, and index 2 gives the tag "second_alert_2".
     */
    public static void addAlarmTab(MultiSecondTabFragment fragment, List list, int index) {
        WeatherAlarm bean = (WeatherAlarm) list.get(index);
        String nameText = bean.mAlarmTypeName + bean.mLevelName;
        String name = fragment.getResources().getString(R.string.alarm_name, nameText);
        SubTabItem item = new SubTabItem(fragment.subTabWidget, name);
        AlertFragment f = new AlertFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tab_tag", fragment.tabTag);
        bundle.putString("second_tab_tag", "second_alert_" + index);
        bundle.putParcelable("key_alarm", bean);
        // Only the alarm chosen in the view model is prepared up front.
        boolean prepared = index == fragment.selectedAlarmIndex;
        fragment.tabPagerAdapter.addSubTab(item, f, bundle, prepared);
        fragment.tabCount++;
    }

    static List getTabBeans(MultiSecondTabFragment fragment) {
        return fragment.tabBeans;
    }

    static String getTabTag(MultiSecondTabFragment fragment) {
        return fragment.tabTag;
    }

    static void resetTabCount(MultiSecondTabFragment fragment) {
        fragment.tabCount = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            tabTag = args.getString("tab_tag");
            // Read as a string with "0" as default, then parsed with 0 as the fallback for
            // unparsable text.
            String tabIndex = args.getString("life_index_type_id",  "0");
            lifeIndexTypeId = AppUtils.stringToInt(0, tabIndex);
            // Removed after reading, so later reads of these same arguments fall back to 0.
            args.remove("life_index_type_id");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = LayoutInflater.from(getContext())
                .inflate(R.layout.multi_tab_fragment, container, false);
        return v;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to the activity, so this fragment shares one view model instance with other
        // fragments of that activity.
        viewModel = new ViewModelProvider(requireActivity()).get(SecondPageWeatherViewModel.class);
        selectedAlarmIndex = viewModel.getSelectedIndex();
        int pendingIndex = viewModel.getPendingIndex();
        // Zero or negative pending indexes keep the type from the arguments.
        if (pendingIndex > 0) {
            lifeIndexTypeId = pendingIndex;
        }
        // Bound to the view lifecycle, so the observer stops when this view is destroyed.
        viewModel.getNetworkErrorLive().observe(getViewLifecycleOwner(),
                new FragmentObserver(this, view, 1));
    }

    static void setupTabs(MultiSecondTabFragment fragment, View view, ForecastData forecastData) {
        WeatherInfo info = forecastData.getWeatherInfo();
        // Without weather info no tabs are built and the strip keeps its current state.
        if (info == null) {
            return;
        }
        if (!AppUtils.isChinaTimeZone(info.mTimeZone)) {
            // Set before the early return below, so it can change even when tabs already exist.
            fragment.useLocalTime = false;
        }
        fragment.subTabWidget = view.findViewById(R.id.sub_tab_layout);
        // Tabs already built means this call does nothing more, so repeated data updates do not
        // duplicate tabs.
        if (fragment.subTabWidget.getSubTabCount() > 0) {
            return;
        }
        // The pager must be an HnWeatherInnerViewPager, or the cast fails.
        HwViewPager viewPager = (HnWeatherInnerViewPager) view.findViewById(R.id.sub_viewpager);
        viewPager.setAutoRtlLayoutEnabled(true);
        fragment.tabPagerAdapter = new AllergyPagerAdapter(
                fragment.getChildFragmentManager(), viewPager, fragment.subTabWidget);
        if (TextUtils.equals(fragment.tabTag, "alert")) {
            ArrayList<WeatherAlarm> list = info.mWeatherAlarms;
            if (list != null && !list.isEmpty()) {
                // Clamps a stale selection: with 3 alarms, index 5 becomes 0.
                if (fragment.selectedAlarmIndex >= list.size()) {
                    fragment.selectedAlarmIndex = 0;
                }
                // Runs DayForecastConsumer once per alarm index, in ascending order.
                IntStream.range(0, list.size())
                        .forEach(new DayForecastConsumer(fragment, list));
            }
        } else if (TextUtils.equals(fragment.tabTag, "life_index")) {
            Map allLifeIndexMap = forecastData.getLifeIndexMap();
            if (allLifeIndexMap != null) {
                // Cleared before refilling, so a rebuild does not append to old beans.
                if (fragment.tabBeans == null) {
                    fragment.tabBeans = new ArrayList<>();
                } else {
                    fragment.tabBeans.clear();
                }
                ResourceSupplier displayIndexSupplier = new ResourceSupplier(3);
                Integer[] displayIds = fragment.useLocalTime ? LifeIndexHelper2.getDisplayIndexIds() : LifeIndexHelper2.getDefaultIndexIds();
                // Computed only for vendor 10003; any other vendor gets false.
                boolean hasLifeIndexId22 = info.mVenderId == 10003 ? WeatherUtils.hasLifeIndexId22(info) : false;
                boolean hasStyle6 = AllergyHelper.hasAllergyData(fragment.requireContext(), info);
                // Id 34 is also the id getSecondTabTag maps to the star-gazing tab.
                boolean hasStyle7 = allLifeIndexMap.containsKey(34);
                // The helpers are raw types, so the map type and the list type are given here.
                List<LifeIndexStyle2Bean> convertedItems = (List<LifeIndexStyle2Bean>) Arrays.stream(displayIds)
                        .<Map<Object, Object>>collect(displayIndexSupplier, new LifeIndexAccumulator(allLifeIndexMap,
                                info, hasStyle6, hasStyle7), Map::putAll)
                        .entrySet().stream()
                        .map(new LifeIndexBeanMapper(fragment, info, hasLifeIndexId22))
                        .filter(new ItemFilter(0))
                        .collect(Collectors.toList());
                // Beans come from the display ids collected into a map by LifeIndexAccumulator,
                // mapped by LifeIndexBeanMapper and kept only if ItemFilter(0) accepts them.
                fragment.tabBeans.addAll(convertedItems);

                // The first position accepted by the predicate becomes the start; with no match,
                // the first tab is used.
                int currentPosition = IntStream.range(0, fragment.tabBeans.size())
                        .filter(new FragmentIntPredicate(fragment, 1))
                        .findFirst().orElse(0);
                // Runs the consumer once per bean index with the chosen start position.
                IntStream.range(0, fragment.tabBeans.size())
                        .forEach(new FragmentIntConsumer(fragment, currentPosition, 1));
                // Selection happens after every tab is added, so the adapter can resolve the
                // position.
                SubTabItem tab = fragment.subTabWidget.getSubTabAt(currentPosition);
                fragment.tabPagerAdapter.selectSubTab(tab);
            }
        }
        // A single tab or none gets no visible strip; the pager still shows the content.
        if (fragment.tabCount <= 1) {
            fragment.subTabWidget.setVisibility(View.GONE);
        }
        viewPager.addOnPageChangeListener(new MultiTabPageListener(fragment));
    }

    /**
     * Maps a life-index id to the second-tab tag that LifeIndexFragment switches on. Ids 13, 35,
     * 39, 42, 33 and 30 get a tag only when the flag is false. For example, 13 with the flag true
     * falls through to "", while with the flag false it gives "second_run". Any id not listed also
     * gives "".
     */
    public static String getSecondTabTag(int id, boolean isEmuiV13AndChinese) {
        if (id == 1) {
            return "second_dressing";
        } else if (id == 2) {
            return "second_motion";
        } else if (id == 22) {
            return "second_comfort";
        } else if (id == 3) {
            return "second_cold";
        } else if (id == 4) {
            return "second_wash_car";
        } else if (id == 7) {
            return "second_skin_protect";
        } else if (id == 8) {
            return "second_fishing";
        }else if (id == 24) {
            return "second_allergic";
        }else if (id == 34) {
            return "second_star_gazing";
        }else if (id == 15) {
            return "second_traffic";
        }else if (id == 5) {
            return "second_travel";
        }else if (!isEmuiV13AndChinese) {
            if (id == 13) {
                return "second_run";
            } else if (id == 35) {
                return "second_hike";
            } else if (id == 39) {
                return "second_joint_pain";
            } else if (id == 42) {
                return "second_hair_curly";
            } else if (id == 33) {
                return "second_flight_delay";
            } else if (id == 30) {
                return "second_golf";
            }
        }
        return "";
    }

    @Override
    public final void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
    }
}
