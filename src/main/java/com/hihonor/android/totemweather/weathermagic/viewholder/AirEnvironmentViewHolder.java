/*
 * Fills one shared card layout with either an air-quality reading or a UV-index reading, chosen by
 * the runtime type of the card passed to bind. The six child views are looked up lazily through
 * LazyValue wrappers built in the constructor, so each lookup happens on the first getValue and
 * later binds reuse it. Each branch sets a click handler, icon, title, value, level and
 * description. It then gives the gradient bar a fixed range, a list of color stops and a selected
 * value clamped to the top of that range. When a card is disabled, value and level are blanked and
 * the description shows the placeholder.
 */
package com.hihonor.android.totemweather.weathermagic.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.icu.text.NumberFormat;
import android.view.View;

import com.hihonor.android.totemweather.ViewFinder;
import com.hihonor.android.totemweather.AirQualityItem2;
import com.hihonor.android.totemweather.BaseCard;
import com.hihonor.android.totemweather.ClickHandler;
import com.hihonor.android.totemweather.CollectionUtils;
import com.hihonor.android.totemweather.HomeUVIndexBean;
import com.hihonor.android.totemweather.LazyValue;
import com.hihonor.android.totemweather.LifeIndexHelper;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.StringUtils;
import com.hihonor.android.totemweather.LocaleUtils;
import com.hihonor.android.totemweather.WeatherNotifyMarker;
import com.hihonor.android.totemweather.view.home.BlurConstraintCardLayout;
import com.hihonor.android.totemweather.view.second.GradientHorizontalBarView;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.List;

import kotlin.Pair;

public final class AirEnvironmentViewHolder extends BaseViewHolder {
    public static final int DEFAULT_INDEX = 0;

    private final LazyValue titleText$delegate;

    private final LazyValue valueText$delegate;

    private final LazyValue levelText$delegate;

    private final LazyValue gradientBar$delegate;

    private final LazyValue descriptionText$delegate;

    private final LazyValue iconView$delegate;

    /**
     * Description text for a disabled card; the value and level views get an empty string instead.
     */
    private final String placeholderText;

    public AirEnvironmentViewHolder(View view) {
        super(view);
        this.titleText$delegate = new LazyValue(new ViewFinder(view, 10));
        this.valueText$delegate = new LazyValue(new ViewFinder(view, 11));
        this.levelText$delegate = new LazyValue(new ViewFinder(view, 12));
        this.gradientBar$delegate = new LazyValue(new ViewFinder(view, 13));
        this.descriptionText$delegate = new LazyValue(new ViewFinder(view, 14));
        this.iconView$delegate = new LazyValue(new ViewFinder(view, 15));
        this.placeholderText = "-";
    }

