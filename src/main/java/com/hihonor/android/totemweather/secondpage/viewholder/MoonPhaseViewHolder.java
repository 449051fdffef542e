/*
 * Fills the moon-phase card from a MoonPhaseBean: a phase index picks the icon and description,
 * and the rise time, set time and illumination text fill the rows below. A null index, or index 8,
 * takes a fallback path that shows the full-moon icon with dash placeholders. On fold devices the
 * same views are then rearranged into a horizontal row with weighted widths, after the content has
 * been set. Every view comes from findCachedView on the passed holder, so the holder must be
 * inflated from a layout holding all the IDs used here.
 */
package com.hihonor.android.totemweather.secondpage.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hihonor.android.totemweather.AppContext;
import com.hihonor.android.totemweather.SecondItemData;
import com.hihonor.android.totemweather.MoonPhaseBean;
import com.hihonor.android.totemweather.PolicyState;
import com.hihonor.android.totemweather.R;

public class MoonPhaseViewHolder extends BasicViewHolder {
    /**
     * Context used to read the string arrays and the placeholder string.
     */
    private Context context;

    public MoonPhaseViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
    }

    @Override
    public final void bindItem(BasicViewHolder viewHolder, int position, SecondItemData baseAdapterItem) {
        if (baseAdapterItem instanceof MoonPhaseBean) {
            MoonPhaseBean moonPhaseBean = (MoonPhaseBean) baseAdapterItem;
            ImageView moonPhaseImage = (ImageView) viewHolder.findCachedView(R.id.moon_phase_image);
            TextView todayMoonPhase = (TextView) viewHolder.findCachedView(R.id.today_moon_phase);
            TextView todayMoonPhaseDesc = (TextView) viewHolder.findCachedView(R.id.today_moon_phase_desc);
            TextView moonriseTime = (TextView) viewHolder.findCachedView(R.id.moonrise_time);
            TextView moonsetTime = (TextView) viewHolder.findCachedView(R.id.moonset_time);
            View nextFullLayout = viewHolder.findCachedView(R.id.next_moon_phase_full_layout);
            TextView nextMoonPhaseFullTime = (TextView) viewHolder.findCachedView(R.id.next_moon_phase_full_time);
            View moonPhaseDivider = viewHolder.findCachedView(R.id.moon_phase_divider);
            // A null index becomes -1, which the check below sends to the fallback branch.
            int tmpMoonPhaseIndex = moonPhaseBean.getPhaseIndex() == null ? -1 : moonPhaseBean.getPhaseIndex();
            int moonPhaseImgRes = R.drawable.ic_secondary_moon_phase_full_moon;
            // Indices -1 and 8 go to the fallback branch; every other value goes through the
            // switch.
            if (tmpMoonPhaseIndex != -1 && tmpMoonPhaseIndex != 8) {
                // The icon starts as the full moon, and cases 0 to 7 replace it with the matching
                // phase image.
                switch (tmpMoonPhaseIndex) {
                    case 0:
                        moonPhaseImgRes = R.drawable.ic_secondary_moon_phase_new_moon;
                        break;
                    case 1:
                        moonPhaseImgRes = R.drawable.ic_secondary_moon_phase_waxing_crescent;
                        break;
                    case 2:
                        moonPhaseImgRes = R.drawable.ic_secondary_moon_phase_first_quarter;
                        break;
                    case 3:
                        moonPhaseImgRes = R.drawable.ic_secondary_moon_phase_waxing_gibbous;
                        break;
                    case 4:
                        // Index 4 keeps the full-moon default.
                        break;
                    case 5:
                        moonPhaseImgRes = R.drawable.ic_secondary_moon_phase_waning_gibbous;
                        break;
                    case 6:
                        moonPhaseImgRes = R.drawable.ic_secondary_moon_phase_last_quarter;
                        break;
                    case 7:
                        moonPhaseImgRes = R.drawable.ic_secondary_moon_phase_waning_crescent;
                        break;
                    // Any other index clears the resource id, so the image view keeps whatever it
                    // already shows.
                    default:
                        moonPhaseImgRes = 0;
                        break;
                }
                if (moonPhaseImgRes != 0) {
                    moonPhaseImage.setImageResource(moonPhaseImgRes);
                }
                todayMoonPhase.setText(moonPhaseBean.getPhaseName());
                String[] moonDescription = context.getResources().getStringArray(R.array.secondary_moon_phase_desc);
                String holder = context.getString(R.string.weather_data_replace_holder);
                // The description index must fall inside the array; for example, index 12 with a
                // nine-entry array shows the placeholder string instead.
                String defaultContent = tmpMoonPhaseIndex >= 0 && tmpMoonPhaseIndex < moonDescription.length ? moonDescription[tmpMoonPhaseIndex] : holder;
                todayMoonPhaseDesc.setText(defaultContent);

                // An empty or null rise or set time is shown as this placeholder string.
                String placeText = AppContext.getAppContext().getString(R.string.default_city_name_no);
                boolean isRiseTimeEmpty = TextUtils.isEmpty(moonPhaseBean.getRiseTime());
                boolean isSetTimeEmpty = TextUtils.isEmpty(moonPhaseBean.getSetTime());
                moonriseTime.setText(isRiseTimeEmpty ? placeText : moonPhaseBean.getRiseTime());
                moonsetTime.setText(isSetTimeEmpty ? placeText : moonPhaseBean.getSetTime());
                // With no illumination text, the next-full-moon row and its divider are hidden;
                // otherwise the text fills that row's time field.
                if (TextUtils.isEmpty(moonPhaseBean.getIllumination())) {
                    nextFullLayout.setVisibility(View.GONE);
                    moonPhaseDivider.setVisibility(View.GONE);
                } else {
                    nextFullLayout.setVisibility(View.VISIBLE);
                    moonPhaseDivider.setVisibility(View.VISIBLE);
                    nextMoonPhaseFullTime.setText(moonPhaseBean.getIllumination());
                }
            } else {
                // No phase data: show the full moon with placeholder texts
                moonPhaseImage.setImageResource(R.drawable.ic_secondary_moon_phase_full_moon);
                // The fallback phase name is entry 4 of this array, read only when the array has
                // at least five entries.
                String[] moonDescription = context.getResources().getStringArray(R.array.moon_phase_description);
                if (moonDescription.length > 4) {
                    todayMoonPhase.setText(moonDescription[4]);
                } else {
                    todayMoonPhase.setText("—");
                }
                todayMoonPhaseDesc.setText("——");
                moonriseTime.setText("—");
                moonsetTime.setText("—");
                // Unlike the empty-illumination case above, this branch keeps the next-full-moon
                // row visible, showing a dash.
                nextFullLayout.setVisibility(View.VISIBLE);
                moonPhaseDivider.setVisibility(View.VISIBLE);
                nextMoonPhaseFullTime.setText("—");
            }
            // Applied after either branch, so the fold layout covers both the data and the
            // placeholder views.
            if (PolicyState.getInstance().isFoldDevice()) {
                LinearLayout moonPhaseGroup = (LinearLayout) viewHolder.findCachedView(R.id.moon_phase_all_group);
                LinearLayout moonPhaseTopGroup = (LinearLayout) viewHolder.findCachedView(R.id.moon_phase_top_group);
                // Same view IDs as the next-full-moon row and divider found above, found again for
                // the layout changes.
                LinearLayout nextMoonPhaseLayout = (LinearLayout) viewHolder.findCachedView(R.id.next_moon_phase_full_layout);
                View moonPhaseTopRightDivider = viewHolder.findCachedView(R.id.moon_phase_top_right_divier);
                View moonPhaseDividerFold = viewHolder.findCachedView(R.id.moon_phase_divider);
                View nextMoonPhaseRightDivider = viewHolder.findCachedView(R.id.next_moon_phase_right_divider);
                View nextFullMoonHolder = viewHolder.findCachedView(R.id.next_full_moon_holder);

                // The card switches from a stacked layout to a single row.
                moonPhaseGroup.setOrientation(LinearLayout.HORIZONTAL);
                ViewGroup.LayoutParams moonPhaseTopItem = moonPhaseTopGroup.getLayoutParams();
                if (moonPhaseTopItem instanceof LinearLayout.LayoutParams) {
                    LinearLayout.LayoutParams moonPhaseTopGroupUpPartLP = (LinearLayout.LayoutParams) moonPhaseTopItem;
                    // Width 0 with a weight lets LinearLayout split the spare width by weight
                    // instead of by content size.
                    moonPhaseTopGroupUpPartLP.width = 0;
                    moonPhaseTopGroupUpPartLP.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    // With weights 2 and 1, 300 px of spare width gives 200 px to the top group
                    // and 100 px to the next-full-moon row.
                    moonPhaseTopGroupUpPartLP.weight = 2;
                    moonPhaseTopGroup.setLayoutParams(moonPhaseTopGroupUpPartLP);
                }
                ViewGroup.LayoutParams nextMoonPhaseItem = nextMoonPhaseLayout.getLayoutParams();
                if (nextMoonPhaseItem instanceof LinearLayout.LayoutParams) {
                    LinearLayout.LayoutParams nextMoonPhaseLayoutLP = (LinearLayout.LayoutParams) nextMoonPhaseItem;
                    nextMoonPhaseLayoutLP.width = 0;
                    nextMoonPhaseLayoutLP.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    nextMoonPhaseLayoutLP.weight = 1;
                    nextMoonPhaseLayout.setLayoutParams(nextMoonPhaseLayoutLP);
                }
                ViewGroup.LayoutParams nextFullMoonHolderItem = nextFullMoonHolder.getLayoutParams();
                if (nextFullMoonHolderItem instanceof LinearLayout.LayoutParams) {
                    LinearLayout.LayoutParams nextFullMoonHolderLP = (LinearLayout.LayoutParams) nextFullMoonHolderItem;
                    // Weight 0 keeps the holder from taking any of the spare width.
                    nextFullMoonHolderLP.weight = 0;
                    nextFullMoonHolder.setLayoutParams(nextFullMoonHolderLP);
                }

                // In the row layout the vertical divider beside the top group is shown, and the
                // horizontal divider and the right divider of the next-full-moon row are hidden.
                moonPhaseTopRightDivider.setVisibility(View.VISIBLE);
                moonPhaseDividerFold.setVisibility(View.GONE);
                nextMoonPhaseRightDivider.setVisibility(View.GONE);
            }
        }
    }
}
