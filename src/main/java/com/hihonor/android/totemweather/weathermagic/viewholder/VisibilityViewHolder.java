/*
 * Binds a HomeVisibilityBean card to the visibility card: title, icon, a formatted distance with
 * styled parts, a label, a gradient bar with a marker on a 0 to 10 scale, and an accessibility
 * description. Each view is resolved lazily through a LazyValue and checked with Preconditions
 * before use. The card's enabled flag, held in errorStr, chooses between the formatted distance
 * and a placeholder, sets the detail color, and decides whether the label is shown and where the
 * bar marker goes. The content description is read back from the views, so it is assembled last.
 */
package com.hihonor.android.totemweather.weathermagic.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.icu.util.MeasureUnit;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.TextView;

import com.hihonor.android.totemweather.AppUtils;
import com.hihonor.android.totemweather.BaseCard;
import com.hihonor.android.totemweather.ClickHandler;
import com.hihonor.android.totemweather.CollectionUtils;
import com.hihonor.android.totemweather.DeviceEnv;
import com.hihonor.android.totemweather.HomeVisibilityBean;
import com.hihonor.android.totemweather.LazyFactory;
import com.hihonor.android.totemweather.LazyValue;
import com.hihonor.android.totemweather.TokenizedText;
import com.hihonor.android.totemweather.PercentFormatter;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.StringUtils;
import com.hihonor.android.totemweather.ViewFieldSupplier;
import com.hihonor.android.totemweather.WeatherNotifyMarker;
import com.hihonor.android.totemweather.view.home.BlurConstraintCardLayout;
import com.hihonor.android.totemweather.view.second.GradientHorizontalBarView;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.Triple;

public final class VisibilityViewHolder extends BaseViewHolder {
    public static final int DEFAULT_INDEX = 0;

    private final LazyValue titleText;
    private final LazyValue valueText;
    private final LazyValue gradientBar;
    private final LazyValue detailText;
    private final LazyValue iconView;

    /**
     * 初始化能见度视图持有者
     * @param itemView 视图
     */
    public VisibilityViewHolder(View itemView) {
        super(itemView);
        titleText = LazyFactory.lazy(new ViewFieldSupplier(itemView, 15));
        valueText = LazyFactory.lazy(new ViewFieldSupplier(itemView, 16));
        gradientBar = LazyFactory.lazy(new ViewFieldSupplier(itemView, 17));
        detailText = LazyFactory.lazy(new ViewFieldSupplier(itemView, 18));
        iconView = LazyFactory.lazy(new ViewFieldSupplier(itemView, 19));
    }

    /**
     * 获取能见度详情文本
     * @return 详情文本视图
     */
    private final HwTextView getDetailText() {
        Object value = detailText.getValue();
        Preconditions.checkNotNullParam(value, "getValue(...)");
        return (HwTextView) value;
    }

