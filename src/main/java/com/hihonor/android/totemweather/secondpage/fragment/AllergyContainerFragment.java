/*
 * Shows allergy detail pages for one city as a pager with a sub-tab strip. onCreate reads the
 * parent tab tag and a preselected allergy type from the arguments. onViewCreated lets the
 * activity-scoped view model's tab tag override that selection, then observes the network-error
 * live data. addTabs builds the pager from forecast data once: it filters the allergy types for
 * display, finds the preselected position, adds one tab per type that maps to a page fragment, and
 * hides the strip when fewer than two tabs were added. mAllergyTypes and mAddedCount are shared
 * state between addTabs, addTab and the static helpers.
 */
package com.hihonor.android.totemweather.secondpage.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.hihonor.android.totemweather.AllergyHelper;
import com.hihonor.android.totemweather.AllergyPagerAdapter;
import com.hihonor.android.totemweather.ForecastData;
import com.hihonor.android.totemweather.PreferenceStore;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.SubTabItem;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.entity.allergy.AllergyInfo;
import com.hihonor.android.totemweather.entity.allergy.AllergyTypeInfo;
import com.hihonor.android.totemweather.hnsubtab.HnSubTabWidget;
import com.hihonor.android.totemweather.secondpage.fragment.allergy.AllergyBaseFragment;
import com.hihonor.android.totemweather.secondpage.fragment.allergy.AsthmaAllergyFragment;
import com.hihonor.android.totemweather.secondpage.fragment.allergy.CityAllergyFragment;
import com.hihonor.android.totemweather.secondpage.fragment.allergy.CockroachAllergyFragment;
import com.hihonor.android.totemweather.secondpage.fragment.allergy.ConjunctivitisAllergyFragment;
import com.hihonor.android.totemweather.secondpage.fragment.allergy.CoughAllergyFragment;
import com.hihonor.android.totemweather.secondpage.fragment.allergy.DermatitisAllergyFragment;
import com.hihonor.android.totemweather.secondpage.fragment.allergy.DiseasesAllergyFragment;
import com.hihonor.android.totemweather.secondpage.fragment.allergy.FungiAllergyFragment;
import com.hihonor.android.totemweather.secondpage.fragment.allergy.MiteAllergyFragment;
import com.hihonor.android.totemweather.secondpage.fragment.allergy.MosquitoAllergyFragment;
import com.hihonor.android.totemweather.secondpage.fragment.allergy.PetAllergyFragment;
import com.hihonor.android.totemweather.secondpage.fragment.allergy.PollenAllergyFragment;
import com.hihonor.android.totemweather.secondpage.fragment.allergy.RhinitisAllergyFragment;
import com.hihonor.android.totemweather.secondpage.fragment.allergy.UrticariaAllergyFragment;
import com.hihonor.android.totemweather.secondpage.view.HnWeatherInnerViewPager;
import com.hihonor.android.totemweather.secondpage.viewmodel.SecondPageWeatherViewModel;
import com.hihonor.uikit.hwviewpager.widget.HwViewPager;

import java.util.List;
import java.util.stream.IntStream;

public class AllergyContainerFragment extends BaseFragment {
    /**
     * Obtained from the activity's ViewModelProvider in onViewCreated, so sibling fragments of the
     * same activity get the same instance; null before that.
     */
    public SecondPageWeatherViewModel mViewModel;
    private String mTabTag;
    /**
     * Type id to preselect; it defaults to "" from the arguments, is replaced by a non-empty
     * view-model tab tag, and stays null when there are no arguments.
     */
    private String mSelectedAllergyType;
    private HnSubTabWidget mSubTabWidget;
    /**
     * Counts only tabs that were actually added, meaning types that mapped to a fragment, and
     * addTab only ever increments it.
     */
    private int mAddedCount = 0;
    private AllergyPagerAdapter mPagerAdapter;
    /**
     * Stays null until addTabs reaches a non-null AllergyInfo, so getAllergyTypes can return null
     * before then.
     */
    private List<AllergyTypeInfo> mAllergyTypes;

