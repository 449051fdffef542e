/*
 * Binds one reusable card view to either a humidity card or a feeling-temperature card. Its five
 * child views are looked up lazily on first access, and bind then picks the title, icon, texts,
 * colors and click handler from the card's runtime type. Both card types share the value view and
 * the two temperature views. Each branch therefore sets every view it relies on, including
 * visibility, because a recycled holder may have shown the other card type last. A disabled card
 * shows the "-" placeholder or empty text in a dimmer color.
 */
package com.hihonor.android.totemweather.weathermagic.viewholder;

import com.hihonor.android.totemweather.BuildersKt;
import com.hihonor.android.totemweather.ViewFinder;
import com.hihonor.android.totemweather.LazyValue;
import com.hihonor.android.totemweather.AppUtils;
import android.content.Context;
import android.view.View;

import com.hihonor.android.totemweather.FeelingTempCardData;
import com.hihonor.android.totemweather.HumidityCardData;
import kotlin.Lazy;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.StringUtils;
import com.hihonor.android.totemweather.WeatherUtils2;
import com.hihonor.android.totemweather.AppContextHolder;
import com.hihonor.android.totemweather.BaseCard;
import com.hihonor.android.totemweather.CardClickHandler;
import com.hihonor.android.totemweather.FloatFormatter;
import com.hihonor.android.totemweather.WeatherNotifyMarker;
import com.hihonor.android.totemweather.view.home.BlurConstraintCardLayout;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import kotlin.text.StringsKt;

import java.util.Locale;

import kotlin.Pair;

/**
 * ViewHolder for the feeling temperature and humidity cards.
 */
public final class FeelingHumidityViewHolder extends BaseViewHolder {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Each delegate wraps a ViewFinder on the item view and resolves the child only when getValue
     * is first called, so building the holder does no view lookups.
     */
    private final Lazy actualTempView$delegate;
    private final Lazy feelingTempView$delegate;
    private final Lazy iconView$delegate;
    private final Lazy titleView$delegate;
    private final Lazy valueView$delegate;
    /**
     * Text shown when the card data is not available.
     */
    private final String placeholder;

    public FeelingHumidityViewHolder(View view) {
        super(view);
        this.titleView$delegate = new LazyValue(new ViewFinder(view, 21));
        this.valueView$delegate = new LazyValue(new ViewFinder(view, 22));
        this.actualTempView$delegate = new LazyValue(new ViewFinder(view, 23));
        this.feelingTempView$delegate = new LazyValue(new ViewFinder(view, 24));
        this.iconView$delegate = new LazyValue(new ViewFinder(view, 25));
        // Used in place of numbers when a card is disabled, for example as the humidity percent or
        // as the argument of the actual-temperature format string.
        this.placeholder = "-";
    }

    private final HwTextView getActualTempView() {
        return (HwTextView) this.actualTempView$delegate.getValue();
    }

    private final HwTextView getFeelingTempView() {
        return (HwTextView) this.feelingTempView$delegate.getValue();
    }

