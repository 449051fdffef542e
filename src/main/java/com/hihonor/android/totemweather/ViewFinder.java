/*
 * Supplies one child view of an ad or weather-card layout on demand: the index fixed at
 * construction picks a view id, and invoke calls findViewById on the stored view and casts the
 * result to that widget's type. Indices 0–3 return ad views, 4–9 app-suggestion widgets, 10–15
 * air-environment widgets, 16–20 allergy widgets, 21–25 humidity widgets, and 26 onward tidal-card
 * widgets. Several indices share an id such as item_title or item_title_icon, so the root view
 * passed in decides which layout's widget is found.
 */
package com.hihonor.android.totemweather;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.totemweather.view.home.HomeTidalView;
import com.hihonor.android.totemweather.view.second.GradientHorizontalBarView;
import com.hihonor.android.totemweather.weathermagic.viewholder.AdHomeViewHolder;
import com.hihonor.android.totemweather.weathermagic.viewholder.AdSuggestViewHolder;
import com.hihonor.android.totemweather.weathermagic.viewholder.AirEnvironmentViewHolder;
import com.hihonor.android.totemweather.weathermagic.viewholder.AllergyHomeViewHolder;
import com.hihonor.android.totemweather.weathermagic.viewholder.FeelingHumidityViewHolder;
import com.hihonor.android.totemweather.weathermagic.viewholder.HomeTidalViewHolder;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public final class ViewFinder implements Provider {
    /**
     * Selects the case in invoke; any value not matched by cases 0 to 28, negative values
     * included, reaches the default branch.
     */
    public final int viewIndex;
    /**
     * Root of the item layout that every lookup searches; it is final, so each instance stays
     * bound to one root.
     */
    public final View view;

    /**
     * The arguments come in the order view then index, the reverse of the field order.
     */
    public ViewFinder(View view, int viewIndex) {
        this.viewIndex = viewIndex;
        this.view = view;
    }

    /**
     * Does a new findViewById on every call and caches nothing. It returns null when the id is
     * absent from the layout, and a cast to a mismatched widget class throws ClassCastException.
     */
    @Override
    public final Object invoke() {
        int index = viewIndex;
        View viewObj = view;
        switch (index) {
            // Ad views are returned as plain View, without a cast, for four ad layout ids.
            case 0: {
                int adViewType = AdHomeViewHolder.AD_VIEW_TYPE;
                return viewObj.findViewById(R.id.ad_view);
            }
            case 1: {
                int adViewType = AdHomeViewHolder.AD_VIEW_TYPE;
                return viewObj.findViewById(R.id.ad_game_view);
            }
            case 2: {
                int adViewType = AdHomeViewHolder.AD_VIEW_TYPE;
                return viewObj.findViewById(R.id.ad_home_bigimg_adview);
            }
            case 3: {
                int adViewType = AdHomeViewHolder.AD_VIEW_TYPE;
                return viewObj.findViewById(R.id.ad_home_bigimg_ad_game_view);
            }
            // App-suggestion card: title, title icon, suggestion list, right-hand title,
            // empty-data text, and an overlay view returned uncast.
            case 4: {
                int defaultValue = AdSuggestViewHolder.DEFAULT_VALUE;
                return (HwTextView) viewObj.findViewById(R.id.item_title);
            }
            case 5: {
                int defaultValue = AdSuggestViewHolder.DEFAULT_VALUE;
                return (HwImageView) viewObj.findViewById(R.id.item_title_icon);
            }
            case 6: {
                int defaultValue = AdSuggestViewHolder.DEFAULT_VALUE;
                return (RecyclerView) viewObj.findViewById(R.id.rv_ad_home_app_suggestion);
            }
            case 7: {
                int defaultValue = AdSuggestViewHolder.DEFAULT_VALUE;
                return (HwTextView) viewObj.findViewById(R.id.item_title_right);
            }
            case 8: {
                int defaultValue = AdSuggestViewHolder.DEFAULT_VALUE;
                return (HwTextView) viewObj.findViewById(R.id.tv_no_data);
            }
            case 9: {
                int defaultValue = AdSuggestViewHolder.DEFAULT_VALUE;
                return viewObj.findViewById(R.id.overlay_blocking_interaction);
            }
            // Air-environment card: title, bottom tips, sub content, the bar_air_aqr gradient bar,
            // main content and title icon.
            case 10: {
                int defaultIndex = AirEnvironmentViewHolder.DEFAULT_INDEX;
                return (HwTextView) viewObj.findViewById(R.id.item_title);
            }
            case 11: {
                int defaultIndex = AirEnvironmentViewHolder.DEFAULT_INDEX;
                return (HwTextView) viewObj.findViewById(R.id.tv_bottom_tips);
            }
            case 12: {
                int defaultIndex = AirEnvironmentViewHolder.DEFAULT_INDEX;
                return (HwTextView) viewObj.findViewById(R.id.tv_sub_content);
            }
            case 13: {
                int defaultIndex = AirEnvironmentViewHolder.DEFAULT_INDEX;
                return (GradientHorizontalBarView) viewObj.findViewById(R.id.bar_air_aqr);
            }
            case 14: {
                int defaultIndex = AirEnvironmentViewHolder.DEFAULT_INDEX;
                return (HwTextView) viewObj.findViewById(R.id.tv_content);
            }
            case 15: {
                int defaultIndex = AirEnvironmentViewHolder.DEFAULT_INDEX;
                return (HwImageView) viewObj.findViewById(R.id.item_title_icon);
            }
            // Allergy card: title, title icon, allergy list, title layout and empty-data text.
            case 16: {
                int defaultValue = AllergyHomeViewHolder.DEFAULT_VALUE;
                return (HwTextView) viewObj.findViewById(R.id.item_title);
            }
            case 17: {
                int defaultValue = AllergyHomeViewHolder.DEFAULT_VALUE;
                return (HwImageView) viewObj.findViewById(R.id.item_title_icon);
            }
            case 18: {
                int defaultValue = AllergyHomeViewHolder.DEFAULT_VALUE;
                return (RecyclerView) viewObj.findViewById(R.id.rv_allergy);
            }
            case 19: {
                int defaultValue = AllergyHomeViewHolder.DEFAULT_VALUE;
                return (ConstraintLayout) viewObj.findViewById(R.id.title_layout);
            }
            case 20: {
                int defaultValue = AllergyHomeViewHolder.DEFAULT_VALUE;
                return (HwTextView) viewObj.findViewById(R.id.tv_no_data);
            }
            // Humidity card: title, bottom tips, actual temperature, temperature-or-humidity text
            // and title icon.
            case 21: {
                int defaultValue = FeelingHumidityViewHolder.DEFAULT_VALUE;
                return (HwTextView) viewObj.findViewById(R.id.item_title);
            }
            case 22: {
                int defaultValue = FeelingHumidityViewHolder.DEFAULT_VALUE;
                return (HwTextView) viewObj.findViewById(R.id.tv_bottom_tips);
            }
            case 23: {
                int defaultValue = FeelingHumidityViewHolder.DEFAULT_VALUE;
                return (HwTextView) viewObj.findViewById(R.id.tv_actual_temperature);
            }
            case 24: {
                int defaultValue = FeelingHumidityViewHolder.DEFAULT_VALUE;
                return (HwTextView) viewObj.findViewById(R.id.tv_temperature_or_humidity);
            }
            case 25: {
                int defaultValue = FeelingHumidityViewHolder.DEFAULT_VALUE;
                return (HwImageView) viewObj.findViewById(R.id.item_title_icon);
            }
            // Tidal card: title, title icon and right-hand title for indices 26 to 28.
            case 26: {
                int defaultPosition = HomeTidalViewHolder.DEFAULT_POSITION;
                return (HwTextView) viewObj.findViewById(R.id.item_title);
            }
            case 27: {
                int defaultPosition = HomeTidalViewHolder.DEFAULT_POSITION;
                return (HwImageView) viewObj.findViewById(R.id.item_title_icon);
            }
            case 28: {
                int defaultPosition = HomeTidalViewHolder.DEFAULT_POSITION;
                return (HwTextView) viewObj.findViewById(R.id.item_title_right);
            }
            // Index 29 and every unmatched index return the HomeTidalView, so an out-of-range
            // index yields this lookup instead of failing.
            default: {
                int defaultPosition = HomeTidalViewHolder.DEFAULT_POSITION;
                return (HomeTidalView) viewObj.findViewById(R.id.home_tidal_view);
            }
        }
    }
}