    static List getAllergyTypes(AllergyContainerFragment fragment) {
        return fragment.mAllergyTypes;
    }

    /**
     * Lets a later addTabs run count from zero, since nothing else lowers mAddedCount.
     */
    static void resetAddedCount(AllergyContainerFragment fragment) {
        fragment.mAddedCount = 0;
    }

    /** Entry point for FragmentObserver, which cannot reach the private addTabs. */
    static void setupTabs(AllergyContainerFragment fragment, View view, ForecastData forecastData) {
        fragment.addTabs(view, forecastData);
    }

    /** Entry point for FragmentIntConsumer (kind 0), which cannot reach the private addTab. */
    public static void addTab(AllergyContainerFragment fragment, int selectedPosition, int i) {
        fragment.addTab(selectedPosition, i);
    }

    /** Entry point for FragmentIntPredicate (kind 0), which cannot reach the private isSelectedType. */
    public static boolean isSelectedType(AllergyContainerFragment fragment, int i) {
        return fragment.isSelectedType(i);
    }

    @Override
    public final void onVisibleFirst() {
        super.onVisibleFirst();
        // The stored flag defaults to true when absent, and it is written only when it reads true;
        // this runs once per instance through BaseFragment's first-visit dispatch.
        if (PreferenceStore.INSTANCE.getBoolean("IS_FIRST_ENTER_ALLERGY", true)) {
            PreferenceStore.INSTANCE.put(true, "IS_FIRST_ENTER_ALLERGY");
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle argument = getArguments();
        if (argument != null) {
            mTabTag = argument.getString("tab_tag");
            mSelectedAllergyType = argument.getString("allergy_type_id", "");
            // Removing the consumed key means a later onCreate that reads the same arguments
            // bundle falls back to the "" default.
            argument.remove("allergy_type_id");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflates from the fragment's context instead of the supplied inflater; attachToRoot is
        // false, so container only supplies layout params.
        return LayoutInflater.from(getContext()).inflate(
                R.layout.multi_tab_fragment, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewModel = new ViewModelProvider(requireActivity()).get(SecondPageWeatherViewModel.class);
        String tabTag = mViewModel.getTabTag();
        if (!TextUtils.isEmpty(tabTag)) {
            // A non-empty tab tag from the view model takes precedence over the argument value.
            mSelectedAllergyType = tabTag;
        }
        // The observer is bound to the view lifecycle, so it is removed in onDestroyView and
        // registered again for each new view.
        mViewModel.getNetworkErrorLive().observe(getViewLifecycleOwner(),
                new FragmentObserver(this, view, 0));
    }

    /**
     * Builds the tabs from forecastData; it returns without side effects when there is no
     * WeatherInfo, and the sub-tab widget is looked up only after that check.
     */
    private void addTabs(View view, ForecastData forecastData) {
        WeatherInfo weatherInfo2 = forecastData.getWeatherInfo();
        if (weatherInfo2 == null) {
            return;
        }
        mSubTabWidget = view.findViewById(R.id.sub_tab_layout);
        // 已添加过tab则不再重复添加
        if (mSubTabWidget.getTabCount() > 0) {
            return;
        }

        HwViewPager mViewPager = (HnWeatherInnerViewPager) view.findViewById(R.id.sub_viewpager);
        mViewPager.setAutoRtlLayoutEnabled(true);
        // The adapter is created before the AllergyInfo check, so when that info is null the
        // adapter exists with no tabs, and neither the visibility change nor the page listener is
        // applied.
        mPagerAdapter = new AllergyPagerAdapter(getChildFragmentManager(), mViewPager, mSubTabWidget);
        AllergyInfo allergyInfo = weatherInfo2.getAllergyInfo();
        if (allergyInfo == null) {
            return;
        }
        mAllergyTypes = allergyInfo.getInfosByTypes(AllergyHelper.getDisplayTypes());
        if (!mAllergyTypes.isEmpty()) {
            // Example: for types [city, pollen, mite] and a selected type "pollen" the result is
            // 1; for a selected type "" that matches nothing, orElse gives 0.
            int selectedPosition = IntStream.range(0, mAllergyTypes.size())
                    .filter(index -> isSelectedType(index))
                    .findFirst()
                    .orElse(0);
            // The sequential IntStream adds the tabs in list order, and each addTab call compares
            // its index with selectedPosition to decide which tab starts selected.
            IntStream.range(0, mAllergyTypes.size()).forEach(i -> addTab(selectedPosition, i));
            mPagerAdapter.selectSubTab(mSubTabWidget.getTabAt(selectedPosition));
        }
        // Example: three displayed types of which only one maps to a fragment leave mAddedCount at
        // 1, so the strip is hidden even though the list had three entries.
        if (mAddedCount <= 1) {
            // 当前类型中过滤出的数据是1条和0条不展示二级Tab
            mSubTabWidget.setVisibility(View.GONE);
        }
        mViewPager.addOnPageChangeListener(new AllergyPageListener(this));
    }

    private void addTab(int selectedPosition, int i) {
        // The type is read before the context check; when the fragment is detached it returns
        // without adding a tab or counting one.
        String type = mAllergyTypes.get(i).getAllergyType();
        if (getContext() == null) {
            return;
        }
        int level = AllergyHelper.DEFAULT_LEVEL;
        String allergenName = AllergyHelper.getAllergyName(getContext(), type);
        SubTabItem itemView = new SubTabItem(mSubTabWidget, allergenName);
        // A type with no matching fragment class gets no tab and does not raise mAddedCount.
        AllergyBaseFragment fragment = getFragmentByType(type);
        if (fragment != null) {
            Bundle bundle1 = new Bundle();
            bundle1.putString("tab_tag", mTabTag);
            bundle1.putString("second_tab_tag", type);
            bundle1.putString("second_selected_tag", mSelectedAllergyType);
            // Each child page gets its own bundle carrying the parent tab tag, its own type, and
            // the preselected type; the last argument is true for exactly one list index.
            mPagerAdapter.addSubTab(itemView, fragment, bundle1, i == selectedPosition);
            mAddedCount++;
        }
    }

    private boolean isSelectedType(int i) {
        // TextUtils.equals is null-safe, so a null type equals a null selection.
        return TextUtils.equals(mAllergyTypes.get(i).getAllergyType(), mSelectedAllergyType);
    }

    /**
     * Maps fourteen type strings to a fresh page instance on every call; any unknown or null type
     * yields null, and the literal-first equals calls never throw on null.
     */
    private AllergyBaseFragment getFragmentByType(String type) {
        AllergyBaseFragment fragment = null;
        if ("city".equals(type)) {
            fragment = new CityAllergyFragment();
        } else if ("pollen".equals(type)) {
            fragment = new PollenAllergyFragment();
        } else if ("mite".equals(type)) {
            fragment = new MiteAllergyFragment();
        } else if ("fungi".equals(type)) {
            fragment = new FungiAllergyFragment();
        } else if ("cockroach".equals(type)) {
            fragment = new CockroachAllergyFragment();
        } else if ("mosquito".equals(type)) {
            fragment = new MosquitoAllergyFragment();
        } else if ("pet".equals(type)) {
            fragment = new PetAllergyFragment();
        } else if ("dermatitis".equals(type)) {
            fragment = new DermatitisAllergyFragment();
        } else if ("asthma".equals(type)) {
            fragment = new AsthmaAllergyFragment();
        } else if ("conjunctivitis".equals(type)) {
            fragment = new ConjunctivitisAllergyFragment();
        } else if ("cough".equals(type)) {
            fragment = new CoughAllergyFragment();
        } else if ("urticaria".equals(type)) {
            fragment = new UrticariaAllergyFragment();
        } else if ("rhinitis".equals(type)) {
            fragment = new RhinitisAllergyFragment();
        } else if ("diseases".equals(type)) {
            fragment = new DiseasesAllergyFragment();
        }
        return fragment;
    }
}
