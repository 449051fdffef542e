package com.hihonor.android.totemweather.view.second;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.WeatherApplication;
import com.hihonor.android.totemweather.DeviceEnv;
import com.hihonor.android.totemweather.AppUtils;
import com.hihonor.android.totemweather.AppRuntimeException;
import com.hihonor.android.totemweather.entity.secondview.CurveTravelAssistantData;
import com.hihonor.android.totemweather.entity.secondview.LineChartTravelAssistantInfo;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.ChartDragCallback;
import com.hihonor.android.totemweather.MarkerInterface5;
import com.hihonor.android.totemweather.StringUtils;
import com.hihonor.android.totemweather.IndexBeanFactory;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.ChartLineDragHandler;
import com.hihonor.android.totemweather.secondpage.viewholder.ChartTravelAssistantViewHolder;
import com.hihonor.android.totemweather.LabelPosition;
import com.hihonor.android.totemweather.MathUtils;
import com.hihonor.android.totemweather.ExposureManager;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.text.StringsKt;

public final class SecondTravelAssistantChartLineDraggableView extends RelativeLayout implements ChartDragCallback, View.OnClickListener {
    private String cityCode;
    private boolean reported;
    private MarkerInterface5 switchListener;
    private float dragHandleSizePx;
    private float edgePaddingPx;

    private LineChartTravelAssistantView chartView;

    private HwTextView highTemView;

    private HwTextView lowTemView;

    private LinearLayout switchLayout;

    private RelativeLayout startLayout;

    private HwImageView startIcon;

    private HwTextView startCity;

    private HwTextView startInfo;

    private HwImageView startClothingIcon;

    private RelativeLayout destLayout;

    private HwImageView destIcon;

    private HwTextView destCity;

    private HwTextView destInfo;

    private HwImageView destClothingIcon;

    private int maxTem;
    private int minTem;

    private LineChartTravelAssistantInfo chartInfo;

    private HwTextView noDataTip;

    private int selectedIndex;
    private int layoutWidth;

    public SecondTravelAssistantChartLineDraggableView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    private String eventType = "";

    private String source = "";

    public SecondTravelAssistantChartLineDraggableView(Context context, AttributeSet attributeSet, int defaultStyle) {
        super(context, attributeSet, defaultStyle);
        Configuration configuration = getResources().getConfiguration();
        configuration.getLayoutDirection();
    }

    public static void bindTravelData(SecondTravelAssistantChartLineDraggableView view, CurveTravelAssistantData startData, CurveTravelAssistantData destData, Float startIndex) {
        String str = null;
        if (startIndex != null) {
            view.selectedIndex = (int) (float) Math.rint((double) startIndex);
        }

        HwTextView hwTextView = view.startCity;
        if (hwTextView != null) {
            hwTextView.setText(startData == null ? null : startData.getCityName());
        }

        if (startData != null) {
            int weatherIcon = startData.getWeatherIcon();
            HwImageView hwImageView = view.startIcon;
            if (hwImageView != null) {
                hwImageView.setImageResource(weatherIcon);
            }
        }

        HwTextView hwTextView2 = view.startInfo;
        if (hwTextView2 != null) {
            hwTextView2.setText(startData == null ? null : startData.getInfo());
        }

        if (startData != null) {
            int clothingIndexIcon = startData.getClothingIndexIcon();
            HwImageView hwImageView2 = view.startClothingIcon;
            if (hwImageView2 != null) {
                hwImageView2.setImageResource(clothingIndexIcon);
            }
        }

        HwTextView hwTextView3 = view.destCity;
        if (hwTextView3 != null) {
            hwTextView3.setText(destData == null ? null : destData.getCityName());
        }

        if (destData != null) {
            int weatherIcon2 = destData.getWeatherIcon();
            HwImageView hwImageView3 = view.destIcon;
            if (hwImageView3 != null) {
                hwImageView3.setImageResource(weatherIcon2);
            }
        }

        HwTextView hwTextView4 = view.destInfo;
        if (hwTextView4 != null) {
            if (destData != null) {
                str = destData.getInfo();
            }
            hwTextView4.setText(str);
        }

        if (destData != null) {
            int clothingIndexIcon2 = destData.getClothingIndexIcon();
            HwImageView hwImageView4 = view.destClothingIcon;
            if (hwImageView4 != null) {
                hwImageView4.setImageResource(clothingIndexIcon2);
            }
        }

        view.updateAccessibilityText();
    }

