/*
 * Binds a travel-assistant item to a draggable two-city temperature chart and a tip text comparing
 * the start and destination cities. On bind, the holder caches the bean and its child views in
 * fields and registers itself as the chart's switch listener. It asks the bean to build its chart
 * info, writes the tip and passes the chart info to the view. When the user switches curves,
 * switchState uses those same fields: it flips the bean's useStartCurve flag, rescales, pushes the
 * info to the view again and reports the tab content. For that reason, bindItem must have run
 * before any switch event arrives.
 */
package com.hihonor.android.totemweather.secondpage.viewholder;

import com.hihonor.android.totemweather.AppUtils;
import com.hihonor.android.totemweather.LogUtils;
import android.content.Context;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hihonor.android.totemweather.ExposureManager;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.MarkerInterface5;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.SecondItemData;
import com.hihonor.android.totemweather.StringBuildLog;
import com.hihonor.android.totemweather.StringUtils2;
import com.hihonor.android.totemweather.TravelAssistantChartBean;
import com.hihonor.android.totemweather.WeatherApplication;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.WeatherSettings;
import com.hihonor.android.totemweather.BuildersKt;
import com.hihonor.android.totemweather.entity.secondview.LineChartTravelAssistantInfo;
import com.hihonor.android.totemweather.view.second.SecondTravelAssistantChartLineDraggableView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public final class ChartTravelAssistantViewHolder extends BasicViewHolder implements MarkerInterface5 {
    /**
     * Cached by bindItem from the view holder and reused by switchState. It may be null, and every
     * use checks for that.
     */
    private SecondTravelAssistantChartLineDraggableView chartView;
    private HwTextView tipsView;
    /**
     * The last bound bean, shared with switchState, which changes its useStartCurve flag and reads
     * its chart info and indices.
     */
    private TravelAssistantChartBean chartData;
    private LinearLayout parentLayout;
    /**
     * Tag used for every debug log from this holder.
     */
    private final String logTag = "ChartTravelAssistantViewHolder";

    public ChartTravelAssistantViewHolder(View view) {
        super(view);
    }

    /**
     * Items that are not TravelAssistantChartBean are ignored, and the cached fields keep their
     * previous values.
     */
    @Override
    public final void bindItem(BasicViewHolder viewHolder, int i, SecondItemData secondItemData) {
        Preconditions.checkParameterNotNull(viewHolder, "viewHolder");
        if (secondItemData instanceof TravelAssistantChartBean) {
            TravelAssistantChartBean item = (TravelAssistantChartBean) secondItemData;
            this.chartData = item;
            this.parentLayout = (LinearLayout) viewHolder.findCachedView(R.id.ll_parent);
            this.chartView = (SecondTravelAssistantChartLineDraggableView) viewHolder.findCachedView(R.id.second_chart_spring);
            this.tipsView = (HwTextView) viewHolder.findCachedView(R.id.tips);
            // Registering this holder as the listener is what routes the chart's switch events
            // into switchState.
            SecondTravelAssistantChartLineDraggableView chartView = this.chartView;
            if (chartView != null) {
                chartView.setSwitchListener(this);
            }
            this.getRootView().getContext();
            SecondTravelAssistantChartLineDraggableView chartView2 = this.chartView;
            if (chartView2 != null) {
                // The three bean fields are passed to the chart view as event type, city code and
                // source.
                chartView2.setEventType(item.tabTag);
            }
            SecondTravelAssistantChartLineDraggableView chartView3 = this.chartView;
            if (chartView3 != null) {
                chartView3.setCityCode(item.secondTabTag);
            }
            SecondTravelAssistantChartLineDraggableView chartView4 = this.chartView;
            if (chartView4 != null) {
                chartView4.setSource(item.moduleName);
            }
            TravelAssistantChartBean chartData2 = this.chartData;
            if (chartData2 != null) {
                // Runs before chartInfo is read on the following lines.
                chartData2.setLineChartInfo2();
            }
            TravelAssistantChartBean chartData3 = this.chartData;
            Preconditions.checkNotNull(chartData3);
            // The chart info must exist after setLineChartInfo2 has run. A null value fails the
            // precondition and stops the bind before the tip or chart is set.
            LineChartTravelAssistantInfo lineChartTravelAssistantInfo = chartData3.chartInfo;
            Preconditions.checkNotNullParam(lineChartTravelAssistantInfo, "chartInfo");
            TextView textView = this.tipsView;
            Context context2 = this.getRootView().getContext();
            // Without a tip view or context, only a debug line is logged. The chart is still
            // configured below.
            if (textView == null || context2 == null) {
                String str = this.logTag;
                Logger2.d(str, "TravelAssistantChart setTipContent tips == null || context == null return");
            } else {
                int mTemDiff = lineChartTravelAssistantInfo.getMTemDiff();
                int mStartAverageValue = lineChartTravelAssistantInfo.getMStartAverageValue();
                int mDestAverageValue = lineChartTravelAssistantInfo.getMDestAverageValue();
                String str2 = this.logTag;
                Logger2.d(str2, LogUtils.newBuilder("TravelAssistantChart setTipContent temDiff:", mTemDiff, ", startAverage:", mStartAverageValue, ", destAverage").append(mDestAverageValue).toString());
                // Which tip is chosen always depends on the Celsius difference. The number shown
                // in the tip switches to the Fahrenheit difference when the setting is not
                // Celsius. For example, a Celsius difference of 7 selects the 6–7 band even if the
                // Fahrenheit value shown is larger.
                int mTemDiff2 = lineChartTravelAssistantInfo.getMTemDiff();
                if (!WeatherSettings.isCelsius()) {
                    mTemDiff2 = lineChartTravelAssistantInfo.getMTemDiffFa();
                }
                // Any failure while building or colouring the tip is caught and logged. In that
                // case setText is not reached and the view keeps its current text. One such
                // failure is a span end past the end of a localized string.
                try {
                    SpannableString spannableString = new SpannableString(textView.getText());
                    // Highlighting is applied only when the locale is Chinese and the script is
                    // simplified. Other locales get plain text.
                    boolean isZh = BuildersKt.isZh();
                    if (isZh) {
                        isZh = BuildersKt.isSimplifiedScript();
                    }
                    // The bands for the Celsius difference are: up to 3, then 4–5, 6–7, 8–10, and
                    // above 10. Every int falls into exactly one band, so one of the tip strings
                    // always replaces the initial text.
                    if (lineChartTravelAssistantInfo.getMTemDiff() <= 3) {
                        String string = context2.getString(R.string.temperature_comparison_tip1, lineChartTravelAssistantInfo.getMDestCityName(), lineChartTravelAssistantInfo.getMStartCityName());
                        SpannableString spannableString2 = new SpannableString(string);
                        if (isZh) {
                            String string2 = context2.getString(R.string.temperature_comparison_tip1_sub1);
                            Preconditions.checkNotNullParam(string2, "getString(...)");
                            // Both sub-strings must be present before the span is set. The colour
                            // span runs from the first occurrence of sub1 to 3 characters past the
                            // start of sub2.
                            if (StringUtils2.contains(spannableString2, string2, false)) {
                                String string3 = context2.getString(R.string.temperature_comparison_tip1_sub2);
                                Preconditions.checkNotNullParam(string3, "getString(...)");
                                if (StringUtils2.contains(spannableString2, string3, false)) {
                                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(context2.getColor(R.color.secondary_travel_tip_color));
                                    String string4 = context2.getString(R.string.temperature_comparison_tip1_sub1);
                                    Preconditions.checkNotNullParam(string4, "getString(...)");
                                    int indexOf2 = StringUtils2.indexOf2(spannableString2, string4, 0, false, 6);
                                    String string5 = context2.getString(R.string.temperature_comparison_tip1_sub2);
                                    Preconditions.checkNotNullParam(string5, "getString(...)");
                                    spannableString2.setSpan(foregroundColorSpan, indexOf2, StringUtils2.indexOf2(spannableString2, string5, 0, false, 6) + 3, 33);
                                }
                            }
                        }
                        spannableString = spannableString2;
                    } else {
                        int mTemDiff3 = lineChartTravelAssistantInfo.getMTemDiff();
                        // A difference of 4 or 5 uses a tip without the numeric difference and
                        // without highlighting.
                        if (4 <= mTemDiff3 && mTemDiff3 < 6) {
                            String string6 = context2.getString(R.string.temperature_comparison_tip3, lineChartTravelAssistantInfo.getMDestCityName(), lineChartTravelAssistantInfo.getMStartCityName());
                            spannableString = new SpannableString(string6);
                        } else {
                            int mTemDiff4 = lineChartTravelAssistantInfo.getMTemDiff();
                            if (6 <= mTemDiff4 && mTemDiff4 < 8) {
                                // In the 6–7 band, the tip depends on which city is colder on
                                // average. A colder destination uses tip4, and otherwise tip5 is
                                // used.
                                if (lineChartTravelAssistantInfo.getMDestAverageValue() < lineChartTravelAssistantInfo.getMStartAverageValue()) {
                                    String string7 = context2.getString(R.string.temperature_comparison_tip4, lineChartTravelAssistantInfo.getMDestCityName(), lineChartTravelAssistantInfo.getMStartCityName(), Integer.valueOf(mTemDiff2));
                                    spannableString = new SpannableString(string7);
                                    if (isZh) {
                                        String string8 = context2.getString(R.string.temperature_comparison_tip4_sub1);
                                        Preconditions.checkNotNullParam(string8, "getString(...)");
                                        if (StringUtils2.contains(spannableString, string8, false)) {
                                            String string9 = context2.getString(R.string.temperature_comparison_tip4_sub2);
                                            Preconditions.checkNotNullParam(string9, "getString(...)");
                                            if (StringUtils2.contains(spannableString, string9, false)) {
                                                ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(context2.getColor(R.color.secondary_travel_tip_color));
                                                String string10 = context2.getString(R.string.temperature_comparison_tip4_sub1);
                                                Preconditions.checkNotNullParam(string10, "getString(...)");
                                                int indexOf22 = StringUtils2.indexOf2(spannableString, string10, 0, false, 6);
                                                String string11 = context2.getString(R.string.temperature_comparison_tip4_sub2);
                                                Preconditions.checkNotNullParam(string11, "getString(...)");
                                                // The span ends 3 characters past the start of sub2
                                                // here. The tip5 branch below uses 2 instead.
                                                spannableString.setSpan(foregroundColorSpan2, indexOf22, StringUtils2.indexOf2(spannableString, string11, 0, false, 6) + 3, 33);
                                            }
                                        }
                                    }
                                } else {
                                    String string12 = context2.getString(R.string.temperature_comparison_tip5, lineChartTravelAssistantInfo.getMDestCityName(), lineChartTravelAssistantInfo.getMStartCityName(), Integer.valueOf(mTemDiff2));
                                    spannableString = new SpannableString(string12);
                                    if (isZh) {
                                        String string13 = context2.getString(R.string.temperature_comparison_tip5_sub1);
                                        Preconditions.checkNotNullParam(string13, "getString(...)");
                                        if (StringUtils2.contains(spannableString, string13, false)) {
                                            String string14 = context2.getString(R.string.temperature_comparison_tip5_sub2);
                                            Preconditions.checkNotNullParam(string14, "getString(...)");
                                            if (StringUtils2.contains(spannableString, string14, false)) {
                                                ForegroundColorSpan foregroundColorSpan3 = new ForegroundColorSpan(context2.getColor(R.color.secondary_travel_tip_color));
                                                String string15 = context2.getString(R.string.temperature_comparison_tip5_sub1);
                                                Preconditions.checkNotNullParam(string15, "getString(...)");
                                                int indexOf23 = StringUtils2.indexOf2(spannableString, string15, 0, false, 6);
                                                String string16 = context2.getString(R.string.temperature_comparison_tip5_sub2);
                                                Preconditions.checkNotNullParam(string16, "getString(...)");
                                                spannableString.setSpan(foregroundColorSpan3, indexOf23, StringUtils2.indexOf2(spannableString, string16, 0, false, 6) + 2, 33);
                                            }
                                        }
                                    }
                                }
                            } else {
                                int mTemDiff5 = lineChartTravelAssistantInfo.getMTemDiff();
                                if (8 <= mTemDiff5 && mTemDiff5 < 11) {
                                    // In the 8–10 band, the start city is passed before the
                                    // destination city, which is the reverse of the lower bands.
                                    // The format strings expect that argument order.
                                    if (lineChartTravelAssistantInfo.getMDestAverageValue() < lineChartTravelAssistantInfo.getMStartAverageValue()) {
                                        String string17 = context2.getString(R.string.temperature_comparison_tip6, lineChartTravelAssistantInfo.getMStartCityName(), lineChartTravelAssistantInfo.getMDestCityName(), Integer.valueOf(mTemDiff2));
                                        spannableString = new SpannableString(string17);
                                        if (isZh) {
                                            ForegroundColorSpan foregroundColorSpan4 = new ForegroundColorSpan(context2.getColor(R.color.secondary_travel_tip_color));
                                            // A fixed span over the first 7 characters is added in
                                            // addition to the sub-string span that may follow.
                                            spannableString.setSpan(foregroundColorSpan4, 0, 7, 33);
                                            String string18 = context2.getString(R.string.temperature_comparison_tip6_sub1);
                                            Preconditions.checkNotNullParam(string18, "getString(...)");
                                            if (StringUtils2.contains(spannableString, string18, false)) {
                                                String string19 = context2.getString(R.string.temperature_comparison_tip6_sub2);
                                                Preconditions.checkNotNullParam(string19, "getString(...)");
                                                if (StringUtils2.contains(spannableString, string19, false)) {
                                                    ForegroundColorSpan foregroundColorSpan5 = new ForegroundColorSpan(context2.getColor(R.color.secondary_travel_tip_color));
                                                    String string20 = context2.getString(R.string.temperature_comparison_tip6_sub1);
                                                    Preconditions.checkNotNullParam(string20, "getString(...)");
                                                    int indexOf24 = StringUtils2.indexOf2(spannableString, string20, 0, false, 6);
                                                    String string21 = context2.getString(R.string.temperature_comparison_tip6_sub2);
                                                    Preconditions.checkNotNullParam(string21, "getString(...)");
                                                    spannableString.setSpan(foregroundColorSpan5, indexOf24, StringUtils2.indexOf2(spannableString, string21, 0, false, 6) + 2, 33);
                                                }
                                            }
                                        }
                                    } else {
                                        String string22 = context2.getString(R.string.temperature_comparison_tip7, lineChartTravelAssistantInfo.getMStartCityName(), lineChartTravelAssistantInfo.getMDestCityName(), Integer.valueOf(mTemDiff2));
                                        spannableString = new SpannableString(string22);
                                        if (isZh) {
                                            ForegroundColorSpan foregroundColorSpan6 = new ForegroundColorSpan(context2.getColor(R.color.secondary_travel_tip_color));
                                            spannableString.setSpan(foregroundColorSpan6, 0, 7, 33);
                                        }
                                    }
                                } else if (lineChartTravelAssistantInfo.getMTemDiff() > 10) {
                                    if (lineChartTravelAssistantInfo.getMDestAverageValue() < lineChartTravelAssistantInfo.getMStartAverageValue()) {
                                        // A colder destination uses tip8, whose fixed highlight
                                        // covers the first 4 characters. The sub-string highlight
                                        // reuses the tip6 sub-strings with a +2 end offset.
                                        String string23 = context2.getString(R.string.temperature_comparison_tip8, lineChartTravelAssistantInfo.getMDestCityName(), lineChartTravelAssistantInfo.getMStartCityName(), Integer.valueOf(mTemDiff2));
                                        spannableString = new SpannableString(string23);
                                        if (isZh) {
                                            ForegroundColorSpan foregroundColorSpan7 = new ForegroundColorSpan(context2.getColor(R.color.secondary_travel_tip_color));
                                            spannableString.setSpan(foregroundColorSpan7, 0, 4, 33);
                                            String string24 = context2.getString(R.string.temperature_comparison_tip6_sub1);
                                            Preconditions.checkNotNullParam(string24, "getString(...)");
                                            if (StringUtils2.contains(spannableString, string24, false)) {
                                                String string25 = context2.getString(R.string.temperature_comparison_tip6_sub2);
                                                Preconditions.checkNotNullParam(string25, "getString(...)");
                                                if (StringUtils2.contains(spannableString, string25, false)) {
                                                    ForegroundColorSpan foregroundColorSpan8 = new ForegroundColorSpan(context2.getColor(R.color.secondary_travel_tip_color));
                                                    String string26 = context2.getString(R.string.temperature_comparison_tip6_sub1);
                                                    Preconditions.checkNotNullParam(string26, "getString(...)");
                                                    int indexOf25 = StringUtils2.indexOf2(spannableString, string26, 0, false, 6);
                                                    String string27 = context2.getString(R.string.temperature_comparison_tip6_sub2);
                                                    Preconditions.checkNotNullParam(string27, "getString(...)");
                                                    spannableString.setSpan(foregroundColorSpan8, indexOf25, StringUtils2.indexOf2(spannableString, string27, 0, false, 6) + 2, 33);
                                                }
                                            }
                                        }
                                    } else {
                                        // When the destination is not colder, tip9 takes only the
                                        // two city names and highlights the first 15 characters.
                                        String string28 = context2.getString(R.string.temperature_comparison_tip9, lineChartTravelAssistantInfo.getMStartCityName(), lineChartTravelAssistantInfo.getMDestCityName());
                                        spannableString = new SpannableString(string28);
                                        if (isZh) {
                                            ForegroundColorSpan foregroundColorSpan9 = new ForegroundColorSpan(context2.getColor(R.color.secondary_travel_tip_color));
                                            spannableString.setSpan(foregroundColorSpan9, 0, 15, 33);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    textView.setText(spannableString);
                } catch (Throwable th) {
                    StringBuildLog.debugConcatenated("TravelAssistantChart setTipContent error ", th.getMessage(), this.logTag);
                }
            }
            // The start and destination indices are read from the bean on every bind. If the chart
            // view was not found, the chart is simply not updated.
            SecondTravelAssistantChartLineDraggableView chartView5 = this.chartView;
            if (chartView5 != null) {
                TravelAssistantChartBean chartData4 = this.chartData;
                Preconditions.checkNotNull(chartData4);
                LineChartTravelAssistantInfo lineChartTravelAssistantInfo2 = chartData4.chartInfo;
                TravelAssistantChartBean chartData5 = this.chartData;
                Preconditions.checkNotNull(chartData5);
                int i2 = chartData5.startChartIndex;
                TravelAssistantChartBean chartData6 = this.chartData;
                Preconditions.checkNotNull(chartData6);
                // The start and destination chart indices are read from the bean on every bind. This
                // call passes true as the last argument; switchState passes false.
                chartView5.setDataInfo(lineChartTravelAssistantInfo2, i2, chartData6.destChartIndex, true);
            }
            LinearLayout linearLayout = this.parentLayout;
            // When touch exploration is on, the parent row stops being clickable and its
            // accessibility importance is changed. When it is off, both properties keep whatever
            // the layout set.
            if (AppUtils.isTouchExplorationEnabled2(WeatherApplication.e()) && linearLayout != null) {
                linearLayout.setClickable(false);
                linearLayout.setImportantForAccessibility(2);
            }
        }
    }


    /**
     * Handles a chart switch event. 0 (high) sets useStartCurve when it is clear, and 1 (low) clears it when it is
     * set. Any other value leaves the flag alone but still refreshes the chart and reports. Relies
     * on bindItem having stored chartData.
     */
    @Override // com.hihonor.android.totemweather.MarkerInterface5
    public final void switchState(int i) {
        // This call fails the precondition if bindItem never stored a bean.
        TravelAssistantChartBean chartData2 = this.chartData;
        Preconditions.checkNotNull(chartData2);
        // The flag changes only when the event asks for the opposite of its current state. A
        // repeated 0 or 1 leaves it unchanged, but the chart is still refreshed and the event
        // reported.
        if (!chartData2.useStartCurve && i == 0) {
            TravelAssistantChartBean chartData3 = this.chartData;
            Preconditions.checkNotNull(chartData3);
            chartData3.useStartCurve = true;
        } else {
            TravelAssistantChartBean chartData4 = this.chartData;
            Preconditions.checkNotNull(chartData4);
            if (chartData4.useStartCurve && i == 1) {
                TravelAssistantChartBean chartData5 = this.chartData;
                Preconditions.checkNotNull(chartData5);
                chartData5.useStartCurve = false;
            }
        }
        TravelAssistantChartBean chartData6 = this.chartData;
        Preconditions.checkNotNull(chartData6);
        // Runs after the flag change and before chartInfo is read for the view.
        chartData6.refreshChartScale();
        SecondTravelAssistantChartLineDraggableView secondTravelAssistantChartLineDraggableView = this.chartView;
        if (secondTravelAssistantChartLineDraggableView != null) {
            TravelAssistantChartBean chartData7 = this.chartData;
            Preconditions.checkNotNull(chartData7);
            LineChartTravelAssistantInfo lineChartTravelAssistantInfo = chartData7.chartInfo;
            TravelAssistantChartBean chartData8 = this.chartData;
            Preconditions.checkNotNull(chartData8);
            int i2 = chartData8.startChartIndex;
            TravelAssistantChartBean chartData9 = this.chartData;
            Preconditions.checkNotNull(chartData9);
            // The same indices as in bindItem are passed, with false as the last argument.
            secondTravelAssistantChartLineDraggableView.setDataInfo(lineChartTravelAssistantInfo, i2, chartData9.destChartIndex, false);
        }
        TravelAssistantChartBean chartData10 = this.chartData;
        if (chartData10 != null) {
            // A null or empty secondTabTag is stored back into the bean as an empty string, so the
            // report never receives null for it. The switch value itself is reported as a decimal
            // string.
            if (chartData10.secondTabTag == null || chartData10.secondTabTag.length() == 0) {
                chartData10.secondTabTag = "";
            }
            ExposureManager.reportTabContent(chartData10.tabTag, chartData10.secondTabTag, chartData10.moduleName, String.valueOf(i));
        }
    }
}
