/*
 * Holds the current-location header row and controls its add-as-home-city prompt. The constructor
 * hides the occupation view, the temperature block and the bottom divider, and it caches the
 * prompt views. bind stores the city card, decides whether the prompt applies and calls
 * setAddHomeVisible. That method records the shown state in hintShown, fills the hint through
 * updateHintText and registers a CurrentPreDrawListener for this holder. The package-level static
 * getters expose the prompt layout and its buttons to other code in the package, such as that
 * listener.
 */
package com.hihonor.android.totemweather.weathermagic.viewholder;

import com.hihonor.android.totemweather.AppUtils;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.totemweather.BaseCard;
import com.hihonor.android.totemweather.CityItemBean;
import com.hihonor.android.totemweather.ConfigManager2;
import com.hihonor.android.totemweather.PolicyState;
import com.hihonor.android.totemweather.R;

public class CurrentViewHolder extends RecyclerView.ViewHolder {
    /**
     * Last city card given to bind. setAddHomeVisible returns early while it is null, and
     * updateHintText needs its display name for the add-home text.
     */
    private CityItemBean cardData;

    private TextView hintText;

    private ConstraintLayout addHomeLayout;

    private TextView addButton;

    private TextView cancelButton;

    /**
     * Last visibility requested through setAddHomeVisible. It is updated before the null checks
     * there, so it can be true while the layout stays hidden.
     */
    private boolean hintShown = false;

    private LinearLayout currentLayout;

    public CurrentViewHolder(View view) {
        super(view);
        view.setFocusable(false);
        view.findViewById(R.id.view_occupation).setVisibility(View.GONE);

        ConstraintLayout constraint_temperature = view.findViewById(R.id.constraint_temperature);

        currentLayout = view.findViewById(R.id.magic_current);
        // 获取当前地点提示文本
        hintText = (TextView) view.findViewById(R.id.add_home_city_hint);

        // 获取当前地点取消与添加按钮
        cancelButton = (TextView) view.findViewById(R.id.add_home_cancel_btn);
        addButton = (TextView) view.findViewById(R.id.add_home_add_btn);

        View view_bottom_divider = view.findViewById(R.id.view_bottom_divider);
        // 获取添加首页城市的布局
        addHomeLayout = view.findViewById(R.id.layout_add_home);

        // INVISIBLE keeps the divider's space in the layout, unlike the GONE used for the
        // temperature block.
        view_bottom_divider.setVisibility(View.INVISIBLE);

        constraint_temperature.setVisibility(View.GONE);
    }

    static ConstraintLayout getAddHomeLayout(CurrentViewHolder holder) {
        return holder.addHomeLayout;
    }

    static TextView getAddButton(CurrentViewHolder holder) {
        return holder.addButton;
    }

    static TextView getCancelButton(CurrentViewHolder holder) {
        return holder.cancelButton;
    }

    public final void bind(View view, BaseCard baseCard) {
        if (baseCard instanceof CityItemBean) {
            CityItemBean cityItemBean = (CityItemBean) baseCard;
            this.cardData = cityItemBean;

            // z covers the GPS-guide case: location services are off, this is the location city
            // and the GPS show switch is on.
            boolean z = !AppUtils.isLocationEnabled(view.getContext()) && cityItemBean.isLocationCity() && AppUtils.getGpsShowSwitch();
            // The hint applies when the location hint is wanted and no policy restriction is
            // active and the config is enabled, or in the GPS-guide case. AppUtils.flagTrue
            // must hold in either case.
            boolean z3 = ((AppUtils.shouldAddLocationHint(view.getContext(), cityItemBean.isStreetLevelCity(), cityItemBean.isLocationCity())
                    && !PolicyState.getInstance().isRestricted()
                    && ConfigManager2.getInstance().isEnabled()) || z) && AppUtils.flagTrue;
            // Calls through only when the wanted state differs from the current one. The value
            // passed also requires the location city, so any other city never shows the prompt.
            if (this.hintShown != z3) {
                setAddHomeVisible(z3 && cityItemBean.isLocationCity());
            }
        }
    }

    /**
     * Returns 0 when the layout was not found; a view that has not been laid out yet also reports
     * a height of 0.
     */
    public final int getCurrentHeight() {
        LinearLayout linearLayout = this.currentLayout;
        if (linearLayout != null) {
            return linearLayout.getHeight();
        }
        return 0;
    }

    /**
     * True shows the GPS tip. False builds the add-home text from the card's display name, parsed
     * as HTML, and leaves the current text unchanged when there is no card or the name is empty.
     */
    public final void updateHintText(boolean z) {
        TextView textView;
        if (z && (textView = hintText) != null) {
            String string = itemView.getContext().getString(R.string.gps_tip_open);
            textView.setText(string);
        } else if (hintText != null) {
            CityItemBean cityItemBean = this.cardData;
            if (cityItemBean == null || TextUtils.isEmpty(cityItemBean.getDisplayName())) {
                return;
            }
            TextView textView2 = hintText;
            String string2 = itemView.getContext()
                    .getString(R.string.add_location_as_home_city,
                            Html.fromHtml(this.cardData.getDisplayName()));
            textView2.setText(string2);
        }
    }

    public final void setAddHomeVisible(boolean z) {
        if (this.hintShown == z) {
            return;
        }
        this.hintShown = z;
        if (addHomeLayout != null) {
            CityItemBean cityItemBean = this.cardData;
            if (cityItemBean == null) {
                return;
            }
            if (z && !TextUtils.isEmpty(cityItemBean.getDisplayName())) {
                // Made INVISIBLE rather than VISIBLE, so the layout takes part in measuring
                // without being shown; the pre-draw listener registered below receives this
                // holder.
                addHomeLayout.setVisibility(View.INVISIBLE);
                // The GPS tip is chosen when the GPS show switch is on and location services are
                // off. This is the same condition bind uses for z, minus the location-city test.
                updateHintText(AppUtils.getGpsShowSwitch() && !AppUtils.isLocationEnabled(itemView.getContext()));

                ConstraintLayout constraintLayout = addHomeLayout;
                if (constraintLayout != null) {
                    constraintLayout.getViewTreeObserver()
                            .addOnPreDrawListener(new CurrentPreDrawListener(this));
                }
                return;
            }
            // Reached when hiding, or when showing was asked for but the display name is empty; in
            // the second case hintShown still records true.
            addHomeLayout.setVisibility(View.GONE);
        }
    }
}
