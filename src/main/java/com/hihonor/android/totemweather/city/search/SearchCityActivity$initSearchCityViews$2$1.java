/*
 * Listens to text changes and submissions of the city search box and passes the keyword to
 * SearchCityActivity.doQueryTextChange, which picks the list fragment and starts the view model
 * search. Text changes over 50 characters are rejected: the listener shows a toast and posts an
 * action on the search view. The last keyword passed on is kept in lastQuery so that a repeat can
 * be skipped. Submitted text of at least two characters is first stripped of leading and trailing
 * characters at or below the space code.
 */
package com.hihonor.android.totemweather.city.search;

import com.hihonor.android.totemweather.LogUtils;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;

import com.hihonor.android.totemweather.ActionRunnable2;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.StringBuildLog;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.AppUtils;
import com.hihonor.android.totemweather.WeatherUtils2;
import com.hihonor.uikit.phone.hwsearchview.widget.HwSearchView;

import java.util.Arrays;
import java.util.Locale;

public final class SearchCityActivity$initSearchCityViews$2$1 implements SearchView.OnQueryTextListener {
    private static final String TAG = "THC_SearchCityActivity";

    /**
     * Last keyword passed on by onQueryTextChange. It is compared against the next change and only
     * written by that method, so submits never update it.
     */
    private String lastQuery;

    final SearchCityActivity activity;

    final HwSearchView searchView;

    SearchCityActivity$initSearchCityViews$2$1(SearchCityActivity activity, HwSearchView searchView) {
        this.activity = activity;
        this.searchView = searchView;
    }

    @Override
    public boolean onQueryTextChange(String queryText) {
        // A null query is treated as empty, which doQueryTextChange turns into showing the usual
        // city list.
        String realKeyword = queryText == null ? "" : queryText;
        // A 51-character keyword lands here. Returning true tells the search view the change was
        // handled, and the keyword is never passed to the search.
        if (!TextUtils.isEmpty(realKeyword) && realKeyword.length() > 50) {
            Logger2.debug(TAG, "onQueryTextChange SearchCityName character is more than 50");
            String tooLongWarning = activity.getResources().getString(R.string.search_city_input_name_too_long);
            Preconditions.checkNotNullExpressionValue(tooLongWarning, "getString(...)");

            int maxLength = 50;
            Locale englishLocale = Locale.ENGLISH;
            Object[] params = {Integer.valueOf(maxLength)};
            // The resource string is used as a format pattern with the limit 50 as its only
            // argument. Locale.ENGLISH keeps the formatted digits independent of the device
            // locale.
            String formatedToast = String.format(englishLocale, tooLongWarning, Arrays.copyOf(params, params.length));
            Preconditions.checkNotNullExpressionValue(formatedToast, "format(...)");

            AppUtils.showToastText(activity.getBaseContext(), Toast.LENGTH_SHORT, formatedToast);
            View searchView = this.searchView;
            searchView.post(new ActionRunnable2(5, searchView, realKeyword));
            return true;
        }
        // Lengths above 50 have already returned, so this repeat check only fires for a keyword of
        // exactly 50 characters that equals lastQuery.
        if (!TextUtils.isEmpty(realKeyword) && Preconditions.equalsNullable(realKeyword, lastQuery) && realKeyword.length() >= 50) {
            String duplicateLog = "onQueryTextChange cityName is euquals to the pre search name";
            Logger2.debug(TAG, duplicateLog);
            return false;
        }
        Logger2.debug(TAG, "onQueryTextChange: ".concat(realKeyword));
        // Recorded before searching so that the next change can be compared with it.
        lastQuery = realKeyword;
        SearchCityActivity.doQueryTextChange(activity, realKeyword);
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        String currentQuery = query == null ? "" : query;
        int minQueryLen = 2;
        // The length check runs on the untrimmed text, so two spaces pass here and trim to an
        // empty string below.
        if (currentQuery.length() < minQueryLen) {
            String lightSearchLog = "onQueryTextSubmit, no input or less than 2";
            Logger2.debug(TAG, lightSearchLog);
            return true;
        }
        // 去掉首尾的空白字符
        int spaceCharAscii = 32;
        // notLeftNotSpace flips once the first non-blank character from the left is found. After
        // that the loop scans from the right end instead.
        boolean notLeftNotSpace = false;
        int left = 0;
        int right = currentQuery.length() - 1;

        // Trace for "  ab ": left moves to 2 past the two blanks, 'a' flips the flag, right drops
        // from 4 to 3, and 'b' breaks, giving "ab". An all-blank string ends with left one past
        // right and yields "".
        while (left <= right) {
            int checkPos = notLeftNotSpace ? right : left;
            char charAtPos = currentQuery.charAt(checkPos);
            boolean isCharSpaceOrLess = Preconditions.compareInts(charAtPos, spaceCharAscii) <= 0;

            if (!notLeftNotSpace) {
                if (!isCharSpaceOrLess) {
                    notLeftNotSpace = true;
                } else {
                    left++;
                }
            } else {
                if (!isCharSpaceOrLess) {
                    break;
                } else {
                    right--;
                }
            }
        }

        String trimSpaceQuery = currentQuery.subSequence(left, right + 1).toString();

        LogUtils.logInfoConcat("onQueryTextSubmit: ", trimSpaceQuery, TAG);
        // An empty trimmed result switches to the usual list, and the view model still receives
        // the empty keyword.
        SearchCityActivity.doQueryTextChange(activity, trimSpaceQuery);
        return false;
    }
}