    /**
     * Returns without changes when the view, its context or the card is null. For a card that is
     * neither a HumidityCardData nor a FeelingTempCardData, only the background, the value
     * visibility and the colors are applied.
     */
    public final void bind(View view, WeatherNotifyMarker weatherNotifyMarker, BaseCard baseCard) {
        if (view != null) {
            Context context = view.getContext();
            if (context != null && baseCard != null) {
                if (view instanceof BlurConstraintCardLayout) {
                    ((BlurConstraintCardLayout) view).setBackgroundFrom(baseCard.config);
                }
                ((HwTextView) this.valueView$delegate.getValue()).setVisibility(baseCard.enabled ? 0 : 8);
                // The value view is set GONE (8) for a disabled card and VISIBLE (0) otherwise.
                // Both temperature views get the primary inverse color when enabled and a 60%
                // white when disabled.
                int color = context.getColor(baseCard.enabled ? R.color.android_attr_text_color_primary_inverse
                    : R.color.white_60_percent_color);
                getFeelingTempView().setTextColor(color);
                getActualTempView().setTextColor(color);
                if (baseCard instanceof HumidityCardData) {
                    HumidityCardData humidityCardData = (HumidityCardData) baseCard;
                    String clickPayload = humidityCardData.getJumpLink();
                    // The item's click listener is replaced on every bind, so a recycled holder
                    // never keeps the previous card's target. The humidity card passes its jump
                    // link as the payload.
                    this.itemView.setOnClickListener(
                        new CardClickHandler("humidity", 6, weatherNotifyMarker, clickPayload));
                    ((HwImageView) this.iconView$delegate.getValue()).setImageResource(R.drawable.ic_main_humidity);
                    ((HwTextView) this.titleView$delegate.getValue())
                        .setText(context.getString(R.string.humidity_title));
                    // The actual-temperature line belongs only to the feeling-temperature layout,
                    // so it is hidden here. The other branch makes it visible again (0).
                    getActualTempView().setVisibility(8);
                    HwTextView valueView = (HwTextView) this.valueView$delegate.getValue();
                    // Level text is dropped for a disabled card and null becomes "", so the value
                    // view never keeps text from an earlier bind.
                    String str = humidityCardData.getLevelText();
                    if (!humidityCardData.enabled) {
                        str = null;
                    }
                    if (str == null) {
                        str = "";
                    }
                    valueView.setText(str);
                    // The feeling-temperature view is reused to show the formatted humidity
                    // percent, or "-" when the card is disabled.
                    String formatPercentString = AppUtils.formatPercent(humidityCardData.getHumidity());
                    String language = Locale.getDefault().getLanguage();
                    // When the default language string contains "ar", the percent view's text
                    // direction is forced to RTL (4).
                    if (StringsKt.contains(language, "ar", false)) {
                        getFeelingTempView().setTextDirection(4);
                    }
                    getFeelingTempView().setText(humidityCardData.enabled ? formatPercentString : this.placeholder);
                } else if (baseCard instanceof FeelingTempCardData) {
                    FeelingTempCardData feelingTempCardData = (FeelingTempCardData) baseCard;
                    String clickPayload2 = feelingTempCardData.getClickPayload();
                    this.itemView.setOnClickListener(
                        new CardClickHandler("feeling_temp", 6, weatherNotifyMarker, clickPayload2));
                    ((HwImageView) this.iconView$delegate.getValue()).setImageResource(R.drawable.ic_main_feeling);
                    ((HwTextView) this.titleView$delegate.getValue())
                        .setText(context.getString(R.string.totemweather_item_feel_like));
                    // Both temperatures are parsed to Integer and then unboxed through the Pair.
                    // Only the feeling value goes into the large view, formatted with the
                    // localized temperature unit or replaced by "-" when disabled.
                    Integer feelingTemp = FloatFormatter.parseIntSafe(feelingTempCardData.getFeelingTemp());
                    Integer actualTemp = FloatFormatter.parseIntSafe(feelingTempCardData.getActualTemp());
                    Pair<Integer, Integer> feelingAndActualTemp = new Pair<>(feelingTemp, actualTemp);
                    int intValue = feelingAndActualTemp.component1()
                        .intValue();
                    int intValue2 = feelingAndActualTemp.component2()
                        .intValue();
                    HwTextView feelingTempView2 = getFeelingTempView();
                    String string = context.getString(R.string.temperature_unit);
                    if (!feelingTempCardData.enabled) {
                        string = this.placeholder;
                    } else {
                        string = BuildersKt.formatWithUnit(intValue, string);
                    }
                    feelingTempView2.setText(string);
                    HwTextView valueView2 = (HwTextView) this.valueView$delegate.getValue();
                    String feelingText = feelingTempCardData.getFeelingText();
                    if (!feelingTempCardData.enabled) {
                        feelingText = null;
                    }
                    if (feelingText == null) {
                        feelingText = "";
                    }
                    valueView2.setText(feelingText);
                    getActualTempView().setVisibility(0);
                    // The actual temperature is inserted into the actual_temperature format
                    // string, formatted with the unit read from the application context. A
                    // disabled card passes "-" as the argument instead.
                    getActualTempView().setText(feelingTempCardData.enabled ? context.getString(R.string.
                            actual_temperature,
                        BuildersKt.formatWithUnit(intValue2,
                            AppContextHolder.getAppContext().getString(R.string.temperature_unit)))
                        : context.getString(R.string.actual_temperature, this.placeholder));
                    // Content descriptions are built from the text the views hold at this point,
                    // so these calls must stay after the setText calls above. Otherwise screen
                    // readers would announce the previous card's values.
                    getFeelingTempView().setContentDescription(AppUtils.formatTemperatureRange(
                        this.itemView != null ? this.itemView.getContext() : null,
                        String.valueOf(getFeelingTempView().getText())));
                    getActualTempView().setContentDescription(AppUtils.formatTemperatureRange(
                        this.itemView != null ? this.itemView.getContext() : null,
                        String.valueOf(getActualTempView().getText())));
                }
            }
        }
    }
}
