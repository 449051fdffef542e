/*
 * Preference screen for extended services, built from an XML resource when the view is created.
 * Once the activity exists it looks up the inflated preferences by key and removes the pps entries
 * and the location entries. It binds the statistics switch to stored settings and the privacy
 * status. It also asks WeatherSettings to sync weather data, once during the pps step when that
 * switch exists and once more at the end.
 */
package com.hihonor.android.totemweather;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.preference.SwitchPreference;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hihonor.uikit.phone.hwswitch.widget.HwSwitch;

public final class ExtendedServiceDetailFragment extends PreferenceFragment {
    private PreferenceScreen preferenceScreen;

    private SwitchPreference ppsPref;

    private SwitchPreference statisticsPref;

    @Override
    public final void addPreferencesFromResource(int preferencesResId) {
        super.addPreferencesFromResource(preferencesResId);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without a root view none of the preference setup below runs, including the final sync.
        if (getView() == null) {
            return;
        }
        preferenceScreen = getPreferenceScreen();
        if (preferenceScreen != null) {
            final Preference ppsPreference = findPreference("key_prefs_pps");
            final Preference ppsHeadPreference = findPreference("key_prefs_pps_head");
            // Only a pps entry that is a SwitchPreference triggers a sync and the removal of both
            // that entry and its header entry.
            if (ppsPreference instanceof SwitchPreference) {
                ppsPref = (SwitchPreference) ppsPreference;
                getContext();
                WeatherSettings.syncWeatherData();
                preferenceScreen.removePreference(ppsPref);
                preferenceScreen.removePreference(ppsHeadPreference);
            }
        }

        final Preference statisticsPreference = findPreference("key_prefs_statistics");
        if (statisticsPreference instanceof SwitchPreference) {
            // A one-element array holds the switch widget, if one is found, and is passed to the
            // change listener together with this fragment.
            final HwSwitch[] hwSwitch = new HwSwitch[]{null};
            View view = getView();
            if (view != null) {
                // The view with the platform switch_widget id is used only if it is of the
                // HwSwitch type.
                if (view.findViewById(android.R.id.switch_widget) instanceof HwSwitch) {
                    hwSwitch[0] = (HwSwitch) view.findViewById(android.R.id.switch_widget);
                }
            }
            statisticsPref = (SwitchPreference) statisticsPreference;
            statisticsPref.setSummary(R.string.extended_service_statics_detail);
            // The switch is checked only when the stored statistics state, which defaults to 1,
            // equals 1.
            statisticsPref.setChecked(WeatherSettings.getStateInfoFromSettings(getActivity(),
                    1, "weather_statistics_service_state") == 1);
            int prograssState =
                    WeatherSettings.getPrivacyStatusWithDefault(2, getActivity());
            // The switch can be toggled only when the privacy status, read with a default of 2,
            // equals 2.
            statisticsPref.setEnabled(prograssState == 2);
            statisticsPref.setOnPreferenceChangeListener(new StatisticsSwitchListener(this, hwSwitch));
        }
        // 取消定位相关入口
        Preference locationPreference = findPreference("key_prefs_location");
        Preference locationCategory = findPreference("category_location");
        if (locationPreference != null && preferenceScreen != null) {
            preferenceScreen.removePreference(locationPreference);
        }

        // When the location category exists it is removed. Otherwise, outside the China-ads case
        // only an error is logged, and inside it a location switch is bound to the stored report
        // switch state, defaulting to on.
        if (locationCategory != null && preferenceScreen != null) {
            preferenceScreen.removePreference(locationCategory);
        } else {
            if (!Preconditions.isChinaAds()) {
                Logger2.e("AdditionalServiceDetailFragment", "is not china,hide location pref");
            } else {
                if (locationPreference instanceof SwitchPreference) {
                    SwitchPreference locationSwitch = (SwitchPreference) locationPreference;
                    boolean switchState = WeatherSettings.getStateInfoFromSettings(AppContextHolder.getAppContext(),
                            1, "location_report_switch") == 1;
                    locationSwitch.setChecked(switchState);
                    locationSwitch.setOnPreferenceChangeListener(new LocationSwitchChangeListener());
                }
            }
        }
        // A sync runs at the end of every setup that got past the view check.
        getContext();
        WeatherSettings.syncWeatherData();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getBoolean("is_from_menu");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Preferences are inflated here, so they exist before onActivityCreated looks them up by
        // key.
        super.addPreferencesFromResource(R.xml.fragment_extended_service_detail);
        return rootView;
    }
}