    public static String formatTemperatureRange(String input) {
        List partsLabels = StringsKt.split(input, new char[]{' '}, false, 2);
        if (partsLabels.size() == 2) {
            String city = (String) partsLabels.get(0);
            String tempPart = (String) partsLabels.get(1);
            List parts = StringsKt.split(tempPart, new char[]{'/'}, false, 0);
            if (parts.size() == 2) {
                String high = (String) parts.get(0);
                String low = (String) parts.get(1);
                String string = WeatherApplication.getAppInstance().getString(R.string.high_temperature);
                Preconditions.checkNotNullParam(string, "getString(...)");
                String string2 = WeatherApplication.getAppInstance().getString(R.string.low_temperature);
                Preconditions.checkNotNullParam(string2, "getString(...)");
                String joined = StringUtils.concat(new StringBuilder().append(city).append(" ").append(string)
                        .append(high).append("/"), string2, low);
                return joined;
            }
        }
        return input;
    }

    private final void setTemperatureSelected(boolean isHigh) {
        if (this.highTemView != null && this.lowTemView != null) {
            if (isHigh) {
                Preconditions.checkNotNull(this.highTemView);
                this.highTemView.setBackgroundResource(R.drawable.bg_spring_festival_travel_switch_tem_select_bg);
                Preconditions.checkNotNull(this.lowTemView);
                this.lowTemView.setBackgroundResource(0);

                Preconditions.checkNotNull(this.highTemView);
                this.highTemView.setTextColor(getContext().getColor(R.color.white_85_percent_color));

                Preconditions.checkNotNull(this.lowTemView);
                this.lowTemView.setTextColor(getContext().getColor(R.color.white_60_percent_color_static));
            } else {
                Preconditions.checkNotNull(this.lowTemView);
                this.lowTemView.setBackgroundResource(R.drawable.bg_spring_festival_travel_switch_tem_select_bg);
                Preconditions.checkNotNull(this.highTemView);
                this.highTemView.setBackgroundResource(0);

                Preconditions.checkNotNull(this.highTemView);
                this.highTemView.setTextColor(getContext().getColor(R.color.white_60_percent_color_static));

                Preconditions.checkNotNull(this.lowTemView);
                this.lowTemView.setTextColor(getContext().getColor(R.color.white_85_percent_color));
            }
        }

    }

    // Places a label above or below the given chart point, with extra offset when its text wraps.
    private static final void placeLabel(RelativeLayout labelLayout, HwTextView labelView, float x, float chartY, float startHeight, LabelPosition position, float dragHandleSizePx, float edgePaddingPx) {
        if (labelLayout != null) {
            labelLayout.setX(x);
            if (labelView != null) {
                int lineCount = labelView.getLineCount();
                float baseY;
                switch (position) {
                    case ABOVE:
                        float offset = lineCount > 1 ? dragHandleSizePx * 3 / 2 : dragHandleSizePx;
                        baseY = chartY - offset;
                        break;
                    case BELOW:
                        float offset2 = lineCount > 1 ? edgePaddingPx / 3 : edgePaddingPx;
                        baseY = offset2 + (chartY + startHeight);
                        break;
                    default:
                        throw new AppRuntimeException();
                }
                labelLayout.setY(baseY);
            }
        }
    }

