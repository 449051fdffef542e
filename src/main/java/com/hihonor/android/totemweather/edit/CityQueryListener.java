/*
 * Handles typing and submission in the city search field. Typed text is passed on up to 50
 * characters, and longer text raises a toast and is cut back to 50. A submit of at least 2
 * characters shows the searching hint, switches the list mode, locks the search controls and
 * starts the search task. The static helpers move the listener between search views so that only
 * one view is wired to it at a time.
 */
package com.hihonor.android.totemweather.edit;

import android.text.TextUtils;
import android.widget.SearchView;
import android.widget.Toast;

import com.hihonor.android.totemweather.AppUtils;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.R;

import java.util.Locale;

final class CityQueryListener implements SearchView.OnQueryTextListener {
    private final EditCityActivity activity;
    private SearchView searchView;

    CityQueryListener(EditCityActivity activity, SearchView searchView) {
        this.activity = activity;
        this.searchView = searchView;
    }

    static void clearListener(CityQueryListener listener) {
        if (listener.searchView != null) {
            ((SearchView) listener.searchView).setOnQueryTextListener(null);
        }
    }

    /**
     * Detaches from the old view before attaching the new one, and passing null just unhooks the
     * listener.
     */
    static void setSearchView(CityQueryListener listener, SearchView searchView) {
        if (listener.searchView != null) {
            ((SearchView) listener.searchView).setOnQueryTextListener(null);
            listener.searchView = null;
        }
        if (searchView != null) {
            listener.searchView = searchView;
            ((SearchView) searchView).setOnQueryTextListener(listener);
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // The length check runs on the untrimmed text, and the text is trimmed only after the
        // query is accepted.
        if (query != null && query.length() >= 2) {
            query = query.trim();
            if (EditCityActivity.getSearchProgressText(activity) != null) {
                EditCityActivity.getSearchProgressText(activity).setText(
                        activity.getResources().getText(R.string.searching_hint_text));
            }
            EditCityActivity.setListModeFromHandler(activity, 3);
            EditCityActivity.lockSearchControls(activity);
            EditCityActivity.startSearchTask(activity, query);
        } else {
            Logger2.info("EditCityActivity", "no input or less than 2");
            // Returning true tells the SearchView the rejected query is handled, so it does
            // nothing further. The false return below lets it run its default submit action.
            return true;
        }

        return false;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        if (TextUtils.isEmpty(query) || query.length() <= 50) {
            // Of texts up to 50 characters, only one that is exactly 50 characters long and equal
            // to the activity's search text is skipped.
            if (TextUtils.isEmpty(query) || !query.equals(EditCityActivity.getSearchText(activity))
                    || query.length() < 50) {
                EditCityActivity.onSearchTextChanged(activity, query);
                return false;
            } else {
                Logger2.info("EditCityActivity", "cityName is euquals to the pre search name");
                return false;
            }
        }

        Logger2.info("EditCityActivity", "SearchCityName character is more than 50");
        String toast = private_appendToast(R.string.search_city_input_name_too_long, 50);
        AppUtils.showToastText(activity.getApplicationContext(), Toast.LENGTH_SHORT, toast);
        if (searchView != null) {
            searchView.post(() -> {
                if (searchView != null) {
                    // Posting defers the replacement until this callback has returned, and the
                    // truncated text then comes back through this method as a 50-character change.
                    searchView.setQuery(query.substring(0, 50), false);
                }
            });
        }
        return true;
    }

    private String private_appendToast(int baseId, int value) {
        String base = activity.getResources().getString(baseId);
        // The base string must hold one integer format specifier, which is filled with the limit.
        // Locale.ENGLISH keeps the digits Western.
        return String.format(Locale.ENGLISH, base, Integer.valueOf(value));
    }
}