    /**
     * Returns without touching any view when the view, its context or the card is null. A card of
     * neither handled type still gets the background and the description color, and nothing else.
     */
    public final void bind(View view, WeatherNotifyMarker weatherNotifyMarker, BaseCard baseCard) {
        if (view != null) {
            Context context = view.getContext();
            if (context == null || baseCard == null) {
                return;
            }
            if (view instanceof BlurConstraintCardLayout) {
                ((BlurConstraintCardLayout) view).setBackgroundFrom(baseCard.config);
            }
            // The description color depends only on the card's enabled flag, so it is set before
            // the type check and applies to both branches.
            int color = context.getColor(baseCard.enabled ? R.color.android_attr_text_color_primary_inverse : R.color.white_60_percent_color);
            // Kept in a local because both branches reuse the description view further down.
            LazyValue lazy = this.descriptionText$delegate;
            Object value = lazy.getValue();
            Preconditions.checkNotNullParam(value, "getValue(...)");
            ((HwTextView) value).setTextColor(color);
            if (baseCard instanceof AirQualityItem2) {
                AirQualityItem2 airQualityItem2 = (AirQualityItem2) baseCard;
                itemView.setOnClickListener(new ClickHandler(12, airQualityItem2, weatherNotifyMarker));
                Object value2 = this.iconView$delegate.getValue();
                Preconditions.checkNotNullParam(value2, "getValue(...)");
                ((HwImageView) value2).setImageResource(R.drawable.ic_main_air);
                Object value3 = this.titleText$delegate.getValue();
                Preconditions.checkNotNullParam(value3, "getValue(...)");
                ((HwTextView) value3).setText(context.getString(R.string.Other_MoreDetails_AirQuality));
                Object value4 = this.valueText$delegate.getValue();
                Preconditions.checkNotNullParam(value4, "getValue(...)");
                ((HwTextView) value4).setText(airQualityItem2.enabled ? airQualityItem2.getValueText() : "");

                String indexText = LocaleUtils.numberFormat(airQualityItem2.getIndex());
                Object value5 = this.levelText$delegate.getValue();
                Preconditions.checkNotNullParam(value5, "getValue(...)");
                ((HwTextView) value5).setText(airQualityItem2.enabled ? indexText : "");

                Object value6 = lazy.getValue();
                Preconditions.checkNotNullParam(value6, "getValue(...)");
                ((HwTextView) value6).setText(airQualityItem2.enabled ? airQualityItem2.getDescriptionText() : this.placeholderText);

                // Clamps to the bar's upper bound: an index of 420 becomes 300. Values at or below
                // 300, including -1, pass through unchanged.
                int qualityIndex = airQualityItem2.getIndex();
                if (qualityIndex > 300) {
                    qualityIndex = 300;
                }
                LifeIndexHelper lifeIndexHelper = LifeIndexHelper.INSTANCE;
                // Five stops at 0, 95, 170, 250 and 300; the last two use the same color string.
                List<Pair<Float, Integer>> colorStops = CollectionUtils.listOf(new Pair(Float.valueOf(0.0f), Integer.valueOf(Color.parseColor("#43D151"))), new Pair(Float.valueOf(95.0f), Integer.valueOf(Color.parseColor("#FFA533"))), new Pair(Float.valueOf(170.0f), Integer.valueOf(Color.parseColor("#E5403C"))), new Pair(Float.valueOf(250.0f), Integer.valueOf(Color.parseColor("#A044E3"))), new Pair(Float.valueOf(300.0f), Integer.valueOf(Color.parseColor("#A044E3"))));

                Object value7 = this.gradientBar$delegate.getValue();
                Preconditions.checkNotNullParam(value7, "getValue(...)");
                GradientHorizontalBarView gradientHorizontalBarView = (GradientHorizontalBarView) value7;
                // The range matches the clamp above, so an enabled selected value never exceeds
                // the bar's maximum.
                gradientHorizontalBarView.setRange(0.0f, 300.0f);
                gradientHorizontalBarView.setItems(colorStops);
                // An index of -1 or a disabled card selects -100, a value outside the 0 to 300
                // range. The -1 test runs after the clamp, which leaves -1 untouched.
                gradientHorizontalBarView.setSelectedValue((qualityIndex != -1 && airQualityItem2.enabled) ? qualityIndex : -100.0f);
            } else if (baseCard instanceof HomeUVIndexBean) {
                HomeUVIndexBean homeUvIndexBean = (HomeUVIndexBean) baseCard;
                itemView.setOnClickListener(new ClickHandler(13, weatherNotifyMarker, homeUvIndexBean));
                Object value8 = this.iconView$delegate.getValue();
                Preconditions.checkNotNullParam(value8, "getValue(...)");
                ((HwImageView) value8).setImageResource(R.drawable.ic_main_uv);
                Object value9 = this.titleText$delegate.getValue();
                Preconditions.checkNotNullParam(value9, "getValue(...)");
                ((HwTextView) value9).setText(context.getString(R.string.totemweather_air_uv_index));
                Object value10 = this.valueText$delegate.getValue();
                Preconditions.checkNotNullParam(value10, "getValue(...)");
                ((HwTextView) value10).setText(homeUvIndexBean.enabled ? homeUvIndexBean.getLevel6() : "");

                // Uses the ICU NumberFormat for the default locale, while the air branch formats
                // through LocaleUtils.numberFormat.
                String format = NumberFormat.getInstance().format(Integer.valueOf(homeUvIndexBean.getUvIndex()));
                Object value11 = this.levelText$delegate.getValue();
                Preconditions.checkNotNullParam(value11, "getValue(...)");
                ((HwTextView) value11).setText(homeUvIndexBean.enabled ? format : "");

                Object value12 = lazy.getValue();
                Preconditions.checkNotNullParam(value12, "getValue(...)");
                ((HwTextView) value12).setText(homeUvIndexBean.enabled ? homeUvIndexBean.getAdvice() : this.placeholderText);

                // Same clamp as the air branch with an upper bound of 12: a UV index of 15 becomes
                // 12. There is no -1 check here, so only the enabled flag decides whether a real
                // value is selected.
                int e = homeUvIndexBean.getUvIndex();
                if (e > 12) {
                    e = 12;
                }
                LifeIndexHelper lifeIndexHelper2 = LifeIndexHelper.INSTANCE;
                // Six stops at 0, 3, 6, 8, 10 and 12, with the last two using the same color
                // string.
                List<Pair<Float, Integer>> uvColorStops = CollectionUtils.listOf(new Pair(Float.valueOf(0.0f), Integer.valueOf(Color.parseColor("#4BFF22"))), new Pair(Float.valueOf(3.0f), Integer.valueOf(Color.parseColor("#FFF824"))), new Pair(Float.valueOf(6.0f), Integer.valueOf(Color.parseColor("#FFCA6E"))), new Pair(Float.valueOf(8.0f), Integer.valueOf(Color.parseColor("#FF715B"))), new Pair(Float.valueOf(10.0f), Integer.valueOf(Color.parseColor("#FF79EA"))), new Pair(Float.valueOf(12.0f), Integer.valueOf(Color.parseColor("#FF79EA"))));

                Object value13 = this.gradientBar$delegate.getValue();
                Preconditions.checkNotNullParam(value13, "getValue(...)");
                GradientHorizontalBarView gradientHorizontalBarView2 = (GradientHorizontalBarView) value13;
                gradientHorizontalBarView2.setRange(0.0f, 12.0f);
                gradientHorizontalBarView2.setItems(uvColorStops);
                // Disabled cards get -100, which lies outside the 0 to 12 range.
                gradientHorizontalBarView2.setSelectedValue(homeUvIndexBean.enabled ? e : -100.0f);
            }
        }
    }
}