    // Moves both labels with the drag and stacks them so they neither overlap each other nor leave the chart.
    public final void onDragMoved(float dragStartX, float dragMaxY, float dragMinY, float dragEndX) {
        if (startLayout == null || destLayout == null || chartView == null) {
            return;
        }

        layoutWidth = startLayout.getWidth();
        float startHeight = startLayout != null ? (float) startLayout.getHeight() : 0.0f;
        float destHeight = destLayout != null ? (float) destLayout.getHeight() : 0.0f;
        LineChartTravelAssistantView chart = chartView;
        if (chart == null) {
            return;
        }
        float chartX = chart.getX();
        float targetX = MathUtils.clamp(chartX + dragStartX - ((float) layoutWidth / 4.0f), chartX + dragEndX, (chartX + (float) chart.getWidth()) - (float) layoutWidth);
        if (startLayout != null) {
            startLayout.setX(targetX);
        }
        if (destLayout != null) {
            destLayout.setX(targetX);
        }
        float maxHeight = startHeight < destHeight ? destHeight : startHeight;

        if (Math.abs(dragMinY - dragMaxY) >= (dragHandleSizePx * 3) / 2 + maxHeight) {
            if (Math.min(dragMaxY, dragMinY) >= maxHeight + dragHandleSizePx) {
                placeLabel(startLayout, startInfo, targetX, dragMaxY, startHeight, LabelPosition.ABOVE, dragHandleSizePx, edgePaddingPx);
                placeLabel(destLayout, destInfo, targetX, dragMinY, destHeight, LabelPosition.ABOVE, dragHandleSizePx, edgePaddingPx);
            } else {
                placeLabel(startLayout, startInfo, targetX, dragMaxY, startHeight, LabelPosition.BELOW, dragHandleSizePx, edgePaddingPx);
                placeLabel(destLayout, destInfo, targetX, dragMinY, destHeight, LabelPosition.BELOW, dragHandleSizePx, edgePaddingPx);
            }
        } else if (Math.min(dragMaxY, dragMinY) >= maxHeight + dragHandleSizePx) {
            if (dragMaxY >= dragMinY) {
                placeLabel(startLayout, startInfo, targetX, dragMaxY, startHeight, LabelPosition.BELOW, dragHandleSizePx, edgePaddingPx);
                placeLabel(destLayout, destInfo, targetX, dragMinY, destHeight, LabelPosition.ABOVE, dragHandleSizePx, edgePaddingPx);
            } else {
                placeLabel(startLayout, startInfo, targetX, dragMaxY, startHeight, LabelPosition.ABOVE, dragHandleSizePx, edgePaddingPx);
                placeLabel(destLayout, destInfo, targetX, dragMinY, destHeight, LabelPosition.BELOW, dragHandleSizePx, edgePaddingPx);
            }
        } else if (Math.min(dragMaxY, dragMinY) >= startHeight + destHeight + dragHandleSizePx) {
            if (dragMaxY >= dragMinY) {
                placeLabel(destLayout, destInfo, targetX, dragMinY, destHeight, LabelPosition.ABOVE, dragHandleSizePx, edgePaddingPx);
                placeLabel(startLayout, startInfo, targetX, dragMinY - destHeight, 0f, LabelPosition.ABOVE, dragHandleSizePx, edgePaddingPx);
            } else {
                placeLabel(startLayout, startInfo, targetX, dragMaxY, startHeight, LabelPosition.ABOVE, dragHandleSizePx, edgePaddingPx);
                placeLabel(destLayout, destInfo, targetX, dragMaxY - startHeight, 0f, LabelPosition.ABOVE, dragHandleSizePx, edgePaddingPx);
            }
        } else if (dragMaxY >= dragMinY) {
            placeLabel(startLayout, startInfo, targetX, dragMaxY, startHeight, LabelPosition.BELOW, dragHandleSizePx, edgePaddingPx);
            placeLabel(destLayout, destInfo, targetX, (startHeight * 2) + dragMaxY, 0f, LabelPosition.BELOW, dragHandleSizePx, edgePaddingPx);
        } else {
            placeLabel(destLayout, destInfo, targetX, dragMinY, destHeight, LabelPosition.BELOW, dragHandleSizePx, edgePaddingPx);
            placeLabel(startLayout, startInfo, targetX, (destHeight * 2) + dragMinY, 0f, LabelPosition.BELOW, dragHandleSizePx, edgePaddingPx);
        }
    }

    public final void reportExposure() {
        if (this.cityCode == null) {
            this.cityCode = "";
        }

        if (!reported) {
            this.reported = true;
            ExposureManager exposureManager = IndexBeanFactory.getExposureManager();
            exposureManager.reportTabClick(this.eventType, this.cityCode, this.source);
        }
    }

    public final void updateAccessibilityText() {
        CharSequence startCityText = this.startCity != null ? this.startCity.getText() : null;
        String separator = DeviceEnv.commaSeparator;
        String startInfoText = String.valueOf(this.startInfo != null ? this.startInfo.getText() : null);
        String formattedStart = formatTemperatureRange(startInfoText);
        CharSequence destCityText = this.destCity != null ? this.destCity.getText() : null;
        String destInfoText = String.valueOf(this.destInfo != null ? this.destInfo.getText() : null);
        String formattedDest = formatTemperatureRange(destInfoText);

        String fullText = StringUtils.concat(
                new StringBuilder().append((Object) startCityText).append(separator).append(formattedStart)
                        .append(separator).append((Object) destCityText),
                separator,
                formattedDest
        );

        if (this.chartView != null) {
            this.chartView.setFocusable(true);
        }
        if (this.chartView != null) {
            this.chartView.setImportantForAccessibility(1);
        }
        if (this.chartView != null) {
            this.chartView.setContentDescription(AppUtils.formatTemperatureRange(WeatherApplication.getAppInstance(), fullText));
        }

    }