    /**
     * 绑定能见度视图数据
     * @param itemView 视图
     * @param listener 消息监听
     * @param card 卡片
     */
    public final void bindVisibility(View itemView, WeatherNotifyMarker listener, BaseCard card) {
        if (itemView != null) {
            Context context = itemView.getContext();
            if (context == null) {
                return;
            }
            HomeVisibilityBean data = card instanceof HomeVisibilityBean ? (HomeVisibilityBean) card : null;
            if (data != null) {
                BlurConstraintCardLayout layout = itemView instanceof BlurConstraintCardLayout ?
                        (BlurConstraintCardLayout) itemView : null;
                if (layout != null) {
                    layout.setBackgroundFrom(data.config);
                }
                // errorStr is true when the card is enabled; every branch below keys on it.
                boolean errorStr = data.enabled;

                HwImageView hwImageView = (HwImageView) iconView.getValue();
                Preconditions.checkNotNullParam(hwImageView, "getValue(...)");
                hwImageView.setImageResource(R.drawable.ic_main_visibility);
                Object titleHolder = titleText.getValue();
                Preconditions.checkNotNullParam(titleHolder, "getValue(...)");
                ((HwTextView) titleHolder).setText(context.getString(R.string.visibility_title));

                // Enabled cards use the primary inverse text color, disabled ones the 60 percent
                // white color.
                int detailColor = errorStr ? R.color.android_attr_text_color_primary_inverse : R.color.white_60_percent_color;
                getDetailText().setTextColor(context.getColor(detailColor));

                Float visibility = data.getVisibility();
                // A missing visibility becomes -1.
                float parsedValue = visibility != null ? visibility.floatValue() : -1.0F;
                if (errorStr) {
                    // Values below 1 are shown in meters, others in kilometers, with the
                    // MeasureUnit and the suffix string switching at the same point: 0.45 gives
                    // 450 m, and 12.6 rounds to 13 km.
                    float visibilityMeter = parsedValue * 1000;
                    float displayValue = parsedValue < 1 ? visibilityMeter : parsedValue;
                    MeasureUnit unitEasy = parsedValue < 1 ? MeasureUnit.METER : MeasureUnit.KILOMETER;
                    PercentFormatter displayFormat = new PercentFormatter();
                    displayFormat.resetFractionDigits();
                    displayFormat.setValue(Math.round(displayValue));
                    Preconditions.checkNotNull(unitEasy);
                    displayFormat.setUnit(unitEasy);
                    String unit = parsedValue < 1 ? context.getString(R.string.meter_unit) : context.getString(R.string.second_visibility_unit);
                    displayFormat.setSuffix(unit);

                    // splitAtToken cuts the formatted text into three parts; the middle part gets
                    // HomePageBody7 and the outer parts HomePageBody3, and empty parts get no
                    // span. With part lengths 2, 3 and 1 the spans cover 0 to 2, 2 to 5 and 5 to
                    // 6.
                    TokenizedText result = displayFormat.buildResult();
                    Triple<String, String, String> parts = result.splitAtToken();
                    TextView valueView = getDetailText();
                    String part1 = parts.component1();
                    String part2 = parts.component2();
                    String part3 = parts.component3();
                    CharSequence displayText = StringUtils.concat(part1, part2, part3);
                    SpannableString stylizedText = new SpannableString(displayText);
                    int position = 0;
                    if (part1.length() > 0) {
                        position += part1.length();
                        stylizedText.setSpan(new TextAppearanceSpan(context, R.style.HomePageBody3), 0, position, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    if (part2.length() > 0) {
                        int newPosition = position + part2.length();
                        stylizedText.setSpan(new TextAppearanceSpan(context, R.style.HomePageBody7), position, newPosition, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        position = newPosition;
                    }

                    if (part3.length() > 0) {
                        position += part3.length();
                        stylizedText.setSpan(new TextAppearanceSpan(context, R.style.HomePageBody3), position - part3.length(), position, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    valueView.setText(stylizedText);
                } else {
                    // Disabled cards show the placeholder string without spans.
                    getDetailText().setText(context.getString(R.string.weather_data_replace_holder));
                }

                TextView summaryText = (TextView) valueText.getValue();
                Preconditions.checkNotNullParam(summaryText, "getValue(...)");
                TextView summaryView = summaryText;
                String label = data.getLabel();
                // A null label is treated as empty, and the label is shown only for enabled cards.
                String non$null$summaryText = label == null ? "" : label;
                summaryView.setText(errorStr ? non$null$summaryText : "");

                Typeface font = AppUtils.fontLight;
                List gradientColors = new ArrayList();
                // The bar always has two fixed color stops, keyed 0 and 10, so the list is never
                // empty and colorStops is never null here.
                gradientColors.add(new Pair(0.0F, Color.parseColor("#33FFFFFF")));
                gradientColors.add(new Pair(10.0F, Color.parseColor("#dbFFFFFF")));

                List colorStops = gradientColors.isEmpty() ? null : gradientColors;
                if (colorStops != null) {
                    GradientHorizontalBarView gradientView = (GradientHorizontalBarView) gradientBar.getValue();
                    Preconditions.checkNotNullParam(gradientView, "getValue(...)");
                    GradientHorizontalBarView barView = gradientView;
                    // The bar's range comes from the first and last stop keys, which gives 0 to
                    // 10.
                    float min = (Float) ((Pair) CollectionUtils.first(colorStops)).getFirst();
                    Object first = ((Pair) CollectionUtils.last(colorStops)).getFirst();
                    Preconditions.checkNotNullParam(first, "<get-first>(...)");
                    barView.setRange(min, ((Float) first).floatValue());
                    barView.setItems(colorStops);
                    if (errorStr) {
                        // Values above 10 are capped so the marker stays on the bar: 12.6 km marks
                        // at 10, while 4.2 marks at 4.2.
                        float maxValue = parsedValue > 10.0D ? 10.0F : parsedValue;
                        barView.setSelectedValue(maxValue);
                    } else {
                        // Disabled cards put the marker at -100, below the bar's minimum of 0.
                        barView.setSelectedValue(-100.0F);
                    }
                }

                itemView.setOnClickListener(new ClickHandler(20, listener, data));
                itemView.setFocusable(true);
                Object titleHolder2 = titleText.getValue();
                Preconditions.checkNotNullParam(titleHolder2, "getValue(...)");
                CharSequence titleStr = ((HwTextView) titleHolder2).getText();
                String comma = DeviceEnv.commaSeparator;
                CharSequence detailStr = getDetailText().getText();
                Object valueHolder = valueText.getValue();
                Preconditions.checkNotNullParam(valueHolder, "getValue(...)");
                CharSequence valueStr = ((HwTextView) valueHolder).getText();
                // The description joins title, detail text and label with
                // DeviceEnv.commaSeparator, so for a disabled card it carries the placeholder and
                // an empty label.
                itemView.setContentDescription(titleStr + comma + detailStr + comma + valueStr);
            }
        }
    }

}
