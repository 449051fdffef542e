/*
 * Deferred child-view lookup for the allergy second-page view holders. Each instance keeps one
 * root view and a type code, and invoke() returns the child that the code selects. Codes 0 to 3
 * fetch the advice list, the level icon, the level text and the pollen season image. Codes 4 and 5
 * fetch the day forecast list and its container, 6 the gallery list, 7 the pollen classify list
 * and 8 the vote list. Any other code returns the vote activity title.
 */
package com.hihonor.android.totemweather;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.totemweather.secondpage.viewholder.AllergyAdviceViewHolder;
import com.hihonor.android.totemweather.secondpage.viewholder.AllergyDayForecastViewHolder;
import com.hihonor.android.totemweather.secondpage.viewholder.AllergyGalleryViewHolder;
import com.hihonor.android.totemweather.secondpage.viewholder.AllergyPollenClassifyViewHolder;
import com.hihonor.android.totemweather.secondpage.viewholder.AllergyVoteViewHolder;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public final class AllergyViewFinder implements Provider {
    /**
     * Chooses which child view invoke() looks up; it is fixed at construction, so one finder
     * always returns the same kind of view.
     */
    public final int viewType;
    public final View view;

    public AllergyViewFinder(View view, int i) {
        this.viewType = i;
        this.view = view;
    }

    @Override
    public final Object invoke() {
        int i = this.viewType;
        View view = this.view;
        // findViewById returns null when the id is not in this layout, and the cast passes that
        // null through to the caller.
        switch (i) {
            case 0:
                int defaultIndex = AllergyAdviceViewHolder.DEFAULT_INDEX;
                return (RecyclerView) view.findViewById(R.id.advice_recyclerview);
            case 1:
                int defaultIndex2 = AllergyAdviceViewHolder.DEFAULT_INDEX;
                return (ImageView) view.findViewById(R.id.allergy_level_icon);
            case 2:
                int defaultIndex3 = AllergyAdviceViewHolder.DEFAULT_INDEX;
                return (TextView) view.findViewById(R.id.allergy_level_desc_tv);
            case 3:
                int defaultIndex4 = AllergyAdviceViewHolder.DEFAULT_INDEX;
                return (ImageView) view.findViewById(R.id.allergy_pollen_season);
            case 4:
                int defaultIndex5 = AllergyDayForecastViewHolder.defaultIndex;
                return (RecyclerView) view.findViewById(R.id.allergy_day_forecast_recyclerview);
            case 5:
                int defaultIndex6 = AllergyDayForecastViewHolder.defaultIndex;
                return (LinearLayout) view.findViewById(R.id.allergy_day_forecast_view);
            case 6:
                int defaultIndex7 = AllergyGalleryViewHolder.defaultIndex;
                return (RecyclerView) view.findViewById(R.id.allergy_gallery_recyclerview);
            case 7:
                int viewTypeConstant = AllergyPollenClassifyViewHolder.VIEW_TYPE;
                return (RecyclerView) view.findViewById(R.id.allergy_pollen_classify_recyclerview);
            case 8:
                int defaultValue = AllergyVoteViewHolder.DEFAULT_VALUE;
                return (RecyclerView) view.findViewById(R.id.allergy_vote_recyclerview);
            // Covers 9 and any other value, including negatives, so an unexpected code still
            // yields the vote title view rather than failing.
            default:
                int defaultValue2 = AllergyVoteViewHolder.DEFAULT_VALUE;
                return (HwTextView) view.findViewById(R.id.allergy_vote_activity_title);
        }
    }
}