    public final void setDataInfo(LineChartTravelAssistantInfo chartInfo, int startIndex, int destIndex, boolean isRefresh) {
        if (destIndex == -1 && startIndex == -1) {
            Logger2.log("MagicUtil", "TravelAssistantChart setDataInfo() startIndex=0 && destIndex=0 return");
            showEmptyState();
            return;
        }

        boolean noData = true;
        if (chartInfo != null) {
            Collection curveDataList = chartInfo.getCurveDataList();
            if (curveDataList == null || curveDataList.isEmpty()) {
                noData = true;
            } else {
                Collection curveDataList2 = chartInfo.getCurveDataList2();
                noData = curveDataList2 == null || curveDataList2.isEmpty();
            }
        }

        if (noData) {
            Logger2.log("MagicUtil", "TravelAssistantChart setDataInfo() curveDataList.isNullOrEmpty or curveDataList2.isNullOrEmpty return");
            showEmptyState();
            return;
        }

        if (noDataTip != null) {
            this.noDataTip.setVisibility(8);
        }

        if (switchLayout != null) {
            this.switchLayout.setVisibility(0);
        }

        if (startLayout != null) {
            this.startLayout.setVisibility(0);
        }

        if (destLayout != null) {
            this.destLayout.setVisibility(0);
        }

        try {
            if (isRefresh) {
                setTemperatureSelected(true);
                this.selectedIndex = startIndex;
            }

            ArrayList curveDataList1 = chartInfo.getCurveDataList();
            if (curveDataList1 != null) {
                int selectedIndex = this.selectedIndex;
                boolean validIndex = selectedIndex >= 0 && selectedIndex < curveDataList1.size();
                if (validIndex) {
                    ArrayList curveDataList11 = chartInfo.getCurveDataList();
                    CurveTravelAssistantData assistantData = curveDataList11 != null ? (CurveTravelAssistantData) curveDataList11.get(this.selectedIndex) : null;
                    if (this.startCity != null) {
                        String startCity = null;
                        if (assistantData != null) {
                            startCity = assistantData.getCityName();
                        }
                        this.startCity.setText(startCity);
                    }
                    if (assistantData != null) {
                        int weatherIcon = assistantData.getWeatherIcon();
                        if (this.startIcon != null) {
                            this.startIcon.setImageResource(weatherIcon);
                        }
                    }
                    if (this.startInfo != null) {
                        String startInfo = null;
                        if (assistantData != null) {
                            startInfo = assistantData.getInfo();
                        }
                        this.startInfo.setText(startInfo);
                    }
                    if (assistantData != null) {
                        int weatherIcon = assistantData.getClothingIndexIcon();
                        if (this.startClothingIcon != null) {
                            this.startClothingIcon.setImageResource(weatherIcon);
                        }
                    }
                }
            }

            ArrayList curveDataList21 = chartInfo.getCurveDataList2();
            if (curveDataList21 != null) {
                int selectedIndex = this.selectedIndex;
                boolean validIndex = selectedIndex >= 0 && selectedIndex < curveDataList21.size();
                if (validIndex) {
                    ArrayList curveDataList22 = chartInfo.getCurveDataList2();
                    CurveTravelAssistantData assistantData = curveDataList22 != null ? (CurveTravelAssistantData) curveDataList22.get(this.selectedIndex) : null;
                    if (this.destCity != null) {
                        String destCity = null;
                        if (assistantData != null) {
                            destCity = assistantData.getCityName();
                        }
                        this.destCity.setText(destCity);
                    }
                    if (assistantData != null) {
                        int weatherIcon = assistantData.getWeatherIcon();
                        if (this.destIcon != null) {
                            this.destIcon.setImageResource(weatherIcon);
                        }
                    }
                    if (this.destInfo != null) {
                        String destInfo = null;
                        if (assistantData != null) {
                            destInfo = assistantData.getInfo();
                        }
                        this.destInfo.setText(destInfo);
                    }
                    if (assistantData != null) {
                        int weatherIcon = assistantData.getClothingIndexIcon();
                        if (this.destClothingIcon != null) {
                            this.destClothingIcon.setImageResource(weatherIcon);
                        }
                    }
                }
            }

            this.chartInfo = chartInfo;
            invalidate();
            this.maxTem = chartInfo.getMaxTem();
            this.minTem = chartInfo.getMinTem();
            int maxTem = this.maxTem;
            ArrayList<CurveTravelAssistantData> curveList = chartInfo.getCurveDataList();
            Preconditions.checkNotNull(curveList);
            ArrayList<String> xLabels = new ArrayList<>(curveList.size());
            ArrayList<CurveTravelAssistantData> curveList2 = chartInfo.getCurveDataList();
            Preconditions.checkNotNull(curveList2);
            int size = curveList2.size();

            for (int i = 0; i < size; i++) {
                xLabels.add(String.valueOf(i));
            }

            if (chartInfo.getXBottomData() == null) {
                LineChartTravelAssistantInfo newChartInfo = this.chartInfo;
                Preconditions.checkNotNull(newChartInfo);
                newChartInfo.setXBottomData(xLabels);
            }

            LineChartTravelAssistantInfo tempInfo = this.chartInfo;
            Preconditions.checkNotNull(tempInfo);
            tempInfo.setYLength(maxTem - this.minTem);

            if (this.chartView != null) {
                this.chartView.setStartIndex(startIndex);
            }
            if (this.chartView != null) {
                this.chartView.setDestIndex(destIndex);
            }
            if (this.chartView != null) {
                this.chartView.setYMin(this.minTem);
            }
            if (this.chartView != null) {
                this.chartView.setCompactTicks(DeviceEnv.enabled);
            }

            if (this.chartView != null) {
                LineChartTravelAssistantInfo destInfoObj = this.chartInfo;
                Preconditions.checkNotNull(destInfoObj);
                this.chartView.setDestHidden(destInfoObj.isNoEnoughData());
            }

            LineChartTravelAssistantInfo xLengthInfo = this.chartInfo;
            Preconditions.checkNotNull(xLengthInfo);
            LineChartTravelAssistantInfo curveInfo = this.chartInfo;
            Preconditions.checkNotNull(curveInfo);
            ArrayList<CurveTravelAssistantData> curveDataList = curveInfo.getCurveDataList();
            Preconditions.checkNotNull(curveDataList);
            xLengthInfo.setXLength(curveDataList.size() - 1);

            if (this.chartView != null) {
                LineChartTravelAssistantInfo bgInfo = this.chartInfo;
                Preconditions.checkNotNull(bgInfo);
                this.chartView.setBgColorArray(bgInfo.getBgColorArray());
            }

            if (this.chartView != null) {
                this.chartView.setSelectionListener(new ChartLineDragHandler(this));
            }

            if (this.chartView != null) {
                LineChartTravelAssistantInfo chartFinal = this.chartInfo;
                Preconditions.checkNotNull(chartFinal);
                this.chartView.setData(chartFinal, isRefresh);
            }
        } catch (Throwable error) {
            Logger2.log("MagicUtil", "setDataInfo msg:" + error);
        }

        if (AppUtils.isTouchExplorationEnabled2(WeatherApplication.getAppInstance())) {
            if (this.startCity != null) {
                this.startCity.setClickable(false);
            }
            if (this.startCity != null) {
                this.startCity.setImportantForAccessibility(2);
            }
            if (this.startInfo != null) {
                this.startInfo.setClickable(false);
            }
            if (this.startInfo != null) {
                this.startInfo.setImportantForAccessibility(2);
            }
            if (this.destCity != null) {
                this.destCity.setClickable(false);
            }
            if (this.destCity != null) {
                this.destCity.setImportantForAccessibility(2);
            }
            if (this.destInfo != null) {
                this.destInfo.setClickable(false);
            }
            if (this.destInfo != null) {
                this.destInfo.setImportantForAccessibility(2);
            }

            updateAccessibilityText();
        }

    }

