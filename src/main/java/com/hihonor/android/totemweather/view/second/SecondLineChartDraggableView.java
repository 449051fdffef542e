/*
 * Hosts a line chart together with a top info panel and a draggable value block, and keeps the two
 * panels in step with the chart's selection and zoom gestures. onFinishInflate binds every child
 * view and registers this view as the chart's scroll listener, so it must run before any other
 * method touches the fields. selectIndex loads a LineChartSecondInfo into the chart and fills the
 * top panel from one point; resetData loads an empty placeholder chart instead. The zoom callbacks
 * hide the top panel, show the drag block and place it, while the static helpers fill the block's
 * texts and move the top panel. The card type and subtype setters steer both the accessibility
 * descriptions and the one-time tab report.
 */
package com.hihonor.android.totemweather.view.second;

import com.hihonor.android.totemweather.AppUtils;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.DeviceEnv;
import com.hihonor.android.totemweather.entity.secondview.CurveData;
import com.hihonor.android.totemweather.entity.secondview.LineChartSecondInfo;
import com.hihonor.android.totemweather.CollectionUtils;
import com.hihonor.android.totemweather.FloatValue;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.BuildersKt;
import com.hihonor.android.totemweather.ChartCallback;
import com.hihonor.android.totemweather.ChartListener;
import com.hihonor.android.totemweather.ZoomListener;
import com.hihonor.android.totemweather.DragPostTask;
import com.hihonor.android.totemweather.CheckExposureRunnable;
import com.hihonor.android.totemweather.IndexBeanFactory;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.DateUtils2;
import com.hihonor.android.totemweather.MathUtils;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class SecondLineChartDraggableView extends RelativeLayout implements ZoomListener {
    /**
     * Full chart height; the chart receives this minus topOffset as its Y length.
     */
    private int yLength;

    private HwTextView secondTipText;

    private HwTextView noDataTip;

    private RelativeLayout draggableLayout;

    private HwTextView draggableInfo;

    private LineChartSecondView chartView;

    private LinearLayout secondTipLayout;

    private HwTextView draggableTipText;

    private HwTextView draggableRightText;

    private HwImageView leftIcon;

    private HwImageView draggableIcon;

    private LinearLayout draggableIconLayout;

    private HwImageView draggableSmallIcon;

    private HwTextView draggableSmallInfoTip;

    private LineChartSecondInfo chartInfo;

    private HwTextView infoText;

    private HwTextView infoTipText;

    private HwTextView rightTipText;

    private HwTextView infoRightTipText;

    private HwTextView draggableTempText;

    private LinearLayout infoView;

    private RelativeLayout topView;

    /**
     * Hour offset added to a dragged chart position before it is turned into a clock time.
     */
    private int timeOffset;

    /**
     * Vertical offset passed to the chart as its Y minimum and subtracted from yLength.
     */
    private int topOffset;

    /**
     * Card type, and below it the subtype; together they pick which cards get combined
     * accessibility descriptions, and they are sent with the tab report.
     */
    private String cardType = "";

    private String subType;

    private String extraInfo = "";

    /**
     * Set by the first report and never cleared here, so each view instance reports at most once.
     */
    private boolean statsReported;

    /**
     * Set by hideTip: the tip row is then shown by selectIndex and hidden again while dragging.
     */
    private boolean tipHidden;

    /**
     * Read once in the constructor, so a later change to touch exploration is not seen by this
     * view.
     */
    private boolean accessibilityEnabled;

    private boolean isRtl;
    /**
     * Swaps a null subtype for an empty string so the report always gets a non-null value, then
     * reports the tab click only on the first call.
     */
    private void reportEvent() {
        if (subType == null) {
            subType = "";
        }

        if (!statsReported) {
            statsReported = true;
            IndexBeanFactory.getExposureManager()
                    .reportTabClick(cardType, subType, extraInfo);
        }
    }

    /**
     * 构造函数
     *
     * @param context context
     * @param attrs   attrs
     */
    public SecondLineChartDraggableView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 构造函数
     *
     * @param context      context
     * @param attrs        attrs
     * @param defStyleAttr defStyleAttr
     */
    public SecondLineChartDraggableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        accessibilityEnabled = AppUtils.isTouchExplorationEnabled2(context);
        Configuration config = getResources().getConfiguration();
        isRtl = config.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Moves the drag block to the position while it is hidden.
     *
     * @param view     view
     * @param position position
     */
    public static void moveDraggableIfHidden(SecondLineChartDraggableView view, float position) {
        // A null drag block makes this do nothing; a visible block is left where it is.
        View draggable = view.draggableLayout;
        if (draggable != null && draggable.getVisibility() == View.GONE) {
            view.moveDraggable(position);
        }
    }

    /**
     * Fails fast when the drag block is missing.
     *
     * @param view view
     */
    public static void checkDraggableWidth(SecondLineChartDraggableView view) {
        view.draggableLayout.getWidth();
    }

    /**
     * Shows the values of the dragged point in the drag block.
     *
     * @param view     view
     * @param data     data
     * @param position position
     */
    public static void updateDraggableInfo(SecondLineChartDraggableView view, CurveData data, Float position) {
        // Runs before the null check on data below, so a null data fails here.
        if (view.draggableTempText != null) {
            view.draggableTempText.setText(BuildersKt.formatTemperature(data.getItemShowMain()));
        }
        if (view.accessibilityEnabled && view.draggableTempText != null) {
            Context context = view.getContext();
            String str = String.valueOf(view.draggableTempText.getText());
            view.draggableTempText.setContentDescription(AppUtils.formatTemperatureRange(context, str));
        }
        // A non-empty small text switches to the compact icon layout. Otherwise, if there is a
        // bitmap, the large icon is shown. With neither, both layouts keep their current
        // visibility.
        if (!TextUtils.isEmpty(data != null ? data.getItemDraggableSmall() : null)) {
            if (view.draggableIcon != null) {
                view.draggableIcon.setVisibility(GONE);
            }
            if (view.draggableIconLayout != null) {
                view.draggableIconLayout.setVisibility(VISIBLE);
            }
            // data cannot be null in this branch, because TextUtils.isEmpty treats null as empty.
            if (view.draggableSmallIcon != null && data.getShowBitmap() != null) {
                view.draggableSmallIcon.setImageResource(data.getShowBitmap());
            }
            if (view.draggableSmallInfoTip != null) {
                view.draggableSmallInfoTip.setText(data.getItemDraggableSmall());
            }
        } else if (data != null && data.getShowBitmap() != null) {
            if (view.draggableIcon != null) {
                view.draggableIcon.setVisibility(VISIBLE);
            }
            if (view.draggableIconLayout != null) {
                view.draggableIconLayout.setVisibility(GONE);
            }
            if (view.draggableIcon != null) {
                view.draggableIcon.setImageResource(data.getShowBitmap());
            }
        }
        if (data != null && data.getDraggableShowInfo() != null) {
            if (view.draggableTipText != null) {
                view.draggableTipText.setText(BuildersKt.formatTemperature(data.getDraggableShowInfo()));
            }
            if (view.accessibilityEnabled && view.draggableTipText != null) {
                Context context = view.getContext();
                String str = String.valueOf(view.draggableTipText.getText());
                view.draggableTipText.setContentDescription(AppUtils.formatTemperatureRange(context, str));
            }
        }
        if (data != null && data.getItemDraggableShowRight() != null) {
            if (view.draggableRightText != null) {
                // A String right value goes through temperature formatting; any other CharSequence
                // is shown as it is.
                view.draggableRightText.setText(data.getItemDraggableShowRight() instanceof String
                        ? BuildersKt.formatTemperature(String.valueOf(data.getItemDraggableShowRight()))
                        : data.getItemDraggableShowRight());
            }
            // Because && binds tighter than ||, the subtype list applies only to life_index;
            // cloud_cover, humidity and rainMap qualify for any subtype.
            if (view.accessibilityEnabled && (Preconditions.equalsNullable("cloud_cover", view.cardType)
                    || Preconditions.equalsNullable("humidity", view.cardType)
                    || Preconditions.equalsNullable("rainMap", view.cardType)
                    || Preconditions.equalsNullable("life_index", view.cardType) &&
                    (Preconditions.equalsNullable("second_joint_pain", view.subType) ||
                            Preconditions.equalsNullable("second_flight_delay", view.subType) ||
                            Preconditions.equalsNullable("second_star_gazing", view.subType) ||
                            Preconditions.equalsNullable("second_hair_curly", view.subType) ||
                            Preconditions.equalsNullable("second_comfort", view.subType)))) {
                if (view.draggableTempText != null) {
                    // Replaces the description set above with the raw main value followed by the
                    // right value, so both are read together.
                    view.draggableTempText.setContentDescription(
                            data.getItemShowMain() + data.getItemDraggableShowRight());
                }
            }
        }
        // While a drag is shown, the tip row is hidden; selectIndex shows it again.
        if (view.tipHidden && view.secondTipLayout != null) {
            view.secondTipLayout.setVisibility(GONE);
        }
        if (position != null) {
            // position is treated as hours. For example, position 20.5 with timeOffset 6 gives
            // 1590 minutes, that is hour 2 and minute 30. Because 1590 is at least 1440, the
            // tomorrow label is added.
            int minutes = MathUtils.roundToInt((position + view.timeOffset) * 60);
            int hour = minutes / 60 % 24;
            int minute = minutes % 60;
            String dayLabel;
            if (minutes >= 1440) {
                dayLabel = view.getContext().getResources().getString(R.string.tomorrow_date);
            } else {
                dayLabel = "";
            }
            String timeText;
            if (DateFormat.is24HourFormat(view.getContext())) {
                // Takes today's date with the computed hour and minute and zero seconds, so the
                // formatter shows only the clock time; the day is carried by dayLabel.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR_OF_DAY, hour);
                calendar.set(Calendar.MINUTE, minute);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                Context context = view.getContext();
                timeText = DateUtils2.formatPairMessage(dayLabel,
                        DateUtils2.formatChartLabel(calendar.getTimeInMillis(), context, calendar.getTimeZone()),
                        Locale.getDefault());
            } else {
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR_OF_DAY, hour);
                calendar.set(Calendar.MINUTE, minute);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                Context context = view.getContext();
                timeText = DateUtils2.formatPairMessage(dayLabel,
                        DateUtils2.formatChartLabel(calendar.getTimeInMillis(), context, calendar.getTimeZone()),
                        Locale.getDefault());
            }
            if (view.draggableInfo != null) {
                view.draggableInfo.setText(timeText);
            }
            // The current-time chart skips this, so its large icon keeps whatever description it
            // already had.
            if (view.getId() != R.id.second_chart_current) {
                List<String> describeTopData = view.chartInfo.getDescribeTopData();
                if (describeTopData != null && !describeTopData.isEmpty()) {
                    // index of the top description nearest to the dragged position
                    Iterator iterator = CollectionUtils.indices(view.chartInfo.getDescribeTopData()).iterator();
                    Object nearest = null;
                    if (iterator.hasNext()) {
                        nearest = iterator.next();
                        if (iterator.hasNext()) {
                            float minDistance = Math.abs(((Number) nearest).intValue() - position.floatValue());
                            do {
                                Object candidate = iterator.next();
                                float distance = Math.abs(((Number) candidate).intValue() - position.floatValue());
                                if (Float.compare(minDistance, distance) > 0) {
                                    nearest = candidate;
                                    minDistance = distance;
                                }
                            } while (iterator.hasNext());
                        }
                    }
                    Integer nearestIndex = (Integer) nearest;
                    List<String> topData = view.chartInfo.getDescribeTopData();
                    int indexValue = nearestIndex;
                    List<String> lastData = view.chartInfo.getDescribeTopData();
                    // Clamps to the last index and reads with getOrNull, so an empty or null
                    // result simply leaves the description unchanged.
                    String description = (String) CollectionUtils.getOrNull(
                            MathUtils.coerceAtMost(indexValue, CollectionUtils.lastIndex(lastData)), topData);
                    if (description != null && description.length() != 0) {
                        if (view.draggableIcon != null) {
                            view.draggableIcon.setContentDescription(description);
                        }
                    }
                }
            }
        }
        // Sends an accessibility event from this view once the block has been updated.
        view.sendAccessibilityEvent(32768);
    }

    /**
     * Moves the top view along with the chart.
     *
     * @param view   view
     * @param offset offset
     */
    public static void moveTopView(SecondLineChartDraggableView view, float offset) {
        // topX is a mutable holder shared with the posted task, which may still change its value
        // after this method returns.
        FloatValue topX = new FloatValue();
        float chartX = view.chartView.getX();
        // In RTL the negated x is applied; adjustTopViewForRtl later corrects it against the
        // chart's right edge.
        float targetX = chartX + offset;
        topX.value = targetX;
        if (view.isRtl) {
            if (view.topView != null) {
                view.topView.setX(-targetX);
            }
        } else {
            if (view.topView != null) {
                view.topView.setX(targetX);
            }
        }
        if (view.chartView != null) {
            view.chartView.post(new DragPostTask(view, topX, offset, 0));
        }
    }

    /**
     * Aligns the top view to the right edge of the chart in RTL layouts.
     *
     * @param view   view
     * @param topX   topX
     * @param offset offset
     */
    public static void adjustTopViewForRtl(SecondLineChartDraggableView view, FloatValue topX, float offset) {
        View top = view.topView;
        // Acts only in RTL and only when the top view is not already at topX. A null top view
        // counts as a mismatch.
        if (!Preconditions.isFloatEqual(top != null ? Float.valueOf(top.getX()) : null, topX.value)
                && view.isRtl) {
            float chartX = view.chartView.getX();
            float chartRight = chartX + view.chartView.getWidth();
            // Right-aligns the top view, keeping offset as the gap from the chart's right edge.
            // For example, chart x 0, width 1000, top width 200 and offset 100 give 700. The
            // result is also written back into topX.
            float targetX = topX.value = chartRight - view.topView.getWidth() - offset;
            if (view.topView != null) {
                view.topView.setX(targetX);
            }
        }
    }

    /**
     * Moves the drag block and shows it instead of the top view.
     *
     * @param width width
     */
    @Override
    public final void zoomOut(float width) {
        // throws if the drag block is missing
        draggableLayout.getWidth();

        // The block is always repositioned. The swap and the report happen only while the top view
        // is still showing.
        if (draggableLayout != null && chartView != null) {
            moveDraggable(width);
            if (topView != null && topView.getVisibility() == View.GONE) {
                return;
            }
            if (topView != null) {
                topView.setVisibility(GONE);
            }
            if (draggableLayout != null) {
                draggableLayout.setVisibility(VISIBLE);
            }
            reportEvent();
        }
    }

    /**
     * Shows the drag block instead of the top view and moves it.
     *
     * @param width width
     */
    @Override
    public final void zoomIn(float width) {
        // A null top view also enters this branch, so the drag block is shown even when there is
        // no top view to hide.
        if (topView == null || topView.getVisibility() != View.GONE) {
            if (topView != null) {
                topView.setVisibility(GONE);
            }
            if (draggableLayout != null) {
                draggableLayout.setVisibility(VISIBLE);
            }
            reportEvent();
        }
        // Unlike zoomOut, the swap above happens even without a chart; only the move needs it.
        if (chartView == null) {
            return;
        }
        moveDraggable(width);

        // When a top view exists, the block above has already set it GONE, so this returns.
        // Repeated reportEvent calls are harmless because it reports only once.
        if (topView != null && topView.getVisibility() == View.GONE) {
            return;
        }
        if (topView != null) {
            topView.setVisibility(GONE);
        }
        if (draggableLayout != null) {
            draggableLayout.setVisibility(VISIBLE);
        }
        reportEvent();
    }

    /**
     * Nothing is restored on reset: the drag block keeps its position and visibility.
     */
    @Override
    public final void reset() {
    }

    /**
     * 选中某一个位置
     *
     * @param lineChartSecondInfo lineChartSecondInfo
     * @param index               index
     */
    public final void selectIndex(LineChartSecondInfo lineChartSecondInfo, float index) {
        // currentIndex rounds to the nearest point, picks the values shown and is used in the
        // size check. sourceIndex truncates. For example, 2.4 gives 2 and 2, while 2.6
        // gives 3 and 2.
        long currentIndex = Math.round((double) index);
        int sourceIndex = (int) index;
        // A missing list, or too few points for the rounded index, falls back to the empty
        // placeholder chart. For example, index 4.6 needs at least 6 points.
        if (lineChartSecondInfo.getCurveDataList() == null ||
                lineChartSecondInfo.getCurveDataList().size() < currentIndex + 1) {
            Logger2.e("MagicUtil", "selectIndex is error");
            resetData();
            return;
        }
        chartInfo = new LineChartSecondInfo();
        invalidate();
        chartInfo = lineChartSecondInfo;
        invalidate();
        ArrayList<String> arrayList = new ArrayList<>();
        int size = lineChartSecondInfo.getCurveDataList().size();
        // Default x labels, one per point. The hour wraps every 24 points, and only index 24 gets
        // the tomorrow label. For example, 25 points give hours 0 to 23 and then tomorrow's hour
        // 0.
        for (int i = 0; i < size; i++) {
            int time = i % 24;
            String hourTime;
            if (i == 24) {
                Context context = getContext();
                Resources resources = context.getResources();
                String str = resources.getString(R.string.tomorrow_date);
                hourTime = DateUtils2.formatLabeledHour(getContext(), time, str);
            } else {
                hourTime = DateUtils2.formatHourTime(getContext(), time);
            }
            arrayList.add(hourTime);
        }
        // The labels built above are used only when the source has no bottom labels of its own.
        if (lineChartSecondInfo.getXBottomData() == null) {
            chartInfo.setXBottomData(arrayList);
        }

        // For example, yLength 300 with topOffset 40 gives a Y length of 260, while 40 becomes the
        // chart's Y minimum below.
        chartInfo.setYLength(yLength - topOffset);
        if (tipHidden && secondTipLayout != null) {
            secondTipLayout.setVisibility(VISIBLE);
        }
        if (noDataTip != null) {
            noDataTip.setVisibility(GONE);
        }

        // The top panel shows the rounded point, while the chart selection below uses the raw
        // float index.
        if (infoText != null) {
            infoText.setText(BuildersKt.formatTemperature(
                    chartInfo.getCurveDataList().get((int) currentIndex).getItemShowMain()));
        }
        if (accessibilityEnabled && infoText != null) {
            Context context = getContext();
            String str = String.valueOf(infoText.getText());
            infoText.setContentDescription(AppUtils.formatTemperatureRange(context, str));
        }
        if (chartInfo.getCurveDataList().get((int) currentIndex).getShowBitmap() != null) {
            if (leftIcon != null) {
                leftIcon.setVisibility(VISIBLE);
            }
            if (leftIcon != null) {
                leftIcon.setImageResource(chartInfo.getCurveDataList().get((int) currentIndex).getShowBitmap());
            }
            List<String> describeTopData = chartInfo.getDescribeTopData();
            if (describeTopData != null && leftIcon != null) {
                leftIcon.setContentDescription(describeTopData.get((int) currentIndex));
            }
        }

        if (chartInfo.getCurveDataList().get((int) currentIndex).getShowInfo() != null) {
            if (infoTipText != null) {
                String showInfo = chartInfo.getCurveDataList().get((int) currentIndex).getShowInfo();
                int infoLength = showInfo != null ? showInfo.length() : 0;
                // Info longer than 10 characters on devices without DeviceEnv.enabled is limited
                // to 140dp, two lines and a trailing ellipsis.
                if (infoLength > 10 && !DeviceEnv.enabled) {
                    infoTipText.setMaxWidth(AppUtils.dpToPx(infoTipText.getContext(), 140.0F));
                    infoTipText.setMaxLines(2);
                    infoTipText.setEllipsize(TextUtils.TruncateAt.END);
                }
                infoTipText.setText(BuildersKt.formatTemperature(
                        chartInfo.getCurveDataList().get((int) currentIndex).getShowInfo()));
            }
            if (rightTipText != null) {
                rightTipText.setText(BuildersKt.formatTemperature(
                        chartInfo.getCurveDataList().get((int) currentIndex).getShowInfo()));
            }
            if (accessibilityEnabled && infoTipText != null) {
                Context context = getContext();
                String str = String.valueOf(infoTipText.getText());
                infoTipText.setContentDescription(AppUtils.formatTemperatureRange(context, str));
            }
        }

        if (chartInfo.getCurveDataList().get((int) currentIndex).getItemShowMainRight() != null) {
            if (infoRightTipText != null) {
                infoRightTipText.setText(chartInfo.getCurveDataList().get((int) currentIndex).getItemShowMainRight());
            }
            // Uses the same card and subtype rule as the drag block: the main and right values are
            // joined into one description on infoText.
            if (accessibilityEnabled && (Preconditions.equalsNullable("cloud_cover", cardType)
                    || Preconditions.equalsNullable("humidity", cardType)
                    || Preconditions.equalsNullable("rainMap", cardType)
                    || Preconditions.equalsNullable("life_index", cardType) &&
                    (Preconditions.equalsNullable("second_joint_pain", subType) ||
                            Preconditions.equalsNullable("second_flight_delay", subType) ||
                            Preconditions.equalsNullable("second_star_gazing", subType) ||
                            Preconditions.equalsNullable("second_hair_curly", subType) ||
                            Preconditions.equalsNullable("second_comfort", subType)))) {
                if (infoText != null) {
                    Context context = getContext();
                    String str = AppUtils.formatTemperatureRange(context,
                        chartInfo.getCurveDataList().get((int) currentIndex).getItemShowMain() +
                            chartInfo.getCurveDataList().get((int) currentIndex).getItemShowMainRight());
                    infoText.setContentDescription(str);
                }
                if (infoRightTipText != null) {
                    infoRightTipText.setImportantForAccessibility(2);
                }
            }
        }

        if (chartView != null) {
            chartView.setSelectedPosition(index);
        }
        if (chartView != null) {
            chartView.setYMin(topOffset);
        }

        // X length is the last point index. For example, 25 points give 24.
        chartInfo.setXLength(chartInfo.getCurveDataList().size() - 1);
        if (chartView != null) {
            chartView.setGradientColors(chartInfo.getBgColorArray());
        }

        // The chart's default division count, doubled on enabled devices. Reading the chart's
        // value back would double it again on every call.
        int xDivisions = 5;
        if (DeviceEnv.enabled && chartView != null) {
            chartView.setXDivisions(xDivisions * 2);
        }

        if (chartView != null) {
            // Each listener wraps this view, so the chart's callbacks come back here. The numeric
            // argument tells the wrappers apart.
            chartView.setLabelWidthListener(new ChartCallback(this, 0));
        }

        if (chartView != null) {
            chartView.setXOffsetListener(new ChartCallback(this, 1));
        }

        // For the same cards, the accessibility importance of the drag block's right text is also
        // changed, because its value is read through the combined temperature description.
        if (accessibilityEnabled && (Preconditions.equalsNullable("cloud_cover", cardType)
                || Preconditions.equalsNullable("humidity", cardType)
                || Preconditions.equalsNullable("rainMap", cardType)
                || Preconditions.equalsNullable("life_index", cardType) &&
                (Preconditions.equalsNullable("second_joint_pain", subType) ||
                        Preconditions.equalsNullable("second_flight_delay", subType) ||
                        Preconditions.equalsNullable("second_star_gazing", subType) ||
                        Preconditions.equalsNullable("second_hair_curly", subType) ||
                        Preconditions.equalsNullable("second_comfort", subType)))) {
            if (draggableRightText != null) {
                draggableRightText.setImportantForAccessibility(2);
            }
        }
        if (chartView != null) {
            chartView.setSelectListener(new ChartListener(this, 0));
        }

        if (chartView != null) {
            // The info is handed to the chart last, after its offsets, colours, divisions and
            // listeners have been set.
            chartView.setChartInfo(chartInfo);
        }
    }

    /**
     * Shows an empty chart with hourly labels from 0: 12 on enabled devices, 6 otherwise. The X
     * length equals the label count, and the no-data tip copies this view's own visibility.
     */
    public final void resetData() {
        chartInfo = new LineChartSecondInfo();
        invalidate();
        int dataPoints = DeviceEnv.enabled ? 12 : 6;
        ArrayList<String> arrayList = new ArrayList<>();
        for (int i = 0; i < dataPoints; i++) {
            arrayList.add(DateUtils2.formatHourTime(getContext(), i));
        }
        chartInfo.setXBottomData(arrayList);
        chartInfo.setYLength(yLength - topOffset);
        chartInfo.setXLength(dataPoints);
        if (chartView != null) {
            chartView.setYMin(topOffset);
        }

        if (chartView != null) {
            chartView.setGradientColors(chartInfo.getBgColorArray());
        }

        if (chartView != null) {
            chartView.setChartInfo(chartInfo);
        }

        if (noDataTip != null) {
            noDataTip.setVisibility(getVisibility());
        }
    }

    /**
     * moveDraggable
     *
     * @param free free
     */
    public final void moveDraggable(float free) {
        // Centres the block on chart x plus free and clamps it inside the chart. For example,
        // chart x 20, width 400, block width 100 and free 30 give left 0 and right 320, so the
        // block sits at 20. The block width is halved with integer division.
        float x = chartView.getX();
        float left = free + x - draggableLayout.getWidth() / 2;
        float right = x + (float) chartView.getWidth() - (float) draggableLayout.getWidth();
        float value = (float) Math.max(x, Math.min(left, right));
        draggableLayout.setX(value);
    }

    /**
     * resetChartStyle
     */
    public final void resetChartStyle() {
        // Fixes the divisions at 4, replacing the 5 or 10 that selectIndex may have set.
        if (chartView != null) {
            chartView.setXDivisions(4);
        }
    }

    /**
     * hideTip
     */
    public final void hideTip() {
        // Only sets the flag; the tip row changes on the next selectIndex or updateDraggableInfo
        // call.
        tipHidden = true;
    }

    /**
     * setYLength
     *
     * @param length length
     */
    public final void setYLength(int length) {
        this.yLength = length;
    }

    @Override
    protected final void onFinishInflate() {
        super.onFinishInflate();

        // Every view field stays null until this point; later methods null-check most of them, but
        // not all.
        topView = findViewById(R.id.rl_top_view);
        draggableLayout = findViewById(R.id.ll_draggable);
        infoView = findViewById(R.id.ll_info_view);
        draggableInfo = findViewById(R.id.tv_draggable_info);
        infoText = findViewById(R.id.tv_info);
        infoTipText = findViewById(R.id.tv_info_tip);
        rightTipText = findViewById(R.id.tv_right_tip);
        infoRightTipText = findViewById(R.id.tv_info_right_tip);
        draggableTempText = findViewById(R.id.tv_draggable_info_temp);
        draggableTipText = findViewById(R.id.tv_draggable_info_tip);
        draggableRightText = findViewById(R.id.tv_draggable_info_right);
        leftIcon = findViewById(R.id.iv_left_icon);
        draggableIcon = findViewById(R.id.iv_draggable_icon);
        noDataTip = findViewById(R.id.tv_no_data_tip);
        secondTipLayout = findViewById(R.id.ll_tip_second);
        secondTipText = findViewById(R.id.tv_tip_second);

        draggableIconLayout = findViewById(R.id.ll_draggable_icon);
        draggableSmallIcon = findViewById(R.id.iv_draggable_small_icon);
        draggableSmallInfoTip = findViewById(R.id.tv_draggable_small_info_tip);

        chartView = findViewById(R.id.weather_line_chart_view);
        // In a Tibetan locale the view's height is set by the top view's tag: 390dp, 325dp or
        // 370dp. Any other tag keeps the inflated height.
        if (BuildersKt.isTibetanLocale(getContext())) {
            Object tagData = topView != null ? topView.getTag() : null;
            if (tagData != null) {
                if (Preconditions.equalsNullable(tagData, "tag_char")) {
                    ViewGroup.LayoutParams layoutParams = getLayoutParams();
                    layoutParams.height = AppUtils.dpToPx(getContext(), 390.0F);
                    setLayoutParams(layoutParams);
                } else if (Preconditions.equalsNullable(tagData, "tag_char_air")) {
                    ViewGroup.LayoutParams layoutParams = getLayoutParams();
                    layoutParams.height = AppUtils.dpToPx(getContext(), 325.0F);
                    setLayoutParams(layoutParams);
                } else if (Preconditions.equalsNullable(tagData, "tag_char_rainfall")) {
                    ViewGroup.LayoutParams layoutParams = getLayoutParams();
                    layoutParams.height = AppUtils.dpToPx(getContext(), 370.0F);
                    setLayoutParams(layoutParams);
                }
            }
        }

        if (chartView != null) {
            // Registers this view as the chart's ZoomListener, which is how zoomIn, zoomOut and
            // reset get called.
            chartView.setScrollListener(this);
        }
        // Posting defers the exposure check until the block has been laid out.
        draggableLayout.post(new CheckExposureRunnable(this, 18));
        if (secondTipText != null) {
            secondTipText.setImportantForAccessibility(2);
        }
    }

    public final void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public final void setSubType(String subType) {
        this.subType = subType;
    }

    public final void setCardType(String cardType) {
        this.cardType = cardType;
    }

    /**
     * Hours added to dragged positions; for example, 6 makes position 0 read as 06:00.
     */
    public final void setTimeOffset(int timeOffset) {
        this.timeOffset = timeOffset;
    }

    public final void setTopOffset(int topOffset) {
        this.topOffset = topOffset;
    }

    public final void refreshChart() {
        LineChartSecondView lineChartSecondView = chartView;
        if (lineChartSecondView != null) {
            // Passes the request to the chart; this view's own panels are not refreshed.
            lineChartSecondView.fixSelection();
        }
    }

    public final void resetLayoutDirection() {
        if (infoView != null) {
            // Forces the info panel and the drag block to left-to-right even in RTL, so their
            // contents are not mirrored.
            infoView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        if (draggableLayout != null) {
            draggableLayout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
    }
}
