/*
 * Binds a tide card to the home tide card. Its four child views are held in LazyValue wrappers
 * over ViewFinder and read through getValue on each use. The full-version flag from ConfigManager2
 * chooses the icon and whether the city line shows, and the chart view receives both that flag and
 * policy acceptance. It also attaches a click handler and builds the accessibility description
 * from title, city, location and an optional tide-phase phrase.
 */
package com.hihonor.android.totemweather.weathermagic.viewholder;

import android.content.Context;
import android.view.View;

import com.hihonor.android.totemweather.BuildersKt;
import com.hihonor.android.totemweather.ViewFinder;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.ClickHandler;
import com.hihonor.android.totemweather.LazyValue;
import com.hihonor.android.totemweather.ConfigManager2;
import com.hihonor.android.totemweather.StringUtils;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.WeatherNotifyMarker;
import com.hihonor.android.totemweather.HomeTidalBean;
import com.hihonor.android.totemweather.BaseCard;
import com.hihonor.android.totemweather.StringUtils2;
import com.hihonor.android.totemweather.PolicyState;
import com.hihonor.android.totemweather.view.home.BlurConstraintCardLayout;
import com.hihonor.android.totemweather.view.home.HomeTidalView;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.Locale;

public final class HomeTidalViewHolder extends BaseViewHolder {
    public static final int DEFAULT_POSITION = 0;

    /**
     * Each wrapper is built once per holder around a ViewFinder on the item view; every use calls
     * getValue and passes the result through a not-null check before casting it.
     */
    private final LazyValue titleHolder$delegate;
    private final LazyValue iconHolder$delegate;
    private final LazyValue statusHolder$delegate;
    private final LazyValue chartHolder$delegate;

    public HomeTidalViewHolder(View itemView) {
        super(itemView);
        this.titleHolder$delegate = new LazyValue(new ViewFinder(itemView, 26));
        this.iconHolder$delegate = new LazyValue(new ViewFinder(itemView, 27));
        this.statusHolder$delegate = new LazyValue(new ViewFinder(itemView, 28));
        this.chartHolder$delegate = new LazyValue(new ViewFinder(itemView, 29));
    }

    /**
     * Returns early for a null view, a view with no context, or a card that is not a
     * HomeTidalBean.
     */
    public final void bindTidal(View view, WeatherNotifyMarker weatherNotifyMarker, BaseCard card) {
        if (view == null) {
            return;
        }
        Context context = view.getContext();
        if (context == null) {
            return;
        }
        HomeTidalBean tidalItem = card instanceof HomeTidalBean ? (HomeTidalBean) card : null;
        if (tidalItem == null) {
            return;
        }
        if (view instanceof BlurConstraintCardLayout) {
            ((BlurConstraintCardLayout) view).setBackgroundFrom(((HomeTidalBean) card).config);
        }
        boolean acceptPolicy = PolicyState.getInstance().isAccepted();
        boolean isFullVersion = ConfigManager2.getInstance().isEnabled();
        // Full version shows the full icon and a visible city line (0 is View.VISIBLE). Otherwise
        // it shows the reduced icon and hides the city line (8 is View.GONE).
        if (isFullVersion) {
            Preconditions.checkNotNullExpressionValue(this.iconHolder$delegate.getValue(), "getValue(...)");
            ((HwImageView) this.iconHolder$delegate.getValue()).setImageResource(R.drawable.icon_sec_tidal);
            Preconditions.checkNotNullExpressionValue(this.statusHolder$delegate.getValue(), "getValue(...)");
            ((HwTextView) this.statusHolder$delegate.getValue()).setVisibility(0);
            Preconditions.checkNotNullExpressionValue(this.statusHolder$delegate.getValue(), "getValue(...)");
            ((HwTextView) this.statusHolder$delegate.getValue()).setText(((HomeTidalBean) card).getCityName());
        } else {
            Preconditions.checkNotNullExpressionValue(this.iconHolder$delegate.getValue(), "getValue(...)");
            ((HwImageView) this.iconHolder$delegate.getValue()).setImageResource(R.drawable.icon_sec_tidal_no_full);
            Preconditions.checkNotNullExpressionValue(this.statusHolder$delegate.getValue(), "getValue(...)");
            ((HwTextView) this.statusHolder$delegate.getValue()).setVisibility(8);
        }
        Preconditions.checkNotNullExpressionValue(this.titleHolder$delegate.getValue(), "getValue(...)");
        ((HwTextView) this.titleHolder$delegate.getValue()).setText(context.getString(R.string.tide_title));
        Preconditions.checkNotNullExpressionValue(this.chartHolder$delegate.getValue(), "getValue(...)");
        ((HomeTidalView) this.chartHolder$delegate.getValue()).bindData(
                (HomeTidalBean) card, isFullVersion, acceptPolicy);
        view.setOnClickListener(new ClickHandler(16, weatherNotifyMarker, tidalItem));
        // Stays empty unless a phase phrase is set below, in which case the description ends with
        // a bare full-width comma.
        String tidalStatus = "";
        // A phase phrase is built only for the full version without policy acceptance, when
        // BuildersKt.isZh() is true, the script is simplified or Hant, and the selected id is "1"
        // to "4". Any other id leaves it empty. Each phrase formats a phase string around its
        // description string.
        if (isFullVersion && !acceptPolicy) {
            if (BuildersKt.isZh()) {
                if (BuildersKt.isSimplifiedScript()
                        || "Hant".equalsIgnoreCase(Locale.getDefault().getScript())) {
                    if (Preconditions.equalsNullable(((HomeTidalBean) card).getSelectedId(), "1")) {
                        tidalStatus = context.getResources().getString(R.string.tidal_low, context.getResources().getString(R.string.tidal_low_description));
                    } else if (Preconditions.equalsNullable(((HomeTidalBean) card).getSelectedId(), "2")) {
                        tidalStatus = context.getResources().getString(R.string.tidal_rise, context.getResources().getString(R.string.tidal_rise_description));
                    } else if (Preconditions.equalsNullable(((HomeTidalBean) card).getSelectedId(), "3")) {
                        tidalStatus = context.getResources().getString(R.string.tidal_high, context.getResources().getString(R.string.tidal_high_description));
                    } else if (Preconditions.equalsNullable(((HomeTidalBean) card).getSelectedId(), "4")) {
                        tidalStatus = context.getResources().getString(R.string.tidal_ebb, context.getResources().getString(R.string.tidal_ebb_description));
                    }
                }
            }
        }
        // A non-full version leaves the city out, which gives two commas in a row, e.g.
        // "title，，location，".
        String cityBlock = isFullVersion ? tidalItem.getCityName() : "";
        view.setContentDescription(context.getString(R.string.tide_title) + "，" + cityBlock + "，"
                + StringUtils2.replaceString(((HomeTidalBean) card).getLocation(), " ", "") + "，" + tidalStatus);
    }
}