    public final void showEmptyState() {
        this.chartInfo = new LineChartTravelAssistantInfo();
        invalidate();

        ArrayList<String> xLabels = new ArrayList<>();
        int count = DeviceEnv.enabled ? 12 : 6;
        for (int i = 0; i < count; i++) {
            xLabels.add(String.valueOf(i));
        }

        LineChartTravelAssistantInfo tempInfo1 = this.chartInfo;
        Preconditions.checkNotNull(tempInfo1);
        tempInfo1.setXBottomData(xLabels);

        LineChartTravelAssistantInfo tempInfo2 = this.chartInfo;
        Preconditions.checkNotNull(tempInfo2);
        tempInfo2.setYLength(maxTem - this.minTem);

        LineChartTravelAssistantInfo tempInfo3 = this.chartInfo;
        Preconditions.checkNotNull(tempInfo3);
        tempInfo3.setXLength(count);

        if (this.chartView != null) {
            this.chartView.setYMin(this.minTem);
        }

        if (this.chartView != null) {
            LineChartTravelAssistantInfo tempInfo4 = this.chartInfo;
            Preconditions.checkNotNull(tempInfo4);
            this.chartView.setBgColorArray(tempInfo4.getBgColorArray());
        }

        LineChartTravelAssistantInfo tempInfo5 = this.chartInfo;
        Preconditions.checkNotNull(tempInfo5);
        tempInfo5.setNoData(true);

        if (this.chartView != null) {
            LineChartTravelAssistantInfo tempInfo6 = this.chartInfo;
            Preconditions.checkNotNull(tempInfo6);
            this.chartView.setData(tempInfo6, false);
        }

        if (this.noDataTip != null) {
            this.noDataTip.setVisibility(getVisibility());
        }

        if (this.switchLayout != null) {
            this.switchLayout.setVisibility(8);
        }

        if (this.startLayout != null) {
            this.startLayout.setVisibility(8);
        }

        if (this.destLayout != null) {
            this.destLayout.setVisibility(8);
        }

    }

