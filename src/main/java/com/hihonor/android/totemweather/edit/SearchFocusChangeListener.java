/*
 * Stops the search field from taking focus once no more cities can be added. When the field gains
 * focus in that case, it shows a tip, drops the focus and hides the text cursor. Losing focus, or
 * gaining it while cities can still be added, does nothing.
 */
package com.hihonor.android.totemweather.edit;

import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.hihonor.android.totemweather.AppUtils;
import com.hihonor.android.totemweather.R;

final class SearchFocusChangeListener implements View.OnFocusChangeListener {
    private final EditCityActivity activity;

    SearchFocusChangeListener(EditCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!EditCityActivity.canAddMore(activity) && hasFocus) {
            AppUtils.showToast(activity.getApplicationContext(),
                    R.string.weather_card_add_to_more_tip, Toast.LENGTH_SHORT);
            EditCityActivity.getSearchView(activity).clearFocus();
            SearchView searchView = EditCityActivity.getSearchView(activity);
            // The platform SearchView keeps its text field under the framework id search_src_text.
            ((TextView) searchView.findViewById(searchView.getResources()
                    .getIdentifier("search_src_text", "id", "android"))).setCursorVisible(false);
        }
    }
}