    public final void setSource(String source) {
        Preconditions.checkParameterNotNull(source, "<set-?>");
        this.source = source;
    }

    public final void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public final void setEventType(String eventValue) {
        Preconditions.checkParameterNotNull(eventValue, "<set-?>");
        this.eventType = eventValue;
    }

    public final void setSwitchListener(MarkerInterface5 listener) {
        this.switchListener = listener;
    }

    @Override
    public final void onClick(View view) {
        Integer viewId = view != null ? view.getId() : null;
        if (viewId != null && viewId == R.id.high_tem_tv) {
            setTemperatureSelected(true);
            MarkerInterface5 listener = this.switchListener;
            if (listener != null) {
                ChartTravelAssistantViewHolder holder = (ChartTravelAssistantViewHolder) listener;
                holder.switchState(0);
            }
        } else if (viewId != null && viewId == R.id.low_tem_tv) {
            setTemperatureSelected(false);
            MarkerInterface5 listener = this.switchListener;
            if (listener != null) {
                ChartTravelAssistantViewHolder holder = (ChartTravelAssistantViewHolder) listener;
                holder.switchState(1);
            }
        }
    }

    @Override
    protected final void onFinishInflate() {
        super.onFinishInflate();

        this.noDataTip = findViewById(R.id.tv_no_data_tip);
        this.chartView = findViewById(R.id.weather_line_chart_view);
        this.highTemView = findViewById(R.id.high_tem_tv);
        this.lowTemView = findViewById(R.id.low_tem_tv);
        this.switchLayout = findViewById(R.id.high_low_switch_ll);
        this.startLayout = findViewById(R.id.rl_draggable_start);
        this.startIcon = findViewById(R.id.iv_draggable_start);
        this.startCity = findViewById(R.id.tv_draggable_start);
        this.startInfo = findViewById(R.id.tv_info_draggable_start);
        this.startClothingIcon = findViewById(R.id.iv_right_draggable_start);
        this.destLayout = findViewById(R.id.rl_draggable_dest);
        this.destIcon = findViewById(R.id.iv_draggable_dest);
        this.destCity = findViewById(R.id.tv_draggable_dest);
        this.destInfo = findViewById(R.id.tv_info_draggable_dest);
        this.destClothingIcon = findViewById(R.id.iv_right_draggable_dest);

        Preconditions.checkNotNull(this.highTemView);
        this.highTemView.setOnClickListener(this);

        Preconditions.checkNotNull(this.lowTemView);
        this.lowTemView.setOnClickListener(this);

        if (this.chartView != null) {
            this.chartView.setDraggableListener(this);
        }

        this.dragHandleSizePx = this.chartView != null ? this.chartView.dpToPx(15.0f) : 0.0f;
        this.edgePaddingPx = this.chartView != null ? this.chartView.dpToPx(8.0f) : 0.0f;
    }

}
